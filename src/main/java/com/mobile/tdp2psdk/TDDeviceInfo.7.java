package com.mobile.tdp2psdk;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.ConfigAlarmRecordEnable;
import com.mobile.common.po.ConfigOsdInfo;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能描述 设备实体信息
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

	/**
	 * Writes the alert-point configuration for one channel. A null callback aborts with only a log
	 * entry, since no error can be reported. An offline device fails with the not-online code
	 * before any task is created.
	 */
	@Override
	public void saveAlertPointList(int chnNumber, VideoAlertLineConfig config, TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {
		if (saveAlertPointListCallBack == null) {
			BCLLog.e("setOldAlertPlanStateCallBack == null");
			return;
		} else {
			// Either check alone fails the request. This keeps a -1 logon handle from ever
			// reaching the SDK call below.
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}

		// The listener is attached when the task is created, before startTask runs it.
		long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), chnNumber,
				74, config, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String buf, int errorCode, int nObject) {
						// The task is stopped before the reply is inspected, so every early return
						// below has already released it.
						BusinessController.getInstance().stopTaskEx(taskId);
						if (buf == null || "".equals(buf)) {
							saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							return;
						}

						try {
							JSONObject jsonObject = new JSONObject(buf);
							// A reply with no "ret" counts as failure. A non-zero "ret" reports
							// the SDK's last error code, not the value of "ret" itself.
							if (jsonObject.has("ret")) {
								int backCode = jsonObject.getInt("ret");
								if (backCode == 0) {
									saveAlertPointListCallBack.onSuccess(backCode);
								} else {
									int sdkError = BusinessController.getInstance().getLastErrorCode();
									saveAlertPointListCallBack.onError(sdkError);
								}
							} else {
								saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							}
						} catch (JSONException e) {
							e.printStackTrace();
							saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						}
					}
				}));
		// -1 means no task was created, so the error is reported here and startTask is skipped.
		if (taskID == -1) {
			saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// Any non-zero start result is reported as the default error.
		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Writes one on/off switch for the channel. The boolean is sent as 1 for enabled and 0 for
	 * disabled.
	 */
	@Override
	public void setAlterEnableState(int chnNumber, boolean enableState, TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {
		if (setAlterEnableStateCallBack == null) {
			BCLLog.e("setAlterEnableStateCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}


		CommonSwitch commonSwitch = new CommonSwitch();
		commonSwitch.setChnNum(chnNumber);
		commonSwitch.setCmd(4);
		// The count of 1 matches the one-element status array set below.
		commonSwitch.setCount(1);
		int[] status = new int[1];
		if (enableState) {
			status[0] = 1;
		} else {
			status[0] = 0;
		}
		commonSwitch.setStatus(status);

		long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), chnNumber,
				69, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							return;
						}
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							if (jsonObject.has("ret")) {
								int backCode = jsonObject.getInt("ret");
								if (backCode == 0) {
									setAlterEnableStateCallBack.onSuccess(backCode);
								} else {
									int sdkError = BusinessController.getInstance().getLastErrorCode();
									setAlterEnableStateCallBack.onError(sdkError);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						}
					}
				}));

		if (taskID == -1) {
			setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Reads the switch written by setAlterEnableState and reports its first state value.
	 */
	@Override
	public void getAlterEnableState(int chnNumber, TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
		if (getAlterEnableStateCallBack == null) {
			BCLLog.e("getAlterEnableStateCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}


		// Uses the same cmd and count as setAlterEnableState, but sends no status array.
		CommonSwitch commonSwitch = new CommonSwitch();
		commonSwitch.setChnNum(chnNumber);
		commonSwitch.setCmd(4);
		commonSwitch.setCount(1);
		long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), chnNumber,
				70, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							return;
						}
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							// optInt returns 0 when "ret" is absent, so here a reply without "ret"
							// counts as success. The setters instead check has("ret") or use
							// getInt.
							int ret = jsonObject.optInt("ret");
							if (ret != 0) {
								getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								return;
							}
							JSONObject content = jsonObject.optJSONObject("content");
							JSONArray jsonArray = content.optJSONArray("state");
							// A missing or empty "state" array is reported as a data error. Only
							// the first element is passed to the callback.
							if (jsonArray == null || jsonArray.length() <= 0) {
								BCLLog.e("jsonArray == null || jsonArray.length() <= 0");
								getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								return;
							}
							Object value = jsonArray.get(0);
							int switchState = (Integer) value;
							getAlterEnableStateCallBack.onSuccess(switchState);
						} catch (JSONException e) {
							e.printStackTrace();
							getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}
				}));

		if (taskID == -1) {
			getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Renames a channel by writing its OSD caption as bytes in the encoding its connection type
	 * needs.
	 */
	@Override
	public void modifyChannelName(int channelNumber, String channelNewName, TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {
		if (modifyChannelNameCallBack == null) {
			BCLLog.e("modifyChannelNameCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}


		// The byte count sent depends on the connection type. For example, a two-character Chinese
		// name is 4 bytes in gb2312 but 6 bytes in UTF-8.
		ConfigOsdInfo configOsdInfo = new ConfigOsdInfo();
		try {
			if (getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {
				// DDNS devices expect the caption in gb2312
				configOsdInfo.caption_byte = channelNewName.getBytes("gb2312");
			} else {
				// The StandardCharsets constant cannot throw. Only the gb2312 lookup by name can
				// raise UnsupportedEncodingException.
				configOsdInfo.caption_byte = channelNewName.getBytes(StandardCharsets.UTF_8);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
		}

		long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNumber,
				8, configOsdInfo, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							BCLLog.e("MessageNotify buf == null");
							modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							return;
						}

						try {
							JSONObject jsonObject = new JSONObject(response);
							// getInt throws JSONException when "ret" is absent. That lands in the
							// catch below and is reported as a data error.
							int ret = jsonObject.getInt("ret");
							if(ret == 0){
								modifyChannelNameCallBack.onSuccess(ret);
							} else {
								int sdkError = BusinessController.getInstance().getLastErrorCode();
								modifyChannelNameCallBack.onError(sdkError);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}
				}));

		if (taskID == -1) {
			modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Reads the channel's timed recording plan and rebuilds it as a ServerTimeRecordEnable holding
	 * storage_time and per-day rule lists.
	 */
	@Override
	public void getRecordModeInfo(int channelNumber, TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {
		if (getRecordModeInfoCallBack == null) {
			BCLLog.e("getRecordModeInfoCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}


		ServerTimeRecordEnable serverTimeRecordEnable = new ServerTimeRecordEnable();
		// The request object carries only its type; every other field is read back from the reply.
		serverTimeRecordEnable.setType(1);
		long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNumber,
				33, serverTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							BCLLog.e("MessageNotify buf == null");
							getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							return;
						}

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							int ret = jsonObject.getInt("ret");
							if (ret == 0) {
								JSONObject content = jsonObject.getJSONObject("content");
								if (content == null || "".equals(content)) {
									getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
									return;
								}
								ServerTimeRecordEnable responseServerTimeRecordEnable = new ServerTimeRecordEnable();
								// storage_time, time_record and each rule's four fields are
								// required. A missing key throws JSONException and is reported as
								// a data error.
								int storageTime = content.getInt("storage_time");
								responseServerTimeRecordEnable.setStorage_time(storageTime);
								JSONArray timeRecordArray = content.getJSONArray("time_record");
								// Both arrays have a fixed size: at most 7 time_record entries and
								// at most 4 rec_rule entries per schedule. Slots the reply does
								// not fill stay null. For example, a schedule with 3 rules leaves
								// recRules[3] null, and a reply with 5 days leaves slots 5 and 6
								// null. An eighth day or a fifth rule throws
								// ArrayIndexOutOfBoundsException.
								TaskSchedule[] taskScheduleList = new TaskSchedule[7];
								for (int timeRecordIndex = 0; timeRecordIndex < timeRecordArray.length(); timeRecordIndex++) {
									JSONObject recordObj = (JSONObject) timeRecordArray.get(timeRecordIndex);
									JSONArray jsonArray = recordObj.getJSONArray("rec_rule");
									TaskSchedule taskSchedule = new TaskSchedule();
									RecRule[] recRules = new RecRule[4];
									for (int recRuleIndex = 0; recRuleIndex < jsonArray.length(); recRuleIndex++) {
										RecRule recRule = new RecRule();
										JSONObject recRuleObj = (JSONObject) jsonArray.get(recRuleIndex);
										recRule.setEnable(recRuleObj.getInt("enable"));
										recRule.setMode(recRuleObj.getInt("mode"));
										recRule.setStart_time(recRuleObj.getInt("start_time"));
										recRule.setEnd_time(recRuleObj.getInt("end_time"));
										recRules[recRuleIndex] = recRule;
										// The same recRules array is set again on each pass, so
										// repeated calls change nothing. A schedule whose rec_rule
										// array is empty never gets setRec_rule called.
										taskSchedule.setRec_rule(recRules);
									}
									taskScheduleList[timeRecordIndex] = taskSchedule;
									// Setting the same taskScheduleList on every pass is harmless.
									// If time_record is empty, setTime_record is never called and
									// only storage_time is filled.
									responseServerTimeRecordEnable.setTime_record(taskScheduleList);
								}
								getRecordModeInfoCallBack.onSuccess(responseServerTimeRecordEnable);
							} else {
								getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						} catch (JSONException e) {
							e.printStackTrace();
							getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}
				}));

		if (taskID == -1) {
			getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Reads the alarm-recording flag and passes content.enable to the callback as received.
	 */
	@Override
	public void getAlarmRecordEnable(int channelNumber, TDSDKListener.TDGetAlarmRecordEnableCallBack getAlarmRecordEnableCallBack) {
		if (getAlarmRecordEnableCallBack == null) {
			BCLLog.e("getAlarmRecordEnableCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}

		// The request object is sent empty; the channel goes only as the call's argument.
		ConfigAlarmRecordEnable config = new ConfigAlarmRecordEnable();
		long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNumber,
				46, config, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							BCLLog.e("MessageNotify buf == null");
							getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							return;
						}

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							int ret = jsonObject.getInt("ret");
							if (ret == 0) {
								// getJSONObject throws when "content" is missing, which ends in
								// the data-error branch.
								JSONObject content = jsonObject.getJSONObject("content");
								int enable = content.getInt("enable");
								getAlarmRecordEnableCallBack.onSuccess(enable);
							} else {
								int sdkError = BusinessController.getInstance().getLastErrorCode();
								getAlarmRecordEnableCallBack.onError(sdkError);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}
				}));

		if (taskID == -1) {
			getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Writes the alarm-recording flag. The enable value is passed through without range checking.
	 */
	@Override
	public void setAlarmRecordEnable(int channelNumber, int enable, TDSDKListener.TDSetAlarmRecordEnableCallBack setAlarmRecordEnableCallBack) {
		if (setAlarmRecordEnableCallBack == null) {
			BCLLog.e("setAlarmRecordEnableCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}


		ConfigAlarmRecordEnable alarmRecordEnable = new ConfigAlarmRecordEnable();
		alarmRecordEnable.setEnable(enable);
		// The channel is set both in the object and as the call's argument.
		alarmRecordEnable.setChannel(channelNumber);
		long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNumber,
				45, alarmRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							BCLLog.e("MessageNotify buf == null");
							setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							return;
						}

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							int ret = jsonObject.getInt("ret");
							if (ret == 0) {
								setAlarmRecordEnableCallBack.onSuccess(ret);
							} else {
								int sdkError = BusinessController.getInstance().getLastErrorCode();
								setAlarmRecordEnableCallBack.onError(sdkError);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}
				}));
		if (taskID == -1) {
			setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Writes the timed recording plan. The caller's object is sent as given. It is the same type
	 * getRecordModeInfo returns, so a plan that was read can be edited and passed back here.
	 */
	@Override
	public void saveRecordMode(int channelNumber, ServerTimeRecordEnable serverTimeRecordEnable, TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
		if (saveRecordModeCallBack == null) {
			BCLLog.e("saveRecordModeCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}


		long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNumber,
				34, serverTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							BCLLog.e("MessageNotify buf == null");
							saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							return;
						}

						JSONObject jsonObject;
						try {
							// A non-zero "ret" reports the SDK's last error code rather than
							// "ret".
							jsonObject = new JSONObject(response);
							int ret = jsonObject.getInt("ret");
							if (ret == 0) {
								saveRecordModeCallBack.onSuccess(ret);
							} else {
								int sdkError = BusinessController.getInstance().getLastErrorCode();
								saveRecordModeCallBack.onError(sdkError);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}
				}));

		if (taskID == -1) {
			saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}
}
