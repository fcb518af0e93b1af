/*
 * Collects typed references to the fifteen child views of the layout
 * activity_new_smart_qrcode_create beneath its RelativeLayout root: images, nested RelativeLayout
 * containers, a ScrollView and StringTextView labels. inflate creates the tree and delegates to
 * bind, and bind can also be called on a tree that already exists. bind resolves the children by
 * id one after another and builds the binding only once the last one, txt_title, is found; it
 * throws on the first absent view instead. All fields are final and are set once in the private
 * constructor.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityNewSmartQrcodeCreateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final ImageView imgQrcodeHint;

  @NonNull
  public final ImageView imgShowBigQrcode;

  @NonNull
  public final StringTextView newSmartEnlargeQrcodeHelpTxt;

  /**
   * rlNormal, rlQrcode, rlRight, rlShowQrcode, rlTitle and rlTitleBack are RelativeLayout
   * containers found inside the root. None of them is the root itself, which stays private in
   * rootView.
   */
  @NonNull
  public final RelativeLayout rlNormal;

  @NonNull
  public final RelativeLayout rlQrcode;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final RelativeLayout rlShowQrcode;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTitleBack;

  /**
   * bind expects sl_normal to be a ScrollView. A view of another class with that id fails by cast,
   * not with the missing-view error.
   */
  @NonNull
  public final ScrollView slNormal;

  @NonNull
  public final StringTextView txtNewSmartQrcodeNotHear;

  @NonNull
  public final StringTextView txtNewSmartScanQrcodeHelp;

  @NonNull
  public final StringTextView txtNextStep;

  @NonNull
  public final StringTextView txtTitle;

  /**
   * Parameters arrive in the same order in which bind looks them up, and each is assigned
   * unchanged.
   */
  private ActivityNewSmartQrcodeCreateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgQrcode, @NonNull ImageView imgQrcodeHint,
      @NonNull ImageView imgShowBigQrcode, @NonNull StringTextView newSmartEnlargeQrcodeHelpTxt,
      @NonNull RelativeLayout rlNormal, @NonNull RelativeLayout rlQrcode,
      @NonNull RelativeLayout rlRight, @NonNull RelativeLayout rlShowQrcode,
      @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout rlTitleBack,
      @NonNull ScrollView slNormal, @NonNull StringTextView txtNewSmartQrcodeNotHear,
      @NonNull StringTextView txtNewSmartScanQrcodeHelp, @NonNull StringTextView txtNextStep,
      @NonNull StringTextView txtTitle) {
    this.rootView = rootView;
    this.imgQrcode = imgQrcode;
    this.imgQrcodeHint = imgQrcodeHint;
    this.imgShowBigQrcode = imgShowBigQrcode;
    this.newSmartEnlargeQrcodeHelpTxt = newSmartEnlargeQrcodeHelpTxt;
    this.rlNormal = rlNormal;
    this.rlQrcode = rlQrcode;
    this.rlRight = rlRight;
    this.rlShowQrcode = rlShowQrcode;
    this.rlTitle = rlTitle;
    this.rlTitleBack = rlTitleBack;
    this.slNormal = slNormal;
    this.txtNewSmartQrcodeNotHear = txtNewSmartQrcodeNotHear;
    this.txtNewSmartScanQrcodeHelp = txtNewSmartScanQrcodeHelp;
    this.txtNextStep = txtNextStep;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSmartQrcodeCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSmartQrcodeCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the layout's own root. With true it would return
    // parent, and bind would then search and cast parent.
    View root = inflater.inflate(R.layout.activity_new_smart_qrcode_create, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSmartQrcodeCreateBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The block is labeled so each failed check can break to the throw after it. For example, if
    // rl_qrcode is absent, the first five lookups succeed, missingId becomes rlQrcode, and the
    // remaining nine lookups are never attempted.
    missingId: {
      id = R.id.img_qrcode;
      ImageView imgQrcode = rootView.findViewById(id);
      if (imgQrcode == null) {
        missingId = "imgQrcode";
        break missingId;
      }

      id = R.id.img_qrcode_hint;
      ImageView imgQrcodeHint = rootView.findViewById(id);
      if (imgQrcodeHint == null) {
        missingId = "imgQrcodeHint";
        break missingId;
      }

      id = R.id.img_show_big_qrcode;
      ImageView imgShowBigQrcode = rootView.findViewById(id);
      if (imgShowBigQrcode == null) {
        missingId = "imgShowBigQrcode";
        break missingId;
      }

      id = R.id.new_smart_enlarge_qrcode_help_txt;
      StringTextView newSmartEnlargeQrcodeHelpTxt = rootView.findViewById(id);
      if (newSmartEnlargeQrcodeHelpTxt == null) {
        missingId = "newSmartEnlargeQrcodeHelpTxt";
        break missingId;
      }

      id = R.id.rl_normal;
      RelativeLayout rlNormal = rootView.findViewById(id);
      if (rlNormal == null) {
        missingId = "rlNormal";
        break missingId;
      }

      id = R.id.rl_qrcode;
      RelativeLayout rlQrcode = rootView.findViewById(id);
      if (rlQrcode == null) {
        missingId = "rlQrcode";
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = rootView.findViewById(id);
      if (rlRight == null) {
        missingId = "rlRight";
        break missingId;
      }

      id = R.id.rl_show_qrcode;
      RelativeLayout rlShowQrcode = rootView.findViewById(id);
      if (rlShowQrcode == null) {
        missingId = "rlShowQrcode";
        break missingId;
      }

      // rl_title and txt_title are separate ids with separate fields, and both must be present.
      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        missingId = "rlTitle";
        break missingId;
      }

      id = R.id.rl_title_back;
      RelativeLayout rlTitleBack = rootView.findViewById(id);
      if (rlTitleBack == null) {
        missingId = "rlTitleBack";
        break missingId;
      }

      id = R.id.sl_normal;
      ScrollView slNormal = rootView.findViewById(id);
      if (slNormal == null) {
        missingId = "slNormal";
        break missingId;
      }

      id = R.id.txt_new_smart_qrcode_not_hear;
      StringTextView txtNewSmartQrcodeNotHear = rootView.findViewById(id);
      if (txtNewSmartQrcodeNotHear == null) {
        missingId = "txtNewSmartQrcodeNotHear";
        break missingId;
      }

      id = R.id.txt_new_smart_scan_qrcode_help;
      StringTextView txtNewSmartScanQrcodeHelp = rootView.findViewById(id);
      if (txtNewSmartScanQrcodeHelp == null) {
        missingId = "txtNewSmartScanQrcodeHelp";
        break missingId;
      }

      id = R.id.txt_next_step;
      StringTextView txtNextStep = rootView.findViewById(id);
      if (txtNextStep == null) {
        missingId = "txtNextStep";
        break missingId;
      }

      id = R.id.txt_title;
      StringTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        missingId = "txtTitle";
        break missingId;
      }

      // Reached only when all fifteen lookups have found a view. The root passed to bind must
      // itself be a RelativeLayout, or this cast throws.
      return new ActivityNewSmartQrcodeCreateBinding((RelativeLayout) rootView, imgQrcode,
          imgQrcodeHint, imgShowBigQrcode, newSmartEnlargeQrcodeHelpTxt, rlNormal, rlQrcode, rlRight,
          rlShowQrcode, rlTitle, rlTitleBack, slNormal, txtNewSmartQrcodeNotHear,
          txtNewSmartScanQrcodeHelp, txtNextStep, txtTitle);
    }
    // The message carries the Java field name that was set just before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
