/*
 * Binds the activity_qrcode_help layout, whose LinearLayoutCompat root holds five required
 * StringTextView children. inflate builds the tree and passes it to bind. bind looks up each ID in
 * order and constructs the binding only when all five are present. The first absent ID raises a
 * NullPointerException naming its field. A root of another type fails the cast with
 * ClassCastException.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringTextView;

public final class ActivityQrcodeHelpBinding implements ViewBinding {
    /**
     * Typed as LinearLayoutCompat, the class bind casts the root to and getRoot returns.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final StringTextView tvDeviceHelpNotes;

    @NonNull
    public final StringTextView tvDeviceIpcOne;

    @NonNull
    public final StringTextView tvDeviceIpcTwo;

    @NonNull
    public final StringTextView tvDeviceNvrOne;

    @NonNull
    public final StringTextView tvDeviceNvrTwo;

    /**
     * All five child parameters share one type, so the argument order in bind alone decides which
     * view lands in which field.
     */
    private ActivityQrcodeHelpBinding(@NonNull LinearLayoutCompat rootView,
                                      @NonNull StringTextView tvDeviceHelpNotes,
                                      @NonNull StringTextView tvDeviceIpcOne,
                                      @NonNull StringTextView tvDeviceIpcTwo,
                                      @NonNull StringTextView tvDeviceNvrOne,
                                      @NonNull StringTextView tvDeviceNvrTwo) {
        this.rootView = rootView;
        this.tvDeviceHelpNotes = tvDeviceHelpNotes;
        this.tvDeviceIpcOne = tvDeviceIpcOne;
        this.tvDeviceIpcTwo = tvDeviceIpcTwo;
        this.tvDeviceNvrOne = tvDeviceNvrOne;
        this.tvDeviceNvrTwo = tvDeviceNvrTwo;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrcodeHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrcodeHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_qrcode_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQrcodeHelpBinding bind(@NonNull View rootView) {
        // Reports the field name of the first required view that is missing.
        String missingId;
        // Lookups run notes first, then the two ipc views, then the two nvr views. If
        // tv_device_nvr_one is absent, four lookups have run and the message ends with
        // tvDeviceNvrOne, while tvDeviceNvrTwo is never checked.
        missingId:
        {
            missingId = "tvDeviceHelpNotes";
            StringTextView tvDeviceHelpNotes = rootView.findViewById(R.id.tv_device_help_notes);
            if (tvDeviceHelpNotes == null) {
                break missingId;
            }

            missingId = "tvDeviceIpcOne";
            StringTextView tvDeviceIpcOne = rootView.findViewById(R.id.tv_device_ipc_one);
            if (tvDeviceIpcOne == null) {
                break missingId;
            }

            missingId = "tvDeviceIpcTwo";
            StringTextView tvDeviceIpcTwo = rootView.findViewById(R.id.tv_device_ipc_two);
            if (tvDeviceIpcTwo == null) {
                break missingId;
            }

            missingId = "tvDeviceNvrOne";
            StringTextView tvDeviceNvrOne = rootView.findViewById(R.id.tv_device_nvr_one);
            if (tvDeviceNvrOne == null) {
                break missingId;
            }

            missingId = "tvDeviceNvrTwo";
            StringTextView tvDeviceNvrTwo = rootView.findViewById(R.id.tv_device_nvr_two);
            if (tvDeviceNvrTwo == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null views.
            return new ActivityQrcodeHelpBinding((LinearLayoutCompat) rootView, tvDeviceHelpNotes,
                    tvDeviceIpcOne, tvDeviceIpcTwo, tvDeviceNvrOne, tvDeviceNvrTwo);
        }
        // missingId always holds the field name of the lookup that broke out of the block.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
