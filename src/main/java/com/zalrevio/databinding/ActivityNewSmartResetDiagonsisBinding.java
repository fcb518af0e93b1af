/*
 * Binds the activity_new_smart_reset_diagonsis layout to typed references for eight child views
 * under a RelativeLayout root. Both inflate overloads build the view tree from that resource and
 * end in bind. bind looks up each required ID under the root, and the private constructor stores
 * the results in final fields once all are found. A tree lacking any listed ID fails with a
 * NullPointerException naming the first absent field. A root that is not a RelativeLayout fails
 * the cast with a ClassCastException. No field is reassigned after construction, so the binding
 * keeps the same view objects for its whole life.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityNewSmartResetDiagonsisBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot. The children are reached through the public typed
     * fields instead.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlResertDiagonsisHelp1;

    @NonNull
    public final RelativeLayout rlResertDiagonsisHelp2;

    @NonNull
    public final RelativeLayout rlResertDiagonsisHelp3;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final RelativeLayout rlTitleBack;

    @NonNull
    public final StringTextView txtResertDiagonsisInfo;

    @NonNull
    public final View viewHelp1Line;

    @NonNull
    public final View viewHelp2Line;

    private ActivityNewSmartResetDiagonsisBinding(@NonNull RelativeLayout rootView,
                                                  @NonNull RelativeLayout rlResertDiagonsisHelp1,
                                                  @NonNull RelativeLayout rlResertDiagonsisHelp2,
                                                  @NonNull RelativeLayout rlResertDiagonsisHelp3,
                                                  @NonNull RelativeLayout rlTitle,
                                                  @NonNull RelativeLayout rlTitleBack,
                                                  @NonNull StringTextView txtResertDiagonsisInfo,
                                                  @NonNull View viewHelp1Line,
                                                  @NonNull View viewHelp2Line) {
        this.rootView = rootView;
        this.rlResertDiagonsisHelp1 = rlResertDiagonsisHelp1;
        this.rlResertDiagonsisHelp2 = rlResertDiagonsisHelp2;
        this.rlResertDiagonsisHelp3 = rlResertDiagonsisHelp3;
        this.rlTitle = rlTitle;
        this.rlTitleBack = rlTitleBack;
        this.txtResertDiagonsisInfo = txtResertDiagonsisInfo;
        this.viewHelp1Line = viewHelp1Line;
        this.viewHelp2Line = viewHelp2Line;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewSmartResetDiagonsisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewSmartResetDiagonsisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here means the inflater returns the layout's own top view rather than
        // parent. The parent, if given, only supplies layout params. The attach step below then
        // adds the root by hand, so bind always receives the view it casts to RelativeLayout.
        View root = inflater.inflate(R.layout.activity_new_smart_reset_diagonsis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewSmartResetDiagonsisBinding bind(@NonNull View rootView) {
        // Reports the field name of the first required view that is missing.
        String missingId;
        // Labeled block: each failed lookup breaks out to the throw below, and reaching the return
        // means all eight views were found. For example, if help1 and help2 exist but
        // rl_resert_diagonsis_help3 does not, missingId stays rlResertDiagonsisHelp3 and the five
        // later lookups never run.
        missingId:
        {
            missingId = "rlResertDiagonsisHelp1";
            RelativeLayout rlResertDiagonsisHelp1 = rootView.findViewById(R.id.rl_resert_diagonsis_help1);
            if (rlResertDiagonsisHelp1 == null) {
                break missingId;
            }

            missingId = "rlResertDiagonsisHelp2";
            RelativeLayout rlResertDiagonsisHelp2 = rootView.findViewById(R.id.rl_resert_diagonsis_help2);
            if (rlResertDiagonsisHelp2 == null) {
                break missingId;
            }

            missingId = "rlResertDiagonsisHelp3";
            RelativeLayout rlResertDiagonsisHelp3 = rootView.findViewById(R.id.rl_resert_diagonsis_help3);
            if (rlResertDiagonsisHelp3 == null) {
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

            missingId = "txtResertDiagonsisInfo";
            StringTextView txtResertDiagonsisInfo = rootView.findViewById(R.id.txt_resert_diagonsis_info);
            if (txtResertDiagonsisInfo == null) {
                break missingId;
            }

            missingId = "viewHelp1Line";
            View viewHelp1Line = rootView.findViewById(R.id.view_help1_line);
            if (viewHelp1Line == null) {
                break missingId;
            }

            missingId = "viewHelp2Line";
            View viewHelp2Line = rootView.findViewById(R.id.view_help2_line);
            if (viewHelp2Line == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
            // ClassCastException here instead of the NullPointerException below.
            return new ActivityNewSmartResetDiagonsisBinding((RelativeLayout) rootView,
                    rlResertDiagonsisHelp1, rlResertDiagonsisHelp2, rlResertDiagonsisHelp3,
                    rlTitle, rlTitleBack, txtResertDiagonsisInfo, viewHelp1Line, viewHelp2Line);
        }
        // Reached only through a break, with missingId set just before the lookup that failed. The
        // message therefore names a Java field, not the resource ID its wording suggests.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
