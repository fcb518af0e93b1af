package com.mobile.tdalisdk.eventbus;

import java.io.Serializable;

public class DeviceIsEncryptMessage implements Serializable {
    private int hostId;
    private int iNum;

    public DeviceIsEncryptMessage(String string, int p1) {
    }

    public int getHostId() {
        return hostId;
    }

    public int getiNum() {
        return iNum;
    }
}
