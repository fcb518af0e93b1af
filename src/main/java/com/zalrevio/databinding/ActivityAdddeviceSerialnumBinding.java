/*
 * Holds typed references to the views of the activity_adddevice_serialnum layout, whose top view
 * is a ConstraintLayout. Both inflate overloads build the view tree and hand its top view to bind,
 * which looks up each required child by id in a fixed order. bind wraps the title_bar view in its
 * own CommonTitleBinding and then creates the instance through the private constructor. The first
 * absent view stops binding with a NullPointerException that names its field.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.mobile.commonlibrary.databinding.CommonTitleBinding;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class ActivityAdddeviceSerialnumBinding implements ViewBinding {
  /**
   * The layout's top view. bind obtains it by casting the view it was given, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StringEditText etSerialnum;

  @NonNull
  public final ImageView imgSerialnum;

  @NonNull
  public final ImageView imgSerialnumClear;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final RelativeLayout rlSerialnum;

  /**
   * A nested binding rather than a view: bind finds the title_bar view and passes it to
   * CommonTitleBinding.bind.
   */
  @NonNull
  public final CommonTitleBinding titleBar;

  @NonNull
  public final StringTextView tvNext;

  @NonNull
  public final StringTextView tvTitleWorn;

  private ActivityAdddeviceSerialnumBinding(@NonNull ConstraintLayout rootView,
      @NonNull StringEditText etSerialnum, @NonNull ImageView imgSerialnum,
      @NonNull ImageView imgSerialnumClear, @NonNull ImageView ivLine,
      @NonNull RelativeLayout rlSerialnum, @NonNull CommonTitleBinding titleBar,
      @NonNull StringTextView tvNext, @NonNull StringTextView tvTitleWorn) {
    this.rootView = rootView;
    this.etSerialnum = etSerialnum;
    this.imgSerialnum = imgSerialnum;
    this.imgSerialnumClear = imgSerialnumClear;
    this.ivLine = ivLine;
    this.rlSerialnum = rlSerialnum;
    this.titleBar = titleBar;
    this.tvNext = tvNext;
    this.tvTitleWorn = tvTitleWorn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdddeviceSerialnumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdddeviceSerialnumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own top view, which bind needs, instead
    // of the parent. The parent is still given so layout parameters can be generated from it. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_adddevice_serialnum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdddeviceSerialnumBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so that a missing view can be reported by name.
    int id;
    // Assigned before each lookup, so at a break it holds the name of the view just found absent.
    // The first break follows the first assignment, which satisfies Java's definite-assignment
    // rule at the throw.
    String missingName;
    missingId: {
      id = R.id.et_serialnum;
      missingName = "etSerialnum";
      StringEditText etSerialnum = rootView.findViewById(id);
      if (etSerialnum == null) {
        break missingId;
      }

      id = R.id.img_serialnum;
      missingName = "imgSerialnum";
      ImageView imgSerialnum = rootView.findViewById(id);
      if (imgSerialnum == null) {
        break missingId;
      }

      id = R.id.img_serialnum_clear;
      missingName = "imgSerialnumClear";
      ImageView imgSerialnumClear = rootView.findViewById(id);
      if (imgSerialnumClear == null) {
        break missingId;
      }

      id = R.id.iv_line;
      missingName = "ivLine";
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.rl_serialnum;
      missingName = "rlSerialnum";
      RelativeLayout rlSerialnum = rootView.findViewById(id);
      if (rlSerialnum == null) {
        break missingId;
      }

      id = R.id.title_bar;
      missingName = "titleBar";
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitleBinding binding_titleBar = CommonTitleBinding.bind(titleBar);

      id = R.id.tv_next;
      missingName = "tvNext";
      StringTextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title_worn;
      missingName = "tvTitleWorn";
      StringTextView tvTitleWorn = rootView.findViewById(id);
      if (tvTitleWorn == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null.
      return new ActivityAdddeviceSerialnumBinding((ConstraintLayout) rootView, etSerialnum,
          imgSerialnum, imgSerialnumClear, ivLine, rlSerialnum, binding_titleBar, tvNext,
          tvTitleWorn);
    }
    // Only a break reaches here. Example: if et_serialnum is found but img_serialnum is not, the
    // message ends with imgSerialnum, the field name rather than the resource id. Later views are
    // not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
