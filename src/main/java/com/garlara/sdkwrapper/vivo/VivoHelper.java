package com.garlara.sdkwrapper.vivo;

import android.app.Activity;
import android.app.Application;

import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.UnityHelper;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * vivo channel: the vivo game SDK's init with the configured app id, its login on the current
 * activity and its exit confirmation.
 */
public class VivoHelper {

    public static void initSDK(Application application, boolean loggable) {
        VivoUnionSDK.initSdk(application, SDKWrapperConfig.getInstance().getVivoAppId(), loggable);
    }

    /**
     * The game gets onLoginSuccess with the account's open id, or onLoginFailed with the reason.
     */
    public static void login() {
        VivoUnionSDK.login(WrapperApplicationManager.getInstance().getCurrentActivity(), new VivoUnionSDK.AccountCallback() {
            @Override
            public void onLoginSuccess(String openId) {
                UnityHelper.unitySendMessage("onLoginSuccess", openId, "");
            }

            @Override
            public void onLoginFailed(String reason) {
                UnityHelper.unitySendMessage("onLoginFailed", reason, "");
            }
        });
    }

    /**
     * Confirming finishes the activity and ends the app; cancelling leaves the game running.
     */
    public static void exit() {
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        VivoUnionSDK.exit(activity, () -> { activity.finish(); System.exit(0); });
    }
}
