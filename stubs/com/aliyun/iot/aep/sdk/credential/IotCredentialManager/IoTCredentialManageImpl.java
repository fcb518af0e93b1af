// Stand-in for the Aliyun IoT SDK (credentials), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import java.util.UUID;

/**
 * Issues an IoT token for the signed-in account (see {@link LoginBusiness}); a refresh with nobody
 * signed in fails with error code 1.
 */
public class IoTCredentialManageImpl implements IoTCredentialManage {
    private static final IoTCredentialManageImpl INSTANCE = new IoTCredentialManageImpl();
    private static final long HOUR = 3600_000L;
    private IoTCredentialData data;

    public static IoTCredentialManage getInstance(AApplication application) { return INSTANCE; }

    @Override
    public IoTCredentialData getIoTCredential() {
        if (data == null && LoginBusiness.isLogin()) issue();
        return data;
    }

    @Override
    public void asyncRefreshIoTCredential(IoTCredentialListener listener) {
        if (!LoginBusiness.isLogin()) {
            if (listener != null) listener.onRefreshIoTCredentialFailed(new IoTCredentialManageError(1, "not logged in"));
            return;
        }
        issue();
        if (listener != null) listener.onRefreshIoTCredentialSuccess(data);
    }

    private void issue() {
        IoTCredentialData d = new IoTCredentialData();
        d.identity = LoginBusiness.getUserName();
        d.iotToken = UUID.randomUUID().toString();
        d.refreshToken = UUID.randomUUID().toString();
        d.iotTokenCreateTime = d.refreshTokenCreateTime = System.currentTimeMillis();
        d.iotTokenExpireTime = 24 * HOUR;
        d.refreshTokenExpireTime = 30 * 24 * HOUR;
        data = d;
    }
}
