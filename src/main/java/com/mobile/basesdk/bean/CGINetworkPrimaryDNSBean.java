/*
 * Holds the primary DNS server address as a string, read-only.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGINetworkPrimaryDNSBean implements Serializable {
    private String ipAddress;

    public String getIpAddress() {
        return ipAddress;
    }
}
