/*
 * Holds an address and a port with getters only; if never filled, they read null and 0.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class MyVideoConfigInfo implements Serializable {
    private String address;
    private int port;

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}
