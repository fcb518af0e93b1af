/*
 * Binds the dlg_select_channel_item layout, a RelativeLayout root containing a RelativeLayout and
 * a StringTextView, to typed fields. inflate builds the tree and delegates to bind, which checks
 * both children before building the instance.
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
import com.dranonix.bclstring.StringTextView;

public final class DlgSelectChannelItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout selectChannelItemLl;

  @NonNull
  public final StringTextView selectChannelItemTxt;

  private DlgSelectChannelItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout selectChannelItemLl, @NonNull StringTextView selectChannelItemTxt) {
    this.rootView = rootView;
    this.selectChannelItemLl = selectChannelItemLl;
    this.selectChannelItemTxt = selectChannelItemTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSelectChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless overload; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSelectChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.dlg_select_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSelectChannelItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // select_channel_item_ll is checked first, so it is the name reported when both children are
    // missing.
    missingId: {
      missingId = "selectChannelItemLl";
      RelativeLayout selectChannelItemLl = (RelativeLayout) rootView.findViewById(R.id.select_channel_item_ll);
      if (selectChannelItemLl == null) {
        break missingId;
      }

      missingId = "selectChannelItemTxt";
      StringTextView selectChannelItemTxt = (StringTextView) rootView.findViewById(R.id.select_channel_item_txt);
      if (selectChannelItemTxt == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the top view is another type,
      // before the constructor runs.
      return new DlgSelectChannelItemBinding((RelativeLayout) rootView, selectChannelItemLl,
          selectChannelItemTxt);
    }
    // missingId always holds a field name here, because the block is only left by a break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
