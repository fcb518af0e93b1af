/*
 * Binds the twelve views of the activity_share_device_un_logined layout into typed fields on a
 * RelativeLayout root, including two image views, an editable field and a plain View. Inflation
 * goes through the inflate methods into bind, or bind is called on an existing tree. Either way,
 * bind resolves the ids in a fixed order and constructs the binding only when all of them are
 * present. The first missing id ends binding with a NullPointerException that names the matching
 * field.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class ActivityShareDeviceUnLoginedBinding implements ViewBinding {
  /**
   * This root is a RelativeLayout, and getRoot returns that type, so callers should not treat it
   * as a LinearLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBigQrCode;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final LinearLayout llNormalUserText;

  @NonNull
  public final StringTextView tvNormalUserHint;

  @NonNull
  public final StringTextView tvNormalUserName;

  /**
   * Declared as StringEditText, so the tv_normal_user_pwd view must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final StringEditText tvNormalUserPwd;

  @NonNull
  public final StringTextView tvQrCode;

  @NonNull
  public final StringTextView tvSave;

  @NonNull
  public final StringTextView tvShare;

  /**
   * Declared as plain View, so any widget class under view_other satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View viewOther;

  /**
   * Private so that only bind creates instances, after each of the twelve lookups has come back
   * non-null.
   */
  private ActivityShareDeviceUnLoginedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBigQrCode, @NonNull ImageView ivQrCode, @NonNull LinearLayout layout1,
      @NonNull RelativeLayout layout2, @NonNull LinearLayout llNormalUserText,
      @NonNull StringTextView tvNormalUserHint, @NonNull StringTextView tvNormalUserName,
      @NonNull StringEditText tvNormalUserPwd, @NonNull StringTextView tvQrCode,
      @NonNull StringTextView tvSave, @NonNull StringTextView tvShare, @NonNull View viewOther) {
    this.rootView = rootView;
    this.ivBigQrCode = ivBigQrCode;
    this.ivQrCode = ivQrCode;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.llNormalUserText = llNormalUserText;
    this.tvNormalUserHint = tvNormalUserHint;
    this.tvNormalUserName = tvNormalUserName;
    this.tvNormalUserPwd = tvNormalUserPwd;
    this.tvQrCode = tvQrCode;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.viewOther = viewOther;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDeviceUnLoginedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build layout params. Attaching happens in a separate addView
   * so the binding receives the inflated root, and attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityShareDeviceUnLoginedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_device_un_logined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDeviceUnLoginedBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    String name;
    missingId: {
      name = "ivBigQrCode";
      ImageView ivBigQrCode = rootView.findViewById(R.id.iv_big_qr_code);
      if (ivBigQrCode == null) {
        break missingId;
      }

      name = "ivQrCode";
      // R.id.iv_qr_code is also bound in another layout's binding, as AppCompatImageView. Here it
      // only needs to be an ImageView, and the lookup is limited to this tree.
      ImageView ivQrCode = rootView.findViewById(R.id.iv_qr_code);
      if (ivQrCode == null) {
        break missingId;
      }

      name = "layout1";
      LinearLayout layout1 = rootView.findViewById(R.id.layout1);
      if (layout1 == null) {
        break missingId;
      }

      name = "layout2";
      RelativeLayout layout2 = rootView.findViewById(R.id.layout2);
      if (layout2 == null) {
        break missingId;
      }

      name = "llNormalUserText";
      LinearLayout llNormalUserText = rootView.findViewById(R.id.ll_normal_user_text);
      if (llNormalUserText == null) {
        break missingId;
      }

      name = "tvNormalUserHint";
      StringTextView tvNormalUserHint = rootView.findViewById(R.id.tv_normal_user_hint);
      if (tvNormalUserHint == null) {
        break missingId;
      }

      name = "tvNormalUserName";
      StringTextView tvNormalUserName = rootView.findViewById(R.id.tv_normal_user_name);
      if (tvNormalUserName == null) {
        break missingId;
      }

      name = "tvNormalUserPwd";
      StringEditText tvNormalUserPwd = rootView.findViewById(R.id.tv_normal_user_pwd);
      if (tvNormalUserPwd == null) {
        break missingId;
      }

      name = "tvQrCode";
      StringTextView tvQrCode = rootView.findViewById(R.id.tv_qr_code);
      if (tvQrCode == null) {
        break missingId;
      }

      name = "tvSave";
      StringTextView tvSave = rootView.findViewById(R.id.tv_save);
      if (tvSave == null) {
        break missingId;
      }

      name = "tvShare";
      StringTextView tvShare = rootView.findViewById(R.id.tv_share);
      if (tvShare == null) {
        break missingId;
      }

      name = "viewOther";
      View viewOther = rootView.findViewById(R.id.view_other);
      if (viewOther == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout's root to be one; otherwise
      // ClassCastException is thrown here after all lookups succeed.
      return new ActivityShareDeviceUnLoginedBinding((RelativeLayout) rootView, ivBigQrCode,
          ivQrCode, layout1, layout2, llNormalUserText, tvNormalUserHint, tvNormalUserName,
          tvNormalUserPwd, tvQrCode, tvSave, tvShare, viewOther);
    }
    // Reached only by break. For example, if layout2 is absent, ivBigQrCode, ivQrCode and layout1
    // resolve, name is layout2, and the eight later views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
