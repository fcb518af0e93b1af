/*
 * Binds the views of the fgm_item_favorite_group_list_minimalist_model layout to typed final
 * fields: an inner content container, two linear layouts and three text views, with no image view.
 * The inflate methods create a root and call bind, which checks the six ids in a fixed order and
 * builds the holder only when every one is found. The first missing id is reported through a
 * NullPointerException.
 */
package com.dranonix.favoritegroupmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dranonix.bclstring.StringTextView;
import com.dranonix.favoritegroupmodel.R;

public final class FgmItemFavoriteGroupListMinimalistModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the inner container from cl_content. It is separate from the private rootView that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clContent;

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

  private FgmItemFavoriteGroupListMinimalistModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llPlay, @NonNull StringTextView tvEdit,
      @NonNull StringTextView tvGroupName, @NonNull StringTextView tvPlay) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.llEdit = llEdit;
    this.llPlay = llPlay;
    this.tvEdit = tvEdit;
    this.tvGroupName = tvGroupName;
    this.tvPlay = tvPlay;
  }

  /**
   * Returns the root that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgmItemFavoriteGroupListMinimalistModelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to calling inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgmItemFavoriteGroupListMinimalistModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout params here. Attaching happens below on request, and a null
    // parent then fails in addView.
    View root = inflater.inflate(R.layout.fgm_item_favorite_group_list_minimalist_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgmItemFavoriteGroupListMinimalistModelBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "clContent";
      // If the view found is not a ConstraintLayout, the cast throws ClassCastException instead of
      // the missing-view error.
      ConstraintLayout clContent = (ConstraintLayout) rootView.findViewById(R.id.cl_content);
      if (clContent == null) {
        break missingId;
      }

      missingId = "llEdit";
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
      // Each of the three text lookups casts to StringTextView, so a plain TextView under these
      // ids fails the cast.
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

      // The root cast comes last, so a root of the wrong type is reported only after all six views
      // were found.
      return new FgmItemFavoriteGroupListMinimalistModelBinding((ConstraintLayout) rootView,
          clContent, llEdit, llPlay, tvEdit, tvGroupName, tvPlay);
    }
    // Example: if ll_edit is absent, the message ends in llEdit, and ll_play and the text views
    // are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
