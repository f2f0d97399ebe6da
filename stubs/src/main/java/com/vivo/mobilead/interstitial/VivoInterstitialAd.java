package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;

import com.vivo.mobilead.VivoBaseAd;

/**
 * Stand-in for vivo's ad SDK (a plain placeholder, not the real ad network): an interstitial, a
 * green dialog of the requested size (dp) with "广告" and "关闭".
 */
public class VivoInterstitialAd extends VivoBaseAd {

    private final int width;
    private final int height;

    public VivoInterstitialAd(Activity activity, String codeId, int width, int height) {
        super(activity, codeId);
        this.width = width;
        this.height = height;
    }

    public void showAd() {
        if (!startShow(activity)) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        float scale = activity.getResources().getDisplayMetrics().density;
        dialog.setContentView(placeholder(activity, Color.rgb(20, 130, 60), "广告", "关闭",
                v -> listener.onAdClick(), v -> {
                    dialog.dismiss();
                    listener.onAdClose();
                }), new ViewGroup.LayoutParams((int) (width * scale), (int) (height * scale)));
        dialog.show();
        listener.onAdShow();
    }
}
