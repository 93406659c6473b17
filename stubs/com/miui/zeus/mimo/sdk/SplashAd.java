// Stand-in for the store's ad SDK splash ad (not served by any registry): shows a placeholder in
// the container for a few seconds, then dismisses it.
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

public class SplashAd {

    static final long SHOW_MILLIS = 3000;

    private View view;

    public void loadAndShow(final ViewGroup container, String adUnitId, final SplashAdListener listener) {
        Stub.load(adUnitId, listener::onAdLoadFailed, () -> {
            listener.onAdLoaded();
            view = Stub.placeholder(container.getContext(), "开屏广告", 0xFF283593);
            Stub.showIn(container, view);
            listener.onAdShow();
            Stub.postDelayed(() -> {
                if (view != null) {
                    destroy();
                    listener.onAdDismissed();
                }
            }, SHOW_MILLIS);
        });
    }

    public void destroy() {
        Stub.remove(view);
        view = null;
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int code, String message);

        void onAdLoaded();

        void onAdRenderFailed();
    }
}
