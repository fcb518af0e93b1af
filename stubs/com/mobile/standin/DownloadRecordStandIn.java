// Stand-in for the download-record table of the native camera SDK behind com.mobile.jni.BusinessJNIAPI
// (buss_update/get/delete/clear_downRecord*), which no registry serves: the recording downloads the app
// writes (one row per file id, written again when its state changes), answered per account and
// storage type (0 device recordings, 1 cloud recordings) or by the server's file name, in the SDK's
// JSON (id, iotId, fileName, status, recordTime, name, filePath, startTime, endTime, ...).
package com.mobile.standin;

import com.mobile.common.po.DownloadRecordInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DownloadRecordStandIn {
    private static final Map<String, JSONObject> RECORDS = new LinkedHashMap<>();

    private DownloadRecordStandIn() {
    }

    /** Adds the record, or writes it again under its file id. */
    public static synchronized int update(Object cfg) {
        if (!(cfg instanceof DownloadRecordInfo) || ((DownloadRecordInfo) cfg).getFileId() == null) {
            return -1;
        }
        DownloadRecordInfo r = (DownloadRecordInfo) cfg;
        try {
            RECORDS.put(r.getFileId(), new JSONObject().put("id", r.getFileId()).put("userId", str(r.getUserId()))
                    .put("iotId", str(r.getTransIotId())).put("fileName", str(r.getTransFileName()))
                    .put("status", String.valueOf(r.getSuccessStatus())).put("recordTime", str(r.getCreateTime()))
                    .put("name", str(r.getVideoFileName())).put("filePath", str(r.getVideoFileDir()))
                    .put("startTime", str(r.getBeginTime())).put("endTime", str(r.getEndTime()))
                    .put("recordType", r.getRecordType()).put("storageType", r.getStorageType())
                    .put("channelNo", r.getChannelNo()).put("streamType", r.getStreamType()));
            return 0;
        } catch (JSONException e) {
            return -1;
        }
    }

    /** The account's records of one storage type. */
    public static synchronized String byUser(String userId, int type) {
        JSONArray list = new JSONArray();
        for (JSONObject o : RECORDS.values()) {
            if (o.optString("userId").equals(userId) && o.optInt("storageType") == type) {
                list.put(o);
            }
        }
        return list.toString();
    }

    /** The records of a server file name. */
    public static synchronized String byFileName(String fileName) {
        JSONArray list = new JSONArray();
        for (JSONObject o : RECORDS.values()) {
            if (o.optString("fileName").equals(fileName)) {
                list.put(o);
            }
        }
        return list.toString();
    }

    public static synchronized int delete(String fileId) {
        return RECORDS.remove(fileId) == null ? -1 : 0;
    }

    /** Drops the account's records of one storage type. */
    public static synchronized int clear(String userId, int type) {
        for (Iterator<JSONObject> it = RECORDS.values().iterator(); it.hasNext(); ) {
            JSONObject o = it.next();
            if (o.optString("userId").equals(userId) && o.optInt("storageType") == type) {
                it.remove();
            }
        }
        return 0;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }
}
