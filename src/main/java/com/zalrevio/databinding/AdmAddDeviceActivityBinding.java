/*
 * Binds the views of the adm_add_device_activity layout to typed, final fields so callers reach
 * them without searching by ID. The path is inflate, then bind, then the private constructor:
 * inflate builds the view tree, bind looks up every required view under the root in a fixed order,
 * and the constructor stores the results. The lookup is all-or-nothing. Either every view is found
 * and a binding is returned, or a NullPointerException names the first field whose view is absent.
 * Nothing is shared between instances, and each binding keeps the views of one inflated tree only.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

/**
 * Holds one reference per looked-up view plus the layout root. All fields are final and set once
 * in the constructor, so a binding never switches to a different tree; a new inflate or bind call
 * is needed for a new one.
 */
public final class AdmAddDeviceActivityBinding implements ViewBinding {
    /**
     * Root of the bound tree, exposed only through getRoot. It is typed RelativeLayout because
     * bind casts the view it receives, so a layout whose root is another class fails with
     * ClassCastException, not with the missing-view exception.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * First of eight StringEditText fields. bind declares each local with this exact type, so the
     * element in the layout must be this class or a subclass, or the assignment from findViewById
     * throws ClassCastException.
     */
    @NonNull
    public final StringEditText edittxtDeviceAddCaption;

    @NonNull
    public final StringEditText edittxtDeviceAddPassword;

    @NonNull
    public final StringEditText edittxtDeviceAddPort;

    @NonNull
    public final StringEditText edittxtDeviceAddProductid;

    @NonNull
    public final StringEditText edittxtDeviceAddRandom;

    @NonNull
    public final StringEditText edittxtDeviceAddSn;

    @NonNull
    public final StringEditText edittxtDeviceAddUsername;

    @NonNull
    public final StringEditText edittxtDeviceSnType;

    /**
     * Start of the thirteen ImageView fields, which run through imgSearch. Like every field here,
     * each is non-null once construction finishes because bind rejects a missing view before
     * calling the constructor.
     */
    @NonNull
    public final ImageView imgDeviceTypeNvrSelect;

    @NonNull
    public final ImageView imgDeviceTypeQiangSelect;

    @NonNull
    public final ImageView imgDeviceaddDeviceRandom;

    @NonNull
    public final ImageView imgDeviceaddDeviceType;

    @NonNull
    public final ImageView imgDeviceaddDevicecaption;

    @NonNull
    public final ImageView imgDeviceaddDeviceid;

    @NonNull
    public final ImageView imgDeviceaddDevicesn;

    @NonNull
    public final ImageView imgDeviceaddPassword;

    @NonNull
    public final ImageView imgDeviceaddPort;

    @NonNull
    public final ImageView imgDeviceaddUsername;

    @NonNull
    public final ImageView imgPassword;

    @NonNull
    public final ImageView imgPasswordLevel;

    @NonNull
    public final ImageView imgSearch;

    /**
     * The two LinearLayoutCompat fields are typed by the androidx class, so a plain LinearLayout
     * in the XML for these IDs would not satisfy the cast.
     */
    @NonNull
    public final LinearLayoutCompat llUnbindOrShare;

    @NonNull
    public final LinearLayoutCompat llUnbindTips;

    /**
     * Start of the RelativeLayout fields, from lyMydevice through rlUsernameAll. Each one's
     * declared type, not its prefix, decides what the layout must contain for that ID.
     */
    @NonNull
    public final RelativeLayout lyMydevice;

    @NonNull
    public final RelativeLayout rlDeviceAddPort;

    @NonNull
    public final RelativeLayout rlDeviceTypeNvr;

    @NonNull
    public final RelativeLayout rlDeviceTypeQiang;

    @NonNull
    public final RelativeLayout rlImgSearch;

    @NonNull
    public final RelativeLayout rlIp;

    @NonNull
    public final RelativeLayout rlName;

    @NonNull
    public final RelativeLayout rlPort;

    @NonNull
    public final RelativeLayout rlPwd;

