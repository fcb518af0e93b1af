/*
 * Binds the adm_changeip_list_item_view layout. bind fetches three ImageView children and one
 * StringTextView by ID under the RelativeLayout root and keeps them in final fields. Both inflate
 * overloads build the tree and hand it to bind, so every field of an instance comes from one
 * inflated item tree.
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

public final class AdmChangeipListItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSelectChoice;

  @NonNull
  public final ImageView ivDmDeviceIp;

  @NonNull
  public final ImageView ivWebBroswer;

  @NonNull
  public final StringTextView tvDeviceIp;

  private AdmChangeipListItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgSelectChoice, @NonNull ImageView ivDmDeviceIp,
      @NonNull ImageView ivWebBroswer, @NonNull StringTextView tvDeviceIp) {
    this.rootView = rootView;
    this.imgSelectChoice = imgSelectChoice;
    this.ivDmDeviceIp = ivDmDeviceIp;
    this.ivWebBroswer = ivWebBroswer;
    this.tvDeviceIp = tvDeviceIp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmChangeipListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, the returned root is left unattached for the caller to place.
   */
  @NonNull
  public static AdmChangeipListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adm_changeip_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmChangeipListItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    int id;
    String missingId;
    missingId: {
      // Lookups follow field order, so with img_select_choice and tv_device_ip both missing, the
      // error names imgSelectChoice.
      id = R.id.img_select_choice;
      missingId = "imgSelectChoice";
      // Assigning the generic findViewById result to ImageView casts it, so a view of another type
      // under this ID throws ClassCastException.
      ImageView imgSelectChoice = rootView.findViewById(id);
      if (imgSelectChoice == null) {
        break missingId;
      }

      id = R.id.iv_dm_device_ip;
      missingId = "ivDmDeviceIp";
      ImageView ivDmDeviceIp = rootView.findViewById(id);
      if (ivDmDeviceIp == null) {
        break missingId;
      }

      id = R.id.iv_web_broswer;
      missingId = "ivWebBroswer";
      ImageView ivWebBroswer = rootView.findViewById(id);
      if (ivWebBroswer == null) {
        break missingId;
      }

      id = R.id.tv_device_ip;
      missingId = "tvDeviceIp";
      StringTextView tvDeviceIp = rootView.findViewById(id);
      if (tvDeviceIp == null) {
        break missingId;
      }

      // Reached only once all four views are found; the cast requires the item's root to be a
      // RelativeLayout.
      return new AdmChangeipListItemViewBinding((RelativeLayout) rootView, imgSelectChoice,
          ivDmDeviceIp, ivWebBroswer, tvDeviceIp);
    }
    // Reports the field name, for example Missing required view with ID: ivWebBroswer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
