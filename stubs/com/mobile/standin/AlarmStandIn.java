// Stand-in for the alarm records that the native camera SDK (behind com.mobile.jni.BusinessJNIAPI)
// keeps for the devices of the logged-in user, which no registry serves: an in-memory list the
// device stand-ins add to (or -Dtdsdk.standin.alarms seeds), answered in the SDK's JSON
// {"ret":0,"content":...} for the list, by-id, mark-read and delete calls.
package com.mobile.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class AlarmStandIn {

    private static final List<JSONObject> ALARMS = new ArrayList<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    /** The alarm type of face recognition alarms. */
    private static final int FACE_ALARM = 15;

    static {
        // -Dtdsdk.standin.alarms=hostId|channel(from 1)|typeId|yyyy-MM-ddTHH:mm:ss|description;...
        // (no spaces, as JAVA_OPTS is split at them: a 'T' in the time and '+' in the description stand for one)
        String seed = System.getProperty("tdsdk.standin.alarms");
        if (seed != null) {
            for (String item : seed.split(";")) {
                String[] f = item.split("\\|");
                if (f.length >= 4) {
                    add(f[0].trim(), Integer.parseInt(f[1].trim()), Integer.parseInt(f[2].trim()),
                            f[3].trim().replace('T', ' '), f.length > 4 ? f[4].trim().replace('+', ' ') : "");
                }
            }
        }
    }

    private AlarmStandIn() {
    }

    /** Records an alarm of a device's channel (numbered from 1); returns its id. */
    public static synchronized String add(String hostId, int channel, int typeId, String dtTime, String description) {
        String sid = String.valueOf(NEXT_ID.getAndIncrement());
        JSONObject o = new JSONObject();
        try {
            o.put("sid", sid);
            o.put("id", sid);
            o.put("hostId", hostId);
            o.put("hostCaption", "");
            o.put("alarmStatus", 1);
            o.put("haveRead", 0);
            o.put("alarmType", String.valueOf(typeId));
            o.put("alarmTypeId", typeId);
            o.put("alarmSubTypeId", 0);
            o.put("alarmSubParam", 0);
            o.put("description", description);
            o.put("channel", channel - 1);
            o.put("channelId", hostId + "-" + channel);
            o.put("channelCaption", "");
            o.put("retryTime", 0);
            o.put("dtTime", dtTime);
            o.put("param", "");
            if (typeId == FACE_ALARM) {
                // a face alarm carries the face the device matched: here the description names it
                o.put("faceAlarmInfo", new JSONObject().put("faceAlarmTime", dtTime).put("name", description)
                        .put("strName", description).put("chnName", "").put("faceAlarmType", 1));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ALARMS.add(o);
        return sid;
    }

    public static synchronized void clear() {
        ALARMS.clear();
    }

    private static Set<String> split(String list) {
        Set<String> set = new HashSet<>();
        if (list != null && !list.trim().isEmpty()) {
            for (String s : list.split(",")) {
                set.add(s.trim());
            }
        }
        return set;
    }

    /**
     * A page of the alarms of the given devices, newest first: typeId -1 (or 0) for every type,
     * channels as 0-based numbers ("" for all), times as "yyyy-MM-dd HH:mm:ss" (empty for open).
     */
    public static synchronized String list(String hostIds, int typeId, String channels, int offset, int count,
                                           String start, String end) throws JSONException {
        Set<String> hosts = split(hostIds);
        Set<String> chans = split(channels);
        JSONArray content = new JSONArray();
        List<JSONObject> newestFirst = new ArrayList<>(ALARMS);
        newestFirst.sort((a, b) -> b.optString("dtTime").compareTo(a.optString("dtTime")));
        int skipped = 0;
        for (JSONObject o : newestFirst) {
            String time = o.getString("dtTime");
            if (!hosts.contains(o.getString("hostId"))
                    || (typeId > 0 && o.getInt("alarmTypeId") != typeId)
                    || (!chans.isEmpty() && !chans.contains(String.valueOf(o.getInt("channel"))))
                    || (start != null && !start.isEmpty() && time.compareTo(start) < 0)
                    || (end != null && !end.isEmpty() && time.compareTo(end) > 0)) {
                continue;
            }
            if (skipped++ < Math.max(offset, 0)) {
                continue;
            }
            if (count > 0 && content.length() >= count) {
                break;
            }
            content.put(new JSONObject(o.toString()));
        }
        return new JSONObject().put("ret", 0).put("content", content).toString();
    }

    /**
     * The alarms of Ali-connected devices (hostId = the device's iotId) as the Aliyun message centre
     * lists them (/message/center/query/push/message): newest first, created within [start, end]
     * (ms, 0 = open), from offset, at most max; each {"id","gmtCreate","channelId","isRead",
     * "extData":{"iotId","extParam":"{iotId,eventId,alarmType,eventTimestamp(s)}"}}.
     */
    public static synchronized JSONArray aliEvents(java.util.Collection<?> iotIds, long start, long end, int offset, int max)
            throws JSONException {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH);
        List<JSONObject> newestFirst = new ArrayList<>(ALARMS);
        newestFirst.sort((a, b) -> b.optString("dtTime").compareTo(a.optString("dtTime")));
        JSONArray out = new JSONArray();
        int skipped = 0;
        for (JSONObject o : newestFirst) {
            long at;
            try {
                at = f.parse(o.getString("dtTime")).getTime();
            } catch (java.text.ParseException e) {
                continue;
            }
            if (iotIds == null || !iotIds.contains(o.getString("hostId")) || (start > 0 && at < start) || (end > 0 && at > end)) {
                continue;
            }
            if (skipped++ < Math.max(offset, 0)) {
                continue;
            }
            if (max > 0 && out.length() >= max) {
                break;
            }
            JSONObject ext = new JSONObject().put("iotId", o.getString("hostId")).put("eventId", o.getString("sid"))
                    .put("alarmType", o.getInt("alarmTypeId")).put("eventTimestamp", at / 1000);
            out.put(new JSONObject().put("id", o.getString("sid")).put("strId", o.getString("sid"))
                    .put("gmtCreate", at).put("channelId", o.getString("hostId")).put("isRead", o.getInt("haveRead"))
                    .put("strDescription", o.optString("description"))
                    .put("extData", new JSONObject().put("iotId", o.getString("hostId")).put("extParam", ext.toString())));
        }
        return out;
    }

    /** One alarm by id, or ret -1 when there is none. */
    public static synchronized String get(String sid) throws JSONException {
        for (JSONObject o : ALARMS) {
            if (o.getString("sid").equals(sid)) {
                return new JSONObject().put("ret", 0).put("content", new JSONObject(o.toString())).toString();
            }
        }
        return new JSONObject().put("ret", -1).toString();
    }

    /** Marks the alarms with the given comma-separated ids as read. */
    public static synchronized String markRead(String sids) throws JSONException {
        Set<String> ids = split(sids);
        for (JSONObject o : ALARMS) {
            if (ids.contains(o.getString("sid"))) {
                o.put("haveRead", 1);
            }
        }
        return new JSONObject().put("ret", 0).toString();
    }

    /** Deletes the alarms with the given comma-separated ids. */
    public static synchronized String delete(String sids) throws JSONException {
        Set<String> ids = split(sids);
        ALARMS.removeIf(o -> ids.contains(o.optString("sid")));
        return new JSONObject().put("ret", 0).toString();
    }

    /**
     * Writes the picture the device took with its alarm at dtTime (a plain frame stamped with the
     * alarm's time and description) to path: {"ret":0,"content":{"pic_path":path}}, or ret 57 when
     * the device holds no alarm at that time.
     */
    public static synchronized String picture(String path, String hostId, String dtTime) throws JSONException {
        for (JSONObject o : ALARMS) {
            if (o.getString("hostId").equals(hostId) && o.getString("dtTime").equals(dtTime)) {
                if (!PlaybackStandIn.frame(path, new java.awt.Color(0x70, 0x30, 0x30), dtTime, o.optString("description"))) {
                    return new JSONObject().put("ret", -1).toString();
                }
                return new JSONObject().put("ret", 0).put("content", new JSONObject().put("pic_path", path)).toString();
            }
        }
        return new JSONObject().put("ret", 57).toString();
    }

    // ---- the Ali cloud's event details (/vision/customer/event/query/byeventids) and the
    // alarm pictures they point at (GET /vision/alarmpic/<eventId>.jpg on CloudRestServer) ----
    static final String ALI_PIC_PATH = "/vision/alarmpic/";

    /** {"eventList":[...]} of the asked events of an Ali device: time, type, picture address, event data (channel from 1). */
    public static synchronized JSONObject aliEventDetail(String iotId, java.util.Collection<?> eventIds, String picServer)
            throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject o : ALARMS) {
            if (o.getString("hostId").equals(iotId) && eventIds != null && eventIds.contains(o.getString("sid"))) {
                list.put(new JSONObject().put("eventTime", o.getString("dtTime")).put("eventType", o.getInt("alarmTypeId"))
                        .put("eventPicUrl", picServer == null ? "" : picServer + ALI_PIC_PATH + o.getString("sid") + ".jpg")
                        .put("eventData", "alarm_time:" + o.getString("dtTime") + ",alarm_type:" + o.getInt("alarmTypeId")
                                + ",channel:" + (o.getInt("channel") + 1) + ",alarm_sub_type:" + o.getInt("alarmSubTypeId")));
            }
        }
        return new JSONObject().put("eventList", list);
    }

    /** Answers the picture the camera uploaded with an alarm (a frame stamped with its time and description), or 404. */
    static void handleAliPicture(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        String sid = ex.getRequestURI().getPath().substring(ALI_PIC_PATH.length()).replace(".jpg", "");
        byte[] body = null;
        synchronized (AlarmStandIn.class) {
            for (JSONObject o : ALARMS) {
                if (o.optString("sid").equals(sid)) {
                    java.io.File file = java.io.File.createTempFile("alarmpic", ".jpg");
                    if (PlaybackStandIn.frame(file.getPath(), new java.awt.Color(0x70, 0x30, 0x30), o.optString("dtTime"),
                            o.optString("description"))) {
                        body = java.nio.file.Files.readAllBytes(file.toPath());
                    }
                    file.delete();
                }
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().add("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, body.length);
        try (java.io.OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
