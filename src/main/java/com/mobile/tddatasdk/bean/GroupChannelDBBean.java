package com.mobile.tddatasdk.bean;

import java.io.Serializable;

public class GroupChannelDBBean implements Serializable {
    private String channelNo;
    private String groupId;
    private String groupName;
    private String hostId;
    private String index;
    private int useCount;

    public String getChannelNo() {
        return channelNo;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHostId() {
        return hostId;
    }

    public String getIndex() {
        return index;
    }

    public int getUseCount() {
        return useCount;
    }
}
