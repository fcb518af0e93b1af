package com.mobile.fisheyesdk.view;

import com.mobile.fisheyesdk.jniapi.VideoPlayerByOpenGL;
import java.io.Serializable;

public class FishEyeVideoPanel implements Serializable {
    private int height;
    private int id;
    private LayoutParams layoutParams;
    private Object surfaceView;
    private Integer surfaceViewId;
    private int width;
    private VideoPlayerByOpenGL videoPlayerByOpenGL;

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public Object getSurfaceView() {
        return surfaceView;
    }

    public Integer getSurfaceViewId() {
        return surfaceViewId;
    }

    public int getWidth() {
        return width;
    }

    public void setLayoutParams(LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void setSelectedPanel(boolean p0, boolean p1) {
        // NEEDS-IMPL
    }

    public void setVideoPlayerByOpenGL(VideoPlayerByOpenGL videoPlayerByOpenGL) {
        this.videoPlayerByOpenGL = videoPlayerByOpenGL;
    }
}
