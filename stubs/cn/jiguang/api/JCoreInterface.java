/*
 * Stand-in for the JPush core SDK's JCoreInterface (cn.jiguang.api): keeps the country code the
 * push client is told to use.
 */
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    private static String countryCode;

    public static void testCountryCode(Context context, String code) {
        countryCode = code;
    }
}
