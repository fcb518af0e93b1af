/*
 * Wraps the view tree of the activity_amface_alarm_detail layout and exposes one typed, final
 * reference per child view that the class needs, plus the root RelativeLayout. Callers either call
 * inflate, which builds the tree with a LayoutInflater and then hands it to bind, or call bind
 * directly on a tree that already exists. bind looks up every child by its resource id in a fixed
 * order and stops at the first lookup that returns null, throwing a NullPointerException that
 * names the field. Only bind calls the private constructor, so every instance that exists has
 * passed all of bind's null checks. Instances hold no other state and never change their
 * references after construction.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.ixmedex.widget.TouchImageView;
import com.mobile.commonlibrary.common.widget.AssCardView;
import com.dranonix.bclstring.StringTextView;

/**
 * Holder of view references for one inflated copy of the layout; each field points into the tree
 * under rootView, so a second inflate produces a separate instance with separate views.
 */
public final class ActivityAmfaceAlarmDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it was given to
   * RelativeLayout, which happens only after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Taken from R.id.catch_default_picture; like every public field here it is final and non-null
   * once bind returns, so callers need no null checks.
   */
  @NonNull
  public final ImageView catchDefaultPicture;

  @NonNull
  public final ProgressBar catchFullProgress;

  @NonNull
  public final ImageView catchPicture;

  @NonNull
  public final ProgressBar catchProgress;

  @NonNull
  public final ImageView controlDefaultPicture;

  @NonNull
  public final ImageView controlPicture;

  @NonNull
  public final ProgressBar controlProgress;

  @NonNull
  public final ImageView imgAlarmEnable;

  @NonNull
  public final ImageView imgCatchPanoramaPic;

  @NonNull
  public final ImageView imgOtheAlarmPanorama;

  @NonNull
  public final ImageView imgPalyback;

  @NonNull
  public final ImageView imgRealplay;

  @NonNull
  public final LinearLayout llCompareAlarm;

  @NonNull
  public final LinearLayout llDefaultCatchPicture;

  @NonNull
  public final LinearLayout llDefaultControlPicture;

  @NonNull
  public final LinearLayout llOtherDefaultAlarmpicture;

  @NonNull
  public final ImageView otherAlarmDefaultPicture;

  @NonNull
  public final ProgressBar otherAlarmProgress;

  @NonNull
  public final ImageView otherAlarmpicture;

  @NonNull
  public final ProgressBar progressOtherAlarmFullimg;

  /**
   * Typed as AssCardView from the common library, not a platform view; if the layout declares a
   * different class under rl_alarm_detail_bottom, the typed lookup in bind fails with a
   * ClassCastException rather than returning null.
   */
  @NonNull
  public final AssCardView rlAlarmDetailBottom;

  @NonNull
  public final RelativeLayout rlAlarmTime;

  @NonNull
  public final RelativeLayout rlAlarmpicture;

  @NonNull
  public final LinearLayout rlCompareAlarmShowFullimg;

  @NonNull
  public final RelativeLayout rlGender;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final RelativeLayout rlOtherAlarm;

  @NonNull
  public final LinearLayout rlOtherAlarmShowFullimg;

  @NonNull
  public final RelativeLayout rlPalyback;

  @NonNull
  public final RelativeLayout rlRealplay;

  @NonNull
  public final RelativeLayout rlSimilarity;

  @NonNull
  public final RelativeLayout rlTargetLibrary;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout showBigPicBg;

  /**
   * Typed as TouchImageView, so callers can use that class's own methods without casting.
   */
  @NonNull
  public final TouchImageView showPicImg;

  /**
   * Text views from this field down are all StringTextView; the name keeps the "tex" prefix as it
   * appears in the layout id tex_alarm_desc_title.
   */
  @NonNull
  public final StringTextView texAlarmDescTitle;

  @NonNull
  public final StringTextView tvAlarmChannelNameTitle;

  @NonNull
  public final StringTextView tvAlarmDeviceNameTitle;

  @NonNull
  public final StringTextView tvAlarmTimeTitle;

  @NonNull
  public final StringTextView tvControlPhoto;

  @NonNull
  public final StringTextView tvLiveVideo;

  @NonNull
  public final StringTextView tvMessageVideo;

  @NonNull
  public final StringTextView tvPanoramaPic;

  /**
   * Separate from tvPanoramaPic: it is bound to tv_panorama_pic1, a different id, and both must
   * exist in the layout.
   */
  @NonNull
  public final StringTextView tvPanoramaPic1;

  @NonNull
  public final StringTextView tvRecongnitionResult;

  @NonNull
  public final StringTextView tvTakePhoto;

  @NonNull
  public final StringTextView txtAlarmChannelName;

  @NonNull
  public final StringTextView txtAlarmDesc;

  @NonNull
  public final StringTextView txtAlarmDeviceName;

  @NonNull
  public final StringTextView txtAlarmTime;

  @NonNull
  public final StringTextView txtAlarmType;

  @NonNull
  public final StringTextView txtAlarmTypeTitle;

  @NonNull
  public final StringTextView txtCompareSimilarity;

  @NonNull
  public final StringTextView txtGender;

  @NonNull
  public final StringTextView txtGenderTitle;

  @NonNull
  public final StringTextView txtName;

  @NonNull
  public final StringTextView txtNameTitle;

  @NonNull
  public final StringTextView txtSimilarity;

  @NonNull
  public final StringTextView txtSimilarityTitle;

  @NonNull
  public final StringTextView txtTargetLibrary;

  @NonNull
  public final StringTextView txtTargetLibraryTitle;

  /**
   * Takes one argument per field, and bind passes them in the same order as the fields; because
   * many arguments share a type (for example about thirty StringTextView parameters), swapping two
   * still compiles but leaves fields pointing at the wrong views.
   */
  private ActivityAmfaceAlarmDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView catchDefaultPicture, @NonNull ProgressBar catchFullProgress,
      @NonNull ImageView catchPicture, @NonNull ProgressBar catchProgress,
      @NonNull ImageView controlDefaultPicture, @NonNull ImageView controlPicture,
      @NonNull ProgressBar controlProgress, @NonNull ImageView imgAlarmEnable,
      @NonNull ImageView imgCatchPanoramaPic, @NonNull ImageView imgOtheAlarmPanorama,
      @NonNull ImageView imgPalyback, @NonNull ImageView imgRealplay,
      @NonNull LinearLayout llCompareAlarm, @NonNull LinearLayout llDefaultCatchPicture,
      @NonNull LinearLayout llDefaultControlPicture,
      @NonNull LinearLayout llOtherDefaultAlarmpicture, @NonNull ImageView otherAlarmDefaultPicture,
      @NonNull ProgressBar otherAlarmProgress, @NonNull ImageView otherAlarmpicture,
      @NonNull ProgressBar progressOtherAlarmFullimg, @NonNull AssCardView rlAlarmDetailBottom,
      @NonNull RelativeLayout rlAlarmTime, @NonNull RelativeLayout rlAlarmpicture,
      @NonNull LinearLayout rlCompareAlarmShowFullimg, @NonNull RelativeLayout rlGender,
      @NonNull RelativeLayout rlName, @NonNull RelativeLayout rlOtherAlarm,
      @NonNull LinearLayout rlOtherAlarmShowFullimg, @NonNull RelativeLayout rlPalyback,
      @NonNull RelativeLayout rlRealplay, @NonNull RelativeLayout rlSimilarity,
      @NonNull RelativeLayout rlTargetLibrary, @NonNull RelativeLayout rlTop,
      @NonNull RelativeLayout showBigPicBg, @NonNull TouchImageView showPicImg,
      @NonNull StringTextView texAlarmDescTitle, @NonNull StringTextView tvAlarmChannelNameTitle,
      @NonNull StringTextView tvAlarmDeviceNameTitle, @NonNull StringTextView tvAlarmTimeTitle,
      @NonNull StringTextView tvControlPhoto, @NonNull StringTextView tvLiveVideo,
      @NonNull StringTextView tvMessageVideo, @NonNull StringTextView tvPanoramaPic,
      @NonNull StringTextView tvPanoramaPic1, @NonNull StringTextView tvRecongnitionResult,
      @NonNull StringTextView tvTakePhoto, @NonNull StringTextView txtAlarmChannelName,
      @NonNull StringTextView txtAlarmDesc, @NonNull StringTextView txtAlarmDeviceName,
      @NonNull StringTextView txtAlarmTime, @NonNull StringTextView txtAlarmType,
      @NonNull StringTextView txtAlarmTypeTitle, @NonNull StringTextView txtCompareSimilarity,
      @NonNull StringTextView txtGender, @NonNull StringTextView txtGenderTitle,
      @NonNull StringTextView txtName, @NonNull StringTextView txtNameTitle,
      @NonNull StringTextView txtSimilarity, @NonNull StringTextView txtSimilarityTitle,
      @NonNull StringTextView txtTargetLibrary, @NonNull StringTextView txtTargetLibraryTitle) {
    // Plain assignments with no checks; non-null values rely on bind having rejected every missing
    // view before calling this constructor.
    this.rootView = rootView;
    this.catchDefaultPicture = catchDefaultPicture;
    this.catchFullProgress = catchFullProgress;
    this.catchPicture = catchPicture;
    this.catchProgress = catchProgress;
    this.controlDefaultPicture = controlDefaultPicture;
    this.controlPicture = controlPicture;
    this.controlProgress = controlProgress;
    this.imgAlarmEnable = imgAlarmEnable;
    this.imgCatchPanoramaPic = imgCatchPanoramaPic;
    this.imgOtheAlarmPanorama = imgOtheAlarmPanorama;
    this.imgPalyback = imgPalyback;
    this.imgRealplay = imgRealplay;
    this.llCompareAlarm = llCompareAlarm;
    this.llDefaultCatchPicture = llDefaultCatchPicture;
    this.llDefaultControlPicture = llDefaultControlPicture;
    this.llOtherDefaultAlarmpicture = llOtherDefaultAlarmpicture;
    this.otherAlarmDefaultPicture = otherAlarmDefaultPicture;
    this.otherAlarmProgress = otherAlarmProgress;
    this.otherAlarmpicture = otherAlarmpicture;
    this.progressOtherAlarmFullimg = progressOtherAlarmFullimg;
    this.rlAlarmDetailBottom = rlAlarmDetailBottom;
    this.rlAlarmTime = rlAlarmTime;
    this.rlAlarmpicture = rlAlarmpicture;
    this.rlCompareAlarmShowFullimg = rlCompareAlarmShowFullimg;
    this.rlGender = rlGender;
    this.rlName = rlName;
    this.rlOtherAlarm = rlOtherAlarm;
    this.rlOtherAlarmShowFullimg = rlOtherAlarmShowFullimg;
    this.rlPalyback = rlPalyback;
    this.rlRealplay = rlRealplay;
    this.rlSimilarity = rlSimilarity;
    this.rlTargetLibrary = rlTargetLibrary;
    this.rlTop = rlTop;
    this.showBigPicBg = showBigPicBg;
    this.showPicImg = showPicImg;
    this.texAlarmDescTitle = texAlarmDescTitle;
    this.tvAlarmChannelNameTitle = tvAlarmChannelNameTitle;
    this.tvAlarmDeviceNameTitle = tvAlarmDeviceNameTitle;
    this.tvAlarmTimeTitle = tvAlarmTimeTitle;
    this.tvControlPhoto = tvControlPhoto;
    this.tvLiveVideo = tvLiveVideo;
    this.tvMessageVideo = tvMessageVideo;
    this.tvPanoramaPic = tvPanoramaPic;
    this.tvPanoramaPic1 = tvPanoramaPic1;
    this.tvRecongnitionResult = tvRecongnitionResult;
    this.tvTakePhoto = tvTakePhoto;
    this.txtAlarmChannelName = txtAlarmChannelName;
    this.txtAlarmDesc = txtAlarmDesc;
    this.txtAlarmDeviceName = txtAlarmDeviceName;
    this.txtAlarmTime = txtAlarmTime;
    this.txtAlarmType = txtAlarmType;
    this.txtAlarmTypeTitle = txtAlarmTypeTitle;
    this.txtCompareSimilarity = txtCompareSimilarity;
    this.txtGender = txtGender;
    this.txtGenderTitle = txtGenderTitle;
    this.txtName = txtName;
    this.txtNameTitle = txtNameTitle;
    this.txtSimilarity = txtSimilarity;
    this.txtSimilarityTitle = txtSimilarityTitle;
    this.txtTargetLibrary = txtTargetLibrary;
    this.txtTargetLibraryTitle = txtTargetLibraryTitle;
  }

  /**
   * Satisfies ViewBinding; it returns the same root instance on every call, which is the view an
   * activity would pass to setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, by delegating to the three-argument overload
   * with null and false; with no parent, LayoutInflater does not build layout params for the root
   * from its layout_ attributes.
   */
  @NonNull
  public static ActivityAmfaceAlarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used only to build the root's layout params during inflation;
   * attaching is done separately by the attachToParent branch below. If attachToParent is true,
   * parent must be non-null, otherwise parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityAmfaceAlarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so that inflate returns the layout's own root rather
    // than the parent; bind needs that root, since it casts it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_amface_alarm_detail, parent, false);
    // Attaching by hand here has the same effect as letting the inflater attach, but keeps root
    // referring to the inflated layout and not to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after addView means the returned instance refers to views already in the parent's
    // hierarchy; a missing view still throws from bind even though the tree has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required ids, whether it came from inflate or
   * from an activity's or fragment's existing content. It fails in two ways: a
   * NullPointerException naming the first missing id, or a ClassCastException if a view has an
   * unexpected class or if rootView itself is not a RelativeLayout.
   */
  @NonNull
  public static ActivityAmfaceAlarmDetailBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found, used in the exception message.
    String missingView;
    // The labelled block lets every failed check jump straight to the throw below; success leaves
    // only through the return inside the block, so reaching the end of the block always means a
    // lookup returned null.
    missingId: {
      // missingView is set before each lookup, so when a break happens it still holds the name of
      // the lookup that failed. Example: if catch_default_picture and catch_full_progress are
      // found but catch_picture is not, missingView was last set to "catchPicture" and the message
      // reads "Missing required view with ID: catchPicture".
      missingView = "catchDefaultPicture";
      // findViewById searches rootView itself and all its descendants and returns the first match.
      // The generic return type is cast to the declared local type, so a view with the right id
      // but the wrong class throws a ClassCastException here instead of producing null.
      ImageView catchDefaultPicture = rootView.findViewById(R.id.catch_default_picture);
      if (catchDefaultPicture == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields, so when several views are missing only the
      // first in this order is reported; after fixing it, the next one surfaces on the following
      // run.
      missingView = "catchFullProgress";
      ProgressBar catchFullProgress = rootView.findViewById(R.id.catch_full_progress);
      if (catchFullProgress == null) {
        break missingId;
      }

      missingView = "catchPicture";
      ImageView catchPicture = rootView.findViewById(R.id.catch_picture);
      if (catchPicture == null) {
        break missingId;
      }

      missingView = "catchProgress";
      ProgressBar catchProgress = rootView.findViewById(R.id.catch_progress);
      if (catchProgress == null) {
        break missingId;
      }

      missingView = "controlDefaultPicture";
      ImageView controlDefaultPicture = rootView.findViewById(R.id.control_default_picture);
      if (controlDefaultPicture == null) {
        break missingId;
      }

      missingView = "controlPicture";
      ImageView controlPicture = rootView.findViewById(R.id.control_picture);
      if (controlPicture == null) {
        break missingId;
      }

      missingView = "controlProgress";
      ProgressBar controlProgress = rootView.findViewById(R.id.control_progress);
      if (controlProgress == null) {
        break missingId;
      }

      missingView = "imgAlarmEnable";
      ImageView imgAlarmEnable = rootView.findViewById(R.id.img_alarm_enable);
      if (imgAlarmEnable == null) {
        break missingId;
      }

      missingView = "imgCatchPanoramaPic";
      ImageView imgCatchPanoramaPic = rootView.findViewById(R.id.img_catch_panorama_pic);
      if (imgCatchPanoramaPic == null) {
        break missingId;
      }

      missingView = "imgOtheAlarmPanorama";
      ImageView imgOtheAlarmPanorama = rootView.findViewById(R.id.img_othe_alarm_panorama);
      if (imgOtheAlarmPanorama == null) {
        break missingId;
      }

      missingView = "imgPalyback";
      ImageView imgPalyback = rootView.findViewById(R.id.img_palyback);
      if (imgPalyback == null) {
        break missingId;
      }

      missingView = "imgRealplay";
      ImageView imgRealplay = rootView.findViewById(R.id.img_realplay);
      if (imgRealplay == null) {
        break missingId;
      }

      missingView = "llCompareAlarm";
      LinearLayout llCompareAlarm = rootView.findViewById(R.id.ll_compare_alarm);
      if (llCompareAlarm == null) {
        break missingId;
      }

      missingView = "llDefaultCatchPicture";
      LinearLayout llDefaultCatchPicture = rootView.findViewById(R.id.ll_default_catch_picture);
      if (llDefaultCatchPicture == null) {
        break missingId;
      }

      missingView = "llDefaultControlPicture";
      LinearLayout llDefaultControlPicture = rootView.findViewById(R.id.ll_default_control_picture);
      if (llDefaultControlPicture == null) {
        break missingId;
      }

      missingView = "llOtherDefaultAlarmpicture";
      LinearLayout llOtherDefaultAlarmpicture = rootView.findViewById(R.id.ll_other_default_alarmpicture);
      if (llOtherDefaultAlarmpicture == null) {
        break missingId;
      }

      missingView = "otherAlarmDefaultPicture";
      ImageView otherAlarmDefaultPicture = rootView.findViewById(R.id.other_alarm_default_picture);
      if (otherAlarmDefaultPicture == null) {
        break missingId;
      }

      missingView = "otherAlarmProgress";
      ProgressBar otherAlarmProgress = rootView.findViewById(R.id.other_alarm_progress);
      if (otherAlarmProgress == null) {
        break missingId;
      }

      missingView = "otherAlarmpicture";
      ImageView otherAlarmpicture = rootView.findViewById(R.id.other_alarmpicture);
      if (otherAlarmpicture == null) {
        break missingId;
      }

      missingView = "progressOtherAlarmFullimg";
      ProgressBar progressOtherAlarmFullimg = rootView.findViewById(R.id.progress_other_alarm_fullimg);
      if (progressOtherAlarmFullimg == null) {
        break missingId;
      }

      missingView = "rlAlarmDetailBottom";
      // The lookup is typed as AssCardView; the layout must declare that class or a subclass under
      // rl_alarm_detail_bottom.
      AssCardView rlAlarmDetailBottom = rootView.findViewById(R.id.rl_alarm_detail_bottom);
      if (rlAlarmDetailBottom == null) {
        break missingId;
      }

      missingView = "rlAlarmTime";
      RelativeLayout rlAlarmTime = rootView.findViewById(R.id.rl_alarm_time);
      if (rlAlarmTime == null) {
        break missingId;
      }

      missingView = "rlAlarmpicture";
      RelativeLayout rlAlarmpicture = rootView.findViewById(R.id.rl_alarmpicture);
      if (rlAlarmpicture == null) {
        break missingId;
      }

      missingView = "rlCompareAlarmShowFullimg";
      // Typed as LinearLayout despite the rl prefix in its name; the check follows the declared
      // Java type, not the name, so the layout entry must really be a LinearLayout.
      LinearLayout rlCompareAlarmShowFullimg = rootView.findViewById(R.id.rl_compare_alarm_show_fullimg);
      if (rlCompareAlarmShowFullimg == null) {
        break missingId;
      }

      missingView = "rlGender";
      RelativeLayout rlGender = rootView.findViewById(R.id.rl_gender);
      if (rlGender == null) {
        break missingId;
      }

      missingView = "rlName";
      RelativeLayout rlName = rootView.findViewById(R.id.rl_name);
      if (rlName == null) {
        break missingId;
      }

      missingView = "rlOtherAlarm";
      RelativeLayout rlOtherAlarm = rootView.findViewById(R.id.rl_other_alarm);
      if (rlOtherAlarm == null) {
        break missingId;
      }

      missingView = "rlOtherAlarmShowFullimg";
      // Same situation as rlCompareAlarmShowFullimg: an rl-prefixed name with a LinearLayout type,
      // which the layout must match.
      LinearLayout rlOtherAlarmShowFullimg = rootView.findViewById(R.id.rl_other_alarm_show_fullimg);
      if (rlOtherAlarmShowFullimg == null) {
        break missingId;
      }

      missingView = "rlPalyback";
      RelativeLayout rlPalyback = rootView.findViewById(R.id.rl_palyback);
      if (rlPalyback == null) {
        break missingId;
      }

      missingView = "rlRealplay";
      RelativeLayout rlRealplay = rootView.findViewById(R.id.rl_realplay);
      if (rlRealplay == null) {
        break missingId;
      }

      missingView = "rlSimilarity";
      RelativeLayout rlSimilarity = rootView.findViewById(R.id.rl_similarity);
      if (rlSimilarity == null) {
        break missingId;
      }

      missingView = "rlTargetLibrary";
      RelativeLayout rlTargetLibrary = rootView.findViewById(R.id.rl_target_library);
      if (rlTargetLibrary == null) {
        break missingId;
      }

      missingView = "rlTop";
      RelativeLayout rlTop = rootView.findViewById(R.id.rl_top);
      if (rlTop == null) {
        break missingId;
      }

      missingView = "showBigPicBg";
      RelativeLayout showBigPicBg = rootView.findViewById(R.id.show_big_pic_bg);
      if (showBigPicBg == null) {
        break missingId;
      }

      missingView = "showPicImg";
      // The lookup is typed as TouchImageView; a plain ImageView under show_pic_img would fail the
      // cast even though the id is present.
      TouchImageView showPicImg = rootView.findViewById(R.id.show_pic_img);
      if (showPicImg == null) {
        break missingId;
      }

      missingView = "texAlarmDescTitle";
      // First of the StringTextView lookups; every one from here to the end of the block uses that
      // type, so each matching layout entry must be a StringTextView or a subclass of it.
      StringTextView texAlarmDescTitle = rootView.findViewById(R.id.tex_alarm_desc_title);
      if (texAlarmDescTitle == null) {
        break missingId;
      }

      missingView = "tvAlarmChannelNameTitle";
      StringTextView tvAlarmChannelNameTitle = rootView.findViewById(R.id.tv_alarm_channel_name_title);
      if (tvAlarmChannelNameTitle == null) {
        break missingId;
      }

      missingView = "tvAlarmDeviceNameTitle";
      StringTextView tvAlarmDeviceNameTitle = rootView.findViewById(R.id.tv_alarm_device_name_title);
      if (tvAlarmDeviceNameTitle == null) {
        break missingId;
      }

      missingView = "tvAlarmTimeTitle";
      StringTextView tvAlarmTimeTitle = rootView.findViewById(R.id.tv_alarm_time_title);
      if (tvAlarmTimeTitle == null) {
        break missingId;
      }

      missingView = "tvControlPhoto";
      StringTextView tvControlPhoto = rootView.findViewById(R.id.tv_control_photo);
      if (tvControlPhoto == null) {
        break missingId;
      }

      missingView = "tvLiveVideo";
      StringTextView tvLiveVideo = rootView.findViewById(R.id.tv_live_video);
      if (tvLiveVideo == null) {
        break missingId;
      }

      missingView = "tvMessageVideo";
      StringTextView tvMessageVideo = rootView.findViewById(R.id.tv_message_video);
      if (tvMessageVideo == null) {
        break missingId;
      }

      missingView = "tvPanoramaPic";
      StringTextView tvPanoramaPic = rootView.findViewById(R.id.tv_panorama_pic);
      if (tvPanoramaPic == null) {
        break missingId;
      }

      missingView = "tvPanoramaPic1";
      // Looked up under its own id, tv_panorama_pic1, independently of tvPanoramaPic; a layout
      // holding only one of the two ids fails at whichever comes second in this order.
      StringTextView tvPanoramaPic1 = rootView.findViewById(R.id.tv_panorama_pic1);
      if (tvPanoramaPic1 == null) {
        break missingId;
      }

      missingView = "tvRecongnitionResult";
      StringTextView tvRecongnitionResult = rootView.findViewById(R.id.tv_recongnition_result);
      if (tvRecongnitionResult == null) {
        break missingId;
      }

      missingView = "tvTakePhoto";
      StringTextView tvTakePhoto = rootView.findViewById(R.id.tv_take_photo);
      if (tvTakePhoto == null) {
        break missingId;
      }

      missingView = "txtAlarmChannelName";
      StringTextView txtAlarmChannelName = rootView.findViewById(R.id.txt_alarm_channel_name);
      if (txtAlarmChannelName == null) {
        break missingId;
      }

      missingView = "txtAlarmDesc";
      StringTextView txtAlarmDesc = rootView.findViewById(R.id.txt_alarm_desc);
      if (txtAlarmDesc == null) {
        break missingId;
      }

      missingView = "txtAlarmDeviceName";
      StringTextView txtAlarmDeviceName = rootView.findViewById(R.id.txt_alarm_device_name);
      if (txtAlarmDeviceName == null) {
        break missingId;
      }

      missingView = "txtAlarmTime";
      StringTextView txtAlarmTime = rootView.findViewById(R.id.txt_alarm_time);
      if (txtAlarmTime == null) {
        break missingId;
      }

      missingView = "txtAlarmType";
      StringTextView txtAlarmType = rootView.findViewById(R.id.txt_alarm_type);
      if (txtAlarmType == null) {
        break missingId;
      }

      missingView = "txtAlarmTypeTitle";
      StringTextView txtAlarmTypeTitle = rootView.findViewById(R.id.txt_alarm_type_title);
      if (txtAlarmTypeTitle == null) {
        break missingId;
      }

      missingView = "txtCompareSimilarity";
      // Distinct from txtSimilarity below; both ids, txt_compare_similarity and txt_similarity,
      // are required, and a layout with only one of them fails at the other.
      StringTextView txtCompareSimilarity = rootView.findViewById(R.id.txt_compare_similarity);
      if (txtCompareSimilarity == null) {
        break missingId;
      }

      missingView = "txtGender";
      StringTextView txtGender = rootView.findViewById(R.id.txt_gender);
      if (txtGender == null) {
        break missingId;
      }

      missingView = "txtGenderTitle";
      StringTextView txtGenderTitle = rootView.findViewById(R.id.txt_gender_title);
      if (txtGenderTitle == null) {
        break missingId;
      }

      missingView = "txtName";
      StringTextView txtName = rootView.findViewById(R.id.txt_name);
      if (txtName == null) {
        break missingId;
      }

      missingView = "txtNameTitle";
      StringTextView txtNameTitle = rootView.findViewById(R.id.txt_name_title);
      if (txtNameTitle == null) {
        break missingId;
      }

      missingView = "txtSimilarity";
      StringTextView txtSimilarity = rootView.findViewById(R.id.txt_similarity);
      if (txtSimilarity == null) {
        break missingId;
      }

      missingView = "txtSimilarityTitle";
      StringTextView txtSimilarityTitle = rootView.findViewById(R.id.txt_similarity_title);
      if (txtSimilarityTitle == null) {
        break missingId;
      }

      missingView = "txtTargetLibrary";
      StringTextView txtTargetLibrary = rootView.findViewById(R.id.txt_target_library);
      if (txtTargetLibrary == null) {
        break missingId;
      }

      missingView = "txtTargetLibraryTitle";
      // Last required lookup; only once this passes can the block go on to construct the binding.
      StringTextView txtTargetLibraryTitle = rootView.findViewById(R.id.txt_target_library_title);
      if (txtTargetLibraryTitle == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameter order one for one. The cast of
      // rootView to RelativeLayout happens only here, so a tree with all children present but a
      // different root type throws a ClassCastException, not the NullPointerException below.
      return new ActivityAmfaceAlarmDetailBinding((RelativeLayout) rootView, catchDefaultPicture,
          catchFullProgress, catchPicture, catchProgress, controlDefaultPicture, controlPicture,
          controlProgress, imgAlarmEnable, imgCatchPanoramaPic, imgOtheAlarmPanorama, imgPalyback,
          imgRealplay, llCompareAlarm, llDefaultCatchPicture, llDefaultControlPicture,
          llOtherDefaultAlarmpicture, otherAlarmDefaultPicture, otherAlarmProgress, otherAlarmpicture,
          progressOtherAlarmFullimg, rlAlarmDetailBottom, rlAlarmTime, rlAlarmpicture,
          rlCompareAlarmShowFullimg, rlGender, rlName, rlOtherAlarm, rlOtherAlarmShowFullimg,
          rlPalyback, rlRealplay, rlSimilarity, rlTargetLibrary, rlTop, showBigPicBg, showPicImg,
          texAlarmDescTitle, tvAlarmChannelNameTitle, tvAlarmDeviceNameTitle, tvAlarmTimeTitle,
          tvControlPhoto, tvLiveVideo, tvMessageVideo, tvPanoramaPic, tvPanoramaPic1,
          tvRecongnitionResult, tvTakePhoto, txtAlarmChannelName, txtAlarmDesc, txtAlarmDeviceName,
          txtAlarmTime, txtAlarmType, txtAlarmTypeTitle, txtCompareSimilarity, txtGender,
          txtGenderTitle, txtName, txtNameTitle, txtSimilarity, txtSimilarityTitle, txtTargetLibrary,
          txtTargetLibraryTitle);
    }
    // Reached only through a break, so missingView is always set; the message carries the Java
    // field name, such as txtName, not the layout id txt_name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
