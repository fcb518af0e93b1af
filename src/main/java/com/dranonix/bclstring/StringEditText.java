/*
 * EditText that, when inflated from XML, resolves its android:hint resource through
 * BCLStringUtils.getString; the other constructors keep the platform behaviour.
 */
package com.dranonix.bclstring;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;

/**
 * 国际化 EditText
 */
public class StringEditText extends EditText {

    public StringEditText(Context context) {
        super(context);
    }

    public StringEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout preview skips the lookup and keeps the hint the superclass set.
        if (isInEditMode()) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.hint });
        // 0 when the hint is absent or given as literal text; in that case the superclass hint
        // stays.
        int hintId = array.getResourceId(0, 0);
        if (hintId != 0) {
            setHint(BCLStringUtils.getString(hintId));
        }
        array.recycle();
    }

    public StringEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StringEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
