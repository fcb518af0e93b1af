/*
 * Binds the activity_show_share_device_qrcode layout, an image view and two text views on a
 * ConstraintLayout root. The inflate methods inflate the layout and pass its root to bind. bind
 * finds the three views in order and throws a NullPointerException naming the first absent field.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityShowShareDeviceQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivQrCode;

  @NonNull
  public final StringTextView tvNotice;

  @NonNull
  public final StringTextView tvSaveQrcodeToAlbum;

  /**
   * Only bind calls this, after all three lookups have succeeded, so none of the fields is null.
   */
  private ActivityShowShareDeviceQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivQrCode, @NonNull StringTextView tvNotice,
      @NonNull StringTextView tvSaveQrcodeToAlbum) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.tvNotice = tvNotice;
    this.tvSaveQrcodeToAlbum = tvSaveQrcodeToAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowShareDeviceQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowShareDeviceQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always sees the layout's own root. When attachToParent is true,
    // the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_show_share_device_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowShareDeviceQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    String name;
    missingId: {
      name = "ivQrCode";
      AppCompatImageView ivQrCode = rootView.findViewById(R.id.iv_qr_code);
      if (ivQrCode == null) {
        break missingId;
      }

      name = "tvNotice";
      StringTextView tvNotice = rootView.findViewById(R.id.tv_notice);
      if (tvNotice == null) {
        break missingId;
      }

      name = "tvSaveQrcodeToAlbum";
      StringTextView tvSaveQrcodeToAlbum = rootView.findViewById(R.id.tv_save_qrcode_to_album);
      if (tvSaveQrcodeToAlbum == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException here.
      return new ActivityShowShareDeviceQrcodeBinding((ConstraintLayout) rootView, ivQrCode,
          tvNotice, tvSaveQrcodeToAlbum);
    }
    // For example, with tv_notice missing, ivQrCode resolves, name is tvNotice, and
    // tv_save_qrcode_to_album is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
