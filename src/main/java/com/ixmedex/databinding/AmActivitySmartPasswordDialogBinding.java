/*
 * Binds the views of the am_activity_smart_password_dialog layout: two buttons, a text entry
 * field, an image and two labels inside a RelativeLayout root. inflate creates the tree and passes
 * it to bind, which checks seven ids in order and either builds the binding or throws
 * NullPointerException naming the first missing view.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.dranonix.bclstring.StringButton;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class AmActivitySmartPasswordDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringButton cancelBtn;

  /**
   * The entry field whose text callers read. Like every field, it is fixed at bind time and never
   * reassigned.
   */
  @NonNull
  public final StringEditText encrpyPsdEdtText;

  @NonNull
  public final RelativeLayout encrpyPsdRL;

  @NonNull
  public final ImageView imgPassword;

  @NonNull
  public final StringButton sureBtn;

  @NonNull
  public final StringTextView tvVideoIsEncrypted;

  @NonNull
  public final StringTextView tvVideoencryptPwd;

  private AmActivitySmartPasswordDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull StringButton cancelBtn, @NonNull StringEditText encrpyPsdEdtText,
      @NonNull RelativeLayout encrpyPsdRL, @NonNull ImageView imgPassword,
      @NonNull StringButton sureBtn, @NonNull StringTextView tvVideoIsEncrypted,
      @NonNull StringTextView tvVideoencryptPwd) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.encrpyPsdEdtText = encrpyPsdEdtText;
    this.encrpyPsdRL = encrpyPsdRL;
    this.imgPassword = imgPassword;
    this.sureBtn = sureBtn;
    this.tvVideoIsEncrypted = tvVideoIsEncrypted;
    this.tvVideoencryptPwd = tvVideoencryptPwd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmActivitySmartPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmActivitySmartPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root, not the parent, is returned and passed
    // to bind.
    View root = inflater.inflate(R.layout.am_activity_smart_password_dialog, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmActivitySmartPasswordDialogBinding bind(@NonNull View rootView) {
    int id;
    String viewName;
    // Ids mix camel case, such as cancelBtn, and underscored names, such as img_password. viewName
    // always holds the field name, so a missing img_password is reported as "imgPassword".
    missingId: {
      id = R.id.cancelBtn;
      viewName = "cancelBtn";
      StringButton cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.encrpyPsdEdtText;
      viewName = "encrpyPsdEdtText";
      StringEditText encrpyPsdEdtText = rootView.findViewById(id);
      if (encrpyPsdEdtText == null) {
        break missingId;
      }

      id = R.id.encrpyPsdRL;
      viewName = "encrpyPsdRL";
      RelativeLayout encrpyPsdRL = rootView.findViewById(id);
      if (encrpyPsdRL == null) {
        break missingId;
      }

      id = R.id.img_password;
      viewName = "imgPassword";
      ImageView imgPassword = rootView.findViewById(id);
      if (imgPassword == null) {
        break missingId;
      }

      id = R.id.sureBtn;
      viewName = "sureBtn";
      StringButton sureBtn = rootView.findViewById(id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.tv_video_is_encrypted;
      viewName = "tvVideoIsEncrypted";
      StringTextView tvVideoIsEncrypted = rootView.findViewById(id);
      if (tvVideoIsEncrypted == null) {
        break missingId;
      }

      id = R.id.tv_videoencrypt_pwd;
      viewName = "tvVideoencryptPwd";
      StringTextView tvVideoencryptPwd = rootView.findViewById(id);
      if (tvVideoencryptPwd == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view. The root must be a RelativeLayout,
      // or the cast throws ClassCastException.
      return new AmActivitySmartPasswordDialogBinding((RelativeLayout) rootView, cancelBtn,
          encrpyPsdEdtText, encrpyPsdRL, imgPassword, sureBtn, tvVideoIsEncrypted,
          tvVideoencryptPwd);
    }
    // Only the first absent view is reported. With both sureBtn and tv_video_is_encrypted missing,
    // the message names sureBtn, because the search stopped there.
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
