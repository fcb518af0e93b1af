/*
 * Binds the dlg_iran_alarm_select_time_view layout to typed fields. It has the same six child ids
 * as the dlg_alarm_select_time_view binding, but uses IranTimeSelector for the start and end
 * pickers. inflate builds the tree and passes it to bind, which resolves every child in a fixed
 * order and constructs the binding only when all are found.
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
import com.ixmedex.widget.IranTimeSelector;
import com.dranonix.bclstring.StringTextView;

public final class DlgIranAlarmSelectTimeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAlarmSelectTimequantum;

  /**
   * Looked up before the start selector in bind, so it is the one reported when both selectors are
   * absent.
   */
  @NonNull
  public final IranTimeSelector timeselecterEndTime;

  @NonNull
  public final IranTimeSelector timeselecterStartTime;

  @NonNull
  public final StringTextView txtSelectTimeOk;

  @NonNull
  public final StringTextView txtSelectTimeReset;

  @NonNull
  public final View viewLine;

  private DlgIranAlarmSelectTimeViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAlarmSelectTimequantum,
      @NonNull IranTimeSelector timeselecterEndTime, @NonNull IranTimeSelector timeselecterStartTime,
      @NonNull StringTextView txtSelectTimeOk, @NonNull StringTextView txtSelectTimeReset,
      @NonNull View viewLine) {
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
  public static DlgIranAlarmSelectTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgIranAlarmSelectTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.dlg_iran_alarm_select_time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgIranAlarmSelectTimeViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // Every break leaves missingId naming the lookup that failed. For example, a missing
    // txt_select_time_reset yields Missing required view with ID: txtSelectTimeReset after the
    // first four lookups succeed.
    missingId: {
      missingId = "llAlarmSelectTimequantum";
      LinearLayout llAlarmSelectTimequantum = (LinearLayout) rootView.findViewById(R.id.ll_alarm_select_timequantum);
      if (llAlarmSelectTimequantum == null) {
        break missingId;
      }

      missingId = "timeselecterEndTime";
      // The cast means the widget under this id must be an IranTimeSelector. A layout using
      // another class there throws ClassCastException instead.
      IranTimeSelector timeselecterEndTime = (IranTimeSelector) rootView.findViewById(R.id.timeselecter_end_time);
      if (timeselecterEndTime == null) {
        break missingId;
      }

      missingId = "timeselecterStartTime";
      IranTimeSelector timeselecterStartTime = (IranTimeSelector) rootView.findViewById(R.id.timeselecter_start_time);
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

      // The root must be a LinearLayout for this cast to succeed.
      return new DlgIranAlarmSelectTimeViewBinding((LinearLayout) rootView,
          llAlarmSelectTimequantum, timeselecterEndTime, timeselecterStartTime, txtSelectTimeOk,
          txtSelectTimeReset, viewLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
