/*
 * Wraps R.layout.fgm_list_add_layout_footer, caching ivAdd, llAdd and llContentAdd beneath a
 * LinearLayout root. inflate builds the layout detached, optionally adds it to the parent, and
 * then calls bind. bind searches for each view in turn and constructs the holder only when none is
 * missing.
 */
package com.dranonix.favoritegroupmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dranonix.favoritegroupmodel.R;

public final class FgmListAddLayoutFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llContentAdd;

  private FgmListAddLayoutFooterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llContentAdd) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.llAdd = llAdd;
    this.llContentAdd = llContentAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgmListAddLayoutFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgmListAddLayoutFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fgm_list_add_layout_footer, parent, false);
    // Requires a non-null parent; a null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgmListAddLayoutFooterBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Example: if ivAdd and llAdd are found but llContentAdd is not, the break leads to "Missing
    // required view with ID: llContentAdd". A failure earlier in the sequence skips the later
    // searches entirely.
    missingId: {
      id = R.id.iv_add;
      missingName = "ivAdd";
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ll_add;
      missingName = "llAdd";
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_content_add;
      missingName = "llContentAdd";
      LinearLayout llContentAdd = rootView.findViewById(id);
      if (llContentAdd == null) {
        break missingId;
      }

      // The view given to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new FgmListAddLayoutFooterBinding((LinearLayout) rootView, ivAdd, llAdd, llContentAdd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
