/*
 * Builds and holds the view tree of the activity_wifiselect_controller layout. The inflate
 * overloads create the tree and hand its root to bind. bind looks up the single
 * ADMSmartWIFISelectGuide child under ID wifiselectguide and keeps it with the LinearLayout root.
 * If the child is absent, bind throws a NullPointerException naming the field, so no binding with
 * a null member is returned.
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
import com.zalrevio.smartadd.oldsmart.view.ADMSmartWIFISelectGuide;

public final class ActivityWifiselectControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ADMSmartWIFISelectGuide wifiselectguide;

  private ActivityWifiselectControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ADMSmartWIFISelectGuide wifiselectguide) {
    this.rootView = rootView;
    this.wifiselectguide = wifiselectguide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiselectControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiselectControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater. The addView below adds the root only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_wifiselect_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiselectControllerBinding bind(@NonNull View rootView) {
    String missingName;
    missingId: {
      missingName = "wifiselectguide";
      // The ID and the field share the name wifiselectguide, so the error message and the layout
      // ID match.
      ADMSmartWIFISelectGuide wifiselectguide = rootView.findViewById(R.id.wifiselectguide);
      if (wifiselectguide == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type passed to bind raises
      // ClassCastException.
      return new ActivityWifiselectControllerBinding((LinearLayout) rootView, wifiselectguide);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
