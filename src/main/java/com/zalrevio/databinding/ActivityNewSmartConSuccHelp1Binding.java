/*
 * Holds the five required child views of the activity_new_smart_con_succ_help1 layout together
 * with its RelativeLayout root: an ImageView, two RelativeLayouts under rl_title and
 * rl_title_back, and two StringTextViews. The two inflate overloads create the tree, optionally
 * attach it to a parent, and delegate to bind, which resolves each ID in turn. The object is only
 * built after all five lookups succeed. Its fields are final, so they stay non-null for as long as
 * the binding exists.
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

public final class ActivityNewSmartConSuccHelp1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgNewSamrtStart;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTitleBack;

  @NonNull
  public final StringTextView txtNewSmartSuggestInputWifiPwd;

  @NonNull
  public final StringTextView txtNextStep;

  private ActivityNewSmartConSuccHelp1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgNewSamrtStart, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout rlTitleBack, @NonNull StringTextView txtNewSmartSuggestInputWifiPwd,
      @NonNull StringTextView txtNextStep) {
    this.rootView = rootView;
    this.imgNewSamrtStart = imgNewSamrtStart;
    this.rlTitle = rlTitle;
    this.rlTitleBack = rlTitleBack;
    this.txtNewSmartSuggestInputWifiPwd = txtNewSmartSuggestInputWifiPwd;
    this.txtNextStep = txtNextStep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Short form for an unparented inflation; the root is left detached and without parent layout
   * params.
   */
  @NonNull
  public static ActivityNewSmartConSuccHelp1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSmartConSuccHelp1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, which
    // bind can then cast. Attaching through the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_new_smart_con_succ_help1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSmartConSuccHelp1Binding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups follow field order. With only txt_next_step missing, four views are found, the fifth
    // check breaks out, and the exception text ends in txtNextStep.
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

      id = R.id.txt_new_smart_suggest_input_wifi_pwd;
      StringTextView txtNewSmartSuggestInputWifiPwd = rootView.findViewById(id);
      if (txtNewSmartSuggestInputWifiPwd == null) {
        missingId = "txtNewSmartSuggestInputWifiPwd";
        break missingId;
      }

      id = R.id.txt_next_step;
      StringTextView txtNextStep = rootView.findViewById(id);
      if (txtNextStep == null) {
        missingId = "txtNextStep";
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even when all
      // children are present.
      return new ActivityNewSmartConSuccHelp1Binding((RelativeLayout) rootView, imgNewSamrtStart,
          rlTitle, rlTitleBack, txtNewSmartSuggestInputWifiPwd, txtNextStep);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
