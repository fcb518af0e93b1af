/*
 * Holds typed references to the fifteen child views of the ap_connect_device layout under a
 * LinearLayout root, among them the custom GifView and WIFICircularProgressView from the
 * wificonnect util package. Creation runs one way: an inflate overload builds the tree from the
 * layout resource, bind resolves each child by ID in a fixed order, and the private constructor
 * stores the results in final fields. Every field is resolved once at bind time, so code using the
 * binding reads the fields and does not repeat findViewById. A layout lacking any of these IDs
 * cannot produce a binding at all.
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
import com.zalrevio.wificonnect.util.GifView;
import com.zalrevio.wificonnect.util.WIFICircularProgressView;
import com.dranonix.bclstring.StringTextView;

public final class ApConnectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgWifi;

  @NonNull
  public final LinearLayout linWifiSettingNext;

  @NonNull
  public final LinearLayout llConntentWifiProgress;

  /**
   * Typed RelativeLayout, so the view under ll_wifi_progress must be a RelativeLayout or bind
   * fails with ClassCastException when assigning the lookup result.
   */
  @NonNull
  public final RelativeLayout llWifiProgress;

  @NonNull
  public final RelativeLayout rlConnectMiddle;

  @NonNull
  public final StringTextView tvResetTip;

  @NonNull
  public final StringTextView txtProgressState;

  @NonNull
  public final StringTextView txtWifiProgress;

  @NonNull
  public final StringTextView wifiConnectName;

  @NonNull
  public final StringTextView wifiConnectPwd;

  @NonNull
  public final StringTextView wifiConnectTitle;

  @NonNull
  public final StringTextView wifiConnectToast;

  @NonNull
  public final GifView wifiMiddleImg;

  @NonNull
  public final WIFICircularProgressView wifiProgressCircular;

  @NonNull
  public final StringTextView wifiSettingBottomTxt;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, which is what backs the
   * NonNull marks on the fields.
   */
  private ApConnectDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgWifi,
      @NonNull LinearLayout linWifiSettingNext, @NonNull LinearLayout llConntentWifiProgress,
      @NonNull RelativeLayout llWifiProgress, @NonNull RelativeLayout rlConnectMiddle,
      @NonNull StringTextView tvResetTip, @NonNull StringTextView txtProgressState,
      @NonNull StringTextView txtWifiProgress, @NonNull StringTextView wifiConnectName,
      @NonNull StringTextView wifiConnectPwd, @NonNull StringTextView wifiConnectTitle,
      @NonNull StringTextView wifiConnectToast, @NonNull GifView wifiMiddleImg,
      @NonNull WIFICircularProgressView wifiProgressCircular,
      @NonNull StringTextView wifiSettingBottomTxt) {
    this.rootView = rootView;
    this.imgWifi = imgWifi;
    this.linWifiSettingNext = linWifiSettingNext;
    this.llConntentWifiProgress = llConntentWifiProgress;
    this.llWifiProgress = llWifiProgress;
    this.rlConnectMiddle = rlConnectMiddle;
    this.tvResetTip = tvResetTip;
    this.txtProgressState = txtProgressState;
    this.txtWifiProgress = txtWifiProgress;
    this.wifiConnectName = wifiConnectName;
    this.wifiConnectPwd = wifiConnectPwd;
    this.wifiConnectTitle = wifiConnectTitle;
    this.wifiConnectToast = wifiConnectToast;
    this.wifiMiddleImg = wifiMiddleImg;
    this.wifiProgressCircular = wifiProgressCircular;
    this.wifiSettingBottomTxt = wifiSettingBottomTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root then has no container-supplied layout parameters until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // which bind needs. addView below performs any attaching, and attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.ap_connect_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApConnectDeviceBinding bind(@NonNull View rootView) {
    int id;
    String viewName;
    // Fifteen lookups follow the same pattern: set id and viewName, search rootView and its
    // descendants, and break out on null. Because viewName is overwritten before each search, the
    // exception names the first missing view only. For example, with tv_reset_tip and
    // wifi_connect_pwd both absent, the five views before tv_reset_tip are found and the message
    // ends in tvResetTip.
    missingId: {
      id = R.id.img_wifi;
      viewName = "imgWifi";
      ImageView imgWifi = rootView.findViewById(id);
      if (imgWifi == null) {
        break missingId;
      }

      id = R.id.lin_wifi_setting_next;
      viewName = "linWifiSettingNext";
      LinearLayout linWifiSettingNext = rootView.findViewById(id);
      if (linWifiSettingNext == null) {
        break missingId;
      }

      id = R.id.ll_conntent_wifi_progress;
      viewName = "llConntentWifiProgress";
      LinearLayout llConntentWifiProgress = rootView.findViewById(id);
      if (llConntentWifiProgress == null) {
        break missingId;
      }

      id = R.id.ll_wifi_progress;
      viewName = "llWifiProgress";
      RelativeLayout llWifiProgress = rootView.findViewById(id);
      if (llWifiProgress == null) {
        break missingId;
      }

      id = R.id.rl_connect_middle;
      viewName = "rlConnectMiddle";
      RelativeLayout rlConnectMiddle = rootView.findViewById(id);
      if (rlConnectMiddle == null) {
        break missingId;
      }

      id = R.id.tv_reset_tip;
      viewName = "tvResetTip";
      StringTextView tvResetTip = rootView.findViewById(id);
      if (tvResetTip == null) {
        break missingId;
      }

      id = R.id.txt_progress_state;
      viewName = "txtProgressState";
      StringTextView txtProgressState = rootView.findViewById(id);
      if (txtProgressState == null) {
        break missingId;
      }

      id = R.id.txt_wifi_progress;
      viewName = "txtWifiProgress";
      StringTextView txtWifiProgress = rootView.findViewById(id);
      if (txtWifiProgress == null) {
        break missingId;
      }

      id = R.id.wifi_connect_name;
      viewName = "wifiConnectName";
      StringTextView wifiConnectName = rootView.findViewById(id);
      if (wifiConnectName == null) {
        break missingId;
      }

      id = R.id.wifi_connect_pwd;
      viewName = "wifiConnectPwd";
      StringTextView wifiConnectPwd = rootView.findViewById(id);
      if (wifiConnectPwd == null) {
        break missingId;
      }

      id = R.id.wifi_connect_title;
      viewName = "wifiConnectTitle";
      StringTextView wifiConnectTitle = rootView.findViewById(id);
      if (wifiConnectTitle == null) {
        break missingId;
      }

      id = R.id.wifi_connect_toast;
      viewName = "wifiConnectToast";
      StringTextView wifiConnectToast = rootView.findViewById(id);
      if (wifiConnectToast == null) {
        break missingId;
      }

      id = R.id.wifi_middle_img;
      viewName = "wifiMiddleImg";
      GifView wifiMiddleImg = rootView.findViewById(id);
      if (wifiMiddleImg == null) {
        break missingId;
      }

      id = R.id.wifi_progress_circular;
      viewName = "wifiProgressCircular";
      // The assignment casts findViewById's result to WIFICircularProgressView, so a different
      // view class under this ID throws ClassCastException instead of reaching the null check.
      WIFICircularProgressView wifiProgressCircular = rootView.findViewById(id);
      if (wifiProgressCircular == null) {
        break missingId;
      }

      id = R.id.wifi_setting_bottom_txt;
      viewName = "wifiSettingBottomTxt";
      StringTextView wifiSettingBottomTxt = rootView.findViewById(id);
      if (wifiSettingBottomTxt == null) {
        break missingId;
      }

      // All fifteen views are non-null here. Arguments go in the constructor's parameter order,
      // and the root cast requires a LinearLayout.
      return new ApConnectDeviceBinding((LinearLayout) rootView, imgWifi, linWifiSettingNext,
          llConntentWifiProgress, llWifiProgress, rlConnectMiddle, tvResetTip, txtProgressState,
          txtWifiProgress, wifiConnectName, wifiConnectPwd, wifiConnectTitle, wifiConnectToast,
          wifiMiddleImg, wifiProgressCircular, wifiSettingBottomTxt);
    }
    // Reached solely through break, since a successful pass returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
