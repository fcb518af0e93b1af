/*
 * Rates a password as an int code. 3001 is returned for three fixed default strings, and 3002 for
 * fewer than 8 characters or only one character kind. Passwords of 8 to 15 characters with two or
 * more kinds get 1001, 1002 or 1003. Everything else, including any password longer than 15
 * characters, gets 0.
 */
package com.torreZa.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DCMCheckPasswordStrength {

    /**
     * 密码强度评估
     */
    public int checkPassword(String strPassword) {
        // A null argument throws NullPointerException here.
        int passwordLength = strPassword.length();
        // Exact, case-sensitive matches are checked before length, so "1111" returns 3001 rather
        // than 3002.
        if (strPassword.equals("1111") || strPassword.equals("admin") || strPassword.equals("Admin")) {
            return 3001;
        }
        if (passwordLength < 8) {
            return 3002;
        }

        boolean isDigit = false;
        boolean isUpper = false;
        boolean isLower = false;
        boolean isSymbol = false;
        for (int index = 0; index < strPassword.length(); index++) {
            if (Character.isDigit(strPassword.charAt(index))) {
                isDigit = true;
            }
            if (Character.isUpperCase(strPassword.charAt(index))) {
                isUpper = true;
            }
            if (Character.isLowerCase(strPassword.charAt(index))) {
                isLower = true;
            }
            // The whole string is tested on every pass, so isSymbol is true if any special
            // character appears anywhere.
            if (isSpecialChar(strPassword)) {
                isSymbol = true;
            }
        }

        int passwordKinds = 0;

        if (isDigit) {
            passwordKinds++;
        }

        if (isUpper) {
            passwordKinds++;
        }

        if (isLower) {
            passwordKinds++;
        }

        if (isSymbol) {
            passwordKinds++;
        }

        // Never reassigned, so 0 is returned both above 15 characters and for 8–15 characters with
        // no counted kind, e.g. eight CJK characters.
        int passwordLevel = 0;

        if (passwordLength >= 8 && passwordLength <= 15) {
            if (passwordKinds == 1) {
                return 3002;
            } else if (passwordKinds == 2) {
                // Only a digit plus one letter case gives 1001 ("abcd1234"); upper plus lower
                // ("abcdEFGH") or any pair with a symbol gives 1002.
                if (isSymbol || !isDigit) {
                    return 1002;
                }
                return 1001;
            } else if (passwordKinds == 3 || passwordKinds == 4) {
                return 1003;
            }
        }

        return passwordLevel;
    }

    /**
     * 判断字符串是否含有特殊字符
     * 
     * @param str
     * @return 包含返回true，否则返回false
     */
    public static boolean isSpecialChar(String str) {
        // Matches one character from the class, including space, or a newline, carriage return or
        // tab; find() succeeds on any occurrence.
        String regex = "[ _`~!@#$%^&*()\\+=|{}':;',\\[\\]\\.<>/?~！@#￥%……&*（）——\\+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.find();
    }
}
