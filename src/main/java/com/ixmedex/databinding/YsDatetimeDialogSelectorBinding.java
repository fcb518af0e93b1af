/*
 * Binds R.layout.ys_datetime_dialog_selector, a LinearLayout root holding five PickerView widgets,
 * to typed fields. inflate builds the layout and optionally adds it to a parent, then bind looks
 * up the ids in order and throws on the first one missing.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.ixmedex.widget.PickerView;

public final class YsDatetimeDialogSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PickerView dayPv;

    @NonNull
    public final PickerView hourPv;

    @NonNull
    public final PickerView minutePv;

    @NonNull
    public final PickerView monthPv;

    @NonNull
    public final PickerView yearPv;

    /**
     * Private so only bind creates instances; all five parameters share the PickerView type, so
     * swapping two in the call would compile and bind the wrong pickers.
     */
    private YsDatetimeDialogSelectorBinding(@NonNull LinearLayout rootView, @NonNull PickerView dayPv,
            @NonNull PickerView hourPv, @NonNull PickerView minutePv, @NonNull PickerView monthPv,
            @NonNull PickerView yearPv) {
        this.rootView = rootView;
        this.dayPv = dayPv;
        this.hourPv = hourPv;
        this.minutePv = minutePv;
        this.monthPv = monthPv;
        this.yearPv = yearPv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static YsDatetimeDialogSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YsDatetimeDialogSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root, not parent; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.ys_datetime_dialog_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YsDatetimeDialogSelectorBinding bind(@NonNull View rootView) {
        // Holds the field name of the view being looked up, reported if it is missing.
        String name;
        // Lookups run day, hour, minute, month, then year; the first null breaks out with name set
        // to that field, so a missing R.id.month_pv yields "monthPv" even if year_pv is absent
        // too.
        missingId: {
            name = "dayPv";
            PickerView dayPv = (PickerView) rootView.findViewById(R.id.day_pv);
            if (dayPv == null) {
                break missingId;
            }

            name = "hourPv";
            PickerView hourPv = (PickerView) rootView.findViewById(R.id.hour_pv);
            if (hourPv == null) {
                break missingId;
            }

            name = "minutePv";
            PickerView minutePv = (PickerView) rootView.findViewById(R.id.minute_pv);
            if (minutePv == null) {
                break missingId;
            }

            name = "monthPv";
            PickerView monthPv = (PickerView) rootView.findViewById(R.id.month_pv);
            if (monthPv == null) {
                break missingId;
            }

            name = "yearPv";
            PickerView yearPv = (PickerView) rootView.findViewById(R.id.year_pv);
            if (yearPv == null) {
                break missingId;
            }

            // Reached only when all five were found; rootView must be a LinearLayout or this cast
            // throws ClassCastException.
            return new YsDatetimeDialogSelectorBinding((LinearLayout) rootView, dayPv, hourPv,
                    minutePv, monthPv, yearPv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
