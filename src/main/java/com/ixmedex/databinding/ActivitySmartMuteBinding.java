/*
 * Holds typed references to the views of the activity_smart_mute layout, including a nested
 * binding for an included title section. inflate builds the tree and hands its root to bind. bind
 * checks sixteen ids in declaration order and stops at the first absent one with a
 * NullPointerException naming that field. The constructor is reached only when every lookup
 * succeeded, so no public field is ever null.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.databinding.CommonTitleBinding;
import com.dranonix.bclstring.StringTextView;

public final class ActivitySmartMuteBinding implements ViewBinding {
  /**
   * The inflated top element, returned by getRoot. It is separate from rlRootView, which is looked
   * up by its own id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imgSilentTime;

  @NonNull
  public final ImageButton imgTriggerTimes;

  @NonNull
  public final LinearLayout llSmartMute;

  /**
   * Found by id like any other child. If the top element itself carried rl_root_view, findViewById
   * would return the root, and this field would be the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final RelativeLayout rlSilentTime;

  @NonNull
  public final RelativeLayout rlSmartMute;

  @NonNull
  public final RelativeLayout rlTiggerTimes;

  /**
   * Holds a binding object rather than a view, so the title's children are reached through this
   * binding's own fields.
   */
  @NonNull
  public final CommonTitleBinding smartMuteTitle;

  @NonNull
  public final AssSwitchButton stSmartMute;

  @NonNull
  public final StringTextView tvMuteTip;

  @NonNull
  public final StringTextView tvSilentTime;

  @NonNull
  public final StringTextView tvSilentTimeTitle;

  @NonNull
  public final StringTextView tvSmartMute;

  /**
   * tvTiggerTimes and tvTriggerTimes are bound from two separate ids, tv_tigger_times and
   * tv_trigger_times, and both must be present.
   */
  @NonNull
  public final StringTextView tvTiggerTimes;

  @NonNull
  public final StringTextView tvTriggerTimes;

  @NonNull
  public final StringTextView txtSure;

  /**
   * Private, so the only route to an instance is bind, which passes the wrapped title binding in
   * place of the raw title view.
   */
  private ActivitySmartMuteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imgSilentTime, @NonNull ImageButton imgTriggerTimes,
      @NonNull LinearLayout llSmartMute, @NonNull RelativeLayout rlRootView,
      @NonNull RelativeLayout rlSilentTime, @NonNull RelativeLayout rlSmartMute,
      @NonNull RelativeLayout rlTiggerTimes, @NonNull CommonTitleBinding smartMuteTitle,
      @NonNull AssSwitchButton stSmartMute, @NonNull StringTextView tvMuteTip,
      @NonNull StringTextView tvSilentTime, @NonNull StringTextView tvSilentTimeTitle,
      @NonNull StringTextView tvSmartMute, @NonNull StringTextView tvTiggerTimes,
      @NonNull StringTextView tvTriggerTimes, @NonNull StringTextView txtSure) {
    this.rootView = rootView;
    this.imgSilentTime = imgSilentTime;
    this.imgTriggerTimes = imgTriggerTimes;
    this.llSmartMute = llSmartMute;
    this.rlRootView = rlRootView;
    this.rlSilentTime = rlSilentTime;
    this.rlSmartMute = rlSmartMute;
    this.rlTiggerTimes = rlTiggerTimes;
    this.smartMuteTitle = smartMuteTitle;
    this.stSmartMute = stSmartMute;
    this.tvMuteTip = tvMuteTip;
    this.tvSilentTime = tvSilentTime;
    this.tvSilentTimeTitle = tvSilentTimeTitle;
    this.tvSmartMute = tvSmartMute;
    this.tvTiggerTimes = tvTiggerTimes;
    this.tvTriggerTimes = tvTriggerTimes;
    this.txtSure = txtSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartMuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that inflate returns the layout root, not the parent. The
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_smart_mute, parent, false);
    // Attaching by hand keeps the returned binding's root the same in both cases. A null parent
    // with a true flag throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartMuteBinding bind(@NonNull View rootView) {
    int id;
    String viewName;
    // Each failed check breaks out of this block to the throw below. The id and viewName from the
    // last assignment name the view that was missing.
    missingId: {
      id = R.id.img_silent_time;
      viewName = "imgSilentTime";
      ImageButton imgSilentTime = rootView.findViewById(id);
      if (imgSilentTime == null) {
        break missingId;
      }

      id = R.id.img_trigger_times;
      viewName = "imgTriggerTimes";
      ImageButton imgTriggerTimes = rootView.findViewById(id);
      if (imgTriggerTimes == null) {
        break missingId;
      }

      id = R.id.ll_smart_mute;
      viewName = "llSmartMute";
      LinearLayout llSmartMute = rootView.findViewById(id);
      if (llSmartMute == null) {
        break missingId;
      }

      id = R.id.rl_root_view;
      viewName = "rlRootView";
      RelativeLayout rlRootView = rootView.findViewById(id);
      if (rlRootView == null) {
        break missingId;
      }

      id = R.id.rl_silent_time;
      viewName = "rlSilentTime";
      RelativeLayout rlSilentTime = rootView.findViewById(id);
      if (rlSilentTime == null) {
        break missingId;
      }

      id = R.id.rl_smart_mute;
      viewName = "rlSmartMute";
      RelativeLayout rlSmartMute = rootView.findViewById(id);
      if (rlSmartMute == null) {
        break missingId;
      }

      id = R.id.rl_tigger_times;
      viewName = "rlTiggerTimes";
      RelativeLayout rlTiggerTimes = rootView.findViewById(id);
      if (rlTiggerTimes == null) {
        break missingId;
      }

      id = R.id.smart_mute_title;
      viewName = "smartMuteTitle";
      // Looked up as a plain View, because the included layout is wrapped in its own binding
      // instead of being cast to a widget type.
      View smartMuteTitle = rootView.findViewById(id);
      if (smartMuteTitle == null) {
        break missingId;
      }
      // The wrap happens straight after the null check and before the next lookups, so any failure
      // inside it surfaces before the remaining views are checked.
      CommonTitleBinding binding_smartMuteTitle = CommonTitleBinding.bind(smartMuteTitle);

      id = R.id.st_smart_mute;
      viewName = "stSmartMute";
      AssSwitchButton stSmartMute = rootView.findViewById(id);
      if (stSmartMute == null) {
        break missingId;
      }

      id = R.id.tv_mute_tip;
      viewName = "tvMuteTip";
      StringTextView tvMuteTip = rootView.findViewById(id);
      if (tvMuteTip == null) {
        break missingId;
      }

      id = R.id.tv_silent_time;
      viewName = "tvSilentTime";
      StringTextView tvSilentTime = rootView.findViewById(id);
      if (tvSilentTime == null) {
        break missingId;
      }

      id = R.id.tv_silent_time_title;
      viewName = "tvSilentTimeTitle";
      StringTextView tvSilentTimeTitle = rootView.findViewById(id);
      if (tvSilentTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_smart_mute;
      viewName = "tvSmartMute";
      StringTextView tvSmartMute = rootView.findViewById(id);
      if (tvSmartMute == null) {
        break missingId;
      }

      id = R.id.tv_tigger_times;
      viewName = "tvTiggerTimes";
      StringTextView tvTiggerTimes = rootView.findViewById(id);
      if (tvTiggerTimes == null) {
        break missingId;
      }

      id = R.id.tv_trigger_times;
      viewName = "tvTriggerTimes";
      StringTextView tvTriggerTimes = rootView.findViewById(id);
      if (tvTriggerTimes == null) {
        break missingId;
      }

      id = R.id.txt_sure;
      viewName = "txtSure";
      StringTextView txtSure = rootView.findViewById(id);
      if (txtSure == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout. Any other root throws
      // ClassCastException after all sixteen lookups have passed.
      return new ActivitySmartMuteBinding((RelativeLayout) rootView, imgSilentTime, imgTriggerTimes,
          llSmartMute, rlRootView, rlSilentTime, rlSmartMute, rlTiggerTimes,
          binding_smartMuteTitle, stSmartMute, tvMuteTip, tvSilentTime, tvSilentTimeTitle,
          tvSmartMute, tvTiggerTimes, tvTriggerTimes, txtSure);
    }
    // Only the field name of the first missing view appears. For example, with tv_mute_tip absent
    // the message ends in "tvMuteTip", and later views are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
