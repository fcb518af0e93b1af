/*
 * Binds the views of the fgm_activity_edit_group_name layout to typed final fields: an edit text,
 * two linear layouts, a title container and two text views. The inflate methods create the root
 * and delegate to bind. bind checks the ids in a fixed order and builds the holder only once all
 * six are found. A missing id raises a NullPointerException that names the field.
 */
package com.dranonix.favoritegroupmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;
import com.dranonix.favoritegroupmodel.R;

public final class FgmActivityEditGroupNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The editable name field, typed as StringEditText, so a view of another type under et_name
   * fails in bind's cast.
   */
  @NonNull
  public final StringEditText etName;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * This field comes from R.id.text_title.
   */
  @NonNull
  public final StringTextView textTitle;

  @NonNull
  public final StringTextView tvSave;

  private FgmActivityEditGroupNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull StringEditText etName, @NonNull LinearLayout llBack, @NonNull LinearLayout llEdit,
      @NonNull RelativeLayout rlTitle, @NonNull StringTextView textTitle,
      @NonNull StringTextView tvSave) {
    this.rootView = rootView;
    this.etName = etName;
    this.llBack = llBack;
    this.llEdit = llEdit;
    this.rlTitle = rlTitle;
    this.textTitle = textTitle;
    this.tvSave = tvSave;
  }

  /**
   * Returns the root given to bind. This is the view to set as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgmActivityEditGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgmActivityEditGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means parent is still used for
    // layout params, but it is changed only when attachToParent is true.
    View root = inflater.inflate(R.layout.fgm_activity_edit_group_name, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgmActivityEditGroupNameBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    // missingId is always set just before each lookup, so after a break it holds the name of the
    // view that failed.
    missingId: {
      missingId = "etName";
      StringEditText etName = (StringEditText) rootView.findViewById(R.id.et_name);
      if (etName == null) {
        break missingId;
      }

      missingId = "llBack";
      // Both the ll_back and ll_edit lookups cast to LinearLayout, and each throws
      // ClassCastException if the view found is another type.
      LinearLayout llBack = (LinearLayout) rootView.findViewById(R.id.ll_back);
      if (llBack == null) {
        break missingId;
      }

      missingId = "llEdit";
      LinearLayout llEdit = (LinearLayout) rootView.findViewById(R.id.ll_edit);
      if (llEdit == null) {
        break missingId;
      }

      missingId = "rlTitle";
      RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(R.id.rl_title);
      if (rlTitle == null) {
        break missingId;
      }

      missingId = "textTitle";
      StringTextView textTitle = (StringTextView) rootView.findViewById(R.id.text_title);
      if (textTitle == null) {
        break missingId;
      }

      missingId = "tvSave";
      StringTextView tvSave = (StringTextView) rootView.findViewById(R.id.tv_save);
      if (tvSave == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout fails only after all six
      // lookups have passed.
      return new FgmActivityEditGroupNameBinding((ConstraintLayout) rootView, etName, llBack,
          llEdit, rlTitle, textTitle, tvSave);
    }
    // Example: if et_name and ll_back exist but ll_edit does not, the text is "Missing required
    // view with ID: llEdit".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
