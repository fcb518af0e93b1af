/*
 * Builds and holds the view tree of the activity_wifiselect layout. The inflate overloads create
 * the tree and pass its root to bind. bind resolves nine children in a fixed order and keeps them
 * as final public fields on a RelativeLayout root: two StringEditText fields, two ImageButtons,
 * two ImageViews, two LinearLayouts and one RelativeLayout. It stops at the first absent child and
 * throws a NullPointerException naming it, so a binding is returned only when all nine exist.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;

public final class ActivityWifiselectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringEditText accountEdtText;

  @NonNull
  public final ImageButton accountImgBtn;

  @NonNull
  public final ImageView cancelImg;

  @NonNull
  public final LinearLayout llPasswordShow;

  @NonNull
  public final StringEditText passwordEdt;

  /**
   * Declared and looked up as ImageView, so only ImageView members are reachable through this
   * field.
   */
  @NonNull
  public final ImageView passwordImgBtn;

  @NonNull
  public final RelativeLayout rlSmartNext;

  @NonNull
  public final ImageButton savePasswordImgBtn;

  @NonNull
  public final LinearLayout savePasswordLayout;

  /**
   * Private, so every instance comes from bind after each child has passed its null check.
   */
  private ActivityWifiselectBinding(@NonNull RelativeLayout rootView,
      @NonNull StringEditText accountEdtText, @NonNull ImageButton accountImgBtn,
      @NonNull ImageView cancelImg, @NonNull LinearLayout llPasswordShow,
      @NonNull StringEditText passwordEdt, @NonNull ImageView passwordImgBtn,
      @NonNull RelativeLayout rlSmartNext, @NonNull ImageButton savePasswordImgBtn,
      @NonNull LinearLayout savePasswordLayout) {
    this.rootView = rootView;
    this.accountEdtText = accountEdtText;
    this.accountImgBtn = accountImgBtn;
    this.cancelImg = cancelImg;
    this.llPasswordShow = llPasswordShow;
    this.passwordEdt = passwordEdt;
    this.passwordImgBtn = passwordImgBtn;
    this.rlSmartNext = rlSmartNext;
    this.savePasswordImgBtn = savePasswordImgBtn;
    this.savePasswordLayout = savePasswordLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiselectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout parameters, and the
    // addView below attaches it when asked. Calling with attachToParent true and a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_wifiselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiselectBinding bind(@NonNull View rootView) {
    // missingName tracks the field being looked up; each failed lookup breaks out of the labeled
    // block with this name already set.
    String missingName;
    missingId: {
      missingName = "accountEdtText";
      // IDs here mix camelCase (accountEdtText) and snake_case (ll_password_show); in both cases
      // the field name is given in camelCase.
      StringEditText accountEdtText = rootView.findViewById(R.id.accountEdtText);
      if (accountEdtText == null) {
        break missingId;
      }

      missingName = "accountImgBtn";
      ImageButton accountImgBtn = rootView.findViewById(R.id.accountImgBtn);
      if (accountImgBtn == null) {
        break missingId;
      }

      missingName = "cancelImg";
      ImageView cancelImg = rootView.findViewById(R.id.cancelImg);
      if (cancelImg == null) {
        break missingId;
      }

      missingName = "llPasswordShow";
      LinearLayout llPasswordShow = rootView.findViewById(R.id.ll_password_show);
      if (llPasswordShow == null) {
        break missingId;
      }

      missingName = "passwordEdt";
      StringEditText passwordEdt = rootView.findViewById(R.id.passwordEdt);
      if (passwordEdt == null) {
        break missingId;
      }

      missingName = "passwordImgBtn";
      // The ID is password_img_btn, while the field and error name is passwordImgBtn; the
      // exception reports the field name, not the ID.
      ImageView passwordImgBtn = rootView.findViewById(R.id.password_img_btn);
      if (passwordImgBtn == null) {
        break missingId;
      }

      missingName = "rlSmartNext";
      RelativeLayout rlSmartNext = rootView.findViewById(R.id.rl_smart_next);
      if (rlSmartNext == null) {
        break missingId;
      }

      missingName = "savePasswordImgBtn";
      ImageButton savePasswordImgBtn = rootView.findViewById(R.id.savePasswordImgBtn);
      if (savePasswordImgBtn == null) {
        break missingId;
      }

      missingName = "savePasswordLayout";
      LinearLayout savePasswordLayout = rootView.findViewById(R.id.savePasswordLayout);
      if (savePasswordLayout == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. rlSmartNext is a separate RelativeLayout found by
      // ID inside that root.
      return new ActivityWifiselectBinding((RelativeLayout) rootView, accountEdtText, accountImgBtn,
          cancelImg, llPasswordShow, passwordEdt, passwordImgBtn, rlSmartNext, savePasswordImgBtn,
          savePasswordLayout);
    }
    // This line is reached only via a break. For example, if ll_password_show is missing, the
    // first three lookups succeed, missingName is "llPasswordShow", and the later five lookups
    // never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
