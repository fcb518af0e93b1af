/*
 * Grades a password into numeric codes by its length and by which character classes it contains,
 * and separately tests a string for punctuation, whitespace or full-width symbols with a regex.
 */
package com.belrotor.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Des 密码安全检测--强、中、弱
 */
public class CheckPasswordStrength {
    /**
     * 密码安全检测--强、中、弱
     */
    public int checkPassword(String password) {
        int length = password.length();
        // The listed weak strings return 3001 before the length check, so "admin" never gets 3002.
        if (password.equals("1111") || password.equals("admin") || password.equals("Admin")) {
            return 3001;//弱
        }
        if (length < 8) {
            return 3002;//密码长度为8-15个字符，不能少于8位；
        }
        boolean isNum = false;
        boolean isUp = false;
        boolean isLow = false;
        boolean isSpecialChar = false;
        for (int i = 0; i < password.length(); i++) {
            char strTmp = password.charAt(i);
            if (Character.isDigit(strTmp)) {
                isNum = true;
            } else if (Character.isUpperCase(strTmp)) {
                isUp = true;
            } else if (Character.isLowerCase(strTmp)) {
                isLow = true;
            } else {
                isSpecialChar = true;
            }
        }
        // Counts distinct classes; e.g. "abc12345" has lowercase and digits, so level is 2, with
        // no special character and a digit present, giving 1001.
        int level = (isNum ? 1 : 0) + (isUp ? 1 : 0) + (isLow ? 1 : 0) + (isSpecialChar ? 1 : 0);
        if (length >= 8 && length <= 15) {
            if (level == 1) {
                return 3002;//只含一种字符
            }
            if (level == 2) {
                // Two classes without a digit, or with a special character among them, give 1002;
                // only a digit plus one letter case gives 1001.
                if (isSpecialChar || !isNum) {
                    return 1002;//弱
                } else {
                    return 1001;//中
                }
            }
            if (level == 3 || level == 4) {
                return 1003;//强
            }
        }
        // Passwords longer than 15 characters fall through to 0.
        return 0;
    }
    /**
     * 特殊字符检测
     * 返回true，表示含有特殊字符
     * 返回false,表示不含有特殊字符或者不含有字符
     */
    public static boolean isSpecialChar(String str) {
        String regex = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]|\n|\r|\t";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.find();
    }
}
