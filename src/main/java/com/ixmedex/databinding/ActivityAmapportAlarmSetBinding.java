/*
 * Turns the activity_amapport_alarm_set layout into an object holding its LinearLayout root and
 * three typed child views: a RelativeLayout, an AssSwitchButton and a StringTextView. inflate
 * builds the tree and bind checks for each view and collects it.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclstring.StringTextView;

public final class ActivityAmapportAlarmSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlAppPortSbtn;

  @NonNull
  public final AssSwitchButton sbtnAppPort;

  @NonNull
  public final StringTextView tvAppPort;

  private ActivityAmapportAlarmSetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlAppPortSbtn, @NonNull AssSwitchButton sbtnAppPort,
      @NonNull StringTextView tvAppPort) {
    this.rootView = rootView;
    this.rlAppPortSbtn = rlAppPortSbtn;
    this.sbtnAppPort = sbtnAppPort;
    this.tvAppPort = tvAppPort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmapportAlarmSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmapportAlarmSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by the addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_amapport_alarm_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAmapportAlarmSetBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String name;
    // Lookups run in the listed order and the first null one breaks to the throw. If sbtn_app_port
    // is missing, the message ends in sbtnAppPort.
    missingId: {
      name = "rlAppPortSbtn";
      RelativeLayout rlAppPortSbtn = rootView.findViewById(R.id.rl_app_port_sbtn);
      if (rlAppPortSbtn == null) {
        break missingId;
      }

      name = "sbtnAppPort";
      // The assignment casts to AssSwitchButton, so a view of another class under this ID throws
      // ClassCastException.
      AssSwitchButton sbtnAppPort = rootView.findViewById(R.id.sbtn_app_port);
      if (sbtnAppPort == null) {
        break missingId;
      }

      name = "tvAppPort";
      StringTextView tvAppPort = rootView.findViewById(R.id.tv_app_port);
      if (tvAppPort == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the tree's root is a LinearLayout.
      return new ActivityAmapportAlarmSetBinding((LinearLayout) rootView, rlAppPortSbtn,
          sbtnAppPort, tvAppPort);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
