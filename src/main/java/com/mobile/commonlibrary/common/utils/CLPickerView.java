/*
 * A NumberPicker that shows a list of texts as its wheel and reads and sets the choice by text
 * instead of by index. setData must come before setSelected or getSelected, since both look the
 * text up in the list it stores.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts (one column of the date-time selector).
 */
public class CLPickerView extends NumberPicker {

    private List<String> data = new ArrayList<>();

    public CLPickerView(Context context) {
        super(context);
    }

    public CLPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> values) {
        data = new ArrayList<>(values);
        // Cleared first so that the old array never stands against the new range while the minimum
        // and maximum change.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still gives the range 0 to 0, with no texts shown.
        setMaxValue(Math.max(0, data.size() - 1));
        setDisplayedValues(data.isEmpty() ? null : data.toArray(new String[0]));
        setWrapSelectorWheel(true);
    }

    public void setSelected(String value) {
        // A text not in the list leaves the wheel where it is.
        int index = data.indexOf(value);
        if (index >= 0) {
            setValue(index);
        }
    }

    public String getSelected() {
        // The wheel value is the index into the list, so this returns "" only for an empty list.
        return data.isEmpty() ? "" : data.get(getValue());
    }
}
