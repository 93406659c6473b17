/*
 * Wraps a rewarded video ad from the Mimo SDK. loadAd requests and prepares the ad by unit id,
 * showAd plays it in an activity, and recycle releases it. Each SDK callback is passed unchanged
 * to the caller's listener, and the one RewardVideoAd built in the constructor is the only state.
 */
package com.bj.ad;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

public class BjRewardVideoAd {

    private RewardVideoAd ad;

    public BjRewardVideoAd() {
        ad = new RewardVideoAd();
    }

    public void loadAd(String adUnitId, final BjRewardVideoLoadListener listener) {
        // Request success and load success arrive as distinct callbacks and are forwarded as they
        // come.
        ad.loadAd(adUnitId, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdRequestSuccess() {
                listener.onAdRequestSuccess();
            }

            @Override
            public void onAdLoadSuccess() {
                listener.onAdLoadSuccess();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                listener.onAdLoadFailed(errorCode, errorMessage);
            }
        });
    }

    public void showAd(Activity activity, final BjRewardVideoInteractionListener listener) {
        // Ten callbacks are relayed. onAdFailed carries only a message and no code, unlike the
        // load failure.
        ad.showAd(activity, new RewardVideoAd.RewardVideoInteractionListener() {
            @Override
            public void onAdPresent() {
                listener.onAdPresent();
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
            public void onAdFailed(String errorMsg) {
                listener.onAdFailed(errorMsg);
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
            public void onVideoSkip() {
                listener.onVideoSkip();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onPicAdEnd() {
                listener.onPicAdEnd();
            }

            @Override
            public void onReward() {
                // Nothing is granted in this wrapper; the caller's onReward is the only place here
                // that reacts to a reward.
                listener.onReward();
            }
        });
    }

    /**
     * The release method is named recycle to match RewardVideoAd, unlike the destroy of the other
     * wrappers. The field keeps its reference afterwards.
     */
    public void recycle() {
        if (null != ad) {
            ad.recycle();
        }
    }

    public interface BjRewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface BjRewardVideoInteractionListener {

        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String errorMsg);

        void onVideoStart();

        void onVideoPause();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }
}
