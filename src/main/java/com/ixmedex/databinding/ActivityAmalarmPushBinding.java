/*
 * Turns the alarm-push layout into one object of typed view references. inflate builds the view
 * tree and passes it to bind, which finds four child views by ID and stores them with the
 * LinearLayout root. bind can also be called on its own with a tree that already exists.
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

public final class ActivityAmalarmPushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPublicNoData;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rvAlarmPush;

  @NonNull
  public final StringTextView tvNodata;

  private ActivityAmalarmPushBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPublicNoData, @NonNull RelativeLayout rlEmpty,
      @NonNull RecyclerView rvAlarmPush, @NonNull StringTextView tvNodata) {
    this.rootView = rootView;
    this.llPublicNoData = llPublicNoData;
    this.rlEmpty = rlEmpty;
    this.rvAlarmPush = rvAlarmPush;
    this.tvNodata = tvNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmalarmPushBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmalarmPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_amalarm_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmalarmPushBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String name;
    // Lookups run in order and the first null one breaks to the throw, so only one missing view is
    // named; if rl_empty is absent, the message ends in rlEmpty.
    missingId: {
      name = "llPublicNoData";
      LinearLayout llPublicNoData = rootView.findViewById(R.id.ll_public_no_data);
      if (llPublicNoData == null) {
        break missingId;
      }

      name = "rlEmpty";
      RelativeLayout rlEmpty = rootView.findViewById(R.id.rl_empty);
      if (rlEmpty == null) {
        break missingId;
      }

      name = "rvAlarmPush";
      RecyclerView rvAlarmPush = rootView.findViewById(R.id.rv_alarm_push);
      if (rvAlarmPush == null) {
        break missingId;
      }

      name = "tvNodata";
      StringTextView tvNodata = rootView.findViewById(R.id.tv_nodata);
      if (tvNodata == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the tree's root is not a LinearLayout.
      return new ActivityAmalarmPushBinding((LinearLayout) rootView, llPublicNoData, rlEmpty,
          rvAlarmPush, tvNodata);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
