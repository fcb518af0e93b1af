/*
 * Holds typed references to the views of the activity_message_notifaction layout so callers don't
 * repeat id lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id in a fixed order and throws NullPointerException naming the
 * first one it can't find. On success every field is final and points into the tree returned by
 * getRoot, so the binding belongs to that one tree.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclstring.StringTextView;

public final class ActivityMessageNotifactionBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the very view handed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOffline;

  @NonNull
  public final LinearLayout llPushEnable;

  @NonNull
  public final RelativeLayout rlApDeviceOfflineSbtn;

  @NonNull
  public final RelativeLayout rlApSbtn;

  @NonNull
  public final RecyclerView rvApUniversal;

  @NonNull
  public final AssSwitchButton sbtnAp;

  @NonNull
  public final AssSwitchButton sbtnApDeviceOffline;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StringTextView tvAp;

  @NonNull
  public final StringTextView tvApDeviceOfflineAlarm;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityMessageNotifactionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOffline, @NonNull LinearLayout llPushEnable,
      @NonNull RelativeLayout rlApDeviceOfflineSbtn, @NonNull RelativeLayout rlApSbtn,
      @NonNull RecyclerView rvApUniversal, @NonNull AssSwitchButton sbtnAp,
      @NonNull AssSwitchButton sbtnApDeviceOffline, @NonNull NestedScrollView scrollView,
      @NonNull StringTextView tvAp, @NonNull StringTextView tvApDeviceOfflineAlarm) {
    this.rootView = rootView;
    this.llOffline = llOffline;
    this.llPushEnable = llPushEnable;
    this.rlApDeviceOfflineSbtn = rlApDeviceOfflineSbtn;
    this.rlApSbtn = rlApSbtn;
    this.rvApUniversal = rvApUniversal;
    this.sbtnAp = sbtnAp;
    this.sbtnApDeviceOffline = sbtnApDeviceOffline;
    this.scrollView = scrollView;
    this.tvAp = tvAp;
    this.tvApDeviceOfflineAlarm = tvApDeviceOfflineAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageNotifactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageNotifactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent only supplies layout params, because
    // inflating with attach set to true would return the parent instead of the layout's own root,
    // and bind needs that root.
    View root = inflater.inflate(R.layout.activity_message_notifaction, parent, false);
    // A true flag with a null parent reaches parent.addView and throws NullPointerException, so
    // callers that ask to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageNotifactionBinding bind(@NonNull View rootView) {
    // id and viewName are set before each lookup, so after a break they still describe the lookup
    // that failed.
    int id;
    String viewName;
    // A break leaves this labeled block, skips the return and falls through to the throw. The
    // return is reached only when all ten lookups found a view.
    missingId: {
      id = R.id.ll_offline;
      viewName = "llOffline";
      // findViewById searches rootView itself and its descendants. The result is assigned straight
      // to the declared type, so a view with this id but another class throws ClassCastException
      // instead of taking the null branch.
      LinearLayout llOffline = rootView.findViewById(id);
      if (llOffline == null) {
        break missingId;
      }

      id = R.id.ll_push_enable;
      viewName = "llPushEnable";
      LinearLayout llPushEnable = rootView.findViewById(id);
      if (llPushEnable == null) {
        break missingId;
      }

      id = R.id.rl_ap_device_offline_sbtn;
      viewName = "rlApDeviceOfflineSbtn";
      RelativeLayout rlApDeviceOfflineSbtn = rootView.findViewById(id);
      if (rlApDeviceOfflineSbtn == null) {
        break missingId;
      }

      id = R.id.rl_ap_sbtn;
      viewName = "rlApSbtn";
      RelativeLayout rlApSbtn = rootView.findViewById(id);
      if (rlApSbtn == null) {
        break missingId;
      }

      id = R.id.rv_ap_universal;
      viewName = "rvApUniversal";
      RecyclerView rvApUniversal = rootView.findViewById(id);
      if (rvApUniversal == null) {
        break missingId;
      }

      id = R.id.sbtn_ap;
      viewName = "sbtnAp";
      AssSwitchButton sbtnAp = rootView.findViewById(id);
      if (sbtnAp == null) {
        break missingId;
      }

      id = R.id.sbtn_ap_device_offline;
      viewName = "sbtnApDeviceOffline";
      AssSwitchButton sbtnApDeviceOffline = rootView.findViewById(id);
      if (sbtnApDeviceOffline == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      viewName = "scrollView";
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_ap;
      viewName = "tvAp";
      StringTextView tvAp = rootView.findViewById(id);
      if (tvAp == null) {
        break missingId;
      }

      id = R.id.tv_ap_device_offline_alarm;
      viewName = "tvApDeviceOfflineAlarm";
      StringTextView tvApDeviceOfflineAlarm = rootView.findViewById(id);
      if (tvApDeviceOfflineAlarm == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a LinearLayout. Any other root throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityMessageNotifactionBinding((LinearLayout) rootView, llOffline,
          llPushEnable, rlApDeviceOfflineSbtn, rlApSbtn, rvApUniversal, sbtnAp, sbtnApDeviceOffline,
          scrollView, tvAp, tvApDeviceOfflineAlarm);
    }
    // The message carries the field name, not the resource name: if ll_push_enable is absent, it
    // reads "Missing required view with ID: llPushEnable".
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
