// Part of the native camera SDK stand-in (ShadowBusinessJNIAPI): the favourite-group table of the
// SDK's local database (buss_fg_*). It keeps the groups the app stores, with their channels, and
// answers the JSON the SDK returns: one row per group and channel (groupId, groupName, useCount,
// hostId, channelNo, index; a group without channels gives one row without hostId), in the order
// of the sort type (0 time added, 1 use count, 2 name). GroupInfo and GroupChannel are read
// through their getters.
package com.mobile.jni;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FavouriteGroupTable {

    private static final class Group {
        String id;
        String name;
        int useCount;
        long added;
        final List<JSONObject> channels = new ArrayList<>();
    }

    private static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    private static long nextAdded;

    private FavouriteGroupTable() {
    }

    private static Object get(Object bean, String getter) {
        try {
            Method m = bean.getClass().getMethod(getter);
            return m.invoke(bean);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    private static void fill(Group g, Object groupInfo) throws JSONException {
        g.name = str(get(groupInfo, "getGroup_name"));
        g.useCount = num(get(groupInfo, "getUse_count"));
        g.channels.clear();
        Object list = get(groupInfo, "getGroup_channels");
        if (list instanceof List) {
            for (Object c : (List<?>) list) {
                if (c == null) {
                    continue;
                }
                JSONObject o = new JSONObject();
                o.put("host_id", str(get(c, "getHost_id")));
                o.put("channel_no", num(get(c, "getChannel_no")));
                o.put("index", num(get(c, "getIndex")));
                o.put("name", str(get(c, "getName")));
                g.channels.add(o);
            }
        }
    }

    static synchronized int add(Object groupInfo) {
        String id = groupInfo == null ? null : str(get(groupInfo, "getGroup_id"));
        if (id == null || id.isEmpty()) {
            return -1;
        }
        Group g = GROUPS.get(id);
        if (g == null) {
            g = new Group();
            g.id = id;
            g.added = nextAdded++;
            GROUPS.put(id, g);
        }
        try {
            fill(g, groupInfo);
        } catch (JSONException e) {
            return -1;
        }
        return 0;
    }

    static synchronized int update(Object groupInfo) {
        String id = groupInfo == null ? null : str(get(groupInfo, "getGroup_id"));
        Group g = id == null ? null : GROUPS.get(id);
        if (g == null) {
            return -1;
        }
        int useCount = g.useCount;
        try {
            fill(g, groupInfo);
        } catch (JSONException e) {
            return -1;
        }
        g.useCount = Math.max(useCount, g.useCount);
        return 0;
    }

    static synchronized int updateUseCount(String id, int useCount) {
        Group g = GROUPS.get(id);
        if (g == null) {
            return -1;
        }
        g.useCount = useCount;
        return 0;
    }

    static synchronized int delete(String id) {
        return GROUPS.remove(id) == null ? -1 : 0;
    }

    static synchronized int deleteAll() {
        GROUPS.clear();
        return 0;
    }

    private static List<Group> sorted(int sortType) {
        List<Group> list = new ArrayList<>(GROUPS.values());
        if (sortType == 1) {
            list.sort(Comparator.comparingInt((Group g) -> -g.useCount).thenComparingLong(g -> g.added));
        } else if (sortType == 2) {
            list.sort(Comparator.comparing((Group g) -> g.name == null ? "" : g.name).thenComparingLong(g -> g.added));
        } else {
            list.sort(Comparator.comparingLong(g -> g.added));
        }
        return list;
    }

    private static JSONObject row(Group g) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("groupId", g.id);
        o.put("groupName", g.name);
        o.put("useCount", g.useCount);
        return o;
    }

    static synchronized String groups(int sortType) {
        JSONArray a = new JSONArray();
        try {
            for (Group g : sorted(sortType)) {
                a.put(row(g));
            }
        } catch (JSONException e) {
            return null;
        }
        return a.toString();
    }

    static synchronized String groupsAndChannels(int sortType) {
        JSONArray a = new JSONArray();
        try {
            for (Group g : sorted(sortType)) {
                if (g.channels.isEmpty()) {
                    a.put(row(g));
                }
                for (JSONObject c : g.channels) {
                    JSONObject o = row(g);
                    o.put("hostId", c.optString("host_id"));
                    o.put("channelNo", c.optInt("channel_no"));
                    o.put("index", c.optInt("index"));
                    a.put(o);
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return a.toString();
    }

    static synchronized String channels(String id) {
        Group g = GROUPS.get(id);
        return g == null ? "" : new JSONArray(g.channels).toString();
    }
}
