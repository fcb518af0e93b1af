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
import com.aliyun.iotx.linkvisual.media.player.listener.ILVVodPlayerCompletionListener;

/**
 * Playback of recordings of a cloud device: a renderer stand-in. Its clock runs from the source's
 * start at the chosen speed; seekTo moves it; reaching the source's length completes playback.
 */
public class LVVodPlayer extends LVBasePlayer {
    private ILVVodPlayerCompletionListener completionListener;
    private String source;
    private long durationMs;
    private long positionMs;
    private long startedAt;
    private int speed = 1;
    private boolean paused;

    public LVVodPlayer(Context context) { }


    public void setVodCompletionListener(ILVVodPlayerCompletionListener listener) { this.completionListener = listener; }

    public void setDataSourceByCloudRecordFileName(String iotId, String fileName, long seekToMs) {
        source = iotId + "/" + fileName;
        durationMs = 0;
        positionMs = seekToMs;
    }

    /**
     * A device recording by name; a name that is a Base64 JSON play request (as the device reads it:
     * BT/ET span in seconds, seekToMs into it) starts at its seek point and ends with its span.
     */
    public void setDataSourceByLocalRecordFileName(String iotId, String fileName) {
        source = iotId + "/" + fileName;
        durationMs = 0;
        positionMs = 0;
        try {
            org.json.JSONObject request = new org.json.JSONObject(new String(
                    android.util.Base64.decode(fileName, android.util.Base64.NO_WRAP), java.nio.charset.StandardCharsets.UTF_8));
            positionMs = Math.max(0, request.optLong("seekToMs"));
            durationMs = Math.max(0, (request.optLong("ET") - request.optLong("BT")) * 1000L);
        } catch (IllegalArgumentException | org.json.JSONException e) {
            // a plain file name: from its start
        }
    }

    public void setDataSourceByLocalRecordTime(String iotId, int beginTime, int endTime, int seekToPosition, int type) {
        source = iotId + "@" + beginTime;
        durationMs = Math.max(0, (long) (endTime - beginTime) * 1000L);
        positionMs = (long) seekToPosition * 1000L;
    }

    public void start() {
        startedAt = android.os.SystemClock.uptimeMillis();
        paused = false;
        // The first frame arrives after start returns (the stream comes from
        // the device), unless the player was stopped or started again meanwhile
        final boolean haveSource = source != null;
        final int token = ++starts;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (token == starts) {
                startedAt = android.os.SystemClock.uptimeMillis();
                begin(haveSource);
            }
        });
    }

    /** Counts starts and stops, so a first frame still on its way is dropped. */
    private int starts;

    @Override
    public void stop() {
        starts++;
        super.stop();
    }

    public void pause() {
        positionMs = getCurrentPositionMs();
        paused = true;
    }

    public void resume() {
        startedAt = android.os.SystemClock.uptimeMillis();
        paused = false;
    }

    public void seekTo(long ms) {
        positionMs = ms;
        startedAt = android.os.SystemClock.uptimeMillis();
    }

    public void setPlaybackSpeed(int speed) {
        positionMs = getCurrentPositionMs();
        startedAt = android.os.SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public long getCurrentPositionMs() {
        if (state != LVPlayerState.STATE_READY || paused) return positionMs;
        long pos = positionMs + (android.os.SystemClock.uptimeMillis() - startedAt) * speed;
        if (durationMs > 0 && pos >= durationMs) {
            pos = durationMs;
            changeState(LVPlayerState.STATE_ENDED);
            if (completionListener != null) completionListener.onCompletion();
        }
        return pos;
    }

    public void release() {
        stop();
        source = null;
    }
}
