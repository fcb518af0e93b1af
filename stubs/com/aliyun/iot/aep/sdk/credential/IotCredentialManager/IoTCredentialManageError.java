// Stand-in for the Aliyun IoT SDK (credentials), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

public class IoTCredentialManageError {
    public int errorCode;
    public String detail;

    public IoTCredentialManageError(int errorCode, String detail) {
        this.errorCode = errorCode;
        this.detail = detail;
    }
}
