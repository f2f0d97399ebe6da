/*
 * Static entry point that forwards game calls for login, exit, ads and activity lifecycle to
 * SDKHelper, reading feature switches from the SDKWrapperConfig singleton. initApp must run first,
 * from Application onCreate, because it creates that singleton and initializes SDKHelper. Banner
 * calls are moved onto the current activity's UI thread through WrapperApplicationManager, while
 * the other ad calls run on the caller's thread. Each lifecycle method also forwards to QkHelper,
 * except onKeyDown, but only when the config enables Quick.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.valtevio.ad.ydadlib.PolySDK;

/**
 * 重要类：SDK入口
 * 首次安装且需要弹出隐私协议时显示PrivacyActiviry
 */

public class SDKWrapper
{
    private static final int VERSION = 210130001;

    /**
     * 必须在 Application onCreate中调用，初始化一些渠道业务数据
     */
    public static void initApp()
    {
        // Called only to create the config singleton before SDKHelper.initApp runs; the returned
        // instance is discarded.
        SDKWrapperConfig.getInstance();
        SDKHelper.initApp();
    }

    /**
     * 在 显示登录、选角色、游戏界面前调用
     */
    public static void initSDK()
    {

        // When both the privacy popup is configured and this is the first run, SDKHelper.initSDK
        // is not called from this method; in every other case it is called directly.
        if (SDKWrapperConfig.getInstance().isPopupPrivacy() && SDKHelper.isFirstRun())
        {
            // 调用SDK隐私
            final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
            // The current activity serves as the intent's context; if WrapperApplicationManager
            // has no current activity, startActivity on null throws NullPointerException.
            Intent intent = new Intent(activity, WrapperPrivacyActiviry.class);
            activity.startActivity(intent);

        }
        else 
        {
            SDKHelper.initSDK();
        }
    }

    /**
     * 调用登录
     */
    public static void login()
    {
        SDKHelper.login();
    }

    /**
     * 调用退出
     */
    public static void exit()
    {
        SDKHelper.exit();
    }


    /**
     * 展示启动页广告服务, 调用前必须在 SDKWrapper.initApp中调用
     */
    public static void showSplashAd()
    {
        LogUtils.d("showSplashAd");
        SDKHelper.showSplashAd();
    }

    /**
     * banner是否被关闭
     * 
     * @return
     */
    public static boolean isBannerClosed()
    {
        return SDKHelper.isBannerClosed();
    }

