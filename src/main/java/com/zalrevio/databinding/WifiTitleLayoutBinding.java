/*
 * Binds the wifi_title_layout layout, exposing a RelativeLayout found under rl_wifi_back and a
 * text view found under wifi_title_txt, both beneath a LinearLayout root. Both inflate overloads
 * end in bind, which checks the two views in that order before building the holder.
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

public final class WifiTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final: set once in the private constructor and read directly by callers.
   */
  @NonNull
  public final RelativeLayout rlWifiBack;

  @NonNull
  public final StringTextView wifiTitleTxt;

  private WifiTitleLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlWifiBack,
      @NonNull StringTextView wifiTitleTxt) {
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
  public static WifiTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still returns this layout's root, and the parent
    // supplies its layout parameters. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.wifi_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiTitleLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    String missingId;
    missingId: {
      missingId = "rlWifiBack";
      RelativeLayout rlWifiBack = rootView.findViewById(R.id.rl_wifi_back);
      if (rlWifiBack == null) {
        break missingId;
      }

      // Reached only when rl_wifi_back was found, so a layout lacking both views reports
      // "rlWifiBack", not "wifiTitleTxt".
      missingId = "wifiTitleTxt";
      StringTextView wifiTitleTxt = rootView.findViewById(R.id.wifi_title_txt);
      if (wifiTitleTxt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
      return new WifiTitleLayoutBinding((LinearLayout) rootView, rlWifiBack, wifiTitleTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
