package com.unity3d.player;

import android.os.Handler;
import android.util.Log;

import com.bj.ad.BjRewardVideoAd;

/**
 * Full-screen video of the showIV rotation. Unlike PlatformRewardedAd it sends nothing to the game.
 */
public class PlatformVideoAd {
    private String TAG = "unity";
    private String mCode;

    private BjRewardVideoAd mVideoAd;

    private boolean mIsReady;
    /**
     * True while a load is under way, so show() does not start a second one.
     */
    private boolean mIsLoading;

    public PlatformVideoAd(String code) {
        mCode = code;

        mVideoAd = new BjRewardVideoAd();

        load();
    }

    private void load() {
        mIsLoading = true;
        mVideoAd.loadAd(mCode, mVideoAdLoadListener);
    }

    /**
     * Shows a loaded ad and returns true. If nothing is loaded, it starts a load and returns false.
     */
    public boolean show() {
        if (mIsReady) {
            mIsReady = false;
            mVideoAd.showAd(UnityPlayerActivity.instance, mVideoInteractionListener);
            return true;
        }

        if (!mIsLoading) load();
        return false;
    }

    // 广告加载回调
    private BjRewardVideoAd.BjRewardVideoLoadListener mVideoAdLoadListener = new BjRewardVideoAd.BjRewardVideoLoadListener() {

        @Override
        public void onAdRequestSuccess() {

        }

        @Override
        public void onAdLoadSuccess() {
            Log.e(TAG, "onVideoAdLoadSuccess");
            mIsLoading = false;
            mIsReady = true;
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg) {
            Log.e(TAG, "onVideoAdLoadFailed errorCode=" + errorCode + ",errorMsg=" + errorMsg);
            // Stays loading until the retry 10 s later.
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
    private BjRewardVideoAd.BjRewardVideoInteractionListener mVideoInteractionListener = new BjRewardVideoAd.BjRewardVideoInteractionListener() {

        @Override
        public void onAdPresent() {
            Log.i(TAG, "onVideoAdPresent");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onVideoAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.i(TAG, "onVideoAdDismissed");

            // The next video is requested when this one ends.
            load();
        }

        @Override
        public void onAdFailed(String errorMsg) {
            Log.i(TAG, "onVideoAdFailed " + errorMsg);
        }

        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause");
        }

        @Override
        public void onVideoSkip() {
            Log.i(TAG, "onVideoSkip");
        }

        @Override
        public void onVideoComplete() {
            Log.i(TAG, "onVideoComplete");
        }

        @Override
        public void onPicAdEnd() {
            Log.i(TAG, "onVideoPicAdEnd");
        }

        @Override
        public void onReward() {
            Log.i(TAG, "onVideoReward");
        }
    };
}
