// Stand-in for the configuration a camera or recorder keeps, reached through the native camera
// SDK's buss_sdk_get_config_ex / buss_sdk_set_config_ex (behind com.mobile.jni.BusinessJNIAPI),
// which no registry serves. It keeps in memory, per logged-in device (login id) and channel, what
// the app writes and answers reads from it in the SDK's JSON. answer() knows the commands the
// app's screens use; a command it does not know is answered with ret -1.
package com.mobile.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class DeviceConfigStandIn {

    // Alarm push switches (1 set, 2 get, 40 all channels) and device switches (69 set, 70 get)
    private static final int SET_ALARM_ENABLE = 1;
    private static final int GET_ALARM_ENABLE = 2;
    private static final int GET_CHANNEL_ALARM_ENABLE = 40;
    private static final int SET_COMMON_SWITCH = 69;
    private static final int GET_COMMON_SWITCH = 70;
    /** Alarm types 1-4 (motion, lost, cover, intelligent) are packed into the channel word. */
    private static final int CHANNEL_WORD_TYPES = 4;
    // Channel caption shown on the picture (8 set) and device time and zone (41 set)
    private static final int SET_OSD_CAPTION = 8;
    private static final int SET_DEVICE_TIME = 41;
    // Record plan (34 set, 33 get), alarm recording switch (45 set, 46 get),
    // picture colours (29 set, 48 get), abilities (68 get), storage cards (58 get, 57 format)
    private static final int SET_RECORD_PLAN = 34;
    private static final int GET_RECORD_PLAN = 33;
    private static final int SET_ALARM_RECORD = 45;
    private static final int GET_ALARM_RECORD = 46;
    private static final int SET_VIDEO_PARAM = 29;
    private static final int GET_VIDEO_PARAM = 48;
    private static final int GET_ABILITY = 68;
    private static final int GET_DISKS = 58;
    private static final int FORMAT_DISK = 57;
    // Arming of channels' alert plans (0x3E set, 0x3F get), per channel and alert type
    private static final int SET_PLAN_ARMED = 0x3E;
    // Common on/off parameters by type, e.g. the infrared lamp (17 set, 18 get),
    // and the lights (60 set, 61 get)
    private static final int SET_COMMON_PARA = 17;
    private static final int GET_COMMON_PARA = 18;
    private static final int SET_LIGHTS = 60;
    private static final int GET_LIGHTS = 61;
    private static final int GET_PLAN_ARMED = 0x3F;
    // The days of the asked months with recordings (75 get, PlaybackStandIn)
    private static final int GET_RECORD_DAYS = 75;
    // A P2P firmware update (13 start, 14 its progress): each progress read finds it a quarter further
    private static final int START_P2P_UPDATE = 13;
    private static final int GET_P2P_UPDATE = 14;
    private static final int P2P_UPDATE_STEP = 25;
    /** Days of a record plan and time segments of a day, as the SDK's plan holds them. */
    private static final int PLAN_DAYS = 7;
    private static final int PLAN_SEGMENTS = 4;
    /** Days a fresh device keeps its recordings. */
    private static final int DEFAULT_STORAGE_DAYS = 30;
    /** Picture colours of a fresh camera: the middle of the 0-100 range. */
    private static final int COLOUR_MIDDLE = 50;
    /** The storage card a camera holds: one TF card of 32 GB (sizes in MB). */
    private static final int CARD_SIZE_MB = 32 * 1024;

    private static final Map<String, Object> STORE = new HashMap<>();

    private DeviceConfigStandIn() {
    }

    public static synchronized void clear() {
        STORE.clear();
    }

    /** A device's offline alarm switch (1 on), by device id: the server keeps it, not the device. */
    public static synchronized int offlineAlarm(String hostId) {
        Object v = STORE.get(hostId + "/offlineAlarm");
        return v == null ? 0 : (Integer) v;
    }

    public static synchronized void setOfflineAlarm(String hostId, int enable) {
        STORE.put(hostId + "/offlineAlarm", enable);
    }

    private static String key(int loginId, int channel, String what) {
        return loginId + "/" + channel + "/" + what;
    }

    private static int alarmEnable(int loginId, int channel, int type) {
        Object v = STORE.get(key(loginId, channel, "alarm" + type));
        return v == null ? 0 : (Integer) v;
    }

    private static Object field(Object bean, String name) {
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(bean);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** The JSON the device answers a write (set) or read of command cmd with. */
    public static synchronized String answer(boolean set, int loginId, int channel, int cmd, Object param)
            throws JSONException {
        // The Wi-Fi camera being set up answers its own commands (WifiDeviceStandIn)
        if (WifiDeviceStandIn.key().equals(com.mobile.jni.DeviceLogonTable.deviceId(loginId))) {
            String wifi = WifiDeviceStandIn.answer(set, cmd, param);
            if (wifi != null) {
                return wifi;
            }
        }
        JSONObject r = new JSONObject().put("ret", 0);
        if (set && cmd == SET_ALARM_ENABLE) {
            STORE.put(key(loginId, channel, "alarm" + field(param, "type")), (Integer) field(param, "enable"));
        } else if (!set && cmd == GET_ALARM_ENABLE) {
            r.put("content", new JSONObject().put("enabled", alarmEnable(loginId, channel, (Integer) field(param, "type"))));
        } else if (!set && cmd == GET_CHANNEL_ALARM_ENABLE) {
            int[] channels = (int[]) field(param, "alarmEnabled");
            JSONArray words = new JSONArray();
            for (int c = 1; channels != null && c <= channels.length; c++) {
                int word = 0;
                for (int t = 1; t <= CHANNEL_WORD_TYPES; t++) {
                    word |= alarmEnable(loginId, c, t) << (t - 1);
                    word |= 1 << (16 + t - 1);
                }
                words.put(word);
            }
            r.put("content", new JSONObject().put("alarm_enable", words));
        } else if (set && cmd == SET_COMMON_SWITCH) {
            STORE.put(key(loginId, (Integer) field(param, "chnNum"), "switch" + field(param, "cmd")), field(param, "status"));
        } else if (!set && cmd == GET_COMMON_SWITCH) {
            int[] status = (int[]) STORE.get(key(loginId, (Integer) field(param, "chnNum"), "switch" + field(param, "cmd")));
            JSONArray state = new JSONArray();
            for (int i = 0; i < (status == null ? 1 : status.length); i++) {
                state.put(status == null ? 0 : status[i]);
            }
            r.put("content", new JSONObject().put("state", state));
        } else if (set && cmd == SET_OSD_CAPTION) {
            byte[] caption = (byte[]) field(param, "caption_byte");
            STORE.put(key(loginId, channel, "caption"), caption == null ? "" : new String(caption, java.nio.charset.StandardCharsets.UTF_8));
        } else if (set && cmd == SET_DEVICE_TIME) {
            // -1 in the zone or in the time fields leaves that part as the device has it
            Long zone = (Long) field(param, "time_zone");
            if (zone != null && zone != -1L) {
                STORE.put(key(loginId, 0, "timeZone"), zone);
            }
            Object time = field(param, "time");
            if (time != null && (Integer) field(time, "year") != -1) {
                STORE.put(key(loginId, 0, "time"), String.format(java.util.Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
                        field(time, "year"), field(time, "month"), field(time, "day"),
                        field(time, "hour"), field(time, "minute"), field(time, "second")));
            }
        } else if (set && cmd == SET_COMMON_PARA) {
            STORE.put(key(loginId, channel, "para" + field(param, "para_type")), field(param, "enable"));
        } else if (!set && cmd == GET_COMMON_PARA) {
            Object enable = STORE.get(key(loginId, channel, "para" + field(param, "para_type")));
            r.put("content", new JSONObject().put("enable", enable == null ? 0 : enable));
        } else if (set && cmd == SET_LIGHTS) {
            STORE.put(key(loginId, channel, "lights"), ((int[]) field(param, "ledvalue")).clone());
        } else if (!set && cmd == GET_LIGHTS) {
            // a camera with one light, off until it is switched on
            int[] lights = (int[]) STORE.get(key(loginId, channel, "lights"));
            JSONArray values = new JSONArray();
            for (int v : lights == null ? new int[]{0} : lights) {
                values.put(v);
            }
            r.put("content", new JSONObject().put("ledcnt", values.length()).put("ledvalue", values));
        } else if (set && cmd == SET_PLAN_ARMED) {
            // the arming command numbers channels from 0, its read (0x3F) from 1, as the app sends them
            for (int c : (int[]) field(param, "chn")) {
                STORE.put(key(loginId, c + 1, "armed" + field(param, "alertType")), field(param, "enable"));
            }
        } else if (!set && cmd == GET_PLAN_ARMED) {
            JSONArray states = new JSONArray();
            for (int c : (int[]) field(param, "chn_list")) {
                Object armed = STORE.get(key(loginId, c, "armed" + field(param, "alertType")));
                states.put(armed == null ? 0 : armed);
            }
            r.put("content", new JSONObject().put("statelist", states));
        } else if (set && cmd == SET_RECORD_PLAN) {
            JSONObject plan = (JSONObject) json(param);
            Object old = STORE.get(key(loginId, channel, "recordPlan"));
            // a storage time of -1 leaves the one the device has
            if (plan.optInt("storage_time") == -1) {
                plan.put("storage_time", old == null ? DEFAULT_STORAGE_DAYS : ((JSONObject) old).optInt("storage_time"));
            }
            STORE.put(key(loginId, channel, "recordPlan"), plan);
        } else if (!set && cmd == GET_RECORD_PLAN) {
            Object plan = STORE.get(key(loginId, channel, "recordPlan"));
            r.put("content", plan != null ? new JSONObject(plan.toString()) : emptyPlan());
        } else if (set && cmd == SET_ALARM_RECORD) {
            STORE.put(key(loginId, channel, "alarmRecord"), field(param, "enable"));
        } else if (!set && cmd == GET_ALARM_RECORD) {
            Object enable = STORE.get(key(loginId, channel, "alarmRecord"));
            r.put("content", new JSONObject().put("enable", enable == null ? 0 : enable));
        } else if (set && cmd == SET_VIDEO_PARAM) {
            STORE.put(key(loginId, channel, "videoParam"), new int[]{(Integer) field(param, "iVideoBrightness"),
                    (Integer) field(param, "iVideoChroma"), (Integer) field(param, "iVideoConrtas"),
                    (Integer) field(param, "iVideoSaturability")});
        } else if (!set && cmd == GET_VIDEO_PARAM) {
            int[] v = (int[]) STORE.get(key(loginId, channel, "videoParam"));
            if (v == null) {
                v = new int[]{COLOUR_MIDDLE, COLOUR_MIDDLE, COLOUR_MIDDLE, COLOUR_MIDDLE};
            }
            r.put("content", new JSONObject().put("brightness", v[0]).put("chroma", v[1])
                    .put("contrast", v[2]).put("saturability", v[3]));
        } else if (!set && cmd == GET_ABILITY) {
            // the stand-in camera has every ability it is asked about
            int[] ids = (int[]) field(param, "id_list");
            JSONArray idList = new JSONArray();
            JSONArray values = new JSONArray();
            for (int i = 0; ids != null && i < ids.length; i++) {
                idList.put(ids[i]);
                values.put(1);
            }
            r.put("content", new JSONObject().put("id_list", idList).put("value_list", values));
        } else if (!set && cmd == GET_DISKS) {
            Object used = STORE.get(key(loginId, 0, "cardUsed"));
            int usedMb = used == null ? CARD_SIZE_MB / 4 : (Integer) used;
            JSONObject card = new JSONObject().put("disk_id", 1).put("diskname", "TF card")
                    .put("disk_size", CARD_SIZE_MB).put("disk_used", usedMb).put("disk_free", CARD_SIZE_MB - usedMb)
                    .put("subareacnt", 1).put("useforbackup", 0).put("formatstate", 0).put("sleepstate", 0);
            r.put("content", new JSONObject().put("diskcnt", 1).put("disk_info", new JSONArray().put(card)));
        } else if (set && cmd == FORMAT_DISK) {
            if ((Integer) field(param, "diskno") == 1) {
                STORE.put(key(loginId, 0, "cardUsed"), 0);
            } else {
                r.put("ret", -1);
            }
        } else if (!set && cmd == GET_RECORD_DAYS) {
            // day_list: one entry a day of the month, 1 where the channel has recordings
            JSONArray months = new JSONArray();
            for (Object info : (Object[]) field(param, "recordDaysInfos")) {
                int year = (Integer) field(info, "year");
                int month = (Integer) field(info, "month");
                java.util.Set<Integer> days = PlaybackStandIn.recordDays(com.mobile.jni.DeviceLogonTable.deviceId(loginId),
                        channel, year, month);
                JSONArray dayList = new JSONArray();
                for (int d = 1; d <= java.time.YearMonth.of(year, month).lengthOfMonth(); d++) {
                    dayList.put(days.contains(d) ? 1 : 0);
                }
                months.put(new JSONObject().put("year", year).put("month", month).put("day_list", dayList));
            }
            r.put("content", new JSONObject().put("count", months.length()).put("channel", channel)
                    .put("chan_type", field(param, "chan_type")).put("file_type", field(param, "file_type"))
                    .put("record_type", field(param, "record_type")).put("record_days_info", months));
        } else if (set && cmd == START_P2P_UPDATE) {
            STORE.put(key(loginId, 0, "p2pUpdate"), 0);
        } else if (!set && cmd == GET_P2P_UPDATE) {
            Object percent = STORE.get(key(loginId, 0, "p2pUpdate"));
            int now = percent == null ? 0 : Math.min(100, (Integer) percent + P2P_UPDATE_STEP);
            STORE.put(key(loginId, 0, "p2pUpdate"), now);
            r.put("content", new JSONObject().put("update", percent == null ? 0 : 1).put("percent", now));
        } else {
            r.put("ret", -1);
        }
        return r.toString();
    }

    /** A record plan with every segment of every day off. */
    private static JSONObject emptyPlan() throws JSONException {
        JSONArray days = new JSONArray();
        for (int d = 0; d < PLAN_DAYS; d++) {
            JSONArray rules = new JSONArray();
            for (int s = 0; s < PLAN_SEGMENTS; s++) {
                rules.put(new JSONObject().put("enable", 0).put("mode", 0).put("start_time", 0).put("end_time", 0));
            }
            days.put(new JSONObject().put("rec_rule", rules));
        }
        return new JSONObject().put("storage_time", DEFAULT_STORAGE_DAYS).put("time_record", days);
    }

    /** A bean's fields (and its arrays' and nested beans' fields) as JSON, the way the SDK sends them. */
    private static Object json(Object value) throws JSONException {
        if (value == null || value instanceof Number || value instanceof String || value instanceof Boolean) {
            return value == null ? JSONObject.NULL : value;
        }
        if (value.getClass().isArray()) {
            JSONArray a = new JSONArray();
            for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
                // empty slots are not sent
                if (java.lang.reflect.Array.get(value, i) != null) {
                    a.put(json(java.lang.reflect.Array.get(value, i)));
                }
            }
            return a;
        }
        JSONObject o = new JSONObject();
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    o.put(f.getName(), json(field(value, f.getName())));
                }
            }
        }
        return o;
    }

    /** What a device keeps under a name ("caption" per channel, "timeZone" and "time" on channel 0); null if unset. */
    public static synchronized Object kept(int loginId, int channel, String what) {
        return STORE.get(key(loginId, channel, what));
    }
}
