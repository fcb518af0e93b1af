/*
 * Wraps the activity_device_ap_connect_controller layout, whose only bound child is the view found
 * under ap_connect_view. The inflate overloads create the tree and delegate to bind. bind looks up
 * that child, casts the root to RelativeLayout and throws if the child is absent, so a built
 * instance never holds a null field.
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
import com.zalrevio.wificonnect.apconnect.WifiConnectDeviceByAPView;

public final class ActivityDeviceApConnectControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WifiConnectDeviceByAPView apConnectView;

  private ActivityDeviceApConnectControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull WifiConnectDeviceByAPView apConnectView) {
    this.rootView = rootView;
    this.apConnectView = apConnectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceApConnectControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceApConnectControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attachment happens afterwards, so
    // the root passed to bind is the inflated layout itself.
    View root = inflater.inflate(R.layout.activity_device_ap_connect_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceApConnectControllerBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.ap_connect_view;
      WifiConnectDeviceByAPView apConnectView = rootView.findViewById(id);
      // A missing child ends in a NullPointerException whose message names apConnectView rather
      // than the resource name.
      if (apConnectView == null) {
        missingId = "apConnectView";
        break missingId;
      }

      return new ActivityDeviceApConnectControllerBinding((RelativeLayout) rootView, apConnectView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
