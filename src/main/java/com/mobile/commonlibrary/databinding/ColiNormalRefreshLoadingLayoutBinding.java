/*
 * Wraps the coli_normal_refresh_loading_layout layout in typed fields. Either inflate overload
 * creates the view tree and hands its root to bind. bind looks up each required child by ID and
 * builds the binding only when every one is found. The object holds no other state, so callers
 * just read the public fields and getRoot after construction.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.StringTextView;

public final class ColiNormalRefreshLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNormalRefreshFooterChrysanthemum;

  @NonNull
  public final StringTextView tvNormalRefreshFooterStatus;

  private ColiNormalRefreshLoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNormalRefreshFooterChrysanthemum,
      @NonNull StringTextView tvNormalRefreshFooterStatus) {
    this.rootView = rootView;
    this.ivNormalRefreshFooterChrysanthemum = ivNormalRefreshFooterChrysanthemum;
    this.tvNormalRefreshFooterStatus = tvNormalRefreshFooterStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColiNormalRefreshLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColiNormalRefreshLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the return value as the inflated
    // root. With attach true, LayoutInflater would return the parent, and bind would search the
    // wrong view. The parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.coli_normal_refresh_loading_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColiNormalRefreshLoadingLayoutBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // Each lookup first records its field name, so a break leaves missingId naming the view that
    // failed. If both views are absent, the message names ivNormalRefreshFooterChrysanthemum
    // because it is checked first.
    missingId: {
      missingId = "ivNormalRefreshFooterChrysanthemum";
      ImageView ivNormalRefreshFooterChrysanthemum =
          rootView.findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);
      if (ivNormalRefreshFooterChrysanthemum == null) {
        break missingId;
      }

      missingId = "tvNormalRefreshFooterStatus";
      StringTextView tvNormalRefreshFooterStatus =
          rootView.findViewById(R.id.tv_normal_refresh_footer_status);
      if (tvNormalRefreshFooterStatus == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ColiNormalRefreshLoadingLayoutBinding((LinearLayout) rootView,
          ivNormalRefreshFooterChrysanthemum, tvNormalRefreshFooterStatus);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
