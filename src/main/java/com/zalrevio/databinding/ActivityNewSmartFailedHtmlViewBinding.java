/*
 * Binds the activity_new_smart_failed_html_view layout: a LinearLayout root holding two
 * RelativeLayouts under rl_title and rl_title_back, a StringTextView under txt_title and a WebView
 * under wv_new_smart_failed. The inflate overloads build that tree and hand it to bind, which
 * looks up the four children in order and constructs the binding only if all are present. The
 * fields are final, so they refer to the same views for the binding's whole life.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityNewSmartFailedHtmlViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTitleBack;

  @NonNull
  public final StringTextView txtTitle;

  @NonNull
  public final WebView wvNewSmartFailed;

  private ActivityNewSmartFailedHtmlViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout rlTitleBack,
      @NonNull StringTextView txtTitle, @NonNull WebView wvNewSmartFailed) {
    this.rootView = rootView;
    this.rlTitle = rlTitle;
    this.rlTitleBack = rlTitleBack;
    this.txtTitle = txtTitle;
    this.wvNewSmartFailed = wvNewSmartFailed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityNewSmartFailedHtmlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSmartFailedHtmlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is left to addView, so the root
    // passed to bind is the inflated LinearLayout.
    View root = inflater.inflate(R.layout.activity_new_smart_failed_html_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSmartFailedHtmlViewBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labelled block turns each null lookup into a jump to the throw, carrying the field name.
    // For example, a missing wv_new_smart_failed fails after three successful lookups with a
    // message ending in wvNewSmartFailed.
    missingId: {
      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        missingId = "rlTitle";
        break missingId;
      }

      id = R.id.rl_title_back;
      RelativeLayout rlTitleBack = rootView.findViewById(id);
      if (rlTitleBack == null) {
        missingId = "rlTitleBack";
        break missingId;
      }

      id = R.id.txt_title;
      StringTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        missingId = "txtTitle";
        break missingId;
      }

      id = R.id.wv_new_smart_failed;
      WebView wvNewSmartFailed = rootView.findViewById(id);
      if (wvNewSmartFailed == null) {
        missingId = "wvNewSmartFailed";
        break missingId;
      }

      return new ActivityNewSmartFailedHtmlViewBinding((LinearLayout) rootView, rlTitle,
          rlTitleBack, txtTitle, wvNewSmartFailed);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
