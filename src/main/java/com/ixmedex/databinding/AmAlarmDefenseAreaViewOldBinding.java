/*
 * Binds the views of the am_alarm_defense_area_view_old layout to typed final fields, so callers
 * reach each child without their own lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind looks up every required child in a fixed order and passes them all to the
 * private constructor. bind can also be called directly on a tree that is already inflated. After
 * construction the instance only holds references and does no further work.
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

public final class AmAlarmDefenseAreaViewOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView btnAlarmDefenseSave;

  @NonNull
  public final RelativeLayout btnTbLeft;

  @NonNull
  public final LinearLayout llVideoParamStatus;

  @NonNull
  public final RelativeLayout rlSurface;

  /**
   * Child looked up under R.id.rootView. If the outer view itself carries that id, findViewById
   * returns the outer view, so both fields would then hold the same object.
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

  private AmAlarmDefenseAreaViewOldBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView btnAlarmDefenseSave, @NonNull RelativeLayout btnTbLeft,
      @NonNull LinearLayout llVideoParamStatus, @NonNull RelativeLayout rlSurface,
      @NonNull ConstraintLayout rootView, @NonNull VideoSufaceView surfaceView,
      @NonNull StringTextView textVideoParamStatus, @NonNull StringTextView tvAreaWorn,
      @NonNull ImageView videoParamLock) {
    this.rootView_ = rootView_;
    this.btnAlarmDefenseSave = btnAlarmDefenseSave;
    this.btnTbLeft = btnTbLeft;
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
  public static AmAlarmDefenseAreaViewOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmAlarmDefenseAreaViewOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies the root's layout params.
    // Attaching is done separately below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.am_alarm_defense_area_view_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmAlarmDefenseAreaViewOldBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // Each lookup first records its field name, then breaks out of the labeled block on null. The
    // exception below therefore names only the first missing view in this order. For example, if
    // btn_tb_left is absent, the message ends in btnTbLeft and the later lookups never run.
    missingId: {
      missingId = "btnAlarmDefenseSave";
      ImageView btnAlarmDefenseSave = (ImageView) rootView.findViewById(R.id.btn_alarm_defense_save);
      if (btnAlarmDefenseSave == null) {
        break missingId;
      }

      missingId = "btnTbLeft";
      RelativeLayout btnTbLeft = (RelativeLayout) rootView.findViewById(R.id.btn_tb_left);
      if (btnTbLeft == null) {
        break missingId;
      }

      missingId = "llVideoParamStatus";
      LinearLayout llVideoParamStatus = (LinearLayout) rootView.findViewById(R.id.ll_video_param_status);
      if (llVideoParamStatus == null) {
        break missingId;
      }

      missingId = "rlSurface";
      RelativeLayout rlSurface = (RelativeLayout) rootView.findViewById(R.id.rl_surface);
      if (rlSurface == null) {
        break missingId;
      }

      missingId = "rootView";
      // Named innerRootView so it does not shadow the rootView parameter, which is the outer view
      // being bound.
      ConstraintLayout innerRootView = (ConstraintLayout) rootView.findViewById(R.id.rootView);
      if (innerRootView == null) {
        break missingId;
      }

      missingId = "surfaceView";
      VideoSufaceView surfaceView = (VideoSufaceView) rootView.findViewById(R.id.surfaceView);
      if (surfaceView == null) {
        break missingId;
      }

      missingId = "textVideoParamStatus";
      StringTextView textVideoParamStatus = (StringTextView) rootView.findViewById(R.id.text_video_param_status);
      if (textVideoParamStatus == null) {
        break missingId;
      }

      missingId = "tvAreaWorn";
      StringTextView tvAreaWorn = (StringTextView) rootView.findViewById(R.id.tv_area_worn);
      if (tvAreaWorn == null) {
        break missingId;
      }

      missingId = "videoParamLock";
      ImageView videoParamLock = (ImageView) rootView.findViewById(R.id.video_param_lock);
      if (videoParamLock == null) {
        break missingId;
      }

      // The outer view is cast to ConstraintLayout, so bind throws ClassCastException for a tree
      // whose top view is another type.
      return new AmAlarmDefenseAreaViewOldBinding((ConstraintLayout) rootView, btnAlarmDefenseSave,
          btnTbLeft, llVideoParamStatus, rlSurface, innerRootView, surfaceView, textVideoParamStatus,
          tvAreaWorn, videoParamLock);
    }
    // Reached only by a break, so missingId always holds the field name of the lookup that
    // returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
