/*
 * Keeps a per-user display order of devices and favourite groups as JSON arrays of ids in a
 * private SharedPreferences file. The two sync methods sort the incoming list newest-first by
 * creation or add time, put the items whose ids are not yet stored at the front, then append the
 * stored ids in their saved order, write the merged order back and return the reordered list.
 * Preference keys include the logged-in user's id, so each account has its own order. A lazily
 * created singleton serves all callers.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceManagerUtils {


    private static final String SHARE_NAME_DEVICE_SORT =    "SHARE_NAME_DEVICE_SORT";
    private static final String DEVICE_MANAGER_KEY =    "DEVICE_MANAGER_KEY";
    private static final String FAVORITE_MANAGER_KEY =    "FAVORITE_MANAGER_KEY";

    /**
     * Single shared instance created on first getInstance call.
     */
    private static DeviceManagerUtils deviceManagerUtils = null;

    public static DeviceManagerUtils getInstance() {
        if (deviceManagerUtils == null) {
            synchronized (DeviceManagerUtils.class) {
                if (deviceManagerUtils == null) {
                    deviceManagerUtils = new DeviceManagerUtils();
                }
            }
        }
        return deviceManagerUtils;
    }

    private DeviceManagerUtils() {


    }


    /**
     * 普通设备保存排序号
     * @param deviceEZCameraInfos
     */
    public void saveDeviceSortToLocal(ArrayList<String> deviceEZCameraInfos) {
        // Stored under the user-scoped device key; apply() writes asynchronously.
        String strJson = new Gson().toJson(deviceEZCameraInfos);
        if (TextUtils.isEmpty(strJson)) {
            BCLLog.e("TextUtils.isEmpty(strJson)");
            return;
        }

        SharedPreferences.Editor editor = Utils.getApp().getSharedPreferences(SHARE_NAME_DEVICE_SORT,
                Context.MODE_PRIVATE).edit();
        editor.putString(getDeviceManagerKeyName(), strJson);
        editor.apply();
    }

    /**
     * 普通设备获取排序
     * @return
     */
    public ArrayList<String> getDeviceSort() {
        // A missing key, a JSON parse failure or a null result all yield an empty list, so callers
        // never receive null.
        SharedPreferences pref = Utils.getApp().getSharedPreferences(SHARE_NAME_DEVICE_SORT, Context.MODE_PRIVATE);
        String editor = pref.getString(getDeviceManagerKeyName(), "");
        if (TextUtils.isEmpty(editor)) {
            return new ArrayList<>();
        }

        ArrayList<String> result = null;

        try {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            result = GsonUtils.fromJson(editor, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null) {
            result = new ArrayList<>();
        }

        return result;
    }

    /**
     * 收藏设备保存
     * @param deviceEZCameraInfos
     */
    public void saveFavoriteSortToLocal(ArrayList<String> deviceEZCameraInfos) {
        String strJson = new Gson().toJson(deviceEZCameraInfos);
        if (TextUtils.isEmpty(strJson)) {
            BCLLog.e("TextUtils.isEmpty(strJson)");
            return;
        }

        SharedPreferences.Editor editor = Utils.getApp().getSharedPreferences(SHARE_NAME_DEVICE_SORT,
                Context.MODE_PRIVATE).edit();
        editor.putString(getFavoriteManagerKeyName(), strJson);
        editor.apply();
    }

    /**
     * 收藏设备获取排序
     * @return
     */
    public ArrayList<String> getFavoriteSort() {
        // Same fallback rules as getDeviceSort, but read from the user-scoped favourite key.
        SharedPreferences pref = Utils.getApp().getSharedPreferences(SHARE_NAME_DEVICE_SORT, Context.MODE_PRIVATE);
        String editor = pref.getString(getFavoriteManagerKeyName(), "");
        if (TextUtils.isEmpty(editor)) {
            return new ArrayList<>();
        }

        ArrayList<String> result = null;

        try {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            result = GsonUtils.fromJson(editor, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null) {
            result = new ArrayList<>();
        }

        return result;
    }

    /**
     * 同步设备列表与排序号
     * @param hosts
     */
    public List<Host> syncHostSortToLocal(List<Host> hosts) {
        List<Host> sortHosts = new ArrayList<>();
        if (hosts == null || hosts.isEmpty()) {
            BCLLog.e("hosts == null || hosts.isEmpty()");
            return new ArrayList<>();
        }

        // Sorts the caller's list in place, newest createTime first; equal times keep their
        // relative order because Collections.sort is stable.
        Collections.sort(hosts, new Comparator<Host>() {
            @Override
            public int compare(Host host, Host mostRecentUserBean) {
                int flag = 0;
                if (host.getCreateTime() > mostRecentUserBean.getCreateTime()) {
                    flag = -1;
                } else if (host.getCreateTime() < mostRecentUserBean.getCreateTime()) {
                    flag = 1;
                }

                return flag;
            }
        });


        ArrayList<String> localEZSorts = getDeviceSort();
        if (localEZSorts == null) {
            localEZSorts = new ArrayList<>();
        }

        ArrayList<String> saveEZCameraInfos = new ArrayList<>();

        // First pass: hosts not yet in the saved order that use P2P connections, newest first.
        for (int i = 0; i < hosts.size(); i++) {
            Host host = hosts.get(i);
            if (host == null || TextUtils.isEmpty(host.getStrId())) {
                continue;
            }

            if (!localEZSorts.contains(host.getStrId()) && (host.getiConnType()== TDEnumeration.ConnType.P2P.getValue())) {
                saveEZCameraInfos.add(host.getStrId());
                sortHosts.add(host);
            }
        }

        // Second pass: the remaining new hosts with any other connection type, so new P2P devices
        // always precede new non-P2P ones.
        for (int i = 0; i < hosts.size(); i++) {
            Host host = hosts.get(i);
            if (host == null || TextUtils.isEmpty(host.getStrId())) {
                continue;
            }

            if (!localEZSorts.contains(host.getStrId()) && (host.getiConnType()!= TDEnumeration.ConnType.P2P.getValue())) {
                saveEZCameraInfos.add(host.getStrId());
                sortHosts.add(host);
            }
        }

        // New ids go ahead of the saved ones, and saved ids of hosts no longer present stay in the
        // stored order.
        saveEZCameraInfos.addAll(localEZSorts);

        // Saved ids are matched back to hosts in saved order. Example: saved [B, A] with hosts A,
        // B and a new P2P host C returns C, B, A and saves [C, B, A].
        for (int i = 0; i < localEZSorts.size(); i++) {
            String ezSortStrId = localEZSorts.get(i);
            if (TextUtils.isEmpty(ezSortStrId)) {
                continue;
            }
            for (int j = 0; j < hosts.size(); j++) {
                Host host = hosts.get(j);
                if (host == null || !ezSortStrId.equals(host.getStrId())) {
                    continue;
                }

                sortHosts.add(host);
                break;
            }
        }

        saveDeviceSortToLocal(saveEZCameraInfos);
        return sortHosts;
    }

    /**
     * 删除设备所有排序号
     * @param strId
     */
    public void deleteHostSort(String strId) {
        // Removes only the first matching id and writes back only when the id was present.
        if(TextUtils.isEmpty(strId)){
            return;
        }

        ArrayList<String> localEZSorts = getDeviceSort();
        if (localEZSorts == null) {
            localEZSorts = new ArrayList<>();
        }

        if (localEZSorts.contains(strId)) {
            localEZSorts.remove(strId);
            saveDeviceSortToLocal(localEZSorts);
        }
    }

    /**
     * 同步收藏夹组与排序号
     * @param groupInfos
     */
    public List<GroupInfo> syncGroupInfoSortToLocal(List<GroupInfo> groupInfos) {
        List<GroupInfo> sortHosts = new ArrayList<>();
        // Unlike the device sync there is no connection-type split, and the saved list is rebuilt
        // from the returned groups, so ids of groups no longer present are dropped.
        if (groupInfos == null || groupInfos.isEmpty()) {
            BCLLog.e("groupInfos == null || groupInfos.isEmpty()");
            return new ArrayList<>();
        }

        // Newest add time first; the sort changes the caller's list in place.
        Collections.sort(groupInfos, new Comparator<GroupInfo>() {
            @Override
            public int compare(GroupInfo host, GroupInfo mostRecentUserBean) {
                int flag = 0;
                if (host.getAdd_time() > mostRecentUserBean.getAdd_time()) {
                    flag = -1;
                } else if (host.getAdd_time() < mostRecentUserBean.getAdd_time()) {
                    flag = 1;
                }

                return flag;
            }
        });


        ArrayList<String> localSorts = getFavoriteSort();
        if (localSorts == null) {
            localSorts = new ArrayList<>();
        }

         // Groups whose ids are not yet saved go first, in add-time order.
         for (int i = 0; i < groupInfos.size(); i++) {
            GroupInfo host = groupInfos.get(i);
            if (host == null || TextUtils.isEmpty(host.getGroup_id())) {
                continue;
            }

            if (!localSorts.contains(host.getGroup_id()) ) {
                sortHosts.add(host);
            }
        }


        // Saved ids are then matched to groups in their saved order; a saved id with no matching
        // group adds nothing.
        for (int i = 0; i < localSorts.size(); i++) {
            String ezSortStrId = localSorts.get(i);
            if (TextUtils.isEmpty(ezSortStrId)) {
                continue;
            }
            for (int j = 0; j < groupInfos.size(); j++) {
                GroupInfo host = groupInfos.get(j);
                if (host == null || !ezSortStrId.equals(host.getGroup_id())) {
                    continue;
                }

                sortHosts.add(host);
                break;
            }
        }

        ArrayList<String> saveEZCameraInfos = new ArrayList<>();
        for (GroupInfo groupInfo : sortHosts) {
            if (groupInfo == null) {
                continue;
            }
            saveEZCameraInfos.add(groupInfo.getGroup_id());
        }

        saveFavoriteSortToLocal(saveEZCameraInfos);
        return sortHosts;
    }

    /**
     * Without a logged-in user id, every caller falls back to one shared key instead of a
     * user-scoped one.
     */
    private static String getDeviceManagerKeyName(){
        User user = LoginUtils.getUserInfo(Utils.getApp());
        if(user!=null && !TextUtils.isEmpty(user.getStrId())) {
            return BCLStringUtils.format("%s_%s", DEVICE_MANAGER_KEY, user.getStrId());
        }
        return "";
    }

    /**
     * Same key rule as getDeviceManagerKeyName, but for the favourite order.
     */
    private static String getFavoriteManagerKeyName(){
        User user = LoginUtils.getUserInfo(Utils.getApp());
        if(user!=null && !TextUtils.isEmpty(user.getStrId())) {
            return BCLStringUtils.format("%s_%s", FAVORITE_MANAGER_KEY, user.getStrId());
        }
        return "";
    }
}
