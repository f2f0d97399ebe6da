package com.adplaceholder;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.VivoBaseAd;

/**
 * Stand-in ad shared by the 233 and Migu ad SDK stand-ins (ad networks are not rebuilt): the vivo
 * stand-in's solid placeholder with a word and a close control, in a container (banner) or a
 * full-screen dialog. It reports loaded and show at once, a tap as click, a video's completion
 * after PLAY_TIME_MS, a close before that as skipped, the close control as close, and an empty
 * position id as an error.
 */
public class PlaceholderAd {

    public static final long PLAY_TIME_MS = 5000;

    public interface Listener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onVideoSkipped();

        void onAdClose();

        void onAdError(String message);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPlaying;
    private FrameLayout mView;

    /** container null: a full-screen dialog; video: completes after PLAY_TIME_MS. */
    public static void show(Activity activity, ViewGroup container, String id, int color, String word,
                            boolean video, Listener listener) {
        if (TextUtils.isEmpty(id)) {
            listener.onAdError("empty position id");
            return;
        }
        new PlaceholderAd().show(activity, container, color, word, video, listener);
    }

    private void show(Activity activity, ViewGroup container, int color, String word, boolean video,
                      Listener listener) {
        Dialog dialog = container == null ? new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : null;
        Runnable complete = () -> {
            mPlaying = false;
            listener.onVideoComplete();
        };
        mView = VivoBaseAd.placeholder(activity, color, word, "关闭", v -> listener.onAdClick(), v -> {
            mHandler.removeCallbacks(complete);
            if (mPlaying) {
                mPlaying = false;
                listener.onVideoSkipped();
            }
            if (dialog != null) {
                dialog.dismiss();
            } else {
                container.removeView(mView);
            }
            listener.onAdClose();
        });
        listener.onAdLoaded();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setContentView(mView);
            dialog.show();
        } else {
            container.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        listener.onAdShow();
        if (video) {
            mPlaying = true;
            mHandler.postDelayed(complete, PLAY_TIME_MS);
        }
    }
}
