/*
 * Binds the views of R.layout.fgm_item_favorite_group_list_standard_model to typed fields, so
 * callers reach them without repeated lookups. An instance comes either from inflate, which builds
 * the layout and passes its root to bind, or from bind called on a view that is already inflated.
 * bind looks up ten child views in a fixed order and builds the holder only when every lookup
 * succeeds, so each public field is non-null once an instance exists.
 */
package com.dranonix.favoritegroupmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dranonix.bclstring.StringTextView;
import com.dranonix.favoritegroupmodel.R;

public final class FgmItemFavoriteGroupListStandardModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView imgStartPlay;

  @NonNull
  public final ImageView ivFavoriteType;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final RelativeLayout rlFavoriteMenu;

  @NonNull
  public final StringTextView tvEdit;

  @NonNull
  public final StringTextView tvGroupName;

  @NonNull
  public final View viewLine;

  /**
   * Private so that every instance goes through bind, which has already checked each argument
   * against null.
   */
  private FgmItemFavoriteGroupListStandardModelBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView imgStartPlay,
      @NonNull ImageView ivFavoriteType, @NonNull ImageView ivImage, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llPlay, @NonNull RelativeLayout rlFavoriteMenu,
      @NonNull StringTextView tvEdit, @NonNull StringTextView tvGroupName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.imgStartPlay = imgStartPlay;
    this.ivFavoriteType = ivFavoriteType;
    this.ivImage = ivImage;
    this.llEdit = llEdit;
    this.llPlay = llPlay;
    this.rlFavoriteMenu = rlFavoriteMenu;
    this.tvEdit = tvEdit;
    this.tvGroupName = tvGroupName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgmItemFavoriteGroupListStandardModelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters have no container to resolve against, and the
    // view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgmItemFavoriteGroupListStandardModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. The parent only supplies layout parameters, and attaching is done below with
    // addView.
    View root = inflater.inflate(R.layout.fgm_item_favorite_group_list_standard_model, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgmItemFavoriteGroupListStandardModelBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each step records its id and field name before searching, and the first null breaks out of
    // this block to the throw below. Example: if clContent, imgStartPlay and ivFavoriteType are
    // found but ivImage is not, the message reads "Missing required view with ID: ivImage", and
    // the remaining six views are never searched.
    missingId: {
      id = R.id.cl_content;
      missingName = "clContent";
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.img_start_play;
      missingName = "imgStartPlay";
      ImageView imgStartPlay = rootView.findViewById(id);
      if (imgStartPlay == null) {
        break missingId;
      }

      id = R.id.iv_favorite_type;
      missingName = "ivFavoriteType";
      ImageView ivFavoriteType = rootView.findViewById(id);
      if (ivFavoriteType == null) {
        break missingId;
      }

      id = R.id.iv_image;
      missingName = "ivImage";
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      missingName = "llEdit";
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_play;
      missingName = "llPlay";
      LinearLayout llPlay = rootView.findViewById(id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.rl_favorite_menu;
      missingName = "rlFavoriteMenu";
      RelativeLayout rlFavoriteMenu = rootView.findViewById(id);
      if (rlFavoriteMenu == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      missingName = "tvEdit";
      StringTextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      missingName = "tvGroupName";
      StringTextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.view_line;
      missingName = "viewLine";
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast requires the view passed to bind to
      // be a LinearLayout; any other root type fails here with ClassCastException.
      return new FgmItemFavoriteGroupListStandardModelBinding((LinearLayout) rootView, clContent,
          imgStartPlay, ivFavoriteType, ivImage, llEdit, llPlay, rlFavoriteMenu, tvEdit, tvGroupName,
          viewLine);
    }
    // Reachable only through a break, with missingName holding the name from the last lookup
    // attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
