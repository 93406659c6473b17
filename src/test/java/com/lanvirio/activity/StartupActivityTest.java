/*
 * Checks the startup flow: the privacy dialog, confirming leading to sign-in and the game,
 * cancelling ending the process, the policy link, the age detail, a failed sign-in, and exit.
 * Before each test, newProcess() zeroes the static loginState through reflection, so no test sees
 * an earlier sign-in. Sign-in finishes in posted work, so each check of what was started comes
 * after idle().
 */
package com.lanvirio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.bj.ad.BjAdSdk;
import com.lanvirio.KitApp;
import com.lanvirio.kit.R;
import com.unity3d.player.AppApplication;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** App start, privacy consent, policy link, age detail, sign-in, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

  @Before
  public void newProcess() throws Exception {
    // the sign-in state is static: a test starts as a new process would
    Field loginState = StartupActivity.class.getDeclaredField("loginState");
    // setAccessible is needed because loginState is not visible from the test; setInt(null, …)
    // works only because the field is static.
    loginState.setAccessible(true);
    loginState.setInt(null, 0);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String startedClass(StartupActivity activity) {
    Intent intent = shadowOf(activity).getNextStartedActivity();
    return intent == null ? null : intent.getComponent().getClassName();
  }

  @Test
  public void appStartRecordsGameActivityAndInitsAdSdk() {
    // The application must be AppApplication and must have recorded UnityPlayerActivity as the
    // activity to start after sign-in.
    KitApp app = KitApp.getAppInst();
    assertTrue(app instanceof AppApplication);
    assertEquals(UnityPlayerActivity.class, app.getStartGameActivityClass());
    // The ad SDK's init is only expected to have succeeded after the looper has run.
    idle();
    assertTrue(BjAdSdk.isInitSuccess());
    assertFalse(BjAdSdk.isDebugOn());
    assertFalse(BjAdSdk.isStagingOn());
  }

  @Test
  public void confirmSignsInAndOpensGame_laterStartsSkipTheDialog() throws Exception {
    ActivityController<StartupActivity> first = Robolectric.buildActivity(StartupActivity.class).setup();
    Dialog privacy = ShadowDialog.getLatestDialog();
    assertTrue(privacy.isShowing());
    privacy.findViewById(R.id.btn_confirm).performClick();
    assertFalse(privacy.isShowing());
    // Right after the click nothing has been started yet; the game activity is started only by
    // work that runs on idle().
    assertNull(startedClass(first.get()));
    idle();
    assertEquals(UnityPlayerActivity.class.getName(), startedClass(first.get()));
    assertTrue(first.get().isFinishing());

    // a resume after success starts the game at once
    StartupActivity resumed = Robolectric.buildActivity(StartupActivity.class).setup().get();
    assertEquals(UnityPlayerActivity.class.getName(), startedClass(resumed));

    // a later process: consent is kept, so no dialog, straight to sign-in
    newProcess();
    StartupActivity later = Robolectric.buildActivity(StartupActivity.class).setup().get();
    idle();
    // The single shown dialog is the first activity's privacy dialog; the resumed start and the
    // later start added none.
    assertEquals(1, ShadowDialog.getShownDialogs().size());
    assertEquals(UnityPlayerActivity.class.getName(), startedClass(later));
  }

  @Test
  public void cancelFinishesAndEndsTheProcess() {
    StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
    // The cancel button must finish the activity and kill the process, without starting anything.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
    idle();
    assertTrue(activity.isFinishing());
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    assertNull(startedClass(activity));
  }

  @Test
  public void policyWordsOpenThePolicyPage() {
    StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
    TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
    Spanned text = (Spanned) content.getText();
    // Exactly one clickable span must cover the words "隐私政策".
    ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
    assertEquals(1, links.length);
    assertEquals("隐私政策", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

    // Calling onClick directly stands in for tapping the span; it must start WebActivity with the
    // policy address from R.string.privacy_policy in the "url" extra.
    links[0].onClick(content);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
    String policy = activity.getString(R.string.privacy_policy);
    assertEquals(policy, intent.getStringExtra("url"));

    WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    // WebActivity's only view is its WebView, so it is the first child of the content frame.
    WebView page = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(policy, shadowOf(page).getLastLoadedUrl());
  }

  @Test
  public void ageIconOpensTheDetailAndItsButtonClosesIt() {
    Robolectric.buildActivity(StartupActivity.class).setup();
    ShadowDialog.getLatestDialog().findViewById(R.id.iv_age).performClick();
    Dialog detail = ShadowDialog.getLatestDialog();
    assertTrue(detail.isShowing());
    TextView text = detail.findViewById(R.id.tv_detail);
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.age_detail), text.getText().toString());
    detail.findViewById(R.id.btn_confirm).performClick();
    assertFalse(detail.isShowing());
  }

  @Test
  public void failedSignInFinishesWithoutTheGame() {
    // After this Init call, confirming the dialog must finish the activity without starting the
    // game.
    MiCommplatform.Init(RuntimeEnvironment.getApplication(), new MiAppInfo(), new OnInitProcessListener() {
      @Override
      public void finishInitProcess(List<String> list, int code) {
      }

      @Override
      public void onMiSplashEnd() {
      }
    });
    StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    idle();
    assertTrue(activity.isFinishing());
    assertNull(startedClass(activity));
  }

  @Test
  public void exitEndsTheProcessOnceConfirmed() {
    UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    KitApp.getAppInst().exitGame(game);
    // exitGame does not kill the process at once; the kill happens in work that runs only on
    // idle().
    assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    idle();
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }
}
