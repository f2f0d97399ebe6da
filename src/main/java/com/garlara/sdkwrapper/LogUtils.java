package com.garlara.sdkwrapper;

import android.util.Log;

/**
 * The wrapper's log, under one tag.
 */
public class LogUtils {

    public static final String TAG = "SDKWrapper";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
