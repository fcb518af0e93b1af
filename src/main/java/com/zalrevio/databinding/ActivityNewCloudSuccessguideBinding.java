/*
 * Binds the activity_new_cloud_successguide layout, whose outer view is a LinearLayout, to an
 * ImageView found under img_new_samrt_searching, two RelativeLayouts and one StringTextView.
 * Callers either use one of the two inflate methods or pass an existing tree to bind, and both
 * paths end in bind. bind stops at the first ID it cannot find and throws, so partially bound
 * instances cannot exist.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityNewCloudSuccessguideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNewSamrtSearching;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTitleBack;

  @NonNull
  public final StringTextView txtNewSmartConnectHelp;

  /**
   * Only bind calls this, after all four lookups have succeeded, so the fields are non-null by
   * construction.
   */
  private ActivityNewCloudSuccessguideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgNewSamrtSearching, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout rlTitleBack, @NonNull StringTextView txtNewSmartConnectHelp) {
    this.rootView = rootView;
    this.imgNewSamrtSearching = imgNewSamrtSearching;
    this.rlTitle = rlTitle;
    this.rlTitleBack = rlTitleBack;
    this.txtNewSmartConnectHelp = txtNewSmartConnectHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCloudSuccessguideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCloudSuccessguideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params while attachment is left to the addView call
    // below, so the inflated root rather than the parent is bound.
    View root = inflater.inflate(R.layout.activity_new_cloud_successguide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCloudSuccessguideBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labelled block acts as an early exit. Each break skips the remaining lookups and the
    // return, landing at the throw with the name of the first missing field.
    missingId: {
      id = R.id.img_new_samrt_searching;
      ImageView imgNewSamrtSearching = rootView.findViewById(id);
      if (imgNewSamrtSearching == null) {
        missingId = "imgNewSamrtSearching";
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

      id = R.id.txt_new_smart_connect_help;
      StringTextView txtNewSmartConnectHelp = rootView.findViewById(id);
      if (txtNewSmartConnectHelp == null) {
        missingId = "txtNewSmartConnectHelp";
        break missingId;
      }

      return new ActivityNewCloudSuccessguideBinding((LinearLayout) rootView, imgNewSamrtSearching,
          rlTitle, rlTitleBack, txtNewSmartConnectHelp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
