/*
 * Pairs an alarm-out channel number with a status int, both stored and returned as given; no
 * status values are defined here.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TDAlarmOutStatus implements Serializable {
    private int alarmOutChannelNo;
    private int status;

    public int getAlarmOutChannelNo() {
        return alarmOutChannelNo;
    }

    public int getStatus() {
        return status;
    }

    public void setAlarmOutChannelNo(int alarmOutChannelNo) {
        this.alarmOutChannelNo = alarmOutChannelNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
