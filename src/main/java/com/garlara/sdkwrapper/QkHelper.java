package com.garlara.sdkwrapper;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.QuickSdk;

/**
 * Quick channel: the Quick SDK's init on the current activity, the launcher's lifecycle forwarded
 * to it with that activity, and its exit confirmation.
 */
public class QkHelper {

    private static Activity current() {
        return WrapperApplicationManager.getInstance().getCurrentActivity();
    }

    public static void init() {
        QuickSdk.init(current());
    }

    public static void onCreate() {
        QuickSdk.onCreate(current());
    }

    public static void onStart() {
        QuickSdk.onStart(current());
    }

    public static void onRestart() {
        QuickSdk.onRestart(current());
    }

    public static void onResume() {
        QuickSdk.onResume(current());
    }

    public static void onNewIntent(Intent intent) {
        QuickSdk.onNewIntent(current(), intent);
    }

    public static void onPause() {
        QuickSdk.onPause(current());
    }

    public static void onStop() {
        QuickSdk.onStop(current());
    }

    public static void onDestroy() {
        QuickSdk.onDestroy(current());
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        QuickSdk.onActivityResult(current(), requestCode, resultCode, data);
    }

    /**
     * Confirming finishes the activity and ends the app; cancelling leaves the game running.
     */
    public static void exit() {
        final Activity activity = current();
        QuickSdk.exit(activity, () -> { activity.finish(); System.exit(0); });
    }
}
