/*
 * Binds the views of the fgm_activity_add_favorite_group layout to typed final fields, so callers
 * can reach them without doing their own lookups. A caller either inflates the layout through one
 * of the two inflate methods, which then pass the new root to bind, or calls bind directly on a
 * root it already has. bind finds every required id under that root and wraps the included title
 * view in its own CommonTitleBinding. It builds the holder only when every lookup succeeds;
 * otherwise it throws. After construction the holder only keeps the references it was given and
 * does no further lookups.
 */
package com.dranonix.favoritegroupmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.databinding.CommonTitleBinding;
import com.dranonix.bclstring.StringTextView;
import com.dranonix.favoritegroupmodel.R;

public final class FgmActivityAddFavoriteGroupBinding implements ViewBinding {
  /**
   * This is the root of the layout. It stays private and is exposed only through getRoot, and bind
   * requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final RecyclerView rvList;

  /**
   * This holds the binding of the included title layout rather than a bare view, so the title's
   * child views are reached through this object.
   */
  @NonNull
  public final CommonTitleBinding titleLayout;

  @NonNull
  public final StringTextView tvChooseDevice;

  @NonNull
  public final StringTextView tvDelete;

  @NonNull
  public final StringTextView tvGroupName;

  @NonNull
  public final StringTextView tvLabelGroupName;

  @NonNull
  public final StringTextView tvSave;

  @NonNull
  public final StringTextView tvSort;

  /**
   * This is a plain View, so bind looks it up without a cast and it accepts any view type under
   * that id.
   */
  @NonNull
  public final View vBg1;

  @NonNull
  public final RelativeLayout vBg2;

  private FgmActivityAddFavoriteGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRightArrow, @NonNull RecyclerView rvList,
      @NonNull CommonTitleBinding titleLayout, @NonNull StringTextView tvChooseDevice,
      @NonNull StringTextView tvDelete, @NonNull StringTextView tvGroupName,
      @NonNull StringTextView tvLabelGroupName, @NonNull StringTextView tvSave,
      @NonNull StringTextView tvSort, @NonNull View vBg1, @NonNull RelativeLayout vBg2) {
    this.rootView = rootView;
    this.ivRightArrow = ivRightArrow;
    this.rvList = rvList;
    this.titleLayout = titleLayout;
    this.tvChooseDevice = tvChooseDevice;
    this.tvDelete = tvDelete;
    this.tvGroupName = tvGroupName;
    this.tvLabelGroupName = tvLabelGroupName;
    this.tvSave = tvSave;
    this.tvSort = tvSort;
    this.vBg1 = vBg1;
    this.vBg2 = vBg2;
  }

  /**
   * Returns the same root view object that was passed to bind, so the caller can use it as content
   * or attach it elsewhere.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgmActivityAddFavoriteGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView would then throw
   * a NullPointerException.
   */
  @NonNull
  public static FgmActivityAddFavoriteGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the root's layout params. The
    // addView below does the attaching, so the root is added at most once.
    View root = inflater.inflate(R.layout.fgm_activity_add_favorite_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgmActivityAddFavoriteGroupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    // The labelled block lets a failed lookup jump past the return to the single throw below. The
    // name last written to missingId goes with it.
    missingId: {
      missingId = "ivRightArrow";
      // Each cast like this one throws ClassCastException if the view found under the id has a
      // different type, so a type mismatch fails separately from a missing id.
      ImageView ivRightArrow = (ImageView) rootView.findViewById(R.id.iv_right_arrow);
      if (ivRightArrow == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      missingId = "titleLayout";
      // The included layout is looked up as a plain View, and its own children are bound by the
      // next step.
      View titleLayout = rootView.findViewById(R.id.title_layout);
      if (titleLayout == null) {
        break missingId;
      }
      CommonTitleBinding binding_titleLayout = CommonTitleBinding.bind(titleLayout);

      missingId = "tvChooseDevice";
      StringTextView tvChooseDevice = (StringTextView) rootView.findViewById(R.id.tv_choose_device);
      if (tvChooseDevice == null) {
        break missingId;
      }

      missingId = "tvDelete";
      StringTextView tvDelete = (StringTextView) rootView.findViewById(R.id.tv_delete);
      if (tvDelete == null) {
        break missingId;
      }

      missingId = "tvGroupName";
      StringTextView tvGroupName = (StringTextView) rootView.findViewById(R.id.tv_group_name);
      if (tvGroupName == null) {
        break missingId;
      }

      missingId = "tvLabelGroupName";
      StringTextView tvLabelGroupName = (StringTextView) rootView.findViewById(R.id.tv_label_group_name);
      if (tvLabelGroupName == null) {
        break missingId;
      }

      missingId = "tvSave";
      StringTextView tvSave = (StringTextView) rootView.findViewById(R.id.tv_save);
      if (tvSave == null) {
        break missingId;
      }

      missingId = "tvSort";
      StringTextView tvSort = (StringTextView) rootView.findViewById(R.id.tv_sort);
      if (tvSort == null) {
        break missingId;
      }

      missingId = "vBg1";
      View vBg1 = rootView.findViewById(R.id.v_bg_1);
      if (vBg1 == null) {
        break missingId;
      }

      missingId = "vBg2";
      RelativeLayout vBg2 = (RelativeLayout) rootView.findViewById(R.id.v_bg_2);
      if (vBg2 == null) {
        break missingId;
      }

      // This runs only when every lookup succeeded. The cast throws ClassCastException if the root
      // passed in is not a ConstraintLayout.
      return new FgmActivityAddFavoriteGroupBinding((ConstraintLayout) rootView, ivRightArrow,
          rvList, binding_titleLayout, tvChooseDevice, tvDelete, tvGroupName, tvLabelGroupName,
          tvSave, tvSort, vBg1, vBg2);
    }
    // Example: if iv_right_arrow is found but rv_list is absent, the message is "Missing required
    // view with ID: rvList" and no later lookup runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
