/*
 * Holds a typed reference to the ImageView with id img_gif in the include_progressbar_view layout,
 * whose root must be a RelativeLayout. inflate creates the tree, and bind returns the binding or
 * throws when img_gif is absent.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;

public final class IncludeProgressbarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgGif;

  private IncludeProgressbarViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgGif) {
    this.rootView = rootView;
    this.imgGif = imgGif;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProgressbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout params. The root is attached by addView when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static IncludeProgressbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_progressbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProgressbarViewBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    String missingName;
    missingId: {
      missingName = "imgGif";
      ImageView imgGif = rootView.findViewById(R.id.img_gif);
      if (imgGif == null) {
        break missingId;
      }

      // Reached only when img_gif was found. The cast throws ClassCastException for a root that is
      // not a RelativeLayout.
      return new IncludeProgressbarViewBinding((RelativeLayout) rootView, imgGif);
    }
    // With a single lookup, this message can only end in "imgGif".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
