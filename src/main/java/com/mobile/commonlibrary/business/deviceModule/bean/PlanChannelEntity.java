package com.mobile.commonlibrary.business.deviceModule.bean;

import java.util.ArrayList;

/**
 * Event bus message: the alert plan state of each channel (in channel order) and whether the
 * plan may be set.
 */
public class PlanChannelEntity {

    private final ArrayList<Integer> alarmStatusList;
    private final int setEnable;

    public PlanChannelEntity(ArrayList<Integer> alarmStatusList, int setEnable) {
        this.alarmStatusList = alarmStatusList;
        this.setEnable = setEnable;
    }

    public ArrayList<Integer> getAlarmStatusList() {
        return alarmStatusList;
    }

    public int getSetEnable() {
        return setEnable;
    }
}
