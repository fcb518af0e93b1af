/*
 * Gives typed access to the sort icon and the device name text of one dm_item_device_manager
 * layout instance. inflate builds the layout and bind resolves both views before constructing the
 * binding. If either view is missing, bind throws NullPointerException naming it, so a returned
 * binding always has both references set.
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

public final class DmItemDeviceManagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSort;

    @NonNull
    public final StringTextView tvDeviceName;

    private DmItemDeviceManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivSort, @NonNull StringTextView tvDeviceName) {
        this.rootView = rootView;
        this.ivSort = ivSort;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DmItemDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DmItemDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated top view as the root even when a parent is given, while
        // the parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.dm_item_device_manager, parent, false);
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DmItemDeviceManagerBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one aborts binding.
        int id;
        String name;
        missingId: {
            // ivSort is checked before tvDeviceName, so if both are missing the error names
            // ivSort.
            id = R.id.iv_sort;
            name = "ivSort";
            ImageView ivSort = rootView.findViewById(id);
            if (ivSort == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            name = "tvDeviceName";
            StringTextView tvDeviceName = rootView.findViewById(id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, after both
            // lookups have passed.
            return new DmItemDeviceManagerBinding((ConstraintLayout) rootView, ivSort, tvDeviceName);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
