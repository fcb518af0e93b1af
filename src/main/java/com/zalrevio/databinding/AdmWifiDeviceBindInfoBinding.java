/*
 * Gives typed access to the views of the adm_wifi_device_bind_info layout. The inflate overloads
 * build the view tree from that resource and pass its root to bind, which finds six child views by
 * resource ID and hands them, with the root, to the private constructor. The finished binding
 * keeps these references in final fields, so callers read them directly instead of searching the
 * tree again.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class AdmWifiDeviceBindInfoBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is typed RelativeLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBindInfo;

  @NonNull
  public final LinearLayout llSerialNumber;

  @NonNull
  public final RelativeLayout rlTitleBack;

  @NonNull
  public final StringTextView tvBindInfo;

  @NonNull
  public final StringTextView tvBottomBindTip;

  @NonNull
  public final StringTextView tvSerialNumber;

  private AdmWifiDeviceBindInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgBindInfo, @NonNull LinearLayout llSerialNumber,
      @NonNull RelativeLayout rlTitleBack, @NonNull StringTextView tvBindInfo,
      @NonNull StringTextView tvBottomBindTip, @NonNull StringTextView tvSerialNumber) {
    this.rootView = rootView;
    this.imgBindInfo = imgBindInfo;
    this.llSerialNumber = llSerialNumber;
    this.rlTitleBack = rlTitleBack;
    this.tvBindInfo = tvBindInfo;
    this.tvBottomBindTip = tvBottomBindTip;
    this.tvSerialNumber = tvSerialNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmWifiDeviceBindInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmWifiDeviceBindInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching, so parent only supplies layout parameters and
    // addView below does the attaching; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.adm_wifi_device_bind_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmWifiDeviceBindInfoBinding bind(@NonNull View rootView) {
    int id;
    String viewName;
    // Each step records id and viewName before its lookup, and the first null jumps out of the
    // block. If img_bind_info and ll_serial_number are found but rl_title_back is not, viewName is
    // still rlTitleBack and the message ends with that name.
    missingId: {
      id = R.id.img_bind_info;
      viewName = "imgBindInfo";
      ImageView imgBindInfo = rootView.findViewById(id);
      if (imgBindInfo == null) {
        break missingId;
      }

      id = R.id.ll_serial_number;
      viewName = "llSerialNumber";
      LinearLayout llSerialNumber = rootView.findViewById(id);
      if (llSerialNumber == null) {
        break missingId;
      }

      id = R.id.rl_title_back;
      viewName = "rlTitleBack";
      RelativeLayout rlTitleBack = rootView.findViewById(id);
      if (rlTitleBack == null) {
        break missingId;
      }

      id = R.id.tv_bind_info;
      viewName = "tvBindInfo";
      StringTextView tvBindInfo = rootView.findViewById(id);
      if (tvBindInfo == null) {
        break missingId;
      }

      id = R.id.tv_bottom_bind_tip;
      viewName = "tvBottomBindTip";
      StringTextView tvBottomBindTip = rootView.findViewById(id);
      if (tvBottomBindTip == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      viewName = "tvSerialNumber";
      StringTextView tvSerialNumber = rootView.findViewById(id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      return new AdmWifiDeviceBindInfoBinding((RelativeLayout) rootView, imgBindInfo,
          llSerialNumber, rlTitleBack, tvBindInfo, tvBottomBindTip, tvSerialNumber);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
