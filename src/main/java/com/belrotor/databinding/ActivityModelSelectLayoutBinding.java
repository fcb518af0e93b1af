/*
 * Gives typed references to the views in the activity_model_select_layout layout: three model
 * choices (lite, minimalist, standard), each with a container, two images, a name and a tip, plus
 * a title bar and a save area. Callers get an instance from inflate, which creates the view tree
 * and passes it to bind, or they call bind directly on an existing tree. bind looks up each ID in
 * turn and builds the object only when all are found; otherwise it throws, naming the first
 * missing view.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;
import com.mobile.commonlibrary.databinding.CommonTitlebarBinding;
import com.dranonix.bclstring.StringTextView;

/**
 * Instances are immutable: every field is set once in the private constructor, and only bind
 * creates instances.
 */
public final class ActivityModelSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLiteModel;

  @NonNull
  public final ImageView imgMinimalistModel;

  @NonNull
  public final ImageView imgStandardModel;

  @NonNull
  public final ImageView ivLiteModel;

  @NonNull
  public final ImageView ivMinimalistModel;

  @NonNull
  public final ImageView ivStandardModel;

  /**
   * Wraps the included title bar as a nested binding rather than a single view.
   */
  @NonNull
  public final CommonTitlebarBinding layoutTitle;

  @NonNull
  public final LinearLayout llModelSelectSave;

  @NonNull
  public final RelativeLayout rlLiteModel;

  @NonNull
  public final RelativeLayout rlMinimalistModel;

  @NonNull
  public final RelativeLayout rlSave;

  @NonNull
  public final RelativeLayout rlStandardModel;

  @NonNull
  public final StringTextView tvLiteModelName;

  @NonNull
  public final StringTextView tvLiteModelTip;

  @NonNull
  public final StringTextView tvMinimalistModelName;

  @NonNull
  public final StringTextView tvMinimalistModelTip;

  @NonNull
  public final StringTextView tvStandardModelName;

  @NonNull
  public final StringTextView tvStandardModelTip;

  /**
   * Private so that every instance goes through bind, which ensures none of the arguments is null.
   */
  private ActivityModelSelectLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgLiteModel, @NonNull ImageView imgMinimalistModel,
      @NonNull ImageView imgStandardModel, @NonNull ImageView ivLiteModel,
      @NonNull ImageView ivMinimalistModel, @NonNull ImageView ivStandardModel,
      @NonNull CommonTitlebarBinding layoutTitle, @NonNull LinearLayout llModelSelectSave,
      @NonNull RelativeLayout rlLiteModel, @NonNull RelativeLayout rlMinimalistModel,
      @NonNull RelativeLayout rlSave, @NonNull RelativeLayout rlStandardModel,
      @NonNull StringTextView tvLiteModelName, @NonNull StringTextView tvLiteModelTip,
      @NonNull StringTextView tvMinimalistModelName, @NonNull StringTextView tvMinimalistModelTip,
      @NonNull StringTextView tvStandardModelName, @NonNull StringTextView tvStandardModelTip) {
    this.rootView = rootView;
    this.imgLiteModel = imgLiteModel;
    this.imgMinimalistModel = imgMinimalistModel;
    this.imgStandardModel = imgStandardModel;
    this.ivLiteModel = ivLiteModel;
    this.ivMinimalistModel = ivMinimalistModel;
    this.ivStandardModel = ivStandardModel;
    this.layoutTitle = layoutTitle;
    this.llModelSelectSave = llModelSelectSave;
    this.rlLiteModel = rlLiteModel;
    this.rlMinimalistModel = rlMinimalistModel;
    this.rlSave = rlSave;
    this.rlStandardModel = rlStandardModel;
    this.tvLiteModelName = tvLiteModelName;
    this.tvLiteModelTip = tvLiteModelTip;
    this.tvMinimalistModelName = tvMinimalistModelName;
    this.tvMinimalistModelTip = tvMinimalistModelTip;
    this.tvStandardModelName = tvStandardModelName;
    this.tvStandardModelTip = tvStandardModelTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, so its parent is the container only if inflate
    // attached it.
    return rootView;
  }

  @NonNull
  public static ActivityModelSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModelSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand afterwards, so bind receives
    // the layout's own root rather than the parent; passing true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_model_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModelSelectLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    String missingId;
    // Labeled block: each lookup first records its name in missingId, and a null result breaks out
    // to the throw below, so the message names the first missing view; when every view is found,
    // the method returns from inside the block.
    missingId: {
      // The recorded name is the camel-case field name, not the XML id.
      missingId = "imgLiteModel";
      ImageView imgLiteModel = rootView.findViewById(R.id.img_lite_model);
      if (imgLiteModel == null) {
        break missingId;
      }

      missingId = "imgMinimalistModel";
      ImageView imgMinimalistModel = rootView.findViewById(R.id.img_minimalist_model);
      if (imgMinimalistModel == null) {
        break missingId;
      }

      missingId = "imgStandardModel";
      ImageView imgStandardModel = rootView.findViewById(R.id.img_standard_model);
      if (imgStandardModel == null) {
        break missingId;
      }

      missingId = "ivLiteModel";
      ImageView ivLiteModel = rootView.findViewById(R.id.iv_lite_model);
      if (ivLiteModel == null) {
        break missingId;
      }

      missingId = "ivMinimalistModel";
      ImageView ivMinimalistModel = rootView.findViewById(R.id.iv_minimalist_model);
      if (ivMinimalistModel == null) {
        break missingId;
      }

      missingId = "ivStandardModel";
      ImageView ivStandardModel = rootView.findViewById(R.id.iv_standard_model);
      if (ivStandardModel == null) {
        break missingId;
      }

      missingId = "layoutTitle";
      // Looked up as a plain View because it is an included layout, then handed to
      // CommonTitlebarBinding.bind to resolve the title bar's own views.
      View layoutTitle = rootView.findViewById(R.id.layout_title);
      if (layoutTitle == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_layoutTitle = CommonTitlebarBinding.bind(layoutTitle);

      missingId = "llModelSelectSave";
      LinearLayout llModelSelectSave = rootView.findViewById(R.id.ll_model_select_save);
      if (llModelSelectSave == null) {
        break missingId;
      }

      missingId = "rlLiteModel";
      RelativeLayout rlLiteModel = rootView.findViewById(R.id.rl_lite_model);
      if (rlLiteModel == null) {
        break missingId;
      }

      missingId = "rlMinimalistModel";
      RelativeLayout rlMinimalistModel = rootView.findViewById(R.id.rl_minimalist_model);
      if (rlMinimalistModel == null) {
        break missingId;
      }

      missingId = "rlSave";
      RelativeLayout rlSave = rootView.findViewById(R.id.rl_save);
      if (rlSave == null) {
        break missingId;
      }

      missingId = "rlStandardModel";
      RelativeLayout rlStandardModel = rootView.findViewById(R.id.rl_standard_model);
      if (rlStandardModel == null) {
        break missingId;
      }

      missingId = "tvLiteModelName";
      StringTextView tvLiteModelName = rootView.findViewById(R.id.tv_lite_model_name);
      if (tvLiteModelName == null) {
        break missingId;
      }

      missingId = "tvLiteModelTip";
      StringTextView tvLiteModelTip = rootView.findViewById(R.id.tv_lite_model_tip);
      if (tvLiteModelTip == null) {
        break missingId;
      }

      missingId = "tvMinimalistModelName";
      StringTextView tvMinimalistModelName = rootView.findViewById(R.id.tv_minimalist_model_name);
      if (tvMinimalistModelName == null) {
        break missingId;
      }

      missingId = "tvMinimalistModelTip";
      StringTextView tvMinimalistModelTip = rootView.findViewById(R.id.tv_minimalist_model_tip);
      if (tvMinimalistModelTip == null) {
        break missingId;
      }

      missingId = "tvStandardModelName";
      StringTextView tvStandardModelName = rootView.findViewById(R.id.tv_standard_model_name);
      if (tvStandardModelName == null) {
        break missingId;
      }

      missingId = "tvStandardModelTip";
      StringTextView tvStandardModelTip = rootView.findViewById(R.id.tv_standard_model_tip);
      if (tvStandardModelTip == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException
      // here, even after every ID was found.
      return new ActivityModelSelectLayoutBinding((RelativeLayout) rootView, imgLiteModel,
          imgMinimalistModel, imgStandardModel, ivLiteModel, ivMinimalistModel, ivStandardModel,
          binding_layoutTitle, llModelSelectSave, rlLiteModel, rlMinimalistModel, rlSave,
          rlStandardModel, tvLiteModelName, tvLiteModelTip, tvMinimalistModelName,
          tvMinimalistModelTip, tvStandardModelName, tvStandardModelTip);
    }
    // Reached only through a break; e.g. if tv_lite_model_tip were absent, the message ends with
    // tvLiteModelTip even when later views are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
