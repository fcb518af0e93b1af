/*
 * Binds the views of the fgm_item_favorite_group_list_lite_model layout to typed final fields: an
 * inner content container, an image, two tappable linear layouts and three text views. The inflate
 * methods create a root and delegate to bind. bind checks the seven ids in a fixed order, casts
 * the root to ConstraintLayout, and builds the holder only after all checks pass. A missing id
 * throws a NullPointerException that names the field.
 */
package com.dranonix.favoritegroupmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dranonix.bclstring.StringTextView;
import com.dranonix.favoritegroupmodel.R;

public final class FgmItemFavoriteGroupListLiteModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the inner container found under cl_content. It is a different view from rootView,
   * which is returned only by getRoot.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final StringTextView tvEdit;

  @NonNull
  public final StringTextView tvGroupName;

  @NonNull
  public final StringTextView tvPlay;

  private FgmItemFavoriteGroupListLiteModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivImage, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llPlay, @NonNull StringTextView tvEdit,
      @NonNull StringTextView tvGroupName, @NonNull StringTextView tvPlay) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivImage = ivImage;
    this.llEdit = llEdit;
    this.llPlay = llPlay;
    this.tvEdit = tvEdit;
    this.tvGroupName = tvGroupName;
    this.tvPlay = tvPlay;
  }

  /**
   * Returns the root given to bind, which is the view a caller would hand on as the item's view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgmItemFavoriteGroupListLiteModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root is left without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgmItemFavoriteGroupListLiteModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false; parent is used for layout params, and the root is
    // added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fgm_item_favorite_group_list_lite_model, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgmItemFavoriteGroupListLiteModelBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "clContent";
      // This throws ClassCastException if the view under cl_content is not a ConstraintLayout.
      ConstraintLayout clContent = (ConstraintLayout) rootView.findViewById(R.id.cl_content);
      if (clContent == null) {
        break missingId;
      }

      missingId = "ivImage";
      ImageView ivImage = (ImageView) rootView.findViewById(R.id.iv_image);
      if (ivImage == null) {
        break missingId;
      }

      missingId = "llEdit";
      // The ll_edit and ll_play lookups both require LinearLayout types; another view type under
      // either id fails the cast.
      LinearLayout llEdit = (LinearLayout) rootView.findViewById(R.id.ll_edit);
      if (llEdit == null) {
        break missingId;
      }

      missingId = "llPlay";
      LinearLayout llPlay = (LinearLayout) rootView.findViewById(R.id.ll_play);
      if (llPlay == null) {
        break missingId;
      }

      missingId = "tvEdit";
      StringTextView tvEdit = (StringTextView) rootView.findViewById(R.id.tv_edit);
      if (tvEdit == null) {
        break missingId;
      }

      missingId = "tvGroupName";
      StringTextView tvGroupName = (StringTextView) rootView.findViewById(R.id.tv_group_name);
      if (tvGroupName == null) {
        break missingId;
      }

      missingId = "tvPlay";
      StringTextView tvPlay = (StringTextView) rootView.findViewById(R.id.tv_play);
      if (tvPlay == null) {
        break missingId;
      }

      // This runs only after all seven lookups succeed. The root must itself be a
      // ConstraintLayout, or the cast throws.
      return new FgmItemFavoriteGroupListLiteModelBinding((ConstraintLayout) rootView, clContent,
          ivImage, llEdit, llPlay, tvEdit, tvGroupName, tvPlay);
    }
    // Example: if tv_play is the only absent id, the message is "Missing required view with ID:
    // tvPlay" after the other six have been found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
