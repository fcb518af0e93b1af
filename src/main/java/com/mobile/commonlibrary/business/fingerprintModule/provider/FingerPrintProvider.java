package com.mobile.commonlibrary.business.fingerprintModule.provider;

import android.app.Activity;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Fingerprint module service (ARouter provider): whether an unlock screen is on top.
 */
public interface FingerPrintProvider extends IProvider {

    boolean isTopFingerPrintLogin(Activity activity);

    boolean isTopGestureLogin(Activity activity);
}
