// Stand-in for the configuration a camera or recorder keeps, reached through the native camera
// SDK's buss_sdk_get_config_ex / buss_sdk_set_config_ex (behind com.mobile.jni.BusinessJNIAPI),
// which no registry serves. It keeps in memory, per logged-in device (login id) and channel, what
// the app writes and answers reads from it in the SDK's JSON. Each part adds the commands its
// screens use to answer(); a command it does not know is answered with ret -1.
package com.mobile.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class DeviceConfigStandIn {

    // part alarms: alarm push switches (1 set, 2 get, 40 all channels) and device switches (69 set, 70 get)
    private static final int SET_ALARM_ENABLE = 1;
    private static final int GET_ALARM_ENABLE = 2;
    private static final int GET_CHANNEL_ALARM_ENABLE = 40;
    private static final int SET_COMMON_SWITCH = 69;
    private static final int GET_COMMON_SWITCH = 70;
    /** Alarm types 1-4 (motion, lost, cover, intelligent) are packed into the channel word. */
    private static final int CHANNEL_WORD_TYPES = 4;
    // part device-settings: channel caption shown on the picture (8 set) and device time and zone (41 set)
    private static final int SET_OSD_CAPTION = 8;
    private static final int SET_DEVICE_TIME = 41;

    private static final Map<String, Object> STORE = new HashMap<>();

    private DeviceConfigStandIn() {
    }

    public static synchronized void clear() {
        STORE.clear();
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
        } else {
            r.put("ret", -1);
        }
        return r.toString();
    }

    /** What a device keeps under a name ("caption" per channel, "timeZone" and "time" on channel 0); null if unset. */
    public static synchronized Object kept(int loginId, int channel, String what) {
        return STORE.get(key(loginId, channel, what));
    }
}
