// Stand-in for the Aliyun IoT SDK (LinkVisual media), which no registry serves: only the members the app calls.
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVStreamType {
    LV_STREAM_TYPE_MAJOR(0), LV_STREAM_TYPE_MINOR(1);

    private final int value;

    LVStreamType(int value) { this.value = value; }

    public int getValue() { return value; }
}
