// Stand-in for the product's cloud REST server, part of it: the transfer of a device to another
// account (/wsp2p/rest/device/deviceTransfer, DCMDeviceTransferVerificationPresenter). The values
// come AES-encrypted as the SDK encrypts them. The transfer goes through when the verification
// code typed is the one the SDK stand-in issued to the user's account under that code id and the
// target account exists: the device then leaves the user's devices (ret 0); an Ali-connected device
// (PK and DN given) passes to the target account in the Aliyun cloud stand-in. A wrong code is
// refused with ret -21, an unknown target or device with ret -1.
package com.mobile.standin;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.mobile.jni.ShadowBusinessJNIAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class DeviceTransferRestStore {
    /** Wrong or unknown verification code. */
    static final int RET_CODE_ERROR = -21;

    private DeviceTransferRestStore() {
    }

    private static String plain(Map<String, String> params, String name) {
        return ShadowBusinessJNIAPI.aesDecrypt(params.get(name));
    }

    static JSONObject answer(Map<String, String> params) throws JSONException {
        if (!ShadowBusinessJNIAPI.takeCode(plain(params, "verificationCodeId"), plain(params, "userAccount"),
                plain(params, "verificationCode"))) {
            return new JSONObject().put("ret", RET_CODE_ERROR);
        }
        String target = plain(params, "targetAccount");
        String productKey = plain(params, "PK");
        boolean ali = productKey != null && !productKey.isEmpty();
        if (!ShadowBusinessJNIAPI.hasAccount(target) || !(ali
                ? IoTAPIClientImpl.getInstance().handOver(productKey, plain(params, "DN"), target)
                : ShadowBusinessJNIAPI.handOverDevice(plain(params, "deviceId")))) {
            return new JSONObject().put("ret", -1);
        }
        return new JSONObject().put("ret", 0);
    }
}
