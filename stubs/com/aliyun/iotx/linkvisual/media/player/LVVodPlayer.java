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
public class LVVodPlayer {
    private ILVVodPlayerCompletionListener completionListener;
    private String source;
    private long durationMs;
    private long positionMs;
    private long startedAt;
    private int speed = 1;
    private boolean paused;

    public LVVodPlayer(Context context) { }

    protected ILVPlayerListener listener;
    protected ILVPlayerExternalRenderListener renderListener;
    protected ZoomableTextureView textureView;
    protected LVPlayerState state = LVPlayerState.STATE_IDLE;
    protected boolean muted;
    protected boolean externalRender;
    protected LVDecoderStrategy decoderStrategy = LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST;
    protected LVVideoScalingMode scalingMode = LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT;
    protected String recordingPath;
    protected int width = 640;
    protected int height = 360;

    public void setPlayerListener(ILVPlayerListener listener) { this.listener = listener; }

    public void setTextureView(ZoomableTextureView textureView) { this.textureView = textureView; }

    public void setUseExternalRender(boolean video, boolean audio, ILVPlayerExternalRenderListener listener) {
        this.externalRender = video;
        this.renderListener = listener;
    }

    public void setDecoderStrategy(LVDecoderStrategy strategy) { this.decoderStrategy = strategy; }

    public void setVideoScalingMode(LVVideoScalingMode mode) { this.scalingMode = mode; }

    public void mute(boolean mute) { this.muted = mute; }

    public void audioFocus() { muted = false; }

    public LVPlayerState getPlayerState() { return state; }

    protected void changeState(LVPlayerState s) {
        state = s;
        if (listener != null) listener.onPlayerStateChange(s);
    }

    /** Buffers, then shows a first frame of the stream size. */
    protected void begin(boolean haveSource) {
        if (!haveSource) {
            if (listener != null) listener.onError(new LVPlayerError(1, 0, "no data source"));
            return;
        }
        changeState(LVPlayerState.STATE_BUFFERING);
        changeState(LVPlayerState.STATE_READY);
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
            listener.onRenderedFirstFrame(0);
        }
        if (externalRender && renderListener != null) renderListener.onVideoFrameUpdate(width, height, System.currentTimeMillis());
    }

    public void stop() {
        stopRecordingContent();
        if (state != LVPlayerState.STATE_IDLE) changeState(LVPlayerState.STATE_IDLE);
    }

    public void reset() { stop(); }

    public Yuv420pFrame getYuv420pFrame() {
        return state == LVPlayerState.STATE_READY ? new Yuv420pFrame(width, height) : null;
    }

    /** Writes the current (blank) frame as a JPEG. */
    public LVPlayerCode snapShotToFile(String path) {
        if (state != LVPlayerState.STATE_READY || path == null) return LVPlayerCode.LV_PLAYER_ERROR_INVALID_STATE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return LVPlayerCode.LV_PLAYER_SUCCESS;
        } catch (IOException e) {
            return LVPlayerCode.LV_PLAYER_ERROR_INVALID_PARAM;
        }
    }

    /** Records into the given file until stopRecordingContent. */
    public LVPlayerCode startRecordingContent(String path) {
        if (state != LVPlayerState.STATE_READY || path == null) return LVPlayerCode.LV_PLAYER_ERROR_INVALID_STATE;
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[0]);
        } catch (IOException e) {
            return LVPlayerCode.LV_PLAYER_ERROR_INVALID_PARAM;
        }
        recordingPath = path;
        return LVPlayerCode.LV_PLAYER_SUCCESS;
    }

    public void stopRecordingContent() { recordingPath = null; }

    public void setVodCompletionListener(ILVVodPlayerCompletionListener listener) { this.completionListener = listener; }

    public void setDataSourceByCloudRecordFileName(String iotId, String fileName, long seekToMs) {
        source = iotId + "/" + fileName;
        durationMs = 0;
        positionMs = seekToMs;
    }

    public void setDataSourceByLocalRecordFileName(String iotId, String fileName) {
        source = iotId + "/" + fileName;
        durationMs = 0;
        positionMs = 0;
    }

    public void setDataSourceByLocalRecordTime(String iotId, int beginTime, int endTime, int seekToPosition, int type) {
        source = iotId + "@" + beginTime;
        durationMs = Math.max(0, (long) (endTime - beginTime) * 1000L);
        positionMs = (long) seekToPosition * 1000L;
    }

    public void start() {
        begin(source != null);
        startedAt = System.currentTimeMillis();
        paused = false;
    }

    public void pause() {
        positionMs = getCurrentPositionMs();
        paused = true;
    }

    public void resume() {
        startedAt = System.currentTimeMillis();
        paused = false;
    }

    public void seekTo(long ms) {
        positionMs = ms;
        startedAt = System.currentTimeMillis();
    }

    public void setPlaybackSpeed(int speed) {
        positionMs = getCurrentPositionMs();
        startedAt = System.currentTimeMillis();
        this.speed = speed;
    }

    public long getCurrentPositionMs() {
        if (state != LVPlayerState.STATE_READY || paused) return positionMs;
        long pos = positionMs + (System.currentTimeMillis() - startedAt) * speed;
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
