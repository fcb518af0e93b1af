/*
 * Groups an interface's address settings: its address and subnet mask strings, plus nested default
 * gateway and primary DNS beans that each hold one address string. All of it is read-only.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGINetworkIPAddressBean implements Serializable {
    private CGINetworkDefaultGatewayBeam defaultGateway;
    private String ipAddress;
    private CGINetworkPrimaryDNSBean primaryDNS;
    private String subnetMask;

    public CGINetworkDefaultGatewayBeam getDefaultGateway() {
        return defaultGateway;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public CGINetworkPrimaryDNSBean getPrimaryDNS() {
        return primaryDNS;
    }

    public String getSubnetMask() {
        return subnetMask;
    }
}
