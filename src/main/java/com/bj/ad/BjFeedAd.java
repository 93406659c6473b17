/*
 * Wraps a feed ad from the Mimo SDK. load fetches it by ad unit id, getAdView hands out the SDK's
 * view, registerInteraction ties the ad to an activity and a container, and destroy releases it.
 * Each SDK callback is relayed one to one to the caller's listener, and the single FeedAd created
 * in the constructor is the only state.
 */
package com.bj.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.FeedAd;

public class BjFeedAd {

    private FeedAd ad;

    public BjFeedAd() {
        ad = new FeedAd();
    }

    public void load(String adUnitId, final BjFeedLoadListener listener) {
        // Request success and resource caching come in as separate callbacks and are passed on
        // separately, in whatever order the SDK fires them.
        ad.load(adUnitId, new FeedAd.FeedLoadListener() {
            @Override
            public void onAdResourceCached() {
                listener.onAdResourceCached();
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


    /**
     * The mute choice is not recorded in this wrapper; it lives only in the SDK object.
     */
    public void setMutePlay(boolean mutePlay) {
        ad.setMutePlay(mutePlay);
    }

    /**
     * Returns whatever the SDK gives, with no null check, so a call made before a successful load
     * gets the SDK's result unchanged.
     */
    public View getAdView() {
        return ad.getAdView();
    }

    /**
     * The activity, container and listener go straight through. The listener must be non-null
     * because each of the seven callbacks calls it directly.
     */
    public void registerInteraction(Activity activity, ViewGroup adContainer, final BjFeedInteractionListener listener) {
        ad.registerInteraction(activity, adContainer, new FeedAd.FeedInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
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
        });
    }

    public void destroy() {
        if (null != ad) {
            ad.destroy();
        }
    }

    public interface BjFeedLoadListener {

        void onAdResourceCached();

        void onAdRequestSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface BjFeedInteractionListener {

        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMessage);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }
}
