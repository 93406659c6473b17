/*
 * Wraps a Mimo SDK template ad in three steps: load by ad unit id, show into a container, then
 * destroy. Load and interaction events go to two separate listeners, each forwarded unchanged, and
 * the one TemplateAd made in the constructor is shared by all steps.
 */
package com.bj.ad;

import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.TemplateAd;

public class BjTemplateAd {

    private TemplateAd ad;

    public BjTemplateAd() {
        ad = new TemplateAd();
    }

    public void load(String adUnitId, final BjTemplateAdLoadListener listener) {
        // Reports only loaded or failed; display events come later, through show.
        ad.load(adUnitId, new TemplateAd.TemplateAdLoadListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                listener.onAdLoadFailed(errorCode, errorMessage);
            }
        });
    }

    public void show(ViewGroup container, final BjTemplateAdInteractionListener listener) {
        // Render failure is reported here, during show, with its own code and message, separate
        // from load failure.
        ad.show(container, new TemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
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
            public void onAdRenderFailed(int errorCode, String errorMessage) {
                listener.onAdRenderFailed(errorCode, errorMessage);
            }
        });
    }

    public void destroy() {
        // The field is kept afterwards, so a repeat destroy reaches the same SDK object.
        if (null != ad) {
            ad.destroy();
        }
    }

    public interface BjTemplateAdLoadListener {

        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface BjTemplateAdInteractionListener {

        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMessage);
    }
}
