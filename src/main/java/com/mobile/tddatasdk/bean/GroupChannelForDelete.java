package com.mobile.tddatasdk.bean;

import java.io.Serializable;

/** A channel to take out of the favourite groups (sent as JSON): whose, which device, which channel. */
public class GroupChannelForDelete implements Serializable {
    private String hostId;
    private String userAccount;
    private int channelNum;

    public GroupChannelForDelete() {
    }

    public GroupChannelForDelete(String userAccount, int channelNum, String hostId) {
        this.userAccount = userAccount;
        this.channelNum = channelNum;
        this.hostId = hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
