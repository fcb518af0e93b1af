/*
 * Looks up the views of the dm_device_add_select_activity layout once and keeps them as typed
 * public fields, so callers reach each child without calling findViewById again. Both inflate
 * overloads end in bind. bind resolves every id in a fixed order and calls the private constructor
 * only when all of them are found; otherwise it throws NullPointerException naming the first view
 * that was absent. The object holds no state beyond these final references, and getRoot hands back
 * the RelativeLayout at the top of the tree.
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

public final class DmDeviceAddSelectActivityBinding implements ViewBinding {
    /**
     * Top view of the bound tree, returned by getRoot. bind casts the view it receives to
     * RelativeLayout, so a layout whose root is another type fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public field below is final and set once by the private constructor. That constructor
     * is reached only after bind has checked each lookup, so none of them is null on a constructed
     * instance.
     */
    @NonNull
    public final ImageView dmDeviceAddIvEasyddns;

    @NonNull
    public final RelativeLayout dmDeviceAddRlEasyddns;

    @NonNull
    public final StringTextView dmDeviceAddTvEasyddns;

    @NonNull
    public final ImageView imgDdns;

    @NonNull
    public final ImageView imgIp;

    @NonNull
    public final ImageView imgLanDevice;

    @NonNull
    public final ImageView imgP2p;

    @NonNull
    public final ImageView imgSerialnumber;

    @NonNull
    public final ImageView imgSmart;

    @NonNull
    public final ImageView imgSn;

    @NonNull
    public final LinearLayout llDdnsType;

    @NonNull
    public final LinearLayout llTt;

    @NonNull
    public final RelativeLayout rlDdns;

    @NonNull
    public final RelativeLayout rlIp;

    @NonNull
    public final RelativeLayout rlLanDevice;

    @NonNull
    public final RelativeLayout rlP2p;

    @NonNull
    public final RelativeLayout rlSerialnumber;

    @NonNull
    public final RelativeLayout rlSmart;

    @NonNull
    public final RelativeLayout rlSn;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final StringTextView tvDeviceNumberOne;

    @NonNull
    public final StringTextView txtSmartTitle;

    /**
     * Private so that bind is the only way to get an instance; it stores the references as given,
     * with no further checks.
     */
    private DmDeviceAddSelectActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView dmDeviceAddIvEasyddns,
            @NonNull RelativeLayout dmDeviceAddRlEasyddns,
            @NonNull StringTextView dmDeviceAddTvEasyddns, @NonNull ImageView imgDdns,
            @NonNull ImageView imgIp, @NonNull ImageView imgLanDevice, @NonNull ImageView imgP2p,
            @NonNull ImageView imgSerialnumber, @NonNull ImageView imgSmart, @NonNull ImageView imgSn,
            @NonNull LinearLayout llDdnsType, @NonNull LinearLayout llTt,
            @NonNull RelativeLayout rlDdns, @NonNull RelativeLayout rlIp,
            @NonNull RelativeLayout rlLanDevice, @NonNull RelativeLayout rlP2p,
            @NonNull RelativeLayout rlSerialnumber, @NonNull RelativeLayout rlSmart,
            @NonNull RelativeLayout rlSn, @NonNull RelativeLayout rlTitle,
            @NonNull StringTextView tvDeviceNumberOne, @NonNull StringTextView txtSmartTitle) {
        this.rootView = rootView;
        this.dmDeviceAddIvEasyddns = dmDeviceAddIvEasyddns;
        this.dmDeviceAddRlEasyddns = dmDeviceAddRlEasyddns;
        this.dmDeviceAddTvEasyddns = dmDeviceAddTvEasyddns;
        this.imgDdns = imgDdns;
        this.imgIp = imgIp;
        this.imgLanDevice = imgLanDevice;
        this.imgP2p = imgP2p;
        this.imgSerialnumber = imgSerialnumber;
        this.imgSmart = imgSmart;
        this.imgSn = imgSn;
        this.llDdnsType = llDdnsType;
        this.llTt = llTt;
        this.rlDdns = rlDdns;
        this.rlIp = rlIp;
        this.rlLanDevice = rlLanDevice;
        this.rlP2p = rlP2p;
        this.rlSerialnumber = rlSerialnumber;
        this.rlSmart = rlSmart;
        this.rlSn = rlSn;
        this.rlTitle = rlTitle;
        this.tvDeviceNumberOne = tvDeviceNumberOne;
        this.txtSmartTitle = txtSmartTitle;
    }

    /**
     * Returns the field itself, the identical view that was inflated or passed to bind.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument overload with no parent and no attach. With no parent, the
     * root's layout_ attributes are not turned into layout params, and the caller must add the
     * root to a hierarchy itself.
     */
    @NonNull
    public static DmDeviceAddSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, then binds it. When attachToParent is
     * true, parent must be non-null, because parent.addView is called on it directly and a null
     * parent throws NullPointerException there.
     */
    @NonNull
    public static DmDeviceAddSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so LayoutInflater can build layout params for the root from it,
        // while false stops the inflater from attaching. Attaching is done below instead, so root
        // is always the layout's own top view. If the inflater attached, inflate would return the
        // parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.dm_device_add_select_activity, parent, false);
        // addView runs before bind, so if a lookup fails, the inflated view is already in the
        // parent when the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds a binding from a view that is already inflated. Lookups run in field order and stop
     * at the first id that findViewById cannot find under rootView. A view found with an
     * unexpected type fails at its cast with ClassCastException instead of reaching the null
     * check.
     */
    @NonNull
    public static DmDeviceAddSelectActivityBinding bind(@NonNull View rootView) {
        // Each lookup records its field name so a missing view can be reported.
        String viewName;
        // The labeled block lets any failed lookup jump straight to the throw after it with
        // viewName still set. A complete run returns from inside the block and never reaches the
        // throw.
        missingId: {
            viewName = "dmDeviceAddIvEasyddns";
            ImageView dmDeviceAddIvEasyddns = (ImageView) rootView.findViewById(R.id.dm_device_add_iv_easyddns);
            if (dmDeviceAddIvEasyddns == null) {
                break missingId;
            }

            viewName = "dmDeviceAddRlEasyddns";
            RelativeLayout dmDeviceAddRlEasyddns = (RelativeLayout) rootView.findViewById(R.id.dm_device_add_rl_easyddns);
            if (dmDeviceAddRlEasyddns == null) {
                break missingId;
            }

            viewName = "dmDeviceAddTvEasyddns";
            StringTextView dmDeviceAddTvEasyddns = (StringTextView) rootView.findViewById(R.id.dm_device_add_tv_easyddns);
            if (dmDeviceAddTvEasyddns == null) {
                break missingId;
            }

            viewName = "imgDdns";
            ImageView imgDdns = (ImageView) rootView.findViewById(R.id.img_ddns);
            if (imgDdns == null) {
                break missingId;
            }

            // Worked case: if img_ip is absent but the four earlier ids exist, viewName is "imgIp"
            // when the break runs. The lookups after it are skipped, and the message reads
            // "Missing required view with ID: imgIp".
            viewName = "imgIp";
            ImageView imgIp = (ImageView) rootView.findViewById(R.id.img_ip);
            if (imgIp == null) {
                break missingId;
            }

            viewName = "imgLanDevice";
            ImageView imgLanDevice = (ImageView) rootView.findViewById(R.id.img_lan_device);
            if (imgLanDevice == null) {
                break missingId;
            }

            viewName = "imgP2p";
            ImageView imgP2p = (ImageView) rootView.findViewById(R.id.img_p2p);
            if (imgP2p == null) {
                break missingId;
            }

            viewName = "imgSerialnumber";
            ImageView imgSerialnumber = (ImageView) rootView.findViewById(R.id.img_serialnumber);
            if (imgSerialnumber == null) {
                break missingId;
            }

            viewName = "imgSmart";
            ImageView imgSmart = (ImageView) rootView.findViewById(R.id.img_smart);
            if (imgSmart == null) {
                break missingId;
            }

            viewName = "imgSn";
            ImageView imgSn = (ImageView) rootView.findViewById(R.id.img_sn);
            if (imgSn == null) {
                break missingId;
            }

            viewName = "llDdnsType";
            LinearLayout llDdnsType = (LinearLayout) rootView.findViewById(R.id.ll_ddns_type);
            if (llDdnsType == null) {
                break missingId;
            }

            viewName = "llTt";
            LinearLayout llTt = (LinearLayout) rootView.findViewById(R.id.ll_tt);
            if (llTt == null) {
                break missingId;
            }

            viewName = "rlDdns";
            RelativeLayout rlDdns = (RelativeLayout) rootView.findViewById(R.id.rl_ddns);
            if (rlDdns == null) {
                break missingId;
            }

            viewName = "rlIp";
            RelativeLayout rlIp = (RelativeLayout) rootView.findViewById(R.id.rl_ip);
            if (rlIp == null) {
                break missingId;
            }

            viewName = "rlLanDevice";
            RelativeLayout rlLanDevice = (RelativeLayout) rootView.findViewById(R.id.rl_lan_device);
            if (rlLanDevice == null) {
                break missingId;
            }

            viewName = "rlP2p";
            RelativeLayout rlP2p = (RelativeLayout) rootView.findViewById(R.id.rl_p2p);
            if (rlP2p == null) {
                break missingId;
            }

            viewName = "rlSerialnumber";
            RelativeLayout rlSerialnumber = (RelativeLayout) rootView.findViewById(R.id.rl_serialnumber);
            if (rlSerialnumber == null) {
                break missingId;
            }

            viewName = "rlSmart";
            RelativeLayout rlSmart = (RelativeLayout) rootView.findViewById(R.id.rl_smart);
            if (rlSmart == null) {
                break missingId;
            }

            viewName = "rlSn";
            RelativeLayout rlSn = (RelativeLayout) rootView.findViewById(R.id.rl_sn);
            if (rlSn == null) {
                break missingId;
            }

            viewName = "rlTitle";
            RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(R.id.rl_title);
            if (rlTitle == null) {
                break missingId;
            }

            viewName = "tvDeviceNumberOne";
            StringTextView tvDeviceNumberOne = (StringTextView) rootView.findViewById(R.id.tv_device_number_one);
            if (tvDeviceNumberOne == null) {
                break missingId;
            }

            viewName = "txtSmartTitle";
            StringTextView txtSmartTitle = (StringTextView) rootView.findViewById(R.id.txt_smart_title);
            if (txtSmartTitle == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups succeeded. rootView is cast to
            // RelativeLayout here, after the child lookups, so a wrong root type shows up only
            // once every child has been found.
            return new DmDeviceAddSelectActivityBinding((RelativeLayout) rootView,
                    dmDeviceAddIvEasyddns, dmDeviceAddRlEasyddns, dmDeviceAddTvEasyddns, imgDdns,
                    imgIp, imgLanDevice, imgP2p, imgSerialnumber, imgSmart, imgSn, llDdnsType, llTt,
                    rlDdns, rlIp, rlLanDevice, rlP2p, rlSerialnumber, rlSmart, rlSn, rlTitle,
                    tvDeviceNumberOne, txtSmartTitle);
        }
        // Reached only through a break, so viewName holds the field name of the lookup that
        // returned null. The message carries that field name, not the resource id name, for
        // example "rlTitle" rather than "rl_title".
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
