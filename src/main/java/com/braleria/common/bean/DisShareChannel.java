/*
 * A plain holder, with getters and setters, for a shared channel's id and number and three lists
 * of user strings. Each list is stored by reference as given, so a change the caller makes to a
 * list after setting it is seen through the getter.
 */
package com.braleria.common.bean;

import java.util.List;

/**
 * A channel picked on the my-share screen, with the users it is shared to (selected to cancel or
 * not).
 */
public class DisShareChannel {
    private String channelId;
    /**
     * Stays 0 until setChannelNum is called.
     */
    private int channelNum;
    private List<String> userId;
    private List<String> unSelectUser;
    private List<String> userPhoneOrEmail;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public List<String> getUserId() {
        return userId;
    }

    public void setUserId(List<String> userId) {
        this.userId = userId;
    }

    public List<String> getUnSelectUser() {
        return unSelectUser;
    }

    public void setUnSelectUser(List<String> unSelectUser) {
        this.unSelectUser = unSelectUser;
    }

    public List<String> getUserPhoneOrEmail() {
        return userPhoneOrEmail;
    }

    public void setUserPhoneOrEmail(List<String> userPhoneOrEmail) {
        this.userPhoneOrEmail = userPhoneOrEmail;
    }
}
