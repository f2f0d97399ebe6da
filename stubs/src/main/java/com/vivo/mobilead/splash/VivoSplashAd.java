package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.VivoBaseAd;

/**
 * Stand-in for vivo's ad SDK (a plain placeholder, not the real ad network): a splash, an orange
 * view over the activity with "广告", the app title and "跳过". It is dismissed by the skip control or
 * after SHOW_TIME_MS; an empty code id gives onNoAD.
 */
public class VivoSplashAd {

    public static final long SHOW_TIME_MS = 5000;

    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(params.codeId)) {
                listener.onNoAD(VivoBaseAd.error(VivoBaseAd.ERROR_NO_CODE_ID, "empty code id"));
                return;
            }
            view = VivoBaseAd.placeholder(activity, Color.rgb(230, 110, 20), "广告\n" + params.appTitle,
                    "跳过", v -> listener.onADClicked(), v -> dismiss());
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            handler.postDelayed(this::dismiss, SHOW_TIME_MS);
        });
    }

    private void dismiss() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
            handler.removeCallbacksAndMessages(null);
            listener.onADDismissed();
        }
    }
}
