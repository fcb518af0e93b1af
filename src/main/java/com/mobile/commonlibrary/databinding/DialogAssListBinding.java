/*
 * Binds the dialog_ass_list layout, a RelativeLayout root with a cancel text view, a RecyclerView
 * and a title text view. inflate builds the tree and calls bind. bind looks up the three IDs in
 * order and returns the binding, or throws NullPointerException naming the first one not found.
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

public final class DialogAssListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringTextView cancel;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final StringTextView title;

  private DialogAssListBinding(@NonNull RelativeLayout rootView, @NonNull StringTextView cancel,
      @NonNull RecyclerView recycleview, @NonNull StringTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.recycleview = recycleview;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAssListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAssListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, which keeps the returned View as the dialog_ass_list root.
    // addView below attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ass_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssListBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // With recycleview missing, the break leaves missingId as "recycleview" and the title lookup
    // never runs.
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

      missingId = "title";
      StringTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // All three children were found here. Casting the root to RelativeLayout throws
      // ClassCastException for any other root type.
      return new DialogAssListBinding((RelativeLayout) rootView, cancel, recycleview, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
