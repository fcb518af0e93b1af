// Stand-in for the Aliyun IoT SDK (tmp panel device), which no registry serves: only the members the app calls.
package com.aliyun.alink.linksdk.tmp.device.panel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.data.PanelMethodExtraData;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A cloud device handle. The stand-in keeps every device's properties in memory (shared by all
 * handles of one iotId): setProperties merges the "items" it is given, getProperties returns them
 * in the SDK's {"code":200,"data":{name:{"value":v,"time":t}}} form, and invokeService records the
 * call and answers success with the stored properties as data. Subscribed event listeners hear
 * every property change.
 */
public class PanelDevice {
    private static final Map<String, JSONObject> PROPERTIES = new ConcurrentHashMap<>();
    private static final Map<String, List<IPanelEventCallback>> EVENTS = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> SERVICE_CALLS = new ConcurrentHashMap<>();

    private final String iotId;
    private boolean init;

    public PanelDevice(String iotId) { this.iotId = iotId; }

    public PanelDevice(String iotId, PanelMethodExtraData extraData) { this(iotId); }

    public String getIotId() { return iotId; }

    public void init(Context context, IPanelCallback callback) {
        init = true;
        if (callback != null) callback.onComplete(true, null);
    }

    public boolean isInit() { return init; }

    public void uninit() { init = false; }

    private JSONObject props() {
        return PROPERTIES.computeIfAbsent(iotId == null ? "" : iotId, k -> new JSONObject());
    }

    public void getProperties(IPanelCallback callback) {
        JSONObject data = new JSONObject();
        for (Map.Entry<String, Object> e : props().entrySet()) {
            JSONObject v = new JSONObject();
            v.put("value", e.getValue());
            v.put("time", System.currentTimeMillis());
            data.put(e.getKey(), v);
        }
        reply(callback, data);
    }

    public void getStatus(IPanelCallback callback) {
        JSONObject data = new JSONObject();
        data.put("status", 1);
        data.put("time", System.currentTimeMillis());
        reply(callback, data);
    }

    public void setProperties(String json, IPanelCallback callback) {
        JSONObject in = JSON.parseObject(json);
        JSONObject items = in == null ? null : in.getJSONObject("items");
        if (items == null) items = in;
        if (items != null) {
            props().putAll(items);
            List<IPanelEventCallback> ls = EVENTS.get(iotId);
            if (ls != null) {
                for (IPanelEventCallback l : ls) {
                    JSONObject event = new JSONObject();
                    event.put("iotId", iotId);
                    event.put("items", items);
                    l.onNotify(iotId, "/thing/properties", event.toJSONString());
                }
            }
        }
        reply(callback, null);
    }

    public void invokeService(String json, IPanelCallback callback) {
        SERVICE_CALLS.computeIfAbsent(iotId == null ? "" : iotId, k -> new CopyOnWriteArrayList<>()).add(json);
        reply(callback, props());
    }

    /** The service calls made on one device, oldest first. */
    public static List<String> serviceCalls(String iotId) {
        List<String> l = SERVICE_CALLS.get(iotId);
        return l == null ? new CopyOnWriteArrayList<>() : l;
    }

    public void subAllEvents(IPanelEventCallback eventCallback, IPanelCallback callback) {
        if (eventCallback != null) {
            EVENTS.computeIfAbsent(iotId == null ? "" : iotId, k -> new CopyOnWriteArrayList<>()).add(eventCallback);
        }
        if (callback != null) callback.onComplete(true, null);
    }

    private static void reply(IPanelCallback callback, Object data) {
        if (callback == null) return;
        JSONObject r = new JSONObject();
        r.put("code", 200);
        r.put("data", data);
        callback.onComplete(true, r.toJSONString());
    }
}
