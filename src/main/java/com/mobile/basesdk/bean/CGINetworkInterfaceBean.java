package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGINetworkInterfaceBean implements Serializable {
    private int iPAddress;

    public int getiPAddress() {
        return iPAddress;
    }
}
