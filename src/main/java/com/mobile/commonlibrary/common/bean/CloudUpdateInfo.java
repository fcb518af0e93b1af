/*
 * Carries one device's cloud firmware update state: its id, the current and remote main-board and
 * P2P firmware versions, an update date, flags for whether info was fetched and whether cloud
 * update is supported, the channels that need an update, and a DeviceVersion. Fields are set and
 * read through plain accessors with no checks. The class is Serializable, so Java serialization
 * can write it, which also requires the referenced DeviceVersion to be serializable when it is not
 * null.
 */
package com.mobile.commonlibrary.common.bean;

import com.mobile.basesdk.bean.DeviceVersion;

import java.io.Serializable;
import java.util.Arrays;

public class CloudUpdateInfo implements Serializable {

    /**
     * 升级时间
     */
    private String updateDate;

    /**
     * 当前主板固件版本
     */
    private String curKernelVersion;

    /**
     * 远程升级主板固件版本
     */
    private String updateKernelVersion;

    /**
     * 当前P2P固件版本
     */
    private String curP2PVersion;

    /**
     * 远程升级P2P固件版本
     */
    private String updateP2PVersion;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 是否已经获取过升级信息
     */
    private boolean alreadyGetInfo;

    /**
     * 需要升级的通道列表
     */
    private int[] needUpdateChn;

    /**
     * 是否支持云升级
     */
    private boolean isCloudUpdateEnable;

    /**
     * Kept only as a reference; this class uses it nowhere except in toString.
     */
    private DeviceVersion deviceVersion;

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCurKernelVersion() {
        return curKernelVersion;
    }

    public void setCurKernelVersion(String curKernelVersion) {
        this.curKernelVersion = curKernelVersion;
    }

    public String getUpdateKernelVersion() {
        return updateKernelVersion;
    }

    public void setUpdateKernelVersion(String updateKernelVersion) {
        this.updateKernelVersion = updateKernelVersion;
    }

    public String getCurP2PVersion() {
        return curP2PVersion;
    }

    public void setCurP2PVersion(String curP2PVersion) {
        this.curP2PVersion = curP2PVersion;
    }

    public String getUpdateP2PVersion() {
        return updateP2PVersion;
    }

    public void setUpdateP2PVersion(String updateP2PVersion) {
        this.updateP2PVersion = updateP2PVersion;
    }

    public DeviceVersion getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(DeviceVersion deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public boolean isCloudUpdateEnable() {
        return isCloudUpdateEnable;
    }

    /**
     * Writes the field isCloudUpdateEnable; the accessor names drop the "is" prefix from the field
     * name.
     */
    public void setCloudUpdateEnable(boolean cloudUpdateEnable) {
        isCloudUpdateEnable = cloudUpdateEnable;
    }

    public boolean isAlreadyGetInfo() {
        return alreadyGetInfo;
    }

    public void setAlreadyGetInfo(boolean alreadyGetInfo) {
        this.alreadyGetInfo = alreadyGetInfo;
    }

    /**
     * Returns the stored array itself, so any change a caller makes to it is seen by every other
     * holder of this object.
     */
    public int[] getNeedUpdateChn() {
        return needUpdateChn;
    }

    /**
     * Stores the caller's array without copying it. Null is accepted, and toString then prints
     * null for the channel list.
     */
    public void setNeedUpdateChn(int[] needUpdateChn) {
        this.needUpdateChn = needUpdateChn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Prints only deviceId, the two flags, the channel list and deviceVersion; updateDate and the
     * four firmware version strings do not appear.
     */
    @Override
    public String toString() {
        return "CloudUpdateInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", alreadyGetInfo=" + alreadyGetInfo +
                ", needUpdateChn=" + Arrays.toString(needUpdateChn) +
                ", isCloudUpdateEnable=" + isCloudUpdateEnable +
                ", deviceVersion=" + deviceVersion +
                '}';
    }
}
