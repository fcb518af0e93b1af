/*
 * Binds the sm_item_share_device_ali_logined layout, giving callers thirteen typed child views
 * plus the LinearLayout root. inflate creates the tree, optionally adds it to a parent, then
 * delegates to bind. bind looks the children up one by one and either builds an instance holding
 * all of them or throws on the first id it cannot find. A binding always holds every child, so
 * fields can be used without null checks.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class SmItemShareDeviceAliLoginedBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to LinearLayout, so the layout's root must
     * be that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbChannel;

    @NonNull
    public final ImageView imgCbChannel;

    @NonNull
    public final LinearLayout llHaveCapacity;

    @NonNull
    public final RelativeLayout rlAliDetail;

    /**
     * Held as a plain View, so bind accepts a view of any class under this id; callers need a cast
     * for widget-specific methods.
     */
    @NonNull
    public final View topView;

    @NonNull
    public final StringTextView tvCapacity;

    @NonNull
    public final StringTextView tvChannelName;

    @NonNull
    public final StringTextView tvEndTime;

    @NonNull
    public final StringTextView tvExtended;

    @NonNull
    public final StringTextView tvHaveShareCount;

    @NonNull
    public final StringTextView tvNotCapacity;

    @NonNull
    public final StringTextView tvSameSee;

    @NonNull
    public final StringTextView tvShareUpperLimit;

    /**
     * Receives the root and the thirteen children in the order bind finds them; being private, it
     * is reached only after bind's null checks.
     */
    private SmItemShareDeviceAliLoginedBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbChannel,
                                               @NonNull ImageView imgCbChannel, @NonNull LinearLayout llHaveCapacity, @NonNull RelativeLayout rlAliDetail,
                                               @NonNull View topView, @NonNull StringTextView tvCapacity, @NonNull StringTextView tvChannelName,
                                               @NonNull StringTextView tvEndTime, @NonNull StringTextView tvExtended,
                                               @NonNull StringTextView tvHaveShareCount, @NonNull StringTextView tvNotCapacity,
                                               @NonNull StringTextView tvSameSee, @NonNull StringTextView tvShareUpperLimit) {
        this.rootView = rootView;
        this.cbChannel = cbChannel;
        this.imgCbChannel = imgCbChannel;
        this.llHaveCapacity = llHaveCapacity;
        this.rlAliDetail = rlAliDetail;
        this.topView = topView;
        this.tvCapacity = tvCapacity;
        this.tvChannelName = tvChannelName;
        this.tvEndTime = tvEndTime;
        this.tvExtended = tvExtended;
        this.tvHaveShareCount = tvHaveShareCount;
        this.tvNotCapacity = tvNotCapacity;
        this.tvSameSee = tvSameSee;
        this.tvShareUpperLimit = tvShareUpperLimit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmItemShareDeviceAliLoginedBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment; the returned root then has no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmItemShareDeviceAliLoginedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // With a parent and false, LayoutInflater derives the root's layout params from the parent
        // but returns the root itself rather than the parent, so bind gets the view it expects.
        // addView is then done by hand when attachToParent is true, which needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.sm_item_share_device_ali_logined, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmItemShareDeviceAliLoginedBinding bind(@NonNull View rootView) {
        int id;
        String name;
        // A break anywhere in this block skips the return and falls through to the throw, carrying
        // whatever name was last assigned.
        missingId:
        {
            id = R.id.cb_channel;
            name = "cbChannel";
            // findViewById checks the root and its descendants and casts the result to the
            // declared type. A view with this id but of another class fails with
            // ClassCastException instead of reaching the null check.
            CheckBox cbChannel = rootView.findViewById(id);
            if (cbChannel == null) {
                break missingId;
            }

            id = R.id.img_cb_channel;
            name = "imgCbChannel";
            ImageView imgCbChannel = rootView.findViewById(id);
            if (imgCbChannel == null) {
                break missingId;
            }

            id = R.id.ll_have_capacity;
            name = "llHaveCapacity";
            LinearLayout llHaveCapacity = rootView.findViewById(id);
            if (llHaveCapacity == null) {
                break missingId;
            }

            id = R.id.rl_ali_detail;
            name = "rlAliDetail";
            RelativeLayout rlAliDetail = rootView.findViewById(id);
            if (rlAliDetail == null) {
                break missingId;
            }

            id = R.id.top_view;
            name = "topView";
            // Any view class passes here because the declared type is View; only a missing id
            // leads to the break.
            View topView = rootView.findViewById(id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.tv_capacity;
            name = "tvCapacity";
            StringTextView tvCapacity = rootView.findViewById(id);
            if (tvCapacity == null) {
                break missingId;
            }

            id = R.id.tv_channel_name;
            name = "tvChannelName";
            StringTextView tvChannelName = rootView.findViewById(id);
            if (tvChannelName == null) {
                break missingId;
            }

            id = R.id.tv_end_time;
            name = "tvEndTime";
            StringTextView tvEndTime = rootView.findViewById(id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_extended;
            name = "tvExtended";
            StringTextView tvExtended = rootView.findViewById(id);
            if (tvExtended == null) {
                break missingId;
            }

            id = R.id.tv_have_share_count;
            name = "tvHaveShareCount";
            StringTextView tvHaveShareCount = rootView.findViewById(id);
            if (tvHaveShareCount == null) {
                break missingId;
            }

            id = R.id.tv_not_capacity;
            name = "tvNotCapacity";
            StringTextView tvNotCapacity = rootView.findViewById(id);
            if (tvNotCapacity == null) {
                break missingId;
            }

            id = R.id.tv_same_see;
            name = "tvSameSee";
            StringTextView tvSameSee = rootView.findViewById(id);
            if (tvSameSee == null) {
                break missingId;
            }

            id = R.id.tv_share_upper_limit;
            name = "tvShareUpperLimit";
            StringTextView tvShareUpperLimit = rootView.findViewById(id);
            // This is the last check, so reaching the return means all thirteen lookups found a
            // view.
            if (tvShareUpperLimit == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, and the root cast happens only
            // after every child has been found.
            return new SmItemShareDeviceAliLoginedBinding((LinearLayout) rootView, cbChannel, imgCbChannel,
                    llHaveCapacity, rlAliDetail, topView, tvCapacity, tvChannelName, tvEndTime,
                    tvExtended, tvHaveShareCount, tvNotCapacity, tvSameSee, tvShareUpperLimit);
        }
        // Reached only through a break. If tv_end_time is missing while the seven ids before it
        // exist, the message ends with tvEndTime.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
