/*
 * Loads and shows a splash ad in the splash container as soon as it is constructed;
 * PlatformAD.showSplash creates a new instance on each call. The container is hidden when the
 * listener reports dismissal, a load failure or a render failure, so it leaves the layout in each
 * of those endings.
 */
package com.unity3d.player;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bj.ad.BjSplashAd;

public class PlatformSplashAd {

    private String mCode;
    private BjSplashAd mSplashAd;
    private ViewGroup mContainer;

    private String TAG = "unity";

    public PlatformSplashAd(String codeId) {
        mCode = codeId;

        mSplashAd = new BjSplashAd();
        mContainer = UnityPlayerActivity.instance.findViewById(R.id.splash_container);

        mSplashAd.loadAndShow(mContainer, mCode, mSplashAdListener);
    }

    private void dismissContainer() {
        // The visibility change is posted to the UI thread, so this method can be called from
        // whatever thread delivers a listener callback.
        UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                mContainer.setVisibility(View.GONE);
            }
        });
    }

    private BjSplashAd.BjSplashAdListener mSplashAdListener = new BjSplashAd.BjSplashAdListener() {
        @Override
        public void onAdShow() {
            Log.e(TAG, "onSplashAdShow");
        }

        @Override
        public void onAdClick() {
            Log.e(TAG, "onSplashAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.e(TAG, "onSplashAdDismissed");
            dismissContainer();
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage) {
            Log.e(TAG, "onSplashAdLoadFailed errorCode=" + errorCode + ",errorMessage=" + errorMessage);
            dismissContainer();
        }

        @Override
        public void onAdLoaded() {
            Log.e(TAG, "onSplashAdLoaded");
        }

        @Override
        public void onAdRenderFailed() {
            Log.e(TAG, "onSplashAdRenderFailed");
            dismissContainer();
        }
    };
}
