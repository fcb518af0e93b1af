package com.torreZa.remotesetting.util;

import android.content.Context;

/**
 * Application facts used by the face deployment screen.
 */
public class AppUtils {
    /**
     * The application's package name (the file provider authority is built from it).
     */
    public static String getPackageName(Context context) {
        return context.getApplicationContext().getPackageName();
    }
}
