/*
 * Carries a device time setting as three strings: local time, time mode and time zone. Each has a
 * getter and setter, and none is parsed or validated here, so the format is whatever the caller
 * stores.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGITimeRequestBean implements Serializable {
    private String localTime;
    private String timeMode;
    private String timeZone;

    public String getLocalTime() {
        return localTime;
    }

    public String getTimeMode() {
        return timeMode;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public void setTimeMode(String timeMode) {
        this.timeMode = timeMode;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
