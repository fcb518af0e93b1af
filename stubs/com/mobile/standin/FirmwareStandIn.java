// Stand-in for a device's cloud firmware update (the native SDK's buss_sdk_dev_cloudupdate_* calls,
// see ShadowBusinessJNIAPI), which no registry serves. The firmware published on the cloud for the
// devices is a setting: -Dtdsdk.standin.firmware=version|date (e.g. 1.1.0|2026-12-01). A device runs
// 1.0.0 (what it reports in its host info) until it installs a newer one. An update runs in two
// phases the app polls: the download, then the installation, each 25 % further per poll; when it is
// installed the device restarts on its own (update id 1) and runs the new version. Aliyun-connected
// cameras (PanelDevice) ask it the same through their cloud_* services.
package com.mobile.standin;

import com.mobile.basesdk.bean.CloudUpdate;
import com.mobile.basesdk.bean.CloudUpdateStat;
import com.mobile.jni.DeviceLogonTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirmwareStandIn {
    /** The version a device runs before any update (its host info's kernel version). */
    static final String FACTORY_VERSION = "1.0.0";
    private static final int TYPE_DOWNLOAD = 1;
    private static final int TYPE_UPDATE = 2;

    private static final Map<String, String> INSTALLED = new ConcurrentHashMap<>();
    /** Per device updating: polls answered so far. */
    private static final Map<String, Integer> UPDATING = new ConcurrentHashMap<>();

    private FirmwareStandIn() {
    }

    public static void clear() {
        INSTALLED.clear();
        UPDATING.clear();
    }

    /** The version the device behind the logon id runs, or null when no device is logged on. */
    public static String installed(int logonId) {
        String device = DeviceLogonTable.deviceId(logonId);
        return device == null ? null : INSTALLED.getOrDefault(device, FACTORY_VERSION);
    }

    /** The published firmware {version, date} when it is newer than what the device runs, else null. */
    private static String[] offer(String device) {
        String[] published = published();
        return device != null && published != null && newer(published[0], INSTALLED.getOrDefault(device, FACTORY_VERSION))
                ? published : null;
    }

    /**
     * The newer firmware offered for the device: the reply of a version-info query about the
     * channels given, or, with none given, about the whole device (count 1: a camera, its channel 1).
     */
    public static String versionInfo(int logonId, int[] channels, int count) throws JSONException {
        String device = DeviceLogonTable.deviceId(logonId);
        if (device == null) {
            return new JSONObject().put("ret", -1).toString();
        }
        String[] published = offer(device);
        JSONObject c = new JSONObject().put("iResult", 0).put("iType", TYPE_UPDATE);
        JSONArray chn = new JSONArray();
        JSONArray ver = new JSONArray();
        JSONArray date = new JSONArray();
        JSONArray reserv = new JSONArray();
        if (published != null) {
            chn.put(channels != null && channels.length > 0 ? channels[0] : count == 1 ? 1 : Integer.MAX_VALUE);
            ver.put(published[0]);
            date.put(published.length > 1 ? published[1] : "");
            reserv.put("");
        }
        c.put("iCount", chn.length()).put("chn", chn).put("ver", ver).put("date", date).put("reserv", reserv);
        return new JSONObject().put("ret", 0).put("content", c).toString();
    }

    /** Starts the update; iResult 0 when a newer firmware is there to install. */
    public static int beginUpdate(int logonId, int channel, Object out) {
        CloudUpdate update = (CloudUpdate) out;
        update.setiChn(channel);
        if (!begin(DeviceLogonTable.deviceId(logonId))) {
            update.setiResult(-1);
            return -1;
        }
        update.setiResult(0);
        update.setiStat(TYPE_DOWNLOAD);
        return 0;
    }

    private static boolean begin(String device) {
        if (offer(device) == null) {
            return false;
        }
        UPDATING.put(device, 0);
        return true;
    }

    /** The state of the phase asked about (type 1 download, 2 installation). */
    public static int stat(int logonId, int channel, Object out) {
        CloudUpdateStat stat = (CloudUpdateStat) out;
        int[] now = poll(DeviceLogonTable.deviceId(logonId), stat.getiType());
        if (now == null) {
            stat.setiResult(-1);
            return -1;
        }
        stat.setiResult(0);
        stat.setiChn(channel);
        stat.setiStat(now[0]);
        stat.setiProgress(now[1]);
        stat.setiUpdateId(now[2]);
        return 0;
    }

    /** One poll of the update: {state, progress, update id (1 once installed)}, or null when none runs. */
    private static int[] poll(String device, int type) {
        Integer polls = device == null ? null : UPDATING.get(device);
        if (polls == null) {
            return null;
        }
        polls++;
        UPDATING.put(device, polls);
        // polls 1-4 download, 5-8 install
        int download = Math.min(100, polls * 25);
        int install = Math.max(0, Math.min(100, (polls - 4) * 25));
        if (type == TYPE_DOWNLOAD) {
            return new int[]{download < 100 ? 1 : 0, download, 0};
        }
        if (install == 100) {
            INSTALLED.put(device, published()[0]);
            UPDATING.remove(device);
        }
        return new int[]{install < 100 ? 0 : 1, install, install == 100 ? 1 : 0};
    }

    /**
     * An Aliyun-connected camera (by iotId) answers its cloud update services as the
     * P2P devices do: cloud_UpgradeVersionInfo (chn, ver, date, reserv), cloud_UpgradeRequest (stat) and
     * cloud_QueryProgress of a type (stat, progress, flagid); null for another service.
     */
    public static String aliService(String iotId, String service, int type) throws JSONException {
        JSONObject r = new JSONObject().put("result", 0);
        if ("cloud_UpgradeVersionInfo".equals(service)) {
            String[] offered = offer(iotId);
            JSONArray none = new JSONArray();
            return r.put("chn", offered == null ? none : new JSONArray().put(1))
                    .put("ver", offered == null ? none : new JSONArray().put(offered[0]))
                    .put("date", offered == null ? none : new JSONArray().put(offered.length > 1 ? offered[1] : ""))
                    .put("reserv", offered == null ? none : new JSONArray().put("")).toString();
        } else if ("cloud_UpgradeRequest".equals(service)) {
            return (begin(iotId) ? r.put("stat", TYPE_DOWNLOAD) : r.put("result", -1)).toString();
        } else if ("cloud_QueryProgress".equals(service)) {
            int[] now = poll(iotId, type);
            return (now == null ? r.put("result", -1)
                    : r.put("stat", now[0]).put("progress", now[1]).put("flagid", now[2])).toString();
        }
        return null;
    }

    private static String[] published() {
        String seed = System.getProperty("tdsdk.standin.firmware", "");
        return seed.isEmpty() ? null : seed.split("\\|");
    }

    /** Dotted version compare: 1.10.0 is newer than 1.9.2. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
