/*
 * Holds typed references to the rv_share_auth list and the tv_save text view of the
 * sm_activity_share_auth_set layout, rooted at a LinearLayout. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the list first and the text view second, and
 * builds the binding only when both are present.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class SmActivityShareAuthSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvShareAuth;

  @NonNull
  public final StringTextView tvSave;

  private SmActivityShareAuthSetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvShareAuth, @NonNull StringTextView tvSave) {
    this.rootView = rootView;
    this.rvShareAuth = rvShareAuth;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmActivityShareAuthSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmActivityShareAuthSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned. A non-null parent is required when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.sm_activity_share_auth_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmActivityShareAuthSetBinding bind(@NonNull View rootView) {
    // Each view is looked up in order; the first missing one is reported by its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.rv_share_auth;
      missingId = "rvShareAuth";
      RecyclerView rvShareAuth = rootView.findViewById(id);
      if (rvShareAuth == null) {
        break missingId;
      }

      id = R.id.tv_save;
      missingId = "tvSave";
      StringTextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new SmActivityShareAuthSetBinding((LinearLayout) rootView, rvShareAuth, tvSave);
    }
    // Example: if rv_share_auth is present but tv_save is not, the message ends in tvSave; if the
    // list itself is missing, it ends in rvShareAuth and tv_save is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
