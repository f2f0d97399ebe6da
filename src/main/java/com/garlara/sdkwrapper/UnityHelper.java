package com.garlara.sdkwrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge to the engine: events go to the game object RECEIVER, and the Unity player view is
 * found in the current activity's content.
 */
public class UnityHelper {

    /** The game object whose script receives the wrapper's events. */
    public static final String RECEIVER = "SDKWrapper";

    /**
     * Sends method to the game with a JSON message {"arg": arg, "id": id}.
     */
    public static void unitySendMessage(String method, String arg, String id) {
        JSONObject message = new JSONObject();
        try {
            message.put("arg", arg);
            message.put("id", id);
        } catch (JSONException e) {
            LogUtils.i("unitySendMessage " + e);
        }
        LogUtils.d("unitySendMessage " + method + " " + message);
        UnityPlayer.UnitySendMessage(RECEIVER, method, message.toString());
    }

    /**
     * The Unity player view shown by the current activity, or null when it shows none.
     */
    public static View getUnityPlayer() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof UnityPlayer) {
                return content.getChildAt(i);
            }
        }
        return null;
    }
}
