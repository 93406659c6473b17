/*
 * Keeps a process-wide handle to the Application, set in onCreate, and the game Activity class
 * that startup code launches after login. exitGame passes the exit prompt to MiCommplatform and
 * kills the process only when the callback reports code 10001.
 */
package com.lanvirio;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

public class KitApp extends Application {
  private static KitApp app;
  private static final String TAG = "KitApp";
  /**
   * Must be set through setStartGameActivity before StartupActivity.startGame runs.
   */
  private Class startGameActivityClass;

  public static KitApp getAppInst() {
    return app;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    app = this;
  }

  public void setStartGameActivity(Class startGameActivityClass) {
    this.startGameActivityClass = startGameActivityClass;
  }

  public Class getStartGameActivityClass() {
    return startGameActivityClass;
  }

  public void exitGame(Activity activity) {
    MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
      @Override
      public void onExit(int code) {
        // 10001: user confirmed exit
        if (code == 10001) {
          android.os.Process.killProcess(android.os.Process.myPid());
        }
      }
    });
  }
}
