/*
 * Describes one favourite group by id, name, channel list and channel count, all written through
 * setters. The count is a separate field, not derived from the list, so setting one leaves the
 * other unchanged.
 */
package com.mobile.tddatasdk.bean;

import java.io.Serializable;
import java.util.List;

public class FavouriteGroup implements Serializable {
    private int channelCount;
    private List<Channel> channels;
    private String groupId;
    private String groupName;

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
