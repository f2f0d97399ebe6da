/*
 * The callbacks of one splash ad, from loading and showing through click, skip, time-over and
 * timeout to failure.
 */
package com.valtevio.ad.ydadlib;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/** The events of a splash ad. */
public interface OnSplashAdListener {

    void onAdShow(View view, int type);

    void onAdSkip();

    void onAdTimeOver();

    void onTimeout();

    void onSplashAdLoad(TTSplashAd ttSplashAd);

    void onAdClicked(View view, int type);

    /**
     * PolySDK.showSplashAd also calls this, with ERROR_NO_POSITION, for a position that is
     * unknown, switched off or has no code id.
     */
    void onError(int code, String message);
}
