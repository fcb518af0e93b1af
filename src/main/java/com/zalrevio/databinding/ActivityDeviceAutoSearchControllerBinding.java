/*
 * Binds the activity_device_auto_search_controller layout, which has a LinearLayout root, to its
 * single required child found under device_auto_search_view. Both inflate overloads build the tree
 * and pass it to bind, and bind can also be used alone on a tree inflated elsewhere. Construction
 * only succeeds once the child lookup returns non-null.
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
import com.zalrevio.autosearch.ADMDeviceAutoSearchView;

public final class ActivityDeviceAutoSearchControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ADMDeviceAutoSearchView deviceAutoSearchView;

  private ActivityDeviceAutoSearchControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ADMDeviceAutoSearchView deviceAutoSearchView) {
    this.rootView = rootView;
    this.deviceAutoSearchView = deviceAutoSearchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAutoSearchControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAutoSearchControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_auto_search_controller, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws
    // NullPointerException; the no-parent overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAutoSearchControllerBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.device_auto_search_view;
      ADMDeviceAutoSearchView deviceAutoSearchView = rootView.findViewById(id);
      if (deviceAutoSearchView == null) {
        missingId = "deviceAutoSearchView";
        break missingId;
      }

      // The root cast assumes the layout's outer element is a LinearLayout; any other type fails
      // with ClassCastException.
      return new ActivityDeviceAutoSearchControllerBinding((LinearLayout) rootView,
          deviceAutoSearchView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
