/*
 * Reports a channel's status as a host id, a channel number and a status int, each read and
 * written through accessors with no checks; status values are not defined in this class.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TDChannelStatus implements Serializable {
    private int channelNo;
    private String hostId;
    private int status;

    public int getChannelNo() {
        return channelNo;
    }

    public String getHostId() {
        return hostId;
    }

    public int getStatus() {
        return status;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
