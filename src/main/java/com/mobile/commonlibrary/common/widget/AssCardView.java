package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A clickable card (the choices of the add-device screens).
 */
public class AssCardView extends CardView {

    public AssCardView(Context context) {
        super(context);
    }

    public AssCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
