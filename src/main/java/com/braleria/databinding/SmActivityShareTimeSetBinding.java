/*
 * Holds typed references to the views of the sm_activity_share_time_set layout, so callers can
 * reach them without their own lookups. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks up each of 32 view ids under that root, and only then calls the private
 * constructor, so every public field is set once and is non-null for the life of the object. The
 * root must be a LinearLayout, because bind casts it. A lookup that fails stops bind at that view
 * and throws a NullPointerException naming it, so a partly filled binding is never returned.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

/**
 * getRoot meets the ViewBinding contract by returning the root given to bind, and an instance
 * cannot change once built, since every field is final.
 */
public final class SmActivityShareTimeSetBinding implements ViewBinding {
  /**
   * The layout's top view as passed to bind and cast there. It is kept private and exposed through
   * getRoot, whose return type narrows View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.asb_custom_time_enable. bind checks it first, so when it is absent the error
   * names it even if other views are also missing.
   */
  @NonNull
  public final AssSwitchButton asbCustomTimeEnable;

  /**
   * Looked up by R.id.asb_full_time_enable, second in the lookup order.
   */
  @NonNull
  public final AssSwitchButton asbFullTimeEnable;

  /**
   * This field and the next four LinearLayout fields come from the ids ll_add_custom_time through
   * ll_delete_custom_time. They are checked in the same alphabetical field order in which they are
   * declared.
   */
  @NonNull
  public final LinearLayout llAddCustomTime;

  @NonNull
  public final LinearLayout llAddCustomTimeOperate;

  @NonNull
  public final LinearLayout llCustomTimeContent;

  @NonNull
  public final LinearLayout llCustomTimeEnable;

  @NonNull
  public final LinearLayout llDeleteCustomTime;

  /**
   * Seven week LinearLayout fields start here, and each has two matching StringTextView fields
   * whose names end in En and Num. The lookup order is alphabetical by field name, so llWeekFri is
   * checked before llWeekMon and llWeekWee comes last.
   */
  @NonNull
  public final LinearLayout llWeekFri;

  @NonNull
  public final LinearLayout llWeekMon;

  @NonNull
  public final LinearLayout llWeekSta;

  @NonNull
  public final LinearLayout llWeekThu;

  @NonNull
  public final LinearLayout llWeekTue;

  @NonNull
  public final LinearLayout llWeekWed;

  @NonNull
  public final LinearLayout llWeekWee;

  /**
   * Two RelativeLayout containers, looked up by rl_custom_time_enable and rl_full_time_enable.
   */
  @NonNull
  public final RelativeLayout rlCustomTimeEnable;

  @NonNull
  public final RelativeLayout rlFullTimeEnable;

  /**
   * Bound by R.id.rv_custom_time. Only the reference is held, and this class sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView rvCustomTime;

  /**
   * Looked up by R.id.tv_save after every ll, rl and rv field, so if it and any of those are
   * missing, the earlier one is named.
   */
  @NonNull
  public final StringTextView tvSave;

  /**
   * Fourteen StringTextView fields follow, two for each ll_week row suffix, bound from ids such as
   * tv_week_fri_en and tv_week_fri_num.
   */
  @NonNull
  public final StringTextView tvWeekFriEn;

  @NonNull
  public final StringTextView tvWeekFriNum;

  @NonNull
  public final StringTextView tvWeekMonEn;

  @NonNull
  public final StringTextView tvWeekMonNum;

  @NonNull
  public final StringTextView tvWeekStaEn;

  @NonNull
  public final StringTextView tvWeekStaNum;

  @NonNull
  public final StringTextView tvWeekThuEn;

  @NonNull
  public final StringTextView tvWeekThuNum;

  @NonNull
  public final StringTextView tvWeekTueEn;

  @NonNull
  public final StringTextView tvWeekTueNum;

  @NonNull
  public final StringTextView tvWeekWedEn;

  @NonNull
  public final StringTextView tvWeekWedNum;

  @NonNull
  public final StringTextView tvWeekWeeEn;

  @NonNull
  public final StringTextView tvWeekWeeNum;

