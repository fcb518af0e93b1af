/*
 * Carries one publicly shared channel as plain fields behind getters and setters, with no checks
 * or conversions: strings stay null, numbers zero and flags false until set. Equality is identity
 * because equals and hashCode are not overridden, so two instances with the same values are
 * distinct in sets and maps.
 */
package com.bravobex.common.bean;

/**
 * A publicly shared channel listed on the public-share pages.
 */
public class Public {
    private String hostId;
    private int channelNum;
    private String userName;
    private String password;
    private String shareName;
    private String imageUrl;
    /**
     * Stored and returned as a raw long; nothing here reads or converts its unit.
     */
    private long shareEndTime;
    private String sipServerId;
    /**
     * Set apart from imageUrl; nothing here keeps the flag and the URL consistent.
     */
    private boolean haveImage;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getShareEndTime() {
        return shareEndTime;
    }

    public void setShareEndTime(long shareEndTime) {
        this.shareEndTime = shareEndTime;
    }

    public String getSipServerId() {
        return sipServerId;
    }

    public void setSipServerId(String sipServerId) {
        this.sipServerId = sipServerId;
    }

    public boolean isHaveImage() {
        return haveImage;
    }

    public void setHaveImage(boolean haveImage) {
        this.haveImage = haveImage;
    }
}
