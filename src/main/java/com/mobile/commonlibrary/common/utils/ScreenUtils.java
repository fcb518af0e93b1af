package com.mobile.commonlibrary.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

/**
 * Screen sizes and bars.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getAppScreenWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Height of the status bar. */
    public static int getStatusHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Height of the navigation bar. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether the navigation bar takes room on screen: the window's content is shorter than the
     * screen by it.
     */
    public static boolean checkNavigationBarShow(Context context, Window window) {
        View decor = window.getDecorView();
        DisplayMetrics real = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        return decor.getHeight() > 0 && real.heightPixels - decor.getHeight() >= getNavigationBarHeight(context);
    }

    /** Whether the user lets the screen rotate by itself. */
    public static boolean isScreenAutoRotate(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public static boolean isXiaoMi(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Extra height some Xiaomi phones need when the full-screen gesture hides the navigation bar.
     */
    public static int getMiSupplementHeight(Activity activity) {
        if (!isXiaoMi(activity)) {
            return 0;
        }
        int fullScreen = Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0);
        return fullScreen == 1 ? 0 : getNavigationBarHeight(activity);
    }
}
