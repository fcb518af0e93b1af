package com.mobile.tddatasdk.business;
import android.text.TextUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.PushMessageCountRet;
import com.mobile.basesdk.bean.PushMessageListRet;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.network.OkHttpTool;
import com.mobile.tddatasdk.network.otherInterface.StringCallback;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 数据业务
 */
public class TDDataSDKManager {

	/**
	 * Every HTTP endpoint is this base plus a fixed "/wsp2p/rest/..." path. Methods that test it
	 * for emptiness fail through the listener without sending a request.
	 */
	private String webServerUrl;

	/**
	 * Turns the raw reply into PushMessageCountRet. Bad JSON reports TD_DEFAULT_ERROR, a non-zero
	 * ret is forwarded as the error code, and ret 0 delivers the parsed object. Without a listener
	 * the reply is only logged.
	 */
	private void onGetPushMessageCountSuccess(String ret, final TDDataSDKLisenter.GetPushMessageCountListener listener) {
		if (listener == null) {
			BCLLog.e("onGetPushMessageCountSuccess:listener == null");
			return;
		}
		// The value stays null if parsing throws, so the null check below covers both bad JSON and
		// an empty parse result.
		PushMessageCountRet retObject = null;
		try {
			retObject = GsonUtils.fromJson(ret, new TypeToken<PushMessageCountRet>() {
			}.getType());
		} catch (Exception ex) {
			BCLLog.e("onGetPushMessageCountSuccess:" + ex.getMessage());
		}
		if (retObject == null) {
			listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		int iRet = retObject.getRet();
		if (iRet != 0) {
			listener.onFailed(iRet);
			return;
		}
		listener.onSuccess(retObject);
	}


	/**
	 * 获取推送消息列表
	 * @param userId
	 * @param softType
	 * @param cmd
	 * @param status
	 * @param listener
	 */
	public void getPushMessageList(String userId,int softType, int cmd, int status, final TDDataSDKLisenter.GetPushMessageListListener listener) {
		// This check comes first, so without a server URL no request is built and the listener
		// gets TD_DEFAULT_ERROR.
		if (TextUtils.isEmpty(webServerUrl)) {
			if (null != listener) {
				listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
			return;
		}

		OkHttpTool mySdk = OkHttpTool.getInstance();
		mySdk.getOkHttpClient();
		Map<String,String> map = new HashMap<>();
		map.put("userId",userId);
		// Integer arguments are sent as decimal strings, for example softType 3 becomes "3".
		map.put("softType",""+softType);
		map.put("cmd",""+cmd);
		map.put("status",""+status);
		String url = webServerUrl + "/wsp2p/rest/system/getPushMessageList";
		mySdk.doGet(url, map, new StringCallback() {

			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Call call, IOException e) {
				if (null != listener) {
					// Transport failures (IOException) are flattened to TD_DEFAULT_ERROR, while
					// onError below forwards the HTTP error code unchanged.
					listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			}

			@Override
			public void onSuccess(Response response, String content) throws JSONException {
				onGetPushMessageInfoListSuccess(content, listener);
			}

			@Override
			public void onError(Response response, int errorCode) {
				if (null != listener) {
					listener.onFailed(errorCode);
				}
			}
		});
	}
	/**
	 * Same parse and ret contract as onGetPushMessageCountSuccess, but for PushMessageListRet.
	 */
	private void onGetPushMessageInfoListSuccess(String ret, final TDDataSDKLisenter.GetPushMessageListListener listener) {
		if (listener == null) {
			BCLLog.e("onGetPushMessageInfoListSuccess:listener == null");
			return;
		}
		PushMessageListRet retObject = null;
		try {
			retObject = GsonUtils.fromJson(ret, new TypeToken<PushMessageListRet>() {
			}.getType());
		} catch (Exception ex) {
			BCLLog.e("onGetPushMessageInfoListSuccess:" + ex.getMessage());
		}
		if (retObject == null) {
			listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		int iRet = retObject.getRet();
		if (iRet != 0) {
			listener.onFailed(iRet);
			return;
		}
		listener.onSuccess(retObject);
	}

	/**
	 * 更新消息状态
	 * @param sId
	 * @param status
	 * @param phoneUUID
	 * @param listener
	 */
	public void updatePushMessageStatus(String sId,int status, String phoneUUID,final TDDataSDKLisenter.listener listener) {
		if (TextUtils.isEmpty(webServerUrl)) {
			if (null != listener) {
				listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
			return;
		}

		OkHttpTool mySdk = OkHttpTool.getInstance();
		mySdk.getOkHttpClient();
		Map<String,String> map = new HashMap<>();
		map.put("sId",sId);
		map.put("status",""+status);
		map.put("phoneUUID",phoneUUID);
		String url = webServerUrl + "/wsp2p/rest/system/updatePushMessageStatus";
		mySdk.doGet(url, map, new StringCallback() {
			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Call call, IOException e) {
				if (null != listener) {
					listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			}

			@Override
			public void onSuccess(Response response, String content) throws JSONException {
				onUpdatePushMessageStatusSuccess(content, listener);
			}

			@Override
			public void onError(Response response, int errorCode) {
				if (null != listener) {
					listener.onFailed(errorCode);
				}
			}
		});
	}
	private void onUpdatePushMessageStatusSuccess(String ret, final TDDataSDKLisenter.listener listener){
		if (listener == null) {
			BCLLog.e("onUpdatePushMessageStatusSuccess:listener == null");
			return;
		}
		// Both the initial value and the optInt default are -1, so an unparsable body and a body
		// without "ret" both reach the listener as onFailed(-1).
		int iRet = -1;
		try {
			JSONObject jsonObject = new JSONObject(ret);
			iRet = jsonObject.optInt("ret",-1);
		} catch (Exception ex) {
			BCLLog.e("onUpdatePushMessageStatusSuccess:" + ex.getMessage());
		}
		if (iRet != 0) {
			listener.onFailed(iRet);
			return;
		}
		// Success carries no payload, only an empty string.
		listener.onSuccess("");
	}

	/**
	 * 解除阿里通道的设备绑定
	 * @param productKey
	 * @param deviceName
	 * @param deviceId
	 * @param userId
	 * @param userAccount
	 * @param listener
	 */
	public void unbindAliSubDevice(String productKey, String deviceName, String deviceId, String userId,String userAccount,final TDDataSDKLisenter.ListenerEx listener){
		// Every outcome is reported through this listener, so without one the call returns before
		// any validation.
		if (listener == null) {
			BCLLog.e("unbindAliSubDevice:listener == null");
			return;
		}
		// All five values must be non-empty. This runs before the server URL check, so bad
		// arguments report TD_DEFAULT_ERROR while a missing URL reports -1.
		if (TextUtils.isEmpty(productKey) || TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userAccount)) {
			listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			BCLLog.e("unbindAliSubDevice:参数错误");
			return;
		}
		if (TextUtils.isEmpty(webServerUrl)) {
			listener.onFailed(-1);
			return;
		}

		OkHttpTool mySdk = OkHttpTool.getInstance();
		mySdk.getOkHttpClient();
		Map<String, String> params = new HashMap<>();
		params.put("userAccount", userAccount);
		// userId, deviceId, PK and DN go through getAesEncrypt; userAccount and platform are sent
		// as given.
		params.put("userId", getAesEncrypt(userId));
		params.put("deviceId", getAesEncrypt(deviceId));
		params.put("platform", "Android");
		params.put("PK",getAesEncrypt(productKey));
		params.put("DN",getAesEncrypt(deviceName));
		String url = webServerUrl + "/wsp2p/rest/device/unbindAliSubDev";
		BCLLog.a("获取设备绑定信息入参url:" + url + " devDn:" + deviceName + " devPk:" + productKey + " productId:");

		mySdk.doPost(url, params, new StringCallback() {
			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Call call, IOException e) {

				if (null != listener) {
					listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			}

			@Override
			public void onSuccess(Response response, String content) throws JSONException {
				if (listener == null) {
					return;
				}
				int ret = -1;
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Unlike optInt("ret", -1) elsewhere, optInt("ret") yields 0 when the key is
					// absent, so a JSON body without "ret" is reported as success with the raw
					// content; ret stays -1 only when the body cannot be parsed at all.
					ret = jsonObject.optInt("ret");
				} catch (Exception ex) {
					BCLLog.e("unbindAliSubDevice:" + ex.getMessage());
				}
				if (ret == 0) {
					listener.onSuccess(content);
				} else {
					listener.onFailed(ret);
				}
			}

			@Override
			public void onError(Response response, int errorCode) {
				if (null != listener) {
					listener.onFailed(errorCode);
				}
			}
		});

	}

	public void getOwnerIdsByDeviceId(String deviceId,String areaCode,final TDDataSDKLisenter.GetOwnerIdsByDeviceIdListener listener){
		OkHttpTool mySdk = OkHttpTool.getInstance();
		mySdk.getOkHttpClient();
		Map<String,String> map = new HashMap<>();
		map.put("deviceId",deviceId);
		map.put("areaCode",areaCode);
		String url = webServerUrl + "/wsp2p/rest/device/getOwnerIdsByDeviceId";
		mySdk.doGet(url, map, new StringCallback() {
			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Call call, IOException e) {
				BCLLog.a("getOwnerIdsByDeviceId onFailure " + e.getMessage());
				if (null != listener) {
					listener.onFailed(-1);
				}
			}

			@Override
			public void onSuccess(Response response, String content) throws JSONException {
				// isSuccessful covers HTTP 200 to 299. Every other status, a non-zero "ret" or a
				// missing "content" object reports -1.
				if (response.isSuccessful()) {
					BCLLog.a("getOwnerIdsByDeviceId success :" + content);
					// A body that is not JSON throws here. It is not caught in this method and
					// leaves through the throws clause.
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.optInt("ret") == 0) {
						JSONObject jsonContent = jsonObject.optJSONObject("content");
						if (jsonContent == null){
							if (null != listener) {
								listener.onFailed(-1);
							}
							return;
						}
						// optString gives "" when "ownerId" is absent, so the listener may get an
						// empty owner id.
						String ownerId = jsonContent.optString("ownerId");
						JSONArray jsonShareIdArray = jsonContent.optJSONArray("shareIds");
						List<String> shareIds = new ArrayList<>();
						// A missing or empty "shareIds" array still yields an empty list, never
						// null.
						if (jsonShareIdArray != null && jsonShareIdArray.length() > 0){
							for (int i = 0; i < jsonShareIdArray.length(); i++) {
								String shareId = jsonShareIdArray.optString(i);
								shareIds.add(shareId);
							}
						}
						if (null != listener) {
							listener.onSuccess(ownerId, shareIds);
						}
					}else {
						if (null != listener) {
							listener.onFailed( -1);
						}
					}
				}else {
					if (null != listener) {
						listener.onFailed(-1);
					}
				}
			}

			@Override
			public void onError(Response response, int errorCode) {
				if (null != listener) {
					listener.onFailed(errorCode);
				}
			}
		});
	}

