/*
 * Binds the views of the layout_new_version layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. Bind looks up each required child by id in a fixed order and builds the instance only when
 * all nine are found. A missing view stops the lookup at the first gap and raises a
 * NullPointerException naming that field, and the root itself must be a RelativeLayout because
 * bind casts it.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.widget.SmartScrollView;
import com.dranonix.bclstring.StringTextView;

/**
 * Instances come only from bind, since the constructor is private, and each field is set once in
 * that constructor.
 */
public final class LayoutNewVersionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final LinearLayout llAppUpdateYes;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final SmartScrollView scrollView;

  @NonNull
  public final StringTextView txtAppMaxVersion;

  @NonNull
  public final StringTextView txtAppUpdateIgnore;

  @NonNull
  public final StringTextView txtAppUpdateParams;

  private LayoutNewVersionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCancel,
      @NonNull LinearLayout llAppUpdateYes, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlBottom,
      @NonNull SmartScrollView scrollView, @NonNull StringTextView txtAppMaxVersion,
      @NonNull StringTextView txtAppUpdateIgnore, @NonNull StringTextView txtAppUpdateParams) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.llAppUpdateYes = llAppUpdateYes;
    this.llBottom = llBottom;
    this.llContent = llContent;
    this.rlBottom = rlBottom;
    this.scrollView = scrollView;
    this.txtAppMaxVersion = txtAppMaxVersion;
    this.txtAppUpdateIgnore = txtAppUpdateIgnore;
    this.txtAppUpdateParams = txtAppUpdateParams;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params while the returned view stays the
    // layout root rather than the parent, and attaching is then done by hand below. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewVersionBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets each failed lookup jump straight to the throw, and missingId holds
    // the name of the lookup in progress, so the message names the first absent view. For example,
    // if img_cancel is found but ll_app_update_yes is not, the message ends with llAppUpdateYes
    // and no later ids are checked.
    missingId: {
      missingId = "imgCancel";
      ImageView imgCancel = rootView.findViewById(R.id.img_cancel);
      if (imgCancel == null) {
        break missingId;
      }

      missingId = "llAppUpdateYes";
      LinearLayout llAppUpdateYes = rootView.findViewById(R.id.ll_app_update_yes);
      if (llAppUpdateYes == null) {
        break missingId;
      }

      missingId = "llBottom";
      LinearLayout llBottom = rootView.findViewById(R.id.ll_bottom);
      if (llBottom == null) {
        break missingId;
      }

      missingId = "llContent";
      LinearLayout llContent = rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
        break missingId;
      }

      missingId = "rlBottom";
      RelativeLayout rlBottom = rootView.findViewById(R.id.rl_bottom);
      if (rlBottom == null) {
        break missingId;
      }

      missingId = "scrollView";
      SmartScrollView scrollView = rootView.findViewById(R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      missingId = "txtAppMaxVersion";
      StringTextView txtAppMaxVersion = rootView.findViewById(R.id.txt_app_max_version);
      if (txtAppMaxVersion == null) {
        break missingId;
      }

      missingId = "txtAppUpdateIgnore";
      StringTextView txtAppUpdateIgnore = rootView.findViewById(R.id.txt_app_update_ignore);
      if (txtAppUpdateIgnore == null) {
        break missingId;
      }

      missingId = "txtAppUpdateParams";
      StringTextView txtAppUpdateParams = rootView.findViewById(R.id.txt_app_update_params);
      if (txtAppUpdateParams == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, and the cast throws ClassCastException if
      // the given root is not a RelativeLayout.
      return new LayoutNewVersionBinding((RelativeLayout) rootView, imgCancel, llAppUpdateYes,
          llBottom, llContent, rlBottom, scrollView, txtAppMaxVersion, txtAppUpdateIgnore,
          txtAppUpdateParams);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
