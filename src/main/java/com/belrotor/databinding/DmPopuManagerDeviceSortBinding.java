/*
 * Binds the layout for a device sort popup, exposing its twelve child views as typed, final
 * fields. The inflate overloads inflate the layout and pass the root to bind. bind resolves each
 * child by resource ID in a fixed order and constructs the instance only after all succeed, so
 * every field of a returned binding is non-null. The first missing child aborts with a
 * NullPointerException naming its field, and the root must be a LinearLayout for the cast in bind
 * to succeed.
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
import androidx.viewbinding.ViewBinding;

import com.belrotor.R;
import com.dranonix.bclstring.StringTextView;

public final class DmPopuManagerDeviceSortBinding implements ViewBinding {
    /**
     * Private root of the popup layout, returned by getRoot and equal to the view passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgDevSortCounts;

    @NonNull
    public final ImageView imgDevSortName;

    @NonNull
    public final ImageView imgDevSortTime;

    /**
     * Held as a RelativeLayout although its name starts with ll, so treat it as a RelativeLayout
     * when casting.
     */
    @NonNull
    public final RelativeLayout llSortAddTime;

    @NonNull
    public final LinearLayout llSortDevName;

    @NonNull
    public final LinearLayout llSortDevTime;

    @NonNull
    public final LinearLayout llSortUseCounts;

    @NonNull
    public final RelativeLayout rlSortSure;

    @NonNull
    public final StringTextView tvSortDeviceName;

    @NonNull
    public final StringTextView tvSortDeviceTime;

    @NonNull
    public final StringTextView tvSortUserCount;

    @NonNull
    public final StringTextView txtDeviceCounts;

    /**
     * Only bind calls this, after verifying every argument is non-null; parameters follow bind's
     * lookup order.
     */
    private DmPopuManagerDeviceSortBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgDevSortCounts, @NonNull ImageView imgDevSortName,
            @NonNull ImageView imgDevSortTime, @NonNull RelativeLayout llSortAddTime,
            @NonNull LinearLayout llSortDevName, @NonNull LinearLayout llSortDevTime,
            @NonNull LinearLayout llSortUseCounts, @NonNull RelativeLayout rlSortSure,
            @NonNull StringTextView tvSortDeviceName, @NonNull StringTextView tvSortDeviceTime,
            @NonNull StringTextView tvSortUserCount, @NonNull StringTextView txtDeviceCounts) {
        this.rootView = rootView;
        this.imgDevSortCounts = imgDevSortCounts;
        this.imgDevSortName = imgDevSortName;
        this.imgDevSortTime = imgDevSortTime;
        this.llSortAddTime = llSortAddTime;
        this.llSortDevName = llSortDevName;
        this.llSortDevTime = llSortDevTime;
        this.llSortUseCounts = llSortUseCounts;
        this.rlSortSure = rlSortSure;
        this.tvSortDeviceName = tvSortDeviceName;
        this.tvSortDeviceTime = tvSortDeviceTime;
        this.tvSortUserCount = tvSortUserCount;
        this.txtDeviceCounts = txtDeviceCounts;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes produce no layout params and nothing is
     * attached.
     */
    @NonNull
    public static DmPopuManagerDeviceSortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since addView is called on it.
     */
    @NonNull
    public static DmPopuManagerDeviceSortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching, so the inflated layout rather than the parent
        // is what gets bound; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.dm_popu_manager_device_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout whose subtree, including itself, holds all twelve required
     * IDs.
     */
    @NonNull
    public static DmPopuManagerDeviceSortBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by field name.
        String missingId;
        // A null result breaks out of this block to the throw with missingId naming that view.
        // Example: if the three image views are found but ll_sort_add_time is not, the message
        // ends in llSortAddTime.
        missingId: {
            missingId = "imgDevSortCounts";
            ImageView imgDevSortCounts = rootView.findViewById(R.id.img_dev_sort_counts);
            if (imgDevSortCounts == null) {
                break missingId;
            }

            missingId = "imgDevSortName";
            ImageView imgDevSortName = rootView.findViewById(R.id.img_dev_sort_name);
            if (imgDevSortName == null) {
                break missingId;
            }

            missingId = "imgDevSortTime";
            ImageView imgDevSortTime = rootView.findViewById(R.id.img_dev_sort_time);
            if (imgDevSortTime == null) {
                break missingId;
            }

            missingId = "llSortAddTime";
            // The local's RelativeLayout type is applied to the lookup result, so a view of
            // another type under this ID throws ClassCastException rather than the missing-view
            // error.
            RelativeLayout llSortAddTime = rootView.findViewById(R.id.ll_sort_add_time);
            if (llSortAddTime == null) {
                break missingId;
            }

            missingId = "llSortDevName";
            LinearLayout llSortDevName = rootView.findViewById(R.id.ll_sort_dev_name);
            if (llSortDevName == null) {
                break missingId;
            }

            missingId = "llSortDevTime";
            LinearLayout llSortDevTime = rootView.findViewById(R.id.ll_sort_dev_time);
            if (llSortDevTime == null) {
                break missingId;
            }

            missingId = "llSortUseCounts";
            LinearLayout llSortUseCounts = rootView.findViewById(R.id.ll_sort_use_counts);
            if (llSortUseCounts == null) {
                break missingId;
            }

            missingId = "rlSortSure";
            RelativeLayout rlSortSure = rootView.findViewById(R.id.rl_sort_sure);
            if (rlSortSure == null) {
                break missingId;
            }

            missingId = "tvSortDeviceName";
            StringTextView tvSortDeviceName = rootView.findViewById(R.id.tv_sort_device_name);
            if (tvSortDeviceName == null) {
                break missingId;
            }

            missingId = "tvSortDeviceTime";
            StringTextView tvSortDeviceTime = rootView.findViewById(R.id.tv_sort_device_time);
            if (tvSortDeviceTime == null) {
                break missingId;
            }

            missingId = "tvSortUserCount";
            StringTextView tvSortUserCount = rootView.findViewById(R.id.tv_sort_user_count);
            if (tvSortUserCount == null) {
                break missingId;
            }

            missingId = "txtDeviceCounts";
            StringTextView txtDeviceCounts = rootView.findViewById(R.id.txt_device_counts);
            if (txtDeviceCounts == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed; the root cast throws
            // ClassCastException if rootView is not a LinearLayout.
            return new DmPopuManagerDeviceSortBinding((LinearLayout) rootView, imgDevSortCounts,
                    imgDevSortName, imgDevSortTime, llSortAddTime, llSortDevName, llSortDevTime,
                    llSortUseCounts, rlSortSure, tvSortDeviceName, tvSortDeviceTime, tvSortUserCount,
                    txtDeviceCounts);
        }
        // Reached only through a break, so missingId always holds the name of the first view not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
