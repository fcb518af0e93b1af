/*
 * Binds the four share-option rows of the layout_share_other layout, each a LinearLayout, to final
 * fields under a LinearLayout root. The inflate overloads build the view tree and hand its root to
 * bind, which checks each id in turn and constructs the binding only when every one resolves.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;

public final class LayoutShareOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llShareOther;

  @NonNull
  public final LinearLayout llShareQq;

  @NonNull
  public final LinearLayout llShareWechat;

  @NonNull
  public final LinearLayout llShareWechatFriend;

  private LayoutShareOtherBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llShareOther, @NonNull LinearLayout llShareQq,
      @NonNull LinearLayout llShareWechat, @NonNull LinearLayout llShareWechatFriend) {
    this.rootView = rootView;
    this.llShareOther = llShareOther;
    this.llShareQq = llShareQq;
    this.llShareWechat = llShareWechat;
    this.llShareWechatFriend = llShareWechatFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false keeps layout params derived from the parent while returning the
    // inflated root itself. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_share_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareOtherBinding bind(@NonNull View rootView) {
    String missingId;
    // On the first null lookup, control breaks to the throw with missingId naming that field. With
    // ll_share_qq absent, for instance, the message ends in llShareQq and the two later ids are
    // never looked up.
    missingId: {
      missingId = "llShareOther";
      LinearLayout llShareOther = rootView.findViewById(R.id.ll_share_other);
      if (llShareOther == null) {
        break missingId;
      }

      missingId = "llShareQq";
      LinearLayout llShareQq = rootView.findViewById(R.id.ll_share_qq);
      if (llShareQq == null) {
        break missingId;
      }

      missingId = "llShareWechat";
      LinearLayout llShareWechat = rootView.findViewById(R.id.ll_share_wechat);
      if (llShareWechat == null) {
        break missingId;
      }

      missingId = "llShareWechatFriend";
      LinearLayout llShareWechatFriend = rootView.findViewById(R.id.ll_share_wechat_friend);
      if (llShareWechatFriend == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutShareOtherBinding((LinearLayout) rootView, llShareOther, llShareQq,
          llShareWechat, llShareWechatFriend);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
