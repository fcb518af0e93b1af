/*
 * Holds typed references to the views of the dialog_select_week layout, which has a RelativeLayout
 * root with a RecyclerView and four StringTextView children. Both inflate overloads end in bind.
 * bind looks up modeSelectAll, recyclerView, tvCancel, tvSave and tvTitle in that order and calls
 * the private constructor only when all five are found.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.StringTextView;

/**
 * 选择周日期dialog
 */
public final class DialogSelectWeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringTextView modeSelectAll;

  /**
   * Returned as bound, with no adapter or layout manager set here, so the caller attaches those
   * before any items appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StringTextView tvCancel;

  @NonNull
  public final StringTextView tvSave;

  @NonNull
  public final StringTextView tvTitle;

  private DialogSelectWeekBinding(@NonNull RelativeLayout rootView,
      @NonNull StringTextView modeSelectAll, @NonNull RecyclerView recyclerView,
      @NonNull StringTextView tvCancel, @NonNull StringTextView tvSave,
      @NonNull StringTextView tvTitle) {
    this.rootView = rootView;
    this.modeSelectAll = modeSelectAll;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attachToRoot false gives the root the parent's layout params.
   * Adding it afterwards with addView yields the same tree as attaching during inflation. parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogSelectWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectWeekBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    String missingName;
    missingId: {
      missingName = "modeSelectAll";
      StringTextView modeSelectAll = rootView.findViewById(R.id.mode_select_all);
      if (modeSelectAll == null) {
        break missingId;
      }

      missingName = "recyclerView";
      // This resource id is spelled recyclerView, not in snake case like its neighbours, so the
      // lookup uses that exact name.
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingName = "tvCancel";
      StringTextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingName = "tvSave";
      StringTextView tvSave = rootView.findViewById(R.id.tv_save);
      if (tvSave == null) {
        break missingId;
      }

      missingName = "tvTitle";
      StringTextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast requires a RelativeLayout
      // root.
      return new DialogSelectWeekBinding((RelativeLayout) rootView, modeSelectAll, recyclerView,
          tvCancel, tvSave, tvTitle);
    }
    // Only a break reaches this line. For example, if mode_select_all, recyclerView and tv_cancel
    // exist but tv_save does not, the message ends in "tvSave".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
