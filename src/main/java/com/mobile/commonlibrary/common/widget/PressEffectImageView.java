/*
 * Dims itself through its alpha from the enabled and pressed states, so any image gets the effect
 * without state-list drawables.
 */
package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that dims while pressed and when disabled.
 */
public class PressEffectImageView extends AppCompatImageView {

    public PressEffectImageView(Context context) {
        super(context);
    }

    public PressEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Disabled wins over pressed: a disabled view stays at 0.4 even when touched; pressed
        // gives 0.6, otherwise full opacity.
        setAlpha(!isEnabled() ? 0.4f : isPressed() ? 0.6f : 1f);
    }
}
