/*
 * Starts the Migu ad SDK with the Application. Each ad kind is shown on the current activity at
 * the config's position for that kind. Each show uses the FallbackAdListener name table that
 * matches its kind: SILENT for splash and interstitial, then BANNER, FULLSCREEN and REWARDED.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;
import android.widget.FrameLayout;

import com.migu.ad.MiguAdSdk;

/**
 * Migu channel: its ad SDK, shown when PolySDK does not display the configured position; the
 * banner goes into the Unity player view.
 */
public class MiguHelper {

    /**
     * Null when no activity is current, for example after the current one is destroyed and before
     * another is created or resumed.
     */
    private static Activity current() {
        return WrapperApplicationManager.getInstance().getCurrentActivity();
    }

    public static void init() {
        MiguAdSdk.init(WrapperApplicationManager.getInstance().getApplication());
    }

    public static void showSplashAd() {
        String id = SDKWrapperConfig.getInstance().getStartupSplashId();
        MiguAdSdk.showSplashAd(current(), id, new FallbackAdListener(FallbackAdListener.SILENT, id));
    }

    public static void showBannerAd() {
        String id = SDKWrapperConfig.getInstance().getBannerId();
        // UnityPlayer is a FrameLayout, so the cast holds when a player view is found. When the
        // current activity shows none, null is passed.
        MiguAdSdk.showBannerAd(current(), (FrameLayout) UnityHelper.getUnityPlayer(), id,
                new FallbackAdListener(FallbackAdListener.BANNER, id));
    }

    public static void showInterstitialAd() {
        String id = SDKWrapperConfig.getInstance().getInterstitialId();
        // With SILENT, the game hears nothing from this interstitial, although FallbackAdListener
        // still logs its errors.
        MiguAdSdk.showInterstitialAd(current(), id, new FallbackAdListener(FallbackAdListener.SILENT, id));
    }

    public static void showFullScreenAd() {
        String id = SDKWrapperConfig.getInstance().getFullscreenId();
        MiguAdSdk.showFullScreenAd(current(), id, new FallbackAdListener(FallbackAdListener.FULLSCREEN, id));
    }

    public static void showRewardAd() {
        String id = SDKWrapperConfig.getInstance().getRewardedId();
        MiguAdSdk.showRewardAd(current(), id, new FallbackAdListener(FallbackAdListener.REWARDED, id));
    }
}
