/*
 * Wraps a self-rendered native ad from the Mimo SDK. load fetches the ad and hands its content to
 * the caller as a BjNativeAdData. registerAdView attaches click and show reporting to a view the
 * caller built. The object passed to the caller copies nothing at load time: each forwarding
 * getter reads from the SDK's NativeAdData when it is called.
 */
package com.bj.ad;

import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

import java.util.List;

public class BjNativeAd {

    private NativeAd ad;

    public BjNativeAd() {
        ad = new NativeAd();
    }

    /**
     * Only two interaction events exist, and both call listener directly, so it must be non-null.
     */
    public void registerAdView(View adView, final BjNativeAdInteractionListener listener) {
        ad.registerAdView(adView, new NativeAd.NativeAdInteractionListener() {
            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }
        });
    }

    public void load(String adUnitId, final BjNativeAdLoadListener listener) {
        ad.load(adUnitId, new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(final NativeAdData nativeAdData) {
                // The anonymous adapter closes over the SDK's NativeAdData, keeping it reachable
                // for as long as the caller holds the returned object.
                BjNativeAdData data = new BjNativeAdData() {
                    @Override
                    public String getTitle() {
                        return nativeAdData.getTitle();
                    }

                    @Override
                    public String getDesc() {
                        return nativeAdData.getDesc();
                    }

                    @Override
                    public List<String> getImageList() {
                        // The list goes back exactly as the SDK returns it; this wrapper neither
                        // copies nor wraps it.
                        return nativeAdData.getImageList();
                    }

                    @Override
                    public String getIconUrl() {
                        return nativeAdData.getIconUrl();
                    }

                    @Override
                    public String getAdMark() {
                        return nativeAdData.getAdMark();
                    }

                    @Override
                    public String getButtonText() {
                        return nativeAdData.getButtonText();
                    }

                    @Override
                    public String getVideoUrl() {
                        return nativeAdData.getVideoUrl();
                    }

                    @Override
                    public int getAdType() {
                        return nativeAdData.getAdType();
                    }

                    @Override
                    public int getAdStyle() {
                        return 0;
                    }
                };

                // The caller receives the adapter and never the SDK type, which keeps SDK classes
                // out of caller code.
                listener.onAdLoadSuccess(data);
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                // Failures carry the SDK's code and message unchanged and produce no data object.
                listener.onAdLoadFailed(errorCode, errorMessage);
            }
        });
    }

    public void destroy() {
        if (null != ad) {
            ad.destroy();
        }
    }

    public interface BjNativeAdLoadListener {
        void onAdLoadSuccess(BjNativeAdData nativeAdData);

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface BjNativeAdInteractionListener {

        void onAdClick();

        void onAdShow();
    }
}
