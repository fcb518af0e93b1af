package com.garsavia.menu.hormenu;

/**
 * State setters of the landscape right-hand menu (capture, record, talk, PTZ).
 */
public interface IRPMHorRightMenu {

    void setPTZBtnVisibility(boolean enable);

    void setTalkBtnState(boolean isTalking);

    void setTalkBtnEnable(boolean enable);

    void setRecordBtnState(boolean isRecording);

    void setBtnEnable(boolean enable);
}
