/*
 * Binds the three child views of the dm_item_add_device_popup_window layout. inflate creates the
 * layout and passes its top view to bind, which looks up clItem, ivAdd and tvAdd in that order. It
 * builds the binding only when all three exist, and otherwise throws with the missing view's field
 * name.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;
import com.dranonix.bclstring.StringTextView;

public final class DmItemAddDevicePopupWindowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final StringTextView tvAdd;

    /**
     * Private; bind is the only caller, and it calls this only after confirming that none of the
     * three views is null.
     */
    private DmItemAddDevicePopupWindowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItem, @NonNull ImageView ivAdd, @NonNull StringTextView tvAdd) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.ivAdd = ivAdd;
        this.tvAdd = tvAdd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DmItemAddDevicePopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DmItemAddDevicePopupWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's top view, not the parent;
        // attaching, if requested, follows by hand.
        View root = inflater.inflate(R.layout.dm_item_add_device_popup_window, parent, false);
        // Requires a non-null parent when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DmItemAddDevicePopupWindowBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one aborts binding.
        int id;
        String name;
        missingId: {
            id = R.id.cl_item;
            name = "clItem";
            ConstraintLayout clItem = rootView.findViewById(id);
            if (clItem == null) {
                break missingId;
            }

            id = R.id.iv_add;
            name = "ivAdd";
            ImageView ivAdd = rootView.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }

            // If tv_add is absent, name is left as "tvAdd" and the throw below reports that name.
            id = R.id.tv_add;
            name = "tvAdd";
            StringTextView tvAdd = rootView.findViewById(id);
            if (tvAdd == null) {
                break missingId;
            }

            // The root is cast only once all three lookups pass; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new DmItemAddDevicePopupWindowBinding((ConstraintLayout) rootView, clItem, ivAdd,
                    tvAdd);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
