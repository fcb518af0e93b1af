/*
 * Holds typed references to the three LinearLayout children of the dm_item_manager_device_empty
 * layout, whose root is a RelativeLayout. inflate inflates the layout, can add it to a parent, and
 * then calls bind. bind finds the three children by ID and passes them to the private constructor,
 * or throws NullPointerException naming the first one not found.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;

@SuppressWarnings("all")
public final class DmItemManagerDeviceEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final LinearLayout llLoginRefresh;

  @NonNull
  public final LinearLayout llLoginRefreshFailed;

  private DmItemManagerDeviceEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llAddDevice, @NonNull LinearLayout llLoginRefresh,
      @NonNull LinearLayout llLoginRefreshFailed) {
    this.rootView = rootView;
    this.llAddDevice = llAddDevice;
    this.llLoginRefresh = llLoginRefresh;
    this.llLoginRefreshFailed = llLoginRefreshFailed;
  }

  /**
   * Returns the RelativeLayout root given to bind, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmItemManagerDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmItemManagerDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams for the root here; passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dm_item_manager_device_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmItemManagerDeviceEmptyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    int id;
    String missingName;
    missingId: {
      // Lookups run in declaration order: if llAddDevice and llLoginRefresh are both absent, the
      // message names llAddDevice.
      id = R.id.ll_add_device;
      missingName = "llAddDevice";
      LinearLayout llAddDevice = (LinearLayout) rootView.findViewById(id);
      if (llAddDevice == null) {
        break missingId;
      }

      id = R.id.ll_login_refresh;
      missingName = "llLoginRefresh";
      LinearLayout llLoginRefresh = (LinearLayout) rootView.findViewById(id);
      if (llLoginRefresh == null) {
        break missingId;
      }

      id = R.id.ll_login_refresh_failed;
      missingName = "llLoginRefreshFailed";
      LinearLayout llLoginRefreshFailed = (LinearLayout) rootView.findViewById(id);
      if (llLoginRefreshFailed == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children were found, so a wrong
      // root class shows up as ClassCastException here.
      return new DmItemManagerDeviceEmptyBinding((RelativeLayout) rootView, llAddDevice,
          llLoginRefresh, llLoginRefreshFailed);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
