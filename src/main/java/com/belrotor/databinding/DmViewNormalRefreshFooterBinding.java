/*
 * Inflates or wraps the dm_view_normal_refresh_footer layout and holds typed references to its
 * LinearLayout root, one ImageView and one StringTextView. Both inflate overloads funnel into
 * bind, which does every lookup and check, so a binding only exists once every field has been
 * found non-null.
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
 * Container for the generated binding of {@code dm_view_normal_refresh_footer.xml}.
 */
public final class DmViewNormalRefreshFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This view is looked up first in bind, so when both children are absent this is the name the
   * exception reports.
   */
  @NonNull
  public final ImageView ivNormalRefreshFooterChrysanthemum;

  @NonNull
  public final StringTextView tvNormalRefreshFooterStatus;

  private DmViewNormalRefreshFooterBinding(@NonNull LinearLayout rootView,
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
  public static DmViewNormalRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout root itself. Parent, when
   * given, only supplies layout params, and the root is added by hand afterwards. A true
   * attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static DmViewNormalRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dm_view_normal_refresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmViewNormalRefreshFooterBinding bind(@NonNull View rootView) {
    // The first required view that is missing names the exception.
    String missingName;
    // A break from this block skips the return and lands on the throw, carrying whichever name was
    // set last. For example, if the image is found but the status text is not, the message ends in
    // tvNormalRefreshFooterStatus.
    missingId: {
      missingName = "ivNormalRefreshFooterChrysanthemum";
      ImageView ivNormalRefreshFooterChrysanthemum =
          rootView.findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);
      if (ivNormalRefreshFooterChrysanthemum == null) {
        break missingId;
      }

      missingName = "tvNormalRefreshFooterStatus";
      StringTextView tvNormalRefreshFooterStatus =
          rootView.findViewById(R.id.tv_normal_refresh_footer_status);
      if (tvNormalRefreshFooterStatus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DmViewNormalRefreshFooterBinding((LinearLayout) rootView,
          ivNormalRefreshFooterChrysanthemum, tvNormalRefreshFooterStatus);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
