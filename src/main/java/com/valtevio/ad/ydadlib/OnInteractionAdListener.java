package com.valtevio.ad.ydadlib;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/** The events of an interstitial ad: onAdFailed for a failed load, onError for a failed show. */
public interface OnInteractionAdListener {

    void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);

    void onAdShow();

    void onAdClicked();

    void onAdDissmiss();

    void onError(int code, String message);

    void onAdFailed(String message, int code);
}
