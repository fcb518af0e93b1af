/*
 * Keeps the upload and download samples of a bandwidth reply as strings. parse replaces both lists
 * on each call, and they stay null until it runs.
 */
package com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bandwidth detection (type 4): "bandwidthResult" holds the upload and download speed samples.
 */
public class DevNetBandWidthTaskResult extends DevNetBaseResult {
    private List<String> uploadSpeed;
    private List<String> downloadSpeed;

    public DevNetBandWidthTaskResult() {
        super(4);
    }

    public List<String> getUploadSpeed() {
        return uploadSpeed;
    }

    public List<String> getDownloadSpeed() {
        return downloadSpeed;
    }

    @Override
    public void parse(JSONObject data) {
        JSONObject result = data.optJSONObject("bandwidthResult");
        uploadSpeed = readSpeeds(result == null ? null : result.optJSONArray("uploadSpeed"));
        downloadSpeed = readSpeeds(result == null ? null : result.optJSONArray("downloadSpeed"));
    }

    /**
     * A null array yields an empty list, so after parse both getters return non-null lists. Each
     * element goes through optString, so a numeric sample 12.5 becomes "12.5".
     */
    private static List<String> readSpeeds(JSONArray array) {
        List<String> speeds = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            speeds.add(array.optString(i));
        }
        return speeds;
    }
}
