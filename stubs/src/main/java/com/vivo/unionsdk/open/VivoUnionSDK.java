package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for vivo's game SDK (sign-in is not rebuilt): init keeps the app id, login signs in an
 * account made from the app id and the device's Android id, exit asks for confirmation in an
 * AlertDialog.
 */
public class VivoUnionSDK {

    public static final String TAG = "VivoUnionSDK";

    private static String sAppId;

    public interface AccountCallback {
        void onLoginSuccess(String openId);

        void onLoginFailed(String reason);
    }

    public interface ExitCallback {
        void onExitConfirm();
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        sAppId = appId;
        Log.i(TAG, "initSdk appId=" + appId + " debug=" + debug);
    }

    public static void login(Activity activity, AccountCallback callback) {
        if (sAppId == null) {
            callback.onLoginFailed("vivo SDK not initialised");
            return;
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String account = sAppId + ":" + androidId;
        callback.onLoginSuccess(UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
    }

    /** Confirm calls back; cancel only closes the dialog. */
    public static void exit(Activity activity, ExitCallback callback) {
        new AlertDialog.Builder(activity).setTitle("vivo").setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("继续游戏", null).show();
    }
}
