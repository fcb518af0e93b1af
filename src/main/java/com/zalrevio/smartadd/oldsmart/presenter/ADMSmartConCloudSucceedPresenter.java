/*
 * Runs the device search for the smart-camera add screen. connectionCamera starts an SDK search,
 * and analysisBuf parses its replies into smartIpclst. getSmartCameraInfo asks the web service for
 * a host record for the same phone and adds it only when the list is still empty. A one-second
 * Timer counts down from 60 and then calls onTime, which stops the SDK search and reports success
 * or failure to the view depending on whether any device was found. UI text changes go through
 * MyHandler, and onDetach clears the handler, the model and the view.
 */
package com.zalrevio.smartadd.oldsmart.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrevio.R;
import com.zalrevio.smartadd.oldsmart.conteact.ADMSmartConCloudSucceedGuideContract;
import com.zalrevio.smartadd.oldsmart.model.ADMSmartConCloudSucceedModel;
import com.zalrevio.smartadd.util.WifiUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.SmartIpcInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMSmartConCloudSucceedPresenter implements ADMSmartConCloudSucceedGuideContract.Presenter {
	private Context mContext;
	private ADMSmartConCloudSucceedGuideContract.View mView;
	private ADMSmartConCloudSucceedGuideContract.Model model;

	/**
	 * Devices found so far. The SDK callback, the web-service callback and onTime all use this
	 * list, and it is passed to the view as is.
	 */
	private ArrayList<SmartIpcInfo> smartIpclst;
	/**
	 * Each presenter has its own handler; onDetach sets it to null.
	 */
	public MyHandler handler;
	private final int MSG_GET_SMART_CAMERA = 5;
	private String uuid;

	private final int CANCEL = 1;//忽略
	private final int FINISH = 2;//完成

	private Host host;

	/**
	 * Handle returned by startSearchSmartIPCByDeviceCode and passed to each stopSearchSmartIPC
	 * call. It is -1 until a search starts, and onTime reports failure while it is negative.
	 */
	private int qrCodefd = -1;//搜索fd

	private final int MSG_CHANGE_SUCESS = 3; //添加到列表
	private final int CONNECTION_PT_SUCCESS = 4; //连接平台
	private String barCode;
	private boolean isFind;
	private Integer searchType = 0;

	private int num;
	/**
	 * Starts as CANCEL, so back shows the confirm dialog. Once analysisBuf adds a device it
	 * becomes FINISH, and back then reports the list as found.
	 */
	private int buttonStatus = CANCEL;
	private int searchTime = 60;//搜索时间

	private Timer searchTimer ;

	public ADMSmartConCloudSucceedPresenter(Context mContext, ADMSmartConCloudSucceedGuideContract.View mView) {
		this.mContext = mContext;
		this.mView = mView;
		this.model = new ADMSmartConCloudSucceedModel();
		smartIpclst = new ArrayList<>();
		handler = new MyHandler();
	}

	@Override
	public void onDetach() {
		if (model != null) {
			model = null;
		}
		if (handler != null) {
			// Queued messages are dropped so that no UI update reaches the view after it is
			// cleared.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		stopTimer();
		stopSearch();
		if (mView != null) {
			mView = null;
		}
	}

	@Override
	public boolean isViewAttach() {
		return mView != null ? true : false;
	}

	/**
	 * 获取配置域名
	 * @param uuid
	 */
	@Override
	public void getSmartCameraInfo(String uuid) {
		this.uuid = uuid;
		AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
		if (areaConfig != null && areaConfig.getRealDomain() != null) {
			// AppMacro.WEB_SERVICE_URL is a static field, so later readers of it also get this
			// area's domain or the fallback address.
			AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
		} else {
			//使用默认地址
			AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
		}

		String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/getSmartCameraHost";
		model.getSmartCameraInfo(url, uuid, new NetCallback() {

			@Override
			public void onSuccessed(Object result) {
				if (!isViewAttach()) {
					return;
				}
				JSONObject content = null;
				JSONObject jsonObject = (JSONObject) result;
				// Only a reply with ret 0 and a content object is processed; any other reply is
				// ignored without telling the view.
				if (jsonObject.optInt("ret") == 0) {
					content = jsonObject.optJSONObject("content");
					if (content == null) {
						return;
					}
				} else {
					return;
				}
				// A non-empty qrCode stops the local SDK search. The record is added only while
				// the list is empty, so this path never adds a second entry.
				if (content.has("qrCode") && !content.optString("qrCode").equals("")) {
					isFind = true;
					TDDataSDK.getInstance().stopSearchSmartIPC(qrCodefd);
					if (smartIpclst.size() == 0) {
						SmartIpcInfo info = new SmartIpcInfo();
						info.setIp(content.optString("devAddress"));
						info.setQrcode(content.optString("qrCode"));
						info.setPort(content.optInt("port"));
						info.setFd(-1);
						info.setStatus(-1);
						smartIpclst.add(info);
						mView.searchSuccessed(smartIpclst);
					}
				}
			}

			@Override
			public void onFailed(String msg) {
				if (!isViewAttach()) {
					return;
				}
				mView.showToast(msg);
			}
		});
	}

	@Override
	public void connectionCamera(String productCode, String deviceCode,  String wifiName, String barCode, int searchType) {

		String ipString = new WifiUtils(mContext).getIPString();
		// A null barcode becomes an empty string, which analysisBuf treats as no barcode entered.
		String code = barCode == null ? "" : barCode;
		this.searchType = searchType;
		this.barCode = code;
		qrCodefd = TDDataSDK.getInstance().startSearchSmartIPCByDeviceCode(searchType, productCode, deviceCode,
				code, wifiName, ipString, new TDDataSDKLisenter.listener() {
					@Override
					public void onSuccess(String ret) {
						// The search is stopped on the first reply, before the view check, so it
						// ends even if the screen has gone.
						TDDataSDK.getInstance().stopSearchSmartIPC(qrCodefd);

						if (!isViewAttach()) {
							return;
						}

						analysisBuf(ret);
					}

					@Override
					public void onFailed(int errorCode) {
						if (!isViewAttach()) {
							return;
						}

						mView.searchFailed();
					}
				});
	}

	private void analysisBuf(String ret) {
		if (ret != null && !ret.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(ret);
				// For searchType 0, a qrcode already in the list is skipped. If a barcode was
				// entered, only a reply with an equal barcode is accepted. For example, with an
				// empty entry any new device passes; with entry X, replies that lack a barcode or
				// carry another one are dropped.
				if (searchType == 0) {
					if (smartIpclst != null) {
						for (int i = 0; i < smartIpclst.size(); i++) {
							if (smartIpclst.get(i).getQrcode().equals(jsonObject.getString("qrcode"))) {
								BCLLog.d("smartIpclst", smartIpclst.size() + "");
								return;
							}
						}

					}
					if (jsonObject.has("barcode")) {
						String temBarcode = jsonObject.getString("barcode");
						if (barCode != null && !barCode.equals("")) {//有输入的二维码
							if (!barCode.equals(temBarcode)) {
								return;
							}
						}
					} else {
						if (barCode != null && !barCode.equals("")) { //有输入的二维码
							return;
						}
					}

					SmartIpcInfo info = new SmartIpcInfo();
					info.setPort(jsonObject.getInt("port"));
					info.setIp(jsonObject.getString("ip"));
					info.setQrcode(jsonObject.getString("qrcode"));
					info.setFd(-1);
					info.setStatus(-1);
					smartIpclst.add(info);
					num = smartIpclst.size();
					buttonStatus = FINISH;
					TDDataSDK.getInstance().searchFinishedResponse(info);
					if (handler != null) {
						Message message = new Message();
						message.what = MSG_CHANGE_SUCESS;
						handler.sendMessage(message);
					}
					// Without an entered barcode, a new device only updates the count text. With
					// one, the view is told at once, since that is the device being looked for.
					if (barCode !=null&&!barCode.equals("")){
						mView.searchSuccessed(smartIpclst);
					}

				} else if (searchType == 1) {
					// For searchType 1, only the first device is kept, the web request is
					// cancelled and the search ends at once through onTime.
					if (smartIpclst.size() == 0) {
						SmartIpcInfo info = new SmartIpcInfo();
						info.setPort(jsonObject.getInt("port"));
						info.setIp(jsonObject.getString("ip"));
						info.setQrcode(jsonObject.getString("qrcode"));
						info.setFd(-1);
						info.setStatus(-1);
						smartIpclst.add(info);
					}
					num = smartIpclst.size();
					if (num > 0) {
						model.cancelRequest();
						buttonStatus = FINISH;
						Message message = new Message();
						message.what = MSG_CHANGE_SUCESS;
						handler.sendMessage(message);
						onTime();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A null or empty reply counts as a failed search.
			mView.searchFailed();
		}
	}

	@Override
	public void startSearchTimer() {
		// Only one timer runs at a time; a call made while one is scheduled does nothing.
		if (searchTimer!=null){
			return;
		}
		searchTimer = new Timer();
		searchTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// This runs on the Timer's own thread, so onTime and its view calls happen off the
				// main thread on expiry. The first run is at 0 ms and then every 1000 ms, so the
				// count goes 60 to 59 at once and reaches 0 at about 59 seconds.
				searchTime = searchTime - 1;
				if (searchTime == 0) {
					if (searchTimer != null) {
						searchTimer.cancel();
						searchTimer = null;
					}
					searchTime = 60;
					onTime();
				}
			}
		}, 0, 1000);
	}

	@Override
	public void onTime() {
		model.cancelRequest();
		// Success needs both a started search and at least one device; otherwise the view gets
		// searchFailed.
		if (qrCodefd >= 0 && (smartIpclst != null && smartIpclst.size() > 0)) {
			TDDataSDK.getInstance().stopSearchSmartIPC(qrCodefd);
			mView.setStop(true);
			mView.searchSuccessed(smartIpclst);
		} else {
			TDDataSDK.getInstance().stopSearchSmartIPC(qrCodefd);
			mView.setStop(true);
			mView.searchFailed();
		}
	}

	@Override
	public void stopTimer() {
		if (searchTimer != null) {
			searchTimer.cancel();
			searchTimer = null;
		}
		searchTime = 60;
	}

	@Override
	public void stopSearch() {

		TDDataSDK.getInstance().stopSearchSmartIPC(qrCodefd);

	}

	@Override
	public void onClickBack() {
		if (buttonStatus == FINISH) {
			TDDataSDK.getInstance().stopSearchSmartIPC(qrCodefd);
			mView.setStop(true);
			mView.searchSuccessed(smartIpclst);
		} else if (buttonStatus == CANCEL) {
			mView.showBackDialog();
		}

	}

	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_SMART_CAMERA:
				getSmartCameraInfo(uuid);
				break;
			case MSG_CHANGE_SUCESS: //获取设备信息成功，修改ui

				// Builds the text from num as set in analysisBuf; for example, num 2 gives the
				// found text, then 2, then the device text, and the button label becomes finish.
				mView.setSmartFindDeviceTxt(BCLStringUtils.getString(R.string.adm_smart_camera_findout_dev) + " " + num + " " + BCLStringUtils.getString(R.string.adm_device), BCLStringUtils.getString(R.string.adm_smart_camera_btn_finish));
				break;
			case CONNECTION_PT_SUCCESS: //修改连接平台提示文案
				mView.setTryConnectionText(BCLStringUtils.getString(R.string.adm_smart_camera_try_connect_device));
				break;
			default:
				break;
			}
		}
	}
 }
