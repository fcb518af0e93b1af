/*
 * Callbacks for PBMVerMenu taps, each carrying the value the menu holds or just toggled.
 */
package com.dradatro.menu.vermenu;

public interface PBMVerMenuDelegate {
    public void vm_onClickSplitBtn(int type);

    public void vm_onClickStreamTypeBtn(int type);

    public void vm_onClickSoundBtn(boolean playSound);

    public void vm_onClickFullScreenBtn(boolean isFull);

}
