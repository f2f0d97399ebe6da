/*
 * Static bridge that a Unity game calls to run ad mediation through PolySDK, TalkingData analytics
 * and several channel SDK helpers, each switched on by a flag in SDKWrapperConfig. initApp runs
 * first and creates the main-thread handler. initSDK then starts PolySDK. Its success callback
 * sets sIsDataAvailable, loads ads, can show a startup splash and schedules the self-rescheduling
 * auto-show runnables. Each show method checks isNoAds and the init state, then uses PolySDK or
 * falls back to MiguHelper or MetaAdHelper. The four sXxxShown flags and sAppPause, which the
 * lifecycle hooks update, keep the auto-shown ads from overlapping any other ad, and events reach
 * Unity through UnityHelper.unitySendMessage.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.garlara.sdkwrapper.vivo.VivoHelper;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.nearme.game.sdk.GameCenterSDK;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.valtevio.ad.ydadlib.OnBannerAdListener;
import com.valtevio.ad.ydadlib.OnFullScreenVideoAdListener;
import com.valtevio.ad.ydadlib.OnInitListener;
import com.valtevio.ad.ydadlib.OnInteractionAdListener;
import com.valtevio.ad.ydadlib.OnRewardVideoAdListener;
import com.valtevio.ad.ydadlib.OnSplashAdListener;
import com.valtevio.ad.ydadlib.PolySDK;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every field and method is static, so this state is shared by all activities for as long as the
 * process lives.
 */
public class SDKHelper {

    /**
     * Holds the callback from the most recent showRewardedAd(callback) call. The listener created
     * in that call invokes its own captured copy rather than this field.
     */
    public static SDKWrapper.OnRewardedVideoListener sListerner;

    /**
     * Becomes true only in the PolySDK init onSuccess callback and false again in onFailure. The
     * banner, interstitial, fullscreen and rewarded show methods refuse to show until it is true.
     */
    private static boolean sIsDataAvailable;

    /**
     * Lives from just before PolySDK.initSDK until either init callback. While it is set, any
     * further initCWSDK call returns at once.
     */
    private static boolean sInitPending;

    /**
     * Banner container, created lazily on the first displayable showBannerAd and then reused.
     * displayBannerAd and hideBannerAd toggle its visibility, and the interval timer re-shows a
     * banner only while it is GONE.
     */
    private static FrameLayout sFrameLayout;

    /**
     * Set to true when the banner reports a dismiss and to false when one is shown. It stays false
     * until the first dismiss arrives.
     */
    private static boolean isBannerClose;

    /**
     * One shared receiver instance, so that unregisterReceiver removes the same object that
     * registerReceiver added.
     */
    private static NetworkStateChangeReceiver sNetworkReceiver = new NetworkStateChangeReceiver();

    /**
     * Set by onPause and cleared by onResume. While it is true, the banner timer and the auto-show
     * runnables skip showing and only reschedule.
     */
    private static boolean sAppPause;

    /**
     * Created on first use and reused. Each showBannerAdInterval call cancels and replaces
     * sTimerTask rather than creating another Timer.
     */
    private static Timer sTimer;
    private static TimerTask sTimerTask;

    /**
     * Built once on the first no-network broadcast and shown again on later ones.
     */
    private static AlertDialog sDialog;

    /**
     * Starts at 3 and is decremented by the startup splash listener on timeout and on error.
     */
    private static int sSplashRetry = 3;

    /**
     * Bound to the main looper in initApp. The init success callback posts delayed runnables to
     * it, so initApp must run before initSDK.
     */
    private static Handler sHandler;

    /**
     * Key of the first-run flag in the "<package>.v2.playerprefs" preferences file. A missing key
     * reads as true.
     */
    private final static String SP_IS_FIRST_RUN = "SP_IS_FIRST_RUN_APP";

    /**
     * Service button created by showCustomServiceFloatView and attached to the current activity in
     * login.
     */
    private static FloatingView sCustomServiceFloatingView;
    private static FrameLayout sFloatViewContainer;
    private static FloatingView sPrivacyFloatingView;
    /**
     * Four transparent views, one for each corner, created by patchFloatingView. attachPatchView
     * and detachPatchView dereference all four, so they must exist first.
     */
    private static FloatingView sPatchView1;
    private static FloatingView sPatchView2;
    private static FloatingView sPatchView3;
    private static FloatingView sPatchView4;

    /**
     * Each of these four flags is true while its ad type is requested or on screen. The auto-show
     * runnables defer whenever any of them is true.
     */
    private static boolean sRewardVideoShown = false;
    private static boolean sFullscreenShown = false;
    private static boolean sInterstitialShown = false;
    private static boolean sSplashAdShown = false;

    /**
     * Floating button created by showOppoLeisureGameFloatingView. Its click calls GameCenterSDK.
     */
    private static FloatingView sLeisureGameFloatingView;

    /**
     * Creates sHandler first and then initialises whichever channel SDKs the config enables: Iqy,
     * 233, Migu and Vivo, each checked on its own. It must run before initSDK because the PolySDK
     * success callback posts to sHandler.
     */
    public static void initApp() {
        Application application = WrapperApplicationManager.getInstance().getApplication();
        sHandler = new Handler(application.getMainLooper());
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isUseIqy()){
            IqySDKHelper.initApp();
        }
        if (config.isUse233()){
            LogUtils.i("init 233 sdk");
            MetaAdHelper.init();
        }

        if (config.isUseMigu()){
            LogUtils.i("init migu sdk");
            MiguHelper.init();
        }