  /**
   * Private, so instances come only from bind, which passes in 32 views it has already checked for
   * null. The argument order must match both the field list and the new call in bind: many
   * parameters share a type, so a swap would still compile.
   */
  private SmActivityShareTimeSetBinding(@NonNull LinearLayout rootView,
      @NonNull AssSwitchButton asbCustomTimeEnable, @NonNull AssSwitchButton asbFullTimeEnable,
      @NonNull LinearLayout llAddCustomTime, @NonNull LinearLayout llAddCustomTimeOperate,
      @NonNull LinearLayout llCustomTimeContent, @NonNull LinearLayout llCustomTimeEnable,
      @NonNull LinearLayout llDeleteCustomTime, @NonNull LinearLayout llWeekFri,
      @NonNull LinearLayout llWeekMon, @NonNull LinearLayout llWeekSta,
      @NonNull LinearLayout llWeekThu, @NonNull LinearLayout llWeekTue,
      @NonNull LinearLayout llWeekWed, @NonNull LinearLayout llWeekWee,
      @NonNull RelativeLayout rlCustomTimeEnable, @NonNull RelativeLayout rlFullTimeEnable,
      @NonNull RecyclerView rvCustomTime, @NonNull StringTextView tvSave,
      @NonNull StringTextView tvWeekFriEn, @NonNull StringTextView tvWeekFriNum,
      @NonNull StringTextView tvWeekMonEn, @NonNull StringTextView tvWeekMonNum,
      @NonNull StringTextView tvWeekStaEn, @NonNull StringTextView tvWeekStaNum,
      @NonNull StringTextView tvWeekThuEn, @NonNull StringTextView tvWeekThuNum,
      @NonNull StringTextView tvWeekTueEn, @NonNull StringTextView tvWeekTueNum,
      @NonNull StringTextView tvWeekWedEn, @NonNull StringTextView tvWeekWedNum,
      @NonNull StringTextView tvWeekWeeEn, @NonNull StringTextView tvWeekWeeNum) {
    // Plain reference assignments: the binding shares these views with the view hierarchy, so a
    // change made through a field shows on screen.
    this.rootView = rootView;
    this.asbCustomTimeEnable = asbCustomTimeEnable;
    this.asbFullTimeEnable = asbFullTimeEnable;
    this.llAddCustomTime = llAddCustomTime;
    this.llAddCustomTimeOperate = llAddCustomTimeOperate;
    this.llCustomTimeContent = llCustomTimeContent;
    this.llCustomTimeEnable = llCustomTimeEnable;
    this.llDeleteCustomTime = llDeleteCustomTime;
    this.llWeekFri = llWeekFri;
    this.llWeekMon = llWeekMon;
    this.llWeekSta = llWeekSta;
    this.llWeekThu = llWeekThu;
    this.llWeekTue = llWeekTue;
    this.llWeekWed = llWeekWed;
    this.llWeekWee = llWeekWee;
    this.rlCustomTimeEnable = rlCustomTimeEnable;
    this.rlFullTimeEnable = rlFullTimeEnable;
    this.rvCustomTime = rvCustomTime;
    this.tvSave = tvSave;
    this.tvWeekFriEn = tvWeekFriEn;
    this.tvWeekFriNum = tvWeekFriNum;
    this.tvWeekMonEn = tvWeekMonEn;
    this.tvWeekMonNum = tvWeekMonNum;
    this.tvWeekStaEn = tvWeekStaEn;
    this.tvWeekStaNum = tvWeekStaNum;
    this.tvWeekThuEn = tvWeekThuEn;
    this.tvWeekThuNum = tvWeekThuNum;
    this.tvWeekTueEn = tvWeekTueEn;
    this.tvWeekTueNum = tvWeekTueNum;
    this.tvWeekWedEn = tvWeekWedEn;
    this.tvWeekWedNum = tvWeekWedNum;
    this.tvWeekWeeEn = tvWeekWeeEn;
    this.tvWeekWeeNum = tvWeekWeeNum;
  }

