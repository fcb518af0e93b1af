/*
 * Binds a layout rooted at a FrameLayout that holds a title bar with a cancel image, three
 * StringTextViews and a RelativeLayout, and gives each a public final field. inflate creates the
 * tree unattached, optionally adds it to the parent, then calls bind; bind may also be called on a
 * tree that already exists. All six child lookups must succeed before the constructor runs, so a
 * returned binding never holds a null field.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivitySmartFinddevGuidBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cancelImgBtn;

  /**
   * Both connectionBtn and findDevTipWebView are typed StringTextView, so callers get only
   * text-view methods on them.
   */
  @NonNull
  public final StringTextView connectionBtn;

  @NonNull
  public final StringTextView findDevTipWebView;

  @NonNull
  public final StringTextView findTextView;

  @NonNull
  public final RelativeLayout rlSmartFindDevice;

  @NonNull
  public final RelativeLayout titleBar;

  private ActivitySmartFinddevGuidBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cancelImgBtn, @NonNull StringTextView connectionBtn,
      @NonNull StringTextView findDevTipWebView, @NonNull StringTextView findTextView,
      @NonNull RelativeLayout rlSmartFindDevice, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.cancelImgBtn = cancelImgBtn;
    this.connectionBtn = connectionBtn;
    this.findDevTipWebView = findDevTipWebView;
    this.findTextView = findTextView;
    this.rlSmartFindDevice = rlSmartFindDevice;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartFinddevGuidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartFinddevGuidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false yields layout params from the parent while
    // returning the layout root for bind; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_smart_finddev_guid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartFinddevGuidBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "cancelImgBtn";
      ImageView cancelImgBtn = rootView.findViewById(R.id.cancelImgBtn);
      if (cancelImgBtn == null) {
        break missingId;
      }

      missingId = "connectionBtn";
      // findViewById is generic, so the declared type sets the cast: a view with this id of
      // another class throws ClassCastException here rather than being reported as missing.
      StringTextView connectionBtn = rootView.findViewById(R.id.connectionBtn);
      if (connectionBtn == null) {
        break missingId;
      }

      missingId = "findDevTipWebView";
      StringTextView findDevTipWebView = rootView.findViewById(R.id.findDevTipWebView);
      if (findDevTipWebView == null) {
        break missingId;
      }

      missingId = "findTextView";
      StringTextView findTextView = rootView.findViewById(R.id.findTextView);
      if (findTextView == null) {
        break missingId;
      }

      missingId = "rlSmartFindDevice";
      // Ids use underscores while fields use camel case, so a missing rl_smart_find_device is
      // reported as "rlSmartFindDevice".
      RelativeLayout rlSmartFindDevice = rootView.findViewById(R.id.rl_smart_find_device);
      if (rlSmartFindDevice == null) {
        break missingId;
      }

      missingId = "titleBar";
      RelativeLayout titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException.
      return new ActivitySmartFinddevGuidBinding((FrameLayout) rootView, cancelImgBtn,
          connectionBtn, findDevTipWebView, findTextView, rlSmartFindDevice, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
