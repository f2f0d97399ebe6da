package com.elsavia.syxjs100c.mz;

import android.app.Application;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.WrapperApplicationManager;

/**
 * The vivo build's Application: hands itself to the wrapper, then runs its app-level init.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        WrapperApplicationManager.getInstance().init(this);
        SDKWrapper.initApp();
    }
}
