package com.braleria.common;

import java.security.SecureRandom;

/**
 * Builds random strings, used for the password of the device user created for a share.
 */
public class RandomUtil {
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String NUMBERS = "0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A string of count characters drawn from letters and/or digits (both when neither is asked).
     */
    public static String random(int count, boolean letters, boolean numbers) {
        String pool = (letters ? LETTERS : "") + (numbers ? NUMBERS : "");
        if (pool.isEmpty()) {
            pool = LETTERS + NUMBERS;
        }
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            builder.append(pool.charAt(RANDOM.nextInt(pool.length())));
        }
        return builder.toString();
    }
}
