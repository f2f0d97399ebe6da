package com.garlara.sdkwrapper;

import org.json.JSONObject;

/**
 * The "bannerParams" object of the config file. View sizes are dp; -1 and -2 stand for
 * MATCH_PARENT and WRAP_CONTENT. Gravity codes 1 to 6: top left, top right, top centre, bottom
 * left, bottom right, bottom centre.
 */
public class BannerParams {

    private final JSONObject mJson;

    BannerParams(JSONObject json) {
        mJson = json != null ? json : new JSONObject();
    }

    public int getAdWidth() {
        return mJson.optInt("adWidth");
    }

    public int getAdHeight() {
        return mJson.optInt("adHeight");
    }

    public int getViewWidth() {
        return mJson.optInt("viewWidth", -1);
    }

    public int getViewHeight() {
        return mJson.optInt("viewHeight", -2);
    }

    public int getBannerGravity() {
        return mJson.optInt("bannerGravity");
    }

    public int getPaddingLeft() {
        return mJson.optInt("paddingLeft");
    }

    public int getPaddingRight() {
        return mJson.optInt("paddingRight");
    }

    /** Seconds after which a dismissed banner comes back when isAutoShowAfterClose. */
    public int getAutoShowBannerTime() {
        return mJson.optInt("autoShowBannerTime");
    }

    public boolean isAutoShowAfterClose() {
        return mJson.optBoolean("autoShowAfterClose");
    }

    public boolean isAutoSlide() {
        return mJson.optBoolean("autoSlide");
    }
}
