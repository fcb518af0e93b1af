/*
 * Wraps the sm_dialog_select_time layout, a LinearLayout root holding one TimePicker found by
 * R.id.time_picker. inflate produces the unattached root, and bind builds the binding only if the
 * picker is present; otherwise it throws a NullPointerException naming timePicker.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;

public final class SmDialogSelectTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is kept here, so reading or setting the chosen time goes through the
   * TimePicker itself.
   */
  @NonNull
  public final TimePicker timePicker;

  private SmDialogSelectTimeBinding(@NonNull LinearLayout rootView,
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
  public static SmDialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmDialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root rather than the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sm_dialog_select_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmDialogSelectTimeBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its binding field name.
    String missingId;
    missingId: {
      missingId = "timePicker";
      TimePicker timePicker = rootView.findViewById(R.id.time_picker);
      if (timePicker == null) {
        break missingId;
      }

      // Reached only when the picker was found. A root that is not a LinearLayout fails this cast.
      return new SmDialogSelectTimeBinding((LinearLayout) rootView, timePicker);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
