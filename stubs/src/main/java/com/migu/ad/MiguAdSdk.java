package com.migu.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import com.adplaceholder.PlaceholderAd;

/**
 * Stand-in for the Migu ad SDK (the ad network is not rebuilt): splash, banner, interstitial,
 * fullscreen and rewarded ads are placeholder ads, see PlaceholderAd; the banner goes into the
 * given container.
 */
public class MiguAdSdk {

    public static final String TAG = "MiguAdSdk";

    private static final int COLOR = Color.rgb(183, 28, 28);

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void showSplashAd(Activity activity, String adId, PlaceholderAd.Listener listener) {
        PlaceholderAd.show(activity, null, adId, COLOR, "咪咕 开屏", false, listener);
    }

    public static void showBannerAd(Activity activity, ViewGroup container, String adId, PlaceholderAd.Listener listener) {
        PlaceholderAd.show(activity, container, adId, COLOR, "咪咕 横幅", false, listener);
    }

    public static void showInterstitialAd(Activity activity, String adId, PlaceholderAd.Listener listener) {
        PlaceholderAd.show(activity, null, adId, COLOR, "咪咕 插屏", false, listener);
    }

    public static void showFullScreenAd(Activity activity, String adId, PlaceholderAd.Listener listener) {
        PlaceholderAd.show(activity, null, adId, COLOR, "咪咕 全屏视频", true, listener);
    }

    public static void showRewardAd(Activity activity, String adId, PlaceholderAd.Listener listener) {
        PlaceholderAd.show(activity, null, adId, COLOR, "咪咕 激励视频", true, listener);
    }
}
