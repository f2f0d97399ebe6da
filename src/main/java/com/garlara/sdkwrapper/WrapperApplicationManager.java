/*
 * Keeps one process-wide record of the Application and of the activity most recently created or
 * resumed. That record is fed by the lifecycle callbacks that init registers, and helpers across
 * the wrapper read both through getInstance. The getters return null until init has run, which
 * GameApplication does in onCreate.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the Application the app hands it and the activity in front, kept by the Application's
 * activity lifecycle callbacks: a created or resumed activity becomes current, and a destroyed
 * current one is cleared.
 */
public class WrapperApplicationManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final WrapperApplicationManager sInstance = new WrapperApplicationManager();

    private Application mApplication;
    private Activity mCurrentActivity;

    public static WrapperApplicationManager getInstance() {
        return sInstance;
    }

    /**
     * Calling init again moves the callbacks to the new Application, so this listener is never
     * registered twice.
     */
    public void init(Application application) {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        // Forgets any activity from an earlier init; the next activity created or resumed fills
        // this in.
        mCurrentActivity = null;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on creation as well as on resume, so code running inside an activity's onCreate
        // already sees that activity as current.
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When a screen on top closes, such as the privacy screen, the activity beneath resumes
        // and becomes current again.
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity is cleared; destroying one further back leaves the front one
        // in place.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }
}
