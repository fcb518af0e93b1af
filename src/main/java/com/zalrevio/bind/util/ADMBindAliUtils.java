/*
 * Keeps two per-user lists in SharedPreferences as JSON: devices bound successfully, keyed by
 * iotId, and bind failures, keyed by strId plus failType with a running count. Every operation
 * reads the whole list through getBindDevices or getBindFailDevices, changes it in memory, then
 * writes the whole list back with apply(). The stored JSON is therefore the only shared state, and
 * no list is kept between calls. The entry name inside each preferences file is the constant
 * followed by the logged-in user's id, so each account has its own lists and clearing touches only
 * the current user.
 */
package com.zalrevio.bind.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalrevio.bind.bean.ADMBindDeviceBean;
import com.zalrevio.bind.bean.ADMBindDeviceFailBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ADMBindAliUtils {
    /**
     * Used both as the preferences file name and as the prefix of the per-user entry name built in
     * getBindKeyName.
     */
    private static final String BIND_ALI_KEY = "BIND_ALI_INFOS";
    /**
     * Same double role as BIND_ALI_KEY, but for the failure list and getBindFailKeyName.
     */
    private static final String BIND_ALI_FAIL_KEY = "BIND_ALI_FAIL_INFOS";

    public static final int FAIL_LIMIT_COUNT = 3;

    //保存绑定成功的设备，同一个iotId将对旧的信息进行覆盖处理
    public static void saveBindDevices(ADMBindDeviceBean bindDeviceBean) {
        if (bindDeviceBean == null) {
            BCLLog.e("bindDeviceBean == null");
            return;
        }
        ArrayList<ADMBindDeviceBean> bindDevices = getBindDevices();
        // getBindDevices never returns null, so in practice only a missing or empty iotId stops
        // the save here, and a bean without an iotId is never stored.
        if (bindDevices == null || TextUtils.isEmpty(bindDeviceBean.getIotId())) {
            BCLLog.e("bindDevices == null || TextUtils.isEmpty(bindDeviceBean.getIotId())");
            return;
        }

        boolean isExist = false;
        // Only the first entry with the same iotId is updated, and only pk, dn, productId and
        // channelCount are copied; other fields of the stored entry keep their old values. For
        // example, saving iotId A with channelCount 8 over a stored A with channelCount 4 leaves
        // one A entry with 8.
        for (int i = 0; i < bindDevices.size(); i++) {
            ADMBindDeviceBean temp = bindDevices.get(i);
            if (temp != null && bindDeviceBean.getIotId().equals(temp.getIotId())) {
                temp.setPk(bindDeviceBean.getPk());
                temp.setDn(bindDeviceBean.getDn());
                temp.setProductId(bindDeviceBean.getProductId());
                temp.setChannelCount(bindDeviceBean.getChannelCount());
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            bindDevices.add(bindDeviceBean);
        }

        // The whole list is rewritten under the same entry name that getBindDevices reads; apply()
        // updates the in-memory preferences at once and writes to disk asynchronously.
        String strJson = new Gson().toJson(bindDevices);
        if (TextUtils.isEmpty(strJson)) {
            BCLLog.e("TextUtils.isEmpty(strJson)");
            return;
        }
        SharedPreferences settings = Utils.getApp().getSharedPreferences(BIND_ALI_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(getBindKeyName(), strJson);
        editor.apply();
    }

    //记录绑定失败的设备，已存在的设备失败次数加一
    public static void addBindFailTimes(ADMBindDeviceFailBean bindDeviceFailBean) {
        if (bindDeviceFailBean == null) {
            BCLLog.e("bindDeviceFailBean == null");
            return;
        }
        ArrayList<ADMBindDeviceFailBean> bindFailDevices = getBindFailDevices();
        if (bindFailDevices == null || TextUtils.isEmpty(bindDeviceFailBean.getStrId())) {
            BCLLog.e("bindFailDevices == null || TextUtils.isEmpty(bindDeviceFailBean.getStrId())");
            return;
        }

        boolean isExist = false;
        for (int i = 0; i < bindFailDevices.size(); i++) {
            ADMBindDeviceFailBean temp = bindFailDevices.get(i);
            // A failure entry matches only when both strId and failType are equal, so one device
            // can hold separate counters for different failure types.
            if (temp != null && bindDeviceFailBean.getStrId().equals(temp.getStrId())
                    && bindDeviceFailBean.getFailType() == temp.getFailType()) {
                temp.setFailTimes(temp.getFailTimes() + 1);
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            // A new entry always starts at 1, whatever failTimes the caller set; three calls with
            // the same strId and failType leave one entry with failTimes 3.
            bindDeviceFailBean.setFailTimes(1);
            bindFailDevices.add(bindDeviceFailBean);
        }

        String strJson = new Gson().toJson(bindFailDevices);
        if (TextUtils.isEmpty(strJson)) {
            BCLLog.e("TextUtils.isEmpty(strJson)");
            return;
        }
        SharedPreferences settings = Utils.getApp().getSharedPreferences(BIND_ALI_FAIL_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(getBindFailKeyName(), strJson);
        editor.apply();
    }

    /**
     * Returns the first stored entry with this iotId, or null. The bean comes from a fresh
     * deserialization, so editing it changes nothing on disk until it is passed back to
     * saveBindDevices.
     */
    public static ADMBindDeviceBean getBindDeviceById(String iotId) {
        if (TextUtils.isEmpty(iotId)) {
            BCLLog.e("TextUtils.isEmpty(iotId)");
            return null;
        }
        ArrayList<ADMBindDeviceBean> bindDevices = getBindDevices();
        if (bindDevices == null) {
            BCLLog.e("bindDevices == null");
            return null;
        }
        for (ADMBindDeviceBean bindDeviceBean : bindDevices) {
            if (bindDeviceBean == null) {
                continue;
            }
            if (iotId.equals(bindDeviceBean.getIotId())) {
                return bindDeviceBean;
            }
        }
        return null;
    }

    /**
     * Looks up a counter by the same strId and failType pair that addBindFailTimes uses; null
     * means no counter is stored for that pair.
     */
    public static ADMBindDeviceFailBean getBindFailDeviceById(String strId, int failType) {
        if (TextUtils.isEmpty(strId)) {
            BCLLog.e("TextUtils.isEmpty(strId)");
            return null;
        }
        ArrayList<ADMBindDeviceFailBean> bindDeviceFailBeans = getBindFailDevices();
        if (bindDeviceFailBeans == null) {
            BCLLog.e("bindDeviceFailBeans == null");
            return null;
        }
        for (ADMBindDeviceFailBean bindDeviceFailBean : bindDeviceFailBeans) {
            if (bindDeviceFailBean == null) {
                continue;
            }
            if (strId.equals(bindDeviceFailBean.getStrId()) && failType == bindDeviceFailBean.getFailType()) {
                return bindDeviceFailBean;
            }
        }
        return null;
    }

    /**
     * Removes every entry with this iotId, not just the first, then writes the list back even when
     * nothing matched.
     */
    public static void deleteBindDevices(String iotId) {
        if (TextUtils.isEmpty(iotId)) {
            BCLLog.e("TextUtils.isEmpty(iotId)");
            return;
        }
        ArrayList<ADMBindDeviceBean> bindDevices = getBindDevices();
        if (bindDevices == null) {
            BCLLog.e("bindDevices == null");
            return;
        }
        // Removing through the iterator lets matching entries be dropped during the walk without
        // skipping elements or raising ConcurrentModificationException.
        Iterator<ADMBindDeviceBean> it = bindDevices.iterator();
        while (it.hasNext()) {
            ADMBindDeviceBean bindDeviceBean = it.next();
            if (bindDeviceBean == null) {
                continue;
            }
            if (iotId.equals(bindDeviceBean.getIotId())) {
                it.remove();
            }
        }

        String strJson = new Gson().toJson(bindDevices);
        if (TextUtils.isEmpty(strJson)) {
            BCLLog.e("TextUtils.isEmpty(strJson)");
            return;
        }
        SharedPreferences settings = Utils.getApp().getSharedPreferences(BIND_ALI_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(getBindKeyName(), strJson);
        editor.apply();
    }

    /**
     * Deleting the pair's counter resets it, so the next addBindFailTimes for that pair starts
     * again at 1.
     */
    public static void deleteBindFailDevices(String strId, int failType) {
        if (TextUtils.isEmpty(strId)) {
            BCLLog.e("TextUtils.isEmpty(strId)");
            return;
        }
        ArrayList<ADMBindDeviceFailBean> bindFailDevices = getBindFailDevices();
        if (bindFailDevices == null) {
            BCLLog.e("bindFailDevices == null");
            return;
        }
        Iterator<ADMBindDeviceFailBean> it = bindFailDevices.iterator();
        while (it.hasNext()) {
            ADMBindDeviceFailBean bindDeviceFailBean = it.next();
            if (bindDeviceFailBean == null) {
                continue;
            }
            if (strId.equals(bindDeviceFailBean.getStrId()) && failType == bindDeviceFailBean.getFailType()) {
                it.remove();
            }
        }

        String strJson = new Gson().toJson(bindFailDevices);
        if (TextUtils.isEmpty(strJson)) {
            BCLLog.e("TextUtils.isEmpty(strJson)");
            return;
        }
        SharedPreferences settings = Utils.getApp().getSharedPreferences(BIND_ALI_FAIL_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(getBindFailKeyName(), strJson);
        editor.apply();
    }

    /**
     * Never returns null: a missing entry, a JSON parse error (printed and swallowed) and a null
     * parse result all give a new empty list, which callers may fill and save.
     */
    public static ArrayList<ADMBindDeviceBean> getBindDevices() {
        SharedPreferences settings = Utils.getApp().getSharedPreferences(BIND_ALI_KEY, Context.MODE_PRIVATE);
        String strJson = settings.getString(getBindKeyName(), "");
        if (TextUtils.isEmpty(strJson)) {
            return new ArrayList<>();
        }

        ArrayList<ADMBindDeviceBean> bindDevices = null;
        try {
            bindDevices = GsonUtils.fromJson(strJson, new TypeToken<ArrayList<ADMBindDeviceBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bindDevices == null) {
            return new ArrayList<>();
        }
        return bindDevices;
    }

    /**
     * Same fallback rules as getBindDevices, applied to the failure list.
     */
    public static ArrayList<ADMBindDeviceFailBean> getBindFailDevices() {
        SharedPreferences settings = Utils.getApp().getSharedPreferences(BIND_ALI_FAIL_KEY, Context.MODE_PRIVATE);
        String strJson = settings.getString(getBindFailKeyName(), "");
        if (TextUtils.isEmpty(strJson)) {
            return new ArrayList<>();
        }

        ArrayList<ADMBindDeviceFailBean> bindFailDevices = null;
        try {
            bindFailDevices = GsonUtils.fromJson(strJson, new TypeToken<ArrayList<ADMBindDeviceFailBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bindFailDevices == null) {
            return new ArrayList<>();
        }
        return bindFailDevices;
    }

    /**
     * Removes only the current user's entries from both files; lists stored under other user ids
     * stay.
     */
    public static void clearBindAndFailDevices() {
        clearBindDevices();
        clearBindFailDevices();
    }

    public static void clearBindDevices() {
        SharedPreferences settings = Utils.getApp().getSharedPreferences(BIND_ALI_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(getBindKeyName());
        editor.apply();
    }

    public static void clearBindFailDevices() {
        SharedPreferences settings = Utils.getApp().getSharedPreferences(BIND_ALI_FAIL_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(getBindFailKeyName());
        editor.apply();
    }

    /**
     * Builds the entry name from the prefix and the user id, so user id 42 gives
     * BIND_ALI_INFOS_42. With no logged-in user, or a user without an id, it returns an empty
     * name, which all reads and writes then share.
     */
    private static String getBindKeyName() {
        User userInfo = LoginUtils.getUserInfo(Utils.getApp());
        if (userInfo == null || TextUtils.isEmpty(userInfo.getStrId())) {
            return "";
        }
        return BCLStringUtils.format("%s_%s", BIND_ALI_KEY, userInfo.getStrId());
    }

    private static String getBindFailKeyName() {
        User userInfo = LoginUtils.getUserInfo(Utils.getApp());
        if (userInfo == null || TextUtils.isEmpty(userInfo.getStrId())) {
            return "";
        }
        return BCLStringUtils.format("%s_%s", BIND_ALI_FAIL_KEY, userInfo.getStrId());
    }
}
