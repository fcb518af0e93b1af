/*
 * Binds the activity_new_smart_search_dev_fail layout to typed references for an image, the title
 * bar and its back area, and two text views. inflate creates the tree and hands it to bind. bind
 * resolves five required IDs in field order and then builds the binding, whose constructor stores
 * the views in final fields. A missing ID ends in a NullPointerException naming its field, and a
 * root that is not a RelativeLayout ends in a ClassCastException.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

/**
 * 无设备
 */
public final class ActivityNewSmartSearchDevFailBinding implements ViewBinding {
    /**
     * Top view of the tree, returned unchanged by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgNewSamrtStart;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final RelativeLayout rlTitleBack;

    @NonNull
    public final StringTextView txtNewSmartResetDevice;

    @NonNull
    public final StringTextView txtNewSmartResetDiagnosis;

    /**
     * Private so that instances come only from bind, which has already null-checked every
     * argument.
     */
    private ActivityNewSmartSearchDevFailBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull ImageView imgNewSamrtStart,
                                                 @NonNull RelativeLayout rlTitle,
                                                 @NonNull RelativeLayout rlTitleBack,
                                                 @NonNull StringTextView txtNewSmartResetDevice,
                                                 @NonNull StringTextView txtNewSmartResetDiagnosis) {
        this.rootView = rootView;
        this.imgNewSamrtStart = imgNewSamrtStart;
        this.rlTitle = rlTitle;
        this.rlTitleBack = rlTitleBack;
        this.txtNewSmartResetDevice = txtNewSmartResetDevice;
        this.txtNewSmartResetDiagnosis = txtNewSmartResetDiagnosis;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewSmartSearchDevFailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewSmartSearchDevFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps root as the layout's own top view, which bind
        // later casts. When parent is non-null, it only contributes layout params at this step.
        View root = inflater.inflate(R.layout.activity_new_smart_search_dev_fail, parent, false);
        // A true flag with a null parent throws a NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewSmartSearchDevFailBinding bind(@NonNull View rootView) {
        // Reports the field name of the first required view that is missing.
        String missingId;
        // Lookups run in the same order as the fields, and the first null result breaks here,
        // skipping the rest. With img_new_samrt_start present and rl_title absent, the exception
        // message ends with rlTitle.
        missingId:
        {
            missingId = "imgNewSamrtStart";
            ImageView imgNewSamrtStart = rootView.findViewById(R.id.img_new_samrt_start);
            if (imgNewSamrtStart == null) {
                break missingId;
            }

            missingId = "rlTitle";
            RelativeLayout rlTitle = rootView.findViewById(R.id.rl_title);
            if (rlTitle == null) {
                break missingId;
            }

            missingId = "rlTitleBack";
            RelativeLayout rlTitleBack = rootView.findViewById(R.id.rl_title_back);
            if (rlTitleBack == null) {
                break missingId;
            }

            missingId = "txtNewSmartResetDevice";
            StringTextView txtNewSmartResetDevice = rootView.findViewById(R.id.txt_new_smart_reset_device);
            if (txtNewSmartResetDevice == null) {
                break missingId;
            }

            missingId = "txtNewSmartResetDiagnosis";
            StringTextView txtNewSmartResetDiagnosis = rootView.findViewById(R.id.txt_new_smart_reset_diagnosis);
            if (txtNewSmartResetDiagnosis == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null views. The root itself is not
            // null-checked, only cast.
            return new ActivityNewSmartSearchDevFailBinding((RelativeLayout) rootView,
                    imgNewSamrtStart, rlTitle, rlTitleBack, txtNewSmartResetDevice,
                    txtNewSmartResetDiagnosis);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
