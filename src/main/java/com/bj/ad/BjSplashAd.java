/*
 * Wraps a Mimo SDK splash ad that loads and displays in one call into a given container, and
 * destroy releases it. The six SDK callbacks are relayed unchanged to the caller's listener.
 */
package com.bj.ad;

import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.SplashAd;

public class BjSplashAd {

    private SplashAd ad;

    public BjSplashAd() {
        ad = new SplashAd();
    }

    public void loadAndShow(ViewGroup adContainer, String adUnitId, final BjSplashAdListener listener) {
        // There is no separate show step, so load and display events all arrive through this one
        // listener. onAdRenderFailed carries no code or message.
        ad.loadAndShow(adContainer, adUnitId, new SplashAd.SplashAdListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                listener.onAdLoadFailed(errorCode, errorMessage);
            }

            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdRenderFailed() {
                listener.onAdRenderFailed();
            }
        });
    }

    public void destroy() {
        // The field is kept after destroy, so a repeat call reaches the same SDK object.
        if (null != ad) {
            ad.destroy();
        }
    }

    public interface BjSplashAdListener {

        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int errorCode, String errorMessage);

        void onAdLoaded();

        void onAdRenderFailed();
    }
}
