// Stand-in for XPopup (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/**
 * A popup that drops down under its anchor (XPopup.Builder.atView): the content starts at the
 * anchor's bottom edge, and the shade covers only the part of the screen below it.
 */
public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(ViewGroup root) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentHolder.getLayoutParams();
        params.gravity = Gravity.TOP;
        int top = 0;
        if (popupInfo != null && popupInfo.atView != null) {
            int[] anchor = new int[2];
            int[] frame = new int[2];
            popupInfo.atView.getLocationInWindow(anchor);
            root.getLocationInWindow(frame);
            top = anchor[1] - frame[1] + popupInfo.atView.getHeight();
        }
        params.topMargin = 0;
        setPadding(0, Math.max(0, top), 0, 0);
        contentHolder.setLayoutParams(params);
    }
}
