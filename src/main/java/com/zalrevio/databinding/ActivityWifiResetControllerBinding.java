/*
 * Builds and holds the view tree of the activity_wifi_reset_controller layout. The inflate
 * overloads create the tree and pass its root to bind. bind looks up the single WifiResetView
 * child and pairs it with the LinearLayout root. When the child cannot be found, bind throws a
 * NullPointerException naming the missing field, so no binding with a null member is ever
 * returned.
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
import com.zalrevio.wificonnect.setting.WifiResetView;

public final class ActivityWifiResetControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WifiResetView wifiResetView;

  private ActivityWifiResetControllerBinding(@NonNull LinearLayout rootView,
      @NonNull WifiResetView wifiResetView) {
    this.rootView = rootView;
    this.wifiResetView = wifiResetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiResetControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiResetControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only supplies layout parameters. When
    // attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wifi_reset_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiResetControllerBinding bind(@NonNull View rootView) {
    String missingName;
    missingId: {
      // The name is recorded before the lookup so the exception after the labeled block can report
      // which view was not found.
      missingName = "wifiResetView";
      WifiResetView wifiResetView = rootView.findViewById(R.id.wifi_reset_view);
      if (wifiResetView == null) {
        break missingId;
      }

      // This succeeds only if the root view is a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityWifiResetControllerBinding((LinearLayout) rootView, wifiResetView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
