/*
 * Request values for one device's reserve data: a MAC string, the data string and an int type. The
 * class has setters only.
 */
package com.mobile.wiget.callback;

import java.io.Serializable;

public class SetReserveInfo implements Serializable {
    private String mac;
    private String reserveInfo;
    private int reserveType;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setReserveInfo(String reserveInfo) {
        this.reserveInfo = reserveInfo;
    }

    public void setReserveType(int reserveType) {
        this.reserveType = reserveType;
    }
}
