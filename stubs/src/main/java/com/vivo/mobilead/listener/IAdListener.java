package com.vivo.mobilead.listener;

import com.vivo.ad.model.AdError;

/**
 * Stand-in for vivo's ad SDK (a plain placeholder, not the real ad network): the events of a
 * banner, interstitial or video ad. onAdFailed reports a failed load or a failed show.
 */
public interface IAdListener {

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(AdError error);
}
