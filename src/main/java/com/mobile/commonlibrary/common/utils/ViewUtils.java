/*
 * Answers questions about the app's screens and runs work on the main thread. isLaunchedActivity
 * first checks the activity list kept by the utility library, then falls back to the system's app
 * tasks, where only each task's base activity is compared.
 */
package com.mobile.commonlibrary.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

/**
 * Screens of the app: which is in front, which were started.
 */
public class ViewUtils {

    /**
     * Bound to the main looper once, so posts from any thread run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once; from any other thread it is queued, so the
        // caller cannot count on it having run when this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Whether the activity is the one on top. */
    public static boolean isForeground(Activity activity) {
        // Compares identity, not class: a different instance of the same screen on top gives
        // false.
        return activity != null && activity == ActivityUtils.getTopActivity();
    }

    /** Whether a screen of this class is in the app's task. */
    public static boolean isLaunchedActivity(Context context, Class<?> clazz) {
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (clazz.isInstance(activity)) {
                return true;
            }
        }
        // This second pass finds screens the system knows in a task but the list above lacks; it
        // matches the exact class name of each task's base activity, while the first pass also
        // accepted subclasses through isInstance.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                ComponentName base = task.getTaskInfo().baseActivity;
                if (base != null && base.getClassName().equals(clazz.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
