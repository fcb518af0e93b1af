// Part of the stand-in for the native camera SDK (see ShadowBusinessJNIAPI): the device table it
// keeps in memory, filled from the Host objects the app adds and read back in the SDK's JSON form.
package com.mobile.jni;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HostTable {
    /** JSON key, getter of the app's Host, and whether the value is a string. */
    private static final String[][] FIELDS = {
            {"id", "getStrId", "s"}, {"caption", "getStrCaption", "s"}, {"qrcode", "getStrQrcode", "s"},
            {"devTypeCaption", "getStrDevTypeCaption", "s"}, {"productId", "getStrProductId", "s"},
            {"funcList", "getStrFuncList", "s"}, {"devTypeId", "getiDevTypeId", "i"},
            {"channelCount", "getiChannelCount", "i"}, {"alarmInCount", "getiAlarmInCount", "i"},
            {"isPublic", "getPublicStatus", "i"}, {"ownerId", "getStrOwnerId", "s"},
            {"isOnLine", "getIsOnline", "i"}, {"connType", "getiConnType", "i"},
            {"connSubType", "getiSubConnType", "i"}, {"devAddress", "getAddress", "s"},
            {"serverUserName", "getServerUsername", "s"}, {"serverPassword", "getServerPassword", "s"},
            {"userName", "getUsername", "s"}, {"password", "getPassword", "s"}, {"port", "getiPort", "i"},
            {"wgVersion", "getWgVersion", "s"}, {"smartIpcType", "getSmartIpcType", "i"},
            {"ownerCaption", "getOwnerCaption", "s"}, {"bind", "getBindStatus", "i"},
            {"iUseCount", "getiUserCount", "i"}, {"createTime", "getCreateTime", "i"},
            {"isShare", "isShare", "i"}, {"synchronized", "isSynchronized", "i"},
            {"isHaveNewVersion", "isNeedUpdate", "i"}, {"ability", "getStrAblity", "s"},
            {"serverId", "getServerId", "s"}, {"productKey", "getProductKey", "s"},
            {"deviceName", "getDeviceName", "s"},
    };

    private static final Map<String, JSONObject> HOSTS = new LinkedHashMap<>();

    private HostTable() {
    }

    static synchronized void clear() {
        HOSTS.clear();
    }

    private static Object get(Object o, String getter) {
        try {
            Method m = o.getClass().getMethod(getter);
            return m.invoke(o);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Object value(Object v, boolean string) {
        if (string) {
            return v == null ? "" : String.valueOf(v);
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        return v instanceof Number ? v : 0;
    }

    private static JSONObject channelJson(Object channel, int index) throws JSONException {
        return channelJson(channel, index, false);
    }

    /** zeroBased: the channel's iNum already counts from 0 (as buss_add_channels is given them). */
    private static JSONObject channelJson(Object channel, int index, boolean zeroBased) throws JSONException {
        JSONObject c = new JSONObject();
        c.put("id", value(get(channel, "getStrId"), true));
        c.put("caption", value(get(channel, "getStrCaption"), true));
        c.put("thumbnailPath", value(get(channel, "getStrThumbnailPath"), true));
        c.put("iStorageType", value(get(channel, "getStorageType"), false));
        Object num = get(channel, "getiNum");
        // The app's channel numbers are 1-based; the SDK stores them 0-based.
        c.put("num", zeroBased && num instanceof Number ? ((Number) num).intValue()
                : num instanceof Number && ((Number) num).intValue() > 0 ? ((Number) num).intValue() - 1 : index);
        return c;
    }

    /** Adds or replaces the device with the Host's id. 0, or -1 without an id. */
    static synchronized int put(Object host) {
        try {
            JSONObject h = new JSONObject();
            for (String[] f : FIELDS) {
                h.put(f[0], value(get(host, f[1]), "s".equals(f[2])));
            }
            String id = h.getString("id");
            if (id.isEmpty()) {
                return -1;
            }
            // A device used on its own hotspot (Wi-Fi AP, -Dtdsdk.standin.apDevices=id,...)
            // is kept as a DDNS device of sub type 2, its QR code naming its hotspot (its id), reached where a
            // camera's hotspot puts it (tdsdk.wifiIpcAddress, port 3000)
            if (DeviceLogonTable.isApDevice(id)) {
                h.put("connType", 1);
                h.put("connSubType", 2);
                if (h.getString("qrcode").isEmpty()) {
                    h.put("qrcode", id);
                }
                h.put("devAddress", System.getProperty("tdsdk.wifiIpcAddress", ""));
                h.put("port", 3000);
                if (h.getInt("channelCount") == 0) {
                    h.put("channelCount", DeviceLogonTable.channelCount(id));
                }
            }
            JSONArray channels = new JSONArray();
            Object list = get(host, "getChannels");
            if (list instanceof List && !((List<?>) list).isEmpty()) {
                int i = 0;
                for (Object ch : (List<?>) list) {
                    channels.put(channelJson(ch, i++));
                }
            } else {
                for (int i = 0; i < h.getInt("channelCount"); i++) {
                    JSONObject c = new JSONObject();
                    c.put("id", id + "_" + (i + 1));
                    c.put("caption", "");
                    c.put("thumbnailPath", "");
                    c.put("num", i);
                    channels.put(c);
                }
            }
            h.put("channels", channels);
            HOSTS.put(id, h);
            return 0;
        } catch (JSONException e) {
            return -1;
        }
    }

    static synchronized int addChannels(String hostId, Object[] channels) {
        JSONObject h = HOSTS.get(hostId);
        if (h == null || channels == null) {
            return -1;
        }
        try {
            JSONArray list = h.getJSONArray("channels");
            for (Object ch : channels) {
                list.put(channelJson(ch, list.length(), true));
            }
            h.put("channelCount", list.length());
            return 0;
        } catch (JSONException e) {
            return -1;
        }
    }

    /** Renames the channel with that id on whichever device holds it. 0, or -1 for an unknown channel. */
    static synchronized int setChannelCaption(String channelId, String caption) {
        for (JSONObject h : HOSTS.values()) {
            JSONArray list = h.optJSONArray("channels");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject c = list.optJSONObject(i);
                if (c != null && c.optString("id").equals(channelId)) {
                    try {
                        c.put("caption", caption == null ? "" : caption);
                        return 0;
                    } catch (JSONException e) {
                        return -1;
                    }
                }
            }
        }
        return -1;
    }

    // The bound device a logon names (DeviceLogonTable)

    /** A copy of the device with that product id (or id), or null. */
    static synchronized JSONObject byProductId(String productId) {
        for (JSONObject h : HOSTS.values()) {
            if (productId != null && (productId.equals(h.optString("productId")) || productId.equals(h.optString("id")))) {
                return copy(h);
            }
        }
        return null;
    }

    /** A copy of the device with that address and port (any port when the device has none), or null. */
    static synchronized JSONObject byAddress(String address, int port) {
        for (JSONObject h : HOSTS.values()) {
            if (address != null && address.equals(h.optString("devAddress"))
                    && (h.optInt("port") == 0 || h.optInt("port") == port)) {
                return copy(h);
            }
        }
        return null;
    }

    private static JSONObject copy(JSONObject h) {
        try {
            return new JSONObject(h.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    static synchronized int remove(String id) {
        return HOSTS.remove(id) == null ? -1 : 0;
    }

    /** The channels of one device, in channel order; null for an unknown device. */
    static synchronized String channels(String hostId) {
        JSONObject h = HOSTS.get(hostId);
        if (h == null) {
            return null;
        }
        JSONArray list = h.optJSONArray("channels");
        if (list == null) {
            return "[]";
        }
        try {
            // A channel plays its device's recordings (storage type 1) until the app sets another
            JSONArray out = new JSONArray(list.toString());
            for (int i = 0; i < out.length(); i++) {
                out.getJSONObject(i).put("iStorageType", out.getJSONObject(i).optInt("iStorageType", 1));
            }
            return out.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** Keeps the storage type (1 device, 0 cloud) of the device's channel numbered from 0; -1 for an unknown channel. */
    static synchronized int setStorageType(String hostId, int num, int type) {
        JSONObject h = HOSTS.get(hostId);
        JSONArray list = h == null ? null : h.optJSONArray("channels");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i).optInt("num") == num) {
                try {
                    list.optJSONObject(i).put("iStorageType", type);
                    return 0;
                } catch (JSONException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /** Every device, oldest first ("caption" sorts by name). */
    static synchronized String all(String sort) {
        JSONArray out = new JSONArray();
        java.util.List<JSONObject> list = new java.util.ArrayList<>(HOSTS.values());
        if (sort != null && sort.toLowerCase().contains("caption")) {
            list.sort((a, b) -> a.optString("caption").compareToIgnoreCase(b.optString("caption")));
        }
        for (JSONObject h : list) {
            out.put(h);
        }
        return out.toString();
    }
}
