/*
 * Gives typed access to the four views of the adm_activity_device_activation_success layout.
 * inflate builds that layout and passes its RelativeLayout root to bind. bind looks up each view
 * in field order and either builds the binding or throws NullPointerException naming the first one
 * absent. getRoot returns the root.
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

/**
 * Only bind creates instances, so all four view fields are non-null once an object exists.
 */
public final class AdmActivityDeviceActivationSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgActivationStatus;

  @NonNull
  public final ImageView imgDeviceFindSuccessBack;

  @NonNull
  public final StringTextView textDeviceFindSuccess;

  @NonNull
  public final StringTextView txtActivationStatus;

  private AdmActivityDeviceActivationSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgActivationStatus, @NonNull ImageView imgDeviceFindSuccessBack,
      @NonNull StringTextView textDeviceFindSuccess, @NonNull StringTextView txtActivationStatus) {
    this.rootView = rootView;
    this.imgActivationStatus = imgActivationStatus;
    this.imgDeviceFindSuccessBack = imgDeviceFindSuccessBack;
    this.textDeviceFindSuccess = textDeviceFindSuccess;
    this.txtActivationStatus = txtActivationStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmActivityDeviceActivationSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView, because the parent is used without
   * a check.
   */
  @NonNull
  public static AdmActivityDeviceActivationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adm_activity_device_activation_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmActivityDeviceActivationSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records the field name that is reported when the view is missing.
    int id;
    String name;
    // A break skips the return and reaches the throw, which therefore runs only after a null
    // lookup.
    missingId: {
      id = R.id.img_activation_status;
      name = "imgActivationStatus";
      ImageView imgActivationStatus = rootView.findViewById(id);
      if (imgActivationStatus == null) {
        break missingId;
      }

      id = R.id.img_device_find_success_back;
      name = "imgDeviceFindSuccessBack";
      ImageView imgDeviceFindSuccessBack = rootView.findViewById(id);
      if (imgDeviceFindSuccessBack == null) {
        break missingId;
      }

      id = R.id.text_device_find_success;
      name = "textDeviceFindSuccess";
      StringTextView textDeviceFindSuccess = rootView.findViewById(id);
      if (textDeviceFindSuccess == null) {
        break missingId;
      }

      id = R.id.txt_activation_status;
      name = "txtActivationStatus";
      StringTextView txtActivationStatus = rootView.findViewById(id);
      if (txtActivationStatus == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all four
      // lookups have succeeded.
      return new AdmActivityDeviceActivationSuccessBinding((RelativeLayout) rootView,
          imgActivationStatus, imgDeviceFindSuccessBack, textDeviceFindSuccess, txtActivationStatus);
    }
    // If both text views are missing, only textDeviceFindSuccess is named, since it is looked up
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
