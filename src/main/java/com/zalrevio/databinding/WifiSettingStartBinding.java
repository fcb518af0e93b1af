/*
 * Binds the wifi_setting_start layout, collecting fifteen child views under its LinearLayout root,
 * among them two StringEditText fields, an ImageButton and several LinearLayout containers. Screen
 * code either inflates through one of the inflate overloads or passes an existing tree to bind,
 * and then reads the public final fields directly. bind looks the views up in a fixed order and
 * calls the private constructor only after every lookup has returned non-null, so no holder ever
 * has a null field.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class WifiSettingStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringEditText accountEdtText;

  @NonNull
  public final LinearLayout linSettintChangeRight;

  @NonNull
  public final LinearLayout linSettintHelp;

  @NonNull
  public final LinearLayout linWifiSettingNext;

  @NonNull
  public final LinearLayout llPasswordShow;

  @NonNull
  public final LinearLayout llWifiInfo;

  @NonNull
  public final StringEditText passwordEdt;

  /**
   * Declared as ImageView, matching the type looked up in bind. Despite its name it is not an
   * ImageButton, unlike savePasswordImgBtn.
   */
  @NonNull
  public final ImageView passwordImgBtn;

  @NonNull
  public final ImageButton savePasswordImgBtn;

  @NonNull
  public final LinearLayout savePasswordLayout;

  @NonNull
  public final StringTextView txtSavePwd;

  @NonNull
  public final StringTextView txtSmartChangeWifiHint;

  @NonNull
  public final ImageView wifiMiddleImg;

  @NonNull
  public final StringTextView wifiMiddleTxt;

  @NonNull
  public final StringTextView wifiSettingBottomTxt;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The argument order
   * must match the call in bind, because several parameters share a type and swapping two of them
   * would still compile.
   */
  private WifiSettingStartBinding(@NonNull LinearLayout rootView,
      @NonNull StringEditText accountEdtText, @NonNull LinearLayout linSettintChangeRight,
      @NonNull LinearLayout linSettintHelp, @NonNull LinearLayout linWifiSettingNext,
      @NonNull LinearLayout llPasswordShow, @NonNull LinearLayout llWifiInfo,
      @NonNull StringEditText passwordEdt, @NonNull ImageView passwordImgBtn,
      @NonNull ImageButton savePasswordImgBtn, @NonNull LinearLayout savePasswordLayout,
      @NonNull StringTextView txtSavePwd, @NonNull StringTextView txtSmartChangeWifiHint,
      @NonNull ImageView wifiMiddleImg, @NonNull StringTextView wifiMiddleTxt,
      @NonNull StringTextView wifiSettingBottomTxt) {
    this.rootView = rootView;
    this.accountEdtText = accountEdtText;
    this.linSettintChangeRight = linSettintChangeRight;
    this.linSettintHelp = linSettintHelp;
    this.linWifiSettingNext = linWifiSettingNext;
    this.llPasswordShow = llPasswordShow;
    this.llWifiInfo = llWifiInfo;
    this.passwordEdt = passwordEdt;
    this.passwordImgBtn = passwordImgBtn;
    this.savePasswordImgBtn = savePasswordImgBtn;
    this.savePasswordLayout = savePasswordLayout;
    this.txtSavePwd = txtSavePwd;
    this.txtSmartChangeWifiHint = txtSmartChangeWifiHint;
    this.wifiMiddleImg = wifiMiddleImg;
    this.wifiMiddleTxt = wifiMiddleTxt;
    this.wifiSettingBottomTxt = wifiSettingBottomTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSettingStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSettingStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters from the parent while inflate
    // still returns the root itself. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.wifi_setting_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSettingStartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    String missingId;
    // The labeled block lets any failed lookup jump straight to the throw below, while the success
    // path returns from inside the block. Because missingId is reassigned before each lookup, it
    // always names the view currently being searched for.
    missingId: {
      missingId = "accountEdtText";
      // Some IDs, such as accountEdtText and savePasswordLayout, match their field names exactly,
      // while others use snake_case. Either way, the reported name is the field name.
      StringEditText accountEdtText = rootView.findViewById(R.id.accountEdtText);
      if (accountEdtText == null) {
        break missingId;
      }

      missingId = "linSettintChangeRight";
      LinearLayout linSettintChangeRight = rootView.findViewById(R.id.lin_settint_change_right);
      if (linSettintChangeRight == null) {
        break missingId;
      }

      missingId = "linSettintHelp";
      LinearLayout linSettintHelp = rootView.findViewById(R.id.lin_settint_help);
      if (linSettintHelp == null) {
        break missingId;
      }

      missingId = "linWifiSettingNext";
      LinearLayout linWifiSettingNext = rootView.findViewById(R.id.lin_wifi_setting_next);
      if (linWifiSettingNext == null) {
        break missingId;
      }

      missingId = "llPasswordShow";
      LinearLayout llPasswordShow = rootView.findViewById(R.id.ll_password_show);
      if (llPasswordShow == null) {
        break missingId;
      }

      missingId = "llWifiInfo";
      LinearLayout llWifiInfo = rootView.findViewById(R.id.ll_wifi_info);
      if (llWifiInfo == null) {
        break missingId;
      }

      missingId = "passwordEdt";
      StringEditText passwordEdt = rootView.findViewById(R.id.passwordEdt);
      if (passwordEdt == null) {
        break missingId;
      }

      missingId = "passwordImgBtn";
      ImageView passwordImgBtn = rootView.findViewById(R.id.password_img_btn);
      if (passwordImgBtn == null) {
        break missingId;
      }

      // This is the only lookup typed ImageButton. findViewById's generic result is cast on
      // assignment, so a view of another class under this ID raises a ClassCastException at this
      // line instead of the missing-view exception.
      missingId = "savePasswordImgBtn";
      ImageButton savePasswordImgBtn = rootView.findViewById(R.id.savePasswordImgBtn);
      if (savePasswordImgBtn == null) {
        break missingId;
      }

      missingId = "savePasswordLayout";
      LinearLayout savePasswordLayout = rootView.findViewById(R.id.savePasswordLayout);
      if (savePasswordLayout == null) {
        break missingId;
      }

      missingId = "txtSavePwd";
      StringTextView txtSavePwd = rootView.findViewById(R.id.txt_save_pwd);
      if (txtSavePwd == null) {
        break missingId;
      }

      missingId = "txtSmartChangeWifiHint";
      StringTextView txtSmartChangeWifiHint = rootView.findViewById(R.id.txt_smart_change_wifi_hint);
      if (txtSmartChangeWifiHint == null) {
        break missingId;
      }

      missingId = "wifiMiddleImg";
      ImageView wifiMiddleImg = rootView.findViewById(R.id.wifi_middle_img);
      if (wifiMiddleImg == null) {
        break missingId;
      }

      missingId = "wifiMiddleTxt";
      StringTextView wifiMiddleTxt = rootView.findViewById(R.id.wifi_middle_txt);
      if (wifiMiddleTxt == null) {
        break missingId;
      }

      missingId = "wifiSettingBottomTxt";
      StringTextView wifiSettingBottomTxt = rootView.findViewById(R.id.wifi_setting_bottom_txt);
      if (wifiSettingBottomTxt == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The root cast requires the
      // layout's top element to be a LinearLayout.
      return new WifiSettingStartBinding((LinearLayout) rootView, accountEdtText,
          linSettintChangeRight, linSettintHelp, linWifiSettingNext, llPasswordShow, llWifiInfo,
          passwordEdt, passwordImgBtn, savePasswordImgBtn, savePasswordLayout, txtSavePwd,
          txtSmartChangeWifiHint, wifiMiddleImg, wifiMiddleTxt, wifiSettingBottomTxt);
    }
    // For example, if ll_wifi_info and passwordEdt are both absent, only "llWifiInfo" is reported,
    // because the lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
