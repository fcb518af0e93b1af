/*
 * Grades a password as one result code: 3001 for a few rejected exact values, 3002 for under 8 or
 * over 16 characters or a single character class, and 1001, 1002 or 1003 for 8 to 16 characters by
 * how many of four classes appear. A separate static helper reports whether a string holds any
 * listed punctuation character or a newline, carriage return or tab; checkPassword never calls it.
 */
package com.brirevio.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckPasswordStrength
{
    /**
     * 判断密码强度
     */
    public int checkPassword(String password) {
        int code = 0;
        // password must not be null, since length() throws on null.
        int length = password.length();
        boolean digit = false, upper = false, lower = false, letter = false;

        if (TextUtils.equals(password,"1111")
                ||TextUtils.equals(password,"admin")
                ||TextUtils.equals(password,"Admin")
                )//不能1111,不能admin和Admin
        {
            return 3001;
        }

        //密码长度少于8为低
        if(length < 8 ) {
            code = 3002;
            return code;
        }

        //判断是否含有数字 大写字母 小写字母 特殊字符
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                digit = true;
            } else if (Character.isUpperCase(password.charAt(i))) {
                upper = true;
            } else if (Character.isLowerCase(password.charAt(i))) {
                lower = true;
            } else {
                // Any character that is not a digit or a cased letter falls into this fourth
                // class, including spaces and letters without case.
                letter = true;
            }
        }
        int k = (digit ? 1 : 0) + (upper ? 1 : 0)+(lower ? 1 : 0) + (letter ? 1 : 0);
        //密码长度大于16不合格
        if (length > 16 ) {
            code = 3002;
            return code;
        }
        switch (k) {
            //密码长度在8-16位数之间
            case 1:
                code = 3002;
                break;
            case 2:
                //含有数字和字母
                if (!letter && digit) {
                    code = 1001;
                    break;
                }
                //含有特殊字符或不含数字
                code = 1002;
                break;
            // Three or four classes give 1003, e.g. "Abcd1234" has digit, upper and lower.
            case 3:
            case 4:
                code = 1003;
                break;
        }
        return code;
    }


    /**
     * 包含特殊字符 标点符号 空格等
     */
    public static boolean isSpecialChar(String str) {
        // A single character from the bracket set of ASCII and escaped Unicode characters, or a
        // line break or tab, is enough: find() stops at the first match anywhere.
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uFF01@#\uFFE5%\u2026\u2026&*\uFF08\uFF09\u2014\u2014\\-+|{}\u3010\u3011\u2018\uFF1B\uFF1A\u201D\u201C\u2019\u3002\uFF0C\u3001\uFF1F]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }
}
