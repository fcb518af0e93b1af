package com.mobile.tdddnssdk;

import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIIrLightRequestBean;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.CGIWhiteLightRequestBean;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.bean.CloudAccount;
import com.mobile.basesdk.bean.ConfigAlarmLink;
import com.mobile.basesdk.bean.ConfigBlackwhite;
import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.ConfigDevTime;
import com.mobile.basesdk.bean.DeploymentInfo;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.wiget.callback.MessageCallBackController;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Supplies empty or default overrides of the device query, configuration and
 * control callbacks inherited from the base device information type.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener{
	
	/**
	 * Always 0, independent of any session or connection.
	 */
	@Override
	public int getSipLoginState() {
		return 0;
	}

	/**
	 * Returns null for every hostId, including null, so callers must handle a missing cloud
	 * account instead of dereferencing the result.
	 */
	@Override
	public CloudAccount getHostCloudInfo(String hostId) {
		return null;
	}

	/**
	 * Always false for every channelNo and type, so features gated on this check stay unavailable.
	 */
	@Override
	public boolean isSupportIntellectLink(int channelNo, int type) {
		return false;
	}

	/**
	 * Like the other void overrides in this class, this never invokes its callback. A caller that
	 * waits for the callback before continuing, or before hiding a progress state, is never
	 * notified.
	 */
	@Override
	public void getInfraredLamStatus(TDSDKListener.TDGetInfraredLamStatusCallBack callBack) {
		
	}

	@Override
	public void getVideoBlockEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void setInfraredLamStatus(ConfigCommonPara para,
			TDSDKListener.TDSetInfraredLamStatusCallBack callBack) {
		
	}

	@Override
	public void getVideoBlockState(TDSDKListener.TDGetVideoBlockCallBack callBack) {
		
	}

	@Override
	public void setVideoBlockState(int channelNo, boolean enable,
			TDSDKListener.TDSetVideoBlockCallBack callBack) {
		
	}

	@Override
	public void getWifiInfoAbility(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getWifiInfo(int channelNo, TDSDKListener.TDGetWifiInfoCallback callback) {
		
	}

	@Override
	public void getNvrWifiInfoEnable(int channelNo, TDSDKListener.TDGetWifiInfoCallback callback) {
		
	}

	@Override
	public void getMuteInfo(TDSDKListener.TDGetMuteObjectCallBack callBack) {
		
	}

	@Override
	public void setMuteInfo(SmartMute mute, TDSDKListener.TDSetMuteObjectCallBack callBack) {
		
	}

	@Override
	public void getSmartMuteEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getTakeFrameState(int channelNo, TDSDKListener.TDGetTakeFrameCallBack callBack) {
		
	}


	@Override
	public void setTakeFrameState(int channelNo, boolean isTakeFrameOn,
			TDSDKListener.TDSetTakeFrameCallBack callBack) {
		
	}

	/**
	 * Get and set share this entry point, selected by type, but neither path does anything here
	 * and style is ignored.
	 */
	@Override
	public void getOrSetImageStyle(int channelNo, int type, int style,
			TDSDKListener.TDGetOrSetImageStyleListener listener) {
		
	}

	@Override
	public void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList callBack) {
		
	}

	@Override
	public void setNetworkWhiteBlackList(ConfigBlackwhite blackwhite,
			TDSDKListener.TDSetNetworkWhiteBlackList callBack) {
		
	}

	@Override
	public void getGuiVcaSmartAreaMultiLineEnable(int channelNo,
			TDSDKListener.TDGuiVcaSmartAreaMultiLineVisibleListener listener) {
		
	}

	@Override
	public void getLightStatus(TDSDKListener.TDGetLightStatusCallBack callBack) {
		
	}

	@Override
	public void setLightStatus(LightStatus status, TDSDKListener.TDSetLightStatusCallBack callBack) {
		
	}

	@Override
	public void getDeviceMaintainAbility(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getDeviceMaintainCallBack(TDSDKListener.TDGetDeviceMaintainCallBack callBack) {
		
	}

	@Override
	public void setDeviceMaintainSetting(int type, TDCommonDataParam param,
			TDSDKListener.TDSetDeviceMaintainCallBack callBack) {
		
	}

	@Override
	public void getSupportTimeZoneAndSummerTime(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getRecordConfigEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	/**
	 * Returns 0 for every callId and has no effect on any call.
	 */
	@Override
	public int rejectCall(int callId) {
		return 0;
	}

	/**
	 * Neither inPath nor outPath is opened, so no file is produced at outPath and name is ignored.
	 */
	@Override
	public int packageSpeech(int type, int index, String inPath, String outPath,
			String name) {
		return 0;
	}

	@Override
	public void getFaceLibList(TDSDKListener.TDGetFaceLibListCallBack callBack) {
		
	}

	/**
	 * Returns 0 without reading info or calling callBack, so no upload is started and no distinct
	 * upload id is handed out.
	 */
	@Override
	public int startUploadFacePic(DeploymentInfo info,
			TDSDKListener.TDStartUploadFacePicCallBack callBack) {
		return 0;
	}

	/**
	 * Any uploadId, including the 0 from startUploadFacePic, gives 0 with no callback.
	 */
	@Override
	public int stopUploadFacePic(int uploadId, TDSDKListener.TDStopUploadFacePicCallBack callBack) {
		return 0;
	}

	/**
	 * The data array is neither read nor kept, and uploadId is not matched against anything
	 * returned by startUploadFacePic; null or empty arrays are accepted.
	 */
	@Override
	public int uploadFacePicFile(int uploadId, byte[] data) {
		return 0;
	}

	@Override
	public void startAliUploadFacePic(DeploymentInfo info,
			TDSDKListener.TDStartAliUploadFacePicCallBack callBack) {
		
	}

	@Override
	public void getCloudUpdateEnable(TDSDKListener.TDGetCloudUpdateEnableCallBack callBack) {
		
	}

	@Override
	public void getCloudUpdateDetect(int channelNo,
			TDSDKListener.TDGetCloudUpdateDetectCallback callback) {
		
	}

	/**
	 * The password is not stored or sent, so a later read of the encode state is unaffected.
	 */
	@Override
	public void setVideoEncodePwdWithChannelNo(int channelNo, String password,
			TDSDKListener.TDSetVideoEncodePwdCallBack callBack) {
		
	}

	@Override
	public void setVoiceAutoEnable(int channelNo, boolean enable,
			TDSDKListener.TDCommonCallBack callBack) {
		
	}

	@Override
	public void getVideoModel(int channelNo, TDSDKListener.TDVideoModelCallback callback) {
		
	}

	@Override
	public void getHourlyChimeEnable(int channelNo, TDSDKListener.TDHourlyChimeEnableCallBack callBack) {
		
	}

	@Override
	public void setHourlyChimeEnable(int channelNo, boolean enable,
			TDSDKListener.TDHourlyChimeEnableCallBack callBack) {
		
	}

	/**
	 * Get and set share this entry point, selected by type; value is ignored either way.
	 */
	@Override
	public void getOrSetRedLightWithChannelNo(int channelNo, int type, int value,
			TDSDKListener.TDGetOrSetRedLightWithChannelNoCallBack callBack) {
		
	}

	@Override
	public void setVideoModel(int channelNo, int model, TDSDKListener.TDVideoModelCallback callback) {
		
	}

	@Override
	public void getSmartAudios(TDSDKListener.TDGetSmartAudiosCallBack callBack) {
		
	}

	@Override
	public void playSmartAudio(String audioName, TDSDKListener.TDPlaySmartAudioCallBack callBack) {
		
	}

	@Override
	public void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callBack) {
		
	}

	/**
	 * The enable value is not validated or stored, so getP2POffLineAlarmEnable reports nothing
	 * about it.
	 */
	@Override
	public void setP2POffLineAlarmEnable(int enable,
			TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callBack) {
		
	}

	@Override
	public void getPreRecordListAbility(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	/**
	 * Get and set share this entry point, selected by type; value is ignored either way.
	 */
	@Override
	public void getOrSetWhiteLightWithChannelNo(int channelNo, int type, int value,
			TDSDKListener.TDGetOrSetWhiteLightWithChannelNoCallBack callBack) {
		
	}

	@Override
	public void getPreRecordList(int channelNo, int type,
			TDSDKListener.TDGetPreRecordListCallBack callBack) {
		
	}

	@Override
	public void setVideoEncodeStateWithChannelNo(int channelNo, boolean enable,
			TDSDKListener.TDSetVideoEncodeStateCallBack callBack) {
		
	}

	/**
	 * Returns 0L without starting playback or calling callBack, so every call yields the same id.
	 */
	@Override
	public long startAudioAMRPlay(String path, TDSDKListener.TDStartAudioAMRPlayCallBack callBack) {
		return 0L;
	}

	/**
	 * Any playId, including the 0L from startAudioAMRPlay, gives 0 and changes nothing.
	 */
	@Override
	public int stopAudioAMRPlay(long playId) {
		return 0;
	}

	@Override
	public void getHostNewVigilanceEnable(TDSDKListener.TDGetHostNewVigilanceEnableCallBack callBack) {
		
	}

	@Override
	public void getVideoEncodeStateWithChannelNo(int channelNo,
			TDSDKListener.TDGetVideoEncodeStateCallBack callBack) {
		
	}

	@Override
	public void getProgressNum(TDSDKListener.TDGetProgressNumCallBack callBack) {
		
	}

	/**
	 * The points array is not read, so null, empty or oversized arrays are all accepted silently.
	 */
	@Override
	public void set3DPoint(int channelNo, int type, LocationPoint[] points,
			TDSDKListener.TDSet3DPointCallBack callBack) {
		
	}

	/**
	 * Always false, whatever was passed to setAdminAuthChange.
	 */
	@Override
	public boolean isAdminAuthChange() {
		return false;
	}

	/**
	 * The flag is discarded, so isAdminAuthChange keeps returning false even right after this is
	 * called with true.
	 */
	@Override
	public void setAdminAuthChange(boolean changed) {
		
	}

	@Override
	public void getFishEyeModeEnable(int channelNo,
			TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getInVolCtr(int channelNo, TDSDKListener.TDGetVolumeCtrCallBack callBack) {
		
	}

	@Override
	public void getOutVolCtr(int channelNo, TDSDKListener.TDGetVolumeCtrCallBack callBack) {
		
	}

	/**
	 * volume is not range-checked or applied; setOutVolCtr behaves the same.
	 */
	@Override
	public void setInVolCtr(int channelNo, int type, int volume,
			TDSDKListener.TDSetVolumeCtrCallBack callBack) {
		
	}

	@Override
	public void setOutVolCtr(int channelNo, int type, int volume,
			TDSDKListener.TDSetVolumeCtrCallBack callBack) {
		
	}

	@Override
	public void getPTZPathResetEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getPTZPathReset(int channelNo, TDSDKListener.TDGetPTZPathResetCallback callback) {
		
	}

	@Override
	public void setPTZPathReset(int channelNo, TDSDKListener.TDSetPTZPathResetCallback callback) {
		
	}

	@Override
	public int stopRecorder(int channelId, int recorderType) {
		return 0;
	}

	@Override
	public int stopRecordAMR(int recordId) {
		return 0;
	}

	/**
	 * Nothing is recorded and no file is created at path, yet the result is the same 0 that
	 * stopRecorder returns.
	 */
	@Override
	public int startRecorder(int channelId, int recorderType, String path) {
		return 0;
	}

	/**
	 * mediaType is ignored, like the other arguments; the result matches the three-argument
	 * overload.
	 */
	@Override
	public int startRecorder(int channelId, int recorderType, int mediaType,
			String path) {
		return 0;
	}

	/**
	 * recordTmpName is not used to create a file, and the 0 returned is the same for every call,
	 * so stopRecordAMR cannot tell recordings apart.
	 */
	@Override
	public int startRecordAMR(String recordTmpName) {
		return 0;
	}

	@Override
	public void getTFCardInfo(int channelNo, TDSDKListener.TDGetTFCardInfoCallBack callBack) {
		
	}
	@Override
	public void getDownLoadProgress(int channelNo, int type,
			TDSDKListener.TDGetDownLoadProgressCallBack callBack) {

	}
	@Override
	public void getDevTimeEnable(ConfigDevTime devTime, TDSDKListener.TDGetDevTimeEnable callBack) {

	}
	/**
	 * Takes the same callback type as getDevTimeEnable; devTime is not applied.
	 */
	@Override
	public void setDevTimeEnable(ConfigDevTime devTime, TDSDKListener.TDGetDevTimeEnable callBack) {

	}

	@Override
	public void getRecordTotalTimeEnable(TDSDKListener.TDGetAbilityObjectCallBack back) {

	}


	@Override
	public void getSPlusState(int channelNo, TDSDKListener.TDGetSPlusBlockCallBack callBack) {

	}

	@Override
	public void setSPlusState(int channelNo, boolean enable,
							  TDSDKListener.TDSetSPlusBlockCallBack callBack) {

	}

	@Override
	public void getP2PAlarmInCount(
			TDSDKListener.TDGetP2PAlarmInCountCallback tdGetP2PAlarmInCountCallback) {

	}

	/**
	 * messageId is not used, so no notice list is fetched for any id, including null.
	 */
	@Override
	public void getDeviceNoticeList(String messageId, TDSDKListener.TDGetDeviceNoticeCallback callback) {

	}

	/**
	 * The notice setting is not stored, so a later getDeviceNoticeList reflects nothing set here.
	 */
	@Override
	public void setDeviceNoticeEnabled(String messageId, String deviceId, boolean isNotice, TDSDKListener.TDSetDeviceNoticeCallback callback) {

	}

	@Override
	public void getCustomAlertRealName(int channelNo, int type, int index, TDSDKListener.TDCustomAlertRealNameListener listener) {

	}

	@Override
	public void setCustomAlertRealName(int channelNo, int type, int index, String realName, TDSDKListener.TDSetCustomAlertRealNameListener listener) {

	}

	@Override
	public void getDeviceWifiRssiInfoCallBack(int channelNo, TDSDKListener.TDGetWifiRssiInfoCallback callback) {

	}

	@Override
	public void getDeviceWifiRssiAbility(int channelNo, TDSDKListener.TDGetWifiRssiAbilityCallback callback) {

	}

	@Override
	public void getSDDiskEnable(TDSDKListener.TDSDDiskEnableCallBack callBack) {

	}

	@Override
	public void getLightSupportAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack callBack) {

	}

	@Override
	public void getColorModelEnableWithChannelNo(int channelNo, TDSDKListener.TDGetRedFullSupportAbilityWithChannelNoCallBack callBack) {

	}

	@Override
	public void getFrameExtractSupportAbiliityWithChannelNo(int channelNo, TDSDKListener.TDGetFrameExtractSupportCallBack callBack) {

	}

	/**
	 * The request bean is not read, so its contents have no effect.
	 */
	@Override
	public void getRedLightInfoWithChannelNo(int channelNo, int type, CGIIrLightRequestBean cgiIrLightRequestBean, TDSDKListener.RedLightInfoCallback callback) {

	}

	@Override
	public void getVideoDelayTime(int channelNo, TDSDKListener.TDGetDelayTimeCallBack callBack) {

	}

	@Override
	public void setVideoDelayTime(int channelNo, int time, int type, TDSDKListener.TDSetDelayTimeCallBack callBack) {

	}

	/**
	 * template and value are ignored for both the get and the set form.
	 */
	@Override
	public void getOrSetHDTemplatesWithChannelNo(int channelNo, int type, int template, int value, TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo tdGetOrSetHDTemplatesWithChannelNo) {

	}

	@Override
	public void getHDTemplateAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetHDTemplateAbilityWithChannelNo tdGetHDTemplateAbilityWithChannelNo) {

	}


	@Override
	public void getRedLightIsSupportAutomatic(int channelNo, TDSDKListener.TDRedLightIsSupportAutomaticCallback callback) {
		
	}

	@Override
	public void getVideoBlockingTimeInfoWithChannelNo(int channelNo, TDSDKListener.TDGetVideoBlockingTimeCallback callback) {
		
	}

	/**
	 * The param list is not read; null or an empty list is accepted.
	 */
	@Override
	public void setVideoBlockingTimeInfoWithChannelNo(int channelNo, ArrayList<VideoBlockingParam> param, TDSDKListener.TDSetVideoBlockingTimeCallback callback) {
		
	}

	@Override
	public void getOrSetFillLightMode(int channel, int mode,CGICommonEnableBean fillLightModeBean, TDSDKListener.FillLightModeCallback callback) {
		
	}

	@Override
	public void getOrSetFillLightModelWithChannelNo(int channelNo, int type, int mode, TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack callBack) {
		
	}

	@Override
	public void getIsSupportFillLightMode(int channelNo, TDSDKListener.TDFillLightModeCallback callback) {
		
	}

	@Override
	public void getIsShowAutomaticRedFillLightBrightness(TDSDKListener.AutomaticRedFillLightBrightnessShowCallback callback) {
		
	}

	@Override
	public void getOrSetWhitelightInfoChannelNo(int channel, int type, CGIWhiteLightRequestBean cgiWhiteLightRequestBean, TDSDKListener.WhiteLightInfoCallback callback) {
		
	}

	@Override
	public void getOrSetDayNightLightValueWithChannelNo(int channelNo, int type, int mode, int intensity, TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack callBack) {
		
	}

	@Override
	public void setTalkParam(TDSDKListener.TDSetTalkParamCallBack tdSetTalkParamCallBack) {
		
	}

	/**
	 * isEnabled is not recorded for alarmId or watchId.
	 */
	@Override
	public void setShareAlarmEnabled(String alarmId, String watchId, boolean isEnabled, TDSDKListener.TDSetShareAlarmEnabledCallback callback) {
		
	}

	@Override
	public void getIsSupportVideoModel(int channelNo, TDSDKListener.TDSupportVideoModelCallback callback) {
		
	}

	/**
	 * isSupportComma is ignored along with the callback.
	 */
	@Override
	public void getSDDiskInfo(boolean isSupportComma, TDSDKListener.TDGetSDDiskCallBack callBack) {
		
	}

	@Override
	public void setRedLightManualOrAutomatic(int channelNo, boolean isAutomatic, TDSDKListener.TDSetRedLightManualOrAutomaticCallback callback) {
		
	}

	@Override
	public void getRedLightManualOrAutomatic(int channelNo, TDSDKListener.TDGetRedLightManualOrAutomaticCallback callback) {

	}

	/**
	 * No update is started, so polling getDevCloudupdateGetStat afterwards yields no progress.
	 */
	@Override
	public void startDevCloudupdateBeginUpdate(int channelNo, TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack tdStartDevCloudupdateBeginUpdateCallBack) {

	}

	@Override
	public void getDevCloudupdateGetStat(int channelNo, int type, TDSDKListener.TDGetDevCloudupdateGetStatCallBack tdGetDevCloudupdateGetStatCallBack) {

	}

	/**
	 * Neither channels nor count is read, so a count that differs from channels.length raises no
	 * error.
	 */
	@Override
	public void getDevCloudupdateGetVersionInfo(int type, int[] channels, int count, TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack tdGetDevCloudupdateGetVersionInfoCallBack) {

	}

	@Override
	public void getCustomAlertToneEnable(TDSDKListener.TDGetAbilityObjectCallBack back) {

	}

	@Override
	public void getDeviceSpeechAbility(TDSDKListener.TDGetAbilityObjectCallBack back) {

	}

	@Override
	public void getFocusingEnable(TDSDKListener.TDGetAbilityObjectCallBack back) {

	}

	@Override
	public void getHostEnableAbility(TDSDKListener.TDGetP2PHostEnableAbilityCallBack back) {

	}

	/**
	 * No request is sent to serverAddress, and userId and token are neither stored nor forwarded.
	 */
	@Override
	public void getOwnerIdsByDeviceId(String deviceId, String userId, String token, String serverAddress,
			TDSDKListener.TDGetOwnerIdsByDeviceIdCallBack back) {

	}

	@Override
	public void getP2PAlarmPushEnable(int channelNo, int type, TDSDKListener.TDGetP2PAlarmPushEnableCallBack back) {

	}

	@Override
	public void getP2PChannelEnableConfig(int channelNo, TDSDKListener.TDGetP2PChannelEnableConfigCallBack back) {

	}

	@Override
	public void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack back) {

	}

	@Override
	public void getP2PFaceAlarmEnableIsShow(int channelNo, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack back) {

	}

	@Override
	public void getSmartAlarmEnable(int channelNo, int type, TDSDKListener.TDGetSmartAlarmEnableCallBack back) {

	}

	@Override
	public void getSmtAlarmArea(int channelNo, TDSDKListener.TDGetSmtAlarmAreaCallBack back) {

	}

	@Override
	public void getWifiLightStatus(int channelNo, TDSDKListener.TDWifiLightEnableCallBack back) {

	}

	@Override
	public void modifyAudioRecording(RecordingAudioEx audio, TDSDKListener.TDModifyAudioRecordingCallBack back) {

	}

	@Override
	public void notifyCameraUpdateAudio(RecordingAudioEx audio, TDSDKListener.TDNotifyCameraUpdateAudioCallBack back) {

	}

	@Override
	public void setAlertPlanState(int channelNo, AlertConfig config, TDSDKListener.TDSetAlertPlanStateCallBack back) {

	}

	/**
	 * bean is not read, so no reboot schedule is applied to channelNo.
	 */
	@Override
	public void setChannelSystemAutoMaintain(AutoRebootParaBean bean, int channelNo,
			TDSDKListener.TDGetChannelMaintainCallBack back) {

	}

	@Override
	public void setChannelsAlertPlanEnable(ChannelProtectEnable enable,
			TDSDKListener.TDSetChannelsAlertPlanEnableCallBack back) {

	}

	/**
	 * enable is an int here and is not range-checked or stored.
	 */
	@Override
	public void setP2PAlarmEnable(int channelNo, int type, int enable, TDSDKListener.TDSetP2PAlarmEnableCallBack back) {

	}

	/**
	 * enable is an int here and is not range-checked or stored.
	 */
	@Override
	public void setP2PAlarmPushEnable(int channelNo, int type, int enable, TDSDKListener.TDSetP2PAlarmPushEnableCallBack back) {

	}

	@Override
	public void setP2PCruise(int channelNo, int cruiseNo, boolean enable, TDSDKListener.TDSetCruiseCallBack back) {

	}

	@Override
	public void setP2PFaceAlarmEnable(int enable, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack back) {

	}

	/**
	 * No disk is formatted; diskNo is not range-checked and back is not called.
	 */
	@Override
	public void setSDDiskFormat(int diskNo, TDSDKListener.TDSetSDDiskFormatCallBack back) {

	}

	/**
	 * The SmartAlarmEnable object is not read, so getSmartAlarmEnable reflects nothing set here.
	 */
	@Override
	public void setSmartAlarmEnable(int channelNo, int type, SmartAlarmEnable enable,
			TDSDKListener.TDSetSmartAlarmEnableCallBack back) {

	}

	@Override
	public void setSmartAlarmLink(ConfigAlarmLink link, TDSDKListener.TDSetSmartAlarmLinkCallBack back) {

	}

	/**
	 * The area is not stored, so getSmtAlarmArea reflects nothing set here.
	 */
	@Override
	public void setSmtAlarmArea(int channelNo, SmtAlarmArea area, TDSDKListener.TDSetSmtAlarmAreaCallBack back) {

	}

	@Override
	public void setSummTimeInfo(CGITimeRequestBean bean, TDSDKListener.TDSetSummerTimeInfoCallBack back) {

	}

	@Override
	public void setVideoParamDefaultWithChannelNo(int channelNo, TDSDKListener.TDSetVideoParamDefaultWithChannelNo back) {

	}

	/**
	 * The flag is not stored, so getWifiLightStatus reflects nothing set here.
	 */
	@Override
	public void setWifiLightEnable(int channelNo, boolean enable, TDSDKListener.TDWifiLightEnableCallBack back) {

	}
}
