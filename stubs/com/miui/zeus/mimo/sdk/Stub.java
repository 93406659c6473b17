// Stand-in for the store's ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: not the SDK's
// code. Shared by the stand-in ad classes: callbacks on the main looper, as the SDK delivers them,
// and the placeholder view that stands for an ad.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class Stub {

    /** Answered for a load without an ad unit id. */
    static final int ERROR_NO_AD_UNIT = -100;
    static final String MSG_NO_AD_UNIT = "ad unit id is empty";
    /** Answered for a show without a loaded ad. */
    static final int ERROR_NOT_LOADED = -101;
    static final String MSG_NOT_LOADED = "no ad loaded";

    /** The application context handed to MimoSdk.init. */
    static Context context;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Stub() {}

    static void post(Runnable callback) {
        MAIN.post(callback);
    }

    static void postDelayed(Runnable callback, long delayMillis) {
        MAIN.postDelayed(callback, delayMillis);
    }

    interface LoadFailed {
        void onAdLoadFailed(int code, String message);
    }

    /** A load answers failure without an ad unit id, else success, on the main looper. */
    static void load(String adUnitId, LoadFailed failed, Runnable success) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            post(() -> failed.onAdLoadFailed(ERROR_NO_AD_UNIT, MSG_NO_AD_UNIT));
        } else {
            post(success);
        }
    }

    /** A solid block in the ad's colour with the ad's word on it, in white. */
    static View placeholder(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setMinimumHeight(120);
        view.setMinimumWidth(320);
        return view;
    }

    /** Puts the view into the container, taking it out of any earlier one. */
    static void showIn(ViewGroup container, View view) {
        remove(view);
        container.addView(view);
    }

    static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
