/*
 * Holds typed references to the views of the dm_fragment_device_home_manager layout so callers can
 * reach them without repeated lookups. Either inflate overload builds the layout and hands its top
 * view to bind. bind finds eighteen child views by resource ID and passes them to the private
 * constructor, with the root cast to ConstraintLayout. Every reference is final and set once, so a
 * binding always reflects the view tree it was built from. If any child view is missing, bind
 * throws instead of returning a partial binding.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pellarel.videoscreen.view.NoScrollViewPager;
import com.belrotor.R;
import com.google.android.material.tabs.TabLayout;
import com.dranonix.bclstring.StringTextView;

public final class DmFragmentDeviceHomeManagerBinding implements ViewBinding {
    /**
     * Top view of the layout, kept private and exposed only through getRoot, which returns it
     * typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout btnTbRight;

    @NonNull
    public final ConstraintLayout clLayout;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ImageView imgCheck;

    @NonNull
    public final ImageView ivManualSort;

    @NonNull
    public final ImageView ivModelSelect;

    @NonNull
    public final ImageView ivPrompt;

    @NonNull
    public final ImageView ivTbRight;

    /**
     * Declared as plain View, so only View methods are available without a cast; bind accepts
     * whatever view type carries this ID.
     */
    @NonNull
    public final View layoutNoticePrompt;

    @NonNull
    public final LinearLayout llTbTitle;

    @NonNull
    public final RelativeLayout rlManualSort;

    @NonNull
    public final RelativeLayout rlModelSelect;

    @NonNull
    public final RelativeLayout rlNetworkTip;

    @NonNull
    public final RelativeLayout rlTb;

    @NonNull
    public final RelativeLayout rlTip;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final NoScrollViewPager tabViewpager;

    @NonNull
    public final StringTextView txtNetworkTip;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null; the constructor stores each reference without further checks.
     */
    private DmFragmentDeviceHomeManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout btnTbRight, @NonNull ConstraintLayout clLayout,
            @NonNull ConstraintLayout clRoot, @NonNull ImageView imgCheck,
            @NonNull ImageView ivManualSort, @NonNull ImageView ivModelSelect,
            @NonNull ImageView ivPrompt, @NonNull ImageView ivTbRight, @NonNull View layoutNoticePrompt,
            @NonNull LinearLayout llTbTitle, @NonNull RelativeLayout rlManualSort,
            @NonNull RelativeLayout rlModelSelect, @NonNull RelativeLayout rlNetworkTip,
            @NonNull RelativeLayout rlTb, @NonNull RelativeLayout rlTip, @NonNull TabLayout tabLayout,
            @NonNull NoScrollViewPager tabViewpager, @NonNull StringTextView txtNetworkTip) {
        this.rootView = rootView;
        this.btnTbRight = btnTbRight;
        this.clLayout = clLayout;
        this.clRoot = clRoot;
        this.imgCheck = imgCheck;
        this.ivManualSort = ivManualSort;
        this.ivModelSelect = ivModelSelect;
        this.ivPrompt = ivPrompt;
        this.ivTbRight = ivTbRight;
        this.layoutNoticePrompt = layoutNoticePrompt;
        this.llTbTitle = llTbTitle;
        this.rlManualSort = rlManualSort;
        this.rlModelSelect = rlModelSelect;
        this.rlNetworkTip = rlNetworkTip;
        this.rlTb = rlTb;
        this.rlTip = rlTip;
        this.tabLayout = tabLayout;
        this.tabViewpager = tabViewpager;
        this.txtNetworkTip = txtNetworkTip;
    }

    /**
     * Returns the view that was passed to bind, the same instance on every call, ready to be
     * attached to a container or used as screen content.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent; with a null root, LayoutInflater builds no layout parameters for
     * the top view from its XML layout attributes.
     */
    @NonNull
    public static DmFragmentDeviceHomeManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DmFragmentDeviceHomeManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so LayoutInflater can build layout parameters of the right
        // type. attachToRoot is always false because passing true would make inflate return the
        // parent instead of this layout's top view, and bind needs the top view.
        View root = inflater.inflate(R.layout.dm_fragment_device_home_manager, parent, false);
        // When attachToParent is true, parent must be non-null; a null parent makes addView throw
        // NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DmFragmentDeviceHomeManagerBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one aborts binding.
        int id;
        // Assigned just before each lookup so that, after a break, it holds the field name of the
        // view that was not found.
        String name;
        // A break jumps past the return straight to the throw; the return is the only other way
        // out of this block, so the throw runs only when a lookup fails.
        missingId: {
            // Lookups run in alphabetical order of field name, so if several views are missing the
            // error names the first in that order; with both ivPrompt and tabLayout absent, the
            // message names ivPrompt.
            id = R.id.btn_tb_right;
            name = "btnTbRight";
            RelativeLayout btnTbRight = rootView.findViewById(id);
            if (btnTbRight == null) {
                break missingId;
            }

            id = R.id.cl_layout;
            name = "clLayout";
            ConstraintLayout clLayout = rootView.findViewById(id);
            if (clLayout == null) {
                break missingId;
            }

            id = R.id.cl_root;
            name = "clRoot";
            ConstraintLayout clRoot = rootView.findViewById(id);
            if (clRoot == null) {
                break missingId;
            }

            id = R.id.img_check;
            name = "imgCheck";
            ImageView imgCheck = rootView.findViewById(id);
            if (imgCheck == null) {
                break missingId;
            }

            id = R.id.iv_manual_sort;
            name = "ivManualSort";
            ImageView ivManualSort = rootView.findViewById(id);
            if (ivManualSort == null) {
                break missingId;
            }

            id = R.id.iv_model_select;
            name = "ivModelSelect";
            ImageView ivModelSelect = rootView.findViewById(id);
            if (ivModelSelect == null) {
                break missingId;
            }

            id = R.id.iv_prompt;
            name = "ivPrompt";
            ImageView ivPrompt = rootView.findViewById(id);
            if (ivPrompt == null) {
                break missingId;
            }

            id = R.id.iv_tb_right;
            name = "ivTbRight";
            ImageView ivTbRight = rootView.findViewById(id);
            if (ivTbRight == null) {
                break missingId;
            }

            id = R.id.layout_notice_prompt;
            name = "layoutNoticePrompt";
            // Any view type matches here, because the local is typed as plain View.
            View layoutNoticePrompt = rootView.findViewById(id);
            if (layoutNoticePrompt == null) {
                break missingId;
            }

            id = R.id.ll_tb_title;
            name = "llTbTitle";
            LinearLayout llTbTitle = rootView.findViewById(id);
            if (llTbTitle == null) {
                break missingId;
            }

            id = R.id.rl_manual_sort;
            name = "rlManualSort";
            RelativeLayout rlManualSort = rootView.findViewById(id);
            if (rlManualSort == null) {
                break missingId;
            }

            id = R.id.rl_model_select;
            name = "rlModelSelect";
            RelativeLayout rlModelSelect = rootView.findViewById(id);
            if (rlModelSelect == null) {
                break missingId;
            }

            id = R.id.rl_network_tip;
            name = "rlNetworkTip";
            RelativeLayout rlNetworkTip = rootView.findViewById(id);
            if (rlNetworkTip == null) {
                break missingId;
            }

            id = R.id.rl_tb;
            name = "rlTb";
            RelativeLayout rlTb = rootView.findViewById(id);
            if (rlTb == null) {
                break missingId;
            }

            id = R.id.rl_tip;
            name = "rlTip";
            RelativeLayout rlTip = rootView.findViewById(id);
            if (rlTip == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            name = "tabLayout";
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tab_viewpager;
            name = "tabViewpager";
            NoScrollViewPager tabViewpager = rootView.findViewById(id);
            if (tabViewpager == null) {
                break missingId;
            }

            id = R.id.txt_network_tip;
            name = "txtNetworkTip";
            StringTextView txtNetworkTip = rootView.findViewById(id);
            if (txtNetworkTip == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds; a root that is not a
            // ConstraintLayout then fails with ClassCastException rather than the missing-view
            // error.
            return new DmFragmentDeviceHomeManagerBinding((ConstraintLayout) rootView, btnTbRight,
                    clLayout, clRoot, imgCheck, ivManualSort, ivModelSelect, ivPrompt, ivTbRight,
                    layoutNoticePrompt, llTbTitle, rlManualSort, rlModelSelect, rlNetworkTip, rlTb,
                    rlTip, tabLayout, tabViewpager, txtNetworkTip);
        }
        // The message carries the field name, not the resource ID; a missing txt_network_tip gives
        // "Missing required view with ID: txtNetworkTip".
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
