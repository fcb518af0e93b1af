/*
 * Binds the adm_device_not_active_tips layout, whose root is a LinearLayout, to typed references
 * for its edit fields, images, containers and text views. inflate builds the tree from the
 * resource and calls bind. bind looks up each child by id in a fixed order, throws on the first
 * one missing, and otherwise hands all of them to the private constructor. Callers read the public
 * final fields and place getRoot on screen. bind also accepts a tree inflated elsewhere, if its
 * root is a LinearLayout containing every id.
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
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

/**
 * Only bind creates instances, so the NonNull fields are filled only with views already checked
 * for null.
 */
public final class AdmDeviceNotActiveTipsBinding implements ViewBinding {
  /**
   * Typed LinearLayout, so getRoot returns that type without a cast at the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three StringEditText fields require that exact class or a subclass under their ids; a
   * plain EditText there throws ClassCastException in bind.
   */
  @NonNull
  public final StringEditText editDeviceConformPwd;

  @NonNull
  public final StringEditText editDevicePwd;

  @NonNull
  public final StringEditText editDeviceUsername;

  @NonNull
  public final ImageView imgConformPassword;

  @NonNull
  public final ImageView imgDevicemodifyComformpassword;

  @NonNull
  public final ImageView imgDevicemodifyDeviceaccount;

  @NonNull
  public final ImageView imgDevicemodifyDevicepassword;

  @NonNull
  public final ImageView imgPassword;

  @NonNull
  public final ImageView imgPasswordLevel;

  @NonNull
  public final RelativeLayout rlConformPwd;

  @NonNull
  public final RelativeLayout rlPwd;

  @NonNull
  public final RelativeLayout rlUsername;

  @NonNull
  public final StringTextView txtBtnCancel;

  @NonNull
  public final StringTextView txtBtnSure;

  @NonNull
  public final StringTextView txtPasswordDefault;

  @NonNull
  public final StringTextView txtPasswordLv;

  /**
   * The argument order must match bind's final call. Many parameters share a type (six ImageViews,
   * three RelativeLayouts), so a swapped pair compiles and silently binds the wrong view.
   */
  private AdmDeviceNotActiveTipsBinding(@NonNull LinearLayout rootView,
      @NonNull StringEditText editDeviceConformPwd, @NonNull StringEditText editDevicePwd,
      @NonNull StringEditText editDeviceUsername, @NonNull ImageView imgConformPassword,
      @NonNull ImageView imgDevicemodifyComformpassword,
      @NonNull ImageView imgDevicemodifyDeviceaccount,
      @NonNull ImageView imgDevicemodifyDevicepassword, @NonNull ImageView imgPassword,
      @NonNull ImageView imgPasswordLevel, @NonNull RelativeLayout rlConformPwd,
      @NonNull RelativeLayout rlPwd, @NonNull RelativeLayout rlUsername,
      @NonNull StringTextView txtBtnCancel, @NonNull StringTextView txtBtnSure,
      @NonNull StringTextView txtPasswordDefault, @NonNull StringTextView txtPasswordLv) {
    this.rootView = rootView;
    this.editDeviceConformPwd = editDeviceConformPwd;
    this.editDevicePwd = editDevicePwd;
    this.editDeviceUsername = editDeviceUsername;
    this.imgConformPassword = imgConformPassword;
    this.imgDevicemodifyComformpassword = imgDevicemodifyComformpassword;
    this.imgDevicemodifyDeviceaccount = imgDevicemodifyDeviceaccount;
    this.imgDevicemodifyDevicepassword = imgDevicemodifyDevicepassword;
    this.imgPassword = imgPassword;
    this.imgPasswordLevel = imgPasswordLevel;
    this.rlConformPwd = rlConformPwd;
    this.rlPwd = rlPwd;
    this.rlUsername = rlUsername;
    this.txtBtnCancel = txtBtnCancel;
    this.txtBtnSure = txtBtnSure;
    this.txtPasswordDefault = txtPasswordDefault;
    this.txtPasswordLv = txtPasswordLv;
  }

