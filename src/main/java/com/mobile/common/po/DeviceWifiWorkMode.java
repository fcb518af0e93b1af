/*
 * Holds a channel and a Wi-Fi mode as ints, set only and with no range check.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class DeviceWifiWorkMode implements Serializable {
    private int iChannel;
    private int iWifiMode;

    public void setiChannel(int iChannel) {
        this.iChannel = iChannel;
    }

    public void setiWifiMode(int iWifiMode) {
        this.iWifiMode = iWifiMode;
    }
}
