package com.pellarel.channelmanager.bean;

import java.io.Serializable;

/**
 * The cloud-storage plan of one channel as the cloud order query returns it (parsed by Gson):
 * the channel's id and the plan's end time ("yyyy-MM-dd HH:mm:ss").
 */
public class CloudRecordInfo implements Serializable {

    private String deviceId;
    private String endTime;

    public String getDeviceId() {
        return deviceId;
    }

    public String getEndTime() {
        return endTime;
    }
}
