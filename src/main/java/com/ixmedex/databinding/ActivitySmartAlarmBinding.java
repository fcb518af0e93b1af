/*
 * Inflates or wraps the layout R.layout.activity_smart_alarm and collects references to its views
 * into one holder whose fields never change. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each required view by ID under that root, turns the included
 * title view into a CommonTitlebarBinding, and hands every reference to the private constructor.
 * If any ID cannot be found, bind throws a NullPointerException naming the field, so an instance
 * exists only when every lookup succeeded. Callers then read views straight from the public
 * fields, and the holder does no later lookups.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.databinding.CommonTitlebarBinding;
import com.dranonix.bclstring.StringTextView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every other view is a
 * public final field, set once in the constructor and never reassigned. Each field points into the
 * one tree that was passed to bind, and binding a second tree yields a separate instance.
 */
public final class ActivitySmartAlarmBinding implements ViewBinding {
  /**
   * The root view of this layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The common titlebar.
   */
  @NonNull
  public final CommonTitlebarBinding commonTitle;

  /**
   * Comes from R.id.img_alarm_defense_area. The image fields are typed ImageView, so the element
   * behind each ID must be an ImageView or a subclass. Otherwise the assignment in bind fails with
   * a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ImageView imgAlarmDefenseArea;

  /**
   * Comes from R.id.img_am_configration_week. It is non-null whenever the binding exists, because
   * bind throws before construction if this ID is absent.
   */
  @NonNull
  public final ImageView imgAmConfigrationWeek;

  /**
   * Comes from R.id.img_am_record_mode_configration_copy, with the field name keeping the ID's
   * spelling in camel case.
   */
  @NonNull
  public final ImageView imgAmRecordModeConfigrationCopy;

  /**
   * Comes from R.id.img_smart_mute.
   */
  @NonNull
  public final ImageView imgSmartMute;

  /**
   * Comes from R.id.imgbtn_save. It is a separate view from tvBtnSave and llAlarmSetSave, which
   * bind reads under their own IDs. No listener is attached here, because the binding only stores
   * the reference.
   */
  @NonNull
  public final ImageView imgbtnSave;

  /**
   * Comes from R.id.ll_alarm_car_state. The ll fields are mostly LinearLayout, but the declared
   * type decides what the layout must contain, not the prefix: llAlertSound, llLinkageCapture and
   * llRecord are RelativeLayout.
   */
  @NonNull
  public final LinearLayout llAlarmCarState;

  @NonNull
  public final LinearLayout llAlarmConfigrationCopy;

  @NonNull
  public final LinearLayout llAlarmConfigrationWeek;

  /**
   * bind finds this view only under the ID spelled ll_alarm_preson_state, the same spelling the
   * field uses.
   */
  @NonNull
  public final LinearLayout llAlarmPresonState;

  @NonNull
  public final LinearLayout llAlarmSet;

  @NonNull
  public final LinearLayout llAlarmSetSave;

  /**
   * Declared RelativeLayout despite its ll prefix, matching the element bind looks up under
   * R.id.ll_alert_sound. If the layout element became another container type, that lookup would
   * throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout llAlertSound;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llIdentityAlarm;

  /**
   * A RelativeLayout from R.id.ll_linkage_capture. It is not the same view as rlLinkageCapture or
   * tvLinkageCapture, since each of the three comes from its own ID. Showing or hiding one of them
   * leaves the others as they were.
   */
  @NonNull
  public final RelativeLayout llLinkageCapture;

  @NonNull
  public final LinearLayout llOpenState;

  /**
   * A RelativeLayout from R.id.ll_record, despite the ll prefix.
   */
  @NonNull
  public final RelativeLayout llRecord;

  /**
   * Declared LinearLayout despite its rl prefix, matching the element found under
   * R.id.rl_alarm_defense_area. Code that expects a RelativeLayout from this field will not
   * compile against it.
   */
  @NonNull
  public final LinearLayout rlAlarmDefenseArea;

  /**
   * Comes from R.id.rl_car_state. The four rlConfigrationDate...ChoseEndEnable fields that follow
   * share their name suffixes with the four stConfigrationDate...ChoseEndEnable switches, and each
   * field has its own ID.
   */
  @NonNull
  public final RelativeLayout rlCarState;

  /**
   * The configration date four chose end enable.
   */
  @NonNull
  public final RelativeLayout rlConfigrationDateFourChoseEndEnable;

  /**
   * The configration date one chose end enable.
   */
  @NonNull
  public final RelativeLayout rlConfigrationDateOneChoseEndEnable;

  /**
   * The configration date three chose end enable.
   */
  @NonNull
  public final RelativeLayout rlConfigrationDateThreeChoseEndEnable;

  /**
   * The configration date two chose end enable.
   */
  @NonNull
  public final RelativeLayout rlConfigrationDateTwoChoseEndEnable;

  /**
   * Comes from R.id.rl_linkage_capture, a different view from llLinkageCapture and
   * stLinkageCapture.
   */
  @NonNull
  public final RelativeLayout rlLinkageCapture;

  @NonNull
  public final RelativeLayout rlLinkageRecord;

  @NonNull
  public final RelativeLayout rlLinkageWarningTone;

  @NonNull
  public final RelativeLayout rlLinkedMobilePush;

  /**
   * Comes from R.id.rl_linked_mobile_push_enable and is a separate container from
   * rlLinkedMobilePush. sbtnLinkedMobilePush and tvLinkedMobilePush are two further views with
   * their own IDs.
   */
  @NonNull
  public final RelativeLayout rlLinkedMobilePushEnable;

  @NonNull
  public final RelativeLayout rlOpenState;

  @NonNull
  public final RelativeLayout rlPersonState;

  @NonNull
  public final RelativeLayout rlSensitivityTitle;

  @NonNull
  public final RelativeLayout rlSmartMute;

  /**
   * Comes from R.id.rl_sw_white_lamp. It is distinct from rlWhiteLamp at R.id.rl_white_lamp and
   * from the stWhiteLamp switch.
   */
  @NonNull
  public final RelativeLayout rlSwWhiteLamp;

  @NonNull
  public final RelativeLayout rlWhiteLamp;

