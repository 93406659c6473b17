package com.lanvirio.common;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

public class Utils {
  private static Application app;

  public static void init(Application application) {
    app = application;
  }

  public static Application getApp() {
    return app;
  }

  /**
   * Package-private fields (such as StartupActivity.GameConfig's) are filled too.
   */
  public static Object json2Object(String json, Class clazz) {
    return JSON.parseObject(json, clazz, Feature.SupportNonPublicField);
  }
}
