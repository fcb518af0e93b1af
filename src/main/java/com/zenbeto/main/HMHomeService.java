/*
 * Implements the home module provider by reporting whether the home activity instance exists and
 * passing a new web server address to the TDDataSDK singleton; init needs no setup.
 */
package com.zenbeto.main;

import android.content.Context;

import com.mobile.commonlibrary.business.homeModule.provider.HomeProvider;
import com.mobile.tddatasdk.sdk.TDDataSDK;

public class HMHomeService implements HomeProvider {
    @Override
    public boolean activityIsExit() {
        // A null static instance is read as the home activity not being alive, so callers get
        // false.
        if (HMHomeActivity.getInstanceActivity() == null) {
            return false;
        }
        return true;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void changeSDKWebIp(String P2PUrl) {
        TDDataSDK.getInstance().setWebServer(P2PUrl);
    }
}
