/*
 * Shows a vivo splash ad in its own full-screen activity and closes that activity when the ad
 * ends. A static launcher stores the code id and listener in static fields, then starts the
 * activity. onCreate shows a background picked by orientation, then builds the ad parameters and
 * loads the ad. Ad callbacks pass events to the listener and finish the activity. A click sets a
 * flag, so the activity closes either after a short delay if it is still in front, or on the next
 * resume.
 */
package com.valtevio.ad.ydadlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.valtevio.ad.ydadlib.network.AdPosition;
import com.valtevio.ad.ydadlib.poly.utils.AdLog;
import com.valtevio.ad.ydadlib.poly.utils.AppUtils;

public class YunSplashActivity extends Activity {
    /**
     * Set only by the overload that takes an AdPosition; the codeId overload leaves any earlier
     * value in place.
     */
    private static AdPosition sYunPosition;
    /**
     * Static and shared by every instance: the most recent startSplashActivity call decides which
     * listener an ad reports to.
     */
    private static OnSplashAdListener sListener;
    private static String sCodeId;
    /**
     * Passed to setFetchTimeout; the ad library decides what unit it is in.
     */
    private static final int SPLASH_AD_TIME = 5;

    protected SplashAdParams.Builder builder;
    protected VivoSplashAd vivoSplashAd;

    public boolean clicked = false;
    public boolean paused = false;
    private Handler handler = new Handler();

    /**
     * After a click, the click path closes the activity itself, so dismissal does nothing then.
     */
    private void next() {
        if (!clicked) {
            toNextActivity();
        }
    }

    private void showSplashAd() {
        builder = new SplashAdParams.Builder(sCodeId);
        builder.setFetchTimeout(SPLASH_AD_TIME);
        String appName = AppUtils.getAppName(YunSplashActivity.this);
        builder.setAppTitle(appName);
        builder.setAppDesc(appName);
        // 1 = portrait, 2 = landscape
        builder.setSplashOrientation(AppUtils.getOrientation() == Configuration.ORIENTATION_PORTRAIT ? 1 : 2);
        vivoSplashAd = new VivoSplashAd(this, new SplashAdListener() {
            @Override
            public void onADPresent() {
                AdLog.d("onADPresent");
                if (sListener != null)
                    sListener.onAdShow(null,0);
            }

            @Override
            public void onNoAD(AdError adError) {
                AdLog.d("onNoAD error:" + adError.getErrorMsg() + " code:" + adError.getRequestId());
                if (sListener != null)
                    sListener.onError(adError.getErrorCode(),adError.getErrorMsg());
                // With no ad there is nothing to wait for, so the activity closes right away.
                toNextActivity();
            }

            @Override
            public void onADDismissed() {
                AdLog.d("onADDismissed");
                if (sListener != null)
                    sListener.onAdTimeOver();
                next();
            }

            @Override
            public void onADClicked() {
                AdLog.d("onADClicked");
                if (sListener != null)
                    sListener.onAdClicked(null,0);
                // Setting this flag stops onADDismissed from closing the activity. onResume then
                // closes it when the user comes back from the ad's target.
                clicked = true;
                // If the click opened another screen within 200 ms, this activity is paused and
                // stays open until onResume. Otherwise it closes here.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!paused) {
                            toNextActivity();
                        }
                    }
                }, 200);
            }
        }, builder.build());
        vivoSplashAd.loadAd();
    }
    /**
     * ttSplashAd is not read. The code id comes from position, so position must not be null.
     */
    public static void startSplashActivity(Context context, TTSplashAd ttSplashAd, AdPosition position, OnSplashAdListener listener) {
        sYunPosition = position;
        sCodeId = position.codeId;
        sListener = listener;
        Intent intent = new Intent(context, YunSplashActivity.class);
        context.startActivity(intent);
    }

    public static void startSplashActivity(Context context, String codeId, OnSplashAdListener listener) {
        sCodeId = codeId;
        sListener = listener;
        Intent intent = new Intent(context, YunSplashActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only finishes, which returns to whatever was below this activity in the back stack.
     */
    private void toNextActivity() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        // Resources are looked up by name at run time, so the host app must supply this layout and
        // the two drawables.
        int layoutId = resources.getIdentifier("yun_splash_activity", "layout", getPackageName());
        View rootView = View.inflate(YunSplashActivity.this, layoutId, null);
        int v_id = resources.getIdentifier("yun_android_v_splash", "drawable", getPackageName());
        int h_id = resources.getIdentifier("yun_android_h_splash", "drawable", getPackageName());
        rootView.setBackgroundResource(AppUtils.getOrientation() == Configuration.ORIENTATION_PORTRAIT?v_id:h_id);
        setContentView(rootView);
        showSplashAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read by the delayed click task to tell whether the click took the user to another
        // screen.
        paused = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        if (clicked) {
            toNextActivity();
        }

    }
}
