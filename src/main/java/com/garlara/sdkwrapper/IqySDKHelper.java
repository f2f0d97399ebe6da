package com.garlara.sdkwrapper;

import android.app.Activity;

import com.iqiyi.sdk.platform.GamePlatform;

/**
 * iQiyi channel: the iQiyi SDK's app-level init with the Application, its init on the current
 * activity and its exit confirmation.
 */
public class IqySDKHelper {

    public static void initApp() {
        GamePlatform.initApp(WrapperApplicationManager.getInstance().getApplication());
    }

    public static void init() {
        GamePlatform.init(WrapperApplicationManager.getInstance().getCurrentActivity());
    }

    /**
     * Confirming finishes the activity and ends the app; cancelling leaves the game running.
     */
    public static void exit() {
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        GamePlatform.exit(activity, () -> { activity.finish(); System.exit(0); });
    }
}
