/*
 * Process-wide singleton, registered as lifecycle callbacks, that remembers the latest activity
 * along with a width and height pushed in from outside.
 */
package com.yy.mobile.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the activity in front, as activities are created and resumed, and keeps the size
 * reported for it.
 */
public enum GlobalActivityManager implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    private Activity currentActivity;
    /**
     * Package-private so that code in the same package reads them directly; in this class only
     * forceUpdateCurrentActivitySize writes them, and both start at 0.
     */
    int currentActivityWidth;
    int currentActivityHeight;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void forceUpdateCurrentActivitySize(int width, int height) {
        currentActivityWidth = width;
        currentActivityHeight = height;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Creation and resumption both overwrite the activity, so the later of the two wins; the
        // other callbacks leave it alone, so it is not cleared when that activity is destroyed.
        currentActivity = activity;
    }

    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
