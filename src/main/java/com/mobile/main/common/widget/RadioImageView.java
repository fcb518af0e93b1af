/*
 * Overrides measuring so that, once a drawable with a positive intrinsic width is set, the height
 * follows the given width by the picture's proportions. Otherwise normal ImageView measuring
 * applies.
 */
package com.mobile.main.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that keeps the width-to-height ratio of its picture (the splash ad), filling the width.
 */
public class RadioImageView extends AppCompatImageView {

    public RadioImageView(Context context) {
        super(context);
    }

    public RadioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor turns on adjustViewBounds.
        setAdjustViewBounds(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 1080 with a 720x1280 picture gives 1080*1280/720 = 1920. Integer
            // division truncates, and the width check above rules out dividing by zero.
            int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
            setMeasuredDimension(width, height);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
