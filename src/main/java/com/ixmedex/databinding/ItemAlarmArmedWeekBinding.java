/*
 * Binds one week item layout whose root is a ConstraintLayout, exposing a LinearLayout and two
 * StringTextViews. inflate builds the tree and passes its root to bind. bind finds the three
 * children by ID, in field order, and creates the binding only when all are present. The first
 * missing child stops the lookups and produces a NullPointerException naming its field.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

public final class ItemAlarmArmedWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llWeekLayout;

  @NonNull
  public final StringTextView tvWeek;

  @NonNull
  public final StringTextView tvWeekNumeral;

  private ItemAlarmArmedWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llWeekLayout, @NonNull StringTextView tvWeek,
      @NonNull StringTextView tvWeekNumeral) {
    this.rootView = rootView;
    this.llWeekLayout = llWeekLayout;
    this.tvWeek = tvWeek;
    this.tvWeekNumeral = tvWeekNumeral;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmArmedWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmArmedWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the view is only attached on the next
    // line. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_armed_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmArmedWeekBinding bind(@NonNull View rootView) {
    // Records the field name of the first required view that is missing.
    String missingId;
    // A break here skips the return and reaches the throw. If tv_week is missing, the message ends
    // with "tvWeek" and tvWeekNumeral is never looked up.
    missingId: {
      missingId = "llWeekLayout";
      LinearLayout llWeekLayout = rootView.findViewById(R.id.ll_week_layout);
      if (llWeekLayout == null) {
        break missingId;
      }

      missingId = "tvWeek";
      StringTextView tvWeek = rootView.findViewById(R.id.tv_week);
      if (tvWeek == null) {
        break missingId;
      }

      missingId = "tvWeekNumeral";
      StringTextView tvWeekNumeral = rootView.findViewById(R.id.tv_week_numeral);
      if (tvWeekNumeral == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; any other root class throws
      // ClassCastException after all three lookups have passed.
      return new ItemAlarmArmedWeekBinding((ConstraintLayout) rootView, llWeekLayout, tvWeek,
          tvWeekNumeral);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
