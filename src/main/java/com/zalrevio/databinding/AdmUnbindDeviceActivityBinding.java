/*
 * Binds the adm_unbind_device_activity layout, rooted in a LinearLayoutCompat, to twenty-two typed
 * child views: a ConstraintLayout, three StringEditText children, six ImageViews, three
 * LinearLayoutCompat containers, five RelativeLayouts and four StringTextViews. inflate creates
 * the view tree and defers to bind. bind looks up each child by ID in a fixed sequence, then
 * either hands all of them, with the root, to the private constructor or throws on the first one
 * absent. Every field is final and non-null once the object exists, so calling code can use them
 * without checks. getRoot returns the cast root that inflate produced or that was passed to bind.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class AdmUnbindDeviceActivityBinding implements ViewBinding {
  /**
   * The LinearLayoutCompat that bind received after casting; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clNetWorkLayout;

  /**
   * One of three StringEditText children; this class only locates them and leaves any use of their
   * text to callers.
   */
  @NonNull
  public final StringEditText etDeviceAddPassword;

  @NonNull
  public final StringEditText etDeviceAddUsername;

  @NonNull
  public final StringEditText etDeviceInputCode;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgDeviceInputCode;

  @NonNull
  public final ImageView imgDeviceaddPassword;

  @NonNull
  public final ImageView imgDeviceaddUsername;

  @NonNull
  public final ImageView imgPassword;

  @NonNull
  public final ImageView ivInputCode;

  @NonNull
  public final LinearLayoutCompat llCode;

  @NonNull
  public final LinearLayoutCompat llInputCodeRefresh;

  @NonNull
  public final LinearLayoutCompat llUnbindLayout;

  @NonNull
  public final RelativeLayout rlCodeAll;

  @NonNull
  public final RelativeLayout rlPwd;

  @NonNull
  public final RelativeLayout rlPwdAll;

  @NonNull
  public final RelativeLayout rlUsername;

  @NonNull
  public final RelativeLayout rlUsernameAll;

  @NonNull
  public final StringTextView tvBtnUnbind;

  @NonNull
  public final StringTextView tvGoSet;

  @NonNull
  public final StringTextView tvNoNetworkMsg;

  @NonNull
  public final StringTextView tvNoNetworkTitle;

  /**
   * Private, so instances come only from bind. The parameter order matches the order in which bind
   * finds the views, with the root first.
   */
  private AdmUnbindDeviceActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clNetWorkLayout, @NonNull StringEditText etDeviceAddPassword,
      @NonNull StringEditText etDeviceAddUsername, @NonNull StringEditText etDeviceInputCode,
      @NonNull ImageView imageView, @NonNull ImageView imgDeviceInputCode,
      @NonNull ImageView imgDeviceaddPassword, @NonNull ImageView imgDeviceaddUsername,
      @NonNull ImageView imgPassword, @NonNull ImageView ivInputCode,
      @NonNull LinearLayoutCompat llCode, @NonNull LinearLayoutCompat llInputCodeRefresh,
      @NonNull LinearLayoutCompat llUnbindLayout, @NonNull RelativeLayout rlCodeAll,
      @NonNull RelativeLayout rlPwd, @NonNull RelativeLayout rlPwdAll,
      @NonNull RelativeLayout rlUsername, @NonNull RelativeLayout rlUsernameAll,
      @NonNull StringTextView tvBtnUnbind, @NonNull StringTextView tvGoSet,
      @NonNull StringTextView tvNoNetworkMsg, @NonNull StringTextView tvNoNetworkTitle) {
    this.rootView = rootView;
    this.clNetWorkLayout = clNetWorkLayout;
    this.etDeviceAddPassword = etDeviceAddPassword;
    this.etDeviceAddUsername = etDeviceAddUsername;
    this.etDeviceInputCode = etDeviceInputCode;
    this.imageView = imageView;
    this.imgDeviceInputCode = imgDeviceInputCode;
    this.imgDeviceaddPassword = imgDeviceaddPassword;
    this.imgDeviceaddUsername = imgDeviceaddUsername;
    this.imgPassword = imgPassword;
    this.ivInputCode = ivInputCode;
    this.llCode = llCode;
    this.llInputCodeRefresh = llInputCodeRefresh;
    this.llUnbindLayout = llUnbindLayout;
    this.rlCodeAll = rlCodeAll;
    this.rlPwd = rlPwd;
    this.rlPwdAll = rlPwdAll;
    this.rlUsername = rlUsername;
    this.rlUsernameAll = rlUsernameAll;
    this.tvBtnUnbind = tvBtnUnbind;
    this.tvGoSet = tvGoSet;
    this.tvNoNetworkMsg = tvNoNetworkMsg;
    this.tvNoNetworkTitle = tvNoNetworkTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmUnbindDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root receives no parent LayoutParams and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmUnbindDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The flag is applied by addView below, so a true flag with a
    // null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.adm_unbind_device_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmUnbindDeviceActivityBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Twenty-two lookups run in sequence inside this labeled block. Each one that returns null
    // stores its field name in missingId and breaks out, so at most one name is reported. With
    // imageView and tvGoSet both absent, for example, the message ends in imageView because it is
    // checked earlier.
    missingId: {
      id = R.id.cl_net_work_layout;
      // findViewById searches the whole subtree under rootView, so a child counts as found even
      // when it is nested several containers deep.
      ConstraintLayout clNetWorkLayout = rootView.findViewById(id);
      if (clNetWorkLayout == null) {
        missingId = "clNetWorkLayout";
        break missingId;
      }

      id = R.id.et_device_add_password;
      StringEditText etDeviceAddPassword = rootView.findViewById(id);
      if (etDeviceAddPassword == null) {
        missingId = "etDeviceAddPassword";
        break missingId;
      }

      id = R.id.et_device_add_username;
      StringEditText etDeviceAddUsername = rootView.findViewById(id);
      if (etDeviceAddUsername == null) {
        missingId = "etDeviceAddUsername";
        break missingId;
      }

      id = R.id.et_device_input_code;
      StringEditText etDeviceInputCode = rootView.findViewById(id);
      if (etDeviceInputCode == null) {
        missingId = "etDeviceInputCode";
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        missingId = "imageView";
        break missingId;
      }

      id = R.id.img_device_input_code;
      ImageView imgDeviceInputCode = rootView.findViewById(id);
      if (imgDeviceInputCode == null) {
        missingId = "imgDeviceInputCode";
        break missingId;
      }

      id = R.id.img_deviceadd_password;
      ImageView imgDeviceaddPassword = rootView.findViewById(id);
      if (imgDeviceaddPassword == null) {
        missingId = "imgDeviceaddPassword";
        break missingId;
      }

      id = R.id.img_deviceadd_username;
      ImageView imgDeviceaddUsername = rootView.findViewById(id);
      if (imgDeviceaddUsername == null) {
        missingId = "imgDeviceaddUsername";
        break missingId;
      }

      id = R.id.img_password;
      ImageView imgPassword = rootView.findViewById(id);
      if (imgPassword == null) {
        missingId = "imgPassword";
        break missingId;
      }

      id = R.id.iv_input_code;
      ImageView ivInputCode = rootView.findViewById(id);
      if (ivInputCode == null) {
        missingId = "ivInputCode";
        break missingId;
      }

      // These three are typed as LinearLayoutCompat. A view with this ID whose type cannot be
      // assigned fails at the assignment with ClassCastException rather than being reported as
      // missing.
      id = R.id.ll_code;
      LinearLayoutCompat llCode = rootView.findViewById(id);
      if (llCode == null) {
        missingId = "llCode";
        break missingId;
      }

      id = R.id.ll_input_code_refresh;
      LinearLayoutCompat llInputCodeRefresh = rootView.findViewById(id);
      if (llInputCodeRefresh == null) {
        missingId = "llInputCodeRefresh";
        break missingId;
      }

      id = R.id.ll_unbind_layout;
      LinearLayoutCompat llUnbindLayout = rootView.findViewById(id);
      if (llUnbindLayout == null) {
        missingId = "llUnbindLayout";
        break missingId;
      }

      // Five RelativeLayout lookups follow. As with the others, an absent view stops the sequence
      // here, and later views are not checked.
      id = R.id.rl_code_all;
      RelativeLayout rlCodeAll = rootView.findViewById(id);
      if (rlCodeAll == null) {
        missingId = "rlCodeAll";
        break missingId;
      }

      id = R.id.rl_pwd;
      RelativeLayout rlPwd = rootView.findViewById(id);
      if (rlPwd == null) {
        missingId = "rlPwd";
        break missingId;
      }

      id = R.id.rl_pwd_all;
      RelativeLayout rlPwdAll = rootView.findViewById(id);
      if (rlPwdAll == null) {
        missingId = "rlPwdAll";
        break missingId;
      }

      id = R.id.rl_username;
      RelativeLayout rlUsername = rootView.findViewById(id);
      if (rlUsername == null) {
        missingId = "rlUsername";
        break missingId;
      }

      id = R.id.rl_username_all;
      RelativeLayout rlUsernameAll = rootView.findViewById(id);
      if (rlUsernameAll == null) {
        missingId = "rlUsernameAll";
        break missingId;
      }

      // The last four lookups are StringTextView children; finding all of them is the only way to
      // reach the return below.
      id = R.id.tv_btn_unbind;
      StringTextView tvBtnUnbind = rootView.findViewById(id);
      if (tvBtnUnbind == null) {
        missingId = "tvBtnUnbind";
        break missingId;
      }

      id = R.id.tv_go_set;
      StringTextView tvGoSet = rootView.findViewById(id);
      if (tvGoSet == null) {
        missingId = "tvGoSet";
        break missingId;
      }

      id = R.id.tv_no_network_msg;
      StringTextView tvNoNetworkMsg = rootView.findViewById(id);
      if (tvNoNetworkMsg == null) {
        missingId = "tvNoNetworkMsg";
        break missingId;
      }

      id = R.id.tv_no_network_title;
      StringTextView tvNoNetworkTitle = rootView.findViewById(id);
      if (tvNoNetworkTitle == null) {
        missingId = "tvNoNetworkTitle";
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to LinearLayoutCompat, which
      // throws ClassCastException if the layout root is of another type.
      return new AdmUnbindDeviceActivityBinding((LinearLayoutCompat) rootView, clNetWorkLayout,
          etDeviceAddPassword, etDeviceAddUsername, etDeviceInputCode, imageView,
          imgDeviceInputCode, imgDeviceaddPassword, imgDeviceaddUsername, imgPassword,
          ivInputCode, llCode, llInputCodeRefresh, llUnbindLayout, rlCodeAll, rlPwd, rlPwdAll,
          rlUsername, rlUsernameAll, tvBtnUnbind, tvGoSet, tvNoNetworkMsg, tvNoNetworkTitle);
    }
    // Only reachable through a break, so missingId is always set here. The message is the fixed
    // prefix followed by the field name, e.g. Missing required view with ID: tvNoNetworkTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
