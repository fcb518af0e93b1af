/*
 * Binds the dlg_alarm_select_time_view layout. Its LinearLayout root holds a container, two
 * TimeSelector widgets for the start and end of a range, confirm and reset text views, and a
 * divider. inflate builds the tree and passes it to bind, which resolves each child in a fixed
 * order and constructs the binding only if all six are present.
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
import com.ixmedex.widget.TimeSelector;
import com.dranonix.bclstring.StringTextView;

public final class DlgAlarmSelectTimeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAlarmSelectTimequantum;

  /**
   * Looked up before the start selector in bind, so a layout missing both selectors reports
   * timeselecterEndTime.
   */
  @NonNull
  public final TimeSelector timeselecterEndTime;

  @NonNull
  public final TimeSelector timeselecterStartTime;

  @NonNull
  public final StringTextView txtSelectTimeOk;

  @NonNull
  public final StringTextView txtSelectTimeReset;

  @NonNull
  public final View viewLine;

  private DlgAlarmSelectTimeViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAlarmSelectTimequantum, @NonNull TimeSelector timeselecterEndTime,
      @NonNull TimeSelector timeselecterStartTime, @NonNull StringTextView txtSelectTimeOk,
      @NonNull StringTextView txtSelectTimeReset, @NonNull View viewLine) {
    this.rootView = rootView;
    this.llAlarmSelectTimequantum = llAlarmSelectTimequantum;
    this.timeselecterEndTime = timeselecterEndTime;
    this.timeselecterStartTime = timeselecterStartTime;
    this.txtSelectTimeOk = txtSelectTimeOk;
    this.txtSelectTimeReset = txtSelectTimeReset;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgAlarmSelectTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgAlarmSelectTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params. Attachment happens below and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_alarm_select_time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgAlarmSelectTimeViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // missingId is reassigned before every lookup, so the break carries the name of the view that
    // failed. Views after that one are not looked up.
    missingId: {
      missingId = "llAlarmSelectTimequantum";
      LinearLayout llAlarmSelectTimequantum = (LinearLayout) rootView.findViewById(R.id.ll_alarm_select_timequantum);
      if (llAlarmSelectTimequantum == null) {
        break missingId;
      }

      missingId = "timeselecterEndTime";
      // The cast assumes the layout declares a TimeSelector under this id. A different class there
      // throws ClassCastException, not the missing-view exception.
      TimeSelector timeselecterEndTime = (TimeSelector) rootView.findViewById(R.id.timeselecter_end_time);
      if (timeselecterEndTime == null) {
        break missingId;
      }

      missingId = "timeselecterStartTime";
      TimeSelector timeselecterStartTime = (TimeSelector) rootView.findViewById(R.id.timeselecter_start_time);
      if (timeselecterStartTime == null) {
        break missingId;
      }

      missingId = "txtSelectTimeOk";
      StringTextView txtSelectTimeOk = (StringTextView) rootView.findViewById(R.id.txt_select_time_ok);
      if (txtSelectTimeOk == null) {
        break missingId;
      }

      missingId = "txtSelectTimeReset";
      StringTextView txtSelectTimeReset = (StringTextView) rootView.findViewById(R.id.txt_select_time_reset);
      if (txtSelectTimeReset == null) {
        break missingId;
      }

      missingId = "viewLine";
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      // The outer view becomes getRoot and must be a LinearLayout for this cast to succeed.
      return new DlgAlarmSelectTimeViewBinding((LinearLayout) rootView, llAlarmSelectTimequantum,
          timeselecterEndTime, timeselecterStartTime, txtSelectTimeOk, txtSelectTimeReset, viewLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
