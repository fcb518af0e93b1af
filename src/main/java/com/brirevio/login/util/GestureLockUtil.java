/*
 * Static accessors for small persisted login-security settings: startup log collection,
 * fingerprint unlock, the gesture pattern, whether security setup is shown, and gesture-lock
 * state. Each value lives in its own private SharedPreferences file whose name equals its key, and
 * booleans default to false. Setters use apply, so the disk write is asynchronous while later
 * reads in the same process already see the new value.
 */
package com.brirevio.login.util;

import android.content.Context;
import android.content.SharedPreferences;

public class GestureLockUtil {



    /**
     * This class offers only a reader for this flag, so it stays false until something else writes
     * the same file and key.
     */
    public static boolean getStartUpLogEnable(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("startUpCollectLogEnable",Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("startUpCollectLogEnable",false);
    }

    public static boolean getFingerPrintEnable(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fingerPrintEnable",Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("fingerPrintEnable",false);
    }

    public static void setFingerPrintEnable(Context context,boolean enable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fingerPrintEnable",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("fingerPrintEnable",enable);
        editor.apply();
    }

    /**
     * A pattern counts as set whenever the stored string is non-empty; the empty default means
     * none was saved.
     */
    public static boolean isSetGesturePassword(Context context) {
        return !"".equals(getGesturePassword(context));
    }

    public static String getGesturePassword(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pattern",Context.MODE_PRIVATE);
        return sharedPreferences.getString("pattern","");
    }

    /**
     * The pattern is stored exactly as given; saving an empty string makes isSetGesturePassword
     * report false again.
     */
    public static void saveGesturePassword(Context context,String pwd) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pattern",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pattern",pwd);
        editor.apply();
    }

    public static boolean isShowSecurity(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("showSecurity",Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("showSecurity",false);
    }

    public static void setShowSecurity(Context context,boolean enable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("showSecurity",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("showSecurity",enable);
        editor.apply();
    }

    public static boolean isGestureLock(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GestureLock",Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("GestureLock",false);
    }

    /**
     * Overwrites the flag that isGestureLock reads.
     */
    public static void setGestureLock(Context context,boolean loginSuc) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GestureLock",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("GestureLock",loginSuc);
        editor.apply();
    }

}
