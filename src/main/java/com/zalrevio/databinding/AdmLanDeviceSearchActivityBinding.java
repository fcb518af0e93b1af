/*
 * Binds the adm_lan_device_search_activity layout, a RelativeLayout screen with eleven required
 * children, including a ListView, four RelativeLayouts, text views and an included sub-layout.
 * inflate turns the resource into a view tree and passes its root to bind, which resolves each
 * child by ID in a fixed order and stops at the first one absent. The included sub-layout is not
 * stored as a plain view: bind wraps it in its own LayoutDmNoDataBinding, so its children are
 * reached through layoutEmpty. All twelve fields are assigned once in the private constructor.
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

public final class AdmLanDeviceSearchActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAutoSearchOne;

  /**
   * Holds a nested binding rather than a View. The sub-layout's own views are reached through it,
   * and its root is the view found under ID layoutEmpty.
   */
  @NonNull
  public final LayoutDmNoDataBinding layoutEmpty;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final ListView lvSearchDevice;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlLoadingRl;

  @NonNull
  public final RelativeLayout rlSelectAll;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final StringTextView tvSelect;

  @NonNull
  public final StringTextView tvStartSetting;

  @NonNull
  public final StringTextView txtAutoSearch;

  private AdmLanDeviceSearchActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAutoSearchOne, @NonNull LayoutDmNoDataBinding layoutEmpty,
      @NonNull LinearLayout llDot, @NonNull ListView lvSearchDevice,
      @NonNull RelativeLayout rlLoading, @NonNull RelativeLayout rlLoadingRl,
      @NonNull RelativeLayout rlSelectAll, @NonNull RelativeLayout rlTitle,
      @NonNull StringTextView tvSelect, @NonNull StringTextView tvStartSetting,
      @NonNull StringTextView txtAutoSearch) {
    this.rootView = rootView;
    this.ivAutoSearchOne = ivAutoSearchOne;
    this.layoutEmpty = layoutEmpty;
    this.llDot = llDot;
    this.lvSearchDevice = lvSearchDevice;
    this.rlLoading = rlLoading;
    this.rlLoadingRl = rlLoadingRl;
    this.rlSelectAll = rlSelectAll;
    this.rlTitle = rlTitle;
    this.tvSelect = tvSelect;
    this.tvStartSetting = tvStartSetting;
    this.txtAutoSearch = txtAutoSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmLanDeviceSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmLanDeviceSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below, not by the inflater, so a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.adm_lan_device_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmLanDeviceSearchActivityBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups follow field order. A null result records that field's name and breaks out, so only
    // the first missing view appears in the exception.
    missingId: {
      id = R.id.iv_auto_search_one;
      ImageView ivAutoSearchOne = rootView.findViewById(id);
      if (ivAutoSearchOne == null) {
        missingId = "ivAutoSearchOne";
        break missingId;
      }

      id = R.id.layoutEmpty;
      // Looked up as a plain View because it is handed straight to the nested bind below rather
      // than stored.
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        missingId = "layoutEmpty";
        break missingId;
      }
      // Runs before the remaining lookups, so anything this nested bind throws surfaces ahead of a
      // missing llDot or any later view.
      LayoutDmNoDataBinding binding_layoutEmpty = LayoutDmNoDataBinding.bind(layoutEmpty);

      id = R.id.ll_dot;
      LinearLayout llDot = rootView.findViewById(id);
      if (llDot == null) {
        missingId = "llDot";
        break missingId;
      }

      id = R.id.lv_search_device;
      ListView lvSearchDevice = rootView.findViewById(id);
      if (lvSearchDevice == null) {
        missingId = "lvSearchDevice";
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = rootView.findViewById(id);
      if (rlLoading == null) {
        missingId = "rlLoading";
        break missingId;
      }

      id = R.id.rl_loading_rl;
      RelativeLayout rlLoadingRl = rootView.findViewById(id);
      if (rlLoadingRl == null) {
        missingId = "rlLoadingRl";
        break missingId;
      }

      id = R.id.rl_select_all;
      RelativeLayout rlSelectAll = rootView.findViewById(id);
      if (rlSelectAll == null) {
        missingId = "rlSelectAll";
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        missingId = "rlTitle";
        break missingId;
      }

      id = R.id.tv_select;
      StringTextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        missingId = "tvSelect";
        break missingId;
      }

      id = R.id.tv_start_setting;
      StringTextView tvStartSetting = rootView.findViewById(id);
      if (tvStartSetting == null) {
        missingId = "tvStartSetting";
        break missingId;
      }

      id = R.id.txt_auto_search;
      StringTextView txtAutoSearch = rootView.findViewById(id);
      if (txtAutoSearch == null) {
        missingId = "txtAutoSearch";
        break missingId;
      }

      // The root is cast to RelativeLayout, and the nested binding, not the raw layoutEmpty view,
      // is passed on; a root of another type throws ClassCastException.
      return new AdmLanDeviceSearchActivityBinding((RelativeLayout) rootView, ivAutoSearchOne,
          binding_layoutEmpty, llDot, lvSearchDevice, rlLoading, rlLoadingRl, rlSelectAll, rlTitle,
          tvSelect, tvStartSetting, txtAutoSearch);
    }
    // missingId is set on every path to this line, e.g. giving a message that ends in
    // lvSearchDevice when the list is absent but the earlier views exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
