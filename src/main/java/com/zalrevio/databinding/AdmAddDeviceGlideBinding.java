/*
 * Wraps the adm_add_device_glide layout as a ViewBinding. inflate builds the view tree, and bind
 * looks up twelve child views by resource ID and stores them in public final fields. getRoot hands
 * back the RelativeLayout at the top. Both inflate overloads end in bind, so every instance passes
 * the same lookups. The object holds only view references, all set once in the private
 * constructor.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.widget.AssCardView;

/**
 * Instances exist only through bind because the constructor is private, and callers read the views
 * straight from the fields.
 */
public final class AdmAddDeviceGlideBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it is given to RelativeLayout, so a layout with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is non-null once construction succeeds, because bind throws rather than
   * passing a missing view on.
   */
  @NonNull
  public final ImageView camera;

  @NonNull
  public final AssCardView cardOther;

  @NonNull
  public final ImageView imgNetworkDevice;

  @NonNull
  public final ImageView imgSmartCameraDevice;

  @NonNull
  public final ImageView imgWifiCameraDevice;

  @NonNull
  public final LinearLayout rlAddDeviceSetting;

  @NonNull
  public final AssCardView rlNetDevice;

  @NonNull
  public final AssCardView rlSmartCameraDevice;

  @NonNull
  public final RelativeLayout rlTitleBack;

  @NonNull
  public final AssCardView rlWifiCameraDevice;

  @NonNull
  public final ImageView wificamera;

  @NonNull
  public final ImageView xiaotian;

  /**
   * Only stores references and does no checks of its own; it relies on bind having found every
   * argument.
   */
  private AdmAddDeviceGlideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView camera,
      @NonNull AssCardView cardOther, @NonNull ImageView imgNetworkDevice,
      @NonNull ImageView imgSmartCameraDevice, @NonNull ImageView imgWifiCameraDevice,
      @NonNull LinearLayout rlAddDeviceSetting, @NonNull AssCardView rlNetDevice,
      @NonNull AssCardView rlSmartCameraDevice, @NonNull RelativeLayout rlTitleBack,
      @NonNull AssCardView rlWifiCameraDevice, @NonNull ImageView wificamera,
      @NonNull ImageView xiaotian) {
    this.rootView = rootView;
    this.camera = camera;
    this.cardOther = cardOther;
    this.imgNetworkDevice = imgNetworkDevice;
    this.imgSmartCameraDevice = imgSmartCameraDevice;
    this.imgWifiCameraDevice = imgWifiCameraDevice;
    this.rlAddDeviceSetting = rlAddDeviceSetting;
    this.rlNetDevice = rlNetDevice;
    this.rlSmartCameraDevice = rlSmartCameraDevice;
    this.rlTitleBack = rlTitleBack;
    this.rlWifiCameraDevice = rlWifiCameraDevice;
    this.wificamera = wificamera;
    this.xiaotian = xiaotian;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static AdmAddDeviceGlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmAddDeviceGlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout parameters
    // from parent, while attaching is left to the addView step below.
    View root = inflater.inflate(R.layout.adm_add_device_glide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same lookups as a view bound directly, so a layout
    // missing any of the twelve views throws here.
    return bind(root);
  }

  /**
   * Takes the root of an already inflated adm_add_device_glide tree and returns a binding only
   * when all twelve views are found under it.
   */
  @NonNull
  public static AdmAddDeviceGlideBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    int id;
    String missingId;
    missingId: {
      // Lookups run in field order, so when several views are missing the message names the
      // earliest; with both cardOther and xiaotian gone it reads Missing required view with ID:
      // cardOther.
      id = R.id.camera;
      missingId = "camera";
      // findViewById searches rootView and its descendants. Assigning its generic result to
      // ImageView casts it, so a view of another type under this ID throws ClassCastException.
      ImageView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.card_other;
      missingId = "cardOther";
      AssCardView cardOther = rootView.findViewById(id);
      if (cardOther == null) {
        break missingId;
      }

      id = R.id.img_network_device;
      missingId = "imgNetworkDevice";
      ImageView imgNetworkDevice = rootView.findViewById(id);
      if (imgNetworkDevice == null) {
        break missingId;
      }

      id = R.id.img_smart_camera_device;
      missingId = "imgSmartCameraDevice";
      ImageView imgSmartCameraDevice = rootView.findViewById(id);
      if (imgSmartCameraDevice == null) {
        break missingId;
      }

      id = R.id.img_wifi_camera_device;
      missingId = "imgWifiCameraDevice";
      ImageView imgWifiCameraDevice = rootView.findViewById(id);
      if (imgWifiCameraDevice == null) {
        break missingId;
      }

      id = R.id.rl_add_device_setting;
      missingId = "rlAddDeviceSetting";
      LinearLayout rlAddDeviceSetting = rootView.findViewById(id);
      if (rlAddDeviceSetting == null) {
        break missingId;
      }

      id = R.id.rl_net_device;
      missingId = "rlNetDevice";
      AssCardView rlNetDevice = rootView.findViewById(id);
      if (rlNetDevice == null) {
        break missingId;
      }

      id = R.id.rl_smart_camera_device;
      missingId = "rlSmartCameraDevice";
      AssCardView rlSmartCameraDevice = rootView.findViewById(id);
      if (rlSmartCameraDevice == null) {
        break missingId;
      }

      id = R.id.rl_title_back;
      missingId = "rlTitleBack";
      RelativeLayout rlTitleBack = rootView.findViewById(id);
      if (rlTitleBack == null) {
        break missingId;
      }

      id = R.id.rl_wifi_camera_device;
      missingId = "rlWifiCameraDevice";
      AssCardView rlWifiCameraDevice = rootView.findViewById(id);
      if (rlWifiCameraDevice == null) {
        break missingId;
      }

      id = R.id.wificamera;
      missingId = "wificamera";
      ImageView wificamera = rootView.findViewById(id);
      if (wificamera == null) {
        break missingId;
      }

      id = R.id.xiaotian;
      missingId = "xiaotian";
      ImageView xiaotian = rootView.findViewById(id);
      if (xiaotian == null) {
        break missingId;
      }

      // Reached only when no break was taken, which means all twelve views are present.
      return new AdmAddDeviceGlideBinding((RelativeLayout) rootView, camera, cardOther,
          imgNetworkDevice, imgSmartCameraDevice, imgWifiCameraDevice, rlAddDeviceSetting,
          rlNetDevice, rlSmartCameraDevice, rlTitleBack, rlWifiCameraDevice, wificamera, xiaotian);
    }
    // missingId holds the field name, not the resource name, so a missing card_other view is
    // reported as cardOther.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
