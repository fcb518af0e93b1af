/*
 * Binds the dialog_ass_buttom_no_title layout to a RelativeLayout root holding a RecyclerView and
 * four StringTextView fields: cancel, tip, tipHint and tvConfirm. inflate creates the tree and
 * passes its root to bind. bind checks five IDs in order and returns a fully filled binding, or
 * throws NullPointerException with the first missing field name. The binding stores only view
 * references and sets no adapter or listener on them.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.StringTextView;

public final class DialogAssButtomNoTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringTextView cancel;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final StringTextView tip;

  @NonNull
  public final StringTextView tipHint;

  @NonNull
  public final StringTextView tvConfirm;

  private DialogAssButtomNoTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull StringTextView cancel, @NonNull RecyclerView recycleview, @NonNull StringTextView tip,
      @NonNull StringTextView tipHint, @NonNull StringTextView tvConfirm) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.recycleview = recycleview;
    this.tip = tip;
    this.tipHint = tipHint;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAssButtomNoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout parameters must be set by whoever
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAssButtomNoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root. When attachToParent is true, addView below
    // attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ass_buttom_no_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssButtomNoTitleBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // Order matters for the error text: cancel, recycleview, tip, tipHint, tvConfirm. A tree
    // lacking tip_hint and tv_confirm reports tipHint.
    missingId: {
      missingId = "cancel";
      StringTextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      missingId = "recycleview";
      RecyclerView recycleview = rootView.findViewById(R.id.recycleview);
      if (recycleview == null) {
        break missingId;
      }

      missingId = "tip";
      StringTextView tip = rootView.findViewById(R.id.tip);
      if (tip == null) {
        break missingId;
      }

      missingId = "tipHint";
      StringTextView tipHint = rootView.findViewById(R.id.tip_hint);
      if (tipHint == null) {
        break missingId;
      }

      missingId = "tvConfirm";
      StringTextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only after five non-null lookups. The root must be a RelativeLayout or the cast
      // throws.
      return new DialogAssButtomNoTitleBinding((RelativeLayout) rootView, cancel, recycleview, tip,
          tipHint, tvConfirm);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