    @NonNull
    public final RelativeLayout rlPwdAll;

    @NonNull
    public final RelativeLayout rlPwdLevel;

    @NonNull
    public final RelativeLayout rlRandom;

    @NonNull
    public final RelativeLayout rlSn;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final RelativeLayout rlType;

    @NonNull
    public final RelativeLayout rlTypeName;

    /**
     * The only field with an rl prefix that is typed LinearLayout. Changing it to RelativeLayout
     * would make bind throw ClassCastException unless the layout element changes as well.
     */
    @NonNull
    public final LinearLayout rlTypeSelect;

    @NonNull
    public final RelativeLayout rlUsername;

    @NonNull
    public final RelativeLayout rlUsernameAll;

    /**
     * Start of the eight StringTextView fields, which end with txtPasswordLv. Like the edit
     * fields, they depend on the layout using that exact view class.
     */
    @NonNull
    public final StringTextView textSure;

    @NonNull
    public final StringTextView tvRequestShare;

    @NonNull
    public final StringTextView tvTitleWorn;

    @NonNull
    public final StringTextView tvUnbind;

    @NonNull
    public final StringTextView txtAdvancedParameter;

    @NonNull
    public final StringTextView txtBindTip;

    @NonNull
    public final StringTextView txtPasswordDefault;

    @NonNull
    public final StringTextView txtPasswordLv;

