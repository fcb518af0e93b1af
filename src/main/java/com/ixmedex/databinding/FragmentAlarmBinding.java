/*
 * Binds the alarm screen layout, whose root is a RelativeLayout, to 26 typed fields covering its
 * title bar, filter rows, multi-select bar, push row, list and refresh container. inflate builds
 * the tree, and bind resolves every child by ID in a fixed order. bind returns a binding only when
 * all lookups succeed and the root cast holds. The first absent view stops the lookups and
 * produces a NullPointerException naming that view's field. The fields are final and public, so
 * callers read the views directly and the binding never changes which views it points to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranonix.bclstring.StringTextView;

public final class FragmentAlarmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView alarmList;

  @NonNull
  public final ImageView imgAlarmSelect;

  @NonNull
  public final ImageView imgAlarmSelectAll;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSelectHost;

  @NonNull
  public final ImageView imgSelectTime;

  @NonNull
  public final ImageView imgSelectType;

  /**
   * Declared as plain View, so an element of any class at layout_notice_prompt satisfies the
   * lookup, and callers get only View methods without casting.
   */
  @NonNull
  public final View layoutNoticePrompt;

  @NonNull
  public final LinearLayout llAlarmMultipleSelect;

  @NonNull
  public final LinearLayout llAlarmPush;

  @NonNull
  public final LinearLayout llAlarmSelect;

  @NonNull
  public final LinearLayout llAlarmSelectAll;

  @NonNull
  public final LinearLayout llAlarmSelectDel;

  @NonNull
  public final LinearLayout llAlarmSelectRead;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RelativeLayout rlAlarmSelectHost;

  /**
   * Typed as LinearLayout even though its neighbour rlAlarmSelectHost is a RelativeLayout, so code
   * using it must treat it as a LinearLayout.
   */
  @NonNull
  public final LinearLayout rlAlarmSelectTime;

  @NonNull
  public final LinearLayout rlAlarmSelectType;

  @NonNull
  public final RelativeLayout rlEditAlarm;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTitleBg;

  /**
   * The element at R.id.smartRefreshLayout must be a SmartRefreshLayout or a subclass of it. Any
   * other class makes the typed lookup in bind throw ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final StringTextView textTitle;

  @NonNull
  public final StringTextView tvAlarmPush;

  @NonNull
  public final StringTextView txtAlarmSelect;

  @NonNull
  public final StringTextView txtAlarmSelectHost;

  /**
   * Reached only from bind, which passes the arguments in the same order as they are declared
   * here. With nine LinearLayout and six ImageView parameters, swapping two of the same type still
   * compiles but wires the wrong view to a field.
   */
  private FragmentAlarmBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView alarmList,
      @NonNull ImageView imgAlarmSelect, @NonNull ImageView imgAlarmSelectAll,
      @NonNull ImageView imgBack, @NonNull ImageView imgSelectHost,
      @NonNull ImageView imgSelectTime, @NonNull ImageView imgSelectType,
      @NonNull View layoutNoticePrompt, @NonNull LinearLayout llAlarmMultipleSelect,
      @NonNull LinearLayout llAlarmPush, @NonNull LinearLayout llAlarmSelect,
      @NonNull LinearLayout llAlarmSelectAll, @NonNull LinearLayout llAlarmSelectDel,
      @NonNull LinearLayout llAlarmSelectRead, @NonNull LinearLayout llBack,
      @NonNull RelativeLayout rlAlarmSelectHost, @NonNull LinearLayout rlAlarmSelectTime,
      @NonNull LinearLayout rlAlarmSelectType, @NonNull RelativeLayout rlEditAlarm,
      @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout rlTitleBg,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull StringTextView textTitle,
      @NonNull StringTextView tvAlarmPush, @NonNull StringTextView txtAlarmSelect,
      @NonNull StringTextView txtAlarmSelectHost) {
    this.rootView = rootView;
    this.alarmList = alarmList;
    this.imgAlarmSelect = imgAlarmSelect;
    this.imgAlarmSelectAll = imgAlarmSelectAll;
    this.imgBack = imgBack;
    this.imgSelectHost = imgSelectHost;
    this.imgSelectTime = imgSelectTime;
    this.imgSelectType = imgSelectType;
    this.layoutNoticePrompt = layoutNoticePrompt;
    this.llAlarmMultipleSelect = llAlarmMultipleSelect;
    this.llAlarmPush = llAlarmPush;
    this.llAlarmSelect = llAlarmSelect;
    this.llAlarmSelectAll = llAlarmSelectAll;
    this.llAlarmSelectDel = llAlarmSelectDel;
    this.llAlarmSelectRead = llAlarmSelectRead;
    this.llBack = llBack;
    this.rlAlarmSelectHost = rlAlarmSelectHost;
    this.rlAlarmSelectTime = rlAlarmSelectTime;
    this.rlAlarmSelectType = rlAlarmSelectType;
    this.rlEditAlarm = rlEditAlarm;
    this.rlTitle = rlTitle;
    this.rlTitleBg = rlTitleBg;
    this.smartRefreshLayout = smartRefreshLayout;
    this.textTitle = textTitle;
    this.tvAlarmPush = tvAlarmPush;
    this.txtAlarmSelect = txtAlarmSelect;
    this.txtAlarmSelectHost = txtAlarmSelectHost;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no container to create layout params from, so the
    // root's own layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only to build matching layout params. Adding the view is done here,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmBinding bind(@NonNull View rootView) {
    // Records the field name of the first required view that is missing.
    String missingId;
    // Every break below jumps past the return to the throw, and missingId then holds the field
    // name, not the resource name. For example, a missing rl_title gives "Missing required view
    // with ID: rlTitle".
    missingId: {
      missingId = "alarmList";
      // Each lookup must succeed before the next one runs, so a layout lacking both img_back and
      // ll_back reports only imgBack.
      RecyclerView alarmList = rootView.findViewById(R.id.alarmList);
      if (alarmList == null) {
        break missingId;
      }

      missingId = "imgAlarmSelect";
      ImageView imgAlarmSelect = rootView.findViewById(R.id.img_alarm_select);
      if (imgAlarmSelect == null) {
        break missingId;
      }

      missingId = "imgAlarmSelectAll";
      ImageView imgAlarmSelectAll = rootView.findViewById(R.id.img_alarm_select_all);
      if (imgAlarmSelectAll == null) {
        break missingId;
      }

      missingId = "imgBack";
      ImageView imgBack = rootView.findViewById(R.id.img_back);
      if (imgBack == null) {
        break missingId;
      }

      missingId = "imgSelectHost";
      ImageView imgSelectHost = rootView.findViewById(R.id.img_select_host);
      if (imgSelectHost == null) {
        break missingId;
      }

      missingId = "imgSelectTime";
      ImageView imgSelectTime = rootView.findViewById(R.id.img_select_time);
      if (imgSelectTime == null) {
        break missingId;
      }

      missingId = "imgSelectType";
      ImageView imgSelectType = rootView.findViewById(R.id.img_select_type);
      if (imgSelectType == null) {
        break missingId;
      }

      missingId = "layoutNoticePrompt";
      // Because the target type is View, this lookup can fail only when the ID is absent, never
      // because of the element's class.
      View layoutNoticePrompt = rootView.findViewById(R.id.layout_notice_prompt);
      if (layoutNoticePrompt == null) {
        break missingId;
      }

      missingId = "llAlarmMultipleSelect";
      LinearLayout llAlarmMultipleSelect = rootView.findViewById(R.id.ll_alarm_multiple_select);
      if (llAlarmMultipleSelect == null) {
        break missingId;
      }

      missingId = "llAlarmPush";
      LinearLayout llAlarmPush = rootView.findViewById(R.id.ll_alarm_push);
      if (llAlarmPush == null) {
        break missingId;
      }

      missingId = "llAlarmSelect";
      LinearLayout llAlarmSelect = rootView.findViewById(R.id.ll_alarm_select);
      if (llAlarmSelect == null) {
        break missingId;
      }

      missingId = "llAlarmSelectAll";
      LinearLayout llAlarmSelectAll = rootView.findViewById(R.id.ll_alarm_select_all);
      if (llAlarmSelectAll == null) {
        break missingId;
      }

      missingId = "llAlarmSelectDel";
      LinearLayout llAlarmSelectDel = rootView.findViewById(R.id.ll_alarm_select_del);
      if (llAlarmSelectDel == null) {
        break missingId;
      }

      missingId = "llAlarmSelectRead";
      LinearLayout llAlarmSelectRead = rootView.findViewById(R.id.ll_alarm_select_read);
      if (llAlarmSelectRead == null) {
        break missingId;
      }

      missingId = "llBack";
      LinearLayout llBack = rootView.findViewById(R.id.ll_back);
      if (llBack == null) {
        break missingId;
      }

      missingId = "rlAlarmSelectHost";
      RelativeLayout rlAlarmSelectHost = rootView.findViewById(R.id.rl_alarm_select_host);
      if (rlAlarmSelectHost == null) {
        break missingId;
      }

      missingId = "rlAlarmSelectTime";
      // findViewById's generic return is cast to LinearLayout on assignment. If the element at
      // this ID has another class, ClassCastException is thrown here instead of the null check
      // catching it.
      LinearLayout rlAlarmSelectTime = rootView.findViewById(R.id.rl_alarm_select_time);
      if (rlAlarmSelectTime == null) {
        break missingId;
      }

      missingId = "rlAlarmSelectType";
      LinearLayout rlAlarmSelectType = rootView.findViewById(R.id.rl_alarm_select_type);
      if (rlAlarmSelectType == null) {
        break missingId;
      }

      missingId = "rlEditAlarm";
      RelativeLayout rlEditAlarm = rootView.findViewById(R.id.rl_edit_alarm);
      if (rlEditAlarm == null) {
        break missingId;
      }

      missingId = "rlTitle";
      RelativeLayout rlTitle = rootView.findViewById(R.id.rl_title);
      if (rlTitle == null) {
        break missingId;
      }

      missingId = "rlTitleBg";
      RelativeLayout rlTitleBg = rootView.findViewById(R.id.rl_title_bg);
      if (rlTitleBg == null) {
        break missingId;
      }

      missingId = "smartRefreshLayout";
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      missingId = "textTitle";
      StringTextView textTitle = rootView.findViewById(R.id.text_title);
      if (textTitle == null) {
        break missingId;
      }

      missingId = "tvAlarmPush";
      StringTextView tvAlarmPush = rootView.findViewById(R.id.tv_alarm_push);
      if (tvAlarmPush == null) {
        break missingId;
      }

      missingId = "txtAlarmSelect";
      StringTextView txtAlarmSelect = rootView.findViewById(R.id.txt_alarm_select);
      if (txtAlarmSelect == null) {
        break missingId;
      }

      missingId = "txtAlarmSelectHost";
      StringTextView txtAlarmSelectHost = rootView.findViewById(R.id.txt_alarm_select_host);
      if (txtAlarmSelectHost == null) {
        break missingId;
      }

      // This is reached only when all 26 lookups returned non-null. The root cast still throws
      // ClassCastException if the view given to bind is not a RelativeLayout.
      return new FragmentAlarmBinding((RelativeLayout) rootView, alarmList, imgAlarmSelect,
          imgAlarmSelectAll, imgBack, imgSelectHost, imgSelectTime, imgSelectType,
          layoutNoticePrompt, llAlarmMultipleSelect, llAlarmPush, llAlarmSelect, llAlarmSelectAll,
          llAlarmSelectDel, llAlarmSelectRead, llBack, rlAlarmSelectHost, rlAlarmSelectTime,
          rlAlarmSelectType, rlEditAlarm, rlTitle, rlTitleBg, smartRefreshLayout, textTitle,
          tvAlarmPush, txtAlarmSelect, txtAlarmSelectHost);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
