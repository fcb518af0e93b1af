/*
 * Binds the dialog_ass_bottom_item layout, a LinearLayout root holding a plain View field named
 * divice, a RelativeLayout item, an image and a text view. inflate builds the tree and defers to
 * bind. bind resolves the four IDs in order and returns a binding or throws naming the first
 * missing field.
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

public final class DialogAssBottomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any widget class with ID divice satisfies the lookup.
   */
  @NonNull
  public final View divice;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final StringTextView tvItem;

  private DialogAssBottomItemBinding(@NonNull LinearLayout rootView, @NonNull View divice,
      @NonNull RelativeLayout item, @NonNull ImageView ivItem, @NonNull StringTextView tvItem) {
    this.rootView = rootView;
    this.divice = divice;
    this.item = item;
    this.ivItem = ivItem;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAssBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAssBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters here; attaching happens below.
    View root = inflater.inflate(R.layout.dialog_ass_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssBottomItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // Field names are recorded before each lookup. With item and ivItem both absent, the message
    // reads "Missing required view with ID: item".
    missingId: {
      missingId = "divice";
      View divice = rootView.findViewById(R.id.divice);
      if (divice == null) {
        break missingId;
      }

      missingId = "item";
      RelativeLayout item = rootView.findViewById(R.id.item);
      if (item == null) {
        break missingId;
      }

      missingId = "ivItem";
      ImageView ivItem = rootView.findViewById(R.id.iv_item);
      if (ivItem == null) {
        break missingId;
      }

      missingId = "tvItem";
      StringTextView tvItem = rootView.findViewById(R.id.tv_item);
      if (tvItem == null) {
        break missingId;
      }

      // The root cast to LinearLayout fails with ClassCastException if the layout's root is
      // another type.
      return new DialogAssBottomItemBinding((LinearLayout) rootView, divice, item, ivItem, tvItem);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
