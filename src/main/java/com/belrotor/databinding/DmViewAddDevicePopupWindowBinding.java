/*
 * Binds a popup layout whose ConstraintLayout root must hold one required RecyclerView, rv;
 * inflate passes the root to bind, which constructs the binding only if rv is found.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;

public final class DmViewAddDevicePopupWindowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rv;

    private DmViewAddDevicePopupWindowBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.rv = rv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DmViewAddDevicePopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DmViewAddDevicePopupWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dm_view_add_device_popup_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DmViewAddDevicePopupWindowBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            missingId = "rv";
            RecyclerView rv = rootView.findViewById(R.id.rv);
            if (rv == null) {
                break missingId;
            }

            // Reached only when rv was found; the cast throws ClassCastException if the root is
            // not a ConstraintLayout.
            return new DmViewAddDevicePopupWindowBinding((ConstraintLayout) rootView, rv);
        }
        // Runs only when rv is absent, with the message ending in the field name rv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
