/*
 * Holds the cloud identity of one bound device (iotId, productId, pk and dn, used as they are
 * given) together with its channel count. It has only plain fields with getters and setters, so a
 * value never set reads as null, and an unset channelCount reads as 0.
 */
package com.zalrevio.bind.bean;

/**
 * A device bound to the cloud, kept as JSON in the shared preferences.
 */
public class ADMBindDeviceBean {
    private String iotId;
    private String productId;
    private String pk;
    private String dn;
    private int channelCount;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }
}
