/*
 * Binds the adm_add_device_lan_success_list_view layout. inflate builds the tree, and bind finds
 * its two StringTextView children by ID and keeps them, with the RelativeLayout root, in final
 * fields. Both inflate overloads route through bind, so every instance comes from the same checks.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class AdmAddDeviceLanSuccessListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringTextView textDeviceAddState;

  @NonNull
  public final StringTextView textDeviceNum;

  private AdmAddDeviceLanSuccessListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull StringTextView textDeviceAddState, @NonNull StringTextView textDeviceNum) {
    this.rootView = rootView;
    this.textDeviceAddState = textDeviceAddState;
    this.textDeviceNum = textDeviceNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmAddDeviceLanSuccessListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmAddDeviceLanSuccessListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters; when attaching is requested, addView does it
    // afterwards.
    View root = inflater.inflate(R.layout.adm_add_device_lan_success_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmAddDeviceLanSuccessListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    int id;
    String missingId;
    missingId: {
      // textDeviceAddState is checked first, so if both views are absent the exception names
      // textDeviceAddState.
      id = R.id.text_device_add_state;
      missingId = "textDeviceAddState";
      StringTextView textDeviceAddState = rootView.findViewById(id);
      if (textDeviceAddState == null) {
        break missingId;
      }

      id = R.id.text_device_num;
      missingId = "textDeviceNum";
      StringTextView textDeviceNum = rootView.findViewById(id);
      if (textDeviceNum == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type throws
      // ClassCastException even when both views exist.
      return new AdmAddDeviceLanSuccessListViewBinding((RelativeLayout) rootView,
          textDeviceAddState, textDeviceNum);
    }
    // The message is the fixed prefix plus the field name, for example Missing required view with
    // ID: textDeviceNum.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
