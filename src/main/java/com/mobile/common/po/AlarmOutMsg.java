/*
 * Pairs an alarm port channel with an int stat, each with a getter and setter that do no checks.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class AlarmOutMsg implements Serializable {
    private int alarmPortChn;
    private int stat;

    public int getAlarmPortChn() {
        return alarmPortChn;
    }

    public int getStat() {
        return stat;
    }

    public void setAlarmPortChn(int alarmPortChn) {
        this.alarmPortChn = alarmPortChn;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
