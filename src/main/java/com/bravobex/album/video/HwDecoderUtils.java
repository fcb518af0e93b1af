/*
 * Stores the chosen decoder type as an int under the key "decoderType" in a private preferences
 * file of the same name. Reads return 1 until a value is stored. apply() writes to disk in the
 * background.
 */
package com.bravobex.album.video;

import android.content.Context;
import android.content.SharedPreferences;

public class HwDecoderUtils {

    public static int getCurrentDecoderType(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "decoderType", Context.MODE_PRIVATE);

        return settings.getInt("decoderType", 1);
    }

    public static void setCurrentDecoderType(Context context, int iDecoderType) {
        SharedPreferences settings = context.getSharedPreferences(
                "decoderType", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt("decoderType", iDecoderType);

        editor.apply();
    }
}
