package com.brirevio.login.util;

import java.security.SecureRandom;

/**
 * 随机字符串工具 (visitor account names and passwords)
 */
public class RandomUtil {

    private static final String LOWER_CASE = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @return a string of the given length made of lower-case letters and digits
     */
    public static String getRandomStringLowerCase(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(LOWER_CASE.charAt(RANDOM.nextInt(LOWER_CASE.length())));
        }
        return sb.toString();
    }
}
