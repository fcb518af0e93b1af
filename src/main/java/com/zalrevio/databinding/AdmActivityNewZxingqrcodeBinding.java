/*
 * Gives typed access to the views of the adm_activity_new_zxingqrcode layout, whose root is a
 * FrameLayout. inflate builds the layout and passes the root to bind. bind looks up sixteen child
 * views in field order and stops at the first absent one with a NullPointerException carrying its
 * field name. Otherwise it hands them with the root to the private constructor. getRoot returns
 * that FrameLayout.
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

/**
 * Instances come only from bind, so each public field holds a view found under rootView.
 */
public final class AdmActivityNewZxingqrcodeBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, unlike the other bindings' RelativeLayout roots, so bind's cast requires
   * a FrameLayout root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout captureContainter;

  @NonNull
  public final ImageView imgOpenpic;

  @NonNull
  public final ImageView lightImg;

  @NonNull
  public final LinearLayout lightLin;

  @NonNull
  public final LinearLayout llAlbum;

  @NonNull
  public final LinearLayout llMenuButton;

  @NonNull
  public final ImageView qrcodeBack;

  @NonNull
  public final RelativeLayout rlAddDevice;

  @NonNull
  public final RelativeLayout rlOpenpic;

  @NonNull
  public final RelativeLayout rlQrcodeBack;

  @NonNull
  public final StringTextView tvScanWorn;

  @NonNull
  public final StringTextView txtAddByHand;

  @NonNull
  public final StringTextView txtAddByPic;

  @NonNull
  public final StringTextView txtQrcodeHelp;

  @NonNull
  public final StringTextView txtSupportFindPwd;

  /**
   * Checked last in bind, so it is reported missing only when all fifteen earlier views were
   * found.
   */
  @NonNull
  public final ZXingView zxingview;

  /**
   * Private so bind is the only caller; it stores the views as given, without checks of its own.
   */
  private AdmActivityNewZxingqrcodeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout captureContainter, @NonNull ImageView imgOpenpic,
      @NonNull ImageView lightImg, @NonNull LinearLayout lightLin, @NonNull LinearLayout llAlbum,
      @NonNull LinearLayout llMenuButton, @NonNull ImageView qrcodeBack,
      @NonNull RelativeLayout rlAddDevice, @NonNull RelativeLayout rlOpenpic,
      @NonNull RelativeLayout rlQrcodeBack, @NonNull StringTextView tvScanWorn,
      @NonNull StringTextView txtAddByHand, @NonNull StringTextView txtAddByPic,
      @NonNull StringTextView txtQrcodeHelp, @NonNull StringTextView txtSupportFindPwd,
      @NonNull ZXingView zxingview) {
    this.rootView = rootView;
    this.captureContainter = captureContainter;
    this.imgOpenpic = imgOpenpic;
    this.lightImg = lightImg;
    this.lightLin = lightLin;
    this.llAlbum = llAlbum;
    this.llMenuButton = llMenuButton;
    this.qrcodeBack = qrcodeBack;
    this.rlAddDevice = rlAddDevice;
    this.rlOpenpic = rlOpenpic;
    this.rlQrcodeBack = rlQrcodeBack;
    this.tvScanWorn = tvScanWorn;
    this.txtAddByHand = txtAddByHand;
    this.txtAddByPic = txtAddByPic;
    this.txtQrcodeHelp = txtQrcodeHelp;
    this.txtSupportFindPwd = txtSupportFindPwd;
    this.zxingview = zxingview;
  }

  /**
   * Returns FrameLayout rather than View, so callers can use the root's layout methods without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmActivityNewZxingqrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so inflate returns the layout root rather than the parent, which bind
   * needs.
   */
  @NonNull
  public static AdmActivityNewZxingqrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adm_activity_new_zxingqrcode, parent, false);
    // A true attachToParent needs a non-null parent, and the root is attached before bind runs, so
    // a missing view throws with the root already in place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a FrameLayout holding these IDs; findViewById searches the root
   * and all descendants.
   */
  @NonNull
  public static AdmActivityNewZxingqrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records the field name that is reported when the view is missing.
    int id;
    String name;
    // Each break leaves this labeled block past the return, so only a null lookup reaches the
    // throw.
    missingId: {
      id = R.id.capture_containter;
      name = "captureContainter";
      // Lookups follow field order; if captureContainter and zxingview are both absent, the
      // message names only captureContainter.
      FrameLayout captureContainter = rootView.findViewById(id);
      if (captureContainter == null) {
        break missingId;
      }

      id = R.id.img_openpic;
      name = "imgOpenpic";
      ImageView imgOpenpic = rootView.findViewById(id);
      if (imgOpenpic == null) {
        break missingId;
      }

      id = R.id.light_img;
      name = "lightImg";
      ImageView lightImg = rootView.findViewById(id);
      if (lightImg == null) {
        break missingId;
      }

      id = R.id.light_lin;
      name = "lightLin";
      LinearLayout lightLin = rootView.findViewById(id);
      if (lightLin == null) {
        break missingId;
      }

      id = R.id.ll_album;
      name = "llAlbum";
      LinearLayout llAlbum = rootView.findViewById(id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.ll_menu_button;
      name = "llMenuButton";
      LinearLayout llMenuButton = rootView.findViewById(id);
      if (llMenuButton == null) {
        break missingId;
      }

      id = R.id.qrcode_back;
      name = "qrcodeBack";
      ImageView qrcodeBack = rootView.findViewById(id);
      if (qrcodeBack == null) {
        break missingId;
      }

      id = R.id.rl_add_device;
      name = "rlAddDevice";
      RelativeLayout rlAddDevice = rootView.findViewById(id);
      if (rlAddDevice == null) {
        break missingId;
      }

      id = R.id.rl_openpic;
      name = "rlOpenpic";
      RelativeLayout rlOpenpic = rootView.findViewById(id);
      if (rlOpenpic == null) {
        break missingId;
      }

      id = R.id.rl_qrcode_back;
      name = "rlQrcodeBack";
      RelativeLayout rlQrcodeBack = rootView.findViewById(id);
      if (rlQrcodeBack == null) {
        break missingId;
      }

      id = R.id.tv_scan_worn;
      name = "tvScanWorn";
      StringTextView tvScanWorn = rootView.findViewById(id);
      if (tvScanWorn == null) {
        break missingId;
      }

      id = R.id.txt_add_by_hand;
      name = "txtAddByHand";
      StringTextView txtAddByHand = rootView.findViewById(id);
      if (txtAddByHand == null) {
        break missingId;
      }

      id = R.id.txt_add_by_pic;
      name = "txtAddByPic";
      StringTextView txtAddByPic = rootView.findViewById(id);
      if (txtAddByPic == null) {
        break missingId;
      }

      id = R.id.txt_qrcode_help;
      name = "txtQrcodeHelp";
      StringTextView txtQrcodeHelp = rootView.findViewById(id);
      if (txtQrcodeHelp == null) {
        break missingId;
      }

      id = R.id.txt_support_find_pwd;
      name = "txtSupportFindPwd";
      StringTextView txtSupportFindPwd = rootView.findViewById(id);
      if (txtSupportFindPwd == null) {
        break missingId;
      }

      id = R.id.zxingview;
      name = "zxingview";
      ZXingView zxingview = rootView.findViewById(id);
      if (zxingview == null) {
        break missingId;
      }

      // A root of any other type than FrameLayout fails here with ClassCastException, after all
      // sixteen lookups have passed.
      return new AdmActivityNewZxingqrcodeBinding((FrameLayout) rootView, captureContainter,
          imgOpenpic, lightImg, lightLin, llAlbum, llMenuButton, qrcodeBack, rlAddDevice, rlOpenpic,
          rlQrcodeBack, tvScanWorn, txtAddByHand, txtAddByPic, txtQrcodeHelp, txtSupportFindPwd,
          zxingview);
    }
    // name holds the string set just before the failed lookup, such as lightLin, not the numeric
    // resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
