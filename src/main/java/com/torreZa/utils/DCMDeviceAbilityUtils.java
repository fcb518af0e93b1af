package com.torreZa.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Device abilities remembered per product id, kept in a preferences file under keys
 * "productId_ability".
 */
public class DCMDeviceAbilityUtils {
    private static final String PREFS = "dcm_device_ability";

    /**
     * Forgets every ability remembered for the device, so the next screen asks the device again.
     */
    public static void deleteAbility(Context context, String productId) {
        if (context == null || productId == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(productId + "_")) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }
}
