/*
 * Binds the dlg_device_multiple_choice_tips layout, whose LinearLayout root contains two
 * StringEditText inputs, four ImageViews, two RelativeLayouts and four StringTextViews. The
 * inflate overloads produce the view tree and route it to bind. bind searches the tree for each of
 * the twelve IDs in declaration order and, when all are present, passes them to the private
 * constructor, which stores them in final public fields. A missing view stops the process with a
 * NullPointerException naming it, so no partially filled binding is ever created.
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

public final class DlgDeviceMultipleChoiceTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two input fields are StringEditText from the com.dranonix.bclstring package. bind assigns
   * lookups straight into this type, so the layout must declare them with that class.
   */
  @NonNull
  public final StringEditText editDevicePwd;

  @NonNull
  public final StringEditText editDeviceUsername;

  @NonNull
  public final ImageView imgDevicemodifyDeviceaccount;

  @NonNull
  public final ImageView imgDevicemodifyDevicepassword;

  @NonNull
  public final ImageView imgPassword;

  @NonNull
  public final ImageView imgPasswordLevel;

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
   * Private, so bind is the sole way to obtain an instance, and bind reaches this only after all
   * twelve lookups have returned non-null.
   */
  private DlgDeviceMultipleChoiceTipsBinding(@NonNull LinearLayout rootView,
      @NonNull StringEditText editDevicePwd, @NonNull StringEditText editDeviceUsername,
      @NonNull ImageView imgDevicemodifyDeviceaccount,
      @NonNull ImageView imgDevicemodifyDevicepassword, @NonNull ImageView imgPassword,
      @NonNull ImageView imgPasswordLevel, @NonNull RelativeLayout rlPwd,
      @NonNull RelativeLayout rlUsername, @NonNull StringTextView txtBtnCancel,
      @NonNull StringTextView txtBtnSure, @NonNull StringTextView txtPasswordDefault,
      @NonNull StringTextView txtPasswordLv) {
    this.rootView = rootView;
    this.editDevicePwd = editDevicePwd;
    this.editDeviceUsername = editDeviceUsername;
    this.imgDevicemodifyDeviceaccount = imgDevicemodifyDeviceaccount;
    this.imgDevicemodifyDevicepassword = imgDevicemodifyDevicepassword;
    this.imgPassword = imgPassword;
    this.imgPasswordLevel = imgPasswordLevel;
    this.rlPwd = rlPwd;
    this.rlUsername = rlUsername;
    this.txtBtnCancel = txtBtnCancel;
    this.txtBtnSure = txtBtnSure;
    this.txtPasswordDefault = txtPasswordDefault;
    this.txtPasswordLv = txtPasswordLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgDeviceMultipleChoiceTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false; the
    // root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDeviceMultipleChoiceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater hands back the layout's root instead of parent, which
    // is the view bind expects. The root is added to parent afterwards when attachToParent is
    // true, a case that needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_device_multiple_choice_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgDeviceMultipleChoiceTipsBinding bind(@NonNull View rootView) {
    int id;
    String viewName;
    // Every lookup below sets id and viewName first, so on a null result the break carries the
    // latest name to the throw. If edit_device_pwd is found but edit_device_username is not, the
    // message ends in editDeviceUsername and no later ID is searched.
    missingId: {
      id = R.id.edit_device_pwd;
      viewName = "editDevicePwd";
      StringEditText editDevicePwd = rootView.findViewById(id);
      if (editDevicePwd == null) {
        break missingId;
      }

      id = R.id.edit_device_username;
      viewName = "editDeviceUsername";
      StringEditText editDeviceUsername = rootView.findViewById(id);
      if (editDeviceUsername == null) {
        break missingId;
      }

      id = R.id.img_devicemodify_deviceaccount;
      viewName = "imgDevicemodifyDeviceaccount";
      ImageView imgDevicemodifyDeviceaccount = rootView.findViewById(id);
      if (imgDevicemodifyDeviceaccount == null) {
        break missingId;
      }

      id = R.id.img_devicemodify_devicepassword;
      viewName = "imgDevicemodifyDevicepassword";
      ImageView imgDevicemodifyDevicepassword = rootView.findViewById(id);
      if (imgDevicemodifyDevicepassword == null) {
        break missingId;
      }

      id = R.id.img_password;
      viewName = "imgPassword";
      ImageView imgPassword = rootView.findViewById(id);
      if (imgPassword == null) {
        break missingId;
      }

      id = R.id.img_password_level;
      viewName = "imgPasswordLevel";
      ImageView imgPasswordLevel = rootView.findViewById(id);
      if (imgPasswordLevel == null) {
        break missingId;
      }

      id = R.id.rl_pwd;
      viewName = "rlPwd";
      RelativeLayout rlPwd = rootView.findViewById(id);
      if (rlPwd == null) {
        break missingId;
      }

      id = R.id.rl_username;
      viewName = "rlUsername";
      RelativeLayout rlUsername = rootView.findViewById(id);
      if (rlUsername == null) {
        break missingId;
      }

      id = R.id.txt_btn_cancel;
      viewName = "txtBtnCancel";
      StringTextView txtBtnCancel = rootView.findViewById(id);
      if (txtBtnCancel == null) {
        break missingId;
      }

      id = R.id.txt_btn_sure;
      viewName = "txtBtnSure";
      StringTextView txtBtnSure = rootView.findViewById(id);
      if (txtBtnSure == null) {
        break missingId;
      }

      id = R.id.txt_password_default;
      viewName = "txtPasswordDefault";
      StringTextView txtPasswordDefault = rootView.findViewById(id);
      if (txtPasswordDefault == null) {
        break missingId;
      }

      id = R.id.txt_password_lv;
      viewName = "txtPasswordLv";
      StringTextView txtPasswordLv = rootView.findViewById(id);
      if (txtPasswordLv == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, since several share a type and a
      // swap would still compile; the cast needs the root to be a LinearLayout.
      return new DlgDeviceMultipleChoiceTipsBinding((LinearLayout) rootView, editDevicePwd,
          editDeviceUsername, imgDevicemodifyDeviceaccount, imgDevicemodifyDevicepassword,
          imgPassword, imgPasswordLevel, rlPwd, rlUsername, txtBtnCancel, txtBtnSure,
          txtPasswordDefault, txtPasswordLv);
    }
    // Only a break gets here; the message joins the fixed prefix with the field name, not the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
