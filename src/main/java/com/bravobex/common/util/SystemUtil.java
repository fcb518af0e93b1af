package com.bravobex.common.util;

import android.os.Build;

/**
 * The phone's system version and model, sent with a feedback.
 */
public class SystemUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
