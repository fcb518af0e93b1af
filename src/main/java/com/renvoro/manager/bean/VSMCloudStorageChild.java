/*
 * One channel under a device row, with its id, shown name, selection flag and the packages bought
 * for that channel.
 */
package com.renvoro.manager.bean;

import java.util.ArrayList;

/**
 * A channel row of the cloud storage list, with the packages bought for it.
 */
public class VSMCloudStorageChild {
    private String deviceId;
    private String deviceName;
    private boolean selected;
    /**
     * Starts empty, so the getter returns null only after setVsmActives(null); it hands out the
     * live list, so adding to it changes this row directly.
     */
    private ArrayList<VSMActive> vsmActives = new ArrayList<>();

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<VSMActive> getVsmActives() {
        return vsmActives;
    }

    public void setVsmActives(ArrayList<VSMActive> vsmActives) {
        this.vsmActives = vsmActives;
    }
}
