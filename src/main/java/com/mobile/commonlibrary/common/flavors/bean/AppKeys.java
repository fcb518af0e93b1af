/*
 * Holds seven SDK keys and ids as strings, each with a getter and a setter. Values are stored as
 * given and stay null until set, so a key that was never filled reaches callers as null.
 */
package com.mobile.commonlibrary.common.flavors.bean;

/**
 * SDK keys of the product (filled by field name from the "appKeys" entries of AppConfig.json).
 */
public class AppKeys {
    private String umengAppKey;
    private String buglyAppId;
    private String wxAppId;
    private String aliAppKey;
    private String jpushAppKey;
    /**
     * Xiaomi has both an id and a key here, kept in two separate fields.
     */
    private String xiaomiAppId;
    private String xiaomiAppKey;

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public void setUmengAppKey(String umengAppKey) {
        this.umengAppKey = umengAppKey;
    }

    public String getBuglyAppId() {
        return buglyAppId;
    }

    public void setBuglyAppId(String buglyAppId) {
        this.buglyAppId = buglyAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getAliAppKey() {
        return aliAppKey;
    }

    public void setAliAppKey(String aliAppKey) {
        this.aliAppKey = aliAppKey;
    }

    public String getJpushAppKey() {
        return jpushAppKey;
    }

    public void setJpushAppKey(String jpushAppKey) {
        this.jpushAppKey = jpushAppKey;
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    public void setXiaomiAppId(String xiaomiAppId) {
        this.xiaomiAppId = xiaomiAppId;
    }

    public String getXiaomiAppKey() {
        return xiaomiAppKey;
    }

    public void setXiaomiAppKey(String xiaomiAppKey) {
        this.xiaomiAppKey = xiaomiAppKey;
    }
}
