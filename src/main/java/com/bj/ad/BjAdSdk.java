package com.bj.ad;

import android.content.Context;

import com.miui.zeus.mimo.sdk.MimoSdk;

/**
 * Static facade over MimoSdk. Every method forwards to it: the switch state lives in MimoSdk, and
 * only whether the callback form of init succeeded is kept here.
 */
public class BjAdSdk {

    private static boolean initSuccess;

    private BjAdSdk(){}

    /**
     * Starts MimoSdk with no callback. The cast selects the InitCallback overload for the null
     * argument.
     */
    public static void init(Context context) {
        MimoSdk.init(context, (MimoSdk.InitCallback) null);
    }

    /**
     * callback must be non-null, because both outcomes are passed to it unchanged.
     */
    public static void init(Context context, final BjInitCallback callback) {
        MimoSdk.init(context, new MimoSdk.InitCallback() {
            @Override
            public void success() {
                initSuccess = true;
                callback.success();
            }

            @Override
            public void fail(int code, String message) {
                callback.fail(code, message);
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void setDebugOn(boolean on) {
        MimoSdk.setDebugOn(on);
    }

    /**
     * 预发布环境开关
     */
    public static void setStagingOn(boolean on) {
        MimoSdk.setStagingOn(on);
    }

    /**
     * 检查调试开关状态.
     *
     * @return 调试开关状态.
     */
    public static boolean isDebugOn() {
        return MimoSdk.isDebugOn();
    }

    /**
     * 检查预发布环境开关状态.
     *
     * @return 预发布环境开关状态.
     */
    public static boolean isStagingOn() {
        return MimoSdk.isStagingOn();
    }

    /**
     * 个性化广告开关
     */
    public static void setPersonalizedAdEnabled(boolean enabled) {
        MimoSdk.setPersonalizedAdEnabled(enabled);
    }

    public interface BjInitCallback {
        void success();
        void fail(int code, String message);
    }
}
