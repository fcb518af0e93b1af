/*
 * Sends a GET request that carries the phone id as the phoneId parameter, and passes the HTTP
 * outcome on to a NetCallback. A parsed JSON body goes to onSuccessed, while transport failures
 * and error responses go to onFailed with a message. Each request is tagged with this model
 * object, so cancelRequest can cancel it.
 */
package com.zalrevio.smartadd.oldsmart.model;

import com.zalrevio.smartadd.oldsmart.conteact.ADMSmartConCloudSucceedGuideContract;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMSmartConCloudSucceedModel extends BaseModelContract implements ADMSmartConCloudSucceedGuideContract.Model {

	@Override
	public void getSmartCameraInfo(String url, String uuid, final NetCallback netCallback) {

		Map<String, String> map = new HashMap<>();
		map.put("phoneId", uuid);

		StringCallback impCallBack = new StringCallback() {
			@Override
			public void onBeforeRequest(Request request) {
			}

			@Override
			public void onFailure(Call call, IOException e) {
				netCallback.onFailed(e.getMessage());
			}

			@Override
			public void onSuccess(Response response, String json) throws JSONException {
				// A body that is not valid JSON throws JSONException here, before netCallback is
				// called.
				JSONObject jsonObject = new JSONObject(json);
				netCallback.onSuccessed(jsonObject);
			}

			@Override
			public void onError(Response response, int errorCode) {
				netCallback.onFailed(response.message());
			}
		};
		tool.doGet(url, map, impCallBack, this);
	}

	@Override
	public void cancelRequest() {
		tool.cancel(this);
	}
}
