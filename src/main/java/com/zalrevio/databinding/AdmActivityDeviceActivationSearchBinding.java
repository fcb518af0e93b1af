/*
 * Gives typed access to the views of the adm_activity_device_activation_search layout. inflate
 * builds that layout and passes its root to bind. bind looks up twelve IDs in a fixed order and
 * wraps the view at layoutEmpty in its own LayoutDmNoDataBinding. It then either hands everything
 * to the private constructor or throws NullPointerException naming the first view not found.
 * getRoot returns the RelativeLayout root.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

/**
 * Instances exist only through bind, so each field holds a view found under rootView, or, for
 * layoutEmpty, a binding built from one.
 */
public final class AdmActivityDeviceActivationSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAutoSearchBack;

  @NonNull
  public final ImageView ivAutoSearchOne;

  /**
   * Holds a nested binding rather than a view, so the views inside that included block are reached
   * through this object's own fields.
   */
  @NonNull
  public final LayoutDmNoDataBinding layoutEmpty;

  @NonNull
  public final ListView listSearchDevice;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final RelativeLayout rlAutoSearchSelectAll;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlLoadingRl;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final StringTextView tvSelectAll;

  @NonNull
  public final StringTextView tvVolumeActivate;

  @NonNull
  public final StringTextView txtAutoSearch;

  /**
   * Private, so bind's checks run before any instance exists; the constructor itself checks
   * nothing.
   */
  private AdmActivityDeviceActivationSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAutoSearchBack, @NonNull ImageView ivAutoSearchOne,
      @NonNull LayoutDmNoDataBinding layoutEmpty, @NonNull ListView listSearchDevice,
      @NonNull LinearLayout llDot, @NonNull RelativeLayout rlAutoSearchSelectAll,
      @NonNull RelativeLayout rlLoading, @NonNull RelativeLayout rlLoadingRl,
      @NonNull RelativeLayout rlTitle, @NonNull StringTextView tvSelectAll,
      @NonNull StringTextView tvVolumeActivate, @NonNull StringTextView txtAutoSearch) {
    this.rootView = rootView;
    this.imgAutoSearchBack = imgAutoSearchBack;
    this.ivAutoSearchOne = ivAutoSearchOne;
    this.layoutEmpty = layoutEmpty;
    this.listSearchDevice = listSearchDevice;
    this.llDot = llDot;
    this.rlAutoSearchSelectAll = rlAutoSearchSelectAll;
    this.rlLoading = rlLoading;
    this.rlLoadingRl = rlLoadingRl;
    this.rlTitle = rlTitle;
    this.tvSelectAll = tvSelectAll;
    this.tvVolumeActivate = tvVolumeActivate;
    this.txtAutoSearch = txtAutoSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmActivityDeviceActivationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to the parent before bind runs, so a true attachToParent needs a non-null
   * parent, and a missing view throws with the root already attached.
   */
  @NonNull
  public static AdmActivityDeviceActivationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adm_activity_device_activation_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, because of the cast before the constructor call;
   * findViewById searches the root and every descendant.
   */
  @NonNull
  public static AdmActivityDeviceActivationSearchBinding bind(@NonNull View rootView) {
    // Each lookup records the field name that is reported when the view is missing.
    int id;
    String name;
    // Any break jumps past the return to the throw, which is therefore reached only when a lookup
    // returns null.
    missingId: {
      id = R.id.img_auto_search_back;
      name = "imgAutoSearchBack";
      ImageView imgAutoSearchBack = rootView.findViewById(id);
      if (imgAutoSearchBack == null) {
        break missingId;
      }

      id = R.id.iv_auto_search_one;
      name = "ivAutoSearchOne";
      ImageView ivAutoSearchOne = rootView.findViewById(id);
      if (ivAutoSearchOne == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      name = "layoutEmpty";
      // Found as a plain View because only its presence is checked here; its children are resolved
      // by LayoutDmNoDataBinding.bind.
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Runs before list_search_device is checked, so an exception from this call leaves bind
      // directly, not through the NullPointerException below.
      LayoutDmNoDataBinding binding_layoutEmpty = LayoutDmNoDataBinding.bind(layoutEmpty);

      id = R.id.list_search_device;
      name = "listSearchDevice";
      ListView listSearchDevice = rootView.findViewById(id);
      if (listSearchDevice == null) {
        break missingId;
      }

      id = R.id.ll_dot;
      name = "llDot";
      LinearLayout llDot = rootView.findViewById(id);
      if (llDot == null) {
        break missingId;
      }

      id = R.id.rl_auto_search_select_all;
      name = "rlAutoSearchSelectAll";
      RelativeLayout rlAutoSearchSelectAll = rootView.findViewById(id);
      if (rlAutoSearchSelectAll == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      name = "rlLoading";
      RelativeLayout rlLoading = rootView.findViewById(id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rl_loading_rl;
      name = "rlLoadingRl";
      RelativeLayout rlLoadingRl = rootView.findViewById(id);
      if (rlLoadingRl == null) {
        break missingId;
      }

      id = R.id.rl_title;
      name = "rlTitle";
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      name = "tvSelectAll";
      StringTextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_volume_activate;
      name = "tvVolumeActivate";
      StringTextView tvVolumeActivate = rootView.findViewById(id);
      if (tvVolumeActivate == null) {
        break missingId;
      }

      id = R.id.txt_auto_search;
      name = "txtAutoSearch";
      StringTextView txtAutoSearch = rootView.findViewById(id);
      if (txtAutoSearch == null) {
        break missingId;
      }

      return new AdmActivityDeviceActivationSearchBinding((RelativeLayout) rootView,
          imgAutoSearchBack, ivAutoSearchOne, binding_layoutEmpty, listSearchDevice, llDot,
          rlAutoSearchSelectAll, rlLoading, rlLoadingRl, rlTitle, tvSelectAll, tvVolumeActivate,
          txtAutoSearch);
    }
    // The message ends with the field name of the first absent view, for example llDot when only
    // that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
