/*
 * Persists five player settings: decoder mode, intercom mode, double-click behaviour, video cover
 * and video thumbnail. Each lives in its own private SharedPreferences file, whose name equals the
 * key it stores. Getters return a fixed default when nothing has been saved, except the video
 * cover getter, which takes its default from the app configuration. Setters write with apply(), so
 * the disk write is asynchronous, but a later getter in the same process already sees the new
 * value.
 */
package com.pellarel.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;

/**
 * 本地化 配置类
 */

public class CWLocalConfigUtil {

    /**
     * 获取当前解码模式
     */
    public static int getCurrentDecoderType(Context context) {
        // Defaults to 1 when no decoder type has been saved yet.
        SharedPreferences sharedPreferences = context.getSharedPreferences("decoderType", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("decoderType", 1);
    }

    /**
     * 设置当前解码模式
     */
    public static void setCurrentDecoderType(Context context, int type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("decoderType", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("decoderType", type);
        // apply() queues the disk write, so this returns at once and reports no write failure to
        // the caller.
        editor.apply();
    }

    /**
     * 获取当前对讲模式
     */
    public static boolean getIntercomType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("intercomType", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("intercomType", false);
    }

    /**
     * 设置当前对讲模式
     */
    public static void setIntercomType(Context context, boolean state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("intercomType", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("intercomType", state);
        editor.apply();
    }

    /**
     * 获取设备双击事件
     */
    public static boolean geDoubleClickType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("doubleClickType", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("doubleClickType", false);
    }

    /**
     * 设置设备双击事件
     */
    public static void setDoubleClickType(Context context, boolean state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("doubleClickType", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("doubleClickType", state);
        editor.apply();
    }

    /**
     * 获取视频封面状态，默认值由应用配置决定
     */
    public static boolean getVideoCoverType(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("VideoCoverType", Context.MODE_PRIVATE);
        // The computed default is used only when nothing is saved under the key; a stored choice
        // always wins over the app configuration.
        boolean isShow = false;

        // App config 0 gives a default of true and 1 gives false. Any other value, for example 2,
        // also gives true. The config value is read up to twice here.
        if (AppConfigUtil.getInstance().getVideoCoverType() == 0) {
            isShow = true;
        } else if (AppConfigUtil.getInstance().getVideoCoverType() == 1) {
            isShow = false;
        } else {
            isShow = true;
        }

        return sharedPreferences.getBoolean("VideoCoverType", isShow);
    }

    /**
     * 设置视频封面状态
     */
    public static void setVideoCoverType(Context context, boolean state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("VideoCoverType", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("VideoCoverType", state);
        editor.apply();
    }

    public static boolean getVideoThumbnailType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("VideoThumbnailType", Context.MODE_PRIVATE);
        // Thumbnails default to true when nothing has been saved.
        return sharedPreferences.getBoolean("VideoThumbnailType", true);
    }

    public static void setVideoThumbnailType(Context context, boolean state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("VideoThumbnailType", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("VideoThumbnailType", state);
        editor.apply();
    }
}
