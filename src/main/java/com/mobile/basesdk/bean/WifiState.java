/*
 * Holds one int, iWifiState, which callers can set; the class offers no getter.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class WifiState implements Serializable {
    private int iWifiState;

    public void setiWifiState(int iWifiState) {
        this.iWifiState = iWifiState;
    }
}
