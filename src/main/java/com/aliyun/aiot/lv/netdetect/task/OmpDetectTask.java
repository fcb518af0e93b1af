/*
 * Probes a live-stream query for one target and reports whether it answered, timing it from just
 * before the call until the callback fires. runTask sends the query through the shared API client
 * with the target value and fixed arguments, then fills one result object in whichever callback
 * arrives and hands it to the caller's callback. Success means a response with code 200; a failure
 * callback is reported with code 0 and the exception's message.
 */
package com.aliyun.aiot.lv.netdetect.task;

import android.util.Log;

import com.aliyun.aiot.lv.netdetect.api.LVAPIClient;
import com.aliyun.aiot.lv.netdetect.beans.omp.OmpDetectResult;
import com.aliyun.aiot.lv.netdetect.beans.omp.OmpDetectTarget;
import com.aliyun.aiot.lv.netdetect.task2.AsyncDetectTask;
import com.aliyun.aiot.lv.netdetect.utils.StringUtil;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public class OmpDetectTask extends AsyncDetectTask<OmpDetectTarget, OmpDetectResult> {
    @Override
    public void runTask(OmpDetectTarget data, ValueCallback<OmpDetectResult> callback) {
        Log.d(tag, "OMPDetectResult :" + data.getValue());
        OmpDetectResult result = new OmpDetectResult();
        // Captured by the anonymous callback so both branches measure the same elapsed time, e.g.
        // a reply 350 ms later gives costTime 350.
        long startTime = System.currentTimeMillis();
        LVAPIClient.getInstance().queryLiveStream(data.getValue(), 0, Boolean.TRUE, 0, Boolean.TRUE, "2.1.1", new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                Log.d(tag, "OMPDetectResult   onFailure  :" + e.toString());
                long costTime = System.currentTimeMillis() - startTime;
                result.setSuccess(false);
                result.setCode(0);//本地内部错误抛错
                result.setCostTime(costTime);
                // The id comes from the request object, so it is recorded even when no response
                // arrived.
                result.setRequestId(ioTRequest.getId());
                result.setMessage(e.getMessage());
                callback.onResult(result);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Log.d(tag, "OMPDetectResult  onResponse  :" + ioTResponse.getMessage()
                        + "    code:" + ioTResponse.getCode()
                        + "    LocalizedMsg:" + ioTResponse.getLocalizedMsg());
                long costTime = System.currentTimeMillis() - startTime;
                int code = ioTResponse.getCode();
                // Only code 200 counts as success; any other code is still copied into the result
                // so callers can tell failures apart.
                if (code != 200) {
                    //失败
                    result.setSuccess(false);
                } else {
                    result.setSuccess(true);
                }
                result.setCode(code);
                result.setCostTime(costTime);
                result.setRequestId(ioTRequest.getId());
                String localizedMsg = ioTResponse.getLocalizedMsg();
                // Prefers the localized message and falls back to the plain one when it is null or
                // empty.
                result.setMessage(StringUtil.isNullOrEmpty(localizedMsg) ? ioTResponse.getMessage() : localizedMsg);
                callback.onResult(result);
            }
        });
    }
}
