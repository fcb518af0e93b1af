/*
 * Binds the wifi_setting_chose_device_status_view layout, gathering one ImageView, two
 * LinearLayout views and one StringTextView from beneath a LinearLayout root. inflate builds the
 * tree and always defers to bind. bind checks the four ids in field order and throws a
 * NullPointerException naming the first absent one; otherwise it fills the final fields in a
 * single constructor call.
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
import com.dranonix.bclstring.StringTextView;

public final class WifiSettingChoseDeviceStatusViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCongigWifiSucc;

  @NonNull
  public final LinearLayout linWifiSettingAdd;

  @NonNull
  public final LinearLayout linWifiSettingNext;

  @NonNull
  public final StringTextView wifiSettingBottomTxt;

  private WifiSettingChoseDeviceStatusViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCongigWifiSucc, @NonNull LinearLayout linWifiSettingAdd,
      @NonNull LinearLayout linWifiSettingNext, @NonNull StringTextView wifiSettingBottomTxt) {
    this.rootView = rootView;
    this.imgCongigWifiSucc = imgCongigWifiSucc;
    this.linWifiSettingAdd = linWifiSettingAdd;
    this.linWifiSettingNext = linWifiSettingNext;
    this.wifiSettingBottomTxt = wifiSettingBottomTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSettingChoseDeviceStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSettingChoseDeviceStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_setting_chose_device_status_view, parent, false);
    // Attach only when asked, and only after inflating with attachToParent false; a null parent
    // here would fail on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSettingChoseDeviceStatusViewBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      // Example: if img_congig_wifi_succ is missing, the block exits on this first check with
      // missingName "imgCongigWifiSucc", and none of the later ids is looked up.
      id = R.id.img_congig_wifi_succ;
      ImageView imgCongigWifiSucc = rootView.findViewById(id);
      if (imgCongigWifiSucc == null) {
        missingName = "imgCongigWifiSucc";
        break missingId;
      }

      id = R.id.lin_wifi_setting_add;
      LinearLayout linWifiSettingAdd = rootView.findViewById(id);
      if (linWifiSettingAdd == null) {
        missingName = "linWifiSettingAdd";
        break missingId;
      }

      // lin_wifi_setting_next and wifi_setting_bottom_txt are also bound by
      // WifiBottomLayoutBinding; since findViewById is scoped to this root, the duplicate names do
      // not collide.
      id = R.id.lin_wifi_setting_next;
      LinearLayout linWifiSettingNext = rootView.findViewById(id);
      if (linWifiSettingNext == null) {
        missingName = "linWifiSettingNext";
        break missingId;
      }

      id = R.id.wifi_setting_bottom_txt;
      StringTextView wifiSettingBottomTxt = rootView.findViewById(id);
      if (wifiSettingBottomTxt == null) {
        missingName = "wifiSettingBottomTxt";
        break missingId;
      }

      // The root is cast to LinearLayout here; a layout rooted in another view type would fail
      // with ClassCastException even though every child was found.
      return new WifiSettingChoseDeviceStatusViewBinding((LinearLayout) rootView, imgCongigWifiSucc,
          linWifiSettingAdd, linWifiSettingNext, wifiSettingBottomTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
