/*
 * Binds the views of the activity_alarm_list layout to typed final fields. Callers either inflate
 * the layout through one of the two inflate overloads or pass an existing tree to bind; both paths
 * end in bind, which resolves each required id in a fixed order and calls the private constructor
 * only after all lookups succeed. A missing id ends with a NullPointerException naming the field
 * of the first view not found. The layout root must be a RelativeLayout, since bind casts to it.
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
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

/**
 * Exposes one field per required view; only bind can create an instance, since the constructor is
 * private.
 */
public final class ActivityAlarmListBinding implements ViewBinding {
  /**
   * Returned by getRoot; rlAlarmList is looked up separately by its own id and is not assumed to
   * be this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Paired by id stem with rlAlarmChildRead; both must exist for bind to succeed.
   */
  @NonNull
  public final ImageView imgAlarmChildRead;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final ImageView imgRedpoint;

  /**
   * Channel, description and host each have a LinearLayout plus a label StringTextView and a
   * content StringTextView, for example llAlarmHost with txtAlarmHost and txtAlarmHostContent.
   */
  @NonNull
  public final LinearLayout llAlarmChannel;

  @NonNull
  public final LinearLayout llAlarmDesc;

  @NonNull
  public final LinearLayout llAlarmHost;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlAlarmChildRead;

  @NonNull
  public final RelativeLayout rlAlarmList;

  @NonNull
  public final RelativeLayout rlAlarmPicture;

  @NonNull
  public final RelativeLayout rlAlarmTime;

  @NonNull
  public final StringTextView txtAlarmChannel;

  @NonNull
  public final StringTextView txtAlarmChannelContent;

  /**
   * Found under id txt_alarm_data; it is a separate view from txtAlarmTime, which comes from
   * txt_alarm_time.
   */
  @NonNull
  public final StringTextView txtAlarmData;

  @NonNull
  public final StringTextView txtAlarmDesc;

  @NonNull
  public final StringTextView txtAlarmDescContent;

  @NonNull
  public final StringTextView txtAlarmHost;

  @NonNull
  public final StringTextView txtAlarmHostContent;

  @NonNull
  public final StringTextView txtAlarmTime;

  /**
   * The name keeps a lower-case t to match id txt_alarmtype, unlike the other txtAlarm fields.
   */
  @NonNull
  public final StringTextView txtAlarmtype;

