/*
 * Carries a channel, the surface view it should play on, its window index and a screen count, all
 * through plain setters and getters. Index has a setter but no getter here.
 */
package com.garsavia.realply.bean;

import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.tddatasdk.bean.Channel;

/**
 * One channel waiting to be started on a window, queued when channels are started one by one.
 */
public class RPMChannelBean {

    private int index;
    private Channel channel;
    private VideoSufaceView videoSufaceView;
    private int curScreenNum;

    public void setIndex(int index) {
        this.index = index;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public VideoSufaceView getVideoSufaceView() {
        return videoSufaceView;
    }

    public void setVideoSufaceView(VideoSufaceView videoSufaceView) {
        this.videoSufaceView = videoSufaceView;
    }

    public int getCurScreenNum() {
        return curScreenNum;
    }

    public void setCurScreenNum(int curScreenNum) {
        this.curScreenNum = curScreenNum;
    }
}
