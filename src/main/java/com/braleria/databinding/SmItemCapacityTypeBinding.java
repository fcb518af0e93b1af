/*
 * Binds the sm_item_capacity_type layout, a LinearLayout root with one ImageView and two
 * StringTextView children, to final fields. inflate creates the root without attaching it through
 * the inflater, optionally adds it to the parent, and passes it to bind. bind checks ivSelect,
 * tvSameSee and tvUpperLimit in that order. The first null lookup stops bind with a
 * NullPointerException carrying that field's name, so a returned binding always has all three
 * views.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class SmItemCapacityTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound by R.id.iv_select, the same id that SmItemOpenDurationBinding looks up for its own
   * ivSelect. Each binding searches only under its own root.
   */
  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final StringTextView tvSameSee;

  @NonNull
  public final StringTextView tvUpperLimit;

  private SmItemCapacityTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull StringTextView tvSameSee, @NonNull StringTextView tvUpperLimit) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvSameSee = tvSameSee;
    this.tvUpperLimit = tvUpperLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmItemCapacityTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmItemCapacityTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the future container as parent with attachToParent false gives the root matching
    // LayoutParams while leaving the add to the caller.
    View root = inflater.inflate(R.layout.sm_item_capacity_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmItemCapacityTypeBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its binding field name.
    String missingId;
    missingId: {
      missingId = "ivSelect";
      ImageView ivSelect = rootView.findViewById(R.id.iv_select);
      if (ivSelect == null) {
        break missingId;
      }

      missingId = "tvSameSee";
      StringTextView tvSameSee = rootView.findViewById(R.id.tv_same_see);
      if (tvSameSee == null) {
        break missingId;
      }

      missingId = "tvUpperLimit";
      StringTextView tvUpperLimit = rootView.findViewById(R.id.tv_upper_limit);
      if (tvUpperLimit == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new SmItemCapacityTypeBinding((LinearLayout) rootView, ivSelect, tvSameSee,
          tvUpperLimit);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
