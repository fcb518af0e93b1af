/*
 * Binds the sm_item_share_device_td_logined layout, giving a LinearLayout root with a CheckBox, an
 * ImageView and a StringTextView. Callers use one of the inflate overloads, which create the view
 * tree and pass it to bind, or call bind directly on an existing tree. bind returns an instance
 * only when all three children exist. Otherwise it throws a NullPointerException naming the first
 * child that is missing.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class SmItemShareDeviceTdLoginedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbChannel;

    @NonNull
    public final ImageView imgCbChannel;

    @NonNull
    public final StringTextView tvChannelName;

    private SmItemShareDeviceTdLoginedBinding(@NonNull LinearLayout rootView,
                                              @NonNull CheckBox cbChannel, @NonNull ImageView imgCbChannel,
                                              @NonNull StringTextView tvChannelName) {
        this.rootView = rootView;
        this.cbChannel = cbChannel;
        this.imgCbChannel = imgCbChannel;
        this.tvChannelName = tvChannelName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmItemShareDeviceTdLoginedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmItemShareDeviceTdLoginedBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attaching is false gives the root layout params matched to that
        // parent and still returns the root. The manual addView that follows needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.sm_item_share_device_td_logined, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmItemShareDeviceTdLoginedBinding bind(@NonNull View rootView) {
        int id;
        String name;
        // Lookups run in the order cbChannel, imgCbChannel, tvChannelName, and name is updated
        // before each one. If both imgCbChannel and tvChannelName are missing, only imgCbChannel
        // is reported.
        missingId:
        {
            id = R.id.cb_channel;
            name = "cbChannel";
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

            id = R.id.tv_channel_name;
            name = "tvChannelName";
            StringTextView tvChannelName = rootView.findViewById(id);
            if (tvChannelName == null) {
                break missingId;
            }

            // Only reached when all three lookups found a view; the cast to LinearLayout fails if
            // the root is another class.
            return new SmItemShareDeviceTdLoginedBinding((LinearLayout) rootView, cbChannel,
                    imgCbChannel, tvChannelName);
        }
        // name is always assigned here, because every path into this line passes through a break
        // that follows a name assignment.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
