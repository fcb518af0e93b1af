/*
 * Binds the activity_new_smart_start layout to typed references for an image, the title bar with
 * its back area, and three text views. Both inflate overloads inflate that resource and pass the
 * result to bind. bind searches the tree for six required IDs one after another before
 * constructing the binding. A missing view stops the search at that point and raises a
 * NullPointerException naming its field. The root must be a RelativeLayout, since bind casts it.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityNewSmartStartBinding implements ViewBinding {
    /**
     * Private root reference, handed out by getRoot with its concrete RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgNewSamrtStart;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final RelativeLayout rlTitleBack;

    @NonNull
    public final StringTextView txtSmartCameraConfig;

    @NonNull
    public final StringTextView txtVoicePromptHeard;

    @NonNull
    public final StringTextView txtVoicePromptNotHeard;

    /**
     * Stores the already-verified views. No lookup or check happens here, so all validation lives
     * in bind.
     */
    private ActivityNewSmartStartBinding(@NonNull RelativeLayout rootView,
                                         @NonNull ImageView imgNewSamrtStart,
                                         @NonNull RelativeLayout rlTitle,
                                         @NonNull RelativeLayout rlTitleBack,
                                         @NonNull StringTextView txtSmartCameraConfig,
                                         @NonNull StringTextView txtVoicePromptHeard,
                                         @NonNull StringTextView txtVoicePromptNotHeard) {
        this.rootView = rootView;
        this.imgNewSamrtStart = imgNewSamrtStart;
        this.rlTitle = rlTitle;
        this.rlTitleBack = rlTitleBack;
        this.txtSmartCameraConfig = txtSmartCameraConfig;
        this.txtVoicePromptHeard = txtVoicePromptHeard;
        this.txtVoicePromptNotHeard = txtVoicePromptNotHeard;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewSmartStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewSmartStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the returned object is the layout's root and not
        // the parent. The attach below then happens by hand when requested, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_new_smart_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewSmartStartBinding bind(@NonNull View rootView) {
        // Reports the field name of the first required view that is missing.
        String missingId;
        // Six lookups, each followed by a null check that jumps past the return. missingId is
        // reassigned before each lookup, so at the break it holds the name of the view that was
        // just not found. For example, if only txt_voice_prompt_not_heard is absent, five lookups
        // succeed and the message ends with txtVoicePromptNotHeard.
        missingId:
        {
            missingId = "imgNewSamrtStart";
            ImageView imgNewSamrtStart = rootView.findViewById(R.id.img_new_samrt_start);
            if (imgNewSamrtStart == null) {
                break missingId;
            }

            missingId = "rlTitle";
            RelativeLayout rlTitle = rootView.findViewById(R.id.rl_title);
            if (rlTitle == null) {
                break missingId;
            }

            missingId = "rlTitleBack";
            RelativeLayout rlTitleBack = rootView.findViewById(R.id.rl_title_back);
            if (rlTitleBack == null) {
                break missingId;
            }

            missingId = "txtSmartCameraConfig";
            StringTextView txtSmartCameraConfig = rootView.findViewById(R.id.txt_smart_camera_config);
            if (txtSmartCameraConfig == null) {
                break missingId;
            }

            missingId = "txtVoicePromptHeard";
            StringTextView txtVoicePromptHeard = rootView.findViewById(R.id.txt_voice_prompt_heard);
            if (txtVoicePromptHeard == null) {
                break missingId;
            }

            missingId = "txtVoicePromptNotHeard";
            StringTextView txtVoicePromptNotHeard = rootView.findViewById(R.id.txt_voice_prompt_not_heard);
            if (txtVoicePromptNotHeard == null) {
                break missingId;
            }

            // All six views exist at this point. The root is cast to RelativeLayout, and a
            // different root type throws ClassCastException.
            return new ActivityNewSmartStartBinding((RelativeLayout) rootView,
                    imgNewSamrtStart, rlTitle, rlTitleBack, txtSmartCameraConfig,
                    txtVoicePromptHeard, txtVoicePromptNotHeard);
        }
        // Only the first absent view is reported, since the block stops at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
