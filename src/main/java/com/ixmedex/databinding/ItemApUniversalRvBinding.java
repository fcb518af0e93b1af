/*
 * Binds the item_ap_universal_rv layout, a RelativeLayout root containing two RelativeLayouts, a
 * switch widget from a shared library and a text view. The inflate overloads build the root, and
 * bind resolves the four children by ID in order. Success yields a binding holding them; the first
 * missing one aborts with a NullPointerException naming its field.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclstring.StringTextView;

public final class ItemApUniversalRvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlApuItem;

  @NonNull
  public final RelativeLayout rlLinkedMobilePushEnable;

  @NonNull
  public final AssSwitchButton sbtnLinkedMobilePush;

  @NonNull
  public final StringTextView tvLinkedMobilePush;

  /**
   * Private, so every instance comes from bind with all four views already checked non-null.
   */
  private ItemApUniversalRvBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlApuItem, @NonNull RelativeLayout rlLinkedMobilePushEnable,
      @NonNull AssSwitchButton sbtnLinkedMobilePush,
      @NonNull StringTextView tvLinkedMobilePush) {
    this.rootView = rootView;
    this.rlApuItem = rlApuItem;
    this.rlLinkedMobilePushEnable = rlLinkedMobilePushEnable;
    this.sbtnLinkedMobilePush = sbtnLinkedMobilePush;
    this.tvLinkedMobilePush = tvLinkedMobilePush;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApUniversalRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only shapes the root's LayoutParams during inflation. The root joins parent
   * only through addView, so a non-null parent is also necessary when attachToParent is true.
   */
  @NonNull
  public static ItemApUniversalRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ap_universal_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApUniversalRvBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view that is not found.
    int id;
    String missingId;
    missingId: {
      id = R.id.rl_apu_item;
      missingId = "rlApuItem";
      RelativeLayout rlApuItem = rootView.findViewById(id);
      if (rlApuItem == null) {
        break missingId;
      }

      id = R.id.rl_linked_mobile_push_enable;
      missingId = "rlLinkedMobilePushEnable";
      RelativeLayout rlLinkedMobilePushEnable = rootView.findViewById(id);
      if (rlLinkedMobilePushEnable == null) {
        break missingId;
      }

      id = R.id.sbtn_linked_mobile_push;
      missingId = "sbtnLinkedMobilePush";
      // AssSwitchButton must be the actual type of the view under R.id.sbtn_linked_mobile_push;
      // any other view type fails this assignment with ClassCastException.
      AssSwitchButton sbtnLinkedMobilePush = rootView.findViewById(id);
      if (sbtnLinkedMobilePush == null) {
        break missingId;
      }

      id = R.id.tv_linked_mobile_push;
      missingId = "tvLinkedMobilePush";
      StringTextView tvLinkedMobilePush = rootView.findViewById(id);
      if (tvLinkedMobilePush == null) {
        break missingId;
      }

      // Reached after all four lookups succeed; the cast requires the root to be a RelativeLayout.
      return new ItemApUniversalRvBinding((RelativeLayout) rootView, rlApuItem,
          rlLinkedMobilePushEnable, sbtnLinkedMobilePush, tvLinkedMobilePush);
    }
    // A layout lacking both rl_apu_item and tv_linked_mobile_push fails at the first lookup, so
    // the message names rlApuItem.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
