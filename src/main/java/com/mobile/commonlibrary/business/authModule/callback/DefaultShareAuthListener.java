package com.mobile.commonlibrary.business.authModule.callback;

import com.mobile.tddatasdk.bean.AuMShareAuth;

/**
 * Result of reading the default share permissions of a device.
 */
public interface DefaultShareAuthListener {

    void onGetDefaultShareAuthWithParamSuccess(AuMShareAuth auMShareAuth);

    void onGetDefaultShareAuthWithParamFailed(int errorCode);
}