    /**
     * Private, so bind is the only way to get an instance, and every argument it receives has
     * already been null-checked. Parameters are positional and many share a type. Reordering them
     * here without matching the call in bind would still compile, but would wire fields to the
     * wrong views.
     */
    private AdmAddDeviceActivityBinding(@NonNull RelativeLayout rootView,

                                        @NonNull StringEditText edittxtDeviceAddCaption,
                                        @NonNull StringEditText edittxtDeviceAddPassword,
                                        @NonNull StringEditText edittxtDeviceAddPort,
                                        @NonNull StringEditText edittxtDeviceAddProductid,
                                        @NonNull StringEditText edittxtDeviceAddRandom,
                                        @NonNull StringEditText edittxtDeviceAddSn,
                                        @NonNull StringEditText edittxtDeviceAddUsername,
                                        @NonNull StringEditText edittxtDeviceSnType,
                                        @NonNull ImageView imgDeviceTypeNvrSelect,
                                        @NonNull ImageView imgDeviceTypeQiangSelect,
                                        @NonNull ImageView imgDeviceaddDeviceRandom,
                                        @NonNull ImageView imgDeviceaddDeviceType,
                                        @NonNull ImageView imgDeviceaddDevicecaption,
                                        @NonNull ImageView imgDeviceaddDeviceid,
                                        @NonNull ImageView imgDeviceaddDevicesn,
                                        @NonNull ImageView imgDeviceaddPassword,
                                        @NonNull ImageView imgDeviceaddPort,
                                        @NonNull ImageView imgDeviceaddUsername,
                                        @NonNull ImageView imgPassword,
                                        @NonNull ImageView imgPasswordLevel,
                                        @NonNull ImageView imgSearch,
                                        @NonNull LinearLayoutCompat llUnbindOrShare,
                                        @NonNull LinearLayoutCompat llUnbindTips,
                                        @NonNull RelativeLayout lyMydevice,
                                        @NonNull RelativeLayout rlDeviceAddPort,
                                        @NonNull RelativeLayout rlDeviceTypeNvr,
                                        @NonNull RelativeLayout rlDeviceTypeQiang,
                                        @NonNull RelativeLayout rlImgSearch,
                                        @NonNull RelativeLayout rlIp,
                                        @NonNull RelativeLayout rlName,
                                        @NonNull RelativeLayout rlPort,
                                        @NonNull RelativeLayout rlPwd,
                                        @NonNull RelativeLayout rlPwdAll,
                                        @NonNull RelativeLayout rlPwdLevel,
                                        @NonNull RelativeLayout rlRandom,
                                        @NonNull RelativeLayout rlSn,
                                        @NonNull RelativeLayout rlTitle,
                                        @NonNull RelativeLayout rlType,
                                        @NonNull RelativeLayout rlTypeName,
                                        @NonNull LinearLayout rlTypeSelect,
                                        @NonNull RelativeLayout rlUsername,
                                        @NonNull RelativeLayout rlUsernameAll,
                                        @NonNull StringTextView textSure,
                                        @NonNull StringTextView tvRequestShare,
                                        @NonNull StringTextView tvTitleWorn,
                                        @NonNull StringTextView tvUnbind,
                                        @NonNull StringTextView txtAdvancedParameter,
                                        @NonNull StringTextView txtBindTip,
                                        @NonNull StringTextView txtPasswordDefault,
                                        @NonNull StringTextView txtPasswordLv) {
        // The root is stored apart from the named views; getRoot is the only way out for it.
        this.rootView = rootView;

        // Each assignment copies a parameter into the field of the same name. The mapping relies
        // solely on the argument order used in bind.
        this.edittxtDeviceAddCaption = edittxtDeviceAddCaption;
        this.edittxtDeviceAddPassword = edittxtDeviceAddPassword;
        this.edittxtDeviceAddPort = edittxtDeviceAddPort;
        this.edittxtDeviceAddProductid = edittxtDeviceAddProductid;
        this.edittxtDeviceAddRandom = edittxtDeviceAddRandom;
        this.edittxtDeviceAddSn = edittxtDeviceAddSn;
        this.edittxtDeviceAddUsername = edittxtDeviceAddUsername;
        this.edittxtDeviceSnType = edittxtDeviceSnType;
        this.imgDeviceTypeNvrSelect = imgDeviceTypeNvrSelect;
        this.imgDeviceTypeQiangSelect = imgDeviceTypeQiangSelect;
        this.imgDeviceaddDeviceRandom = imgDeviceaddDeviceRandom;
        this.imgDeviceaddDeviceType = imgDeviceaddDeviceType;
        this.imgDeviceaddDevicecaption = imgDeviceaddDevicecaption;
        this.imgDeviceaddDeviceid = imgDeviceaddDeviceid;
        this.imgDeviceaddDevicesn = imgDeviceaddDevicesn;
        this.imgDeviceaddPassword = imgDeviceaddPassword;
        this.imgDeviceaddPort = imgDeviceaddPort;
        this.imgDeviceaddUsername = imgDeviceaddUsername;
        this.imgPassword = imgPassword;
        this.imgPasswordLevel = imgPasswordLevel;
        this.imgSearch = imgSearch;
        this.llUnbindOrShare = llUnbindOrShare;
        this.llUnbindTips = llUnbindTips;
        this.lyMydevice = lyMydevice;
        this.rlDeviceAddPort = rlDeviceAddPort;
        this.rlDeviceTypeNvr = rlDeviceTypeNvr;
        this.rlDeviceTypeQiang = rlDeviceTypeQiang;
        this.rlImgSearch = rlImgSearch;
        this.rlIp = rlIp;
        this.rlName = rlName;
        this.rlPort = rlPort;
        this.rlPwd = rlPwd;
        this.rlPwdAll = rlPwdAll;
        this.rlPwdLevel = rlPwdLevel;
        this.rlRandom = rlRandom;
        this.rlSn = rlSn;
        this.rlTitle = rlTitle;
        this.rlType = rlType;
        this.rlTypeName = rlTypeName;
        this.rlTypeSelect = rlTypeSelect;
        this.rlUsername = rlUsername;
        this.rlUsernameAll = rlUsernameAll;
        this.textSure = textSure;
        this.tvRequestShare = tvRequestShare;
        this.tvTitleWorn = tvTitleWorn;
        this.tvUnbind = tvUnbind;
        this.txtAdvancedParameter = txtAdvancedParameter;
        this.txtBindTip = txtBindTip;
        this.txtPasswordDefault = txtPasswordDefault;
        this.txtPasswordLv = txtPasswordLv;
    }

