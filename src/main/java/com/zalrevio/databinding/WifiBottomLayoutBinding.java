/*
 * Binds the wifi_bottom_layout layout, collecting four required views from beneath its
 * RelativeLayout root into final fields. inflate creates the tree and always delegates to bind.
 * bind checks each id in turn and fails fast with a NullPointerException naming the first view it
 * cannot find. A successful bind leaves the object as a plain holder, with getRoot returning the
 * root.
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

public final class WifiBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The ids lin_wifi_setting_next and wifi_setting_bottom_txt are also bound by
   * WifiSettingChoseDeviceStatusViewBinding; each lookup is scoped to its own binding's root, so
   * the two layouts can share the names.
   */
  @NonNull
  public final LinearLayout linWifiSettingNext;

  @NonNull
  public final ImageView wifiMiddleImg;

  @NonNull
  public final StringTextView wifiMiddleTxt;

  @NonNull
  public final StringTextView wifiSettingBottomTxt;

  private WifiBottomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linWifiSettingNext, @NonNull ImageView wifiMiddleImg,
      @NonNull StringTextView wifiMiddleTxt, @NonNull StringTextView wifiSettingBottomTxt) {
    this.rootView = rootView;
    this.linWifiSettingNext = linWifiSettingNext;
    this.wifiMiddleImg = wifiMiddleImg;
    this.wifiMiddleTxt = wifiMiddleTxt;
    this.wifiSettingBottomTxt = wifiSettingBottomTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent only shapes the root's layout params,
    // and the branch below adds the root when requested.
    View root = inflater.inflate(R.layout.wifi_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.lin_wifi_setting_next;
      LinearLayout linWifiSettingNext = rootView.findViewById(id);
      if (linWifiSettingNext == null) {
        missingName = "linWifiSettingNext";
        break missingId;
      }

      id = R.id.wifi_middle_img;
      ImageView wifiMiddleImg = rootView.findViewById(id);
      if (wifiMiddleImg == null) {
        missingName = "wifiMiddleImg";
        break missingId;
      }

      id = R.id.wifi_middle_txt;
      StringTextView wifiMiddleTxt = rootView.findViewById(id);
      if (wifiMiddleTxt == null) {
        missingName = "wifiMiddleTxt";
        break missingId;
      }

      // Example: with the first three views present and wifi_setting_bottom_txt absent, the
      // exception message reads "Missing required view with ID: wifiSettingBottomTxt".
      id = R.id.wifi_setting_bottom_txt;
      StringTextView wifiSettingBottomTxt = rootView.findViewById(id);
      if (wifiSettingBottomTxt == null) {
        missingName = "wifiSettingBottomTxt";
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all four views were found.
      return new WifiBottomLayoutBinding((RelativeLayout) rootView, linWifiSettingNext, wifiMiddleImg,
          wifiMiddleTxt, wifiSettingBottomTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
