/*
 * Binds the wifi_dlag layout. bind pulls five required views out of the tree under a
 * RelativeLayout root: four StringTextView fields and a LinearLayout. It stores them in final
 * fields. Both inflate overloads end in bind, so a view tree lacking any of these ids is rejected
 * with a NullPointerException naming the first absent field, and no partly filled binding is ever
 * returned.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class WifiDlagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringTextView dialogCancleBtn;

  @NonNull
  public final StringTextView dialogPostBtn;

  @NonNull
  public final StringTextView wifiDialogContentTxt;

  @NonNull
  public final LinearLayout wifiDialogLayoutInfo;

  @NonNull
  public final StringTextView wifiDialogTitleTxt;

  /**
   * Private, so the only route to an instance runs through bind and its null checks.
   */
  private WifiDlagBinding(@NonNull RelativeLayout rootView,
      @NonNull StringTextView dialogCancleBtn, @NonNull StringTextView dialogPostBtn,
      @NonNull StringTextView wifiDialogContentTxt, @NonNull LinearLayout wifiDialogLayoutInfo,
      @NonNull StringTextView wifiDialogTitleTxt) {
    this.rootView = rootView;
    this.dialogCancleBtn = dialogCancleBtn;
    this.dialogPostBtn = dialogPostBtn;
    this.wifiDialogContentTxt = wifiDialogContentTxt;
    this.wifiDialogLayoutInfo = wifiDialogLayoutInfo;
    this.wifiDialogTitleTxt = wifiDialogTitleTxt;
  }

  /**
   * Narrows ViewBinding.getRoot to RelativeLayout, so callers need no cast to use the root's own
   * type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiDlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiDlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; passing the parent still lets the inflater give the root
    // suitable layout params before the optional addView.
    View root = inflater.inflate(R.layout.wifi_dlag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiDlagBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      // Checks run in the same order as the fields; the first missing id ends the search, and the
      // remaining ids are not examined.
      id = R.id.dialog_cancle_btn;
      StringTextView dialogCancleBtn = rootView.findViewById(id);
      if (dialogCancleBtn == null) {
        missingName = "dialogCancleBtn";
        break missingId;
      }

      id = R.id.dialog_post_btn;
      StringTextView dialogPostBtn = rootView.findViewById(id);
      if (dialogPostBtn == null) {
        missingName = "dialogPostBtn";
        break missingId;
      }

      id = R.id.wifi_dialog_content_txt;
      StringTextView wifiDialogContentTxt = rootView.findViewById(id);
      if (wifiDialogContentTxt == null) {
        missingName = "wifiDialogContentTxt";
        break missingId;
      }

      id = R.id.wifi_dialog_layout_info;
      LinearLayout wifiDialogLayoutInfo = rootView.findViewById(id);
      if (wifiDialogLayoutInfo == null) {
        missingName = "wifiDialogLayoutInfo";
        break missingId;
      }

      // Example: if only wifi_dialog_title_txt is absent, the four earlier lookups succeed and the
      // error names "wifiDialogTitleTxt".
      id = R.id.wifi_dialog_title_txt;
      StringTextView wifiDialogTitleTxt = rootView.findViewById(id);
      if (wifiDialogTitleTxt == null) {
        missingName = "wifiDialogTitleTxt";
        break missingId;
      }

      return new WifiDlagBinding((RelativeLayout) rootView, dialogCancleBtn, dialogPostBtn,
          wifiDialogContentTxt, wifiDialogLayoutInfo, wifiDialogTitleTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
