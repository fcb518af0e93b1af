/*
 * Binds the sixteen child views of the dm_fragment_manager_device layout, whose top view is a
 * RelativeLayout, into final public fields so callers can use them directly. The inflate overloads
 * create the layout without attaching it through the inflater and then pass its top view to bind.
 * bind resolves each child by resource ID and constructs the binding only when all of them are
 * found. Otherwise it throws with the field name of the first one that is absent, so a returned
 * binding never holds a null reference.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranonix.bclstring.StringTextView;

public final class DmFragmentManagerDeviceBinding implements ViewBinding {
    /**
     * Top of the layout, typed as RelativeLayout and returned by getRoot; it is the same object
     * that bind received.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SmartRefreshLayout bgrlDeviceListRefresh;

    @NonNull
    public final RelativeLayout btnVideoTopLeft;

    @NonNull
    public final ConstraintLayout clEmptyRealplay;

    @NonNull
    public final FrameLayout flAdvertiseBanner;

    @NonNull
    public final FrameLayout flPlaceholder;

    @NonNull
    public final LinearLayout llVideoTopBtn;

    @NonNull
    public final LinearLayout llVideoTopDevConfig;

    @NonNull
    public final LinearLayout llVideoTopDevShare;

    @NonNull
    public final RelativeLayout rlDevMore;

    @NonNull
    public final RelativeLayout rlHideDevHor;

    @NonNull
    public final RelativeLayout rlHorRealplay;

    @NonNull
    public final RelativeLayout rlVideoPlayView;

    @NonNull
    public final RecyclerView rvDeviceList;

    @NonNull
    public final StringTextView tvVideoTopDevConfig;

    @NonNull
    public final StringTextView tvVideoTopDevShare;

    @NonNull
    public final StringTextView txtVideoTopDevName;

    /**
     * Only bind calls this, after proving all sixteen views exist, so the constructor just copies
     * each argument into its field.
     */
    private DmFragmentManagerDeviceBinding(@NonNull RelativeLayout rootView,
            @NonNull SmartRefreshLayout bgrlDeviceListRefresh,
            @NonNull RelativeLayout btnVideoTopLeft, @NonNull ConstraintLayout clEmptyRealplay,
            @NonNull FrameLayout flAdvertiseBanner, @NonNull FrameLayout flPlaceholder,
            @NonNull LinearLayout llVideoTopBtn, @NonNull LinearLayout llVideoTopDevConfig,
            @NonNull LinearLayout llVideoTopDevShare, @NonNull RelativeLayout rlDevMore,
            @NonNull RelativeLayout rlHideDevHor, @NonNull RelativeLayout rlHorRealplay,
            @NonNull RelativeLayout rlVideoPlayView, @NonNull RecyclerView rvDeviceList,
            @NonNull StringTextView tvVideoTopDevConfig, @NonNull StringTextView tvVideoTopDevShare,
            @NonNull StringTextView txtVideoTopDevName) {
        this.rootView = rootView;
        this.bgrlDeviceListRefresh = bgrlDeviceListRefresh;
        this.btnVideoTopLeft = btnVideoTopLeft;
        this.clEmptyRealplay = clEmptyRealplay;
        this.flAdvertiseBanner = flAdvertiseBanner;
        this.flPlaceholder = flPlaceholder;
        this.llVideoTopBtn = llVideoTopBtn;
        this.llVideoTopDevConfig = llVideoTopDevConfig;
        this.llVideoTopDevShare = llVideoTopDevShare;
        this.rlDevMore = rlDevMore;
        this.rlHideDevHor = rlHideDevHor;
        this.rlHorRealplay = rlHorRealplay;
        this.rlVideoPlayView = rlVideoPlayView;
        this.rvDeviceList = rvDeviceList;
        this.tvVideoTopDevConfig = tvVideoTopDevConfig;
        this.tvVideoTopDevShare = tvVideoTopDevShare;
        this.txtVideoTopDevName = txtVideoTopDevName;
    }

    /**
     * Gives the RelativeLayout the layout was bound from; repeated calls return the same instance.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut that inflates with a null parent and no attaching, leaving the caller to add
     * getRoot to a container.
     */
    @NonNull
    public static DmFragmentManagerDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DmFragmentManagerDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's top view and not the parent,
        // while the parent, if given, still shapes the layout parameters.
        View root = inflater.inflate(R.layout.dm_fragment_manager_device, parent, false);
        // Attaching by hand keeps bind working on the layout's own top view; parent must be
        // non-null here or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DmFragmentManagerDeviceBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one aborts binding.
        int id;
        // Holds the field name of the lookup in progress, which is the one the throw reports if
        // that lookup fails.
        String name;
        // Each failed check breaks out to the throw below; the return at the end of the block is
        // reached only when every lookup found its view.
        missingId: {
            // Checked first, and the order is alphabetical by field name, so when several IDs are
            // missing only the first in that order is reported.
            id = R.id.bgrl_device_list_refresh;
            name = "bgrlDeviceListRefresh";
            SmartRefreshLayout bgrlDeviceListRefresh = rootView.findViewById(id);
            if (bgrlDeviceListRefresh == null) {
                break missingId;
            }

            id = R.id.btn_video_top_left;
            name = "btnVideoTopLeft";
            RelativeLayout btnVideoTopLeft = rootView.findViewById(id);
            if (btnVideoTopLeft == null) {
                break missingId;
            }

            id = R.id.cl_empty_realplay;
            name = "clEmptyRealplay";
            ConstraintLayout clEmptyRealplay = rootView.findViewById(id);
            if (clEmptyRealplay == null) {
                break missingId;
            }

            id = R.id.fl_advertise_banner;
            name = "flAdvertiseBanner";
            FrameLayout flAdvertiseBanner = rootView.findViewById(id);
            if (flAdvertiseBanner == null) {
                break missingId;
            }

            id = R.id.fl_placeholder;
            name = "flPlaceholder";
            FrameLayout flPlaceholder = rootView.findViewById(id);
            if (flPlaceholder == null) {
                break missingId;
            }

            id = R.id.ll_video_top_btn;
            name = "llVideoTopBtn";
            LinearLayout llVideoTopBtn = rootView.findViewById(id);
            if (llVideoTopBtn == null) {
                break missingId;
            }

            id = R.id.ll_video_top_dev_config;
            name = "llVideoTopDevConfig";
            LinearLayout llVideoTopDevConfig = rootView.findViewById(id);
            if (llVideoTopDevConfig == null) {
                break missingId;
            }

            id = R.id.ll_video_top_dev_share;
            name = "llVideoTopDevShare";
            LinearLayout llVideoTopDevShare = rootView.findViewById(id);
            if (llVideoTopDevShare == null) {
                break missingId;
            }

            id = R.id.rl_dev_more;
            name = "rlDevMore";
            RelativeLayout rlDevMore = rootView.findViewById(id);
            if (rlDevMore == null) {
                break missingId;
            }

            id = R.id.rl_hide_dev_hor;
            name = "rlHideDevHor";
            RelativeLayout rlHideDevHor = rootView.findViewById(id);
            if (rlHideDevHor == null) {
                break missingId;
            }

            id = R.id.rl_hor_realplay;
            name = "rlHorRealplay";
            RelativeLayout rlHorRealplay = rootView.findViewById(id);
            if (rlHorRealplay == null) {
                break missingId;
            }

            id = R.id.rl_video_play_view;
            name = "rlVideoPlayView";
            RelativeLayout rlVideoPlayView = rootView.findViewById(id);
            if (rlVideoPlayView == null) {
                break missingId;
            }

            // Example: if rv_device_list is absent, the twelve earlier lookups have succeeded,
            // name is "rvDeviceList", and the break skips the three text views after it.
            id = R.id.rv_device_list;
            name = "rvDeviceList";
            RecyclerView rvDeviceList = rootView.findViewById(id);
            if (rvDeviceList == null) {
                break missingId;
            }

            id = R.id.tv_video_top_dev_config;
            name = "tvVideoTopDevConfig";
            StringTextView tvVideoTopDevConfig = rootView.findViewById(id);
            if (tvVideoTopDevConfig == null) {
                break missingId;
            }

            id = R.id.tv_video_top_dev_share;
            name = "tvVideoTopDevShare";
            StringTextView tvVideoTopDevShare = rootView.findViewById(id);
            if (tvVideoTopDevShare == null) {
                break missingId;
            }

            id = R.id.txt_video_top_dev_name;
            name = "txtVideoTopDevName";
            StringTextView txtVideoTopDevName = rootView.findViewById(id);
            if (txtVideoTopDevName == null) {
                break missingId;
            }

            // The cast runs only after all lookups pass; if the top view is not a RelativeLayout,
            // this line throws ClassCastException instead of the missing-view error.
            return new DmFragmentManagerDeviceBinding((RelativeLayout) rootView,
                    bgrlDeviceListRefresh, btnVideoTopLeft, clEmptyRealplay, flAdvertiseBanner,
                    flPlaceholder, llVideoTopBtn, llVideoTopDevConfig, llVideoTopDevShare,
                    rlDevMore, rlHideDevHor, rlHorRealplay, rlVideoPlayView, rvDeviceList,
                    tvVideoTopDevConfig, tvVideoTopDevShare, txtVideoTopDevName);
        }
        // concat joins the fixed prefix with the stored field name, e.g. "Missing required view
        // with ID: tvVideoTopDevShare".
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
