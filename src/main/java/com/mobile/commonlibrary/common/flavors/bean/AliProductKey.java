/*
 * Holds one product key record made of four strings and an int, each with a plain getter and
 * setter, plus a toString that prints all five fields; nothing validates input, so unset strings
 * stay null and isSupport stays 0.
 */
package com.mobile.commonlibrary.common.flavors.bean;

/**
 * 阿里系产品Key
 */
public class AliProductKey {
    private String productKey;
    private String subProductKey;
    private String deviceType;
    /**
     * Stored as an int rather than a boolean; the setter keeps any value, so callers decide what
     * counts as supported.
     */
    private int isSupport;
    private String capiton;

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getSubProductKey() {
        return subProductKey;
    }

    public void setSubProductKey(String subProductKey) {
        this.subProductKey = subProductKey;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public String getCapiton() {
        return capiton;
    }

    public void setCapiton(String capiton) {
        this.capiton = capiton;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so an unset one prints as 'null', while
        // isSupport prints bare, as in isSupport=0.
        return "AliProductKey{" +
                "productKey='" + productKey + '\'' +
                ", subProductKey='" + subProductKey + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", isSupport=" + isSupport +
                ", capiton='" + capiton + '\'' +
                '}';
    }
}
