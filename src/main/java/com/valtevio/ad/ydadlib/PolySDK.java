package com.valtevio.ad.ydadlib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.valtevio.ad.ydadlib.network.AdPosition;
import com.valtevio.ad.ydadlib.poly.utils.AdLog;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.listener.IVideoAdListener;
import com.vivo.mobilead.video.VivoVideoAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The ad library's entry point. initSDK loads the project's ad positions (the mediation config,
 * shipped as the asset ydad_&lt;projectId&gt;.json); each show call looks its position up and shows
 * the vivo network's ad for the position's code id, passing the ad's events to the listener.
 * An unknown or switched-off position, or one without a code id, gets the error callback.
 */
public class PolySDK {

    /** Error code given for a position that is unknown, switched off or has no code id. */
    public static final int ERROR_NO_POSITION = -1;

    private static final String NO_AD = "no ad for position ";

    private static PolySDK sInstance;

    public static class BannerParams {
        public int expressViewWidth;
        public int expressViewHeight;
        public boolean isAutoShow;
        public boolean isAutoSlide;
    }

    public static class IntersitialAdParams {
        public int expressViewWidth;
        public int expressViewHeight;
    }

    private final Map<String, AdPosition> positions = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerParams bannerParams = new BannerParams();
    private IntersitialAdParams intersitialParams = new IntersitialAdParams();

    private VivoVideoAd rewardAd;
    private AdPosition rewardPosition;
    private boolean rewardReady;
    private OnRewardVideoAdListener rewardListener;

    public static synchronized PolySDK instance() {
        if (sInstance == null) {
            sInstance = new PolySDK();
        }
        return sInstance;
    }

    /**
     * Loads the positions of projectId: onSuccess once they are kept, onFailure (and no positions)
     * when the file is missing or unreadable. The two flags are taken for the callers' sake;
     * nothing in this library reads them.
     */
    public void initSDK(Activity activity, String projectId, boolean unusedFlag1, boolean unusedFlag2,
                        OnInitListener listener) {
        positions.clear();
        Map<String, AdPosition> loaded = new HashMap<>();
        try (InputStream in = activity.getAssets().open("ydad_" + projectId + ".json")) {
            JSONObject list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("positions");
            for (Iterator<String> ids = list.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject p = list.getJSONObject(id);
                loaded.put(id, new AdPosition(id, p.optString("type"), p.optString("codeId"),
                        p.optBoolean("display"), p.optInt("interval")));
            }
        } catch (IOException | JSONException ex) {
            AdLog.d("initSDK " + projectId + " failed: " + ex);
            listener.onFailure();
            return;
        }
        positions.putAll(loaded);
        AdLog.d("initSDK " + projectId + ": " + loaded.size() + " positions");
        listener.onSuccess();
    }

    public boolean isDisplayAd(String id) {
        AdPosition p = positions.get(id);
        return p != null && p.display;
    }

    /** The position's interval in seconds, 0 when it is unknown. */
    public int getInterval(String id) {
        AdPosition p = positions.get(id);
        return p == null ? 0 : p.interval;
    }

    public void setBannerParam(BannerParams params) {
        bannerParams = params;
    }

    public void setIntersitialParam(IntersitialAdParams params) {
        intersitialParams = params;
    }

    public void setDebug(boolean debug) {
        AdLog.debug = debug;
    }

    /** The position to show for id, or null (logged) when it is unknown, off or has no code id. */
    private AdPosition shown(String id) {
        AdPosition p = positions.get(id);
        if (p == null || !p.display || TextUtils.isEmpty(p.codeId)) {
            AdLog.d(NO_AD + id);
            return null;
        }
        return p;
    }

    public void showSplashAd(Activity activity, String id) {
        showSplashAd(activity, id, null);
    }

    public void showSplashAd(Activity activity, String id, OnSplashAdListener listener) {
        AdPosition p = shown(id);
        if (p == null) {
            if (listener != null) {
                listener.onError(ERROR_NO_POSITION, NO_AD + id);
            }
            return;
        }
        YunSplashActivity.startSplashActivity(activity, p.codeId, listener);
    }

