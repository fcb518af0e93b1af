/*
 * Wraps the sm_item_share_auth_set layout so callers reach five of its child views through typed
 * final fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind finds each child by id, stops at the first one that is absent, and passes the
 * root and the children to the private constructor. getRoot returns the LinearLayout root, which
 * the caller still has to add to a hierarchy unless inflate was told to attach it.
 */
package com.braleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.braleria.R;
import com.dranonix.bclstring.StringTextView;

public final class SmItemShareAuthSetBinding implements ViewBinding {
    /**
     * Typed LinearLayout because bind casts the given view to that class; a root of any other
     * class makes bind throw ClassCastException before a binding exists.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AssSwitchButton asbAuthSetEnable;

    @NonNull
    public final ImageButton ibAuthSetArrow;

    @NonNull
    public final RelativeLayout rlAuthSetEnable;

    @NonNull
    public final StringTextView tvAuthSetContent;

    @NonNull
    public final StringTextView tvAuthSetValue;

    /**
     * Private, so instances come only from bind, and bind has already null-checked every argument.
     */
    private SmItemShareAuthSetBinding(@NonNull LinearLayout rootView,
                                      @NonNull AssSwitchButton asbAuthSetEnable, @NonNull ImageButton ibAuthSetArrow, @NonNull RelativeLayout rlAuthSetEnable,
                                      @NonNull StringTextView tvAuthSetContent, @NonNull StringTextView tvAuthSetValue) {
        this.rootView = rootView;
        this.asbAuthSetEnable = asbAuthSetEnable;
        this.ibAuthSetArrow = ibAuthSetArrow;
        this.rlAuthSetEnable = rlAuthSetEnable;
        this.tvAuthSetContent = tvAuthSetContent;
        this.tvAuthSetValue = tvAuthSetValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmItemShareAuthSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so LayoutInflater ignores the root's layout_ attributes and the caller
        // must supply layout params when adding the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmItemShareAuthSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent with false lets LayoutInflater build the root's layout params from it
        // while still returning the inflated root, which bind needs. Attaching happens separately
        // below, so a true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.sm_item_share_auth_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmItemShareAuthSetBinding bind(@NonNull View rootView) {
        int id;
        String name;
        // Each step stores its name before calling findViewById, so a break leaves name at the
        // first child that is missing. For example, if asbAuthSetEnable is absent, the message is
        // "Missing required view with ID: asbAuthSetEnable" and the later children are never
        // looked up.
        missingId:
        {
            id = R.id.asb_auth_set_enable;
            name = "asbAuthSetEnable";
            AssSwitchButton asbAuthSetEnable = rootView.findViewById(id);
            if (asbAuthSetEnable == null) {
                break missingId;
            }

            id = R.id.ib_auth_set_arrow;
            name = "ibAuthSetArrow";
            ImageButton ibAuthSetArrow = rootView.findViewById(id);
            if (ibAuthSetArrow == null) {
                break missingId;
            }

            id = R.id.rl_auth_set_enable;
            name = "rlAuthSetEnable";
            RelativeLayout rlAuthSetEnable = rootView.findViewById(id);
            if (rlAuthSetEnable == null) {
                break missingId;
            }

            id = R.id.tv_auth_set_content;
            name = "tvAuthSetContent";
            StringTextView tvAuthSetContent = rootView.findViewById(id);
            if (tvAuthSetContent == null) {
                break missingId;
            }

            id = R.id.tv_auth_set_value;
            name = "tvAuthSetValue";
            StringTextView tvAuthSetValue = rootView.findViewById(id);
            if (tvAuthSetValue == null) {
                break missingId;
            }

            return new SmItemShareAuthSetBinding((LinearLayout) rootView, asbAuthSetEnable,
                    ibAuthSetArrow, rlAuthSetEnable, tvAuthSetContent, tvAuthSetValue);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
