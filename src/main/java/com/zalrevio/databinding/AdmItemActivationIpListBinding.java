/*
 * Holds the views of one adm_item_activation_ip_list row: a LinearLayout root and the
 * StringTextView found under ID tv_ip. Callers get an instance from inflate, which inflates and
 * then calls bind, or from bind on an existing row view.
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
import com.dranonix.bclstring.StringTextView;

public final class AdmItemActivationIpListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StringTextView tvIp;

  private AdmItemActivationIpListBinding(@NonNull LinearLayout rootView,
      @NonNull StringTextView tvIp) {
    this.rootView = rootView;
    this.tvIp = tvIp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmItemActivationIpListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without parent-derived LayoutParams until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmItemActivationIpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adm_item_activation_ip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmItemActivationIpListBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Fails fast with a NullPointerException naming tvIp when the row lacks that view, so tvIp is
    // never null on a built binding.
    missingId: {
      id = R.id.tv_ip;
      StringTextView tvIp = rootView.findViewById(id);
      if (tvIp == null) {
        missingId = "tvIp";
        break missingId;
      }

      // A row root that is not a LinearLayout throws ClassCastException here.
      return new AdmItemActivationIpListBinding((LinearLayout) rootView, tvIp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
