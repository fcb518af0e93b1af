/*
 * Turns the mtuResult array of a device reply into a list of ip and MTU pairs. parse builds a
 * fresh list on each call, and the list stays null until parse runs.
 */
package com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Path MTU detection (type 2): "mtuResult" holds one {ip, mtu} entry per server; an mtu of 0
 * means the device could not measure it.
 */
public class DevNetMtuTaskResult extends DevNetBaseResult {
    private List<MtuBean> mtuList;

    public DevNetMtuTaskResult() {
        super(2);
    }

    public List<MtuBean> getMtuList() {
        return mtuList;
    }

    @Override
    public void parse(JSONObject data) {
        JSONArray array = data.optJSONArray("mtuResult");
        mtuList = new ArrayList<>();
        // Non-object elements are skipped, so [{"ip":"x","mtu":1400}, 7] yields one bean. A
        // missing ip reads as "" and a missing mtu as 0, the same value as an unmeasured path.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                mtuList.add(new MtuBean(item.optString("ip"), item.optInt("mtu")));
            }
        }
    }

    public static class MtuBean {
        private final String ip;
        private final int mtu;

        public MtuBean(String ip, int mtu) {
            this.ip = ip;
            this.mtu = mtu;
        }

        public String getIp() {
            return ip;
        }

        public int getMtu() {
            return mtu;
        }
    }
}
