/*
 * Binds the item_am_alert_sound layout: a LinearLayout root with three image views, a
 * RelativeLayout and a text view, each kept in a final public field. Either inflate overload
 * produces the root view and hands it to bind, which resolves the five children by ID in
 * declaration order. A binding is returned only when all five are found. Otherwise bind throws a
 * NullPointerException naming the first missing field, and no partial binding exists.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

public final class ItemAmAlertSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlaySpeech;

  @NonNull
  public final ImageView ivSoundSelect;

  @NonNull
  public final ImageView ivSpeechEdit;

  @NonNull
  public final RelativeLayout rlAlertsound;

  @NonNull
  public final StringTextView tvSoundName;

  /**
   * Only bind calls this, after every lookup has returned a view of the declared type.
   */
  private ItemAmAlertSoundBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPlaySpeech,
      @NonNull ImageView ivSoundSelect, @NonNull ImageView ivSpeechEdit,
      @NonNull RelativeLayout rlAlertsound, @NonNull StringTextView tvSoundName) {
    this.rootView = rootView;
    this.ivPlaySpeech = ivPlaySpeech;
    this.ivSoundSelect = ivSoundSelect;
    this.ivSpeechEdit = ivSpeechEdit;
    this.rlAlertsound = rlAlertsound;
    this.tvSoundName = tvSoundName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAmAlertSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to derive the root's LayoutParams. With false it returns the
   * layout's own root, which bind needs, and addView attaches that root afterwards when
   * attachToParent is true.
   */
  @NonNull
  public static ItemAmAlertSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_am_alert_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAmAlertSoundBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view that is not found.
    int id;
    String missingId;
    missingId: {
      id = R.id.iv_play_speech;
      missingId = "ivPlaySpeech";
      // A view found under this ID that is not an ImageView throws ClassCastException at this
      // assignment, not the missing-view exception.
      ImageView ivPlaySpeech = rootView.findViewById(id);
      if (ivPlaySpeech == null) {
        break missingId;
      }

      id = R.id.iv_sound_select;
      missingId = "ivSoundSelect";
      ImageView ivSoundSelect = rootView.findViewById(id);
      if (ivSoundSelect == null) {
        break missingId;
      }

      id = R.id.iv_speech_edit;
      missingId = "ivSpeechEdit";
      ImageView ivSpeechEdit = rootView.findViewById(id);
      if (ivSpeechEdit == null) {
        break missingId;
      }

      id = R.id.rl_alertsound;
      missingId = "rlAlertsound";
      RelativeLayout rlAlertsound = rootView.findViewById(id);
      if (rlAlertsound == null) {
        break missingId;
      }

      id = R.id.tv_sound_name;
      missingId = "tvSoundName";
      StringTextView tvSoundName = rootView.findViewById(id);
      if (tvSoundName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and it runs only after all five
      // children have been found.
      return new ItemAmAlertSoundBinding((LinearLayout) rootView, ivPlaySpeech, ivSoundSelect,
          ivSpeechEdit, rlAlertsound, tvSoundName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
