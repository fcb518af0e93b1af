package com.mobile.commonlibrary.common.utils;

import android.content.Context;

/**
 * Device list settings for the start and unlock screens.
 */
public class CLManagerDevUtil {

    /**
     * The order chosen for the device list, the same setting the device list writes through
     * {@link AppUtils#setDevSortType}.
     */
    public static int getDevSortType(Context context) {
        return AppUtils.getDevSortType(context);
    }
}
