/*
 * Wraps one interstitial ad in a four-state machine kept in mStatus. A load stays in the loading
 * state until the callback reports: success makes it loaded, failure makes it idle with a retry
 * after 10 seconds. show() succeeds only from loaded and resets the state to idle. Closing the ad
 * enters cooldown and schedules a reload 10 seconds later.
 */
package com.unity3d.player;

import android.os.Handler;
import android.util.Log;

import com.bj.ad.BjInterstitialAd;

public class PlatformInterstitialAd {

    private String TAG = "unity";
    private String mCode;

    private int mCooldown = 20;

    private int mStatus = 1;// 1: idle 2: loaded 3: cooldown 4: loading

    private BjInterstitialAd mInterstitialAd;

    public PlatformInterstitialAd(String code) {
        mCode = code;

        mInterstitialAd = new BjInterstitialAd();

        load();
    }

    public void load() {
        mStatus = 4;// 4. loading

        mInterstitialAd.loadAd(mCode, mInterstitialAdLoadListener);
    }

    /**
     * From idle, a failed show starts a load. In cooldown or loading it returns false without a
     * new request, because a load is already pending or scheduled.
     */
    public boolean show() {
        if (mStatus == 2) {
            mStatus = 1;
            mInterstitialAd.show(UnityPlayerActivity.instance, mInterstitialAdInteractionListener);
            return true;
        } else if (mStatus == 1) {
            load();
        }

        return false;
    }

    // 广告加载回调
    private BjInterstitialAd.BjInterstitialAdLoadListener mInterstitialAdLoadListener = new BjInterstitialAd.BjInterstitialAdLoadListener() {

        @Override
        public void onAdRequestSuccess() {
            Log.d(TAG, "onInterstitialAdRequestSuccess");
        }

        @Override
        public void onAdLoadSuccess() {
            Log.e(TAG, "onInterstitialAdLoadSuccess");

            mStatus = 2;
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg) {
            Log.e(TAG, "onInterstitialAdLoadFailed errorMsg=" + errorMsg);
            mStatus = 1; // idle

            // Requests repeat every 10 s for as long as loads keep failing.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    load();
                }
            }, 10 * 1000);
        }
    };

    // 广告交互回调
    private BjInterstitialAd.BjInterstitialAdInteractionListener mInterstitialAdInteractionListener = new BjInterstitialAd.BjInterstitialAdInteractionListener() {
        @Override
        public void onAdClick() {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onAdShow() {
            Log.i(TAG, "onAdShow");
        }

        @Override
        public void onAdClosed() {
            Log.i(TAG, "onAdClosed");

            // In cooldown (3), show() refuses without loading until the scheduled reload moves the
            // state to loading.
            mStatus = 3;// cooldown

            // The Handler is created inside runOnUiThread so it binds to the main thread's looper,
            // whatever thread delivers this callback.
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

        @Override
        public void onRenderFail(int errorCode, String errorMsg) {
            Log.e(TAG, "onRenderFail");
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
        public void onVideoResume() {
            Log.i(TAG, "onVideoResume");
        }

        @Override
        public void onVideoEnd() {
            Log.i(TAG, "onVideoEnd");
        }
    };
}
