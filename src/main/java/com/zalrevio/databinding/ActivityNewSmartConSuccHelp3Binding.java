/*
 * Gives code typed handles on the activity_new_smart_con_succ_help3 layout: its RelativeLayout
 * root, an ImageView under img_new_samrt_start, two RelativeLayouts under rl_title and
 * rl_title_back, and two StringTextViews. Control flows from inflate to bind, or straight into
 * bind for a tree inflated elsewhere, and bind is the only caller of the private constructor.
 * Lookups run one after another against the root's subtree, and the first that returns null ends
 * binding with an exception naming that field.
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
import com.dranonix.bclstring.StringTextView;

public final class ActivityNewSmartConSuccHelp3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgNewSamrtStart;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTitleBack;

  @NonNull
  public final StringTextView txtNewSmartResetDevice;

  @NonNull
  public final StringTextView txtNewSmartSuggestHelp3;

  private ActivityNewSmartConSuccHelp3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgNewSamrtStart, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout rlTitleBack, @NonNull StringTextView txtNewSmartResetDevice,
      @NonNull StringTextView txtNewSmartSuggestHelp3) {
    this.rootView = rootView;
    this.imgNewSamrtStart = imgNewSamrtStart;
    this.rlTitle = rlTitle;
    this.rlTitleBack = rlTitleBack;
    this.txtNewSmartResetDevice = txtNewSmartResetDevice;
    this.txtNewSmartSuggestHelp3 = txtNewSmartSuggestHelp3;
  }

  /**
   * Returns the root passed to bind, already typed as RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSmartConSuccHelp3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSmartConSuccHelp3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent is used only for layout params, and the optional
    // addView below attaches the inflated root itself.
    View root = inflater.inflate(R.layout.activity_new_smart_con_succ_help3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSmartConSuccHelp3Binding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // IDs are resolved in field order, and all five must be found to reach the return. If only
    // txt_new_smart_suggest_help_3 is absent, four lookups succeed and the message ends in
    // txtNewSmartSuggestHelp3.
    missingId: {
      id = R.id.img_new_samrt_start;
      ImageView imgNewSamrtStart = rootView.findViewById(id);
      if (imgNewSamrtStart == null) {
        missingId = "imgNewSamrtStart";
        break missingId;
      }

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

      id = R.id.txt_new_smart_reset_device;
      StringTextView txtNewSmartResetDevice = rootView.findViewById(id);
      if (txtNewSmartResetDevice == null) {
        missingId = "txtNewSmartResetDevice";
        break missingId;
      }

      id = R.id.txt_new_smart_suggest_help_3;
      StringTextView txtNewSmartSuggestHelp3 = rootView.findViewById(id);
      if (txtNewSmartSuggestHelp3 == null) {
        missingId = "txtNewSmartSuggestHelp3";
        break missingId;
      }

      return new ActivityNewSmartConSuccHelp3Binding((RelativeLayout) rootView, imgNewSamrtStart,
          rlTitle, rlTitleBack, txtNewSmartResetDevice, txtNewSmartSuggestHelp3);
    }
    // Reached only through a break, so missingId is always assigned here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
