/*
 * Turns the portResult of a device reply into a list of ip, port and reachability entries. It
 * accepts either a single object or an array of them. parse rebuilds the list on each call, and
 * the list stays null until then.
 */
package com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Port detection (type 1): "portResult" holds the {ip, port, reachable} of the server port tried, or a list
 * of them, one per server port.
 */
public class DevNetPortTaskResult extends DevNetBaseResult {
    private List<PortBean> portList;

    public DevNetPortTaskResult() {
        super(1);
    }

    public List<PortBean> getPortList() {
        return portList;
    }

    @Override
    public void parse(JSONObject data) {
        JSONArray array = data.optJSONArray("portResult");
        // A single object is wrapped in a one-element array so the loop below handles both shapes.
        // When portResult is missing or is neither shape, the list ends up empty.
        if (array == null && data.optJSONObject("portResult") != null) {
            array = new JSONArray().put(data.optJSONObject("portResult"));
        }
        portList = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                // Missing fields fall back to defaults: port becomes 0 and reachable becomes
                // false, so an absent flag reads as unreachable.
                portList.add(new PortBean(item.optString("ip"), item.optInt("port"), item.optBoolean("reachable")));
            }
        }
    }

    public static class PortBean {
        private final String ip;
        private final int port;
        private final boolean reachable;

        public PortBean(String ip, int port, boolean reachable) {
            this.ip = ip;
            this.port = port;
            this.reachable = reachable;
        }

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }

        public boolean isReachable() {
            return reachable;
        }
    }
}
