/*
 * Binds a two-button talk view whose root is a LinearLayout, holding two ImageViews and a
 * StringTextView found by ID. Inflation and binding follow the same path: inflate builds the tree
 * and bind checks that each required child exists before the private constructor stores them. A
 * missing child ends in a NullPointerException instead of a binding with null fields.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

public final class DlgVideoplayTianTalkViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnVideoplayTianTalk;

  @NonNull
  public final ImageView btnVideoplayTianTalkClose;

  @NonNull
  public final StringTextView textVideoplayTianTalk;

  private DlgVideoplayTianTalkViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnVideoplayTianTalk, @NonNull ImageView btnVideoplayTianTalkClose,
      @NonNull StringTextView textVideoplayTianTalk) {
    this.rootView = rootView;
    this.btnVideoplayTianTalk = btnVideoplayTianTalk;
    this.btnVideoplayTianTalkClose = btnVideoplayTianTalkClose;
    this.textVideoplayTianTalk = textVideoplayTianTalk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgVideoplayTianTalkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgVideoplayTianTalkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next line rather than to the inflater. The parent is still passed
    // so that the root's layout attributes are resolved against it, which means attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_videoplay_tian_talk_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgVideoplayTianTalkViewBinding bind(@NonNull View rootView) {
    // Records the field name of the first required view that is missing.
    String missingId;
    // The lookups run in field order and stop at the first failure. If both close button and text
    // are absent, only "btnVideoplayTianTalkClose" is reported.
    missingId: {
      missingId = "btnVideoplayTianTalk";
      ImageView btnVideoplayTianTalk = rootView.findViewById(R.id.btn_videoplay_tian_talk);
      if (btnVideoplayTianTalk == null) {
        break missingId;
      }

      missingId = "btnVideoplayTianTalkClose";
      ImageView btnVideoplayTianTalkClose = rootView.findViewById(R.id.btn_videoplay_tian_talk_close);
      if (btnVideoplayTianTalkClose == null) {
        break missingId;
      }

      missingId = "textVideoplayTianTalk";
      StringTextView textVideoplayTianTalk = rootView.findViewById(R.id.text_videoplay_tian_talk);
      if (textVideoplayTianTalk == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new DlgVideoplayTianTalkViewBinding((LinearLayout) rootView, btnVideoplayTianTalk,
          btnVideoplayTianTalkClose, textVideoplayTianTalk);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
