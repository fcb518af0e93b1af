package com.dradatro.menu.vermenu;

/**
 * Split-screen choice of the playback screen; the delegate receives the chosen pane count.
 */
public class PMSplitView {

    public interface PMSplitDelegate {
        void sv_onClickSplitBtn(int value);
    }
}
