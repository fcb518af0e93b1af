package com.mobile.commonlibrary.common.utils;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Leaving the app from the start and unlock screens.
 */
public class AppRunUtil {

    /**
     * Closes every screen of the app.
     */
    public static void exitApp() {
        ActivityUtils.finishAllActivities();
    }
}
