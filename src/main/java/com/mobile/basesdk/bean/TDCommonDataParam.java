/*
 * Holds a system time split into ints for month, day, weekday, hour and minute, and a second, with
 * no year. Each setter stores its value as given, so nothing checks ranges such as hour 0 to 23,
 * and changing the day does not update sysWeekDay; callers must set the two consistently.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TDCommonDataParam implements Serializable {
    private int sysDay;
    private int sysHour;
    private int sysMinute;
    private int sysMonth;
    private int sysWeekDay;
    private int sysSecond;

    public int getSysDay() {
        return sysDay;
    }

    public int getSysHour() {
        return sysHour;
    }

    public int getSysMinute() {
        return sysMinute;
    }

    public int getSysMonth() {
        return sysMonth;
    }

    public int getSysWeekDay() {
        return sysWeekDay;
    }

    public void setSysDay(int sysDay) {
        this.sysDay = sysDay;
    }

    public void setSysHour(int sysHour) {
        this.sysHour = sysHour;
    }

    public void setSysMinute(int sysMinute) {
        this.sysMinute = sysMinute;
    }

    public void setSysMonth(int sysMonth) {
        this.sysMonth = sysMonth;
    }

    public void setSysSecond(int sysSecond) {
        this.sysSecond = sysSecond;
    }

    public void setSysWeekDay(int sysWeekDay) {
        this.sysWeekDay = sysWeekDay;
    }
}
