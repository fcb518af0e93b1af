package com.mobile.basesdk.bean;

import java.io.Serializable;

public class Client_DVR_TIME implements Serializable {
    public int day;
    public int hour;
    public int millisecond;
    public int minute;
    public int month;
    public int second;
    public int year;

    public Client_DVR_TIME() {
    }

    public Client_DVR_TIME(String string) {
    }

    public String client_DVR_TIME_To_String1() {
        // NEEDS-IMPL
        return null;
    }
}
