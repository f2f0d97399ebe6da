package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.VivoBaseAd;

/**
 * Stand-in for vivo's ad SDK (a plain placeholder, not the real ad network): a banner, a blue
 * strip with "广告" and "关闭" of at least the requested size (dp), shown in the caller's container.
 * Closing removes it from the container.
 */
public class VivoBannerAd extends VivoBaseAd {

    private final int width;
    private final int height;

    public VivoBannerAd(Activity activity, String codeId, int width, int height) {
        super(activity, codeId);
        this.width = width;
        this.height = height;
    }

    public void showAd(ViewGroup container, ViewGroup.LayoutParams params) {
        if (!startShow(activity)) {
            return;
        }
        View view = placeholder(activity, Color.rgb(30, 90, 200), "广告", "关闭",
                v -> listener.onAdClick(), v -> {
                    container.removeView((View) v.getParent());
                    listener.onAdClose();
                });
        float scale = activity.getResources().getDisplayMetrics().density;
        view.setMinimumWidth((int) (width * scale));
        view.setMinimumHeight((int) (height * scale));
        container.addView(view, params);
        listener.onAdShow();
    }
}
