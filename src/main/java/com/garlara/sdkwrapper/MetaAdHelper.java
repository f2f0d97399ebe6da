/*
 * Shows a 233 fullscreen or rewarded video on the current activity, at the position id set in the
 * config for that kind.
 */
package com.garlara.sdkwrapper;

import com.meta.android.mad.MetaAdApi;

/**
 * 233 channel: its ad SDK, shown when PolySDK does not display the configured fullscreen or
 * rewarded position.
 */
public class MetaAdHelper {

    /**
     * Needs WrapperApplicationManager.init to have run, since this passes that Application.
     */
    public static void init() {
        MetaAdApi.init(WrapperApplicationManager.getInstance().getApplication());
    }

    public static void showFullscreenVideo() {
        // optString gives an empty id when the key is absent, and that id is passed on as it is.
        String id = SDKWrapperConfig.getInstance().getFullscreenId();
        MetaAdApi.showFullVideoAd(WrapperApplicationManager.getInstance().getCurrentActivity(), id,
                new FallbackAdListener(FallbackAdListener.FULLSCREEN, id));
    }

    public static void showRewardVideo() {
        String id = SDKWrapperConfig.getInstance().getRewardedId();
        // With the REWARDED names, each event also reaches SDKHelper.sListerner when that is set.
        MetaAdApi.showRewardVideoAd(WrapperApplicationManager.getInstance().getCurrentActivity(), id,
                new FallbackAdListener(FallbackAdListener.REWARDED, id));
    }
}
