package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel with the system density, and the navigation bar height.
 */
public class DisplayUtil {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Height of the navigation bar when the screen shows one, else 0.
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        Resources res = context.getResources();
        int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (showId == 0 || !res.getBoolean(showId)) {
            return 0;
        }
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
