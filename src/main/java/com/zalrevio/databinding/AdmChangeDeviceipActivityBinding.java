/*
 * Binds the adm_change_deviceip_activity layout, which holds four StringEditText inputs, six
 * StringTextView labels and an included title bar. bind looks up each view by ID in field order,
 * wraps the title bar root in its own CommonTitlebarBinding and passes everything to the private
 * constructor. Both inflate overloads end in bind. Callers reach the title bar's children through
 * ilTitle, since this class has no fields for them.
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
import com.mobile.commonlibrary.databinding.CommonTitlebarBinding;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class AdmChangeDeviceipActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringEditText etInputDns;

  @NonNull
  public final StringEditText etInputGateway;

  @NonNull
  public final StringEditText etInputMask;

  @NonNull
  public final StringEditText etInputStartIp;

  /**
   * Unlike the other fields, this holds a nested binding built from the view found under
   * R.id.il_title, not a view itself.
   */
  @NonNull
  public final CommonTitlebarBinding ilTitle;

  @NonNull
  public final StringTextView tvDns;

  @NonNull
  public final StringTextView tvGateway;

  @NonNull
  public final StringTextView tvIps;

  @NonNull
  public final StringTextView tvMask;

  @NonNull
  public final StringTextView tvSaveIp;

  @NonNull
  public final StringTextView tvStartIp;

  /**
   * Stores views and the nested binding that bind has already checked; nothing is looked up or
   * validated here.
   */
  private AdmChangeDeviceipActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull StringEditText etInputDns, @NonNull StringEditText etInputGateway,
      @NonNull StringEditText etInputMask, @NonNull StringEditText etInputStartIp,
      @NonNull CommonTitlebarBinding ilTitle, @NonNull StringTextView tvDns,
      @NonNull StringTextView tvGateway, @NonNull StringTextView tvIps, @NonNull StringTextView tvMask,
      @NonNull StringTextView tvSaveIp, @NonNull StringTextView tvStartIp) {
    this.rootView = rootView;
    this.etInputDns = etInputDns;
    this.etInputGateway = etInputGateway;
    this.etInputMask = etInputMask;
    this.etInputStartIp = etInputStartIp;
    this.ilTitle = ilTitle;
    this.tvDns = tvDns;
    this.tvGateway = tvGateway;
    this.tvIps = tvIps;
    this.tvMask = tvMask;
    this.tvSaveIp = tvSaveIp;
    this.tvStartIp = tvStartIp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmChangeDeviceipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmChangeDeviceipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching is done by addView when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.adm_change_deviceip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmChangeDeviceipActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    int id;
    String missingId;
    missingId: {
      // The four input fields are checked before the title bar and the labels, so a missing input
      // is reported ahead of any missing label.
      id = R.id.et_input_dns;
      missingId = "etInputDns";
      StringEditText etInputDns = rootView.findViewById(id);
      if (etInputDns == null) {
        break missingId;
      }

      id = R.id.et_input_gateway;
      missingId = "etInputGateway";
      StringEditText etInputGateway = rootView.findViewById(id);
      if (etInputGateway == null) {
        break missingId;
      }

      id = R.id.et_input_mask;
      missingId = "etInputMask";
      StringEditText etInputMask = rootView.findViewById(id);
      if (etInputMask == null) {
        break missingId;
      }

      id = R.id.et_input_start_ip;
      missingId = "etInputStartIp";
      StringEditText etInputStartIp = rootView.findViewById(id);
      if (etInputStartIp == null) {
        break missingId;
      }

      id = R.id.il_title;
      missingId = "ilTitle";
      // Looked up as a plain View because only its presence matters here; typed access to its
      // children comes from the nested binding.
      View ilTitle = rootView.findViewById(id);
      if (ilTitle == null) {
        break missingId;
      }
      // Runs before the remaining labels are looked up, so any exception from the title bar's own
      // bind surfaces before a missing tvDns or later view would be reported.
      CommonTitlebarBinding binding_ilTitle = CommonTitlebarBinding.bind(ilTitle);

      id = R.id.tv_dns;
      missingId = "tvDns";
      StringTextView tvDns = rootView.findViewById(id);
      if (tvDns == null) {
        break missingId;
      }

      id = R.id.tv_gateway;
      missingId = "tvGateway";
      StringTextView tvGateway = rootView.findViewById(id);
      if (tvGateway == null) {
        break missingId;
      }

      id = R.id.tv_ips;
      missingId = "tvIps";
      StringTextView tvIps = rootView.findViewById(id);
      if (tvIps == null) {
        break missingId;
      }

      id = R.id.tv_mask;
      missingId = "tvMask";
      StringTextView tvMask = rootView.findViewById(id);
      if (tvMask == null) {
        break missingId;
      }

      id = R.id.tv_save_ip;
      missingId = "tvSaveIp";
      StringTextView tvSaveIp = rootView.findViewById(id);
      if (tvSaveIp == null) {
        break missingId;
      }

      id = R.id.tv_start_ip;
      missingId = "tvStartIp";
      StringTextView tvStartIp = rootView.findViewById(id);
      if (tvStartIp == null) {
        break missingId;
      }

      // The nested binding, not the raw il_title view, is what gets stored, and the root is cast
      // to RelativeLayout.
      return new AdmChangeDeviceipActivityBinding((RelativeLayout) rootView, etInputDns,
          etInputGateway, etInputMask, etInputStartIp, binding_ilTitle, tvDns, tvGateway, tvIps,
          tvMask, tvSaveIp, tvStartIp);
    }
    // Names the field: a layout without tv_save_ip ends here with Missing required view with ID:
    // tvSaveIp, provided every view checked earlier was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
