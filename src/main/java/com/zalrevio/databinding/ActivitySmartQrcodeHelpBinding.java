/*
 * Binds a layout rooted at a LinearLayout that holds a title bar with a cancel image, a
 * completeBtn text view and four numbered text views, each exposed as a public final field.
 * inflate builds the tree unattached, adds it to the parent only on request, and passes the root
 * to bind; bind can also be applied to a tree that already exists. All seven lookups must succeed,
 * in field order, before the constructor runs, so a binding is returned complete or not at all.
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

public final class ActivitySmartQrcodeHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelImgBtn;

  /**
   * completeBtn is typed StringTextView, so only text-view methods are available on it.
   */
  @NonNull
  public final StringTextView completeBtn;

  @NonNull
  public final StringTextView textView1;

  @NonNull
  public final StringTextView textView2;

  @NonNull
  public final StringTextView textView3;

  @NonNull
  public final StringTextView textView4;

  @NonNull
  public final RelativeLayout titleBar;

  private ActivitySmartQrcodeHelpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelImgBtn, @NonNull StringTextView completeBtn,
      @NonNull StringTextView textView1, @NonNull StringTextView textView2,
      @NonNull StringTextView textView3, @NonNull StringTextView textView4,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.cancelImgBtn = cancelImgBtn;
    this.completeBtn = completeBtn;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartQrcodeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartQrcodeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attach set to false returns the layout root
    // for bind, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_smart_qrcode_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartQrcodeHelpBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "cancelImgBtn";
      ImageView cancelImgBtn = rootView.findViewById(R.id.cancelImgBtn);
      if (cancelImgBtn == null) {
        break missingId;
      }

      missingId = "completeBtn";
      StringTextView completeBtn = rootView.findViewById(R.id.completeBtn);
      if (completeBtn == null) {
        break missingId;
      }

      missingId = "textView1";
      // textView1 through textView4 are looked up one after another, so if textView2 and textView3
      // are both absent, only "textView2" is reported.
      StringTextView textView1 = rootView.findViewById(R.id.textView1);
      if (textView1 == null) {
        break missingId;
      }

      missingId = "textView2";
      StringTextView textView2 = rootView.findViewById(R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      missingId = "textView3";
      StringTextView textView3 = rootView.findViewById(R.id.textView3);
      if (textView3 == null) {
        break missingId;
      }

      missingId = "textView4";
      StringTextView textView4 = rootView.findViewById(R.id.textView4);
      if (textView4 == null) {
        break missingId;
      }

      missingId = "titleBar";
      RelativeLayout titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException after
      // all the lookups have passed.
      return new ActivitySmartQrcodeHelpBinding((LinearLayout) rootView, cancelImgBtn, completeBtn,
          textView1, textView2, textView3, textView4, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
