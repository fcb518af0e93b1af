/*
 * A button whose XML text, when given as a string resource, is replaced at inflation by the
 * BCLStringUtils lookup, so entries from the downloaded table override the built-in text. Only the
 * two-argument constructor does this lookup.
 */
package com.dranonix.bclstring;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * 国际化 Button
 */
public class StringButton extends AppCompatButton {

    public StringButton(Context context) {
        super(context);
    }

    public StringButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, which keeps the plain resource text.
        if (isInEditMode()) {
            return;
        }
        // Only texts given as resources are looked up again; literal texts stay as set.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
        int textId = array.getResourceId(0, 0);
        if (textId != 0) {
            setText(BCLStringUtils.getString(textId));
        }
        array.recycle();
    }

    /**
     * This constructor does no lookup, so the text stays the plain resource text.
     */
    public StringButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
