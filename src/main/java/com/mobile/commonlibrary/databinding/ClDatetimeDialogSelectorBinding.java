/*
 * Gives typed access to the cl_datetime_dialog_selector layout: a LinearLayout root holding five
 * CLPickerView children named for year, month, day, hour and minute, and three StringTextView
 * children named tvTitle, tvSelect and tvCancle. inflate creates the view tree and hands it to
 * bind, which looks up all eight children by ID; the private constructor then stores them, so
 * every field of a returned instance is non-null.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.utils.CLPickerView;
import com.dranonix.bclstring.StringTextView;

public final class ClDatetimeDialogSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CLPickerView dayPv;

    @NonNull
    public final CLPickerView hourPv;

    @NonNull
    public final CLPickerView minutePv;

    @NonNull
    public final CLPickerView monthPv;

    @NonNull
    public final StringTextView tvCancle;

    @NonNull
    public final StringTextView tvSelect;

    @NonNull
    public final StringTextView tvTitle;

    @NonNull
    public final CLPickerView yearPv;

    /**
     * Five parameters share the CLPickerView type, so the compiler cannot catch swapped arguments
     * such as hourPv and minutePv; the call in bind must keep this declared order.
     */
    private ClDatetimeDialogSelectorBinding(@NonNull LinearLayout rootView,
            @NonNull CLPickerView dayPv, @NonNull CLPickerView hourPv,
            @NonNull CLPickerView minutePv, @NonNull CLPickerView monthPv,
            @NonNull StringTextView tvCancle, @NonNull StringTextView tvSelect,
            @NonNull StringTextView tvTitle, @NonNull CLPickerView yearPv) {
        this.rootView = rootView;
        this.dayPv = dayPv;
        this.hourPv = hourPv;
        this.minutePv = minutePv;
        this.monthPv = monthPv;
        this.tvCancle = tvCancle;
        this.tvSelect = tvSelect;
        this.tvTitle = tvTitle;
        this.yearPv = yearPv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClDatetimeDialogSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClDatetimeDialogSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams during inflation; attaching is a
        // separate step so that bind receives the layout root, and a true attachToParent with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.cl_datetime_dialog_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClDatetimeDialogSelectorBinding bind(@NonNull View rootView) {
        int id;
        String missingName;
        // Lookups run alphabetically by field name rather than by position on screen: day, hour,
        // minute, month, the three text views, then year. If monthPv and yearPv are both missing,
        // only monthPv appears in the exception, since the break skips every later check.
        missingId: {
            id = R.id.day_pv;
            CLPickerView dayPv = rootView.findViewById(id);
            if (dayPv == null) {
                missingName = "dayPv";
                break missingId;
            }

            id = R.id.hour_pv;
            CLPickerView hourPv = rootView.findViewById(id);
            if (hourPv == null) {
                missingName = "hourPv";
                break missingId;
            }

            id = R.id.minute_pv;
            CLPickerView minutePv = rootView.findViewById(id);
            if (minutePv == null) {
                missingName = "minutePv";
                break missingId;
            }

            id = R.id.month_pv;
            CLPickerView monthPv = rootView.findViewById(id);
            if (monthPv == null) {
                missingName = "monthPv";
                break missingId;
            }

            id = R.id.tv_cancle;
            StringTextView tvCancle = rootView.findViewById(id);
            if (tvCancle == null) {
                missingName = "tvCancle";
                break missingId;
            }

            id = R.id.tv_select;
            StringTextView tvSelect = rootView.findViewById(id);
            if (tvSelect == null) {
                missingName = "tvSelect";
                break missingId;
            }

            id = R.id.tv_title;
            StringTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                missingName = "tvTitle";
                break missingId;
            }

            id = R.id.year_pv;
            CLPickerView yearPv = rootView.findViewById(id);
            if (yearPv == null) {
                missingName = "yearPv";
                break missingId;
            }

            // Reached only when all eight lookups returned non-null; the cast assumes the layout
            // root is a LinearLayout.
            return new ClDatetimeDialogSelectorBinding((LinearLayout) rootView, dayPv, hourPv,
                    minutePv, monthPv, tvCancle, tvSelect, tvTitle, yearPv);
        }
        // The message holds the field name, not the numeric ID, e.g. "Missing required view with
        // ID: tvTitle".
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
