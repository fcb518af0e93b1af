// Stand-in for the Aliyun IoT SDK (API client), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.apiclient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cloud API gateway. The stand-in answers from memory: a request whose path ends in "set",
 * "bind", "create" or "upload" stores its parameters under the path's resource (the path less its
 * last segment) and the request's iotId; one ending in "unbind" drops them; any other
 * ("get", "query", "list", ...) answers with what is stored for that resource and iotId, or with
 * every entry of the resource when no iotId is given. Every answer has code 200. The devices bound
 * to the account are kept apart, so that the device list, rename and unbind find what bind stored.
 */
public class IoTAPIClientImpl implements IoTAPIClient {
    private static final IoTAPIClientImpl INSTANCE = new IoTAPIClientImpl();
    private final Map<String, Map<String, JSONObject>> store = new ConcurrentHashMap<>();
    private boolean inited = true;

    public static IoTAPIClientImpl getInstance() { return INSTANCE; }

    public boolean hasInited() { return inited; }

    @Override
    public void send(IoTRequest request, IoTCallback callback) {
        String path = request.getPath() == null ? "" : request.getPath();
        int cut = path.lastIndexOf('/');
        String resource = cut > 0 ? path.substring(0, cut) : path;
        String verb = path.substring(cut + 1).toLowerCase();
        Map<String, Object> params = request.getParams();
        Object idObj = params == null ? null : params.get("iotId");
        String key = idObj == null ? "" : String.valueOf(idObj);
        Map<String, JSONObject> entries = store.computeIfAbsent(resource, k -> new ConcurrentHashMap<>());
        Object data;
        boolean afterSend = false;
        // The account's bound devices (Ali mode): one store shared by bind, list, rename and unbind
        Map<String, JSONObject> bound = bound();
        // Devices shared between accounts, and each account's own list (AliShareStore)
        IoTResponse shared = AliShareStore.answer(request, bound);
        if (shared != null) {
            if (callback != null) callback.onResponse(request, shared);
            return;
        }
        if (path.equals("/awss/time/window/user/bind")) {
            String iotId = iotIdOf(params.get("productKey"), params.get("deviceName"));
            JSONObject dev = bound.computeIfAbsent(iotId, k -> new JSONObject());
            dev.putAll(params);
            dev.put("iotId", iotId);
            dev.put("owned", 1);
            dev.put("status", 1); // Aliyun's device status, 1 = on line (a bound stand-in device answers)
            dev.putIfAbsent(AliShareStore.OWNER, AliShareStore.me());
            dev.put("gmtModified", System.currentTimeMillis());
            data = iotId;
        } else if (path.equals("/uc/listBindingByAccount") || path.equals("/subdevices/list")) {
            // a page of the bound devices; sub-devices are never bound here
            JSONObject page = new JSONObject();
            JSONArray all = new JSONArray();
            if (path.startsWith("/uc/")) all.addAll(bound.values());
            page.put("data", all);
            page.put("total", all.size());
            data = page;
        } else if (path.equals("/uc/setDeviceNickName") && bound.containsKey(key)) {
            bound.get(key).put("nickName", params.get("nickName"));
            data = null;
        } else if (path.equals("/uc/unbindAccountAndDev") && bound.containsKey(key)) {
            bound.remove(key);
            data = null;
        } else if (path.equals("/vision/customer/record/switch/get") && !entries.containsKey(key)) {
            // A device's cloud recording is off until it is switched on
            JSONObject off = new JSONObject();
            off.put("iotId", key);
            off.put("switchOn", false);
            data = off;
        } else if (path.equals("/vision/customer/record/query")) {
            // The device's cloud recordings, while its cloud recording is switched
            // on: its recordings (PlaybackStandIn) in the asked span, uploaded as files of 1 minute
            JSONObject sw = store.computeIfAbsent("/vision/customer/record/switch", k -> new ConcurrentHashMap<>()).get(key);
            data = cloudRecordings(key, sw != null && Boolean.TRUE.equals(sw.getBoolean("switchOn")), params);
        } else if (path.equals("/vision/customer/vod/cloudfile/get")) {
            // A cloud recording as an mp4 file on the cloud's file store (CloudVideoStandIn)
            String files = System.getProperty("tdsdk.webServerUrl");
            JSONObject file = new JSONObject();
            file.put("status", files == null ? 2 : 0);
            file.put("progress", 100);
            file.put("url", files == null ? "" : files + "/vision/cloudfile/" + params.get("fileName"));
            data = file;
        } else if (path.equals("/message/center/query/push/message")) {
            // The message centre's alarm events of the devices asked for (AlarmStandIn, by iotId)
            data = alarmEvents(params);
        } else if (path.equals("/vision/customer/event/query/byeventids")) {
            // The details of a device's alarm events (AlarmStandIn), with their picture addresses
            data = aliEventDetail(key, params);
        } else if (path.equals("/message/center/device/notice/list") || path.equals("/message/center/device/notice/set")) {
            // The message centre's real-time notice switches of a device's events
            data = deviceNotices(path, key, params);
        } else if (path.startsWith(com.mobile.standin.NetDetectStandIn.PATH) || path.equals(com.mobile.standin.NetDetectStandIn.SERVERS)) {
            // The device network detection of a bound camera. Its answers come
            // over the network after send returns, as the SDK's do (the app sends all of a task's
            // queries before it counts the answers)
            try {
                data = com.mobile.standin.NetDetectStandIn.answer(path, params, bound.containsKey(key));
            } catch (org.json.JSONException e) {
                data = null;
            }
            afterSend = true;
        } else if (verb.startsWith("unbind") || verb.startsWith("delete")) {
            data = entries.remove(key);
        } else if (verb.endsWith("set") || verb.startsWith("bind") || verb.startsWith("create") || verb.startsWith("upload") || verb.startsWith("add")) {
            JSONObject value = new JSONObject();
            if (params != null) value.putAll(params);
            entries.put(key, value);
            data = value;
        } else if (!key.isEmpty()) {
            data = entries.get(key);
        } else {
            JSONArray all = new JSONArray();
            all.addAll(entries.values());
            data = all;
        }
        IoTResponse answer = new IoTResponse(request.getId(), 200, data, "success");
        if (callback != null && afterSend) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onResponse(request, answer));
        } else if (callback != null) {
            callback.onResponse(request, answer);
        }
    }

    // The cloud hands a bound device to another account (device transfer, the
    // REST stand-in com.mobile.standin.DeviceTransferRestStore): it leaves its owner's list for the target's
    /** True when the device (product key, device name) is bound here; it then belongs to toAccount. */
    public boolean handOver(String productKey, String deviceName, String toAccount) {
        JSONObject dev = bound().get(iotIdOf(productKey, deviceName));
        if (dev == null) {
            return false;
        }
        dev.put(AliShareStore.OWNER, toAccount);
        dev.put("gmtModified", System.currentTimeMillis());
        return true;
    }

    /** The devices bound to accounts, by iotId. */
    private Map<String, JSONObject> bound() {
        return store.computeIfAbsent("#bound", k -> new ConcurrentHashMap<>());
    }

    /** The iotId the cloud gives the device (product key, device name) when it is bound. */
    private static String iotIdOf(Object productKey, Object deviceName) {
        return "iot" + Integer.toHexString((productKey + "/" + deviceName).hashCode());
    }

    // ---- per-device event notices (/message/center/device/notice/list and /set) ----
    /** The events a camera reports to the message centre (id, name as the app matches it). */
    private static final String[][] DEVICE_EVENTS = {{"1", "Device offline"}, {"2", "Video motion"},
            {"3", "Video loss"}, {"4", "Video block"}, {"5", "Intelligent analysis"}};
    private final Map<String, JSONArray> notices = new ConcurrentHashMap<>();

    /** Lists a device's event notices, or switches one (chosen by eventId) and answers it; null for an unknown event. */
    private Object deviceNotices(String path, String iotId, Map<String, Object> params) {
        JSONArray list = notices.computeIfAbsent(iotId, k -> {
            JSONArray l = new JSONArray();
            for (String[] e : DEVICE_EVENTS) {
                JSONObject n = new JSONObject();
                n.put("eventId", e[0]);
                n.put("eventName", e[1]);
                n.put("noticeEnabled", !"1".equals(e[0]));
                l.add(n);
            }
            return l;
        });
        if (path.endsWith("/list")) {
            return list;
        }
        for (Object o : list) {
            JSONObject n = (JSONObject) o;
            if (params != null && String.valueOf(params.get("eventId")).equals(n.getString("eventId"))) {
                n.put("noticeEnabled", Boolean.parseBoolean(String.valueOf(params.get("noticeEnabled"))));
                return n;
            }
        }
        return null;
    }

    /** A page {"data":[events]} of the alarms AlarmStandIn holds for params.iotIds. */
    private static Object alarmEvents(Map<String, Object> params) {
        Object ids = params == null ? null : params.get("iotIds");
        try {
            org.json.JSONArray events = com.mobile.standin.AlarmStandIn.aliEvents(ids instanceof java.util.Collection ? (java.util.Collection<?>) ids : null,
                    number(params, "startCreateTime"), number(params, "endCreateTime"), (int) number(params, "nextToken"),
                    (int) number(params, "maxResults"));
            JSONObject page = new JSONObject();
            page.put("data", JSONArray.parseArray(events.toString()));
            return page;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** {"eventList":[...]} of params.eventIds of the device, pictures on the cloud's file store. */
    private static Object aliEventDetail(String iotId, Map<String, Object> params) {
        Object ids = params == null ? null : params.get("eventIds");
        try {
            return JSONObject.parseObject(com.mobile.standin.AlarmStandIn.aliEventDetail(iotId,
                    ids instanceof java.util.Collection ? (java.util.Collection<?>) ids : null,
                    System.getProperty("tdsdk.webServerUrl")).toString());
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    private static long number(Map<String, Object> params, String name) {
        Object v = params == null ? null : params.get(name);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }
    /** The cloud recording files of a device in [beginTime, endTime] (epoch seconds). */
    private static JSONObject cloudRecordings(String iotId, boolean on, Map<String, Object> params) {
        JSONArray files = new JSONArray();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        long from = Long.parseLong(String.valueOf(params.get("beginTime")));
        long to = Long.parseLong(String.valueOf(params.get("endTime")));
        for (String[] span : on ? com.mobile.standin.PlaybackStandIn.spans(iotId) : new java.util.ArrayList<String[]>()) {
            try {
                long start = Math.max(from, f.parse(span[0]).getTime() / 1000);
                long end = Math.min(to, f.parse(span[1]).getTime() / 1000);
                for (long t = start; t < end; t += 60) {
                    long e = Math.min(end, t + 60);
                    JSONObject file = new JSONObject();
                    file.put("fileName", iotId + "_cloud_" + t + "_" + e + ".mp4");
                    file.put("beginTime", f.format(new java.util.Date(t * 1000)));
                    file.put("endTime", f.format(new java.util.Date(e * 1000)));
                    file.put("fileSize", (e - t) * 64 * 1024);
                    file.put("snapshotUrl", "");
                    file.put("recordType", 0);
                    file.put("streamType", params.get("streamType"));
                    files.add(file);
                }
            } catch (java.text.ParseException ex) {
                // a span not in the setting's form is skipped
            }
        }
        JSONObject page = new JSONObject();
        page.put("recordFileList", files);
        page.put("nextValid", false);
        return page;
    }
}
