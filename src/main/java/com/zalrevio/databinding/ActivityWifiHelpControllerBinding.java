/*
 * Builds and holds the view tree of the activity_wifi_help_controller layout. Both inflate
 * overloads create the tree and pass its root to bind. bind looks up the single WifiHelpView child
 * and stores it next to the LinearLayout root. A missing child ends in a NullPointerException that
 * names the field, so a caller gets either a complete binding or none.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.zalrevio.wificonnect.setting.WifiHelpView;

public final class ActivityWifiHelpControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WifiHelpView wifiHelpView;

  private ActivityWifiHelpControllerBinding(@NonNull LinearLayout rootView,
      @NonNull WifiHelpView wifiHelpView) {
    this.rootView = rootView;
    this.wifiHelpView = wifiHelpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiHelpControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiHelpControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view; parent is passed only so the root receives
    // layout parameters from it. Attaching is done by the explicit addView below, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wifi_help_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiHelpControllerBinding bind(@NonNull View rootView) {
    String missingName;
    // missingName is set before the lookup, so a break out of this labeled block always carries
    // the name of the view that was not found.
    missingId: {
      missingName = "wifiHelpView";
      WifiHelpView wifiHelpView = rootView.findViewById(R.id.wifi_help_view);
      if (wifiHelpView == null) {
        break missingId;
      }

      return new ActivityWifiHelpControllerBinding((LinearLayout) rootView, wifiHelpView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
