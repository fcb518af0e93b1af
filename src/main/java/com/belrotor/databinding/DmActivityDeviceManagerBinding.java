/*
 * Gives typed references to the dm_activity_device_manager layout under a LinearLayout root: a
 * device RecyclerView, an empty-state include, a title include and two text views. inflate creates
 * the tree and delegates to bind, which resolves views in declaration order and throws, naming the
 * first missing one.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;
import com.mobile.commonlibrary.databinding.CommonTitleBinding;
import com.dranonix.bclstring.StringTextView;

public final class DmActivityDeviceManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included empty-state layout, not a single view.
   */
  @NonNull
  public final LayoutDmNoDataBinding layoutEmpty;

  @NonNull
  public final RecyclerView rvDevList;

  @NonNull
  public final CommonTitleBinding titleLayout;

  @NonNull
  public final StringTextView tvSave;

  @NonNull
  public final StringTextView tvTitleWorn;

  private DmActivityDeviceManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutDmNoDataBinding layoutEmpty, @NonNull RecyclerView rvDevList,
      @NonNull CommonTitleBinding titleLayout, @NonNull StringTextView tvSave,
      @NonNull StringTextView tvTitleWorn) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.rvDevList = rvDevList;
    this.titleLayout = titleLayout;
    this.tvSave = tvSave;
    this.tvTitleWorn = tvTitleWorn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and attached by hand afterwards, so bind always receives
    // the layout's own root; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dm_activity_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivityDeviceManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    String missingId;
    // missingId holds the name of the view being looked up, and any null lookup breaks out to the
    // throw below.
    missingId: {
      missingId = "layoutEmpty";
      // The include is found as a plain View and handed at once to LayoutDmNoDataBinding.bind,
      // before rv_dev_list is looked up.
      View layoutEmpty = rootView.findViewById(R.id.layout_empty);
      if (layoutEmpty == null) {
        break missingId;
      }
      LayoutDmNoDataBinding binding_layoutEmpty = LayoutDmNoDataBinding.bind(layoutEmpty);

      missingId = "rvDevList";
      RecyclerView rvDevList = rootView.findViewById(R.id.rv_dev_list);
      if (rvDevList == null) {
        break missingId;
      }

      missingId = "titleLayout";
      View titleLayout = rootView.findViewById(R.id.title_layout);
      if (titleLayout == null) {
        break missingId;
      }
      CommonTitleBinding binding_titleLayout = CommonTitleBinding.bind(titleLayout);

      missingId = "tvSave";
      StringTextView tvSave = rootView.findViewById(R.id.tv_save);
      if (tvSave == null) {
        break missingId;
      }

      missingId = "tvTitleWorn";
      StringTextView tvTitleWorn = rootView.findViewById(R.id.tv_title_worn);
      if (tvTitleWorn == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException even though
      // every ID was found.
      return new DmActivityDeviceManagerBinding((LinearLayout) rootView, binding_layoutEmpty,
          rvDevList, binding_titleLayout, tvSave, tvTitleWorn);
    }
    // E.g. without title_layout the message names titleLayout, even though layoutEmpty and
    // rvDevList were found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
