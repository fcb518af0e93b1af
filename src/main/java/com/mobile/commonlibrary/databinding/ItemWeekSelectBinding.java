/*
 * Holds typed references to the views of the item_week_select layout, which has a LinearLayout
 * root containing a RelativeLayout, an ImageView and a StringTextView. Both inflate overloads pass
 * the new root to bind. bind resolves item_layout, iv_week_select and tv_week_select in that order
 * and constructs the binding only when all three exist.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.StringTextView;

/**
 * 选择周日期dialog条目
 */
public final class ItemWeekSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A distinct child found by id, separate from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView ivWeekSelect;

  @NonNull
  public final StringTextView tvWeekSelect;

  private ItemWeekSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout itemLayout, @NonNull ImageView ivWeekSelect,
      @NonNull StringTextView tvWeekSelect) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivWeekSelect = ivWeekSelect;
    this.tvWeekSelect = tvWeekSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Called with a parent and attachToParent false, the root gets the parent's layout params but
   * stays detached. That suits callers, such as list adapters, that must not attach a row
   * themselves. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ItemWeekSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_week_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    String missingName;
    // If item_layout is found but iv_week_select is not, the search stops there and the message
    // ends in "ivWeekSelect". tv_week_select is not checked.
    missingId: {
      missingName = "itemLayout";
      RelativeLayout itemLayout = rootView.findViewById(R.id.item_layout);
      if (itemLayout == null) {
        break missingId;
      }

      missingName = "ivWeekSelect";
      ImageView ivWeekSelect = rootView.findViewById(R.id.iv_week_select);
      if (ivWeekSelect == null) {
        break missingId;
      }

      missingName = "tvWeekSelect";
      StringTextView tvWeekSelect = rootView.findViewById(R.id.tv_week_select);
      if (tvWeekSelect == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, the type getRoot returns.
      return new ItemWeekSelectBinding((LinearLayout) rootView, itemLayout, ivWeekSelect,
          tvWeekSelect);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
