package com.mobile.tdalisdk;

import java.io.Serializable;

public class ConfigDevTimeAli implements Serializable {
    private String day;
    private String hour;
    private String min;
    private int mon;
    private int op;
    private String sec;
    private int timezone;
    private int type;
    private int year;

    public void setDay(String day) {
        this.day = day;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setSec(String sec) {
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
