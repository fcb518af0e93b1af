package com.mobile.tdalisdk.eventbus;

import java.io.Serializable;

/** Posted when a channel of a device turns out to be encrypted: which host and which channel. */
public class DeviceIsEncryptMessage implements Serializable {
    private final String hostId;
    private final int iNum;

    public DeviceIsEncryptMessage(String hostId, int iNum) {
        this.hostId = hostId;
        this.iNum = iNum;
    }

    public String getHostId() {
        return hostId;
    }

    public int getiNum() {
        return iNum;
    }
}
