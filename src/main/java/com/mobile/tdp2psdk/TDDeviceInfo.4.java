package com.mobile.tdp2psdk;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.ConfigDevTime;
import com.mobile.basesdk.bean.ConfigUserManagement;
import com.mobile.basesdk.bean.LocationConfig;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener.TDAddFaceLibListCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDDownloadCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetDeviceTypeCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetFaceLibListCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetUserManegeCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSelfTestOrRestartCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSet3DPointCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSetCruiseCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSetUserManegeCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSynchronizeTimeAndZoneCallBack;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.config.TDConstants.DeviceTestOrRestart;
import com.mobile.basesdk.config.TDConstants.SynchronizeTimeAndZone;
import com.mobile.basesdk.config.TDConstants.TDMessageCode;
import com.mobile.basesdk.config.TDConstants.UserManageCMD;
import com.mobile.opensdk.bean.ConfigDeviceState;
import com.mobile.opensdk.bean.PresetConfig;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.callback.MessageCallBackController.MessageCallBackControllerListener;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.util.List;

/**
 * P2P device: every device operation runs as an SDK task whose handle is kept in its own fd field,
 * with -1 meaning no task. Results come back through messageCallBack and go to the callback stored
 * for that operation.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackControllerListener {

	private MessageCallBackController messageCallBack = new MessageCallBackController();
	/**
	 * Static, so it is shared by every instance, and destroy on any one device resets it for all
	 * of them.
	 */
	private static boolean isGetRecordEnable = false;

	/**
	 * 停止所有任务并注销设备
	 */
	@Override
	public void destroy() {
		if (getGetWgVersionFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());
			setGetWgVersionFd(-1);
		}

		if (getGetChannelNumFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());
			setGetChannelNumFd(-1);
		}

		if (getGetKernelVersionFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetKernelVersionFd());
			setGetKernelVersionFd(-1);
		}

		if (getGetAlarmOutFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
			setGetAlarmOutFd(-1);
		}

		if (getSetAlarmOutFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
			setSetAlarmOutFd(-1);
		}

		if (getGetDeviceInfoFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetDeviceInfoFd());
			setGetDeviceInfoFd(-1);
		}

		if (getSet3DPointFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
			setSet3DPointFd(-1);
		}

		if (getSetCruiseFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
			setSetCruiseFd(-1);
		}

		if (getGetAudioSampleRatefd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetAudioSampleRatefd());
			setGetAudioSampleRatefd(-1);
		}

		if (getGetDevAbilityEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetDevAbilityEnableFd());
			setGetDevAbilityEnableFd(-1);
		}

		if (getGetChannelIntelAlarmFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetChannelIntelAlarmFd());
			setGetChannelIntelAlarmFd(-1);
		}

		if (getImageDownloadFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
			setImageDownloadFd(-1);
		}

		if (getSelfTestFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSelfTestFd());
			setSelfTestFd(-1);
		}

		if (getSynchronizeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
			setSynchronizeFd(-1);
		}

		if (getGetUserMangeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
			setGetUserMangeFd(-1);
		}

		if (getSetUserMangeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
			setSetUserMangeFd(-1);
		}

		if (getGetAlarmInCountFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
			setGetAlarmInCountFd(-1);
		}

		if (getGetAlarmPushEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetAlarmPushEnableFd());
			setGetAlarmPushEnableFd(-1);
		}

		if (getSetAlarmPushEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getSetAlarmPushEnableFd());
			setSetAlarmPushEnableFd(-1);
		}

		if (getGetOfflineAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetOfflineAlarmEnableFd());
			setGetOfflineAlarmEnableFd(-1);
		}

		if (getSetOfflineAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getSetOfflineAlarmEnableFd());
			setSetOfflineAlarmEnableFd(-1);
		}
		if (getGetfaceAlarmEnableIsShowFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetfaceAlarmEnableIsShowFd());
			setGetfaceAlarmEnableIsShowFd(-1);
		}
		if (getGetfaceAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetfaceAlarmEnableFd());
			setGetfaceAlarmEnableFd(-1);
		}
		if (getSetfaceAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getSetfaceAlarmEnableFd());
			setSetfaceAlarmEnableFd(-1);
		}
		if (getGetChannelEnableConfigFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetChannelEnableConfigFd());
			setGetChannelEnableConfigFd(-1);
		}

		if (getSetP2PAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getSetP2PAlarmEnableFd());
			setSetP2PAlarmEnableFd(-1);
		}

		if (getGetP2PDevAbilityEnableCallBackFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetP2PDevAbilityEnableCallBackFd());
			setGetP2PDevAbilityEnableCallBackFd(-1);
		}
		isGetRecordEnable = false;
		logoffDevice();
	}

	@Override
	public void getDeviceType(TDGetDeviceTypeCallBack cb) {
		// Always answers synchronously with P2P, whatever the device state.
		cb.onSuccess(TDEnumeration.ConnType.P2P.getValue());
	}

	/******************************* 以下是云台相关函数处理 *****************************************/

	/**
	 * 设置3D定位
	 * 
	 * @param cb
	 *            结果回调
	 */
	@Override
	public void set3DPoint(int chn, int isy3D, LocationPoint[] sites,
			TDSet3DPointCallBack cb) {
		// Every operation first requires the device to be online (state 1) and to hold a logon
		// handle. Otherwise it fails with not-online before touching any task.
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}

		// Only one 3D positioning task is kept per device: a new call stops the previous one, and
		// its callback replaces the earlier one.
		if (getSet3DPointFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
			setSet3DPointFd(-1);
		}
		LocationConfig location = new LocationConfig();
		location.setChnNum(chn);
		location.setResult(0);
		// isy3D is passed as the point count of the location config.
		location.setPointCount(isy3D);
		location.setSites(sites);
		long fd = BusinessController.getInstance().sdkSetconfigEx(
				getLogonFd(), chn,
				71,
				location, messageCallBack);
		if (fd != -1) {
			if (BusinessController.getInstance().startTask(fd) != 0) {
				BCLLog.e("SET_3D_LOCATION start task failed");
				cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			} else {
				setSet3DPointFd(fd);
			}
		}

		setSet3DPointCallBack(cb);
	}

	/**
	 * 设置巡航点
	 * 
	 * @param index
	 * @param begin
	 * @param cb
	 */
	@Override
	public void setP2PCruise(int chn, int index, boolean begin,
			TDSetCruiseCallBack cb) {
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		if (getSetCruiseFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
			setSetCruiseFd(-1);
		}

		PresetConfig note = new PresetConfig();
		note.setResult(0);
		note.setIndex(index);
		note.setChnNum(chn);
		// begin selects command type 1, otherwise 2.
		if (begin)
			note.setCmdType(1);
		else
			note.setCmdType(2);

		setSetCruiseFd(BusinessController.getInstance().sdkSetconfigEx(
				getLogonFd(),
				chn,
				67, note, messageCallBack));

		if (-1 == getSetCruiseFd()) {
			BCLLog.e("getSetCruiseFd() == -1");
			return;
		}

		if (0 != BusinessController.getInstance().startTask(getSetCruiseFd())) {
			BCLLog.e("BusinessController.getInstance().startTask(getSetCruiseFd()) != 0");
			return;
		}

		// 设置回调
		setSetCruiseCallBack(cb);
	}

	/******************************* 以下是图片相关函数处理 *****************************************/
	@Override
	public void downLoadPic(boolean isCurrenLineType, String picKey,
			String picPath, int size, int pic_type, Client_DVR_TIME time,
			TDDownloadCallBack cb) {
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}

		if (getImageDownloadFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
			setImageDownloadFd(-1);
		}

		long fd = -1;
		if (isCurrenLineType) {
			fd = BusinessController.getInstance().sdkGetPicture(picKey,
					picPath, getProductId(), size, pic_type, time, 20, 0,
					messageCallBack);
		} else {
			// A device on the other line type with one-hole enabled is fetched through its SIP
			// server session. The server must exist, be logged on and hold a valid fd, or the
			// device is reported as not online.
			if (getDeviceAuth().isOneHoleEnable()) {
				TDSipInfo sipInfo = TDServerManage.getInstance()
						.getSipInfoWithServerId(getServerId());
				if (sipInfo == null || sipInfo.getLogonState() == -1
						|| sipInfo.getServerFd() == -1) {
					BCLLog.e("sipInfo == null");
					cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
							.getValue());
					return;
				}
				fd = BusinessController.getInstance().sdkGetPictureEx(
						getLogonFd(), 1, picKey, picPath, getProductId(), size,
						pic_type, time, 20, 0, sipInfo.getServerFd(),
						messageCallBack);
			} else {
				fd = BusinessController.getInstance().sdkGetPicture(picKey,
						picPath, getProductId(), size, pic_type, time, 20, 0,
						messageCallBack);
			}
		}

		// The fd is stored even when it is -1, which keeps the "no task" marker that destroy and
		// the next call check.
		setImageDownloadFd(fd);

		if (-1 == fd) {
			cb.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			BCLLog.e("downLoadPic() == -1");
			return;
		}

		if (0 != BusinessController.getInstance().startTask(
				getImageDownloadFd())) {
			cb.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			BCLLog.e("BusinessController.getInstance().startTask(getImageDownloadfd()) != 0");
			return;
		}

		setDownloadCallBack(cb);
	}

	/******************************* 以下是设备同步及自检函数处理 *****************************************/

	/**
	 * 设备自检/重启
	 * 
	 * @param deviceTestOrRestart
	 *            重启/自检命令
	 * @param cb
	 *            结果回调
	 */
	@Override
	public void selfTestOrRestart(DeviceTestOrRestart deviceTestOrRestart,
			TDSelfTestOrRestartCallBack cb) {

		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}

		// A new self-test or restart request cancels any earlier one still running.
		if (getSelfTestFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSelfTestFd());
			setSelfTestFd(-1);
		}

		ConfigDeviceState paramIn = new ConfigDeviceState();

		paramIn.setDeal(deviceTestOrRestart.getValue());

		// Device-wide settings such as self-test, time and user management are sent on channel 0.
		setSelfTestFd(BusinessController.getInstance().sdkSetconfigEx(
				getLogonFd(),
				0,
				37, paramIn, messageCallBack));

		if (-1 == getSelfTestFd()) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		if (0 != BusinessController.getInstance().startTask(getSelfTestFd())) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// 设置回调
		setSelfTestOrRestartCallBack(cb);

	}

	@Override
	public void synchronizeDeviceTimeAndZone(
			SynchronizeTimeAndZone synchronizeTimeAndZone, String timeZoneValue,
			String timeValue, TDSynchronizeTimeAndZoneCallBack cb) {

		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}

		if (timeZoneValue == null || "".equals(timeZoneValue)) {
			BCLLog.e("timeZone == null");
			cb.onError(TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}

		if (timeValue == null || "".equals(timeValue)) {
			BCLLog.e("strTime == null");
			cb.onError(TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}

		if (getSynchronizeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
			setSynchronizeFd(-1);
		}

		ConfigDevTime paramIn = new ConfigDevTime();

		// Both strings must be non-empty even when only one part is synchronized, because the time
		// is parsed and the zone read before the mode is checked.
		Client_DVR_TIME time = new Client_DVR_TIME(timeValue);

		paramIn.setEnable(1);
		paramIn.setTime(time);

		if (timeZoneValue != null) {
			// Long.valueOf throws NumberFormatException if the zone string is not a decimal
			// number, so that case escapes as an exception rather than reaching cb.
			paramIn.setTime_zone(Long.valueOf(timeZoneValue));
		}

		// ZONE sends every time field as -1 and TIME sends the zone as -1. Any other mode sends
		// both the parsed time and the zone.
		if (synchronizeTimeAndZone == SynchronizeTimeAndZone.ZONE) {
			time.day = -1;
			time.hour = -1;
			time.minute = -1;
			time.month = -1;
			time.second = -1;
			time.year = -1;
		} else if (synchronizeTimeAndZone == SynchronizeTimeAndZone.TIME) {
			paramIn.setTime_zone(-1L);
		}

		setSynchronizeFd(BusinessController.getInstance().sdkSetconfigEx(
				getLogonFd(),
				0,
				41, paramIn, messageCallBack));

		if (-1 == getSynchronizeFd()) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// The callback is stored only after the task has started. Each failure before that point
		// reports through cb directly.
		if (0 != BusinessController.getInstance().startTask(getSynchronizeFd())) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// 设置回调
		setTimeAndZoneCallBack(cb);

	}

	/**
	 * 获取用户管理信息
	 * 
	 * @param cb
	 */
	@Override
	public void getUsersManage(TDGetUserManegeCallBack cb) {
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}

		if (getGetUserMangeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
			setGetUserMangeFd(-1);
		}
		// The query carries command 3 with a one-slot array whose element is left null.
		UserManagementParam[] users_in = new UserManagementParam[1];
		ConfigUserManagement paramIn = new ConfigUserManagement(3, users_in);

		setGetUserMangeFd(BusinessController.getInstance()
				.sdkGetConfigEx(
						getLogonFd(),
						0,
						36, paramIn, messageCallBack));

		if (-1 == getGetUserMangeFd()) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		if (0 != BusinessController.getInstance().startTask(getGetUserMangeFd())) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// 设置回调
		setGetUserManegeCallBack(cb);

	}

	/**
	 * 设置用户管理信息，包括新增、修改、删除用户
	 */
	@Override
	public void savUusersManage(UserManagementParam addParam,
			UserManageCMD cmd, List<UserManagementParam> list,
			String modifyUserName, TDSetUserManegeCallBack cb) {

		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(cmd,
					TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
							.getValue());
			return;
		}

		// A null command is reported with a null command argument, since there is nothing else to
		// echo back.
		if (cmd == null) {
			cb.onError(
					null,
					TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}
		UserManagementParam[] users_in = null;
		if (cmd == UserManageCMD.USER_ADD) {
			if (addParam == null) {
				cb.onError(cmd,
						TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
				return;
			}

			users_in = new UserManagementParam[1];
			users_in[0] = addParam;
		} else if (cmd == UserManageCMD.USER_DELETE) {
			if (list == null || list.size() == 0) {
				BCLLog.e("deleteList == null || deleteList.size() == 0");
				cb.onError(cmd,
						TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR
								.getValue());
				return;
			}

			// Each deleted user is copied with only username, password and auth, so any other
			// field on the list items is not sent. Add and modify pass addParam itself instead.
			users_in = new UserManagementParam[list.size()];
			for (int i = 0; i < list.size(); i++) {
				UserManagementParam addParam_delete = new UserManagementParam();
				String username = list.get(i).getUsername();
				String password = list.get(i).getPassword();
				int auth = list.get(i).getAuth();

				addParam_delete.setUsername(username);
				addParam_delete.setPassword(password);
				addParam_delete.setAuth(auth);
				users_in[i] = addParam_delete;
			}
		} else if (cmd == UserManageCMD.USER_MODIFY) {
			if (addParam == null) {
				cb.onError(cmd,
						TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
				return;
			}

			users_in = new UserManagementParam[1];
			users_in[0] = addParam;
		} else {
			cb.onError(cmd, TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}

		// The command is stored before the task starts, so the error paths below and the async
		// result can report which command they belong to.
		setUserManageCMD(cmd);
		ConfigUserManagement paramIn = new ConfigUserManagement(cmd.getValue(),
				users_in);
		// The previous set task is stopped only after all arguments are checked, so a call
		// rejected for bad input leaves an earlier request running.
		if (getSetUserMangeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
			setSetUserMangeFd(-1);
		}

		setSetUserMangeFd(BusinessController.getInstance()
				.sdkSetconfigEx(
						getLogonFd(),
						0,
						35, paramIn, messageCallBack));

		if (-1 == getSetUserMangeFd()) {
			cb.onError(getUserManageCMD(),
					TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		if (0 != BusinessController.getInstance().startTask(getSetUserMangeFd())) {
			cb.onError(getUserManageCMD(),
					TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// 设置回调
		setSetUserManegeCallBack(cb);

	}

	@Override
	public void getFaceLibList(TDGetFaceLibListCallBack cb) {
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}
		// The callback is stored before the fetch starts because getFaceLibListAndEnable reports
		// its failures through the stored callback rather than through cb.
		setGetFaceLibListCallBack(cb);
		getFaceLibListAndEnable(0);
	}

	/**
	 * Fetches the face library list starting at index. Index 0 starts a fresh listing and empties
	 * the collected list first, and any other index keeps what is already collected. Failures go
	 * to the stored face library callback, so it must be set before this runs.
	 */
	private void getFaceLibListAndEnable(int index) {
		if (index == 0)
			getFaceLibraryInfoList().clear();
		// Starting a new page stops the previous face library task, so only one listing request is
		// in flight.
		if (getGetFaceLibAndEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetFaceLibAndEnableFd());
			setGetFaceLibAndEnableFd(-1);
		}

		setGetFaceLibAndEnableFd(BusinessController.getInstance()
				.sdkGetfaceLibConfig(getLogonFd(), -1, index, messageCallBack));
		if (-1 == getGetFaceLibAndEnableFd()) {
			getGetFaceLibListCallBack().onError(
					TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		if (0 != BusinessController.getInstance().startTask(
				getGetFaceLibAndEnableFd())) {
			getGetFaceLibListCallBack().onError(
					TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
	}

	@Override
	public void addFaceLib(String name, String description,
			TDAddFaceLibListCallBack cb) {
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}
		// A new add request cancels any earlier add still running, and its callback replaces the
		// earlier one.
		if (getAddFaceLibFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getAddFaceLibFd());
			setAddFaceLibFd(-1);
		}
		setAddFaceLibFd(BusinessController.getInstance().sdkSetfaceLibConfig(
				getLogonFd(), -1, name, description, messageCallBack));
		if (-1 == getAddFaceLibFd()) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		if (0 != BusinessController.getInstance().startTask(getAddFaceLibFd())) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// 设置回调
		setAddFaceLibListCallBack(cb);
	}

}
