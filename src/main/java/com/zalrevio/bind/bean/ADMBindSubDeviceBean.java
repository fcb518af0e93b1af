package com.zalrevio.bind.bean;

/**
 * One channel (sub device) of a recorder to bind: its index and name.
 */
public class ADMBindSubDeviceBean {
    private int index;
    private String deviceName;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
