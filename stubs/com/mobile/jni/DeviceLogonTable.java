// Part of the stand-in for the native camera SDK (see ShadowBusinessJNIAPI): the devices' side of a
// device logon. The SIP server a P2P logon goes through (registration list, server logons) and the
// devices themselves: a device is the one the account bound (HostTable) under that product id (P2P)
// or address and port (DDNS). It logs on with the user name and password it was bound with; a
// device listed in -Dtdsdk.standin.offlineDevices=id,id2 does not answer (offline). The channel
// count a device reports comes from -Dtdsdk.standin.deviceChannels=id:count,... (default 1; more
// than one channel makes it a recorder, NVR). A device listed in -Dtdsdk.standin.smartCameras=id,...
// reports itself a smart camera (type 2); -Dtdsdk.standin.alarmInputs=id:count,... gives a device's
// alarm inputs (default 1). Every channel of a device can be armed by its alert plan. Logon ids stay
// the same per device (and per P2P or address logon) for the run.
package com.mobile.jni;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeviceLogonTable {

    /** Logon results as the SDK's main notify codes: logged on, failed (offline), wrong user or password. */
    static final int EVENT_LOGIN_SUCCESS = 3;
    static final int EVENT_LOGIN_FAILED = 4;
    static final int EVENT_LOGIN_PWD_ERROR = 47;
    /** Main notify codes of the SIP side: registered, SDK initialised. */
    static final int EVENT_SIP_REG_SUCCESS = 0;
    static final int EVENT_SDK_INIT = 65;

    static final String SIP_SERVER_ID = "standin-sip";
    private static final int SIP_PORT = 5060;
    private static final int STUN_PORT = 3478;

    private static final Set<Integer> SIP_FDS = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger NEXT_SIP_FD = new AtomicInteger(1);
    /** Logon id per device id, kept for the run. */
    private static final Map<String, Integer> IDS = new ConcurrentHashMap<>();
    /** Device id per logon id while logged on. */
    private static final Map<Integer, String> LOGGED_ON = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_LOGON = new AtomicInteger(101);

    private DeviceLogonTable() {
    }

    /** The SIP server list a registration answers with (the stand-in's own server). */
    static JSONObject sipContent() throws JSONException {
        JSONObject sip = new JSONObject();
        sip.put("sId", SIP_SERVER_ID);
        sip.put("sipIp", "127.0.0.1");
        sip.put("sipPort", SIP_PORT);
        sip.put("stunIp", "127.0.0.1");
        sip.put("stunPort", STUN_PORT);
        return new JSONObject().put("sipServerList", new JSONArray().put(sip));
    }

    static int logonSipServer() {
        int fd = NEXT_SIP_FD.getAndIncrement();
        SIP_FDS.add(fd);
        return fd;
    }

    static int logoffSipServer(int fd) {
        return SIP_FDS.remove(fd) ? 0 : -1;
    }

    private static Set<String> listed(String property) {
        Set<String> out = new HashSet<>();
        String v = System.getProperty(property);
        if (v != null) {
            for (String s : v.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim().split(":")[0]);
                }
            }
        }
        return out;
    }

    /** The channel count the device reports (-Dtdsdk.standin.deviceChannels), 1 by default. */
    public static int channelCount(String deviceId) {
        return perDevice("tdsdk.standin.deviceChannels", deviceId, 1);
    }

    /** The count a setting "id:count,..." gives that device, or the default. */
    private static int perDevice(String property, String deviceId, int dflt) {
        String v = System.getProperty(property);
        if (v != null && deviceId != null) {
            for (String s : v.split(",")) {
                String[] p = s.trim().split(":");
                if (p.length == 2 && p[0].equals(deviceId)) {
                    return Integer.parseInt(p[1].trim());
                }
            }
        }
        return dflt;
    }

    /** The alarm inputs the device reports (-Dtdsdk.standin.alarmInputs=id:count,...), 1 by default. */
    static int alarmInputs(String deviceId) {
        return perDevice("tdsdk.standin.alarmInputs", deviceId, 1);
    }

    /** The channels whose alert plan can be armed, one state a channel (1: can), for a logged-on device. */
    static String alertPlanChannels(int logonId) throws JSONException {
        String deviceId = LOGGED_ON.get(logonId);
        if (deviceId == null) {
            return new JSONObject().put("ret", -1).toString();
        }
        JSONArray state = new JSONArray();
        for (int c = 0; c < channelCount(deviceId); c++) {
            state.put(1);
        }
        return new JSONObject().put("ret", 0).put("content", new JSONObject().put("state", state)).toString();
    }

    /** A device the phone uses on its own hotspot (Wi-Fi AP): -Dtdsdk.standin.apDevices=id,... */
    static boolean isApDevice(String deviceId) {
        return listed("tdsdk.standin.apDevices").contains(deviceId);
    }

    static boolean isOffline(String deviceId) {
        return listed("tdsdk.standin.offlineDevices").contains(deviceId);
    }

    /**
     * A logon: the bound device (by product id for P2P over a logged-on SIP server, by address and
     * port for DDNS) and the credentials given. Returns {logon id, event}; logon id -1 when the
     * P2P logon names no logged-on SIP server.
     */
    static int[] logon(int serverFd, String idOrAddress, int port, String user, String password) {
        // The Wi-Fi camera reached on its hotspot or cable (com.mobile.standin.WifiDeviceStandIn)
        if (serverFd == -1 && com.mobile.standin.WifiDeviceStandIn.isAt(idOrAddress, port)) {
            String wifiKey = com.mobile.standin.WifiDeviceStandIn.key();
            Integer wifiId = IDS.computeIfAbsent(wifiKey, k -> NEXT_LOGON.getAndIncrement());
            if (!com.mobile.standin.WifiDeviceStandIn.passwordMatches(user, password)) {
                return new int[]{wifiId, EVENT_LOGIN_PWD_ERROR};
            }
            LOGGED_ON.put(wifiId, wifiKey);
            return new int[]{wifiId, EVENT_LOGIN_SUCCESS};
        }
        // The Wi-Fi camera registered with the P2P server before any account bound it
        if (serverFd != -1 && SIP_FDS.contains(serverFd) && HostTable.byProductId(idOrAddress) == null
                && com.mobile.standin.WifiDeviceStandIn.isRegistered(idOrAddress)) {
            Integer p2pId = IDS.computeIfAbsent(idOrAddress, k -> NEXT_LOGON.getAndIncrement());
            if (!com.mobile.standin.WifiDeviceStandIn.passwordMatches(user, password)) {
                return new int[]{p2pId, EVENT_LOGIN_PWD_ERROR};
            }
            LOGGED_ON.put(p2pId, idOrAddress);
            return new int[]{p2pId, EVENT_LOGIN_SUCCESS};
        }
        // A bound device on the LAN (ShadowNetAdminJNIAPI) reached at its LAN address
        if (serverFd == -1 && HostTable.byAddress(idOrAddress, port) == null) {
            int[] lan = lanLogon(idOrAddress, user, password);
            if (lan != null) {
                return lan;
            }
        }
        JSONObject host;
        if (serverFd == -1) {
            host = HostTable.byAddress(idOrAddress, port);
        } else {
            if (!SIP_FDS.contains(serverFd)) {
                return new int[]{-1, EVENT_LOGIN_FAILED};
            }
            host = HostTable.byProductId(idOrAddress);
        }
        String key = host != null ? host.optString("id") : String.valueOf(idOrAddress);
        // a device logged on both by P2P and at its address (a camera just set up) has a logon id for each
        Integer id = IDS.computeIfAbsent((serverFd == -1 ? "ddns:" : "") + key, k -> NEXT_LOGON.getAndIncrement());
        int event;
        if (host == null || isOffline(host.optString("id")) || isOffline(host.optString("productId"))) {
            event = EVENT_LOGIN_FAILED;
        } else if (!host.optString("userName").equalsIgnoreCase(user == null ? "" : user)
                || !host.optString("password").equals(password == null ? "" : password)) {
            event = EVENT_LOGIN_PWD_ERROR;
        } else {
            event = EVENT_LOGIN_SUCCESS;
            LOGGED_ON.put(id, key);
        }
        return new int[]{id, event};
    }

    static int logoff(int logonId) {
        return LOGGED_ON.remove(logonId) == null ? -1 : 0;
    }

    /** 0 when the logon id is logged on, -1 otherwise. */
    static int isLogon(int logonId) {
        return LOGGED_ON.containsKey(logonId) ? 0 : -1;
    }

    /** The id of the device logged on under that logon id, or null (for stand-ins keyed by logon id). */
    public static String deviceId(int logonId) {
        return LOGGED_ON.get(logonId);
    }

    /** The device's own description (type, channels, versions, ability, SIP server) as its host info. */
    static String hostInfo(String productId) throws JSONException {
        JSONObject host = HostTable.byProductId(productId);
        JSONObject r = new JSONObject();
        // A Wi-Fi camera that joined its Wi-Fi is known to the P2P server before it is bound
        String joined = host == null ? com.mobile.standin.WifiDeviceStandIn.hostInfo(productId) : null;
        if (joined != null) {
            return joined;
        }
        if (host == null) {
            return r.put("ret", -1).toString();
        }
        int channels = channelCount(host.optString("id"));
        JSONObject c = new JSONObject();
        boolean smart = listed("tdsdk.standin.smartCameras").contains(host.optString("id"));
        c.put("devTypeId", smart ? 2 : channels > 1 ? 0 : 1);
        c.put("channelCount", channels);
        c.put("alarmInCount", alarmInputs(host.optString("id")));
        c.put("kernelVersion", "1.0.0");
        c.put("wgVersion", "2.1.1010");
        c.put("ability", "1:1:0:1:1:0:0:1");
        c.put("sipServerId", SIP_SERVER_ID);
        return r.put("ret", 0).put("content", c).toString();
    }

    // ==== LAN DEVICE: a device on the LAN answers at its address with the user name and password it was
    // bound with (the unbinding screen logs on to it so); its own logon id, the device id behind it.

    /** {logon id, event} for the bound device at that LAN address, or null when no bound device is there. */
    private static int[] lanLogon(String address, String user, String password) {
        ShadowNetAdminJNIAPI.LanDevice d = ShadowNetAdminJNIAPI.lanDeviceAt(address);
        JSONObject host = d == null ? null : HostTable.byProductId(d.id);
        if (host == null) {
            return null;
        }
        Integer id = IDS.computeIfAbsent("lan:" + address, k -> NEXT_LOGON.getAndIncrement());
        if (isOffline(d.id)) {
            return new int[]{id, EVENT_LOGIN_FAILED};
        }
        if (!host.optString("userName").equalsIgnoreCase(user == null ? "" : user)
                || !host.optString("password").equals(password == null ? "" : password)) {
            return new int[]{id, EVENT_LOGIN_PWD_ERROR};
        }
        LOGGED_ON.put(id, d.id);
        return new int[]{id, EVENT_LOGIN_SUCCESS};
    }

    // ==== end of LAN DEVICE
}
