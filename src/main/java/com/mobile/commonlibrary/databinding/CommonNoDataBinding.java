/*
 * Binds the common_no_data layout. inflate builds the tree from R.layout.common_no_data and passes
 * the root to bind, which checks six child views in a fixed order. bind either returns a binding
 * holding all six plus the ConstraintLayout root, or throws naming the first one not found. Fields
 * are assigned once in the private constructor, so a binding's references never change after bind
 * returns.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.StringTextView;

public final class CommonNoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clNodata;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llRefreshBtn;

  @NonNull
  public final LinearLayout llRefreshFailed;

  @NonNull
  public final StringTextView tvMessage;

  private CommonNoDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ConstraintLayout clNodata,
      @NonNull ImageView imageView, @NonNull LinearLayout llRefreshBtn,
      @NonNull LinearLayout llRefreshFailed, @NonNull StringTextView tvMessage) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.clNodata = clNodata;
    this.imageView = imageView;
    this.llRefreshBtn = llRefreshBtn;
    this.llRefreshFailed = llRefreshFailed;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout parameters
    // and the view is left detached. Use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned View is this layout's root rather than
    // parent, which bind relies on.
    View root = inflater.inflate(R.layout.common_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNoDataBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // The lookup order below decides the error text. With both clEmpty and tvMessage absent, the
    // exception names clEmpty, because the block is left at the first null.
    missingId: {
      missingId = "clEmpty";
      ConstraintLayout clEmpty = rootView.findViewById(R.id.cl_empty);
      if (clEmpty == null) {
        break missingId;
      }

      missingId = "clNodata";
      ConstraintLayout clNodata = rootView.findViewById(R.id.cl_nodata);
      if (clNodata == null) {
        break missingId;
      }

      missingId = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      missingId = "llRefreshBtn";
      LinearLayout llRefreshBtn = rootView.findViewById(R.id.ll_refresh_btn);
      if (llRefreshBtn == null) {
        break missingId;
      }

      missingId = "llRefreshFailed";
      LinearLayout llRefreshFailed = rootView.findViewById(R.id.ll_refresh_failed);
      if (llRefreshFailed == null) {
        break missingId;
      }

      missingId = "tvMessage";
      StringTextView tvMessage = rootView.findViewById(R.id.tv_message);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, which is what backs the NonNull
      // constructor parameters. The cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new CommonNoDataBinding((ConstraintLayout) rootView, clEmpty, clNodata, imageView,
          llRefreshBtn, llRefreshFailed, tvMessage);
    }
    // Reached only through a break. The message is the fixed prefix followed by the field name,
    // e.g. "Missing required view with ID: llRefreshBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
