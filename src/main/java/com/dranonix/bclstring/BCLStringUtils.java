package com.dranonix.bclstring;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 国际化字符串: strings by resource id, where a downloaded entry table (resource name to text, set
 * through {@link #setEntryMap}) overrides the text built into the app.
 */
public class BCLStringUtils {

    private static final Map<String, String> ENTRY_MAP = new HashMap<>();

    private BCLStringUtils() {
    }

    private static Context context() {
        return Utils.getApp();
    }

    /**
     * Replaces the entry table; keys are resource entry names such as "cl_sure".
     */
    public static synchronized void setEntryMap(Map<?, ?> map) {
        ENTRY_MAP.clear();
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                ENTRY_MAP.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
    }

    public static synchronized void clearMap() {
        ENTRY_MAP.clear();
    }

    /**
     * The entry table's text for the resource's name when it has one, else the app's string.
     */
    public static String getString(int resId) {
        Resources res = context().getResources();
        String entry;
        synchronized (BCLStringUtils.class) {
            entry = ENTRY_MAP.isEmpty() ? null : ENTRY_MAP.get(res.getResourceEntryName(resId));
        }
        return entry != null ? entry : res.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return String.format(getString(resId), formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return context().getResources().getStringArray(resId);
    }

    /**
     * Formats with English digits whatever the device language, as the result often goes into
     * device commands and paths.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }
}
