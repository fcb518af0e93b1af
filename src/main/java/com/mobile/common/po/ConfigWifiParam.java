/*
 * Holds a Wi-Fi SSID and password as strings set by callers; neither value is checked or trimmed.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class ConfigWifiParam implements Serializable {
    private String strWifiPwd;
    private String strWifiSSID;

    public void setStrWifiPwd(String strWifiPwd) {
        this.strWifiPwd = strWifiPwd;
    }

    public void setStrWifiSSID(String strWifiSSID) {
        this.strWifiSSID = strWifiSSID;
    }
}
