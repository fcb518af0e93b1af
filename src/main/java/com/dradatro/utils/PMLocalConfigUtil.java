/*
 * Stores two app settings in private SharedPreferences: an integer decoder type and a boolean
 * intercom flag. Each setting lives in its own preferences file, and the file name equals the key,
 * so a getter and its setter find each other's value only because they use the same string for
 * both.
 */
package com.dradatro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PMLocalConfigUtil {

    /**
     * 获取当前的解码模式
     *
     * @param context
     * @return
     */
    public static int getCurrentDecoderType(Context context) {
        SharedPreferences sp = context.getSharedPreferences("decoderType", Context.MODE_PRIVATE);
        // Returns 1 when nothing has been stored yet, so a fresh install reports decoder type 1
        // until setCurrentDecoderType runs.
        return sp.getInt("decoderType", 1);
    }

    /**
     * 设置当前的解码模式
     *
     * @param context
     * @param decoderType
     */
    public static void setCurrentDecoderType(Context context, int decoderType) {
        SharedPreferences preferences = context.getSharedPreferences("decoderType", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("decoderType", decoderType);
        // apply() updates the in-memory value at once, so the next getCurrentDecoderType call sees
        // it; the disk write finishes later, in the background.
        editor.apply();
    }

    /**
     * 获取对讲模式
     *
     * @param content
     * @return
     */
    public static boolean getIntercomType(Context content) {
        SharedPreferences intercomTypePreferences = content.getSharedPreferences("intercomType", Context.MODE_PRIVATE);
        // Defaults to false when the flag has never been set.
        return intercomTypePreferences.getBoolean("intercomType", false);
    }

    /**
     * 设置对讲模式
     *
     * @param content
     * @param intercomTypeBoolean
     */
    public static void setIntercomType(Context content, boolean intercomTypeBoolean) {
        SharedPreferences sp = content.getSharedPreferences("intercomType", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("intercomType", intercomTypeBoolean);
        editor.apply();
    }
}
