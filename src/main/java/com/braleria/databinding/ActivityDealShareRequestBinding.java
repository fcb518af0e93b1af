/*
 * Binds the activity_deal_share_request layout. bind looks up the included title, the RecyclerView
 * and the SmartRefreshLayout by id in that order, wrapping the title in CommonTitleBinding. It
 * returns an instance holding the three references plus the ConstraintLayout root. If any id is
 * absent it throws NullPointerException naming that view, and the views after it are not looked
 * up.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.databinding.CommonTitleBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.braleria.R;

public final class ActivityDealShareRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBinding layoutTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout srlList;

  private ActivityDealShareRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBinding layoutTitle, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout srlList) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.rvList = rvList;
    this.srlList = srlList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDealShareRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDealShareRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens on the next line, so inflate
    // returns the layout root itself rather than the parent, and bind always receives that root.
    View root = inflater.inflate(R.layout.activity_deal_share_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDealShareRequestBinding bind(@NonNull View rootView) {
    String missingField;
    missingId: {
      missingField = "layoutTitle";
      View layoutTitle = rootView.findViewById(R.id.layout_title);
      if (layoutTitle == null) {
        break missingId;
      }
      // Any failure inside CommonTitleBinding.bind propagates from there, before rvList is looked
      // up.
      CommonTitleBinding binding_layoutTitle = CommonTitleBinding.bind(layoutTitle);

      missingField = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      missingField = "srlList";
      SmartRefreshLayout srlList = rootView.findViewById(R.id.srl_list);
      if (srlList == null) {
        break missingId;
      }

      return new ActivityDealShareRequestBinding((ConstraintLayout) rootView, binding_layoutTitle,
          rvList, srlList);
    }
    // Reached only through a break; for example, with srlList absent the message ends in
    // "srlList".
    throw new NullPointerException("Missing required view with ID: ".concat(missingField));
  }
}
