/*
 * Binds the views of the dm_device_not_active_tips layout to final public fields: a LinearLayout
 * root holding StringEditText inputs, ImageViews, RelativeLayout rows and StringTextViews. Both
 * inflate overloads end in bind, which resolves the sixteen ids one after another. It then either
 * builds the object through the private constructor or throws NullPointerException naming the
 * first field whose view was not found. Nothing is shared between instances or changed after
 * construction; the fields only point into the view tree given to bind.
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
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

public final class DmDeviceNotActiveTipsBinding implements ViewBinding {
    /**
     * Root LinearLayout of the bound tree, also what getRoot returns. bind casts its argument to
     * this type only after all sixteen children are found.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The public references are assigned once and never reassigned. They are the live views in the
     * tree, not snapshots of their content at bind time.
     */
    @NonNull
    public final StringEditText editDeviceConformPwd;

    @NonNull
    public final StringEditText editDevicePwd;

    @NonNull
    public final StringEditText editDeviceUsername;

    @NonNull
    public final ImageView imgConformPassword;

    @NonNull
    public final ImageView imgDevicemodifyComformpassword;

    @NonNull
    public final ImageView imgDevicemodifyDeviceaccount;

    @NonNull
    public final ImageView imgDevicemodifyDevicepassword;

    @NonNull
    public final ImageView imgPassword;

    @NonNull
    public final ImageView imgPasswordLevel;

    @NonNull
    public final RelativeLayout rlConformPwd;

    @NonNull
    public final RelativeLayout rlPwd;

    @NonNull
    public final RelativeLayout rlUsername;

    @NonNull
    public final StringTextView txtBtnCancel;

    @NonNull
    public final StringTextView txtBtnSure;

    @NonNull
    public final StringTextView txtPasswordDefault;

    @NonNull
    public final StringTextView txtPasswordLv;

    private DmDeviceNotActiveTipsBinding(@NonNull LinearLayout rootView,
            @NonNull StringEditText editDeviceConformPwd, @NonNull StringEditText editDevicePwd,
            @NonNull StringEditText editDeviceUsername, @NonNull ImageView imgConformPassword,
            @NonNull ImageView imgDevicemodifyComformpassword,
            @NonNull ImageView imgDevicemodifyDeviceaccount,
            @NonNull ImageView imgDevicemodifyDevicepassword, @NonNull ImageView imgPassword,
            @NonNull ImageView imgPasswordLevel, @NonNull RelativeLayout rlConformPwd,
            @NonNull RelativeLayout rlPwd, @NonNull RelativeLayout rlUsername,
            @NonNull StringTextView txtBtnCancel, @NonNull StringTextView txtBtnSure,
            @NonNull StringTextView txtPasswordDefault, @NonNull StringTextView txtPasswordLv) {
        this.rootView = rootView;
        this.editDeviceConformPwd = editDeviceConformPwd;
        this.editDevicePwd = editDevicePwd;
        this.editDeviceUsername = editDeviceUsername;
        this.imgConformPassword = imgConformPassword;
        this.imgDevicemodifyComformpassword = imgDevicemodifyComformpassword;
        this.imgDevicemodifyDeviceaccount = imgDevicemodifyDeviceaccount;
        this.imgDevicemodifyDevicepassword = imgDevicemodifyDevicepassword;
        this.imgPassword = imgPassword;
        this.imgPasswordLevel = imgPasswordLevel;
        this.rlConformPwd = rlConformPwd;
        this.rlPwd = rlPwd;
        this.rlUsername = rlUsername;
        this.txtBtnCancel = txtBtnCancel;
        this.txtBtnSure = txtBtnSure;
        this.txtPasswordDefault = txtPasswordDefault;
        this.txtPasswordLv = txtPasswordLv;
    }

    /**
     * Returns the LinearLayout that was given to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with a null parent and no attach. The caller gets a tree that is not
     * attached and decides where to add getRoot().
     */
    @NonNull
    public static DmDeviceNotActiveTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches here, even when attachToParent is true; addView is called
     * separately afterwards. This keeps the inflated LinearLayout, not the parent, as the view
     * handed to bind. A true flag with a null parent fails at addView with NullPointerException.
     */
    @NonNull
    public static DmDeviceNotActiveTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent still matters with false: LayoutInflater uses it to turn the root's
        // layout attributes into layout params suited to that parent.
        View root = inflater.inflate(R.layout.dm_device_not_active_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds the sixteen ids; findViewById also checks rootView
     * itself. The lookup order matters only for errors: the first null in the sequence below
     * decides the reported name and stops further lookups.
     */
    @NonNull
    public static DmDeviceNotActiveTipsBinding bind(@NonNull View rootView) {
        // Each lookup records its field name so a missing view can be reported.
        String viewName;
        // viewName is assigned before every lookup, so it names the lookup that just ran. A break
        // leaves the block at that point.
        missingId: {
            viewName = "editDeviceConformPwd";
            StringEditText editDeviceConformPwd = (StringEditText) rootView.findViewById(R.id.edit_device_conform_pwd);
            if (editDeviceConformPwd == null) {
                break missingId;
            }

            viewName = "editDevicePwd";
            StringEditText editDevicePwd = (StringEditText) rootView.findViewById(R.id.edit_device_pwd);
            if (editDevicePwd == null) {
                break missingId;
            }

            viewName = "editDeviceUsername";
            StringEditText editDeviceUsername = (StringEditText) rootView.findViewById(R.id.edit_device_username);
            if (editDeviceUsername == null) {
                break missingId;
            }

            viewName = "imgConformPassword";
            ImageView imgConformPassword = (ImageView) rootView.findViewById(R.id.img_conform_password);
            if (imgConformPassword == null) {
                break missingId;
            }

            // Example: if the id img_devicemodify_comformpassword is missing while the four
            // lookups above succeed, the break runs with viewName
            // "imgDevicemodifyComformpassword". The exception text is then "Missing required view
            // with ID: imgDevicemodifyComformpassword".
            viewName = "imgDevicemodifyComformpassword";
            ImageView imgDevicemodifyComformpassword = (ImageView) rootView.findViewById(R.id.img_devicemodify_comformpassword);
            if (imgDevicemodifyComformpassword == null) {
                break missingId;
            }

            viewName = "imgDevicemodifyDeviceaccount";
            ImageView imgDevicemodifyDeviceaccount = (ImageView) rootView.findViewById(R.id.img_devicemodify_deviceaccount);
            if (imgDevicemodifyDeviceaccount == null) {
                break missingId;
            }

            viewName = "imgDevicemodifyDevicepassword";
            ImageView imgDevicemodifyDevicepassword = (ImageView) rootView.findViewById(R.id.img_devicemodify_devicepassword);
            if (imgDevicemodifyDevicepassword == null) {
                break missingId;
            }

            viewName = "imgPassword";
            ImageView imgPassword = (ImageView) rootView.findViewById(R.id.img_password);
            if (imgPassword == null) {
                break missingId;
            }

            viewName = "imgPasswordLevel";
            ImageView imgPasswordLevel = (ImageView) rootView.findViewById(R.id.img_password_level);
            if (imgPasswordLevel == null) {
                break missingId;
            }

            viewName = "rlConformPwd";
            RelativeLayout rlConformPwd = (RelativeLayout) rootView.findViewById(R.id.rl_conform_pwd);
            if (rlConformPwd == null) {
                break missingId;
            }

            viewName = "rlPwd";
            RelativeLayout rlPwd = (RelativeLayout) rootView.findViewById(R.id.rl_pwd);
            if (rlPwd == null) {
                break missingId;
            }

            viewName = "rlUsername";
            RelativeLayout rlUsername = (RelativeLayout) rootView.findViewById(R.id.rl_username);
            if (rlUsername == null) {
                break missingId;
            }

            viewName = "txtBtnCancel";
            StringTextView txtBtnCancel = (StringTextView) rootView.findViewById(R.id.txt_btn_cancel);
            if (txtBtnCancel == null) {
                break missingId;
            }

            viewName = "txtBtnSure";
            StringTextView txtBtnSure = (StringTextView) rootView.findViewById(R.id.txt_btn_sure);
            if (txtBtnSure == null) {
                break missingId;
            }

            viewName = "txtPasswordDefault";
            StringTextView txtPasswordDefault = (StringTextView) rootView.findViewById(R.id.txt_password_default);
            if (txtPasswordDefault == null) {
                break missingId;
            }

            viewName = "txtPasswordLv";
            StringTextView txtPasswordLv = (StringTextView) rootView.findViewById(R.id.txt_password_lv);
            if (txtPasswordLv == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned non-null. A root that is not a
            // LinearLayout fails with ClassCastException on this cast.
            return new DmDeviceNotActiveTipsBinding((LinearLayout) rootView, editDeviceConformPwd,
                    editDevicePwd, editDeviceUsername, imgConformPassword,
                    imgDevicemodifyComformpassword, imgDevicemodifyDeviceaccount,
                    imgDevicemodifyDevicepassword, imgPassword, imgPasswordLevel, rlConformPwd,
                    rlPwd, rlUsername, txtBtnCancel, txtBtnSure, txtPasswordDefault, txtPasswordLv);
        }
        // Only the break statements lead here, so the message names a field. A failed cast above
        // throws ClassCastException instead and never reaches this line.
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
