package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

/**
 * Stand-in for vivo's ad SDK (a plain placeholder, not the real ad network): the events of a
 * splash ad.
 */
public interface SplashAdListener {

    void onADPresent();

    void onNoAD(AdError adError);

    void onADDismissed();

    void onADClicked();
}
