/*
 * Gives typed access to the views of the adm_activity_device_activation layout through final
 * fields, so callers skip their own lookups. Either inflate method builds that layout and hands
 * the root to bind. bind looks up fifteen child views by resource ID in a fixed order and stops at
 * the first one that is absent, throwing NullPointerException with its name. When all fifteen are
 * found, it passes them with the root to the private constructor, and getRoot returns that root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

/**
 * Instances come only from bind, so every public view field refers to a view found under rootView,
 * and none is reassigned.
 */
public final class AdmActivityDeviceActivationBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so binding a tree whose root is another type ends in
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringEditText editNewPwd;

  @NonNull
  public final StringEditText editNewPwdConfim;

  @NonNull
  public final StringEditText editReservedInfo;

  @NonNull
  public final ImageView imgAutoSearchBack;

  @NonNull
  public final ImageView imgPasswordLevel;

  @NonNull
  public final ImageView ivEyePwd;

  @NonNull
  public final ImageView ivEyePwdConfirm;

  @NonNull
  public final LinearLayout llContactInformation;

  @NonNull
  public final LinearLayout llDeviceActivation;

  @NonNull
  public final LinearLayout llIpList;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvIp;

  @NonNull
  public final StringTextView txtPasswordDefault;

  @NonNull
  public final StringTextView txtPasswordLv;

  @NonNull
  public final StringTextView txtReservedInfo;

  /**
   * Private so that bind is the only way in; it stores the views unchecked and relies on bind's
   * null checks.
   */
  private AdmActivityDeviceActivationBinding(@NonNull RelativeLayout rootView,
      @NonNull StringEditText editNewPwd, @NonNull StringEditText editNewPwdConfim,
      @NonNull StringEditText editReservedInfo, @NonNull ImageView imgAutoSearchBack,
      @NonNull ImageView imgPasswordLevel, @NonNull ImageView ivEyePwd,
      @NonNull ImageView ivEyePwdConfirm, @NonNull LinearLayout llContactInformation,
      @NonNull LinearLayout llDeviceActivation, @NonNull LinearLayout llIpList,
      @NonNull RelativeLayout rlTitle, @NonNull RecyclerView rvIp,
      @NonNull StringTextView txtPasswordDefault, @NonNull StringTextView txtPasswordLv,
      @NonNull StringTextView txtReservedInfo) {
    this.rootView = rootView;
    this.editNewPwd = editNewPwd;
    this.editNewPwdConfim = editNewPwdConfim;
    this.editReservedInfo = editReservedInfo;
    this.imgAutoSearchBack = imgAutoSearchBack;
    this.imgPasswordLevel = imgPasswordLevel;
    this.ivEyePwd = ivEyePwd;
    this.ivEyePwdConfirm = ivEyePwdConfirm;
    this.llContactInformation = llContactInformation;
    this.llDeviceActivation = llDeviceActivation;
    this.llIpList = llIpList;
    this.rlTitle = rlTitle;
    this.rvIp = rvIp;
    this.txtPasswordDefault = txtPasswordDefault;
    this.txtPasswordLv = txtPasswordLv;
    this.txtReservedInfo = txtReservedInfo;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from its layout_ attributes and is attached
   * nowhere.
   */
  @NonNull
  public static AdmActivityDeviceActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so inflate returns the layout's own root rather than the
   * parent; the parent still supplies LayoutParams for that root.
   */
  @NonNull
  public static AdmActivityDeviceActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adm_activity_device_activation, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly; the
    // root is attached before bind runs, so a missing view throws after attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, as long as the root is a RelativeLayout; findViewById
   * searches the root and all its descendants.
   */
  @NonNull
  public static AdmActivityDeviceActivationBinding bind(@NonNull View rootView) {
    // Each lookup records the field name that is reported when the view is missing.
    int id;
    String name;
    // A break out of this labeled block skips the return and lands on the throw, so the throw is
    // reached only after a null lookup.
    missingId: {
      id = R.id.edit_new_pwd;
      name = "editNewPwd";
      // Lookups follow field order: if editNewPwd and editNewPwdConfim are both absent, only
      // editNewPwd is reported, because the first break ends the search.
      StringEditText editNewPwd = rootView.findViewById(id);
      if (editNewPwd == null) {
        break missingId;
      }

      id = R.id.edit_new_pwd_confim;
      name = "editNewPwdConfim";
      StringEditText editNewPwdConfim = rootView.findViewById(id);
      if (editNewPwdConfim == null) {
        break missingId;
      }

      id = R.id.edit_reserved_info;
      name = "editReservedInfo";
      StringEditText editReservedInfo = rootView.findViewById(id);
      if (editReservedInfo == null) {
        break missingId;
      }

      id = R.id.img_auto_search_back;
      name = "imgAutoSearchBack";
      ImageView imgAutoSearchBack = rootView.findViewById(id);
      if (imgAutoSearchBack == null) {
        break missingId;
      }

      id = R.id.img_password_level;
      name = "imgPasswordLevel";
      ImageView imgPasswordLevel = rootView.findViewById(id);
      if (imgPasswordLevel == null) {
        break missingId;
      }

      id = R.id.iv_eye_pwd;
      name = "ivEyePwd";
      ImageView ivEyePwd = rootView.findViewById(id);
      if (ivEyePwd == null) {
        break missingId;
      }

      id = R.id.iv_eye_pwd_confirm;
      name = "ivEyePwdConfirm";
      ImageView ivEyePwdConfirm = rootView.findViewById(id);
      if (ivEyePwdConfirm == null) {
        break missingId;
      }

      id = R.id.ll_contact_information;
      name = "llContactInformation";
      LinearLayout llContactInformation = rootView.findViewById(id);
      if (llContactInformation == null) {
        break missingId;
      }

      id = R.id.ll_device_activation;
      name = "llDeviceActivation";
      LinearLayout llDeviceActivation = rootView.findViewById(id);
      if (llDeviceActivation == null) {
        break missingId;
      }

      id = R.id.ll_ip_list;
      name = "llIpList";
      LinearLayout llIpList = rootView.findViewById(id);
      if (llIpList == null) {
        break missingId;
      }

      id = R.id.rl_title;
      name = "rlTitle";
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_ip;
      name = "rvIp";
      RecyclerView rvIp = rootView.findViewById(id);
      if (rvIp == null) {
        break missingId;
      }

      id = R.id.txt_password_default;
      name = "txtPasswordDefault";
      StringTextView txtPasswordDefault = rootView.findViewById(id);
      if (txtPasswordDefault == null) {
        break missingId;
      }

      id = R.id.txt_password_lv;
      name = "txtPasswordLv";
      StringTextView txtPasswordLv = rootView.findViewById(id);
      if (txtPasswordLv == null) {
        break missingId;
      }

      id = R.id.txt_reserved_info;
      name = "txtReservedInfo";
      StringTextView txtReservedInfo = rootView.findViewById(id);
      if (txtReservedInfo == null) {
        break missingId;
      }

      return new AdmActivityDeviceActivationBinding((RelativeLayout) rootView, editNewPwd,
          editNewPwdConfim, editReservedInfo, imgAutoSearchBack, imgPasswordLevel, ivEyePwd,
          ivEyePwdConfirm, llContactInformation, llDeviceActivation, llIpList, rlTitle, rvIp,
          txtPasswordDefault, txtPasswordLv, txtReservedInfo);
    }
    // name holds the string set just before the failed lookup, so the message ends with a field
    // name such as rvIp rather than a numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
