/*
 * Binds the cl_guide_channel layout: a ConstraintLayout root with nine required children, among
 * them a FrameLayout, three ImageViews, a StringTextView, a PressEffectTextView and three children
 * held only as plain View. inflate builds the tree and calls bind, which checks each child in turn
 * and constructs the holder only after all nine were found; the first absent child ends the lookup
 * with an exception naming its field.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.dranonix.bclstring.StringTextView;

public final class ClGuideChannelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flBackground;

    @NonNull
    public final ImageView ivGuideArrow;

    @NonNull
    public final ImageView ivHand;

    @NonNull
    public final ImageView line;

    /**
     * Typed as plain View, so the binding accepts whatever class the layout declares for this ID;
     * using the API of a subclass requires a cast at the call site.
     */
    @NonNull
    public final View recyclerView;

    @NonNull
    public final StringTextView tvHint;

    @NonNull
    public final PressEffectTextView tvIKnow;

    @NonNull
    public final View view2;

    @NonNull
    public final View viewHelper;

    private ClGuideChannelBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flBackground, @NonNull ImageView ivGuideArrow,
            @NonNull ImageView ivHand, @NonNull ImageView line, @NonNull View recyclerView,
            @NonNull StringTextView tvHint, @NonNull PressEffectTextView tvIKnow,
            @NonNull View view2, @NonNull View viewHelper) {
        this.rootView = rootView;
        this.flBackground = flBackground;
        this.ivGuideArrow = ivGuideArrow;
        this.ivHand = ivHand;
        this.line = line;
        this.recyclerView = recyclerView;
        this.tvHint = tvHint;
        this.tvIKnow = tvIKnow;
        this.view2 = view2;
        this.viewHelper = viewHelper;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClGuideChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClGuideChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a non-null parent the root's layout_ attributes are turned into LayoutParams for
        // that parent, yet the view is added only when attachToParent is true.
        View root = inflater.inflate(R.layout.cl_guide_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClGuideChannelBinding bind(@NonNull View rootView) {
        int id;
        String missingName;
        // IDs such as fl_background, tv_hint and tv_i_know are also looked up by other layouts in
        // this package; findViewById only searches rootView and its descendants, so each match
        // comes from this layout's tree.
        missingId: {
            id = R.id.fl_background;
            FrameLayout flBackground = rootView.findViewById(id);
            if (flBackground == null) {
                missingName = "flBackground";
                break missingId;
            }

            id = R.id.iv_guide_arrow;
            ImageView ivGuideArrow = rootView.findViewById(id);
            if (ivGuideArrow == null) {
                missingName = "ivGuideArrow";
                break missingId;
            }

            id = R.id.iv_hand;
            ImageView ivHand = rootView.findViewById(id);
            if (ivHand == null) {
                missingName = "ivHand";
                break missingId;
            }

            id = R.id.line;
            ImageView line = rootView.findViewById(id);
            if (line == null) {
                missingName = "line";
                break missingId;
            }

            // Found as a plain View, so any view type carrying this ID passes the null check.
            id = R.id.recyclerView;
            View recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                missingName = "recyclerView";
                break missingId;
            }

            id = R.id.tv_hint;
            StringTextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                missingName = "tvHint";
                break missingId;
            }

            // If tv_i_know is missing the throw reads "Missing required view with ID: tvIKnow",
            // and view2 and viewHelper are never looked up.
            id = R.id.tv_i_know;
            PressEffectTextView tvIKnow = rootView.findViewById(id);
            if (tvIKnow == null) {
                missingName = "tvIKnow";
                break missingId;
            }

            id = R.id.view2;
            View view2 = rootView.findViewById(id);
            if (view2 == null) {
                missingName = "view2";
                break missingId;
            }

            id = R.id.view_helper;
            View viewHelper = rootView.findViewById(id);
            if (viewHelper == null) {
                missingName = "viewHelper";
                break missingId;
            }

            // The ConstraintLayout cast ties bind to roots of that type; argument order must match
            // the constructor, where three parameters are typed View and would also accept the
            // ImageViews without a compile error.
            return new ClGuideChannelBinding((ConstraintLayout) rootView, flBackground, ivGuideArrow,
                    ivHand, line, recyclerView, tvHint, tvIKnow, view2, viewHelper);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
