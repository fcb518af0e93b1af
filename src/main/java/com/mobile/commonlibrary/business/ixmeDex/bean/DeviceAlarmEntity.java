package com.mobile.commonlibrary.business.ixmeDex.bean;

import java.util.ArrayList;

/**
 * Alarms of a device handed to the home screen (type 0: download their pictures).
 */
public class DeviceAlarmEntity {
    private int type;
    private ArrayList<Alarm> alarmList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<Alarm> getAlarmList() {
        return alarmList;
    }

    public void setAlarmList(ArrayList<Alarm> alarmList) {
        this.alarmList = alarmList;
    }
}
