/*
 * Wraps the item_ipc_alarm_set_rv layout, with a RelativeLayout root and six child views,
 * including an AssSwitchButton and two StringTextView-free containers alongside a StringTextView.
 * The inflate overloads build the view tree and hand it to bind, and bind can also be called on a
 * view already inflated from this layout. bind looks up each child by id in a fixed order and
 * returns a holder of final references, or throws naming the first id it did not find.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclstring.StringTextView;

public final class ItemIpcAlarmSetRvBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, as required by ViewBinding.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton imgIcInto;

    @NonNull
    public final RelativeLayout rlApuItem;

    @NonNull
    public final RelativeLayout rlApuItemInto;

    @NonNull
    public final RelativeLayout rlApuRvItemSbtn;

    @NonNull
    public final AssSwitchButton sbtnApuRvItem;

    @NonNull
    public final StringTextView tvApuItem;

    /**
     * Private, so a holder exists only after bind has found all six views.
     */
    private ItemIpcAlarmSetRvBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton imgIcInto, @NonNull RelativeLayout rlApuItem,
            @NonNull RelativeLayout rlApuItemInto, @NonNull RelativeLayout rlApuRvItemSbtn,
            @NonNull AssSwitchButton sbtnApuRvItem, @NonNull StringTextView tvApuItem) {
        this.rootView = rootView;
        this.imgIcInto = imgIcInto;
        this.rlApuItem = rlApuItem;
        this.rlApuItemInto = rlApuItemInto;
        this.rlApuRvItemSbtn = rlApuRvItemSbtn;
        this.sbtnApuRvItem = sbtnApuRvItem;
        this.tvApuItem = tvApuItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIpcAlarmSetRvBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIpcAlarmSetRvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view as this layout's root for bind. Any attachment happens
        // afterwards, through addView.
        View root = inflater.inflate(R.layout.item_ipc_alarm_set_rv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIpcAlarmSetRvBinding bind(@NonNull View rootView) {
        // Records which field is being resolved, so the failure message can name it.
        String missingId;
        // A null from any lookup breaks straight to the throw, and later lookups are skipped. If
        // img_ic_into and rl_apu_item exist but rl_apu_item_into does not, the message names
        // "rlApuItemInto".
        missingId: {
            missingId = "imgIcInto";
            ImageButton imgIcInto = rootView.findViewById(R.id.img_ic_into);
            if (imgIcInto == null) {
                break missingId;
            }

            missingId = "rlApuItem";
            RelativeLayout rlApuItem = rootView.findViewById(R.id.rl_apu_item);
            if (rlApuItem == null) {
                break missingId;
            }

            missingId = "rlApuItemInto";
            RelativeLayout rlApuItemInto = rootView.findViewById(R.id.rl_apu_item_into);
            if (rlApuItemInto == null) {
                break missingId;
            }

            missingId = "rlApuRvItemSbtn";
            RelativeLayout rlApuRvItemSbtn = rootView.findViewById(R.id.rl_apu_rv_item_sbtn);
            if (rlApuRvItemSbtn == null) {
                break missingId;
            }

            missingId = "sbtnApuRvItem";
            AssSwitchButton sbtnApuRvItem = rootView.findViewById(R.id.sbtn_apu_rv_item);
            if (sbtnApuRvItem == null) {
                break missingId;
            }

            missingId = "tvApuItem";
            StringTextView tvApuItem = rootView.findViewById(R.id.tv_apu_item);
            if (tvApuItem == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout, and throws
            // ClassCastException otherwise.
            return new ItemIpcAlarmSetRvBinding((RelativeLayout) rootView, imgIcInto, rlApuItem,
                    rlApuItemInto, rlApuRvItemSbtn, sbtnApuRvItem, tvApuItem);
        }
        // Only the first absent view is named, even if several are missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
