// Stand-in for the store's ad SDK feed ad (not served by any registry): once loaded, its view is a
// placeholder made with the context that MimoSdk.init was given.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class FeedAd {

    private View adView;
    private boolean mutePlay;

    public void load(String adUnitId, final FeedLoadListener listener) {
        Stub.load(adUnitId, listener::onAdLoadFailed, () -> {
            listener.onAdRequestSuccess();
            adView = Stub.placeholder(Stub.context, "信息流广告", 0xFF4E342E);
            listener.onAdResourceCached();
        });
    }

    /**
     * The mute flag is stored but nothing reads it; the placeholder has no video, so the video
     * callbacks never fire.
     */
    public void setMutePlay(boolean mutePlay) {
        this.mutePlay = mutePlay;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Taps on the placeholder are never wired up, so onAdClick and onAdClosed never fire here,
     * unlike the SDK, which reports the player's taps.
     */
    public void registerInteraction(Activity activity, final ViewGroup container,
                                    final FeedInteractionListener listener) {
        final View view = adView;
        Stub.post(() -> {
            if (view == null) {
                listener.onRenderFail(Stub.ERROR_NOT_LOADED, Stub.MSG_NOT_LOADED);
                return;
            }
            if (view.getParent() != container) {
                Stub.showIn(container, view);
            }
            listener.onAdShow();
        });
    }

    public void destroy() {
        Stub.remove(adView);
        adView = null;
    }

    public interface FeedLoadListener {
        void onAdResourceCached();

        void onAdRequestSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int code, String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }
}
