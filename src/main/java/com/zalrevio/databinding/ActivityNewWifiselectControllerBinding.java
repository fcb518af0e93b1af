/*
 * Binds the activity_new_wifiselect_controller layout, whose LinearLayout root holds one required
 * ADMNewSmartWIFISelectView. inflate builds the tree and passes it to bind, which finds that view
 * by ID and constructs the binding. If the view is missing, bind throws a NullPointerException
 * naming the field. If the root is not a LinearLayout, the cast throws ClassCastException.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.zalrevio.smartadd.newsmart.ADMNewSmartWIFISelectView;

public final class ActivityNewWifiselectControllerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The single child exposed by this binding. It must be an ADMNewSmartWIFISelectView, or the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final ADMNewSmartWIFISelectView newwifiselectguide;

    private ActivityNewWifiselectControllerBinding(@NonNull LinearLayout rootView,
                                                   @NonNull ADMNewSmartWIFISelectView newwifiselectguide) {
        this.rootView = rootView;
        this.newwifiselectguide = newwifiselectguide;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewWifiselectControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewWifiselectControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so root stays the LinearLayout that bind casts. Attaching
        // happens only when requested, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_new_wifiselect_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewWifiselectControllerBinding bind(@NonNull View rootView) {
        // Reports the field name of the first required view that is missing.
        String missingId;
        // With only one lookup, the exception message can only ever name newwifiselectguide.
        missingId:
        {
            missingId = "newwifiselectguide";
            ADMNewSmartWIFISelectView newwifiselectguide = rootView.findViewById(R.id.newwifiselectguide);
            if (newwifiselectguide == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout at the top of the layout.
            return new ActivityNewWifiselectControllerBinding((LinearLayout) rootView,
                    newwifiselectguide);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
