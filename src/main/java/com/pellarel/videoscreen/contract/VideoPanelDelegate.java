/*
 * Declares the callbacks a panel's owner implements to receive tap, double-tap, scroll, zoom,
 * retry and decrypt-button events, most of which pass the VideoPanel that raised them.
 */
package com.pellarel.videoscreen.contract;

import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoSufaceView;

public interface VideoPanelDelegate {

    void vp_siginTapVideoPannel(VideoPanel videoPanel);
    void vp_doubleTapVideoPannel(VideoPanel videoPanel);

    void vp_onScroll(boolean bMove);
    void vp_openZoom(boolean openZoom);
    void vp_setOpenZoom(boolean openZoom);
    void vp_onDoubleTap();
    void vp_setHardCode(VideoSufaceView rootSurfaceView, int index);//硬解操作
    void vp_onClickRetrBtn(VideoPanel videoPanel);
    /*解密按钮点击回调*/
    void vp_onClickDecrypBtn(VideoPanel videoPanel);

}
