/*
 * Binds the wifi_want_to_join_dlag layout: a RelativeLayout root holding three text views reached
 * through the dialog_cancle_btn, dialog_post_btn and wifi_dialog_title_txt IDs. Both inflate
 * overloads reduce to bind, which looks the three views up in that order and builds the holder
 * only when all of them are present. The fields are public and final, so callers read them
 * directly without further lookups.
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
import com.dranonix.bclstring.StringTextView;

public final class WifiWantToJoinDlagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringTextView dialogCancleBtn;

  @NonNull
  public final StringTextView dialogPostBtn;

  @NonNull
  public final StringTextView wifiDialogTitleTxt;

  private WifiWantToJoinDlagBinding(@NonNull RelativeLayout rootView,
      @NonNull StringTextView dialogCancleBtn, @NonNull StringTextView dialogPostBtn,
      @NonNull StringTextView wifiDialogTitleTxt) {
    this.rootView = rootView;
    this.dialogCancleBtn = dialogCancleBtn;
    this.dialogPostBtn = dialogPostBtn;
    this.wifiDialogTitleTxt = wifiDialogTitleTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiWantToJoinDlagBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no container-derived layout parameters, so the caller
    // must place it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiWantToJoinDlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as this layout's root.
    // The addView below fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.wifi_want_to_join_dlag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiWantToJoinDlagBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    String missingId;
    missingId: {
      missingId = "dialogCancleBtn";
      StringTextView dialogCancleBtn = rootView.findViewById(R.id.dialog_cancle_btn);
      if (dialogCancleBtn == null) {
        break missingId;
      }

      missingId = "dialogPostBtn";
      StringTextView dialogPostBtn = rootView.findViewById(R.id.dialog_post_btn);
      if (dialogPostBtn == null) {
        break missingId;
      }

      // Checked last, so a layout missing both dialog_post_btn and wifi_dialog_title_txt reports
      // only "dialogPostBtn".
      missingId = "wifiDialogTitleTxt";
      StringTextView wifiDialogTitleTxt = rootView.findViewById(R.id.wifi_dialog_title_txt);
      if (wifiDialogTitleTxt == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new WifiWantToJoinDlagBinding((RelativeLayout) rootView, dialogCancleBtn, dialogPostBtn,
          wifiDialogTitleTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
