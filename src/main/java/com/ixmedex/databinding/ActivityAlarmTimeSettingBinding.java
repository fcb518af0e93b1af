/*
 * Holds final, typed references to the children of one activity layout, including a nested binding
 * for its included title bar. The inflate overloads create the view tree from the layout resource
 * and pass its top-level view to bind, which checks each required child by ID in field order and
 * stops at the first one absent. The title bar is found as a plain View and then wrapped by
 * CommonTitlebarBinding.bind, so callers reach its children through titleBar rather than the raw
 * view. Instances come only from a successful bind, so every field is non-null.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.databinding.CommonTitlebarBinding;
import com.dranonix.bclstring.StringTextView;

public final class ActivityAlarmTimeSettingBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, exposed only through getRoot; clLayout is looked up
   * separately under R.id.cl_layout and is this same view only if the top element itself carries
   * that ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AssSwitchButton asbChoseData;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ImageView imgbtnSave;

  @NonNull
  public final LinearLayout llAlarmSetSave;

  @NonNull
  public final LinearLayoutCompat llcChoseDataLayout;

  @NonNull
  public final RelativeLayout rlChoseDataAsb;

  @NonNull
  public final RelativeLayout rlChoseDateEnd;

  @NonNull
  public final RelativeLayout rlChoseDateStart;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  @NonNull
  public final StringTextView tvChoseDateEnd;

  @NonNull
  public final StringTextView tvChoseDateStart;

  @NonNull
  public final StringTextView tvChoseDateTitle;

  @NonNull
  public final RecyclerView weekRecyclerView;

  /**
   * Private so instances come only from bind; with several StringTextView and RelativeLayout
   * parameters in a row, a swapped argument would compile yet bind the wrong views.
   */
  private ActivityAlarmTimeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AssSwitchButton asbChoseData, @NonNull ConstraintLayout clLayout,
      @NonNull ImageView imgbtnSave, @NonNull LinearLayout llAlarmSetSave,
      @NonNull LinearLayoutCompat llcChoseDataLayout, @NonNull RelativeLayout rlChoseDataAsb,
      @NonNull RelativeLayout rlChoseDateEnd, @NonNull RelativeLayout rlChoseDateStart,
      @NonNull CommonTitlebarBinding titleBar, @NonNull StringTextView tvChoseDateEnd,
      @NonNull StringTextView tvChoseDateStart, @NonNull StringTextView tvChoseDateTitle,
      @NonNull RecyclerView weekRecyclerView) {
    this.rootView = rootView;
    this.asbChoseData = asbChoseData;
    this.clLayout = clLayout;
    this.imgbtnSave = imgbtnSave;
    this.llAlarmSetSave = llAlarmSetSave;
    this.llcChoseDataLayout = llcChoseDataLayout;
    this.rlChoseDataAsb = rlChoseDataAsb;
    this.rlChoseDateEnd = rlChoseDateEnd;
    this.rlChoseDateStart = rlChoseDateStart;
    this.titleBar = titleBar;
    this.tvChoseDateEnd = tvChoseDateEnd;
    this.tvChoseDateStart = tvChoseDateStart;
    this.tvChoseDateTitle = tvChoseDateTitle;
    this.weekRecyclerView = weekRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent serves only to build layout parameters; attaching is done by hand afterwards because
    // attachToRoot true would make inflate return the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_alarm_time_setting, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmTimeSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    String missingId;
    // For example, if asb_chose_data and cl_layout exist but imgbtn_save does not, the break
    // leaves missingId as "imgbtnSave"; the thrown message carries this field name, not the
    // resource ID.
    missingId: {
      missingId = "asbChoseData";
      // Assigning the result to a typed local casts it, so a view with the right ID but another
      // class throws ClassCastException instead of reaching the null check.
      AssSwitchButton asbChoseData = rootView.findViewById(R.id.asb_chose_data);
      if (asbChoseData == null) {
        break missingId;
      }

      missingId = "clLayout";
      ConstraintLayout clLayout = rootView.findViewById(R.id.cl_layout);
      if (clLayout == null) {
        break missingId;
      }

      missingId = "imgbtnSave";
      ImageView imgbtnSave = rootView.findViewById(R.id.imgbtn_save);
      if (imgbtnSave == null) {
        break missingId;
      }

      missingId = "llAlarmSetSave";
      LinearLayout llAlarmSetSave = rootView.findViewById(R.id.ll_alarm_set_save);
      if (llAlarmSetSave == null) {
        break missingId;
      }

      missingId = "llcChoseDataLayout";
      LinearLayoutCompat llcChoseDataLayout = rootView.findViewById(R.id.llc_chose_data_layout);
      if (llcChoseDataLayout == null) {
        break missingId;
      }

      missingId = "rlChoseDataAsb";
      RelativeLayout rlChoseDataAsb = rootView.findViewById(R.id.rl_chose_data_asb);
      if (rlChoseDataAsb == null) {
        break missingId;
      }

      missingId = "rlChoseDateEnd";
      RelativeLayout rlChoseDateEnd = rootView.findViewById(R.id.rl_chose_date_end);
      if (rlChoseDateEnd == null) {
        break missingId;
      }

      missingId = "rlChoseDateStart";
      RelativeLayout rlChoseDateStart = rootView.findViewById(R.id.rl_chose_date_start);
      if (rlChoseDateStart == null) {
        break missingId;
      }

      missingId = "titleBar";
      // Kept as a plain View because this step only checks presence; its typed children are
      // resolved by the nested binding next.
      View titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the null check, so CommonTitlebarBinding.bind never receives null; the
      // constructor gets this binding, not the raw view.
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      missingId = "tvChoseDateEnd";
      StringTextView tvChoseDateEnd = rootView.findViewById(R.id.tv_chose_date_end);
      if (tvChoseDateEnd == null) {
        break missingId;
      }

      missingId = "tvChoseDateStart";
      StringTextView tvChoseDateStart = rootView.findViewById(R.id.tv_chose_date_start);
      if (tvChoseDateStart == null) {
        break missingId;
      }

      missingId = "tvChoseDateTitle";
      StringTextView tvChoseDateTitle = rootView.findViewById(R.id.tv_chose_date_title);
      if (tvChoseDateTitle == null) {
        break missingId;
      }

      missingId = "weekRecyclerView";
      RecyclerView weekRecyclerView = rootView.findViewById(R.id.week_recyclerView);
      if (weekRecyclerView == null) {
        break missingId;
      }

      // The cast needs the top-level element to be a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new ActivityAlarmTimeSettingBinding((ConstraintLayout) rootView, asbChoseData,
          clLayout, imgbtnSave, llAlarmSetSave, llcChoseDataLayout, rlChoseDataAsb, rlChoseDateEnd,
          rlChoseDateStart, binding_titleBar, tvChoseDateEnd, tvChoseDateStart, tvChoseDateTitle,
          weekRecyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
