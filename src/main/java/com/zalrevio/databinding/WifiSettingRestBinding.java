/*
 * Holds direct references to ten child views of the wifi_setting_rest layout plus its LinearLayout
 * root, so screen code reads fields instead of repeating lookups. The inflate overloads create the
 * tree and pass it to bind, and bind is also the entry point when the tree already exists. All
 * fields are final and set once in the private constructor, so a holder either has every view or
 * is never created.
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
import com.dranonix.bclstring.StringTextView;

public final class WifiSettingRestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBlueLightNomal;

  @NonNull
  public final LinearLayout linWifiSettingNext;

  @NonNull
  public final LinearLayout llBlueLightBright;

  @NonNull
  public final LinearLayout llLightNotOk;

  @NonNull
  public final RelativeLayout rlBlueLightCheck;

  @NonNull
  public final StringTextView tvLightNotOk;

  @NonNull
  public final StringTextView tvReadAgree;

  @NonNull
  public final ImageView wifiMiddleImg;

  @NonNull
  public final StringTextView wifiSettingBottomTxt;

  @NonNull
  public final StringTextView wifiSettingTopTxt;

  private WifiSettingRestBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBlueLightNomal, @NonNull LinearLayout linWifiSettingNext,
      @NonNull LinearLayout llBlueLightBright, @NonNull LinearLayout llLightNotOk,
      @NonNull RelativeLayout rlBlueLightCheck, @NonNull StringTextView tvLightNotOk,
      @NonNull StringTextView tvReadAgree, @NonNull ImageView wifiMiddleImg,
      @NonNull StringTextView wifiSettingBottomTxt, @NonNull StringTextView wifiSettingTopTxt) {
    this.rootView = rootView;
    this.imgBlueLightNomal = imgBlueLightNomal;
    this.linWifiSettingNext = linWifiSettingNext;
    this.llBlueLightBright = llBlueLightBright;
    this.llLightNotOk = llLightNotOk;
    this.rlBlueLightCheck = rlBlueLightCheck;
    this.tvLightNotOk = tvLightNotOk;
    this.tvReadAgree = tvReadAgree;
    this.wifiMiddleImg = wifiMiddleImg;
    this.wifiSettingBottomTxt = wifiSettingBottomTxt;
    this.wifiSettingTopTxt = wifiSettingTopTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSettingRestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to produce layout
    // parameters, and the tree is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSettingRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as this layout's root
    // rather than the parent. The addView below throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.wifi_setting_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSettingRestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    String missingId;
    // missingId is set before each lookup, so a break always carries the name of the view that
    // failed. That name is the Java field name, such as "llLightNotOk", not the resource ID
    // ll_light_not_ok.
    missingId: {
      missingId = "imgBlueLightNomal";
      ImageView imgBlueLightNomal = rootView.findViewById(R.id.img_blue_light_nomal);
      if (imgBlueLightNomal == null) {
        break missingId;
      }

      missingId = "linWifiSettingNext";
      LinearLayout linWifiSettingNext = rootView.findViewById(R.id.lin_wifi_setting_next);
      if (linWifiSettingNext == null) {
        break missingId;
      }

      missingId = "llBlueLightBright";
      LinearLayout llBlueLightBright = rootView.findViewById(R.id.ll_blue_light_bright);
      if (llBlueLightBright == null) {
        break missingId;
      }

      missingId = "llLightNotOk";
      LinearLayout llLightNotOk = rootView.findViewById(R.id.ll_light_not_ok);
      if (llLightNotOk == null) {
        break missingId;
      }

      missingId = "rlBlueLightCheck";
      // Checks run in field order. If both rl_blue_light_check and tv_read_agree were absent, only
      // "rlBlueLightCheck" would be reported, because the first null breaks out before any later
      // lookup runs.
      RelativeLayout rlBlueLightCheck = rootView.findViewById(R.id.rl_blue_light_check);
      if (rlBlueLightCheck == null) {
        break missingId;
      }

      missingId = "tvLightNotOk";
      StringTextView tvLightNotOk = rootView.findViewById(R.id.tv_light_not_ok);
      if (tvLightNotOk == null) {
        break missingId;
      }

      missingId = "tvReadAgree";
      StringTextView tvReadAgree = rootView.findViewById(R.id.tv_read_agree);
      if (tvReadAgree == null) {
        break missingId;
      }

      missingId = "wifiMiddleImg";
      ImageView wifiMiddleImg = rootView.findViewById(R.id.wifi_middle_img);
      if (wifiMiddleImg == null) {
        break missingId;
      }

      missingId = "wifiSettingBottomTxt";
      StringTextView wifiSettingBottomTxt = rootView.findViewById(R.id.wifi_setting_bottom_txt);
      if (wifiSettingBottomTxt == null) {
        break missingId;
      }

      missingId = "wifiSettingTopTxt";
      StringTextView wifiSettingTopTxt = rootView.findViewById(R.id.wifi_setting_top_txt);
      if (wifiSettingTopTxt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type fails here with
      // ClassCastException after all ten lookups have succeeded.
      return new WifiSettingRestBinding((LinearLayout) rootView, imgBlueLightNomal, linWifiSettingNext,
          llBlueLightBright, llLightNotOk, rlBlueLightCheck, tvLightNotOk, tvReadAgree, wifiMiddleImg,
          wifiSettingBottomTxt, wifiSettingTopTxt);
    }
    // Reached only through a break. For example, a missing wifi_middle_img yields "Missing
    // required view with ID: wifiMiddleImg".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
