// Stand-in for the Aliyun IoT SDK (LinkVisual media), which no registry serves: only the members the app calls.
package com.aliyun.iotx.linkvisual.media.player.bean;

public class LVPlayInfo {
    public int bitRate;
    public int fps;
    public int videoWidth;
    public int videoHeight;
}
