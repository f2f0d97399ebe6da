package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the app-log analytics SDK (not served by a registry; the analytics service is not
 * rebuilt): init keeps the app id and channel it is started with.
 */
public class AppLog {

    public static final String TAG = "AppLog";

    private static String sAppId;
    private static String sChannel;

    public static void init(Context context, String appId, String channel) {
        sAppId = appId;
        sChannel = channel;
        Log.i(TAG, "init appId=" + sAppId + " channel=" + sChannel + " package=" + context.getPackageName());
    }
}
