/*
 * Tests UnityPlayerActivity and the ad wrappers as the game's scripts drive them through
 * PlatformAD. openGame builds the game activity before each test, so UnityPlayerActivity.instance
 * and the three containers exist before any ad code runs. Timing is checked by moving the main
 * looper's clock. Outcomes are read from log messages matched by suffix, and from private fields
 * read through reflection. A config string is two digits of cooldown seconds, a dash, then five
 * characters that switch the rewarded, video, interstitial, banner and feed ads in that order, as
 * the initAds test asserts.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bj.ad.BjRewardVideoAd;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The game activity and PlatformAD as the game's scripts call it. */
@RunWith(RobolectricTestRunner.class)
public class PlatformADTest {

    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private UnityPlayerActivity game;

    @Before
    public void openGame() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        main.idle();
    }

    /**
     * initAds runs the looper so the loads it starts have delivered their callbacks before the
     * test goes on.
     */
    private PlatformAD initAds(String cfg) {
        PlatformAD ad = new PlatformAD();
        ad.initAds(cfg);
        main.idle();
        return ad;
    }

    private void wait(int seconds) {
        main.idleFor(Duration.ofSeconds(seconds));
    }

    private ViewGroup container(int id) {
        return game.findViewById(id);
    }

    /**
     * Counts every log entry so far whose message ends with the text, so the counts in a test are
     * running totals, not per-step ones.
     */
    private static long logged(String message) {
        return ShadowLog.getLogs().stream().filter(item -> item.msg.endsWith(message)).count();
    }

    /**
     * getDeclaredField looks only at the owner's own class, so fields inherited from a superclass
     * are not found here.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void gameActivityHoldsTheContainersAndCall_U3DReachesTheGame() {
        assertSame(game, UnityPlayerActivity.instance);
        assertNotNull(container(R.id.splash_container));
        assertNotNull(container(R.id.banner_container));
        assertNotNull(container(R.id.feed_container));
        game.Call_U3D("hello");
        // The test expects Call_U3D to end in a log line whose message ends with the argument in
        // parentheses.
        assertEquals(1, logged("(hello)"));
    }

    @Test
    public void initAdsSwitchesEachAdTypeByItsCharacterAndSetsTheCooldown() throws Exception {
        // "30-10101" traced: the cooldown is 30, and characters 1 0 1 0 1 give rewarded on, video
        // off, interstitial on, banner off and feed on.
        PlatformAD ad = initAds("30-10101");
        assertEquals(30, field(ad, "mVICooldown"));
        assertNotNull(field(ad, "mRewardedAd"));
        assertNull(field(ad, "mVideoAd"));
        assertNotNull(field(ad, "mInterstitialAd"));
        assertNull(field(ad, "mBannerAd"));
        assertNotNull(field(ad, "mFeedAd"));
    }

    @Test
    public void splashShowsInItsContainerAndItsEndOrAFailureHidesIt() {
        // Const.codeSplash is static, so it is saved here and restored in finally, keeping the
        // change out of other tests.
        String code = Const.codeSplash;
        try {
            Const.codeSplash = "splash";
            new PlatformAD().showSplash();
            main.idle();
            assertEquals(1, container(R.id.splash_container).getChildCount());
            // The splash must remove its view after 3 s and set its container to GONE.
            wait(3);
            assertEquals(0, container(R.id.splash_container).getChildCount());
            assertEquals(View.GONE, container(R.id.splash_container).getVisibility());

            container(R.id.splash_container).setVisibility(View.VISIBLE);
            // With an empty code the load fails, and the failure must hide the container as well.
            Const.codeSplash = "";
            new PlatformAD().showSplash();
            main.idle();
            assertEquals(View.GONE, container(R.id.splash_container).getVisibility());
        } finally {
            Const.codeSplash = code;
        }
    }

    @Test
    public void showIVSkipsTheFirstCallThenAlternatesWithACooldown() {
        // "30-01100" enables only the video and the interstitial. The first showIV shows nothing,
        // and the second shows the interstitial (onAdShow).
        PlatformAD ad = initAds("30-01100");
        ad.showIV();
        main.idle();
        assertEquals(0, logged("onAdShow") + logged("onVideoAdPresent"));

        ad.showIV();
        main.idle();
        assertEquals(1, logged("onAdShow"));

        // These calls fall inside the 30 s cooldown that started with the shown interstitial: at
        // 29 s the video has still not been presented, and at 30 s it is. After another 30 s the
        // rotation is back to the interstitial, for a second onAdShow.
        ad.showIV();
        wait(29);
        ad.showIV();
        main.idle();
        assertEquals(0, logged("onVideoAdPresent"));

        wait(1);
        ad.showIV();
        main.idle();
        assertEquals(1, logged("onVideoAdPresent"));

        wait(30);
        ad.showIV();
        main.idle();
        assertEquals(2, logged("onAdShow"));
    }

    @Test
    public void interstitialWaitsOutItsCooldownBeforeTheNextLoad() {
        PlatformInterstitialAd interstitial = new PlatformInterstitialAd("iv");
        main.idle();
        // The first show succeeds once the load has finished. After it closes, no load starts for
        // 10 s, so show() stays false at 9 s with still just one load success.
        assertTrue(interstitial.show());
        main.idle();
        assertEquals(1, logged("onAdClosed"));
        assertFalse(interstitial.show());
        wait(9);
        assertFalse(interstitial.show());
        assertEquals(1, logged("onInterstitialAdLoadSuccess"));
        wait(1);
        assertTrue(interstitial.show());
    }

    @Test
    public void failedLoadsRetryEveryTenSeconds() {
        // Empty ids make all three loads fail. Each retry comes 10 s later: one failure log each
        // at 9 s, and two at 10 s.
        new PlatformInterstitialAd("");
        new PlatformRewardedAd("");
        PlatformVideoAd video = new PlatformVideoAd("");
        main.idle();
        // A failed video load leaves mIsLoading set, so this show() returns false without starting
        // a second load. That keeps the count at one failure by 9 s.
        assertFalse(video.show());
        wait(9);
        assertEquals(1, logged("onInterstitialAdLoadFailed errorMsg=ad unit id is empty"));
        assertEquals(1, logged("onRewardedAdLoadFailed errorCode=-100,errorMsg=ad unit id is empty"));
        assertEquals(1, logged("onVideoAdLoadFailed errorCode=-100,errorMsg=ad unit id is empty"));
        wait(1);
        assertEquals(2, logged("onInterstitialAdLoadFailed errorMsg=ad unit id is empty"));
        assertEquals(2, logged("onRewardedAdLoadFailed errorCode=-100,errorMsg=ad unit id is empty"));
        assertEquals(2, logged("onVideoAdLoadFailed errorCode=-100,errorMsg=ad unit id is empty"));
    }

    @Test
    public void rewardReachesTheGameAndTheNextAdLoads() {
        // "30-10000" enables only the rewarded ad. It must be unready right after show(), then
        // ready again once idle() delivers the reward and loads the next one.
        PlatformAD ad = initAds("30-10000");
        assertTrue(ad.isRewardedReady());
        ad.showRewarded();
        assertFalse(ad.isRewardedReady());
        main.idle();
        assertEquals(1, logged("(RewardedVideoSuccess)"));
        assertTrue(ad.isRewardedReady());
    }

    @Test
    public void aRewardedAdThatFailsToShowOrIsSkippedLoadsTheNext() throws Exception {
        PlatformRewardedAd rewarded = new PlatformRewardedAd("rv");
        main.idle();
        ((BjRewardVideoAd) field(rewarded, "mRewardVideoAd")).recycle();
        rewarded.show();
        main.idle();
        assertEquals(1, logged("onRewardedAdAdFailed"));
        assertTrue(rewarded.isReady());

        // the SDK's events when the user skips the video
        Field ad = PlatformRewardedAd.class.getDeclaredField("mRewardVideoAd");
        ad.setAccessible(true);
        // The replacement fires a skip's event sequence synchronously inside showAd, so readiness
        // is false at once and comes back only after the looper runs the next load.
        ad.set(rewarded, new BjRewardVideoAd() {
            @Override
            public void showAd(Activity activity, BjRewardVideoInteractionListener listener) {
                listener.onAdPresent();
                listener.onVideoStart();
                listener.onVideoSkip();
                listener.onAdDismissed();
            }
        });
        rewarded.show();
        assertFalse(rewarded.isReady());
        main.idle();
        assertTrue(rewarded.isReady());
    }

    @Test
    public void shownFeedHidesTheBannerAndHidingItBringsItBack() {
        // "30-00011" enables the banner and the feed. The 35 s wait lets the banner load before
        // the feed is shown over it.
        PlatformAD ad = initAds("30-00011");
        ViewGroup banner = container(R.id.banner_container);
        ViewGroup feed = container(R.id.feed_container);
        wait(35);
        ad.showFeed();
        main.idle();
        assertEquals(1, feed.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());

        // hideFeed acts synchronously: the feed view is gone and the banner is visible again
        // before any idle().
        ad.hideFeed();
        assertEquals(0, feed.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // hiding requested the next feed
        main.idle();
        ad.showFeed();
        main.idle();
        assertEquals(1, feed.getChildCount());

        // shown before the next one is loaded: nothing shows and the banner stays
        ad.hideFeed();
        ad.showFeed();
        main.idle();
        assertEquals(0, feed.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerLoads35sAfterInitAndAgain35sAfterItIsFoundEmpty() {
        // "30-00010" enables only the banner, which must appear at exactly 35 s after initAds and
        // not at 34 s.
        PlatformAD ad = initAds("30-00010");
        ViewGroup banner = container(R.id.banner_container);
        wait(34);
        assertEquals(0, banner.getChildCount());
        wait(1);
        assertEquals(1, banner.getChildCount());

        banner.removeAllViews();
        // The test expects hideFeed, finding the banner container empty, to bring a new banner 35
        // s later.
        ad.hideFeed();
        wait(34);
        assertEquals(0, banner.getChildCount());
        wait(1);
        assertEquals(1, banner.getChildCount());
    }
}