    /**
     * Overrides the ViewBinding contract, narrowing the return type to RelativeLayout so callers
     * need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same root instance on every call, the one passed to bind, which is typically
        // handed to setContentView or returned from a fragment's view creation.
        return rootView;
    }

    /**
     * Convenience form for when no parent is known, as with an activity's content view.
     */
    @NonNull
    public static AdmAddDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has nothing to build layout params from, so the
        // root's layout_* attributes from the XML are not applied until the root is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against an optional parent. A non-null parent supplies layout params even when
     * attachToParent is false. attachToParent true with a null parent throws NullPointerException
     * at addView.
     */
    @NonNull
    public static AdmAddDeviceActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. With attachToRoot true, LayoutInflater
        // returns the parent instead of the inflated root, and bind would then search and cast the
        // wrong view.
        View root = inflater.inflate(R.layout.adm_add_device_activity, parent, false);
        // Attachment is done by hand after inflating, so the returned binding still refers to the
        // inflated root even when it is added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The views are bound after any attachment; if a required view is missing, the root has
        // already been added to the parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Works on any view tree, not only one from inflate, as long as its root is a RelativeLayout
     * and every required ID is present beneath it or on the root itself. Fifty views are looked
     * up, each by its own ID.
     */
    @NonNull
    public static AdmAddDeviceActivityBinding bind(@NonNull View rootView) {
        // The field name of the first view not found is reported in the exception.
        int id;
        // Set before every lookup, so at a break it holds the name of the field whose lookup just
        // failed. Because it is assigned before the first possible break, it is always set when
        // the throw runs.
        String missingName;
        // Labeled block: a break leaves it at once, skipping the remaining lookups and the return,
        // so control falls through to the throw. The return inside the block is reached only when
        // all fifty lookups succeed.
        missingId:
        {
            // Each lookup follows the same three steps: record the ID and field name, search the
            // tree, and break on null. Lookups run in field-declaration order, and the first
            // failure stops the search. For example, if only img_search were absent, the first
            // twenty lookups would succeed. The twenty-first would break, and the message would
            // end with imgSearch.
            id = R.id.edittxt_device_add_caption;
            missingName = "edittxtDeviceAddCaption";
            // findViewById searches the root and its descendants. If the same ID appears more than
            // once, only one match is bound.
            StringEditText edittxtDeviceAddCaption = rootView.findViewById(id);
            if (edittxtDeviceAddCaption == null) {
                break missingId;
            }

            id = R.id.edittxt_device_add_password;
            missingName = "edittxtDeviceAddPassword";
            StringEditText edittxtDeviceAddPassword = rootView.findViewById(id);
            if (edittxtDeviceAddPassword == null) {
                break missingId;
            }

            id = R.id.edittxt_device_add_port;
            missingName = "edittxtDeviceAddPort";
            StringEditText edittxtDeviceAddPort = rootView.findViewById(id);
            if (edittxtDeviceAddPort == null) {
                break missingId;
            }

            id = R.id.edittxt_device_add_productid;
            missingName = "edittxtDeviceAddProductid";
            StringEditText edittxtDeviceAddProductid = rootView.findViewById(id);
            if (edittxtDeviceAddProductid == null) {
                break missingId;
            }

            id = R.id.edittxt_device_add_random;
            missingName = "edittxtDeviceAddRandom";
            StringEditText edittxtDeviceAddRandom = rootView.findViewById(id);
            if (edittxtDeviceAddRandom == null) {
                break missingId;
            }

            id = R.id.edittxt_device_add_sn;
            missingName = "edittxtDeviceAddSn";
            StringEditText edittxtDeviceAddSn = rootView.findViewById(id);
            if (edittxtDeviceAddSn == null) {
                break missingId;
            }

            id = R.id.edittxt_device_add_username;
            missingName = "edittxtDeviceAddUsername";
            StringEditText edittxtDeviceAddUsername = rootView.findViewById(id);
            if (edittxtDeviceAddUsername == null) {
                break missingId;
            }

            id = R.id.edittxt_device_sn_type;
            missingName = "edittxtDeviceSnType";
            StringEditText edittxtDeviceSnType = rootView.findViewById(id);
            if (edittxtDeviceSnType == null) {
                break missingId;
            }

            // From here the locals are ImageView. A layout element of an unrelated class with this
            // ID fails with ClassCastException, not the missing-view exception.
            id = R.id.img_device_type_nvr_select;
            missingName = "imgDeviceTypeNvrSelect";
            ImageView imgDeviceTypeNvrSelect = rootView.findViewById(id);
            if (imgDeviceTypeNvrSelect == null) {
                break missingId;
            }

            id = R.id.img_device_type_qiang_select;
            missingName = "imgDeviceTypeQiangSelect";
            ImageView imgDeviceTypeQiangSelect = rootView.findViewById(id);
            if (imgDeviceTypeQiangSelect == null) {
                break missingId;
            }

            id = R.id.img_deviceadd_device_random;
            missingName = "imgDeviceaddDeviceRandom";
            ImageView imgDeviceaddDeviceRandom = rootView.findViewById(id);
            if (imgDeviceaddDeviceRandom == null) {
                break missingId;
            }

            id = R.id.img_deviceadd_device_type;
            missingName = "imgDeviceaddDeviceType";
            ImageView imgDeviceaddDeviceType = rootView.findViewById(id);
            if (imgDeviceaddDeviceType == null) {
                break missingId;
            }

            id = R.id.img_deviceadd_devicecaption;
            missingName = "imgDeviceaddDevicecaption";
            ImageView imgDeviceaddDevicecaption = rootView.findViewById(id);
            if (imgDeviceaddDevicecaption == null) {
                break missingId;
            }

            id = R.id.img_deviceadd_deviceid;
            missingName = "imgDeviceaddDeviceid";
            ImageView imgDeviceaddDeviceid = rootView.findViewById(id);
            if (imgDeviceaddDeviceid == null) {
                break missingId;
            }

            id = R.id.img_deviceadd_devicesn;
            missingName = "imgDeviceaddDevicesn";
            ImageView imgDeviceaddDevicesn = rootView.findViewById(id);
            if (imgDeviceaddDevicesn == null) {
                break missingId;
            }

            id = R.id.img_deviceadd_password;
            missingName = "imgDeviceaddPassword";
            ImageView imgDeviceaddPassword = rootView.findViewById(id);
            if (imgDeviceaddPassword == null) {
                break missingId;
            }

            id = R.id.img_deviceadd_port;
            missingName = "imgDeviceaddPort";
            ImageView imgDeviceaddPort = rootView.findViewById(id);
            if (imgDeviceaddPort == null) {
                break missingId;
            }

            id = R.id.img_deviceadd_username;
            missingName = "imgDeviceaddUsername";
            ImageView imgDeviceaddUsername = rootView.findViewById(id);
            if (imgDeviceaddUsername == null) {
                break missingId;
            }

            id = R.id.img_password;
            missingName = "imgPassword";
            ImageView imgPassword = rootView.findViewById(id);
            if (imgPassword == null) {
                break missingId;
            }

            id = R.id.img_password_level;
            missingName = "imgPasswordLevel";
            ImageView imgPasswordLevel = rootView.findViewById(id);
            if (imgPasswordLevel == null) {
                break missingId;
            }

            id = R.id.img_search;
            missingName = "imgSearch";
            ImageView imgSearch = rootView.findViewById(id);
            if (imgSearch == null) {
                break missingId;
            }

            // The lookups switch to LinearLayoutCompat here. The declared type of each local must
            // keep matching its field and the constructor parameter at the same position.
            id = R.id.ll_unbind_or_share;
            missingName = "llUnbindOrShare";
            LinearLayoutCompat llUnbindOrShare = rootView.findViewById(id);
            if (llUnbindOrShare == null) {
                break missingId;
            }

            id = R.id.ll_unbind_tips;
            missingName = "llUnbindTips";
            LinearLayoutCompat llUnbindTips = rootView.findViewById(id);
            if (llUnbindTips == null) {
                break missingId;
            }

            // The RelativeLayout run starts here and continues through rl_username_all, except for
            // rl_type_select.
            id = R.id.ly_mydevice;
            missingName = "lyMydevice";
            RelativeLayout lyMydevice = rootView.findViewById(id);
            if (lyMydevice == null) {
                break missingId;
            }

            id = R.id.rl_device_add_port;
            missingName = "rlDeviceAddPort";
            RelativeLayout rlDeviceAddPort = rootView.findViewById(id);
            if (rlDeviceAddPort == null) {
                break missingId;
            }

            id = R.id.rl_device_type_nvr;
            missingName = "rlDeviceTypeNvr";
            RelativeLayout rlDeviceTypeNvr = rootView.findViewById(id);
            if (rlDeviceTypeNvr == null) {
                break missingId;
            }

            id = R.id.rl_device_type_qiang;
            missingName = "rlDeviceTypeQiang";
            RelativeLayout rlDeviceTypeQiang = rootView.findViewById(id);
            if (rlDeviceTypeQiang == null) {
                break missingId;
            }

            id = R.id.rl_img_search;
            missingName = "rlImgSearch";
            RelativeLayout rlImgSearch = rootView.findViewById(id);
            if (rlImgSearch == null) {
                break missingId;
            }

            id = R.id.rl_ip;
            missingName = "rlIp";
            RelativeLayout rlIp = rootView.findViewById(id);
            if (rlIp == null) {
                break missingId;
            }

            id = R.id.rl_name;
            missingName = "rlName";
            RelativeLayout rlName = rootView.findViewById(id);
            if (rlName == null) {
                break missingId;
            }

            id = R.id.rl_port;
            missingName = "rlPort";
            RelativeLayout rlPort = rootView.findViewById(id);
            if (rlPort == null) {
                break missingId;
            }

            id = R.id.rl_pwd;
            missingName = "rlPwd";
            RelativeLayout rlPwd = rootView.findViewById(id);
            if (rlPwd == null) {
                break missingId;
            }

            id = R.id.rl_pwd_all;
            missingName = "rlPwdAll";
            RelativeLayout rlPwdAll = rootView.findViewById(id);
            if (rlPwdAll == null) {
                break missingId;
            }

            id = R.id.rl_pwd_level;
            missingName = "rlPwdLevel";
            RelativeLayout rlPwdLevel = rootView.findViewById(id);
            if (rlPwdLevel == null) {
                break missingId;
            }

            id = R.id.rl_random;
            missingName = "rlRandom";
            RelativeLayout rlRandom = rootView.findViewById(id);
            if (rlRandom == null) {
                break missingId;
            }

            id = R.id.rl_sn;
            missingName = "rlSn";
            RelativeLayout rlSn = rootView.findViewById(id);
            if (rlSn == null) {
                break missingId;
            }

            id = R.id.rl_title;
            missingName = "rlTitle";
            RelativeLayout rlTitle = rootView.findViewById(id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.rl_type;
            missingName = "rlType";
            RelativeLayout rlType = rootView.findViewById(id);
            if (rlType == null) {
                break missingId;
            }

            id = R.id.rl_type_name;
            missingName = "rlTypeName";
            RelativeLayout rlTypeName = rootView.findViewById(id);
            if (rlTypeName == null) {
                break missingId;
            }

            // Declared LinearLayout to match the field and the fortieth view parameter of the
            // constructor. This is the one rl-prefixed lookup with a different type.
            id = R.id.rl_type_select;
            missingName = "rlTypeSelect";
            LinearLayout rlTypeSelect = rootView.findViewById(id);
            if (rlTypeSelect == null) {
                break missingId;
            }

            id = R.id.rl_username;
            missingName = "rlUsername";
            RelativeLayout rlUsername = rootView.findViewById(id);
            if (rlUsername == null) {
                break missingId;
            }

            id = R.id.rl_username_all;
            missingName = "rlUsernameAll";
            RelativeLayout rlUsernameAll = rootView.findViewById(id);
            if (rlUsernameAll == null) {
                break missingId;
            }

            // The final eight lookups return StringTextView and fill the last eight constructor
            // parameters.
            id = R.id.text_sure;
            missingName = "textSure";
            StringTextView textSure = rootView.findViewById(id);
            if (textSure == null) {
                break missingId;
            }

            id = R.id.tv_request_share;
            missingName = "tvRequestShare";
            StringTextView tvRequestShare = rootView.findViewById(id);
            if (tvRequestShare == null) {
                break missingId;
            }

            id = R.id.tv_title_worn;
            missingName = "tvTitleWorn";
            StringTextView tvTitleWorn = rootView.findViewById(id);
            if (tvTitleWorn == null) {
                break missingId;
            }

            id = R.id.tv_unbind;
            missingName = "tvUnbind";
            StringTextView tvUnbind = rootView.findViewById(id);
            if (tvUnbind == null) {
                break missingId;
            }

            id = R.id.txt_advanced_parameter;
            missingName = "txtAdvancedParameter";
            StringTextView txtAdvancedParameter = rootView.findViewById(id);
            if (txtAdvancedParameter == null) {
                break missingId;
            }

            id = R.id.txt_bind_tip;
            missingName = "txtBindTip";
            StringTextView txtBindTip = rootView.findViewById(id);
            if (txtBindTip == null) {
                break missingId;
            }

            id = R.id.txt_password_default;
            missingName = "txtPasswordDefault";
            StringTextView txtPasswordDefault = rootView.findViewById(id);
            if (txtPasswordDefault == null) {
                break missingId;
            }

            // Last required view. Passing this check means every local below is non-null, which
            // the constructor's NonNull parameters rely on.
            id = R.id.txt_password_lv;
            missingName = "txtPasswordLv";
            StringTextView txtPasswordLv = rootView.findViewById(id);
            if (txtPasswordLv == null) {
                break missingId;
            }

            // The cast happens only after all lookups succeed. A tree with every ID present but a
            // non-RelativeLayout root therefore fails here with ClassCastException. The arguments
            // follow the constructor's parameter order exactly, with fifty views after the root.
            return new AdmAddDeviceActivityBinding((RelativeLayout) rootView,   edittxtDeviceAddCaption,
                    edittxtDeviceAddPassword, edittxtDeviceAddPort, edittxtDeviceAddProductid,
                    edittxtDeviceAddRandom, edittxtDeviceAddSn, edittxtDeviceAddUsername,
                    edittxtDeviceSnType, imgDeviceTypeNvrSelect, imgDeviceTypeQiangSelect,
                    imgDeviceaddDeviceRandom, imgDeviceaddDeviceType, imgDeviceaddDevicecaption,
                    imgDeviceaddDeviceid, imgDeviceaddDevicesn, imgDeviceaddPassword,
                    imgDeviceaddPort, imgDeviceaddUsername, imgPassword, imgPasswordLevel,
                    imgSearch, llUnbindOrShare, llUnbindTips, lyMydevice, rlDeviceAddPort,
                    rlDeviceTypeNvr, rlDeviceTypeQiang, rlImgSearch, rlIp, rlName, rlPort,
                    rlPwd, rlPwdAll, rlPwdLevel, rlRandom, rlSn, rlTitle, rlType, rlTypeName,
                    rlTypeSelect, rlUsername, rlUsernameAll, textSure, tvRequestShare, tvTitleWorn,
                    tvUnbind, txtAdvancedParameter, txtBindTip, txtPasswordDefault, txtPasswordLv);
        }
        // Reached only through a break from the labeled block, so missingName names exactly one
        // absent field. The message uses the camel-case field name, not the resource ID name, and
        // a missing edittxt_device_add_port, for instance, reports edittxtDeviceAddPort.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
