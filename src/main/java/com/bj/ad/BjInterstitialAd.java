/*
 * Wraps a full-screen interstitial ad from the Mimo SDK in a load, show and destroy cycle on one
 * InterstitialAd per wrapper. loadAd reports request and load progress. show reports clicks,
 * display, closing, render failure and video playback, and each event is relayed unchanged to the
 * caller's listener.
 */
package com.bj.ad;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialAd;

public class BjInterstitialAd {

    /**
     * Shared by all three methods. It is set once in the constructor and not replaced, so loading
     * and showing act on the same SDK object.
     */
    private InterstitialAd ad;

    public BjInterstitialAd() {

        ad = new InterstitialAd();
    }

    /**
     * 加载广告
     */
    public void loadAd(String adUnitId, final BjInterstitialAdLoadListener listener) {
        // The three load callbacks map one to one onto the caller's. The final modifier lets the
        // anonymous adapter capture listener.
        ad.loadAd(adUnitId, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                listener.onAdLoadSuccess();
            }

            @Override
            public void onAdRequestSuccess() {
                listener.onAdRequestSuccess();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                listener.onAdLoadFailed(errorCode, errorMessage);
            }
        });
    }

    public void show(Activity activity, final BjInterstitialAdInteractionListener listener) {
        // Eight interaction callbacks are forwarded, four of them for video phases. A null
        // listener throws NullPointerException at the first event.
        ad.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onRenderFail(int errorCode, String errorMessage) {
                listener.onRenderFail(errorCode, errorMessage);
            }

            @Override
            public void onVideoStart() {
                listener.onVideoStart();
            }

            @Override
            public void onVideoPause() {
                listener.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                listener.onVideoResume();
            }

            @Override
            public void onVideoEnd() {
                listener.onVideoEnd();
            }
        });
    }

    public void destroy() {
        // The field is not cleared, so later calls still reach the same released SDK instance.
        if (null != ad) {
            ad.destroy();
        }
    }

    public interface BjInterstitialAdLoadListener {

        void onAdLoadSuccess();

        void onAdRequestSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface BjInterstitialAdInteractionListener {

        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMessage);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }
}
