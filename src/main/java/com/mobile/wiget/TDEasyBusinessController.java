package com.mobile.wiget;

import android.content.Context;
import com.mobile.opensdk.bean.TDDevConnInfo;
import java.io.Serializable;

public class TDEasyBusinessController implements Serializable {
    private static TDEasyBusinessController instance;

    public String alicloud_decrypt(String string) {
        // NEEDS-IMPL
        return null;
    }

    public String alicloud_encrypt(String string) {
        // NEEDS-IMPL
        return null;
    }

    public static synchronized TDEasyBusinessController getInstance() {
        if (instance == null) {
            instance = new TDEasyBusinessController();
        }
        return instance;
    }

    public String initialize(Context context) {
        // NEEDS-IMPL
        return null;
    }

    public void modifySdkConfig(int p0) {
        // NEEDS-IMPL
    }

    public void sdkSetWebServer(String string) {
        // NEEDS-IMPL
    }
}
