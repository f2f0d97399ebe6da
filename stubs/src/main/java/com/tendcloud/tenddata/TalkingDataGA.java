package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the TalkingData game analytics SDK (not served by a registry): keeps the app key
 * and channel it is started with and gives the device id, computed from the device's Android id.
 */
public class TalkingDataGA {

    public static final String TAG = "TalkingDataGA";

    private static String sDeviceId;

    public static void init(Context context, String appKey, String channel) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        sDeviceId = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        Log.i(TAG, "init appKey=" + appKey + " channel=" + channel);
    }

    /** The device id, or null before init. */
    public static String getDeviceId() {
        return sDeviceId;
    }
}
