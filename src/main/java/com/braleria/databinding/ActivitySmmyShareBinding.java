/*
 * Holds typed references to the views of the activity_smmy_share layout so callers can skip
 * repeated lookups. Both inflate overloads inflate that layout and hand the new root to bind. bind
 * finds each required view by id, binds the nested empty-state layout through
 * LayoutSmNoDataBinding, and builds the instance only when all of them are found. The fields are
 * final and set once in the private constructor, so a binding stays tied to the view tree it was
 * bound to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivitySmmyShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final LayoutSmNoDataBinding layoutEmpty;

  @NonNull
  public final LinearLayout listLin;

  @NonNull
  public final RelativeLayout rlBottomEdit;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final StringTextView tvCancelShare;

  @NonNull
  public final StringTextView tvSetShareAuth;

  @NonNull
  public final StringTextView tvTitleWorn;

  private ActivitySmmyShareBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSelectAll, @NonNull LayoutSmNoDataBinding layoutEmpty,
      @NonNull LinearLayout listLin, @NonNull RelativeLayout rlBottomEdit,
      @NonNull RecyclerView rv, @NonNull StringTextView tvCancelShare,
      @NonNull StringTextView tvSetShareAuth, @NonNull StringTextView tvTitleWorn) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.layoutEmpty = layoutEmpty;
    this.listLin = listLin;
    this.rlBottomEdit = rlBottomEdit;
    this.rv = rv;
    this.tvCancelShare = tvCancelShare;
    this.tvSetShareAuth = tvSetShareAuth;
    this.tvTitleWorn = tvTitleWorn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmmyShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmmyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root itself; with true it would return the
    // parent instead. Passing the parent still lets the inflater build layout params for the root.
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_smmy_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmmyShareBinding bind(@NonNull View rootView) {
    // Each view is looked up in order; the first missing one is reported by its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.cb_select_all;
      missingId = "cbSelectAll";
      CheckBox cbSelectAll = rootView.findViewById(id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      missingId = "layoutEmpty";
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind runs right after the lookup. A layoutEmpty view that lacks
      // ll_public_no_data therefore fails here with a message naming llPublicNoData, before
      // listLin and the later views are searched.
      LayoutSmNoDataBinding binding_layoutEmpty = LayoutSmNoDataBinding.bind(layoutEmpty);

      id = R.id.list_lin;
      missingId = "listLin";
      LinearLayout listLin = rootView.findViewById(id);
      if (listLin == null) {
        break missingId;
      }

      id = R.id.rl_bottom_edit;
      missingId = "rlBottomEdit";
      RelativeLayout rlBottomEdit = rootView.findViewById(id);
      if (rlBottomEdit == null) {
        break missingId;
      }

      id = R.id.rv;
      missingId = "rv";
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_cancel_share;
      missingId = "tvCancelShare";
      StringTextView tvCancelShare = rootView.findViewById(id);
      if (tvCancelShare == null) {
        break missingId;
      }

      id = R.id.tv_set_share_auth;
      missingId = "tvSetShareAuth";
      StringTextView tvSetShareAuth = rootView.findViewById(id);
      if (tvSetShareAuth == null) {
        break missingId;
      }

      id = R.id.tv_title_worn;
      missingId = "tvTitleWorn";
      StringTextView tvTitleWorn = rootView.findViewById(id);
      if (tvTitleWorn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes it throw
      // ClassCastException.
      return new ActivitySmmyShareBinding((LinearLayout) rootView, cbSelectAll,
          binding_layoutEmpty, listLin, rlBottomEdit, rv, tvCancelShare, tvSetShareAuth,
          tvTitleWorn);
    }
    // Reached only through a break. For example, if rv is absent, the first four lookups succeed
    // and rv yields null, so the message ends in rv and the three text views are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
