/*
 * Binds the layout activity_new_smart_qrcode_create_controller, a LinearLayout root holding a
 * single ADMNewSmartQRCodeView with id smartQRCodeCreateADM. inflate creates the tree and passes
 * it to bind. bind finds that view and either returns the binding or throws a NullPointerException
 * naming smartQRCodeCreateADM.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.zalrevio.smartadd.newsmart.ADMNewSmartQRCodeView;

public final class ActivityNewSmartQrcodeCreateControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ADMNewSmartQRCodeView smartQRCodeCreateADM;

  private ActivityNewSmartQrcodeCreateControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ADMNewSmartQRCodeView smartQRCodeCreateADM) {
    this.rootView = rootView;
    this.smartQRCodeCreateADM = smartQRCodeCreateADM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSmartQrcodeCreateControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSmartQrcodeCreateControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs to cast. Manual
    // attaching follows and requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_smart_qrcode_create_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSmartQrcodeCreateControllerBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.smartQRCodeCreateADM;
      ADMNewSmartQRCodeView smartQRCodeCreateADM = rootView.findViewById(id);
      if (smartQRCodeCreateADM == null) {
        missingId = "smartQRCodeCreateADM";
        break missingId;
      }

      // The cast throws a ClassCastException when the root given to bind is not a LinearLayout.
      return new ActivityNewSmartQrcodeCreateControllerBinding((LinearLayout) rootView,
          smartQRCodeCreateADM);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
