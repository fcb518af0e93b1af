package com.torreZa.remotesetting;

import com.mobile.basesdk.bean.SmartAlarmEnable;

/**
 * The alarm recording switch of one alarm type (0 motion, 2 cover) of a channel.
 */
public class RecordEnable {
    private long alarmType;
    private boolean enable;
    private boolean sopportReocrd;
    private SmartAlarmEnable smartAlarmEnable;

    public long getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(long alarmType) {
        this.alarmType = alarmType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSopportReocrd() {
        return sopportReocrd;
    }

    public void setSopportReocrd(boolean sopportReocrd) {
        this.sopportReocrd = sopportReocrd;
    }

    public SmartAlarmEnable getSmartAlarmEnable() {
        return smartAlarmEnable;
    }

    public void setSmartAlarmEnable(SmartAlarmEnable smartAlarmEnable) {
        this.smartAlarmEnable = smartAlarmEnable;
    }

    /** True for the motion alarm (type 0). */
    public boolean isMottonAlarm() {
        return alarmType == 0;
    }

    /** True for the cover alarm (type 2). */
    public boolean isCoverAlarm() {
        return alarmType == 2;
    }
}