    /**
     * Shows the banner in container (replacing one shown before) and makes the container visible.
     * With the banner params' isAutoShow, a closed banner comes back after autoShowBannerTime
     * seconds.
     */
    public void showBannerAd(Activity activity, FrameLayout container, FrameLayout.LayoutParams params,
                             String id, int autoShowBannerTime, OnBannerAdListener listener) {
        AdPosition p = shown(id);
        if (p == null) {
            listener.onError(ERROR_NO_POSITION, NO_AD + id);
            return;
        }
        VivoBannerAd ad = new VivoBannerAd(activity, p.codeId, bannerParams.expressViewWidth,
                bannerParams.expressViewHeight);
        ad.loadAd(new IAdListener() {
            public void onAdReady() {
                listener.onAdLoaded();
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                ad.showAd(container, params);
            }

            public void onAdShow() {
                listener.onAdShow();
            }

            public void onAdClick() {
                listener.onAdClicked();
            }

            public void onAdClose() {
                listener.onAdDissmiss();
                if (bannerParams.isAutoShow) {
                    handler.postDelayed(() -> showBannerAd(activity, container, params, id,
                            autoShowBannerTime, listener), autoShowBannerTime * 1000L);
                }
            }

            public void onAdFailed(AdError error) {
                listener.onError(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }

    public void showIntersitialAd(Activity activity, String id) {
        showIntersitialAd(activity, id, null);
    }

    /** A failed load reaches onAdFailed, a failed show onError. listener may be null. */
    public void showIntersitialAd(Activity activity, String id, OnInteractionAdListener listener) {
        AdPosition p = shown(id);
        if (p == null) {
            if (listener != null) {
                listener.onAdFailed(NO_AD + id, ERROR_NO_POSITION);
            }
            return;
        }
        VivoInterstitialAd ad = new VivoInterstitialAd(activity, p.codeId,
                intersitialParams.expressViewWidth, intersitialParams.expressViewHeight);
        ad.loadAd(new IAdListener() {
            private boolean loaded;

            public void onAdReady() {
                loaded = true;
                if (listener != null) {
                    listener.onNativeExpressAdLoad(new ArrayList<>());
                }
                ad.showAd();
            }

            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            public void onAdClose() {
                if (listener != null) {
                    listener.onAdDissmiss();
                }
            }

            public void onAdFailed(AdError error) {
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                } else {
                    listener.onAdFailed(error.getErrorMsg(), error.getErrorCode());
                }
            }
        });
    }

    public void showFullscreenVideoAd(Activity activity, String id, OnFullScreenVideoAdListener listener) {
        AdPosition p = shown(id);
        if (p == null) {
            listener.onError(ERROR_NO_POSITION, NO_AD + id);
            return;
        }
        VivoVideoAd ad = new VivoVideoAd(activity, p.codeId);
        ad.loadAd(new IVideoAdListener() {
            public void onAdReady() {
                ad.showAd(activity);
            }

            public void onAdShow() {
                listener.onFullScreenAdShow();
            }

            public void onAdClick() {
                listener.onFullScreenAdVideoBarClick();
            }

            public void onVideoCompletion() {
                listener.onFullScreenAdVideoComplete();
            }

            public void onVideoSkipped() {
                listener.onFullScreenAdSkippedVideo();
            }

            public void onAdClose() {
                listener.onFullScreenAdClose();
            }

            public void onAdFailed(AdError error) {
                listener.onError(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }

    /** Preloads the rewarded video of the project's reward position. */
    public void loadAd(Activity activity) {
        for (AdPosition p : positions.values()) {
            if ("reward".equals(p.type) && shown(p.id) != null) {
                loadReward(activity, p, false);
                return;
            }
        }
    }

    public boolean isRewardedVideoAdReady() {
        return rewardReady;
    }

    /** Shows the preloaded video of this position, or loads one and shows it when ready. */
    public void showRewardAd(Activity activity, String id, OnRewardVideoAdListener listener) {
        AdPosition p = shown(id);
        if (p == null) {
            listener.onVideoError();
            return;
        }
        rewardListener = listener;
        if (rewardReady && rewardPosition == p) {
            showReward(activity);
        } else {
            loadReward(activity, p, true);
        }
    }

    /** Shows the loaded video, which uses it up, and preloads the next. */
    private void showReward(Activity activity) {
        VivoVideoAd ad = rewardAd;
        rewardAd = null;
        rewardReady = false;
        rewardListener.onRewardedVideoAdLoaded();
        ad.showAd(activity);
        loadAd(activity);
    }

    /**
     * Loads a video for p; the events of a shown one go to rewardListener. A failed preload is
     * dropped; a failed load that is to be shown, or a failed show, is onVideoError.
     */
    private void loadReward(Activity activity, AdPosition p, boolean show) {
        VivoVideoAd ad = new VivoVideoAd(activity, p.codeId);
        rewardAd = ad;
        rewardPosition = p;
        rewardReady = false;
        ad.loadAd(new IVideoAdListener() {
            public void onAdReady() {
                if (ad == rewardAd) {
                    rewardReady = true;
                    if (show) {
                        showReward(activity);
                    }
                }
            }

            public void onAdShow() {
                rewardListener.onAdShow();
            }

            public void onAdClick() {
                rewardListener.onAdVideoClick();
            }

            public void onVideoCompletion() {
                rewardListener.onVideoComplete();
            }

            public void onVideoSkipped() {
                rewardListener.onSkippedVideo();
            }

            public void onAdClose() {
                rewardListener.onAdClose();
            }

            public void onAdFailed(AdError error) {
                AdLog.d("rewarded video " + p.id + ": " + error.getErrorMsg());
                if (ad == rewardAd) {
                    rewardAd = null;
                    if (!show) {
                        return;
                    }
                }
                rewardListener.onVideoError();
            }
        });
    }
}
