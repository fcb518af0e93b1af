/*
 * Static accessors over three private SharedPreferences files, each holding one key of the same
 * name: the fingerprint-enable flag, the gesture pattern string and the gesture-lock flag. A null
 * context is logged and gives a default (false or "") or skips the write.
 */
package com.mobile.fingerprintmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranonix.bclloglibrary.core.BCLLog;

public class LocalDataUtils {
    public static boolean getFingerPrintEnable(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("fingerPrintEnable", Context.MODE_PRIVATE);
        // An absent key reads as disabled.
        boolean fingerprintEnable = sharedPreferences.getBoolean("fingerPrintEnable", false);
        return fingerprintEnable;
    }

    public static void setFingerPrintEnable(Context context, boolean isEnableFingerPrint) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("fingerPrintEnable", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("fingerPrintEnable", isEnableFingerPrint);
        edit.apply();
    }

    /**
     * A pattern counts as set only when the stored string is non-empty; an absent key reads as ""
     * and gives false.
     */
    public static boolean isSetGesturePassword(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("pattern", Context.MODE_PRIVATE);
        return !("".equals(sharedPreferences.getString("pattern", "")));
    }

    /**
     * Returns "" both for a null context and for no stored pattern, so callers cannot tell the two
     * apart.
     */
    public static String getGesturePassword(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("pattern", Context.MODE_PRIVATE);
        return preferences.getString("pattern", "");
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void saveGesturePassword(Context context, String password) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("pattern", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("pattern", password);
        edit.apply();
    }

    /**
     * An absent key reads as unlocked.
     */
    public static boolean isGestureLock(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("GestureLock", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("GestureLock", false);
    }

    public static void setGestureLock(Context context, boolean isLock) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("GestureLock", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("GestureLock", isLock);
        edit.apply();
    }
}
