/*
 * Holds typed references to the four text views of the item_deal_share_request_list layout, whose
 * root is a ConstraintLayout. The inflate overloads inflate that layout and pass its root to bind.
 * bind looks up device_id, tv_accept, tv_reject and tv_user_name in that order and constructs the
 * binding only when each is found; otherwise it throws, naming the first missing field.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class ItemDealShareRequestListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StringTextView deviceId;

  @NonNull
  public final StringTextView tvAccept;

  @NonNull
  public final StringTextView tvReject;

  @NonNull
  public final StringTextView tvUserName;

  private ItemDealShareRequestListBinding(@NonNull ConstraintLayout rootView,
      @NonNull StringTextView deviceId, @NonNull StringTextView tvAccept,
      @NonNull StringTextView tvReject, @NonNull StringTextView tvUserName) {
    this.rootView = rootView;
    this.deviceId = deviceId;
    this.tvAccept = tvAccept;
    this.tvReject = tvReject;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDealShareRequestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealShareRequestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item root. The parent, if given, only
    // supplies layout params. It is added to explicitly when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_deal_share_request_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealShareRequestListBinding bind(@NonNull View rootView) {
    // Each view is looked up in order; the first missing one is reported by its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.device_id;
      missingId = "deviceId";
      StringTextView deviceId = rootView.findViewById(id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      missingId = "tvAccept";
      StringTextView tvAccept = rootView.findViewById(id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      missingId = "tvReject";
      StringTextView tvReject = rootView.findViewById(id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      missingId = "tvUserName";
      StringTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes the layout's root has that type; any other root throws
      // ClassCastException here.
      return new ItemDealShareRequestListBinding((ConstraintLayout) rootView, deviceId, tvAccept,
          tvReject, tvUserName);
    }
    // Example: a layout with device_id and tv_accept but no tv_reject throws with the message
    // ending in tvReject, and tv_user_name is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
