/*
 * Binds the adm_device_add_dlgipportitem_view layout. bind finds one StringTextView and two
 * ImageView children by ID under the RelativeLayout root and stores them in final fields. The
 * inflate overloads create the tree and pass it to bind, so a returned binding always holds all
 * three views.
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

public final class AdmDeviceAddDlgipportitemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringTextView deviceDeviceTextIport;

  @NonNull
  public final ImageView imgDmDeviceId;

  @NonNull
  public final ImageView imgSelectChoice;

  private AdmDeviceAddDlgipportitemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull StringTextView deviceDeviceTextIport, @NonNull ImageView imgDmDeviceId,
      @NonNull ImageView imgSelectChoice) {
    this.rootView = rootView;
    this.deviceDeviceTextIport = deviceDeviceTextIport;
    this.imgDmDeviceId = imgDmDeviceId;
    this.imgSelectChoice = imgSelectChoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container until it is
   * added to one.
   */
  @NonNull
  public static AdmDeviceAddDlgipportitemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmDeviceAddDlgipportitemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching happens through addView below.
    View root = inflater.inflate(R.layout.adm_device_add_dlgipportitem_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmDeviceAddDlgipportitemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    int id;
    String missingId;
    missingId: {
      id = R.id.device_device_text_iport;
      missingId = "deviceDeviceTextIport";
      StringTextView deviceDeviceTextIport = rootView.findViewById(id);
      if (deviceDeviceTextIport == null) {
        break missingId;
      }

      id = R.id.img_dm_device_id;
      missingId = "imgDmDeviceId";
      ImageView imgDmDeviceId = rootView.findViewById(id);
      if (imgDmDeviceId == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when the text view and imgDmDeviceId were
      // both found.
      id = R.id.img_select_choice;
      missingId = "imgSelectChoice";
      ImageView imgSelectChoice = rootView.findViewById(id);
      if (imgSelectChoice == null) {
        break missingId;
      }

      // Returns only after all three lookups succeed; the root must be a RelativeLayout or the
      // cast throws.
      return new AdmDeviceAddDlgipportitemViewBinding((RelativeLayout) rootView,
          deviceDeviceTextIport, imgDmDeviceId, imgSelectChoice);
    }
    // For example, a layout without device_device_text_iport fails at the first check with Missing
    // required view with ID: deviceDeviceTextIport.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
