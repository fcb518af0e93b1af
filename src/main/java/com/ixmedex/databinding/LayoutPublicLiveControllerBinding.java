/*
 * Wraps the layout_public_live_controller layout, with a LinearLayout root holding one
 * MfrmPublicLiveView. inflate builds the view tree and passes it to bind, which looks up that
 * single child and either returns a holder or throws if the id is absent.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.ixmedex.videoplay.MfrmPublicLiveView;

public final class LayoutPublicLiveControllerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MfrmPublicLiveView layoutPublicLiveView;

    /**
     * Private, so instances are only built by bind once the child view is found.
     */
    private LayoutPublicLiveControllerBinding(@NonNull LinearLayout rootView,
            @NonNull MfrmPublicLiveView layoutPublicLiveView) {
        this.rootView = rootView;
        this.layoutPublicLiveView = layoutPublicLiveView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPublicLiveControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPublicLiveControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the layout's own root as the returned view, which bind expects. Any parent
        // only supplies layout params here.
        View root = inflater.inflate(R.layout.layout_public_live_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPublicLiveControllerBinding bind(@NonNull View rootView) {
        String missingId;
        // With one lookup, a null here always reports "layoutPublicLiveView".
        missingId: {
            missingId = "layoutPublicLiveView";
            MfrmPublicLiveView layoutPublicLiveView = rootView.findViewById(R.id.layout_publicLive_view);
            if (layoutPublicLiveView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new LayoutPublicLiveControllerBinding((LinearLayout) rootView,
                    layoutPublicLiveView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
