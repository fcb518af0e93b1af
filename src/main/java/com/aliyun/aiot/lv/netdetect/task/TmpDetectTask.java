/*
 * Probes the record-list query of a device panel client and reports its code, message, request id
 * and elapsed time. runTask asks PanelManager for the client of the target value, queries the last
 * 24 hours of records, and turns the callback's response into one result passed to the caller. A
 * successful callback is parsed as a JSON object whose code 200 means success; a failed callback
 * goes to fillFromError, which reads either a JSON string or an AError. costTime is set just
 * before delivery.
 */
package com.aliyun.aiot.lv.netdetect.task;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.aiot.lv.netdetect.api.PanelManager;
import com.aliyun.aiot.lv.netdetect.beans.tmp.TmpDetectResult;
import com.aliyun.aiot.lv.netdetect.beans.tmp.TmpDetectTarget;
import com.aliyun.aiot.lv.netdetect.task2.AsyncDetectTask;

public class TmpDetectTask extends AsyncDetectTask<TmpDetectTarget, TmpDetectResult> {
    @Override
    public void runTask(TmpDetectTarget data, ValueCallback<TmpDetectResult> callback) {
        Log.d(tag, "TMPDetectTask :" + JSON.toJSONString(data));
        TmpDetectResult result = new TmpDetectResult();
        // Seconds since the epoch cast to int; begin lies 86400 seconds earlier, e.g. now 1000000
        // gives begin 913600.
        int now = (int) (System.currentTimeMillis() / 1000);
        int begin = now - (1 * 24 * 60 * 60);
        long startTime = System.currentTimeMillis();
        // query the last 24 hours, page size 10, first page
        PanelManager.getInstance().getClient(data.getValue()).queryRecordList(begin, now, 10, 0, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object response) {
                Log.d(tag, "TMPDetectTask :" + success + "    response:" + JSON.toJSONString(response));
                long costTime = System.currentTimeMillis() - startTime;
                if (success) {
                    // A successful callback with a null or empty response skips parsing and leaves
                    // code, success, message and request id unset.
                    if (response != null && !String.valueOf(response).equals("")) {
                        String jsonRes = response.toString();
                        try {
                            JSONObject object = JSON.parseObject(jsonRes);
                            // Each field is copied only when its key is present; a body without
                            // code counts as failure with code 0, as does any parse error.
                            if (object.containsKey("id")) {
                                result.setRequestId(object.getString("id"));
                            }
                            if (object.containsKey("message")) {
                                result.setMessage(object.getString("message"));
                            }
                            if (object.containsKey("code")) {
                                int code = object.getInteger("code");
                                if (code == 200) {//成功返回
                                    result.setSuccess(true);
                                } else {
                                    result.setSuccess(false);
                                }
                                result.setCode(code);
                            } else {
                                result.setSuccess(false);
                                result.setCode(0);
                            }
                        } catch (Exception e) {
                            result.setSuccess(false);
                            result.setCode(0);
                        }
                    }
                } else {
                    //未知的错误
                    fillFromError(result, response);
                }
                result.setCostTime(costTime);
                callback.onResult(result);
            }
        });
    }

    /**
     * Null gives failure with code 0; a string starting with "{" is parsed for code, id and
     * messages; an AError supplies its code and message with the fixed id "no id". Other strings
     * and other types leave the result unchanged.
     */
    private void fillFromError(TmpDetectResult result, Object response) {
        if (response == null) {
            result.setSuccess(false);
            result.setCode(0);
            return;
        }
        if (response instanceof String) {
            String jsonRes = (String) response;
            if (jsonRes.startsWith("{")) {
                JSONObject object = JSON.parseObject(jsonRes);
                Integer code = object.getInteger("code");
                String requestId = object.getString("id");
                String localizedMsg = object.getString("localizedMsg");
                String msg = object.getString("msg");
                // A missing code becomes 0, and success then follows from code 200 alone, so an
                // error payload carrying 200 is still reported as success.
                result.setCode(code == null ? 0 : code);
                result.setSuccess(result.getCode() == 200);
                // Prefers localizedMsg and falls back to msg when it is null or empty.
                result.setMessage(TextUtils.isEmpty(localizedMsg) ? msg : localizedMsg);
                result.setRequestId(requestId);
            }
        } else if (response instanceof AError) {
            AError jsonRes = (AError) response;
            result.setCode(jsonRes.getCode());
            result.setSuccess(false);
            result.setMessage(jsonRes.getMsg());
            result.setRequestId("no id");
        }
    }
}
