/*
 * Wraps R.layout.fgm_list_error_layout, holding its LinearLayout root and the single child
 * llLoginRefresh. inflate builds the layout without attaching it, adds it to the parent only on
 * request, and passes it to bind, which checks the child before building the holder.
 */
package com.dranonix.favoritegroupmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dranonix.favoritegroupmodel.R;

public final class FgmListErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLoginRefresh;

  private FgmListErrorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLoginRefresh) {
    this.rootView = rootView;
    this.llLoginRefresh = llLoginRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgmListErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgmListErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fgm_list_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgmListErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // If llLoginRefresh is absent, the break leads to "Missing required view with ID:
    // llLoginRefresh".
    missingId: {
      id = R.id.ll_login_refresh;
      missingName = "llLoginRefresh";
      LinearLayout llLoginRefresh = rootView.findViewById(id);
      if (llLoginRefresh == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, or ClassCastException is thrown.
      return new FgmListErrorLayoutBinding((LinearLayout) rootView, llLoginRefresh);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
