/*
 * Wraps the wifi_setting_help layout so callers get its LinearLayout root and the one ImageView
 * inside it without doing their own lookups. Either inflate overload builds the view tree and
 * hands it to bind, which checks that the image is present before it constructs the holder.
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

public final class WifiSettingHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWifiHelp;

  private WifiSettingHelpBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWifiHelp) {
    this.rootView = rootView;
    this.ivWifiHelp = ivWifiHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSettingHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSettingHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters while inflate still
    // returns this layout's own root instead of the parent. Attaching happens on the next line, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wifi_setting_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSettingHelpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    String missingId;
    missingId: {
      missingId = "ivWifiHelp";
      ImageView ivWifiHelp = rootView.findViewById(R.id.iv_wifi_help);
      if (ivWifiHelp == null) {
        break missingId;
      }

      return new WifiSettingHelpBinding((LinearLayout) rootView, ivWifiHelp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
