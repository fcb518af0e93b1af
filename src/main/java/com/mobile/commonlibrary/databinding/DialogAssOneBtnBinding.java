/*
 * Holds typed references to the views of the dialog_ass_one_btn layout, which has a LinearLayout
 * root with one StringButton and two StringTextView children. Creation always ends in bind. bind
 * looks up ok, sub and title in that order and builds the instance only when all three exist.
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
import com.dranonix.bclstring.StringButton;
import com.dranonix.bclstring.StringTextView;

/**
 * 单按钮弹框
 */
public final class DialogAssOneBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringButton ok;

  @NonNull
  public final StringTextView sub;

  @NonNull
  public final StringTextView title;

  private DialogAssOneBtnBinding(@NonNull LinearLayout rootView, @NonNull StringButton ok,
      @NonNull StringTextView sub, @NonNull StringTextView title) {
    this.rootView = rootView;
    this.ok = ok;
    this.sub = sub;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAssOneBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent gives the root its layout params even though attachToRoot is false. When
   * attachToParent is true the parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static DialogAssOneBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ass_one_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssOneBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    String missingName;
    // Lookups stop at the first null, so if both sub and title are missing the message names only
    // sub; fixing it may then reveal title.
    missingId: {
      missingName = "ok";
      StringButton ok = rootView.findViewById(R.id.ok);
      if (ok == null) {
        break missingId;
      }

      missingName = "sub";
      StringTextView sub = rootView.findViewById(R.id.sub);
      if (sub == null) {
        break missingId;
      }

      missingName = "title";
      StringTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, which is what lets the fields carry
      // @NonNull. The cast assumes a LinearLayout root.
      return new DialogAssOneBtnBinding((LinearLayout) rootView, ok, sub, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