  /**
   * The rv alert sound.
   */
  @NonNull
  public final RecyclerView rvAlertSound;

  /**
   * The sbtn linked mobile push.
   */
  @NonNull
  public final AssSwitchButton sbtnLinkedMobilePush;

  /**
   * The seekbar sensitivity.
   */
  @NonNull
  public final SeekBar seekbarSensitivity;

  /**
   * The st car  state.
   */
  @NonNull
  public final AssSwitchButton stCarState;

  /**
   * The st configration date four chose end enable.
   */
  @NonNull
  public final AssSwitchButton stConfigrationDateFourChoseEndEnable;

  /**
   * The st configration date one chose end enable.
   */
  @NonNull
  public final AssSwitchButton stConfigrationDateOneChoseEndEnable;

  /**
   * The st configration date three chose end enable.
   */
  @NonNull
  public final AssSwitchButton stConfigrationDateThreeChoseEndEnable;

  /**
   * The st configration date two chose end enable.
   */
  @NonNull
  public final AssSwitchButton stConfigrationDateTwoChoseEndEnable;

  /**
   * The st follow.
   */
  @NonNull
  public final AssSwitchButton stFollow;

  /**
   * Comes from R.id.st_linkage_capture. The st fields and sbtnLinkedMobilePush are all
   * AssSwitchButton, and bind assigns each lookup result to that type. A layout element of another
   * class under one of these IDs therefore throws ClassCastException.
   */
  @NonNull
  public final AssSwitchButton stLinkageCapture;

  /**
   * Comes from R.id.st_linkage_record.
   */
  @NonNull
  public final AssSwitchButton stLinkageRecord;

  /**
   * The st linkage warning tone.
   */
  @NonNull
  public final AssSwitchButton stLinkageWarningTone;

  /**
   * Comes from R.id.st_open_state. It shares its name with rlOpenState, llOpenState and
   * tvOpenState, which are four separate lookups of four separate views.
   */
  @NonNull
  public final AssSwitchButton stOpenState;

  /**
   * The st perosn  state.
   */
  @NonNull
  public final AssSwitchButton stPersonState;

  /**
   * Comes from R.id.st_white_lamp.
   */
  @NonNull
  public final AssSwitchButton stWhiteLamp;

  /**
   * The tv alarm car.
   */
  @NonNull
  public final StringTextView tvAlarmCar;

  /**
   * The tv alarm person.
   */
  @NonNull
  public final StringTextView tvAlarmPerson;

  /**
   * The alert time state.
   */
  @NonNull
  public final StringTextView tvAlertTimeState;

  /**
   * The tv armed area.
   */
  @NonNull
  public final StringTextView tvArmedArea;

  /**
   * The tv arming time.
   */
  @NonNull
  public final StringTextView tvArmingTime;

  /**
   * The tv btn save.
   */
  @NonNull
  public final StringTextView tvBtnSave;

  /**
   * Comes from R.id.tv_linkage_alarm_voice. The tv and txt fields are all StringTextView, so each
   * matching layout element must be that class or a subclass.
   */
  @NonNull
  public final StringTextView tvLinkageAlarmVoice;

  /**
   * The linkage capture.
   */
  @NonNull
  public final StringTextView tvLinkageCapture;

  /**
   * The track linkage.
   */
  @NonNull
  public final StringTextView tvLinkageTrack;

  /**
   * Comes from R.id.tv_linkage_video.
   */
  @NonNull
  public final StringTextView tvLinkageVideo;

  /**
   * The tv linked mobile push.
   */
  @NonNull
  public final StringTextView tvLinkedMobilePush;

  /**
   * Comes from R.id.tv_mode_copy_to. It is separate from txtRemoteSettingRecordModeCopyto and
   * llAlarmConfigrationCopy, which bind reads under their own IDs.
   */
  @NonNull
  public final StringTextView tvModeCopyTo;

  /**
   * Comes from R.id.tv_mode_date_four. tvModeDateOne through tvModeDateFour share the suffixes One
   * to Four with the Start/End text pairs and with the ChoseEndEnable containers and switches.
   * Nothing in this class links them beyond those names.
   */
  @NonNull
  public final StringTextView tvModeDateFour;

  @NonNull
  public final StringTextView tvModeDateOne;

  @NonNull
  public final StringTextView tvModeDateThree;

  @NonNull
  public final StringTextView tvModeDateTwo;

  @NonNull
  public final StringTextView tvOpenState;

  @NonNull
  public final StringTextView tvSmartMute;

  @NonNull
  public final StringTextView tvSmartWhiteLight;

  /**
   * Comes from R.id.txt_alarm_configration_date_four_chose_end. Each of the four suffixes has one
   * End and one Start field, which makes eight text lookups in all.
   */
  @NonNull
  public final StringTextView txtAlarmConfigrationDateFourChoseEnd;

  @NonNull
  public final StringTextView txtAlarmConfigrationDateFourChoseStart;

  @NonNull
  public final StringTextView txtAlarmConfigrationDateOneChoseEnd;

  @NonNull
  public final StringTextView txtAlarmConfigrationDateOneChoseStart;

  @NonNull
  public final StringTextView txtAlarmConfigrationDateThreeChoseEnd;

  @NonNull
  public final StringTextView txtAlarmConfigrationDateThreeChoseStart;

  @NonNull
  public final StringTextView txtAlarmConfigrationDateTwoChoseEnd;

  @NonNull
  public final StringTextView txtAlarmConfigrationDateTwoChoseStart;

  /**
   * Comes from R.id.txt_alarm_configration_week, a separate view from llAlarmConfigrationWeek and
   * imgAmConfigrationWeek.
   */
  @NonNull
  public final StringTextView txtAlarmConfigrationWeek;

  /**
   * Comes from R.id.txt_remote_setting_record_mode_copyto.
   */
  @NonNull
  public final StringTextView txtRemoteSettingRecordModeCopyto;

  /**
   * The sensitivity.
   */
  @NonNull
  public final StringTextView txtSensitivity;

  /**
   * The txt sensitivity title.
   */
  @NonNull
  public final StringTextView txtSensitivityTitle;

