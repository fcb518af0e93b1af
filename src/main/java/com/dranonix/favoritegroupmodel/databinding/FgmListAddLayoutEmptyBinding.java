/*
 * Wraps R.layout.fgm_list_add_layout_empty, a LinearLayout root whose ivAdd and llAdd views bind
 * resolves once. inflate inflates the layout without attaching it, adds the root to the parent
 * only when asked, and then binds it.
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

public final class FgmListAddLayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout llAdd;

  private FgmListAddLayoutEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd,
      @NonNull LinearLayout llAdd) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.llAdd = llAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgmListAddLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgmListAddLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fgm_list_add_layout_empty, parent, false);
    // Attaching here rather than in the inflater keeps the returned root equal to the layout's own
    // view. This requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgmListAddLayoutEmptyBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // The lookups run ivAdd then llAdd, and the first one missing throws NullPointerException with
    // that field's name. findViewById also matches the root itself, so a root carrying one of
    // these ids would satisfy that lookup.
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

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new FgmListAddLayoutEmptyBinding((LinearLayout) rootView, ivAdd, llAdd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
