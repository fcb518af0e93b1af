/*
 * Declares the callbacks a screen's owner implements for selection, slip, double-tap, retry and
 * decrypt events. Several of them pass panels as VideoSufaceView lists, split into a selected
 * group and another group.
 */
package com.pellarel.videoscreen.contract;

import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoSufaceView;

import java.util.List;

public interface VideoScreenDelegate {
    void vs_screenDidSelected(int index, List<VideoSufaceView> selectedPannels, List<VideoSufaceView> notSelectedPannels);

    /**
     * 双击面板回调
     *
     */
    void vs_DoubleClickPanel(VideoPanel videoPanel);

    void vs_screenDidSlip(int count, List<VideoSufaceView> selectedPannel, List<VideoSufaceView> changedPannel);

    void vs_onClickDecrpytBtn(VideoSufaceView videoPanel);

    void vs_onDoubleTap();

    void vs_onClickRetryBtn(VideoSufaceView videoPanel);

    /**
     * Both the previous panel and the new one are passed, so the implementer can update each side
     * of a selection change in one call.
     */
    void vs_selectedPanlChanged(VideoSufaceView oldPanel, VideoSufaceView newPanl);

}
