package com.mobile.commonlibrary.common.utils;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * The phone's fingerprint reader: whether it has one, and whether fingerprints are enrolled.
 */
public class FingerprintUtil {

    public static boolean isSupportFingerprint(Context context) {
        try {
            return FingerprintManagerCompat.from(context).isHardwareDetected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the reader is there and at least one fingerprint is enrolled in the system.
     */
    public static boolean isFingerprintOpen(Context context) {
        try {
            FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
            return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (Exception e) {
            return false;
        }
    }
}
