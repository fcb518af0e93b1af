/*
 * Removes one device's saved play-status entry, keyed by its serial string, from the private
 * save_play_status_info preferences, with apply() writing it asynchronously.
 */
package com.belrotor.common;

import android.content.Context;
import android.content.SharedPreferences;

public class DMManagerDevUtil {
    /**
     * 清除保存的播放状态数据
     */
    public static void clearPlayStatusInfo(Context context, String strSerial) {
        SharedPreferences userInfo = context.getSharedPreferences("save_play_status_info", Context.MODE_PRIVATE);
        userInfo.edit().remove(strSerial).apply();
    }

}
