/*
 * Wraps the dm_dialog_p2p_bind_ali layout, whose RelativeLayout root holds a LinearLayout and a
 * RecyclerView, and exposes both as fields. Either inflate overload leads to bind, which finds the
 * two ids in order and throws NullPointerException naming the first one missing.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;

public final class DmDialogP2pBindAliBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llBindConform;

    @NonNull
    public final RecyclerView rvBindContent;

    private DmDialogP2pBindAliBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llBindConform, @NonNull RecyclerView rvBindContent) {
        this.rootView = rootView;
        this.llBindConform = llBindConform;
        this.rvBindContent = rvBindContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DmDialogP2pBindAliBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null. The layout is inflated unattached and
     * then added with addView, so bind receives the inflated layout itself rather than the parent.
     */
    @NonNull
    public static DmDialogP2pBindAliBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dm_dialog_p2p_bind_ali, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If ll_bind_conform is absent, the message names "llBindConform" and rv_bind_content is never
     * looked up. The RecyclerView is only found and stored here; this method sets nothing on it.
     */
    @NonNull
    public static DmDialogP2pBindAliBinding bind(@NonNull View rootView) {
        // Each lookup records its field name so a missing view can be reported.
        String viewName;
        missingId: {
            viewName = "llBindConform";
            LinearLayout llBindConform = (LinearLayout) rootView.findViewById(R.id.ll_bind_conform);
            if (llBindConform == null) {
                break missingId;
            }

            viewName = "rvBindContent";
            RecyclerView rvBindContent = (RecyclerView) rootView.findViewById(R.id.rv_bind_content);
            if (rvBindContent == null) {
                break missingId;
            }

            return new DmDialogP2pBindAliBinding((RelativeLayout) rootView, llBindConform,
                    rvBindContent);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
