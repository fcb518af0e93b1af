/*
 * Binds the views of the fgm_item_choose_device_list layout, an image, a radio button, a text view
 * and a line view, to typed final fields. The inflate methods create a root and pass it to bind,
 * which requires all four ids and a ConstraintLayout root before it builds the holder. The first
 * id that is not found is reported in a NullPointerException.
 */
package com.dranonix.favoritegroupmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dranonix.bclstring.StringTextView;
import com.dranonix.favoritegroupmodel.R;

public final class FgmItemChooseDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOpen;

  /**
   * The radio button found under rb_btn. It has the RadioButton type, so a plain button under that
   * id fails the cast in bind.
   */
  @NonNull
  public final RadioButton rbBtn;

  @NonNull
  public final StringTextView tvName;

  /**
   * This is stored as a plain View, so any view type under v_line is accepted.
   */
  @NonNull
  public final View vLine;

  private FgmItemChooseDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOpen, @NonNull RadioButton rbBtn, @NonNull StringTextView tvName,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivOpen = ivOpen;
    this.rbBtn = rbBtn;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgmItemChooseDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgmItemChooseDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is passed to the inflater, and the root is attached below only on
    // request, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fgm_item_choose_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgmItemChooseDeviceListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "ivOpen";
      ImageView ivOpen = (ImageView) rootView.findViewById(R.id.iv_open);
      if (ivOpen == null) {
        break missingId;
      }

      missingId = "rbBtn";
      RadioButton rbBtn = (RadioButton) rootView.findViewById(R.id.rb_btn);
      if (rbBtn == null) {
        break missingId;
      }

      missingId = "tvName";
      StringTextView tvName = (StringTextView) rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      missingId = "vLine";
      // This is looked up without a cast, so it can fail only by being absent.
      View vLine = rootView.findViewById(R.id.v_line);
      if (vLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item layout's top view is not a
      // ConstraintLayout.
      return new FgmItemChooseDeviceListBinding((ConstraintLayout) rootView, ivOpen, rbBtn, tvName,
          vLine);
    }
    // Example: if iv_open, rb_btn and tv_name are all found but v_line is not, the message ends in
    // vLine.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
