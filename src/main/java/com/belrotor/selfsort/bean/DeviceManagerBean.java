package com.belrotor.selfsort.bean;

import java.io.Serializable;

/**
 * One row of the sort screen: the id of a device or favourite group and the name shown for it.
 */
public class DeviceManagerBean implements Serializable {

    private String id;
    private String deviceName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
