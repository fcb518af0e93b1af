/*
 * Wraps the alert_dialog_new_smart_novice_guidance layout in an object whose final fields point at
 * its four child views and its RelativeLayout root. Both inflate overloads end in bind, which
 * resolves each view by ID in declaration order. It either builds the binding or throws, naming
 * the first view it could not find.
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

public final class AlertDialogNewSmartNoviceGuidanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPlayNoviceGuidance;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final RelativeLayout rlPlayNoviceGuidance;

  @NonNull
  public final StringTextView txtNotShowEver;

  private AlertDialogNewSmartNoviceGuidanceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPlayNoviceGuidance, @NonNull RelativeLayout rlClose,
      @NonNull RelativeLayout rlPlayNoviceGuidance, @NonNull StringTextView txtNotShowEver) {
    this.rootView = rootView;
    this.imgPlayNoviceGuidance = imgPlayNoviceGuidance;
    this.rlClose = rlClose;
    this.rlPlayNoviceGuidance = rlPlayNoviceGuidance;
    this.txtNotShowEver = txtNotShowEver;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogNewSmartNoviceGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogNewSmartNoviceGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so a non-null parent only lends layout parameters.
    // addView then adds the root when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.alert_dialog_new_smart_novice_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogNewSmartNoviceGuidanceBinding bind(@NonNull View rootView) {
    int id;
    String viewName;
    // The labeled block lets every failed lookup share one throw after it. Break skips the return,
    // and viewName keeps the name set just before the failing lookup, so a missing rl_close gives
    // a message ending in rlClose.
    missingId: {
      id = R.id.img_play_novice_guidance;
      viewName = "imgPlayNoviceGuidance";
      ImageView imgPlayNoviceGuidance = rootView.findViewById(id);
      if (imgPlayNoviceGuidance == null) {
        break missingId;
      }

      id = R.id.rl_close;
      viewName = "rlClose";
      RelativeLayout rlClose = rootView.findViewById(id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.rl_play_novice_guidance;
      viewName = "rlPlayNoviceGuidance";
      RelativeLayout rlPlayNoviceGuidance = rootView.findViewById(id);
      if (rlPlayNoviceGuidance == null) {
        break missingId;
      }

      id = R.id.txt_not_show_ever;
      viewName = "txtNotShowEver";
      StringTextView txtNotShowEver = rootView.findViewById(id);
      if (txtNotShowEver == null) {
        break missingId;
      }

      // Reached after all four lookups succeed; the cast needs the root itself to be a
      // RelativeLayout.
      return new AlertDialogNewSmartNoviceGuidanceBinding((RelativeLayout) rootView,
          imgPlayNoviceGuidance, rlClose, rlPlayNoviceGuidance, txtNotShowEver);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
