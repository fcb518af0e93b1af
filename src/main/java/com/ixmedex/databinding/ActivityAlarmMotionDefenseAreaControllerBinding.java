/*
 * Holds final, typed references to the children of one activity layout so callers reach them
 * without repeated lookups. The inflate overloads build the view tree from the layout resource and
 * pass its top-level view to bind, which looks up each required child by ID in the order the
 * fields are declared. Only when every lookup succeeds does bind call the private constructor;
 * otherwise it throws a NullPointerException naming the first absent field, so no instance ever
 * holds a null reference.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.dranonix.bclstring.StringTextView;

public final class ActivityAlarmMotionDefenseAreaControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView btnAlarmDefenseSave;

  @NonNull
  public final RelativeLayout btnTbLeft;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final LinearLayout llVideoParamStatus;

  @NonNull
  public final RelativeLayout rlSurface;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VideoSufaceView surfaceView;

  @NonNull
  public final StringTextView textVideoParamStatus;

  @NonNull
  public final StringTextView tvAreaWorn;

  @NonNull
  public final ImageView videoParamLock;

  /**
   * Private so instances come only from bind; several parameters share a type, so the argument
   * order in that call must match this list or views would be bound to the wrong fields.
   */
  private ActivityAlarmMotionDefenseAreaControllerBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView btnAlarmDefenseSave, @NonNull RelativeLayout btnTbLeft,
      @NonNull ImageView ivReset, @NonNull LinearLayout llVideoParamStatus,
      @NonNull RelativeLayout rlSurface, @NonNull ConstraintLayout rootView,
      @NonNull VideoSufaceView surfaceView, @NonNull StringTextView textVideoParamStatus,
      @NonNull StringTextView tvAreaWorn, @NonNull ImageView videoParamLock) {
    this.rootView_ = rootView_;
    this.btnAlarmDefenseSave = btnAlarmDefenseSave;
    this.btnTbLeft = btnTbLeft;
    this.ivReset = ivReset;
    this.llVideoParamStatus = llVideoParamStatus;
    this.rlSurface = rlSurface;
    this.rootView = rootView;
    this.surfaceView = surfaceView;
    this.textVideoParamStatus = textVideoParamStatus;
    this.tvAreaWorn = tvAreaWorn;
    this.videoParamLock = videoParamLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAlarmMotionDefenseAreaControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmMotionDefenseAreaControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build fitting layout parameters; attaching is done
    // by hand below because attachToRoot true would make inflate return the parent instead of the
    // layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_alarm_motion_defense_area_controller, parent, false);
    // If attachToParent is true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmMotionDefenseAreaControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    String missingId;
    // For example, with btn_alarm_defense_save and btn_tb_left present but iv_reset absent,
    // missingId is "ivReset" at the break and later lookups are skipped; when several views are
    // absent, the earliest in this order is reported.
    missingId: {
      missingId = "btnAlarmDefenseSave";
      ImageView btnAlarmDefenseSave = rootView.findViewById(R.id.btn_alarm_defense_save);
      if (btnAlarmDefenseSave == null) {
        break missingId;
      }

      missingId = "btnTbLeft";
      RelativeLayout btnTbLeft = rootView.findViewById(R.id.btn_tb_left);
      if (btnTbLeft == null) {
        break missingId;
      }

      missingId = "ivReset";
      ImageView ivReset = rootView.findViewById(R.id.iv_reset);
      if (ivReset == null) {
        break missingId;
      }

      missingId = "llVideoParamStatus";
      LinearLayout llVideoParamStatus = rootView.findViewById(R.id.ll_video_param_status);
      if (llVideoParamStatus == null) {
        break missingId;
      }

      missingId = "rlSurface";
      RelativeLayout rlSurface = rootView.findViewById(R.id.rl_surface);
      if (rlSurface == null) {
        break missingId;
      }

      missingId = "rootView";
      // findViewById also checks the view it is called on, so if the top-level layout itself
      // carried R.id.rootView this would return the root, not a descendant.
      ConstraintLayout rootView1 = rootView.findViewById(R.id.rootView);
      if (rootView1 == null) {
        break missingId;
      }

      missingId = "surfaceView";
      VideoSufaceView surfaceView = rootView.findViewById(R.id.surfaceView);
      if (surfaceView == null) {
        break missingId;
      }

      missingId = "textVideoParamStatus";
      StringTextView textVideoParamStatus = rootView.findViewById(R.id.text_video_param_status);
      if (textVideoParamStatus == null) {
        break missingId;
      }

      missingId = "tvAreaWorn";
      StringTextView tvAreaWorn = rootView.findViewById(R.id.tv_area_worn);
      if (tvAreaWorn == null) {
        break missingId;
      }

      missingId = "videoParamLock";
      ImageView videoParamLock = rootView.findViewById(R.id.video_param_lock);
      if (videoParamLock == null) {
        break missingId;
      }

      // The cast needs the layout's top-level element to be a ConstraintLayout; any other type
      // throws ClassCastException here.
      return new ActivityAlarmMotionDefenseAreaControllerBinding((ConstraintLayout) rootView,
          btnAlarmDefenseSave, btnTbLeft, ivReset, llVideoParamStatus, rlSurface, rootView1,
          surfaceView, textVideoParamStatus, tvAreaWorn, videoParamLock);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
