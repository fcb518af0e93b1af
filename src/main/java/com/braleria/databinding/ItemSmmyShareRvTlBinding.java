/*
 * Holds a typed reference to the single tv_item_tl text view of the item_smmy_share_rv_tl layout,
 * whose root is a RelativeLayout. The inflate overloads inflate the layout and pass its root to
 * bind. bind returns a binding only when that view is found and otherwise throws, naming tvItemTl.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class ItemSmmyShareRvTlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringTextView tvItemTl;

  private ItemSmmyShareRvTlBinding(@NonNull RelativeLayout rootView,
      @NonNull StringTextView tvItemTl) {
    this.rootView = rootView;
    this.tvItemTl = tvItemTl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmmyShareRvTlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmmyShareRvTlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item root itself comes back. Attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_smmy_share_rv_tl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmmyShareRvTlBinding bind(@NonNull View rootView) {
    // A missing view is reported by its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.tv_item_tl;
      missingId = "tvItemTl";
      StringTextView tvItemTl = rootView.findViewById(id);
      if (tvItemTl == null) {
        break missingId;
      }

      // The RelativeLayout cast requires the layout's root to be of that type; any other root
      // throws ClassCastException.
      return new ItemSmmyShareRvTlBinding((RelativeLayout) rootView, tvItemTl);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
