package com.mobile.fingerprintmodule.service.provider;

import android.app.Activity;
import android.content.Context;

import com.mobile.commonlibrary.business.fingerprintModule.provider.FingerPrintProvider;
import com.mobile.fingerprintmodule.fingerprint.view.FPMFingerprintLoginActivity;
import com.mobile.fingerprintmodule.gesture.view.FPMGestureLoginActivity;

/**
 * Fingerprint module service (/fingerprintmodule/service/provider/FingerPrintImpl): tells whether
 * an unlock screen of this module is the one on top.
 */
public class FingerPrintImpl implements FingerPrintProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isTopFingerPrintLogin(Activity activity) {
        return activity instanceof FPMFingerprintLoginActivity;
    }

    @Override
    public boolean isTopGestureLogin(Activity activity) {
        return activity instanceof FPMGestureLoginActivity;
    }
}
