/*
 * Turns the activity_ipc_alarm_set layout into an object holding its LinearLayout root, a
 * RelativeLayout, a RecyclerView and a StringTextView. inflate builds the tree and bind finds each
 * view by ID. bind builds the object only if every view is present.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityIpcAlarmSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlPortAlarmSet;

  @NonNull
  public final RecyclerView rvApUniversal;

  @NonNull
  public final StringTextView tvAlarmportAlarm;

  /**
   * Takes the views in declaration order; bind must pass them in the same order.
   */
  private ActivityIpcAlarmSetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlPortAlarmSet, @NonNull RecyclerView rvApUniversal,
      @NonNull StringTextView tvAlarmportAlarm) {
    this.rootView = rootView;
    this.rlPortAlarmSet = rlPortAlarmSet;
    this.rvApUniversal = rvApUniversal;
    this.tvAlarmportAlarm = tvAlarmportAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIpcAlarmSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIpcAlarmSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_ipc_alarm_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityIpcAlarmSetBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String name;
    // Lookups run in order and the first null one breaks to the throw. If tv_alarmport_alarm is
    // absent, the message ends in tvAlarmportAlarm.
    missingId: {
      name = "rlPortAlarmSet";
      RelativeLayout rlPortAlarmSet = rootView.findViewById(R.id.rl_port_alarm_set);
      if (rlPortAlarmSet == null) {
        break missingId;
      }

      name = "rvApUniversal";
      // Uses the same ID and field name, rv_ap_universal and rvApUniversal, as the universal-alert
      // binding.
      RecyclerView rvApUniversal = rootView.findViewById(R.id.rv_ap_universal);
      if (rvApUniversal == null) {
        break missingId;
      }

      name = "tvAlarmportAlarm";
      StringTextView tvAlarmportAlarm = rootView.findViewById(R.id.tv_alarmport_alarm);
      if (tvAlarmportAlarm == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the tree's root is a LinearLayout.
      return new ActivityIpcAlarmSetBinding((LinearLayout) rootView, rlPortAlarmSet, rvApUniversal,
          tvAlarmportAlarm);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
