/*
 * Binds a list-item layout to typed, final fields for nineteen child views, so callers reach each
 * child without their own lookups. Both inflate overloads inflate the layout and hand the root to
 * bind. bind finds each child by resource ID and builds the instance only after every lookup
 * succeeds, so any instance it returns has no null fields. A missing child raises a
 * NullPointerException naming the field, and a root that is not a LinearLayout fails the cast
 * before construction.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;
import com.dranonix.bclstring.StringTextView;

/**
 * All fields are final and assigned once, so a binding refers to a single view tree for its whole
 * life.
 */
public final class DmItemManagerDeviceMinimalistModelBinding implements ViewBinding {
    /**
     * Private root, exposed only through getRoot; it is the view passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flAdContent;

    @NonNull
    public final ImageView imgDevPlayOrStop;

    @NonNull
    public final LinearLayout llAdContent;

    @NonNull
    public final LinearLayout llDevConfig;

    @NonNull
    public final LinearLayout llDevPlayBack;

    @NonNull
    public final LinearLayout llDevPlayOrStop;

    @NonNull
    public final LinearLayout llDevUpdate;

    @NonNull
    public final LinearLayout llDeviceState;

    /**
     * A LinearLayout despite the rl prefix; cast and type-check it as one.
     */
    @NonNull
    public final LinearLayout rlBottomMenu;

    /**
     * Likewise a LinearLayout, not a RelativeLayout.
     */
    @NonNull
    public final LinearLayout rlDeviceWifiAp;

    @NonNull
    public final RelativeLayout rlState;

    @NonNull
    public final RelativeLayout rlTitleMenu;

    @NonNull
    public final StringTextView tvDevConfig;

    @NonNull
    public final StringTextView tvDevPlayBack;

    @NonNull
    public final StringTextView tvDevUpdate;

    @NonNull
    public final StringTextView tvDeviceState;

    @NonNull
    public final StringTextView txtDevName;

    @NonNull
    public final StringTextView txtPlayOrStop;

    @NonNull
    public final View vwAdView;

