/*
 * Binds the views of the dlg_smart_device_modifypassword layout to typed final fields. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each of the
 * twelve required child ids in a fixed order and throws a NullPointerException naming the first
 * one it cannot find; otherwise it hands every view to the private constructor. The finished
 * object holds no other state, and getRoot returns the LinearLayout root.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class DlgSmartDeviceModifypasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringEditText dlgNewUserpassword;

  @NonNull
  public final StringEditText dlgNewUserpasswordComfir;

  @NonNull
  public final ImageView imgNewPasswordComfir;

  @NonNull
  public final ImageView imgPasswordLevelSmartmanage;

  @NonNull
  public final LinearLayout llBtnCancelSmartmanage;

  @NonNull
  public final LinearLayout llBtnSureSmartmanage;

  @NonNull
  public final ImageView newPassword;

  @NonNull
  public final StringTextView textView;

  @NonNull
  public final StringTextView tvDlgNewUserpassword;

  @NonNull
  public final StringTextView tvDlgNewUserpasswordComfir;

  @NonNull
  public final StringTextView tvDlgPresiousUserpassword;

  @NonNull
  public final StringTextView txtRemoteSettingPasswordSmartlevel;

  private DlgSmartDeviceModifypasswordBinding(@NonNull LinearLayout rootView,
      @NonNull StringEditText dlgNewUserpassword, @NonNull StringEditText dlgNewUserpasswordComfir,
      @NonNull ImageView imgNewPasswordComfir, @NonNull ImageView imgPasswordLevelSmartmanage,
      @NonNull LinearLayout llBtnCancelSmartmanage, @NonNull LinearLayout llBtnSureSmartmanage,
      @NonNull ImageView newPassword, @NonNull StringTextView textView,
      @NonNull StringTextView tvDlgNewUserpassword,
      @NonNull StringTextView tvDlgNewUserpasswordComfir,
      @NonNull StringTextView tvDlgPresiousUserpassword,
      @NonNull StringTextView txtRemoteSettingPasswordSmartlevel) {
    this.rootView = rootView;
    this.dlgNewUserpassword = dlgNewUserpassword;
    this.dlgNewUserpasswordComfir = dlgNewUserpasswordComfir;
    this.imgNewPasswordComfir = imgNewPasswordComfir;
    this.imgPasswordLevelSmartmanage = imgPasswordLevelSmartmanage;
    this.llBtnCancelSmartmanage = llBtnCancelSmartmanage;
    this.llBtnSureSmartmanage = llBtnSureSmartmanage;
    this.newPassword = newPassword;
    this.textView = textView;
    this.tvDlgNewUserpassword = tvDlgNewUserpassword;
    this.tvDlgNewUserpasswordComfir = tvDlgNewUserpasswordComfir;
    this.tvDlgPresiousUserpassword = tvDlgPresiousUserpassword;
    this.txtRemoteSettingPasswordSmartlevel = txtRemoteSettingPasswordSmartlevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSmartDeviceModifypasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSmartDeviceModifypasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout params can be generated from it;
    // attaching is always deferred here and done by addView below.
    View root = inflater.inflate(R.layout.dlg_smart_device_modifypassword, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing id throws while the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DlgSmartDeviceModifypasswordBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Every failed lookup records its field name and breaks out of this block to the single throw
    // after it; only a complete set of views returns from inside.
    missingId: {
      // Lookups run in field order and stop at the first null, so only the first missing id is
      // reported; findViewById searches the root and all its descendants.
      id = R.id.dlg_new_userpassword;
      StringEditText dlgNewUserpassword = rootView.findViewById(id);
      if (dlgNewUserpassword == null) {
        missingName = "dlgNewUserpassword";
        break missingId;
      }

      id = R.id.dlg_new_userpassword_comfir;
      StringEditText dlgNewUserpasswordComfir = rootView.findViewById(id);
      if (dlgNewUserpasswordComfir == null) {
        missingName = "dlgNewUserpasswordComfir";
        break missingId;
      }

      id = R.id.img_new_password_comfir;
      ImageView imgNewPasswordComfir = rootView.findViewById(id);
      if (imgNewPasswordComfir == null) {
        missingName = "imgNewPasswordComfir";
        break missingId;
      }

      id = R.id.img_password_level_smartmanage;
      ImageView imgPasswordLevelSmartmanage = rootView.findViewById(id);
      if (imgPasswordLevelSmartmanage == null) {
        missingName = "imgPasswordLevelSmartmanage";
        break missingId;
      }

      id = R.id.ll_btn_cancel_smartmanage;
      LinearLayout llBtnCancelSmartmanage = rootView.findViewById(id);
      if (llBtnCancelSmartmanage == null) {
        missingName = "llBtnCancelSmartmanage";
        break missingId;
      }

      id = R.id.ll_btn_sure_smartmanage;
      LinearLayout llBtnSureSmartmanage = rootView.findViewById(id);
      if (llBtnSureSmartmanage == null) {
        missingName = "llBtnSureSmartmanage";
        break missingId;
      }

      id = R.id.new_password;
      ImageView newPassword = rootView.findViewById(id);
      if (newPassword == null) {
        missingName = "newPassword";
        break missingId;
      }

      id = R.id.textView;
      StringTextView textView = rootView.findViewById(id);
      if (textView == null) {
        missingName = "textView";
        break missingId;
      }

      // Example: if every view before this one is found but tv_dlg_new_userpassword is absent,
      // missingName becomes "tvDlgNewUserpassword" and the message reads "Missing required view
      // with ID: tvDlgNewUserpassword"; the two later lookups are never tried.
      id = R.id.tv_dlg_new_userpassword;
      StringTextView tvDlgNewUserpassword = rootView.findViewById(id);
      if (tvDlgNewUserpassword == null) {
        missingName = "tvDlgNewUserpassword";
        break missingId;
      }

      id = R.id.tv_dlg_new_userpassword_comfir;
      StringTextView tvDlgNewUserpasswordComfir = rootView.findViewById(id);
      if (tvDlgNewUserpasswordComfir == null) {
        missingName = "tvDlgNewUserpasswordComfir";
        break missingId;
      }

      id = R.id.tv_dlg_presious_userpassword;
      StringTextView tvDlgPresiousUserpassword = rootView.findViewById(id);
      if (tvDlgPresiousUserpassword == null) {
        missingName = "tvDlgPresiousUserpassword";
        break missingId;
      }

      id = R.id.txt_remote_setting_password_smartlevel;
      StringTextView txtRemoteSettingPasswordSmartlevel = rootView.findViewById(id);
      if (txtRemoteSettingPasswordSmartlevel == null) {
        missingName = "txtRemoteSettingPasswordSmartlevel";
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type would raise
      // ClassCastException here, after all twelve lookups passed.
      return new DlgSmartDeviceModifypasswordBinding((LinearLayout) rootView, dlgNewUserpassword,
          dlgNewUserpasswordComfir, imgNewPasswordComfir, imgPasswordLevelSmartmanage,
          llBtnCancelSmartmanage, llBtnSureSmartmanage, newPassword, textView,
          tvDlgNewUserpassword, tvDlgNewUserpasswordComfir, tvDlgPresiousUserpassword,
          txtRemoteSettingPasswordSmartlevel);
    }
    // Reached only by a break, so missingName is always set; the message carries the field name,
    // not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
