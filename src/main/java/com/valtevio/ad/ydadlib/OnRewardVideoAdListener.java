package com.valtevio.ad.ydadlib;

/** The events of a rewarded video ad. */
public interface OnRewardVideoAdListener {

    void onAdShow();

    void onAdVideoClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();

    void onRewardedVideoAdLoaded();
}
