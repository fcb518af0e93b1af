package com.mobile.commonlibrary.common.utils;

import android.text.TextUtils;

/**
 * Device gateway (WG) versions: features arrived with version numbers 1000, 1001, ...
 */
public class CheckWgVersionUtil {

    /**
     * Whether the device's gateway version (a number, possibly dotted like "1.0.1003") is at least
     * the given one; an unknown version is old.
     */
    public static boolean isNewWgVersion(int minVersion, String wgVersion) {
        if (TextUtils.isEmpty(wgVersion)) {
            return false;
        }
        String digits = wgVersion.trim();
        int dot = digits.lastIndexOf('.');
        if (dot >= 0) {
            digits = digits.substring(dot + 1);
        }
        try {
            return Integer.parseInt(digits) >= minVersion;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
