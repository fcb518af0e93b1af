/*
 * Records playback context for one device: the stream type, the current group index and group
 * count, and a last count, all as plain mutable fields. It implements Serializable, so it can be
 * written with standard Java serialization. Until a setter runs, every int field stays 0 and
 * deviceId stays null.
 */
package com.dradatro.playback.bean;

import java.io.Serializable;

public class PlayState implements Serializable {
    private String deviceId;
    private int streamType;//主子码流
    private int groupIndex;
    private int groupCount;
    private int lastCount ;
    public int getLastCount() {
        return lastCount;
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    @Override
    public String toString() {
        // Builds one line of text with all five fields; deviceId is wrapped in single quotes, so
        // an unset id prints as 'null'.
        return "PlayState{" +
                "deviceId='" + deviceId + '\'' +
                ", streamType=" + streamType +
                ", groupIndex=" + groupIndex +
                ", groupCount=" + groupCount +
                ", lastCount=" + lastCount +
                '}';
    }
}
