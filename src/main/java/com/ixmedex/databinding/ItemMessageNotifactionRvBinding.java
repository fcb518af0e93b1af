/*
 * Wraps the item_message_notifaction_rv layout, with a RelativeLayout root and four child views:
 * two containers, an AssSwitchButton and a StringTextView. inflate builds the view tree and hands
 * it to bind, and bind can also attach to a view already inflated from this layout. bind resolves
 * each id in a fixed order and returns a holder of final references, or throws naming the first
 * view it could not find.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclstring.StringTextView;

public final class ItemMessageNotifactionRvBinding implements ViewBinding {
    /**
     * Only reachable through getRoot, per the ViewBinding contract.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlApuItem;

    @NonNull
    public final RelativeLayout rlLinkedMobilePushEnable;

    @NonNull
    public final AssSwitchButton sbtnLinkedMobilePush;

    @NonNull
    public final StringTextView tvLinkedMobilePush;

    /**
     * Private, so every holder comes from bind with all four views non-null.
     */
    private ItemMessageNotifactionRvBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout rlApuItem, @NonNull RelativeLayout rlLinkedMobilePushEnable,
            @NonNull AssSwitchButton sbtnLinkedMobilePush,
            @NonNull StringTextView tvLinkedMobilePush) {
        this.rootView = rootView;
        this.rlApuItem = rlApuItem;
        this.rlLinkedMobilePushEnable = rlLinkedMobilePushEnable;
        this.sbtnLinkedMobilePush = sbtnLinkedMobilePush;
        this.tvLinkedMobilePush = tvLinkedMobilePush;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageNotifactionRvBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the returned root carries no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageNotifactionRvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes inflate return this layout's root for bind. Attaching, when asked for, is
        // done separately with addView.
        View root = inflater.inflate(R.layout.item_message_notifaction_rv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageNotifactionRvBinding bind(@NonNull View rootView) {
        // Tracks the field currently being resolved, for the failure message.
        String missingId;
        // A null lookup breaks to the throw. If rl_apu_item and rl_linked_mobile_push_enable exist
        // but sbtn_linked_mobile_push does not, the message ends with "sbtnLinkedMobilePush".
        missingId: {
            missingId = "rlApuItem";
            RelativeLayout rlApuItem = rootView.findViewById(R.id.rl_apu_item);
            if (rlApuItem == null) {
                break missingId;
            }

            missingId = "rlLinkedMobilePushEnable";
            RelativeLayout rlLinkedMobilePushEnable = rootView.findViewById(R.id.rl_linked_mobile_push_enable);
            if (rlLinkedMobilePushEnable == null) {
                break missingId;
            }

            missingId = "sbtnLinkedMobilePush";
            AssSwitchButton sbtnLinkedMobilePush = rootView.findViewById(R.id.sbtn_linked_mobile_push);
            if (sbtnLinkedMobilePush == null) {
                break missingId;
            }

            missingId = "tvLinkedMobilePush";
            StringTextView tvLinkedMobilePush = rootView.findViewById(R.id.tv_linked_mobile_push);
            if (tvLinkedMobilePush == null) {
                break missingId;
            }

            // Casting requires a RelativeLayout root, and throws ClassCastException otherwise.
            return new ItemMessageNotifactionRvBinding((RelativeLayout) rootView, rlApuItem,
                    rlLinkedMobilePushEnable, sbtnLinkedMobilePush, tvLinkedMobilePush);
        }
        // Names only the first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
