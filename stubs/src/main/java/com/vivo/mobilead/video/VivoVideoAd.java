package com.vivo.mobilead.video;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.vivo.mobilead.VivoBaseAd;
import com.vivo.mobilead.listener.IVideoAdListener;

/**
 * Stand-in for vivo's ad SDK (a plain placeholder, not the real ad network): a fullscreen or
 * rewarded video, a dark full-screen dialog with "视频广告" and "关闭" that "plays" for PLAY_TIME_MS.
 * Completion is reported when that time has run; a close before it is reported as skipped.
 */
public class VivoVideoAd extends VivoBaseAd {

    public static final long PLAY_TIME_MS = 5000;

    private boolean playing;

    public VivoVideoAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void loadAd(IVideoAdListener adListener) {
        super.loadAd(adListener);
    }

    public void showAd(Activity host) {
        if (!startShow(host)) {
            return;
        }
        IVideoAdListener videoListener = (IVideoAdListener) listener;
        Dialog dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        Runnable complete = () -> {
            playing = false;
            videoListener.onVideoCompletion();
        };
        dialog.setContentView(placeholder(host, Color.rgb(50, 50, 50), "视频广告", "关闭",
                v -> listener.onAdClick(), v -> {
                    dialog.dismiss();
                    if (playing) {
                        playing = false;
                        handler.removeCallbacks(complete);
                        videoListener.onVideoSkipped();
                    }
                    listener.onAdClose();
                }));
        dialog.show();
        playing = true;
        handler.postDelayed(complete, PLAY_TIME_MS);
        listener.onAdShow();
    }
}
