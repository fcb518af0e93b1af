/*
 * Binds the views of the activity_alarm_armed_time layout to typed final fields so callers reach
 * each widget without repeated lookups. Every path to an instance ends in bind: the inflate
 * overloads first build the view tree from the layout resource, optionally add it to a parent,
 * then pass its root to bind. bind looks up each required view by resource id in a fixed order,
 * wraps the included title bar in its own CommonTitlebarBinding, and hands the results to the
 * private constructor. The first id that cannot be found stops the process with a
 * NullPointerException naming that field. The fields are assigned once and never change, so a
 * binding stays tied to the tree it was made from.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.ixmedex.widget.AMBarChartView;
import com.mobile.commonlibrary.databinding.CommonTitlebarBinding;
import com.dranonix.bclstring.StringTextView;

/**
 * Holds one reference per required view; instances exist only through bind, since the constructor
 * is private.
 */
public final class ActivityAlarmArmedTimeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the passed view to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under id bar_char_view; the field name and the id are spelled differently, so search by
   * the id when editing the layout.
   */
  @NonNull
  public final AMBarChartView barCharView;

  @NonNull
  public final ImageView imgbtnSave;

  @NonNull
  public final LinearLayout llAlarmSetSave;

  /**
   * One of four parallel slots named One, Tow, Three and Four; each slot has its own LinearLayout,
   * ProgressBar, start and end StringTextViews and switch StringTextView, matched by the same word
   * in their ids.
   */
  @NonNull
  public final LinearLayout llChoseDateFour;

  @NonNull
  public final LinearLayout llChoseDateOne;

  @NonNull
  public final LinearLayout llChoseDateThree;

  @NonNull
  public final LinearLayout llChoseDateTow;

  @NonNull
  public final ProgressBar pbLoadingFour;

  @NonNull
  public final ProgressBar pbLoadingOne;

  @NonNull
  public final ProgressBar pbLoadingThree;

  @NonNull
  public final ProgressBar pbLoadingTow;

  /**
   * Holds the binding of the included title bar rather than a raw view, so its children are
   * reached through that binding's own fields.
   */
  @NonNull
  public final CommonTitlebarBinding titleBar;

  @NonNull
  public final StringTextView tvChoseDateFourEnd;

  @NonNull
  public final StringTextView tvChoseDateFourStart;

  @NonNull
  public final StringTextView tvChoseDateOneEnd;

  @NonNull
  public final StringTextView tvChoseDateOneStart;

  @NonNull
  public final StringTextView tvChoseDateSwitchFour;

  @NonNull
  public final StringTextView tvChoseDateSwitchOne;

  @NonNull
  public final StringTextView tvChoseDateSwitchThree;

  @NonNull
  public final StringTextView tvChoseDateSwitchTow;

  @NonNull
  public final StringTextView tvChoseDateThreeEnd;

  @NonNull
  public final StringTextView tvChoseDateThreeStart;

  @NonNull
  public final StringTextView tvChoseDateTowEnd;

  @NonNull
  public final StringTextView tvChoseDateTowStart;

  /**
   * Found under id week_recyclerView, the only id in this layout with mixed case; renaming it in
   * the layout requires changing the lookup in bind.
   */
  @NonNull
  public final RecyclerView weekRecyclerView;

  /**
   * Stores the views exactly as bind found them and performs no checks, relying on bind to have
   * rejected any null first.
   */
  private ActivityAlarmArmedTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AMBarChartView barCharView, @NonNull ImageView imgbtnSave,
      @NonNull LinearLayout llAlarmSetSave, @NonNull LinearLayout llChoseDateFour,
      @NonNull LinearLayout llChoseDateOne, @NonNull LinearLayout llChoseDateThree,
      @NonNull LinearLayout llChoseDateTow, @NonNull ProgressBar pbLoadingFour,
      @NonNull ProgressBar pbLoadingOne, @NonNull ProgressBar pbLoadingThree,
      @NonNull ProgressBar pbLoadingTow, @NonNull CommonTitlebarBinding titleBar,
      @NonNull StringTextView tvChoseDateFourEnd, @NonNull StringTextView tvChoseDateFourStart,
      @NonNull StringTextView tvChoseDateOneEnd, @NonNull StringTextView tvChoseDateOneStart,
      @NonNull StringTextView tvChoseDateSwitchFour, @NonNull StringTextView tvChoseDateSwitchOne,
      @NonNull StringTextView tvChoseDateSwitchThree, @NonNull StringTextView tvChoseDateSwitchTow,
      @NonNull StringTextView tvChoseDateThreeEnd, @NonNull StringTextView tvChoseDateThreeStart,
      @NonNull StringTextView tvChoseDateTowEnd, @NonNull StringTextView tvChoseDateTowStart,
      @NonNull RecyclerView weekRecyclerView) {
    this.rootView = rootView;
    this.barCharView = barCharView;
    this.imgbtnSave = imgbtnSave;
    this.llAlarmSetSave = llAlarmSetSave;
    this.llChoseDateFour = llChoseDateFour;
    this.llChoseDateOne = llChoseDateOne;
    this.llChoseDateThree = llChoseDateThree;
    this.llChoseDateTow = llChoseDateTow;
    this.pbLoadingFour = pbLoadingFour;
    this.pbLoadingOne = pbLoadingOne;
    this.pbLoadingThree = pbLoadingThree;
    this.pbLoadingTow = pbLoadingTow;
    this.titleBar = titleBar;
    this.tvChoseDateFourEnd = tvChoseDateFourEnd;
    this.tvChoseDateFourStart = tvChoseDateFourStart;
    this.tvChoseDateOneEnd = tvChoseDateOneEnd;
    this.tvChoseDateOneStart = tvChoseDateOneStart;
    this.tvChoseDateSwitchFour = tvChoseDateSwitchFour;
    this.tvChoseDateSwitchOne = tvChoseDateSwitchOne;
    this.tvChoseDateSwitchThree = tvChoseDateSwitchThree;
    this.tvChoseDateSwitchTow = tvChoseDateSwitchTow;
    this.tvChoseDateThreeEnd = tvChoseDateThreeEnd;
    this.tvChoseDateThreeStart = tvChoseDateThreeStart;
    this.tvChoseDateTowEnd = tvChoseDateTowEnd;
    this.tvChoseDateTowStart = tvChoseDateTowStart;
    this.weekRecyclerView = weekRecyclerView;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, not a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is attached to no container.
   */
  @NonNull
  public static ActivityAlarmArmedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmArmedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root; a non-null
    // parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.activity_alarm_armed_time, parent, false);
    // Adding the view manually keeps the returned root as the layout's top element; a true flag
    // needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants, so rootView may be any view whose subtree holds every
   * id looked up below, with a ConstraintLayout as rootView itself.
   */
  @NonNull
  public static ActivityAlarmArmedTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so a missing view is reported by that name.
    String missingId;
    // Every failed lookup breaks out of this labelled block to the throw after it; the return
    // inside runs only when all lookups succeed, so no partly filled binding is ever built.
    missingId: {
      missingId = "barCharView";
      AMBarChartView barCharView = rootView.findViewById(R.id.bar_char_view);
      if (barCharView == null) {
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

      missingId = "llChoseDateFour";
      LinearLayout llChoseDateFour = rootView.findViewById(R.id.ll_chose_date_four);
      if (llChoseDateFour == null) {
        break missingId;
      }

      missingId = "llChoseDateOne";
      LinearLayout llChoseDateOne = rootView.findViewById(R.id.ll_chose_date_one);
      if (llChoseDateOne == null) {
        break missingId;
      }

      missingId = "llChoseDateThree";
      LinearLayout llChoseDateThree = rootView.findViewById(R.id.ll_chose_date_three);
      if (llChoseDateThree == null) {
        break missingId;
      }

      missingId = "llChoseDateTow";
      LinearLayout llChoseDateTow = rootView.findViewById(R.id.ll_chose_date_tow);
      if (llChoseDateTow == null) {
        break missingId;
      }

      missingId = "pbLoadingFour";
      ProgressBar pbLoadingFour = rootView.findViewById(R.id.pb_loading_four);
      if (pbLoadingFour == null) {
        break missingId;
      }

      missingId = "pbLoadingOne";
      ProgressBar pbLoadingOne = rootView.findViewById(R.id.pb_loading_one);
      if (pbLoadingOne == null) {
        break missingId;
      }

      missingId = "pbLoadingThree";
      ProgressBar pbLoadingThree = rootView.findViewById(R.id.pb_loading_three);
      if (pbLoadingThree == null) {
        break missingId;
      }

      missingId = "pbLoadingTow";
      ProgressBar pbLoadingTow = rootView.findViewById(R.id.pb_loading_tow);
      if (pbLoadingTow == null) {
        break missingId;
      }

      missingId = "titleBar";
      // Looked up as a plain View because the title bar is an included layout; after the null
      // check it is wrapped so CommonTitlebarBinding can resolve its own children.
      View titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      missingId = "tvChoseDateFourEnd";
      StringTextView tvChoseDateFourEnd = rootView.findViewById(R.id.tv_chose_date_four_end);
      if (tvChoseDateFourEnd == null) {
        break missingId;
      }

      missingId = "tvChoseDateFourStart";
      StringTextView tvChoseDateFourStart = rootView.findViewById(R.id.tv_chose_date_four_start);
      if (tvChoseDateFourStart == null) {
        break missingId;
      }

      missingId = "tvChoseDateOneEnd";
      StringTextView tvChoseDateOneEnd = rootView.findViewById(R.id.tv_chose_date_one_end);
      if (tvChoseDateOneEnd == null) {
        break missingId;
      }

      missingId = "tvChoseDateOneStart";
      StringTextView tvChoseDateOneStart = rootView.findViewById(R.id.tv_chose_date_one_start);
      if (tvChoseDateOneStart == null) {
        break missingId;
      }

      missingId = "tvChoseDateSwitchFour";
      StringTextView tvChoseDateSwitchFour = rootView.findViewById(R.id.tv_chose_date_switch_four);
      if (tvChoseDateSwitchFour == null) {
        break missingId;
      }

      missingId = "tvChoseDateSwitchOne";
      StringTextView tvChoseDateSwitchOne = rootView.findViewById(R.id.tv_chose_date_switch_one);
      if (tvChoseDateSwitchOne == null) {
        break missingId;
      }

      missingId = "tvChoseDateSwitchThree";
      StringTextView tvChoseDateSwitchThree = rootView.findViewById(R.id.tv_chose_date_switch_three);
      if (tvChoseDateSwitchThree == null) {
        break missingId;
      }

      missingId = "tvChoseDateSwitchTow";
      StringTextView tvChoseDateSwitchTow = rootView.findViewById(R.id.tv_chose_date_switch_tow);
      if (tvChoseDateSwitchTow == null) {
        break missingId;
      }

      missingId = "tvChoseDateThreeEnd";
      StringTextView tvChoseDateThreeEnd = rootView.findViewById(R.id.tv_chose_date_three_end);
      if (tvChoseDateThreeEnd == null) {
        break missingId;
      }

      missingId = "tvChoseDateThreeStart";
      StringTextView tvChoseDateThreeStart = rootView.findViewById(R.id.tv_chose_date_three_start);
      if (tvChoseDateThreeStart == null) {
        break missingId;
      }

      missingId = "tvChoseDateTowEnd";
      StringTextView tvChoseDateTowEnd = rootView.findViewById(R.id.tv_chose_date_tow_end);
      if (tvChoseDateTowEnd == null) {
        break missingId;
      }

      missingId = "tvChoseDateTowStart";
      StringTextView tvChoseDateTowStart = rootView.findViewById(R.id.tv_chose_date_tow_start);
      if (tvChoseDateTowStart == null) {
        break missingId;
      }

      missingId = "weekRecyclerView";
      RecyclerView weekRecyclerView = rootView.findViewById(R.id.week_recyclerView);
      if (weekRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new ActivityAlarmArmedTimeBinding((ConstraintLayout) rootView, barCharView, imgbtnSave,
          llAlarmSetSave, llChoseDateFour, llChoseDateOne, llChoseDateThree, llChoseDateTow,
          pbLoadingFour, pbLoadingOne, pbLoadingThree, pbLoadingTow, binding_titleBar,
          tvChoseDateFourEnd, tvChoseDateFourStart, tvChoseDateOneEnd, tvChoseDateOneStart,
          tvChoseDateSwitchFour, tvChoseDateSwitchOne, tvChoseDateSwitchThree, tvChoseDateSwitchTow,
          tvChoseDateThreeEnd, tvChoseDateThreeStart, tvChoseDateTowEnd, tvChoseDateTowStart,
          weekRecyclerView);
    }
    // Reached only through a break, so missingId names the first absent view in lookup order; for
    // example, if only pb_loading_one and tv_chose_date_one_end were missing, the message would
    // end with pbLoadingOne and the later view would never be checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