	/**
	 * 以areacode查询在线状态
	 * @param areaCode
	 * @param deviceName
	 * @param productKey
	 * @param listener
	 */
	public void getDevStatusWithAreaCode(String areaCode, String deviceName, String productKey, final TDDataSDKLisenter.listener listener){
		if (listener == null) {
			BCLLog.e("listener == null");
			return;
		}
		OkHttpTool mySdk = OkHttpTool.getInstance();
		String url = webServerUrl + "/wsp2p/rest/device/getDevStatusWithAreaCode";
		Map<String, String> params = new HashMap<>();
		params.put("dn", deviceName);
		params.put("pk", productKey);
		params.put("areaCode", areaCode);
		mySdk.doPost(url, params, new StringCallback() {
			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Call call, IOException e) {
				if (listener != null) {
					listener.onFailed(-1);
				}
			}

			@Override
			public void onSuccess(Response response, String content) throws JSONException {
				if (listener != null) {
					// The body is passed on raw, with no "ret" check; the caller has to interpret
					// it.
					listener.onSuccess(content);
				}
			}

			@Override
			public void onError(Response response, int errorCode) {
				if (listener != null) {
					listener.onFailed(errorCode);
				}
			}
		});
	}

	/**
	 * 查询设备的在线状态
	 * @param areaCode
	 * @param deviceName
	 * @param productKey
	 * @param listener
	 */
	public void getDevStatusByPK(String areaCode, String deviceName, String productKey, final TDDataSDKLisenter.listener listener){
		if (listener == null) {
			BCLLog.e("listener == null");
			return;
		}
		OkHttpTool mySdk = OkHttpTool.getInstance();
		// Same parameters and callback handling as getDevStatusWithAreaCode. Only the endpoint
		// path differs.
		String url = webServerUrl + "/wsp2p/rest/device/getDevStatus";
		Map<String, String> params = new HashMap<>();
		params.put("dn", deviceName);
		params.put("pk", productKey);
		params.put("areaCode", areaCode);
		mySdk.doPost(url, params, new StringCallback() {
			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Call call, IOException e) {
				if (listener != null) {
					listener.onFailed(-1);
				}
			}

			@Override
			public void onSuccess(Response response, String content) throws JSONException {
				if (listener != null) {
					listener.onSuccess(content);
				}
			}

			@Override
			public void onError(Response response, int errorCode) {
				if (listener != null) {
					listener.onFailed(errorCode);
				}
			}
		});
	}


	/**
	 * 修改主机名称扩展
	 * @param id 主机Id
	 * @param caption 主机别名
	 * @param listener
	 */
	public void modifyHostCaptionex(String id, String caption, final TDDataSDKLisenter.signReadListener listener) {
		// A handle of -1 means no task was created; otherwise a non-zero startTask result means it
		// did not start. Both report TD_DEFAULT_ERROR, and the callback is then never reached.
		long lHandlerId = BusinessController.getInstance().modifyHostCaptionex(id, caption, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long Handler, String buf, int param1, int param2) {
				// The task is stopped before the reply is parsed, so the handle is released on
				// every path through this callback.
				BusinessController.getInstance().stopTaskEx(Handler);
				try {
					JSONObject jsonObject = new JSONObject(buf);
					int retCode = jsonObject.getInt("ret");
					// Any "ret" value, including non-zero ones, is delivered through onSuccess, so
					// callers must check retCode themselves. A reply without "ret" makes getInt
					// throw and ends in onFailed(-1).
					listener.onSuccess(retCode);
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailed(-1);
				}

			}
		}));
		if (lHandlerId == -1L) {
			listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		} else {
			long tag = BusinessController.getInstance().startTask(lHandlerId);
			if (tag != 0L) {
				listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		}
	}


	/**
	 * 查询设备树
	 * @param id
	 * @param ptGetItemByIdExListener
	 */
	public void ptQueryDevTree(String id, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
		// The int task id from TDDataBusinessController is widened to long for
		// BusinessController.startTask.
		int taskId = TDDataBusinessController.getInstance().ptQueryDevTree(id, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long Handler, String buf, int param1, int param2) {
				BusinessController.getInstance().stopTaskEx((long) Handler);
				// A null or empty reply is only logged; the listener gets neither onSuccess nor
				// onFailed for it.
				if (buf != null && !buf.equals("")) {
					try {
						JSONObject jo = new JSONObject(buf);
						ptGetItemByIdExListener.onSuccess(jo);
					} catch (JSONException e) {
						e.printStackTrace();
						ptGetItemByIdExListener.onFailed();
					}

				} else {
					BCLLog.e("buf == null || buf.equals('')");
				}
			}
		}));
		BusinessController.getInstance().startTask((long) taskId);
	}

	/**
	 * 根据父级ID查询对象
	 * @param id
	 * @param iType
	 * @param iBegin
	 * @param iCount
	 * @param sArea
	 * @param ptGetItemByIdExListener
	 */
	public void ptQueryObjByParentId(String id, String iType, String iBegin, long iCount, String sArea, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
		int taskId = TDDataBusinessController.getInstance().ptQueryObjByParentId(id, iType, iBegin, iCount, sArea, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long Handler, String buf, int param1, int param2) {
				BusinessController.getInstance().stopTaskEx((long) Handler);
				if (buf != null && !buf.equals("")) {
					try {
						JSONObject jo = new JSONObject(buf);
						// fails into the catch branch when "ret" is missing
						jo.getInt("ret");
						// This is reached only when the reply carries a "ret" key. Its value is
						// not checked, so the caller gets the whole object.
						ptGetItemByIdExListener.onSuccess(jo);
					} catch (JSONException e) {
						e.printStackTrace();
						ptGetItemByIdExListener.onFailed();
					}

				} else {
					BCLLog.e("buf == null || buf.equals('')");
				}
			}
		}));
		BusinessController.getInstance().startTask((long) taskId);
	}

	/**
	 * 根据ID获取单项信息
	 * @param id
	 * @param infoType
	 * @param ptGetItemByIdExListener
	 */
	public void ptGetItemByIdEx(String id, String infoType, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
		int taskId = TDDataBusinessController.getInstance().ptGetItemByIdEx(id, infoType, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long Handler, String buf, int param1, int param2) {
				BusinessController.getInstance().stopTaskEx((long) Handler);
				if (buf != null && !buf.equals("")) {
					try {
						JSONObject jo = new JSONObject(buf);
						ptGetItemByIdExListener.onSuccess(jo);
					} catch (JSONException e) {
						e.printStackTrace();
						ptGetItemByIdExListener.onFailed();
					}

				} else {
					BCLLog.e("buf == null || buf.equals('')");
				}
			}
		}));
		BusinessController.getInstance().startTask((long) taskId);
	}

	/**
	 * 根据区域ID获取设备
	 * @param infoType
	 * @param sArea
	 * @param ptGetItemByIdExListener
	 */
	public void ptGetObjsByAreaId( String infoType, String sArea, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
		// This controller call returns a long id directly, so no cast is needed before startTask.
		long taskId = TDDataBusinessController.getInstance().ptGetObjsByAreaId( infoType, sArea, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long Handler, String buf, int param1, int param2) {
				BusinessController.getInstance().stopTaskEx((long) Handler);
				if (buf != null && !buf.equals("")) {
					try {
						JSONObject jo = new JSONObject(buf);
						ptGetItemByIdExListener.onSuccess(jo);
					} catch (JSONException e) {
						e.printStackTrace();
						ptGetItemByIdExListener.onFailed();
					}

				} else {
					BCLLog.e("buf == null || buf.equals('')");
				}
			}
		}));
		BusinessController.getInstance().startTask(taskId);
	}

	/**
	 * 查询区域下各通道的设备数量
	 * @param areaId
	 * @param ptGetItemByIdExListener
	 */
	public void ptQueryAreaChannelNum(String areaId, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
		long taskId = TDDataBusinessController.getInstance().ptQueryAreaChannelNum(areaId, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long Handler, String buf, int param1, int param2) {
				BusinessController.getInstance().stopTaskEx((long) Handler);
				if (buf != null && !buf.equals("")) {
					try {
						JSONObject jo = new JSONObject(buf);
						ptGetItemByIdExListener.onSuccess(jo);
					} catch (JSONException e) {
						e.printStackTrace();
						ptGetItemByIdExListener.onFailed();
					}

				} else {
					BCLLog.e("buf == null || buf.equals('')");
				}
			}
		}));
		BusinessController.getInstance().startTask(taskId);
	}

	/**
	 * 以阿里IOTID获取报警图片
	 * @param iotId
	 * @param alarmId
	 * @param alarmType
	 * @param listener
	 */
	public void downloadAlarmPicWithIotId(String iotId, String alarmId, int alarmType, final TDDataSDKLisenter.listener listener) {
		TDAPIClientBase.getInstance().downloadAlarmPicWithIotId(iotId, alarmId, alarmType, new TDWebCallback() {
			@Override
			public void onFailure(Map<String, Object> map, Exception e) {
				listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}

			@Override
			public void onResponse(Map<String, Object> response) {
				// Success needs "code" equal to 200 and a non-null "data". "code" is cast to
				// Integer and unboxed.
				if (response == null || ((Integer) response.get("code")).intValue() != 200 || response.get("data") == null) {
					listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}

				try {
					JSONObject json = new JSONObject(response.get("data").toString());
					// Only the first entry of "deviceFileList" is used. A missing list or first
					// item gives onSuccess("") rather than a failure.
					JSONArray array = json.optJSONArray("deviceFileList");
					if (null != array) {
						JSONObject item = array.optJSONObject(0);
						if (null != item) {
							item.optString("fileName");
							String fileUrl = item.optString("fileUrl");
							listener.onSuccess(fileUrl);
							return;
						}
					}
					listener.onSuccess("");
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			}
		});
	}

	/**
	 * 设备踢下线
	 */
	public void kickoff(Host host, final TDDataSDKLisenter.ListenerEx listenerEx) {
		// The product key, device name and id of the host are forwarded as they are stored on it.
		TDAPIClientBase.getInstance().kickoff(host.getProductKey(),host.getDeviceName(),host.getStrId(), new TDWebCallback() {
			@Override
			public void onFailure(Map<String, Object> map, Exception e) {
				listenerEx.onFailed(-1);
			}

			@Override
			public void onResponse(Map<String, Object> response) {
				// On a non-200 code, the code and the "LocalizedMsg" text are passed on together.
				if (response != null && ((Integer) response.get("code")).intValue() == 200) {
					listenerEx.onSuccess("");
				} else {
					listenerEx.onFailed(((Integer) response.get("code")).intValue(),response.get("LocalizedMsg").toString());
				}
			}
		});
	}

}
