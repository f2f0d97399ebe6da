package com.iqiyi.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the iQiyi game SDK (sign-in and channel services are not rebuilt): the app-level
 * init keeps the Application, the activity init is logged, exit asks for confirmation in an
 * AlertDialog.
 */
public class GamePlatform {

    public static final String TAG = "GamePlatform";

    private static Application sApplication;

    public interface ExitListener {
        void onExit();
    }

    public static void initApp(Application application) {
        sApplication = application;
        Log.i(TAG, "initApp " + application.getPackageName());
    }

    public static void init(Activity activity) {
        Log.i(TAG, "init " + activity.getClass().getSimpleName() + " of " + sApplication.getPackageName());
    }

    /** Confirm calls back; cancel only closes the dialog. */
    public static void exit(Activity activity, ExitListener listener) {
        new AlertDialog.Builder(activity).setTitle("爱奇艺游戏").setMessage("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit())
                .setNegativeButton("返回游戏", null).show();
    }
}
