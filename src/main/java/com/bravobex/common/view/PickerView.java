package com.bravobex.common.view;

import android.content.Context;
import android.util.AttributeSet;

/** The scrolling text picker of the date selectors here: the same widget as the alarm part's. */
public class PickerView extends com.ixmedex.widget.PickerView {
    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
