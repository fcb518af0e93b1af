package com.aliyun.aiot.lv.netdetect.beans.mtu;

/**
 * Output of a path MTU probe: the largest packet size that got through, or -1 on failure.
 */
public class DetectResult {
    private int mtu = -1;

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    @Override
    public String toString() {
        return "DetectResult{mtu=" + mtu + "}";
    }
}
