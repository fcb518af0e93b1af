package com.torreZa.remotesetting.util;

import java.util.regex.Pattern;

/**
 * Input checks of the face library, channel and audio name fields.
 */
public class CheckInput {
    private static final Pattern EMOJI = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]");
    /** Characters refused in names. */
    private static final String SPECIAL = "`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\\\\"";

    /** True when the text holds an emoji. */
    public static boolean LimitInputemojiFilter(String text) {
        return text != null && EMOJI.matcher(text).find();
    }

    /** True when the text holds a special character. */
    public static boolean StrFilter(String text) {
        if (text == null) {
            return false;
        }
        for (char c : text.toCharArray()) {
            if (SPECIAL.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** The text without special characters. */
    public static String stringFilter(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (SPECIAL.indexOf(c) < 0) {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }

    /** Letters (any script), digits, '_' , '-' and spaces only. */
    public static boolean checkInput(String text) {
        return text != null && text.matches("[\\p{L}\\p{N}_\\- ]*");
    }

    /** A person's name: letters (any script), '.', '·' and spaces. */
    public static boolean checkName(String text) {
        return text != null && text.matches("[\\p{L}.·· ]*");
    }

    /** A channel name: Chinese characters, letters, digits, '_' and '-'. */
    public static boolean checkInputChannelName(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5a-zA-Z0-9_\\-]*");
    }

    /** True when the text holds no special character and no emoji. */
    public static boolean CheckSpecAsc(String text) {
        return text != null && !StrFilter(text) && !LimitInputemojiFilter(text);
    }

    /**
     * True when the identity card number's birth date (digits 7 to 14, yyyyMMdd) equals the birth
     * date given as "yyyy-MM-dd"; cards without a birth date part pass.
     */
    public static boolean checkIDCardAndBirthDate(String cardNum, String birthDate) {
        if (cardNum == null || cardNum.length() != 18 || birthDate == null || birthDate.isEmpty()) {
            return true;
        }
        return cardNum.substring(6, 14).equals(birthDate.replace("-", ""));
    }
}
