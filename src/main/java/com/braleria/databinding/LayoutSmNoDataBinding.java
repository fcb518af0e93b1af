/*
 * Holds a typed reference to the ll_public_no_data container of the layout_sm_no_data layout,
 * rooted at a RelativeLayout. It can be inflated on its own through the inflate overloads, or
 * bound to an existing tree by bind, which ActivitySmmyShareBinding does for its layoutEmpty view.
 * bind fails with a NullPointerException naming llPublicNoData when the container is absent.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;

public final class LayoutSmNoDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llPublicNoData;

  private LayoutSmNoDataBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llPublicNoData) {
    this.rootView = rootView;
    this.llPublicNoData = llPublicNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root. With attachToParent true,
    // the non-null parent receives it through addView.
    View root = inflater.inflate(R.layout.layout_sm_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmNoDataBinding bind(@NonNull View rootView) {
    // A missing view is reported by its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.ll_public_no_data;
      missingId = "llPublicNoData";
      LinearLayout llPublicNoData = rootView.findViewById(id);
      if (llPublicNoData == null) {
        break missingId;
      }

      // When called from ActivitySmmyShareBinding, rootView is the view found under the
      // layoutEmpty id. That view must therefore be a RelativeLayout, or this cast throws.
      return new LayoutSmNoDataBinding((RelativeLayout) rootView, llPublicNoData);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
