// Stand-in for the Aliyun IoT SDK (framework), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.framework.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread after the given delay in milliseconds. */
    public static void retryInMain(Runnable runnable, int delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }
}
