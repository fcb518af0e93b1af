package com.mobile.commonlibrary.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入检查: the forms of accounts, passwords, addresses and names typed by the user.
 */
public class CheckInput {

    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{5,15}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern IP = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern NUM_AND_LETTER = Pattern.compile("^[A-Za-z0-9]+$");
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]");

    /** A phone number: digits only (optionally a leading +), 5 to 15 of them. */
    public static boolean checkPhoneNum(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** An IPv4 address in dotted form. */
    public static boolean CheckIP(String text) {
        return text != null && IP.matcher(text).matches();
    }

    public static boolean checkNumAndLetter(String text) {
        return text != null && NUM_AND_LETTER.matcher(text).matches();
    }

    /**
     * Characters a password may hold: printable ASCII without spaces. The password fields' input
     * filters check each typed chunk with it, so it sets no length.
     */
    public static boolean checkUserPwd(String text) {
        return text != null && text.matches("[\\x21-\\x7E]*");
    }

    public static boolean checkPasswordForLogin(String text) {
        return !TextUtils.isEmpty(text) && text.length() <= 32;
    }

    /** A new password: 8 to 32 characters with letters and digits. */
    public static boolean checkPassword(String text) {
        return text != null && text.length() >= 8 && text.length() <= 32
                && text.matches(".*[A-Za-z].*") && text.matches(".*[0-9].*") && !text.contains(" ");
    }

    /** The same rule as {@link #checkPassword}. */
    public static boolean CheckPassword(String text) {
        return checkPassword(text);
    }

    /**
     * Whether a device password holds a character a device does not take (every caller shows the
     * illegal-characters tip when this is true): anything but visible ASCII, e.g. a space.
     */
    public static boolean checkDevicePwd(String text) {
        return text != null && !text.matches("[\\x21-\\x7E]*");
    }

    /** A device serial: letters and digits, 8 to 32 of them. */
    public static boolean checkDeviceId(String text) {
        return text != null && text.length() >= 8 && text.length() <= 32 && NUM_AND_LETTER.matcher(text).matches();
    }

    /** A name: not empty and without special characters. */
    public static boolean InputName(String text) {
        return !TextUtils.isEmpty(text) && !SPECIAL.matcher(text).find();
    }

    /** Whether the text holds a special character (names must not). */
    public static boolean StrFilter(String text) {
        return text != null && SPECIAL.matcher(text).find();
    }

    public static boolean strFilter(String text) {
        return StrFilter(text);
    }

    /** Whether the text holds an emoji (a character outside the Basic Multilingual Plane or a symbol). */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (isEmojiCharacter(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char c) {
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0x200D || c == 0xFE0F;
    }

    /**
     * Whether the typed chunk holds an emoji or special character (an input filter then drops it).
     */
    public static boolean LimitInputemojiFilter(CharSequence source, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isEmojiCharacter(c) || SPECIAL.matcher(String.valueOf(c)).find()) {
                return true;
            }
        }
        return false;
    }
}
