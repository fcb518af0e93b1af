/*
 * Inflates or wraps viewstub_openvideo_placeholder and keeps typed references to its
 * ConstraintLayout root and ten required children, including two LinearLayoutCompat containers and
 * two StringTextViews. Both inflate overloads pass the inflated root to bind, which looks up the
 * ten IDs in field order and either builds the binding or throws naming the first one missing.
 * Some IDs, such as fl_background, tv_i_know and view_help, are also checked by the other viewstub
 * bindings. This one requires its own set, including view_line as an ImageView, in place of the
 * guide arrow and hand images.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.dranonix.bclstring.StringTextView;

/**
 * Container for the generated binding of {@code viewstub_openvideo_placeholder.xml}.
 */
public final class ViewstubOpenvideoPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayoutCompat llInstruct;

  @NonNull
  public final LinearLayoutCompat llOpenVideo;

  @NonNull
  public final StringTextView tvHint;

  @NonNull
  public final PressEffectTextView tvIKnow;

  @NonNull
  public final StringTextView tvName;

  /**
   * This field is held as a plain View, so callers get only View methods from it without casting.
   */
  @NonNull
  public final View vTitle;

  @NonNull
  public final View viewHelper;

  @NonNull
  public final ImageView viewLine;

  /**
   * This is private and called only from bind after all ten lookups succeed, so every field is
   * non-null for the binding's lifetime.
   */
  private ViewstubOpenvideoPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBackground, @NonNull ImageView ivIcon,
      @NonNull LinearLayoutCompat llInstruct, @NonNull LinearLayoutCompat llOpenVideo,
      @NonNull StringTextView tvHint, @NonNull PressEffectTextView tvIKnow,
      @NonNull StringTextView tvName, @NonNull View vTitle, @NonNull View viewHelper,
      @NonNull ImageView viewLine) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.ivIcon = ivIcon;
    this.llInstruct = llInstruct;
    this.llOpenVideo = llOpenVideo;
    this.tvHint = tvHint;
    this.tvIKnow = tvIKnow;
    this.tvName = tvName;
    this.vTitle = vTitle;
    this.viewHelper = viewHelper;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubOpenvideoPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false, so the inflater returns the layout root. Parent, if any, only
   * supplies layout params until the explicit addView, which needs parent non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ViewstubOpenvideoPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewstub_openvideo_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubOpenvideoPlaceholderBinding bind(@NonNull View rootView) {
    // The first required view that is missing names the exception.
    String missingName;
    // Each step assigns missingName before its lookup, so on a break the name matches the ID that
    // failed. For example, if ll_instruct is absent the message ends in llInstruct, and nothing
    // after it is looked up.
    missingId: {
      missingName = "flBackground";
      FrameLayout flBackground = rootView.findViewById(R.id.fl_background);
      if (flBackground == null) {
        break missingId;
      }

      missingName = "ivIcon";
      ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      missingName = "llInstruct";
      LinearLayoutCompat llInstruct = rootView.findViewById(R.id.ll_instruct);
      if (llInstruct == null) {
        break missingId;
      }

      missingName = "llOpenVideo";
      LinearLayoutCompat llOpenVideo = rootView.findViewById(R.id.ll_open_video);
      if (llOpenVideo == null) {
        break missingId;
      }

      missingName = "tvHint";
      StringTextView tvHint = rootView.findViewById(R.id.tv_hint);
      if (tvHint == null) {
        break missingId;
      }

      missingName = "tvIKnow";
      PressEffectTextView tvIKnow = rootView.findViewById(R.id.tv_i_know);
      if (tvIKnow == null) {
        break missingId;
      }

      missingName = "tvName";
      // An existing view under tv_name that is not a StringTextView throws ClassCastException at
      // this assignment, rather than the missing-view exception.
      StringTextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      missingName = "vTitle";
      View vTitle = rootView.findViewById(R.id.v_title);
      if (vTitle == null) {
        break missingId;
      }

      missingName = "viewHelper";
      View viewHelper = rootView.findViewById(R.id.view_helper);
      if (viewHelper == null) {
        break missingId;
      }

      missingName = "viewLine";
      ImageView viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ViewstubOpenvideoPlaceholderBinding((ConstraintLayout) rootView, flBackground,
          ivIcon, llInstruct, llOpenVideo, tvHint, tvIKnow, tvName, vTitle, viewHelper, viewLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
