/*
 * Binds the common_title layout, exposing the back image, the back container and the title view of
 * a LinearLayout root. inflate builds the tree, then bind finds img_back, ll_back and text_title
 * in that order. bind either returns the binding or throws for the first missing view. bind can
 * also be called directly on a tree inflated elsewhere.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.StringTextView;

public final class CommonTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final StringTextView textTitle;

  private CommonTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull LinearLayout llBack, @NonNull StringTextView textTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.llBack = llBack;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // A break from any of the three checks skips the return, so the throw below runs only for a
    // missing view. At that point missingId holds the name checked last.
    missingId: {
      missingId = "imgBack";
      ImageView imgBack = rootView.findViewById(R.id.img_back);
      if (imgBack == null) {
        break missingId;
      }

      missingId = "llBack";
      LinearLayout llBack = rootView.findViewById(R.id.ll_back);
      if (llBack == null) {
        break missingId;
      }

      missingId = "textTitle";
      StringTextView textTitle = rootView.findViewById(R.id.text_title);
      if (textTitle == null) {
        break missingId;
      }

      return new CommonTitleBinding((LinearLayout) rootView, imgBack, llBack, textTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
