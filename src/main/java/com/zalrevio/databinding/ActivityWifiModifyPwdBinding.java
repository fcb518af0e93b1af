/*
 * Builds and holds the view tree of the activity_wifi_modify_pwd layout. The inflate overloads
 * create the tree and hand its root to bind. bind resolves eight children and stores them as final
 * public fields next to the RelativeLayout root: two StringEditText fields, three ImageViews and
 * three StringTextViews. Lookups run in a fixed order and stop at the first absent child, so a
 * binding object exists only when all eight were found.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class ActivityWifiModifyPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringEditText editPresiousUserpassword;

  @NonNull
  public final StringEditText editPresiousUserpasswordAgain;

  @NonNull
  public final ImageView imgPasswordLevelSmartmanage;

  @NonNull
  public final ImageView imgShowPwd;

  @NonNull
  public final ImageView imgShowPwdAgain;

  @NonNull
  public final StringTextView txtPasswordStrength;

  @NonNull
  public final StringTextView txtRemoteSettingPasswordSmartlevel;

  @NonNull
  public final StringTextView txtSave;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling here.
   */
  private ActivityWifiModifyPwdBinding(@NonNull RelativeLayout rootView,
      @NonNull StringEditText editPresiousUserpassword,
      @NonNull StringEditText editPresiousUserpasswordAgain,
      @NonNull ImageView imgPasswordLevelSmartmanage, @NonNull ImageView imgShowPwd,
      @NonNull ImageView imgShowPwdAgain, @NonNull StringTextView txtPasswordStrength,
      @NonNull StringTextView txtRemoteSettingPasswordSmartlevel, @NonNull StringTextView txtSave) {
    this.rootView = rootView;
    this.editPresiousUserpassword = editPresiousUserpassword;
    this.editPresiousUserpasswordAgain = editPresiousUserpasswordAgain;
    this.imgPasswordLevelSmartmanage = imgPasswordLevelSmartmanage;
    this.imgShowPwd = imgShowPwd;
    this.imgShowPwdAgain = imgShowPwdAgain;
    this.txtPasswordStrength = txtPasswordStrength;
    this.txtRemoteSettingPasswordSmartlevel = txtRemoteSettingPasswordSmartlevel;
    this.txtSave = txtSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays unattached;
    // the caller decides where to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater. For example,
    // inflate(inflater, container, true) inflates with container's layout parameters, then adds
    // the root to container; with true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_wifi_modify_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiModifyPwdBinding bind(@NonNull View rootView) {
    // missingName always holds the field name of the lookup in progress. When a lookup returns
    // null, the break skips the constructor call and the exception below reports exactly that
    // name.
    String missingName;
    missingId: {
      missingName = "editPresiousUserpassword";
      // findViewById searches rootView and all of its descendants, and returns null instead of
      // throwing when the ID is absent.
      StringEditText editPresiousUserpassword = rootView.findViewById(R.id.edit_presious_userpassword);
      if (editPresiousUserpassword == null) {
        break missingId;
      }

      missingName = "editPresiousUserpasswordAgain";
      StringEditText editPresiousUserpasswordAgain = rootView.findViewById(R.id.edit_presious_userpassword_again);
      if (editPresiousUserpasswordAgain == null) {
        break missingId;
      }

      missingName = "imgPasswordLevelSmartmanage";
      ImageView imgPasswordLevelSmartmanage = rootView.findViewById(R.id.img_password_level_smartmanage);
      if (imgPasswordLevelSmartmanage == null) {
        break missingId;
      }

      missingName = "imgShowPwd";
      ImageView imgShowPwd = rootView.findViewById(R.id.img_show_pwd);
      if (imgShowPwd == null) {
        break missingId;
      }

      missingName = "imgShowPwdAgain";
      ImageView imgShowPwdAgain = rootView.findViewById(R.id.img_show_pwd_again);
      if (imgShowPwdAgain == null) {
        break missingId;
      }

      missingName = "txtPasswordStrength";
      StringTextView txtPasswordStrength = rootView.findViewById(R.id.txt_password_strength);
      if (txtPasswordStrength == null) {
        break missingId;
      }

      missingName = "txtRemoteSettingPasswordSmartlevel";
      StringTextView txtRemoteSettingPasswordSmartlevel = rootView.findViewById(R.id.txt_remote_setting_password_smartlevel);
      if (txtRemoteSettingPasswordSmartlevel == null) {
        break missingId;
      }

      missingName = "txtSave";
      StringTextView txtSave = rootView.findViewById(R.id.txt_save);
      if (txtSave == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. If bind is given a view of
      // another type, it throws ClassCastException here, after all eight lookups have succeeded.
      return new ActivityWifiModifyPwdBinding((RelativeLayout) rootView, editPresiousUserpassword,
          editPresiousUserpasswordAgain, imgPasswordLevelSmartmanage, imgShowPwd, imgShowPwdAgain,
          txtPasswordStrength, txtRemoteSettingPasswordSmartlevel, txtSave);
    }
    // This line is reached only through a break. For example, if img_show_pwd is absent, the first
    // three lookups pass, missingName is "imgShowPwd", and the message ends with that name. Later
    // lookups never run, so only the first absent view is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
