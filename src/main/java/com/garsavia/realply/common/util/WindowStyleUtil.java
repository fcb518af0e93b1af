/*
 * Keeps a map from channel id to window style (fill or fit) for each user. The map is stored as
 * one JSON string in the default SPUtils store, under the logged-in user's id plus "windowStyle".
 * Setting a style reads the whole map, changes one entry and writes the map back, and lookups fall
 * back to fill. With no logged-in user, writes and clears do nothing and reads see an empty map.
 */
package com.garsavia.realply.common.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 窗口拉伸方式（窗口缩放方式）工具类
 */
public class WindowStyleUtil {
    public static final int STYLE_TYPE_FILL = 0; // 拉伸
    public static final int STYLE_TYPE_FIT = 1; // 缩放

    /**
     * 保存当前视频窗口所以channel的样式值
     */
    private static void saveWindowStyleMap(Map<String, Integer> map) {
        User user = LoginUtils.getUserInfo(Utils.getApp().getApplicationContext());
        if (user == null)
            return;
        String userName = user.getStrId();
        String json = GsonUtils.toJson(map);
        // Example: user id "u1" stores under "u1windowStyle".
        SPUtils.getInstance().put(userName + "windowStyle", json);
    }

    /**
     * 读取当前视频窗口所以channel的样式值
     */
    private static Map<String, Integer> getWindowStyleMap() {
        User user = LoginUtils.getUserInfo(Utils.getApp().getApplicationContext());
        if (user == null)
            return new HashMap<>();
        String userName = user.getStrId();
        String jsonStr = SPUtils.getInstance().getString(userName + "windowStyle", "");
        if (TextUtils.isEmpty(jsonStr))
            return new HashMap<>();
        // The TypeToken names the map type so values come back as Integer.
        return GsonUtils.fromJson(jsonStr, new TypeToken<Map<String, Integer>>() {
        }.getType());
    }

    /**
     * 改变某通道拉伸方式，即改变窗口缩放方式
     */
    public static void setWindowStyle(String channelId, int styleType) {
        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return;
        }
        // Read-modify-write: the other channels' entries are kept and only this one is replaced.
        Map<String, Integer> map = getWindowStyleMap();
        // Guards against a null result from parsing.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(channelId, styleType);
        saveWindowStyleMap(map);
    }

    /**
     * 获取某通道的拉伸方式
     *
     * @return style
     */
    public static int getWindowStyleByChannelId(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return STYLE_TYPE_FILL;
        }
        Map<String, Integer> map = getWindowStyleMap();
        // A channel never set defaults to fill (0), the same value returned for an empty id.
        if (map != null && map.containsKey(channelId))
            return map.get(channelId);
        else
            return STYLE_TYPE_FILL;
    }

    /**
     * 清除所有channel的拉伸方式
     */
    public static void clearWindowStyle() {
        User user = LoginUtils.getUserInfo(Utils.getApp().getApplicationContext());
        if (user == null)
            return;
        String userName = user.getStrId();
        // Removes every channel's entry for this user at once; other users' maps stay.
        SPUtils.getInstance().remove(userName + "windowStyle");
    }
}
