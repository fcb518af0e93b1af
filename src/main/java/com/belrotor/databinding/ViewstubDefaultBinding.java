/*
 * Inflates or wraps viewstub_default and holds typed references to its ConstraintLayout root and
 * eight required children. Both inflate overloads end in bind, which checks the child IDs in field
 * order and builds the binding only when every one is found. The IDs, field types and their order
 * match ViewstubPlaceholderBinding exactly, so a view tree that passes one class's bind also
 * passes the other's.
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
 * Container for the generated binding of {@code viewstub_default.xml}.
 */
public final class ViewstubDefaultBinding implements ViewBinding {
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
   * Only View methods are available on this field without a cast, since the lookup keeps no
   * narrower type.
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
   * This is reached only from bind once every lookup has returned non-null, which is what keeps
   * the non-null annotations on the fields true.
   */
  private ViewstubDefaultBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static ViewstubDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater returns the layout root itself while still letting parent supply
   * layout params. When attachToParent is true the root is added by hand, so parent must then be
   * non-null.
   */
  @NonNull
  public static ViewstubDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewstub_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubDefaultBinding bind(@NonNull View rootView) {
    // The first required view that is missing names the exception.
    String missingName;
    // A break skips the return and reaches the throw with the last assigned name. For example, if
    // every view but tv_slide_bottom_to_top is found, the message is "Missing required view with
    // ID: tvSlideBottomToTop". A view of the wrong widget type under a matching ID throws
    // ClassCastException at its assignment instead.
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

      // Casting the root throws ClassCastException if it is not a ConstraintLayout.
      return new ViewstubDefaultBinding((ConstraintLayout) rootView, flBackground, ivGuideArrow,
          ivHand, line, recyclerView, tvIKnow, tvSlideBottomToTop, viewHelper);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