  /**
   * Returns the same object that bind received. After inflate, that object is the newly inflated
   * layout root, not the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the root's layout_ attributes get
   * no LayoutParams from a container, and nothing is attached.
   */
  @NonNull
  public static SmActivityShareTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmActivityShareTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, because inflating with
    // true returns the parent instead of the layout root, and bind must receive the layout's own
    // root to cast it. parent is still passed so that the root gets matching LayoutParams.
    View root = inflater.inflate(R.layout.sm_activity_share_time_set, parent, false);
    // Attaching is done by hand after inflation. attachToParent true with a null parent throws
    // NullPointerException at addView, so callers must pair true with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view surfaces here as bind's NullPointerException, which comes after the root
    // may already have been added to parent.
    return bind(root);
  }

  /**
   * Can also be called directly on a view inflated elsewhere. The view must be a LinearLayout that
   * holds every id below, or this method throws.
   */
  @NonNull
  public static SmActivityShareTimeSetBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its binding field name.
    String missingId;
    // The labeled block works as a single exit: any break jumps past the return to the throw, with
    // missingId holding the name that was set just before the failed lookup.
    missingId: {
      // The name is set before each lookup, so after a break it names the view that came back
      // null. For example, with asb_custom_time_enable present and asb_full_time_enable absent,
      // the message ends in asbFullTimeEnable.
      missingId = "asbCustomTimeEnable";
      AssSwitchButton asbCustomTimeEnable = rootView.findViewById(R.id.asb_custom_time_enable);
      if (asbCustomTimeEnable == null) {
        break missingId;
      }

      missingId = "asbFullTimeEnable";
      AssSwitchButton asbFullTimeEnable = rootView.findViewById(R.id.asb_full_time_enable);
      if (asbFullTimeEnable == null) {
        break missingId;
      }

      missingId = "llAddCustomTime";
      LinearLayout llAddCustomTime = rootView.findViewById(R.id.ll_add_custom_time);
      if (llAddCustomTime == null) {
        break missingId;
      }

      missingId = "llAddCustomTimeOperate";
      LinearLayout llAddCustomTimeOperate = rootView.findViewById(R.id.ll_add_custom_time_operate);
      if (llAddCustomTimeOperate == null) {
        break missingId;
      }

      missingId = "llCustomTimeContent";
      LinearLayout llCustomTimeContent = rootView.findViewById(R.id.ll_custom_time_content);
      if (llCustomTimeContent == null) {
        break missingId;
      }

      missingId = "llCustomTimeEnable";
      LinearLayout llCustomTimeEnable = rootView.findViewById(R.id.ll_custom_time_enable);
      if (llCustomTimeEnable == null) {
        break missingId;
      }

      missingId = "llDeleteCustomTime";
      LinearLayout llDeleteCustomTime = rootView.findViewById(R.id.ll_delete_custom_time);
      if (llDeleteCustomTime == null) {
        break missingId;
      }

      missingId = "llWeekFri";
      LinearLayout llWeekFri = rootView.findViewById(R.id.ll_week_fri);
      if (llWeekFri == null) {
        break missingId;
      }

      missingId = "llWeekMon";
      LinearLayout llWeekMon = rootView.findViewById(R.id.ll_week_mon);
      if (llWeekMon == null) {
        break missingId;
      }

      missingId = "llWeekSta";
      LinearLayout llWeekSta = rootView.findViewById(R.id.ll_week_sta);
      if (llWeekSta == null) {
        break missingId;
      }

      missingId = "llWeekThu";
      LinearLayout llWeekThu = rootView.findViewById(R.id.ll_week_thu);
      if (llWeekThu == null) {
        break missingId;
      }

      missingId = "llWeekTue";
      LinearLayout llWeekTue = rootView.findViewById(R.id.ll_week_tue);
      if (llWeekTue == null) {
        break missingId;
      }

      missingId = "llWeekWed";
      LinearLayout llWeekWed = rootView.findViewById(R.id.ll_week_wed);
      if (llWeekWed == null) {
        break missingId;
      }

      missingId = "llWeekWee";
      LinearLayout llWeekWee = rootView.findViewById(R.id.ll_week_wee);
      if (llWeekWee == null) {
        break missingId;
      }

      missingId = "rlCustomTimeEnable";
      RelativeLayout rlCustomTimeEnable = rootView.findViewById(R.id.rl_custom_time_enable);
      if (rlCustomTimeEnable == null) {
        break missingId;
      }

      missingId = "rlFullTimeEnable";
      RelativeLayout rlFullTimeEnable = rootView.findViewById(R.id.rl_full_time_enable);
      if (rlFullTimeEnable == null) {
        break missingId;
      }

      // findViewById searches rootView and its descendants, so a view with this id nested at any
      // depth passes the check. If an id occurs twice, the first match found is used.
      missingId = "rvCustomTime";
      RecyclerView rvCustomTime = rootView.findViewById(R.id.rv_custom_time);
      if (rvCustomTime == null) {
        break missingId;
      }

      missingId = "tvSave";
      StringTextView tvSave = rootView.findViewById(R.id.tv_save);
      if (tvSave == null) {
        break missingId;
      }

      missingId = "tvWeekFriEn";
      StringTextView tvWeekFriEn = rootView.findViewById(R.id.tv_week_fri_en);
      if (tvWeekFriEn == null) {
        break missingId;
      }

      missingId = "tvWeekFriNum";
      StringTextView tvWeekFriNum = rootView.findViewById(R.id.tv_week_fri_num);
      if (tvWeekFriNum == null) {
        break missingId;
      }

      missingId = "tvWeekMonEn";
      StringTextView tvWeekMonEn = rootView.findViewById(R.id.tv_week_mon_en);
      if (tvWeekMonEn == null) {
        break missingId;
      }

      missingId = "tvWeekMonNum";
      StringTextView tvWeekMonNum = rootView.findViewById(R.id.tv_week_mon_num);
      if (tvWeekMonNum == null) {
        break missingId;
      }

      missingId = "tvWeekStaEn";
      StringTextView tvWeekStaEn = rootView.findViewById(R.id.tv_week_sta_en);
      if (tvWeekStaEn == null) {
        break missingId;
      }

      missingId = "tvWeekStaNum";
      StringTextView tvWeekStaNum = rootView.findViewById(R.id.tv_week_sta_num);
      if (tvWeekStaNum == null) {
        break missingId;
      }

      missingId = "tvWeekThuEn";
      StringTextView tvWeekThuEn = rootView.findViewById(R.id.tv_week_thu_en);
      if (tvWeekThuEn == null) {
        break missingId;
      }

      missingId = "tvWeekThuNum";
      StringTextView tvWeekThuNum = rootView.findViewById(R.id.tv_week_thu_num);
      if (tvWeekThuNum == null) {
        break missingId;
      }

      missingId = "tvWeekTueEn";
      StringTextView tvWeekTueEn = rootView.findViewById(R.id.tv_week_tue_en);
      if (tvWeekTueEn == null) {
        break missingId;
      }

      missingId = "tvWeekTueNum";
      StringTextView tvWeekTueNum = rootView.findViewById(R.id.tv_week_tue_num);
      if (tvWeekTueNum == null) {
        break missingId;
      }

      missingId = "tvWeekWedEn";
      StringTextView tvWeekWedEn = rootView.findViewById(R.id.tv_week_wed_en);
      if (tvWeekWedEn == null) {
        break missingId;
      }

      missingId = "tvWeekWedNum";
      StringTextView tvWeekWedNum = rootView.findViewById(R.id.tv_week_wed_num);
      if (tvWeekWedNum == null) {
        break missingId;
      }

      missingId = "tvWeekWeeEn";
      StringTextView tvWeekWeeEn = rootView.findViewById(R.id.tv_week_wee_en);
      if (tvWeekWeeEn == null) {
        break missingId;
      }

      missingId = "tvWeekWeeNum";
      StringTextView tvWeekWeeNum = rootView.findViewById(R.id.tv_week_wee_num);
      if (tvWeekWeeNum == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout, a case the null checks do not catch.
      return new SmActivityShareTimeSetBinding((LinearLayout) rootView, asbCustomTimeEnable,
          asbFullTimeEnable, llAddCustomTime, llAddCustomTimeOperate, llCustomTimeContent,
          llCustomTimeEnable, llDeleteCustomTime, llWeekFri, llWeekMon, llWeekSta, llWeekThu,
          llWeekTue, llWeekWed, llWeekWee, rlCustomTimeEnable, rlFullTimeEnable, rvCustomTime,
          tvSave, tvWeekFriEn, tvWeekFriNum, tvWeekMonEn, tvWeekMonNum, tvWeekStaEn, tvWeekStaNum,
          tvWeekThuEn, tvWeekThuNum, tvWeekTueEn, tvWeekTueNum, tvWeekWedEn, tvWeekWedNum,
          tvWeekWeeEn, tvWeekWeeNum);
    }
    // Reachable only through a break. The message is the fixed prefix followed by the field name,
    // for example "Missing required view with ID: tvSave".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
