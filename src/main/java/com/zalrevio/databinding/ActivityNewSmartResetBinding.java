/*
 * Gives typed access to the layout activity_new_smart_reset: a RelativeLayout root with two
 * RelativeLayout children, riTitle and rlTitleBack, plus two StringTextView fields. inflate builds
 * the tree and calls bind, which checks each of the four ids in turn and returns a binding only
 * when every one is found.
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

public final class ActivityNewSmartResetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout riTitle;

  @NonNull
  public final RelativeLayout rlTitleBack;

  @NonNull
  public final StringTextView txtNewSmartResetHint;

  @NonNull
  public final StringTextView txtResetSuccessed;

  private ActivityNewSmartResetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout riTitle, @NonNull RelativeLayout rlTitleBack,
      @NonNull StringTextView txtNewSmartResetHint,
      @NonNull StringTextView txtResetSuccessed) {
    this.rootView = rootView;
    this.riTitle = riTitle;
    this.rlTitleBack = rlTitleBack;
    this.txtNewSmartResetHint = txtNewSmartResetHint;
    this.txtResetSuccessed = txtResetSuccessed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSmartResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, which the caller must attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSmartResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns this layout's root rather than parent, which is the
    // view bind searches and casts.
    View root = inflater.inflate(R.layout.activity_new_smart_reset, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSmartResetBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The first missing id breaks to the throw. For example, if ri_title is absent, no other
    // lookup runs and the message ends with riTitle.
    missingId: {
      id = R.id.ri_title;
      RelativeLayout riTitle = rootView.findViewById(id);
      if (riTitle == null) {
        missingId = "riTitle";
        break missingId;
      }

      id = R.id.rl_title_back;
      RelativeLayout rlTitleBack = rootView.findViewById(id);
      if (rlTitleBack == null) {
        missingId = "rlTitleBack";
        break missingId;
      }

      id = R.id.txt_new_smart_reset_hint;
      StringTextView txtNewSmartResetHint = rootView.findViewById(id);
      if (txtNewSmartResetHint == null) {
        missingId = "txtNewSmartResetHint";
        break missingId;
      }

      id = R.id.txt_reset_successed;
      StringTextView txtResetSuccessed = rootView.findViewById(id);
      if (txtResetSuccessed == null) {
        missingId = "txtResetSuccessed";
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws a
      // ClassCastException.
      return new ActivityNewSmartResetBinding((RelativeLayout) rootView, riTitle, rlTitleBack,
          txtNewSmartResetHint, txtResetSuccessed);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
