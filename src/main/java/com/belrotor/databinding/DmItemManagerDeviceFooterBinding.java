/*
 * Holds typed references to the dm_item_manager_device_footer layout: its LinearLayout root, an
 * ImageView and a RelativeLayout. Both inflate forms end in bind, which finds the two children by
 * ID and builds the binding, so every field of an instance is non-null.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;

@SuppressWarnings("all")
public final class DmItemManagerDeviceFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAddDevFooter;

  @NonNull
  public final RelativeLayout rlItemFooter;

  private DmItemManagerDeviceFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAddDevFooter, @NonNull RelativeLayout rlItemFooter) {
    this.rootView = rootView;
    this.imgAddDevFooter = imgAddDevFooter;
    this.rlItemFooter = rlItemFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmItemManagerDeviceFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters on the root from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmItemManagerDeviceFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dm_item_manager_device_footer, parent, false);
    // Requires a non-null parent when true. The root is added only after inflation, and attaching
    // is kept separate so the inflater returns the layout root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmItemManagerDeviceFooterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    int id;
    String missingName;
    missingId: {
      id = R.id.img_add_dev_footer;
      missingName = "imgAddDevFooter";
      ImageView imgAddDevFooter = (ImageView) rootView.findViewById(id);
      if (imgAddDevFooter == null) {
        break missingId;
      }

      id = R.id.rl_item_footer;
      missingName = "rlItemFooter";
      RelativeLayout rlItemFooter = (RelativeLayout) rootView.findViewById(id);
      if (rlItemFooter == null) {
        break missingId;
      }

      // Reached after both lookups succeed; rootView must be a LinearLayout or this cast throws
      // ClassCastException.
      return new DmItemManagerDeviceFooterBinding((LinearLayout) rootView, imgAddDevFooter,
          rlItemFooter);
    }
    // Reached only through a break. For example, if rl_item_footer is absent but
    // img_add_dev_footer is present, the message reads "Missing required view with ID:
    // rlItemFooter".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