  /**
   * Returns the same LinearLayout instance that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root carries no parent-derived LayoutParams until the
   * caller adds it somewhere.
   */
  @NonNull
  public static AdmDeviceNotActiveTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmDeviceNotActiveTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root; attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.adm_device_not_active_tips, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to LinearLayout only after all lookups succeed, so a root of another type fails
   * with ClassCastException at the constructor call.
   */
  @NonNull
  public static AdmDeviceNotActiveTipsBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its field name.
    String missingId;
    // Each break skips the return and lands on the throw, which the return otherwise always
    // bypasses.
    missingId: {
      // The name string is written next to each lookup by hand. Renaming a field without changing
      // its string makes the failure message report the old name.
      missingId = "editDeviceConformPwd";
      // findViewById casts to the local's type, so a wrong view class under this id throws
      // ClassCastException instead of the missing-view message.
      StringEditText editDeviceConformPwd = rootView.findViewById(R.id.edit_device_conform_pwd);
      if (editDeviceConformPwd == null) {
        break missingId;
      }

      missingId = "editDevicePwd";
      StringEditText editDevicePwd = rootView.findViewById(R.id.edit_device_pwd);
      if (editDevicePwd == null) {
        break missingId;
      }

      missingId = "editDeviceUsername";
      StringEditText editDeviceUsername = rootView.findViewById(R.id.edit_device_username);
      if (editDeviceUsername == null) {
        break missingId;
      }

      missingId = "imgConformPassword";
      ImageView imgConformPassword = rootView.findViewById(R.id.img_conform_password);
      if (imgConformPassword == null) {
        break missingId;
      }

      missingId = "imgDevicemodifyComformpassword";
      // For example, if img_devicemodify_comformpassword is absent, the message names
      // "imgDevicemodifyComformpassword", spelled as the field is, not the underscore id.
      ImageView imgDevicemodifyComformpassword = rootView.findViewById(R.id.img_devicemodify_comformpassword);
      if (imgDevicemodifyComformpassword == null) {
        break missingId;
      }

      missingId = "imgDevicemodifyDeviceaccount";
      ImageView imgDevicemodifyDeviceaccount = rootView.findViewById(R.id.img_devicemodify_deviceaccount);
      if (imgDevicemodifyDeviceaccount == null) {
        break missingId;
      }

      missingId = "imgDevicemodifyDevicepassword";
      ImageView imgDevicemodifyDevicepassword = rootView.findViewById(R.id.img_devicemodify_devicepassword);
      if (imgDevicemodifyDevicepassword == null) {
        break missingId;
      }

      missingId = "imgPassword";
      ImageView imgPassword = rootView.findViewById(R.id.img_password);
      if (imgPassword == null) {
        break missingId;
      }

      missingId = "imgPasswordLevel";
      ImageView imgPasswordLevel = rootView.findViewById(R.id.img_password_level);
      if (imgPasswordLevel == null) {
        break missingId;
      }

      missingId = "rlConformPwd";
      RelativeLayout rlConformPwd = rootView.findViewById(R.id.rl_conform_pwd);
      if (rlConformPwd == null) {
        break missingId;
      }

      missingId = "rlPwd";
      RelativeLayout rlPwd = rootView.findViewById(R.id.rl_pwd);
      if (rlPwd == null) {
        break missingId;
      }

      missingId = "rlUsername";
      RelativeLayout rlUsername = rootView.findViewById(R.id.rl_username);
      if (rlUsername == null) {
        break missingId;
      }

      missingId = "txtBtnCancel";
      StringTextView txtBtnCancel = rootView.findViewById(R.id.txt_btn_cancel);
      if (txtBtnCancel == null) {
        break missingId;
      }

      missingId = "txtBtnSure";
      StringTextView txtBtnSure = rootView.findViewById(R.id.txt_btn_sure);
      if (txtBtnSure == null) {
        break missingId;
      }

      missingId = "txtPasswordDefault";
      StringTextView txtPasswordDefault = rootView.findViewById(R.id.txt_password_default);
      if (txtPasswordDefault == null) {
        break missingId;
      }

      missingId = "txtPasswordLv";
      StringTextView txtPasswordLv = rootView.findViewById(R.id.txt_password_lv);
      if (txtPasswordLv == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root cast to LinearLayout happens here.
      return new AdmDeviceNotActiveTipsBinding((LinearLayout) rootView, editDeviceConformPwd,
          editDevicePwd, editDeviceUsername, imgConformPassword, imgDevicemodifyComformpassword,
          imgDevicemodifyDeviceaccount, imgDevicemodifyDevicepassword, imgPassword, imgPasswordLevel,
          rlConformPwd, rlPwd, rlUsername, txtBtnCancel, txtBtnSure, txtPasswordDefault,
          txtPasswordLv);
    }
    // The message names the first missing view only; later ids are never checked once a lookup
    // fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
