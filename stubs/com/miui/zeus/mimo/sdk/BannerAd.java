// Stand-in for the store's ad SDK banner (not served by any registry): a placeholder in the
// container; it does not refresh.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerAd {

    private View view;

    public void loadAd(String adUnitId, final BannerLoadListener listener) {
        Stub.load(adUnitId, listener::onAdLoadFailed, listener::onBannerAdLoadSuccess);
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        showAd(activity, container, 0, listener);
    }

    public void showAd(Activity activity, final ViewGroup container, float refreshSeconds,
                       final BannerInteractionListener listener) {
        destroy();
        view = Stub.placeholder(activity, "横幅广告", 0xFF00695C);
        Stub.post(() -> {
            Stub.showIn(container, view);
            listener.onRenderSuccess();
            listener.onAdShow();
        });
    }

    public void destroy() {
        Stub.remove(view);
        view = null;
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String message);
    }
}