    /**
     * Reachable only from bind, so every argument has already been checked for null.
     */
    private DmItemManagerDeviceMinimalistModelBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flAdContent, @NonNull ImageView imgDevPlayOrStop,
            @NonNull LinearLayout llAdContent, @NonNull LinearLayout llDevConfig,
            @NonNull LinearLayout llDevPlayBack, @NonNull LinearLayout llDevPlayOrStop,
            @NonNull LinearLayout llDevUpdate, @NonNull LinearLayout llDeviceState,
            @NonNull LinearLayout rlBottomMenu, @NonNull LinearLayout rlDeviceWifiAp,
            @NonNull RelativeLayout rlState, @NonNull RelativeLayout rlTitleMenu,
            @NonNull StringTextView tvDevConfig, @NonNull StringTextView tvDevPlayBack,
            @NonNull StringTextView tvDevUpdate, @NonNull StringTextView tvDeviceState,
            @NonNull StringTextView txtDevName, @NonNull StringTextView txtPlayOrStop,
            @NonNull View vwAdView) {
        this.rootView = rootView;
        this.flAdContent = flAdContent;
        this.imgDevPlayOrStop = imgDevPlayOrStop;
        this.llAdContent = llAdContent;
        this.llDevConfig = llDevConfig;
        this.llDevPlayBack = llDevPlayBack;
        this.llDevPlayOrStop = llDevPlayOrStop;
        this.llDevUpdate = llDevUpdate;
        this.llDeviceState = llDeviceState;
        this.rlBottomMenu = rlBottomMenu;
        this.rlDeviceWifiAp = rlDeviceWifiAp;
        this.rlState = rlState;
        this.rlTitleMenu = rlTitleMenu;
        this.tvDevConfig = tvDevConfig;
        this.tvDevPlayBack = tvDevPlayBack;
        this.tvDevUpdate = tvDevUpdate;
        this.tvDeviceState = tvDeviceState;
        this.txtDevName = txtDevName;
        this.txtPlayOrStop = txtPlayOrStop;
        this.vwAdView = vwAdView;
    }

    /**
     * For an inflated binding this is the new layout, which callers attach themselves unless they
     * asked inflate to do it.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so no layout params are built from the root's layout_ attributes and the
     * view stays unattached.
     */
    @NonNull
    public static DmItemManagerDeviceMinimalistModelBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails when addView is called on it, so callers
     * passing true must supply a parent.
     */
    @NonNull
    public static DmItemManagerDeviceMinimalistModelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and attaching separately keeps the returned root equal to the
        // inflated layout, while a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.dm_item_manager_device_minimalist_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Validation runs right after inflation, so a layout missing any required ID fails at
        // creation.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout with all nineteen required IDs on itself or its descendants.
     */
    @NonNull
    public static DmItemManagerDeviceMinimalistModelBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by field name.
        String missingId;
        // Each failed lookup breaks out of this block to the throw, skipping construction; because
        // missingId is set just before each lookup, it names the view that was not found. Example:
        // with rl_state absent and the earlier ten present, the break leaves missingId as rlState.
        missingId: {
            missingId = "flAdContent";
            // The declared type drives the generic findViewById call, so a wrong-type view under
            // the ID throws ClassCastException here rather than the missing-view error.
            FrameLayout flAdContent = rootView.findViewById(R.id.fl_ad_content);
            if (flAdContent == null) {
                break missingId;
            }

            missingId = "imgDevPlayOrStop";
            ImageView imgDevPlayOrStop = rootView.findViewById(R.id.img_dev_play_or_stop);
            if (imgDevPlayOrStop == null) {
                break missingId;
            }

            missingId = "llAdContent";
            LinearLayout llAdContent = rootView.findViewById(R.id.ll_ad_content);
            if (llAdContent == null) {
                break missingId;
            }

            missingId = "llDevConfig";
            LinearLayout llDevConfig = rootView.findViewById(R.id.ll_dev_config);
            if (llDevConfig == null) {
                break missingId;
            }

            missingId = "llDevPlayBack";
            LinearLayout llDevPlayBack = rootView.findViewById(R.id.ll_dev_play_back);
            if (llDevPlayBack == null) {
                break missingId;
            }

            missingId = "llDevPlayOrStop";
            LinearLayout llDevPlayOrStop = rootView.findViewById(R.id.ll_dev_play_or_stop);
            if (llDevPlayOrStop == null) {
                break missingId;
            }

            missingId = "llDevUpdate";
            LinearLayout llDevUpdate = rootView.findViewById(R.id.ll_dev_update);
            if (llDevUpdate == null) {
                break missingId;
            }

            missingId = "llDeviceState";
            LinearLayout llDeviceState = rootView.findViewById(R.id.ll_device_state);
            if (llDeviceState == null) {
                break missingId;
            }

            missingId = "rlBottomMenu";
            LinearLayout rlBottomMenu = rootView.findViewById(R.id.rl_bottom_menu);
            if (rlBottomMenu == null) {
                break missingId;
            }

            missingId = "rlDeviceWifiAp";
            LinearLayout rlDeviceWifiAp = rootView.findViewById(R.id.rl_device_wifi_ap);
            if (rlDeviceWifiAp == null) {
                break missingId;
            }

            missingId = "rlState";
            RelativeLayout rlState = rootView.findViewById(R.id.rl_state);
            if (rlState == null) {
                break missingId;
            }

            missingId = "rlTitleMenu";
            RelativeLayout rlTitleMenu = rootView.findViewById(R.id.rl_title_menu);
            if (rlTitleMenu == null) {
                break missingId;
            }

            missingId = "tvDevConfig";
            StringTextView tvDevConfig = rootView.findViewById(R.id.tv_dev_config);
            if (tvDevConfig == null) {
                break missingId;
            }

            missingId = "tvDevPlayBack";
            StringTextView tvDevPlayBack = rootView.findViewById(R.id.tv_dev_play_back);
            if (tvDevPlayBack == null) {
                break missingId;
            }

            missingId = "tvDevUpdate";
            StringTextView tvDevUpdate = rootView.findViewById(R.id.tv_dev_update);
            if (tvDevUpdate == null) {
                break missingId;
            }

            missingId = "tvDeviceState";
            StringTextView tvDeviceState = rootView.findViewById(R.id.tv_device_state);
            if (tvDeviceState == null) {
                break missingId;
            }

            missingId = "txtDevName";
            StringTextView txtDevName = rootView.findViewById(R.id.txt_dev_name);
            if (txtDevName == null) {
                break missingId;
            }

            missingId = "txtPlayOrStop";
            StringTextView txtPlayOrStop = rootView.findViewById(R.id.txt_play_or_stop);
            if (txtPlayOrStop == null) {
                break missingId;
            }

            missingId = "vwAdView";
            View vwAdView = rootView.findViewById(R.id.vw_ad_view);
            if (vwAdView == null) {
                break missingId;
            }

            // Runs only after all nineteen lookups succeed; the LinearLayout cast can still throw
            // ClassCastException for another root type.
            return new DmItemManagerDeviceMinimalistModelBinding((LinearLayout) rootView,
                    flAdContent, imgDevPlayOrStop, llAdContent, llDevConfig, llDevPlayBack,
                    llDevPlayOrStop, llDevUpdate, llDeviceState, rlBottomMenu, rlDeviceWifiAp,
                    rlState, rlTitleMenu, tvDevConfig, tvDevPlayBack, tvDevUpdate, tvDeviceState,
                    txtDevName, txtPlayOrStop, vwAdView);
        }
        // Only reached by a break; the message carries the field name, e.g. "Missing required view
        // with ID: rlState", not the XML resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
