/*
 * Carries a sharing request's device id, a connection type int, and a user id and name. Each field
 * is stored and returned as given with no checks; deviceConnectType is a bare int, and nothing
 * here converts it to or from TDEnumeration.ConnType.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class RequestShareDeviceMessageBean implements Serializable {
    private int deviceConnectType;
    private String deviceId;
    private String userId;
    private String userName;

    public int getDeviceConnectType() {
        return deviceConnectType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDeviceConnectType(int deviceConnectType) {
        this.deviceConnectType = deviceConnectType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
