/*
 * Binds the views of the am_alarm_defense_area_view layout, whose tree has both an inflated
 * ConstraintLayout root and a child whose id is rootView. inflate creates the tree and passes it
 * to bind. bind looks up ten ids in order and throws NullPointerException naming the first absent
 * one. The two root-like references are kept in separate fields: getRoot returns the inflated top
 * element, and the public rootView field holds the child found by id.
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

public final class AmAlarmDefenseAreaViewBinding implements ViewBinding {
  /**
   * The inflated top element, named with a trailing underscore because the public field name
   * rootView is taken by the child view with that id.
   */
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

  /**
   * The layout child found by R.id.rootView. This is the field callers see as rootView, not the
   * value returned by getRoot.
   */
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

  private AmAlarmDefenseAreaViewBinding(@NonNull ConstraintLayout rootView_,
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
    // Returns rootView_, the view given to bind, rather than the public rootView field.
    return rootView_;
  }

  @NonNull
  public static AmAlarmDefenseAreaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmAlarmDefenseAreaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns the layout's own root, which bind needs. The
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.am_alarm_defense_area_view, parent, false);
    // Attaching by hand requires a non-null parent. A true flag with null throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmAlarmDefenseAreaViewBinding bind(@NonNull View rootView) {
    int id;
    String viewName;
    // Any break jumps past the return to the throw. id and viewName always describe the lookup
    // that just failed.
    missingId: {
      id = R.id.btn_alarm_defense_save;
      viewName = "btnAlarmDefenseSave";
      ImageView btnAlarmDefenseSave = rootView.findViewById(id);
      if (btnAlarmDefenseSave == null) {
        break missingId;
      }

      id = R.id.btn_tb_left;
      viewName = "btnTbLeft";
      RelativeLayout btnTbLeft = rootView.findViewById(id);
      if (btnTbLeft == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      viewName = "ivReset";
      ImageView ivReset = rootView.findViewById(id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.ll_video_param_status;
      viewName = "llVideoParamStatus";
      LinearLayout llVideoParamStatus = rootView.findViewById(id);
      if (llVideoParamStatus == null) {
        break missingId;
      }

      id = R.id.rl_surface;
      viewName = "rlSurface";
      RelativeLayout rlSurface = rootView.findViewById(id);
      if (rlSurface == null) {
        break missingId;
      }

      // Child layout with the id "rootView", distinct from the inflated root
      id = R.id.rootView;
      viewName = "rootView";
      // findViewById checks the searched view's own id first. If the inflated root itself carried
      // the rootView id, this would return the root, and both root fields would point to one
      // object.
      ConstraintLayout rootViewLayout = rootView.findViewById(id);
      if (rootViewLayout == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      viewName = "surfaceView";
      VideoSufaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.text_video_param_status;
      viewName = "textVideoParamStatus";
      StringTextView textVideoParamStatus = rootView.findViewById(id);
      if (textVideoParamStatus == null) {
        break missingId;
      }

      id = R.id.tv_area_worn;
      viewName = "tvAreaWorn";
      StringTextView tvAreaWorn = rootView.findViewById(id);
      if (tvAreaWorn == null) {
        break missingId;
      }

      id = R.id.video_param_lock;
      viewName = "videoParamLock";
      ImageView videoParamLock = rootView.findViewById(id);
      if (videoParamLock == null) {
        break missingId;
      }

      // The bind parameter rootView becomes rootView_, and the looked-up rootViewLayout becomes
      // the public rootView field. The cast throws ClassCastException if the top element isn't a
      // ConstraintLayout.
      return new AmAlarmDefenseAreaViewBinding((ConstraintLayout) rootView, btnAlarmDefenseSave,
          btnTbLeft, ivReset, llVideoParamStatus, rlSurface, rootViewLayout, surfaceView,
          textVideoParamStatus, tvAreaWorn, videoParamLock);
    }
    // The message names the field, not the resource id: if surfaceView is absent it ends in
    // "surfaceView", and the later views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