  /**
   * Private, so bind is the only way to create an instance, and every instance has passed all of
   * bind's null checks. The parameters are positional and many share a type, so bind must pass
   * them in exactly this order. Swapping two StringTextView arguments would still compile but
   * would leave two fields pointing at each other's views.
   */
  private ActivitySmartAlarmBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTitlebarBinding commonTitle, @NonNull ImageView imgAlarmDefenseArea,
      @NonNull ImageView imgAmConfigrationWeek, @NonNull ImageView imgAmRecordModeConfigrationCopy,
      @NonNull ImageView imgSmartMute, @NonNull ImageView imgbtnSave,
      @NonNull LinearLayout llAlarmCarState, @NonNull LinearLayout llAlarmConfigrationCopy,
      @NonNull LinearLayout llAlarmConfigrationWeek, @NonNull LinearLayout llAlarmPresonState,
      @NonNull LinearLayout llAlarmSet, @NonNull LinearLayout llAlarmSetSave,
      @NonNull RelativeLayout llAlertSound, @NonNull LinearLayout llFollow,
      @NonNull LinearLayout llIdentityAlarm, @NonNull RelativeLayout llLinkageCapture,
      @NonNull LinearLayout llOpenState, @NonNull RelativeLayout llRecord,
      @NonNull LinearLayout rlAlarmDefenseArea, @NonNull RelativeLayout rlCarState,
      @NonNull RelativeLayout rlConfigrationDateFourChoseEndEnable,
      @NonNull RelativeLayout rlConfigrationDateOneChoseEndEnable,
      @NonNull RelativeLayout rlConfigrationDateThreeChoseEndEnable,
      @NonNull RelativeLayout rlConfigrationDateTwoChoseEndEnable,
      @NonNull RelativeLayout rlLinkageCapture, @NonNull RelativeLayout rlLinkageRecord,
      @NonNull RelativeLayout rlLinkageWarningTone, @NonNull RelativeLayout rlLinkedMobilePush,
      @NonNull RelativeLayout rlLinkedMobilePushEnable, @NonNull RelativeLayout rlOpenState,
      @NonNull RelativeLayout rlPersonState, @NonNull RelativeLayout rlSensitivityTitle,
      @NonNull RelativeLayout rlSmartMute, @NonNull RelativeLayout rlSwWhiteLamp,
      @NonNull RelativeLayout rlWhiteLamp, @NonNull RecyclerView rvAlertSound,
      @NonNull AssSwitchButton sbtnLinkedMobilePush, @NonNull SeekBar seekbarSensitivity,
      @NonNull AssSwitchButton stCarState,
      @NonNull AssSwitchButton stConfigrationDateFourChoseEndEnable,
      @NonNull AssSwitchButton stConfigrationDateOneChoseEndEnable,
      @NonNull AssSwitchButton stConfigrationDateThreeChoseEndEnable,
      @NonNull AssSwitchButton stConfigrationDateTwoChoseEndEnable,
      @NonNull AssSwitchButton stFollow, @NonNull AssSwitchButton stLinkageCapture,
      @NonNull AssSwitchButton stLinkageRecord, @NonNull AssSwitchButton stLinkageWarningTone,
      @NonNull AssSwitchButton stOpenState, @NonNull AssSwitchButton stPersonState,
      @NonNull AssSwitchButton stWhiteLamp, @NonNull StringTextView tvAlarmCar,
      @NonNull StringTextView tvAlarmPerson, @NonNull StringTextView tvAlertTimeState,
      @NonNull StringTextView tvArmedArea, @NonNull StringTextView tvArmingTime,
      @NonNull StringTextView tvBtnSave, @NonNull StringTextView tvLinkageAlarmVoice,
      @NonNull StringTextView tvLinkageCapture, @NonNull StringTextView tvLinkageTrack,
      @NonNull StringTextView tvLinkageVideo, @NonNull StringTextView tvLinkedMobilePush,
      @NonNull StringTextView tvModeCopyTo, @NonNull StringTextView tvModeDateFour,
      @NonNull StringTextView tvModeDateOne, @NonNull StringTextView tvModeDateThree,
      @NonNull StringTextView tvModeDateTwo, @NonNull StringTextView tvOpenState,
      @NonNull StringTextView tvSmartMute, @NonNull StringTextView tvSmartWhiteLight,
      @NonNull StringTextView txtAlarmConfigrationDateFourChoseEnd,
      @NonNull StringTextView txtAlarmConfigrationDateFourChoseStart,
      @NonNull StringTextView txtAlarmConfigrationDateOneChoseEnd,
      @NonNull StringTextView txtAlarmConfigrationDateOneChoseStart,
      @NonNull StringTextView txtAlarmConfigrationDateThreeChoseEnd,
      @NonNull StringTextView txtAlarmConfigrationDateThreeChoseStart,
      @NonNull StringTextView txtAlarmConfigrationDateTwoChoseEnd,
      @NonNull StringTextView txtAlarmConfigrationDateTwoChoseStart,
      @NonNull StringTextView txtAlarmConfigrationWeek,
      @NonNull StringTextView txtRemoteSettingRecordModeCopyto, @NonNull StringTextView txtSensitivity,
      @NonNull StringTextView txtSensitivityTitle) {
    // The root stays private and is reached only through getRoot. The cast to RelativeLayout has
    // already happened in bind before this point.
    this.rootView = rootView;
    // Stores the nested binding built from the included title view, not the view itself.
    this.commonTitle = commonTitle;
    this.imgAlarmDefenseArea = imgAlarmDefenseArea;
    this.imgAmConfigrationWeek = imgAmConfigrationWeek;
    this.imgAmRecordModeConfigrationCopy = imgAmRecordModeConfigrationCopy;
    this.imgSmartMute = imgSmartMute;
    this.imgbtnSave = imgbtnSave;
    this.llAlarmCarState = llAlarmCarState;
    this.llAlarmConfigrationCopy = llAlarmConfigrationCopy;
    this.llAlarmConfigrationWeek = llAlarmConfigrationWeek;
    this.llAlarmPresonState = llAlarmPresonState;
    this.llAlarmSet = llAlarmSet;
    this.llAlarmSetSave = llAlarmSetSave;
    this.llAlertSound = llAlertSound;
    this.llFollow = llFollow;
    this.llIdentityAlarm = llIdentityAlarm;
    this.llLinkageCapture = llLinkageCapture;
    this.llOpenState = llOpenState;
    this.llRecord = llRecord;
    this.rlAlarmDefenseArea = rlAlarmDefenseArea;
    this.rlCarState = rlCarState;
    this.rlConfigrationDateFourChoseEndEnable = rlConfigrationDateFourChoseEndEnable;
    this.rlConfigrationDateOneChoseEndEnable = rlConfigrationDateOneChoseEndEnable;
    this.rlConfigrationDateThreeChoseEndEnable = rlConfigrationDateThreeChoseEndEnable;
    this.rlConfigrationDateTwoChoseEndEnable = rlConfigrationDateTwoChoseEndEnable;
    this.rlLinkageCapture = rlLinkageCapture;
    this.rlLinkageRecord = rlLinkageRecord;
    this.rlLinkageWarningTone = rlLinkageWarningTone;
    this.rlLinkedMobilePush = rlLinkedMobilePush;
    this.rlLinkedMobilePushEnable = rlLinkedMobilePushEnable;
    this.rlOpenState = rlOpenState;
    this.rlPersonState = rlPersonState;
    this.rlSensitivityTitle = rlSensitivityTitle;
    this.rlSmartMute = rlSmartMute;
    this.rlSwWhiteLamp = rlSwWhiteLamp;
    this.rlWhiteLamp = rlWhiteLamp;
    // Stored as found. Nothing here sets an adapter or layout manager, so the RecyclerView shows
    // no items until a caller supplies them.
    this.rvAlertSound = rvAlertSound;
    this.sbtnLinkedMobilePush = sbtnLinkedMobilePush;
    // The seek bar's range, progress and listener are left as the layout defined them.
    this.seekbarSensitivity = seekbarSensitivity;
    this.stCarState = stCarState;
    this.stConfigrationDateFourChoseEndEnable = stConfigrationDateFourChoseEndEnable;
    this.stConfigrationDateOneChoseEndEnable = stConfigrationDateOneChoseEndEnable;
    this.stConfigrationDateThreeChoseEndEnable = stConfigrationDateThreeChoseEndEnable;
    this.stConfigrationDateTwoChoseEndEnable = stConfigrationDateTwoChoseEndEnable;
    this.stFollow = stFollow;
    this.stLinkageCapture = stLinkageCapture;
    this.stLinkageRecord = stLinkageRecord;
    this.stLinkageWarningTone = stLinkageWarningTone;
    this.stOpenState = stOpenState;
    this.stPersonState = stPersonState;
    this.stWhiteLamp = stWhiteLamp;
    this.tvAlarmCar = tvAlarmCar;
    this.tvAlarmPerson = tvAlarmPerson;
    this.tvAlertTimeState = tvAlertTimeState;
    this.tvArmedArea = tvArmedArea;
    this.tvArmingTime = tvArmingTime;
    this.tvBtnSave = tvBtnSave;
    this.tvLinkageAlarmVoice = tvLinkageAlarmVoice;
    this.tvLinkageCapture = tvLinkageCapture;
    this.tvLinkageTrack = tvLinkageTrack;
    this.tvLinkageVideo = tvLinkageVideo;
    this.tvLinkedMobilePush = tvLinkedMobilePush;
    this.tvModeCopyTo = tvModeCopyTo;
    this.tvModeDateFour = tvModeDateFour;
    this.tvModeDateOne = tvModeDateOne;
    this.tvModeDateThree = tvModeDateThree;
    this.tvModeDateTwo = tvModeDateTwo;
    this.tvOpenState = tvOpenState;
    this.tvSmartMute = tvSmartMute;
    this.tvSmartWhiteLight = tvSmartWhiteLight;
    this.txtAlarmConfigrationDateFourChoseEnd = txtAlarmConfigrationDateFourChoseEnd;
    this.txtAlarmConfigrationDateFourChoseStart = txtAlarmConfigrationDateFourChoseStart;
    this.txtAlarmConfigrationDateOneChoseEnd = txtAlarmConfigrationDateOneChoseEnd;
    this.txtAlarmConfigrationDateOneChoseStart = txtAlarmConfigrationDateOneChoseStart;
    this.txtAlarmConfigrationDateThreeChoseEnd = txtAlarmConfigrationDateThreeChoseEnd;
    this.txtAlarmConfigrationDateThreeChoseStart = txtAlarmConfigrationDateThreeChoseStart;
    this.txtAlarmConfigrationDateTwoChoseEnd = txtAlarmConfigrationDateTwoChoseEnd;
    this.txtAlarmConfigrationDateTwoChoseStart = txtAlarmConfigrationDateTwoChoseStart;
    this.txtAlarmConfigrationWeek = txtAlarmConfigrationWeek;
    this.txtRemoteSettingRecordModeCopyto = txtRemoteSettingRecordModeCopyto;
    this.txtSensitivity = txtSensitivity;
    this.txtSensitivityTitle = txtSensitivityTitle;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get RelativeLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind was given, with no new lookup.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout_ attributes are not turned
   * into LayoutParams by a parent.
   */
  @NonNull
  public static ActivitySmartAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false. The three-argument overload then skips
    // addView, and the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it supplies LayoutParams for the inflated root, and attachToParent
   * decides whether the root is then added to it. If attachToParent is true, parent must be
   * non-null, or the addView call throws NullPointerException.
   */
  @NonNull
  public static ActivitySmartAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so LayoutInflater returns the layout's own root rather than the parent.
    // The parent is used only to build the root's LayoutParams, and any attachment is done
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_smart_alarm, parent, false);
    // Example: inflate(inflater, container, true) adds the new root as the last child of container
    // and still returns the binding. With false, the caller adds the root later or never.
    if (attachToParent) {
      // addView runs before bind, so if bind then throws, the root has already been added to
      // parent.
      parent.addView(root);
    }
    // The lookups run against the freshly inflated root.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every required ID, such as a root inflated elsewhere
   * from the same layout. The root itself must be a RelativeLayout, or the final cast throws
   * ClassCastException. findViewById searches only the root and its descendants, so views outside
   * that subtree are never found.
   */
  @NonNull
  public static ActivitySmartAlarmBinding bind(@NonNull View rootView) {
    // The first view that cannot be found ends the lookup and is reported by its field name.
    int id;
    // Each step records the ID and field name before checking them, so when a step breaks, both
    // values still describe the failed lookup.
    String missingName;
    // The labeled block lets any failed lookup jump straight to the throw below. Because the block
    // ends in a return, the throw is reached only through a break.
    missingId: {
      // Lookups run in alphabetical order of field name, so when several IDs are absent the
      // message names the alphabetically first one. Example: with both rl_white_lamp and
      // tv_alarm_car absent, the rl_white_lamp step breaks first, the message ends in
      // "rlWhiteLamp", and tv_alarm_car is never checked.
      id = R.id.common_title;
      missingName = "commonTitle";
      View commonTitle = rootView.findViewById(id);
      if (commonTitle == null) {
        break missingId;
      }
      // The included title view is passed to CommonTitlebarBinding.bind, and the constructor
      // receives the resulting binding rather than the raw view.
      CommonTitlebarBinding binding_commonTitle = CommonTitlebarBinding.bind(commonTitle);

      // findViewById is generic, so the result is cast to ImageView at this assignment. An element
      // of another class under this ID throws ClassCastException here, not the
      // NullPointerException below.
      id = R.id.img_alarm_defense_area;
      missingName = "imgAlarmDefenseArea";
      ImageView imgAlarmDefenseArea = rootView.findViewById(id);
      if (imgAlarmDefenseArea == null) {
        break missingId;
      }

      id = R.id.img_am_configration_week;
      missingName = "imgAmConfigrationWeek";
      ImageView imgAmConfigrationWeek = rootView.findViewById(id);
      if (imgAmConfigrationWeek == null) {
        break missingId;
      }

      id = R.id.img_am_record_mode_configration_copy;
      missingName = "imgAmRecordModeConfigrationCopy";
      ImageView imgAmRecordModeConfigrationCopy = rootView.findViewById(id);
      if (imgAmRecordModeConfigrationCopy == null) {
        break missingId;
      }

      id = R.id.img_smart_mute;
      missingName = "imgSmartMute";
      ImageView imgSmartMute = rootView.findViewById(id);
      if (imgSmartMute == null) {
        break missingId;
      }

      id = R.id.imgbtn_save;
      missingName = "imgbtnSave";
      ImageView imgbtnSave = rootView.findViewById(id);
      if (imgbtnSave == null) {
        break missingId;
      }

      id = R.id.ll_alarm_car_state;
      missingName = "llAlarmCarState";
      LinearLayout llAlarmCarState = rootView.findViewById(id);
      if (llAlarmCarState == null) {
        break missingId;
      }

      id = R.id.ll_alarm_configration_copy;
      missingName = "llAlarmConfigrationCopy";
      LinearLayout llAlarmConfigrationCopy = rootView.findViewById(id);
      if (llAlarmConfigrationCopy == null) {
        break missingId;
      }

      id = R.id.ll_alarm_configration_week;
      missingName = "llAlarmConfigrationWeek";
      LinearLayout llAlarmConfigrationWeek = rootView.findViewById(id);
      if (llAlarmConfigrationWeek == null) {
        break missingId;
      }

      id = R.id.ll_alarm_preson_state;
      missingName = "llAlarmPresonState";
      LinearLayout llAlarmPresonState = rootView.findViewById(id);
      if (llAlarmPresonState == null) {
        break missingId;
      }

      id = R.id.ll_alarm_set;
      missingName = "llAlarmSet";
      LinearLayout llAlarmSet = rootView.findViewById(id);
      if (llAlarmSet == null) {
        break missingId;
      }

      id = R.id.ll_alarm_set_save;
      missingName = "llAlarmSetSave";
      LinearLayout llAlarmSetSave = rootView.findViewById(id);
      if (llAlarmSetSave == null) {
        break missingId;
      }

      // Assigned to RelativeLayout, the field's declared type, so the element under ll_alert_sound
      // has to be a RelativeLayout.
      id = R.id.ll_alert_sound;
      missingName = "llAlertSound";
      RelativeLayout llAlertSound = rootView.findViewById(id);
      if (llAlertSound == null) {
        break missingId;
      }

      id = R.id.ll_follow;
      missingName = "llFollow";
      LinearLayout llFollow = rootView.findViewById(id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.ll_identity_alarm;
      missingName = "llIdentityAlarm";
      LinearLayout llIdentityAlarm = rootView.findViewById(id);
      if (llIdentityAlarm == null) {
        break missingId;
      }

      id = R.id.ll_linkage_capture;
      missingName = "llLinkageCapture";
      RelativeLayout llLinkageCapture = rootView.findViewById(id);
      if (llLinkageCapture == null) {
        break missingId;
      }

      id = R.id.ll_open_state;
      missingName = "llOpenState";
      LinearLayout llOpenState = rootView.findViewById(id);
      if (llOpenState == null) {
        break missingId;
      }

      id = R.id.ll_record;
      missingName = "llRecord";
      RelativeLayout llRecord = rootView.findViewById(id);
      if (llRecord == null) {
        break missingId;
      }

      // Assigned to LinearLayout, the declared type of rlAlarmDefenseArea, whatever its rl prefix
      // suggests.
      id = R.id.rl_alarm_defense_area;
      missingName = "rlAlarmDefenseArea";
      LinearLayout rlAlarmDefenseArea = rootView.findViewById(id);
      if (rlAlarmDefenseArea == null) {
        break missingId;
      }

      id = R.id.rl_car_state;
      missingName = "rlCarState";
      RelativeLayout rlCarState = rootView.findViewById(id);
      if (rlCarState == null) {
        break missingId;
      }

      id = R.id.rl_configration_date_four_chose_end_enable;
      missingName = "rlConfigrationDateFourChoseEndEnable";
      RelativeLayout rlConfigrationDateFourChoseEndEnable = rootView.findViewById(id);
      if (rlConfigrationDateFourChoseEndEnable == null) {
        break missingId;
      }

      id = R.id.rl_configration_date_one_chose_end_enable;
      missingName = "rlConfigrationDateOneChoseEndEnable";
      RelativeLayout rlConfigrationDateOneChoseEndEnable = rootView.findViewById(id);
      if (rlConfigrationDateOneChoseEndEnable == null) {
        break missingId;
      }

      id = R.id.rl_configration_date_three_chose_end_enable;
      missingName = "rlConfigrationDateThreeChoseEndEnable";
      RelativeLayout rlConfigrationDateThreeChoseEndEnable = rootView.findViewById(id);
      if (rlConfigrationDateThreeChoseEndEnable == null) {
        break missingId;
      }

      id = R.id.rl_configration_date_two_chose_end_enable;
      missingName = "rlConfigrationDateTwoChoseEndEnable";
      RelativeLayout rlConfigrationDateTwoChoseEndEnable = rootView.findViewById(id);
      if (rlConfigrationDateTwoChoseEndEnable == null) {
        break missingId;
      }

      id = R.id.rl_linkage_capture;
      missingName = "rlLinkageCapture";
      RelativeLayout rlLinkageCapture = rootView.findViewById(id);
      if (rlLinkageCapture == null) {
        break missingId;
      }

      id = R.id.rl_linkage_record;
      missingName = "rlLinkageRecord";
      RelativeLayout rlLinkageRecord = rootView.findViewById(id);
      if (rlLinkageRecord == null) {
        break missingId;
      }

      id = R.id.rl_linkage_warning_tone;
      missingName = "rlLinkageWarningTone";
      RelativeLayout rlLinkageWarningTone = rootView.findViewById(id);
      if (rlLinkageWarningTone == null) {
        break missingId;
      }

      id = R.id.rl_linked_mobile_push;
      missingName = "rlLinkedMobilePush";
      RelativeLayout rlLinkedMobilePush = rootView.findViewById(id);
      if (rlLinkedMobilePush == null) {
        break missingId;
      }

      id = R.id.rl_linked_mobile_push_enable;
      missingName = "rlLinkedMobilePushEnable";
      RelativeLayout rlLinkedMobilePushEnable = rootView.findViewById(id);
      if (rlLinkedMobilePushEnable == null) {
        break missingId;
      }

      id = R.id.rl_open_state;
      missingName = "rlOpenState";
      RelativeLayout rlOpenState = rootView.findViewById(id);
      if (rlOpenState == null) {
        break missingId;
      }

      id = R.id.rl_person_state;
      missingName = "rlPersonState";
      RelativeLayout rlPersonState = rootView.findViewById(id);
      if (rlPersonState == null) {
        break missingId;
      }

      id = R.id.rl_sensitivity_title;
      missingName = "rlSensitivityTitle";
      RelativeLayout rlSensitivityTitle = rootView.findViewById(id);
      if (rlSensitivityTitle == null) {
        break missingId;
      }

      id = R.id.rl_smart_mute;
      missingName = "rlSmartMute";
      RelativeLayout rlSmartMute = rootView.findViewById(id);
      if (rlSmartMute == null) {
        break missingId;
      }

      id = R.id.rl_sw_white_lamp;
      missingName = "rlSwWhiteLamp";
      RelativeLayout rlSwWhiteLamp = rootView.findViewById(id);
      if (rlSwWhiteLamp == null) {
        break missingId;
      }

      id = R.id.rl_white_lamp;
      missingName = "rlWhiteLamp";
      RelativeLayout rlWhiteLamp = rootView.findViewById(id);
      if (rlWhiteLamp == null) {
        break missingId;
      }

      // Only checks that the RecyclerView exists. Its adapter and layout manager are left to the
      // caller.
      id = R.id.rv_alert_sound;
      missingName = "rvAlertSound";
      RecyclerView rvAlertSound = rootView.findViewById(id);
      if (rvAlertSound == null) {
        break missingId;
      }

      id = R.id.sbtn_linked_mobile_push;
      missingName = "sbtnLinkedMobilePush";
      AssSwitchButton sbtnLinkedMobilePush = rootView.findViewById(id);
      if (sbtnLinkedMobilePush == null) {
        break missingId;
      }

      id = R.id.seekbar_sensitivity;
      missingName = "seekbarSensitivity";
      SeekBar seekbarSensitivity = rootView.findViewById(id);
      if (seekbarSensitivity == null) {
        break missingId;
      }

      // The switch lookups also follow alphabetical field order: stCarState first, then the four
      // ChoseEndEnable switches in the order Four, One, Three, Two, then stFollow onward.
      id = R.id.st_car_state;
      missingName = "stCarState";
      AssSwitchButton stCarState = rootView.findViewById(id);
      if (stCarState == null) {
        break missingId;
      }

      id = R.id.st_configration_date_four_chose_end_enable;
      missingName = "stConfigrationDateFourChoseEndEnable";
      AssSwitchButton stConfigrationDateFourChoseEndEnable = rootView.findViewById(id);
      if (stConfigrationDateFourChoseEndEnable == null) {
        break missingId;
      }

      id = R.id.st_configration_date_one_chose_end_enable;
      missingName = "stConfigrationDateOneChoseEndEnable";
      AssSwitchButton stConfigrationDateOneChoseEndEnable = rootView.findViewById(id);
      if (stConfigrationDateOneChoseEndEnable == null) {
        break missingId;
      }

      id = R.id.st_configration_date_three_chose_end_enable;
      missingName = "stConfigrationDateThreeChoseEndEnable";
      AssSwitchButton stConfigrationDateThreeChoseEndEnable = rootView.findViewById(id);
      if (stConfigrationDateThreeChoseEndEnable == null) {
        break missingId;
      }

      id = R.id.st_configration_date_two_chose_end_enable;
      missingName = "stConfigrationDateTwoChoseEndEnable";
      AssSwitchButton stConfigrationDateTwoChoseEndEnable = rootView.findViewById(id);
      if (stConfigrationDateTwoChoseEndEnable == null) {
        break missingId;
      }

      id = R.id.st_follow;
      missingName = "stFollow";
      AssSwitchButton stFollow = rootView.findViewById(id);
      if (stFollow == null) {
        break missingId;
      }

      id = R.id.st_linkage_capture;
      missingName = "stLinkageCapture";
      AssSwitchButton stLinkageCapture = rootView.findViewById(id);
      if (stLinkageCapture == null) {
        break missingId;
      }

      id = R.id.st_linkage_record;
      missingName = "stLinkageRecord";
      AssSwitchButton stLinkageRecord = rootView.findViewById(id);
      if (stLinkageRecord == null) {
        break missingId;
      }

      id = R.id.st_linkage_warning_tone;
      missingName = "stLinkageWarningTone";
      AssSwitchButton stLinkageWarningTone = rootView.findViewById(id);
      if (stLinkageWarningTone == null) {
        break missingId;
      }

      id = R.id.st_open_state;
      missingName = "stOpenState";
      AssSwitchButton stOpenState = rootView.findViewById(id);
      if (stOpenState == null) {
        break missingId;
      }

      id = R.id.st_person_state;
      missingName = "stPersonState";
      AssSwitchButton stPersonState = rootView.findViewById(id);
      if (stPersonState == null) {
        break missingId;
      }

      id = R.id.st_white_lamp;
      missingName = "stWhiteLamp";
      AssSwitchButton stWhiteLamp = rootView.findViewById(id);
      if (stWhiteLamp == null) {
        break missingId;
      }

      // From here to the end, every lookup targets a StringTextView.
      id = R.id.tv_alarm_car;
      missingName = "tvAlarmCar";
      StringTextView tvAlarmCar = rootView.findViewById(id);
      if (tvAlarmCar == null) {
        break missingId;
      }

      id = R.id.tv_alarm_person;
      missingName = "tvAlarmPerson";
      StringTextView tvAlarmPerson = rootView.findViewById(id);
      if (tvAlarmPerson == null) {
        break missingId;
      }

      id = R.id.tv_alert_time_state;
      missingName = "tvAlertTimeState";
      StringTextView tvAlertTimeState = rootView.findViewById(id);
      if (tvAlertTimeState == null) {
        break missingId;
      }

      id = R.id.tv_armed_area;
      missingName = "tvArmedArea";
      StringTextView tvArmedArea = rootView.findViewById(id);
      if (tvArmedArea == null) {
        break missingId;
      }

      id = R.id.tv_arming_time;
      missingName = "tvArmingTime";
      StringTextView tvArmingTime = rootView.findViewById(id);
      if (tvArmingTime == null) {
        break missingId;
      }

      id = R.id.tv_btn_save;
      missingName = "tvBtnSave";
      StringTextView tvBtnSave = rootView.findViewById(id);
      if (tvBtnSave == null) {
        break missingId;
      }

      id = R.id.tv_linkage_alarm_voice;
      missingName = "tvLinkageAlarmVoice";
      StringTextView tvLinkageAlarmVoice = rootView.findViewById(id);
      if (tvLinkageAlarmVoice == null) {
        break missingId;
      }

      id = R.id.tv_linkage_capture;
      missingName = "tvLinkageCapture";
      StringTextView tvLinkageCapture = rootView.findViewById(id);
      if (tvLinkageCapture == null) {
        break missingId;
      }

      id = R.id.tv_linkage_track;
      missingName = "tvLinkageTrack";
      StringTextView tvLinkageTrack = rootView.findViewById(id);
      if (tvLinkageTrack == null) {
        break missingId;
      }

      id = R.id.tv_linkage_video;
      missingName = "tvLinkageVideo";
      StringTextView tvLinkageVideo = rootView.findViewById(id);
      if (tvLinkageVideo == null) {
        break missingId;
      }

      id = R.id.tv_linked_mobile_push;
      missingName = "tvLinkedMobilePush";
      StringTextView tvLinkedMobilePush = rootView.findViewById(id);
      if (tvLinkedMobilePush == null) {
        break missingId;
      }

      id = R.id.tv_mode_copy_to;
      missingName = "tvModeCopyTo";
      StringTextView tvModeCopyTo = rootView.findViewById(id);
      if (tvModeCopyTo == null) {
        break missingId;
      }

      id = R.id.tv_mode_date_four;
      missingName = "tvModeDateFour";
      StringTextView tvModeDateFour = rootView.findViewById(id);
      if (tvModeDateFour == null) {
        break missingId;
      }

      id = R.id.tv_mode_date_one;
      missingName = "tvModeDateOne";
      StringTextView tvModeDateOne = rootView.findViewById(id);
      if (tvModeDateOne == null) {
        break missingId;
      }

      id = R.id.tv_mode_date_three;
      missingName = "tvModeDateThree";
      StringTextView tvModeDateThree = rootView.findViewById(id);
      if (tvModeDateThree == null) {
        break missingId;
      }

      id = R.id.tv_mode_date_two;
      missingName = "tvModeDateTwo";
      StringTextView tvModeDateTwo = rootView.findViewById(id);
      if (tvModeDateTwo == null) {
        break missingId;
      }

      id = R.id.tv_open_state;
      missingName = "tvOpenState";
      StringTextView tvOpenState = rootView.findViewById(id);
      if (tvOpenState == null) {
        break missingId;
      }

      id = R.id.tv_smart_mute;
      missingName = "tvSmartMute";
      StringTextView tvSmartMute = rootView.findViewById(id);
      if (tvSmartMute == null) {
        break missingId;
      }

      id = R.id.tv_smart_white_light;
      missingName = "tvSmartWhiteLight";
      StringTextView tvSmartWhiteLight = rootView.findViewById(id);
      if (tvSmartWhiteLight == null) {
        break missingId;
      }

      // The eight Start/End lookups run End before Start for each suffix, and the suffixes run in
      // the order Four, One, Three, Two, following alphabetical field order.
      id = R.id.txt_alarm_configration_date_four_chose_end;
      missingName = "txtAlarmConfigrationDateFourChoseEnd";
      StringTextView txtAlarmConfigrationDateFourChoseEnd = rootView.findViewById(id);
      if (txtAlarmConfigrationDateFourChoseEnd == null) {
        break missingId;
      }

      id = R.id.txt_alarm_configration_date_four_chose_start;
      missingName = "txtAlarmConfigrationDateFourChoseStart";
      StringTextView txtAlarmConfigrationDateFourChoseStart = rootView.findViewById(id);
      if (txtAlarmConfigrationDateFourChoseStart == null) {
        break missingId;
      }

      id = R.id.txt_alarm_configration_date_one_chose_end;
      missingName = "txtAlarmConfigrationDateOneChoseEnd";
      StringTextView txtAlarmConfigrationDateOneChoseEnd = rootView.findViewById(id);
      if (txtAlarmConfigrationDateOneChoseEnd == null) {
        break missingId;
      }

      id = R.id.txt_alarm_configration_date_one_chose_start;
      missingName = "txtAlarmConfigrationDateOneChoseStart";
      StringTextView txtAlarmConfigrationDateOneChoseStart = rootView.findViewById(id);
      if (txtAlarmConfigrationDateOneChoseStart == null) {
        break missingId;
      }

      id = R.id.txt_alarm_configration_date_three_chose_end;
      missingName = "txtAlarmConfigrationDateThreeChoseEnd";
      StringTextView txtAlarmConfigrationDateThreeChoseEnd = rootView.findViewById(id);
      if (txtAlarmConfigrationDateThreeChoseEnd == null) {
        break missingId;
      }

      id = R.id.txt_alarm_configration_date_three_chose_start;
      missingName = "txtAlarmConfigrationDateThreeChoseStart";
      StringTextView txtAlarmConfigrationDateThreeChoseStart = rootView.findViewById(id);
      if (txtAlarmConfigrationDateThreeChoseStart == null) {
        break missingId;
      }

      id = R.id.txt_alarm_configration_date_two_chose_end;
      missingName = "txtAlarmConfigrationDateTwoChoseEnd";
      StringTextView txtAlarmConfigrationDateTwoChoseEnd = rootView.findViewById(id);
      if (txtAlarmConfigrationDateTwoChoseEnd == null) {
        break missingId;
      }

      id = R.id.txt_alarm_configration_date_two_chose_start;
      missingName = "txtAlarmConfigrationDateTwoChoseStart";
      StringTextView txtAlarmConfigrationDateTwoChoseStart = rootView.findViewById(id);
      if (txtAlarmConfigrationDateTwoChoseStart == null) {
        break missingId;
      }

      id = R.id.txt_alarm_configration_week;
      missingName = "txtAlarmConfigrationWeek";
      StringTextView txtAlarmConfigrationWeek = rootView.findViewById(id);
      if (txtAlarmConfigrationWeek == null) {
        break missingId;
      }

      id = R.id.txt_remote_setting_record_mode_copyto;
      missingName = "txtRemoteSettingRecordModeCopyto";
      StringTextView txtRemoteSettingRecordModeCopyto = rootView.findViewById(id);
      if (txtRemoteSettingRecordModeCopyto == null) {
        break missingId;
      }

      id = R.id.txt_sensitivity;
      missingName = "txtSensitivity";
      StringTextView txtSensitivity = rootView.findViewById(id);
      if (txtSensitivity == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the next line means every required view was found.
      id = R.id.txt_sensitivity_title;
      missingName = "txtSensitivityTitle";
      StringTextView txtSensitivityTitle = rootView.findViewById(id);
      if (txtSensitivityTitle == null) {
        break missingId;
      }

      // No step above checks the root's class, so a root that is not a RelativeLayout passes every
      // lookup and then throws ClassCastException at this cast. The arguments follow the
      // constructor's parameter order, which matches the alphabetical order of the lookups.
      return new ActivitySmartAlarmBinding((RelativeLayout) rootView, binding_commonTitle,
          imgAlarmDefenseArea, imgAmConfigrationWeek, imgAmRecordModeConfigrationCopy,
          imgSmartMute, imgbtnSave, llAlarmCarState, llAlarmConfigrationCopy,
          llAlarmConfigrationWeek, llAlarmPresonState, llAlarmSet, llAlarmSetSave, llAlertSound,
          llFollow, llIdentityAlarm, llLinkageCapture, llOpenState, llRecord, rlAlarmDefenseArea,
          rlCarState, rlConfigrationDateFourChoseEndEnable, rlConfigrationDateOneChoseEndEnable,
          rlConfigrationDateThreeChoseEndEnable, rlConfigrationDateTwoChoseEndEnable,
          rlLinkageCapture, rlLinkageRecord, rlLinkageWarningTone, rlLinkedMobilePush,
          rlLinkedMobilePushEnable, rlOpenState, rlPersonState, rlSensitivityTitle, rlSmartMute,
          rlSwWhiteLamp, rlWhiteLamp, rvAlertSound, sbtnLinkedMobilePush, seekbarSensitivity,
          stCarState, stConfigrationDateFourChoseEndEnable, stConfigrationDateOneChoseEndEnable,
          stConfigrationDateThreeChoseEndEnable, stConfigrationDateTwoChoseEndEnable, stFollow,
          stLinkageCapture, stLinkageRecord, stLinkageWarningTone, stOpenState, stPersonState,
          stWhiteLamp, tvAlarmCar, tvAlarmPerson, tvAlertTimeState, tvArmedArea, tvArmingTime,
          tvBtnSave, tvLinkageAlarmVoice, tvLinkageCapture, tvLinkageTrack, tvLinkageVideo,
          tvLinkedMobilePush, tvModeCopyTo, tvModeDateFour, tvModeDateOne, tvModeDateThree,
          tvModeDateTwo, tvOpenState, tvSmartMute, tvSmartWhiteLight,
          txtAlarmConfigrationDateFourChoseEnd, txtAlarmConfigrationDateFourChoseStart,
          txtAlarmConfigrationDateOneChoseEnd, txtAlarmConfigrationDateOneChoseStart,
          txtAlarmConfigrationDateThreeChoseEnd, txtAlarmConfigrationDateThreeChoseStart,
          txtAlarmConfigrationDateTwoChoseEnd, txtAlarmConfigrationDateTwoChoseStart,
          txtAlarmConfigrationWeek, txtRemoteSettingRecordModeCopyto, txtSensitivity,
          txtSensitivityTitle);
    }
    // Reached only through a break, when missingName holds the field name of the failed lookup.
    // For example, it reads "Missing required view with ID: commonTitle" if the title view is
    // absent. The message gives the field name, not the resource ID stored in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
