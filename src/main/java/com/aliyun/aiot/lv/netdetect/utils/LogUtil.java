package com.aliyun.aiot.lv.netdetect.utils;

import android.util.Log;

/**
 * Log output of the net-detect module, under one common tag prefix.
 */
public final class LogUtil {
    private static final String PREFIX = "LvNetDetect-";

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