        if (config.isUseVivo()){
            VivoHelper.initSDK(application, config.isLoggable());
        }
    }

    /**
     * TalkingData and PolySDK start only when ads are enabled, and Quick and AppLog start on their
     * own flags. Passing true to initCWSDK here is what allows the startup splash to appear after
     * init succeeds; the lazy inits from the show methods pass false.
     */
    public static void initSDK() {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if ((!config.isNoAds())) {
            initTalkingData(config.getTdKey(), config.getTdChannel());
        }
        if (config.isUseQuick()) {
            QkHelper.init();
        }
        if (!config.isNoAds()){
            initCWSDK(true);
        }

        if (config.isUseApplog()){
            AppLogHelper.init();
        }
    }

    /**
     * Unlike the other show methods, this one skips the sIsDataAvailable gate. The empty-id check
     * comes after isDisplayAd, so an empty id that PolySDK reports as displayable shows nothing
     * and does not fall back to MiguHelper.
     */
    public static void showSplashAd() {
        LogUtils.d("showSplashAd");
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) return;
        String sp = config.getStartupSplashId();
        if (PolySDK.instance().isDisplayAd(sp)){
            LogUtils.d("splash ad position id:" + sp);
            if (!TextUtils.isEmpty(sp)){
                PolySDK.instance().showSplashAd(WrapperApplicationManager.getInstance().getCurrentActivity(), sp);
            }
        }
        else {
            if (config.isUseMigu()){
                MiguHelper.showSplashAd();
            }
        }
    }

    /**
     * Returns false until the first banner dismiss, because the field defaults to false and is set
     * again on every show.
     */
    protected static boolean isBannerClosed() {
        return isBannerClose;
    }

    /**
     * If PolySDK is not initialised yet, this call only starts init and returns; the banner is not
     * shown, so Unity must call again after onFetchSuccess. Otherwise a displayable id is shown
     * inside the shared container, and a non-displayable id falls back to MiguHelper when Migu is
     * enabled.
     */
    public static void showBannerAd() {
        LogUtils.d("showBannerAd");
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) return;
        if (!sIsDataAvailable){
            initCWSDK(false);
            return;
        }

        // use cw banner
        final String bannerId = config.getBannerId();
        if (PolySDK.instance().isDisplayAd(bannerId)){
            BannerParams params = config.getBannerParams();

            LogUtils.d("banner ad position id:" + bannerId);
            if (!TextUtils.isEmpty(bannerId)){
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                // The container is built and padded only once. Later calls reuse it with its first
                // padding, even if BannerParams changes.
                if (null == sFrameLayout) {
                    sFrameLayout = new FrameLayout(activity);
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    sFrameLayout.setLayoutParams(frameLayoutParams);

                    // Assumes the Unity player view is a FrameLayout. The container fills the
                    // whole player, so the gravity in the banner layout params can put the banner
                    // at any edge.
                    FrameLayout root = (FrameLayout)UnityHelper.getUnityPlayer();
                    root.addView(sFrameLayout, frameLayoutParams);
                    int paddingTop =sFrameLayout.getPaddingTop();
                    int paddingBottom = sFrameLayout.getPaddingBottom();

                    // Left and right padding are dp values converted to pixels, for example 10 dp
                    // at density 2.0 gives 20 px. Top and bottom padding keep the container's
                    // existing values.
                    float scale = activity.getResources().getDisplayMetrics().density;
                    int paddingLeft = (int) (params.getPaddingLeft() * scale);
                    int paddingRight = (int) (params.getPaddingRight() * scale);
                    sFrameLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }

                // Recomputed on every call, so changes to the size or gravity in BannerParams take
                // effect on the next show.
                FrameLayout.LayoutParams bannerParams = initBannerLayoutParams(activity, config);
                // The auto-show time from BannerParams is passed straight through to PolySDK.
                PolySDK.instance().showBannerAd(activity, sFrameLayout, bannerParams,
                        bannerId, params.getAutoShowBannerTime(),
                        new OnBannerAdListener() {
                            @Override
                            public void onError(int code, String message) {
                            }

                            @Override
                            public void onAdLoaded() {
                                UnityHelper.unitySendMessage("onBannerAdLoaded", "", bannerId);
                            }

                            @Override
                            public void onAdShow() {
                                isBannerClose = false;
                                UnityHelper.unitySendMessage("onBannerAdShow", "", bannerId);
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            // The dismiss marks the banner closed before Unity is notified, so
                            // isBannerClosed already returns true while the message is handled.
                            @Override
                            public void onAdDissmiss() {
                                isBannerClose = true;
                                UnityHelper.unitySendMessage("onBannerAdDissmiss", "", bannerId);
                            }
                        }
                );
            }
        }
        else {
            if (config.isUseMigu()){
                MiguHelper.showBannerAd();
            }
        }
    }


    /**
     * Only restores visibility. Before the first showBannerAd has created the container, this does
     * nothing.
     */
    public static void displayBannerAd() {
        LogUtils.d("displayBannerAd");
        if (sFrameLayout != null) {
            sFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the container but keeps its views. The interval timer treats GONE as its cue to
     * request a new banner.
     */
    public static void hideBannerAd() {
        LogUtils.d("hideBannerAd");

        if (sFrameLayout != null) {
            sFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a repeating task on sTimer that fires at once and then every 10 + interval seconds. For
     * example, PolySDK interval 20 gives 30 seconds, scheduled as 30000 ms. A non-displayable id
     * skips the timer and only asks MiguHelper for a banner.
     */
    public static void showBannerAdInterval() {
        LogUtils.i("showBannerAdInterval");

        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) return;

        String id = config.getBannerId();
        if (PolySDK.instance().isDisplayAd(id)){
            // Cancelling the previous task stops repeated calls from stacking several periodic
            // tasks on the shared timer.
            if (sTimerTask != null) {
                sTimerTask.cancel();
            }

            sTimerTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtils.i("showBannerAdInterval app running background:"+sAppPause);

                    if (sAppPause) {
                        return;
                    }

                    // Timer tasks run on the timer's background thread, so the view check and the
                    // banner request move to the UI thread.
                    WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A banner is requested only while the container exists and is GONE.
                            // The timer alone never creates the first banner; that needs a direct
                            // showBannerAd call.
                            if (sFrameLayout != null && sFrameLayout.getVisibility() == View.GONE) {
                                SDKHelper.showBannerAd();
                            }
                        }
                    });
                }
            };
            if (null == sTimer) {
                sTimer = new Timer();
            }
            int interval = PolySDK.instance().getInterval(config.getBannerId());
            int seconds = 10 + interval;
            sTimer.schedule(sTimerTask, 0, seconds * 1000);
        }
        else {
            if (config.isUseMigu()){
                MiguHelper.showBannerAd();
            }
        }
    }

    /**
     * Removes the ad views but keeps the container attached and leaves its visibility as it is, so
     * the next showBannerAd reuses the same container.
     */
    public static void removeBanner() {
        LogUtils.i("remove banner");

        if (sFrameLayout != null && sFrameLayout.getChildCount() > 0) {
            sFrameLayout.removeAllViews();
        }
    }

    /**
     * When the id is displayable, the flag is set before the request so that auto-show runnables
     * defer while the ad loads. If PolySDK is not initialised, the call only starts init and
     * returns.
     */
    public static void showInterstitialAd() {
        LogUtils.d("showInterstitialAd");

        SDKWrapperConfig config = SDKWrapperConfig.getInstance();

        if (config.isNoAds()) return;
        if (!sIsDataAvailable){
            initCWSDK(false);
            return;
        }

        String id = config.getInterstitialId();
        LogUtils.d("interstitial ad position id:" + id);
        if (PolySDK.instance().isDisplayAd(id)){
            if (!TextUtils.isEmpty(id)){
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                sInterstitialShown = true;
                PolySDK.instance().showIntersitialAd(activity, id, new OnInteractionAdListener() {
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    }

                    // Every listener callback except the native-ad load sets or clears the flag. A
                    // click counts as the end of the ad.
                    @Override
                    public void onAdShow() {
                        sInterstitialShown = true;
                    }

                    @Override
                    public void onAdClicked() {
                        sInterstitialShown = false;
                    }

                    @Override
                    public void onAdDissmiss() {
                        sInterstitialShown = false;
                    }

                    @Override
                    public void onError(int code, String message) {
                        sInterstitialShown = false;
                    }

                    @Override
                    public void onAdFailed(String message, int code) {
                        sInterstitialShown = false;
                    }
                });
            }
        }
        else {
            if (config.isUseMigu()){
                MiguHelper.showInterstitialAd();
            }
        }
    }

    /**
     * Same init gate and flag handling as the interstitial. Closing the ad notifies Unity and then
     * chains a follow-up ad. An error only notifies Unity, and a skip only clears the flag.
     */
    public static void showFullscreenAd() {
        LogUtils.d("showFullscreenAd");
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) return;
        if (!sIsDataAvailable){
            initCWSDK(false);
            return;
        }

        // use cw fs video
        final String id = config.getFullscreenId();
        if (PolySDK.instance().isDisplayAd(id)){
            LogUtils.i("do not use 233");
            LogUtils.d("full screen video ad position id:" + id);
            if (!TextUtils.isEmpty(id)){
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                sFullscreenShown = true;
                PolySDK.instance().showFullscreenVideoAd(activity, id, new OnFullScreenVideoAdListener(){
                    public void onFullScreenAdShow(){
                        sFullscreenShown = true;
                    }

                    public void onFullScreenAdVideoComplete() {
                    }

                    public void onFullScreenAdVideoBarClick() {
                    }

                    public void onFullScreenAdClose() {
                        sFullscreenShown = false;
                        UnityHelper.unitySendMessage("onFullScreenAdClose", "", id);
                        // Uses the fullscreen strategy and ids from config: 0 shows a splash and 1
                        // shows an interstitial.
                        showInterstitialOrSplash(config.getShowAdStrategy(),
                                config.getInterstitialAfterFullscreen(),
                                config.getSplashAdAfterFullscreen());
                    }

                    public void onFullScreenAdSkippedVideo() {
                        sFullscreenShown = false;
                    }

                    @Override
                    public void onError(int i, String s) {
                        sFullscreenShown = false;
                        UnityHelper.unitySendMessage("onFullScreenAdError", "", id);
                    }
                });
            }
        }
        else {
            // When PolySDK will not show this position, 233 takes priority over Migu, and only one
            // of the two is used.
            if (config.isUse233()){
                LogUtils.i("show fullscreen use 233");
                MetaAdHelper.showFullscreenVideo();
            }
            else if (config.isUseMigu()){
                LogUtils.i("show fullscreen use migu");
                MiguHelper.showFullScreenAd();
            }
        }
    }

    /**
     * Delegates straight to PolySDK, whatever the no-ads flag or the init state.
     */
    public static boolean isRewardedVideoAdReady() {
        return PolySDK.instance().isRewardedVideoAdReady();
    }

    /**
     * With no-ads on, Unity gets onRewardedAdNoAd with the configured id. Before init finishes,
     * the call only starts init and the callback is never called. Each PolySDK event is sent to
     * Unity first and then to the callback when it is not null.
     */
    public static void showRewardedAd(SDKWrapper.OnRewardedVideoListener callback) {
        LogUtils.d("showRewardedAd");
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) {
            UnityHelper.unitySendMessage("onRewardedAdNoAd", "", config.getRewardedId());
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        // use cw reward video
        final String id = config.getRewardedId();
        // Stored even when the request then falls back to 233 or Migu, which never receive this
        // callback.
        sListerner = callback;

        if (PolySDK.instance().isDisplayAd(id)) {
            LogUtils.i("showRewardedAd do not use 233 sdk");
            LogUtils.d("rewarded video ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                PolySDK.instance().showRewardAd(activity, id, new OnRewardVideoAdListener() {
                    public void onAdShow() {
                        // Unlike the interstitial and fullscreen flags, this one is set only when
                        // the ad actually appears, so an auto-show ad can still start while the
                        // rewarded ad is loading.
                        sRewardVideoShown = true;
                        UnityHelper.unitySendMessage("onRewardedAdShow", "", id);

                        if (null != callback) {
                            callback.onAdShow();
                        }
                    }

                    public void onAdVideoClick() {
                        UnityHelper.unitySendMessage("onRewardedVideoClick", "", id);

                        if (null != callback) {
                            callback.onAdVideoClick();
                        }

                    }

                    public void onAdClose() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdClose", "", id);
                        // After the rewarded ad closes, the follow-up ad uses the
                        // rewarded-specific strategy and ids instead of the fullscreen ones.
                        showInterstitialOrSplash(config.getShowAdStrategyAfterRewarded(), config.getInterstitialAfterRewarded(),
                                config.getSplashAdAfterRewarded());

                        if (null != callback) {
                            callback.onAdClose();
                        }

                    }

                    public void onVideoComplete() {
                        // Video completion already clears the flag, before the close event
                        // arrives.
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdVideoComplete", "", id);
                        if (null != callback) {
                            callback.onVideoComplete();
                        }
                    }

                    public void onVideoError() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdVideoError", "", id);
                        if (null != callback) {
                            callback.onVideoError();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdSkippedVideo", "", id);
                        if (null != callback) {
                            callback.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        UnityHelper.unitySendMessage("onRewardedVideoAdLoaded", "", id);
                        if (null != callback) {
                            callback.onRewardedVideoAdLoaded();
                        }
                    }
                });
            }
        } else {
            if (config.isUse233()) {
                LogUtils.i("showRewardedAd use 233 sdk");
                MetaAdHelper.showRewardVideo();
            }
            else if (config.isUseMigu()){
                LogUtils.i("showRewardedAd use migu sdk");
                MiguHelper.showRewardAd();
            }
        }
    }

    /**
     * Same flow as the callback overload, but it leaves sListerner unchanged and reports events to
     * Unity only.
     */
    public static void showRewardedAd() {
        LogUtils.d("showRewardedAd");
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) {
            UnityHelper.unitySendMessage("onRewardedAdNoAd", "", config.getRewardedId());
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        // use cw reward video
        final String id = config.getRewardedId();
        if (PolySDK.instance().isDisplayAd(id)) {
            LogUtils.i("showRewardedAd do not use 233 sdk");
            LogUtils.d("rewarded video ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                PolySDK.instance().showRewardAd(activity, id, new OnRewardVideoAdListener() {
                    public void onAdShow() {
                        sRewardVideoShown = true;
                        UnityHelper.unitySendMessage("onRewardedAdShow", "", id);
                    }

                    public void onAdVideoClick() {
                        UnityHelper.unitySendMessage("onRewardedVideoClick", "", id);
                    }

                    public void onAdClose() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdClose", "", id);
                        showInterstitialOrSplash(config.getShowAdStrategyAfterRewarded(), config.getInterstitialAfterRewarded(),
                                config.getSplashAdAfterRewarded());
                    }

                    public void onVideoComplete() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdVideoComplete", "", id);
                    }

                    public void onVideoError() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdVideoError", "", id);
                    }

                    @Override
                    public void onSkippedVideo() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdSkippedVideo", "", id);
                    }

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        UnityHelper.unitySendMessage("onRewardedVideoAdLoaded", "", id);
                    }
                });
            }
        } else {
            if (config.isUse233()) {
                LogUtils.i("showRewardedAd use 233 sdk");
                MetaAdHelper.showRewardVideo();
            }
            else if (config.isUseMigu()){
                LogUtils.i("showRewardedAd use migu sdk");
                MiguHelper.showRewardAd();
            }
        }
    }


    /**
     * Registers on the activity that is current now. unregisterReceiver must later run while that
     * same activity is current, because Android throws IllegalArgumentException when it
     * unregisters a receiver the context does not hold.
     */
    public static void registerReceiver() {
        Activity context = WrapperApplicationManager.getInstance().getCurrentActivity();

        if (context == null) {
            return;
        }

        // Listens for ConnectivityManager.CONNECTIVITY_ACTION.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(sNetworkReceiver, filter);
    }

    public static void unregisterReceiver() {
        Activity context = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (context == null) {
            return;
        }

        context.unregisterReceiver(sNetworkReceiver);
    }

    /**
     * Handles only the back key on key-down. The Iqy and Quick exits consume the key and return
     * true, checked in that order. The Vivo exit runs but still returns false, so the caller also
     * handles the key.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            SDKWrapperConfig config = SDKWrapperConfig.getInstance();
            if (config.isUseIqy()) {
                IqySDKHelper.exit();
                return true;
            }

            if (config.isUseQuick()) {
                QkHelper.exit();
                return true;
            }

            if (config.isUseVivo()) {
                VivoHelper.exit();
            }
        }
        return false;
    }

    /**
     * Clearing the flag lets the next banner-timer tick or auto-show run show an ad again.
     */
    public static void onResume() {
        sAppPause = false;
    }

    public static void onPause() {
        sAppPause = true;
    }

    /**
     * The service button and the corner patch views are created only when Vivo is enabled.
     */
    public static void onCreate() {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isUseVivo()){
            showCustomServiceFloatView();
        }
    }

    public static void onStart() {
        WrapperApplicationManager.getInstance().getCurrentActivity();
    }

    public static void onStop() {
        WrapperApplicationManager.getInstance().getCurrentActivity();
    }

    /**
     * Initialises TalkingData with the current activity, then registers an anonymous account keyed
     * by the device id that TalkingData reports.
     */
    private static void initTalkingData(String key, String channel) {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        LogUtils.d("key:" + key + "  channel:" + channel);
        TalkingDataGA.init(activity, key, channel);
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId()).setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    /**
     * Pushes the banner and interstitial settings into PolySDK before initSDK, then starts init
     * once. showSplash decides whether a successful init also shows the startup splash. With
     * no-ads on, Unity gets onFetchNoData and nothing starts.
     */
    private static void initCWSDK(boolean showSplash) {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) {
            UnityHelper.unitySendMessage("onFetchNoData", "", "");
            return;
        }

        // A show call while an init is still pending starts no second one.
        if (sInitPending) return;
        sInitPending = true;

        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

        BannerParams bannerParams = config.getBannerParams();
        // Copies the wrapper's BannerParams into PolySDK's own type: ad width and height,
        // auto-show after close, and auto-slide.
        PolySDK.BannerParams params = new PolySDK.BannerParams();
        params.expressViewWidth = bannerParams.getAdWidth();
        params.expressViewHeight = bannerParams.getAdHeight();
        params.isAutoShow = bannerParams.isAutoShowAfterClose();
        params.isAutoSlide = bannerParams.isAutoSlide();
        PolySDK.instance().setBannerParam(params);

        InterstitialParams intersitialParams = config.getInterstitialParams();
        PolySDK.IntersitialAdParams intersitialAdParams = new PolySDK.IntersitialAdParams();
        intersitialAdParams.expressViewWidth = intersitialParams.getAdWidth();
        intersitialAdParams.expressViewHeight = intersitialParams.getAdHeight();
        PolySDK.instance().setIntersitialParam(intersitialAdParams);

        PolySDK.instance().setDebug(config.isLoggable());

        config.isUse233();

        PolySDK.instance().initSDK(activity, config.getProjectId(), true, true, new OnInitListener() {
            @Override
            public void onSuccess() {
                LogUtils.i("onSuccess");
                sInitPending = false;
                sIsDataAvailable = true;
                UnityHelper.unitySendMessage("onFetchSuccess", "", "");
                final String startupSplashId = config.getStartupSplashId();
                PolySDK.instance().loadAd(activity);

                if (config.isUseIqy()) {
                    IqySDKHelper.init();
                }

                // Each auto-show chain starts only if its config id is non-empty. The first delay
                // is the PolySDK interval plus 5 seconds, for example 60 gives 65 seconds,
                // scheduled as 65000 ms.
                String id = config.getAutoShowFullscreenInterval();
                if (!TextUtils.isEmpty(id)) {
                    int interval = PolySDK.instance().getInterval(id);
                    interval += 5;
                    LogUtils.d("sf full:" + interval);
                    sHandler.postDelayed(new AutoShowFullscreen(), interval * 1000);
                }

                id = config.getAutoShowInterstitialInterval();
                if (!TextUtils.isEmpty(id)) {
                    int interval = PolySDK.instance().getInterval(id);
                    interval += 5;
                    LogUtils.d("si inter:" + interval);
                    sHandler.postDelayed(new AutoShowInterstitial(), interval * 1000);
                }

                id = config.getAutoShowSplashInterval();
                if (!TextUtils.isEmpty(id)) {
                    int interval = PolySDK.instance().getInterval(id);
                    interval += 5;
                    LogUtils.d("sp inter:" + interval);
                    sHandler.postDelayed(new AutoShowSplash(), interval * 1000);
                }

                // Shown only for the init that initSDK started and only when a startup splash id
                // is configured.
                final boolean useSplash = !TextUtils.isEmpty(startupSplashId);
                if (useSplash && showSplash) {
                    showSplash(activity, startupSplashId);
                }
            }

            @Override
            public void onFailure() {
                LogUtils.i("onFailure");
                sInitPending = false;
                sIsDataAvailable = false;
                UnityHelper.unitySendMessage("onFetchFailed", "", "");
            }
        });
    }

    /**
     * Re-reads the interval for every reschedule, so a changed PolySDK interval applies to the
     * next run. The delay is interval + 5 seconds.
     */
    private static void showFullscreenDelay(Runnable r) {

        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        String id = config.getAutoShowFullscreenInterval();
        int interval = PolySDK.instance().getInterval(id);
        interval += 5;
        LogUtils.d("AutoShowFullscreen sf inter:" + interval);
        sHandler.postDelayed(r, interval * 1000);
    }

    private static void showInterstitialDelay(Runnable r) {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        String id = config.getAutoShowInterstitialInterval();

        int interval = PolySDK.instance().getInterval(id);
        interval += 5;
        LogUtils.d("si inter:" + interval);
        sHandler.postDelayed(r, interval * 1000);
    }

    /**
     * Runs on sHandler. If the app is paused or any ad flag is set, it re-posts itself and shows
     * nothing. Otherwise it sets the flag and shows the configured auto-show fullscreen id, and
     * the next run is queued from the close or error callback.
     */
    static class AutoShowFullscreen implements Runnable {

        @Override
        public void run() {
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
            SDKWrapperConfig config = SDKWrapperConfig.getInstance();
            if (sAppPause || sRewardVideoShown
                    || sInterstitialShown
                    || sFullscreenShown
                    || sSplashAdShown) {
                showFullscreenDelay(this);
                return;
            }

            sFullscreenShown = true;
            PolySDK.instance().showFullscreenVideoAd(activity, config.getAutoShowFullscreenId(), new OnFullScreenVideoAdListener() {
                public void onFullScreenAdShow() {
                    sFullscreenShown = true;
                }

                public void onFullScreenAdVideoComplete() {
                }

                public void onFullScreenAdVideoBarClick() {
                }

                public void onFullScreenAdClose() {
                    sFullscreenShown = false;
                    showFullscreenDelay(AutoShowFullscreen.this);
                }

                // Clears the flag without queuing the next run; the chain continues only from
                // onFullScreenAdClose or onError.
                public void onFullScreenAdSkippedVideo() {
                    sFullscreenShown = false;
                }

                @Override
                public void onError(int i, String s) {
                    sFullscreenShown = false;
                    showFullscreenDelay(AutoShowFullscreen.this);
                }
            });

        }
    }

    /**
     * Works like AutoShowFullscreen but checks the interstitial flag and uses the auto-show
     * interstitial id and delay.
     */
    static class AutoShowInterstitial implements Runnable {
        @Override
        public void run() {
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
            SDKWrapperConfig config = SDKWrapperConfig.getInstance();
            if (sAppPause || sInterstitialShown
                    || sRewardVideoShown
                    || sFullscreenShown
                    || sSplashAdShown) {
                showInterstitialDelay(this);

                return;
            }
            sInterstitialShown = true;
            PolySDK.instance().showIntersitialAd(activity, config.getAutoShowInterstitialId(), new OnInteractionAdListener() {
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                }

                @Override
                public void onAdShow() {
                    sInterstitialShown = true;
                }

                @Override
                public void onAdClicked() {
                    sInterstitialShown = false;
                }

                @Override
                public void onAdDissmiss() {
                    // The next run is queued from onAdDissmiss, onError and onAdFailed. onAdClicked
                    // clears the flag without queuing.
                    sInterstitialShown = false;
                    showInterstitialDelay(AutoShowInterstitial.this);
                }

                @Override
                public void onError(int i, String s) {
                    sInterstitialShown = false;
                    showInterstitialDelay(AutoShowInterstitial.this);
                }

                @Override
                public void onAdFailed(String s, int i) {
                    sInterstitialShown = false;
                    showInterstitialDelay(AutoShowInterstitial.this);
                }
            });
        }
    }

    /**
     * Unlike the other two runnables, this one re-posts itself unconditionally at the end of every
     * run, whether it showed a splash or was blocked. It therefore repeats every interval + 5
     * seconds, whatever the splash callbacks report.
     */
    static class AutoShowSplash implements Runnable {

        @Override
        public void run() {
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
            SDKWrapperConfig config = SDKWrapperConfig.getInstance();
            LogUtils.i("Show Splash app running background:"+sAppPause);
            if (!sAppPause && !sRewardVideoShown
                    && !sInterstitialShown
                    && !sFullscreenShown
                    && !sSplashAdShown) {
                PolySDK.instance().showSplashAd(activity, config.getAutoShowSplashId(), new OnSplashAdListener() {

                    @Override
                    public void onAdShow(View view, int i) {
                        // The flag is set only when the splash appears and is cleared on skip,
                        // time over, timeout or error.
                        sSplashAdShown = true;
                    }

                    @Override
                    public void onAdSkip() {
                        sSplashAdShown = false;
                    }

                    @Override
                    public void onAdTimeOver() {
                        sSplashAdShown = false;
                    }

                    @Override
                    public void onTimeout() {
                        sSplashAdShown = false;
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                    }

                    @Override
                    public void onError(int i, String s) {
                        sSplashAdShown = false;
                    }
                });
            }
            String id = config.getAutoShowSplashInterval();
            int interval = PolySDK.instance().getInterval(id) + 5;
            LogUtils.d("sp inter:" + interval);
            sHandler.postDelayed(this, interval * 1000);
        }
    }

    /**
     * Shows the startup splash after init. Its listener only logs and decrements sSplashRetry on
     * timeout or error, and it never touches sSplashAdShown.
     */
    private static void showSplash(final Activity activity, final String spID) {
        PolySDK.instance().showSplashAd(activity, spID, new OnSplashAdListener() {

            @Override
            public void onAdShow(View view, int i) {
                LogUtils.i("showSplash onAdShow");
            }

            @Override
            public void onAdSkip() {
                LogUtils.i("showSplash onAdSkip");
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.i("load splash ad onAdTimeOver");
            }

            @Override
            public void onTimeout() {
                LogUtils.i("load splash ad  onTimeout");
                sSplashRetry--;
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                LogUtils.i("showSplash onSplashAdLoad");
            }

            @Override
            public void onAdClicked(View view, int i) {
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.i("load splash ad onError code:" + i + " msg:" + s);
                sSplashRetry--;
            }
        });
    }


    /**
     * Negative sizes pass through unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) work.
     * Non-negative sizes are dp scaled by density, for example a height of 50 at density 3.0 gives
     * 150 px. Gravity codes 1 to 6 map to top or bottom and left, right or center, and any other
     * code keeps the default gravity.
     */
    private static FrameLayout.LayoutParams initBannerLayoutParams(Activity activity, SDKWrapperConfig config) {
        BannerParams bannerParams = config.getBannerParams();
        float scale = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (bannerParams.getViewHeight() < 0) {
            lp.height = bannerParams.getViewHeight();
        } else {
            lp.height = (int) (bannerParams.getViewHeight() * scale);
        }

        if (bannerParams.getViewWidth() < 0) {
            lp.width = bannerParams.getViewWidth();
        } else {
            lp.width = (int) (bannerParams.getViewWidth() * scale);
        }
        int gravity = bannerParams.getBannerGravity();
        switch (gravity) {
            case 1:
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 2:
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3:
                lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 4:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 5:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case 6:
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
        return lp;
    }

    /**
     * Strategy 0 shows a splash and strategy 1 shows an interstitial; any other value or an empty
     * id shows nothing. These listener-less overloads do not set the ad flags, so auto-show
     * runnables are not blocked during the follow-up ad.
     */
    private static void showInterstitialOrSplash(int showAdStrategy, String isId, String spId) {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        switch (showAdStrategy) {
            case 0:
                if (!TextUtils.isEmpty(spId)) {
                    PolySDK.instance().showSplashAd(activity, spId);
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(isId)) {
                    PolySDK.instance().showIntersitialAd(activity, isId);
                }
                break;
        }
    }

    /**
     * Reacts only when the network type becomes NETWORK_NO. Regaining the network does not dismiss
     * the dialog.
     */
    static class NetworkStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (NetworkUtil.getNetworkType(context) == NetworkType.NETWORK_NO) {
                    showOpenNetworkDlg();
                }
            }
        }
    }

    /**
     * Does nothing unless isCheckNetwork is set. Otherwise it shows the single cached dialog.
     */
    private static void showOpenNetworkDlg() {
        if (!SDKWrapperConfig.getInstance().isCheckNetwork()) {
            return;
        }

        if (sDialog == null) {
            // 只允许创建一个AlertDialog实例
            final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
            // The dialog is bound to the activity that was current when it was first built. It
            // cannot be cancelled, and its only button finishes that activity and ends the process
            // with System.exit(0).
            sDialog = new AlertDialog.Builder(activity)
                    .setTitle("网络异常")
                    .setMessage("请打开您的网络并继续游戏。")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                            System.exit(0);
                        }
                    }).create();
        }

        sDialog.show();
    }

    /**
     * Runs on the UI thread and calls one exit handler, chosen in priority order Iqy, then Quick,
     * then Vivo.
     */
    protected static void exit() {
        WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKWrapperConfig config = SDKWrapperConfig.getInstance();
                if (config.isUseIqy()) {
                    IqySDKHelper.exit();
                }
                else {
                    if (config.isUseQuick()) {
                        QkHelper.exit();
                    }
                    else if (config.isUseVivo()){
                        VivoHelper.exit();
                    }
                }
            }
        });
    }

    /**
     * Reads the flag that saveFirstRun writes, from the same file and key. It returns true until
     * something stores false.
     */
    protected static boolean isFirstRun() {
        Context context = WrapperApplicationManager.getInstance().getApplication().getApplicationContext();
        return context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).getBoolean(SP_IS_FIRST_RUN, true);
    }

    /**
     * Opens the URI with ACTION_VIEW. No FLAG_ACTIVITY_NEW_TASK is added, so callers need an
     * Activity context. Android throws ActivityNotFoundException when no app can handle the URI.
     */
    protected static void openUrl(Context context, String uri) {
        Intent intent = new Intent();
        Uri content_url = Uri.parse(uri);
        intent.setData(content_url);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * commit writes synchronously, so the value is on disk before this method returns.
     */
    protected static void saveFirstRun(boolean firstRun) {

        Context context = WrapperApplicationManager.getInstance().getApplication().getApplicationContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean(SP_IS_FIRST_RUN, firstRun);
        editor.commit();
    }

    /**
     * Creates the corner patch views first, because login attaches them whenever this button
     * exists. The button is a 50 dp square; gravity codes 1 and 2 pin it top-left or top-right,
     * and other codes keep the default placement. Tapping it opens WrapperPrivacyActiviry.
     */
    protected static void showCustomServiceFloatView() {
        patchFloatingView();
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        sCustomServiceFloatingView = new FloatingView(activity);
        float scale = activity.getResources().getDisplayMetrics().density;
        int size = (int) (50 * scale);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(size, size);
        // The top margin is in dp, for example 20 at density 2.0 gives 40 px, while the side
        // margin of 13 below is raw pixels and is not scaled.
        int marginTop = (int) (config.getCustomServiceFloatingViewMarginTop() * scale);

        switch (config.getCustomServiceFloatingViewGravity()) {
            case 1:
                buttonParams.gravity = Gravity.TOP | Gravity.LEFT;
                buttonParams.setMargins(13, marginTop, buttonParams.rightMargin, buttonParams.bottomMargin);
                break;
            case 2:
                buttonParams.gravity = Gravity.TOP | Gravity.RIGHT;
                buttonParams.setMargins(buttonParams.leftMargin, marginTop, 13, buttonParams.bottomMargin);
                break;
            default:
                break;
        }
        sCustomServiceFloatingView.layoutParams(buttonParams);
        // Looks up the drawable by name at runtime. getIdentifier returns 0 when no such resource
        // exists.
        int icon = activity.getResources().getIdentifier("wrapper_custom_service", "drawable", activity.getPackageName());
        sCustomServiceFloatingView.icon(icon);
        sCustomServiceFloatingView.add();

        sCustomServiceFloatingView.listener(new MagnetViewListener() {
            @Override
            public void onClick(FloatingMagnetView magnetView) {
                LogUtils.i("onClick privacy");
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                activity.startActivity(new Intent(activity, WrapperPrivacyActiviry.class));
            }

            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }
        });
    }


    /**
     * Only logs the OPPO_ENABLED build flag and adds no view.
     */
    protected static void showOppoFloatingView() {
        boolean oppoEnable = BuildConfig.OPPO_ENABLED;
        LogUtils.i("showOppoFloatingView oppo enable:" + oppoEnable);
    }

    /**
     * All four patch views must exist first. login calls this only after the service button
     * exists, and the button is created only after patchFloatingView has run.
     */
    protected static void attachPatchView(Activity activity) {
        sPatchView1.attach(activity);
        sPatchView2.attach(activity);
        sPatchView3.attach(activity);
        sPatchView4.attach(activity);
    }

    protected static void detachPatchView(Activity activity) {
        sPatchView1.detach(activity);
        sPatchView2.detach(activity);
        sPatchView3.detach(activity);
        sPatchView4.detach(activity);
    }

    /**
     * Builds four wrap-content views with the transparent drawable, one pinned to each screen
     * corner. Calling it again replaces the stored references with new views.
     */
    protected static void patchFloatingView() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        sPatchView1 = new FloatingView(activity);

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.TOP | Gravity.LEFT;
        sPatchView1.layoutParams(layoutParams1);
        int icon1 = activity.getResources().getIdentifier("wrapper_transparent", "drawable", activity.getPackageName());
        sPatchView1.icon(icon1);
        sPatchView1.add();

        sPatchView2 = new FloatingView(activity);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.TOP | Gravity.RIGHT;
        sPatchView2.layoutParams(layoutParams2);
        int icon2 = activity.getResources().getIdentifier("wrapper_transparent", "drawable", activity.getPackageName());
        sPatchView2.icon(icon2);
        sPatchView2.add();

        sPatchView3 = new FloatingView(activity);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.BOTTOM | Gravity.LEFT;
        sPatchView3.layoutParams(layoutParams3);
        int icon3 = activity.getResources().getIdentifier("wrapper_transparent", "drawable", activity.getPackageName());
        sPatchView3.icon(icon3);
        sPatchView3.add();

        sPatchView4 = new FloatingView(activity);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        sPatchView4.layoutParams(layoutParams4);
        int icon4 = activity.getResources().getIdentifier("wrapper_transparent", "drawable", activity.getPackageName());
        sPatchView4.icon(icon4);
        sPatchView4.add();
    }

    /**
     * Uses the same size, gravity and margin rules as the service button, with its own config
     * values and the "wrapper_more_game" drawable. A tap opens the leisure section through
     * GameCenterSDK.
     */
    protected static void showOppoLeisureGameFloatingView() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        sLeisureGameFloatingView = new FloatingView(activity);
        float scale = activity.getResources().getDisplayMetrics().density;
        int size = (int) (50 * scale);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(size, size);
        int marginTop = (int) (config.getLeisureFloatingViewMarginTop() * scale);

        switch (config.getLeisureFloatingViewGravity()) {
            case 1:
                buttonParams.gravity = Gravity.TOP | Gravity.LEFT;
                buttonParams.setMargins(13, marginTop, buttonParams.rightMargin, buttonParams.bottomMargin);
                break;
            case 2:
                buttonParams.gravity = Gravity.TOP | Gravity.RIGHT;
                buttonParams.setMargins(buttonParams.leftMargin, marginTop, 13, buttonParams.bottomMargin);
                break;
            default:
                break;
        }
        sLeisureGameFloatingView.layoutParams(buttonParams);
        int icon = activity.getResources().getIdentifier("wrapper_more_game", "drawable", activity.getPackageName());
        sLeisureGameFloatingView.icon(icon);
        sLeisureGameFloatingView.add();

        sLeisureGameFloatingView.listener(new MagnetViewListener() {
            @Override
            public void onClick(FloatingMagnetView magnetView) {
                LogUtils.i("onClick");
                GameCenterSDK.getInstance().jumpLeisureSubject();
            }

            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }
        });
    }

    /**
     * Same layout rules as the service button, reading the privacy gravity and margin from config.
     * It uses the same drawable name, and a tap also opens WrapperPrivacyActiviry.
     */
    protected static void showOppoPrivacyFloatingView() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        sPrivacyFloatingView = new FloatingView(activity);
        float scale = activity.getResources().getDisplayMetrics().density;
        int size = (int) (50 * scale);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(size, size);
        int marginTop = (int) (config.getPrivacyFloatingViewMarginTop() * scale);

        switch (config.getPrivacyFloatingViewGravity()) {
            case 1:
                buttonParams.gravity = Gravity.TOP | Gravity.LEFT;
                buttonParams.setMargins(13, marginTop, buttonParams.rightMargin, buttonParams.bottomMargin);
                break;
            case 2:
                buttonParams.gravity = Gravity.TOP | Gravity.RIGHT;
                buttonParams.setMargins(buttonParams.leftMargin, marginTop, 13, buttonParams.bottomMargin);
                break;
            default:
                break;
        }
        sPrivacyFloatingView.layoutParams(buttonParams);
        int icon = activity.getResources().getIdentifier("wrapper_custom_service", "drawable", activity.getPackageName());
        sPrivacyFloatingView.icon(icon);
        sPrivacyFloatingView.add();

        sPrivacyFloatingView.listener(new MagnetViewListener() {
            @Override
            public void onClick(FloatingMagnetView magnetView) {
                LogUtils.i("onClick privacy");
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                activity.startActivity(new Intent(activity, WrapperPrivacyActiviry.class));
            }

            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }
        });
    }

    /**
     * Captures the current activity when it is called, then on the UI thread runs the Vivo login
     * if enabled. If the service button exists, it attaches the button and the four patch views to
     * that captured activity.
     */
    protected static void login() {
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        final SDKWrapperConfig config = SDKWrapperConfig.getInstance();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (config.isUseVivo()){
                    VivoHelper.login();
                }
                if (sCustomServiceFloatingView != null) {
                    sCustomServiceFloatingView.attach(activity);
                    attachPatchView(activity);
                }
            }
        });
    }
}
