/*
 * TextView that, when inflated from XML, resets its android:text and android:hint resources with
 * strings looked up through BCLStringUtils.getString, and uses the platform resources in the
 * layout preview.
 */
package com.dranonix.bclstring;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 国际化 TextView
 */
public class StringTextView extends AppCompatTextView {

    public StringTextView(Context context) {
        super(context);
    }

    public StringTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Indices follow this array, 0 for text and 1 for hint; getResourceId gives 0 for a
        // missing or literal value, which leaves what the superclass set.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text, android.R.attr.hint });
        int textId = array.getResourceId(0, 0);
        int hintId = array.getResourceId(1, 0);
        if (textId != 0) {
            // The preview uses setText(int), which resolves the same ID from the app resources.
            if (!isInEditMode()) {
                setText(BCLStringUtils.getString(textId));
            } else {
                setText(textId);
            }
        }

        if (hintId != 0) {
            if (!isInEditMode()) {
                setHint(BCLStringUtils.getString(hintId));
            } else {
                setHint(hintId);
            }
        }
        array.recycle();
    }

    public StringTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
    }
}
