/*
 * Binds the item_ap_universal layout, a LinearLayout root whose children include two image views,
 * a LinearLayout, two RelativeLayouts, a RecyclerView and two text views. inflate produces the
 * root, and bind looks up each child by ID in a fixed order. All eight go to the private
 * constructor only when every one is found. The RecyclerView field is only a reference: this class
 * sets no adapter or layout manager on it.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

public final class ItemApUniversalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final LinearLayout llExpandable;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rlEndContent;

  /**
   * bind only checks that this view exists and is a RecyclerView; its contents and layout are
   * configured elsewhere.
   */
  @NonNull
  public final RecyclerView rvApu;

  @NonNull
  public final StringTextView tvApChannel;

  @NonNull
  public final StringTextView tvApChannelOffline;

  private ItemApUniversalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivChannel, @NonNull LinearLayout llExpandable, @NonNull RelativeLayout rl,
      @NonNull RelativeLayout rlEndContent, @NonNull RecyclerView rvApu,
      @NonNull StringTextView tvApChannel, @NonNull StringTextView tvApChannelOffline) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivChannel = ivChannel;
    this.llExpandable = llExpandable;
    this.rl = rl;
    this.rlEndContent = rlEndContent;
    this.rvApu = rvApu;
    this.tvApChannel = tvApChannel;
    this.tvApChannelOffline = tvApChannelOffline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_* attributes produce no LayoutParams, and the root stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ItemApUniversalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApUniversalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout's own root rather than parent, which bind needs for
    // the lookups and the cast.
    View root = inflater.inflate(R.layout.item_ap_universal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the constructor's parameter order. For example, with both rvApu and
   * tvApChannelOffline absent, the search stops at rvApu and the exception names it.
   */
  @NonNull
  public static ItemApUniversalBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view that is not found.
    int id;
    String missingId;
    missingId: {
      id = R.id.iv_arrow;
      missingId = "ivArrow";
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      missingId = "ivChannel";
      ImageView ivChannel = rootView.findViewById(id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.ll_expandable;
      missingId = "llExpandable";
      LinearLayout llExpandable = rootView.findViewById(id);
      if (llExpandable == null) {
        break missingId;
      }

      id = R.id.rl;
      missingId = "rl";
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rl_end_content;
      missingId = "rlEndContent";
      RelativeLayout rlEndContent = rootView.findViewById(id);
      if (rlEndContent == null) {
        break missingId;
      }

      id = R.id.rv_apu;
      missingId = "rvApu";
      // If the view under this ID is not a RecyclerView, the assignment throws ClassCastException
      // instead of taking the null branch.
      RecyclerView rvApu = rootView.findViewById(id);
      if (rvApu == null) {
        break missingId;
      }

      id = R.id.tv_ap_channel;
      missingId = "tvApChannel";
      StringTextView tvApChannel = rootView.findViewById(id);
      if (tvApChannel == null) {
        break missingId;
      }

      id = R.id.tv_ap_channel_offline;
      missingId = "tvApChannelOffline";
      StringTextView tvApChannelOffline = rootView.findViewById(id);
      if (tvApChannelOffline == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout root. A binding built here holds eight non-null child
      // references.
      return new ItemApUniversalBinding((LinearLayout) rootView, ivArrow, ivChannel, llExpandable,
          rl, rlEndContent, rvApu, tvApChannel, tvApChannelOffline);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
