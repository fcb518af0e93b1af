/*
 * Grades a password into numeric strength codes and tests a string for special characters with a
 * regular expression.
 */
package com.zalrevio.add.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckPasswordStrength {

    /**
     * @return 3001：黑名单弱密码，3002：太短或只有一种字符，1001/1002/1003：弱/中/强，长度超过15返回0
     */
    public int checkPassword(String passwordStr) {
        int blackFlag = 3001;
        int nullFlag = 3002;
        int strongFlag = 1003;
        int middleFlag = 1002;
        int lowFlag = 1001;

        // passwordStr must be non-null. The blacklist is checked before length, so "1111" gives
        // 3001, not 3002.
        if (passwordStr.equals("1111") || passwordStr.equals("admin") || passwordStr.equals("Admin")) {
            return blackFlag;
        }
        int pwdLen = passwordStr.length();
        if (pwdLen < 8) {
            return nullFlag;
        }


        boolean digital = false;
        boolean upper = false;
        boolean lower = false;
        boolean symbol = false;

        // Each character counts toward the first class that matches; anything that is not a digit,
        // upper case or lower case, such as a space, counts as a symbol.
        for (int i = 0; i < passwordStr.length(); i++) {
            if (Character.isDigit(passwordStr.charAt(i))) {
                digital = true;
            } else if (Character.isUpperCase(passwordStr.charAt(i))) {
                upper = true;
            } else if (Character.isLowerCase(passwordStr.charAt(i))) {
                lower = true;
            } else {
                symbol = true;
            }
        }
        int charVariety = 0;
        charVariety = digital ? charVariety + 1 : charVariety;
        charVariety = upper ? charVariety + 1 : charVariety;
        charVariety = lower ? charVariety + 1 : charVariety;
        charVariety = symbol ? charVariety + 1 : charVariety;
        // Lengths of 16 or more return 0 here, before character variety is considered.
        if (pwdLen < 8 || pwdLen > 15) {
            return 0;
        }
        switch (charVariety) {
            case 1:
                return nullFlag;
            case 2:
                // Two classes give 1002 unless they are digits plus one letter case: "abc12345"
                // gives 1001, while "abcDEFgh" and "abc!defg" give 1002.
                return symbol || !digital ? middleFlag : lowFlag;
            // Three or four classes are strong, so "Abc12345" gives 1003.
            case 3:
            case 4:
                return strongFlag;
            default:
                return 0;
        }
    }


    public static boolean isSpecialChar(String str) {
        // Matches ASCII and full-width punctuation, space and underscore, plus newline, carriage
        // return and tab.
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // find accepts a match anywhere, so one such character is enough; the pattern is compiled
        // again on each call.
        return m.find();
    }
}
