package com.mobile.basesdk.view;

import android.content.Context;
import android.widget.MediaController;
import java.io.Serializable;

public class MyVideoView implements Serializable {
    private int currentPosition;
    private int duration;
    private boolean playing;
    private MediaController mediaController;
    private OnCompletionListener onCompletionListener;
    private OnPreparedListener onPreparedListener;
    private String videoPath;

    public MyVideoView(Context context) {
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        // NEEDS-IMPL
    }

    public void resume() {
        // NEEDS-IMPL
    }

    public void seekTo(int p0) {
        // NEEDS-IMPL
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void start() {
        // NEEDS-IMPL
    }

    public void stopPlayback() {
        // NEEDS-IMPL
    }

    public void suspend() {
        // NEEDS-IMPL
    }
}
