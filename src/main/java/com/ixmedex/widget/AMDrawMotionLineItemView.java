/*
 * Grid cell view whose background switches between a default drawable and a caller-supplied
 * selected drawable, with a flag recording the selection.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixmedex.R;

/**
 * One cell of the motion detection grid. A selected cell shows the selected drawable.
 */
public class AMDrawMotionLineItemView extends View {

    private Drawable selectedDrawable;
    private boolean viewSelected;

    public AMDrawMotionLineItemView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.am_alarm_motion_line_item_bg);
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    public boolean isViewSelected() {
        return viewSelected;
    }

    public void select() {
        select(true);
    }

    public void select(boolean select) {
        viewSelected = select;
        // If no selected drawable has been set, a selected cell still shows the default
        // background, while isViewSelected returns true.
        if (select && selectedDrawable != null) {
            setBackground(selectedDrawable);
        } else {
            setBackgroundResource(R.drawable.am_alarm_motion_line_item_bg);
        }
    }
}
