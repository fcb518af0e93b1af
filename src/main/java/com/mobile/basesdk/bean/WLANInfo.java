/*
 * Serializable record of WLAN data: a username, a password, a saved flag, and an SSID with its
 * signal level.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class WLANInfo implements Serializable {
    private String WLAN_userName;

    private String WLAN_password;

    private boolean isSaveSuccessful;

    private String SSID;
    private int level;

    public WLANInfo() {
    }

    public String getWLAN_userName() {
        return WLAN_userName;
    }

    public void setWLAN_userName(String wLAN_userName) {
        WLAN_userName = wLAN_userName;
    }

    public String getWLAN_password() {
        return WLAN_password;
    }

    public void setWLAN_password(String wLAN_password) {
        WLAN_password = wLAN_password;
    }

    public boolean isSaveSuccessful() {
        return isSaveSuccessful;
    }

    public void setSaveSuccessful(boolean isSaveSuccessful) {
        this.isSaveSuccessful = isSaveSuccessful;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Prints the username, the password and the saved flag, but leaves out SSID and level.
     */
    @Override
    public String toString() {
        return "WLANInfo [WLAN_userName=" + WLAN_userName + ", WLAN_password="
                + WLAN_password + ", isSaveSuccessful=" + isSaveSuccessful
                + "]";
    }

    /**
     * SSID stays null and level stays 0 after this constructor.
     */
    public WLANInfo(String WLAN_userName, String WLAN_password, boolean isSaveSuccessful) {
        this.WLAN_userName = WLAN_userName;
        this.WLAN_password = WLAN_password;
        this.isSaveSuccessful = isSaveSuccessful;
    }
}
