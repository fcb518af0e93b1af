/*
 * Binds the item_alarm_select_host_parent layout, whose root is a RelativeLayout, to fields for
 * its one image view and one text view. inflate builds the view tree and passes its root to bind.
 * bind finds both children by ID and either returns a binding holding them or throws, naming the
 * first absent one.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

public final class ItemAlarmSelectHostParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgParentSelect;

  @NonNull
  public final StringTextView txtHostName;

  /**
   * Private; bind calls it only after both lookups have found their view, so neither field is ever
   * null.
   */
  private ItemAlarmSelectHostParentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgParentSelect, @NonNull StringTextView txtHostName) {
    this.rootView = rootView;
    this.imgParentSelect = imgParentSelect;
    this.txtHostName = txtHostName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmSelectHostParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams for the root during inflation. The root joins parent through
   * addView, and only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ItemAlarmSelectHostParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm_select_host_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmSelectHostParentBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view that is not found.
    int id;
    String missingId;
    missingId: {
      id = R.id.img_parent_select;
      missingId = "imgParentSelect";
      ImageView imgParentSelect = rootView.findViewById(id);
      if (imgParentSelect == null) {
        break missingId;
      }

      id = R.id.txt_host_name;
      missingId = "txtHostName";
      StringTextView txtHostName = rootView.findViewById(id);
      if (txtHostName == null) {
        break missingId;
      }

      return new ItemAlarmSelectHostParentBinding((RelativeLayout) rootView, imgParentSelect,
          txtHostName);
    }
    // If both views are absent, the message names imgParentSelect, because it is looked up first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
