/*
 * Binds the activity_auth_set_template layout to typed view references. inflate builds the view
 * tree and hands it to bind, which finds each required view by id in a fixed order and wraps the
 * included title bar in its own CommonTitlebarBinding. bind builds the instance only when all six
 * views are present; otherwise it throws NullPointerException naming the first missing view. The
 * instance then only holds the references and exposes the ConstraintLayout root through getRoot.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.databinding.CommonTitlebarBinding;
import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityAuthSetTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibSharePermissionArrow;

  @NonNull
  public final CommonTitlebarBinding layoutTitle;

  @NonNull
  public final LinearLayout llSharePermission;

  @NonNull
  public final StringTextView tvSharePermission;

  @NonNull
  public final StringTextView tvSharePermissionWorn;

  @NonNull
  public final StringTextView tvSure;

  private ActivityAuthSetTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibSharePermissionArrow, @NonNull CommonTitlebarBinding layoutTitle,
      @NonNull LinearLayout llSharePermission, @NonNull StringTextView tvSharePermission,
      @NonNull StringTextView tvSharePermissionWorn, @NonNull StringTextView tvSure) {
    this.rootView = rootView;
    this.ibSharePermissionArrow = ibSharePermissionArrow;
    this.layoutTitle = layoutTitle;
    this.llSharePermission = llSharePermission;
    this.tvSharePermission = tvSharePermission;
    this.tvSharePermissionWorn = tvSharePermissionWorn;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthSetTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the layout root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthSetTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand afterwards; the parent,
    // when given, still supplies layout params. When attachToParent is true the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_auth_set_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthSetTemplateBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a break leaves the labeled block, it still names the
    // view whose lookup just failed.
    String missingField;
    missingId: {
      missingField = "ibSharePermissionArrow";
      ImageButton ibSharePermissionArrow = rootView.findViewById(R.id.ib_share_permission_arrow);
      if (ibSharePermissionArrow == null) {
        break missingId;
      }

      missingField = "layoutTitle";
      View layoutTitle = rootView.findViewById(R.id.layout_title);
      if (layoutTitle == null) {
        break missingId;
      }
      // The included layout is bound through its own bind, which checks its own child views and
      // can throw for those as well.
      CommonTitlebarBinding binding_layoutTitle = CommonTitlebarBinding.bind(layoutTitle);

      missingField = "llSharePermission";
      LinearLayout llSharePermission = rootView.findViewById(R.id.ll_share_permission);
      if (llSharePermission == null) {
        break missingId;
      }

      missingField = "tvSharePermission";
      StringTextView tvSharePermission = rootView.findViewById(R.id.tv_share_permission);
      if (tvSharePermission == null) {
        break missingId;
      }

      missingField = "tvSharePermissionWorn";
      StringTextView tvSharePermissionWorn = rootView.findViewById(R.id.tv_share_permission_worn);
      if (tvSharePermissionWorn == null) {
        break missingId;
      }

      missingField = "tvSure";
      StringTextView tvSure = rootView.findViewById(R.id.tv_sure);
      if (tvSure == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityAuthSetTemplateBinding((ConstraintLayout) rootView, ibSharePermissionArrow,
          binding_layoutTitle, llSharePermission, tvSharePermission, tvSharePermissionWorn, tvSure);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingField));
  }
}
