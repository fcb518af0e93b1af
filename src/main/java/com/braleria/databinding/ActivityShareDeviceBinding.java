/*
 * Binds the views of the activity_share_device layout into typed, non-null fields, so callers can
 * reach each widget without repeated lookups. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or hand an already inflated view tree to bind
 * directly. bind looks up every id in a fixed order and builds the object only once all twenty-one
 * views are found. The first missing view aborts binding with a NullPointerException that names
 * its field. The root must be a LinearLayout, and getRoot hands it back for use as the screen's
 * content or inside a parent container.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityShareDeviceBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the same object that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnTbLeft;

  @NonNull
  public final LinearLayout btnTbRight;

  @NonNull
  public final ConstraintLayout clShareByAccount;

  @NonNull
  public final ConstraintLayout clShareByQrcode;

  @NonNull
  public final ConstraintLayout clShareByScan;

  /**
   * Each numbered field is bound to the id with the matching suffix, for example ivArrow2 to
   * iv_arrow2, so renumbering a view in the layout means changing the matching lookup in bind.
   */
  @NonNull
  public final AppCompatImageView ivArrow1;

  @NonNull
  public final AppCompatImageView ivArrow2;

  @NonNull
  public final AppCompatImageView ivArrow3;

  @NonNull
  public final AppCompatImageView ivIconShare1;

  @NonNull
  public final AppCompatImageView ivIconShare2;

  @NonNull
  public final AppCompatImageView ivIconShare3;

  @NonNull
  public final ImageView ivTbRight;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final StringTextView tvLabelShare1;

  @NonNull
  public final StringTextView tvLabelShare2;

  @NonNull
  public final StringTextView tvLabelShare3;

  @NonNull
  public final StringTextView tvLabelSubShare1;

  @NonNull
  public final StringTextView tvLabelSubShare2;

  @NonNull
  public final StringTextView tvLabelSubShare3;

  @NonNull
  public final StringTextView tvTbTitle;

  @NonNull
  public final StringTextView tvTransferRecord;

  private ActivityShareDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnTbLeft, @NonNull LinearLayout btnTbRight,
      @NonNull ConstraintLayout clShareByAccount, @NonNull ConstraintLayout clShareByQrcode,
      @NonNull ConstraintLayout clShareByScan, @NonNull AppCompatImageView ivArrow1,
      @NonNull AppCompatImageView ivArrow2, @NonNull AppCompatImageView ivArrow3,
      @NonNull AppCompatImageView ivIconShare1, @NonNull AppCompatImageView ivIconShare2,
      @NonNull AppCompatImageView ivIconShare3, @NonNull ImageView ivTbRight,
      @NonNull RelativeLayout rlTitle, @NonNull StringTextView tvLabelShare1,
      @NonNull StringTextView tvLabelShare2, @NonNull StringTextView tvLabelShare3,
      @NonNull StringTextView tvLabelSubShare1, @NonNull StringTextView tvLabelSubShare2,
      @NonNull StringTextView tvLabelSubShare3, @NonNull StringTextView tvTbTitle,
      @NonNull StringTextView tvTransferRecord) {
    this.rootView = rootView;
    this.btnTbLeft = btnTbLeft;
    this.btnTbRight = btnTbRight;
    this.clShareByAccount = clShareByAccount;
    this.clShareByQrcode = clShareByQrcode;
    this.clShareByScan = clShareByScan;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivArrow3 = ivArrow3;
    this.ivIconShare1 = ivIconShare1;
    this.ivIconShare2 = ivIconShare2;
    this.ivIconShare3 = ivIconShare3;
    this.ivTbRight = ivTbRight;
    this.rlTitle = rlTitle;
    this.tvLabelShare1 = tvLabelShare1;
    this.tvLabelShare2 = tvLabelShare2;
    this.tvLabelShare3 = tvLabelShare3;
    this.tvLabelSubShare1 = tvLabelSubShare1;
    this.tvLabelSubShare2 = tvLabelSubShare2;
    this.tvLabelSubShare3 = tvLabelSubShare3;
    this.tvTbTitle = tvTbTitle;
    this.tvTransferRecord = tvTransferRecord;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the inflater has no container to
   * build layout params from, so the root's layout_ attributes from the XML take effect only once
   * the view is added somewhere.
   */
  @NonNull
  public static ActivityShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached and then added by hand, so bind always receives the
   * layout's own root rather than the parent. Passing parent still lets the inflater build layout
   * params suited to it. A true attachToParent needs a non-null parent, since addView is called on
   * it directly.
   */
  @NonNull
  public static ActivityShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    String name;
    // The labeled block lets any failed lookup jump straight to the throw below, skipping the
    // constructor call; reaching the return means every view was found.
    missingId: {
      name = "btnTbLeft";
      // findViewById searches rootView and its descendants only. A view of the wrong class under
      // this id fails with ClassCastException at this assignment, not at the null check.
      RelativeLayout btnTbLeft = rootView.findViewById(R.id.btn_tb_left);
      if (btnTbLeft == null) {
        break missingId;
      }

      name = "btnTbRight";
      LinearLayout btnTbRight = rootView.findViewById(R.id.btn_tb_right);
      if (btnTbRight == null) {
        break missingId;
      }

      name = "clShareByAccount";
      ConstraintLayout clShareByAccount = rootView.findViewById(R.id.cl_share_by_account);
      if (clShareByAccount == null) {
        break missingId;
      }

      name = "clShareByQrcode";
      ConstraintLayout clShareByQrcode = rootView.findViewById(R.id.cl_share_by_qrcode);
      if (clShareByQrcode == null) {
        break missingId;
      }

      name = "clShareByScan";
      ConstraintLayout clShareByScan = rootView.findViewById(R.id.cl_share_by_scan);
      if (clShareByScan == null) {
        break missingId;
      }

      name = "ivArrow1";
      AppCompatImageView ivArrow1 = rootView.findViewById(R.id.iv_arrow1);
      if (ivArrow1 == null) {
        break missingId;
      }

      name = "ivArrow2";
      AppCompatImageView ivArrow2 = rootView.findViewById(R.id.iv_arrow2);
      if (ivArrow2 == null) {
        break missingId;
      }

      name = "ivArrow3";
      AppCompatImageView ivArrow3 = rootView.findViewById(R.id.iv_arrow3);
      if (ivArrow3 == null) {
        break missingId;
      }

      name = "ivIconShare1";
      AppCompatImageView ivIconShare1 = rootView.findViewById(R.id.iv_icon_share1);
      if (ivIconShare1 == null) {
        break missingId;
      }

      name = "ivIconShare2";
      AppCompatImageView ivIconShare2 = rootView.findViewById(R.id.iv_icon_share2);
      if (ivIconShare2 == null) {
        break missingId;
      }

      name = "ivIconShare3";
      AppCompatImageView ivIconShare3 = rootView.findViewById(R.id.iv_icon_share3);
      if (ivIconShare3 == null) {
        break missingId;
      }

      name = "ivTbRight";
      ImageView ivTbRight = rootView.findViewById(R.id.iv_tb_right);
      if (ivTbRight == null) {
        break missingId;
      }

      name = "rlTitle";
      RelativeLayout rlTitle = rootView.findViewById(R.id.rl_title);
      if (rlTitle == null) {
        break missingId;
      }

      name = "tvLabelShare1";
      StringTextView tvLabelShare1 = rootView.findViewById(R.id.tv_label_share1);
      if (tvLabelShare1 == null) {
        break missingId;
      }

      name = "tvLabelShare2";
      StringTextView tvLabelShare2 = rootView.findViewById(R.id.tv_label_share2);
      if (tvLabelShare2 == null) {
        break missingId;
      }

      name = "tvLabelShare3";
      StringTextView tvLabelShare3 = rootView.findViewById(R.id.tv_label_share3);
      if (tvLabelShare3 == null) {
        break missingId;
      }

      name = "tvLabelSubShare1";
      StringTextView tvLabelSubShare1 = rootView.findViewById(R.id.tv_label_sub_share1);
      if (tvLabelSubShare1 == null) {
        break missingId;
      }

      name = "tvLabelSubShare2";
      StringTextView tvLabelSubShare2 = rootView.findViewById(R.id.tv_label_sub_share2);
      if (tvLabelSubShare2 == null) {
        break missingId;
      }

      name = "tvLabelSubShare3";
      StringTextView tvLabelSubShare3 = rootView.findViewById(R.id.tv_label_sub_share3);
      if (tvLabelSubShare3 == null) {
        break missingId;
      }

      name = "tvTbTitle";
      StringTextView tvTbTitle = rootView.findViewById(R.id.tv_tb_title);
      if (tvTbTitle == null) {
        break missingId;
      }

      name = "tvTransferRecord";
      StringTextView tvTransferRecord = rootView.findViewById(R.id.tv_transfer_record);
      if (tvTransferRecord == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityShareDeviceBinding((LinearLayout) rootView, btnTbLeft, btnTbRight,
          clShareByAccount, clShareByQrcode, clShareByScan, ivArrow1, ivArrow2, ivArrow3,
          ivIconShare1, ivIconShare2, ivIconShare3, ivTbRight, rlTitle, tvLabelShare1, tvLabelShare2,
          tvLabelShare3, tvLabelSubShare1, tvLabelSubShare2, tvLabelSubShare3, tvTbTitle,
          tvTransferRecord);
    }
    // Only reached via break, with name holding the field whose lookup failed. For example, if
    // iv_arrow2 is absent, the lookups before it succeed and the message ends with ivArrow2. Views
    // later in the order are never checked, so only the first missing one is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
