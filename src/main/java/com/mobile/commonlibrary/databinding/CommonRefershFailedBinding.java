/*
 * Gives typed access to the common_refersh_failed layout, whose root must be a ConstraintLayout
 * holding views with IDs cl_empty and imageView. inflate creates the tree and delegates to bind.
 * bind finds both children and builds the binding, or throws a NullPointerException naming the
 * first missing one.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;

public final class CommonRefershFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView imageView;

  private CommonRefershFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRefershFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRefershFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so that inflate returns the new root. Attaching, when
    // requested, happens in the next step through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_refersh_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRefershFailedBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // clEmpty is checked before imageView, so a tree missing both reports clEmpty.
    missingId: {
      missingId = "clEmpty";
      ConstraintLayout clEmpty = rootView.findViewById(R.id.cl_empty);
      if (clEmpty == null) {
        break missingId;
      }

      missingId = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new CommonRefershFailedBinding((ConstraintLayout) rootView, clEmpty, imageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
