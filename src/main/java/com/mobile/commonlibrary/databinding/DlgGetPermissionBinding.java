/*
 * Holds typed references to the views of the dlg_get_permission layout, which has a LinearLayout
 * root and four StringTextView children. The path is always inflate, then bind, then the private
 * constructor. bind refuses to build a binding unless every id resolves, so each public field is
 * non-null.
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

public final class DlgGetPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringTextView dlgTextCancel;

  @NonNull
  public final StringTextView dlgTextSure;

  @NonNull
  public final StringTextView dlgTxtContent;

  @NonNull
  public final StringTextView dlgTxtTitle;

  /**
   * Private, so the only way to obtain an instance is through bind, directly or via inflate. That
   * keeps the non-null guarantee on every field.
   */
  private DlgGetPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull StringTextView dlgTextCancel, @NonNull StringTextView dlgTextSure,
      @NonNull StringTextView dlgTxtContent, @NonNull StringTextView dlgTxtTitle) {
    this.rootView = rootView;
    this.dlgTextCancel = dlgTextCancel;
    this.dlgTextSure = dlgTextSure;
    this.dlgTxtContent = dlgTxtContent;
    this.dlgTxtTitle = dlgTxtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgGetPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with parent only as a source of layout params. It is attached by addView
   * when requested, which then needs a non-null parent.
   */
  @NonNull
  public static DlgGetPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_get_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgGetPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    String missingName;
    // Lookups go cancel, sure, content, title. If dlg_txt_content and dlg_txt_title are both
    // absent, the message reports only dlgTxtContent.
    missingId: {
      missingName = "dlgTextCancel";
      StringTextView dlgTextCancel = rootView.findViewById(R.id.dlg_text_cancel);
      if (dlgTextCancel == null) {
        break missingId;
      }

      missingName = "dlgTextSure";
      StringTextView dlgTextSure = rootView.findViewById(R.id.dlg_text_sure);
      if (dlgTextSure == null) {
        break missingId;
      }

      missingName = "dlgTxtContent";
      StringTextView dlgTxtContent = rootView.findViewById(R.id.dlg_txt_content);
      if (dlgTxtContent == null) {
        break missingId;
      }

      missingName = "dlgTxtTitle";
      StringTextView dlgTxtTitle = rootView.findViewById(R.id.dlg_txt_title);
      if (dlgTxtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, the type that getRoot declares.
      return new DlgGetPermissionBinding((LinearLayout) rootView, dlgTextCancel, dlgTextSure,
          dlgTxtContent, dlgTxtTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
