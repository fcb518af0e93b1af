/*
 * Posts a device-transfer request and turns its outcome into a single call on the listener. The
 * HTTP reply body is read as JSON, and its "ret" field decides between success and a failure code.
 * Every transport, status or parsing problem collapses to -1.
 */
package com.torreZa.transfer.account.model;

import com.torreZa.transfer.account.contract.DCMDeviceTransferAccountContract;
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

public class DCMDeviceTransferAccountModel extends BaseModelContract implements DCMDeviceTransferAccountContract.DCMDeviceTransferVerificationModel {

    @Override
    public void deviceTransfer(String url, Map<String, String> transferHeaders, DCMDeviceTransferVerificationContract.DCMDeviceTransferVerificationListener dcmDeviceTransferVerificationListener) {
        // Any missing argument is logged, and the call returns without sending and without
        // notifying the listener.
        if (url == null) {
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

        StringCallback callback = new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            // A network-level failure is reported with the generic -1 code, the same value used
            // for HTTP errors and unreadable bodies.
            @Override
            public void onFailure(Call call, IOException e) {
                if (dcmDeviceTransferVerificationListener != null) {
                    dcmDeviceTransferVerificationListener.deviceTransferFail(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String s) throws JSONException {
                // Only a 2xx response has its body parsed; any other status falls to the -1 branch
                // below.
                if (response != null && response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getInt throws when "ret" is absent or not numeric, which lands in the
                        // catch and reports -1.
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            if (dcmDeviceTransferVerificationListener != null) {
                                dcmDeviceTransferVerificationListener.deviceTransferSuccess();
                            }

                        } else {
                            // A nonzero server code is passed through unchanged; for example, a
                            // body of {"ret":-21} yields deviceTransferFail(-21).
                            if (dcmDeviceTransferVerificationListener != null) {
                                dcmDeviceTransferVerificationListener.deviceTransferFail(ret);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (dcmDeviceTransferVerificationListener != null) {
                            dcmDeviceTransferVerificationListener.deviceTransferFail(-1);
                        }
                    }
                } else {
                    if (dcmDeviceTransferVerificationListener != null) {
                        dcmDeviceTransferVerificationListener.deviceTransferFail(-1);
                    }
                }

            }

            // Error responses reach this callback; the status code is not forwarded, only -1.
            @Override
            public void onError(Response response, int code) {
                if (dcmDeviceTransferVerificationListener != null) {
                    dcmDeviceTransferVerificationListener.deviceTransferFail(-1);
                }
            }
        };
        // Sends the headers exactly as given through the inherited request tool; results come back
        // on the callback above.
        tool.doPost(url, transferHeaders, callback);
    }
}
