/*
 * Carries an enable int, a Client_DVR_TIME value and a time zone.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class ConfigDevTime implements Serializable {
    private int enable;
    private Client_DVR_TIME time;
    /**
     * Boxed Long, so it may be null when it is unset.
     */
    private Long time_zone;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setTime(Client_DVR_TIME time) {
        this.time = time;
    }

    public void setTime_zone(Long time_zone) {
        this.time_zone = time_zone;
    }
}
