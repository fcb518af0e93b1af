/*
 * Wraps the item_ipc_alarm_set layout and gives typed, non-null references to its root
 * LinearLayout and eight child views. Callers either inflate the layout through one of the inflate
 * overloads, which pass the new view to bind, or call bind directly on a view that already holds
 * this layout. bind resolves each child by id once, in a fixed order, and either builds a holder
 * of final references or throws at the first id it cannot find.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

public final class ItemIpcAlarmSetBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivChannel;

    @NonNull
    public final LinearLayout llExpandable;

    @NonNull
    public final RelativeLayout rl;

    @NonNull
    public final RelativeLayout rlEndContent;

    @NonNull
    public final RecyclerView rvApu;

    @NonNull
    public final StringTextView tvApChannel;

    @NonNull
    public final StringTextView tvApChannelOffline;

    /**
     * Private, so instances come only from bind, after every view has been checked for null.
     */
    private ItemIpcAlarmSetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
            @NonNull ImageView ivChannel, @NonNull LinearLayout llExpandable,
            @NonNull RelativeLayout rl, @NonNull RelativeLayout rlEndContent,
            @NonNull RecyclerView rvApu, @NonNull StringTextView tvApChannel,
            @NonNull StringTextView tvApChannelOffline) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivChannel = ivChannel;
        this.llExpandable = llExpandable;
        this.rl = rl;
        this.rlEndContent = rlEndContent;
        this.rvApu = rvApu;
        this.tvApChannel = tvApChannel;
        this.tvApChannelOffline = tvApChannelOffline;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIpcAlarmSetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container, and the caller
        // must add it wherever it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIpcAlarmSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // is the view bind needs. The parent is still used to build layout params, and attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.item_ipc_alarm_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIpcAlarmSetBinding bind(@NonNull View rootView) {
        // Holds the field name of the view currently being looked up, so the exception at the end
        // can name it.
        String missingId;
        // Each lookup sets missingId first, and a null result breaks out of this labeled block to
        // the throw. For example, if iv_arrow is found but iv_channel is not, the message ends
        // with "ivChannel".
        missingId: {
            missingId = "ivArrow";
            ImageView ivArrow = rootView.findViewById(R.id.iv_arrow);
            if (ivArrow == null) {
                break missingId;
            }

            missingId = "ivChannel";
            ImageView ivChannel = rootView.findViewById(R.id.iv_channel);
            if (ivChannel == null) {
                break missingId;
            }

            missingId = "llExpandable";
            LinearLayout llExpandable = rootView.findViewById(R.id.ll_expandable);
            if (llExpandable == null) {
                break missingId;
            }

            missingId = "rl";
            RelativeLayout rl = rootView.findViewById(R.id.rl);
            if (rl == null) {
                break missingId;
            }

            missingId = "rlEndContent";
            RelativeLayout rlEndContent = rootView.findViewById(R.id.rl_end_content);
            if (rlEndContent == null) {
                break missingId;
            }

            missingId = "rvApu";
            RecyclerView rvApu = rootView.findViewById(R.id.rv_apu);
            if (rvApu == null) {
                break missingId;
            }

            missingId = "tvApChannel";
            StringTextView tvApChannel = rootView.findViewById(R.id.tv_ap_channel);
            if (tvApChannel == null) {
                break missingId;
            }

            missingId = "tvApChannelOffline";
            StringTextView tvApChannelOffline = rootView.findViewById(R.id.tv_ap_channel_offline);
            if (tvApChannelOffline == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            return new ItemIpcAlarmSetBinding((LinearLayout) rootView, ivArrow, ivChannel,
                    llExpandable, rl, rlEndContent, rvApu, tvApChannel, tvApChannelOffline);
        }
        // Only the first missing id is reported, because the block stops at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
