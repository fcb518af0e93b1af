/*
 * Holds typed references to the views of the dialog_server_notify layout: a RelativeLayout root
 * plus eight views found by id. Among those eight are a SmartScrollView, two StringTextView texts,
 * an ImageView, two LinearLayouts and two RelativeLayouts. inflate creates the tree and passes its
 * root to bind, which checks the eight ids in field order. bind builds the instance only when each
 * id is found. Because bind fails on the first missing id, a binding never holds a partial set of
 * views, and every public field can be read without null checks.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.widget.SmartScrollView;
import com.dranonix.bclstring.StringTextView;

/**
 * 服务器公告提示框
 */
public final class DialogServerNotifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgServerNotifySure;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlLayout;

  /**
   * rlTop is typed LinearLayout, unlike rlBottom and rlLayout. findViewById infers its return type
   * from the variable, so a view of another class under rl_top throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout rlTop;

  @NonNull
  public final SmartScrollView scrollView;

  @NonNull
  public final StringTextView txtServerNotifyInfo;

  @NonNull
  public final StringTextView txtServerNotifyTitle;

  private DialogServerNotifyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgServerNotifySure, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlLayout,
      @NonNull LinearLayout rlTop, @NonNull SmartScrollView scrollView,
      @NonNull StringTextView txtServerNotifyInfo, @NonNull StringTextView txtServerNotifyTitle) {
    this.rootView = rootView;
    this.imgServerNotifySure = imgServerNotifySure;
    this.llContent = llContent;
    this.rlBottom = rlBottom;
    this.rlLayout = rlLayout;
    this.rlTop = rlTop;
    this.scrollView = scrollView;
    this.txtServerNotifyInfo = txtServerNotifyInfo;
    this.txtServerNotifyTitle = txtServerNotifyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent and attachToRoot false, the root takes the parent's layout params but
   * stays detached until addView runs. A true attachToParent with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static DialogServerNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_server_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerNotifyBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    String missingName;
    // Eight lookups run in field order. Each sets missingName before searching, so the exception
    // always names the check that failed and never a later one.
    missingId: {
      missingName = "imgServerNotifySure";
      ImageView imgServerNotifySure = rootView.findViewById(R.id.img_server_notify_sure);
      if (imgServerNotifySure == null) {
        break missingId;
      }

      missingName = "llContent";
      LinearLayout llContent = rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
        break missingId;
      }

      missingName = "rlBottom";
      RelativeLayout rlBottom = rootView.findViewById(R.id.rl_bottom);
      if (rlBottom == null) {
        break missingId;
      }

      missingName = "rlLayout";
      RelativeLayout rlLayout = rootView.findViewById(R.id.rl_layout);
      if (rlLayout == null) {
        break missingId;
      }

      missingName = "rlTop";
      LinearLayout rlTop = rootView.findViewById(R.id.rl_top);
      if (rlTop == null) {
        break missingId;
      }

      missingName = "scrollView";
      // The generic findViewById result is cast to SmartScrollView at this assignment. A view of
      // another class under scroll_view therefore fails here with ClassCastException, not with the
      // missing-view exception.
      SmartScrollView scrollView = rootView.findViewById(R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      missingName = "txtServerNotifyInfo";
      StringTextView txtServerNotifyInfo = rootView.findViewById(R.id.txt_server_notify_info);
      if (txtServerNotifyInfo == null) {
        break missingId;
      }

      missingName = "txtServerNotifyTitle";
      StringTextView txtServerNotifyTitle = rootView.findViewById(R.id.txt_server_notify_title);
      if (txtServerNotifyTitle == null) {
        break missingId;
      }

      // rlLayout is the root itself, found by its own id; the root is cast to RelativeLayout here,
      // and a different root type throws ClassCastException.
      return new DialogServerNotifyBinding((RelativeLayout) rootView, imgServerNotifySure,
          llContent, rlBottom, rlLayout, rlTop, scrollView, txtServerNotifyInfo,
          txtServerNotifyTitle);
    }
    // For example, if the first four ids resolve but rl_top does not, the message ends in "rlTop",
    // and the remaining three ids are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
