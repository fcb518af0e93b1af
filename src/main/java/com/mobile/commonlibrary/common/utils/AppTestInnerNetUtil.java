/*
 * Stores one on/off flag in a private SharedPreferences file and reads it back; both methods use
 * the same file and key, and the flag reads false until it is first set.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppTestInnerNetUtil {

    public static boolean getAppInnerNetState(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("appInnerNet", Context.MODE_PRIVATE);
        boolean result = sharedPreferences.getBoolean("appInnerNet_state", false);
        return result;
    }

    public static void setAppTestInnerNet(Context context, boolean state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("appInnerNet", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply() writes to disk asynchronously, but the next getter call already sees the new
        // value in memory.
        editor.putBoolean("appInnerNet_state", state).apply();
    }

}
