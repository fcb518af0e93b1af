/*
 * Gives typed, ready-made references to the views of the dm_item_manager_device layout resource,
 * whose root is a LinearLayout. A caller gets an instance from inflate, which inflates the layout
 * and can attach it to a parent, or from bind when the view tree already exists. Both paths end in
 * bind, which finds every child by its resource ID and hands them to the private constructor.
 * Because that constructor is reached only through bind, an instance exists only when all forty
 * child views were found, so callers can use each field without null checks and reach the tree
 * through getRoot.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;
import com.dranonix.bclstring.StringTextView;

@SuppressWarnings("all")
public final class DmItemManagerDeviceBinding implements ViewBinding {
  /**
   * The top view of the inflated tree; it is kept private and exposed through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor, so it refers to the same
   * view for the life of this binding; its type matches the cast bind applies when finding it.
   */
  @NonNull
  public final ConstraintLayout clRealplay;

  @NonNull
  public final FrameLayout flAdContent;

  @NonNull
  public final ImageView imgAutoSearchOne;

  @NonNull
  public final ImageView imgDevPlayOrStop;

  @NonNull
  public final ImageView imgManagerDeviceNormal;

  @NonNull
  public final ImageView imgStartPlay;

  @NonNull
  public final ImageView ivDevConnectType;

  @NonNull
  public final ImageView ivDevType;

  @NonNull
  public final LinearLayout llAdContent;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final LinearLayout llDevConfig;

  @NonNull
  public final LinearLayout llDevGetIp;

  @NonNull
  public final LinearLayout llDevMore;

  @NonNull
  public final LinearLayout llDevPlayBack;

  @NonNull
  public final LinearLayout llDevPlayOrStop;

  @NonNull
  public final LinearLayout llDevShare;

  @NonNull
  public final LinearLayout llDevUpdate;

  @NonNull
  public final LinearLayout llDeviceOffline;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llOperateEmpty;

  @NonNull
  public final LinearLayout llRealPlayMaskLayer;

  /**
   * Declared as LinearLayout despite its prefix: bind casts the view with ID rl_bottom_menu to
   * LinearLayout, so that view must be a LinearLayout or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rlBottomMenu;

  @NonNull
  public final RelativeLayout rlDevName;

  /**
   * Also a LinearLayout whatever its prefix; changing the view's class for this ID requires
   * changing this type and the matching cast in bind together.
   */
  @NonNull
  public final LinearLayout rlDeviceWifiAp;

  @NonNull
  public final RelativeLayout rlFullScreen;

  @NonNull
  public final RelativeLayout rlHideDevMore;

  @NonNull
  public final RelativeLayout rlRealplay;

  @NonNull
  public final RelativeLayout rlStartPlay;

  @NonNull
  public final RelativeLayout rlTitleMenu;

  /**
   * The StringTextView fields are cast to that class in bind, so the views with these IDs must be
   * StringTextView instances or subclasses of it.
   */
  @NonNull
  public final StringTextView tvDevConfig;

  @NonNull
  public final StringTextView tvDevMore;

  @NonNull
  public final StringTextView tvDevPlayBack;

  @NonNull
  public final StringTextView tvDevShare;

  @NonNull
  public final StringTextView tvDevUpdate;

  @NonNull
  public final StringTextView txtDevName;

  @NonNull
  public final StringTextView txtDevOfflineReason;

  @NonNull
  public final StringTextView txtDevOfflineReasonDetail;

  @NonNull
  public final StringTextView txtPlayOrStop;

  /**
   * Typed as plain View, so bind needs no cast and any view class is accepted for this ID.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View vwAdView;

  /**
   * Only stores its arguments and does no lookups or checks of its own; it relies on bind having
   * already confirmed that every view is non-null.
   */
  private DmItemManagerDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clRealplay, @NonNull FrameLayout flAdContent,
      @NonNull ImageView imgAutoSearchOne, @NonNull ImageView imgDevPlayOrStop,
      @NonNull ImageView imgManagerDeviceNormal, @NonNull ImageView imgStartPlay,
      @NonNull ImageView ivDevConnectType, @NonNull ImageView ivDevType,
      @NonNull LinearLayout llAdContent, @NonNull LinearLayout llConnect,
      @NonNull LinearLayout llDevConfig, @NonNull LinearLayout llDevGetIp,
      @NonNull LinearLayout llDevMore, @NonNull LinearLayout llDevPlayBack,
      @NonNull LinearLayout llDevPlayOrStop, @NonNull LinearLayout llDevShare,
      @NonNull LinearLayout llDevUpdate, @NonNull LinearLayout llDeviceOffline,
      @NonNull LinearLayout llItem, @NonNull LinearLayout llOperateEmpty,
      @NonNull LinearLayout llRealPlayMaskLayer, @NonNull LinearLayout rlBottomMenu,
      @NonNull RelativeLayout rlDevName, @NonNull LinearLayout rlDeviceWifiAp,
      @NonNull RelativeLayout rlFullScreen, @NonNull RelativeLayout rlHideDevMore,
      @NonNull RelativeLayout rlRealplay, @NonNull RelativeLayout rlStartPlay,
      @NonNull RelativeLayout rlTitleMenu, @NonNull StringTextView tvDevConfig,
      @NonNull StringTextView tvDevMore, @NonNull StringTextView tvDevPlayBack,
      @NonNull StringTextView tvDevShare, @NonNull StringTextView tvDevUpdate,
      @NonNull StringTextView txtDevName, @NonNull StringTextView txtDevOfflineReason,
      @NonNull StringTextView txtDevOfflineReasonDetail, @NonNull StringTextView txtPlayOrStop,
      @NonNull View viewLine, @NonNull View vwAdView) {
    // Assignments follow the order of the parameters and the field declarations. Adding a view
    // means extending the fields, this parameter list and the call in bind together.
    this.rootView = rootView;
    this.clRealplay = clRealplay;
    this.flAdContent = flAdContent;
    this.imgAutoSearchOne = imgAutoSearchOne;
    this.imgDevPlayOrStop = imgDevPlayOrStop;
    this.imgManagerDeviceNormal = imgManagerDeviceNormal;
    this.imgStartPlay = imgStartPlay;
    this.ivDevConnectType = ivDevConnectType;
    this.ivDevType = ivDevType;
    this.llAdContent = llAdContent;
    this.llConnect = llConnect;
    this.llDevConfig = llDevConfig;
    this.llDevGetIp = llDevGetIp;
    this.llDevMore = llDevMore;
    this.llDevPlayBack = llDevPlayBack;
    this.llDevPlayOrStop = llDevPlayOrStop;
    this.llDevShare = llDevShare;
    this.llDevUpdate = llDevUpdate;
    this.llDeviceOffline = llDeviceOffline;
    this.llItem = llItem;
    this.llOperateEmpty = llOperateEmpty;
    this.llRealPlayMaskLayer = llRealPlayMaskLayer;
    this.rlBottomMenu = rlBottomMenu;
    this.rlDevName = rlDevName;
    this.rlDeviceWifiAp = rlDeviceWifiAp;
    this.rlFullScreen = rlFullScreen;
    this.rlHideDevMore = rlHideDevMore;
    this.rlRealplay = rlRealplay;
    this.rlStartPlay = rlStartPlay;
    this.rlTitleMenu = rlTitleMenu;
    this.tvDevConfig = tvDevConfig;
    this.tvDevMore = tvDevMore;
    this.tvDevPlayBack = tvDevPlayBack;
    this.tvDevShare = tvDevShare;
    this.tvDevUpdate = tvDevUpdate;
    this.txtDevName = txtDevName;
    this.txtDevOfflineReason = txtDevOfflineReason;
    this.txtDevOfflineReasonDetail = txtDevOfflineReasonDetail;
    this.txtPlayOrStop = txtPlayOrStop;
    this.viewLine = viewLine;
    this.vwAdView = vwAdView;
  }

  /**
   * Returns the same LinearLayout passed to bind, already narrowed from View, so callers can add
   * it to a container or set it as content without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters from the layout
   * file are not turned into LayoutParams; use the three-argument form when a parent is known.
   */
  @NonNull
  public static DmItemManagerDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null because parent.addView is
   * called on it. When attachToParent is false, parent may be null and is used only during
   * inflation.
   */
  @NonNull
  public static DmItemManagerDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching. The parent then only supplies the root's
    // LayoutParams, and the inflater returns the layout root itself rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.dm_item_manager_device, parent, false);
    // Attaching after inflation adds the root at the end of the parent's children, using the
    // LayoutParams built during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Works on any existing tree whose root is this layout's LinearLayout, such as a recycled item
   * view. findViewById searches rootView and all its descendants, so nested views are found at any
   * depth.
   */
  @NonNull
  public static DmItemManagerDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    int id;
    // Holds the field name of the view currently being looked up, so that after a break it names
    // the one that was not found.
    String missingName;
    // The labeled block lets each failed lookup jump straight past the return to the single throw
    // at the end. Since the block otherwise ends in return, the throw is reached only through a
    // break.
    missingId: {
      // Each lookup casts before the null check. Casting null succeeds, so a missing view reaches
      // the check, while a view of another class throws ClassCastException here instead of the
      // NullPointerException below.
      id = R.id.cl_realplay;
      missingName = "clRealplay";
      ConstraintLayout clRealplay = (ConstraintLayout) rootView.findViewById(id);
      if (clRealplay == null) {
        break missingId;
      }

      // Every step sets id and missingName before the lookup, so a break always reports the name
      // that belongs to the failed ID.
      id = R.id.fl_ad_content;
      missingName = "flAdContent";
      FrameLayout flAdContent = (FrameLayout) rootView.findViewById(id);
      if (flAdContent == null) {
        break missingId;
      }

      id = R.id.img_auto_search_one;
      missingName = "imgAutoSearchOne";
      ImageView imgAutoSearchOne = (ImageView) rootView.findViewById(id);
      if (imgAutoSearchOne == null) {
        break missingId;
      }

      id = R.id.img_dev_play_or_stop;
      missingName = "imgDevPlayOrStop";
      ImageView imgDevPlayOrStop = (ImageView) rootView.findViewById(id);
      if (imgDevPlayOrStop == null) {
        break missingId;
      }

      id = R.id.img_manager_device_normal;
      missingName = "imgManagerDeviceNormal";
      ImageView imgManagerDeviceNormal = (ImageView) rootView.findViewById(id);
      if (imgManagerDeviceNormal == null) {
        break missingId;
      }

      id = R.id.img_start_play;
      missingName = "imgStartPlay";
      ImageView imgStartPlay = (ImageView) rootView.findViewById(id);
      if (imgStartPlay == null) {
        break missingId;
      }

      id = R.id.iv_dev_connect_type;
      missingName = "ivDevConnectType";
      ImageView ivDevConnectType = (ImageView) rootView.findViewById(id);
      if (ivDevConnectType == null) {
        break missingId;
      }

      id = R.id.iv_dev_type;
      missingName = "ivDevType";
      ImageView ivDevType = (ImageView) rootView.findViewById(id);
      if (ivDevType == null) {
        break missingId;
      }

      id = R.id.ll_ad_content;
      missingName = "llAdContent";
      LinearLayout llAdContent = (LinearLayout) rootView.findViewById(id);
      if (llAdContent == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      missingName = "llConnect";
      LinearLayout llConnect = (LinearLayout) rootView.findViewById(id);
      if (llConnect == null) {
        break missingId;
      }

      id = R.id.ll_dev_config;
      missingName = "llDevConfig";
      LinearLayout llDevConfig = (LinearLayout) rootView.findViewById(id);
      if (llDevConfig == null) {
        break missingId;
      }

      id = R.id.ll_dev_get_ip;
      missingName = "llDevGetIp";
      LinearLayout llDevGetIp = (LinearLayout) rootView.findViewById(id);
      if (llDevGetIp == null) {
        break missingId;
      }

      id = R.id.ll_dev_more;
      missingName = "llDevMore";
      LinearLayout llDevMore = (LinearLayout) rootView.findViewById(id);
      if (llDevMore == null) {
        break missingId;
      }

      id = R.id.ll_dev_play_back;
      missingName = "llDevPlayBack";
      LinearLayout llDevPlayBack = (LinearLayout) rootView.findViewById(id);
      if (llDevPlayBack == null) {
        break missingId;
      }

      id = R.id.ll_dev_play_or_stop;
      missingName = "llDevPlayOrStop";
      LinearLayout llDevPlayOrStop = (LinearLayout) rootView.findViewById(id);
      if (llDevPlayOrStop == null) {
        break missingId;
      }

      id = R.id.ll_dev_share;
      missingName = "llDevShare";
      LinearLayout llDevShare = (LinearLayout) rootView.findViewById(id);
      if (llDevShare == null) {
        break missingId;
      }

      id = R.id.ll_dev_update;
      missingName = "llDevUpdate";
      LinearLayout llDevUpdate = (LinearLayout) rootView.findViewById(id);
      if (llDevUpdate == null) {
        break missingId;
      }

      id = R.id.ll_device_offline;
      missingName = "llDeviceOffline";
      LinearLayout llDeviceOffline = (LinearLayout) rootView.findViewById(id);
      if (llDeviceOffline == null) {
        break missingId;
      }

      id = R.id.ll_item;
      missingName = "llItem";
      LinearLayout llItem = (LinearLayout) rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.ll_operate_empty;
      missingName = "llOperateEmpty";
      LinearLayout llOperateEmpty = (LinearLayout) rootView.findViewById(id);
      if (llOperateEmpty == null) {
        break missingId;
      }

      id = R.id.ll_real_play_mask_layer;
      missingName = "llRealPlayMaskLayer";
      LinearLayout llRealPlayMaskLayer = (LinearLayout) rootView.findViewById(id);
      if (llRealPlayMaskLayer == null) {
        break missingId;
      }

      id = R.id.rl_bottom_menu;
      missingName = "rlBottomMenu";
      LinearLayout rlBottomMenu = (LinearLayout) rootView.findViewById(id);
      if (rlBottomMenu == null) {
        break missingId;
      }

      id = R.id.rl_dev_name;
      missingName = "rlDevName";
      RelativeLayout rlDevName = (RelativeLayout) rootView.findViewById(id);
      if (rlDevName == null) {
        break missingId;
      }

      id = R.id.rl_device_wifi_ap;
      missingName = "rlDeviceWifiAp";
      LinearLayout rlDeviceWifiAp = (LinearLayout) rootView.findViewById(id);
      if (rlDeviceWifiAp == null) {
        break missingId;
      }

      id = R.id.rl_full_screen;
      missingName = "rlFullScreen";
      RelativeLayout rlFullScreen = (RelativeLayout) rootView.findViewById(id);
      if (rlFullScreen == null) {
        break missingId;
      }

      id = R.id.rl_hide_dev_more;
      missingName = "rlHideDevMore";
      RelativeLayout rlHideDevMore = (RelativeLayout) rootView.findViewById(id);
      if (rlHideDevMore == null) {
        break missingId;
      }

      id = R.id.rl_realplay;
      missingName = "rlRealplay";
      RelativeLayout rlRealplay = (RelativeLayout) rootView.findViewById(id);
      if (rlRealplay == null) {
        break missingId;
      }

      id = R.id.rl_start_play;
      missingName = "rlStartPlay";
      RelativeLayout rlStartPlay = (RelativeLayout) rootView.findViewById(id);
      if (rlStartPlay == null) {
        break missingId;
      }

      id = R.id.rl_title_menu;
      missingName = "rlTitleMenu";
      RelativeLayout rlTitleMenu = (RelativeLayout) rootView.findViewById(id);
      if (rlTitleMenu == null) {
        break missingId;
      }

      id = R.id.tv_dev_config;
      missingName = "tvDevConfig";
      StringTextView tvDevConfig = (StringTextView) rootView.findViewById(id);
      if (tvDevConfig == null) {
        break missingId;
      }

      id = R.id.tv_dev_more;
      missingName = "tvDevMore";
      StringTextView tvDevMore = (StringTextView) rootView.findViewById(id);
      if (tvDevMore == null) {
        break missingId;
      }

      id = R.id.tv_dev_play_back;
      missingName = "tvDevPlayBack";
      StringTextView tvDevPlayBack = (StringTextView) rootView.findViewById(id);
      if (tvDevPlayBack == null) {
        break missingId;
      }

      id = R.id.tv_dev_share;
      missingName = "tvDevShare";
      StringTextView tvDevShare = (StringTextView) rootView.findViewById(id);
      if (tvDevShare == null) {
        break missingId;
      }

      id = R.id.tv_dev_update;
      missingName = "tvDevUpdate";
      StringTextView tvDevUpdate = (StringTextView) rootView.findViewById(id);
      if (tvDevUpdate == null) {
        break missingId;
      }

      id = R.id.txt_dev_name;
      missingName = "txtDevName";
      StringTextView txtDevName = (StringTextView) rootView.findViewById(id);
      if (txtDevName == null) {
        break missingId;
      }

      id = R.id.txt_dev_offline_reason;
      missingName = "txtDevOfflineReason";
      StringTextView txtDevOfflineReason = (StringTextView) rootView.findViewById(id);
      if (txtDevOfflineReason == null) {
        break missingId;
      }

      id = R.id.txt_dev_offline_reason_detail;
      missingName = "txtDevOfflineReasonDetail";
      StringTextView txtDevOfflineReasonDetail = (StringTextView) rootView.findViewById(id);
      if (txtDevOfflineReasonDetail == null) {
        break missingId;
      }

      id = R.id.txt_play_or_stop;
      missingName = "txtPlayOrStop";
      StringTextView txtPlayOrStop = (StringTextView) rootView.findViewById(id);
      if (txtPlayOrStop == null) {
        break missingId;
      }

      id = R.id.view_line;
      missingName = "viewLine";
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.vw_ad_view;
      missingName = "vwAdView";
      View vwAdView = rootView.findViewById(id);
      if (vwAdView == null) {
        break missingId;
      }

      // Reached only when all forty lookups succeeded. rootView is cast to LinearLayout here, so a
      // tree with a different root class throws ClassCastException, but only after all its
      // children were found.
      return new DmItemManagerDeviceBinding((LinearLayout) rootView, clRealplay, flAdContent,
          imgAutoSearchOne, imgDevPlayOrStop, imgManagerDeviceNormal, imgStartPlay,
          ivDevConnectType, ivDevType, llAdContent, llConnect, llDevConfig, llDevGetIp, llDevMore,
          llDevPlayBack, llDevPlayOrStop, llDevShare, llDevUpdate, llDeviceOffline, llItem,
          llOperateEmpty, llRealPlayMaskLayer, rlBottomMenu, rlDevName, rlDeviceWifiAp,
          rlFullScreen, rlHideDevMore, rlRealplay, rlStartPlay, rlTitleMenu, tvDevConfig, tvDevMore,
          tvDevPlayBack, tvDevShare, tvDevUpdate, txtDevName, txtDevOfflineReason,
          txtDevOfflineReasonDetail, txtPlayOrStop, viewLine, vwAdView);
    }
    // Example: if the views with IDs ll_connect and txt_dev_name are both absent, the lookups stop
    // at ll_connect and the message reads "Missing required view with ID: llConnect". Only the
    // field name appears; the numeric id is not included.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
