/*
 * Wraps a layout whose LinearLayout root holds a single ADMSmartSearchDevFailGuide view, which is
 * found by the id SearchDevFail and exposed under a field of that same name. inflate builds the
 * tree without attaching it, adds it to the parent only on request, and passes the root to bind.
 * bind either returns a binding with that view set or throws a NullPointerException whose message
 * ends in "SearchDevFail".
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.zalrevio.smartadd.oldsmart.view.ADMSmartSearchDevFailGuide;

public final class ActivitySearchdevfailguideControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ADMSmartSearchDevFailGuide SearchDevFail;

  private ActivitySearchdevfailguideControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ADMSmartSearchDevFailGuide SearchDevFail) {
    this.rootView = rootView;
    this.SearchDevFail = SearchDevFail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchdevfailguideControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchdevfailguideControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; the returned root is the inflated layout
    // itself, so bind searches the right tree. A true attachToParent with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.activity_searchdevfailguide_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchdevfailguideControllerBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "SearchDevFail";
      ADMSmartSearchDevFailGuide SearchDevFail = rootView.findViewById(R.id.SearchDevFail);
      if (SearchDevFail == null) {
        break missingId;
      }

      // Casting rootView requires a LinearLayout root; any other root type throws
      // ClassCastException after the lookup has already succeeded.
      return new ActivitySearchdevfailguideControllerBinding((LinearLayout) rootView,
          SearchDevFail);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
