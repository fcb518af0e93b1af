/*
 * Keeps the log floating button on whichever activity is in front: it is attached when an activity
 * resumes and removed when it stops. The other callbacks do nothing.
 */
package com.dranonix.bclloglibrary.floatingview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Moves the log floating button along with the activity on screen.
 */
public class BCLLogActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // attach skips an activity that already carries the button, so repeated resumes do not
        // stack copies.
        BCLLogFloatingViewManager.get().attach(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BCLLogFloatingViewManager.get().detach(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
