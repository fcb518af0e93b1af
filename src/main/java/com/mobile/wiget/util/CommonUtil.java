package com.mobile.wiget.util;

/**
 * Text helpers of the device layer.
 */
public class CommonUtil {

    /**
     * Whether the bytes (up to the first 0, as device strings are 0-terminated) are valid UTF-8.
     * Plain ASCII counts as UTF-8.
     */
    public static boolean isUTF8(byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        int i = 0;
        while (i < bytes.length && bytes[i] != 0) {
            int b = bytes[i] & 0xFF;
            int follow;
            if (b < 0x80) {
                follow = 0;
            } else if (b >= 0xC2 && b <= 0xDF) {
                follow = 1;
            } else if (b >= 0xE0 && b <= 0xEF) {
                follow = 2;
            } else if (b >= 0xF0 && b <= 0xF4) {
                follow = 3;
            } else {
                return false;
            }
            if (i + follow >= bytes.length && follow > 0) {
                return false;
            }
            for (int k = 1; k <= follow; k++) {
                if ((bytes[i + k] & 0xC0) != 0x80) {
                    return false;
                }
            }
            i += follow + 1;
        }
        return true;
    }
}
