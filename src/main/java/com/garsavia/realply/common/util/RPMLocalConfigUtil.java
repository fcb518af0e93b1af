/*
 * Stores playback settings and per-device menu caches. The stream flag and the decoder type each
 * live in their own private SharedPreferences file, whose name matches the key, and are read with
 * fixed defaults. Menu lists are turned into JSON with Gson and kept in the default SPUtils store,
 * under a key built from the device id.
 */
package com.garsavia.realply.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.dranonix.bcweditablemenu.BCWEditableMenuBean;

import java.util.List;

public class RPMLocalConfigUtil {


    /******************************* 单画面默认码流标志  **********************************/

    /**
     * 读取单画面默认码流标志
     */
    public static int getDefaultOneScreenStreamFlagInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("video_streamflag", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been saved yet.
        return preferences.getInt("video_streamflag", 0);
    }

    /**
     * 保存单画面默认码流标志
     */
    public static void saveDefaultOneScreenStreamFlagInfo(Context context, int flag) {
        SharedPreferences preferences = context.getSharedPreferences("video_streamflag", Context.MODE_PRIVATE);
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read that follows sees the new flag.
        preferences.edit().putInt("video_streamflag", flag).apply();
    }

    /**********************************************************************************************/


    /*************************************** 获取当前硬解码策略 ****************************************/
    /**
     * 获取当前硬解码策略
     */
    public static int getCurrentDecoderType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("decoderType", Context.MODE_PRIVATE);
        // Defaults to 1 when unset, unlike the stream flag's 0.
        return preferences.getInt("decoderType", 1);
    }

    /**
     * 设置当前硬解码策略
     */
    public static void setCurrentDecoderType(Context context, int type) {
        SharedPreferences.Editor editor = context.getSharedPreferences("decoderType", Context.MODE_PRIVATE).edit();
        editor.putInt("decoderType", type);
        editor.apply();
    }

    /**********************************************************************************************/


    /*************************************** 管理列表锁缓存 *******************************************/

    /**
     * 读取 普通设备还是共享设备 菜单栏锁缓存
     */
    public static List<BCWEditableMenuBean> getMenuBeans(String deviceId) {
        // The key is the device id with "menuBeans" appended, so device "abc" uses "abcmenuBeans";
        // a missing entry reads as an empty string.
        String str = SPUtils.getInstance().getString(deviceId + "menuBeans", "");
        // The TypeToken keeps the List element type so Gson builds BCWEditableMenuBean objects.
        return GsonUtils.fromJson(str, new TypeToken<List<BCWEditableMenuBean>>() {
        }.getType());
    }

    /**
     * 缓存 普通设备还是共享设备 菜单栏锁缓存
     */
    public static void setMenuBeans(String deviceId, List<BCWEditableMenuBean> menuBeans) {
        String str = GsonUtils.toJson(menuBeans);
        // Overwrites the whole cached list for the device; the key must match the one getMenuBeans
        // builds.
        SPUtils.getInstance().put(deviceId + "menuBeans", str);
    }

    /**********************************************************************************************/


}
