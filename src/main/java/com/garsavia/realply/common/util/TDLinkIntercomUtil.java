/*
 * Persists one boolean intercom mode in its own private SharedPreferences file, read as false when
 * nothing has been saved.
 */
package com.garsavia.realply.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TDLinkIntercomUtil {

    /**
     * 获取智能对讲还是可视对讲
     */
    public static boolean getIntercomType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("intercomType", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("intercomType", false);
    }

    /**
     * 设置智能对讲还是可视对讲
     * @param type false 是智能对讲 true 是可视对讲
     */
    public static void setIntercomType(Context context, boolean type) {
        SharedPreferences.Editor editor = context.getSharedPreferences("intercomType", Context.MODE_PRIVATE).edit();
        editor.putBoolean("intercomType", type);
        // apply() makes the value visible to getIntercomType at once and writes it to disk
        // asynchronously.
        editor.apply();
    }

}
