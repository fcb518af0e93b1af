/*
 * Wraps one inflated list-item layout and exposes its named child views as typed, final fields, so
 * callers avoid repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing view to bind. Both paths end in bind, which looks up every child
 * by resource ID and only then builds the instance through the private constructor. A missing
 * child stops binding with a NullPointerException naming the field, so a constructed instance
 * never holds a null field. The root must be a LinearLayout, because bind casts it before
 * construction.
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
 * Instances are immutable: every field is final and set once in the constructor, and no method
 * changes them afterwards, so a binding stays tied to the one view tree it was built from.
 */
public final class DmItemManagerDeviceLiteModelBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and reached through getRoot; it is the same view passed
     * to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flAdContent;

    @NonNull
    public final ImageView imgDevPlayOrStop;

    @NonNull
    public final ImageView imgManagerDeviceLiteNomal;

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

    @NonNull
    public final LinearLayout llItem;

    /**
     * Typed as a LinearLayout even though its name starts with rl, so casts and type checks must
     * use LinearLayout.
     */
    @NonNull
    public final LinearLayout rlBottomMenu;

    @NonNull
    public final RelativeLayout rlDeviceLiteIv;

    /**
     * Also a LinearLayout despite the rl prefix.
     */
    @NonNull
    public final LinearLayout rlDeviceWifiAp;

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
    public final View viewLine;

    @NonNull
    public final View vwAdView;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the parameters follow the same order as the lookups in bind.
     */
    private DmItemManagerDeviceLiteModelBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flAdContent, @NonNull ImageView imgDevPlayOrStop,
            @NonNull ImageView imgManagerDeviceLiteNomal, @NonNull LinearLayout llAdContent,
            @NonNull LinearLayout llDevConfig, @NonNull LinearLayout llDevPlayBack,
            @NonNull LinearLayout llDevPlayOrStop, @NonNull LinearLayout llDevUpdate,
            @NonNull LinearLayout llDeviceState, @NonNull LinearLayout llItem,
            @NonNull LinearLayout rlBottomMenu, @NonNull RelativeLayout rlDeviceLiteIv,
            @NonNull LinearLayout rlDeviceWifiAp, @NonNull RelativeLayout rlTitleMenu,
            @NonNull StringTextView tvDevConfig, @NonNull StringTextView tvDevPlayBack,
            @NonNull StringTextView tvDevUpdate, @NonNull StringTextView tvDeviceState,
            @NonNull StringTextView txtDevName, @NonNull StringTextView txtPlayOrStop,
            @NonNull View viewLine, @NonNull View vwAdView) {
        this.rootView = rootView;
        this.flAdContent = flAdContent;
        this.imgDevPlayOrStop = imgDevPlayOrStop;
        this.imgManagerDeviceLiteNomal = imgManagerDeviceLiteNomal;
        this.llAdContent = llAdContent;
        this.llDevConfig = llDevConfig;
        this.llDevPlayBack = llDevPlayBack;
        this.llDevPlayOrStop = llDevPlayOrStop;
        this.llDevUpdate = llDevUpdate;
        this.llDeviceState = llDeviceState;
        this.llItem = llItem;
        this.rlBottomMenu = rlBottomMenu;
        this.rlDeviceLiteIv = rlDeviceLiteIv;
        this.rlDeviceWifiAp = rlDeviceWifiAp;
        this.rlTitleMenu = rlTitleMenu;
        this.tvDevConfig = tvDevConfig;
        this.tvDevPlayBack = tvDevPlayBack;
        this.tvDevUpdate = tvDevUpdate;
        this.tvDeviceState = tvDeviceState;
        this.txtDevName = txtDevName;
        this.txtPlayOrStop = txtPlayOrStop;
        this.viewLine = viewLine;
        this.vwAdView = vwAdView;
    }

    /**
     * Returns the root given to bind; for an inflated binding this is the new layout itself, which
     * the caller must add to a container unless attachToParent was true.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from XML produce no layout params
     * and the view is not attached anywhere.
     */
    @NonNull
    public static DmItemManagerDeviceLiteModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because it is dereferenced to add the
     * view; with a parent and false, the parent only supplies layout params.
     */
    @NonNull
    public static DmItemManagerDeviceLiteModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, while a non-null parent still
        // yields matching layout params; attaching separately below means the result is always the
        // inflated layout, never the parent.
        View root = inflater.inflate(R.layout.dm_item_manager_device_lite_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs even on freshly inflated views, so a layout lacking any required ID fails
        // here rather than at first use of a field.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a LinearLayout with all twenty-two required IDs at or below
     * it, since findViewById searches the view and its descendants.
     */
    @NonNull
    public static DmItemManagerDeviceLiteModelBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by field name.
        String missingId;
        // The labeled block lets any failed check jump past the constructor call straight to the
        // throw; missingId is reassigned before each lookup, so at the jump it names the view just
        // tried. Example: if fl_ad_content is found but img_dev_play_or_stop is not, the break
        // runs with missingId set to imgDevPlayOrStop.
        missingId: {
            missingId = "flAdContent";
            // The local's declared type fixes the generic return type of findViewById, so a view
            // of another type under this ID throws ClassCastException here instead of the
            // missing-view error.
            FrameLayout flAdContent = rootView.findViewById(R.id.fl_ad_content);
            if (flAdContent == null) {
                break missingId;
            }

            missingId = "imgDevPlayOrStop";
            ImageView imgDevPlayOrStop = rootView.findViewById(R.id.img_dev_play_or_stop);
            if (imgDevPlayOrStop == null) {
                break missingId;
            }

            missingId = "imgManagerDeviceLiteNomal";
            ImageView imgManagerDeviceLiteNomal = rootView.findViewById(R.id.img_manager_device_lite_nomal);
            if (imgManagerDeviceLiteNomal == null) {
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

            missingId = "llItem";
            LinearLayout llItem = rootView.findViewById(R.id.ll_item);
            if (llItem == null) {
                break missingId;
            }

            missingId = "rlBottomMenu";
            LinearLayout rlBottomMenu = rootView.findViewById(R.id.rl_bottom_menu);
            if (rlBottomMenu == null) {
                break missingId;
            }

            missingId = "rlDeviceLiteIv";
            RelativeLayout rlDeviceLiteIv = rootView.findViewById(R.id.rl_device_lite_iv);
            if (rlDeviceLiteIv == null) {
                break missingId;
            }

            missingId = "rlDeviceWifiAp";
            LinearLayout rlDeviceWifiAp = rootView.findViewById(R.id.rl_device_wifi_ap);
            if (rlDeviceWifiAp == null) {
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

            missingId = "viewLine";
            View viewLine = rootView.findViewById(R.id.view_line);
            if (viewLine == null) {
                break missingId;
            }

            missingId = "vwAdView";
            View vwAdView = rootView.findViewById(R.id.vw_ad_view);
            if (vwAdView == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups returned non-null; the cast still throws
            // ClassCastException if rootView is not a LinearLayout.
            return new DmItemManagerDeviceLiteModelBinding((LinearLayout) rootView, flAdContent,
                    imgDevPlayOrStop, imgManagerDeviceLiteNomal, llAdContent, llDevConfig,
                    llDevPlayBack, llDevPlayOrStop, llDevUpdate, llDeviceState, llItem,
                    rlBottomMenu, rlDeviceLiteIv, rlDeviceWifiAp, rlTitleMenu, tvDevConfig,
                    tvDevPlayBack, tvDevUpdate, tvDeviceState, txtDevName, txtPlayOrStop, viewLine,
                    vwAdView);
        }
        // Reached only through a break; the message ends with the Java field name rather than the
        // resource ID, e.g. "Missing required view with ID: imgDevPlayOrStop".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
