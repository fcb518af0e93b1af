/*
 * Binds the activity_request_share_device layout, whose root is a LinearLayout, to typed
 * references for a card, the included title and three StringTextViews. inflate creates the tree
 * from the layout and delegates to bind. bind checks five ids in the same order as the fields and
 * constructs the instance only when all are found; otherwise it throws NullPointerException naming
 * the first missing one. The title include is wrapped with CommonTitleBinding, so its inner views
 * are reached through layoutTitle.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.databinding.CommonTitleBinding;
import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityRequestShareDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCard;

  @NonNull
  public final CommonTitleBinding layoutTitle;

  @NonNull
  public final StringTextView tvDeviceId;

  @NonNull
  public final StringTextView tvRequestShare;

  @NonNull
  public final StringTextView tvUserName;

  private ActivityRequestShareDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvCard, @NonNull CommonTitleBinding layoutTitle,
      @NonNull StringTextView tvDeviceId, @NonNull StringTextView tvRequestShare,
      @NonNull StringTextView tvUserName) {
    this.rootView = rootView;
    this.cvCard = cvCard;
    this.layoutTitle = layoutTitle;
    this.tvDeviceId = tvDeviceId;
    this.tvRequestShare = tvRequestShare;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_request_share_device, parent, false);
    // Requires a non-null parent; with attachToParent true and parent null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestShareDeviceBinding bind(@NonNull View rootView) {
    String missingField;
    missingId: {
      // missingField tracks the lookup under way, so the later throw reports this name if cvCard
      // is absent.
      missingField = "cvCard";
      CardView cvCard = rootView.findViewById(R.id.cv_card);
      if (cvCard == null) {
        break missingId;
      }

      missingField = "layoutTitle";
      View layoutTitle = rootView.findViewById(R.id.layout_title);
      if (layoutTitle == null) {
        break missingId;
      }
      // Only the include's root is checked above; its inner views are checked by
      // CommonTitleBinding.bind.
      CommonTitleBinding binding_layoutTitle = CommonTitleBinding.bind(layoutTitle);

      missingField = "tvDeviceId";
      StringTextView tvDeviceId = rootView.findViewById(R.id.tv_device_id);
      if (tvDeviceId == null) {
        break missingId;
      }

      missingField = "tvRequestShare";
      StringTextView tvRequestShare = rootView.findViewById(R.id.tv_request_share);
      if (tvRequestShare == null) {
        break missingId;
      }

      missingField = "tvUserName";
      StringTextView tvUserName = rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, matching the return type of getRoot.
      return new ActivityRequestShareDeviceBinding((LinearLayout) rootView, cvCard,
          binding_layoutTitle, tvDeviceId, tvRequestShare, tvUserName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingField));
  }
}
