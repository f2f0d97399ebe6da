package com.garlara.sdkwrapper;

import org.json.JSONObject;

/**
 * The "interstitialParams" object of the config file: the ad's size in dp.
 */
public class InterstitialParams {

    private final JSONObject mJson;

    InterstitialParams(JSONObject json) {
        mJson = json != null ? json : new JSONObject();
    }

    public int getAdWidth() {
        return mJson.optInt("adWidth");
    }

    public int getAdHeight() {
        return mJson.optInt("adHeight");
    }
}
