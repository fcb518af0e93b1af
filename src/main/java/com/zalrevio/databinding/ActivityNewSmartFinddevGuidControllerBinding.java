/*
 * Binds the layout activity_new_smart_finddev_guid_controller, whose LinearLayout root must
 * contain one ADMNewSmartSearchDevGuide view with id smartFindDevADM. The inflate overloads build
 * the tree and pass its root to bind. bind looks up that single child and either builds the
 * binding or throws a NullPointerException naming the missing field.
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
import com.zalrevio.smartadd.newsmart.ADMNewSmartSearchDevGuide;

public final class ActivityNewSmartFinddevGuidControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ADMNewSmartSearchDevGuide smartFindDevADM;

  private ActivityNewSmartFinddevGuidControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ADMNewSmartSearchDevGuide smartFindDevADM) {
    this.rootView = rootView;
    this.smartFindDevADM = smartFindDevADM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSmartFinddevGuidControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSmartFinddevGuidControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root that bind later casts to
    // LinearLayout. Attaching happens next and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_new_smart_finddev_guid_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSmartFinddevGuidControllerBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.smartFindDevADM;
      ADMNewSmartSearchDevGuide smartFindDevADM = rootView.findViewById(id);
      if (smartFindDevADM == null) {
        missingId = "smartFindDevADM";
        break missingId;
      }

      // The cast fails with a ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityNewSmartFinddevGuidControllerBinding((LinearLayout) rootView, smartFindDevADM);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
