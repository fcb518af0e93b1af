/*
 * Holds typed references to the views of the layout activity_new_smart_modify_pwd: two
 * StringEditText fields, three ImageViews and three StringTextViews under a RelativeLayout root. A
 * binding comes either from inflate, which builds the tree and calls bind, or from bind called on
 * an existing tree. bind looks each child up by id in declaration order and constructs the object
 * only after the last lookup succeeds, so a returned binding has no null fields.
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

/**
 * The private constructor makes bind the only way to get an instance.
 */
public final class ActivityNewSmartModifyPwdBinding implements ViewBinding {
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
   * Assigns the views bind has already resolved. The non-null guarantee comes from the checks in
   * bind, not from this constructor.
   */
  private ActivityNewSmartModifyPwdBinding(@NonNull RelativeLayout rootView,
      @NonNull StringEditText editPresiousUserpassword,
      @NonNull StringEditText editPresiousUserpasswordAgain,
      @NonNull ImageView imgPasswordLevelSmartmanage, @NonNull ImageView imgShowPwd,
      @NonNull ImageView imgShowPwdAgain, @NonNull StringTextView txtPasswordStrength,
      @NonNull StringTextView txtRemoteSettingPasswordSmartlevel,
      @NonNull StringTextView txtSave) {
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
  public static ActivityNewSmartModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSmartModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the inflater returns the layout root itself rather than parent, and
    // bind then searches and casts that root.
    View root = inflater.inflate(R.layout.activity_new_smart_modify_pwd, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSmartModifyPwdBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Any failed lookup breaks out of this block to the throw, so later lookups are skipped. For
    // example, if img_show_pwd is missing, the two edit fields and the level image are found
    // first, and the error names imgShowPwd.
    missingId: {
      id = R.id.edit_presious_userpassword;
      StringEditText editPresiousUserpassword = rootView.findViewById(id);
      if (editPresiousUserpassword == null) {
        missingId = "editPresiousUserpassword";
        break missingId;
      }

      id = R.id.edit_presious_userpassword_again;
      StringEditText editPresiousUserpasswordAgain = rootView.findViewById(id);
      if (editPresiousUserpasswordAgain == null) {
        missingId = "editPresiousUserpasswordAgain";
        break missingId;
      }

      id = R.id.img_password_level_smartmanage;
      ImageView imgPasswordLevelSmartmanage = rootView.findViewById(id);
      if (imgPasswordLevelSmartmanage == null) {
        missingId = "imgPasswordLevelSmartmanage";
        break missingId;
      }

      id = R.id.img_show_pwd;
      ImageView imgShowPwd = rootView.findViewById(id);
      if (imgShowPwd == null) {
        missingId = "imgShowPwd";
        break missingId;
      }

      id = R.id.img_show_pwd_again;
      ImageView imgShowPwdAgain = rootView.findViewById(id);
      if (imgShowPwdAgain == null) {
        missingId = "imgShowPwdAgain";
        break missingId;
      }

      id = R.id.txt_password_strength;
      StringTextView txtPasswordStrength = rootView.findViewById(id);
      if (txtPasswordStrength == null) {
        missingId = "txtPasswordStrength";
        break missingId;
      }

      id = R.id.txt_remote_setting_password_smartlevel;
      StringTextView txtRemoteSettingPasswordSmartlevel = rootView.findViewById(id);
      if (txtRemoteSettingPasswordSmartlevel == null) {
        missingId = "txtRemoteSettingPasswordSmartlevel";
        break missingId;
      }

      id = R.id.txt_save;
      StringTextView txtSave = rootView.findViewById(id);
      if (txtSave == null) {
        missingId = "txtSave";
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new ActivityNewSmartModifyPwdBinding((RelativeLayout) rootView,
          editPresiousUserpassword, editPresiousUserpasswordAgain, imgPasswordLevelSmartmanage,
          imgShowPwd, imgShowPwdAgain, txtPasswordStrength, txtRemoteSettingPasswordSmartlevel,
          txtSave);
    }
    // Reachable only through a break, and each break sets missingId first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
