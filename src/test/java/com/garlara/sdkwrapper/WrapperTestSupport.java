/*
 * Resets the wrapper's static state for Robolectric tests and reads back the calls the game
 * received. Tests call reset before building the game activity, and it works in a fixed order: it
 * builds SDKWrapperConfig.sInstance from the bundled asset plus overrides, clears SDKHelper's
 * mutable statics and PolySDK's singleton, then reruns SDKHelper.initApp. unityMessages later
 * reads the INFO logs captured after that reset.
 */
package com.garlara.sdkwrapper;

import android.app.Application;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.valtevio.ad.ydadlib.PolySDK;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Test support: Robolectric keeps static fields between tests, so each test starts from the
 * shipped config (with its own overrides) and a fresh SDKHelper state.
 */
public final class WrapperTestSupport {

    private WrapperTestSupport() {
    }

    /** Loads the shipped config, applies overrides (key, value pairs), clears SDKHelper and PolySDK. */
    public static SDKWrapperConfig reset(Object... overrides) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject json;
        try (InputStream in = app.getAssets().open(SDKWrapperConfig.CONFIG_FILE)) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Overrides are read as alternating key, value pairs and json.put replaces an existing
        // key, so reset("popupPrivacy", false) sets that key to false whatever the file holds; an
        // odd count throws ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < overrides.length; i += 2) {
            json.put((String) overrides[i], overrides[i + 1]);
        }
        SDKWrapperConfig.sInstance = new SDKWrapperConfig(json);
        for (Field f : SDKHelper.class.getDeclaredFields()) {
            int m = f.getModifiers();
            // Only non-final statics are reset, and sNetworkReceiver keeps its value across tests.
            if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getName().equals("sNetworkReceiver")) {
                continue;
            }
            f.setAccessible(true);
            // A Timer left from the last test is cancelled before the field is nulled, so its
            // scheduled tasks no longer run.
            if (f.get(null) instanceof Timer) {
                ((Timer) f.get(null)).cancel();
            }
            if (f.getType() == boolean.class) {
                f.setBoolean(null, false);
            } else if (f.getType() == int.class) {
                // sSplashRetry goes back to 3 and every other int to 0; booleans become false and
                // all other field types null.
                f.setInt(null, f.getName().equals("sSplashRetry") ? 3 : 0);
            } else {
                f.set(null, null);
            }
        }
        Field poly = PolySDK.class.getDeclaredField("sInstance");
        poly.setAccessible(true);
        poly.set(null, null);
        // initApp runs after the config and fields are reset so it sees the new state, and the log
        // clear comes after it so only calls made from here on are read.
        SDKHelper.initApp();
        ShadowLog.clear();
        return SDKWrapperConfig.sInstance;
    }

    /** The methods the game received through the Unity player stand-in, in order. */
    public static List<String> unityMessages() {
        List<String> methods = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.type == Log.INFO) {
                // The method name is the text between the first '.' and the next '(', so a message
                // like "Obj.onFetchSuccess(...)" gives "onFetchSuccess".
                String msg = item.msg.substring(item.msg.indexOf('.') + 1);
                methods.add(msg.substring(0, msg.indexOf('(')));
            }
        }
        return methods;
    }
}
