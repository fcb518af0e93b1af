/*
 * Binds the adm_dialog_common layout, rooted in a LinearLayout, to references for its text views
 * and one plain View. inflate builds the tree and calls bind. bind checks each id in order, throws
 * naming the first missing one, and otherwise constructs the binding with final fields.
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

public final class AdmDialogCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed plain View, so any view class under bottom_min_line is accepted.
   */
  @NonNull
  public final View bottomMinLine;

  @NonNull
  public final StringTextView cancel;

  @NonNull
  public final StringTextView dialogOk;

  @NonNull
  public final StringTextView title;

  @NonNull
  public final StringTextView titleInfo;

  private AdmDialogCommonBinding(@NonNull LinearLayout rootView, @NonNull View bottomMinLine,
      @NonNull StringTextView cancel, @NonNull StringTextView dialogOk,
      @NonNull StringTextView title, @NonNull StringTextView titleInfo) {
    this.rootView = rootView;
    this.bottomMinLine = bottomMinLine;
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
  public static AdmDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.adm_dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmDialogCommonBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "bottomMinLine";
      View bottomMinLine = rootView.findViewById(R.id.bottom_min_line);
      if (bottomMinLine == null) {
        break missingId;
      }

      missingId = "cancel";
      // A view under this id that is not a StringTextView throws ClassCastException here rather
      // than the missing-view message.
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

      // The root is cast to LinearLayout only here, after every lookup succeeded.
      return new AdmDialogCommonBinding((LinearLayout) rootView, bottomMinLine, cancel, dialogOk,
          title, titleInfo);
    }
    // For example, if dialog_ok is absent, bottomMinLine and cancel are found and the message
    // reads "Missing required view with ID: dialogOk".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
