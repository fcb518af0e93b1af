/*
 * Turns the pingResult array of a device reply into one PingBean per server, each with its list of
 * delays. parse replaces the list on every call, and the list is null before the first call.
 */
package com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Ping detection (type 8): "pingResult" holds one {ip, delay: [ms, ...]} entry per server; a
 * delay of -1 is a lost reply.
 */
public class DevNetPingTaskResult extends DevNetBaseResult {
    private List<PingBean> pingList;

    public DevNetPingTaskResult() {
        super(8);
    }

    public List<PingBean> getPingList() {
        return pingList;
    }

    @Override
    public void parse(JSONObject data) {
        JSONArray array = data.optJSONArray("pingResult");
        pingList = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Non-object elements are dropped, but an object with no delay array is still kept,
            // with an empty delay list.
            if (item == null) {
                continue;
            }
            List<Integer> delay = new ArrayList<>();
            JSONArray delays = item.optJSONArray("delay");
            for (int j = 0; delays != null && j < delays.length(); j++) {
                // A non-numeric element falls back to -1 and so looks like a lost reply. For
                // example, [12, "x", -1] becomes [12, -1, -1], while a numeric string such as "5"
                // still reads as 5.
                delay.add(delays.optInt(j, -1));
            }
            pingList.add(new PingBean(item.optString("ip"), delay));
        }
    }

    public static class PingBean {
        private final String ip;
        private final List<Integer> delay;

        public PingBean(String ip, List<Integer> delay) {
            this.ip = ip;
            this.delay = delay;
        }

        public String getIp() {
            return ip;
        }

        public List<Integer> getDelay() {
            return delay;
        }
    }
}
