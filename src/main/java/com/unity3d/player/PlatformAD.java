/*
 * Coordinates every ad format for the Unity activity. initAds parses a config string and creates
 * only the enabled format wrappers; until then each wrapper reference stays null and is checked
 * before use. The public show methods post their work to the UI thread. Interstitial and video
 * share one alternating slot with a cooldown, and feed and banner are swapped so they are not
 * shown together.
 */
package com.unity3d.player;

import android.os.Handler;
import android.util.Log;

public class PlatformAD {
    
    private int mIVTurn = -1;
    private boolean mIVReady = true;
    private int mVICooldown = 45;

    private String mCodeSplash = Const.codeSplash;
    private String mCodeRewarded = Const.codeRewarded;
    private String mCodeVideo = Const.codeVideo;
    private String mCodeInterstitial = Const.codeInterstitial;
    private String mCodeFeed = Const.codeFeed;
    private String mCodeBanner = Const.codeBanner;

    private PlatformFeedAd mFeedAd;

    private PlatformRewardedAd mRewardedAd;
    private PlatformVideoAd mVideoAd;
    private PlatformInterstitialAd mInterstitialAd;
    private PlatformBannerAd mBannerAd;

    public PlatformAD() {
        init();
    }

    public void showSplash() {
        new PlatformSplashAd(mCodeSplash);
    }

    public boolean isRewardedReady() {
        return mRewardedAd != null ? mRewardedAd.isReady() : false;
    }

    public void showRewarded() {
        UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                if (mRewardedAd != null) mRewardedAd.show();
            }
        });
    }

    public void showIV() {

        if (!mIVReady) return;

        // Turn -1 skips the first request. After that even turns try the interstitial and odd
        // turns the video, so calls two, three and four use turns 0, 1 and 2 and show
        // interstitial, video, interstitial. The turn advances even when the chosen ad fails to
        // show.
        if (mIVTurn >= 0) {
            if (mIVTurn % 2 == 0) {
                showInterstitial();
            } else {
                showVideo();
            }
        }
        mIVTurn++;
    }

    /**
     * Blocks showIV for mVICooldown seconds, for example 45 s gives a 45000 ms delay. It is only
     * called after a show reports success.
     */
    private void cooldownIV() {
        mIVReady = false;

        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.e("unity", "mIVReady = true");
                mIVReady = true;
            }
        }, mVICooldown * 1000);
    }

    private void showInterstitial() {
        UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                if (mInterstitialAd != null && mInterstitialAd.show()) {
                    cooldownIV();
                }
            }
        });

    }

    private void showVideo() {

        UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                if (mVideoAd != null && mVideoAd.show()) {
                    cooldownIV();
                }
            }
        });

    }

    public void showFeed() {
        UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                boolean isSuccess = mFeedAd != null && mFeedAd.show();
                // A feed that actually appears hides the banner; hideFeed reverses this by showing
                // the banner again.
                if (isSuccess && mBannerAd != null) mBannerAd.hide();

                // Showing the feed is also used as a moment to request a rewarded ad when none is
                // ready.
                if (mRewardedAd != null && !mRewardedAd.isReady()) mRewardedAd.load();
            }
        });
    }

    public void hideFeed() {
        UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                if (mFeedAd != null) mFeedAd.hide();
                if (mBannerAd != null) mBannerAd.show();
            }
        });
    }

    public void initAds(String cfg) {
        UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
            public void run() {

                // cfg needs at least 8 characters. The first two are the cooldown in seconds, and
                // indexes 3 to 7 are '1' flags for rewarded, video, interstitial, banner and feed.
                // For example "30_11011" sets 30 s and enables all but the interstitial.
                mVICooldown = Integer.parseInt(cfg.substring(0, 2));

                if (cfg.charAt(3) == '1') mRewardedAd = new PlatformRewardedAd(mCodeRewarded);
                if (cfg.charAt(4) == '1') mVideoAd = new PlatformVideoAd(mCodeVideo);
                if (cfg.charAt(5) == '1') mInterstitialAd = new PlatformInterstitialAd(mCodeInterstitial);
                if (cfg.charAt(6) == '1') mBannerAd = new PlatformBannerAd(mCodeBanner);
                if (cfg.charAt(7) == '1') mFeedAd = new PlatformFeedAd(mCodeFeed);

            }
        });
    }

    private void init() {
    }
}
