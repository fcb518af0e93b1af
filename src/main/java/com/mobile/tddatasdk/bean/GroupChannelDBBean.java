/*
 * Describes one channel's place in a group: host id, channel number, group id and name, an index
 * and a use count. Only getters are declared, with no setters and no constructor that takes
 * values.
 */
package com.mobile.tddatasdk.bean;

import java.io.Serializable;

public class GroupChannelDBBean implements Serializable {
    private int channelNo;
    private String groupId;
    private String groupName;
    private String hostId;
    private int index;
    private int useCount;

    public int getChannelNo() {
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

    public int getIndex() {
        return index;
    }

    public int getUseCount() {
        return useCount;
    }
}
