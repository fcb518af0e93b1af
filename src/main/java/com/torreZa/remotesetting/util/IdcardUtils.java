/*
 * Accepts an 18-character identity number when it has the right format, a birth month of 1–12 and
 * a day of 1–31, and a matching weighted mod-11 check character; the year is not checked and every
 * month allows 31 days.
 */
package com.torreZa.remotesetting.util;

/**
 * Checks an 18-digit resident identity card number: its birth date and its check digit.
 */
public class IdcardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean validateCard(String card) {
        if (card == null) {
            return false;
        }
        // Trimming and upper-casing let surrounding spaces and a lower-case x check character
        // pass.
        String id = card.trim().toUpperCase();
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        // Zero-based positions 10–11 and 12–13 hold the birth month and day.
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight and the products are summed; the
        // sum mod 11 picks the expected last character, e.g. a sum of 100 gives 100 % 11 = 1, so
        // the last character must be '0'.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }
}
