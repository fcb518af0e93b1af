/*
 * Holds typed references to the five views of the sm_activity_shareqrcode layout, whose root is a
 * RelativeLayout. Either inflate overload inflates the layout without attaching it and hands it to
 * bind. bind looks up each id under the root in a fixed order and builds the binding only when
 * every lookup is non-null. Otherwise it throws a NullPointerException naming the first missing
 * field.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.common.widget.zxing.zxing.ZXingView;
import com.braleria.R;

public final class SmActivityShareqrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgOpenpic;

  @NonNull
  public final ImageView lightImg;

  @NonNull
  public final ImageView qrcodeBack;

  @NonNull
  public final RelativeLayout rlQrcodeBack;

  /**
   * The ZXingView from the common library's widget package, bound by R.id.sm_zxingview and checked
   * last. This class only stores the reference and starts nothing on it.
   */
  @NonNull
  public final ZXingView smZxingview;

  private SmActivityShareqrcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgOpenpic, @NonNull ImageView lightImg, @NonNull ImageView qrcodeBack,
      @NonNull RelativeLayout rlQrcodeBack, @NonNull ZXingView smZxingview) {
    this.rootView = rootView;
    this.imgOpenpic = imgOpenpic;
    this.lightImg = lightImg;
    this.qrcodeBack = qrcodeBack;
    this.rlQrcodeBack = rlQrcodeBack;
    this.smZxingview = smZxingview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmActivityShareqrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmActivityShareqrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root bind expects.
    // Attaching follows by hand, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sm_activity_shareqrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmActivityShareqrcodeBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its binding field name.
    String missingId;
    // Lookups run imgOpenpic, lightImg, qrcodeBack, rlQrcodeBack, smZxingview. For example, if
    // only light_img and sm_zxingview are absent, the error names lightImg.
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

      missingId = "smZxingview";
      ZXingView smZxingview = rootView.findViewById(R.id.sm_zxingview);
      if (smZxingview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. A different root type throws
      // ClassCastException rather than the missing-view error.
      return new SmActivityShareqrcodeBinding((RelativeLayout) rootView, imgOpenpic, lightImg,
          qrcodeBack, rlQrcodeBack, smZxingview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
