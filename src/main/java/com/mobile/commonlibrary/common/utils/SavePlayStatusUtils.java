/*
 * Keeps the last live-play state for each camera in the private preferences file
 * "save_play_status_info", stored as Gson JSON under the camera code. Saving takes its key from
 * the state's own id. Reads and clears therefore find the entry only when the caller passes that
 * same id as the camera code.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;

/**
 * <p><b>实况播放状态保存类</b></p>
 */
public class SavePlayStatusUtils {

    private static Gson gson = new Gson();

    public static PlayState getLastPlayStatusInfo(Context context, String cameraCode) {
        PlayState defaultPlayState = null;
        SharedPreferences preferences = context.getSharedPreferences("save_play_status_info", Context.MODE_PRIVATE);
        // An unknown camera code yields the empty default, so the method returns null rather than
        // a parsed state.
        String savePlayStatusInfoJson = preferences.getString(cameraCode, "");
        if (!TextUtils.isEmpty(savePlayStatusInfoJson)) {
            defaultPlayState = gson.fromJson(savePlayStatusInfoJson, PlayState.class);
        }

        return defaultPlayState;
    }

    /**
     * <p><b>保存最后一次实况播放状态</b></p>
     *
     * @param context
     * @param playState
     */
    public static void saveLastPlayStatusInfo(Context context, PlayState playState) {
        SharedPreferences.Editor edit = context.getSharedPreferences("save_play_status_info", Context.MODE_PRIVATE).edit();
        // apply() writes in the background, and a later save with the same id replaces the earlier
        // JSON.
        edit.putString(playState.getId(), gson.toJson(playState)).apply();

    }

    /**
     * <p><b>删除最后一次实况播放状态</b></p>
     *
     * @param context
     * @param cameraCode
     */
    public static void clearPlayStatusInfo(Context context, String cameraCode) {
        SharedPreferences.Editor edit = context.getSharedPreferences("save_play_status_info", Context.MODE_PRIVATE).edit();
        edit.remove(cameraCode).apply();
    }
}
