/*
 * Binds the views of the adm_dialog_device_lan_add_success layout to typed fields. inflate turns
 * the layout resource into a view tree and hands its root to bind. bind looks up five child views
 * by ID and passes them, with the root, to the private constructor. A binding therefore exists
 * only for a tree that contains every one of those views; otherwise bind throws instead of
 * returning a partial object.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class AdmDialogDeviceLanAddSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringTextView dialogTips;

  @NonNull
  public final StringTextView dialogTitle;

  @NonNull
  public final ListView listAddSuccess;

  @NonNull
  public final LinearLayout llShareToPublicTip;

  @NonNull
  public final StringTextView txtShareToPublicSure;

  private AdmDialogDeviceLanAddSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull StringTextView dialogTips, @NonNull StringTextView dialogTitle,
      @NonNull ListView listAddSuccess, @NonNull LinearLayout llShareToPublicTip,
      @NonNull StringTextView txtShareToPublicSure) {
    this.rootView = rootView;
    this.dialogTips = dialogTips;
    this.dialogTitle = dialogTitle;
    this.listAddSuccess = listAddSuccess;
    this.llShareToPublicTip = llShareToPublicTip;
    this.txtShareToPublicSure = txtShareToPublicSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmDialogDeviceLanAddSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes get no parent LayoutParams and
    // nothing is attached; the caller adds the root to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmDialogDeviceLanAddSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies LayoutParams.
    // Attaching is done separately below, so parent must be non-null whenever attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.adm_dialog_device_lan_add_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmDialogDeviceLanAddSuccessBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup that finds nothing sets missingId to that field's name and breaks out of this
    // labeled block, skipping the rest. With both tips and title absent, for example, the message
    // names dialogTips.
    missingId: {
      id = R.id.dialog_tips;
      StringTextView dialogTips = rootView.findViewById(id);
      if (dialogTips == null) {
        missingId = "dialogTips";
        break missingId;
      }

      id = R.id.dialog_title;
      StringTextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        missingId = "dialogTitle";
        break missingId;
      }

      id = R.id.list_add_success;
      ListView listAddSuccess = rootView.findViewById(id);
      if (listAddSuccess == null) {
        missingId = "listAddSuccess";
        break missingId;
      }

      id = R.id.ll_share_to_public_tip;
      LinearLayout llShareToPublicTip = rootView.findViewById(id);
      if (llShareToPublicTip == null) {
        missingId = "llShareToPublicTip";
        break missingId;
      }

      id = R.id.txt_share_to_public_sure;
      StringTextView txtShareToPublicSure = rootView.findViewById(id);
      if (txtShareToPublicSure == null) {
        missingId = "txtShareToPublicSure";
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of another type throws
      // ClassCastException instead of the message below.
      return new AdmDialogDeviceLanAddSuccessBinding((RelativeLayout) rootView, dialogTips,
          dialogTitle, listAddSuccess, llShareToPublicTip, txtShareToPublicSure);
    }
    // Only a break reaches here, so missingId is always set, e.g. ending the message in
    // dialogTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
