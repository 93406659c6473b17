/*
 * Keeps one rewarded video ad loaded and reports a granted reward to the Unity side. mIsReady is
 * set by a successful load and cleared just before showing, so isReady() tells PlatformAD whether
 * show() would do anything. A new load is requested when the shown ad is dismissed or fails. After
 * a load failure, a retry runs 10 seconds later.
 */
package com.unity3d.player;

import android.os.Handler;
import android.util.Log;

import com.bj.ad.BjRewardVideoAd;

public class PlatformRewardedAd {
    private String TAG = "unity";
    private String mCode;

    private BjRewardVideoAd mRewardVideoAd;

    private boolean mIsReady;

    public PlatformRewardedAd(String code) {

        this.mCode = code;

        Log.e(TAG, "PlatformRewardedAd...");

        mRewardVideoAd = new BjRewardVideoAd();

        load();
    }

    public void load() {
        mRewardVideoAd.loadAd(mCode, mRewardVideoAdLoadListener);
    }

    public boolean isReady() {
        return mIsReady;
    }

    public void show() {
        // Without a loaded ad this call does nothing and tells the caller nothing. Clearing the
        // flag first stops the same ad from being shown twice.
        if (mIsReady) {
            mIsReady = false;
            mRewardVideoAd.showAd(UnityPlayerActivity.instance, mRewardVideoInteractionListener);
        }
    }

    // 广告加载回调
    private BjRewardVideoAd.BjRewardVideoLoadListener mRewardVideoAdLoadListener = new BjRewardVideoAd.BjRewardVideoLoadListener() {

        @Override
        public void onAdRequestSuccess() {

        }

        @Override
        public void onAdLoadSuccess() {
            Log.e(TAG, "onRewardedAdLoadSuccess");

            mIsReady = true;
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg) {
            Log.e(TAG, "onRewardedAdLoadFailed errorCode=" + errorCode + ",errorMsg=" + errorMsg);
            // The Handler is built on the UI thread so it has a looper. Failed loads retry every
            // 10 s until one succeeds.
            UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            load();
                        }
                    }, 10000);
                }
            });
        }
    };

    // 广告交互回调
    private BjRewardVideoAd.BjRewardVideoInteractionListener mRewardVideoInteractionListener = new BjRewardVideoAd.BjRewardVideoInteractionListener() {

        @Override
        public void onAdPresent() {
            Log.i(TAG, "onRewardedAdAdPresent");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onRewardedAdAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.i(TAG, "onRewardedAdAdDismissed");

            // The next rewarded ad is requested here, when the ad ends, completed or skipped.
            load();
        }

        @Override
        public void onAdFailed(String errorMsg) {
            Log.i(TAG, "onRewardedAdAdFailed");

            // A failed presentation also requests a replacement, since show() has already cleared
            // mIsReady.
            load();
        }

        @Override
        public void onVideoStart() {
            Log.i(TAG, "onRewardedAdVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onRewardedAdVideoPause");
        }

        @Override
        public void onVideoSkip() {
            Log.i(TAG, "onRewardedAdVideoSkip");
        }

        @Override
        public void onVideoComplete() {
            Log.i(TAG, "onRewardedAdVideoComplete");
        }

        @Override
        public void onPicAdEnd() {
            Log.i(TAG, "onRewardedAdPicAdEnd");
        }

        @Override
        public void onReward() {
            Log.i(TAG, "onRewardedAdReward");

            // The reward is reported to Unity only here, through Call_U3D with the message
            // RewardedVideoSuccess; completion and skip callbacks only log.
            UnityPlayerActivity.instance.Call_U3D("RewardedVideoSuccess");
        }
    };
}
