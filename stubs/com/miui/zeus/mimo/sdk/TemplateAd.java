// Stand-in for the store's ad SDK template ad (not served by any registry): a loaded ad shows as a
// placeholder in the container.
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

public class TemplateAd {

    private boolean loaded;
    private View view;

    public void load(String adUnitId, final TemplateAdLoadListener listener) {
        Stub.load(adUnitId, listener::onAdLoadFailed, () -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    /**
     * onAdClick and onAdDismissed never fire here, so the placeholder stays until destroy, whereas
     * the SDK reports the player's taps and closing.
     */
    public void show(final ViewGroup container, final TemplateAdInteractionListener listener) {
        if (!loaded) {
            Stub.post(() -> listener.onAdRenderFailed(Stub.ERROR_NOT_LOADED, Stub.MSG_NOT_LOADED));
            return;
        }
        loaded = false;
        view = Stub.placeholder(container.getContext(), "模板广告", 0xFF6A1B9A);
        Stub.post(() -> {
            Stub.showIn(container, view);
            listener.onAdShow();
        });
    }

    public void destroy() {
        loaded = false;
        Stub.remove(view);
        view = null;
    }

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String message);
    }
}
