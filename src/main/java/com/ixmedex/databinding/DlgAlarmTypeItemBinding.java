/*
 * Binds the dlg_alarm_type_item layout, a LinearLayout root holding a RelativeLayout, an ImageView
 * and a StringTextView, to typed fields. inflate builds the tree and delegates to bind. bind
 * resolves the three children in order and fails with the name of the first missing one.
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

public final class DlgAlarmTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout alarmTypeRl;

  @NonNull
  public final ImageView imgAlarmTypeSelect;

  @NonNull
  public final StringTextView txtAlarmType;

  private DlgAlarmTypeItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alarmTypeRl, @NonNull ImageView imgAlarmTypeSelect,
      @NonNull StringTextView txtAlarmType) {
    this.rootView = rootView;
    this.alarmTypeRl = alarmTypeRl;
    this.imgAlarmTypeSelect = imgAlarmTypeSelect;
    this.txtAlarmType = txtAlarmType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgAlarmTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless overload; the result is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgAlarmTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only shapes the root's layout params. Adding the view, when requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_alarm_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgAlarmTypeItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // Lookups stop at the first null. With img_alarm_type_select absent, the message is Missing
    // required view with ID: imgAlarmTypeSelect, and txt_alarm_type is never searched.
    missingId: {
      missingId = "alarmTypeRl";
      RelativeLayout alarmTypeRl = (RelativeLayout) rootView.findViewById(R.id.alarm_type_rl);
      if (alarmTypeRl == null) {
        break missingId;
      }

      missingId = "imgAlarmTypeSelect";
      ImageView imgAlarmTypeSelect = (ImageView) rootView.findViewById(R.id.img_alarm_type_select);
      if (imgAlarmTypeSelect == null) {
        break missingId;
      }

      missingId = "txtAlarmType";
      StringTextView txtAlarmType = (StringTextView) rootView.findViewById(R.id.txt_alarm_type);
      if (txtAlarmType == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException for any other root type.
      return new DlgAlarmTypeItemBinding((LinearLayout) rootView, alarmTypeRl, imgAlarmTypeSelect,
          txtAlarmType);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
