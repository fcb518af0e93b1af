// Stand-in for the native LAN device tool behind com.mobile.jni.NetAdminJNIAPI (libNetAdmin), which no
// registry serves. A Robolectric shadow of its native methods (registered in
// src/test/resources/robolectric.properties): it holds the devices on the LAN, answers a search by
// calling FindServerNotifyFun of the NetAdminController singleton (the object the app registers
// with NetAdmin_SetNotify) once per device, keeps IP changes, activations and
// reserve info, and reports an activation through MainNotifyCallback as the native tool does.
// Devices are put on the LAN with addLanDevice, or listed in the system property netadmin.lanDevices
// as "id,ip,mac,type,active" entries separated by ';' (type 4 camera, 12 recorder; active true/false).
package com.mobile.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(className = "com.mobile.jni.NetAdminJNIAPI", isInAndroidSdk = false)
public class ShadowNetAdminJNIAPI {

    public static final String PROPERTY = "netadmin.lanDevices";

    /** Command of NetAdmin_SetDevConfig: activate with a password. */
    private static final int CMD_ACTIVE_MODIFY_PWD = 11;
    /** Command of NetAdmin_SetDevConfig: reserve (contact) info. */
    private static final int CMD_SET_RESERVE_INFO = 10;
    /** Notification of MainNotifyCallback: activation done. */
    private static final int NOTIFY_ACTIVE_MODIFY_PWD = 6;

    /** One device on the LAN. */
    public static final class LanDevice {
        public final String id;
        public final String mac;
        public final int type;
        public volatile String ip;
        public volatile String mask = "255.255.255.0";
        public volatile String gateway;
        public volatile String dns;
        public volatile boolean active;
        public volatile String password;
        public volatile String reserveInfo;

        LanDevice(String id, String ip, String mac, int type, boolean active) {
            this.id = id;
            this.ip = ip;
            this.mac = mac;
            this.type = type;
            this.active = active;
            String net = ip.substring(0, ip.lastIndexOf('.') + 1);
            this.gateway = net + "1";
            this.dns = net + "1";
        }
    }

    private static final Map<String, LanDevice> DEVICES = new LinkedHashMap<>();
    private static volatile String loadedProperty;

    public static LanDevice addLanDevice(String id, String ip, String mac, int type, boolean active) {
        LanDevice device = new LanDevice(id, ip, mac, type, active);
        synchronized (DEVICES) {
            DEVICES.put(mac, device);
        }
        return device;
    }

    public static LanDevice lanDevice(String mac) {
        synchronized (DEVICES) {
            loadProperty();
            return DEVICES.get(mac);
        }
    }

    // The device at a LAN address (device logons by address reach it), or null
    public static LanDevice lanDeviceAt(String ip) {
        for (LanDevice d : devices()) {
            if (d.ip.equals(ip)) {
                return d;
            }
        }
        return null;
    }

    public static void clear() {
        synchronized (DEVICES) {
            DEVICES.clear();
            loadedProperty = null;
        }
    }

    private static List<LanDevice> devices() {
        synchronized (DEVICES) {
            loadProperty();
            return new ArrayList<>(DEVICES.values());
        }
    }

    private static void loadProperty() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.equals(loadedProperty)) {
            return;
        }
        loadedProperty = value;
        for (String entry : value.split(";")) {
            String[] f = entry.trim().split(",");
            if (f.length == 5 && !DEVICES.containsKey(f[2].trim())) {
                addLanDevice(f[0].trim(), f[1].trim(), f[2].trim(), Integer.parseInt(f[3].trim()),
                        Boolean.parseBoolean(f[4].trim()));
            }
        }
    }

    @Implementation
    protected int NetAdmin_Startup() {
        return 0;
    }

    @Implementation
    protected int NetAdmin_Startup_Set_SearchMode(int mode) {
        return 0;
    }

    @Implementation
    protected int NetAdmin_Closeup() {
        return 0;
    }

    /**
     * One answer per device, in the order of the search record: ip, mac, mask, gateway, dns, port,
     * web port, needs-activation flag, device type (4 camera, 12 recorder), net info, channel count,
     * "ID" + device id, version, model, name, (empty), connection type, platform, UDP activation.
     */
    @Implementation
    protected int NetAdmin_SeekServers() {
        Object target = controller();
        if (target == null) {
            return -1;
        }
        for (LanDevice d : devices()) {
            invoke(target, "FindServerNotifyFun",
                    new Class<?>[]{String.class, String.class, String.class, String.class, String.class, int.class, int.class,
                            int.class, int.class, int.class, int.class, String.class, String.class, String.class, String.class,
                            String.class, int.class, int.class, int.class},
                    d.ip, d.mac, d.mask, d.gateway, d.dns, 6000, 80, d.active ? 0 : 1, d.type, 0, d.type == 12 ? 8 : 1,
                    "ID" + d.id, "V1.0", d.type == 12 ? "NVR" : "IPC", d.id, "", 0, 0, 1);
        }
        return 0;
    }

    /** Gives the device with that MAC the new address; 1 when it is on the LAN, -1 otherwise. */
    @Implementation
    protected int NetAdmin_ChangeIP(String mac, String ip, String mask, String gateway, String dns) {
        LanDevice d = lanDevice(mac);
        if (d == null || ip == null || ip.isEmpty()) {
            return -1;
        }
        d.ip = ip;
        d.mask = mask;
        d.gateway = gateway;
        d.dns = dns;
        return 1;
    }

    @Implementation
    protected int NetAdmin_SetDevConfig(int cmd, Object config) {
        LanDevice d = lanDevice((String) field(config, "mac"));
        if (cmd == CMD_SET_RESERVE_INFO) {
            if (d == null) {
                return -1;
            }
            d.reserveInfo = (String) field(config, "reserveInfo");
            return 0;
        }
        if (cmd != CMD_ACTIVE_MODIFY_PWD) {
            return -1;
        }
        int result = -1;
        if (d != null && !d.active) {
            d.active = true;
            d.password = (String) field(config, "newPass");
            result = 0;
        }
        Object target = controller();
        if (target != null) {
            Object answer = field(target, "activeModifyPwd");
            setField(answer, "mac", field(config, "mac"));
            setField(answer, "result", result);
            invoke(target, "MainNotifyCallback", new Class<?>[]{int.class, int.class, Object.class},
                    NOTIFY_ACTIVE_MODIFY_PWD, result, answer);
        }
        return 0;
    }

    /**
     * The object the tool notifies: NetAdmin_SetNotify and NetAdmin_SetNotifyFunction are always
     * given the NetAdminController singleton.
     */
    private static Object controller() {
        try {
            return Class.forName("com.mobile.wiget.callback.NetAdminController").getMethod("GetInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object target, String name, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void invoke(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method m = target.getClass().getDeclaredMethod(name, types);
            m.setAccessible(true);
            m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
