package com.nearme.game.sdk;

import android.util.Log;

/**
 * Stand-in for OPPO's game center SDK. Only the OPPO variant's floating view (switched off in this
 * build) calls it, so it just logs the request.
 */
public class GameCenterSDK {

    private static final GameCenterSDK sInstance = new GameCenterSDK();

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    public void jumpLeisureSubject() {
        Log.i("GameCenterSDK", "jumpLeisureSubject");
    }
}
