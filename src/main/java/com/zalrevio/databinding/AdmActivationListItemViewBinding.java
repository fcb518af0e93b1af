/*
 * Builds and holds the view tree of the adm_activation_list_item_view layout. The inflate
 * overloads create the tree and pass its root to bind. bind resolves six children in a fixed order
 * and stores them on a RelativeLayout root: two StringTextViews, three ImageViews and one
 * FrameLayout. It throws a NullPointerException naming the first absent child, so a returned
 * binding always holds all six.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class AdmActivationListItemViewBinding implements ViewBinding {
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
   * Despite the tv prefix, this field is an ImageView and is looked up as one.
   */
  @NonNull
  public final ImageView tvArrowRight;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private AdmActivationListItemViewBinding(@NonNull RelativeLayout rootView,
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
  public static AdmActivationListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is unattached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmActivationListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root that parent's layout parameters
    // without adding it, leaving the add to whoever owns the parent. With true, the addView below
    // attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.adm_activation_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmActivationListItemViewBinding bind(@NonNull View rootView) {
    // missingName always holds the field name of the current lookup, so the exception after the
    // labeled block names the view whose lookup returned null.
    String missingName;
    missingId: {
      missingName = "deviceDeviceTextIport";
      StringTextView deviceDeviceTextIport = rootView.findViewById(R.id.device_device_text_iport);
      if (deviceDeviceTextIport == null) {
        break missingId;
      }

      missingName = "flSelectChoice";
      // flSelectChoice and ivSelectChoice are looked up separately by their own IDs; the binding
      // does not check whether one contains the other.
      FrameLayout flSelectChoice = rootView.findViewById(R.id.fl_select_choice);
      if (flSelectChoice == null) {
        break missingId;
      }

      missingName = "imgDmDeviceId";
      ImageView imgDmDeviceId = rootView.findViewById(R.id.img_dm_device_id);
      if (imgDmDeviceId == null) {
        break missingId;
      }

      missingName = "ivSelectChoice";
      ImageView ivSelectChoice = rootView.findViewById(R.id.iv_select_choice);
      if (ivSelectChoice == null) {
        break missingId;
      }

      missingName = "tvActivationStatus";
      StringTextView tvActivationStatus = rootView.findViewById(R.id.tv_activation_status);
      if (tvActivationStatus == null) {
        break missingId;
      }

      missingName = "tvArrowRight";
      ImageView tvArrowRight = rootView.findViewById(R.id.tv_arrow_right);
      if (tvArrowRight == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. It runs only after all six lookups have
      // returned non-null views.
      return new AdmActivationListItemViewBinding((RelativeLayout) rootView,
          deviceDeviceTextIport, flSelectChoice, imgDmDeviceId, ivSelectChoice, tvActivationStatus,
          tvArrowRight);
    }
    // This line is reached only through a break. For example, if tv_activation_status is missing,
    // four lookups succeed, missingName is "tvActivationStatus", and the tvArrowRight lookup never
    // runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
