package com.torreZa.remotesetting.util;

/**
 * Compares a device's web gateway (wg) version with the one a feature needs.
 */
public class CheckWgVersionUtil {
    /**
     * True when the version text (digits, possibly with other characters) is at least the needed
     * number; false when it holds no number.
     */
    public static boolean isNewWgVersion(int needVersion, String wgVersion) {
        if (wgVersion == null) {
            return false;
        }
        String digits = wgVersion.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return false;
        }
        try {
            return Long.parseLong(digits) >= needVersion;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
