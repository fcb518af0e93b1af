/*
 * Binds the adm_device_auto_search_activity layout to typed references, one of which is a nested
 * binding. inflate builds the tree and calls bind. bind finds each required child by id, throws on
 * the first absent one, and passes the views to the private constructor. The layoutEmpty entry
 * differs from the rest: it is looked up as a plain View and then wrapped by
 * LayoutDmNoDataBinding.bind, so its field holds that binding instead of a view. The root must be
 * a RelativeLayout.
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
import com.mobile.commonlibrary.common.widget.AssCardView;
import com.dranonix.bclstring.StringTextView;

/**
 * Built only through bind; every field is final and set once.
 */
public final class AdmDeviceAutoSearchActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AssCardView cardOther;

  @NonNull
  public final ImageView imgAutoSearchAll;

  @NonNull
  public final ImageView imgAutoSearchOne;

  /**
   * Holds a LayoutDmNoDataBinding built over the view with id layoutEmpty, not that view itself.
   */
  @NonNull
  public final LayoutDmNoDataBinding layoutEmpty;

  @NonNull
  public final ListView listSearchDevice;

  @NonNull
  public final LinearLayout llDmSelectAll;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final LinearLayout rlAutoSearchAddAll;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlLoadingRl;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final StringTextView txtAutoSearch;

  @NonNull
  public final StringTextView txtSelectAll;

  /**
   * Parameter order must match the argument list in bind's final call, since several neighbours
   * share a type and a swap would still compile.
   */
  private AdmDeviceAutoSearchActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AssCardView cardOther, @NonNull ImageView imgAutoSearchAll,
      @NonNull ImageView imgAutoSearchOne, @NonNull LayoutDmNoDataBinding layoutEmpty,
      @NonNull ListView listSearchDevice, @NonNull LinearLayout llDmSelectAll,
      @NonNull LinearLayout llDot, @NonNull LinearLayout rlAutoSearchAddAll,
      @NonNull RelativeLayout rlLoading, @NonNull RelativeLayout rlLoadingRl,
      @NonNull RelativeLayout rlTitle, @NonNull StringTextView txtAutoSearch,
      @NonNull StringTextView txtSelectAll) {
    this.rootView = rootView;
    this.cardOther = cardOther;
    this.imgAutoSearchAll = imgAutoSearchAll;
    this.imgAutoSearchOne = imgAutoSearchOne;
    this.layoutEmpty = layoutEmpty;
    this.listSearchDevice = listSearchDevice;
    this.llDmSelectAll = llDmSelectAll;
    this.llDot = llDot;
    this.rlAutoSearchAddAll = rlAutoSearchAddAll;
    this.rlLoading = rlLoading;
    this.rlLoadingRl = rlLoadingRl;
    this.rlTitle = rlTitle;
    this.txtAutoSearch = txtAutoSearch;
    this.txtSelectAll = txtSelectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmDeviceAutoSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmDeviceAutoSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater derive LayoutParams from the
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.adm_device_auto_search_activity, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root of any type other than RelativeLayout passes the lookups and then fails with
   * ClassCastException at the constructor call.
   */
  @NonNull
  public static AdmDeviceAutoSearchActivityBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "cardOther";
      // The result is cast to AssCardView on assignment, so a view of another class under
      // card_other throws ClassCastException here, not the missing-view message.
      AssCardView cardOther = rootView.findViewById(R.id.card_other);
      if (cardOther == null) {
        break missingId;
      }

      missingId = "imgAutoSearchAll";
      ImageView imgAutoSearchAll = rootView.findViewById(R.id.img_auto_search_all);
      if (imgAutoSearchAll == null) {
        break missingId;
      }

      missingId = "imgAutoSearchOne";
      ImageView imgAutoSearchOne = rootView.findViewById(R.id.img_auto_search_one);
      if (imgAutoSearchOne == null) {
        break missingId;
      }

      missingId = "layoutEmpty";
      // Only presence is checked here, so the lookup is typed as plain View; the typed wrapping is
      // left to the nested bind call.
      View layoutEmpty = rootView.findViewById(R.id.layoutEmpty);
      if (layoutEmpty == null) {
        break missingId;
      }
      // This runs while missingId still reads "layoutEmpty". Any exception thrown by the nested
      // bind escapes directly instead of going through the message below.
      LayoutDmNoDataBinding binding_layoutEmpty = LayoutDmNoDataBinding.bind(layoutEmpty);

      missingId = "listSearchDevice";
      ListView listSearchDevice = rootView.findViewById(R.id.list_search_device);
      if (listSearchDevice == null) {
        break missingId;
      }

      missingId = "llDmSelectAll";
      LinearLayout llDmSelectAll = rootView.findViewById(R.id.ll_dm_select_all);
      if (llDmSelectAll == null) {
        break missingId;
      }

      missingId = "llDot";
      LinearLayout llDot = rootView.findViewById(R.id.ll_dot);
      if (llDot == null) {
        break missingId;
      }

      missingId = "rlAutoSearchAddAll";
      LinearLayout rlAutoSearchAddAll = rootView.findViewById(R.id.rl_auto_search_add_all);
      if (rlAutoSearchAddAll == null) {
        break missingId;
      }

      missingId = "rlLoading";
      RelativeLayout rlLoading = rootView.findViewById(R.id.rl_loading);
      if (rlLoading == null) {
        break missingId;
      }

      missingId = "rlLoadingRl";
      RelativeLayout rlLoadingRl = rootView.findViewById(R.id.rl_loading_rl);
      if (rlLoadingRl == null) {
        break missingId;
      }

      missingId = "rlTitle";
      RelativeLayout rlTitle = rootView.findViewById(R.id.rl_title);
      if (rlTitle == null) {
        break missingId;
      }

      missingId = "txtAutoSearch";
      StringTextView txtAutoSearch = rootView.findViewById(R.id.txt_auto_search);
      if (txtAutoSearch == null) {
        break missingId;
      }

      missingId = "txtSelectAll";
      StringTextView txtSelectAll = rootView.findViewById(R.id.txt_select_all);
      if (txtSelectAll == null) {
        break missingId;
      }

      // The nested binding, not the raw layoutEmpty view, goes into the constructor. The root is
      // cast to RelativeLayout here.
      return new AdmDeviceAutoSearchActivityBinding((RelativeLayout) rootView, cardOther,
          imgAutoSearchAll, imgAutoSearchOne, binding_layoutEmpty, listSearchDevice, llDmSelectAll,
          llDot, rlAutoSearchAddAll, rlLoading, rlLoadingRl, rlTitle, txtAutoSearch, txtSelectAll);
    }
    // For example, if list_search_device is absent, the earlier lookups succeed and the message
    // reads "Missing required view with ID: listSearchDevice".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
