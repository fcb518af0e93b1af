/*
 * Sends the device-transfer POST request and turns its outcome into one listener call.
 * deviceTransfer checks its arguments and builds a callback that maps every response path onto
 * deviceTransferSuccess or deviceTransferFail. It then passes the URL, headers and callback to
 * doPost on the inherited tool.
 */
package com.torreZa.transfer.verification.model;

import com.torreZa.transfer.verification.contract.DCMDeviceTransferVerificationContract;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DCMDeviceTransferVerificationModel extends BaseModelContract implements DCMDeviceTransferVerificationContract.DCMDeviceTransferVerificationModel {

    @Override
    public void deviceTransfer(String transferUrl, Map<String, String > transferHeaders,
                               DCMDeviceTransferVerificationContract.DCMDeviceTransferVerificationListener dcmDeviceTransferVerificationListener) {
        // A null URL, headers map or listener ends the call after logging. No request is sent and
        // the listener is never called.
        if (transferUrl == null) {
            BCLLog.e("url == null");
            return;
        }

        if (transferHeaders == null) {
            BCLLog.e("transferHeaders == null");
            return;
        }

        if (dcmDeviceTransferVerificationListener == null) {
            BCLLog.e("dcmDeviceTransferVerificationListener == null");
            return;
        }

        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is reported as -1, the same code used for every failure that
                // does not come from the server's "ret".
                if (dcmDeviceTransferVerificationListener != null) {
                    dcmDeviceTransferVerificationListener.deviceTransferFail(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String result) throws JSONException {
                // A missing or unsuccessful HTTP response fails with -1 before the body is parsed.
                if (response == null || !response.isSuccessful()) {
                    if (dcmDeviceTransferVerificationListener != null) {
                        dcmDeviceTransferVerificationListener.deviceTransferFail(-1);
                    }
                    return;
                }

                try {
                    JSONObject resultObject = new JSONObject(result);

                    // The body must be a JSON object with an integer "ret". For example, {"ret":0}
                    // reports success and {"ret":17} reports failure 17. A body without "ret", or
                    // one that is not valid JSON, throws and is reported as -1 by the catch below.
                    // A server ret of -1 therefore looks the same as a local failure.
                    int returnCode = resultObject.getInt("ret");

                    if (returnCode == 0) {
                        if (dcmDeviceTransferVerificationListener != null) {
                            dcmDeviceTransferVerificationListener.deviceTransferSuccess();
                        }
                    } else {
                        if (dcmDeviceTransferVerificationListener != null) {
                            dcmDeviceTransferVerificationListener.deviceTransferFail(returnCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dcmDeviceTransferVerificationListener != null) {
                        dcmDeviceTransferVerificationListener.deviceTransferFail(-1);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                // Error responses also collapse to -1; the errorCode passed in is not forwarded.
                if (dcmDeviceTransferVerificationListener != null) {
                    dcmDeviceTransferVerificationListener.deviceTransferFail(-1);
                }
            }
        };

        // Results come back only through stringCallback, which makes exactly one listener call on
        // each of its paths.
        tool.doPost(transferUrl, transferHeaders, stringCallback);
    }
}
