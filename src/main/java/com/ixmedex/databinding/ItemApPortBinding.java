/*
 * Binds the item_ap_port layout, a LinearLayout root holding a single text view, so callers reach
 * that view through tvAppPort instead of a lookup. inflate creates the root, and bind finds the
 * child by ID, returning the binding or throwing when the child is absent.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

public final class ItemApPortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringTextView tvAppPort;

  private ItemApPortBinding(@NonNull LinearLayout rootView, @NonNull StringTextView tvAppPort) {
    this.rootView = rootView;
    this.tvAppPort = tvAppPort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is attached with
   * parent.addView after inflation.
   */
  @NonNull
  public static ItemApPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ap_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApPortBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view that is not found.
    int id;
    String missingId;
    missingId: {
      id = R.id.tv_app_port;
      missingId = "tvAppPort";
      StringTextView tvAppPort = rootView.findViewById(id);
      if (tvAppPort == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, or it throws ClassCastException.
      return new ItemApPortBinding((LinearLayout) rootView, tvAppPort);
    }
    // Only a failed lookup reaches this line, and there is one lookup, so the message here always
    // names tvAppPort.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
