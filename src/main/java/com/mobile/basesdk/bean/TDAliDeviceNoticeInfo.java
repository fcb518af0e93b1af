/*
 * Holds one notice setting of an alarm type int, an event id and name, and an enabled flag. The
 * type and flag have setters, while eventId and eventName are read-only here and stay null unless
 * filled reflectively.
 */
package com.mobile.basesdk.bean;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import java.io.Serializable;

public class TDAliDeviceNoticeInfo implements Serializable {
    private int alarmType;
    private String eventId;
    private String eventName;
    private boolean noticeEnabled;

    public int getAlarmType() {
        return alarmType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public boolean isNoticeEnabled() {
        return noticeEnabled;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setNoticeEnabled(boolean noticeEnabled) {
        this.noticeEnabled = noticeEnabled;
    }
}
