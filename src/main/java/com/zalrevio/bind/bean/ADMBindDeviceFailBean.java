package com.zalrevio.bind.bean;

/**
 * How often binding a device failed for one failure type, kept as JSON in the shared preferences.
 */
public class ADMBindDeviceFailBean {
    private String strId;
    private int failType;
    private int failTimes;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public int getFailType() {
        return failType;
    }

    public void setFailType(int failType) {
        this.failType = failType;
    }

    public int getFailTimes() {
        return failTimes;
    }

    public void setFailTimes(int failTimes) {
        this.failTimes = failTimes;
    }
}
