/*
 * Inflates or wraps placeholder_item and exposes its CoordinatorLayout root and one required
 * ImageView. Both inflate overloads end in bind, which validates the ImageView before building the
 * binding.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;

/**
 * Container for the generated binding of {@code placeholder_item.xml}.
 */
public final class PlaceholderItemBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imageView;

  private PlaceholderItemBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root. The manual addView
   * then attaches it when asked, which requires parent to be non-null.
   */
  @NonNull
  public static PlaceholderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderItemBinding bind(@NonNull View rootView) {
    // The first required view that is missing names the exception.
    String missingName;
    // Only one ID is checked, so a missing view yields the message ending in imageView.
    missingId: {
      missingName = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException here if the bound view is not a CoordinatorLayout.
      return new PlaceholderItemBinding((CoordinatorLayout) rootView, imageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
