/*
 * Carries the three query keys as plain strings from the caller to the share permission request;
 * nothing checks them, and each stays null until its setter runs.
 */
package com.mobile.commonlibrary.common.bean;

/**
 * Who and which device/channel a share permission query is about.
 */
public class AuMAuthParam {
    private String strUserId;
    private String strHostId;
    /**
     * The channel is a string here, unlike the int channel in AuMCheckAuthParam.
     */
    private String channelNo;

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrHostId() {
        return strHostId;
    }

    public void setStrHostId(String strHostId) {
        this.strHostId = strHostId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }
}
