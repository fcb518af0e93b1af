/*
 * Wraps a layout whose LinearLayout root contains one ADMSmartSearchDevGuide view with the id
 * smartFindDevADM, exposed as a public final field. inflate creates the tree unattached, adds it
 * to the parent only when asked, and then calls bind. bind returns a binding only if that view is
 * found; otherwise it throws a NullPointerException whose message ends in "smartFindDevADM".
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
import com.zalrevio.smartadd.oldsmart.view.ADMSmartSearchDevGuide;

public final class ActivitySmartFinddevGuidControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ADMSmartSearchDevGuide smartFindDevADM;

  private ActivitySmartFinddevGuidControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ADMSmartSearchDevGuide smartFindDevADM) {
    this.rootView = rootView;
    this.smartFindDevADM = smartFindDevADM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartFinddevGuidControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartFinddevGuidControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root rather than the parent, which
    // is what bind expects; attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_smart_finddev_guid_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartFinddevGuidControllerBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "smartFindDevADM";
      ADMSmartSearchDevGuide smartFindDevADM = rootView.findViewById(R.id.smartFindDevADM);
      if (smartFindDevADM == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root view is a LinearLayout.
      return new ActivitySmartFinddevGuidControllerBinding((LinearLayout) rootView, smartFindDevADM
      );
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
