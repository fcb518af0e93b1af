/*
 * Binds the fgm_fragment_fgm_group_list_view layout, which holds a RecyclerView and a
 * SmartRefreshLayout, to typed fields. The inflate methods create the root and call bind, which
 * requires both ids under the root and throws if either is absent.
 */
package com.dranonix.favoritegroupmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranonix.favoritegroupmodel.R;

public final class FgmFragmentFgmGroupListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * The SmartRefreshLayout found under srl_refresh. The field is exposed directly, so callers set
   * its listeners themselves.
   */
  @NonNull
  public final SmartRefreshLayout srlRefresh;

  private FgmFragmentFgmGroupListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.rv = rv;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgmFragmentFgmGroupListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgmFragmentFgmGroupListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it is attached below only when attachToParent is
    // true, and then it must not be null.
    View root = inflater.inflate(R.layout.fgm_fragment_fgm_group_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgmFragmentFgmGroupListViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "rv";
      // rv is checked before srl_refresh, so if both are missing the error names rv.
      RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.rv);
      if (rv == null) {
        break missingId;
      }

      missingId = "srlRefresh";
      // This throws ClassCastException if the view under srl_refresh is not a SmartRefreshLayout.
      SmartRefreshLayout srlRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh);
      if (srlRefresh == null) {
        break missingId;
      }

      return new FgmFragmentFgmGroupListViewBinding((ConstraintLayout) rootView, rv, srlRefresh);
    }
    // Example: if srl_refresh is absent, the message is "Missing required view with ID:
    // srlRefresh".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
