/*
 * Binds the cl_guide_openvideo layout, whose ConstraintLayout root holds ten required children: a
 * FrameLayout, two ImageViews, two LinearLayoutCompat groups, two StringTextViews, a
 * PressEffectTextView and two plain Views. The two inflate overloads produce the view tree and
 * pass it to bind, which resolves the children in field order and only then calls the private
 * constructor, so a returned instance never holds a null view; otherwise the first child not found
 * is named in a NullPointerException.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.dranonix.bclstring.StringTextView;

public final class ClGuideOpenvideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flBackground;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayoutCompat llInstruct;

    @NonNull
    public final LinearLayoutCompat llOpenVideo;

    @NonNull
    public final StringTextView tvHint;

    @NonNull
    public final PressEffectTextView tvIKnow;

    @NonNull
    public final StringTextView tvName;

    @NonNull
    public final View vTitle;

    /**
     * findViewById's result is assigned to an ImageView, so a different view type at view_line
     * fails with ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final ImageView viewLine;

    @NonNull
    public final View viewRealplay;

    /**
     * tvHint and tvName share a type, as do llInstruct and llOpenVideo, so swapped arguments would
     * compile; the call in bind must follow this order.
     */
    private ClGuideOpenvideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flBackground, @NonNull ImageView ivIcon,
            @NonNull LinearLayoutCompat llInstruct, @NonNull LinearLayoutCompat llOpenVideo,
            @NonNull StringTextView tvHint, @NonNull PressEffectTextView tvIKnow,
            @NonNull StringTextView tvName, @NonNull View vTitle, @NonNull ImageView viewLine,
            @NonNull View viewRealplay) {
        this.rootView = rootView;
        this.flBackground = flBackground;
        this.ivIcon = ivIcon;
        this.llInstruct = llInstruct;
        this.llOpenVideo = llOpenVideo;
        this.tvHint = tvHint;
        this.tvIKnow = tvIKnow;
        this.tvName = tvName;
        this.vTitle = vTitle;
        this.viewLine = viewLine;
        this.viewRealplay = viewRealplay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClGuideOpenvideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment, leaving the caller to add
        // getRoot() wherever it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClGuideOpenvideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the root, not parent, comes back; attaching is a
        // separate step below that needs a non-null parent.
        View root = inflater.inflate(R.layout.cl_guide_openvideo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClGuideOpenvideoBinding bind(@NonNull View rootView) {
        int id;
        String missingName;
        // Each step assigns the ID before searching, and a null result records the field name and
        // jumps to the throw after the block. The ten checks run in field order, so with
        // ll_instruct and view_realplay both absent only llInstruct is reported.
        missingId: {
            id = R.id.fl_background;
            FrameLayout flBackground = rootView.findViewById(id);
            if (flBackground == null) {
                missingName = "flBackground";
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                missingName = "ivIcon";
                break missingId;
            }

            id = R.id.ll_instruct;
            LinearLayoutCompat llInstruct = rootView.findViewById(id);
            if (llInstruct == null) {
                missingName = "llInstruct";
                break missingId;
            }

            id = R.id.ll_open_video;
            LinearLayoutCompat llOpenVideo = rootView.findViewById(id);
            if (llOpenVideo == null) {
                missingName = "llOpenVideo";
                break missingId;
            }

            id = R.id.tv_hint;
            StringTextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                missingName = "tvHint";
                break missingId;
            }

            id = R.id.tv_i_know;
            PressEffectTextView tvIKnow = rootView.findViewById(id);
            if (tvIKnow == null) {
                missingName = "tvIKnow";
                break missingId;
            }

            id = R.id.tv_name;
            StringTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                missingName = "tvName";
                break missingId;
            }

            id = R.id.v_title;
            View vTitle = rootView.findViewById(id);
            if (vTitle == null) {
                missingName = "vTitle";
                break missingId;
            }

            id = R.id.view_line;
            ImageView viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                missingName = "viewLine";
                break missingId;
            }

            // Found as a plain View, so this last check passes for any view type with the
            // view_realplay ID.
            id = R.id.view_realplay;
            View viewRealplay = rootView.findViewById(id);
            if (viewRealplay == null) {
                missingName = "viewRealplay";
                break missingId;
            }

            // Runs only after all ten lookups succeeded; a root that is not a ConstraintLayout
            // fails at this cast.
            return new ClGuideOpenvideoBinding((ConstraintLayout) rootView, flBackground, ivIcon,
                    llInstruct, llOpenVideo, tvHint, tvIKnow, tvName, vTitle, viewLine, viewRealplay);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
