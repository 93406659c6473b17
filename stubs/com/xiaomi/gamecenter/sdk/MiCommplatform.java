// Stand-in for the store's sign-in SDK (not served by any registry): answers on the main looper.
// miLogin succeeds when Init was given an app id and key, else answers -102 (sign-in failed);
// miAppExit answers 10001, the player's confirmation.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

public class MiCommplatform {

    static final int LOGIN_SUCCESS = 0;
    static final int LOGIN_FAILED = -102;
    static final int EXIT_CONFIRMED = 10001;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private final Handler main = new Handler(Looper.getMainLooper());
    private MiAppInfo appInfo;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void Init(Context context, MiAppInfo appInfo, final OnInitProcessListener listener) {
        INSTANCE.appInfo = appInfo;
        INSTANCE.main.post(() -> {
            listener.finishInitProcess(new ArrayList<>(), 0);
            listener.onMiSplashEnd();
        });
    }

    /** The stand-in needs no permission. */
    public void requestPermission(Activity activity) {
    }

    /** The stand-in keeps no record of the player's consent. */
    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final boolean configured = appInfo != null && notEmpty(appInfo.getAppId()) && notEmpty(appInfo.getAppKey());
        main.post(() -> {
            if (configured) {
                listener.finishLoginProcess(LOGIN_SUCCESS, new MiAccountInfo());
            } else {
                listener.finishLoginProcess(LOGIN_FAILED, null);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        main.post(() -> listener.onExit(EXIT_CONFIRMED));
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
