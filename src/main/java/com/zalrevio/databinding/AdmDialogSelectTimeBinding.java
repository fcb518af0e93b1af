/*
 * Wraps the adm_dialog_select_time layout, whose LinearLayout root must contain a TimePicker with
 * ID time_picker; inflate creates the tree and bind checks for that picker before building the
 * binding.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;

public final class AdmDialogSelectTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimePicker timePicker;

  private AdmDialogSelectTimeBinding(@NonNull LinearLayout rootView,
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
  public static AdmDialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmDialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens through addView below
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adm_dialog_select_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmDialogSelectTimeBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // With one required view, the labeled block has a single exit: a null picker breaks out and
    // triggers the NullPointerException naming timePicker.
    missingId: {
      id = R.id.time_picker;
      TimePicker timePicker = rootView.findViewById(id);
      if (timePicker == null) {
        missingId = "timePicker";
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new AdmDialogSelectTimeBinding((LinearLayout) rootView, timePicker);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