    /**
     * 显示banner消息
     */
    public static void showBannerAd()
    {
        LogUtils.d("showBannerAd");
        final Activity app = WrapperApplicationManager.getInstance().getCurrentActivity();
        // runOnUiThread executes at once when already on the UI thread, otherwise posts the
        // Runnable, so the banner view is always touched from the UI thread.
        app.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                SDKHelper.showBannerAd();
            }
        });
    }
	
	/**
     * 强制显示banner消息
     */
    public static void displayBannerAd(){
        LogUtils.d("displayBannerAd");
        final Activity app = WrapperApplicationManager.getInstance().getCurrentActivity();
        // Uses the same UI-thread hop as showBannerAd, but forwards to SDKHelper.displayBannerAd.
        app.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                SDKHelper.displayBannerAd();
            }
        });
    }

    /**
     * 释放显示banner消息 释放所有关联系资源 该方法不释放其他广告
     */
    public static void hideBannerAd()
    {
        LogUtils.d("hideBannerAd");
        final Activity app = WrapperApplicationManager.getInstance().getCurrentActivity();
        // Posted to the UI thread like the show calls, so a hide issued right after a show runs
        // after it in the queue.
        app.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                SDKHelper.hideBannerAd();
            }
        });
    }

    /**
     * 显示、释放 插屏广告，游戏中使用
     */
    public static void showInterstitialAd()
    {
        LogUtils.d("showInterstitialAd");
        SDKHelper.showInterstitialAd();
    }

    public interface OnInterstitialAdListener
    {

    }

    /**
     * 查询视频是否可以播放
     * 
     * @return
     */
    public static boolean isRewardedVideoAdReady()
    {
        return SDKHelper.isRewardedVideoAdReady();
    }

    /**
     * 显示全屏广告
     */
    public static void showFullscreenAd()
    {
        LogUtils.d("showFullscreenAd");
        SDKHelper.showFullscreenAd();
    }

    /**
     * 显示激励视频广告，调用前通过SDKWrapper.isRewardedVideoAdReady中查询是否ready状态
     * 游戏开发中必须保证有视频存在，才可让用户点击看视频点击，且点击后必须调用该接口，
     * VIVO 必须在代码中写死广告ID 如果改变广告ID 请检查广告限制规则 appID: <APP_ID>, v位激励广告ID
     * <REWARDED_AD_ID>
     */
    public static void showRewardedAd()
    {
        LogUtils.d("showRewardedAd");
        SDKHelper.showRewardedAd();
    }
    
    /**
     * 显示激励视频广告，调用前通过SDKWrapper.isRewardedVideoAdReady中查询是否ready状态
     * 游戏开发中必须保证有视频存在，才可让用户点击看视频点击，且点击后必须调用该接口，
     * @param listener 视频回调
     */
    public static void showRewardedAd(OnRewardedVideoListener listener)
    {
        LogUtils.d("showRewardedAd");
        // The listener is handed on unchanged; its callbacks are those of OnRewardedVideoListener
        // below.
        SDKHelper.showRewardedAd(listener);
    }

    /**
     * Callbacks a caller supplies to showRewardedAd(listener) to follow the rewarded video from
     * load to close, error or skip.
     */
    public interface OnRewardedVideoListener
    {
        void onRewardedVideoAdLoaded();

        void onVideoComplete();

        void onAdClose();

        void onAdShow();

        void onAdVideoClick();

        void onVideoError();
        
        void onSkippedVideo();
       
    }

    /**
     * 是否存在广告
     * @return
     */
    public static boolean isShowBanner()
    {
        // Bypasses SDKHelper and asks PolySDK directly whether the ad for the configured banner id
        // can be displayed.
        String bannerId = SDKWrapperConfig.getInstance().getBannerId();
        return PolySDK.instance().isDisplayAd(bannerId);
    }
	
	/**
	 * Same call as showSplashAd without the log line.
	 */
	public static void showSplash(){
		SDKHelper.showSplashAd();
	}

     /**
     * 获取untiy 获得盒子后，几秒收起
     * 0 是不进行消失，
     * 0< 配置时间
     */
    public static int getPopBoxTime() 
    {
        // Per the config, 0 means the box is not collapsed and a positive value is the delay in
        // seconds.
        return SDKWrapperConfig.getInstance().getPopBoxTime();
    }

    public static void onCreate(){
        // QkHelper is created before the receiver is registered and before SDKHelper.onCreate
        // runs.
        if(SDKWrapperConfig.getInstance().isUseQuick())
            QkHelper.onCreate();
        SDKHelper.registerReceiver();
        SDKHelper.onCreate();
    }

    public static void onStart(){
        // SDKHelper starts before QkHelper; onStop keeps the same order.
        SDKHelper.onStart();
        if(SDKWrapperConfig.getInstance().isUseQuick())
            QkHelper.onStart();
    }


    /**
     * Only QkHelper reacts to a restart; with Quick disabled this does nothing.
     */
    public static void onRestart(){
        if(SDKWrapperConfig.getInstance().isUseQuick())
            QkHelper.onRestart();
    }
	
    public static void onResume(){
        if(SDKWrapperConfig.getInstance().isUseQuick())
            QkHelper.onResume();
        SDKHelper.onResume();
    }

    /**
     * The intent reaches only QkHelper, never SDKHelper.
     */
    public static void onNewIntent(Intent intent){
        if(SDKWrapperConfig.getInstance().isUseQuick())
            QkHelper.onNewIntent(intent);
    }


    public static void onPause(){
        if(SDKWrapperConfig.getInstance().isUseQuick())
            QkHelper.onPause();
        SDKHelper.onPause();
    }

    public static void onStop(){
        SDKHelper.onStop();
        if(SDKWrapperConfig.getInstance().isUseQuick())
            QkHelper.onStop();
    }

    /**
     * Unregisters the receiver registered in onCreate; SDKHelper receives no other destroy call
     * here.
     */
    public static void onDestroy(){
        if(SDKWrapperConfig.getInstance().isUseQuick())
            QkHelper.onDestroy();
        SDKHelper.unregisterReceiver();
    }

      /**
       * Activity results are passed only to QkHelper, and only when Quick is enabled.
       */
      public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if(SDKWrapperConfig.getInstance().isUseQuick())
            QkHelper.onActivityResult(requestCode, resultCode, data);
    }


    public static boolean onKeyDown(int keyCode, KeyEvent event){
        // The boolean from SDKHelper is returned unchanged so the activity can report the key as
        // consumed.
        return SDKHelper.onKeyDown(keyCode, event);
    }

    
    public static void showBannerAdInterval()
    {
        SDKHelper.showBannerAdInterval();
    }
    
}
