/*
 * Binds the views of the fgm_activity_choose_device layout to typed final fields. The inflate
 * methods create the root and pass it to bind, which looks up a title include, a notice container,
 * a RecyclerView and two text views. The include is wrapped in a CommonTitleBinding. If all
 * lookups succeed, the holder is built from the results; the first failed lookup ends in a
 * NullPointerException.
 */
package com.dranonix.favoritegroupmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.databinding.CommonTitleBinding;
import com.dranonix.bclstring.StringTextView;
import com.dranonix.favoritegroupmodel.R;

public final class FgmActivityChooseDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the binding of the included title layout, not the include's bare root view.
   */
  @NonNull
  public final CommonTitleBinding layoutTitle;

  @NonNull
  public final RelativeLayout llNotice;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final StringTextView tvSave;

  @NonNull
  public final StringTextView tvSelectNum;

  private FgmActivityChooseDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBinding layoutTitle, @NonNull RelativeLayout llNotice,
      @NonNull RecyclerView rvDeviceList, @NonNull StringTextView tvSave,
      @NonNull StringTextView tvSelectNum) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.llNotice = llNotice;
    this.rvDeviceList = rvDeviceList;
    this.tvSave = tvSave;
    this.tvSelectNum = tvSelectNum;
  }

  /**
   * Returns the root that was passed to bind. It is the only view not stored in a public field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgmActivityChooseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgmActivityChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies the root's layout params,
    // and attaching happens below only when requested.
    View root = inflater.inflate(R.layout.fgm_activity_choose_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgmActivityChooseDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "layoutTitle";
      // The include is looked up first, so a layout without it is reported as layoutTitle before
      // any other view is checked.
      View layoutTitle = rootView.findViewById(R.id.layout_title);
      if (layoutTitle == null) {
        break missingId;
      }
      CommonTitleBinding binding_layoutTitle = CommonTitleBinding.bind(layoutTitle);

      missingId = "llNotice";
      // This throws ClassCastException rather than the missing-view error if the view with this id
      // is not a RelativeLayout.
      RelativeLayout llNotice = (RelativeLayout) rootView.findViewById(R.id.ll_notice);
      if (llNotice == null) {
        break missingId;
      }

      missingId = "rvDeviceList";
      RecyclerView rvDeviceList = (RecyclerView) rootView.findViewById(R.id.rv_device_list);
      if (rvDeviceList == null) {
        break missingId;
      }

      missingId = "tvSave";
      StringTextView tvSave = (StringTextView) rootView.findViewById(R.id.tv_save);
      if (tvSave == null) {
        break missingId;
      }

      missingId = "tvSelectNum";
      StringTextView tvSelectNum = (StringTextView) rootView.findViewById(R.id.tv_select_num);
      if (tvSelectNum == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new FgmActivityChooseDeviceBinding((ConstraintLayout) rootView, binding_layoutTitle,
          llNotice, rvDeviceList, tvSave, tvSelectNum);
    }
    // Example: with every view present except tv_select_num, the message ends in tvSelectNum.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
