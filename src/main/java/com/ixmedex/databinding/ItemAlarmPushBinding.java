/*
 * Holds typed references to the views of the item_alarm_push layout, so callers can reach them
 * without repeated lookups. Both inflate overloads turn the layout into a view tree and pass its
 * root to bind. bind looks up each of the 25 child views by resource ID in a fixed order and hands
 * them to the private constructor. Because only bind reaches that constructor, an instance exists
 * only after every lookup has succeeded; otherwise bind throws and nothing is built.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclstring.StringTextView;

public final class ItemAlarmPushBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and exposed only through getRoot; bind casts it to
   * LinearLayout, so a layout whose root has any other type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor from a successful
   * findViewById, so callers can use any of them without a null check for the life of the binding.
   */
  @NonNull
  public final FrameLayout barrier;

  @NonNull
  public final RelativeLayout constraintlayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final LinearLayout llApExpandable;

  @NonNull
  public final LinearLayout llApFace;

  @NonNull
  public final LinearLayout llApPort;

  @NonNull
  public final LinearLayout llApUniversal;

  @NonNull
  public final LinearLayout llLoadHint;

  @NonNull
  public final LinearLayout llOffline;

  @NonNull
  public final LinearLayout llPushEnable;

  @NonNull
  public final RelativeLayout rlApDeviceOfflineSbtn;

  @NonNull
  public final RelativeLayout rlApSbtn;

  @NonNull
  public final RelativeLayout rlArrow;

  /**
   * The two switch fields use a widget type from a shared library; the view found under the
   * matching ID must really be of that type, or the assignment from findViewById's generic result
   * throws ClassCastException.
   */
  @NonNull
  public final AssSwitchButton sbtnAp;

  @NonNull
  public final AssSwitchButton sbtnApDeviceOffline;

  @NonNull
  public final StringTextView tvAp;

  @NonNull
  public final StringTextView tvApDevice;

  @NonNull
  public final StringTextView tvApDeviceOffline;

  @NonNull
  public final StringTextView tvApDeviceOfflineAlarm;

  @NonNull
  public final StringTextView tvApDeviceOfflineHint;

  @NonNull
  public final StringTextView tvApFaceHint;

  @NonNull
  public final StringTextView tvApHint;

  @NonNull
  public final StringTextView tvApPostHint;

  @NonNull
  public final StringTextView tvLoadHint;

  /**
   * Private, so bind is the only way to build an instance; it only stores its arguments and does
   * no lookups or checks of its own.
   */
  private ItemAlarmPushBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout barrier,
      @NonNull RelativeLayout constraintlayout, @NonNull ImageView ivArrow,
      @NonNull ImageView ivDevice, @NonNull LinearLayout llApExpandable,
      @NonNull LinearLayout llApFace, @NonNull LinearLayout llApPort,
      @NonNull LinearLayout llApUniversal, @NonNull LinearLayout llLoadHint,
      @NonNull LinearLayout llOffline, @NonNull LinearLayout llPushEnable,
      @NonNull RelativeLayout rlApDeviceOfflineSbtn, @NonNull RelativeLayout rlApSbtn,
      @NonNull RelativeLayout rlArrow, @NonNull AssSwitchButton sbtnAp,
      @NonNull AssSwitchButton sbtnApDeviceOffline, @NonNull StringTextView tvAp,
      @NonNull StringTextView tvApDevice, @NonNull StringTextView tvApDeviceOffline,
      @NonNull StringTextView tvApDeviceOfflineAlarm,
      @NonNull StringTextView tvApDeviceOfflineHint, @NonNull StringTextView tvApFaceHint,
      @NonNull StringTextView tvApHint, @NonNull StringTextView tvApPostHint,
      @NonNull StringTextView tvLoadHint) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.constraintlayout = constraintlayout;
    this.ivArrow = ivArrow;
    this.ivDevice = ivDevice;
    this.llApExpandable = llApExpandable;
    this.llApFace = llApFace;
    this.llApPort = llApPort;
    this.llApUniversal = llApUniversal;
    this.llLoadHint = llLoadHint;
    this.llOffline = llOffline;
    this.llPushEnable = llPushEnable;
    this.rlApDeviceOfflineSbtn = rlApDeviceOfflineSbtn;
    this.rlApSbtn = rlApSbtn;
    this.rlArrow = rlArrow;
    this.sbtnAp = sbtnAp;
    this.sbtnApDeviceOffline = sbtnApDeviceOffline;
    this.tvAp = tvAp;
    this.tvApDevice = tvApDevice;
    this.tvApDeviceOffline = tvApDeviceOffline;
    this.tvApDeviceOfflineAlarm = tvApDeviceOfflineAlarm;
    this.tvApDeviceOfflineHint = tvApDeviceOfflineHint;
    this.tvApFaceHint = tvApFaceHint;
    this.tvApHint = tvApHint;
    this.tvApPostHint = tvApPostHint;
    this.tvLoadHint = tvLoadHint;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root as its concrete
   * type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_* attributes on the root element produce no LayoutParams, and the
   * root stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ItemAlarmPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build LayoutParams for the root, but it is attached only
   * by the separate addView call. That call runs only when attachToParent is true, so a non-null
   * parent is required in that case.
   */
  @NonNull
  public static ItemAlarmPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root to find the children and to cast it.
    View root = inflater.inflate(R.layout.item_alarm_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, and the lookups run in the constructor's
   * parameter order. For example, if both ivArrow and tvLoadHint are absent, the search stops at
   * ivArrow and only that name is reported.
   */
  @NonNull
  public static ItemAlarmPushBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view that is not found.
    int id;
    String missingId;
    // The label reuses the variable's name. Java keeps labels and variables in separate
    // namespaces, so both coexist, and every failed lookup breaks out of this block.
    missingId: {
      id = R.id.barrier;
      missingId = "barrier";
      // A view that exists under this ID but is not a FrameLayout throws ClassCastException at
      // this assignment instead of taking the null branch.
      FrameLayout barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.constraintlayout;
      missingId = "constraintlayout";
      RelativeLayout constraintlayout = rootView.findViewById(id);
      if (constraintlayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      missingId = "ivArrow";
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_device;
      missingId = "ivDevice";
      ImageView ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.ll_ap_expandable;
      missingId = "llApExpandable";
      LinearLayout llApExpandable = rootView.findViewById(id);
      if (llApExpandable == null) {
        break missingId;
      }

      id = R.id.ll_ap_face;
      missingId = "llApFace";
      LinearLayout llApFace = rootView.findViewById(id);
      if (llApFace == null) {
        break missingId;
      }

      id = R.id.ll_ap_port;
      missingId = "llApPort";
      LinearLayout llApPort = rootView.findViewById(id);
      if (llApPort == null) {
        break missingId;
      }

      id = R.id.ll_ap_universal;
      missingId = "llApUniversal";
      LinearLayout llApUniversal = rootView.findViewById(id);
      if (llApUniversal == null) {
        break missingId;
      }

      id = R.id.ll_load_hint;
      missingId = "llLoadHint";
      LinearLayout llLoadHint = rootView.findViewById(id);
      if (llLoadHint == null) {
        break missingId;
      }

      id = R.id.ll_offline;
      missingId = "llOffline";
      LinearLayout llOffline = rootView.findViewById(id);
      if (llOffline == null) {
        break missingId;
      }

      id = R.id.ll_push_enable;
      missingId = "llPushEnable";
      LinearLayout llPushEnable = rootView.findViewById(id);
      if (llPushEnable == null) {
        break missingId;
      }

      id = R.id.rl_ap_device_offline_sbtn;
      missingId = "rlApDeviceOfflineSbtn";
      RelativeLayout rlApDeviceOfflineSbtn = rootView.findViewById(id);
      if (rlApDeviceOfflineSbtn == null) {
        break missingId;
      }

      id = R.id.rl_ap_sbtn;
      missingId = "rlApSbtn";
      RelativeLayout rlApSbtn = rootView.findViewById(id);
      if (rlApSbtn == null) {
        break missingId;
      }

      id = R.id.rl_arrow;
      missingId = "rlArrow";
      RelativeLayout rlArrow = rootView.findViewById(id);
      if (rlArrow == null) {
        break missingId;
      }

      id = R.id.sbtn_ap;
      missingId = "sbtnAp";
      AssSwitchButton sbtnAp = rootView.findViewById(id);
      if (sbtnAp == null) {
        break missingId;
      }

      id = R.id.sbtn_ap_device_offline;
      missingId = "sbtnApDeviceOffline";
      AssSwitchButton sbtnApDeviceOffline = rootView.findViewById(id);
      if (sbtnApDeviceOffline == null) {
        break missingId;
      }

      id = R.id.tv_ap;
      missingId = "tvAp";
      StringTextView tvAp = rootView.findViewById(id);
      if (tvAp == null) {
        break missingId;
      }

      id = R.id.tv_ap_device;
      missingId = "tvApDevice";
      StringTextView tvApDevice = rootView.findViewById(id);
      if (tvApDevice == null) {
        break missingId;
      }

      id = R.id.tv_ap_device_offline;
      missingId = "tvApDeviceOffline";
      StringTextView tvApDeviceOffline = rootView.findViewById(id);
      if (tvApDeviceOffline == null) {
        break missingId;
      }

      id = R.id.tv_ap_device_offline_alarm;
      missingId = "tvApDeviceOfflineAlarm";
      StringTextView tvApDeviceOfflineAlarm = rootView.findViewById(id);
      if (tvApDeviceOfflineAlarm == null) {
        break missingId;
      }

      id = R.id.tv_ap_device_offline_hint;
      missingId = "tvApDeviceOfflineHint";
      StringTextView tvApDeviceOfflineHint = rootView.findViewById(id);
      if (tvApDeviceOfflineHint == null) {
        break missingId;
      }

      id = R.id.tv_ap_face_hint;
      missingId = "tvApFaceHint";
      StringTextView tvApFaceHint = rootView.findViewById(id);
      if (tvApFaceHint == null) {
        break missingId;
      }

      id = R.id.tv_ap_hint;
      missingId = "tvApHint";
      StringTextView tvApHint = rootView.findViewById(id);
      if (tvApHint == null) {
        break missingId;
      }

      id = R.id.tv_ap_post_hint;
      missingId = "tvApPostHint";
      StringTextView tvApPostHint = rootView.findViewById(id);
      if (tvApPostHint == null) {
        break missingId;
      }

      id = R.id.tv_load_hint;
      missingId = "tvLoadHint";
      StringTextView tvLoadHint = rootView.findViewById(id);
      if (tvLoadHint == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed. The cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new ItemAlarmPushBinding((LinearLayout) rootView, barrier, constraintlayout, ivArrow,
          ivDevice, llApExpandable, llApFace, llApPort, llApUniversal, llLoadHint, llOffline,
          llPushEnable, rlApDeviceOfflineSbtn, rlApSbtn, rlArrow, sbtnAp, sbtnApDeviceOffline,
          tvAp, tvApDevice, tvApDeviceOffline, tvApDeviceOfflineAlarm, tvApDeviceOfflineHint,
          tvApFaceHint, tvApHint, tvApPostHint, tvLoadHint);
    }
    // Reached only through a break. The message ends with the field name, not the resource ID: a
    // missing R.id.tv_load_hint gives "Missing required view with ID: tvLoadHint".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