  /**
   * Declared as a plain View, so bind accepts any widget type under id view_bg and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View viewBg;

  /**
   * Keeps each argument as given; bind guarantees none is null before calling.
   */
  private ActivityAlarmListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAlarmChildRead, @NonNull ImageView imgPicture,
      @NonNull ImageView imgRedpoint, @NonNull LinearLayout llAlarmChannel,
      @NonNull LinearLayout llAlarmDesc, @NonNull LinearLayout llAlarmHost,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlAlarmChildRead,
      @NonNull RelativeLayout rlAlarmList, @NonNull RelativeLayout rlAlarmPicture,
      @NonNull RelativeLayout rlAlarmTime, @NonNull StringTextView txtAlarmChannel,
      @NonNull StringTextView txtAlarmChannelContent, @NonNull StringTextView txtAlarmData,
      @NonNull StringTextView txtAlarmDesc, @NonNull StringTextView txtAlarmDescContent,
      @NonNull StringTextView txtAlarmHost, @NonNull StringTextView txtAlarmHostContent,
      @NonNull StringTextView txtAlarmTime, @NonNull StringTextView txtAlarmtype,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.imgAlarmChildRead = imgAlarmChildRead;
    this.imgPicture = imgPicture;
    this.imgRedpoint = imgRedpoint;
    this.llAlarmChannel = llAlarmChannel;
    this.llAlarmDesc = llAlarmDesc;
    this.llAlarmHost = llAlarmHost;
    this.llContent = llContent;
    this.rlAlarmChildRead = rlAlarmChildRead;
    this.rlAlarmList = rlAlarmList;
    this.rlAlarmPicture = rlAlarmPicture;
    this.rlAlarmTime = rlAlarmTime;
    this.txtAlarmChannel = txtAlarmChannel;
    this.txtAlarmChannelContent = txtAlarmChannelContent;
    this.txtAlarmData = txtAlarmData;
    this.txtAlarmDesc = txtAlarmDesc;
    this.txtAlarmDescContent = txtAlarmDescContent;
    this.txtAlarmHost = txtAlarmHost;
    this.txtAlarmHostContent = txtAlarmHostContent;
    this.txtAlarmTime = txtAlarmTime;
    this.txtAlarmtype = txtAlarmtype;
    this.viewBg = viewBg;
  }

  /**
   * Returns the view passed to bind, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is attached to no container.
   */
  @NonNull
  public static ActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root even when a parent is given; the parent
    // then only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_alarm_list, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants, so rootView may be any RelativeLayout whose subtree
   * holds all twenty-one ids looked up below.
   */
  @NonNull
  public static ActivityAlarmListBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so a missing view is reported by that name.
    String missingId;
    // A null lookup breaks to the throw below this block; the return at its end is reached only
    // when all twenty-one views were found.
    missingId: {
      missingId = "imgAlarmChildRead";
      ImageView imgAlarmChildRead = rootView.findViewById(R.id.img_alarm_child_read);
      if (imgAlarmChildRead == null) {
        break missingId;
      }

      missingId = "imgPicture";
      ImageView imgPicture = rootView.findViewById(R.id.img_picture);
      if (imgPicture == null) {
        break missingId;
      }

      missingId = "imgRedpoint";
      ImageView imgRedpoint = rootView.findViewById(R.id.img_redpoint);
      if (imgRedpoint == null) {
        break missingId;
      }

      missingId = "llAlarmChannel";
      LinearLayout llAlarmChannel = rootView.findViewById(R.id.ll_alarm_channel);
      if (llAlarmChannel == null) {
        break missingId;
      }

      missingId = "llAlarmDesc";
      LinearLayout llAlarmDesc = rootView.findViewById(R.id.ll_alarm_desc);
      if (llAlarmDesc == null) {
        break missingId;
      }

      missingId = "llAlarmHost";
      LinearLayout llAlarmHost = rootView.findViewById(R.id.ll_alarm_host);
      if (llAlarmHost == null) {
        break missingId;
      }

      missingId = "llContent";
      LinearLayout llContent = rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
        break missingId;
      }

      missingId = "rlAlarmChildRead";
      RelativeLayout rlAlarmChildRead = rootView.findViewById(R.id.rl_alarm_child_read);
      if (rlAlarmChildRead == null) {
        break missingId;
      }

      missingId = "rlAlarmList";
      RelativeLayout rlAlarmList = rootView.findViewById(R.id.rl_alarm_list);
      if (rlAlarmList == null) {
        break missingId;
      }

      missingId = "rlAlarmPicture";
      RelativeLayout rlAlarmPicture = rootView.findViewById(R.id.rl_alarm_picture);
      if (rlAlarmPicture == null) {
        break missingId;
      }

      missingId = "rlAlarmTime";
      RelativeLayout rlAlarmTime = rootView.findViewById(R.id.rl_alarm_time);
      if (rlAlarmTime == null) {
        break missingId;
      }

      missingId = "txtAlarmChannel";
      StringTextView txtAlarmChannel = rootView.findViewById(R.id.txt_alarm_channel);
      if (txtAlarmChannel == null) {
        break missingId;
      }

      missingId = "txtAlarmChannelContent";
      StringTextView txtAlarmChannelContent = rootView.findViewById(R.id.txt_alarm_channel_content);
      if (txtAlarmChannelContent == null) {
        break missingId;
      }

      missingId = "txtAlarmData";
      StringTextView txtAlarmData = rootView.findViewById(R.id.txt_alarm_data);
      if (txtAlarmData == null) {
        break missingId;
      }

      missingId = "txtAlarmDesc";
      StringTextView txtAlarmDesc = rootView.findViewById(R.id.txt_alarm_desc);
      if (txtAlarmDesc == null) {
        break missingId;
      }

      missingId = "txtAlarmDescContent";
      StringTextView txtAlarmDescContent = rootView.findViewById(R.id.txt_alarm_desc_content);
      if (txtAlarmDescContent == null) {
        break missingId;
      }

      missingId = "txtAlarmHost";
      StringTextView txtAlarmHost = rootView.findViewById(R.id.txt_alarm_host);
      if (txtAlarmHost == null) {
        break missingId;
      }

      missingId = "txtAlarmHostContent";
      StringTextView txtAlarmHostContent = rootView.findViewById(R.id.txt_alarm_host_content);
      if (txtAlarmHostContent == null) {
        break missingId;
      }

      missingId = "txtAlarmTime";
      StringTextView txtAlarmTime = rootView.findViewById(R.id.txt_alarm_time);
      if (txtAlarmTime == null) {
        break missingId;
      }

      missingId = "txtAlarmtype";
      StringTextView txtAlarmtype = rootView.findViewById(R.id.txt_alarmtype);
      if (txtAlarmtype == null) {
        break missingId;
      }

      missingId = "viewBg";
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the layout root is not a RelativeLayout,
      // even after every lookup has succeeded.
      return new ActivityAlarmListBinding((RelativeLayout) rootView, imgAlarmChildRead, imgPicture,
          imgRedpoint, llAlarmChannel, llAlarmDesc, llAlarmHost, llContent, rlAlarmChildRead,
          rlAlarmList, rlAlarmPicture, rlAlarmTime, txtAlarmChannel, txtAlarmChannelContent,
          txtAlarmData, txtAlarmDesc, txtAlarmDescContent, txtAlarmHost, txtAlarmHostContent,
          txtAlarmTime, txtAlarmtype, viewBg);
    }
    // missingId holds the name set just before the failed lookup; for example, a tree lacking only
    // img_redpoint yields a message ending in imgRedpoint, and the views from llAlarmChannel
    // onward are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
