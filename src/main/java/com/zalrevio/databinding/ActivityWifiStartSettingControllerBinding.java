/*
 * Builds and holds the view tree of the activity_wifi_start_setting_controller layout. The inflate
 * overloads create the tree, optionally add it to a parent, and pass the root to bind. bind looks
 * up the single WifiStartSettingView child and stores it next to the RelativeLayout root. A
 * missing child ends in a NullPointerException that names the field, so each binding returned
 * holds both views.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.zalrevio.wificonnect.setting.WifiStartSettingView;

public final class ActivityWifiStartSettingControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WifiStartSettingView wifiStartSettingView;

  private ActivityWifiStartSettingControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull WifiStartSettingView wifiStartSettingView) {
    this.rootView = rootView;
    this.wifiStartSettingView = wifiStartSettingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiStartSettingControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is not attached and receives no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiStartSettingControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Attachment happens solely
    // through the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wifi_start_setting_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiStartSettingControllerBinding bind(@NonNull View rootView) {
    String missingName;
    missingId: {
      // Set before the lookup so that, after the break, the message reads "Missing required view
      // with ID: wifiStartSettingView".
      missingName = "wifiStartSettingView";
      WifiStartSettingView wifiStartSettingView = rootView.findViewById(R.id.wifi_start_setting_view);
      if (wifiStartSettingView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, unlike the LinearLayout roots of the sibling controller
      // bindings; another root type throws ClassCastException here.
      return new ActivityWifiStartSettingControllerBinding((RelativeLayout) rootView,
          wifiStartSettingView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
