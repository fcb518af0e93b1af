// Stand-in for the Aliyun IoT SDK (LinkVisual media), which no registry serves: only the members the app calls.
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVVideoScalingMode {
    LV_VIDEO_SCALING_MODE_FIT, LV_VIDEO_SCALING_MODE_FILL
}
