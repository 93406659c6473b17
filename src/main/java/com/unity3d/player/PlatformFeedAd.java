/*
 * Keeps one template feed ad preloaded and shows it in the feed container on demand. mIsReady is
 * set by the load callback and cleared when the ad is shown, hidden or fails to load. load() does
 * nothing while it is set, so a loaded ad is not replaced before it is used. show() and hide()
 * both lead to the next load request.
 */
package com.unity3d.player;

import android.util.Log;
import android.view.ViewGroup;

import com.bj.ad.BjTemplateAd;

public class PlatformFeedAd {

    private String TAG = "unity";
    private String mCode;

    private ViewGroup mContainer;
    private BjTemplateAd mTemplateAd;

    private boolean mIsReady = false;

    public PlatformFeedAd(String code) {
        mCode = code;
        mTemplateAd = new BjTemplateAd();
        mContainer = UnityPlayerActivity.instance.findViewById(R.id.feed_container);

        load();
    }

    private void load() {

        if (mIsReady) return;

        mTemplateAd.load(mCode, mTemplateAdLoadListener);
    }

    public boolean show() {
        if (mIsReady) {
            mTemplateAd.show(mContainer, mTemplateAdInteractionListener);
            mIsReady = false;
            return true;
        }

        // When nothing is loaded, show fails but starts a load, so a later call can succeed.
        load();
        return false;
    }

    public void hide() {
        // Removing the views takes away the shown ad before a fresh one is requested.
        mContainer.removeAllViews();
        mIsReady = false;

        load();
    }

    // 广告加载回调
    private BjTemplateAd.BjTemplateAdLoadListener mTemplateAdLoadListener = new BjTemplateAd.BjTemplateAdLoadListener() {

        @Override
        public void onAdLoaded() {
            Log.e(TAG, "onFeedAdLoaded");

            mIsReady = true;
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage) {
            Log.e(TAG, "onFeedAdLoadFailed errorCode=" + errorCode + ", errorMessage=" + errorMessage);
            mIsReady = false;
        }

    };

    // 广告交互回调
    private BjTemplateAd.BjTemplateAdInteractionListener mTemplateAdInteractionListener = new BjTemplateAd.BjTemplateAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.e(TAG, "onAdShow");

        }

        @Override
        public void onAdClick() {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.e(TAG, "onAdDismissed");

        }

        @Override
        public void onAdRenderFailed(int errorCode, String errorMsg) {
            Log.e(TAG, "onAdRenderFailed errorCode=" + errorCode + ",errorMsg=" + errorMsg);
        }
    };
}
