/*
 * Binds the views of the activity_active_result_controller layout: a RelativeLayout root and four
 * child views, each found by id. inflate builds the layout without attaching it, adds it to the
 * parent only when asked, and then hands it to bind. bind looks up each id in a fixed order and
 * throws a NullPointerException that names the first view it cannot find, so every field of a
 * returned binding is non-null.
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

public final class ActivityActiveResultControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linWifiSettingNext;

  @NonNull
  public final ImageView wifiResultImg;

  @NonNull
  public final StringTextView wifiResultTxt;

  @NonNull
  public final StringTextView wifiSettingBottomTxt;

  private ActivityActiveResultControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linWifiSettingNext, @NonNull ImageView wifiResultImg,
      @NonNull StringTextView wifiResultTxt, @NonNull StringTextView wifiSettingBottomTxt) {
    this.rootView = rootView;
    this.linWifiSettingNext = linWifiSettingNext;
    this.wifiResultImg = wifiResultImg;
    this.wifiResultTxt = wifiResultTxt;
    this.wifiSettingBottomTxt = wifiSettingBottomTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveResultControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveResultControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; when attachToParent is true the parent
    // must be non-null, because the view is then added to it by hand.
    View root = inflater.inflate(R.layout.activity_active_result_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveResultControllerBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String name;
    // Every failed lookup breaks out of the labeled block to the throw, with name already set to
    // the field that failed; if all lookups succeed, the method returns from inside the block.
    missingId: {
      name = "linWifiSettingNext";
      LinearLayout linWifiSettingNext = rootView.findViewById(R.id.lin_wifi_setting_next);
      if (linWifiSettingNext == null) {
        break missingId;
      }

      name = "wifiResultImg";
      ImageView wifiResultImg = rootView.findViewById(R.id.wifi_result_img);
      if (wifiResultImg == null) {
        break missingId;
      }

      name = "wifiResultTxt";
      StringTextView wifiResultTxt = rootView.findViewById(R.id.wifi_result_txt);
      if (wifiResultTxt == null) {
        break missingId;
      }

      name = "wifiSettingBottomTxt";
      StringTextView wifiSettingBottomTxt = rootView.findViewById(R.id.wifi_setting_bottom_txt);
      if (wifiSettingBottomTxt == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityActiveResultControllerBinding((RelativeLayout) rootView,
          linWifiSettingNext, wifiResultImg, wifiResultTxt, wifiSettingBottomTxt);
    }
    // If wifi_result_img were missing, the message would end with wifiResultImg.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
