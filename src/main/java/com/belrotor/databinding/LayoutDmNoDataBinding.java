/*
 * Inflates or wraps layout_dm_no_data and exposes its RelativeLayout root plus a single required
 * LinearLayout child; bind validates that child before the binding is built.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;

/**
 * Container for the generated binding of {@code layout_dm_no_data.xml}.
 */
public final class LayoutDmNoDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llPublicNoData;

  /**
   * Both arguments come only from bind, after the child lookup has returned non-null.
   */
  private LayoutDmNoDataBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llPublicNoData) {
    this.rootView = rootView;
    this.llPublicNoData = llPublicNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflated root gets no layout params from a container, and nothing is
   * attached.
   */
  @NonNull
  public static LayoutDmNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDmNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dm_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDmNoDataBinding bind(@NonNull View rootView) {
    // The first required view that is missing names the exception.
    String missingName;
    // There is one lookup, so any failure reports llPublicNoData. Otherwise the root is cast to
    // RelativeLayout, which throws ClassCastException if the passed view is another type.
    missingId: {
      missingName = "llPublicNoData";
      LinearLayout llPublicNoData = rootView.findViewById(R.id.ll_public_no_data);
      if (llPublicNoData == null) {
        break missingId;
      }

      return new LayoutDmNoDataBinding((RelativeLayout) rootView, llPublicNoData);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
