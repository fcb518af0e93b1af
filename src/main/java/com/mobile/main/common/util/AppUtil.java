/*
 * Static helpers that keep two values in the app's private SharedPreferences: a launch counter
 * under "TIMES" in the file "AREA", and a pass flag under "auth_tag" in the file "auth_data". Each
 * call opens its preference file again, so nothing is held in this class between calls.
 */
package com.mobile.main.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * describe：工具类
 */

public class AppUtil {

    public static int startUpTimes(Context context) {
        SharedPreferences pref = context.getSharedPreferences("AREA", Context.MODE_PRIVATE);
        // Returns 0 until startUpTimesAdd has stored a value.
        return pref.getInt("TIMES", 0);
    }

    /**
     * 启动次数加1
     */
    public static void startUpTimesAdd(Context context) {
        SharedPreferences.Editor pref = context.getSharedPreferences("AREA", Context.MODE_PRIVATE).edit();
        int times = startUpTimes(context);
        // The count is read through startUpTimes and then stored plus one. apply updates the
        // in-memory preferences at once, so a later startUpTimes call already sees the new value.
        pref.putInt("TIMES", times + 1);
        pref.apply();
    }

    /**
     * 是否已经通过验证
     */
    public static boolean isAuth(Context context) {
        SharedPreferences pref = context.getSharedPreferences("auth_data", Context.MODE_PRIVATE);
        boolean isAuth = pref.getBoolean("auth_tag", false);
        return isAuth;
    }

    /**
     * 保存是否已经通过验证的标志
     */
    public static void saveAuth(Context context, boolean isAuth) {
        context.getSharedPreferences("auth_data", Context.MODE_PRIVATE).edit().putBoolean("auth_tag", isAuth).apply();
    }
}
