/*
 * Turns the activity_amapport_alert layout into an object holding its LinearLayout root and one
 * RecyclerView, found by ID through inflate then bind.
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

public final class ActivityAmapportAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvApPort;

  private ActivityAmapportAlertBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvApPort) {
    this.rootView = rootView;
    this.rvApPort = rvApPort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmapportAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmapportAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_amapport_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmapportAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String name;
    // With a single lookup, the only message this can produce ends in rvApPort.
    missingId: {
      name = "rvApPort";
      RecyclerView rvApPort = rootView.findViewById(R.id.rv_ap_port);
      if (rvApPort == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ActivityAmapportAlertBinding((LinearLayout) rootView, rvApPort);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
