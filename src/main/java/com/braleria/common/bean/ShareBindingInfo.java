/*
 * Groups a device's channel list with a count of shared channels and a map from a string key to a
 * user count. All three are plain references, read and set through accessors and null until set.
 */
package com.braleria.common.bean;

import com.mobile.tddatasdk.bean.Channel;

import java.util.HashMap;
import java.util.List;

/**
 * The channels of a device with how many users each is already shared to.
 */
public class ShareBindingInfo {
    private int shareChannels;
    private List<Channel> allChannels;
    /**
     * A lookup on an absent key returns null, so a caller unboxing the Integer must check for null
     * first.
     */
    private HashMap<String, Integer> shareUserNum;

    public int getShareChannels() {
        return shareChannels;
    }

    public void setShareChannels(int shareChannels) {
        this.shareChannels = shareChannels;
    }

    public List<Channel> getAllChannels() {
        return allChannels;
    }

    public void setAllChannels(List<Channel> allChannels) {
        this.allChannels = allChannels;
    }

    public HashMap<String, Integer> getShareUserNum() {
        return shareUserNum;
    }

    public void setShareUserNum(HashMap<String, Integer> shareUserNum) {
        this.shareUserNum = shareUserNum;
    }
}
