/*
 * Holds direct references to the four required child views of one inflated select-host row, whose
 * root is a RelativeLayout. Both inflate overloads build the view tree from the layout and pass
 * its root to bind. bind looks up each child by ID and creates the binding only when every one is
 * found; otherwise it throws. The private constructor sets every field once, so a binding always
 * refers to the same view tree.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

public final class DlgSelectHostItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHostSelect;

  @NonNull
  public final ImageView ivHostType;

  @NonNull
  public final LinearLayout selectHostItemLl;

  @NonNull
  public final StringTextView tvSelectHost;

  private DlgSelectHostItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHostSelect,
      @NonNull ImageView ivHostType, @NonNull LinearLayout selectHostItemLl,
      @NonNull StringTextView tvSelectHost) {
    this.rootView = rootView;
    this.ivHostSelect = ivHostSelect;
    this.ivHostType = ivHostType;
    this.selectHostItemLl = selectHostItemLl;
    this.tvSelectHost = tvSelectHost;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSelectHostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSelectHostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attachToRoot false makes it create layout params that
    // suit that parent without adding the view. Attaching is done on the next line, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_select_host_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSelectHostItemBinding bind(@NonNull View rootView) {
    // Records the field name of the first required view that is missing.
    String missingId;
    // A break out of this labeled block skips the return and falls through to the throw, with
    // missingId naming the view that failed. For example, if iv_host_type is absent, the message
    // ends with "ivHostType".
    missingId: {
      missingId = "ivHostSelect";
      ImageView ivHostSelect = rootView.findViewById(R.id.iv_host_select);
      if (ivHostSelect == null) {
        break missingId;
      }

      missingId = "ivHostType";
      ImageView ivHostType = rootView.findViewById(R.id.iv_host_type);
      if (ivHostType == null) {
        break missingId;
      }

      missingId = "selectHostItemLl";
      LinearLayout selectHostItemLl = rootView.findViewById(R.id.select_host_item_ll);
      if (selectHostItemLl == null) {
        break missingId;
      }

      missingId = "tvSelectHost";
      StringTextView tvSelectHost = rootView.findViewById(R.id.tv_select_host);
      if (tvSelectHost == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even after all
      // four lookups have succeeded.
      return new DlgSelectHostItemBinding((RelativeLayout) rootView, ivHostSelect, ivHostType,
          selectHostItemLl, tvSelectHost);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
