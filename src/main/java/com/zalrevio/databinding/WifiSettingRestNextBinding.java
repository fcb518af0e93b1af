/*
 * Binds the wifi_setting_rest_next layout, exposing its LinearLayout root and the one text view
 * found under the wifi_setting_top_txt ID. The inflate overloads create the tree and delegate to
 * bind, which refuses to build a holder when that view is absent.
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
import com.dranonix.bclstring.StringTextView;

public final class WifiSettingRestNextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringTextView wifiSettingTopTxt;

  private WifiSettingRestNextBinding(@NonNull LinearLayout rootView,
      @NonNull StringTextView wifiSettingTopTxt) {
    this.rootView = rootView;
    this.wifiSettingTopTxt = wifiSettingTopTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSettingRestNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSettingRestNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as this layout's root. If
    // attachToParent is true and parent is null, the addView below fails.
    View root = inflater.inflate(R.layout.wifi_setting_rest_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSettingRestNextBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    String missingId;
    missingId: {
      missingId = "wifiSettingTopTxt";
      StringTextView wifiSettingTopTxt = rootView.findViewById(R.id.wifi_setting_top_txt);
      if (wifiSettingTopTxt == null) {
        break missingId;
      }

      return new WifiSettingRestNextBinding((LinearLayout) rootView, wifiSettingTopTxt);
    }
    // The message names the field, wifiSettingTopTxt, rather than the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
