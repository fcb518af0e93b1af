package com.mobile.tddatasdk.bean;

import java.io.Serializable;

public class GroupChannelForDelete implements Serializable {
    private String hostId;
    private String userAccount;

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
