/*
 * Binds the activity_share_device_ali_logined layout, rooted in a LinearLayout, to a CheckBox, an
 * ImageView, a LinearLayout, a RecyclerView and three StringTextViews. inflate produces the view
 * tree and calls bind, which looks up the seven ids in order. bind returns an instance holding
 * them only if all exist; a missing id throws NullPointerException naming that field. No includes
 * appear here, so every reference is a direct view rather than a nested binding.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityShareDeviceAliLoginedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final ImageView imgCbAll;

  @NonNull
  public final LinearLayout llHost;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final StringTextView tvHostName;

  @NonNull
  public final StringTextView tvShare;

  @NonNull
  public final StringTextView tvTitleWorn;

  /**
   * Private; the only route to an instance is bind, so every field is non-null once constructed.
   */
  private ActivityShareDeviceAliLoginedBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAll, @NonNull ImageView imgCbAll, @NonNull LinearLayout llHost,
      @NonNull RecyclerView rvShare, @NonNull StringTextView tvHostName,
      @NonNull StringTextView tvShare, @NonNull StringTextView tvTitleWorn) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.imgCbAll = imgCbAll;
    this.llHost = llHost;
    this.rvShare = rvShare;
    this.tvHostName = tvHostName;
    this.tvShare = tvShare;
    this.tvTitleWorn = tvTitleWorn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDeviceAliLoginedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareDeviceAliLoginedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_device_ali_logined, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDeviceAliLoginedBinding bind(@NonNull View rootView) {
    String missingField;
    // The label lets each failed check jump straight to the throw below, with missingField naming
    // that view.
    missingId: {
      missingField = "cbAll";
      // findViewById searches the subtree of rootView, including rootView itself. The result is
      // cast to CheckBox on assignment, which throws ClassCastException if the id belongs to
      // another view type.
      CheckBox cbAll = rootView.findViewById(R.id.cb_all);
      if (cbAll == null) {
        break missingId;
      }

      missingField = "imgCbAll";
      ImageView imgCbAll = rootView.findViewById(R.id.img_cb_all);
      if (imgCbAll == null) {
        break missingId;
      }

      missingField = "llHost";
      LinearLayout llHost = rootView.findViewById(R.id.ll_host);
      if (llHost == null) {
        break missingId;
      }

      missingField = "rvShare";
      RecyclerView rvShare = rootView.findViewById(R.id.rv_share);
      if (rvShare == null) {
        break missingId;
      }

      missingField = "tvHostName";
      StringTextView tvHostName = rootView.findViewById(R.id.tv_host_name);
      if (tvHostName == null) {
        break missingId;
      }

      missingField = "tvShare";
      StringTextView tvShare = rootView.findViewById(R.id.tv_share);
      if (tvShare == null) {
        break missingId;
      }

      missingField = "tvTitleWorn";
      StringTextView tvTitleWorn = rootView.findViewById(R.id.tv_title_worn);
      if (tvTitleWorn == null) {
        break missingId;
      }

      // Argument order follows the constructor: the three StringTextView arguments share a type,
      // so swapping them would still compile.
      return new ActivityShareDeviceAliLoginedBinding((LinearLayout) rootView, cbAll, imgCbAll,
          llHost, rvShare, tvHostName, tvShare, tvTitleWorn);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingField));
  }
}
