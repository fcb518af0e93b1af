// Stand-in for the local record-file table that the native camera SDK (behind
// com.mobile.jni.BusinessJNIAPI) keeps of the snapshots and recordings saved by live view, playback
// and local play, which no registry serves: an in-memory table answered in the SDK's JSON
// (id, name, save_path, start_time, end_time, size, type, channelId, thumbnail).
package com.mobile.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class RecordFileStandIn {

    private static final List<JSONObject> FILES = new ArrayList<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private RecordFileStandIn() {
    }

    /**
     * Adds a file (type 1 = picture, 0 = video); start and end are the SDK's time objects
     * (year, month, day, hour, minute, second). Returns 0.
     */
    public static synchronized int add(String name, String path, Object start, Object end, int size,
                                       String channelId, int type, String thumbnail) {
        try {
            JSONObject file = new JSONObject();
            file.put("id", String.valueOf(NEXT_ID.getAndIncrement()));
            file.put("name", name == null ? "" : name);
            file.put("save_path", path == null ? "" : path);
            file.put("start_time", time(start));
            file.put("end_time", time(end == null ? start : end));
            file.put("size", size);
            file.put("type", type);
            file.put("channelId", channelId == null ? "" : channelId);
            file.put("thumbnail", thumbnail == null ? "" : thumbnail);
            FILES.add(file);
            return 0;
        } catch (JSONException e) {
            return -1;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" from the public int fields of the SDK's time object. */
    private static String time(Object t) {
        if (t == null) {
            return "1970-01-01 00:00:00";
        }
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", field(t, "year"), field(t, "month"),
                field(t, "day"), field(t, "hour"), field(t, "minute"), field(t, "second"));
    }

    private static int field(Object o, String name) {
        try {
            Field f = o.getClass().getField(name);
            return ((Number) f.get(o)).intValue();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return 0;
        }
    }

    public static synchronized String all() {
        JSONArray array = new JSONArray();
        for (JSONObject file : FILES) {
            array.put(file);
        }
        return array.toString();
    }

    /**
     * The files that started between start and end (inclusive, "yyyy-MM-dd HH:mm:ss"), of the
     * channels whose id contains one of the filters ("_" or no filter: any channel).
     */
    public static synchronized String search(String start, String end, String[] filters) {
        JSONArray array = new JSONArray();
        for (JSONObject file : FILES) {
            String time = file.optString("start_time");
            if (start != null && time.compareTo(start) < 0 || end != null && time.compareTo(end) > 0) {
                continue;
            }
            if (matches(file.optString("channelId"), filters)) {
                array.put(file);
            }
        }
        return array.toString();
    }

    private static boolean matches(String channelId, String[] filters) {
        if (filters == null || filters.length == 0) {
            return true;
        }
        for (String filter : filters) {
            if (filter == null || filter.isEmpty() || "_".equals(filter) || channelId.contains(filter)) {
                return true;
            }
        }
        return false;
    }

    /** Removes the file with the record id; 0 when found, -1 otherwise. */
    public static synchronized int delete(int id) {
        return remove("id", String.valueOf(id));
    }

    public static synchronized int deleteByPath(String path) {
        return remove("save_path", path);
    }

    public static synchronized int deleteAll() {
        FILES.clear();
        return 0;
    }

    private static int remove(String key, String value) {
        for (Iterator<JSONObject> it = FILES.iterator(); it.hasNext(); ) {
            if (it.next().optString(key).equals(value)) {
                it.remove();
                return 0;
            }
        }
        return -1;
    }
}
