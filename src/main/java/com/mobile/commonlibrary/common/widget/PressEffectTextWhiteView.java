/*
 * A StringTextView that sets white text in both constructors and fades to 60% opacity while
 * pressed.
 */
package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dranonix.bclstring.StringTextView;

/**
 * A white text button that dims while pressed.
 */
public class PressEffectTextWhiteView extends StringTextView {

    public PressEffectTextWhiteView(Context context) {
        super(context);
        setTextColor(0xFFFFFFFF);
    }

    public PressEffectTextWhiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(0xFFFFFFFF);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on each drawable state change, so the alpha follows the press as it starts and
        // ends; disabled state does not change it here.
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
