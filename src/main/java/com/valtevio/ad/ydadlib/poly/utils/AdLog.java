package com.valtevio.ad.ydadlib.poly.utils;

import android.util.Log;

/**
 * The library's log: prints only while PolySDK's debug switch is on.
 */
public class AdLog {

    public static final String TAG = "PolySDK";

    public static boolean debug;

    public static void d(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
