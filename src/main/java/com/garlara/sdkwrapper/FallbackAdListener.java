package com.garlara.sdkwrapper;

import com.adplaceholder.PlaceholderAd;

/**
 * Reports a 233 or Migu ad's events to the game under the names SDKHelper's PolySDK paths send for
 * that kind of ad, with the position id; a rewarded video's events also go to SDKHelper.sListerner
 * when it is set. Each kind lists its names for loaded, show, click, complete, skipped, close and
 * error, in that order; null sends nothing.
 */
class FallbackAdListener implements PlaceholderAd.Listener {

    static final String[] REWARDED = {"onRewardedVideoAdLoaded", "onRewardedAdShow", "onRewardedVideoClick",
            "onRewardedAdVideoComplete", "onRewardedAdSkippedVideo", "onRewardedAdClose", "onRewardedAdVideoError"};
    static final String[] FULLSCREEN = {null, null, null, null, null, "onFullScreenAdClose", "onFullScreenAdError"};
    static final String[] BANNER = {"onBannerAdLoaded", "onBannerAdShow", null, null, null, "onBannerAdDissmiss", null};
    /** Splash and interstitial: their PolySDK paths send nothing to the game. */
    static final String[] SILENT = new String[7];

    private final String[] mNames;
    private final String mId;

    FallbackAdListener(String[] names, String id) {
        mNames = names;
        mId = id;
    }

    /** Sends the event's name to the game; true when the rewarded listener is to hear it too. */
    private boolean send(int event) {
        if (mNames[event] != null) {
            UnityHelper.unitySendMessage(mNames[event], "", mId);
        }
        return mNames == REWARDED && SDKHelper.sListerner != null;
    }

    @Override
    public void onAdLoaded() {
        if (send(0)) SDKHelper.sListerner.onRewardedVideoAdLoaded();
    }

    @Override
    public void onAdShow() {
        if (send(1)) SDKHelper.sListerner.onAdShow();
    }

    @Override
    public void onAdClick() {
        if (send(2)) SDKHelper.sListerner.onAdVideoClick();
    }

    @Override
    public void onVideoComplete() {
        if (send(3)) SDKHelper.sListerner.onVideoComplete();
    }

    @Override
    public void onVideoSkipped() {
        if (send(4)) SDKHelper.sListerner.onSkippedVideo();
    }

    @Override
    public void onAdClose() {
        if (send(5)) SDKHelper.sListerner.onAdClose();
    }

    @Override
    public void onAdError(String message) {
        LogUtils.i("fallback ad " + mId + " error: " + message);
        if (send(6)) SDKHelper.sListerner.onVideoError();
    }
}
