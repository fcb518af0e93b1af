/*
 * A plain holder with no logic: each field has a getter and setter, and nothing is checked or
 * derived. Two parallel groups of four fields, one prefixed p2p and one prefixed cloud, carry the
 * same kinds of values for the two update paths, so readers pick the group for the path they
 * handle.
 */
package com.branevio.deviceupdate;

/**
 * The server's device update prompt settings, for P2P and cloud updates alike: the prompt's
 * title and text, its status (2 forces the update) and the per-channel force flag.
 */
public class DUMDeviceForceUpdateInfo {
    /**
     * Prompt text for the P2P path; the cloud fields below mirror these four.
     */
    private String p2pUpdateTitle;
    private String p2pUpdateInfo;
    /**
     * Held as the raw int from the server; no value is checked or mapped here.
     */
    private int p2pUpdateStatus;
    /**
     * A per-channel force flag kept as an int; its meaning is left to the code that reads it.
     */
    private int p2pUpdateChannelForce;
    private String cloudUpdateTitle;
    private String cloudUpdateInfo;
    private int cloudUpdateStatus;
    /**
     * Every field defaults to null or 0 until a setter runs, so a missing server value reads as 0.
     */
    private int cloudUpdateChannelForce;

    public String getP2pUpdateTitle() {
        return p2pUpdateTitle;
    }

    public void setP2pUpdateTitle(String p2pUpdateTitle) {
        this.p2pUpdateTitle = p2pUpdateTitle;
    }

    public String getP2pUpdateInfo() {
        return p2pUpdateInfo;
    }

    public void setP2pUpdateInfo(String p2pUpdateInfo) {
        this.p2pUpdateInfo = p2pUpdateInfo;
    }

    public int getP2pUpdateStatus() {
        return p2pUpdateStatus;
    }

    public void setP2pUpdateStatus(int p2pUpdateStatus) {
        this.p2pUpdateStatus = p2pUpdateStatus;
    }

    public int getP2pUpdateChannelForce() {
        return p2pUpdateChannelForce;
    }

    public void setP2pUpdateChannelForce(int p2pUpdateChannelForce) {
        this.p2pUpdateChannelForce = p2pUpdateChannelForce;
    }

    public String getCloudUpdateTitle() {
        return cloudUpdateTitle;
    }

    public void setCloudUpdateTitle(String cloudUpdateTitle) {
        this.cloudUpdateTitle = cloudUpdateTitle;
    }

    public String getCloudUpdateInfo() {
        return cloudUpdateInfo;
    }

    public void setCloudUpdateInfo(String cloudUpdateInfo) {
        this.cloudUpdateInfo = cloudUpdateInfo;
    }

    public int getCloudUpdateStatus() {
        return cloudUpdateStatus;
    }

    public void setCloudUpdateStatus(int cloudUpdateStatus) {
        this.cloudUpdateStatus = cloudUpdateStatus;
    }

    public int getCloudUpdateChannelForce() {
        return cloudUpdateChannelForce;
    }

    public void setCloudUpdateChannelForce(int cloudUpdateChannelForce) {
        this.cloudUpdateChannelForce = cloudUpdateChannelForce;
    }
}
