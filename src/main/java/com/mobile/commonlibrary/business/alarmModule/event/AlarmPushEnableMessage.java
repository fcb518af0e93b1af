package com.mobile.commonlibrary.business.alarmModule.event;

/**
 * Event bus message: Alarm push of a device was switched.
 */
public class AlarmPushEnableMessage {

    private final String hostId;

    public AlarmPushEnableMessage(String hostId) {
        this.hostId = hostId;
    }

    public String getHostId() {
        return hostId;
    }
}
