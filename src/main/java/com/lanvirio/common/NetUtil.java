package com.lanvirio.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

  /**
   * -1 when no network is connected, else the connected network's type
   * (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, ...).
   */
  public static int getNetWorkState(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    if (info == null || !info.isConnected()) {
      return -1;
    }
    return info.getType();
  }
}
