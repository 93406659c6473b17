package com.lanvirio.common;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer of the config server: a status code (200 on success) and its data.
 */
public class Resp {
  public int code;
  public JSONObject data;
}
