/*
 * A lazily created singleton front for the SDK. Each method forwards straight to
 * TDOpenSDKManage.getInstance(), so indexed surface views and local players are held there, not
 * here.
 */
package com.mobile.opensdk.sdk;

import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.opensdk.business.TDOpenSDKManage;

/**
 * Entry point of the open SDK: hands the calls to TDOpenSDKManage.
 */
public class TDOpenSDK {
    private static TDOpenSDK instance;

    /**
     * Synchronized so that two first calls on different threads cannot create two instances.
     */
    public static synchronized TDOpenSDK getInstance() {
        if (instance == null) {
            instance = new TDOpenSDK();
        }
        return instance;
    }

    public SurfaceViewEx getSurfaceView(int index) {
        return TDOpenSDKManage.getInstance().getSurfaceViewEx(index);
    }

    public void setSurfaceViewEx(int index, SurfaceViewEx surfaceViewEx) {
        TDOpenSDKManage.getInstance().setSurfaceViewEx(index, surfaceViewEx);
    }

    public void destroyLocalPlayer(TDLocalPlayer player) {
        TDOpenSDKManage.getInstance().destroyLocalPlayer(player);
    }
}
