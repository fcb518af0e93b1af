/*
 * Configures an external device alarm: a list of LinkInfo entries, the int values alarm enable,
 * alarm type, disarm enable and temp_up, and an AlarmTimeSegment. Only the info list has a getter;
 * the rest are set only.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class ExtDevAlarmConfig implements Serializable {
    /**
     * Stored and returned as the caller's list reference.
     */
    private List<LinkInfo> info;
    private int alarm_enable;
    private int alarm_type;
    private int disarm_enable;
    private int temp_up;
    private AlarmTimeSegment time_seg;

    public List<LinkInfo> getInfo() {
        return info;
    }

    public void setAlarm_enable(int alarm_enable) {
        this.alarm_enable = alarm_enable;
    }

    public void setAlarm_type(int alarm_type) {
        this.alarm_type = alarm_type;
    }

    public void setDisarm_enable(int disarm_enable) {
        this.disarm_enable = disarm_enable;
    }

    public void setInfo(List<LinkInfo> info) {
        this.info = info;
    }

    public void setTemp_up(int temp_up) {
        this.temp_up = temp_up;
    }

    public void setTime_seg(AlarmTimeSegment time_seg) {
        this.time_seg = time_seg;
    }
}
