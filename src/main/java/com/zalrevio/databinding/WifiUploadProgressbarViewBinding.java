/*
 * Binds the wifi_upload_progressbar_view layout, whose root is a RelativeLayout rather than the
 * LinearLayout used by most of the holders here. It exposes a WifiCircleProgressBar from
 * line_progress and a text view from progress_txt. The inflate overloads delegate to bind, which
 * checks both views before constructing the holder.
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
import com.zalrevio.wificonnect.util.WifiCircleProgressBar;
import com.dranonix.bclstring.StringTextView;

public final class WifiUploadProgressbarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WifiCircleProgressBar lineProgress;

  @NonNull
  public final StringTextView progressTxt;

  private WifiUploadProgressbarViewBinding(@NonNull RelativeLayout rootView,
      @NonNull WifiCircleProgressBar lineProgress, @NonNull StringTextView progressTxt) {
    this.rootView = rootView;
    this.lineProgress = lineProgress;
    this.progressTxt = progressTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiUploadProgressbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiUploadProgressbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root rather than parent. A true attachToParent
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.wifi_upload_progressbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiUploadProgressbarViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    String missingId;
    missingId: {
      missingId = "lineProgress";
      WifiCircleProgressBar lineProgress = rootView.findViewById(R.id.line_progress);
      if (lineProgress == null) {
        break missingId;
      }

      missingId = "progressTxt";
      StringTextView progressTxt = rootView.findViewById(R.id.progress_txt);
      if (progressTxt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a LinearLayout root would throw
      // ClassCastException here after both lookups succeed.
      return new WifiUploadProgressbarViewBinding((RelativeLayout) rootView, lineProgress,
          progressTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
