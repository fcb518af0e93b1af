/*
 * Bundles the three inputs of a permission check; the channel and the type are plain ints with no
 * range check, and strHostId stays null until set.
 */
package com.mobile.commonlibrary.common.bean;

/**
 * A permission check: the device, channel and permission type.
 */
public class AuMCheckAuthParam {
    private String strHostId;
    private int iChannelNo;
    private int auMAuthType;

    public String getStrHostId() {
        return strHostId;
    }

    public void setStrHostId(String strHostId) {
        this.strHostId = strHostId;
    }

    /**
     * The getter keeps the field's i prefix, so callers must use the exact spelling getiChannelNo.
     */
    public int getiChannelNo() {
        return iChannelNo;
    }

    public void setiChannelNo(int iChannelNo) {
        this.iChannelNo = iChannelNo;
    }

    public int getAuMAuthType() {
        return auMAuthType;
    }

    public void setAuMAuthType(int auMAuthType) {
        this.auMAuthType = auMAuthType;
    }
}
