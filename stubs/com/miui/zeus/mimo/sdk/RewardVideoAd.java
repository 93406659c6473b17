// Stand-in for the store's ad SDK rewarded video (not served by any registry): a shown ad plays
// through at once: present, video start, video complete, reward, dismissed.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class RewardVideoAd {

    private boolean loaded;

    public void loadAd(String adUnitId, final RewardVideoLoadListener listener) {
        Stub.load(adUnitId, listener::onAdLoadFailed, () -> {
            loaded = true;
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        });
    }

    /**
     * The activity is ignored and no video plays, so onReward comes at once, and the click, pause
     * and skip callbacks never fire, unlike the SDK.
     */
    public void showAd(Activity activity, final RewardVideoInteractionListener listener) {
        if (!loaded) {
            Stub.post(() -> listener.onAdFailed(Stub.MSG_NOT_LOADED));
            return;
        }
        loaded = false;
        Stub.post(() -> {
            listener.onAdPresent();
            listener.onVideoStart();
            listener.onVideoComplete();
            listener.onReward();
            listener.onAdDismissed();
        });
    }

    public void recycle() {
        loaded = false;
    }

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }
}
