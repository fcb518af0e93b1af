/*
 * Binds the activity_share_capacity layout to typed view references. These are the icEmpty and
 * icFail includes, the linContent container, five further LinearLayouts, two ScrollListView lists
 * and three StringTextViews. inflate turns the layout into a view tree and passes its root to
 * bind, which looks up all thirteen ids in a fixed order and wraps each include in its own
 * binding. The instance is built only when every lookup succeeds; the first absent id stops the
 * sequence and throws NullPointerException carrying that field's name. Afterwards the object just
 * holds the references, with the LinearLayout root returned by getRoot.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.databinding.CommonNoDataBinding;
import com.mobile.commonlibrary.databinding.CommonRefershFailedBinding;
import com.braleria.R;
import com.braleria.sharecapacity.view.ScrollListView;
import com.dranonix.bclstring.StringTextView;

public final class ActivityShareCapacityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps an included layout, so its inner views are reached through this binding rather than
   * directly on this class.
   */
  @NonNull
  public final CommonNoDataBinding icEmpty;

  @NonNull
  public final CommonRefershFailedBinding icFail;

  @NonNull
  public final LinearLayout linContent;

  @NonNull
  public final LinearLayout llAliPay;

  @NonNull
  public final LinearLayout llNeedPay;

  @NonNull
  public final LinearLayout llOtherPay;

  @NonNull
  public final LinearLayout llUseRules;

  @NonNull
  public final LinearLayout llWeixinPay;

  @NonNull
  public final ScrollListView lvCapacityType;

  @NonNull
  public final ScrollListView lvOpenTime;

  @NonNull
  public final StringTextView tvCapacityChannel;

  @NonNull
  public final StringTextView tvNeedPay;

  @NonNull
  public final StringTextView tvSelectInfo;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private ActivityShareCapacityBinding(@NonNull LinearLayout rootView,
      @NonNull CommonNoDataBinding icEmpty, @NonNull CommonRefershFailedBinding icFail,
      @NonNull LinearLayout linContent, @NonNull LinearLayout llAliPay,
      @NonNull LinearLayout llNeedPay, @NonNull LinearLayout llOtherPay,
      @NonNull LinearLayout llUseRules, @NonNull LinearLayout llWeixinPay,
      @NonNull ScrollListView lvCapacityType, @NonNull ScrollListView lvOpenTime,
      @NonNull StringTextView tvCapacityChannel, @NonNull StringTextView tvNeedPay,
      @NonNull StringTextView tvSelectInfo) {
    this.rootView = rootView;
    this.icEmpty = icEmpty;
    this.icFail = icFail;
    this.linContent = linContent;
    this.llAliPay = llAliPay;
    this.llNeedPay = llNeedPay;
    this.llOtherPay = llOtherPay;
    this.llUseRules = llUseRules;
    this.llWeixinPay = llWeixinPay;
    this.lvCapacityType = lvCapacityType;
    this.lvOpenTime = lvOpenTime;
    this.tvCapacityChannel = tvCapacityChannel;
    this.tvNeedPay = tvNeedPay;
    this.tvSelectInfo = tvSelectInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareCapacityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareCapacityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself, which bind needs.
    // Attaching, when asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_capacity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareCapacityBinding bind(@NonNull View rootView) {
    String missingField;
    missingId: {
      missingField = "icEmpty";
      View icEmpty = rootView.findViewById(R.id.ic_empty);
      if (icEmpty == null) {
        break missingId;
      }
      // CommonNoDataBinding.bind checks the include's own child views; a failure there propagates
      // before icFail is looked up.
      CommonNoDataBinding binding_icEmpty = CommonNoDataBinding.bind(icEmpty);

      missingField = "icFail";
      View icFail = rootView.findViewById(R.id.ic_fail);
      if (icFail == null) {
        break missingId;
      }
      // The include wrapped by CommonRefershFailedBinding is bound right after its root is found,
      // in the same way as icEmpty.
      CommonRefershFailedBinding binding_icFail = CommonRefershFailedBinding.bind(icFail);

      missingField = "linContent";
      LinearLayout linContent = rootView.findViewById(R.id.lin_content);
      if (linContent == null) {
        break missingId;
      }

      missingField = "llAliPay";
      LinearLayout llAliPay = rootView.findViewById(R.id.ll_ali_pay);
      if (llAliPay == null) {
        break missingId;
      }

      missingField = "llNeedPay";
      LinearLayout llNeedPay = rootView.findViewById(R.id.ll_need_pay);
      if (llNeedPay == null) {
        break missingId;
      }

      missingField = "llOtherPay";
      LinearLayout llOtherPay = rootView.findViewById(R.id.ll_other_pay);
      if (llOtherPay == null) {
        break missingId;
      }

      missingField = "llUseRules";
      LinearLayout llUseRules = rootView.findViewById(R.id.ll_use_rules);
      if (llUseRules == null) {
        break missingId;
      }

      missingField = "llWeixinPay";
      LinearLayout llWeixinPay = rootView.findViewById(R.id.ll_weixin_pay);
      if (llWeixinPay == null) {
        break missingId;
      }

      missingField = "lvCapacityType";
      // lvCapacityType and lvOpenTime are assigned as ScrollListView, so the layout must declare
      // that class for these ids, or the assignment throws ClassCastException.
      ScrollListView lvCapacityType = rootView.findViewById(R.id.lv_capacity_type);
      if (lvCapacityType == null) {
        break missingId;
      }

      missingField = "lvOpenTime";
      ScrollListView lvOpenTime = rootView.findViewById(R.id.lv_open_time);
      if (lvOpenTime == null) {
        break missingId;
      }

      missingField = "tvCapacityChannel";
      StringTextView tvCapacityChannel = rootView.findViewById(R.id.tv_capacity_channel);
      if (tvCapacityChannel == null) {
        break missingId;
      }

      missingField = "tvNeedPay";
      StringTextView tvNeedPay = rootView.findViewById(R.id.tv_need_pay);
      if (tvNeedPay == null) {
        break missingId;
      }

      missingField = "tvSelectInfo";
      StringTextView tvSelectInfo = rootView.findViewById(R.id.tv_select_info);
      if (tvSelectInfo == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order: several neighbours
      // share the type LinearLayout, so a swap would still compile.
      return new ActivityShareCapacityBinding((LinearLayout) rootView, binding_icEmpty,
          binding_icFail, linContent, llAliPay, llNeedPay, llOtherPay, llUseRules, llWeixinPay,
          lvCapacityType, lvOpenTime, tvCapacityChannel, tvNeedPay, tvSelectInfo);
    }
    // Reached only through a break; for example, a layout lacking tv_select_info yields "Missing
    // required view with ID: tvSelectInfo".
    throw new NullPointerException("Missing required view with ID: ".concat(missingField));
  }
}
