/*
 * Wraps a banner ad from the Mimo SDK behind this package's own listener types, so callers never
 * handle SDK classes. Each wrapper builds one BannerAd, and the caller loads it with an ad unit
 * id, shows it into a container and finally destroys it. Every SDK callback is forwarded unchanged
 * to the caller's listener, and no state is kept here.
 */
package com.bj.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.BannerAd;

public class BjBannerAd {
    
    /**
     * Set once in the constructor and never reassigned here, so load, show and destroy on one
     * wrapper all act on the same SDK object.
     */
    private BannerAd ad;
    
    public BjBannerAd() {
        ad = new BannerAd();
        
    }
    
    /**
     * 加载广告
     */
    public void loadAd(String adUnitId, final BjBannerLoadListener listener) {
        // The anonymous adapter captures listener, so it must be non-null; a null listener fails
        // only later, when the SDK delivers a callback.
        ad.loadAd(adUnitId, new BannerAd.BannerLoadListener() {
            
            @Override
            public void onBannerAdLoadSuccess() {
                listener.onBannerAdLoadSuccess();
            }
            
            @Override
            public void onAdLoadFailed(int code, String message) {
                listener.onAdLoadFailed(code, message);
            }
        });
    }
    
    /**
     * Calls the SDK overload that has no refresh interval; the overload below passes
     * refreshSeconds through.
     */
    public void showAd(Activity activity, ViewGroup adContainer, final BjBannerInteractionListener listener) {
        ad.showAd(activity, adContainer, new BannerAd.BannerInteractionListener() {
            
            @Override
            public void onAdClick() {
                listener.onAdClick();
            }
            
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }
            
            @Override
            public void onAdDismiss() {
                listener.onAdDismiss();
            }
            
            @Override
            public void onRenderSuccess() {
                listener.onRenderSuccess();
            }
            
            @Override
            public void onRenderFail(int code, String message) {
                listener.onRenderFail(code, message);
            }
        });
    }
    
    /**
     * refreshSeconds is handed over unchecked, so any rule on its range is the SDK's.
     */
    public void showAd(Activity activity, ViewGroup adContainer, float refreshSeconds,
                       final BjBannerInteractionListener listener) {
        ad.showAd(activity, adContainer, refreshSeconds, new BannerAd.BannerInteractionListener() {
            
            @Override
            public void onAdClick() {
                listener.onAdClick();
            }
            
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }
            
            @Override
            public void onAdDismiss() {
                listener.onAdDismiss();
            }
            
            @Override
            public void onRenderSuccess() {
                listener.onRenderSuccess();
            }
            
            @Override
            public void onRenderFail(int code, String message) {
                listener.onRenderFail(code, message);
            }
        });
    }
    
    /**
     * 销毁广告
     */
    public void destroy() {
        // The field keeps its reference afterwards, so a second destroy forwards again to the same
        // SDK object.
        if (null != ad) {
            ad.destroy();
        }
    }
    
    public interface BjBannerLoadListener {
        void onBannerAdLoadSuccess();
        
        void onAdLoadFailed(int errorCode, String errorMessage);
    }
    
    public interface BjBannerInteractionListener {
        
        void onAdClick();
        
        void onAdShow();
        
        void onAdDismiss();
        
        void onRenderSuccess();
        
        void onRenderFail(int errorCode, String errorMessage);
    }
}
