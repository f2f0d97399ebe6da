package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Quick channel SDK (sign-in and channel services are not rebuilt): init and each
 * activity lifecycle call it is given are logged under TAG with the activity's name; exit asks for
 * confirmation in an AlertDialog.
 */
public class QuickSdk {

    public static final String TAG = "QuickSdk";

    public interface ExitNotifier {
        void onExit();
    }

    private static void log(String call, Activity activity) {
        Log.i(TAG, call + " " + activity.getClass().getSimpleName());
    }

    public static void init(Activity activity) {
        log("init", activity);
    }

    public static void onCreate(Activity activity) {
        log("onCreate", activity);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode, activity);
    }

    /** Confirm notifies; cancel only closes the dialog. */
    public static void exit(Activity activity, ExitNotifier notifier) {
        new AlertDialog.Builder(activity).setTitle("Quick").setMessage("是否退出游戏？")
                .setPositiveButton("确定", (dialog, which) -> notifier.onExit())
                .setNegativeButton("取消", null).show();
    }
}
