package com.mobile.commonlibrary.common.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands large objects from one screen to the next without putting them in an Intent; the holder
 * keeps them only weakly.
 */
public class WeakDataHolder {

    private static final WeakDataHolder INSTANCE = new WeakDataHolder();
    private final Map<String, WeakReference<Object>> map = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void saveData(String id, Object object) {
        map.put(id, new WeakReference<>(object));
    }

    public synchronized Object getData(String id) {
        WeakReference<Object> ref = map.get(id);
        return ref == null ? null : ref.get();
    }
}
