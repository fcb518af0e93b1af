/*
 * Binds the wifi_qrcode layout, whose root is a FrameLayout, to ten required child views,
 * including a ZXingView and several containers, images and StringTextView labels. The inflate
 * overloads produce the tree and defer to bind. bind resolves each id in field order and throws a
 * NullPointerException naming the first field it cannot find; otherwise it passes all ten views to
 * the private constructor. The result holds only these references and the root returned by
 * getRoot.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.widget.zxing.zxing.ZXingView;
import com.dranonix.bclstring.StringTextView;

public final class WifiQrcodeBinding implements ViewBinding {
  /**
   * Typed as FrameLayout to match the cast in bind; getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout child of the FrameLayout root, found by its own id like every other field rather
   * than taken from the root.
   */
  @NonNull
  public final FrameLayout captureContainter;

  @NonNull
  public final ImageView lightImg;

  @NonNull
  public final LinearLayout lightLin;

  @NonNull
  public final LinearLayout llAlbum;

  @NonNull
  public final ImageView qrcodeBack;

  @NonNull
  public final RelativeLayout rlQrcodeBack;

  @NonNull
  public final RelativeLayout rlQrcodePhoto;

  @NonNull
  public final StringTextView tvScanWorn;

  @NonNull
  public final StringTextView txtQrcodeHelp;

  @NonNull
  public final ZXingView zxingview;

  private WifiQrcodeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout captureContainter, @NonNull ImageView lightImg,
      @NonNull LinearLayout lightLin, @NonNull LinearLayout llAlbum, @NonNull ImageView qrcodeBack,
      @NonNull RelativeLayout rlQrcodeBack, @NonNull RelativeLayout rlQrcodePhoto,
      @NonNull StringTextView tvScanWorn, @NonNull StringTextView txtQrcodeHelp,
      @NonNull ZXingView zxingview) {
    this.rootView = rootView;
    this.captureContainter = captureContainter;
    this.lightImg = lightImg;
    this.lightLin = lightLin;
    this.llAlbum = llAlbum;
    this.qrcodeBack = qrcodeBack;
    this.rlQrcodeBack = rlQrcodeBack;
    this.rlQrcodePhoto = rlQrcodePhoto;
    this.tvScanWorn = tvScanWorn;
    this.txtQrcodeHelp = txtQrcodeHelp;
    this.zxingview = zxingview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding by hand keeps one path: the tree is always
    // bound after any attaching has happened.
    View root = inflater.inflate(R.layout.wifi_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiQrcodeBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      // findViewById is generic, so each assignment casts its result; a view with the right id but
      // another class fails with ClassCastException instead of reaching the null check.
      id = R.id.capture_containter;
      FrameLayout captureContainter = rootView.findViewById(id);
      if (captureContainter == null) {
        missingName = "captureContainter";
        break missingId;
      }

      id = R.id.light_img;
      ImageView lightImg = rootView.findViewById(id);
      if (lightImg == null) {
        missingName = "lightImg";
        break missingId;
      }

      id = R.id.light_lin;
      LinearLayout lightLin = rootView.findViewById(id);
      if (lightLin == null) {
        missingName = "lightLin";
        break missingId;
      }

      id = R.id.ll_album;
      LinearLayout llAlbum = rootView.findViewById(id);
      if (llAlbum == null) {
        missingName = "llAlbum";
        break missingId;
      }

      id = R.id.qrcode_back;
      ImageView qrcodeBack = rootView.findViewById(id);
      if (qrcodeBack == null) {
        missingName = "qrcodeBack";
        break missingId;
      }

      id = R.id.rl_qrcode_back;
      RelativeLayout rlQrcodeBack = rootView.findViewById(id);
      if (rlQrcodeBack == null) {
        missingName = "rlQrcodeBack";
        break missingId;
      }

      id = R.id.rl_qrcode_photo;
      RelativeLayout rlQrcodePhoto = rootView.findViewById(id);
      if (rlQrcodePhoto == null) {
        missingName = "rlQrcodePhoto";
        break missingId;
      }

      id = R.id.tv_scan_worn;
      StringTextView tvScanWorn = rootView.findViewById(id);
      if (tvScanWorn == null) {
        missingName = "tvScanWorn";
        break missingId;
      }

      id = R.id.txt_qrcode_help;
      StringTextView txtQrcodeHelp = rootView.findViewById(id);
      if (txtQrcodeHelp == null) {
        missingName = "txtQrcodeHelp";
        break missingId;
      }

      // Example: if every other view is present but zxingview is absent, the nine earlier lookups
      // all run and the thrown message reads "Missing required view with ID: zxingview".
      id = R.id.zxingview;
      ZXingView zxingview = rootView.findViewById(id);
      if (zxingview == null) {
        missingName = "zxingview";
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast requires the layout's top view
      // to be a FrameLayout.
      return new WifiQrcodeBinding((FrameLayout) rootView, captureContainter, lightImg, lightLin,
          llAlbum, qrcodeBack, rlQrcodeBack, rlQrcodePhoto, tvScanWorn, txtQrcodeHelp, zxingview);
    }
    // missingName is set on every path that reaches this line, since the line is only reached by a
    // break from the block above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
