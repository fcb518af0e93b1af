/*
 * Inflates or wraps the dm_view_refresh_header_normal layout and keeps typed references to its
 * LinearLayout root, two ImageViews and a StringTextView. Inflation goes through the
 * three-argument inflate, which hands the root to bind. Bind checks the three child IDs in field
 * order and either builds the binding or throws, so the public fields are never null once the
 * object exists.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;
import com.dranonix.bclstring.StringTextView;

/**
 * Container for the generated binding of {@code dm_view_refresh_header_normal.xml}.
 */
public final class DmViewRefreshHeaderNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNormalRefreshHeaderArrow;

  @NonNull
  public final ImageView ivNormalRefreshHeaderChrysanthemum;

  @NonNull
  public final StringTextView tvNormalRefreshHeaderStatus;

  /**
   * This is private, so bind is the only way in, and bind calls it only after each lookup has
   * succeeded.
   */
  private DmViewRefreshHeaderNormalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNormalRefreshHeaderArrow,
      @NonNull ImageView ivNormalRefreshHeaderChrysanthemum,
      @NonNull StringTextView tvNormalRefreshHeaderStatus) {
    this.rootView = rootView;
    this.ivNormalRefreshHeaderArrow = ivNormalRefreshHeaderArrow;
    this.ivNormalRefreshHeaderChrysanthemum = ivNormalRefreshHeaderChrysanthemum;
    this.tvNormalRefreshHeaderStatus = tvNormalRefreshHeaderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmViewRefreshHeaderNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the returned view as the layout root rather than the
   * parent, while parent still lends its layout params. Adding is done separately, so a true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static DmViewRefreshHeaderNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dm_view_refresh_header_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmViewRefreshHeaderNormalBinding bind(@NonNull View rootView) {
    // The first required view that is missing names the exception.
    String missingName;
    // Lookups run arrow, chrysanthemum, then status, and the first null breaks out of this block
    // to the throw. So if both images are missing, the exception names only
    // ivNormalRefreshHeaderArrow. findViewById searches rootView and its descendants, so the views
    // may sit at any depth.
    missingId: {
      missingName = "ivNormalRefreshHeaderArrow";
      ImageView ivNormalRefreshHeaderArrow =
          rootView.findViewById(R.id.iv_normal_refresh_header_arrow);
      if (ivNormalRefreshHeaderArrow == null) {
        break missingId;
      }

      missingName = "ivNormalRefreshHeaderChrysanthemum";
      ImageView ivNormalRefreshHeaderChrysanthemum =
          rootView.findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
      if (ivNormalRefreshHeaderChrysanthemum == null) {
        break missingId;
      }

      missingName = "tvNormalRefreshHeaderStatus";
      StringTextView tvNormalRefreshHeaderStatus =
          rootView.findViewById(R.id.tv_normal_refresh_header_status);
      if (tvNormalRefreshHeaderStatus == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the bound view has a different type.
      return new DmViewRefreshHeaderNormalBinding((LinearLayout) rootView,
          ivNormalRefreshHeaderArrow, ivNormalRefreshHeaderChrysanthemum,
          tvNormalRefreshHeaderStatus);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
