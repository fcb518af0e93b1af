// Part of the cloud REST server stand-in (CloudRestServer): the favourite groups of each user, for
// /wsp2p/rest/group/{addGroup, updateGroupAndChannels, deleteGroup, getAllGroupsAndChannels}.
// It keeps the groups in memory and answers in the server's GroupInfo form (group_id, group_name,
// add_time, use_count, group_channels), with the error codes the app handles: -47 a name already
// used, -48 the 20-group limit, -49 no such group.
package com.mobile.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class GroupRestStore {
    private static final int MAX_GROUPS = 20;
    private static final Map<String, List<JSONObject>> GROUPS = new LinkedHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private GroupRestStore() {
    }

    static synchronized void clear() {
        GROUPS.clear();
    }

    static synchronized JSONObject answer(String action, Map<String, String> params) throws JSONException {
        List<JSONObject> groups = GROUPS.computeIfAbsent(String.valueOf(params.get("userId")), k -> new ArrayList<>());
        String verb = action.toLowerCase(Locale.ROOT);
        JSONObject r = new JSONObject();
        r.put("ret", 0);
        if (verb.startsWith("getall")) {
            r.put("content", new JSONArray(groups));
            return r;
        }
        String name = params.get("groupName");
        JSONObject group = find(groups, params.get("groupId"));
        if (verb.startsWith("add")) {
            if (nameUsed(groups, name, null)) {
                return r.put("ret", -47);
            }
            if (groups.size() >= MAX_GROUPS) {
                return r.put("ret", -48);
            }
            group = new JSONObject();
            group.put("group_id", "g" + NEXT_ID.getAndIncrement());
            group.put("add_time", System.currentTimeMillis());
            group.put("use_count", 0);
            groups.add(group);
        } else if (group == null) {
            return r.put("ret", -49);
        } else if (verb.startsWith("delete")) {
            groups.remove(group);
            return r.put("content", group.getString("group_id"));
        } else if (nameUsed(groups, name, group)) {
            return r.put("ret", -47);
        }
        group.put("group_name", name);
        String channels = params.get("channels");
        group.put("group_channels", channels == null || channels.isEmpty() ? new JSONArray() : new JSONArray(channels));
        group.put("user_id", params.get("userId"));
        return r.put("content", group);
    }

    private static JSONObject find(List<JSONObject> groups, String id) {
        for (JSONObject g : groups) {
            if (g.optString("group_id").equals(id)) {
                return g;
            }
        }
        return null;
    }

    private static boolean nameUsed(List<JSONObject> groups, String name, JSONObject except) {
        for (JSONObject g : groups) {
            if (g != except && g.optString("group_name").equals(name)) {
                return true;
            }
        }
        return false;
    }
}
