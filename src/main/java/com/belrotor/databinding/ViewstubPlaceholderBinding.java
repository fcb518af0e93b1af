/*
 * Inflates or wraps viewstub_placeholder and holds typed references to its ConstraintLayout root
 * and eight required children. Inflation goes through the three-argument inflate to bind, which
 * checks the child IDs in field order and returns a binding only when all are present. Its IDs,
 * field types and order match ViewstubDefaultBinding, and ViewstubChannelPlaceholderBinding checks
 * the same IDs plus view2.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.dranonix.bclstring.StringTextView;

/**
 * Container for the generated binding of {@code viewstub_placeholder.xml}.
 */
public final class ViewstubPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivGuideArrow;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView line;

  /**
   * This field is kept as a plain View, so anything beyond View methods needs a cast by the
   * caller.
   */
  @NonNull
  public final View recyclerView;

  @NonNull
  public final PressEffectTextView tvIKnow;

  @NonNull
  public final StringTextView tvSlideBottomToTop;

  @NonNull
  public final View viewHelper;

  /**
   * Only bind calls this, after all eight lookups have returned non-null.
   */
  private ViewstubPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBackground, @NonNull ImageView ivGuideArrow, @NonNull ImageView ivHand,
      @NonNull ImageView line, @NonNull View recyclerView, @NonNull PressEffectTextView tvIKnow,
      @NonNull StringTextView tvSlideBottomToTop, @NonNull View viewHelper) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.ivGuideArrow = ivGuideArrow;
    this.ivHand = ivHand;
    this.line = line;
    this.recyclerView = recyclerView;
    this.tvIKnow = tvIKnow;
    this.tvSlideBottomToTop = tvSlideBottomToTop;
    this.viewHelper = viewHelper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root is inflated without a container's
   * layout params.
   */
  @NonNull
  public static ViewstubPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the layout root instead of the parent. With
   * attachToParent true the root is added separately, which requires a non-null parent.
   */
  @NonNull
  public static ViewstubPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewstub_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubPlaceholderBinding bind(@NonNull View rootView) {
    // The first required view that is missing names the exception.
    String missingName;
    // The labeled block turns every failed lookup into one exit: break skips the return and
    // reaches the throw holding the last name set. For example, with everything present except
    // view_helper, the message ends in viewHelper; with both line and view_helper absent, it ends
    // in line. A wrong widget type under a found ID throws ClassCastException at its assignment
    // instead.
    missingId: {
      missingName = "flBackground";
      FrameLayout flBackground = rootView.findViewById(R.id.fl_background);
      if (flBackground == null) {
        break missingId;
      }

      missingName = "ivGuideArrow";
      ImageView ivGuideArrow = rootView.findViewById(R.id.iv_guide_arrow);
      if (ivGuideArrow == null) {
        break missingId;
      }

      missingName = "ivHand";
      ImageView ivHand = rootView.findViewById(R.id.iv_hand);
      if (ivHand == null) {
        break missingId;
      }

      missingName = "line";
      ImageView line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      missingName = "recyclerView";
      View recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingName = "tvIKnow";
      PressEffectTextView tvIKnow = rootView.findViewById(R.id.tv_i_know);
      if (tvIKnow == null) {
        break missingId;
      }

      missingName = "tvSlideBottomToTop";
      StringTextView tvSlideBottomToTop = rootView.findViewById(R.id.tv_slide_bottom_to_top);
      if (tvSlideBottomToTop == null) {
        break missingId;
      }

      missingName = "viewHelper";
      View viewHelper = rootView.findViewById(R.id.view_helper);
      if (viewHelper == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ViewstubPlaceholderBinding((ConstraintLayout) rootView, flBackground, ivGuideArrow,
          ivHand, line, recyclerView, tvIKnow, tvSlideBottomToTop, viewHelper);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
