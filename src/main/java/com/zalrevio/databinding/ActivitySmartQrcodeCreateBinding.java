/*
 * Binds a layout rooted at a RelativeLayout that holds a title bar with a cancel image, several QR
 * code images, text views and four RelativeLayout containers, and exposes each one as a public
 * final field. inflate builds the tree without attaching it, adds it to the parent on request, and
 * hands the root to bind. bind looks up all twelve children in a fixed order and creates the
 * binding only when every one is present. The first view that is absent is named in a
 * NullPointerException, so callers never receive a binding with null fields.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivitySmartQrcodeCreateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelImgBtn;

  @NonNull
  public final StringTextView helpTextView;

  @NonNull
  public final ImageView imgQrcodeHint;

  @NonNull
  public final ImageView imgShowBigQrcode;

  @NonNull
  public final StringTextView nextStepTxt;

  @NonNull
  public final ImageView qrcodeImg;

  @NonNull
  public final StringTextView remarkTxt;

  @NonNull
  public final RelativeLayout rlCommonContent;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlShowQrcode;

  @NonNull
  public final RelativeLayout rlSmartNext;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * The arguments follow the same order as the lookups in bind, and all of them must be non-null;
   * only bind calls this constructor.
   */
  private ActivitySmartQrcodeCreateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancelImgBtn, @NonNull StringTextView helpTextView,
      @NonNull ImageView imgQrcodeHint, @NonNull ImageView imgShowBigQrcode,
      @NonNull StringTextView nextStepTxt, @NonNull ImageView qrcodeImg,
      @NonNull StringTextView remarkTxt, @NonNull RelativeLayout rlCommonContent,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlShowQrcode,
      @NonNull RelativeLayout rlSmartNext, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.cancelImgBtn = cancelImgBtn;
    this.helpTextView = helpTextView;
    this.imgQrcodeHint = imgQrcodeHint;
    this.imgShowBigQrcode = imgShowBigQrcode;
    this.nextStepTxt = nextStepTxt;
    this.qrcodeImg = qrcodeImg;
    this.remarkTxt = remarkTxt;
    this.rlCommonContent = rlCommonContent;
    this.rlContent = rlContent;
    this.rlShowQrcode = rlShowQrcode;
    this.rlSmartNext = rlSmartNext;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartQrcodeCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartQrcodeCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params, but attach set to false keeps the returned view as the
    // layout root for bind; attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_smart_qrcode_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartQrcodeCreateBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "cancelImgBtn";
      // Each lookup searches the root and all of its descendants.
      ImageView cancelImgBtn = rootView.findViewById(R.id.cancelImgBtn);
      if (cancelImgBtn == null) {
        break missingId;
      }

      missingId = "helpTextView";
      StringTextView helpTextView = rootView.findViewById(R.id.helpTextView);
      if (helpTextView == null) {
        break missingId;
      }

      missingId = "imgQrcodeHint";
      ImageView imgQrcodeHint = rootView.findViewById(R.id.img_qrcode_hint);
      if (imgQrcodeHint == null) {
        break missingId;
      }

      missingId = "imgShowBigQrcode";
      // Because the lookups stop at the first gap, a layout missing both img_show_big_qrcode and
      // qrcode_img is reported only as "imgShowBigQrcode", and the later views are never looked
      // up.
      ImageView imgShowBigQrcode = rootView.findViewById(R.id.img_show_big_qrcode);
      if (imgShowBigQrcode == null) {
        break missingId;
      }

      missingId = "nextStepTxt";
      StringTextView nextStepTxt = rootView.findViewById(R.id.nextStepTxt);
      if (nextStepTxt == null) {
        break missingId;
      }

      missingId = "qrcodeImg";
      ImageView qrcodeImg = rootView.findViewById(R.id.qrcodeImg);
      if (qrcodeImg == null) {
        break missingId;
      }

      missingId = "remarkTxt";
      // The message uses the camel-case field name, so the missing id remark_txt is reported as
      // "remarkTxt".
      StringTextView remarkTxt = rootView.findViewById(R.id.remark_txt);
      if (remarkTxt == null) {
        break missingId;
      }

      missingId = "rlCommonContent";
      RelativeLayout rlCommonContent = rootView.findViewById(R.id.rl_common_content);
      if (rlCommonContent == null) {
        break missingId;
      }

      missingId = "rlContent";
      // rlCommonContent and rlContent come from distinct ids, rl_common_content and rl_content,
      // and each must exist on its own.
      RelativeLayout rlContent = rootView.findViewById(R.id.rl_content);
      if (rlContent == null) {
        break missingId;
      }

      missingId = "rlShowQrcode";
      RelativeLayout rlShowQrcode = rootView.findViewById(R.id.rl_show_qrcode);
      if (rlShowQrcode == null) {
        break missingId;
      }

      missingId = "rlSmartNext";
      RelativeLayout rlSmartNext = rootView.findViewById(R.id.rl_smart_next);
      if (rlSmartNext == null) {
        break missingId;
      }

      missingId = "titleBar";
      RelativeLayout titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // even after all twelve lookups have succeeded.
      return new ActivitySmartQrcodeCreateBinding((RelativeLayout) rootView, cancelImgBtn,
          helpTextView, imgQrcodeHint, imgShowBigQrcode, nextStepTxt, qrcodeImg, remarkTxt,
          rlCommonContent, rlContent, rlShowQrcode, rlSmartNext, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
