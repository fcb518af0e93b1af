// Stand-in for a Wi-Fi camera set up through its own hotspot or a cable (the device side of the
// native camera SDK, com.mobile.jni.BusinessJNIAPI, which no registry serves). The camera answers
// at the address the setting tdsdk.wifiIpcAddress names (port 3000); its id comes from
// -Dtdsdk.standin.wifiDevice=<id> (factory id "WF" + id). Fresh from a reset it is not activated
// and takes admin / 1111. It keeps what the app tells it: the new password (activation), P2P on,
// the Wi-Fi name and password, the Wi-Fi state; switched to station mode it joins that Wi-Fi and
// registers with the P2P server, which then answers host info for its id. On a cable (wired set-up)
// it keeps the DHCP switch and registers once told its server. Smart config: it hears the Wi-Fi the
// phone's search sends, joins it and answers the search.
package com.mobile.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public final class WifiDeviceStandIn {

    public static final int PORT = 3000;
    private static final String FACTORY_PREFIX = "WF";
    // commands of the Wi-Fi set-up (buss_sdk_get/set_config_ex)
    private static final int SET_USERS = 35;
    private static final int GET_ACTIVATION = 90;
    private static final int SET_WIFI_PARAM = 92;
    private static final int SET_WORK_MODE = 93;
    private static final int GET_SYS_CONFIG = 94;
    private static final int SET_SYS_CONFIG = 95;
    private static final int GET_FACTORY_ID = 96;
    private static final int SET_DHCP = 98;
    private static final int SET_SERVER = 99;
    private static final int SET_WIFI_STATE = 101;
    private static final int GET_WIFI_PARAM = 103;
    private static final int GET_WIFI_STATE = 104;
    /** Wi-Fi state "connected", as the app asks for and waits for. */
    private static final int WIFI_CONNECTED = 2;
    private static final int MODE_STATION = 1;

    private static String password = "1111";
    private static boolean activated;
    private static String[] services = {"p2p", "ddns"};
    private static int[] serviceStates = {0, 1};
    private static String ssid = "";
    private static String wifiPassword = "";
    private static int wifiState;
    private static boolean registered;
    private static int dhcp;

    private WifiDeviceStandIn() {
    }

    /** The camera's id, or null when no camera is set up (no setting). */
    public static String id() {
        return System.getProperty("tdsdk.standin.wifiDevice");
    }

    /** True when a logon to that address and port reaches the camera on its hotspot or cable. */
    public static synchronized boolean isAt(String address, int port) {
        return id() != null && port == PORT && !registered
                && address != null && address.equals(System.getProperty("tdsdk.wifiIpcAddress"));
    }

    public static synchronized boolean passwordMatches(String user, String pwd) {
        // its hotspot's own account too (the app's Wi-Fi config from the common tools): the first 15 characters
        // of the hotspot's name (-Dstart.wifi.hotspot) and the MD5 of that name in Base64
        String hotspot = System.getProperty("start.wifi.hotspot", "");
        return "admin".equalsIgnoreCase(user) && password.equals(pwd) || hotspot.length() > 15
                && hotspot.substring(0, 15).equals(user) && com.mobile.jni.ShadowBusinessJNIAPI.md5Base64(hotspot).equals(pwd);
    }

    /** The key its logon is kept under (DeviceLogonTable.deviceId). */
    public static String key() {
        return "wifi-device:" + id();
    }

    /** The Wi-Fi the camera was told to join, and its password: {ssid, password}. */
    public static synchronized String[] wifi() {
        return new String[]{ssid, wifiPassword};
    }

    /** True when the camera joined its Wi-Fi (or cable) and registered with the P2P server under that product id. */
    public static synchronized boolean isRegistered(String productId) {
        return registered && productId != null && productId.equals(id());
    }

    /**
     * Smart config: the camera hears the Wi-Fi name and password the phone sends, joins that Wi-Fi and
     * registers; the answer the phone's search gets (address, port, QR code = its id), or null when no
     * camera is set up or nothing was sent.
     */
    public static synchronized String hearSmartConfig(String wifiName, String wifiPwd) throws JSONException {
        if (id() == null || wifiName == null || wifiName.isEmpty()) {
            return null;
        }
        ssid = wifiName;
        wifiPassword = wifiPwd == null ? "" : wifiPwd;
        wifiState = WIFI_CONNECTED;
        registered = true;
        return new JSONObject().put("ip", System.getProperty("tdsdk.wifiIpcAddress", "127.0.0.1")).put("port", PORT)
                .put("qrcode", id()).toString();
    }

    /** What the P2P server tells of the device with that QR code (its id), or null when it is not this camera. */
    public static synchronized String hostByQrcode(String qrcode) throws JSONException {
        if (!isRegistered(qrcode)) {
            return null;
        }
        return new JSONObject().put("product_id", id()).put("device_type", 1).put("dev_type_caption", "IPC")
                .put("channel_count", 1).put("alarmin_count", 1).toString();
    }

    /** Host info the P2P server answers for the camera once it joined the Wi-Fi, else null. */
    public static synchronized String hostInfo(String productId) throws JSONException {
        if (!isRegistered(productId)) {
            return null;
        }
        JSONObject c = new JSONObject();
        c.put("devTypeId", 1);
        c.put("channelCount", 1);
        c.put("alarmInCount", 1);
        c.put("kernelVersion", "1.0.0");
        c.put("wgVersion", "2.1.1010");
        c.put("ability", "1:1:0:1:1:0:0:1");
        c.put("sipServerId", "standin-sip");
        return new JSONObject().put("ret", 0).put("content", c).toString();
    }

    /** The camera's answer to a config read or write, or null when the command is not one of the set-up's. */
    public static synchronized String answer(boolean set, int cmd, Object param) throws JSONException {
        JSONObject r = new JSONObject().put("ret", 0);
        if (set && cmd == SET_USERS) {
            Object[] users = (Object[]) field(param, "userManagementParamArray");
            password = (String) field(users[0], "password");
            activated = true;
        } else if (!set && cmd == GET_ACTIVATION) {
            r.put("content", new JSONObject().put("activation", activated ? 1 : 0));
        } else if (!set && cmd == GET_SYS_CONFIG) {
            r.put("content", new JSONObject().put("name_list", new JSONArray(services))
                    .put("state_list", new JSONArray(serviceStates)));
        } else if (set && cmd == SET_SYS_CONFIG) {
            services = (String[]) field(param, "cname");
            serviceStates = (int[]) field(param, "iState");
        } else if (!set && cmd == GET_FACTORY_ID) {
            r.put("content", new JSONObject().put("factory_id", FACTORY_PREFIX + id()));
        } else if (set && cmd == SET_WIFI_PARAM) {
            ssid = (String) field(param, "strWifiSSID");
            wifiPassword = (String) field(param, "strWifiPwd");
        } else if (!set && cmd == GET_WIFI_PARAM) {
            r.put("content", new JSONObject().put("m_ESSID", ssid));
        } else if (set && cmd == SET_WIFI_STATE) {
            wifiState = (Integer) field(param, "iWifiState");
        } else if (!set && cmd == GET_WIFI_STATE) {
            r.put("content", new JSONObject().put("wifiState", ssid.isEmpty() ? 0 : wifiState));
        } else if (set && cmd == SET_WORK_MODE) {
            // station mode: the camera leaves its hotspot, joins the Wi-Fi it was given and, with P2P
            // on, registers with the P2P server
            registered = (Integer) field(param, "iWifiMode") == MODE_STATION && wifiState == WIFI_CONNECTED
                    && !ssid.isEmpty() && p2pOn();
        } else if (set && cmd == SET_DHCP) {
            dhcp = (Integer) field(param, "enable");
        } else if (set && cmd == SET_SERVER) {
            // on the cable: told its P2P server, the camera (P2P on) registers with it
            registered = p2pOn();
        } else {
            return null;
        }
        return r.toString();
    }

    private static boolean p2pOn() {
        for (int i = 0; i < services.length; i++) {
            if ("p2p".equals(services[i]) && serviceStates[i] == 1) {
                return true;
            }
        }
        return false;
    }

    private static Object field(Object bean, String name) {
        try {
            Field f = bean.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
