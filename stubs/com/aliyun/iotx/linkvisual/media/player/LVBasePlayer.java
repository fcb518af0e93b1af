// Stand-in for the Aliyun IoT SDK (LinkVisual media), which no registry serves: only the members the app calls.
package com.aliyun.iotx.linkvisual.media.player;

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

/** What the live and the recording players share: listeners, state, first frame, snapshot and recording. */
abstract class LVBasePlayer {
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
        // No stream is fetched here; the state goes from buffering straight to ready, and the size
        // and first frame are reported at once. The SDK's player reports these only as the
        // device's stream arrives.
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
        // The JPEG is a blank ARGB bitmap of the stream size, not the decoded picture that the
        // SDK's snapshot captures.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            written("snapshot", path);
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
        recordingSince = android.os.SystemClock.uptimeMillis();
        return LVPlayerCode.LV_PLAYER_SUCCESS;
    }

    /** Ends the recording: the file gets about 64 KB of stream a second recorded (at least one second). */
    public void stopRecordingContent() {
        if (recordingPath != null) {
            long seconds = Math.max(1, (android.os.SystemClock.uptimeMillis() - recordingSince) / 1000);
            try (FileOutputStream out = new FileOutputStream(recordingPath)) {
                // The file is filled with zero bytes, 64 KB for each recorded second, capped at
                // 600 seconds (39,321,600 bytes), instead of the recorded stream.
                out.write(new byte[(int) Math.min(seconds, 600) * 64 * 1024]);
            } catch (IOException e) {
                // the file stays as it was
            }
            written("recording", recordingPath);
        }
        recordingPath = null;
    }

    private long recordingSince;

    private static void written(String what, String path) {
        System.out.println("stand-in " + what + " written: " + path + " (" + new java.io.File(path).length() + " bytes)");
    }
}
