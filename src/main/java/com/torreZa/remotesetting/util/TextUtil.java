package com.torreZa.remotesetting.util;

/**
 * Text checks of the remote-setting screens.
 */
public class TextUtil {
    /**
     * True for null, "" and the text "null".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0 || "null".equals(text);
    }
}
