/*
 * Holds version data for a device: an overall version string, a channel count, a device type,
 * three type and version pairs (ie, ui and wg), and two flags. Every field except the flags has a
 * getter and a setter.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class DeviceVersion implements Serializable {
    /**
     * Public field written directly; it is separate from the private update field, so setUpdate
     * does not change it.
     */
    public boolean needUpdate;
    private int channelCount;
    private int dev_type;
    private int ieType;
    /**
     * Version strings are kept as given; nothing here compares them or derives either flag from
     * them.
     */
    private String ieVersion;
    private int uiType;
    private String uiVersion;
    private String version;
    private int wgType;
    private String wgVersion;
    /**
     * Set only through setUpdate, and no method here reads it.
     */
    private boolean update;

    public int getChannelCount() {
        return channelCount;
    }

    public int getDev_type() {
        return dev_type;
    }

    public int getIeType() {
        return ieType;
    }

    public String getIeVersion() {
        return ieVersion;
    }

    public int getUiType() {
        return uiType;
    }

    public String getUiVersion() {
        return uiVersion;
    }

    public String getVersion() {
        return version;
    }

    public int getWgType() {
        return wgType;
    }

    public String getWgVersion() {
        return wgVersion;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setDev_type(int dev_type) {
        this.dev_type = dev_type;
    }

    public void setIeType(int ieType) {
        this.ieType = ieType;
    }

    public void setIeVersion(String ieVersion) {
        this.ieVersion = ieVersion;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public void setUiVersion(String uiVersion) {
        this.uiVersion = uiVersion;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWgType(int wgType) {
        this.wgType = wgType;
    }

    public void setWgVersion(String wgVersion) {
        this.wgVersion = wgVersion;
    }
}
