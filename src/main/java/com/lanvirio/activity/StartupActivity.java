/*
 * Gates the game launch behind privacy consent and a MiCommplatform login. onResume either
 * launches the registered game Activity, when login already succeeded, or runs login, which shows
 * the privacy dialog until consent is stored in SharedPreferences and then calls sdkLogin. Login
 * progress lives in a static field, so it survives Activity recreation within the process. Two
 * config fetchers, one reading a JSON file URL and one posting to an endpoint, load a GameConfig
 * and walk the same decision tree through the privacy, real-name and play-time dialogs. Network
 * errors fall through to startGame, and dialog outcomes either persist flags and continue or
 * finish the Activity.
 */
package com.lanvirio.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvirio.KitApp;
import com.lanvirio.common.NetUtil;
import com.lanvirio.common.Resp;
import com.lanvirio.common.StrValidate;
import com.lanvirio.common.Utils;
import com.lanvirio.kit.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class StartupActivity extends Activity {

  private static final String TAG = "startup";
  private static final int LOGIN_STATE_INIT = 0;
  private static final int LOGIN_STATE_HAS_CALL_SDK_LOGIN = 1;
  private static final int LOGIN_STATE_LOGIN_SUCCESS = 2;
  private static final int LOGIN_STATE_LOGIN_FAIL = 3;
  /**
   * Static, so it outlives this Activity instance: after a successful login a recreated
   * StartupActivity goes straight to startGame in onResume, and HAS_CALL_SDK_LOGIN blocks a second
   * miLogin while one is pending.
   */
  private static int loginState = LOGIN_STATE_INIT;
  private static final String GAME_START_ACTION = "android.intent.action.GAME_START";

  /**
   * SharedPreferences keys in the file named after the package; USER_ID holds the ID number
   * entered in the user-info dialog and is later read by the play-time check.
   */
  private static final String USER_INFO_HAS_VERIFIED = "user_info_has_verified";
  private static final String USER_ID = "user_id";

  private Dialog privacyDialog;
  private Dialog ageDetailDialog;
  private Dialog userInfoDialog;
  private Dialog playTimeDialog;

  private Dialog noNetworkDialog;

  private EditText userNameEt;
  private EditText userIdEt;

  /**
   * Starts with every field at zero, so until a config fetch replaces it neither age icon is set,
   * and the user-info confirm button (userCheck 0) starts the game directly.
   */
  private GameConfig config = new GameConfig();

  private static final String PRIVACY_HAS_AGREED = "privacy_has_agreed";

  private static final String BASE_URL = "https://config.example";
  private static final String URL_GAME_CONFIG = BASE_URL + "/cow/v1/GameConfig";
  private static final String URL_USER_VERIFY = BASE_URL + "/cow/v1/UserVerify";
  private static final String URL_PLAY_TIME = BASE_URL + "/cow/v1/PlayTime";

  /**
   * Filled from JSON by Utils.json2Object. The code treats privacyCheck and playTimeCheck as on
   * only when exactly 1, userCheck as off at 0, local-only at 1 and server-verified at 2, and age
   * as 12 or 16 for the rating icon.
   */
  class GameConfig {
    String packageName;
    int privacyCheck; // 开启隐私协议检查
    int userCheck; // 实名制检查
    int age; //年龄 12 或 16
    int playTimeCheck; // 游戏时间检查
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Utils.init(getApplication());

    OkHttpUtils.getInstance().timeout(20000);

    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_startup);

    final ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // An Activity that returns to the foreground after a successful login launches the game
    // instead of logging in again.
    if (loginState == LOGIN_STATE_LOGIN_SUCCESS) {
      startGame();
    } else {
      login();
    }
  }

  private void login() {
    // Returns to the privacy dialog on every resume until agreement is stored; that dialog's
    // confirm button then calls sdkLogin.
    SharedPreferences sp = Utils.getApp().getSharedPreferences(Utils.getApp().getPackageName(), MODE_PRIVATE);
    boolean hasAgreed = sp.getBoolean(PRIVACY_HAS_AGREED, false);
    if (!hasAgreed) {
      showPrivacyDialog();
    } else {
      sdkLogin();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  private void startGame() {
    // Precondition: KitApp.setStartGameActivity has registered the target class. finish removes
    // this Activity so Back does not return to it.
    startActivity(new Intent(this, KitApp.getAppInst().getStartGameActivityClass()));
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  private void sdkLogin() {
    // Only HAS_CALL_SDK_LOGIN returns here; INIT and LOGIN_FAIL fall through, so a failed login is
    // retried on the next onResume.
    if (loginState == LOGIN_STATE_HAS_CALL_SDK_LOGIN) {
      return;
    }
    // The permission request and user-agreed notice come before miLogin. The state is set before
    // miLogin so that a re-entrant call hits the guard above.
    MiCommplatform.getInstance().requestPermission(this);
    MiCommplatform.getInstance().onUserAgreed(this);
    loginState = LOGIN_STATE_HAS_CALL_SDK_LOGIN;
    MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
      @Override
      public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
        // 0 launches the game, and -102 and -12 finish the Activity. Any other code except -18006
        // only records the failure and leaves the screen up, so the next onResume calls sdkLogin
        // again.
        switch (code) {
          case 0:
            loginState = LOGIN_STATE_LOGIN_SUCCESS;
            startGame();
            break;
          case -102:
            loginState = LOGIN_STATE_LOGIN_FAIL;
            finish();
            break;
          case -12:
            loginState = LOGIN_STATE_LOGIN_FAIL;
            finish();
            break;
          // The state stays HAS_CALL_SDK_LOGIN here, so later sdkLogin calls keep returning early.
          case -18006:
            // login already in progress, state unchanged
            break;
          default:
            loginState = LOGIN_STATE_LOGIN_FAIL;
            break;
        }
      }
    });

  }

  private void checkGameConfig() {
    // -1 from NetUtil is handled as no connection; the dialog then only offers to finish.
    if (NetUtil.getNetWorkState(getApplicationContext()) == -1) {
      showNoNetworkDialog();
      return;
    }
    try {
      ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
      // Both keys come from the manifest meta-data. With gameName g, channel c and versionName
      // 1.0, the file is game_config_c_1.0.json under delivery/g/, and a null PackageInfo leaves
      // the version part empty.
      String devChannel = info.metaData.getString("dev_channel");
      String gameName = info.metaData.getString("game_name");
      PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      final String url = String.format("http://assets.example/delivery/%s/game_config_%s_%s.json", gameName, devChannel,
          (pinfo == null) ? "" : pinfo.versionName);

      OkHttpUtils.get()
          .url(url)
          .build()
          .execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
              // A failed fetch does not block play: the game starts with no checks.
              startGame();
            }

            @Override
            public void onResponse(String response, int id) {
              // Replaces the default config. The branches below run privacy first, then real-name,
              // then play time, and each is reached only once the earlier step is satisfied or
              // disabled.
              config = (GameConfig) Utils.json2Object(response, GameConfig.class);
              if (config.privacyCheck == 1) {
                SharedPreferences sp = Utils.getApp().getSharedPreferences(Utils.getApp().getPackageName(), MODE_PRIVATE);
                boolean privacyHasAgreed = sp.getBoolean(PRIVACY_HAS_AGREED, false);
                if (!privacyHasAgreed) {
                  showPrivacyDialog();
                } else {
                  boolean userInfoHasVerified = sp.getBoolean(USER_INFO_HAS_VERIFIED, false);
                  // userCheck values 1 and 2 both show the dialog; the dialog itself decides
                  // between saving locally and verifying on the server.
                  if (!userInfoHasVerified && config.userCheck >= 1) {
                    showUserInfoDialog();
                  } else {
                    String userId = sp.getString(USER_ID, "");
                    // Play time is checked only when an ID was saved earlier; an empty string goes
                    // straight to the game.
                    if (userId.length() > 0 && config.playTimeCheck == 1) {
                      checkPlayTime(userId);
                    } else {
                      startGame();
                    }
                  }
                }
              } else if (config.userCheck >= 1) {
                showUserInfoDialog();
              } else if (config.playTimeCheck == 1) {
                SharedPreferences sp = Utils.getApp().getSharedPreferences(Utils.getApp().getPackageName(), MODE_PRIVATE);
                String userId = sp.getString(USER_ID, "");
                if (userId.length() > 0) {
                  checkPlayTime(userId);
                } else {
                  startGame();
                }
              } else {
                startGame();
              }
            }
          });
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      startGame();
    }
  }

  private void checkGameConfigApi() {
    if (NetUtil.getNetWorkState(getApplicationContext()) == -1) {
      showNoNetworkDialog();
      return;
    }
    // Same decision tree as checkGameConfig, but the config comes from the data field of a Resp
    // envelope returned for an empty text POST. Any code other than 200 starts the game unchecked.
    OkHttpUtils.postString().url(URL_GAME_CONFIG)
        .content("")
        .mediaType(MediaType.parse("text/plain; charset=utf-8"))
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Response response, Exception e, int id) {
            startGame();
          }

          @Override
          public void onResponse(String response, int id) {
            Resp r = (Resp) Utils.json2Object(response, Resp.class);
            if (r.code == 200) {
              config = (GameConfig) Utils.json2Object(r.data.toJSONString(), GameConfig.class);
              if (config.privacyCheck == 1) {
                SharedPreferences sp = Utils.getApp().getSharedPreferences(Utils.getApp().getPackageName(), MODE_PRIVATE);
                boolean privacyHasAgreed = sp.getBoolean(PRIVACY_HAS_AGREED, false);
                if (!privacyHasAgreed) {
                  showPrivacyDialog();
                } else {
                  boolean userInfoHasVerified = sp.getBoolean(USER_INFO_HAS_VERIFIED, false);
                  if (!userInfoHasVerified && config.userCheck >= 1) {
                    showUserInfoDialog();
                  } else {
                    String userId = sp.getString(USER_ID, "");
                    if (userId.length() > 0 && config.playTimeCheck == 1) {
                      checkPlayTime(userId);
                    } else {
                      startGame();
                    }
                  }
                }
              } else if (config.userCheck >= 1) {
                showUserInfoDialog();
              } else if (config.playTimeCheck == 1) {
                SharedPreferences sp = Utils.getApp().getSharedPreferences(Utils.getApp().getPackageName(), MODE_PRIVATE);
                String userId = sp.getString(USER_ID, "");
                if (userId.length() > 0) {
                  checkPlayTime(userId);
                } else {
                  startGame();
                }
              } else {
                startGame();
              }
            } else {
              startGame();
            }
          }
        });
  }

  /**
   * Precondition: userId has at least ten characters with digits at indices 6 to 9; otherwise
   * substring or Integer.valueOf throws before any request is made.
   */
  private void checkPlayTime(String userId) {
    // birth year is taken from the ID number; older users skip the check
    int birthYear = Integer.valueOf(userId.substring(6, 10));
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    // Only a year difference above 16 skips the server: 17 starts the game, while 16 or less posts
    // the ID to the play-time endpoint.
    if (currentYear - birthYear > 16) {
      startGame();
      return;
    }
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("id_number", userId);
    OkHttpUtils.postString().url(URL_PLAY_TIME)
        .content(jsonObject.toJSONString())
        .mediaType(MediaType.parse("text/plain; charset=utf-8"))
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Response response, Exception e, int id) {
            // Network errors let the game start; only a response whose code is not 200 shows the
            // blocking play-time dialog.
            startGame();
          }

          @Override
          public void onResponse(String response, int id) {
            Resp r = (Resp) Utils.json2Object(response, Resp.class);
            if (r.code == 200) {
              startGame();
            } else {
              showPlayTimeDialog();
            }
          }
        });
  }

  /**
   * Server-side real-name check used when userCheck is 2. On success it stores the same flag and
   * ID as the local path in showUserInfoDialog, so later launches with privacyCheck on skip the
   * dialog.
   */
  private void userVerify(String name, String id) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("user_name", name);
    jsonObject.put("id_number", id);
    OkHttpUtils.postString().url(URL_USER_VERIFY)
        .content(jsonObject.toJSONString())
        .mediaType(MediaType.parse("text/plain; charset=utf-8"))
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Response response, Exception e, int requestId) {
            startGame();
            userInfoDialog.dismiss();
          }

          @Override
          public void onResponse(String response, int requestId) {
            Resp r = (Resp) Utils.json2Object(response, Resp.class);
            if (r.code == 200) {
              SharedPreferences sp = Utils.getApp().getSharedPreferences(Utils.getApp().getPackageName(), MODE_PRIVATE);
              sp.edit().putBoolean(USER_INFO_HAS_VERIFIED, true)
                  .putString(USER_ID, id)
                  .apply();
              if (config.playTimeCheck == 1) {
                checkPlayTime(id);
              } else {
                startGame();
              }
              userInfoDialog.dismiss();
            } else {
              // On rejection the dialog stays open and shows an error, so the user can correct the
              // fields and confirm again.
              TextView msgTv = userInfoDialog.findViewById(R.id.tv_err_msg);
              msgTv.setText(R.string.user_info_invalid);
            }
          }
        });
  }

  private void showPrivacyDialog() {
    // Avoids stacking a second privacy dialog when login runs again while one is already showing.
    if (privacyDialog != null && privacyDialog.isShowing()) {
      return;
    }
    privacyDialog = new Dialog(this, R.style.CommonDialogStyle);
    privacyDialog.setCancelable(false);
    privacyDialog.setContentView(R.layout.privacy_view);
    TextView tvContent = privacyDialog.findViewById(R.id.tv_content);
    Button btnCancel = privacyDialog.findViewById(R.id.btn_cancel);
    Button btnConfirm = privacyDialog.findViewById(R.id.btn_confirm);
    ImageView iv = privacyDialog.findViewById(R.id.iv_age);
    if (config.age == 12) {
      iv.setImageResource(R.mipmap.ic_age12);
    } else if (config.age == 16) {
      iv.setImageResource(R.mipmap.ic_age16);
    }
    SpannableString content = new SpannableString(getResources().getString(R.string.privacy_msg));
    // Offsets 18 to 22 are character positions in the privacy_msg resource text, so editing that
    // string means moving both spans. They share one range so that the coloured text is also the
    // clickable link.
    content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_font)), 18, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    // The privacy_policy string is passed as the url that MyClickSpan forwards to WebActivity.
    MyClickSpan span = new MyClickSpan(getResources().getString(R.string.privacy_policy));
    content.setSpan(span, 18, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    tvContent.setText(content);
    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    btnConfirm.setOnClickListener(v -> {
      SharedPreferences sp = Utils.getApp().getSharedPreferences(Utils.getApp().getPackageName(), MODE_PRIVATE);
      // Agreement is persisted before login so that later launches skip this dialog.
      sp.edit().putBoolean(PRIVACY_HAS_AGREED, true).apply();
      privacyDialog.dismiss();
      sdkLogin();
    });
    btnCancel.setOnClickListener(v -> {
      privacyDialog.dismiss();
      finish();
      // Declining ends the whole process, not just this Activity.
      android.os.Process.killProcess(android.os.Process.myPid());
    });

    iv.setOnClickListener(v -> showAgeDetailDialog());
    privacyDialog.show();
    btnConfirm.requestFocus();
  }

  /**
   * Informational only; confirm just dismisses it and returns to whichever dialog opened it.
   */
  private void showAgeDetailDialog() {
    ageDetailDialog = new Dialog(this, R.style.CommonDialogStyle);
    ageDetailDialog.setCancelable(false);
    ageDetailDialog.setContentView(R.layout.age_detail_view);
    TextView tv = ageDetailDialog.findViewById(R.id.tv_detail);
    String detail = getResources().getString(R.string.age_detail);
    detail.replaceAll("\\n", "\n");
    tv.setText(detail);

    Button btnConfirm = ageDetailDialog.findViewById(R.id.btn_confirm);
    btnConfirm.setOnClickListener(v -> ageDetailDialog.dismiss());
    ageDetailDialog.show();
    btnConfirm.requestFocus();
  }

  private void showUserInfoDialog() {
    userInfoDialog = new Dialog(this, R.style.CommonDialogStyle);
    userInfoDialog.setCancelable(false);
    userInfoDialog.setContentView(R.layout.user_info_view);
    userNameEt = userInfoDialog.findViewById(R.id.et_name);
    userIdEt = userInfoDialog.findViewById(R.id.et_id);
    Button btnCancel = userInfoDialog.findViewById(R.id.btn_cancel);
    Button btnConfirm = userInfoDialog.findViewById(R.id.btn_confirm);
    ImageView iv = userInfoDialog.findViewById(R.id.iv_age);
    if (config.age == 12) {
      iv.setImageResource(R.mipmap.ic_age12);
    } else if (config.age == 16) {
      iv.setImageResource(R.mipmap.ic_age16);
    }
    TextView errMsgTv = userInfoDialog.findViewById(R.id.tv_err_msg);

    // The name must pass StrValidate.isChinese and the ID must pass StrValidate.isIDNumber. A
    // failure writes the matching error text and keeps the dialog open.
    btnConfirm.setOnClickListener(v -> {
      String name = userNameEt.getText().toString();
      String id = userIdEt.getText().toString();
      if (!StrValidate.isChinese(name)) {
        errMsgTv.setText(R.string.user_info_name_invalid);
        return;
      } else if (!StrValidate.isIDNumber(id)) {
        errMsgTv.setText(R.string.user_info_id_invalid);
        return;
      }
      // userCheck 1 trusts the local format check and saves the ID at once, while 2 defers saving
      // to the server response in userVerify. Any other value, such as 3, starts the game without
      // saving.
      if (config.userCheck == 1) {
        SharedPreferences sp = Utils.getApp().getSharedPreferences(Utils.getApp().getPackageName(), MODE_PRIVATE);
        sp.edit().putBoolean(USER_INFO_HAS_VERIFIED, true)
            .putString(USER_ID, id)
            .apply();
        if (config.playTimeCheck == 1) {
          checkPlayTime(id);
        } else {
          startGame();
        }
        userInfoDialog.dismiss();
      } else if (config.userCheck == 2) {
        userVerify(name, id);
      } else {
        startGame();
        userInfoDialog.dismiss();
      }
    });

    // Cancelling finishes only this Activity. No flag is saved, so the dialog appears again on the
    // next launch that reaches it.
    btnCancel.setOnClickListener(v -> {
      userInfoDialog.dismiss();
      finish();
    });

    iv.setOnClickListener(v -> showAgeDetailDialog());
    userInfoDialog.show();
    btnConfirm.requestFocus();
  }

  private void showPlayTimeDialog() {
    playTimeDialog = new Dialog(this, R.style.CommonDialogStyle);
    playTimeDialog.setCancelable(false);
    playTimeDialog.setContentView(R.layout.play_time_view);
    TextView tv = playTimeDialog.findViewById(R.id.tv_detail);
    Button btnConfirm = playTimeDialog.findViewById(R.id.btn_confirm);
    SpannableString content = new SpannableString(getResources().getString(R.string.play_time_msg));
    // Offsets 35 to 52 index into play_time_msg and must follow any edit of that string.
    content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_font)), 35, 52, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    tv.setText(content);
    // Confirm closes the Activity without starting the game, so play ends here.
    btnConfirm.setOnClickListener(v -> {
      playTimeDialog.dismiss();
      finish();
    });
    playTimeDialog.show();
    btnConfirm.requestFocus();
  }

  private void showNoNetworkDialog() {
    // Both config fetchers show this before any request is sent; confirm only finishes the
    // Activity and offers no retry.
    noNetworkDialog = new Dialog(this, R.style.CommonDialogStyle);
    noNetworkDialog.setCancelable(false);
    noNetworkDialog.setContentView(R.layout.no_network_view);
    TextView tv = noNetworkDialog.findViewById(R.id.tv_detail);
    Button btnConfirm = noNetworkDialog.findViewById(R.id.btn_confirm);
    btnConfirm.setOnClickListener(v -> {
      noNetworkDialog.dismiss();
      finish();
    });
    noNetworkDialog.show();
    btnConfirm.requestFocus();
  }

  class MyClickSpan extends ClickableSpan {
    String url;

    public MyClickSpan(String url) {
      this.url = url;
    }

    /**
     * Not calling super also skips the default link colour, so the blue comes only from the
     * ForegroundColorSpan set on the same range.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
      //去掉原有的下划线
    }

    @Override
    public void onClick(View widget) {
      Intent intent = new Intent(StartupActivity.this, WebActivity.class);
      intent.putExtra("url", url);
      startActivity(intent);
    }
  }
}
