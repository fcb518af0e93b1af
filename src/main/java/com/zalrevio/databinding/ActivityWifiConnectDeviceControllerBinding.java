/*
 * Wraps a layout whose RelativeLayout root contains one WifiConnectDeviceView with the id
 * wifi_connect_view, exposed as a public final field. inflate creates the tree unattached, adds it
 * to a parent when asked, and passes the root to bind. bind returns a binding once that view is
 * found, and otherwise throws a NullPointerException whose message ends in "wifiConnectView".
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
import com.zalrevio.wificonnect.setting.WifiConnectDeviceView;

public final class ActivityWifiConnectDeviceControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WifiConnectDeviceView wifiConnectView;

  private ActivityWifiConnectDeviceControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull WifiConnectDeviceView wifiConnectView) {
    this.rootView = rootView;
    this.wifiConnectView = wifiConnectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiConnectDeviceControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiConnectDeviceControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root rather than the parent, which
    // is the tree bind must search; attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_wifi_connect_device_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiConnectDeviceControllerBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "wifiConnectView";
      // The error message uses the field name wifiConnectView, not the id wifi_connect_view.
      WifiConnectDeviceView wifiConnectView = rootView.findViewById(R.id.wifi_connect_view);
      if (wifiConnectView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new ActivityWifiConnectDeviceControllerBinding((RelativeLayout) rootView,
          wifiConnectView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
