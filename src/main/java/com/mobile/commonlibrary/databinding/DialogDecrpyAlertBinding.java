/*
 * Holds typed references to the views of the dialog_decrpy_alert layout, which has a
 * RelativeLayout root containing a StringEditText, an ImageView and two StringTextView children.
 * inflate creates the tree from that layout and passes its root to bind. bind resolves the four
 * ids in field order and either returns a fully populated binding or throws, naming the first id
 * it could not find. The fields are final and public, so callers read the views directly once the
 * binding exists.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

/**
 * 解密密码输入弹框
 */
public final class DialogDecrpyAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringEditText bgDecrpyPwdEdit;

  @NonNull
  public final ImageView bgDecrpySeePasswordImg;

  @NonNull
  public final StringTextView cancelBtn;

  @NonNull
  public final StringTextView dialogOkBtn;

  private DialogDecrpyAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull StringEditText bgDecrpyPwdEdit, @NonNull ImageView bgDecrpySeePasswordImg,
      @NonNull StringTextView cancelBtn, @NonNull StringTextView dialogOkBtn) {
    this.rootView = rootView;
    this.bgDecrpyPwdEdit = bgDecrpyPwdEdit;
    this.bgDecrpySeePasswordImg = bgDecrpySeePasswordImg;
    this.cancelBtn = cancelBtn;
    this.dialogOkBtn = dialogOkBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent without attaching, so the returned root is detached and has no layout
   * params from a parent. The caller places it in a window or container.
   */
  @NonNull
  public static DialogDecrpyAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but left unattached, then added by addView only on
   * request. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static DialogDecrpyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_decrpy_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDecrpyAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    String missingName;
    // findViewById searches rootView and its descendants. For example, if bg_decrpy_pwd_edit
    // exists but bg_decrpy_see_password_img does not, the exception names bgDecrpySeePasswordImg.
    missingId: {
      missingName = "bgDecrpyPwdEdit";
      StringEditText bgDecrpyPwdEdit = rootView.findViewById(R.id.bg_decrpy_pwd_edit);
      if (bgDecrpyPwdEdit == null) {
        break missingId;
      }

      missingName = "bgDecrpySeePasswordImg";
      ImageView bgDecrpySeePasswordImg = rootView.findViewById(R.id.bg_decrpy_see_password_img);
      if (bgDecrpySeePasswordImg == null) {
        break missingId;
      }

      missingName = "cancelBtn";
      StringTextView cancelBtn = rootView.findViewById(R.id.cancel_btn);
      if (cancelBtn == null) {
        break missingId;
      }

      missingName = "dialogOkBtn";
      StringTextView dialogOkBtn = rootView.findViewById(R.id.dialog_ok_btn);
      if (dialogOkBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, matching the type that getRoot
      // returns.
      return new DialogDecrpyAlertBinding((RelativeLayout) rootView, bgDecrpyPwdEdit,
          bgDecrpySeePasswordImg, cancelBtn, dialogOkBtn);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
