/*
 * Binds the five views of the activity_share_device_phone layout into typed fields on a
 * LinearLayout root: a text field, two image views, a TagFlowLayout and a text view. Both inflate
 * methods funnel into bind. bind resolves each id in order and throws a NullPointerException
 * naming the first field whose view is absent.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.common.widget.flowlayout.TagFlowLayout;
import com.braleria.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class ActivityShareDevicePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringEditText edtContact;

  @NonNull
  public final ImageView imgHistoryDelete;

  @NonNull
  public final ImageView imgPhoneNumDelete;

  @NonNull
  public final TagFlowLayout tlMsr;

  @NonNull
  public final StringTextView tvSure;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * null on a constructed instance.
   */
  private ActivityShareDevicePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull StringEditText edtContact, @NonNull ImageView imgHistoryDelete,
      @NonNull ImageView imgPhoneNumDelete, @NonNull TagFlowLayout tlMsr,
      @NonNull StringTextView tvSure) {
    this.rootView = rootView;
    this.edtContact = edtContact;
    this.imgHistoryDelete = imgHistoryDelete;
    this.imgPhoneNumDelete = imgPhoneNumDelete;
    this.tlMsr = tlMsr;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDevicePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent here rather than by the inflater, so bind gets the layout's root
   * instead of the parent; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityShareDevicePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_device_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDevicePhoneBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    String name;
    missingId: {
      name = "edtContact";
      StringEditText edtContact = rootView.findViewById(R.id.edt_contact);
      if (edtContact == null) {
        break missingId;
      }

      name = "imgHistoryDelete";
      ImageView imgHistoryDelete = rootView.findViewById(R.id.img_history_delete);
      if (imgHistoryDelete == null) {
        break missingId;
      }

      name = "imgPhoneNumDelete";
      ImageView imgPhoneNumDelete = rootView.findViewById(R.id.img_phone_num_delete);
      if (imgPhoneNumDelete == null) {
        break missingId;
      }

      name = "tlMsr";
      // The declared type of the variable decides the cast, so the tl_msr view must be a
      // TagFlowLayout or a subclass, or this line throws ClassCastException.
      TagFlowLayout tlMsr = rootView.findViewById(R.id.tl_msr);
      if (tlMsr == null) {
        break missingId;
      }

      name = "tvSure";
      StringTextView tvSure = rootView.findViewById(R.id.tv_sure);
      if (tvSure == null) {
        break missingId;
      }

      return new ActivityShareDevicePhoneBinding((LinearLayout) rootView, edtContact,
          imgHistoryDelete, imgPhoneNumDelete, tlMsr, tvSure);
    }
    // Reached only through break. For example, with tl_msr missing, edtContact through
    // imgPhoneNumDelete resolve and the message ends in tlMsr, while tv_sure is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
