/*
 * Operations of a horizontal menu bar for callers: show or hide its buttons, enable them, and show
 * states such as split count, sound, fisheye, video block and stream type.
 */
package com.garsavia.menu.hormenu;

public interface IRPMHorMenu {

    void setRoutesStyleVisibility(boolean visible);

    void setChannelListBtnState(boolean isOpen);

    void setSplitBtnState(int state);

    void setSoundBtnState(boolean open);

    void setWindowStyleVisibility(boolean visibility);

    void setWindowStyleState(int state);

    // 鱼眼
    void setFishEyeVisibility(boolean visibility);

    void setFishEyeStyleState(boolean mode);

    // 视频遮挡
    void setVideoBlockVisibility(boolean visibility);

    void setVideoBlockState(boolean state);

    void setBtnEnable(boolean enable);

    void setStreamTypeBtnEnable(boolean enable);

    void setStreamTypeBtnState(int streamType, int streamQuality);

}
