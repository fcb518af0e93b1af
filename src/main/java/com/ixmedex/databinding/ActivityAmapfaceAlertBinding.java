/*
 * Turns the activity_amapface_alert layout into one object holding twenty-one typed child views
 * plus its LinearLayout root. inflate builds the tree and hands it to bind. bind finds each view
 * by ID in a fixed order and calls the private constructor only when all are present, so a binding
 * never holds a null field. Callers then read the public final fields directly, and the object
 * keeps no other state.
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

/**
 * Instances come only from bind through the private constructor, and each field is set once.
 */
public final class ActivityAmapfaceAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ten RelativeLayout fields come in pairs, such as rlApfCheck and rlApfCheckSbtn, over the
   * same five names the switch fields use: Check, Comparison, Delay, Hz and Stranger.
   */
  @NonNull
  public final RelativeLayout rlApfCheck;

  @NonNull
  public final RelativeLayout rlApfCheckSbtn;

  @NonNull
  public final RelativeLayout rlApfComparison;

  @NonNull
  public final RelativeLayout rlApfComparisonSbtn;

  @NonNull
  public final RelativeLayout rlApfDelay;

  @NonNull
  public final RelativeLayout rlApfDelaySbtn;

  @NonNull
  public final RelativeLayout rlApfHz;

  @NonNull
  public final RelativeLayout rlApfHzSbtn;

  @NonNull
  public final RelativeLayout rlApfStranger;

  @NonNull
  public final RelativeLayout rlApfStrangerSbtn;

  @NonNull
  public final AssSwitchButton sbtnApfCheck;

  @NonNull
  public final AssSwitchButton sbtnApfComparison;

  @NonNull
  public final AssSwitchButton sbtnApfDelay;

  @NonNull
  public final AssSwitchButton sbtnApfHz;

  @NonNull
  public final AssSwitchButton sbtnApfStranger;

  @NonNull
  public final StringTextView tvCompareAlarm;

  @NonNull
  public final StringTextView tvDelayAlarm;

  @NonNull
  public final StringTextView tvDetectionAlarm;

  @NonNull
  public final StringTextView tvFaceAlarmPush;

  @NonNull
  public final StringTextView tvFrequencyAlarm;

  @NonNull
  public final StringTextView tvStrangerAlarm;

  /**
   * Stores the arguments in the order the fields are declared, which is also the order bind passes
   * them. Adding a view means changing the fields, this parameter list and the call in bind
   * together.
   */
  private ActivityAmapfaceAlertBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlApfCheck, @NonNull RelativeLayout rlApfCheckSbtn,
      @NonNull RelativeLayout rlApfComparison, @NonNull RelativeLayout rlApfComparisonSbtn,
      @NonNull RelativeLayout rlApfDelay, @NonNull RelativeLayout rlApfDelaySbtn,
      @NonNull RelativeLayout rlApfHz, @NonNull RelativeLayout rlApfHzSbtn,
      @NonNull RelativeLayout rlApfStranger, @NonNull RelativeLayout rlApfStrangerSbtn,
      @NonNull AssSwitchButton sbtnApfCheck, @NonNull AssSwitchButton sbtnApfComparison,
      @NonNull AssSwitchButton sbtnApfDelay, @NonNull AssSwitchButton sbtnApfHz,
      @NonNull AssSwitchButton sbtnApfStranger, @NonNull StringTextView tvCompareAlarm,
      @NonNull StringTextView tvDelayAlarm, @NonNull StringTextView tvDetectionAlarm,
      @NonNull StringTextView tvFaceAlarmPush, @NonNull StringTextView tvFrequencyAlarm,
      @NonNull StringTextView tvStrangerAlarm) {
    this.rootView = rootView;
    this.rlApfCheck = rlApfCheck;
    this.rlApfCheckSbtn = rlApfCheckSbtn;
    this.rlApfComparison = rlApfComparison;
    this.rlApfComparisonSbtn = rlApfComparisonSbtn;
    this.rlApfDelay = rlApfDelay;
    this.rlApfDelaySbtn = rlApfDelaySbtn;
    this.rlApfHz = rlApfHz;
    this.rlApfHzSbtn = rlApfHzSbtn;
    this.rlApfStranger = rlApfStranger;
    this.rlApfStrangerSbtn = rlApfStrangerSbtn;
    this.sbtnApfCheck = sbtnApfCheck;
    this.sbtnApfComparison = sbtnApfComparison;
    this.sbtnApfDelay = sbtnApfDelay;
    this.sbtnApfHz = sbtnApfHz;
    this.sbtnApfStranger = sbtnApfStranger;
    this.tvCompareAlarm = tvCompareAlarm;
    this.tvDelayAlarm = tvDelayAlarm;
    this.tvDetectionAlarm = tvDetectionAlarm;
    this.tvFaceAlarmPush = tvFaceAlarmPush;
    this.tvFrequencyAlarm = tvFrequencyAlarm;
    this.tvStrangerAlarm = tvStrangerAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityAmapfaceAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmapfaceAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is left to the addView below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_amapface_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAmapfaceAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String name;
    // A failed lookup breaks out of this block to the throw. The lookups never reach the
    // constructor unless all twenty-one succeed.
    missingId: {
      name = "rlApfCheck";
      RelativeLayout rlApfCheck = rootView.findViewById(R.id.rl_apf_check);
      if (rlApfCheck == null) {
        break missingId;
      }

      name = "rlApfCheckSbtn";
      RelativeLayout rlApfCheckSbtn = rootView.findViewById(R.id.rl_apf_check_sbtn);
      if (rlApfCheckSbtn == null) {
        break missingId;
      }

      name = "rlApfComparison";
      RelativeLayout rlApfComparison = rootView.findViewById(R.id.rl_apf_comparison);
      if (rlApfComparison == null) {
        break missingId;
      }

      name = "rlApfComparisonSbtn";
      RelativeLayout rlApfComparisonSbtn = rootView.findViewById(R.id.rl_apf_comparison_sbtn);
      if (rlApfComparisonSbtn == null) {
        break missingId;
      }

      name = "rlApfDelay";
      RelativeLayout rlApfDelay = rootView.findViewById(R.id.rl_apf_delay);
      if (rlApfDelay == null) {
        break missingId;
      }

      name = "rlApfDelaySbtn";
      RelativeLayout rlApfDelaySbtn = rootView.findViewById(R.id.rl_apf_delay_sbtn);
      if (rlApfDelaySbtn == null) {
        break missingId;
      }

      name = "rlApfHz";
      RelativeLayout rlApfHz = rootView.findViewById(R.id.rl_apf_hz);
      if (rlApfHz == null) {
        break missingId;
      }

      name = "rlApfHzSbtn";
      RelativeLayout rlApfHzSbtn = rootView.findViewById(R.id.rl_apf_hz_sbtn);
      if (rlApfHzSbtn == null) {
        break missingId;
      }

      name = "rlApfStranger";
      RelativeLayout rlApfStranger = rootView.findViewById(R.id.rl_apf_stranger);
      if (rlApfStranger == null) {
        break missingId;
      }

      name = "rlApfStrangerSbtn";
      RelativeLayout rlApfStrangerSbtn = rootView.findViewById(R.id.rl_apf_stranger_sbtn);
      if (rlApfStrangerSbtn == null) {
        break missingId;
      }

      name = "sbtnApfCheck";
      // The assignment casts the found view to AssSwitchButton, so a view of another class under
      // this ID throws ClassCastException instead of breaking to the throw.
      AssSwitchButton sbtnApfCheck = rootView.findViewById(R.id.sbtn_apf_check);
      if (sbtnApfCheck == null) {
        break missingId;
      }

      name = "sbtnApfComparison";
      AssSwitchButton sbtnApfComparison = rootView.findViewById(R.id.sbtn_apf_comparison);
      if (sbtnApfComparison == null) {
        break missingId;
      }

      name = "sbtnApfDelay";
      AssSwitchButton sbtnApfDelay = rootView.findViewById(R.id.sbtn_apf_delay);
      if (sbtnApfDelay == null) {
        break missingId;
      }

      name = "sbtnApfHz";
      AssSwitchButton sbtnApfHz = rootView.findViewById(R.id.sbtn_apf_hz);
      if (sbtnApfHz == null) {
        break missingId;
      }

      name = "sbtnApfStranger";
      AssSwitchButton sbtnApfStranger = rootView.findViewById(R.id.sbtn_apf_stranger);
      if (sbtnApfStranger == null) {
        break missingId;
      }

      name = "tvCompareAlarm";
      StringTextView tvCompareAlarm = rootView.findViewById(R.id.tv_compare_alarm);
      if (tvCompareAlarm == null) {
        break missingId;
      }

      name = "tvDelayAlarm";
      StringTextView tvDelayAlarm = rootView.findViewById(R.id.tv_delay_alarm);
      if (tvDelayAlarm == null) {
        break missingId;
      }

      name = "tvDetectionAlarm";
      StringTextView tvDetectionAlarm = rootView.findViewById(R.id.tv_detection_alarm);
      if (tvDetectionAlarm == null) {
        break missingId;
      }

      name = "tvFaceAlarmPush";
      StringTextView tvFaceAlarmPush = rootView.findViewById(R.id.tv_face_alarm_push);
      if (tvFaceAlarmPush == null) {
        break missingId;
      }

      name = "tvFrequencyAlarm";
      StringTextView tvFrequencyAlarm = rootView.findViewById(R.id.tv_frequency_alarm);
      if (tvFrequencyAlarm == null) {
        break missingId;
      }

      name = "tvStrangerAlarm";
      StringTextView tvStrangerAlarm = rootView.findViewById(R.id.tv_stranger_alarm);
      if (tvStrangerAlarm == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root cast also requires the
      // tree's root to be a LinearLayout.
      return new ActivityAmapfaceAlertBinding((LinearLayout) rootView, rlApfCheck, rlApfCheckSbtn,
          rlApfComparison, rlApfComparisonSbtn, rlApfDelay, rlApfDelaySbtn, rlApfHz, rlApfHzSbtn,
          rlApfStranger, rlApfStrangerSbtn, sbtnApfCheck, sbtnApfComparison, sbtnApfDelay, sbtnApfHz,
          sbtnApfStranger, tvCompareAlarm, tvDelayAlarm, tvDetectionAlarm, tvFaceAlarmPush,
          tvFrequencyAlarm, tvStrangerAlarm);
    }
    // name holds the last field tried, which is the one whose lookup returned null; for example, a
    // missing sbtn_apf_hz gives "Missing required view with ID: sbtnApfHz".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
