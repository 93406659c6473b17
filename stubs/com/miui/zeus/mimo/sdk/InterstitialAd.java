// Stand-in for the store's ad SDK interstitial (not served by any registry): a shown ad answers
// show, then closed, as if the player closed it.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class InterstitialAd {

    private boolean loaded;

    public void loadAd(String adUnitId, final InterstitialAdLoadListener listener) {
        Stub.load(adUnitId, listener::onAdLoadFailed, () -> {
            loaded = true;
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        });
    }

    /**
     * The activity is ignored and nothing is drawn, and onAdClick and the video callbacks never
     * fire, unlike the SDK, which shows the ad.
     */
    public void show(Activity activity, final InterstitialAdInteractionListener listener) {
        if (!loaded) {
            Stub.post(() -> listener.onRenderFail(Stub.ERROR_NOT_LOADED, Stub.MSG_NOT_LOADED));
            return;
        }
        loaded = false;
        Stub.post(() -> {
            listener.onAdShow();
            listener.onAdClosed();
        });
    }

    public void destroy() {
        loaded = false;
    }

    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdRequestSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }
}
