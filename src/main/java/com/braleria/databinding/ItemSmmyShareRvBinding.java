/*
 * Holds typed references to fourteen views of the item_smmy_share_rv layout, rooted at a
 * LinearLayout. Both inflate overloads inflate that layout and pass the root to bind. bind
 * searches for each view by id in a fixed order and builds the binding only after all fourteen are
 * found. The first absent view stops the search and is named in a NullPointerException. The
 * references are final and set once in the private constructor, so each binding stays tied to the
 * tree it was built from.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.common.widget.flowlayout.TagFlowLayout;
import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class ItemSmmyShareRvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbMsrChannel;

  @NonNull
  public final LinearLayout llHaveCapacity;

  @NonNull
  public final RelativeLayout rlAliShow;

  @NonNull
  public final RelativeLayout rlCb;

  /**
   * The view with id tl_msr must be a TagFlowLayout or a subclass. findViewById's generic result
   * is cast on assignment in bind, so a mismatched class throws ClassCastException there.
   */
  @NonNull
  public final TagFlowLayout tlMsr;

  @NonNull
  public final StringTextView tvCapacity;

  @NonNull
  public final StringTextView tvChannel;

  @NonNull
  public final StringTextView tvEndTime;

  @NonNull
  public final StringTextView tvExtended;

  @NonNull
  public final StringTextView tvHaveShareCount;

  @NonNull
  public final StringTextView tvNotCapacity;

  @NonNull
  public final StringTextView tvSameSee;

  @NonNull
  public final StringTextView tvShareUpperLimit;

  /**
   * Kept as a plain View, so bind only requires that some view with id view_share exists, whatever
   * its class.
   */
  @NonNull
  public final View viewShare;

  private ItemSmmyShareRvBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbMsrChannel,
      @NonNull LinearLayout llHaveCapacity, @NonNull RelativeLayout rlAliShow,
      @NonNull RelativeLayout rlCb, @NonNull TagFlowLayout tlMsr,
      @NonNull StringTextView tvCapacity, @NonNull StringTextView tvChannel,
      @NonNull StringTextView tvEndTime, @NonNull StringTextView tvExtended,
      @NonNull StringTextView tvHaveShareCount, @NonNull StringTextView tvNotCapacity,
      @NonNull StringTextView tvSameSee, @NonNull StringTextView tvShareUpperLimit,
      @NonNull View viewShare) {
    this.rootView = rootView;
    this.cbMsrChannel = cbMsrChannel;
    this.llHaveCapacity = llHaveCapacity;
    this.rlAliShow = rlAliShow;
    this.rlCb = rlCb;
    this.tlMsr = tlMsr;
    this.tvCapacity = tvCapacity;
    this.tvChannel = tvChannel;
    this.tvEndTime = tvEndTime;
    this.tvExtended = tvExtended;
    this.tvHaveShareCount = tvHaveShareCount;
    this.tvNotCapacity = tvNotCapacity;
    this.tvSameSee = tvSameSee;
    this.tvShareUpperLimit = tvShareUpperLimit;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmmyShareRvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmmyShareRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root itself is returned, not the parent. Attaching is
    // done afterwards by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_smmy_share_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmmyShareRvBinding bind(@NonNull View rootView) {
    // Each view is looked up in order; the first missing one is reported by its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.cb_msr_channel;
      missingId = "cbMsrChannel";
      CheckBox cbMsrChannel = rootView.findViewById(id);
      if (cbMsrChannel == null) {
        break missingId;
      }

      id = R.id.ll_have_capacity;
      missingId = "llHaveCapacity";
      LinearLayout llHaveCapacity = rootView.findViewById(id);
      if (llHaveCapacity == null) {
        break missingId;
      }

      id = R.id.rl_ali_show;
      missingId = "rlAliShow";
      RelativeLayout rlAliShow = rootView.findViewById(id);
      if (rlAliShow == null) {
        break missingId;
      }

      id = R.id.rl_cb;
      missingId = "rlCb";
      RelativeLayout rlCb = rootView.findViewById(id);
      if (rlCb == null) {
        break missingId;
      }

      id = R.id.tl_msr;
      missingId = "tlMsr";
      TagFlowLayout tlMsr = rootView.findViewById(id);
      if (tlMsr == null) {
        break missingId;
      }

      id = R.id.tv_capacity;
      missingId = "tvCapacity";
      StringTextView tvCapacity = rootView.findViewById(id);
      if (tvCapacity == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      missingId = "tvChannel";
      StringTextView tvChannel = rootView.findViewById(id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      missingId = "tvEndTime";
      StringTextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_extended;
      missingId = "tvExtended";
      StringTextView tvExtended = rootView.findViewById(id);
      if (tvExtended == null) {
        break missingId;
      }

      id = R.id.tv_have_share_count;
      missingId = "tvHaveShareCount";
      StringTextView tvHaveShareCount = rootView.findViewById(id);
      if (tvHaveShareCount == null) {
        break missingId;
      }

      id = R.id.tv_not_capacity;
      missingId = "tvNotCapacity";
      StringTextView tvNotCapacity = rootView.findViewById(id);
      if (tvNotCapacity == null) {
        break missingId;
      }

      id = R.id.tv_same_see;
      missingId = "tvSameSee";
      StringTextView tvSameSee = rootView.findViewById(id);
      if (tvSameSee == null) {
        break missingId;
      }

      id = R.id.tv_share_upper_limit;
      missingId = "tvShareUpperLimit";
      StringTextView tvShareUpperLimit = rootView.findViewById(id);
      if (tvShareUpperLimit == null) {
        break missingId;
      }

      id = R.id.view_share;
      missingId = "viewShare";
      // This is the last lookup, so reaching the return below means all fourteen lookups returned
      // non-null.
      View viewShare = rootView.findViewById(id);
      if (viewShare == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemSmmyShareRvBinding((LinearLayout) rootView, cbMsrChannel, llHaveCapacity,
          rlAliShow, rlCb, tlMsr, tvCapacity, tvChannel, tvEndTime, tvExtended, tvHaveShareCount,
          tvNotCapacity, tvSameSee, tvShareUpperLimit, viewShare);
    }
    // For example, a row layout missing tv_end_time fails after the seven earlier lookups succeed,
    // with the message ending in tvEndTime. The six later views are not searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
