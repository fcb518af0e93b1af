/*
 * Binds the alertdialog_modify_device layout, whose LinearLayout root holds two text views reached
 * through alertdialogModifyTxt and alertdialogSaveTxt. inflate builds the tree and delegates to
 * bind, which looks both up by ID and throws if either is absent.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class AlertdialogModifyDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringTextView alertdialogModifyTxt;

  @NonNull
  public final StringTextView alertdialogSaveTxt;

  private AlertdialogModifyDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull StringTextView alertdialogModifyTxt, @NonNull StringTextView alertdialogSaveTxt) {
    this.rootView = rootView;
    this.alertdialogModifyTxt = alertdialogModifyTxt;
    this.alertdialogSaveTxt = alertdialogSaveTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertdialogModifyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertdialogModifyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the inflated layout's own top view rather
    // than parent. addView below attaches it when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.alertdialog_modify_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertdialogModifyDeviceBinding bind(@NonNull View rootView) {
    int id;
    String viewName;
    // The lookups run in order, so if both views are absent the message names
    // alertdialogModifyTxt, the first one checked.
    missingId: {
      id = R.id.alertdialog_modifyTxt;
      viewName = "alertdialogModifyTxt";
      StringTextView alertdialogModifyTxt = rootView.findViewById(id);
      if (alertdialogModifyTxt == null) {
        break missingId;
      }

      id = R.id.alertdialog_saveTxt;
      viewName = "alertdialogSaveTxt";
      StringTextView alertdialogSaveTxt = rootView.findViewById(id);
      if (alertdialogSaveTxt == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new AlertdialogModifyDeviceBinding((LinearLayout) rootView, alertdialogModifyTxt,
          alertdialogSaveTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
