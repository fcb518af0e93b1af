/*
 * Counts the app's started activities through activity lifecycle callbacks and tells one listener
 * when the count rises from 0 to 1 (onFront) or falls to 0 (onBack). register stores the listener
 * and hooks the callbacks into the Application, and unRegister undoes both. The single instance
 * holds the count and the listener for the whole process. Stops and starts caused by an activity
 * being recreated for a configuration change are not reported.
 */
package com.mobile.commonlibrary.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app goes to the background (no activity started) and comes back.
 */
public class AppFrontBackHelper {

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    private static final AppFrontBackHelper INSTANCE = new AppFrontBackHelper();
    private OnAppStatusListener listener;
    private int startedCount = 0;
    /**
     * Carried from the stop of an activity being recreated to the next start. For example, on a
     * rotation the stop sets it to true and the count goes from 1 to 0 with no onBack. The new
     * activity's start takes the count from 0 to 1 with no onFront, then resets the flag.
     */
    private boolean isChangingConfigurations = false;

    public static AppFrontBackHelper getInstance() {
        return INSTANCE;
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1 && !isChangingConfigurations && listener != null) {
                listener.onFront();
            }
            // Reset after every start so that a configuration change affects only the one start
            // that follows its stop.
            isChangingConfigurations = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Read on every stop, before the count drops, so that a recreation that takes the
            // count to 0 is not taken for leaving the app.
            isChangingConfigurations = activity.isChangingConfigurations();
            startedCount--;
            if (startedCount == 0 && !isChangingConfigurations && listener != null) {
                listener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
        listener = null;
    }
}
