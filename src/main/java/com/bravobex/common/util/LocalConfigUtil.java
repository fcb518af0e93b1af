/*
 * Reads and writes local display and playback settings through SharedPreferences. Each getter and
 * setter pair uses its own private preferences file, and in most pairs the key has the same name
 * as the file. Getters return a fixed default until a value is first written. For the video cover
 * setting, that default comes from the app configuration.
 */
package com.bravobex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;

public class LocalConfigUtil {
    /**
     * Used both as the preferences file name and as the key inside it, by getChannelNameVisible
     * and setChannelNameVisible.
     */
    private static String KEY_CHANNEL_NAME_VISIBLE = "ChannelNameVisible";
    /**
     * No setter in this class writes "local_setting_channel_style". Unless other code writes it,
     * this returns 2.
     */
    public static int getChannelStyle(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("local_setting_channel_style", Context.MODE_PRIVATE);
        return preferences.getInt("isShowChannelName", 2);
    }

    /**
     * Returns 0 until saveDefaultOneScreenStreamFlagInfo stores another value under the same file
     * and key.
     */
    public static int getDefaultOneScreenStreamFlagInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("video_streamflag", Context.MODE_PRIVATE);
        return preferences.getInt("video_streamflag", 0);
    }

    public static void saveDefaultOneScreenStreamFlagInfo(Context context, int defaultFlag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("video_streamflag", Context.MODE_PRIVATE).edit();
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after sees the new value.
        editor.putInt("video_streamflag", defaultFlag).apply();
    }

    public static int getCurrentDecoderType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("decoderType", Context.MODE_PRIVATE);
        // Returns 1 until setCurrentDecoderType has stored another value.
        return preferences.getInt("decoderType", 1);
    }

    public static void setCurrentDecoderType(Context context, int decoderType) {
        SharedPreferences.Editor editor = context.getSharedPreferences("decoderType", Context.MODE_PRIVATE).edit();
        editor.putInt("decoderType", decoderType);
        editor.apply();
    }

    public static boolean getIntercomType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("intercomType", Context.MODE_PRIVATE);
        return preferences.getBoolean("intercomType", false);
    }

    public static void setIntercomType(Context context, boolean intercomtype) {
        SharedPreferences.Editor editor = context.getSharedPreferences("intercomType", Context.MODE_PRIVATE).edit();
        editor.putBoolean("intercomType", intercomtype);
        editor.apply();
    }

    public static boolean getAppInnerNetState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appInnerNet", Context.MODE_PRIVATE);
        return preferences.getBoolean("appInnerNet_state", false);
    }

    public static void setAppTestInnerNet(Context context, boolean state) {
        // Unlike the other setters, this uses commit(), which writes to disk synchronously on the
        // calling thread before it returns.
        context.getSharedPreferences("appInnerNet", Context.MODE_PRIVATE)
                .edit().putBoolean("appInnerNet_state", state).commit();

    }

    public static boolean getVideoCoverType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("VideoCoverType", Context.MODE_PRIVATE);
        boolean defaultType = true;
        // The configured cover type only picks the default. A config value of 1 makes the default
        // false, while 0, 2 or any other value leave it true. The getter is called again for each
        // comparison.
        if (AppConfigUtil.getInstance().getVideoCoverType() == 0)
            defaultType = true;
        else if (AppConfigUtil.getInstance().getVideoCoverType() == 1)
            defaultType = false;
        else if (AppConfigUtil.getInstance().getVideoCoverType() == 2)
            defaultType = true;
        // Once setVideoCoverType has stored a value, that value is returned and the configured
        // default no longer matters.
        return preferences.getBoolean("VideoCoverType", defaultType);
    }

    public static void setVideoCoverType(Context context, boolean state) {
        SharedPreferences.Editor editor = context.getSharedPreferences("VideoCoverType", Context.MODE_PRIVATE).edit();
        editor.putBoolean("VideoCoverType", state);
        editor.apply();
    }


    public static void setVideoThumbnailType(Context context, boolean state) {
        SharedPreferences.Editor editor = context.getSharedPreferences("VideoThumbnailType", Context.MODE_PRIVATE).edit();
        editor.putBoolean("VideoThumbnailType", state);
        editor.apply();
    }

    public static boolean getVideoThumbnailType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("VideoThumbnailType", Context.MODE_PRIVATE);
        // Returns true until setVideoThumbnailType stores false.
        return preferences.getBoolean("VideoThumbnailType", true);
    }

    public static boolean getChannelNameVisible(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_CHANNEL_NAME_VISIBLE, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_CHANNEL_NAME_VISIBLE, true);
    }

    public static void setChannelNameVisible(Context mContext, boolean isChannelNameVisible) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_CHANNEL_NAME_VISIBLE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_CHANNEL_NAME_VISIBLE, isChannelNameVisible);
        editor.apply();
    }
}
