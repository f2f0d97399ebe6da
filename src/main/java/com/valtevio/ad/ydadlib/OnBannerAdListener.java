package com.valtevio.ad.ydadlib;

/** The events of a banner ad. */
public interface OnBannerAdListener {

    void onError(int code, String message);

    void onAdLoaded();

    void onAdShow();

    void onAdClicked();

    void onAdDissmiss();
}
