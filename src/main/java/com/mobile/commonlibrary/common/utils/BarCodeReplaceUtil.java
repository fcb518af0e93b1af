package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Devices shipped with a wrong bar code: the replacement tables (wrong code to right code) in the
 * asset "BarCodeReplace.json", {"replace": {serial: code}, "qrerr": {first 17 characters: code}}.
 */
public class BarCodeReplaceUtil {

    private static final String ASSET = "BarCodeReplace";
    private static final Map<String, String> REPLACE = new HashMap<>();
    private static final Map<String, String> QRERR = new HashMap<>();
    private static boolean loaded;

    /**
     * Loads the tables (again).
     */
    public static synchronized void updateLocalBarCodes(Context context) {
        REPLACE.clear();
        QRERR.clear();
        String json = FileUtils.readAssetConfig(context, ASSET);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject root = new JSONObject(json);
                fill(root.optJSONObject("replace"), REPLACE);
                fill(root.optJSONObject("qrerr"), QRERR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loaded = true;
    }

    private static void fill(JSONObject object, Map<String, String> map) {
        if (object == null) {
            return;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
    }

    /** The right code for a device serial, "" when it needs none. */
    public static synchronized String getReplaceBarCode(Context context, String serial) {
        if (!loaded) {
            updateLocalBarCodes(context);
        }
        String code = serial == null ? null : REPLACE.get(serial);
        return code == null ? "" : code;
    }

    /** The right QR code for the first 17 characters of a wrong one, "" when it needs none. */
    public static synchronized String getQrerrReplaceBarCode(Context context, String prefix) {
        if (!loaded) {
            updateLocalBarCodes(context);
        }
        String code = prefix == null ? null : QRERR.get(prefix);
        return code == null ? "" : code;
    }
}
