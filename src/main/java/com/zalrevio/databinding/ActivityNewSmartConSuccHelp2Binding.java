/*
 * Binds the activity_new_smart_con_succ_help2 layout: a RelativeLayout root, an ImageView under
 * img_new_samrt_start, two RelativeLayouts, and a StringTextView under txt_next_step. inflate
 * creates the tree and forwards it to bind, which checks each required ID and constructs the
 * binding only when every one resolves. On the first missing ID bind throws instead, so a returned
 * binding never has a null field.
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

public final class ActivityNewSmartConSuccHelp2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgNewSamrtStart;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTitleBack;

  @NonNull
  public final StringTextView txtNextStep;

  /**
   * Reached only from bind, once all four lookups have succeeded; the root is cast in the same
   * call.
   */
  private ActivityNewSmartConSuccHelp2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgNewSamrtStart, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout rlTitleBack, @NonNull StringTextView txtNextStep) {
    this.rootView = rootView;
    this.imgNewSamrtStart = imgNewSamrtStart;
    this.rlTitle = rlTitle;
    this.rlTitleBack = rlTitleBack;
    this.txtNextStep = txtNextStep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSmartConSuccHelp2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSmartConSuccHelp2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_smart_con_succ_help2, parent, false);
    // attachToParent with a null parent throws NullPointerException at addView; the
    // single-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSmartConSuccHelp2Binding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each failed lookup records the field name, not the XML ID, then breaks to the throw below.
    // For example, a missing rl_title yields a message ending in rlTitle and skips the later
    // lookups.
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

      id = R.id.txt_next_step;
      StringTextView txtNextStep = rootView.findViewById(id);
      if (txtNextStep == null) {
        missingId = "txtNextStep";
        break missingId;
      }

      return new ActivityNewSmartConSuccHelp2Binding((RelativeLayout) rootView, imgNewSamrtStart,
          rlTitle, rlTitleBack, txtNextStep);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
