package com.mobile.commonlibrary.business.adModule.callback;

import com.mobile.commonlibrary.business.adModule.bean.AdError;

/**
 * Events of an ad being shown (splash, banner).
 */
public interface BaseADListener {

    void onAdSucceed();

    void onAdFailed(AdError adError);

    void onAdExposure();

    void onAdClicked();

    void onAdClose();
}
