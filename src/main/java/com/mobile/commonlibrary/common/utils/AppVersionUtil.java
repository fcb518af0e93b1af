/*
 * Persists version-related data in SharedPreferences: app version info as Gson JSON in
 * "app_version", the launch picture version string in "START_PICTURE", and ad picture info as the
 * string form of a JSONObject in "advertisement". Each getter reads what its setter wrote and has
 * its own default when nothing is stored.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mobile.commonlibrary.common.bean.AppVersionInfo;

import org.json.JSONObject;

public class AppVersionUtil {

    private static Gson gson = new Gson();

    /**
     * 获取本地APP版本信息
     */
    public static AppVersionInfo getAppVersionInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_version",
                Context.MODE_PRIVATE);
        String resultInfo = preferences.getString("app_version_info", "");
        // When nothing was saved the stored value is "", which Gson turns into null, so callers
        // must handle a null result.
        AppVersionInfo appVersionInfo = gson.fromJson(resultInfo, AppVersionInfo.class);
        return appVersionInfo;
    }

    /**
     * 保存APP版本信息到本地
     */
    public static void saveAppVersionInfo(Context context, AppVersionInfo appVersionInfo) {
        SharedPreferences preferences = context.getSharedPreferences("app_version",
                Context.MODE_PRIVATE);
        preferences.edit().putString("app_version_info", gson.toJson(appVersionInfo)).apply();
    }

    /**
     * 获取启动图片的版本号
     */
    public static String getStartPictureVersion(Context context) {
        // Returns "0.1" until a launch picture version has been saved.
        return context.getSharedPreferences("START_PICTURE", Context.MODE_PRIVATE).getString(
                "VERSION", "0.1");
    }

    /**
     * 保存启动图片的缓存版本号
     */
    public static void setStartPictureVersion(Context context, String version) {
        SharedPreferences preferences = context.getSharedPreferences("START_PICTURE",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("VERSION", version);
        editor.apply();
    }

    /**
     * 获取缓存ADPicture版本信息
     */
    public static String getAdPictureInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("advertisement",
                Context.MODE_PRIVATE);
        // Returns null when no ad picture info has been stored.
        return preferences.getString("ad_picture_info", null);
    }

    /**
     * 存储ADPicture版本信息
     */
    public static void setAdPictureInfo(Context context, JSONObject object) {
        SharedPreferences preferences = context.getSharedPreferences("advertisement",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // String.valueOf stores the JSON text of the object, or the text "null" when the object is
        // null.
        editor.putString("ad_picture_info", String.valueOf(object));
        editor.apply();
    }
}
