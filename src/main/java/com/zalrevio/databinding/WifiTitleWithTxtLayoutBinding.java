/*
 * Binds the wifi_title_with_txt_layout layout using the same two IDs, rl_wifi_back and
 * wifi_title_txt, and the same field names and types as WifiTitleLayoutBinding, but it inflates
 * its own layout resource. Callers either inflate through one of the overloads or pass an existing
 * tree to bind, which checks both views before creating the holder.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class WifiTitleWithTxtLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlWifiBack;

  @NonNull
  public final StringTextView wifiTitleTxt;

  /**
   * Private, so a holder exists only after bind has found both views and the root has passed the
   * LinearLayout cast.
   */
  private WifiTitleWithTxtLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlWifiBack, @NonNull StringTextView wifiTitleTxt) {
    this.rootView = rootView;
    this.rlWifiBack = rlWifiBack;
    this.wifiTitleTxt = wifiTitleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiTitleWithTxtLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiTitleWithTxtLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as this layout's root
    // while still taking layout parameters from parent. The addView below needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.wifi_title_with_txt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiTitleWithTxtLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    String missingId;
    missingId: {
      missingId = "rlWifiBack";
      RelativeLayout rlWifiBack = rootView.findViewById(R.id.rl_wifi_back);
      if (rlWifiBack == null) {
        break missingId;
      }

      missingId = "wifiTitleTxt";
      StringTextView wifiTitleTxt = rootView.findViewById(R.id.wifi_title_txt);
      if (wifiTitleTxt == null) {
        break missingId;
      }

      return new WifiTitleWithTxtLayoutBinding((LinearLayout) rootView, rlWifiBack, wifiTitleTxt);
    }
    // If wifi_title_txt alone is absent, the message reads "Missing required view with ID:
    // wifiTitleTxt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
