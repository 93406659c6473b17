/*
 * Sets up the process-wide SDKs when the application starts. onCreate first separates WebView
 * storage for secondary processes, then pre-initialises analytics with the key and channel from
 * Const. It then gives UnityPlayerActivity to the base class as the game activity and initialises
 * the login SDK and the ad SDK, in that order. Both SDK callbacks only log or do nothing, so no
 * later step depends on their results.
 */
package com.unity3d.player;

import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.bj.ad.BjAdSdk;
import com.lanvirio.KitApp;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class AppApplication extends KitApp {

    @Override
    public void onCreate() {
        super.onCreate();

        //Android 9+: give WebView in non-main processes its own data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            // From Android 9 WebView will not share one data directory across processes, so each
            // secondary process gets its own process name as a suffix. The main process, whose
            // name equals the package name, keeps the default directory.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        UMConfigure.preInit(this, Const.umengKey, Const.umengChannel);

        setStartGameActivity(UnityPlayerActivity.class);
        initLoginSDK();
        initAdSdk();
    }

    private void initLoginSDK(){
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(Const.miAppId);
        appInfo.setAppKey(Const.miAppKey);
        // Both listener methods are empty, so a failed login-SDK init is neither reported nor
        // retried here.
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int code) {

            }

            @Override
            public void onMiSplashEnd() {

            }
        });
    }

    private void initAdSdk() {
        BjAdSdk.BjInitCallback initCallback = new BjAdSdk.BjInitCallback() {
            @Override
            public void success() {
                Log.d("AdApplication", "success");
            }

            @Override
            public void fail(int code, String msg) {
                Log.e("AdApplication", "fail code=" + code + ",msg=" + msg);
            }
        };

        BjAdSdk.init(this, initCallback);
        BjAdSdk.setDebugOn(false);//tips:off on release
        BjAdSdk.setStagingOn(false);//tips:off on release
        BjAdSdk.setPersonalizedAdEnabled(true);
    }
}
