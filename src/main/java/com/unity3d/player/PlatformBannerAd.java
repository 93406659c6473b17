/*
 * Shows a banner ad in the activity's banner container, first loading it 35 seconds after
 * construction. After that it reloads 35 seconds after show or hide finds the container empty.
 * mResuming starts true, so nothing is scheduled before the first load, and it stops a second
 * reload from being queued while one is pending. Each load replaces the previous banner object and
 * displays the new one as soon as it loads.
 */
package com.unity3d.player;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bj.ad.BjBannerAd;

public class PlatformBannerAd {

    private String mCode;
    private BjBannerAd mBannerAd;

    private ViewGroup mContainer;
    private String TAG = "unity";
    private boolean mResuming = true;

    public PlatformBannerAd(String code) {

        mCode = code;

        mContainer = UnityPlayerActivity.instance.findViewById(R.id.banner_container);

        Log.e(TAG, "PlatformBannerAd(30)...");

        new Handler().postDelayed(new Runnable() {
            public void run() {
                mResuming = false;
                load();
            }
        }, 35 * 1000);
    }

    private void load() {

        // The previous banner is destroyed before a new one replaces it, so only one banner object
        // is held at a time.
        if (mBannerAd != null) mBannerAd.destroy();

        mBannerAd = new BjBannerAd();

        mBannerAd.loadAd(mCode, new BjBannerAd.BjBannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                Log.e(TAG, "onBannerAdLoadSuccess");
                // The ad is attached even while the container is GONE; it becomes visible when
                // show() sets the container visible.
                mBannerAd.showAd(UnityPlayerActivity.instance, mContainer, mBannerInteractionListener);
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.e(TAG, "onBannerAdLoadFailed, errorCode " + errorCode + " errorMsg " + errorMsg);
            }
        });

    }

    // 广告交互回调
    private BjBannerAd.BjBannerInteractionListener mBannerInteractionListener = new BjBannerAd.BjBannerInteractionListener() {

        @Override
        public void onAdClick() {
            Log.d(TAG, "onBannerAdClick");
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onBannerAdShow");

        }

        @Override
        public void onAdDismiss() {
            Log.d(TAG, "onBannerAdDismiss");
        }

        @Override
        public void onRenderSuccess() {
            Log.d(TAG, "onBannerRenderSuccess");

        }

        @Override
        public void onRenderFail(int errorCode, String errorMsg) {
            Log.e(TAG, "onBannerRenderFail errorCode " + errorCode + " errorMsg " + errorMsg);
        }
    };

    public void show() {
        mContainer.setVisibility(View.VISIBLE);
        checkClose();
    }

    public void hide() {
        mContainer.setVisibility(View.GONE);
        checkClose();
    }

    private void checkClose() {
        // An empty container means no banner view is attached. With no reload pending, one is
        // scheduled 35 s later, so a hide at t=0 triggers a load at t=35 s.
        if (mContainer.getChildCount() <= 0 && !mResuming) {

            mResuming = true;
            Log.e(TAG, "mBNResume");

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Log.e(TAG, "mBNReady = true");
                    mResuming = false;

                    load();
                }
            }, 35 * 1000);
        }
    }

}
