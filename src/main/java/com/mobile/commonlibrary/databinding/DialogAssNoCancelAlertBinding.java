/*
 * Holds typed references to the views of the dialog_ass_no_cancel_alert layout, which has a
 * LinearLayout root and two StringTextView children. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each child by id and calls the private constructor only
 * when both are found, so every instance has non-null fields.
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
import com.dranonix.bclstring.StringTextView;

/**
 * 确定提示框dialog，不能取消
 */
public final class DialogAssNoCancelAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringTextView dialogOk;

  @NonNull
  public final StringTextView title;

  private DialogAssNoCancelAlertBinding(@NonNull LinearLayout rootView,
      @NonNull StringTextView dialogOk, @NonNull StringTextView title) {
    this.rootView = rootView;
    this.dialogOk = dialogOk;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAssNoCancelAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so a non-null parent only supplies layout params; attaching is
   * done afterwards by addView. That call requires a non-null parent whenever attachToParent is
   * true.
   */
  @NonNull
  public static DialogAssNoCancelAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ass_no_cancel_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssNoCancelAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    String missingName;
    // With dialog_ok present and title absent, the block exits at the second check and the
    // exception reads "Missing required view with ID: title".
    missingId: {
      missingName = "dialogOk";
      StringTextView dialogOk = rootView.findViewById(R.id.dialog_ok);
      if (dialogOk == null) {
        break missingId;
      }

      missingName = "title";
      StringTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new DialogAssNoCancelAlertBinding((LinearLayout) rootView, dialogOk, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
