package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * The game activity: the engine's view with the ad containers of R.layout.game_containers over it.
 */
public class UnityPlayerActivity extends Activity {

    public static UnityPlayerActivity instance;

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        addContentView(View.inflate(this, R.layout.game_containers, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Hands the message to the game: its "PlatformAD" object's OnPlatformMessage method.
     */
    public void Call_U3D(String message) {
        UnityPlayer.UnitySendMessage("PlatformAD", "OnPlatformMessage", message);
    }
}
