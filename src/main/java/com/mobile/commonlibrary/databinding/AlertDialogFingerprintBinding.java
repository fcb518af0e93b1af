/*
 * Wraps the alert_dialog_fingerprint layout so callers reach its RelativeLayout root, one
 * ImageView and three StringTextView children through final fields instead of repeated lookups.
 * Both inflate overloads end in bind, which resolves each child by resource ID and either builds
 * the holder or throws naming the first child it could not find, so an instance only exists when
 * all four views were found.
 */
package com.mobile.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.StringTextView;

public final class AlertDialogFingerprintBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgFingerprint;

    @NonNull
    public final StringTextView txtDialogCancel;

    @NonNull
    public final StringTextView txtVerificationFingerprint;

    @NonNull
    public final StringTextView txtVerificationFingerprintHint;

    private AlertDialogFingerprintBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgFingerprint, @NonNull StringTextView txtDialogCancel,
            @NonNull StringTextView txtVerificationFingerprint,
            @NonNull StringTextView txtVerificationFingerprintHint) {
        this.rootView = rootView;
        this.imgFingerprint = imgFingerprint;
        this.txtDialogCancel = txtDialogCancel;
        this.txtVerificationFingerprint = txtVerificationFingerprint;
        this.txtVerificationFingerprintHint = txtVerificationFingerprintHint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertDialogFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the layout root gets no LayoutParams from a container and the
        // returned view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDialogFingerprintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view afterwards, so the returned
        // View is the layout root and not the parent; when attachToParent is true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.alert_dialog_fingerprint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertDialogFingerprintBinding bind(@NonNull View rootView) {
        int id;
        String missingName;
        // Each failed lookup stores its field name and breaks to the single throw below; lookups
        // run in field order, so if both txtDialogCancel and the hint view are absent the message
        // ends in txtDialogCancel.
        missingId: {
            id = R.id.img_fingerprint;
            ImageView imgFingerprint = rootView.findViewById(id);
            if (imgFingerprint == null) {
                missingName = "imgFingerprint";
                break missingId;
            }

            id = R.id.txt_dialog_cancel;
            StringTextView txtDialogCancel = rootView.findViewById(id);
            if (txtDialogCancel == null) {
                missingName = "txtDialogCancel";
                break missingId;
            }

            id = R.id.txt_verification_fingerprint;
            StringTextView txtVerificationFingerprint = rootView.findViewById(id);
            if (txtVerificationFingerprint == null) {
                missingName = "txtVerificationFingerprint";
                break missingId;
            }

            id = R.id.txt_verification_fingerprint_hint;
            StringTextView txtVerificationFingerprintHint = rootView.findViewById(id);
            if (txtVerificationFingerprintHint == null) {
                missingName = "txtVerificationFingerprintHint";
                break missingId;
            }

            // The cast requires the view passed to bind to be a RelativeLayout; another root type
            // fails here with ClassCastException.
            return new AlertDialogFingerprintBinding((RelativeLayout) rootView, imgFingerprint,
                    txtDialogCancel, txtVerificationFingerprint, txtVerificationFingerprintHint);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
