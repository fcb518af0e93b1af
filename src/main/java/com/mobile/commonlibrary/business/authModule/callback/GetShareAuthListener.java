package com.mobile.commonlibrary.business.authModule.callback;

import com.mobile.tddatasdk.bean.AuMShareAuth;
import java.util.List;

/**
 * Result of reading the share permissions of a device.
 */
public interface GetShareAuthListener {

    void onGetShareAuthWithParamSuccess(List<AuMShareAuth> authList);

    void onGetShareAuthWithParamFailed(int errorCode);
}
