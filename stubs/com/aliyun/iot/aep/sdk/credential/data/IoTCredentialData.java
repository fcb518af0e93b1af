// Stand-in for the Aliyun IoT SDK (credentials), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.credential.data;

public class IoTCredentialData {
    public String identity;
    public String iotToken;
    public String refreshToken;
    public long iotTokenCreateTime;
    public long iotTokenExpireTime;
    public long refreshTokenCreateTime;
    public long refreshTokenExpireTime;

    public boolean isIotTokenExpire() {
        return iotTokenCreateTime + iotTokenExpireTime <= System.currentTimeMillis();
    }

    public boolean isRefreshTokenExpire() {
        return refreshTokenCreateTime + refreshTokenExpireTime <= System.currentTimeMillis();
    }
}
