package com.mobile.opensdk.sdk;

import com.mobile.common.vo.SurfaceViewEx;
import java.io.Serializable;

public class TDOpenSDK implements Serializable {
    private static TDOpenSDK instance;

    public void destroyLocalPlayer(TDLocalPlayer tDLocalPlayer) {
        // NEEDS-IMPL
    }

    public static synchronized TDOpenSDK getInstance() {
        if (instance == null) {
            instance = new TDOpenSDK();
        }
        return instance;
    }

    public String getSurfaceView(int p0) {
        // NEEDS-IMPL
        return null;
    }

    public void setSurfaceViewEx(int p0, SurfaceViewEx surfaceViewEx1) {
        // NEEDS-IMPL
    }
}
