/*
 * Binds the dialog_ass_alert layout, a LinearLayout root with four StringTextView fields: cancel,
 * dialogOk, title and titleInfo. inflate produces the tree and passes it to bind, which resolves
 * the four IDs in order. bind constructs the binding only when all four are present; otherwise it
 * throws NullPointerException naming the first absent field.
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

public final class DialogAssAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringTextView cancel;

  @NonNull
  public final StringTextView dialogOk;

  @NonNull
  public final StringTextView title;

  @NonNull
  public final StringTextView titleInfo;

  private DialogAssAlertBinding(@NonNull LinearLayout rootView, @NonNull StringTextView cancel,
      @NonNull StringTextView dialogOk, @NonNull StringTextView title,
      @NonNull StringTextView titleInfo) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dialogOk = dialogOk;
    this.title = title;
    this.titleInfo = titleInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAssAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is returned unattached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAssAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View as this layout's root. The manual addView below does the
    // attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_ass_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssAlertBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // The labelled block acts as an early exit. Each check breaks out past the return, leaving
    // missingId set to the last name assigned, e.g. "dialogOk" if cancel was found but dialog_ok
    // was not.
    missingId: {
      missingId = "cancel";
      StringTextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      missingId = "dialogOk";
      StringTextView dialogOk = rootView.findViewById(R.id.dialog_ok);
      if (dialogOk == null) {
        break missingId;
      }

      missingId = "title";
      StringTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      missingId = "titleInfo";
      StringTextView titleInfo = rootView.findViewById(R.id.title_info);
      if (titleInfo == null) {
        break missingId;
      }

      return new DialogAssAlertBinding((LinearLayout) rootView, cancel, dialogOk, title, titleInfo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
