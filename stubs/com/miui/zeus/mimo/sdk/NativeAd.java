// Stand-in for the store's ad SDK native ad (not served by any registry): a load hands out the
// placeholder's data; the caller draws it and registers its view.
package com.miui.zeus.mimo.sdk;

import android.view.View;

public class NativeAd {

    private NativeAdData data;

    public void load(String adUnitId, final NativeAdLoadListener listener) {
        Stub.load(adUnitId, listener::onAdLoadFailed, () -> {
            data = new NativeAdData(adUnitId);
            listener.onAdLoadSuccess(data);
        });
    }

    public void registerAdView(View adView, final NativeAdInteractionListener listener) {
        if (data == null) {
            return;
        }
        Stub.post(listener::onAdShow);
    }

    public void destroy() {
        data = null;
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData nativeAdData);

        void onAdLoadFailed(int code, String message);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }
}
