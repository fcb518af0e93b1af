/*
 * Binds the sm_item_open_duration layout, a LinearLayout root with one ImageView and four
 * StringTextView children, to final public fields. Both inflate overloads end in bind, which
 * checks ivSelect, tvDiscount, tvDuration, tvNowPrice and tvOldPrice in that order. bind calls the
 * private constructor only once all five are non-null. A missing view raises a
 * NullPointerException naming the first absent field, so callers never receive a partly bound
 * item.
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

public final class SmItemOpenDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  /**
   * The four StringTextView fields are bound by tv_discount, tv_duration, tv_now_price and
   * tv_old_price, and this class sets no text on them.
   */
  @NonNull
  public final StringTextView tvDiscount;

  @NonNull
  public final StringTextView tvDuration;

  @NonNull
  public final StringTextView tvNowPrice;

  @NonNull
  public final StringTextView tvOldPrice;

  private SmItemOpenDurationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull StringTextView tvDiscount, @NonNull StringTextView tvDuration,
      @NonNull StringTextView tvNowPrice, @NonNull StringTextView tvOldPrice) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvDiscount = tvDiscount;
    this.tvDuration = tvDuration;
    this.tvNowPrice = tvNowPrice;
    this.tvOldPrice = tvOldPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmItemOpenDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmItemOpenDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root. When attachToParent is true, the
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.sm_item_open_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmItemOpenDurationBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its binding field name.
    String missingId;
    // For example, if tv_now_price and tv_old_price are both absent, the break at tvNowPrice comes
    // first, so the message ends in tvNowPrice.
    missingId: {
      missingId = "ivSelect";
      ImageView ivSelect = rootView.findViewById(R.id.iv_select);
      if (ivSelect == null) {
        break missingId;
      }

      missingId = "tvDiscount";
      StringTextView tvDiscount = rootView.findViewById(R.id.tv_discount);
      if (tvDiscount == null) {
        break missingId;
      }

      missingId = "tvDuration";
      StringTextView tvDuration = rootView.findViewById(R.id.tv_duration);
      if (tvDuration == null) {
        break missingId;
      }

      missingId = "tvNowPrice";
      StringTextView tvNowPrice = rootView.findViewById(R.id.tv_now_price);
      if (tvNowPrice == null) {
        break missingId;
      }

      missingId = "tvOldPrice";
      StringTextView tvOldPrice = rootView.findViewById(R.id.tv_old_price);
      if (tvOldPrice == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order. Four of them share the StringTextView type,
      // so swapping two would compile yet bind the wrong views.
      return new SmItemOpenDurationBinding((LinearLayout) rootView, ivSelect, tvDiscount, tvDuration,
          tvNowPrice, tvOldPrice);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
