/*
 * Reads the wrapper's settings from one JSON asset, parsed on the first getInstance and then kept
 * for the process. Every getter except isUseVivo reads its key with an org.json opt method. An
 * absent key, or a file that failed to load, therefore gives false, an empty string, 0 or the
 * stated default instead of an error. The two params getters wrap nested objects in BannerParams
 * and InterstitialParams, which follow the same rule.
 */
package com.garlara.sdkwrapper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The wrapper's settings, loaded once from assets/sdkwrapper_config.json through the Application
 * that WrapperApplicationManager holds. Each getter reads one key of that file; only
 * isUseVivo comes from the build variant.
 */
public class SDKWrapperConfig {

    public static final String CONFIG_FILE = "sdkwrapper_config.json";

    /**
     * Package-private and not final, so code in this package can set it directly; getInstance
     * fills it only while it is null.
     */
    static SDKWrapperConfig sInstance;

    private final JSONObject mJson;

    SDKWrapperConfig(JSONObject json) {
        mJson = json;
    }

    /**
     * Synchronized, so concurrent first calls still load the file once. A call made before
     * WrapperApplicationManager.init makes load fail, and the empty config it returns is then
     * cached, so every getter keeps returning its default.
     */
    public static synchronized SDKWrapperConfig getInstance() {
        if (sInstance == null) {
            sInstance = new SDKWrapperConfig(load());
        }
        return sInstance;
    }

    private static JSONObject load() {
        try (InputStream in = WrapperApplicationManager.getInstance().getApplication().getAssets().open(CONFIG_FILE)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils.i("config " + CONFIG_FILE + " not loaded: " + e);
            return new JSONObject();
        }
    }

    public boolean isUseVivo() {
        // Fixed per build variant at build time; the config file cannot change it.
        return BuildConfig.VIVO_ENABLED;
    }

    /**
     * Boolean keys read false when absent. optBoolean also accepts the strings "true" and "false".
     */
    public boolean isNoAds() {
        return mJson.optBoolean("noAds");
    }

    public boolean isLoggable() {
        return mJson.optBoolean("loggable");
    }

    public boolean isPopupPrivacy() {
        return mJson.optBoolean("popupPrivacy");
    }

    public boolean isCheckNetwork() {
        return mJson.optBoolean("checkNetwork");
    }

    public boolean isUseQuick() {
        return mJson.optBoolean("useQuick");
    }

    public boolean isUseIqy() {
        return mJson.optBoolean("useIqy");
    }

    public boolean isUse233() {
        return mJson.optBoolean("use233");
    }

    public boolean isUseMigu() {
        return mJson.optBoolean("useMigu");
    }

    public boolean isUseApplog() {
        return mJson.optBoolean("useApplog");
    }

    /**
     * String keys read empty when absent. optString turns numbers and booleans into text, so
     * "projectId": 12 reads as "12".
     */
    public String getProjectId() {
        return mJson.optString("projectId");
    }

    public String getTdKey() {
        return mJson.optString("tdKey");
    }

    public String getTdChannel() {
        return mJson.optString("tdChannel");
    }

    public String getVivoAppId() {
        return mJson.optString("vivoAppId");
    }

    public String getAppLogAppId() {
        return mJson.optString("appLogAppId");
    }

    public String getPrivacyUrl() {
        return mJson.optString("privacyUrl");
    }

    /**
     * Int keys read 0 when absent. optInt also parses numeric strings and truncates decimals, so
     * 2.9 or "2.9" gives 2.
     */
    public int getPopBoxTime() {
        return mJson.optInt("popBoxTime");
    }

    public String getStartupSplashId() {
        return mJson.optString("startupSplashId");
    }

    public String getBannerId() {
        return mJson.optString("bannerId");
    }

    public String getInterstitialId() {
        return mJson.optString("interstitialId");
    }

    public String getFullscreenId() {
        return mJson.optString("fullscreenId");
    }

    public String getRewardedId() {
        return mJson.optString("rewardedId");
    }

    public String getAutoShowFullscreenId() {
        return mJson.optString("autoShowFullscreenId");
    }

    /** The position whose interval times the fullscreen auto-show loop; empty: no loop. */
    public String getAutoShowFullscreenInterval() {
        return mJson.optString("autoShowFullscreenInterval");
    }

    public String getAutoShowInterstitialId() {
        return mJson.optString("autoShowInterstitialId");
    }

    public String getAutoShowInterstitialInterval() {
        return mJson.optString("autoShowInterstitialInterval");
    }

    public String getAutoShowSplashId() {
        return mJson.optString("autoShowSplashId");
    }

    public String getAutoShowSplashInterval() {
        return mJson.optString("autoShowSplashInterval");
    }

    /** After a fullscreen video: 0 splash, 1 interstitial, anything else nothing. */
    public int getShowAdStrategy() {
        // The -1 default keeps an absent key on "nothing"; optInt's usual default of 0 would pick
        // splash instead.
        return mJson.optInt("showAdStrategy", -1);
    }

    public String getInterstitialAfterFullscreen() {
        return mJson.optString("interstitialAfterFullscreen");
    }

    public String getSplashAdAfterFullscreen() {
        return mJson.optString("splashAdAfterFullscreen");
    }

    /** After a rewarded video: 0 splash, 1 interstitial, anything else nothing. */
    public int getShowAdStrategyAfterRewarded() {
        // Uses the same -1 default as getShowAdStrategy, for the same reason.
        return mJson.optInt("showAdStrategyAfterRewarded", -1);
    }

    public String getInterstitialAfterRewarded() {
        return mJson.optString("interstitialAfterRewarded");
    }

    public String getSplashAdAfterRewarded() {
        return mJson.optString("splashAdAfterRewarded");
    }

    /**
     * This and the other floating-view gravity and margin values read 0 when absent.
     */
    public int getCustomServiceFloatingViewGravity() {
        return mJson.optInt("customServiceFloatingViewGravity");
    }

    public int getCustomServiceFloatingViewMarginTop() {
        return mJson.optInt("customServiceFloatingViewMarginTop");
    }

    public int getPrivacyFloatingViewGravity() {
        return mJson.optInt("privacyFloatingViewGravity");
    }

    public int getPrivacyFloatingViewMarginTop() {
        return mJson.optInt("privacyFloatingViewMarginTop");
    }

    public int getLeisureFloatingViewGravity() {
        return mJson.optInt("leisureFloatingViewGravity");
    }

    public int getLeisureFloatingViewMarginTop() {
        return mJson.optInt("leisureFloatingViewMarginTop");
    }

    /**
     * Builds a new object on each call. A missing "bannerParams", or one that is not an object,
     * gives one over an empty object, whose view size then defaults to -1 by -2.
     */
    public BannerParams getBannerParams() {
        return new BannerParams(mJson.optJSONObject("bannerParams"));
    }

    /**
     * Same rule for "interstitialParams"; when it is absent, both sizes read 0.
     */
    public InterstitialParams getInterstitialParams() {
        return new InterstitialParams(mJson.optJSONObject("interstitialParams"));
    }
}
