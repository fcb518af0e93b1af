/*
 * Sends active-data requests through the inherited network tool. The listener variant posts JSON
 * to a path built from the type. It checks the reply's statusCode against
 * PayConstant.SUCCESS_CODE, parses a match into ResponseActive, and otherwise reports one fixed
 * failure string resource. The callback variant posts with an empty parameter map and leaves all
 * response handling to the caller's callback.
 */
package com.renvoro.manager.model;

import com.blankj.utilcode.util.GsonUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.renvoro.R;
import com.renvoro.manager.bean.ResponseActive;
import com.renvoro.manager.contract.VSMCloudStorageContract;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VSMCloudStorageModel extends BaseModelContract implements VSMCloudStorageContract.VSMCloudStorageModel {

    @Override
    public void getActive(String type, Map<String, String> headers, String json, VSMCloudStorageContract.VSMCloudStorageListener listener) {
        // The type becomes a path segment followed by a fixed trailing segment, e.g. type
        // CLOUD_DISK gives .../active/CLOUD_DISK/1.
        tool.doPostJson("https://api.example/pangu/app/order/app/active/" + type + "/1",
                headers, json, new StringCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Every failure route reports the same resource id, so the listener cannot
                        // tell transport, status and parse errors apart. The listener may be null,
                        // hence each guard.
                        if (listener != null)
                            listener.getActiveFail(R.string.vsm_get_active_fail);
                    }
                    @Override
                    public void onSuccess(Response response, String str) throws JSONException {
                        // A reply whose HTTP status is not successful is not reported from this
                        // method.
                        if (response.isSuccessful()) {
                            try {
                                // The body is parsed twice: first as a JSONObject only to read
                                // statusCode, then fully by Gson once the code matches. A missing
                                // statusCode makes getString throw, and the catch below turns that
                                // into a failure report.
                                JSONObject object = new JSONObject(str);
                                String statusCode = object.getString("statusCode");
                                // The code is compared as a string, so a numeric statusCode in the
                                // JSON is read through getString before the comparison.
                                if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                                    ResponseActive resActive = GsonUtils.fromJson(str,ResponseActive.class);
                                    if (listener != null) {
                                        listener.getActiveSuccess(resActive);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.getActiveFail(R.string.vsm_get_active_fail);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.getActiveFail(R.string.vsm_get_active_fail);
                                }
                            }
                        }
                    }
                    @Override
                    public void onBeforeRequest(Request request) {
                    }
                    @Override
                    public void onError(Response response, int errorCode) {
                        if (listener != null)
                            listener.getActiveFail(R.string.vsm_get_active_fail);
                    }
                });
    }

    @Override
    public void getActive(String type, Map<String, String> headers, String ids, StringCallback callback, Object object) {
        // Unlike the JSON variant, the path has no trailing segment. Here ids is the body, and the
        // headers, callback and pass-through object go straight to the tool.
        tool.doPost("https://api.example/pangu/app/order/app/activeSimple/" + type,
                Collections.<String, String>emptyMap(),
                ids, headers, callback, object);
    }
}
