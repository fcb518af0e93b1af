/*
 * Turns the activity_amapuniversal_alert layout into an object holding its LinearLayout root and
 * one RecyclerView. inflate builds the tree and bind looks up the list by ID.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;

public final class ActivityAmapuniversalAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvApUniversal;

  private ActivityAmapuniversalAlertBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvApUniversal) {
    this.rootView = rootView;
    this.rvApUniversal = rvApUniversal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmapuniversalAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmapuniversalAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_amapuniversal_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing list throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAmapuniversalAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String name;
    // The single lookup either succeeds or breaks to the throw with name set to rvApUniversal.
    missingId: {
      name = "rvApUniversal";
      RecyclerView rvApUniversal = rootView.findViewById(R.id.rv_ap_universal);
      if (rvApUniversal == null) {
        break missingId;
      }

      // The cast needs the tree's root to be a LinearLayout.
      return new ActivityAmapuniversalAlertBinding((LinearLayout) rootView, rvApUniversal);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
