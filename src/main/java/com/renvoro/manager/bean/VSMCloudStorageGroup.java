/*
 * Top-level row of the cloud storage list, holding a device's identity, type, display flags and
 * two lists: packages bought for the device itself and the channel rows under it. Both lists start
 * empty and their getters hand out the live lists, so callers either fill them in place or replace
 * them through the setters.
 */
package com.renvoro.manager.bean;

import java.util.ArrayList;

/**
 * A device row of the cloud storage list: the host, its type, its channels (for recorders) or its own channel id, whether it is open, and the packages bought for it.
 */
public class VSMCloudStorageGroup {
    private String hostId;
    private String channelId;
    /**
     * Numeric type and deviceTypeStr are set independently; neither setter updates the other, so
     * callers keep them matching.
     */
    private int deviceType;
    private String deviceTypeStr;
    private String deviceName;
    private boolean open;
    private boolean selected;
    /**
     * Packages attached to the device row itself, kept apart from those held by each channel row.
     */
    private ArrayList<VSMActive> vsmActives = new ArrayList<>();
    /**
     * Channel rows under this device; empty until filled, and null only if the setter is given
     * null.
     */
    private ArrayList<VSMCloudStorageChild> vsmCloudStorageChilds = new ArrayList<>();

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypeStr() {
        return deviceTypeStr;
    }

    public void setDeviceTypeStr(String deviceTypeStr) {
        this.deviceTypeStr = deviceTypeStr;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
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

    public ArrayList<VSMCloudStorageChild> getVsmCloudStorageChilds() {
        return vsmCloudStorageChilds;
    }

    public void setVsmCloudStorageChilds(ArrayList<VSMCloudStorageChild> vsmCloudStorageChilds) {
        this.vsmCloudStorageChilds = vsmCloudStorageChilds;
    }
}
