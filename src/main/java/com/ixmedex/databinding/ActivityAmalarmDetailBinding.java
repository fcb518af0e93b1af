/*
 * Holds final, typed references to the children of one activity layout whose top-level element is
 * a RelativeLayout. The inflate overloads create the view tree from the layout resource and hand
 * its top-level view to bind, which finds each required child by ID in the order the fields are
 * declared and builds the holder only when none is absent. Callers then read the public fields
 * directly and use getRoot for the top-level view; a failed lookup ends in a NullPointerException
 * naming the first missing field, so no instance ever holds null.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.widget.AssCardView;
import com.dranonix.bclstring.StringTextView;

public final class ActivityAmalarmDetailBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout returned by getRoot; the public rootview field is a different
   * reference, found under R.id.rootview.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alarmAlarmpicture;

  @NonNull
  public final StringTextView alarmAlarmpictureErrorTxt;

  @NonNull
  public final ImageView imgAlarmEnable;

  @NonNull
  public final ImageView imgPalyback;

  @NonNull
  public final ImageView imgRealplay;

  @NonNull
  public final ImageView ivDownloadPic;

  @NonNull
  public final ProgressBar progressBarLoadingProcessDialog;

  @NonNull
  public final RelativeLayout relativelayoutAlarmpictureTopTitle;

  /**
   * Declared as AssCardView, not RelativeLayout, so the view under rl_alarm_detail_bottom must be
   * of that class for bind to succeed.
   */
  @NonNull
  public final AssCardView rlAlarmDetailBottom;

  @NonNull
  public final RelativeLayout rlAlarmDetailVideo;

  @NonNull
  public final RelativeLayout rlAlarmpicture;

  @NonNull
  public final RelativeLayout rlPalyback;

  @NonNull
  public final RelativeLayout rlRealplay;

  /**
   * Child RelativeLayout found under R.id.rootview; its name differs from the private rootView
   * only in letter case.
   */
  @NonNull
  public final RelativeLayout rootview;

  /**
   * A separate view from tvAlarmpictureBottomAlarmstate with its own ID; bind requires both to
   * exist.
   */
  @NonNull
  public final StringTextView texAlarmpictureBottomAlarmstate;

  @NonNull
  public final StringTextView tvAlarmpictureBottomAlarmchannel;

  @NonNull
  public final StringTextView tvAlarmpictureBottomAlarmchannelName;

  @NonNull
  public final StringTextView tvAlarmpictureBottomAlarmname;

  @NonNull
  public final StringTextView tvAlarmpictureBottomAlarmnameTitle;

  @NonNull
  public final StringTextView tvAlarmpictureBottomAlarmstate;

  @NonNull
  public final StringTextView tvAlarmpictureBottomAlarmtime;

  @NonNull
  public final StringTextView tvAlarmpictureBottomAlarmtimeName;

  @NonNull
  public final StringTextView tvAlarmpictureBottomDevicename;

  @NonNull
  public final StringTextView tvAlarmpictureBottomDevicenameTitle;

  @NonNull
  public final StringTextView tvPlayback;

  @NonNull
  public final StringTextView tvRealplay;

  @NonNull
  public final StringTextView tvSdSetting;

  /**
   * Private so instances come only from bind. Most parameters are StringTextView or
   * RelativeLayout, so a swapped argument in the call from bind would compile and silently attach
   * views to the wrong fields; that call must follow this list exactly.
   */
  private ActivityAmalarmDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView alarmAlarmpicture, @NonNull StringTextView alarmAlarmpictureErrorTxt,
      @NonNull ImageView imgAlarmEnable, @NonNull ImageView imgPalyback,
      @NonNull ImageView imgRealplay, @NonNull ImageView ivDownloadPic,
      @NonNull ProgressBar progressBarLoadingProcessDialog,
      @NonNull RelativeLayout relativelayoutAlarmpictureTopTitle,
      @NonNull AssCardView rlAlarmDetailBottom, @NonNull RelativeLayout rlAlarmDetailVideo,
      @NonNull RelativeLayout rlAlarmpicture, @NonNull RelativeLayout rlPalyback,
      @NonNull RelativeLayout rlRealplay, @NonNull RelativeLayout rootview,
      @NonNull StringTextView texAlarmpictureBottomAlarmstate,
      @NonNull StringTextView tvAlarmpictureBottomAlarmchannel,
      @NonNull StringTextView tvAlarmpictureBottomAlarmchannelName,
      @NonNull StringTextView tvAlarmpictureBottomAlarmname,
      @NonNull StringTextView tvAlarmpictureBottomAlarmnameTitle,
      @NonNull StringTextView tvAlarmpictureBottomAlarmstate,
      @NonNull StringTextView tvAlarmpictureBottomAlarmtime,
      @NonNull StringTextView tvAlarmpictureBottomAlarmtimeName,
      @NonNull StringTextView tvAlarmpictureBottomDevicename,
      @NonNull StringTextView tvAlarmpictureBottomDevicenameTitle, @NonNull StringTextView tvPlayback,
      @NonNull StringTextView tvRealplay, @NonNull StringTextView tvSdSetting) {
    this.rootView = rootView;
    this.alarmAlarmpicture = alarmAlarmpicture;
    this.alarmAlarmpictureErrorTxt = alarmAlarmpictureErrorTxt;
    this.imgAlarmEnable = imgAlarmEnable;
    this.imgPalyback = imgPalyback;
    this.imgRealplay = imgRealplay;
    this.ivDownloadPic = ivDownloadPic;
    this.progressBarLoadingProcessDialog = progressBarLoadingProcessDialog;
    this.relativelayoutAlarmpictureTopTitle = relativelayoutAlarmpictureTopTitle;
    this.rlAlarmDetailBottom = rlAlarmDetailBottom;
    this.rlAlarmDetailVideo = rlAlarmDetailVideo;
    this.rlAlarmpicture = rlAlarmpicture;
    this.rlPalyback = rlPalyback;
    this.rlRealplay = rlRealplay;
    this.rootview = rootview;
    this.texAlarmpictureBottomAlarmstate = texAlarmpictureBottomAlarmstate;
    this.tvAlarmpictureBottomAlarmchannel = tvAlarmpictureBottomAlarmchannel;
    this.tvAlarmpictureBottomAlarmchannelName = tvAlarmpictureBottomAlarmchannelName;
    this.tvAlarmpictureBottomAlarmname = tvAlarmpictureBottomAlarmname;
    this.tvAlarmpictureBottomAlarmnameTitle = tvAlarmpictureBottomAlarmnameTitle;
    this.tvAlarmpictureBottomAlarmstate = tvAlarmpictureBottomAlarmstate;
    this.tvAlarmpictureBottomAlarmtime = tvAlarmpictureBottomAlarmtime;
    this.tvAlarmpictureBottomAlarmtimeName = tvAlarmpictureBottomAlarmtimeName;
    this.tvAlarmpictureBottomDevicename = tvAlarmpictureBottomDevicename;
    this.tvAlarmpictureBottomDevicenameTitle = tvAlarmpictureBottomDevicenameTitle;
    this.tvPlayback = tvPlayback;
    this.tvRealplay = tvRealplay;
    this.tvSdSetting = tvSdSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityAmalarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmalarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout parameters; attaching happens by hand below because
    // attachToRoot true would make inflate return the parent rather than the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.activity_amalarm_detail, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmalarmDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    String missingId;
    // Checks follow field declaration order; for example, if the first five views exist but
    // iv_download_pic does not, the block exits with missingId "ivDownloadPic" and none of the
    // later lookups run. If several are absent, only the earliest in this order is named.
    missingId: {
      missingId = "alarmAlarmpicture";
      // Assigning findViewById's result to a typed local casts it, so a view with the right ID but
      // another class throws ClassCastException rather than reaching the null check.
      ImageView alarmAlarmpicture = rootView.findViewById(R.id.alarm_alarmpicture);
      if (alarmAlarmpicture == null) {
        break missingId;
      }

      missingId = "alarmAlarmpictureErrorTxt";
      StringTextView alarmAlarmpictureErrorTxt = rootView.findViewById(R.id.alarm_alarmpicture_error_txt);
      if (alarmAlarmpictureErrorTxt == null) {
        break missingId;
      }

      missingId = "imgAlarmEnable";
      ImageView imgAlarmEnable = rootView.findViewById(R.id.img_alarm_enable);
      if (imgAlarmEnable == null) {
        break missingId;
      }

      missingId = "imgPalyback";
      ImageView imgPalyback = rootView.findViewById(R.id.img_palyback);
      if (imgPalyback == null) {
        break missingId;
      }

      missingId = "imgRealplay";
      ImageView imgRealplay = rootView.findViewById(R.id.img_realplay);
      if (imgRealplay == null) {
        break missingId;
      }

      missingId = "ivDownloadPic";
      ImageView ivDownloadPic = rootView.findViewById(R.id.iv_download_pic);
      if (ivDownloadPic == null) {
        break missingId;
      }

      missingId = "progressBarLoadingProcessDialog";
      // The progress bar is required like every other child; a layout without it cannot be bound
      // even if the rest is present.
      ProgressBar progressBarLoadingProcessDialog = rootView.findViewById(R.id.progress_bar_loading_process_dialog);
      if (progressBarLoadingProcessDialog == null) {
        break missingId;
      }

      missingId = "relativelayoutAlarmpictureTopTitle";
      RelativeLayout relativelayoutAlarmpictureTopTitle = rootView.findViewById(R.id.relativelayout_alarmpicture_top_title);
      if (relativelayoutAlarmpictureTopTitle == null) {
        break missingId;
      }

      missingId = "rlAlarmDetailBottom";
      // The type rule applies here too: a plain RelativeLayout under rl_alarm_detail_bottom would
      // fail the cast to AssCardView.
      AssCardView rlAlarmDetailBottom = rootView.findViewById(R.id.rl_alarm_detail_bottom);
      if (rlAlarmDetailBottom == null) {
        break missingId;
      }

      missingId = "rlAlarmDetailVideo";
      RelativeLayout rlAlarmDetailVideo = rootView.findViewById(R.id.rl_alarm_detail_video);
      if (rlAlarmDetailVideo == null) {
        break missingId;
      }

      missingId = "rlAlarmpicture";
      RelativeLayout rlAlarmpicture = rootView.findViewById(R.id.rl_alarmpicture);
      if (rlAlarmpicture == null) {
        break missingId;
      }

      missingId = "rlPalyback";
      RelativeLayout rlPalyback = rootView.findViewById(R.id.rl_palyback);
      if (rlPalyback == null) {
        break missingId;
      }

      missingId = "rlRealplay";
      RelativeLayout rlRealplay = rootView.findViewById(R.id.rl_realplay);
      if (rlRealplay == null) {
        break missingId;
      }

      missingId = "rootview";
      // findViewById also tests the view it is called on, so if the top-level layout carried
      // R.id.rootview this would return the root itself, making rootview and getRoot the same
      // object.
      RelativeLayout rootview = rootView.findViewById(R.id.rootview);
      if (rootview == null) {
        break missingId;
      }

      missingId = "texAlarmpictureBottomAlarmstate";
      // Looked up independently of tv_alarmpicture_bottom_alarmstate further down; a layout
      // lacking either one fails at that step.
      StringTextView texAlarmpictureBottomAlarmstate = rootView.findViewById(R.id.tex_alarmpicture_bottom_alarmstate);
      if (texAlarmpictureBottomAlarmstate == null) {
        break missingId;
      }

      missingId = "tvAlarmpictureBottomAlarmchannel";
      StringTextView tvAlarmpictureBottomAlarmchannel = rootView.findViewById(R.id.tv_alarmpicture_bottom_alarmchannel);
      if (tvAlarmpictureBottomAlarmchannel == null) {
        break missingId;
      }

      missingId = "tvAlarmpictureBottomAlarmchannelName";
      StringTextView tvAlarmpictureBottomAlarmchannelName = rootView.findViewById(R.id.tv_alarmpicture_bottom_alarmchannel_name);
      if (tvAlarmpictureBottomAlarmchannelName == null) {
        break missingId;
      }

      missingId = "tvAlarmpictureBottomAlarmname";
      StringTextView tvAlarmpictureBottomAlarmname = rootView.findViewById(R.id.tv_alarmpicture_bottom_alarmname);
      if (tvAlarmpictureBottomAlarmname == null) {
        break missingId;
      }

      missingId = "tvAlarmpictureBottomAlarmnameTitle";
      StringTextView tvAlarmpictureBottomAlarmnameTitle = rootView.findViewById(R.id.tv_alarmpicture_bottom_alarmname_title);
      if (tvAlarmpictureBottomAlarmnameTitle == null) {
        break missingId;
      }

      missingId = "tvAlarmpictureBottomAlarmstate";
      // Second of the two alarm-state views; checked after the alarm name title, so its absence is
      // reported only if every earlier view was found.
      StringTextView tvAlarmpictureBottomAlarmstate = rootView.findViewById(R.id.tv_alarmpicture_bottom_alarmstate);
      if (tvAlarmpictureBottomAlarmstate == null) {
        break missingId;
      }

      missingId = "tvAlarmpictureBottomAlarmtime";
      StringTextView tvAlarmpictureBottomAlarmtime = rootView.findViewById(R.id.tv_alarmpicture_bottom_alarmtime);
      if (tvAlarmpictureBottomAlarmtime == null) {
        break missingId;
      }

      missingId = "tvAlarmpictureBottomAlarmtimeName";
      StringTextView tvAlarmpictureBottomAlarmtimeName = rootView.findViewById(R.id.tv_alarmpicture_bottom_alarmtime_name);
      if (tvAlarmpictureBottomAlarmtimeName == null) {
        break missingId;
      }

      missingId = "tvAlarmpictureBottomDevicename";
      StringTextView tvAlarmpictureBottomDevicename = rootView.findViewById(R.id.tv_alarmpicture_bottom_devicename);
      if (tvAlarmpictureBottomDevicename == null) {
        break missingId;
      }

      missingId = "tvAlarmpictureBottomDevicenameTitle";
      StringTextView tvAlarmpictureBottomDevicenameTitle = rootView.findViewById(R.id.tv_alarmpicture_bottom_devicename_title);
      if (tvAlarmpictureBottomDevicenameTitle == null) {
        break missingId;
      }

      // The last three lookups; a layout missing only tv_sd_setting passes every earlier check and
      // fails with "tvSdSetting".
      missingId = "tvPlayback";
      StringTextView tvPlayback = rootView.findViewById(R.id.tv_playback);
      if (tvPlayback == null) {
        break missingId;
      }

      missingId = "tvRealplay";
      StringTextView tvRealplay = rootView.findViewById(R.id.tv_realplay);
      if (tvRealplay == null) {
        break missingId;
      }

      missingId = "tvSdSetting";
      StringTextView tvSdSetting = rootView.findViewById(R.id.tv_sd_setting);
      if (tvSdSetting == null) {
        break missingId;
      }

      // The cast needs the top-level element to be a RelativeLayout, otherwise ClassCastException
      // is thrown; the arguments follow the constructor's parameter order one for one.
      return new ActivityAmalarmDetailBinding((RelativeLayout) rootView, alarmAlarmpicture,
          alarmAlarmpictureErrorTxt, imgAlarmEnable, imgPalyback, imgRealplay, ivDownloadPic,
          progressBarLoadingProcessDialog, relativelayoutAlarmpictureTopTitle, rlAlarmDetailBottom,
          rlAlarmDetailVideo, rlAlarmpicture, rlPalyback, rlRealplay, rootview,
          texAlarmpictureBottomAlarmstate, tvAlarmpictureBottomAlarmchannel,
          tvAlarmpictureBottomAlarmchannelName, tvAlarmpictureBottomAlarmname,
          tvAlarmpictureBottomAlarmnameTitle, tvAlarmpictureBottomAlarmstate,
          tvAlarmpictureBottomAlarmtime, tvAlarmpictureBottomAlarmtimeName,
          tvAlarmpictureBottomDevicename, tvAlarmpictureBottomDevicenameTitle, tvPlayback, tvRealplay,
          tvSdSetting);
    }
    // Reached only through a break, so missingId holds the name set just before the failed lookup,
    // e.g. "Missing required view with ID: tvPlayback" when tv_playback is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
