/*
 * Builds and holds the view tree of the activity_wifi_reset_next_controller layout. Both inflate
 * overloads create the tree and hand its root to bind. bind finds the single WifiResetNextView
 * child and stores it alongside the LinearLayout root. If the child is missing, bind throws a
 * NullPointerException whose message names the field, so callers never receive a half-filled
 * binding.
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
import com.zalrevio.wificonnect.setting.WifiResetNextView;

public final class ActivityWifiResetNextControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WifiResetNextView wifiResetNextView;

  private ActivityWifiResetNextControllerBinding(@NonNull LinearLayout rootView,
      @NonNull WifiResetNextView wifiResetNextView) {
    this.rootView = rootView;
    this.wifiResetNextView = wifiResetNextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiResetNextControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is unattached and has no layout parameters taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiResetNextControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, and the addView below performs the attachment
    // instead. Because of that, attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_wifi_reset_next_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiResetNextControllerBinding bind(@NonNull View rootView) {
    String missingName;
    missingId: {
      missingName = "wifiResetNextView";
      // findViewById also checks rootView itself and its descendants; a null result sends control
      // to the throw below.
      WifiResetNextView wifiResetNextView = rootView.findViewById(R.id.wifi_reset_next_view);
      if (wifiResetNextView == null) {
        break missingId;
      }

      // The cast ties bind to a LinearLayout root; passing another view type ends in
      // ClassCastException.
      return new ActivityWifiResetNextControllerBinding((LinearLayout) rootView, wifiResetNextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
