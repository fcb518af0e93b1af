package com.brirevio.login.bean;

import java.io.Serializable;

/**
 * 登录用户的手机设备信息
 * The phone a user logs in from: sent with login, register and unregister requests, and one row
 * of the logged-in device list that the server returns.
 */
public class UserDevice implements Serializable {

    private String strId;
    private String phoneUUID = "";
    private String phoneName = "";
    private String phoneModel = "";
    private String phoneSysVersion = "";
    private String phoneAppVersion = "";
    /** 手机设备类型: 1 Android */
    private int phoneType = 1;
    private String lastLoginTime;
    /** true for the phone the app runs on; set locally, not by the server */
    private boolean curDevice;

    public String getStrId() {
        return strId;
    }

    public String getPhoneUUID() {
        return phoneUUID;
    }

    public void setPhoneUUID(String phoneUUID) {
        this.phoneUUID = phoneUUID;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getPhoneSysVersion() {
        return phoneSysVersion;
    }

    public void setPhoneSysVersion(String phoneSysVersion) {
        this.phoneSysVersion = phoneSysVersion;
    }

    public String getPhoneAppVersion() {
        return phoneAppVersion;
    }

    public void setPhoneAppVersion(String phoneAppVersion) {
        this.phoneAppVersion = phoneAppVersion;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean isCurDevice() {
        return curDevice;
    }

    public void setCurDevice(boolean curDevice) {
        this.curDevice = curDevice;
    }

    @Override
    public String toString() {
        return "UserDevice{strId='" + strId + "', phoneUUID='" + phoneUUID + "', phoneName='" + phoneName
                + "', phoneModel='" + phoneModel + "', lastLoginTime='" + lastLoginTime + "'}";
    }
}
