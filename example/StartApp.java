/*
 * Starts the app under Robolectric the way a device would, confirms the privacy dialog, and opens
 * the game activity from the intent that startup sends. It then calls PlatformAD as the game's
 * scripts would and prints each step and the contents of the three ad containers, without
 * asserting anything. All the work runs on the shared main looper shadow: each call that posts
 * work is followed by idle(), and wait() moves the clock forward so delayed posts run. The order
 * matters because content() reads the containers of `game`, which exists only once the confirmed
 * sign-in has started it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvirio.KitApp;
import com.lanvirio.activity.StartupActivity;
import com.unity3d.player.PlatformAD;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * The start command (mvn -B -Pstart test): starts the app under Robolectric as Android would, then
 * plays the game scripts' part against PlatformAD. It prints what the code logs; it asserts nothing.
 * Another config: -Dcfg=45-10010.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * idle() runs the tasks that are due now, and idleFor() advances the clock so delayed tasks
     * such as ad retries and the banner timer run too.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private UnityPlayerActivity game;

    @Test
    public void run() {
        step("app started: " + RuntimeEnvironment.getApplication().getClass().getName());
        main.idle();

        step("launcher: StartupActivity, privacy dialog");
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // The latest dialog is the privacy dialog that StartupActivity showed during setup().
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println(((TextView) privacy.findViewById(com.lanvirio.kit.R.id.tv_content)).getText());
        step("tap " + ((TextView) privacy.findViewById(com.lanvirio.kit.R.id.btn_confirm)).getText() + ": sign in");
        privacy.findViewById(com.lanvirio.kit.R.id.btn_confirm).performClick();
        main.idle();
        Intent next = shadowOf(startup).getNextStartedActivity();
        step("started " + next.getComponent().getClassName() + ", startup finishing: " + startup.isFinishing());
        // The game activity is built from the intent that startup actually sent, so it gets the
        // same component and extras.
        game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();

        // The first two characters are parsed as the interstitial cooldown in seconds at the
        // cooldown line: the default "30-11111" gives 30, and "45-10010" gives 45.
        String cfg = System.getProperty("cfg", "30-11111");
        step("new PlatformAD(), initAds(\"" + cfg + "\")");
        PlatformAD ad = new PlatformAD();
        ad.initAds(cfg);
        main.idle();

        step("showSplash()");
        ad.showSplash();
        main.idle();
        containers();
        // Three more seconds is when PlatformADTest expects the splash to have removed itself and
        // hidden its container.
        wait(3);
        containers();

        step("35 s after initAds: the banner");
        // The 3 s and 32 s waits add up to 35 s on the looper clock since initAds, which is when
        // the banner is due.
        wait(32);
        containers();

        step("showFeed()");
        ad.showFeed();
        main.idle();
        containers();
        step("hideFeed()");
        ad.hideFeed();
        main.idle();
        containers();

        // substring(0, 2) needs at least two leading digits; anything else makes parseInt throw
        // and ends the run.
        int cooldown = Integer.parseInt(cfg.substring(0, 2));
        for (int i = 1; i <= 4; i++) {
            step("showIV() #" + i);
            ad.showIV();
            main.idle();
            // The first call is expected to show nothing. From the second call on, a repeat call
            // during the cooldown follows each one, then the full cooldown is waited so the next
            // iteration's call falls outside it.
            if (i > 1) {
                step("showIV() again during the cooldown");
                ad.showIV();
                main.idle();
                wait(cooldown);
            }
        }

        step("isRewardedReady(): " + ad.isRewardedReady());
        step("showRewarded()");
        ad.showRewarded();
        main.idle();
        step("isRewardedReady(): " + ad.isRewardedReady());

        step("exit");
        KitApp.getAppInst().exitGame(game);
        main.idle();
        // ShadowProcess records the kill instead of ending the test JVM, so this prints true once
        // exitGame's posted work has run.
        step("process ended: " + ShadowProcess.wasKilled(Process.myPid()));
    }

    private void wait(int seconds) {
        step("... " + seconds + " s later");
        main.idleFor(Duration.ofSeconds(seconds));
    }

    private void containers() {
        System.out.println("   splash " + content(R.id.splash_container) + ", banner " + content(R.id.banner_container)
                + ", feed " + content(R.id.feed_container));
    }

    private String content(int id) {
        ViewGroup container = game.findViewById(id);
        // A hidden container prints "(hidden)". A visible one lists each child's text, or its
        // simple class name for non-text views, so an empty one prints "[]".
        if (container.getVisibility() != View.VISIBLE) return "(hidden)";
        StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            text.append(child instanceof TextView ? ((TextView) child).getText() : child.getClass().getSimpleName());
        }
        return text.append("]").toString();
    }

    private static void step(String text) {
        System.out.println("== " + text);
    }
}
