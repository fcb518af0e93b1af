package com.garsavia.menu.vermenu;

/**
 * Callbacks from RPMVerMenu buttons.
 */
public interface RPMVerMenuDelegate {

    void vm_onClickSoundBtn(boolean playSound);

    void vm_onClickFullScreenBtn(boolean isFull);

    /**
     * Receives the selected pane count.
     */
    void vm_onClickSplitBtn(int screenCount);

    /**
     * Receives the shown stream type and the buffer frame count that goes with it.
     */
    void vm_onClickStreamTypeBtn(int streamType, int bufferCount);
}
