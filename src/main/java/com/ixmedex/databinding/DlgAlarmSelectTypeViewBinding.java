/*
 * Binds the dlg_alarm_select_type_view layout, a RelativeLayout root with one required ListView,
 * so callers get the list as a typed field. inflate creates the tree, and bind checks for the list
 * before constructing the instance.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;

public final class DlgAlarmSelectTypeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView alarmSelectTypeList;

  private DlgAlarmSelectTypeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView alarmSelectTypeList) {
    this.rootView = rootView;
    this.alarmSelectTypeList = alarmSelectTypeList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgAlarmSelectTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgAlarmSelectTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the view is added with addView
    // after inflation.
    View root = inflater.inflate(R.layout.dlg_alarm_select_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgAlarmSelectTypeViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // There is a single lookup, so any failure reports alarmSelectTypeList.
    missingId: {
      missingId = "alarmSelectTypeList";
      ListView alarmSelectTypeList = (ListView) rootView.findViewById(R.id.alarm_select_type_list);
      if (alarmSelectTypeList == null) {
        break missingId;
      }

      // A root other than RelativeLayout makes this cast throw ClassCastException.
      return new DlgAlarmSelectTypeViewBinding((RelativeLayout) rootView, alarmSelectTypeList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
