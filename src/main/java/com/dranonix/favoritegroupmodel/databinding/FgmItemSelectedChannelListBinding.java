/*
 * Holds typed references to three child views of R.layout.fgm_item_selected_channel_list and to
 * its ConstraintLayout root. inflate creates the layout without attaching it, adds it to the
 * parent only on request, and hands the root to bind. bind finds ivSort, llRemove and
 * tvSelectChannelName in that order and builds the holder only if all three exist; otherwise it
 * throws, naming the first view it could not find.
 */
package com.dranonix.favoritegroupmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dranonix.bclstring.StringTextView;
import com.dranonix.favoritegroupmodel.R;

public final class FgmItemSelectedChannelListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final LinearLayout llRemove;

  @NonNull
  public final StringTextView tvSelectChannelName;

  /**
   * Private so that instances come only from bind, after each view has been checked against null.
   */
  private FgmItemSelectedChannelListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSort, @NonNull LinearLayout llRemove,
      @NonNull StringTextView tvSelectChannelName) {
    this.rootView = rootView;
    this.ivSort = ivSort;
    this.llRemove = llRemove;
    this.tvSelectChannelName = tvSelectChannelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgmItemSelectedChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgmItemSelectedChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root instead of the parent; the parent only supplies
    // layout parameters. attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fgm_item_selected_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgmItemSelectedChannelListBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Example: if ivSort is found but llRemove is not, the break lands on the throw with
    // missingName "llRemove", and tvSelectChannelName is never searched.
    missingId: {
      id = R.id.iv_sort;
      missingName = "ivSort";
      ImageView ivSort = rootView.findViewById(id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.ll_remove;
      missingName = "llRemove";
      LinearLayout llRemove = rootView.findViewById(id);
      if (llRemove == null) {
        break missingId;
      }

      id = R.id.tv_select_channel_name;
      missingName = "tvSelectChannelName";
      StringTextView tvSelectChannelName = rootView.findViewById(id);
      if (tvSelectChannelName == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FgmItemSelectedChannelListBinding((ConstraintLayout) rootView, ivSort, llRemove,
          tvSelectChannelName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
