/*
 * Hosts the game. onCreate builds the Unity player view and makes it the content, then tells
 * SDKWrapper and starts its SDK setup. Every other lifecycle callback, and each activity result,
 * goes to the SDKWrapper method of the same name. Key presses go to SDKWrapper first and then to
 * the player.
 */
package com.elsavia.syxjs100c.mz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.garlara.sdkwrapper.SDKWrapper;
import com.unity3d.player.UnityPlayer;

/**
 * The game's launcher: shows the Unity player view, starts the SDKs once created and forwards its
 * lifecycle to SDKWrapper.
 */
public class UnityPlayerActivity extends Activity {

    /**
     * Set in onCreate and used by onKeyDown; UnityHelper.getUnityPlayer finds this same view as a
     * direct child of the content.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player becomes the content view before SDKWrapper runs, so helpers that call
        // UnityHelper.getUnityPlayer can find it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // super.onCreate has already sent onActivityCreated to WrapperApplicationManager, so SDK
        // code that asks for the current activity gets this one.
        SDKWrapper.onCreate();
        SDKWrapper.initSDK();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKWrapper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.onStop();
    }

    @Override
    protected void onDestroy() {
        // This is forwarded before super.onDestroy, so the wrapper still sees this activity as
        // current here. super.onDestroy is what sends onActivityDestroyed, which clears it.
        SDKWrapper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the wrapper does not consume goes to the game, as the engine's activity does.
        return SDKWrapper.onKeyDown(keyCode, event) || mUnityPlayer.onKeyDown(keyCode, event);
    }
}
