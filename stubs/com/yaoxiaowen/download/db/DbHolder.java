// Stand-in for the yaoxiaowen download library, which no registry serves: keeps each task's FileInfo (by file path) so a
// download resumes where it stopped.
package com.yaoxiaowen.download.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.yaoxiaowen.download.FileInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DbHolder {
    private final SharedPreferences prefs;

    public DbHolder(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("yaoxiaowen_download", Context.MODE_PRIVATE);
    }

    public void saveFile(FileInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", info.getId()).put("url", info.getDownloadUrl()).put("path", info.getFilePath())
                    .put("size", info.getSize()).put("location", info.getDownloadLocation()).put("status", info.getDownloadStatus());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString(info.getFilePath(), json.toString()).apply();
    }

    public FileInfo getFileInfo(String filePath) {
        String text = prefs.getString(filePath, null);
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            return new FileInfo(json.optString("id"), json.optString("url"), json.optString("path"),
                    json.optLong("size"), json.optLong("location"), json.optInt("status"));
        } catch (JSONException e) {
            return null;
        }
    }

    public void deleteFileInfo(String filePath) {
        prefs.edit().remove(filePath).apply();
    }
}
