/*
 * Holds typed references to the views of the activity_cloud_successguide layout, so callers avoid
 * repeated lookups. Either inflate overload creates the view tree and hands it to bind. Callers
 * may also call bind directly on a tree inflated elsewhere. bind finds seven child views by
 * resource ID in a fixed order and stores them in final fields alongside the RelativeLayout root.
 * A missing ID aborts construction with an exception, so an existing instance always holds every
 * field non-null.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.zalrevio.smartadd.oldsmart.widget.ProgressBarView;
import com.dranonix.bclstring.StringTextView;

public final class ActivityCloudSuccessguideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final LinearLayout rlHintContent;

  @NonNull
  public final RelativeLayout rlSmartSearchDone;

  @NonNull
  public final ProgressBarView roundprogress;

  @NonNull
  public final StringTextView smartDeviceFinishTxt;

  @NonNull
  public final StringTextView smartFindDevice;

  @NonNull
  public final StringTextView tryconnectionTxt;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private ActivityCloudSuccessguideBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relative, @NonNull LinearLayout rlHintContent,
      @NonNull RelativeLayout rlSmartSearchDone, @NonNull ProgressBarView roundprogress,
      @NonNull StringTextView smartDeviceFinishTxt, @NonNull StringTextView smartFindDevice,
      @NonNull StringTextView tryconnectionTxt) {
    this.rootView = rootView;
    this.relative = relative;
    this.rlHintContent = rlHintContent;
    this.rlSmartSearchDone = rlSmartSearchDone;
    this.roundprogress = roundprogress;
    this.smartDeviceFinishTxt = smartDeviceFinishTxt;
    this.smartFindDevice = smartFindDevice;
    this.tryconnectionTxt = tryconnectionTxt;
  }

  /**
   * Returns the outermost view of the bound tree, the same one that was given to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityCloudSuccessguideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudSuccessguideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching happens separately below, so the
    // returned view is the layout's own root rather than the parent, which bind can then cast.
    View root = inflater.inflate(R.layout.activity_cloud_successguide, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudSuccessguideBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run in order, and the first null breaks out of this block with missingId set. For
    // example, if rl_hint_content is absent, the remaining five IDs are never searched and the
    // message ends in rlHintContent.
    missingId: {
      id = R.id.relative;
      RelativeLayout relative = rootView.findViewById(id);
      if (relative == null) {
        missingId = "relative";
        break missingId;
      }

      id = R.id.rl_hint_content;
      LinearLayout rlHintContent = rootView.findViewById(id);
      if (rlHintContent == null) {
        missingId = "rlHintContent";
        break missingId;
      }

      id = R.id.rl_smart_search_done;
      RelativeLayout rlSmartSearchDone = rootView.findViewById(id);
      if (rlSmartSearchDone == null) {
        missingId = "rlSmartSearchDone";
        break missingId;
      }

      id = R.id.roundprogress;
      ProgressBarView roundprogress = rootView.findViewById(id);
      if (roundprogress == null) {
        missingId = "roundprogress";
        break missingId;
      }

      id = R.id.smart_device_finish_txt;
      StringTextView smartDeviceFinishTxt = rootView.findViewById(id);
      if (smartDeviceFinishTxt == null) {
        missingId = "smartDeviceFinishTxt";
        break missingId;
      }

      id = R.id.smart_find_device;
      StringTextView smartFindDevice = rootView.findViewById(id);
      if (smartFindDevice == null) {
        missingId = "smartFindDevice";
        break missingId;
      }

      id = R.id.tryconnection_txt;
      StringTextView tryconnectionTxt = rootView.findViewById(id);
      if (tryconnectionTxt == null) {
        missingId = "tryconnectionTxt";
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityCloudSuccessguideBinding((RelativeLayout) rootView, relative,
          rlHintContent, rlSmartSearchDone, roundprogress, smartDeviceFinishTxt, smartFindDevice,
          tryconnectionTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
