/*
 * Gives typed references to the six views of the dm_activation_list_item_view layout, a
 * RelativeLayout root holding text views, images and a FrameLayout. inflate builds the tree and
 * passes it to bind; bind resolves each ID in order and either constructs the binding with all six
 * views or throws, naming the first one not found.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;
import com.dranonix.bclstring.StringTextView;

/**
 * Immutable holder: its fields are final and are assigned only through bind.
 */
public final class DmActivationListItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringTextView deviceDeviceTextIport;

  @NonNull
  public final FrameLayout flSelectChoice;

  @NonNull
  public final ImageView imgDmDeviceId;

  @NonNull
  public final ImageView ivSelectChoice;

  @NonNull
  public final StringTextView tvActivationStatus;

  /**
   * Despite its tv prefix this field is an ImageView, matching the lookup in bind.
   */
  @NonNull
  public final ImageView tvArrowRight;

  private DmActivationListItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull StringTextView deviceDeviceTextIport, @NonNull FrameLayout flSelectChoice,
      @NonNull ImageView imgDmDeviceId, @NonNull ImageView ivSelectChoice,
      @NonNull StringTextView tvActivationStatus, @NonNull ImageView tvArrowRight) {
    this.rootView = rootView;
    this.deviceDeviceTextIport = deviceDeviceTextIport;
    this.flSelectChoice = flSelectChoice;
    this.imgDmDeviceId = imgDmDeviceId;
    this.ivSelectChoice = ivSelectChoice;
    this.tvActivationStatus = tvActivationStatus;
    this.tvArrowRight = tvArrowRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmActivationListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivationListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when requested, so bind receives the item's root
    // and not the parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dm_activation_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivationListItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    String missingId;
    // Each lookup first stores its field name, and a null result breaks to the throw, so the error
    // reports only the first absent view.
    missingId: {
      missingId = "deviceDeviceTextIport";
      StringTextView deviceDeviceTextIport = rootView.findViewById(R.id.device_device_text_iport);
      if (deviceDeviceTextIport == null) {
        break missingId;
      }

      missingId = "flSelectChoice";
      FrameLayout flSelectChoice = rootView.findViewById(R.id.fl_select_choice);
      if (flSelectChoice == null) {
        break missingId;
      }

      missingId = "imgDmDeviceId";
      ImageView imgDmDeviceId = rootView.findViewById(R.id.img_dm_device_id);
      if (imgDmDeviceId == null) {
        break missingId;
      }

      missingId = "ivSelectChoice";
      ImageView ivSelectChoice = rootView.findViewById(R.id.iv_select_choice);
      if (ivSelectChoice == null) {
        break missingId;
      }

      missingId = "tvActivationStatus";
      StringTextView tvActivationStatus = rootView.findViewById(R.id.tv_activation_status);
      if (tvActivationStatus == null) {
        break missingId;
      }

      missingId = "tvArrowRight";
      ImageView tvArrowRight = rootView.findViewById(R.id.tv_arrow_right);
      if (tvArrowRight == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DmActivationListItemViewBinding((RelativeLayout) rootView, deviceDeviceTextIport,
          flSelectChoice, imgDmDeviceId, ivSelectChoice, tvActivationStatus, tvArrowRight);
    }
    // Example: a layout lacking tv_activation_status throws with a message ending in
    // tvActivationStatus.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
