/*
 * Binds the layout_dm_no_data layout, whose RelativeLayout root must contain one LinearLayout with
 * id ll_public_no_data. The inflate overloads build the tree and defer to bind, which either
 * returns the holder or throws a NullPointerException naming llPublicNoData.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;

public final class LayoutDmNoDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llPublicNoData;

  private LayoutDmNoDataBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutDmNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDmNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false regardless of the argument; the parent only supplies
    // layout params, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.layout_dm_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDmNoDataBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.ll_public_no_data;
      LinearLayout llPublicNoData = rootView.findViewById(id);
      if (llPublicNoData == null) {
        missingName = "llPublicNoData";
        break missingId;
      }

      // Reached only when the lookup succeeded; the cast requires the layout's root to be a
      // RelativeLayout.
      return new LayoutDmNoDataBinding((RelativeLayout) rootView, llPublicNoData);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
