/*
 * Persists the SIP server list as JSON in private shared preferences and reads it back, so server
 * details survive between runs.
 */
package com.mobile.tdp2psdk;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * sip工具类
 */
public class TDSipUtil {

    public static void setSipConfigs(Context context, List<TDSipInfo> sipList) {
        // A null or empty list and a null context are ignored, so a stored list is never cleared
        // here.
        if (sipList == null || sipList.size() <= 0) {
            return;
        }
        if (context == null) {
            return;
        }
        String sipJson = GsonUtils.toJson(sipList);
        context.getSharedPreferences("TD_SIP_SERVER_LIST",
                Context.MODE_PRIVATE).edit().putString("TD_SIP_SERVER_LIST", sipJson).apply();
    }


    public static List<TDSipInfo> getSipList(Context context) {
        List<TDSipInfo> structList = null;
        String sipfile = context.getSharedPreferences("TD_SIP_SERVER_LIST", Context.MODE_PRIVATE).getString
                ("TD_SIP_SERVER_LIST", "");
        // Returns null when nothing is stored, so callers must handle null as well as an empty
        // list.
        if (!"".equals(sipfile)) {
            structList = GsonUtils.fromJson(sipfile, new TypeToken<List<TDSipInfo>>() {
            }.getType());
            return structList;
        }
        return null;
    }
}
