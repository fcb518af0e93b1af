/*
 * Wraps a layout whose LinearLayout root contains a single ADMSmartQRCodeCreate view with the id
 * smartQRCodeCreateADM, exposed as a public final field. inflate builds the tree unattached,
 * optionally adds it to a parent, and passes the root to bind. bind returns a binding once that
 * one view is found, and otherwise throws a NullPointerException whose message ends in
 * "smartQRCodeCreateADM".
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
import com.zalrevio.smartadd.oldsmart.view.ADMSmartQRCodeCreate;

public final class ActivitySmartQrcodeCreateControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ADMSmartQRCodeCreate smartQRCodeCreateADM;

  private ActivitySmartQrcodeCreateControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ADMSmartQRCodeCreate smartQRCodeCreateADM) {
    this.rootView = rootView;
    this.smartQRCodeCreateADM = smartQRCodeCreateADM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartQrcodeCreateControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartQrcodeCreateControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the returned view is the layout root, not the parent, so bind
    // searches the inflated tree; attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_smart_qrcode_create_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartQrcodeCreateControllerBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "smartQRCodeCreateADM";
      ADMSmartQRCodeCreate smartQRCodeCreateADM = rootView.findViewById(R.id.smartQRCodeCreateADM);
      if (smartQRCodeCreateADM == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root view is a LinearLayout.
      return new ActivitySmartQrcodeCreateControllerBinding((LinearLayout) rootView,
          smartQRCodeCreateADM);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
