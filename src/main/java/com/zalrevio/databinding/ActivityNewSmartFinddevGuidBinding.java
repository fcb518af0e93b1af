/*
 * Wraps the inflated layout activity_new_smart_finddev_guid and holds typed references to its
 * RelativeLayout root and fourteen named child views, so callers reach them through fields instead
 * of repeated lookups. Callers get an instance from one of the inflate overloads, which create the
 * view tree and hand its root to bind, or they call bind directly on a tree they already have.
 * bind resolves each child by resource id in a fixed order and builds the object only when every
 * lookup succeeds; otherwise it throws before any instance exists. Because the fields are final, a
 * binding keeps pointing at the same views for its whole life.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is
 * non-null once construction completes.
 */
public final class ActivityNewSmartFinddevGuidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringEditText editSmartCameraName;

  @NonNull
  public final ImageView imgEditCameraName;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Nine placeholder text views are numbered 1 to 9 here, and bind looks them up in that same
   * order.
   */
  @NonNull
  public final StringTextView txtCameraPlaceholderName1;

  @NonNull
  public final StringTextView txtCameraPlaceholderName2;

  @NonNull
  public final StringTextView txtCameraPlaceholderName3;

  @NonNull
  public final StringTextView txtCameraPlaceholderName4;

  @NonNull
  public final StringTextView txtCameraPlaceholderName5;

  @NonNull
  public final StringTextView txtCameraPlaceholderName6;

  @NonNull
  public final StringTextView txtCameraPlaceholderName7;

  @NonNull
  public final StringTextView txtCameraPlaceholderName8;

  @NonNull
  public final StringTextView txtCameraPlaceholderName9;

  @NonNull
  public final StringTextView txtResetSuccessed;

  @NonNull
  public final StringTextView txtSave;

  /**
   * Only stores views that bind has already resolved and checked; the constructor does no lookups
   * or null checks of its own.
   */
  private ActivityNewSmartFinddevGuidBinding(@NonNull RelativeLayout rootView,
      @NonNull StringEditText editSmartCameraName, @NonNull ImageView imgEditCameraName,
      @NonNull RelativeLayout rlTitle, @NonNull StringTextView txtCameraPlaceholderName1,
      @NonNull StringTextView txtCameraPlaceholderName2,
      @NonNull StringTextView txtCameraPlaceholderName3,
      @NonNull StringTextView txtCameraPlaceholderName4,
      @NonNull StringTextView txtCameraPlaceholderName5,
      @NonNull StringTextView txtCameraPlaceholderName6,
      @NonNull StringTextView txtCameraPlaceholderName7,
      @NonNull StringTextView txtCameraPlaceholderName8,
      @NonNull StringTextView txtCameraPlaceholderName9,
      @NonNull StringTextView txtResetSuccessed, @NonNull StringTextView txtSave) {
    this.rootView = rootView;
    this.editSmartCameraName = editSmartCameraName;
    this.imgEditCameraName = imgEditCameraName;
    this.rlTitle = rlTitle;
    this.txtCameraPlaceholderName1 = txtCameraPlaceholderName1;
    this.txtCameraPlaceholderName2 = txtCameraPlaceholderName2;
    this.txtCameraPlaceholderName3 = txtCameraPlaceholderName3;
    this.txtCameraPlaceholderName4 = txtCameraPlaceholderName4;
    this.txtCameraPlaceholderName5 = txtCameraPlaceholderName5;
    this.txtCameraPlaceholderName6 = txtCameraPlaceholderName6;
    this.txtCameraPlaceholderName7 = txtCameraPlaceholderName7;
    this.txtCameraPlaceholderName8 = txtCameraPlaceholderName8;
    this.txtCameraPlaceholderName9 = txtCameraPlaceholderName9;
    this.txtResetSuccessed = txtResetSuccessed;
    this.txtSave = txtSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view bind received, never a parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static ActivityNewSmartFinddevGuidBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSmartFinddevGuidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // still returning the layout's own root. With attach true the inflater would return parent
    // instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_new_smart_finddev_guid, parent, false);
    // Attaching is done by hand after inflation. If attachToParent is true and parent is null,
    // addView is called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child still fails at this
    // point.
    return bind(root);
  }

  @NonNull
  public static ActivityNewSmartFinddevGuidBinding bind(@NonNull View rootView) {
    // id holds the resource currently being looked up; missingId receives the field name of the
    // first view that is not found.
    int id;
    String missingId;
    // The labeled block lets any failed lookup jump straight to the throw below, skipping the
    // remaining lookups and the constructor. For example, if rl_title is absent, the first two
    // lookups succeed, missingId becomes rlTitle, and the exception message reads Missing required
    // view with ID: rlTitle.
    missingId: {
      id = R.id.edit_smart_camera_name;
      // findViewById searches rootView and its descendants. If a view has this id but a class
      // other than StringEditText, the assignment fails with a ClassCastException rather than the
      // missing-view error.
      StringEditText editSmartCameraName = rootView.findViewById(id);
      if (editSmartCameraName == null) {
        missingId = "editSmartCameraName";
        break missingId;
      }

      id = R.id.img_edit_camera_name;
      ImageView imgEditCameraName = rootView.findViewById(id);
      if (imgEditCameraName == null) {
        missingId = "imgEditCameraName";
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        missingId = "rlTitle";
        break missingId;
      }

      id = R.id.txt_camera_placeholder_name1;
      StringTextView txtCameraPlaceholderName1 = rootView.findViewById(id);
      if (txtCameraPlaceholderName1 == null) {
        missingId = "txtCameraPlaceholderName1";
        break missingId;
      }

      id = R.id.txt_camera_placeholder_name2;
      StringTextView txtCameraPlaceholderName2 = rootView.findViewById(id);
      if (txtCameraPlaceholderName2 == null) {
        missingId = "txtCameraPlaceholderName2";
        break missingId;
      }

      id = R.id.txt_camera_placeholder_name3;
      StringTextView txtCameraPlaceholderName3 = rootView.findViewById(id);
      if (txtCameraPlaceholderName3 == null) {
        missingId = "txtCameraPlaceholderName3";
        break missingId;
      }

      id = R.id.txt_camera_placeholder_name4;
      StringTextView txtCameraPlaceholderName4 = rootView.findViewById(id);
      if (txtCameraPlaceholderName4 == null) {
        missingId = "txtCameraPlaceholderName4";
        break missingId;
      }

      id = R.id.txt_camera_placeholder_name5;
      StringTextView txtCameraPlaceholderName5 = rootView.findViewById(id);
      if (txtCameraPlaceholderName5 == null) {
        missingId = "txtCameraPlaceholderName5";
        break missingId;
      }

      id = R.id.txt_camera_placeholder_name6;
      StringTextView txtCameraPlaceholderName6 = rootView.findViewById(id);
      if (txtCameraPlaceholderName6 == null) {
        missingId = "txtCameraPlaceholderName6";
        break missingId;
      }

      id = R.id.txt_camera_placeholder_name7;
      StringTextView txtCameraPlaceholderName7 = rootView.findViewById(id);
      if (txtCameraPlaceholderName7 == null) {
        missingId = "txtCameraPlaceholderName7";
        break missingId;
      }

      id = R.id.txt_camera_placeholder_name8;
      StringTextView txtCameraPlaceholderName8 = rootView.findViewById(id);
      if (txtCameraPlaceholderName8 == null) {
        missingId = "txtCameraPlaceholderName8";
        break missingId;
      }

      id = R.id.txt_camera_placeholder_name9;
      StringTextView txtCameraPlaceholderName9 = rootView.findViewById(id);
      if (txtCameraPlaceholderName9 == null) {
        missingId = "txtCameraPlaceholderName9";
        break missingId;
      }

      id = R.id.txt_reset_successed;
      StringTextView txtResetSuccessed = rootView.findViewById(id);
      if (txtResetSuccessed == null) {
        missingId = "txtResetSuccessed";
        break missingId;
      }

      id = R.id.txt_save;
      StringTextView txtSave = rootView.findViewById(id);
      if (txtSave == null) {
        missingId = "txtSave";
        break missingId;
      }

      // Reached only when all fourteen lookups have found a view. The root passed to bind must
      // itself be a RelativeLayout, or this cast throws a ClassCastException.
      return new ActivityNewSmartFinddevGuidBinding((RelativeLayout) rootView, editSmartCameraName,
          imgEditCameraName, rlTitle, txtCameraPlaceholderName1, txtCameraPlaceholderName2,
          txtCameraPlaceholderName3, txtCameraPlaceholderName4, txtCameraPlaceholderName5,
          txtCameraPlaceholderName6, txtCameraPlaceholderName7, txtCameraPlaceholderName8,
          txtCameraPlaceholderName9, txtResetSuccessed, txtSave);
    }
    // Reachable only through a break, and every break sets missingId first. The message names the
    // Java field, not the XML id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
