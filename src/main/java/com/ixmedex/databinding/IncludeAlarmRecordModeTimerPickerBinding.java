/*
 * Binds a small included layout with a LinearLayout root and a single required TimePicker. inflate
 * builds the tree and hands it to bind, which finds the picker by ID. bind throws if the picker is
 * absent and otherwise wraps the root and the picker in a binding whose fields never change.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;

public final class IncludeAlarmRecordModeTimerPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimePicker timePicker;

  private IncludeAlarmRecordModeTimerPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAlarmRecordModeTimerPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAlarmRecordModeTimerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_alarm_record_mode_timer_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAlarmRecordModeTimerPickerBinding bind(@NonNull View rootView) {
    // Records the field name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "timePicker";
      // With only one required view, a failed lookup always yields the message ending in
      // "timePicker". A root of a class other than LinearLayout fails at the cast below instead.
      TimePicker timePicker = rootView.findViewById(R.id.time_picker);
      if (timePicker == null) {
        break missingId;
      }

      return new IncludeAlarmRecordModeTimerPickerBinding((LinearLayout) rootView, timePicker);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
