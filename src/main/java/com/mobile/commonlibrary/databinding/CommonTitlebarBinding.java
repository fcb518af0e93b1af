/*
 * Binds the common_titlebar layout to a RelativeLayout root and five named children: left and
 * right RelativeLayout buttons, the right-side image, an inner RelativeLayout and the title view.
 * inflate creates the tree and hands it to bind. bind looks up each child in declaration order and
 * stops at the first one that is absent, throwing NullPointerException with that field's name.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.StringTextView;

public final class CommonTitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnTbLeft;

  @NonNull
  public final RelativeLayout btnTbRight;

  @NonNull
  public final ImageView ivTbRight;

  @NonNull
  public final RelativeLayout rlTb;

  @NonNull
  public final StringTextView tvTbTitle;

  private CommonTitlebarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnTbLeft, @NonNull RelativeLayout btnTbRight,
      @NonNull ImageView ivTbRight, @NonNull RelativeLayout rlTb,
      @NonNull StringTextView tvTbTitle) {
    // No null checks happen here; the constructor is private and is reached only from bind after
    // every lookup has succeeded.
    this.rootView = rootView;
    this.btnTbLeft = btnTbLeft;
    this.btnTbRight = btnTbRight;
    this.ivTbRight = ivTbRight;
    this.rlTb = rlTb;
    this.tvTbTitle = tvTbTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching afterwards gives bind the titlebar root, not the parent.
    // The parent still supplies layout parameters when one is passed.
    View root = inflater.inflate(R.layout.common_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitlebarBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // Checks run btnTbLeft, btnTbRight, ivTbRight, rlTb, tvTbTitle. If only rlTb and tvTbTitle
    // were missing, the exception would name rlTb.
    missingId: {
      missingId = "btnTbLeft";
      RelativeLayout btnTbLeft = rootView.findViewById(R.id.btn_tb_left);
      if (btnTbLeft == null) {
        break missingId;
      }

      missingId = "btnTbRight";
      RelativeLayout btnTbRight = rootView.findViewById(R.id.btn_tb_right);
      if (btnTbRight == null) {
        break missingId;
      }

      missingId = "ivTbRight";
      ImageView ivTbRight = rootView.findViewById(R.id.iv_tb_right);
      if (ivTbRight == null) {
        break missingId;
      }

      missingId = "rlTb";
      RelativeLayout rlTb = rootView.findViewById(R.id.rl_tb);
      if (rlTb == null) {
        break missingId;
      }

      missingId = "tvTbTitle";
      StringTextView tvTbTitle = rootView.findViewById(R.id.tv_tb_title);
      if (tvTbTitle == null) {
        break missingId;
      }

      // rootView itself is cast to RelativeLayout, so bind works only on a tree whose root is that
      // type.
      return new CommonTitlebarBinding((RelativeLayout) rootView, btnTbLeft, btnTbRight, ivTbRight,
          rlTb, tvTbTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
