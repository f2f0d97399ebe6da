package com.valtevio.ad.ydadlib.network;

/**
 * An ad position of the project, as the mediation config lists it: its type (splash, banner,
 * interstitial, fullscreen or reward), the network's code id, the display switch and the interval
 * in seconds.
 */
public class AdPosition {

    public final String id;
    public final String type;
    public final String codeId;
    public final boolean display;
    public final int interval;

    public AdPosition(String id, String type, String codeId, boolean display, int interval) {
        this.id = id;
        this.type = type;
        this.codeId = codeId;
        this.display = display;
        this.interval = interval;
    }
}
