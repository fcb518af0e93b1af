/*
 * Inflates and binds a layout whose root is a LinearLayout holding a title bar with a cancel
 * image, a tip text and two buttons, and exposes each of them as a public final field. Callers
 * either use inflate, which builds the view tree and hands its root to bind, or call bind directly
 * on a tree they already have. bind resolves every child once, and the binding never changes
 * afterwards. A missing child ends in a NullPointerException naming the field, so no binding is
 * returned with only some of its views found.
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
import com.dranonix.bclstring.StringButton;
import com.dranonix.bclstring.StringTextView;

public final class ActivitySearchdevfailguideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelImgBtn;

  @NonNull
  public final StringButton checkResetBtn;

  @NonNull
  public final StringButton retryBtn;

  @NonNull
  public final StringTextView tipString;

  @NonNull
  public final RelativeLayout titleBar;

  private ActivitySearchdevfailguideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelImgBtn, @NonNull StringButton checkResetBtn,
      @NonNull StringButton retryBtn, @NonNull StringTextView tipString,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.cancelImgBtn = cancelImgBtn;
    this.checkResetBtn = checkResetBtn;
    this.retryBtn = retryBtn;
    this.tipString = tipString;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchdevfailguideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchdevfailguideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params, and it
    // returns the layout's own root rather than the parent, which is the tree bind must search;
    // when attachToParent is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_searchdevfailguide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchdevfailguideBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "cancelImgBtn";
      // Lookups run in field order, so only the first absent view is reported: with cancelImgBtn
      // found and checkResetBtn absent, the message ends in "checkResetBtn" whatever the later
      // views are.
      ImageView cancelImgBtn = rootView.findViewById(R.id.cancelImgBtn);
      if (cancelImgBtn == null) {
        break missingId;
      }

      missingId = "checkResetBtn";
      StringButton checkResetBtn = rootView.findViewById(R.id.checkResetBtn);
      if (checkResetBtn == null) {
        break missingId;
      }

      missingId = "retryBtn";
      StringButton retryBtn = rootView.findViewById(R.id.retryBtn);
      if (retryBtn == null) {
        break missingId;
      }

      missingId = "tipString";
      StringTextView tipString = rootView.findViewById(R.id.tipString);
      if (tipString == null) {
        break missingId;
      }

      missingId = "titleBar";
      // The reported name is the field name titleBar, not the resource name title_bar.
      RelativeLayout titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child was found.
      return new ActivitySearchdevfailguideBinding((LinearLayout) rootView, cancelImgBtn,
          checkResetBtn, retryBtn, tipString, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
