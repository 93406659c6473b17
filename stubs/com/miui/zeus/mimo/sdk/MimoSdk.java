// Stand-in for the store's ad SDK entry point (not served by any registry): keeps the switches and
// answers init success to a callback, on the main looper.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {

    private static boolean debugOn;
    private static boolean stagingOn;
    private static boolean personalizedAdEnabled;

    public static void init(Context context, final InitCallback callback) {
        Stub.context = context.getApplicationContext();
        if (callback != null) {
            Stub.post(new Runnable() {
                public void run() {
                    callback.success();
                }
            });
        }
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static boolean isDebugOn() {
        return debugOn;
    }

    public static void setStagingOn(boolean on) {
        stagingOn = on;
    }

    public static boolean isStagingOn() {
        return stagingOn;
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }
}
