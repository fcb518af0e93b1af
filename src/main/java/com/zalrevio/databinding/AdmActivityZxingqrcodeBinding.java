/*
 * Binds the views of the adm_activity_zxingqrcode layout to typed fields so callers can reach them
 * without their own lookups. Callers either inflate the layout through one of the inflate methods
 * or pass an already inflated view to bind; both paths end in bind. bind looks up eight child
 * views by resource ID and builds the instance only when every lookup succeeds, otherwise it
 * throws. The fields are final and set once in the private constructor.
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
import com.mobile.commonlibrary.common.widget.zxing.zxing.ZXingView;
import com.dranonix.bclstring.StringTextView;

public final class AdmActivityZxingqrcodeBinding implements ViewBinding {
  /**
   * Holds the same view object that was passed to bind, cast to RelativeLayout, and getRoot
   * returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgOpenpic;

  @NonNull
  public final ImageView lightImg;

  @NonNull
  public final LinearLayout llFlashlightHint;

  @NonNull
  public final ImageView qrcodeBack;

  @NonNull
  public final RelativeLayout rlQrcodeBack;

  @NonNull
  public final StringTextView txtQrcodeHelp;

  @NonNull
  public final StringTextView txtSupportFindPwd;

  @NonNull
  public final ZXingView zxingview;

  private AdmActivityZxingqrcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgOpenpic, @NonNull ImageView lightImg,
      @NonNull LinearLayout llFlashlightHint, @NonNull ImageView qrcodeBack,
      @NonNull RelativeLayout rlQrcodeBack, @NonNull StringTextView txtQrcodeHelp,
      @NonNull StringTextView txtSupportFindPwd, @NonNull ZXingView zxingview) {
    this.rootView = rootView;
    this.imgOpenpic = imgOpenpic;
    this.lightImg = lightImg;
    this.llFlashlightHint = llFlashlightHint;
    this.qrcodeBack = qrcodeBack;
    this.rlQrcodeBack = rlQrcodeBack;
    this.txtQrcodeHelp = txtQrcodeHelp;
    this.txtSupportFindPwd = txtSupportFindPwd;
    this.zxingview = zxingview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmActivityZxingqrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached to any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmActivityZxingqrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and attached manually below, so the
    // root view, not the parent, is what bind receives; a parent, when given, still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.adm_activity_zxingqrcode, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmActivityZxingqrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    String missingId;
    // Each failed lookup breaks out of this labeled block to the throw below, so the constructor
    // runs only when all eight views were found.
    missingId: {
      missingId = "imgOpenpic";
      ImageView imgOpenpic = rootView.findViewById(R.id.img_openpic);
      if (imgOpenpic == null) {
        break missingId;
      }

      missingId = "lightImg";
      ImageView lightImg = rootView.findViewById(R.id.light_img);
      if (lightImg == null) {
        break missingId;
      }

      missingId = "llFlashlightHint";
      LinearLayout llFlashlightHint = rootView.findViewById(R.id.ll_flashlight_hint);
      if (llFlashlightHint == null) {
        break missingId;
      }

      missingId = "qrcodeBack";
      ImageView qrcodeBack = rootView.findViewById(R.id.qrcode_back);
      if (qrcodeBack == null) {
        break missingId;
      }

      missingId = "rlQrcodeBack";
      RelativeLayout rlQrcodeBack = rootView.findViewById(R.id.rl_qrcode_back);
      if (rlQrcodeBack == null) {
        break missingId;
      }

      missingId = "txtQrcodeHelp";
      StringTextView txtQrcodeHelp = rootView.findViewById(R.id.txt_qrcode_help);
      if (txtQrcodeHelp == null) {
        break missingId;
      }

      missingId = "txtSupportFindPwd";
      StringTextView txtSupportFindPwd = rootView.findViewById(R.id.txt_support_find_pwd);
      if (txtSupportFindPwd == null) {
        break missingId;
      }

      missingId = "zxingview";
      ZXingView zxingview = rootView.findViewById(R.id.zxingview);
      if (zxingview == null) {
        break missingId;
      }

      // The root view must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new AdmActivityZxingqrcodeBinding((RelativeLayout) rootView, imgOpenpic, lightImg,
          llFlashlightHint, qrcodeBack, rlQrcodeBack, txtQrcodeHelp, txtSupportFindPwd, zxingview);
    }
    // Lookups run in a fixed order, so only the first missing view is reported; if light_img is
    // absent the message ends in lightImg.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
