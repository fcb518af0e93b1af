/*
 * Inflates or wraps viewstub_channel_placeholder and holds typed references to its
 * ConstraintLayout root and nine required children. Both inflate overloads funnel into bind, which
 * checks the child IDs in field order and either builds the binding or throws naming the first
 * missing one. The lookups match those of ViewstubPlaceholderBinding and ViewstubDefaultBinding,
 * plus view2, checked between tvSlideBottomToTop and viewHelper. So a layout lacking view2 can
 * pass those two classes' checks yet fail here with view2 in the message.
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
 * Container for the generated binding of {@code viewstub_channel_placeholder.xml}.
 */
public final class ViewstubChannelPlaceholderBinding implements ViewBinding {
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
   * This field is held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View recyclerView;

  /**
   * The lookup in bind assigns the found view to this type, so a different widget under tv_i_know
   * throws ClassCastException.
   */
  @NonNull
  public final PressEffectTextView tvIKnow;

  @NonNull
  public final StringTextView tvSlideBottomToTop;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewHelper;

  /**
   * Only bind calls this, and only after all nine lookups have returned non-null, so none of the
   * fields can hold null.
   */
  private ViewstubChannelPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBackground, @NonNull ImageView ivGuideArrow, @NonNull ImageView ivHand,
      @NonNull ImageView line, @NonNull View recyclerView, @NonNull PressEffectTextView tvIKnow,
      @NonNull StringTextView tvSlideBottomToTop, @NonNull View view2, @NonNull View viewHelper) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.ivGuideArrow = ivGuideArrow;
    this.ivHand = ivHand;
    this.line = line;
    this.recyclerView = recyclerView;
    this.tvIKnow = tvIKnow;
    this.tvSlideBottomToTop = tvSlideBottomToTop;
    this.view2 = view2;
    this.viewHelper = viewHelper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubChannelPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false at the inflater, so the result is the layout root. Attaching is
   * done by addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ViewstubChannelPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewstub_channel_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubChannelPlaceholderBinding bind(@NonNull View rootView) {
    // The first required view that is missing names the exception.
    String missingName;
    // Nine lookups run in field order, and each sets missingName first, so a break carries the
    // name of the lookup that just failed. For example, with flBackground and ivGuideArrow found
    // but iv_hand absent, the message ends in ivHand even if later views are also missing.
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

      missingName = "view2";
      View view2 = rootView.findViewById(R.id.view2);
      if (view2 == null) {
        break missingId;
      }

      missingName = "viewHelper";
      View viewHelper = rootView.findViewById(R.id.view_helper);
      if (viewHelper == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ViewstubChannelPlaceholderBinding((ConstraintLayout) rootView, flBackground,
          ivGuideArrow, ivHand, line, recyclerView, tvIKnow, tvSlideBottomToTop, view2, viewHelper);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
