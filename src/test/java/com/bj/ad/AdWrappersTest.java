/*
 * Checks BjNativeAd and BjFeedAd by the callbacks they deliver. Listeners are dynamic proxies that
 * append each callback name to `calls`, and the native ad's data object is captured from the first
 * argument. Loads and registrations deliver their callbacks through the main looper, so every
 * phase runs idle() before asserting and clears `calls` before the next phase.
 */
package com.bj.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad wrappers that the game does not use directly. */
@RunWith(RobolectricTestRunner.class)
public class AdWrappersTest {

    private final List<String> calls = new ArrayList<>();
    private BjNativeAdData data;

    /** A listener that records the names of the callbacks it gets. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // The handler returns null for every method, so it only works for listener methods
        // returning void or an object; a primitive return type would throw on unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            // args is null for callbacks without parameters. Only the first argument is checked,
            // and the last BjNativeAdData seen is kept in `data`.
            if (args != null && args[0] instanceof BjNativeAdData) data = (BjNativeAdData) args[0];
            return null;
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeAdDeliversItsDataAndRegistersItsView() {
        BjNativeAd ad = new BjNativeAd();
        // An empty ad unit id must produce exactly one callback, onAdLoadFailed.
        ad.load("", recorder(BjNativeAd.BjNativeAdLoadListener.class));
        idle();
        assertEquals(Arrays.asList("onAdLoadFailed"), calls);

        calls.clear();
        // A non-empty id must report only onAdLoadSuccess and hand over data whose type is
        // AD_TYPE_LINK.
        ad.load("native", recorder(BjNativeAd.BjNativeAdLoadListener.class));
        idle();
        assertEquals(Arrays.asList("onAdLoadSuccess"), calls);
        assertNotNull(data.getTitle());
        assertEquals(BjNativeAdData.AD_TYPE_LINK, data.getAdType());

        calls.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering any view must report onAdShow once the looper runs.
        ad.registerAdView(new FrameLayout(activity), recorder(BjNativeAd.BjNativeAdInteractionListener.class));
        idle();
        assertEquals(Arrays.asList("onAdShow"), calls);
    }

    @Test
    public void feedAdLoadsItsViewAndShowsItInTheContainer() {
        BjFeedAd ad = new BjFeedAd();
        ad.load("feed", recorder(BjFeedAd.BjFeedLoadListener.class));
        idle();
        // A feed load reports two callbacks in this order and then has a view ready before any
        // registration.
        assertEquals(Arrays.asList("onAdRequestSuccess", "onAdResourceCached"), calls);
        assertNotNull(ad.getAdView());

        calls.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        ad.setMutePlay(true);
        ad.registerInteraction(activity, container, recorder(BjFeedAd.BjFeedInteractionListener.class));
        idle();
        assertEquals(Arrays.asList("onAdShow"), calls);
        // The ad view must become the container's first child, and destroy() must leave the
        // container empty.
        assertSame(ad.getAdView(), container.getChildAt(0));

        ad.destroy();
        assertEquals(0, container.getChildCount());
    }
}
