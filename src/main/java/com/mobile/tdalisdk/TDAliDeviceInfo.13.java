package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.bean.CloudUpdate;
import com.mobile.basesdk.bean.CloudUpdateStat;
import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.basesdk.bean.DeploymentInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device backed by Aliyun panel calls. Each request serializes an InvokeServiceParam (iotId,
 * service identifier, args map) to JSON and sends it through invokeService. Each reply is read
 * from its "data" object.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Panel for the whole device. It serves every call except setSettingAlarmParam, which uses a
     * per-channel panel.
     */
    PanelDevice devicePannel;
    /**
     * When this equals DevType.IpCamera, the cloud-update calls always send channel 1, whatever
     * channel the caller gives.
     */
    private int iDevTypeId;

	@Override
	public void setSettingAlarmParam(int channel, AlarmRule en, TDSDKListener.TDSetSettingAlarmParamCallBack tdSetSettingAlarmParamCallBack) {
		if (tdSetSettingAlarmParamCallBack == null) return;
		if (getIsOnline() != 1) { // 1-在线
			tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		// This writes the channel into the caller's AlarmRule. Of the rule, only pre_time and
		// delay_time go to the device.
		en.setChannal(new int[]{channel});
		String arrivalId = getChannelIotIdByNum(channel);
		final PanelDevice panelDevice = getOrCreateChannelPanelDevice(arrivalId);
		// A channel with no panel device is reported the same way as an offline device.
		if (panelDevice == null) {
			tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		services.put("PreRcdTm", en.getPre_time());
		services.put("DelayTm", en.getDelay_time());
		invokeProfPara.setIotId(arrivalId);
		invokeProfPara.setIdentifier("sys_SetRecordTemplate");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);

		panelDevice.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(boolean status, Object data) {
				if (!status) {
					tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				} else {
					try {
						JSONObject jsonObject = new JSONObject(data.toString());
						JSONObject obj = jsonObject.optJSONObject("data");
						// optInt gives 0 when "Result" is absent, so a missing Result counts as
						// success.
						int result = obj.optInt("Result");
						if (result != 0) {
							tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						} else {
							tdSetSettingAlarmParamCallBack.onSuccess(result);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}
		});
	}

	@Override
	public void getChanelAlertPlanStatus(AlertPlanChannelsStatus status, TDSDKListener.TDGetChanelAlertPlanStatusCallBack getChanelAlertPlanStatusCallBack) {
		if (getChanelAlertPlanStatusCallBack == null || status == null)
			return;
		if (getIsOnline() != 1) { // 1-在线
			getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		// chn_list must hold at least getCount() entries. The same count is used again to read the
		// reply.
		int count = status.getCount();
		String[] paraArray = new String[count];
		for (int i = 0; i < count; i++) {
			JSONObject obj = new JSONObject();
			try {
				// Each ParamArray entry is a JSON string such as {"Channel":3}, not a nested
				// object. An entry whose put fails stays null.
				obj.put("Channel", status.getChn_list()[i]);
				paraArray[i] = obj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		services.put("ParamArray", paraArray);
		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("alert_GetDefensive");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);
		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(final boolean status, final Object data) {
				// The reply is handed on from inside a Runnable posted to the main thread, so the
				// callback runs on that thread.
				ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						if (!status) {
							getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						} else {
							try {
								JSONObject jsonObject = new JSONObject(data.toString());
								JSONObject obj = jsonObject.optJSONObject("data");
								JSONArray arr = obj.optJSONArray("ParamArray");
								JSONArray array = new JSONArray();
								// The reply is read for the requested count. Result order follows
								// chn_list, one Enable int per channel. A missing or malformed
								// entry ends the whole call with TD_DEFAULT_ERROR.
								for (int i = 0; i < count; i++) {
									JSONObject objEnable = new JSONObject(arr.optString(i));
									array.put(objEnable.getInt("Enable"));
								}
								getChanelAlertPlanStatusCallBack.onSuccess(array);
							} catch (JSONException e) {
								e.printStackTrace();
								getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							}
						}
					}
				});
			}
		});
	}

	@Override
	public void setChannelsAlertPlanEnable(ChannelProtectEnable channelProtectEnable, TDSDKListener.TDSetChannelsAlertPlanEnableCallBack setChannelsAlertPlanEnableCallBack) {
		if (setChannelsAlertPlanEnableCallBack == null) return;
		if (getIsOnline() != 1) { // 1-在线
			setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		// One entry is built per channel, and every entry carries the same single Enable value.
		String[] paraArray = new String[channelProtectEnable.getCount()];
		for (int i = 0; i < channelProtectEnable.getCount(); i++) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("Channel", channelProtectEnable.getChn()[i]);
				obj.put("Enable", channelProtectEnable.getEnable());
				paraArray[i] = obj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		services.put("ParamArray", paraArray);
		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("alert_SetDefensive");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);
		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(final boolean status, final Object data) {
				ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						if (!status) {
							setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						} else {
							try {
								JSONObject jsonObject = new JSONObject(data.toString());
								JSONObject obj = jsonObject.optJSONObject("data");
								int result = obj.optInt("Result");
								if (result != 0) {
									setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								} else {
									setChannelsAlertPlanEnableCallBack.onSuccess(result);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							}
						}
					}
				});
			}
		});
	}

	@Override
	public void startAliUploadFacePic(DeploymentInfo en, TDSDKListener.TDStartAliUploadFacePicCallBack startAliUploadFacePicCallBack) {
		if (startAliUploadFacePicCallBack == null) return;
		// An offline device is reported here as TD_DEFAULT_ERROR, not TD_SDK_DEVICE_NOT_ONLINE.
		if (getIsOnline() != 1) {
			startAliUploadFacePicCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		// LibKey is sent as a string. FaceId is always "0".
		services.put("LibKey", "" + en.getFaceLibId());
		services.put("FaceId", "0");
		services.put("PicFileName", en.getFileName());
		services.put("Name", en.getTargetName());
		services.put("Nation", en.getTargetNation());
		services.put("Sex", en.getSex());
		services.put("Type", en.getCardType());
		services.put("Num", en.getCardNum());
		services.put("Place", en.getTargetNativeId());
		// Both birthday bounds carry the same date, so the range covers a single day.
		services.put("BirthdayStart", en.getTargetBirthDate());
		services.put("BirthdayEnd", en.getTargetBirthDate());
		services.put("Country", en.getCountryId());
		services.put("Adress", en.getAddress());
		services.put("Company", en.getCompany());
		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("face_AddPicture");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);

		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(final boolean status, final Object data) {
				ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						if (!status) {
							startAliUploadFacePicCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						} else {
							try {
								JSONObject jsonObject = new JSONObject(data.toString());
								JSONObject obj = jsonObject.optJSONObject("data");
								int result = obj.optInt("Result");
								// Only a negative Result fails. Any value of 0 or more is passed
								// to onSuccess, whereas the other setters here accept only 0.
								if (result < 0) {
									startAliUploadFacePicCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
								} else {
									startAliUploadFacePicCallBack.onSuccess(result);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								startAliUploadFacePicCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							}
						}
					}
				});
			}
		});
	}

	@Override
	public void getRecordDaysWithChannelNo(int channelNo, int streamType, int year, int month, TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {
		// Defaults the record type to RecordAll.
		getRecordDaysWithChannelNo(channelNo, streamType, year, month, TDEnumeration.RecordType.RecordAll.getValue(), tdGetRecordDaysCallBack);
	}

	@Override
	public void getDevCloudupdateGetVersionInfo(int iType, int[] ichn, int streamType, TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack getDevCloudupdateGetVersionInfoallBack) {
		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		services.put("op", iType);
		// An IP camera always queries channel {1}. On other devices, iType 2 replaces the caller's
		// channels with one Integer.MAX_VALUE entry, and other types send ichn as given.
		if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
			ichn = new int[]{1};
		} else {
			if (iType == 2) ichn = new int[]{2147483647};
		}
		services.put("chn", ichn);

		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("cloud_UpgradeVersionInfo");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);

		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(boolean status, Object data) {
				if (!status) {
					getDevCloudupdateGetVersionInfoallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				} else {
					try {
						JSONObject jsonObject = new JSONObject(data.toString());
						// getJSONObject throws if "data" is missing, which ends up as
						// TD_DEFAULT_ERROR. This service reports lowercase "result", unlike the
						// "Result" key of the alert calls.
						JSONObject obj = jsonObject.getJSONObject("data");
						int iresult = obj.optInt("result");

						if (iresult == 0) {
							JSONArray arr = obj.getJSONArray("chn");
							CloudVersionInfo en = new CloudVersionInfo();
							en.setiCount(arr.length());
							en.setiType(iType);

							int[] chn;
							// For an IP camera the array always has two slots. Slot 1 becomes 1
							// only when the first reply entry is 1, and slot 0 stays 0. For
							// example, reply chn [1] gives iChn {0,1}, while iCount stays 1.
							if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue() && arr.length() > 0) {
								chn = new int[2];
								if (arr.getInt(0) == 1) {
									chn[1] = 1;
								}
							} else {
								chn = new int[arr.length()];
								for (int j = 0; j < arr.length(); j++) {
									int ivalue = arr.optInt(j);
									chn[j] = ivalue;
								}
							}
							en.setiChn(chn);

							// Only type 4 carries the ver, date and reserv arrays, each copied in
							// reply order. If any of the three is absent, the JSONException
							// handler does not catch the failure.
							if (iType == 4) {
								JSONArray strVerarr = obj.optJSONArray("ver");
								JSONArray strDatearr = obj.optJSONArray("date");
								JSONArray strReservarr = obj.optJSONArray("reserv");
								String[] strvalue = new String[strVerarr.length()];
								for (int i = 0; i < strVerarr.length(); i++) {
									String version = strVerarr.optString(i);
									strvalue[i] = version;
								}

								String[] datevalue = new String[strDatearr.length()];
								for (int j = 0; j < strDatearr.length(); j++) {
									String date = strDatearr.optString(j);
									datevalue[j] = date;
								}
								String[] reservervalue = new String[strReservarr.length()];
								for (int k = 0; k < strReservarr.length(); k++) {
									String reserve = strReservarr.optString(k);
									reservervalue[k] = reserve;
								}
								en.setStrDate(datevalue);
								en.setStrReserv(reservervalue);
								en.setStrVer(strvalue);
							}
							getDevCloudupdateGetVersionInfoallBack.onSuccess(en);
						} else {
							getDevCloudupdateGetVersionInfoallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					} catch (JSONException e) {
						e.printStackTrace();
						getDevCloudupdateGetVersionInfoallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				}
			}
		});
	}

	@Override
	public void startDevCloudupdateBeginUpdate(int channelNo, TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack startDevCloudupdateBeginUpdateCallBack) {
		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		// An IP camera is always asked about channel 1, but the result reports the caller's
		// channelNo (see setiChn below).
		if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
			services.put("chn", 1);
		} else {
			services.put("chn", channelNo);
		}

		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("cloud_UpgradeRequest");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);

		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(boolean status, Object data) {
				if (!status) {
					startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				} else {
					try {
						JSONObject jsonObject = new JSONObject(data.toString());
						JSONObject obj = jsonObject.getJSONObject("data");
						int iresult = obj.optInt("result");
						if (iresult == 0) {
							CloudUpdate en = new CloudUpdate();
							int istat = obj.optInt("stat");
							en.setiResult(iresult);
							en.setiChn(channelNo);
							en.setiStat(istat);
							startDevCloudupdateBeginUpdateCallBack.onSuccess(en);
						} else {
							startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					} catch (JSONException e) {
						e.printStackTrace();
						startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				}
			}
		});
	}

	@Override
	public void getDevCloudupdateGetStat(int channelNo, int iType, TDSDKListener.TDGetDevCloudupdateGetStatCallBack getDevCloudupdateGetStatCallBack) {
		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		// type is passed through unchanged, and the same type and channelNo are echoed back in
		// CloudUpdateStat.
		services.put("type", iType);
		if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
			services.put("chn", 1);
		} else {
			services.put("chn", channelNo);
		}
		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("cloud_QueryProgress");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);

		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(boolean status, Object data) {
				if (!status) {
					getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				} else {
					try {
						JSONObject jsonObject = new JSONObject(data.toString());
						JSONObject obj = jsonObject.getJSONObject("data");
						int iresult = obj.optInt("result");
						if (iresult == 0) {
							CloudUpdateStat en = new CloudUpdateStat();
							int istat = obj.optInt("stat");
							en.setiStat(istat);
							en.setiType(iType);
							// This echoes the caller's channelNo, not the 1 sent for an IP camera.
							en.setiChn(channelNo);

							en.setiResult(iresult);
							int iProgress = obj.optInt("progress");
							en.setiProgress(iProgress);
							int iFlag = obj.optInt("flagid");
							en.setiUpdateId(iFlag);
							getDevCloudupdateGetStatCallBack.onSuccess(en);
						} else {
							getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					} catch (JSONException e) {
						e.printStackTrace();
						getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				}
			}
		});
	}

	@Override
	public void getCloudUpdateEnable(final TDSDKListener.TDGetCloudUpdateEnableCallBack getCloudUpdateEnableCallBack) {
		InvokeServiceParam invokeProfPara = new InvokeServiceParam();

		List<String> list = new ArrayList<>();
		Map<String, Integer> map = new HashMap<>();
		// A single ability query, serialized to a JSON string inside ParamArray. An IP camera asks
		// about channel 1, other devices about channel 0x7fffffff, each with its own Param1 and
		// Param2 pair.
		if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
			map.put("Type", 0);
			map.put("Channel", 1);
			map.put("Param1", 16);
			map.put("Param2", 0x7b);
		} else {
			map.put("Type", 0);
			map.put("Channel", 0x7fffffff);
			map.put("Param1", 0x40);
			map.put("Param2", 0x2);
		}
		list.add(GsonUtils.toJson(map));
		Map<String, Object> paramlist = new HashMap<>();
		paramlist.put("ParamArray", list);

		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("sys_DeviceAbilityArray");
		invokeProfPara.setArgs(paramlist);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);

		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(boolean status, Object data) {
				if (!status) {
					getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
					return;
				}
				try {
					// data is cast to String here, while the other calls use toString(). A
					// non-string reply throws ClassCastException, which the JSONException handler
					// does not catch.
					JSONObject jsonObject = new JSONObject((String) data);
					JSONObject objdata = jsonObject.optJSONObject("data");
					// Each missing or empty layer (data, ParamArray, its first string, Param)
					// reports TD_DEFAULT_ERROR before any value is read.
					if (objdata == null) {
						getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						return;
					}

					JSONArray array = objdata.optJSONArray("ParamArray");
					if (array == null || array.length() <= 0) {
						getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						return;
					}

					String value = array.optString(0);
					if (TextUtils.isEmpty(value)) {
						getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						return;
					}

					JSONObject objParam = new JSONObject(value);
					JSONArray jsonArray = objParam.optJSONArray("Param");
					if (jsonArray == null || jsonArray.length() <= 0) {
						getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						return;
					}

					// The first Param value is handed on as the enable flag, always paired with
					// the constant 20.
					int enable = jsonArray.optInt(0);
					getCloudUpdateEnableCallBack.onSuccess(20, enable);
				} catch (JSONException e) {
					e.printStackTrace();
					getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			}
		});
	}
}
