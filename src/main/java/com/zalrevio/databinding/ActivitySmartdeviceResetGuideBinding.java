/*
 * Binds a layout rooted at a LinearLayout that holds a title bar with a cancel image and two reset
 * hint text views, each exposed as a public final field. inflate builds the tree without attaching
 * it, optionally adds it to the parent, and calls bind. bind checks the four children in order and
 * returns a binding only when all of them are found; otherwise it throws a NullPointerException
 * naming the first one missing.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivitySmartdeviceResetGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelImgBtn;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final StringTextView txtResetHint;

  @NonNull
  public final StringTextView txtResetHint1;

  private ActivitySmartdeviceResetGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelImgBtn, @NonNull RelativeLayout titleBar,
      @NonNull StringTextView txtResetHint, @NonNull StringTextView txtResetHint1) {
    this.rootView = rootView;
    this.cancelImgBtn = cancelImgBtn;
    this.titleBar = titleBar;
    this.txtResetHint = txtResetHint;
    this.txtResetHint1 = txtResetHint1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartdeviceResetGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartdeviceResetGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false still takes layout params from the parent and returns the layout root
    // that bind searches; attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_smartdevice_reset_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartdeviceResetGuideBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "cancelImgBtn";
      ImageView cancelImgBtn = rootView.findViewById(R.id.cancelImgBtn);
      if (cancelImgBtn == null) {
        break missingId;
      }

      missingId = "titleBar";
      // Here titleBar is looked up second, so a layout missing both title_bar and txt_reset_hint
      // is reported as "titleBar".
      RelativeLayout titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingId = "txtResetHint";
      StringTextView txtResetHint = rootView.findViewById(R.id.txt_reset_hint);
      if (txtResetHint == null) {
        break missingId;
      }

      missingId = "txtResetHint1";
      // The ids txt_reset_hint and txt_reset_hint1 are distinct, and both views are required.
      StringTextView txtResetHint1 = rootView.findViewById(R.id.txt_reset_hint1);
      if (txtResetHint1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root view is a LinearLayout.
      return new ActivitySmartdeviceResetGuideBinding((LinearLayout) rootView, cancelImgBtn,
          titleBar, txtResetHint, txtResetHint1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
