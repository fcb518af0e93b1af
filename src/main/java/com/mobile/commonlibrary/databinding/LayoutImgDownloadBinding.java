/*
 * Holds typed references to the views of the layout_img_download layout, which has a LinearLayout
 * root and two StringTextView children. inflate builds the tree and hands its root to bind. bind
 * looks up cancel and then txt_download_img, and constructs the binding only if both are present.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.StringTextView;

public final class LayoutImgDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringTextView cancel;

  @NonNull
  public final StringTextView txtDownloadImg;

  private LayoutImgDownloadBinding(@NonNull LinearLayout rootView, @NonNull StringTextView cancel,
      @NonNull StringTextView txtDownloadImg) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.txtDownloadImg = txtDownloadImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImgDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the root can take the parent's layout params. It
   * is then added by addView only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static LayoutImgDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_img_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImgDownloadBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    String missingName;
    // If cancel is found and txt_download_img is not, the exception message ends in
    // "txtDownloadImg".
    missingId: {
      missingName = "cancel";
      StringTextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      missingName = "txtDownloadImg";
      StringTextView txtDownloadImg = rootView.findViewById(R.id.txt_download_img);
      if (txtDownloadImg == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new LayoutImgDownloadBinding((LinearLayout) rootView, cancel, txtDownloadImg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
