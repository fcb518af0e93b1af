/*
 * Binds the dialog_ass_list_item layout, a LinearLayout root with one text view, item. inflate
 * builds the tree and bind resolves that single ID. bind returns the binding, or throws a
 * NullPointerException whose message ends in "item" if the view is absent.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.StringTextView;

public final class DialogAssListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringTextView item;

  private DialogAssListItemBinding(@NonNull LinearLayout rootView, @NonNull StringTextView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAssListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAssListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ass_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssListItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // With one lookup, the block exits early only when R.id.item is not found under rootView.
    missingId: {
      missingId = "item";
      StringTextView item = rootView.findViewById(R.id.item);
      if (item == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogAssListItemBinding((LinearLayout) rootView, item);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
