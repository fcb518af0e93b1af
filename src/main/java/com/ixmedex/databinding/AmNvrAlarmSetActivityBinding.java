/*
 * Binds the am_nvr_alarm_set_activity layout, a LinearLayout root with two required RelativeLayout
 * children, to typed fields. inflate builds the tree and delegates to bind, which checks the
 * children in order before constructing the instance.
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

public final class AmNvrAlarmSetActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlFaceAlarmSet;

  @NonNull
  public final RelativeLayout rlPortAlarmSet;

  private AmNvrAlarmSetActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlFaceAlarmSet, @NonNull RelativeLayout rlPortAlarmSet) {
    this.rootView = rootView;
    this.rlFaceAlarmSet = rlFaceAlarmSet;
    this.rlPortAlarmSet = rlPortAlarmSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmNvrAlarmSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmNvrAlarmSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. When attachToParent is true the view is
    // added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.am_nvr_alarm_set_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmNvrAlarmSetActivityBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // rl_face_alarm_set is checked before rl_port_alarm_set, so if both are missing the message
    // names rlFaceAlarmSet.
    missingId: {
      missingId = "rlFaceAlarmSet";
      RelativeLayout rlFaceAlarmSet = (RelativeLayout) rootView.findViewById(R.id.rl_face_alarm_set);
      if (rlFaceAlarmSet == null) {
        break missingId;
      }

      missingId = "rlPortAlarmSet";
      RelativeLayout rlPortAlarmSet = (RelativeLayout) rootView.findViewById(R.id.rl_port_alarm_set);
      if (rlPortAlarmSet == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A different top-level view type makes bind throw
      // ClassCastException rather than the NullPointerException below.
      return new AmNvrAlarmSetActivityBinding((LinearLayout) rootView, rlFaceAlarmSet,
          rlPortAlarmSet);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
