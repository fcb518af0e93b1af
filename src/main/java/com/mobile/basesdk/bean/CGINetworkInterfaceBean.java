/*
 * Wraps one address bean for a network interface, exposed only through getiPAddress.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGINetworkInterfaceBean implements Serializable {
    private CGINetworkIPAddressBean iPAddress;

    public CGINetworkIPAddressBean getiPAddress() {
        return iPAddress;
    }
}
