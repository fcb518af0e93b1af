// Stand-in for the Aliyun IoT SDK (LinkVisual media), which no registry serves: only the members the app calls.
package com.aliyun.iotx.linkvisual.media.liveintercom;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;

/** Talk with a cloud device: start reports ready and recording (posted), stop reports the end. */
public class LVLiveIntercom {
    private final AudioParams audioParams;
    private ILVLiveIntercomListener listener;
    private LVLiveIntercomMode mode = LVLiveIntercomMode.DoubleTalk;
    private int gainLevel;
    private String iotId;

    public LVLiveIntercom(Context context, AudioParams audioParams) { this.audioParams = audioParams; }

    public void setLiveIntercomListener(ILVLiveIntercomListener listener) { this.listener = listener; }

    public void setLiveIntercomMode(LVLiveIntercomMode mode) { this.mode = mode; }

    public void setGainLevel(int gainLevel) { this.gainLevel = gainLevel; }

    public void start(String iotId) {
        if (iotId == null || iotId.isEmpty()) {
            if (listener != null) listener.onError(new LVLiveIntercomError(1, 0));
            return;
        }
        this.iotId = iotId;
        // The device answers over the network, after start has returned (the app sets
        // its listener right after calling start).
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (this.iotId != null && listener != null) {
                listener.onTalkReady();
                listener.onRecorderStart();
            }
        });
    }

    public void stop() {
        if (iotId != null && listener != null) listener.onRecorderEnd();
        iotId = null;
    }

    public void release() {
        stop();
        listener = null;
    }
}
