/*
 * Binds the activity_share_device_td_logined layout, found under a LinearLayout root: a check box,
 * an image view, a LinearLayout, a RecyclerView and two text views. The inflate methods inflate
 * the layout and hand its root to bind, and bind can also take an existing tree. A missing id
 * stops binding at the first gap with a NullPointerException carrying the field name.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityShareDeviceTdLoginedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final ImageView imgCbAll;

  @NonNull
  public final LinearLayout llHost;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final StringTextView tvHostName;

  @NonNull
  public final StringTextView tvShare;

  /**
   * Private and reachable only from bind, so all six views are non-null on every instance.
   */
  private ActivityShareDeviceTdLoginedBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAll, @NonNull ImageView imgCbAll, @NonNull LinearLayout llHost,
      @NonNull RecyclerView rvShare, @NonNull StringTextView tvHostName,
      @NonNull StringTextView tvShare) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.imgCbAll = imgCbAll;
    this.llHost = llHost;
    this.rvShare = rvShare;
    this.tvHostName = tvHostName;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDeviceTdLoginedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by addView after inflation, so the returned binding always wraps the
   * inflated root. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ActivityShareDeviceTdLoginedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_device_td_logined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDeviceTdLoginedBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    String name;
    missingId: {
      name = "cbAll";
      CheckBox cbAll = rootView.findViewById(R.id.cb_all);
      if (cbAll == null) {
        break missingId;
      }

      name = "imgCbAll";
      ImageView imgCbAll = rootView.findViewById(R.id.img_cb_all);
      if (imgCbAll == null) {
        break missingId;
      }

      name = "llHost";
      LinearLayout llHost = rootView.findViewById(R.id.ll_host);
      if (llHost == null) {
        break missingId;
      }

      name = "rvShare";
      RecyclerView rvShare = rootView.findViewById(R.id.rv_share);
      if (rvShare == null) {
        break missingId;
      }

      name = "tvHostName";
      StringTextView tvHostName = rootView.findViewById(R.id.tv_host_name);
      if (tvHostName == null) {
        break missingId;
      }

      name = "tvShare";
      // R.id.tv_share is also looked up in another layout's binding. Ids resolve only within this
      // rootView, so the shared id causes no clash here.
      StringTextView tvShare = rootView.findViewById(R.id.tv_share);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout shows up as ClassCastException
      // only after all six lookups pass.
      return new ActivityShareDeviceTdLoginedBinding((LinearLayout) rootView, cbAll, imgCbAll,
          llHost, rvShare, tvHostName, tvShare);
    }
    // name holds the last field attempted; for example, if rv_share is missing, the message ends
    // in rvShare and tv_host_name and tv_share are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
