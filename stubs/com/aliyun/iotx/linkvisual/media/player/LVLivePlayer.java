// Stand-in for the Aliyun IoT SDK (LinkVisual media), which no registry serves: only the members the app calls.
package com.aliyun.iotx.linkvisual.media.player;

import android.content.Context;
import android.graphics.Bitmap;

import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerExternalRenderListener;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.video.beans.Yuv420pFrame;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;

import java.io.FileOutputStream;
import java.io.IOException;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayInfo;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamConnectType;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;

/** Live player of a cloud device: a renderer stand-in that plays the source it is given. */
public class LVLivePlayer extends LVBasePlayer {
    private String iotId;
    private LVStreamType streamType = LVStreamType.LV_STREAM_TYPE_MAJOR;
    private int reconnectCount;
    private int bufferedFrameCount;
    private int maxJitterBufferMs;

    public LVLivePlayer(Context context) { }


    public void setLiveDataSource(String iotId, LVStreamType streamType, int timeout) {
        this.iotId = iotId;
        this.streamType = streamType;
        // The video size comes from the stream type alone (1920x1080 major, 640x360 minor), not
        // from the device's stream as in the SDK.
        if (streamType == LVStreamType.LV_STREAM_TYPE_MINOR) { width = 640; height = 360; } else { width = 1920; height = 1080; }
    }

    public void setReconnectCount(int count) { this.reconnectCount = count; }

    public void setBufferedFrameCount(int count) { this.bufferedFrameCount = count; }

    public void setMaxJitterBufferSizeInMs(int ms) { this.maxJitterBufferMs = ms; }

    public void start() { begin(iotId != null && !iotId.isEmpty()); }

    public LVStreamConnectType getStreamConnectType() {
        return state == LVPlayerState.STATE_READY ? LVStreamConnectType.LV_STREAM_CONNECT_TYPE_P2P : LVStreamConnectType.LV_STREAM_CONNECT_TYPE_UNKNOWN;
    }

    public LVPlayInfo getCurrentPlayInfo() {
        LVPlayInfo info = new LVPlayInfo();
        if (state == LVPlayerState.STATE_READY) {
            info.videoWidth = width;
            info.videoHeight = height;
            // Frame rate and bit rate are fixed or computed here, not measured; 1920x1080 gives
            // 518400.
            info.fps = 25;
            info.bitRate = width * height / 4;
        }
        return info;
    }
}
