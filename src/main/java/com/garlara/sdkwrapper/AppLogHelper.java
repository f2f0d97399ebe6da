package com.garlara.sdkwrapper;

import com.bytedance.applog.AppLog;

/**
 * The app-log analytics SDK, started with the configured app id and the TalkingData channel.
 */
public class AppLogHelper {

    public static void init() {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        AppLog.init(WrapperApplicationManager.getInstance().getApplication(), config.getAppLogAppId(), config.getTdChannel());
    }
}
