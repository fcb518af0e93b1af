/*
 * Gives typed access to four views of the activity_mfrm_new_smart_old_device layout: two
 * RelativeLayouts found under rl_title and rl_title_back, and two StringTextViews. Inflation and
 * binding are split, so bind can also serve a view tree inflated by other code. bind resolves the
 * IDs one by one in declaration order and only builds the object when all four are found. Because
 * the fields are final and set only after those checks, every public field stays non-null for the
 * binding's life.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityMfrmNewSmartOldDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTitleBack;

  @NonNull
  public final StringTextView txtAddOldCamera;

  @NonNull
  public final StringTextView txtTitle;

  private ActivityMfrmNewSmartOldDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout rlTitleBack,
      @NonNull StringTextView txtAddOldCamera, @NonNull StringTextView txtTitle) {
    this.rootView = rootView;
    this.rlTitle = rlTitle;
    this.rlTitleBack = rlTitleBack;
    this.txtAddOldCamera = txtAddOldCamera;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment.
   */
  @NonNull
  public static ActivityMfrmNewSmartOldDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMfrmNewSmartOldDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is hard-coded false. When attachToParent is set, addView below does the
    // attaching, so root stays the layout's own outer view.
    View root = inflater.inflate(R.layout.activity_mfrm_new_smart_old_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMfrmNewSmartOldDeviceBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // For instance, a layout lacking txt_add_old_camera passes the first two checks, breaks with
    // missingId set to txtAddOldCamera, and txt_title is never looked up.
    missingId: {
      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        missingId = "rlTitle";
        break missingId;
      }

      id = R.id.rl_title_back;
      RelativeLayout rlTitleBack = rootView.findViewById(id);
      if (rlTitleBack == null) {
        missingId = "rlTitleBack";
        break missingId;
      }

      id = R.id.txt_add_old_camera;
      StringTextView txtAddOldCamera = rootView.findViewById(id);
      if (txtAddOldCamera == null) {
        missingId = "txtAddOldCamera";
        break missingId;
      }

      id = R.id.txt_title;
      StringTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        missingId = "txtTitle";
        break missingId;
      }

      return new ActivityMfrmNewSmartOldDeviceBinding((RelativeLayout) rootView, rlTitle,
          rlTitleBack, txtAddOldCamera, txtTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
