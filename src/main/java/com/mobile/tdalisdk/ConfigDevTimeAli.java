/*
 * Carries a device clock setting: year, month, day, hour, minute and second, with timezone, op and
 * type values, each written through its own setter.
 */
package com.mobile.tdalisdk;

import java.io.Serializable;

public class ConfigDevTimeAli implements Serializable {
    private int day;
    private int hour;
    private int min;
    private int mon;
    private int op;
    private int sec;
    private int timezone;
    private int type;
    private int year;

    /**
     * No setter checks ranges, so values such as a month of 13 or a negative second are stored
     * exactly as given.
     */
    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
