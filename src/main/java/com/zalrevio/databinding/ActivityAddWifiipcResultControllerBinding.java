/*
 * Binds the views of the activity_add_wifiipc_result_controller layout: a RelativeLayout root plus
 * thirteen child views (images, text views, two linear layouts, a progress bar and a scroll view),
 * each found by id. inflate builds the layout without attaching it, adds it to the parent itself
 * only when attachToParent is true, and then passes the root to bind. bind looks up the ids one
 * after another and returns a binding only if every one is found; otherwise it throws a
 * NullPointerException naming the first missing field. Callers can therefore use every public
 * field without null checks.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

/**
 * Each public field is final and set once by the private constructor, so a binding always refers
 * to the same views it was built with.
 */
public final class ActivityAddWifiipcResultControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addWifiResultImg;

  @NonNull
  public final StringTextView addWifiResultTxt;

  @NonNull
  public final LinearLayout linWifiSettingNext;

  @NonNull
  public final LinearLayout llWifiModifyPwd;

  @NonNull
  public final ProgressBar pbWifiModifyPwd;

  @NonNull
  public final ScrollView scrollWifiResultHint;

  @NonNull
  public final StringTextView tvAddWifiResultHint;

  @NonNull
  public final StringTextView tvModifyPwdHint;

  @NonNull
  public final StringTextView tvWifiModifyPwd;

  @NonNull
  public final StringTextView tvWifiPwdError;

  @NonNull
  public final ImageView wifiResultKeyImg;

  @NonNull
  public final StringTextView wifiSettingBottomTxt;

  @NonNull
  public final StringTextView wifiSettingLightAlwaysBright;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * exists.
   */
  private ActivityAddWifiipcResultControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addWifiResultImg, @NonNull StringTextView addWifiResultTxt,
      @NonNull LinearLayout linWifiSettingNext, @NonNull LinearLayout llWifiModifyPwd,
      @NonNull ProgressBar pbWifiModifyPwd, @NonNull ScrollView scrollWifiResultHint,
      @NonNull StringTextView tvAddWifiResultHint, @NonNull StringTextView tvModifyPwdHint,
      @NonNull StringTextView tvWifiModifyPwd, @NonNull StringTextView tvWifiPwdError,
      @NonNull ImageView wifiResultKeyImg, @NonNull StringTextView wifiSettingBottomTxt,
      @NonNull StringTextView wifiSettingLightAlwaysBright) {
    this.rootView = rootView;
    this.addWifiResultImg = addWifiResultImg;
    this.addWifiResultTxt = addWifiResultTxt;
    this.linWifiSettingNext = linWifiSettingNext;
    this.llWifiModifyPwd = llWifiModifyPwd;
    this.pbWifiModifyPwd = pbWifiModifyPwd;
    this.scrollWifiResultHint = scrollWifiResultHint;
    this.tvAddWifiResultHint = tvAddWifiResultHint;
    this.tvModifyPwdHint = tvModifyPwdHint;
    this.tvWifiModifyPwd = tvWifiModifyPwd;
    this.tvWifiPwdError = tvWifiPwdError;
    this.wifiResultKeyImg = wifiResultKeyImg;
    this.wifiSettingBottomTxt = wifiSettingBottomTxt;
    this.wifiSettingLightAlwaysBright = wifiSettingLightAlwaysBright;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddWifiipcResultControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddWifiipcResultControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout's own root rather than the parent,
    // which bind needs for its lookups and its cast.
    View root = inflater.inflate(R.layout.activity_add_wifiipc_result_controller, parent, false);
    if (attachToParent) {
      // The parent must be non-null on this path, since the root is added to it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddWifiipcResultControllerBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String name;
    // The labeled block exits to the throw as soon as a lookup returns null; name is set before
    // each lookup, so it always holds the field being searched for when a break happens.
    missingId: {
      // The lookup order follows the field order, and only the first missing view is reported even
      // if several are absent.
      name = "addWifiResultImg";
      ImageView addWifiResultImg = rootView.findViewById(R.id.add_wifi_result_img);
      if (addWifiResultImg == null) {
        break missingId;
      }

      name = "addWifiResultTxt";
      StringTextView addWifiResultTxt = rootView.findViewById(R.id.add_wifi_result_txt);
      if (addWifiResultTxt == null) {
        break missingId;
      }

      name = "linWifiSettingNext";
      LinearLayout linWifiSettingNext = rootView.findViewById(R.id.lin_wifi_setting_next);
      if (linWifiSettingNext == null) {
        break missingId;
      }

      name = "llWifiModifyPwd";
      LinearLayout llWifiModifyPwd = rootView.findViewById(R.id.ll_wifi_modify_pwd);
      if (llWifiModifyPwd == null) {
        break missingId;
      }

      name = "pbWifiModifyPwd";
      ProgressBar pbWifiModifyPwd = rootView.findViewById(R.id.pb_wifi_modify_pwd);
      if (pbWifiModifyPwd == null) {
        break missingId;
      }

      name = "scrollWifiResultHint";
      ScrollView scrollWifiResultHint = rootView.findViewById(R.id.scroll_wifi_result_hint);
      if (scrollWifiResultHint == null) {
        break missingId;
      }

      name = "tvAddWifiResultHint";
      StringTextView tvAddWifiResultHint = rootView.findViewById(R.id.tv_add_wifi_result_hint);
      if (tvAddWifiResultHint == null) {
        break missingId;
      }

      name = "tvModifyPwdHint";
      StringTextView tvModifyPwdHint = rootView.findViewById(R.id.tv_modify_pwd_hint);
      if (tvModifyPwdHint == null) {
        break missingId;
      }

      name = "tvWifiModifyPwd";
      StringTextView tvWifiModifyPwd = rootView.findViewById(R.id.tv_wifi_modify_pwd);
      if (tvWifiModifyPwd == null) {
        break missingId;
      }

      name = "tvWifiPwdError";
      StringTextView tvWifiPwdError = rootView.findViewById(R.id.tv_wifi_pwd_error);
      if (tvWifiPwdError == null) {
        break missingId;
      }

      name = "wifiResultKeyImg";
      ImageView wifiResultKeyImg = rootView.findViewById(R.id.wifi_result_key_img);
      if (wifiResultKeyImg == null) {
        break missingId;
      }

      name = "wifiSettingBottomTxt";
      StringTextView wifiSettingBottomTxt = rootView.findViewById(R.id.wifi_setting_bottom_txt);
      if (wifiSettingBottomTxt == null) {
        break missingId;
      }

      name = "wifiSettingLightAlwaysBright";
      // Last lookup; reaching the return below means all thirteen views were found.
      StringTextView wifiSettingLightAlwaysBright = rootView.findViewById(R.id.wifi_setting_light_always_bright);
      if (wifiSettingLightAlwaysBright == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose top element is another view type
      // fails here with ClassCastException, not with the missing-view error.
      return new ActivityAddWifiipcResultControllerBinding((RelativeLayout) rootView,
          addWifiResultImg, addWifiResultTxt, linWifiSettingNext, llWifiModifyPwd, pbWifiModifyPwd,
          scrollWifiResultHint, tvAddWifiResultHint, tvModifyPwdHint, tvWifiModifyPwd,
          tvWifiPwdError, wifiResultKeyImg, wifiSettingBottomTxt, wifiSettingLightAlwaysBright);
    }
    // Reached only through a break; for example a layout without pb_wifi_modify_pwd produces a
    // message ending in pbWifiModifyPwd.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
