/*
 * Keeps a list of ShareUserInfo records as one Gson JSON string in a private SharedPreferences
 * file chosen by the caller. setDataList writes it under a tag, getDataList reads it back, and
 * deleteAllData empties the file. The editor is created once in the constructor and reused by each
 * save.
 */
package com.braleria.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braleria.common.bean.ShareUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelHistoryUtils {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public ShareChannelHistoryUtils(Context context, String fileName) {
        // 使用 Gson 将需要储存的 List 集合转换成 JSON 字符串保存
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setDataList(String tag, List<ShareUserInfo> datalist) {
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        // 转换成 json 数据，再保存
        String strJson = gson.toJson(datalist);
        // The whole file is cleared before the put, so after a save only this tag is stored and
        // any other tag's list is lost.
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }

    /**
     * A missing tag gives a new empty list rather than null.
     */
    public List<ShareUserInfo> getDataList(String tag) {
        List<ShareUserInfo> datalist = new ArrayList<>();
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<ShareUserInfo>>() {}.getType());
        return datalist;
    }

    public void deleteAllData() {
        preferences.edit().clear().apply();
    }
}
