package com.valtevio.ad.ydadlib;

/** The result of PolySDK.initSDK. */
public interface OnInitListener {

    void onSuccess();

    void onFailure();
}
