/*
 * Binds the verify_device_information layout. The inflate overloads create the view tree, and bind
 * fetches three required views from under the RelativeLayout root: two StringEditText fields and
 * one StringTextView. A lookup that finds nothing stops the search and raises a
 * NullPointerException naming that field; otherwise the views are stored in final fields for the
 * caller.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class VerifyDeviceInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringEditText editDevicePwd;

  @NonNull
  public final StringEditText editDeviceUsername;

  @NonNull
  public final StringTextView txtBtnSure;

  private VerifyDeviceInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull StringEditText editDevicePwd, @NonNull StringEditText editDeviceUsername,
      @NonNull StringTextView txtBtnSure) {
    this.rootView = rootView;
    this.editDevicePwd = editDevicePwd;
    this.editDeviceUsername = editDeviceUsername;
    this.txtBtnSure = txtBtnSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyDeviceInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no container, so the root stays
    // detached and the later addView branch is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyDeviceInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verify_device_information, parent, false);
    // A true flag with a null parent fails at addView, so callers asking for attachment must
    // supply the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyDeviceInformationBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      // Example: if edit_device_pwd is found but edit_device_username is not, the block exits with
      // missingName set to "editDeviceUsername" and txt_btn_sure is never looked up.
      id = R.id.edit_device_pwd;
      StringEditText editDevicePwd = rootView.findViewById(id);
      if (editDevicePwd == null) {
        missingName = "editDevicePwd";
        break missingId;
      }

      id = R.id.edit_device_username;
      StringEditText editDeviceUsername = rootView.findViewById(id);
      if (editDeviceUsername == null) {
        missingName = "editDeviceUsername";
        break missingId;
      }

      id = R.id.txt_btn_sure;
      StringTextView txtBtnSure = rootView.findViewById(id);
      if (txtBtnSure == null) {
        missingName = "txtBtnSure";
        break missingId;
      }

      return new VerifyDeviceInformationBinding((RelativeLayout) rootView, editDevicePwd,
          editDeviceUsername, txtBtnSure);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
