package com.valtevio.ad.ydadlib;

/** The events of a fullscreen video ad. */
public interface OnFullScreenVideoAdListener {

    void onFullScreenAdShow();

    void onFullScreenAdVideoComplete();

    void onFullScreenAdVideoBarClick();

    void onFullScreenAdClose();

    void onFullScreenAdSkippedVideo();

    void onError(int code, String message);
}
