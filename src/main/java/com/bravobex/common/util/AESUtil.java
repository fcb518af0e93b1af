package com.bravobex.common.util;

/**
 * Decrypts the device passwords of public shares; the cloud encrypts them with the app's AES key,
 * the same as com.mobile.commonlibrary.common.utils.AESUtil.
 */
public class AESUtil {

    /**
     * The plain text, or null when the text is not a cipher text of the app's key.
     */
    public static String decrypt(String text) {
        return com.mobile.commonlibrary.common.utils.AESUtil.decrypt(text);
    }
}
