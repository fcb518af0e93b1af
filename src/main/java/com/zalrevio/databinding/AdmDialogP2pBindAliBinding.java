/*
 * Maps the adm_dialog_p2p_bind_ali layout onto two typed children, a LinearLayout and a
 * RecyclerView, held under a RelativeLayout root. The inflate overloads build the view tree and
 * delegate to bind, which resolves both children by ID before the private constructor stores them.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;

public final class AdmDialogP2pBindAliBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBindConform;

  @NonNull
  public final RecyclerView rvBindContent;

  private AdmDialogP2pBindAliBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBindConform, @NonNull RecyclerView rvBindContent) {
    this.rootView = rootView;
    this.llBindConform = llBindConform;
    this.rvBindContent = rvBindContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmDialogP2pBindAliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmDialogP2pBindAliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, never by the inflater, so a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adm_dialog_p2p_bind_ali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmDialogP2pBindAliBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run llBindConform first, then rvBindContent. Reaching the end of the block means
    // both were found, and any break leads straight to the throw with the missing field's name.
    missingId: {
      id = R.id.ll_bind_conform;
      LinearLayout llBindConform = rootView.findViewById(id);
      if (llBindConform == null) {
        missingId = "llBindConform";
        break missingId;
      }

      id = R.id.rv_bind_content;
      RecyclerView rvBindContent = rootView.findViewById(id);
      if (rvBindContent == null) {
        missingId = "rvBindContent";
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new AdmDialogP2pBindAliBinding((RelativeLayout) rootView, llBindConform, rvBindContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
