/*
 * Binds one adm_item_p2p_bind_ali row: a LinearLayout root holding two StringTextView children,
 * tvBindState and tvDeviceName. inflate produces the tree and calls bind, which finds both
 * children and hands them, with the root, to the private constructor. getRoot returns that same
 * root.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class AdmItemP2pBindAliBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringTextView tvBindState;

  @NonNull
  public final StringTextView tvDeviceName;

  private AdmItemP2pBindAliBinding(@NonNull LinearLayout rootView,
      @NonNull StringTextView tvBindState, @NonNull StringTextView tvDeviceName) {
    this.rootView = rootView;
    this.tvBindState = tvBindState;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmItemP2pBindAliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmItemP2pBindAliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still using parent for LayoutParams.
    // addView below attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.adm_item_p2p_bind_ali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmItemP2pBindAliBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Checks run tvBindState, then tvDeviceName, so if both are absent the message names only
    // tvBindState.
    missingId: {
      id = R.id.tv_bind_state;
      StringTextView tvBindState = rootView.findViewById(id);
      if (tvBindState == null) {
        missingId = "tvBindState";
        break missingId;
      }

      id = R.id.tv_device_name;
      StringTextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        missingId = "tvDeviceName";
        break missingId;
      }

      // The cast fails with ClassCastException if the row root is not a LinearLayout.
      return new AdmItemP2pBindAliBinding((LinearLayout) rootView, tvBindState, tvDeviceName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
