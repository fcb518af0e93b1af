package com.mobile.tdp2psdk;
import com.mobile.basesdk.bean.AliAbilityInfoBean;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIIrLightRequestBean;
import com.mobile.basesdk.bean.CGIWhiteLightRequestBean;
import com.mobile.basesdk.bean.CloudAccount;
import com.mobile.basesdk.bean.ConfigDevTime;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device whose version and update-status requests go through BusinessController tasks. Many
 * ability queries are answered locally with fixed results, without contacting the device. Each
 * request below uses its own anonymous listener, so replies for different tasks never share state.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener
{


	@Override
	public void modifyDeviceVersion(DeviceVersion deviceVersion, TDSDKListener.TDModifyDeviceVersionCallBack modifyDeviceVersionCallBack)
	{
		// A null callback makes the call a no-op, because there would be nowhere to report the
		// result.
		if (modifyDeviceVersionCallBack == null) return;
		// Both conditions must hold: the online flag equals 1 and a logon handle exists. A handle
		// of -1 means no logon, even if the flag says online.
		if (getIsOnline() != 1 || getLogonFd() == -1)
		{
			modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		MessageCallBackController messageCallBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener()
		{
			@Override
			public void MessageNotify(long lTaskID, String buf, int bufLen, int pUserData)
			{
				// The task is stopped before the reply is inspected, so it is released on every
				// path, including the empty-reply and parse-error paths.
				BusinessController.getInstance().stopTaskEx(lTaskID);
				// A null or empty reply is reported as a data error, not a device error, and is
				// never parsed.
				if (buf == null || buf.equals(""))
				{
					BCLLog.e("buf == null || buf.equals('')");
					modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				int ret = -1;
				try
				{
					JSONObject jsonObject = new JSONObject(buf);
					// getInt throws when "ret" is absent or not numeric. That case lands in the
					// catch and becomes a data error rather than a default error.
					ret = jsonObject.getInt("ret");
					// Only ret 0 counts as success, and the callback receives that 0. Any other
					// value collapses to TD_DEFAULT_ERROR, so the device's own code is not passed
					// on.
					if (ret == 0)
					{
						modifyDeviceVersionCallBack.onSuccess(ret);
					}
					else
					{
						modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
				}
			}
		});
		// deviceVersion must be non-null, because all eight getters are read here before any task
		// exists. The device is addressed by its id, not by the logon handle used for the status
		// query.
		long id = BusinessController.getInstance().modifyDeviceVersionEx(getDeviceId(),
				deviceVersion.getDev_type(),
				deviceVersion.getVersion(),
				deviceVersion.getIeType(),
				deviceVersion.getIeVersion(),
				deviceVersion.getWgType(),
				deviceVersion.getWgVersion(),
				deviceVersion.getUiType(),
				deviceVersion.getUiVersion(),
				messageCallBackController);
		// -1 means the task could not be created. The listener will never fire, so the error must
		// be reported here.
		if (id == -1)
		{
			modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// Creating the task does not send anything. The request only goes out once startTask
		// succeeds.
		long taskRet = BusinessController.getInstance().startTask(id);
		// Any non-zero start result is a failure. The listener is not expected to run, so this is
		// the only error the caller sees.
		if (taskRet != 0L)
		{
			modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	@Override
	public void getP2PUpdateStatus(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PUpdateStatusCallBack getP2PUpdateStatusCallBack)
	{
		// Same guard order as modifyDeviceVersion: a null callback returns silently before the
		// online check.
		if (getP2PUpdateStatusCallBack == null) return;
		if (getIsOnline() != 1 || getLogonFd() == -1)
		{
			getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		MessageCallBackController messageCallBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener()
		{
			@Override
			public void MessageNotify(long lTaskID, String buf, int bufLen, int pUserData)
			{
				// Stopped first, as in modifyDeviceVersion, so no return path leaves the task
				// running.
				BusinessController.getInstance().stopTaskEx(lTaskID);
				if (buf == null || buf.equals(""))
				{
					BCLLog.e("buf == null || buf.equals('')");
					getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				try
				{
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					// Here a non-zero ret is reported as a data error, unlike modifyDeviceVersion,
					// which maps it to TD_DEFAULT_ERROR.
					if (ret == 0)
					{
						// "content" and both of its integer fields are required. If any is
						// missing, a JSONException is raised and reported as a data error. For
						// example, {"ret":0,"content":{"update":1,"percent":40}} yields
						// onSuccess(1, 40).
						JSONObject content = jsonObject.getJSONObject("content");
						int mUpdate = content.getInt("update");
						int mPercent = content.getInt("percent");
						getP2PUpdateStatusCallBack.onSuccess(mUpdate, mPercent);
					}
					else
					{
						getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
				}
			}
		});
		// 14: request type for the device update status
		long id = BusinessController.getInstance().sdkGetConfigEx(
				getLogonFd(),
				0,
				14,
				deviceVersion,
				messageCallBackController);
		// Creation failure: the listener will not run, so the caller learns of it only here.
		if (id == -1)
		{
			getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// The query is sent only when the task starts. A non-zero result is reported as
		// TD_DEFAULT_ERROR.
		long taskRet = BusinessController.getInstance().startTask(id);
		if (taskRet != 0L)
		{
			getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	@Override
	public void getFillLigthConfigEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack mTDGetAbilityObjectCallBack)
	{
		// This device type always reports 0 for this ability and never queries the device.
		// channelNo is ignored.
		if (mTDGetAbilityObjectCallBack == null) return;
		mTDGetAbilityObjectCallBack.onSuccess(0);
	}

	@Override
	public void getAliWifiLightEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack mTDGetAbilityObjectCallBack)
	{
		// Fixed answer of 0 for every channel, with no request sent.
		if (mTDGetAbilityObjectCallBack == null) return;
		mTDGetAbilityObjectCallBack.onSuccess(0);
	}

	@Override
	public void getSummerTimeInfo(TDSDKListener.TDGetSummerTimeInfoCallBack getSummerTimeInfoCallBack)
	{
		// Always fails with a request error, even though no request is made, so callers must treat
		// summer-time info as unavailable.
		if (getSummerTimeInfoCallBack == null) return;
		getSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
	}

	@Override
	public void getCGIDeviceAbility(TDSDKListener.TDGetCGIAbilityCallBack catCGIAbilityCallBack)
	{
		// Unlike the neighbouring methods, the callback is not null-checked, so it must be
		// non-null. Success is reported with a null ability object, and receivers must handle
		// null.
		catCGIAbilityCallBack.onSuccess(null);
	}

	@Override
	public void checkDevNetDetectSupport(String content, TDSDKListener.TDDevSupportCallback callback)
	{
		// The content argument is ignored. Network detection is always reported as unsupported.
		if (callback == null) return;
		callback.onSuccess(false);
	}

	@Override
	public void isNvrSupportIpcMaintainAbility(int ChannelNo, TDSDKListener.TDGetChannelMaintainCallBack callBack)
	{
		// Reports not-supported with both the numeric value and the name of the same message code.
		// A null callback gets nothing.
		if (callBack != null)
			callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
	}

	@Override
	public void isSupportRealTimePosAbility(int ChannelNo, TDSDKListener.TDGetSupportRealTimePosCallBack getSupportRealTimePosCallBack)
	{
		// Real-time position is always reported as unsupported, whatever the channel.
		if (getSupportRealTimePosCallBack != null)
			getSupportRealTimePosCallBack.onSuccess(false);
	}

	@Override
	public void isSupportGetAllPTZAbility(int ChannelNo, TDSDKListener.TDGetSupportGetAllPTZAbilityCallBack callBack)
	{
		// Always false. Callers relying on this should not request the full PTZ ability for this
		// device type.
		if (callBack != null)
			callBack.onSuccess(false);
	}

	@Override
	public void getChannelAutoMaintainAbility(int ChannelNo, TDSDKListener.TDGetChannelMaintainCallBack callBack)
	{
		// Same fixed not-supported answer as the other maintenance queries.
		if (callBack != null)
			callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
	}

	@Override
	public void getChannelAutoWeekMaintainAbility(int ChannelNo, TDSDKListener.TDGetChannelMaintainCallBack callBack)
	{
		// The weekly maintenance ability is never supported here, regardless of channel.
		if (callBack != null)
			callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
	}

	@Override
	public void getChannelSystemAutoMaintain(int channelNo, TDSDKListener.TDChannelSystemAutoMaintainCallBack callBack)
	{
		// No request is sent. Reading the channel's auto-maintain setting always ends in
		// not-supported.
		if (callBack != null)
			callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
	}

	@Override
	public void setChannelSystemAutoMaintain(AutoRebootParaBean bean, int channelNo, TDSDKListener.TDGetChannelMaintainCallBack callBack)
	{
		// The bean and channel are ignored. Setting auto-maintain is rejected with not-supported
		// rather than silently accepted.
		if (callBack != null)
			callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
	}

	@Override
	public void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack tdWifiDeviceConfigCallBack)
	{
	}

	@Override
	public void activationDevice(String strAddress, String strPwd, TDSDKListener.TDWifiActivationCallBack tdWifiActivationCallBack)
	{
	}

	@Override
	public int getSipLoginState()
	{
		// The SIP state is looked up by this device's server id, so devices on the same server
		// share one state.
		TDSipInfo tdSipInfo = TDServerManage.getInstance().getSipInfoWithServerId(getServerId());
		if (tdSipInfo != null)
		{
			return tdSipInfo.getLogonState();
		}
		// 0 is returned when no SIP info exists for the server, the same value a caller would see
		// for whatever state 0 encodes on a known server.
		return 0;
	}

	@Override
	public void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack tdWifiSTACallBack)
	{
	}

	@Override
	public void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack getAbilityArrayCallBack)
	{
	}

	@Override
	public void getAbilityObject(AliAbilityInfoBean aliAbilityInfoBean, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getAlertSoundAbility(int channelNo, int alertType, TDSDKListener.TDGetAlertSoundAbilityListener listener)
	{
	}

	@Override
	public void getAliAlarmPicNameWithChannelNo(int channelNo, long startTime, long endTime, int alarmType, TDSDKListener.TDDownloadCallBack tdDownloadCallBack)
	{
	}

	@Override
	public void getAliSn(TDSDKListener.TDAliSNCallBack tdAliSNCallBack)
	{
	}

	@Override
	public void getAllPTZAbility(int channelNo, TDSDKListener.TDGetAllPTZAbilityCallBack getAllPTZAbilityCallBack)
	{
	}

	@Override
	public void getCGICapabilitiesWithBrightnessChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback filllightCapabilitiesCallback)
	{
	}

	@Override
	public void getCGICapabilitiesWithFilllightChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback filllightCapabilitiesCallback)
	{
	}

	@Override
	public void getCgiEnableState(TDSDKListener.TDCgiEnableStateCallBack tdCgiEnableStateCallBack)
	{
	}

	@Override
	public Map<Integer, TDChannel> getChannelInfos()
	{
		return null;
	}

	@Override
	public String getChannelIotIdByNum(int i)
	{
		return null;
	}

	@Override
	public void getChannelVersion(int channelNo, TDSDKListener.TDGetDeviceKernelVersionCallBack getDeviceKernelVersionCallBack)
	{
	}

	@Override
	public void getCloudManualUpgradeVersionInfo(int channelNo, TDSDKListener.TDGetCloudManualUpgradeVersionInfoCallback tdGetCloudManualUpgradeVersionInfoCallback)
	{
	}

	@Override
	public void getCloudUpdateDetect(int channelNo, TDSDKListener.TDGetCloudUpdateDetectCallback tdGetCloudUpdateDetectCallback)
	{
	}

	@Override
	public void getColorModelEnableWithChannelNo(int channelNo, TDSDKListener.TDGetRedFullSupportAbilityWithChannelNoCallBack getRedFullSupportAbilityWithChannelNoCallBack)
	{
	}

	@Override
	public void getCustomAlertRealName(int channelNo, int alertType, int id, TDSDKListener.TDCustomAlertRealNameListener listener)
	{
	}

	@Override
	public void getCustomAlertToneEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable tdGetDevTimeEnable)
	{
	}

	@Override
	public void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack tdWifiActivationStatusCallBack)
	{
	}

	@Override
	public void getDeviceFactoryID(TDSDKListener.TDWifiGetDeviceFactoryIDCallBack tdWifiGetDeviceFactoryIDCallBack)
	{
	}

	@Override
	public void getDeviceMaintainAbility(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getDeviceMaintainCallBack(TDSDKListener.TDGetDeviceMaintainCallBack getDeviceMaintainCallBack)
	{
	}

	@Override
	public void getDeviceNoticeList(String eventID, TDSDKListener.TDGetDeviceNoticeCallback tdGetDeviceNoticeCallback)
	{
	}

	@Override
	public void getDeviceSpeechAbility(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getDeviceWifiRssiAbility(int chanel, TDSDKListener.TDGetWifiRssiAbilityCallback tdGetWifiRssiAbilityCallback)
	{
	}

	@Override
	public void getDeviceWifiRssiInfoCallBack(int chanel, TDSDKListener.TDGetWifiRssiInfoCallback getWifiRssiInfoCallback)
	{
	}

	@Override
	public void getDeviceWifiState(TDSDKListener.TDGetDeviceWifiStateCallBack tdGetDeviceWifiStateCallBack)
	{
	}

	@Override
	public void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack tdWifiGetDevisCNCallBack)
	{
	}

	@Override
	public void getDownLoadProgress(int index, int type, TDSDKListener.TDGetDownLoadProgressCallBack getDownLoadProgressCallBack)
	{
	}

	@Override
	public void getFishEyeModeEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getFocusingEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getFrameExtractSupportAbiliityWithChannelNo(int channelNo, TDSDKListener.TDGetFrameExtractSupportCallBack getFrameExtractSupportCallBack)
	{
	}

	@Override
	public void getGuiVcaSmartAreaMultiLineEnable(int channelNo, TDSDKListener.TDGuiVcaSmartAreaMultiLineVisibleListener listener)
	{
	}

	@Override
	public void getHDTemplateAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetHDTemplateAbilityWithChannelNo tdGetHDTemplateAbilityWithChannelNo)
	{
	}

	@Override
	public CloudAccount getHostCloudInfo(String deviceId)
	{
		return null;
	}

	@Override
	public void getHostInfoByFactoryId(String fractoryId, TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack tdWifiGetHostInfoByFactoryIdIDCallBack)
	{
	}

	@Override
	public void getHourlyChimeEnable(int channelNo, TDSDKListener.TDHourlyChimeEnableCallBack tdHourlyChimeEnableCallBack)
	{
	}

	@Override
	public void getInVolCtr(int channelNo, TDSDKListener.TDGetVolumeCtrCallBack getVolumeCtrCallBack)
	{
	}

	@Override
	public void getIsShowAutomaticRedFillLightBrightness(TDSDKListener.AutomaticRedFillLightBrightnessShowCallback automaticRedFillLightBrightnessShowCallback)
	{
	}

	@Override
	public void getIsSupportFillLightMode(int chanel, TDSDKListener.TDFillLightModeCallback tdFillLightModeCallback)
	{
	}

	@Override
	public void getIsSupportSettingTalkParam(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getIsSupportVideoModel(int perient, TDSDKListener.TDSupportVideoModelCallback tdSupportVideoModelCallback)
	{
	}

	@Override
	public void getLightSupportAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack getLightSupportAbilityWithChannelNoCallBack)
	{
	}

	@Override
	public void getMuteInfo(TDSDKListener.TDGetMuteObjectCallBack getMuteObjectCallBack)
	{
	}

	@Override
	public void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList tdGetNetworkWhiteBlackList)
	{
	}

	@Override
	public void getNvrWifiInfoEnable(int channelNo, TDSDKListener.TDGetWifiInfoCallback tdGetWifiInfoCallback)
	{
	}

	@Override
	public void getOrSetDayNightLightValueWithChannelNo(int channelNo, int type, int get_set, int value, TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack getOrSetDayNightLightValueWithChannelNoCallBack)
	{
	}

	@Override
	public void getOrSetFillLightMode(int channelNo, int type, CGICommonEnableBean cgiCommonEnableBean, TDSDKListener.FillLightModeCallback fillLightModeCallback)
	{
	}

	@Override
	public void getOrSetFillLightModelWithChannelNo(int channelNo, int type, int value, TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack getOrSetFillLightModelWithChannelNoCallBack)
	{
	}

	@Override
	public void getOrSetHDTemplatesWithChannelNo(int channelNo, int type, int get_set, int value, TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo tdGetOrSetHDTemplatesWithChannelNo)
	{
	}

	@Override
	public void getOrSetImageStyle(int channelNo, int type, int value, TDSDKListener.TDGetOrSetImageStyleListener listener)
	{
	}

	@Override
	public void getOrSetRedLightWithChannelNo(int channelNo, int type, int get_set, TDSDKListener.TDGetOrSetRedLightWithChannelNoCallBack getOrSetRedLightWithChannelNoCallBack)
	{
	}

	@Override
	public void getOrSetWhiteLightWithChannelNo(int channelNo, int type, int value, TDSDKListener.TDGetOrSetWhiteLightWithChannelNoCallBack getOrSetWhiteLightWithChannelNoCallBack)
	{
	}

	@Override
	public void getOrSetWhitelightInfoChannelNo(int channelNo, int type, CGIWhiteLightRequestBean cgiWhiteLightRequestBean, TDSDKListener.WhiteLightInfoCallback whiteLightInfoCallback)
	{
	}

	@Override
	public void getOutVolCtr(int channelNo, TDSDKListener.TDGetVolumeCtrCallBack getVolumeCtrCallBack)
	{
	}

	@Override
	public void getOwnerIdsByDeviceId(String appChannel, String appMac, String appPackage, String appTraceID, TDSDKListener.TDGetOwnerIdsByDeviceIdCallBack getOwnerIdsByDeviceIdCallBack)
	{
	}

	@Override
	public void getPTZPathReset(int channelNo, TDSDKListener.TDGetPTZPathResetCallback getPTZPathResetCallback)
	{
	}

	@Override
	public void getPTZPathResetEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public int getPort()
	{
		return 0;
	}

	@Override
	public void getPreRecordList(int ChannelNo, int StreamType, TDSDKListener.TDGetPreRecordListCallBack tdGetPreRecordListCallBack)
	{
	}

	@Override
	public void getPreRecordListAbility(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getRecordConfigEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getRecordTotalTimeEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getRedLightInfoWithChannelNo(int channelNo, int type, CGIIrLightRequestBean cgiIrLightRequestBean, TDSDKListener.RedLightInfoCallback redLightInfoCallback)
	{
	}

	@Override
	public void getRedLightIsSupportAutomatic(int channelNo, TDSDKListener.TDRedLightIsSupportAutomaticCallback isSupportAutomaticCallback)
	{
	}

	@Override
	public void getRedLightManualOrAutomatic(int channelNo, TDSDKListener.TDGetRedLightManualOrAutomaticCallback redLightManualOrAutomaticCallback)
	{
	}

	@Override
	public void getSDDiskEnable(TDSDKListener.TDSDDiskEnableCallBack sdDiskEnableCallBack)
	{
	}

	@Override
	public void getSDDiskInfo(boolean detail, TDSDKListener.TDGetSDDiskCallBack getSDDiskCallBack)
	{
	}

	@Override
	public void getSPlusAbility(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getSPlusState(int ChannelNo, TDSDKListener.TDGetSPlusBlockCallBack tdGetSPlusBlockCallBack)
	{
	}

	@Override
	public void getSmartAlarmEnable(int ChannelNo, int AlarmType, TDSDKListener.TDGetSmartAlarmEnableCallBack tdGetSmartAlarmEnableCallBack)
	{
	}

	@Override
	public void getSmartMuteEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getSmtAlarmArea(int ChannelNo, TDSDKListener.TDGetSmtAlarmAreaCallBack tdGetSmtAlarmAreaCallBack)
	{
	}

	@Override
	public String getStrAddress()
	{
		return null;
	}

	@Override
	public void getSupportTimeZoneAndSummerTime(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getTFCardInfo(int ChannelNo, TDSDKListener.TDGetTFCardInfoCallBack tdGetTFCardInfoCallBack)
	{
	}

	@Override
	public void getTakeFrameState(int ChannelNo, TDSDKListener.TDGetTakeFrameCallBack tdGetTakeFrameCallBack)
	{
	}

	@Override
	public void getVideoBlockEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getVideoBlockState(TDSDKListener.TDGetVideoBlockCallBack tdGetVideoBlockCallBack)
	{
	}

	@Override
	public void getVideoBlockingTimeInfoWithChannelNo(int chanel, TDSDKListener.TDGetVideoBlockingTimeCallback getVideoBlockingTimeCallback)
	{
	}

	@Override
	public void getVideoDelayTime(int ChannelNo, TDSDKListener.TDGetDelayTimeCallBack tdGetDelayTimeCallBack)
	{
	}

	@Override
	public void getVideoEncodeStateWithChannelNo(int channelNo, TDSDKListener.TDGetVideoEncodeStateCallBack getVideoEncodeStateCallBack)
	{
	}

	@Override
	public void getVideoModel(int chanel, TDSDKListener.TDVideoModelCallback tdVideoModelCallback)
	{
	}

	@Override
	public void getWifiIPCConfig(TDSDKListener.TDGetWifiIPConfigCallBack tdGetWifiIPConfigCallBack)
	{
	}

	@Override
	public void getWifiInfo(int chanel, TDSDKListener.TDGetWifiInfoCallback tdGetWifiInfoCallback)
	{
	}

	@Override
	public void getWifiInfoAbility(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getWifiLightStatus(int ChannelNo, TDSDKListener.TDWifiLightEnableCallBack tdWifiLightEnableCallBack)
	{
	}

	@Override
	public boolean isSupportIntellectLink(int channelNo, int linkType)
	{
		return false;
	}

	@Override
	public void modifyPwdToActiveDevice(String strOldPwd, TDSDKListener.TDWifiModifyPwdCallBack tdWifiModifyPwdCallBack)
	{
	}

	@Override
	public int rejectCall(int hCall)
	{
		return 0;
	}

	@Override
	public void setChangeSvrIP(TDSDKListener.TDSetChangeSvrIPCallBack tdSetChangeSvrIPCallBack)
	{
	}

	@Override
	public void setCustomAlertRealName(int channelNo, int alertType, int id, String alertRealName, TDSDKListener.TDSetCustomAlertRealNameListener listener)
	{
	}

	@Override
	public void setDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable tdGetDevTimeEnable)
	{
	}

	@Override
	public void setDeviceDHCP(TDSDKListener.TDSetDHCPCallBack tdSetDHCPCallBack)
	{
	}

	@Override
	public void setDeviceMaintainSetting(int ChannlNo, TDCommonDataParam tdCommonDataParam, TDSDKListener.TDSetDeviceMaintainCallBack setDeviceMaintainCallBackr)
	{
	}

	@Override
	public void setDeviceNoticeEnabled(String deviceID, String strChannelID, boolean pushregentry, TDSDKListener.TDSetDeviceNoticeCallback tdSetDeviceNoticeCallback)
	{
	}
}
