/*
 * Binds the sm_item_share_device_history_tag layout, which exposes one StringTextView under a
 * RelativeLayout root. inflate creates and optionally attaches the tree, and bind looks up the
 * single child and builds the instance.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class SmItemShareDeviceHistoryTagBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final StringTextView tvItemTag;

    private SmItemShareDeviceHistoryTagBinding(@NonNull RelativeLayout rootView,
                                               @NonNull StringTextView tvItemTag) {
        this.rootView = rootView;
        this.tvItemTag = tvItemTag;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmItemShareDeviceHistoryTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmItemShareDeviceHistoryTagBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to produce layout params, because the false flag keeps the
        // inflated root as the return value; a true attachToParent then requires a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.sm_item_share_device_history_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmItemShareDeviceHistoryTagBinding bind(@NonNull View rootView) {
        // With a single child, no label or name tracking is needed; the fixed name goes straight
        // into the exception when the lookup returns null.
        StringTextView tvItemTag = rootView.findViewById(R.id.tv_item_tag);

        if (tvItemTag == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvItemTag"));
        }
        // Throws ClassCastException if the root is not a RelativeLayout, which the getRoot return
        // type depends on.
        return new SmItemShareDeviceHistoryTagBinding((RelativeLayout) rootView, tvItemTag);
    }
}
