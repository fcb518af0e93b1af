/*
 * Binds the activity_new_wifiselect layout to typed references for fifteen child views. These are
 * two StringEditText inputs, a password image and a save-password ImageButton, several containers,
 * the title bar and four text views. inflate builds the tree from that resource and calls bind.
 * bind looks up every required ID in field order and, once all are present, passes them to the
 * private constructor, which stores them in final fields. A single absent ID aborts with a
 * NullPointerException naming that field. The root must be a RelativeLayout for the final cast to
 * succeed.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class ActivityNewWifiselectBinding implements ViewBinding {
    /**
     * Root of the inflated tree, the same object getRoot returns.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This field and passwordEdt are StringEditText instances. The view with each ID must be of
     * that class, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final StringEditText accountEdtText;

    @NonNull
    public final LinearLayout llPasswordShow;

    /**
     * Declared and looked up as a RelativeLayout, so the view with ID ll_wifi_img must be one.
     */
    @NonNull
    public final RelativeLayout llWifiImg;

    @NonNull
    public final LinearLayout llWifiInfo;

    @NonNull
    public final StringEditText passwordEdt;

    @NonNull
    public final ImageView passwordImgBtn;

    @NonNull
    public final RelativeLayout rlSmartWifiImg;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final RelativeLayout rlTitleBack;

    @NonNull
    public final ImageButton savePasswordImgBtn;

    @NonNull
    public final LinearLayout savePasswordLayout;

    @NonNull
    public final StringTextView txtNearWifi;

    @NonNull
    public final StringTextView txtSmartChangeWifiHint;

    @NonNull
    public final StringTextView txtSmartNext;

    @NonNull
    public final StringTextView txtWifiConfig;

    /**
     * Takes the root plus fifteen views in the same order bind passes them. Two adjacent
     * parameters share a type in several places, such as the four StringTextView ones at the end.
     * Reordering the arguments in bind would still compile while swapping fields.
     */
    private ActivityNewWifiselectBinding(@NonNull RelativeLayout rootView,
                                         @NonNull StringEditText accountEdtText,
                                         @NonNull LinearLayout llPasswordShow,
                                         @NonNull RelativeLayout llWifiImg,
                                         @NonNull LinearLayout llWifiInfo,
                                         @NonNull StringEditText passwordEdt,
                                         @NonNull ImageView passwordImgBtn,
                                         @NonNull RelativeLayout rlSmartWifiImg,
                                         @NonNull RelativeLayout rlTitle,
                                         @NonNull RelativeLayout rlTitleBack,
                                         @NonNull ImageButton savePasswordImgBtn,
                                         @NonNull LinearLayout savePasswordLayout,
                                         @NonNull StringTextView txtNearWifi,
                                         @NonNull StringTextView txtSmartChangeWifiHint,
                                         @NonNull StringTextView txtSmartNext,
                                         @NonNull StringTextView txtWifiConfig) {
        this.rootView = rootView;
        this.accountEdtText = accountEdtText;
        this.llPasswordShow = llPasswordShow;
        this.llWifiImg = llWifiImg;
        this.llWifiInfo = llWifiInfo;
        this.passwordEdt = passwordEdt;
        this.passwordImgBtn = passwordImgBtn;
        this.rlSmartWifiImg = rlSmartWifiImg;
        this.rlTitle = rlTitle;
        this.rlTitleBack = rlTitleBack;
        this.savePasswordImgBtn = savePasswordImgBtn;
        this.savePasswordLayout = savePasswordLayout;
        this.txtNearWifi = txtNearWifi;
        this.txtSmartChangeWifiHint = txtSmartChangeWifiHint;
        this.txtSmartNext = txtSmartNext;
        this.txtWifiConfig = txtWifiConfig;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewWifiselectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewWifiselectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed so the inflater returns the layout's top view itself. When attaching,
        // the inflater would return parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_new_wifiselect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewWifiselectBinding bind(@NonNull View rootView) {
        // Reports the field name of the first required view that is missing.
        String missingId;
        // For example, if savePasswordImgBtn is the only ID missing, nine lookups succeed and the
        // tenth breaks out with missingId set to savePasswordImgBtn. The five views after it are
        // not checked, so a second missing view would not be reported.
        missingId:
        {
            missingId = "accountEdtText";
            // Some IDs here, like this one, use the field's own camelCase spelling, while others
            // use underscores. The string in missingId always matches the field name, not the ID.
            StringEditText accountEdtText = rootView.findViewById(R.id.accountEdtText);
            if (accountEdtText == null) {
                break missingId;
            }

            missingId = "llPasswordShow";
            LinearLayout llPasswordShow = rootView.findViewById(R.id.ll_password_show);
            if (llPasswordShow == null) {
                break missingId;
            }

            missingId = "llWifiImg";
            RelativeLayout llWifiImg = rootView.findViewById(R.id.ll_wifi_img);
            if (llWifiImg == null) {
                break missingId;
            }

            missingId = "llWifiInfo";
            LinearLayout llWifiInfo = rootView.findViewById(R.id.ll_wifi_info);
            if (llWifiInfo == null) {
                break missingId;
            }

            missingId = "passwordEdt";
            StringEditText passwordEdt = rootView.findViewById(R.id.passwordEdt);
            if (passwordEdt == null) {
                break missingId;
            }

            missingId = "passwordImgBtn";
            ImageView passwordImgBtn = rootView.findViewById(R.id.password_img_btn);
            if (passwordImgBtn == null) {
                break missingId;
            }

            missingId = "rlSmartWifiImg";
            RelativeLayout rlSmartWifiImg = rootView.findViewById(R.id.rl_smart_wifi_img);
            if (rlSmartWifiImg == null) {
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

            missingId = "savePasswordImgBtn";
            // The declared type is ImageButton, unlike passwordImgBtn above, which is looked up as
            // an ImageView.
            ImageButton savePasswordImgBtn = rootView.findViewById(R.id.savePasswordImgBtn);
            if (savePasswordImgBtn == null) {
                break missingId;
            }

            missingId = "savePasswordLayout";
            LinearLayout savePasswordLayout = rootView.findViewById(R.id.savePasswordLayout);
            if (savePasswordLayout == null) {
                break missingId;
            }

            missingId = "txtNearWifi";
            StringTextView txtNearWifi = rootView.findViewById(R.id.txt_near_wifi);
            if (txtNearWifi == null) {
                break missingId;
            }

            missingId = "txtSmartChangeWifiHint";
            StringTextView txtSmartChangeWifiHint = rootView.findViewById(R.id.txt_smart_change_wifi_hint);
            if (txtSmartChangeWifiHint == null) {
                break missingId;
            }

            missingId = "txtSmartNext";
            StringTextView txtSmartNext = rootView.findViewById(R.id.txt_smart_next);
            if (txtSmartNext == null) {
                break missingId;
            }

            missingId = "txtWifiConfig";
            StringTextView txtWifiConfig = rootView.findViewById(R.id.txt_wifi_config);
            if (txtWifiConfig == null) {
                break missingId;
            }

            // Reached only after all fifteen checks pass. The root cast throws ClassCastException
            // if the layout's top view is not a RelativeLayout.
            return new ActivityNewWifiselectBinding((RelativeLayout) rootView, accountEdtText,
                    llPasswordShow, llWifiImg, llWifiInfo, passwordEdt, passwordImgBtn,
                    rlSmartWifiImg, rlTitle, rlTitleBack, savePasswordImgBtn, savePasswordLayout,
                    txtNearWifi, txtSmartChangeWifiHint, txtSmartNext, txtWifiConfig);
        }
        // Reached only through a break, so missingId here is never one of the names whose lookup
        // succeeded.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
