/*
 * Holds the coli_nomal_refresh_pull_layout views: a LinearLayout root with two ImageViews and one
 * StringTextView, reached through final fields. inflate builds the tree and calls bind, which
 * finds the three children by ID and throws naming the first one absent, so a constructed instance
 * has every view present.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.StringTextView;

public final class ColiNomalRefreshPullLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivNormalRefreshHeaderArrow;

    @NonNull
    public final ImageView ivNormalRefreshHeaderChrysanthemum;

    @NonNull
    public final StringTextView tvNormalRefreshHeaderStatus;

    /**
     * Both ImageView parameters share a type, so passing ivNormalRefreshHeaderChrysanthemum in
     * place of the arrow would compile; the call in bind keeps this order.
     */
    private ColiNomalRefreshPullLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivNormalRefreshHeaderArrow,
            @NonNull ImageView ivNormalRefreshHeaderChrysanthemum,
            @NonNull StringTextView tvNormalRefreshHeaderStatus) {
        this.rootView = rootView;
        this.ivNormalRefreshHeaderArrow = ivNormalRefreshHeaderArrow;
        this.ivNormalRefreshHeaderChrysanthemum = ivNormalRefreshHeaderChrysanthemum;
        this.tvNormalRefreshHeaderStatus = tvNormalRefreshHeaderStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColiNomalRefreshPullLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColiNomalRefreshPullLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; when attachToParent is true the view is added
        // to parent afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.coli_nomal_refresh_pull_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColiNomalRefreshPullLayoutBinding bind(@NonNull View rootView) {
        int id;
        String missingName;
        // Checks run arrow, then ivNormalRefreshHeaderChrysanthemum, then the status text; if the
        // arrow is missing the message ends in ivNormalRefreshHeaderArrow and the other two are
        // not searched.
        missingId: {
            id = R.id.iv_normal_refresh_header_arrow;
            ImageView ivNormalRefreshHeaderArrow = rootView.findViewById(id);
            if (ivNormalRefreshHeaderArrow == null) {
                missingName = "ivNormalRefreshHeaderArrow";
                break missingId;
            }

            id = R.id.iv_normal_refresh_header_chrysanthemum;
            ImageView ivNormalRefreshHeaderChrysanthemum = rootView.findViewById(id);
            if (ivNormalRefreshHeaderChrysanthemum == null) {
                missingName = "ivNormalRefreshHeaderChrysanthemum";
                break missingId;
            }

            id = R.id.tv_normal_refresh_header_status;
            StringTextView tvNormalRefreshHeaderStatus = rootView.findViewById(id);
            if (tvNormalRefreshHeaderStatus == null) {
                missingName = "tvNormalRefreshHeaderStatus";
                break missingId;
            }

            // The LinearLayout cast fails with ClassCastException when bind is given a root of
            // another type.
            return new ColiNomalRefreshPullLayoutBinding((LinearLayout) rootView,
                    ivNormalRefreshHeaderArrow, ivNormalRefreshHeaderChrysanthemum,
                    tvNormalRefreshHeaderStatus);
        }
        // Only reachable through a break, where missingName has been set, so the concatenation
        // never sees an unset name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
