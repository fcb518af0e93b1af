/*
 * Binds the sm_item_time_select layout, exposing an ImageButton, an ImageView, a RelativeLayout
 * and two StringTextViews under a LinearLayout root. The inflate overloads build the view tree and
 * pass it to bind, and bind can also be called on a tree inflated elsewhere. bind checks each
 * child in a fixed order and constructs the binding only if every one is present. getRoot gives
 * back the same root view that bind received.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class SmItemTimeSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton ibVideoPreviewArrow;

    @NonNull
    public final ImageView ivAuthTimeSelect;

    @NonNull
    public final RelativeLayout rlAuthTimeChange;

    @NonNull
    public final StringTextView tvAuthTimeContent;

    @NonNull
    public final StringTextView tvAuthTimeValue;

    /**
     * Private constructor that only stores references; all validation happens in bind beforehand.
     */
    private SmItemTimeSelectBinding(@NonNull LinearLayout rootView,
                                    @NonNull ImageButton ibVideoPreviewArrow, @NonNull ImageView ivAuthTimeSelect,
                                    @NonNull RelativeLayout rlAuthTimeChange, @NonNull StringTextView tvAuthTimeContent,
                                    @NonNull StringTextView tvAuthTimeValue) {
        this.rootView = rootView;
        this.ibVideoPreviewArrow = ibVideoPreviewArrow;
        this.ivAuthTimeSelect = ivAuthTimeSelect;
        this.rlAuthTimeChange = rlAuthTimeChange;
        this.tvAuthTimeContent = tvAuthTimeContent;
        this.tvAuthTimeValue = tvAuthTimeValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmItemTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmItemTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // LayoutInflater reads layout params from the parent but, with false, returns the inflated
        // root. Attachment is done by the check below, which calls addView on parent and so needs
        // it non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.sm_item_time_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmItemTimeSelectBinding bind(@NonNull View rootView) {
        int id;
        String name;
        // Before each findViewById call, the step records the child's name so that the exception
        // after the block can report it. For example, with rl_auth_time_change absent, the message
        // ends in rlAuthTimeChange, and tvAuthTimeContent and tvAuthTimeValue are never looked up.
        missingId:
        {
            id = R.id.ib_video_preview_arrow;
            name = "ibVideoPreviewArrow";
            // findViewById also matches the root itself and casts to the declared type, so a view
            // of the wrong class under this id raises ClassCastException here.
            ImageButton ibVideoPreviewArrow = rootView.findViewById(id);
            if (ibVideoPreviewArrow == null) {
                break missingId;
            }

            id = R.id.iv_auth_time_select;
            name = "ivAuthTimeSelect";
            ImageView ivAuthTimeSelect = rootView.findViewById(id);
            if (ivAuthTimeSelect == null) {
                break missingId;
            }

            id = R.id.rl_auth_time_change;
            name = "rlAuthTimeChange";
            RelativeLayout rlAuthTimeChange = rootView.findViewById(id);
            if (rlAuthTimeChange == null) {
                break missingId;
            }

            id = R.id.tv_auth_time_content;
            name = "tvAuthTimeContent";
            StringTextView tvAuthTimeContent = rootView.findViewById(id);
            if (tvAuthTimeContent == null) {
                break missingId;
            }

            id = R.id.tv_auth_time_value;
            name = "tvAuthTimeValue";
            StringTextView tvAuthTimeValue = rootView.findViewById(id);
            if (tvAuthTimeValue == null) {
                break missingId;
            }

            // Every child is non-null at this point, which backs the NonNull annotations on the
            // fields. The root cast to LinearLayout fails for any other root class.
            return new SmItemTimeSelectBinding((LinearLayout) rootView, ibVideoPreviewArrow,
                    ivAuthTimeSelect, rlAuthTimeChange, tvAuthTimeContent, tvAuthTimeValue);
        }
        // Only reachable through a break, so name always holds the first child whose lookup
        // returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
