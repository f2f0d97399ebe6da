package com.meta.android.mad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.adplaceholder.PlaceholderAd;

/**
 * Stand-in for the 233 (Meta) ad SDK (the ad network is not rebuilt): its fullscreen and rewarded
 * videos are placeholder ads, see PlaceholderAd.
 */
public class MetaAdApi {

    public static final String TAG = "MetaAdApi";

    private static final int COLOR = Color.rgb(21, 101, 192);

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void showFullVideoAd(Activity activity, String posId, PlaceholderAd.Listener listener) {
        PlaceholderAd.show(activity, null, posId, COLOR, "233 全屏视频", true, listener);
    }

    public static void showRewardVideoAd(Activity activity, String posId, PlaceholderAd.Listener listener) {
        PlaceholderAd.show(activity, null, posId, COLOR, "233 激励视频", true, listener);
    }
}
