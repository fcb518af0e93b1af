/*
 * Binds the adm_device_add_select_activity layout to typed view references. Either inflate
 * overload builds the view tree from that resource and hands its root to bind. bind looks up each
 * required child by id, throws at the first one it cannot find, and otherwise passes every view to
 * the private constructor. The result holds only final fields, so its references stay fixed for
 * its lifetime. bind can also be called directly on a tree inflated elsewhere, provided its root
 * is a RelativeLayout holding every one of these ids.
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
import com.dranonix.bclstring.StringTextView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class AdmDeviceAddSelectActivityBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and returned by getRoot, which narrows the ViewBinding return
   * type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. bind reaches the constructor
   * only after every lookup returned a non-null view, which is what backs the NonNull annotations.
   */
  @NonNull
  public final ImageView dmDeviceAddIvEasyddns;

  @NonNull
  public final RelativeLayout dmDeviceAddRlEasyddns;

  @NonNull
  public final StringTextView dmDeviceAddTvEasyddns;

  @NonNull
  public final ImageView imgDdns;

  @NonNull
  public final ImageView imgIp;

  @NonNull
  public final ImageView imgLanDevice;

  @NonNull
  public final ImageView imgP2p;

  @NonNull
  public final ImageView imgSerialnumber;

  @NonNull
  public final ImageView imgSmart;

  @NonNull
  public final ImageView imgSn;

  @NonNull
  public final LinearLayout llDdnsType;

  @NonNull
  public final LinearLayout llTt;

  @NonNull
  public final RelativeLayout rlDdns;

  @NonNull
  public final RelativeLayout rlIp;

  @NonNull
  public final RelativeLayout rlLanDevice;

  @NonNull
  public final RelativeLayout rlP2p;

  @NonNull
  public final RelativeLayout rlSerialnumber;

  @NonNull
  public final RelativeLayout rlSmart;

  @NonNull
  public final RelativeLayout rlSn;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final StringTextView tvDeviceNumberOne;

  @NonNull
  public final StringTextView txtSmartTitle;

  /**
   * Takes views in the same order bind looks them up. Swapping two arguments of one type, such as
   * two ImageViews, still compiles, so this order and bind's final call must stay matched.
   */
  private AdmDeviceAddSelectActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dmDeviceAddIvEasyddns, @NonNull RelativeLayout dmDeviceAddRlEasyddns,
      @NonNull StringTextView dmDeviceAddTvEasyddns, @NonNull ImageView imgDdns,
      @NonNull ImageView imgIp, @NonNull ImageView imgLanDevice, @NonNull ImageView imgP2p,
      @NonNull ImageView imgSerialnumber, @NonNull ImageView imgSmart, @NonNull ImageView imgSn,
      @NonNull LinearLayout llDdnsType, @NonNull LinearLayout llTt, @NonNull RelativeLayout rlDdns,
      @NonNull RelativeLayout rlIp, @NonNull RelativeLayout rlLanDevice,
      @NonNull RelativeLayout rlP2p, @NonNull RelativeLayout rlSerialnumber,
      @NonNull RelativeLayout rlSmart, @NonNull RelativeLayout rlSn,
      @NonNull RelativeLayout rlTitle, @NonNull StringTextView tvDeviceNumberOne,
      @NonNull StringTextView txtSmartTitle) {
    this.rootView = rootView;
    this.dmDeviceAddIvEasyddns = dmDeviceAddIvEasyddns;
    this.dmDeviceAddRlEasyddns = dmDeviceAddRlEasyddns;
    this.dmDeviceAddTvEasyddns = dmDeviceAddTvEasyddns;
    this.imgDdns = imgDdns;
    this.imgIp = imgIp;
    this.imgLanDevice = imgLanDevice;
    this.imgP2p = imgP2p;
    this.imgSerialnumber = imgSerialnumber;
    this.imgSmart = imgSmart;
    this.imgSn = imgSn;
    this.llDdnsType = llDdnsType;
    this.llTt = llTt;
    this.rlDdns = rlDdns;
    this.rlIp = rlIp;
    this.rlLanDevice = rlLanDevice;
    this.rlP2p = rlP2p;
    this.rlSerialnumber = rlSerialnumber;
    this.rlSmart = rlSmart;
    this.rlSn = rlSn;
    this.rlTitle = rlTitle;
    this.tvDeviceNumberOne = tvDeviceNumberOne;
    this.txtSmartTitle = txtSmartTitle;
  }

  /**
   * Returns the same root that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no LayoutParams from a parent
   * and is not added anywhere.
   */
  @NonNull
  public static AdmDeviceAddSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmDeviceAddSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams suited to the
    // parent while still returning the layout's own root.
    View root = inflater.inflate(R.layout.adm_device_add_select_activity, parent, false);
    // Attaching by hand keeps root as the inflated view. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. Any other root type can pass every lookup and then fail
   * with ClassCastException at the constructor call.
   */
  @NonNull
  public static AdmDeviceAddSelectActivityBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its field name.
    String missingId;
    // The label and the local string share a name but live in separate namespaces. Every break
    // jumps past the return to the throw, so the throw runs only after a failed lookup.
    missingId: {
      missingId = "dmDeviceAddIvEasyddns";
      // findViewById searches rootView and its descendants. Its result is cast to the local's
      // type, so a view with this id but another class fails with ClassCastException instead of
      // the message below.
      ImageView dmDeviceAddIvEasyddns = rootView.findViewById(R.id.dm_device_add_iv_easyddns);
      if (dmDeviceAddIvEasyddns == null) {
        break missingId;
      }

      missingId = "dmDeviceAddRlEasyddns";
      RelativeLayout dmDeviceAddRlEasyddns = rootView.findViewById(R.id.dm_device_add_rl_easyddns);
      if (dmDeviceAddRlEasyddns == null) {
        break missingId;
      }

      missingId = "dmDeviceAddTvEasyddns";
      // A view of a class other than StringTextView under this id fails at this assignment, not
      // through missingId.
      StringTextView dmDeviceAddTvEasyddns = rootView.findViewById(R.id.dm_device_add_tv_easyddns);
      if (dmDeviceAddTvEasyddns == null) {
        break missingId;
      }

      missingId = "imgDdns";
      ImageView imgDdns = rootView.findViewById(R.id.img_ddns);
      if (imgDdns == null) {
        break missingId;
      }

      missingId = "imgIp";
      ImageView imgIp = rootView.findViewById(R.id.img_ip);
      if (imgIp == null) {
        break missingId;
      }

      missingId = "imgLanDevice";
      ImageView imgLanDevice = rootView.findViewById(R.id.img_lan_device);
      if (imgLanDevice == null) {
        break missingId;
      }

      missingId = "imgP2p";
      ImageView imgP2p = rootView.findViewById(R.id.img_p2p);
      if (imgP2p == null) {
        break missingId;
      }

      missingId = "imgSerialnumber";
      ImageView imgSerialnumber = rootView.findViewById(R.id.img_serialnumber);
      if (imgSerialnumber == null) {
        break missingId;
      }

      missingId = "imgSmart";
      ImageView imgSmart = rootView.findViewById(R.id.img_smart);
      if (imgSmart == null) {
        break missingId;
      }

      missingId = "imgSn";
      ImageView imgSn = rootView.findViewById(R.id.img_sn);
      if (imgSn == null) {
        break missingId;
      }

      missingId = "llDdnsType";
      LinearLayout llDdnsType = rootView.findViewById(R.id.ll_ddns_type);
      if (llDdnsType == null) {
        break missingId;
      }

      missingId = "llTt";
      LinearLayout llTt = rootView.findViewById(R.id.ll_tt);
      if (llTt == null) {
        break missingId;
      }

      missingId = "rlDdns";
      RelativeLayout rlDdns = rootView.findViewById(R.id.rl_ddns);
      if (rlDdns == null) {
        break missingId;
      }

      missingId = "rlIp";
      RelativeLayout rlIp = rootView.findViewById(R.id.rl_ip);
      if (rlIp == null) {
        break missingId;
      }

      missingId = "rlLanDevice";
      RelativeLayout rlLanDevice = rootView.findViewById(R.id.rl_lan_device);
      if (rlLanDevice == null) {
        break missingId;
      }

      missingId = "rlP2p";
      RelativeLayout rlP2p = rootView.findViewById(R.id.rl_p2p);
      if (rlP2p == null) {
        break missingId;
      }

      missingId = "rlSerialnumber";
      RelativeLayout rlSerialnumber = rootView.findViewById(R.id.rl_serialnumber);
      if (rlSerialnumber == null) {
        break missingId;
      }

      missingId = "rlSmart";
      RelativeLayout rlSmart = rootView.findViewById(R.id.rl_smart);
      if (rlSmart == null) {
        break missingId;
      }

      missingId = "rlSn";
      RelativeLayout rlSn = rootView.findViewById(R.id.rl_sn);
      if (rlSn == null) {
        break missingId;
      }

      missingId = "rlTitle";
      RelativeLayout rlTitle = rootView.findViewById(R.id.rl_title);
      if (rlTitle == null) {
        break missingId;
      }

      missingId = "tvDeviceNumberOne";
      StringTextView tvDeviceNumberOne = rootView.findViewById(R.id.tv_device_number_one);
      if (tvDeviceNumberOne == null) {
        break missingId;
      }

      missingId = "txtSmartTitle";
      StringTextView txtSmartTitle = rootView.findViewById(R.id.txt_smart_title);
      if (txtSmartTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView to RelativeLayout happens
      // here, after all children are found.
      return new AdmDeviceAddSelectActivityBinding((RelativeLayout) rootView,
          dmDeviceAddIvEasyddns, dmDeviceAddRlEasyddns, dmDeviceAddTvEasyddns, imgDdns, imgIp,
          imgLanDevice, imgP2p, imgSerialnumber, imgSmart, imgSn, llDdnsType, llTt, rlDdns, rlIp,
          rlLanDevice, rlP2p, rlSerialnumber, rlSmart, rlSn, rlTitle, tvDeviceNumberOne,
          txtSmartTitle);
    }
    // missingId holds the name set just before the failed lookup. For example, if img_ip is
    // absent, the three easyddns lookups and imgDdns succeed, and missingId becomes "imgIp". The
    // message then reads "Missing required view with ID: imgIp", naming the field, not the
    // resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
