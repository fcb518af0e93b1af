// Stand-in for the product's cloud REST server: the alarm push time plans of a
// user (/wsp2p/rest/PushTime/...): whether plans are in force (getPushTimeEnable,
// setUserPushTimeEnable) and the plans themselves (getPushTimeListByUserId, addPushTime,
// modifyPushTime, deletePushTime), kept in memory and answered in the server's envelope.
package com.mobile.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PushTimeRestStore {
    private static final Map<String, Integer> ENABLE = new ConcurrentHashMap<>();
    private static final List<JSONObject> PLANS = new ArrayList<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private PushTimeRestStore() {
    }

    static synchronized void clear() {
        ENABLE.clear();
        PLANS.clear();
    }

    /** The answer to /wsp2p/rest/PushTime/{action}, or null for an action it does not know. */
    static synchronized JSONObject answer(String action, Map<String, String> params) throws JSONException {
        JSONObject r = new JSONObject();
        r.put("ret", 0);
        String userId = params.getOrDefault("userId", "");
        switch (action) {
            case "getPushTimeEnable":
                r.put("content", ENABLE.getOrDefault(userId, 0));
                return r;
            case "setUserPushTimeEnable":
                ENABLE.put(userId, "true".equals(params.get("enable")) || "1".equals(params.get("enable")) ? 1 : 0);
                r.put("content", ENABLE.get(userId));
                return r;
            case "getPushTimeListByUserId": {
                JSONArray list = new JSONArray();
                for (JSONObject plan : PLANS) {
                    if (plan.optString("userId").equals(userId)) {
                        list.put(plan);
                    }
                }
                r.put("content", list);
                return r;
            }
            case "addPushTime": {
                JSONObject plan = new JSONObject();
                plan.put("sId", String.valueOf(NEXT_ID.getAndIncrement()));
                plan.put("userId", userId);
                fill(plan, params);
                plan.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                PLANS.add(plan);
                r.put("content", plan);
                return r;
            }
            case "modifyPushTime": {
                JSONObject plan = find(params.get("sId"));
                if (plan == null) {
                    r.put("ret", -1);
                    return r;
                }
                fill(plan, params);
                r.put("content", plan);
                return r;
            }
            case "deletePushTime":
                for (Iterator<JSONObject> it = PLANS.iterator(); it.hasNext(); ) {
                    if (it.next().optString("sId").equals(params.get("sId"))) {
                        it.remove();
                        return r;
                    }
                }
                r.put("ret", -1);
                return r;
            default:
                return null;
        }
    }

    private static void fill(JSONObject plan, Map<String, String> params) throws JSONException {
        for (String key : new String[]{"day", "startTime", "endTime"}) {
            if (params.containsKey(key)) {
                plan.put(key, params.get(key));
            }
        }
        if (params.containsKey("timeZone")) {
            try {
                plan.put("timeZone", Integer.parseInt(params.get("timeZone")));
            } catch (NumberFormatException e) {
                plan.put("timeZone", 0);
            }
        } else if (!plan.has("timeZone")) {
            plan.put("timeZone", 0);
        }
    }

    private static JSONObject find(String sId) {
        for (JSONObject plan : PLANS) {
            if (plan.optString("sId").equals(sId)) {
                return plan;
            }
        }
        return null;
    }
}
