/*
 * Gives one device, named by deviceId, a set of calls that each look up the device's
 * TDDeviceBaseInfo record in the TDDeviceManage singleton and pass their arguments to the matching
 * method on that record. Only deviceId and strProductId are stored here, so every call reads the
 * registry again, and a device that is not registered is simply not found. Methods that take a
 * callback mostly return early without calling it when the callback is null or the lookup fails;
 * playSpeech and setShareAlarmEnabled instead report an error to the callback. Methods that return
 * a value give a fixed sentinel (-1, 0, false, null or an empty string) when the lookup fails.
 * Five methods take their own deviceId argument and look up that device instead of this object's.
 */
package com.mobile.easysdk.sdk;

import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.AliAbilityInfoBean;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIIrLightRequestBean;
import com.mobile.basesdk.bean.CGILinkageActionBean;
import com.mobile.basesdk.bean.CGIModifyPwdBean;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.CGIScheduleRequestBean;
import com.mobile.basesdk.bean.CGISetStrategyConditionBean;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.CGIWhiteLightRequestBean;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.CloudAccount;
import com.mobile.basesdk.bean.ConfigAlarmLink;
import com.mobile.basesdk.bean.ConfigBlackwhite;
import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.ConfigDevTime;
import com.mobile.basesdk.bean.DeploymentInfo;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.FormatDiskConfig;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.SetManualRecord;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.TDDeviceAuth;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.basesdk.bean.WifiState;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable, but the only instance state is the two String fields, so a serialized
 * copy carries just the identifiers; the device record is never stored here and is fetched from
 * TDDeviceManage inside each call.
 */
public class TDEasyDevice implements Serializable {

    /**
     * Registry key used by every instance method except channelInfos, getAbilityArray,
     * getAbilityObject, getDeviceAuth(String) and getIotId, which look up their own argument
     * instead; until it names a registered device, callback methods do nothing and getters return
     * their sentinels.
     */
    private String deviceId;
    /**
     * Held beside deviceId and carried through serialization; the setter and getter store and
     * return it unchanged, and no device lookup uses it.
     */
    private String strProductId;

    public void setStrProductId(String strProductId) {
        this.strProductId = strProductId;
    }

    public String getStrProductId() {
        return strProductId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        // Reassigning this retargets every later call at once, because no method keeps the
        // looked-up record between calls; a call already running keeps the record it fetched into
        // its local variable.
        this.deviceId = deviceId;
    }

    /**
     * 获取当前设备的登录状态。
     *
     * @return 设备的登录状态。
     */
    public int getDeviceLogonStatus() {
        // The lookup runs on each call, so the status always comes from the record currently
        // registered under deviceId, not from a value saved in this object.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            // -1 is returned only when the registry has no record; otherwise the record's
            // getIsOnline value is passed straight through.
            return -1;
        }

        return tdDeviceBaseInfo.getIsOnline();
    }

    /**
     * 重新登录设备
     *
     */
    public void reLogonDevice() {
        // Nothing is returned and no callback is taken, so a missing device and a started re-login
        // look the same to the caller; read getDeviceLogonStatus or getDeviceLogonFailedReason
        // afterwards to see the state.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        tdDeviceBaseInfo.reLogonDevice();
    }

    /**
     * 获取当前设备登录失败的原因。
     *
     * @return 登录失败原因，设备不存在时为-1
     */
    public int getDeviceLogonFailedReason() {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }

        // The record's getLogonFailedReason value is returned unchanged; this class adds no
        // mapping of reason codes.
        return tdDeviceBaseInfo.getLogonFailedReason();
    }

    /**
     * 获取设备的通道信息。
     *
     * @param callBack 回调函数
     */
    public void getChannelCount(final TDSDKListener.TDGetChannelNumCallback callBack) {
        // The null-callback check comes before the registry lookup, so a null callback returns
        // without touching TDDeviceManage at all; most callback methods below follow the same
        // order.
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // The count arrives only through the callback; getiChannelCount gives a direct read that
        // returns -1 for an unknown device.
        tdDeviceBaseInfo.getChannelNum(callBack);
    }

    /**
     * 获取内核版本
     *
     * @param callBack
     */
    public void getKernelVersion(final TDSDKListener.TDGetDeviceKernelVersionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Callback counterpart of the no-argument getDeviceVersionInto, which returns the record's
        // getStrKernelVersion string directly.
        tdDeviceBaseInfo.getKernelVersion(callBack);
    }

    /**
     * 获取外网地址版本号
     *
     * @param callBack 回调函数
     */
    public void getWgVersion(final TDSDKListener.TDGetDeviceWgVersionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // An unknown device leaves the callback uncalled, the same silent result as passing a null
        // callback, so a caller waiting on it should use its own timeout.
        tdDeviceBaseInfo.getWgVersion(callBack);
    }

    /**
     * 设置视频屏蔽抓拍时间段
     *
     * @param iChannelNo      通道号
     * @param blockingParamsList      具体定义请参考ConfigVideoBlocking
     * @param setResponseInterface 回调函数
     */
    public void setVideoBlockingTimeInfoWithChannelNo(int iChannelNo, ArrayList<VideoBlockingParam> blockingParamsList,
                                                      final TDSDKListener.TDSetVideoBlockingTimeCallback setResponseInterface) {
        if (setResponseInterface == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // blockingParamsList is not checked, so null or an empty list reaches the record as given;
        // only the callback and the device lookup are guarded here.
        tdDeviceBaseInfo.setVideoBlockingTimeInfoWithChannelNo(iChannelNo, blockingParamsList, setResponseInterface);
    }

    /**
     * 获取视频屏蔽抓拍时间段
     *
     * @param iChannelNo            通道号
     * @param getResponseInterface 回调函数
     */
    public void getVideoBlockingTimeInfoWithChannelNo(int iChannelNo, final TDSDKListener.TDGetVideoBlockingTimeCallback getResponseInterface) {
        if (getResponseInterface == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Only the channel number is taken; the stored periods come back through
        // getResponseInterface, and nothing is cached in this object between a set and a get.
        tdDeviceBaseInfo.getVideoBlockingTimeInfoWithChannelNo(iChannelNo, getResponseInterface);
    }

    /**
     * 获取权限信息。
     *
     * @return
     */
    public List<TDChannelAuth> getChannelAuths() {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            // Unlike the callback methods, this one logs when the device is missing, then returns
            // null, so callers must handle null rather than expect an empty list.
            BCLLog.e("tdDeviceBaseInfo == null");
            return null;
        }

        // The record's list is returned as is; this method makes no copy of it.
        return tdDeviceBaseInfo.getChannelAuthList();
    }

    /**
     * 获取通道名称信息。
     *
     * @param iStream  通道号 第几路视频 从1开始
     * @param callBack 回调函数
     */
    public void getChannelName(int iStream, final TDSDKListener.TDGetChannelsNameCallback callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // iStream is forwarded unchecked; getChannelsName further down calls the same
        // getChannelName on the record, so the two methods behave the same.
        tdDeviceBaseInfo.getChannelName(iStream, callBack);
    }

    /**
     * 获取通道状态信息。
     *
     * @param callBack 回调函数
     */
    public void getChannelsStatus(final TDSDKListener.TDGetChannelsStatusCallback callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // Takes no channel number, so the status of every channel is requested in one call and
        // delivered through the single callback.
        tdDeviceBaseInfo.getChannelsStatus(callBack);
    }

    /**
     * 获取外接2.4G报警设备状态
     *
     * @param iDeviceID 设备编号
     * @param getAlarmOutCallBack 回调函数
     */
    public void getAlarmOut(int iDeviceID, final TDSDKListener.TDGetAlarmOutCallback getAlarmOutCallBack) {
        if (getAlarmOutCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // iDeviceID is an int passed to the record and is separate from the String deviceId field
        // that selects which device record is used.
        tdDeviceBaseInfo.getAlarmOut(iDeviceID, getAlarmOutCallBack);

    }

    /**
     * 设置外接2.4G报警设备
     *
     * @param iDeviceID           设备编号
     * @param iAlarmOutEnable     需要设置外接2.4G报警设备状态
     * @param iAlarmOutTime       外接2.4G报警设备开启时间
     * @param setResponseInterface 回调函数
     */
    public void setAlarmOut(int iDeviceID, int iAlarmOutEnable, int iAlarmOutTime, final TDSDKListener.TDSetAlarmOutCallback setResponseInterface) {
        if (setResponseInterface == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // No range checking is done here on iAlarmOutEnable or iAlarmOutTime; both go to the
        // record exactly as received.
        tdDeviceBaseInfo.setAlarmOut(iDeviceID, iAlarmOutEnable, iAlarmOutTime, setResponseInterface);
    }

    /**
     * 获取设备的类型。
     *
     * @param callBack 回调函数
     */
    public void getDeviceType(final TDSDKListener.TDGetDeviceTypeCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // Callback form of the type query; getiDevTypeId returns the record's type id directly, or
        // -1 for an unknown device.
        tdDeviceBaseInfo.getDeviceType(callBack);
    }
    /**
     * 设置3D云台视频跟踪
     *
     * @param iChannel 需要进行视频跟踪的通道
     * @param iPresetPos           预置点
     * @param locationPoints 包含位移点信息的数组
     * @param setResponseInterface 回调函数,在此处接收设备端的返回值
     */
    public void set3DPoint(int iChannel, int iPresetPos, final LocationPoint[] locationPoints, final TDSDKListener.TDSet3DPointCallBack setResponseInterface) {
        if (setResponseInterface == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // locationPoints is handed over by reference, with no copy and no null or length check in
        // this method.
        tdDeviceBaseInfo.set3DPoint(iChannel, iPresetPos, locationPoints, setResponseInterface);
    }
    /**
     * 设置巡航
     *
     * @param iChannel 通道号
     * @param iCruiseIndex 巡航线路号
     * @param bStart       开始/停止
     * @param setResponseInterface 回调函数
     */
    public void setP2PCruise(int iChannel, int iCruiseIndex, boolean bStart, final TDSDKListener.TDSetCruiseCallBack setResponseInterface) {
        if (setResponseInterface == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // Starting and stopping a route both go through this one call, told apart only by bStart;
        // iCruiseIndex is not range-checked here.
        tdDeviceBaseInfo.setP2PCruise(iChannel, iCruiseIndex, bStart, setResponseInterface);
    }
    /**
     * 下载图片
     *
     * @param bPic
     * @param shortPicUrl 图片的短url
     * @param longPicUrl  图片的长 url
     * @param iTot        tot
     * @param iChannel    通道
     * @param startTime   开始时间
     * @param downloadCallback  回调
     */
    public void downLoadPic(boolean bPic, String shortPicUrl, final String longPicUrl, final int iTot, final int iChannel,
                            Client_DVR_TIME startTime, final TDSDKListener.TDDownloadCallBack downloadCallback) {
        if (downloadCallback == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // All seven arguments are forwarded in order; neither URL is checked for null or empty
        // here, unlike the url guards in startRecorder and startRecordAMR.
        tdDeviceBaseInfo.downLoadPic(bPic, shortPicUrl, longPicUrl, iTot, iChannel, startTime, downloadCallback);
    }
    /**
     * 按通道获取报警图片链接
     *
     * @param iChannel 通道
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param downloadCallback  回调
     */
    public void getAliAlarmPicNameWithChannelNo(int iChannel, long startTime, long endTime, int recordType,
                                                final TDSDKListener.TDDownloadCallBack downloadCallback) {
        if (downloadCallback == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // The time range here is two longs, whereas downLoadPic takes a Client_DVR_TIME;
        // recordType is forwarded beside them without checking.
        tdDeviceBaseInfo.getAliAlarmPicNameWithChannelNo(iChannel, startTime, endTime, recordType, downloadCallback);
    }
    /**
     * 设备 重启 自测
     *
     * @param restart            自测 重启
     * @param test_or_callbackrestart_callback 回调函数
     */
    public void selfTestOrRestart(TDConstants.DeviceTestOrRestart restart,
                                  final TDSDKListener.TDSelfTestOrRestartCallBack test_or_callbackrestart_callback) {
        if (test_or_callbackrestart_callback == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // One enum argument chooses self-test or restart, and the same callback receives the
        // result of either.
        tdDeviceBaseInfo.selfTestOrRestart(restart, test_or_callbackrestart_callback);
    }
    /**
     * 设备时间校准
     *
     * @param synchronizeTimeAndZone 选择自测 还是 利用本地系统时间
     * @param timeString        format yyyy-MM-dd HH:mm:ss
     * @param dateTimeZone      (System
     *                          .currentTimeMillis()+date.getTimezoneOffset()*60000+
     *                          formatDate.getTimezoneOffset()*60000)/1000;
     * @param callback        回调函数
     */
    public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone synchronizeTimeAndZone, String dateTimeZone, String timeString,
                                             final TDSDKListener.TDSynchronizeTimeAndZoneCallBack callback) {
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // The argument order is dateTimeZone then timeString, and both are Strings, so swapping
        // them at a call site compiles without warning; they are forwarded in that same order.
        tdDeviceBaseInfo.synchronizeDeviceTimeAndZone(synchronizeTimeAndZone, dateTimeZone,timeString, callback);
    }

    /**
     * 获取用户管理
     *
     * @param getResponseInterface
     */
    public void getUsersManage(final TDSDKListener.TDGetUserManegeCallBack getResponseInterface) {
        if (getResponseInterface == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // No local copy of the user list is kept in this object, so each call goes to the record
        // again.
        tdDeviceBaseInfo.getUsersManage(getResponseInterface);
    }

    /**
     * 用户管理modify新增删除编辑用户
     *
     * @param userManagementParam            具体定义请参考User 当需要编辑或者新增用户时 为必填项数据
     * @param cmd               参照UserManageCMD规范传入
     * @param selectUserIndexs  当需要删除用户时有效
     * @param oldSecurityPwd  当需要编辑或删除用户时有效,旧安全密码, 用于验证正确
     * @param setResponseInterface
     */
    public void savUusersManage(UserManagementParam userManagementParam, TDConstants.UserManageCMD cmd,
                                List<UserManagementParam> selectUserIndexs, String oldSecurityPwd, final TDSDKListener.TDSetUserManegeCallBack setResponseInterface) {
        if (setResponseInterface == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Every argument is forwarded whatever cmd is; which of userManagementParam,
        // selectUserIndexs and oldSecurityPwd count for a given cmd is decided past this point,
        // not checked here.
        tdDeviceBaseInfo.savUusersManage(userManagementParam, cmd,selectUserIndexs,oldSecurityPwd, setResponseInterface);
    }

    /**
     * 获取人脸识别人脸库
     *
     * @param fetchFaceLibListCallBack
     */
    public void getFaceLibList(final TDSDKListener.TDGetFaceLibListCallBack fetchFaceLibListCallBack) {
        if (fetchFaceLibListCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // A null callback or an unknown device both return early, so in either case no list is
        // delivered and no error is raised.
        tdDeviceBaseInfo.getFaceLibList(fetchFaceLibListCallBack);
    }
    /**
     * 获取设备报警输入数量
     *
     * @param getP2PAlarmInCountCallback 回调
     */
    public void getP2PAlarmInCount(final TDSDKListener.TDGetP2PAlarmInCountCallback getP2PAlarmInCountCallback) {
        if (getP2PAlarmInCountCallback == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Callback route to the alarm-input count; getiAlarmInCount reads the count directly from
        // the record instead.
        tdDeviceBaseInfo.getP2PAlarmInCount(getP2PAlarmInCountCallback);
    }

    /**
     * 设备报警输入数量
     *
     * @return
     */
    public int getiAlarmInCount() {

        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            // 0 for an unknown device, so a result of 0 does not by itself show that the device
            // was found; check getDeviceLogonStatus for -1 when that matters.
            return 0;
        }
        return tdDeviceBaseInfo.getiAlarmInCount();
    }

    /**
     * 获取设备使能按钮状态
     *
     * @param iAlarmInNo 报警输入编号
     * @param iEnable 为必填项数据 按钮状态标识
     * @param p2PAlarmPushEnableCallBack 回调函数
     */
    public void getP2PAlarmPushEnable(int iAlarmInNo, int iEnable, final TDSDKListener.TDGetP2PAlarmPushEnableCallBack p2PAlarmPushEnableCallBack) {
        if (p2PAlarmPushEnableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Although this is a read, it still takes iEnable and forwards it unchanged together with
        // iAlarmInNo.
        tdDeviceBaseInfo.getP2PAlarmPushEnable(iAlarmInNo, iEnable, p2PAlarmPushEnableCallBack);
    }

    /**
     * 设置设备使能按钮状态
     *
     * @param iAlarmInNo 报警输入编号
     * @param iEnable 为必填项数据 按钮状态标识
     * @param iEnableValue
     * @param responseCallBack 回调函数
     */
    public void setP2PAlarmPushEnable(final int iAlarmInNo, final int iEnable, final int iEnableValue,
                                      final TDSDKListener.TDSetP2PAlarmPushEnableCallBack responseCallBack) {
        if (responseCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // iEnable and iEnableValue are separate ints forwarded side by side; this layer neither
        // relates them nor checks their ranges.
        tdDeviceBaseInfo.setP2PAlarmPushEnable(iAlarmInNo, iEnable, iEnableValue, responseCallBack);
    }

    /**
     * 获取离线推送
     *
     * @param offLineAlarmEnableCallBack 回调
     */
    public void getP2POffLineAlarmEnable(final TDSDKListener.TDGetP2POffLineAlarmEnableCallBack offLineAlarmEnableCallBack) {
        if (offLineAlarmEnableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Device-wide read: no channel or alarm-input number is taken, unlike the per-input push
        // calls just above.
        tdDeviceBaseInfo.getP2POffLineAlarmEnable(offLineAlarmEnableCallBack);
    }

    /**
     * 设置离线推送
     *
     * @param iEnable 使能值
     * @param responseCallBack 回调函数
     */
    public void setP2POffLineAlarmEnable(final int iEnable, final TDSDKListener.TDSetP2POffLineAlarmEnableCallBack responseCallBack) {
        if (responseCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // iEnable is forwarded as given; setting and then reading back needs a separate
        // getP2POffLineAlarmEnable call, since nothing is cached here.
        tdDeviceBaseInfo.setP2POffLineAlarmEnable(iEnable, responseCallBack);
    }

    /**
     * 获取人脸离线推送是否显示
     *
     * @param iChannelNo 通道号
     * @param getP2PFaceAlarmEnableIsShowCallBack 回调函数
     */
    public void getP2PFaceAlarmEnableIsShow(int iChannelNo, final TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack getP2PFaceAlarmEnableIsShowCallBack) {
        if (getP2PFaceAlarmEnableIsShowCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Per-channel query, while getP2PFaceAlarmEnable below takes no channel at all.
        tdDeviceBaseInfo.getP2PFaceAlarmEnableIsShow(iChannelNo, getP2PFaceAlarmEnableIsShowCallBack);
    }

    /**
     * 获取上报设备按钮状态
     *
     * @param cgiEnableStateCallBack
     */
    public void getCgiEnableState(final TDSDKListener.TDCgiEnableStateCallBack cgiEnableStateCallBack) {
        if (cgiEnableStateCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // Takes only the callback; the state comes back through it, and an unknown device leaves
        // it uncalled.
        tdDeviceBaseInfo.getCgiEnableState(cgiEnableStateCallBack);
    }


    /**
     * 获取人脸离线推送
     *
     * @param getP2PFaceAlarmEnableCallBack 回调函数
     */
    public void getP2PFaceAlarmEnable(final TDSDKListener.TDGetP2PFaceAlarmEnableCallBack getP2PFaceAlarmEnableCallBack) {
        if (getP2PFaceAlarmEnableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Device-wide counterpart of setP2PFaceAlarmEnable, neither taking a channel number.
        tdDeviceBaseInfo.getP2PFaceAlarmEnable(getP2PFaceAlarmEnableCallBack);
    }

    /**
     * 获取报警通道配置信息
     *
     * @param channelNo 通道号
     * @param channelCallBack 回调函数
     */
    public void getP2PChannelEnableConfig(int channelNo, final TDSDKListener.TDGetP2PChannelEnableConfigCallBack channelCallBack) {
        if (channelCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Reads the configuration for one channel; the matching write is setP2PAlarmEnable, which
        // also takes iEnable and iEnableValue.
        tdDeviceBaseInfo.getP2PChannelEnableConfig(channelNo, channelCallBack);
    }

    public boolean isChannelAlarmTypeEnable() {
        // Reads the flag from the record's TDDeviceAuth; false covers both an unknown device and a
        // flag that is off.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return false;
        }
        return tdDeviceBaseInfo.getDeviceAuth().isChannelAlarmTypeEnable();
    }



    /**
     * 获取设备类型ID
     */
    public int getiDevTypeId() {
        // -1 for an unknown device; otherwise the record's type id is returned as is.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        return tdDeviceBaseInfo.getiDevTypeId();
    }

    /**
     * 设备通道个数
     *
     * @return
     */
    public int getiChannelCount() {
        // -1 for an unknown device, while getRealChannelCount returns 0 in the same case, so the
        // sentinel to test depends on which of the two is called.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        return tdDeviceBaseInfo.getiChannelCount();
    }

    public boolean isIntelAlarmEnable() {
        // Like isChannelAlarmTypeEnable, reads its answer from the record's TDDeviceAuth, so false
        // also stands for an unknown device.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return false;
        }
        return tdDeviceBaseInfo.getDeviceAuth().isIntelAlarmEnable();
    }
    /**
     * Callback form of the channel rights; getChannelAuths returns the record's list directly, and
     * getChannelAuth(int) returns one entry.
     */
    public void getChannelAuthList(final TDSDKListener.TDGetChannelAuthListCallBack authListCallBack) {
        if (authListCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        tdDeviceBaseInfo.getChannelAuthList(authListCallBack);
    }

    /**
     * 修改报警通道配置信息
     *
     * @param channelNo 通道信息
     * @param iEnable 开关状态
     * @param iEnableValue iEnableValue
     * @param setListCallBack 回调函数
     */
    public void setP2PAlarmEnable(int channelNo, int iEnable, int iEnableValue, final TDSDKListener.TDSetP2PAlarmEnableCallBack setListCallBack) {
        if (setListCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // channelNo, iEnable and iEnableValue pass through unchanged; the result arrives only
        // through setListCallBack.
        tdDeviceBaseInfo.setP2PAlarmEnable(channelNo, iEnable, iEnableValue, setListCallBack);
    }

    /**
     * 获取网络访问黑白名单列表
     *
     * @param getNetworkWhiteBlackList
     *            回调函数ap.iType,0白名单1黑名单ap.iEnableBlackWhite 　1
     *            启用黑名单,0不启用黑名单ap.iEnableWhite 　　启用白名单,0 不启用白名单
     */
    public void getNetworkWhiteBlackList(final TDSDKListener.TDGetNetworkWhiteBlackList getNetworkWhiteBlackList) {
        if (getNetworkWhiteBlackList == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // The list and its enable flags come back together through the one callback; nothing is
        // kept here.
        tdDeviceBaseInfo.getNetworkWhiteBlackList(getNetworkWhiteBlackList);
    }

    /**
     * 设置网络访问黑白名单列表
     * 
     * @param responseCallBack 回调函数
     * @param blackList
     */
    public void setNetworkWhiteBlackList(final ConfigBlackwhite blackList, final TDSDKListener.TDSetNetworkWhiteBlackList responseCallBack) {
        if (responseCallBack == null) {
            return;
        }

        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // blackList is not null-checked here; only the callback and the device lookup are guarded.
        tdDeviceBaseInfo.setNetworkWhiteBlackList(blackList, responseCallBack);
    }

    /**
     * 修改人脸离线推送
     *
     * @param iEnableValue 推送值
     * @param setResponseInterface 回调函数
     */
    public void setP2PFaceAlarmEnable(int iEnableValue, final TDSDKListener.TDSetP2PFaceAlarmEnableCallBack setResponseInterface) {
        if (setResponseInterface == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Takes only the value and no channel, matching the channel-free getP2PFaceAlarmEnable.
        tdDeviceBaseInfo.setP2PFaceAlarmEnable(iEnableValue, setResponseInterface);
    }

    /**
     * 创建人脸人员库
     *
     * @param strFaceLibName 人脸库名称
     * @param strFaceLibMemo 人脸备注
     * @param responseInterface 回调
     */
    public void addFaceLib(String strFaceLibName, String strFaceLibMemo, final TDSDKListener.TDAddFaceLibListCallBack responseInterface) {
        if (responseInterface == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Name and memo are forwarded unchecked, so null or empty strings reach the record as
        // given.
        tdDeviceBaseInfo.addFaceLib(strFaceLibName, strFaceLibMemo, responseInterface);
    }

    /**
     * 获取设备的信息。
     *
     * @param deviceInfoCallBack 回调函数
     */
    public void getDeviceInfo(final TDSDKListener.TDGetDeviceInfoCallBack deviceInfoCallBack) {
        if (deviceInfoCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Shares its name with TDDeviceManage.getDeviceInfo but differs in kind: the manager call
        // above returns the local record, while this one asks that record and answers through
        // deviceInfoCallBack.
        tdDeviceBaseInfo.getDeviceInfo(deviceInfoCallBack);
    }

    /**
     * 设备水平翻转请求接口
     *
     * @param iChannelNo 通道
     * @param pFilpCallBack 回调函数
     */
    public void setChannelFilp(int iChannelNo, final TDSDKListener.TDSetChannelFilpCallBack pFilpCallBack) {
        if (pFilpCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Only the channel is sent; nothing in this call says which orientation results, so read
        // the video settings afterwards to know the state.
        tdDeviceBaseInfo.setChannelFilp(iChannelNo, pFilpCallBack);
    }

    /**
     * 设备视频画面设置（亮度，对比度，饱和度，色度（保留））
     *
     * @param iChannelNo            通道号
     * @param OrSetselect      GET/SET 广播
     * @param iImageStyle_Select 通道亮度，对比度
     * @param imageStyleGetPtzSet  亮度
     */
    public void getOrSetImageStyle(int iChannelNo, final int OrSetselect, final int iImageStyle_Select,
                                   final TDSDKListener.TDGetOrSetImageStyleListener imageStyleGetPtzSet) {
        if (imageStyleGetPtzSet == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // OrSetselect decides get versus set past this point; one method and one listener serve
        // both, and no value is validated here.
        tdDeviceBaseInfo.getOrSetImageStyle(iChannelNo, OrSetselect, iImageStyle_Select, imageStyleGetPtzSet);
    }

    /**
     * 设备HD温度查询
     *
     * @param iChannelNo 通道号
     * @param getOrSetselect  GET/SET 广播
     * @param EnableTemp 温度值
     * @param setResponseInterface 回调
     */

    public void getOrSetHDTemplatesWithChannelNo(int iChannelNo, int getOrSetselect, final int EnableTemp,
                                                 final int AbiltyUI, final TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo setResponseInterface) {
        if (setResponseInterface == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // AbiltyUI and EnableTemp go through unchanged whichever way getOrSetselect points.
        tdDeviceBaseInfo.getOrSetHDTemplatesWithChannelNo(iChannelNo, getOrSetselect, EnableTemp, AbiltyUI, setResponseInterface);
    }
    /**
     * 设备 hd云台温度获取接口
     *
     * @param iChannelNo 通道
     * @param hdTemplatesGetCallBack 回调函数
     */
    public void getHDTemplateAbilityWithChannelNo(int iChannelNo, final TDSDKListener.TDGetHDTemplateAbilityWithChannelNo hdTemplatesGetCallBack) {
        if (hdTemplatesGetCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // Ability query for one channel, forwarded after the usual callback and device checks.
        tdDeviceBaseInfo.getHDTemplateAbilityWithChannelNo(iChannelNo, hdTemplatesGetCallBack);
    }

    /**
     *  SD+ 能力获取
     * @param splusAbilityCallBack
     */
    public void getSPlusAbility(final TDSDKListener.TDGetAbilityObjectCallBack splusAbilityCallBack) {
        // Unlike most methods here there is no null-callback check, so a null splusAbilityCallBack
        // is forwarded to the record as is.
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getSPlusAbility(splusAbilityCallBack);
    }

    /**
     *  SD+ 状态获取
     *
     * @param iChannelNo 通道号
     * @param splusCallBack
     */
    public void getSPlusState(int iChannelNo, final TDSDKListener.TDGetSPlusBlockCallBack splusCallBack) {
        // Also has no null-callback check; only an unknown device stops the call here.
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getSPlusState(iChannelNo,splusCallBack);
    }
    /**
     *  SD+ 状态设置
     *
     * @param iChannelNo 通道号
     * @param enable
     * @param splusCallBack
     */
    public void setSPlusState(int iChannelNo, boolean enable, final TDSDKListener.TDSetSPlusBlockCallBack splusCallBack) {
        // enable goes through as a boolean, and as with the other two SD+ calls a null callback is
        // not filtered out.
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.setSPlusState(iChannelNo,enable,splusCallBack);
    }

    /**
     * 设备画面重置
     *
     * @param iChannelNo 通道号
     * @param videoParamDefaultWithChannelNo  回调函数
     */
    public void setVideoParamDefaultWithChannelNo(int iChannelNo, final TDSDKListener.TDSetVideoParamDefaultWithChannelNo videoParamDefaultWithChannelNo) {
        if (videoParamDefaultWithChannelNo == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Restores defaults for one channel only; the other channels are not touched by this call.
        tdDeviceBaseInfo.setVideoParamDefaultWithChannelNo(iChannelNo,videoParamDefaultWithChannelNo);
    }



    /**
     * 获取设备视频画面设置
     *
     * @param iChannelNo 通道号
     * @param setListCallBack 回调函数
     */
    public void getVideoParam(int iChannelNo, final TDSDKListener.TDGetVideoParamCallBack setListCallBack) {
        if (setListCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Returns the settings through setListCallBack despite the name of that parameter; this is
        // the read half of setVideoParam.
        tdDeviceBaseInfo.getVideoParam(iChannelNo, setListCallBack);
    }

    /**
     * 设置设备视频画面设置
     *
     * @param iChannelNo 通道号
     * @param videoParam 参数
     * @param setInputCallBack 回调函数
     */
    public void setVideoParam(int iChannelNo, VideoParam videoParam, final TDSDKListener.TDSetVideoParamCallBack setInputCallBack) {
        if (setInputCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // videoParam is not null-checked; restoring defaults goes through
        // setVideoParamDefaultWithChannelNo instead of this call.
        tdDeviceBaseInfo.setVideoParam(iChannelNo, videoParam, setInputCallBack);
    }

    /**
     * 获取报警和预置点能力
     *
     * @param iChannelNo 通道
     * @param abilityCallBack 回调
     */
    public void getAlertAndPresetAbility(int iChannelNo, final TDSDKListener.TDGetAlertAndPresetAbilityCallBack abilityCallBack) {
        if (abilityCallBack == null) {
            return;
        }

        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // The null-callback check comes before the lookup, so a null callback never reaches
        // TDDeviceManage.
        tdDeviceBaseInfo.getAlertAndPresetAbility(iChannelNo, abilityCallBack);
    }




    /**
     * 获取警戒通道
     *
     * @param iChannelNo
     * @param getListCallBack
     */
    public void getOldAlertChannels(int iChannelNo, final TDSDKListener.TDGetOldAlertChannelsCallBack getListCallBack) {
        if (getListCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // Channel-based read; the matching write is setOldAlertPlanState, which takes no channel.
        tdDeviceBaseInfo.getOldAlertChannels(iChannelNo, getListCallBack);
    }

    /**
     * 获取设备的通道名称。
     *
     * @param iStream                  通道号 第几路视频 从1开始
     * @param channelsNameCallback 回调函数
     */
    public void getChannelsName(int iStream, final TDSDKListener.TDGetChannelsNameCallback channelsNameCallback) {
        if (channelsNameCallback == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // Same delegate as getChannelName, so both names give the same result for the same
        // iStream.
        tdDeviceBaseInfo.getChannelName(iStream, channelsNameCallback);
    }

    /**
     * 获取设备警戒通道配置接口
     *
     * @param type  报警类型 TypeManual ：0xFFFFFFFF 手动 TypeInput ：0 输入模块报警
     *                   TypeMovement: 1 移动侦测报警 TypeMotion：20 热成像移动侦测报警
     * @param iChannelNo      通道号
     * @param alertPlanListCallBack     回调函数
     */
    public void getAlertPlanList(int type, int iChannelNo, final TDSDKListener.TDGetAlertPlanListCallBack alertPlanListCallBack) {
        if (alertPlanListCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // type is a Java int, so the manual value 0xFFFFFFFF listed for it fits only as -1; the
        // value is forwarded without any mapping.
        tdDeviceBaseInfo.getAlertPlanList(type, iChannelNo, alertPlanListCallBack);
    }

    /**
     * 切换数据服务器
     *
     * @param strServerIP        服务器ip地址
     * @param strServerPort      服务器端口号
     * @param changeServerResult 回调函数
     */
    public void changeLogonHostInfo(String strServerIP, String strServerPort, final TDSDKListener.TDChangeLogonHostInfoCallBack changeServerResult) {
        if (changeServerResult == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // The port travels as a String, not an int; neither IP nor port is parsed or checked here.
        tdDeviceBaseInfo.changeLogonHostInfo(strServerIP, strServerPort, changeServerResult);
    }

    /**
     * 获取设备权限
     * @return
     */
    public TDDeviceAuth getDeviceAuth() {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            // null for an unknown device, so callers must test the result before reading any flag
            // from it.
            return null;
        }

        return tdDeviceBaseInfo.getDeviceAuth();
    }

    /**
     *  根据权限判断是否能 支持截图功能
     * @return
     */
    public boolean isSnapEnable(){
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return false;
        }
        // Asks the record directly rather than reading TDDeviceAuth, unlike isIntelAlarmEnable and
        // isChannelAlarmTypeEnable.
        return tdDeviceBaseInfo.isSnapEnable();
    }

    /**
     *  设置报警推送停
     * @param stoptime 设定的停多少时间
     * @param byChannel 通道
     */
    public void setVideoAlertPause(int byChannel, int stoptime, final TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack){
        if (setVideoAlertPauseCallBack == null) {
                        return;
                }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
                       return;
                }
        // The argument order is channel then stoptime, the reverse of the doc's listing; both are
        // ints, so a swap compiles silently.
        tdDeviceBaseInfo.setVideoAlertPause(byChannel,stoptime,setVideoAlertPauseCallBack);
    }

    /**
     *  获取警戒通道警戒类型
     * @param iAlertChannel 通道
     * @param getVideoAlertTypeCallBack
     */
    public void getVideoAlertType(int iAlertChannel, final TDSDKListener.TDGetVideoAlertTypeCallBack getVideoAlertTypeCallBack){
        if (getVideoAlertTypeCallBack == null) {
            return;
        }

        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // iAlertChannel is the only input; the alert type comes back through the callback.
        tdDeviceBaseInfo.getVideoAlertType(iAlertChannel,getVideoAlertTypeCallBack);
    }

    /**
     *  获取警戒轨迹点信息及 显示状态信息
     * @param iAlertChannel 通道
     * @param alertId 警戒的ID
     * @param getVideoAlertLinePointCallBack callback;
     */
    public void getVideoAlertLinePoint(int iAlertChannel, int alertId, final TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLinePointCallBack) {
        if (getVideoAlertLinePointCallBack == null) {
            return;
        }

        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Both the channel and alertId select what is read; neither is range-checked here.
        tdDeviceBaseInfo.getVideoAlertLinePoint(iAlertChannel, alertId, getVideoAlertLinePointCallBack);
    }

    /**
     * 设置警戒计划
     *
     * @param alertPlanChannels 警戒计划配置
     * @param planStateCallBack 回调函数
     */
    public void setOldAlertPlanState(final AlertConfig alertPlanChannels, final TDSDKListener.TDSetOldAlertPlanStateCallBack planStateCallBack) {
        if (planStateCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Takes a whole AlertConfig and no channel, in contrast to setAlertPlanState, which adds
        // iChannelNo.
        tdDeviceBaseInfo.setOldAlertPlanState(alertPlanChannels, planStateCallBack);
    }

    /**
     * 添加删除警戒轨迹和警戒区域 IPC专用
     *
     * @param iAlertChannel 通道
     * @param savePointListCallBack savePointListCallBack
     */
    public void saveAlertPointList(int iAlertChannel, VideoAlertLineConfig linePoint, final TDSDKListener.TDSaveAlertPointListCallBack savePointListCallBack) {
        if (savePointListCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // linePoint is forwarded without a null check; whether points are added or removed depends
        // on its content, not on anything chosen here.
        tdDeviceBaseInfo.saveAlertPointList(iAlertChannel,linePoint,savePointListCallBack);
    }

    /**
     * 设置警戒状态
     *
     * @param iChannelNo
     * @param state
     *            传参数为true为撤防，false为布防
     * @param setAlertCallBack 回调函数
     */
    public void setAlterEnableState(int iChannelNo, boolean state, final TDSDKListener.TDSetAlterEnableStateCallBack setAlertCallBack) {
        if (setAlertCallBack == null) {
            return;
        }

        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // state is passed straight through, so true and false keep the meanings given in the doc
        // above.
        tdDeviceBaseInfo.setAlterEnableState(iChannelNo, state, setAlertCallBack);
    }

    /**
     * 警戒状态获取
     *
     * @param iChannelNo 通道
     * @param getAlterCallBack 回调函数
     */
    public void getAlterEnableState(int iChannelNo, final TDSDKListener.TDGetAlterEnableStateCallBack getAlterCallBack) {
        if (getAlterCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // Read counterpart of setAlterEnableState for the same channel number.
        tdDeviceBaseInfo.getAlterEnableState(iChannelNo, getAlterCallBack);
    }

    /**
     * 修改设备通道名字
     *
     * @param iChannelNo          通道号
     * @param strNewChannelName 更改的通道名
     * @param modifyCallBack 回调函数
     */
    public void modifyChannelName(int iChannelNo, final String strNewChannelName, final TDSDKListener.TDModifyChannelNameCallBack modifyCallBack) {
        if (modifyCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }

        // The new name is not trimmed or checked for empty; it reaches the record exactly as
        // given.
        tdDeviceBaseInfo.modifyChannelName(iChannelNo, strNewChannelName, modifyCallBack);
    }

    /**
     * 获取录像模式
     *
     * @param iChannelNo 通道
     * @param getRecordModeInfoCallback 回调函数
     */
    public void getRecordModeInfo(int iChannelNo, final TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallback) {
        if (getRecordModeInfoCallback == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Read counterpart of saveRecordMode for the same channel.
        tdDeviceBaseInfo.getRecordModeInfo(iChannelNo,getRecordModeInfoCallback);
    }

    /**
     * 获取报警录像使能按钮状态
     *
     * @param iChannelNo 通道号
     * @param getAlarmRecordEnableCallBack 回调函数
     */
    public void getAlarmRecordEnable(int iChannelNo, final TDSDKListener.TDGetAlarmRecordEnableCallBack getAlarmRecordEnableCallBack) {
        if (getAlarmRecordEnableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Per-channel read; setAlarmRecordEnable is the matching write.
        tdDeviceBaseInfo.getAlarmRecordEnable(iChannelNo, getAlarmRecordEnableCallBack);
    }

    /**
     * 设置报警录像使能按钮状态
     *
     * @param iChannelNo 通道号
     * @param iEnable 为必填项数据 按钮状态标识
     * @param responseCallBack 回调函数
     */
    public void setAlarmRecordEnable(int iChannelNo, int iEnable, final TDSDKListener.TDSetAlarmRecordEnableCallBack responseCallBack) {
        if (responseCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // iEnable is forwarded without a range check.
        tdDeviceBaseInfo.setAlarmRecordEnable(iChannelNo, iEnable, responseCallBack);
    }

    /**
     *  保存录像模式
     * @param iChannelNo 通道号
     * @param saveRecordModeCallBack  回调函数
     */
    public void saveRecordMode(int iChannelNo, ServerTimeRecordEnable serverEnable, final TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
        if (saveRecordModeCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // serverEnable is forwarded without a null check.
        tdDeviceBaseInfo.saveRecordMode(iChannelNo,serverEnable,saveRecordModeCallBack);
    }

    /**
     * 获取音频详情
     *
     * @param iChannelNo 通道
     * @param getAudioDetailsListener 回调函数
     */
    public void getAudioChannelDetails(int iChannelNo, final TDSDKListener.TDGetAudioChannelDetailsCallBack getAudioDetailsListener) {
        if (getAudioDetailsListener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Channel-based read; the sample rate has its own call, getAudioSampleRateWithChannelNo.
        tdDeviceBaseInfo.getAudioChannelDetails(iChannelNo,getAudioDetailsListener);
    }

    /**
     * 获取警戒计划通道
     *
     * @param iChannelNo 通道
     * @param getAlertPlanChannelCallBack 返回回调
     */
    public void getAlertPlanChannel(int iChannelNo, final TDSDKListener.TDGetAlertPlanChannelCallBack getAlertPlanChannelCallBack) {
        if (getAlertPlanChannelCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Per-channel read of the plan channel, separate from getAlertPlanState below.
        tdDeviceBaseInfo.getAlertPlanChannel(iChannelNo,getAlertPlanChannelCallBack);
    }

    /**
     *  获取设备 SD卡信息
     * @param bHotPlugEnble 热插拔功能是否开启
     * @param getSDDiskCallBack 回调函数
     */
    public void getSDDiskInfo(boolean bHotPlugEnble, final TDSDKListener.TDGetSDDiskCallBack getSDDiskCallBack) {
        if (getSDDiskCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // bHotPlugEnble is forwarded unchanged; getTFCardInformation and getTFCardInfo are
        // separate routes to card data.
        tdDeviceBaseInfo.getSDDiskInfo(bHotPlugEnble, getSDDiskCallBack);
    }

    /**
     * 格式化设备SD卡
     *
     * @param iDiskNo 磁盘号
     * @param setSDDisksFormatCallBack 回调
     */
    public void setSDDiskFormat(int iDiskNo, final TDSDKListener.TDSetSDDiskFormatCallBack setSDDisksFormatCallBack) {
        if (setSDDisksFormatCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Formats by disk number alone, whereas formatDisk takes a FormatDiskConfig; the two call
        // different record methods.
        tdDeviceBaseInfo.setSDDiskFormat(iDiskNo, setSDDisksFormatCallBack);
    }

    /**
     * 获取云端语音列表
     *  @param iDevID 设备编号
     *
     * @param getSpeechListCallBack 回调函数
     */
    public void getSpeechList(final int iDevID, final TDSDKListener.TDGetSpeechListCallBack getSpeechListCallBack) {
        if (getSpeechListCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // iDevID is an int forwarded to the record, separate from the String deviceId used for the
        // lookup.
        tdDeviceBaseInfo.getSpeechList(iDevID ,getSpeechListCallBack);
    }

    /**
     * 播放语音文件
     *
     * @param iDeviceID  设备编号
     * @param voiceUrl  语音文件的url地址
     *@param playSpeechCallBack 回调函数
     */
    public void playSpeech(final int iDeviceID,final String voiceUrl,final TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack) {

        // A null callback still returns silently, since there is nothing to report the error to.
        if (playSpeechCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            // One of two methods that tell the callback about a missing device; it sends
            // TD_SDK_DEVICE_NOT_ONLINE whenever the registry lookup returns null.
            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;

        }
        // voiceUrl is not checked here for null or empty.
        tdDeviceBaseInfo.playSpeech(iDeviceID,voiceUrl, playSpeechCallBack);
    }
    /**
     * IPC新增本地录音
     *
     * @param fileUrl 录音信息
     * @param notifyCameraUpdateAudioCallBack CallBack回调
     */
    public void notifyCameraUpdateAudio(RecordingAudioEx fileUrl,final TDSDKListener.TDNotifyCameraUpdateAudioCallBack notifyCameraUpdateAudioCallBack) {
        if (notifyCameraUpdateAudioCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // fileUrl is a RecordingAudioEx object despite its name, and is forwarded without a null
        // check.
        tdDeviceBaseInfo.notifyCameraUpdateAudio(fileUrl,notifyCameraUpdateAudioCallBack);
    }


    /**
     * 设备音频采样率获取接口
     *
     * @param iChannelNo 通道
     * @param sampleRateWithChannelNoCallBack 回调函数
     */
    public void getAudioSampleRateWithChannelNo(final int iChannelNo,final TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack sampleRateWithChannelNoCallBack) {
        if (sampleRateWithChannelNoCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // The rate comes back through the callback and can then be passed as iSmpRate to
        // startRecorder or packageSpeech.
        tdDeviceBaseInfo.getAudioSampleRateWithChannelNo(iChannelNo,sampleRateWithChannelNoCallBack);
    }
    /**
     * sdk内部录音
     *
     * @param iChannelNo 通道
     * @param iSmpRate  采样率
     * @param url 录音路径
     */
    public int startRecorder(int iChannelNo,int iSmpRate,String url) {
        // A null or empty url returns -1 before the registry is read, so -1 can mean a bad path or
        // an unknown device.
        if (url == null || "".equals(url)) {
            return -1;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        // The record's result code is returned unchanged.
        return tdDeviceBaseInfo.startRecorder(iChannelNo,iSmpRate,url);
    }
    /**
     * sdk内部录音
     *
     * @param iChannelNo 通道
     * @param iSmpRate  采样率
     * @param mHowMuchTime 定时停止录音
     * @param url 录音路径
     */
    public int startRecorder(int iChannelNo,int iSmpRate,int mHowMuchTime,String url) {
        // Same guards as the three-argument form; mHowMuchTime is the only extra value and is
        // forwarded unchecked.
        if (url == null || "".equals(url)) {
            return -1;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        return tdDeviceBaseInfo.startRecorder(iChannelNo,iSmpRate,mHowMuchTime,url);
    }
    /**
     * 停止SDK本地录音
     *
     * @param iChannelNo 通道
     * @return
     */
    public int stopRecorder(int iChannelNo,int iCheck) {
        // No url here, so only a missing device gives -1 from this layer; iCheck is forwarded
        // unchanged.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        return tdDeviceBaseInfo.stopRecorder(iChannelNo,iCheck);
    }

    /**
     * 打包音频文件
     *
     * @return
     */
    public int packageSpeech(int iChannelNo,int iSmpRate,String amrFilePath, String audioFilePath, String tempUrl) {
        // Only audioFilePath and tempUrl must be non-empty; amrFilePath may be null or empty and
        // still reach the record, for example packageSpeech(1, 8000, null, "a", "b").
        if (audioFilePath == null || "".equals(audioFilePath) || tempUrl == null || "".equals(tempUrl)) {
            return -1;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        // The record's int result is returned unchanged; -1 from the checks above looks the same
        // as a -1 the record might return.
        return tdDeviceBaseInfo.packageSpeech(iChannelNo,iSmpRate,amrFilePath,audioFilePath,tempUrl);
    }
    /**
     * 获取主机警戒状态信息
     *
     * @param getHostNewVigilanceEnableCallBack
     *            　回调
     */
    public void getHostNewVigilanceEnable(final TDSDKListener.TDGetHostNewVigilanceEnableCallBack getHostNewVigilanceEnableCallBack) {
        if (getHostNewVigilanceEnableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Device-wide read with no channel argument.
        tdDeviceBaseInfo.getHostNewVigilanceEnable(getHostNewVigilanceEnableCallBack);
    }

    /**
     * 获取设备报警参数
     *
     * @param iChannelNo 通道
     * @param getSettingAlarmParamCallBack 回调函数
     */
    public void getSettingAlarmParam(int iChannelNo,final TDSDKListener.TDGetSettingAlarmParamCallBack getSettingAlarmParamCallBack) {
        if (getSettingAlarmParamCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Per-channel read of alarm settings; setSettingAlarmParam writes them back.
        tdDeviceBaseInfo.getSettingAlarmParam(iChannelNo, getSettingAlarmParamCallBack);
    }

    /**
     * 设置设备报警信息
     *
     * @param rule  报警规则 为必填项数据
     *
     * @param channelNo 通道
     * @param setSettingAlarmParamCallBack 回调函数
     */
    public void setSettingAlarmParam(int channelNo, AlarmRule rule,final TDSDKListener.TDSetSettingAlarmParamCallBack setSettingAlarmParamCallBack) {
        if (setSettingAlarmParamCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // rule is forwarded without a null check.
        tdDeviceBaseInfo.setSettingAlarmParam(channelNo,rule,setSettingAlarmParamCallBack);
    }


    /**
     * 获取警戒详情
     *
     * @param alertAlarmDetailCallBack 回调函数
     */
    public void getAlertAlarmDetail(final TDSDKListener.TDGetAlertAlarmDetailCallBack alertAlarmDetailCallBack) {
        if (alertAlarmDetailCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Takes only the callback; no channel or alert id narrows what is returned.
        tdDeviceBaseInfo.getAlertAlarmDetail(alertAlarmDetailCallBack);
    }

    /**
     * 获取补光灯状态，包括亮度
     *
     * @param lightStatusCallBack
     */
    public void getLightStatus(final TDSDKListener.TDGetLightStatusCallBack lightStatusCallBack) {
        if (lightStatusCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Read half of setLightStatus.
        tdDeviceBaseInfo.getLightStatus(lightStatusCallBack);
    }

    public void setLightStatus(LightStatus lightStatus,final TDSDKListener.TDSetLightStatusCallBack setLightStatusCallBack){
        // Same guards as getLightStatus; lightStatus itself is not checked.
        if (setLightStatusCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.setLightStatus(lightStatus,setLightStatusCallBack);

    }

    /**
     * 获取红外开关状态
     *
     * @param irStatusCallBack 回调函数
     */
    public void getInfraredLamStatus(final TDSDKListener.TDGetInfraredLamStatusCallBack irStatusCallBack) {
        if (irStatusCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Read half of setInfraredLamStatus.
        tdDeviceBaseInfo.getInfraredLamStatus(irStatusCallBack);
    }

    /**
     * 设置红外开关状态
     *
     * @param enable 开关状态
     * @param setEnableCallBack
     */
    public void setInfraredLamStatus(ConfigCommonPara enable,final TDSDKListener.TDSetInfraredLamStatusCallBack setEnableCallBack){
        if (setEnableCallBack == null) {
            return;
        }
         TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // enable is a ConfigCommonPara object, not a boolean, and goes through unchecked.
        tdDeviceBaseInfo.setInfraredLamStatus(enable,setEnableCallBack);
    }

    /**
     * 获取TF卡信息
     *
     * @param getTFCardInfoCallBack
     */
    public void getTFCardInformation(final TDSDKListener.TDGetTFCardInformationCallBack getTFCardInfoCallBack) {
        if (getTFCardInfoCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // One of several card-data routes, along with getSDDiskInfo and getTFCardInfo, each
        // calling a different record method.
        tdDeviceBaseInfo.getTFCardInformation(getTFCardInfoCallBack);
    }

    /**
     * 格式磁盘
     *
     * @param formatDiskConfig  参数
     * @param formatDiskCallBack
     */
    public void formatDisk(FormatDiskConfig formatDiskConfig,final TDSDKListener.TDFormatDiskCallBack formatDiskCallBack) {
        if (formatDiskCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // formatDiskConfig is not checked; setSDDiskFormat is the alternative that takes only a
        // disk number.
        tdDeviceBaseInfo.formatDisk(formatDiskConfig,formatDiskCallBack);
    }

    /**
     * 获取声光信息
     *
     * @param getSmartAudiosCallBack 设备回应回调函数
     */
    public void getSmartAudios(final TDSDKListener.TDGetSmartAudiosCallBack getSmartAudiosCallBack) {
        if (getSmartAudiosCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // The list comes back through the callback; its sirenId values are what playSmartAudio
        // takes.
        tdDeviceBaseInfo.getSmartAudios(getSmartAudiosCallBack);
    }

    /**
     * 播放声光音
     *
     * @param sirenId      根据SmartAudio中的sirenId，传递给设备
     * @param playSmartAudioCallBack        设备回应回调函数
     */
    public void playSmartAudio(String sirenId,final TDSDKListener.TDPlaySmartAudioCallBack playSmartAudioCallBack) {
        if (playSmartAudioCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // sirenId is a String that is not checked for null or empty here.
        tdDeviceBaseInfo.playSmartAudio(sirenId,playSmartAudioCallBack);

    }

    /**
     * alarmLink is forwarded unchecked after the callback and device checks.
     */
    public void setSmartAlarmLink(ConfigAlarmLink alarmLink,final TDSDKListener.TDSetSmartAlarmLinkCallBack setSmartAlarmLinkCallBack) {
        if (setSmartAlarmLinkCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.setSmartAlarmLink(alarmLink,setSmartAlarmLinkCallBack);
    }


    /**
     * 删除录音
     *
     * @param audioId  音频Id
     * @param deleteAudioRecordingCallBack  callback
     */
    public void deleteAudioRecording(String audioId,final TDSDKListener.TDDeleteAudioRecordingCallBack deleteAudioRecordingCallBack) {
        if (deleteAudioRecordingCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // audioId is forwarded without checking for null or empty.
        tdDeviceBaseInfo.deleteAudioRecording(audioId,deleteAudioRecordingCallBack);

    }

    /**
     * audioRecordingEx is not checked; the result comes only through the callback.
     */
    public void modifyAudioRecording(RecordingAudioEx audioRecordingEx,final TDSDKListener.TDModifyAudioRecordingCallBack modifyAudioRecordingCallBack){
        if (modifyAudioRecordingCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.modifyAudioRecording(audioRecordingEx,modifyAudioRecordingCallBack);
    }

    /**
     * Returns a long, -1L on a null callback or unknown device; stopAudioAMRPlay takes a long id
     * back.
     */
    public long startAudioAMRPlay(String filepath,final TDSDKListener.TDStartAudioAMRPlayCallBack audioRecordCallBack){
        if (audioRecordCallBack == null) {
            return -1L;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1L;
        }
       // filepath is not checked for null or empty, unlike url in startRecordAMR.
       return  tdDeviceBaseInfo.startAudioAMRPlay(filepath,audioRecordCallBack);

    }


    /**
     * -1 for an unknown device; otherwise the record's result for iRecordFileID is returned.
     */
    public int stopAudioAMRPlay(long iRecordFileID){
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        return  tdDeviceBaseInfo.stopAudioAMRPlay(iRecordFileID);

    }

    public void addAudioRecord(RecordingAudioEx recordingAudio,final TDSDKListener.TDAddAudioRecordCallBack addAudioRecordCallBack){
        if (addAudioRecordCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // recordingAudio is not checked; notifyCameraUpdateAudio and modifyAudioRecording take the
        // same bean type.
        tdDeviceBaseInfo.addAudioRecord(recordingAudio,addAudioRecordCallBack);
    }

    /**
     * SDK 内部 开始录制语音,
     *
     * @param url 录制语音存放路径
     * @return 录制语音对象所指向的索引
     */
    public int startRecordAMR(String url) {
        // A null or empty url yields -1 before the lookup, the same guard as startRecorder.
        if (url == null || "".equals(url)) {
            return -1;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        return tdDeviceBaseInfo.startRecordAMR(url);
    }


    /**
     * 停止SDK本地录音接口
     *
     * @param record  录制语音对象所指向的索引
     */
    public int stopRecordAMR(int record) {
        // record is the index startRecordAMR returned; it is forwarded without checking, so a -1
        // from a failed start also reaches the record.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        return tdDeviceBaseInfo.stopRecordAMR(record);
    }

    /**
     * 获取独立通道配置信息
     *
     * @param status           通道警戒计划状态参数
     * @param callBack          回调函数
     */
    public void getChanelAlertPlanStatus(final AlertPlanChannelsStatus status,
                                         TDSDKListener.TDGetChanelAlertPlanStatusCallBack callBack) {
        // Both the callback and status must be non-null; either missing returns silently, so a
        // null status never produces a callback.
        if (callBack == null||status == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getChanelAlertPlanStatus(status,callBack);
    }

    /**
     * 独立通道配置设置
     *
     * @param protectEnable           设置参数,具体结构请参考channelProtectEnable
     * @param setResponseInterface          设备返回值ProtectRespenseInfo
     */
    public void setChannelsAlertPlanEnable(final ChannelProtectEnable protectEnable,
                                           final TDSDKListener.TDSetChannelsAlertPlanEnableCallBack setResponseInterface) {
        // Guards protectEnable as well as the callback, one of the few setters here that checks
        // its data argument.
        if (setResponseInterface == null||protectEnable == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.setChannelsAlertPlanEnable(protectEnable,setResponseInterface);

    }
    /**
     * 获取清晰度渐变进度
     *
     * @param getResponseInterface
     *            设备回应回调函数
     */
    public void getProgressNum(final TDSDKListener.TDGetProgressNumCallBack getResponseInterface) {
        if (getResponseInterface == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Takes only the callback; progress values come back through it.
        tdDeviceBaseInfo.getProgressNum(getResponseInterface);
    }

    /**
     * 上传人脸图片开始
     *
     * @param deploymentInfo 布防信息
     * @param callback callback函数
     * @return 人脸图片索引
     */
    public int startUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartUploadFacePicCallBack callback) {
        // -1 for a null callback or an unknown device; otherwise the record's value is returned,
        // so -1 alone does not show which check failed.
        if (callback == null) {
            return -1;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        return tdDeviceBaseInfo.startUploadFacePic(deploymentInfo, callback);
    }

    /**
     * Void variant with the same guards; any result can only come through the callback, and
     * deploymentInfo is not checked.
     */
    public void startAliUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartAliUploadFacePicCallBack callback) {
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.startAliUploadFacePic(deploymentInfo, callback);
    }

    /**
     * 上传人脸图片文件数据
     *
     * @param picID  图片ID
     * @param picData 文件数据
     * @return 数据长度
     */
    public int uploadFacePicFile(int picID, byte[] picData) {
        // A null or zero-length picData gives -1 before any lookup; a one-byte array already
        // passes this check.
        if (picData == null || picData.length <= 0) {
            return -1;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        // picID is forwarded unchecked; the record's return value comes back as is.
        return tdDeviceBaseInfo.uploadFacePicFile(picID, picData);
    }

    /**
     * 上传人脸图片结束
     *
     * @param picID 图片ID
     * @param callback 回调函数
     * @return 返回上传结果
     */
    public int stopUploadFacePic(int picID, TDSDKListener.TDStopUploadFacePicCallBack callback) {
        // -1 for a null callback or unknown device, otherwise the record's result for picID.
        if (callback == null) {
            return -1;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        return tdDeviceBaseInfo.stopUploadFacePic(picID, callback);
    }

    /**
     *  获取回放有录像的日期
     *
     *  @param channelNo
     * @param year 年份
     * @param month 月份
     * @param day 日
     * @param recordtype 录像类型
     * @param getRecordDaysCallBack 回调
     */
    public void getRecordDaysWithChannelNo(int channelNo,int year, int month, int day,int recordtype,
                                           TDSDKListener.TDGetRecordDaysCallBack getRecordDaysCallBack) {
        if (getRecordDaysCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // year, month and day are plain ints with no calendar check here, so a month of 13 would
        // be forwarded as is.
        tdDeviceBaseInfo.getRecordDaysWithChannelNo(channelNo,year,month,day,recordtype,getRecordDaysCallBack);
    }

    /**
     * 云升级版本号
     *
     * @param iChannelNo
     * @param iClCdtype
     * @param iChannelNoAlone
     *            是否被单独升级(通道单独升级必须在升级状态是未升级)
     * @param callback
     */
    public void getDevCloudUpdateGetVersionInfo(int iChannelNo, int[] iClCdtype, int iChannelNoAlone,
                                                final TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack callback) {
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Forwards to getDevCloudupdateGetVersionInfo, whose name differs in case from this
        // method's; the iClCdtype array is passed by reference, unchecked.
        tdDeviceBaseInfo.getDevCloudupdateGetVersionInfo(iChannelNo,iClCdtype,iChannelNoAlone,callback);
    }

    /**
     * 开始云升级版本更新
     *
     * @param iChannelNo
     * @param callback
     */
    public void startDevCloudupdateBeginUpdate(int iChannelNo, final TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack callback) {
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Only the channel is sent; version details are not supplied here.
        tdDeviceBaseInfo.startDevCloudupdateBeginUpdate(iChannelNo,callback);
    }

    /**
     * 云升级获取版本状态
     *
     * @param iChannelNo
     * @param iChannel_Alone
     *            是否单独升级
     * @param callback
     */
    public void getDevCloudupdateGetStat(int iChannelNo, int iChannel_Alone,
                                         final TDSDKListener.TDGetDevCloudupdateGetStatCallBack callback) {
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // iChannel_Alone is forwarded as given beside the channel.
        tdDeviceBaseInfo.getDevCloudupdateGetStat(iChannelNo,iChannel_Alone,callback);
    }

    /**
     * 获取云升级能力
     *
     * @param callback
     */
    public void getCloudUpdateEnable(final TDSDKListener.TDGetCloudUpdateEnableCallBack callback) {
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Takes only the callback; the ability value comes back through it.
        tdDeviceBaseInfo.getCloudUpdateEnable(callback);
    }

    /**
     * Same guard order as the others: a null callback returns first, then an unknown device.
     */
    public void get3DPresetCruiseEnable(int iAlertChannel, final TDSDKListener.TDGet3DPresetCruiseAuthorityListener cruiseAuthority) {
        if (cruiseAuthority == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.get3DPresetCruiseEnable(iAlertChannel,cruiseAuthority);
    }


    /**
     * 获取警戒计划
     *
     * @param iChannelNo  通道
     * @param alertPlanStateCallBack 回调函数
     */
    public void getAlertPlanState(int iChannelNo, final TDSDKListener.TDGetAlertPlanStateCallBack alertPlanStateCallBack) {
        if (alertPlanStateCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Per-channel read; the device-wide older pair is getOldAlertChannels and
        // setOldAlertPlanState.
        tdDeviceBaseInfo.getAlertPlanState(iChannelNo,alertPlanStateCallBack);
    }
    /**
     * 设置警戒计划
     *
     * @param iChannelNo  通道
     * @param alarmConfig 为必填项数据 警戒计划对象
     * @param planStateCallBack 回调函数
     */
    public void setAlertPlanState(int iChannelNo, final AlertConfig alarmConfig, final TDSDKListener.TDSetAlertPlanStateCallBack planStateCallBack) {
        if (planStateCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // alarmConfig is forwarded without a null check.
        tdDeviceBaseInfo.setAlertPlanState(iChannelNo,alarmConfig,planStateCallBack);
    }

    /**
     * 更新通道权限列表
     */
    public void getChannelAuth() {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Returns nothing to the caller; read the rights afterwards through getChannelAuths or
        // getChannelAuth(int).
        tdDeviceBaseInfo.getChannelAuth();
    }

    /**
     * 获取设备权限
     *
     * @param iChannelNo 通道
     * @param authCallBack 回调函数
     */
    public void getDevAbilityEnable(int iChannelNo, final TDSDKListener.TDGetDevAbilityEnableCallBack authCallBack) {
        if (authCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Per-channel read of the device's ability flags, delivered through authCallBack.
        tdDeviceBaseInfo.getDevAbilityEnable(iChannelNo,authCallBack);
    }

    /**
     * 获取闪光灯配置
     *
     * @param getFlashConfigCallBack 回调函数
     */
    public void getFlashConfig(int iChannelNo, final TDSDKListener.TDGetFlashOrLasterCallBack getFlashConfigCallBack){
        if (getFlashConfigCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Forwards to getFlashState on the record; getLasterConfig uses the same callback type for
        // the laser light.
        tdDeviceBaseInfo.getFlashState(iChannelNo,getFlashConfigCallBack);

    }
    /**
     * 获取激光灯配置
     *
     *  @param iChannelNo 通道
     * @param getLasterConfigCallBack 回调函数
     */
    public void getLasterConfig(int iChannelNo, final TDSDKListener.TDGetFlashOrLasterCallBack getLasterConfigCallBack){
        if (getLasterConfigCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Forwards to getLasterState, sharing TDGetFlashOrLasterCallBack with getFlashConfig.
        tdDeviceBaseInfo.getLasterState(iChannelNo,getLasterConfigCallBack);
    }

    /**
     * 闪光灯/激光灯配置
     *
     * @param iChannelNo 通道
     * @param state 配置的状态
     * @param circleTime 定时时长，单位：min（取消则传-1）
     */
    public void setFlashOrLasterConfig(int iChannelNo, boolean state, int circleTime, final TDSDKListener.TDSetFlashOrLasterCallBack setFlashOrLasterCallBack) {
        if (setFlashOrLasterCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // circleTime is in minutes and -1 cancels the timer, so state true with circleTime 30 asks
        // for thirty minutes; one call serves both light kinds.
        tdDeviceBaseInfo.setFlashOrLasterState(iChannelNo,state,circleTime,setFlashOrLasterCallBack);

    }

    /**
     * 获取终端版本信息
     *
     * @param getP2PDeviceVersionInfoCallBack 回调函数
     */
    public void getP2PDeviceVersionInfo(final TDSDKListener.TDGetP2PDeviceVersionInfoCallBack getP2PDeviceVersionInfoCallBack) {
        if (getP2PDeviceVersionInfoCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Takes only the callback; version data arrives through it.
        tdDeviceBaseInfo.getP2PDeviceVersionInfo(getP2PDeviceVersionInfoCallBack);
    }

    /**
     * 获取升级版本信息
     *
     * @param deviceVersion  version的描述信息
     * @param updateVersionInfoCallBack 回调函数
     */
    public void getP2PDeviceUpdateVersionInfo(final DeviceVersion deviceVersion,
                                              final TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack updateVersionInfoCallBack) {
        if (updateVersionInfoCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // deviceVersion is not checked before being forwarded.
        tdDeviceBaseInfo.getP2PDeviceUpdateVersionInfo(deviceVersion,updateVersionInfoCallBack);
    }

    /**
     * 开始升级设备
     *
     * @param deviceVersion version的描述信息
     * @param deviceUpdateCallBack callBack 回调函数
     */
    public void startP2PDeviceUpdate(DeviceVersion deviceVersion, final TDSDKListener.TDStartP2PDeviceUpdateCallBack deviceUpdateCallBack) {
        if (deviceUpdateCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // The same DeviceVersion type used in the version query is the input here.
        tdDeviceBaseInfo.startP2PDeviceUpdate(deviceVersion,deviceUpdateCallBack);
    }

    /**
     * 手动升级设备
     *
     * @param version version的描述信息
     * @param modifyVersionCallBack 回调
     */
    public void modifyDeviceVersion(DeviceVersion version, final TDSDKListener.TDModifyDeviceVersionCallBack modifyVersionCallBack) {
        if (modifyVersionCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Passes version through unchanged, as startP2PDeviceUpdate does.
        tdDeviceBaseInfo.modifyDeviceVersion(version,modifyVersionCallBack);
    }

    /**
     * 获取升级状态
     *
     * @param version
     * @param updateStatusCallBack
     */
    public void getP2PUpdateStatus(DeviceVersion version,final TDSDKListener.TDGetP2PUpdateStatusCallBack updateStatusCallBack) {
        if (updateStatusCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Status for the given version comes back through the callback.
        tdDeviceBaseInfo.getP2PUpdateStatus(version,updateStatusCallBack);

    }

    /**
     * 能力集获取
     *
     * @param enableAbilityCallBack 回调函数
     */
    public void getHostEnableAbility(final TDSDKListener.TDGetP2PHostEnableAbilityCallBack enableAbilityCallBack) {
        if (enableAbilityCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Device-wide ability read with no channel argument.
        tdDeviceBaseInfo.getHostEnableAbility(enableAbilityCallBack);
    }

    /**
     * 获取手动录像历史状态
     *
     * @param iChannelNo 通道
     * @param enable 为必填项数据 手动录像历史状态实体
     * @param enableCallBack 回调函数
     */
    public void getManualRecord(int iChannelNo, SetManualRecord enable, final TDSDKListener.TDGetManualRecordCallBack enableCallBack) {
        if (enableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // A read that still takes a SetManualRecord, forwarded unchecked with the channel.
        tdDeviceBaseInfo.getManualRecord(iChannelNo,enable,enableCallBack);
    }

    /**
     * 修改手动录像状态
     *
     * @param iChannelNo  通道
     * @param enable 为必填项数据 手动录像历史状态实体
     * @param enableCallBack 回调函数
     */
    public void setManualRecord(int iChannelNo, SetManualRecord enable, final TDSDKListener.TDSetManualRecordCallBack enableCallBack) {
        if (enableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Write half of getManualRecord, taking the same bean type.
        tdDeviceBaseInfo.setManualRecord(iChannelNo,enable,enableCallBack);
    }

    /**
     * 获取设备版本信息
     *
     * @param versionInfoCallBack 回调
     */
    public void getDeviceVersionInto(final TDSDKListener.TDGetDeviceVersionInfoCallBack versionInfoCallBack) {
        if (versionInfoCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // Forwards to getDeviceVersionInfo; the name of this method has a different spelling from
        // its delegate.
        tdDeviceBaseInfo.getDeviceVersionInfo(versionInfoCallBack);
    }

    /**
     * 获取设备版本信息
     *
     * @return strKernelVersion
     */
    public String getDeviceVersionInto() {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            // An empty string rather than null for an unknown device, so callers need not
            // null-check the result.
            return "";
        }
        // Returns the record's kernel version string, the same value getKernelVersion delivers
        // through a callback.
        return tdDeviceBaseInfo.getStrKernelVersion();
    }

    /**
     * 判断用户是否为管理员
     *
     * @return 管理员权限
     */
    public boolean isAdminAuth() {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            // false covers an unknown device as well as a non-admin user.
            return false;
        }
        return tdDeviceBaseInfo.isAdminAuth();
    }
    /**
     * 管理员权限是否发生变化
     *
     * @return
     */
    public boolean isAdminAuthChange(){
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return false;
        }
        // The flag lives on the record, so it is shared by every TDEasyDevice built with the same
        // deviceId.
        return tdDeviceBaseInfo.isAdminAuthChange();
    }

    /**
     * 设置管理员权限是否发生变化
     *
     * @param adminAuthChange
     */
    public void setAdminAuthChange(boolean adminAuthChange){
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        // An unknown device returns without storing the flag anywhere.
        tdDeviceBaseInfo.setAdminAuthChange(adminAuthChange);
    }

    /**
     * 获取人脸识别相关配置能力集
     *
     * @param getFacetAbilityAssembleCallBack callBack回调
     */
    public void getAbilityAssembleForFaceAlarmConfig(final TDSDKListener.TDGetFacetAbilityAssembleCallBack getFacetAbilityAssembleCallBack) {
        // No null-callback check here; a null callback is forwarded to the record.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getAbilityAssembleForFaceAlarmConfig(getFacetAbilityAssembleCallBack);
    }

    /**
     * The deviceId argument shadows the field, so this reads any registered device, not only this
     * object's; null when that id is unknown.
     */
    public Map<Integer, TDChannel> channelInfos(String deviceId) {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return null;
        }
        return tdDeviceBaseInfo.getChannelInfos();
    }

    /**
     * Looks up the deviceId argument, not the field; a null callback is not filtered out.
     */
    public void getAbilityArray(String deviceId,final TDSDKListener.TDGetAbilityArrayCallBack arrayCallback) {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getAbilityArray(arrayCallback);
    }

    /**
     * Also keyed on its own deviceId argument; aliAbilityInfo goes through unchecked.
     */
    public void getAbilityObject(String deviceId,AliAbilityInfoBean aliAbilityInfo ,final TDSDKListener.TDGetAbilityObjectCallBack callback){
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getAbilityObject(aliAbilityInfo,callback);
    }

    /**
     * Overloads the no-argument getDeviceAuth but returns nothing; it finds the argument's device
     * and calls getStrAblity on its TDDeviceAuth without returning that value.
     */
    public void getDeviceAuth(String deviceId) {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getDeviceAuth().getStrAblity();
    }

    /**
     * The lookup uses the deviceId argument; null when unknown, otherwise the record's
     * getChannelIotIdByNum result for channelNo.
     */
    public String getIotId(int channelNo, String deviceId) {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return null;
        }
        return tdDeviceBaseInfo.getChannelIotIdByNum(channelNo);
    }

    /**
     * 获取下载或者回放的进度
     * @param iChannelNo 下载或者回放的通道
     * @param iPlayBackFileID 下载或者回放文件编号
     */
    public void getDownLoadProgress(int iChannelNo, int iPlayBackFileID,final TDSDKListener.TDGetDownLoadProgressCallBack callBack) {
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return ;
        }

        // No null-callback check; only an unknown device stops the call here.
        deviceInfo.getDownLoadProgress(iChannelNo,iPlayBackFileID,callBack);
    }

    public TDChannelAuth getChannelAuth(int channelNo) {
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        // Tests for a found record first and falls through to null otherwise.
        if (deviceInfo != null) {
            return  deviceInfo.getChannelAuth(channelNo);
        }
        return null;
    }

    /**
     * 设置Wifi IPC配置信息
     * @param ipcPwd WLAN信息
     * @param tdwifiIPConfCallBack 回调函数
     */
    public void setWifiIPCConfig(WLANInfo ipcPwd,final TDSDKListener.TDWifiIPConfigCallBack tdwifiIPConfCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        // The Wi-Fi setup methods from here on use a single found-record test and no callback
        // check, so a null callback is passed on.
        if (deviceInfo != null) {
            deviceInfo.setWifiIPCConfig(ipcPwd,tdwifiIPConfCallBack);
        }
    }
    /**
     * 获取Wifi IPC配置信息
     * @param tdwifiIPConfCallBack 回调函数
     */
    public void getWifiIPCConfig(final TDSDKListener.TDGetWifiIPConfigCallBack tdwifiIPConfCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        // Same single found-record test; nothing is returned when the device is unknown.
        if (deviceInfo != null) {
            deviceInfo.getWifiIPCConfig(tdwifiIPConfCallBack);
        }
    }
    /**
     * 设置IPC状态
     * @param wifiState 设备WIFI状态
     * @param tdDeviceWifiStateCallBack 回调函数
     */
    public void setDeviceWifiState(WifiState wifiState,TDSDKListener.TDDeviceWifiStateCallBack tdDeviceWifiStateCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        // wifiState is forwarded without a null check.
        if (deviceInfo != null) {
            deviceInfo.setDeviceWifiState(wifiState,tdDeviceWifiStateCallBack);
        }
    }

    /**
     * 获取设备WIFI状态
     * @param tdDeviceWifiStateCallBack 回调函数
     */
    public void getDeviceWifiState(final TDSDKListener.TDGetDeviceWifiStateCallBack tdDeviceWifiStateCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        // Read half of setDeviceWifiState.
        if (deviceInfo != null) {
            deviceInfo.getDeviceWifiState(tdDeviceWifiStateCallBack);
        }
    }

    /**
     * 更改前端设备的工作模式为STA
     * @param tdwifiSTACallBack
     */
    public void changeDeviceWifiWorkMode(final TDSDKListener.TDWifiSTACallBack tdwifiSTACallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // Takes no mode argument; the mode change is fixed by the record method called.
            deviceInfo.changeDeviceWifiWorkMode(tdwifiSTACallBack);
        }
    }

    /**
     * 激活设备P2P配置
     *
     */
    public void activateDeviceP2PConfig(final TDSDKListener.TDWifiDeviceConfigCallBack tdwifiDeviceConfigCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // Only the callback is passed; an unknown device leaves it uncalled.
            deviceInfo.activateDeviceP2PConfig(tdwifiDeviceConfigCallBack);
        }
    }

    /**
     * 获取Wifi设备的工厂ID
     */
    public void getDeviceFactoryID(final TDSDKListener.TDWifiGetDeviceFactoryIDCallBack tdwifiGetDeviceFactoryIDCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // The factory id comes back through the callback and is what getHostInfoByFactoryId
            // takes as fId.
            deviceInfo.getDeviceFactoryID(tdwifiGetDeviceFactoryIDCallBack);
        }
    }

    /**
     * 获取Wifi设备的主机信息
     * @param fId 工厂ID
     * @param tdwifiGetHostInfoByFactoryIdIDCallBack
     */
    public void getHostInfoByFactoryId(String fId,final TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack tdwifiGetHostInfoByFactoryIdIDCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // fId is a String forwarded unchecked.
            deviceInfo.getHostInfoByFactoryId(fId,tdwifiGetHostInfoByFactoryIdIDCallBack);
        }
    }

    /**
     * 修改Wifi设备的密码
     * @param localPwd
     * @param tdwifiModifyPwdCallBack
     */
    public void modifyPwdToActiveDevice(String localPwd,final TDSDKListener.TDWifiModifyPwdCallBack tdwifiModifyPwdCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // localPwd is not checked for null or empty here.
            deviceInfo.modifyPwdToActiveDevice(localPwd,tdwifiModifyPwdCallBack);
        }
    }

    /**
     * 获取Wifi设备的激活状态
     */
    public void getDevctivationStatus(final TDSDKListener.TDWifiActivationStatusCallBack tdwifiActivationStatusCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // Status arrives through the callback; nothing is cached here.
            deviceInfo.getDevctivationStatus(tdwifiActivationStatusCallBack);
        }
    }

    /**
     * 获取Wifi设备是否为国内设备
     */
    public void getDevisCN(final TDSDKListener.TDWifiGetDevisCNCallBack tdwifiGetDevisCNCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // Result is delivered through the callback only.
            deviceInfo.getDevisCN(tdwifiGetDevisCNCallBack);
        }
    }

    /**
     * Wifi设备激活
     * @param activeServer  激活服务器
     * @param uuid UUID号
     */
    public void activationDevice(String activeServer,String uuid,final TDSDKListener.TDWifiActivationCallBack tdwifiActivationCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // activeServer and uuid are forwarded as given, without validation.
            deviceInfo.activationDevice(activeServer,uuid,tdwifiActivationCallBack);
        }
    }

    /**
     * 获取主机云账户信息
     * @param deviceId 设备Id 可以是逻辑主机也可以是云主机
     * @return CloudAccount
     */
    public CloudAccount getHostCloudInfo(String deviceId) {
        // null when this.deviceId is not registered with TDDeviceManage. The lookup uses this object's
        // deviceId, while the deviceId parameter is only what gets passed on to getHostCloudInfo.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return null;
        }
        return  tdDeviceBaseInfo.getHostCloudInfo(deviceId);
    }

    /**
     * 获取设备校时设置
     *
     */
    public void getDevTimeEnable(ConfigDevTime devTime,final TDSDKListener.TDGetDevTimeEnable getDevTimeEnable){
        // An unknown device returns quietly and the callback is never reached.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getDevTimeEnable(devTime,getDevTimeEnable);
    }

    /**
     * 设置设备系统时间状态
     *
     * @param time 设备时间
     */
    public void setDevTimeEnable(ConfigDevTime time,final TDSDKListener.TDGetDevTimeEnable setDevTimeEnable){
        // An unknown device returns quietly and the callback is never run.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.setDevTimeEnable(time,setDevTimeEnable);
    }

    /**
     * 拒绝呼入
     */
    public int rejectCall(int _eSession){
        // -1 for an unknown device.
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        // _eSession is forwarded unchanged, and the record's return code comes back as is.
        return tdDeviceBaseInfo.rejectCall(_eSession);
    }

    /**
     * false when the device is unknown, otherwise the record's answer for that channel and
     * linkType.
     */
    public boolean isSupportIntellectLink(int mChannelNum,int linkType){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            return deviceInfo.isSupportIntellectLink(mChannelNum,linkType);
        }
        return false;
    }

    /**
     * 获取报警音能力
     *
     */
    public void getAlertSoundAbility(int channelNum,int alertType,final TDSDKListener.TDGetAlertSoundAbilityListener getAlertSoundAbilityListener){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // channelNum and alertType are forwarded without range checks.
            deviceInfo.getAlertSoundAbility(channelNum,alertType,getAlertSoundAbilityListener);
        }
    }

    /**
     * 获取多条警戒绘制功能权限
     */
    public void getGuiVcaSmartAreaMultiLineEnable(int channelNum,final TDSDKListener.TDGuiVcaSmartAreaMultiLineVisibleListener guiVcaSmartAreaMultiLineVisibleListener){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // Single found-record test; a null listener is passed on.
            deviceInfo.getGuiVcaSmartAreaMultiLineEnable(channelNum,guiVcaSmartAreaMultiLineVisibleListener);
        }
    }

    /**
     * No callback guard; the ability value comes back through the shared
     * TDGetAbilityObjectCallBack type.
     */
    public void getSmartMuteEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            deviceInfo.getSmartMuteEnable(callBack);
        }
    }

    /**
     * Read half of setMuteInfo.
     */
    public void getMuteInfo(final TDSDKListener.TDGetMuteObjectCallBack callBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            deviceInfo.getMuteInfo(callBack);
        }
    }

    /**
     * example is an int forwarded beside the channel and alarmEnable, none of them checked here.
     */
    public void setSmartAlarmEnable(int iChannelNo,int example,SmartAlarmEnable alarmEnable,final TDSDKListener.TDSetSmartAlarmEnableCallBack callBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            deviceInfo.setSmartAlarmEnable(iChannelNo,example,alarmEnable,callBack);
        }
    }

    /**
     * Read half of setSmartAlarmEnable, taking the same channel and example values.
     */
    public void getSmartAlarmEnable(int iChannelNo,int example,final TDSDKListener.TDGetSmartAlarmEnableCallBack callBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            deviceInfo.getSmartAlarmEnable(iChannelNo,example,callBack);
        }
    }

    /**
     * SetOrGet decides the direction past this point; fillLightValue is forwarded even on a read.
     */
    public void getOrSetFillLightModelWithChannelNo(int iChannelNo,int SetOrGet,
                                                    int fillLightValue, final TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack setFillLightModelWithChannelNoCallBack) {
        if (setFillLightModelWithChannelNoCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getOrSetFillLightModelWithChannelNo(iChannelNo,SetOrGet,fillLightValue,setFillLightModelWithChannelNoCallBack);
    }

    /**
     * Same pattern as the fill-light call: one method for both directions, value forwarded
     * regardless.
     */
    public void getOrSetWhiteLightWithChannelNo(int iChannelNo,int SetOrGet,
                                                int whiteLightValue, final TDSDKListener.TDGetOrSetWhiteLightWithChannelNoCallBack setWhiteLightWithChannelNoCallBack) {
        if (setWhiteLightWithChannelNoCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getOrSetWhiteLightWithChannelNo(iChannelNo,SetOrGet,whiteLightValue,setWhiteLightWithChannelNoCallBack);
    }

    /**
     * redLightValue goes through unchecked whichever way SetOrGet points.
     */
    public void getOrSetRedLightWithChannelNo(int iChannelNo,int SetOrGet, int redLightValue,
                                              final TDSDKListener.TDGetOrSetRedLightWithChannelNoCallBack setRedLightWithChannelNoCallBack) {
        if (setRedLightWithChannelNoCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getOrSetRedLightWithChannelNo(iChannelNo,SetOrGet,redLightValue,setRedLightWithChannelNoCallBack);
    }

    /**
     * Carries two values, dayValue and nightValue, in one request for both directions.
     */
    public void getOrSetDayNightLightValueWithChannelNo(int iChannelNo,int SetOrGet,
                                                        int dayValue, int nightValue,
                                                        final TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack setDayNightLightValueWithChannelNoCallBack) {
        if (setDayNightLightValueWithChannelNoCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getOrSetDayNightLightValueWithChannelNo(iChannelNo,SetOrGet,dayValue,nightValue,setDayNightLightValueWithChannelNoCallBack);
    }

    /**
     * Per-channel ability query after the usual guards.
     */
    public void getLightSupportAbilityWithChannelNo(int iChannelNo, final TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack getLightSupportAbilityWithChannelNoCallBack) {
        if (getLightSupportAbilityWithChannelNoCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getLightSupportAbilityWithChannelNo(iChannelNo,getLightSupportAbilityWithChannelNoCallBack);

    }

    /**
     * The callback type is TDGetRedFullSupportAbilityWithChannelNoCallBack although the method
     * concerns the color model.
     */
    public void getColorModelEnableWithChannelNo(int iChannelNo, final TDSDKListener.TDGetRedFullSupportAbilityWithChannelNoCallBack setColorModelEnableWithChannelNoCallBack) {
        if (setColorModelEnableWithChannelNoCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getColorModelEnableWithChannelNo(iChannelNo,setColorModelEnableWithChannelNoCallBack);

    }

    /**
     * Ability read; the on/off state has its own pair, getHourlyChimeEnable and
     * setHourlyChimeEnable.
     */
    public void getHourlyChimeFunction(int iChannelNo,final TDSDKListener.TDHourlyChimeFunctionCallBack hourlyChimeFunctionCallBack){
        if (hourlyChimeFunctionCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getHourlyChimeFunction(iChannelNo,hourlyChimeFunctionCallBack);
    }

    /**
     * 设置整点报时
     *
     */
    public void setHourlyChimeEnable(int iChannelNo,boolean enable, final TDSDKListener.TDHourlyChimeEnableCallBack hourlyChimeEnableCallBack){
        if (hourlyChimeEnableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Shares TDHourlyChimeEnableCallBack with getHourlyChimeEnable, so one listener can serve
        // both.
        deviceBaseInfo.setHourlyChimeEnable(iChannelNo,enable,hourlyChimeEnableCallBack);
    }

    /**
     * 获取整点报时
     *
     */
    public void getHourlyChimeEnable(int iChannelNo, final TDSDKListener.TDHourlyChimeEnableCallBack hourlyChimeEnableCallBack){
        if (hourlyChimeEnableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Read half of setHourlyChimeEnable.
        deviceBaseInfo.getHourlyChimeEnable(iChannelNo,hourlyChimeEnableCallBack);
    }

    /**
     * Read half of setVoiceAutoEnable.
     */
    public void getVoiceAutoEnable(int iChannelNo, final TDSDKListener.TDGetVoiceAutoEnableCallBack getVoiceAutoEnableCallBack){
        if (getVoiceAutoEnableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getVoiceAutoEnable(iChannelNo,getVoiceAutoEnableCallBack);
    }

    public void setVoiceAutoEnable(int iChannelNo,boolean enable, final TDSDKListener.TDCommonCallBack commonCallBack){
        if (commonCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // The result comes back through the generic TDCommonCallBack rather than a dedicated type.
        deviceBaseInfo.setVoiceAutoEnable(iChannelNo,enable,commonCallBack);
    }

    public void setWifiLightEnable(int iChannelNo,boolean enable,final TDSDKListener.TDWifiLightEnableCallBack wifiLightEnableCallBack){
        if (wifiLightEnableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Shares TDWifiLightEnableCallBack with getWifiLightStatus.
        deviceBaseInfo.setWifiLightEnable(iChannelNo,enable,wifiLightEnableCallBack);
    }

    public void getWifiLightStatus(int iChannelNo,final TDSDKListener.TDWifiLightEnableCallBack wifiLightEnableCallBack){
        if (wifiLightEnableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Read half of setWifiLightEnable with the same listener type.
        deviceBaseInfo.getWifiLightStatus(iChannelNo,wifiLightEnableCallBack);
    }

    public void getDeviceSpeechAbility(final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack){
        if (getAbilityObjectCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Ability read with no channel argument.
        deviceBaseInfo.getDeviceSpeechAbility(getAbilityObjectCallBack);
    }

    public void getIsSupportRecordTime(int iChannelNo,final TDSDKListener.TDGetRecordTimeCallBack getRecordTimeCallBack){
        if (getRecordTimeCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Channel-based query; the answer comes back through the callback.
        deviceBaseInfo.getIsSupportRecordTime(iChannelNo,getRecordTimeCallBack);
    }

    /**
     * false for an unknown device; otherwise the record's isGetAlertTimeConfigEnable value.
     */
    public boolean getAlertTimeConfigEnable(){
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null) {
            return false;
        }
        return deviceBaseInfo.isGetAlertTimeConfigEnable();
    }

    /**
     * Reads isGetLightConfigEnable on the record; false also means unknown device.
     */
    public boolean getLightConfigEnable(){
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null) {
            return false;
        }
        return deviceBaseInfo.isGetLightConfigEnable();
    }

    /**
     * 获取设备报警端口能力集
     *
     */
    public void getP2PPortAlarmAbility(final TDSDKListener.TDGetP2PPortAlarmAbilityCallBack getP2PPortAlarmAbilityCallBack){
        if (getP2PPortAlarmAbilityCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Device-wide ability read with no channel argument.
        deviceBaseInfo.getP2PPortAlarmAbility(getP2PPortAlarmAbilityCallBack);
    }

    /**
     * 获取设备SD卡启用按钮状态
     *
     */
    public void getSDDiskEnable(final TDSDKListener.TDSDDiskEnableCallBack sdDiskEnableCallBack){
        if (sdDiskEnableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Takes only the callback; the state arrives through it.
        deviceBaseInfo.getSDDiskEnable(sdDiskEnableCallBack);
    }

    public void getAliSn(final TDSDKListener.TDAliSNCallBack aliSNCallBack){
        if (aliSNCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Only the callback is passed; the value is delivered through it.
        deviceBaseInfo.getAliSn(aliSNCallBack);
    }

    /**
     * 设备DHCP
     *
     */
    public void setDeviceDHCP(final TDSDKListener.TDSetDHCPCallBack setDHCPCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // No arguments beyond the callback; nothing is returned when the device is unknown.
            deviceInfo.setDeviceDHCP(setDHCPCallBack);
        }
    }

    /**
     * 跨域名修改设备IP请求
     *
     */
    public void setChangeSvrIP(final TDSDKListener.TDSetChangeSvrIPCallBack setChangeSvrIPCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // Only the callback is taken; the request content comes from the record.
            deviceInfo.setChangeSvrIP(setChangeSvrIPCallBack);
        }
    }

    /**
     * 读取全局设备对讲能力集
     *
     */
    public void getDeviceTalkAbility(int iChannelNo,final TDSDKListener.TDGetDeviceTalkAbilityListener getDeviceTalkAbilityListener){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // Single found-record test, no callback check.
            deviceInfo.getDeviceTalkAbility(iChannelNo,getDeviceTalkAbilityListener);
        }
    }

    /**
     * 读取设备维护能力
     *
     */
    public void getDeviceMaintainAbility(final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // Ability read that shares TDGetAbilityObjectCallBack with many other ability calls.
            deviceInfo.getDeviceMaintainAbility(getAbilityObjectCallBack);
        }
    }

    /**
     * 获取设备维护信息
     *
     */
    public void getDeviceMaintainCallBack(final TDSDKListener.TDGetDeviceMaintainCallBack getDeviceMaintainCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // Despite the name, this is a read that delivers maintenance data through the
            // callback.
            deviceInfo.getDeviceMaintainCallBack(getDeviceMaintainCallBack);
        }
    }

    /**
     * 设置设备维护
     *
     */
    public void setDeviceMaintainSetting(int iChannelNo,TDCommonDataParam commonDataParam,final TDSDKListener.TDSetDeviceMaintainCallBack setDeviceMaintainCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // commonDataParam is forwarded unchecked with the channel.
            deviceInfo.setDeviceMaintainSetting(iChannelNo,commonDataParam,setDeviceMaintainCallBack);
        }
    }

    /**
     * 是否开启开关延时
     *
     */
    public boolean getSwitchingDelayEnable(){
        // false for an unknown device; otherwise the record's isSwitchingDelayEnable value.
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return false;
        }
        return deviceInfo.isSwitchingDelayEnable();
    }

    public boolean getAutoRebootEnable(){
        // Reads isGetAutoRebootEnable on the record.
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return false;
        }
        return deviceInfo.isGetAutoRebootEnable();
    }

    public boolean getLimitReportEnable(){
        // false also stands for an unknown device.
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return false;
        }
        return deviceInfo.isLimitReportEnable();
    }

    public boolean getVolumeCtrEnable(){
        // Reads isVolumeCtrEnable; the volume calls below work per channel.
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return false;
        }
        return deviceInfo.isVolumeCtrEnable();
    }

    /**
     * Standard guards first, then the per-channel query.
     */
    public void getFishEyeModeEnable(int iChannelNo,final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack){
        if (getAbilityObjectCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getFishEyeModeEnable(iChannelNo,getAbilityObjectCallBack);
    }
    /**
     * Returns an int from isVideoEncodeEnable, -1 for an unknown device, so the result is not a
     * boolean despite the record method's name.
     */
    public int getVideoEncodeEnable(){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return -1;
        }
        return deviceInfo.isVideoEncodeEnable();
    }

    /**
     * 视频加密Get接口
     *
     */
    public void getVideoEncodeStateWithChannelNo(int iChannelNo, final TDSDKListener.TDGetVideoEncodeStateCallBack getVideoEncodeStateCallBack){
        if (getVideoEncodeStateCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Read half of setVideoEncodeStateWithChannelNo.
        deviceBaseInfo.getVideoEncodeStateWithChannelNo(iChannelNo,getVideoEncodeStateCallBack);
    }

    /**
     * 视频加密Set接口
     *
     */
    public void setVideoEncodeStateWithChannelNo(int iChannelNo,boolean b, final TDSDKListener.TDSetVideoEncodeStateCallBack setVideoEncodeStateCallBack){
        if (setVideoEncodeStateCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // b is forwarded as the new state without further checks.
        deviceBaseInfo.setVideoEncodeStateWithChannelNo(iChannelNo,b,setVideoEncodeStateCallBack);
    }

    /**
     * 视频加密修改密码Set接口
     *
     */
    public void setVideoEncodePwd(int iChannelNo,String modifyPwd, final TDSDKListener.TDSetVideoEncodePwdCallBack callback){
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Forwards to setVideoEncodePwdWithChannelNo; modifyPwd is not checked for null or empty.
        deviceBaseInfo.setVideoEncodePwdWithChannelNo(iChannelNo,modifyPwd,callback);
    }

    public void getCloudUpdateDetect(int iChannelNo, final TDSDKListener.TDGetCloudUpdateDetectCallback callback){
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Per-channel detection; the result comes through the callback.
        deviceBaseInfo.getCloudUpdateDetect(iChannelNo,callback);
    }

    public void getCloudManualUpgradeVersionInfo(int iChannelNo, final TDSDKListener.TDGetCloudManualUpgradeVersionInfoCallback callback){
        if (callback == null) {
            return;
        }

        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Channel-based read of manual upgrade versions.
        deviceBaseInfo.getCloudManualUpgradeVersionInfo(iChannelNo,callback);
    }
    /**
     * -1 for an unknown device; otherwise the record's int value is returned.
     */
    public int getManualCloudUpgradeEnable(){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return -1;
        }
        return deviceInfo.getManualCloudUpgradeEnable();
    }

    /**
     * 设置视频编码延时
     * @param iChannelNo 通道
     * @param iMainTime 主码流延时
     * @param iSubTime 辅码流延时
     * @param videoDelayTime 回调
     */
    public void setVideoDelayTime(int iChannelNo,int iMainTime,int iSubTime,final TDSDKListener.TDSetDelayTimeCallBack videoDelayTime){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // No callback check; iMainTime and iSubTime are forwarded without range checks.
            deviceInfo.setVideoDelayTime(iChannelNo,iMainTime, iSubTime,videoDelayTime);
        }
    }

    /**
     * 获取视频编码延时
     * @param iChannelNo 通道
     * @param getVideoDelayTime 回调
     */
    public void getVideoDelayTime(int iChannelNo,final TDSDKListener.TDGetDelayTimeCallBack getVideoDelayTime){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // Read half of setVideoDelayTime.
            deviceInfo.getVideoDelayTime(iChannelNo,getVideoDelayTime);
        }
    }

    /**
     * 获取预录列表
     * @param iChannelNo 通道
     * @param preRecordListCallBack 回调
     */
    public void getPreRecordList(int iChannelNo, int EnableTemp, final TDSDKListener.TDGetPreRecordListCallBack preRecordListCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            // EnableTemp is forwarded with the channel; no callback check is made.
            deviceInfo.getPreRecordList(iChannelNo, EnableTemp ,preRecordListCallBack);
        }
    }
    /**
     * 预录能力
     * @param preRecordCallBack 回调
     */
    public void getPreRecordListAbility(final TDSDKListener.TDGetAbilityObjectCallBack preRecordCallBack){
        if (preRecordCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Guards both callback and device, unlike getPreRecordList above.
        deviceInfo.getPreRecordListAbility(preRecordCallBack);
    }

    /**
     * Data and Iset are forwarded as given; setOutVolCtr has the same shape for output volume.
     */
    public void setInVolCtr(int iChannelNo, int Data, int Iset, final TDSDKListener.TDSetVolumeCtrCallBack setVolumeCtrCallBack){
        if (setVolumeCtrCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.setInVolCtr(iChannelNo,Data,Iset,setVolumeCtrCallBack);
    }

    /**
     * Shares TDSetVolumeCtrCallBack with setInVolCtr.
     */
    public void setOutVolCtr(int iChannelNo, int Data, int Iset, final TDSDKListener.TDSetVolumeCtrCallBack setVolumeCtrCallBack){
        if (setVolumeCtrCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.setOutVolCtr(iChannelNo,Data,Iset,setVolumeCtrCallBack);
    }

    /**
     * Read half of setInVolCtr.
     */
    public void getInVolCtr(int iChannelNo, final TDSDKListener.TDGetVolumeCtrCallBack getVolumeCtrCallBack){
        if (getVolumeCtrCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getInVolCtr(iChannelNo,getVolumeCtrCallBack);
    }

    /**
     * Read half of setOutVolCtr with the same callback type as getInVolCtr.
     */
    public void getOutVolCtr(int iChannelNo, final TDSDKListener.TDGetVolumeCtrCallBack getVolumeCtrCallBack){
        if (getVolumeCtrCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getOutVolCtr(iChannelNo,getVolumeCtrCallBack);
    }

    /**
     * Enable is forwarded with the channel after the usual guards.
     */
    public void setTakeFrameState(int iChannelNo, boolean Enable, final TDSDKListener.TDSetTakeFrameCallBack setTakeFrameCallBack){
        if (setTakeFrameCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.setTakeFrameState(iChannelNo,Enable,setTakeFrameCallBack);
    }

    /**
     * Read half of setTakeFrameState.
     */
    public void getTakeFrameState(int iChannelNo,final TDSDKListener.TDGetTakeFrameCallBack getTakeFrameCallBack){
        if (getTakeFrameCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getTakeFrameState(iChannelNo,getTakeFrameCallBack);
    }

    /**
     * Ability query for frame extraction on one channel.
     */
    public void getFrameExtractSupportAbiliityWithChannelNo(int iChannelNo,final TDSDKListener.TDGetFrameExtractSupportCallBack getFrameExtractSupportCallBack){
        if (getFrameExtractSupportCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getFrameExtractSupportAbiliityWithChannelNo(iChannelNo,getFrameExtractSupportCallBack);
    }

    /**
     * Shares TDGetVolumeSupportCallBack with getOutVolCtrSupportAbiliity.
     */
    public void getInVolCtrSupportAbiliity(int iChannelNo, final TDSDKListener.TDGetVolumeSupportCallBack getVolumeSupportCallBack){
        if (getVolumeSupportCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getInVolCtrSupportAbiliity(iChannelNo,getVolumeSupportCallBack);
    }

    /**
     * Output-side twin of getInVolCtrSupportAbiliity.
     */
    public void getOutVolCtrSupportAbiliity(int iChannelNo, final TDSDKListener.TDGetVolumeSupportCallBack getVolumeSupportCallBack){
        if (getVolumeSupportCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getOutVolCtrSupportAbiliity(iChannelNo,getVolumeSupportCallBack);
    }

    /**
     * userId is forwarded unchecked; the list comes back through the callback.
     */
    public void getDeviceNoticeList(String userId, final TDSDKListener.TDGetDeviceNoticeCallback callback){
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getDeviceNoticeList(userId,callback);
    }

    /**
     * userId, strInfo and isCheck all go through as given.
     */
    public void setDeviceNoticeEnabled(String userId, final String strInfo,boolean isCheck, final TDSDKListener.TDSetDeviceNoticeCallback callback){
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.setDeviceNoticeEnabled(userId,strInfo,isCheck,callback);
    }

    /**
     * Per-channel ability query for automatic mode.
     */
    public void getRedLightIsSupportAutomatic(int iChannelNo, final TDSDKListener.TDRedLightIsSupportAutomaticCallback callback){
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getRedLightIsSupportAutomatic(iChannelNo,callback);
    }

    /**
     * Read half of setRedLightManualOrAutomatic.
     */
    public void getRedLightManualOrAutomatic(int iChannelNo, final TDSDKListener.TDGetRedLightManualOrAutomaticCallback callback){
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.getRedLightManualOrAutomatic(iChannelNo,callback);
    }

    /**
     * b is forwarded as the mode choice without checks.
     */
    public void setRedLightManualOrAutomatic(int iChannelNo, boolean b, final TDSDKListener.TDSetRedLightManualOrAutomaticCallback callback){
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        deviceBaseInfo.setRedLightManualOrAutomatic(iChannelNo,b,callback);
    }

    /**
     * 获取TF卡信息接口
     *
     * @param callBack callback函数
     */
    public void getTFCardInfo(final int iChannelNo, final TDSDKListener.TDGetTFCardInfoCallBack callBack) {
        if (callBack == null) {
            // Unlike most methods here, a null callback is logged before returning.
            BCLLog.e("callBack==null");
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null){
            // The missing-device case is logged too, then the call returns without calling back.
            BCLLog.e("deviceInfo==null");
            return;}

        deviceBaseInfo.getTFCardInfo(iChannelNo, callBack);
    }

    /**
     * 获取智能报警规则区域
     *
     * @param iChannel 通道号
     * @param callBack callback函数
     */
    public void getSmtAlarmArea(int  iChannel, final TDSDKListener.TDGetSmtAlarmAreaCallBack callBack) {
        // Logs on a null callback, like getTFCardInfo.
        if (callBack == null) {
            BCLLog.e("callBack==null");
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null){
            BCLLog.e("deviceInfo==null");
            return;}
        deviceBaseInfo.getSmtAlarmArea(iChannel , callBack);
    }
    /**
     * 设置智能报警规则区域
     *
     * @param iChannel 通道号
     * @param callBack callback函数
     */
    public void setSmtAlarmArea(int  iChannel , SmtAlarmArea smtAlarmArea , final TDSDKListener.TDSetSmtAlarmAreaCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("callBack==null");
            return;
        }
        // A null smtAlarmArea also stops the call with a log entry, before the registry is read.
        if (smtAlarmArea == null) {
            BCLLog.e("callBack==null");
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null){
            BCLLog.e("deviceInfo==null");
            return;}
        deviceBaseInfo.setSmtAlarmArea(iChannel ,smtAlarmArea, callBack);
    }
    /**
     * 共享修改开启：查看、关闭报警通知信息列表
     *
     * @param callback 回调函数
     *
     */
    public void setShareAlarmEnabled(String userId,String id, boolean b, final TDSDKListener.TDSetShareAlarmEnabledCallback callback){
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null) {
            // A missing device is reported through onError(-1), one of two methods here that tell
            // the callback about it.
            callback.onError(-1);
            return;
        }
        deviceBaseInfo.setShareAlarmEnabled(userId,id,b,callback);
    }

    /**
     * pBuffer and iBufLen are forwarded unchecked; only a missing device is caught, logged with a
     * tag, and answered with -1.
     */
    public int sdkSendComData(byte[] pBuffer, int iBufLen) {
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null) {
            BCLLog.e("TDEasyDevice","sdkSendComData : tdDeviceBaseInfo = null");
            return -1;
        }
        return deviceBaseInfo.sdkSendComData(pBuffer,iBufLen);
    }

    /**
     * 获取带总时间的录像开关
     *
     * @param callBack
     *
     */
    public void getRecordTotalTimeEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Ability read after both guards.
        deviceInfo.getRecordTotalTimeEnable(callBack);
    }

    /**
     * 自定义警戒音能力集
     *
     * @param callBack
     */
    public void getCustomAlertToneEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Same two guards, then the ability read.
        deviceInfo.getCustomAlertToneEnable(callBack);
    }

    /**
     * 聚焦控制能力
     *
     * @param callBack
     *
     */
    public void getFocusingEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Focusing ability read; a null callback returns before the lookup.
        deviceInfo.getFocusingEnable(callBack);
    }

    /**
     * 雨刷控制能力
     *
     * @param callBack
     *
     */
    public void getWiperEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Wiper ability read with the same guard order.
        deviceInfo.getWiperEnable(callBack);
    }

    /**
     * 获取警戒音属性设置信息
     *
     */
    public void getCustomAlertRealName(int iChannel,int iType,int iSubType,final TDSDKListener.TDCustomAlertRealNameListener listener){
        if (listener == null) {
            return;
        }
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // iChannel, iType and iSubType select the entry and are forwarded without checks.
        deviceInfo.getCustomAlertRealName(iChannel,iType,iSubType,listener);
    }

    /**
     * 设置警戒音属性设置信息
     *
     */
    public void setCustomAlertRealName(int iChannel,int iType,int iSubType,String AlertRealName,final TDSDKListener.TDSetCustomAlertRealNameListener listener){
        if (listener == null) {
            return;
        }
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // AlertRealName is not checked for null or empty.
        deviceInfo.setCustomAlertRealName(iChannel,iType,iSubType,AlertRealName,listener);
    }
    /**
     * false for an unknown device.
     */
    public boolean isPlayBackByFileEnable(){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return false;
        }
        return deviceInfo.isPlayBackByFileEnable();
    }

    /**
     * false also means the device was not found.
     */
    public boolean isSupportFilterPlaybackByRecordType(){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return false;
        }
        return deviceInfo.isSupportFilterPlaybackByRecordType();
    }

    /**
     * 0 for an unknown device, unlike getiChannelCount, which returns -1 in that case.
     */
    public int getRealChannelCount(){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return 0;
        }
        return deviceInfo.getRealChannelCount();
    }
    /**
     * Ability read with no channel argument.
     */
    public void getVideoBlockEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        deviceInfo.getVideoBlockEnable(callBack);
    }

    /**
     * 获取视频屏蔽
     *
     */
    public void getVideoBlockState(final TDSDKListener.TDGetVideoBlockCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Takes no channel, though setVideoBlockState below takes one.
        deviceInfo.getVideoBlockState(callBack);
    }

    /**
     * 视频屏蔽
     *
     * @param iChannel 　通道号
     * @param callBack  回调
     */
    public void setVideoBlockState(int iChannel,boolean enable,final TDSDKListener.TDSetVideoBlockCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // enable is forwarded with the channel after both guards.
        deviceInfo.setVideoBlockState(iChannel,enable,callBack);
    }

    /**
     * No callback check; only an unknown device stops the call.
     */
    public void getPTZPathResetEnable(int channelNo,final TDSDKListener.TDGetAbilityObjectCallBack callback) {
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        deviceInfo.getPTZPathResetEnable(channelNo, callback);
    }

    /**
     * Single device check; the callback is passed on even if null.
     */
    public void setPTZPathReset(int iChannelNo,final TDSDKListener.TDSetPTZPathResetCallback callback) {
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        deviceInfo.setPTZPathReset(iChannelNo, callback);
    }

    public void getPTZResetState(int iChannelNo,final TDSDKListener.TDGetPTZPathResetCallback callback) {
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Forwards to getPTZPathReset on the record.
        deviceInfo.getPTZPathReset(iChannelNo,callback);
    }


    /**
     * Forwards to getRecordEnable; -1 for an unknown device.
     */
    public int getRecordConfigEnable(){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return -1;
        }
        return deviceInfo.getRecordEnable();
    }

    public void getFillLigthConfigEnable(int channelNo,final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack){
        if (getAbilityObjectCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Both guards, then the per-channel ability read.
        deviceBaseInfo.getFillLigthConfigEnable(channelNo,getAbilityObjectCallBack);
    }

    /**
     * 视频流 通道SN获取
     * @param callback 回调
     */
    public void getChannelSN(int chnnelNo,final TDSDKListener.TDChannelSNCallback callback){
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // chnnelNo is forwarded without a range check.
        deviceBaseInfo.getChannelSN(chnnelNo,callback);
    }

    public void getWifiLightEnable(int channelNo,final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack){
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // No callback check; forwards to getAliWifiLightEnable on the record.
        deviceBaseInfo.getAliWifiLightEnable(channelNo,getAbilityObjectCallBack);
    }


    /**
     * 获取IPC WIFI信息能力
     *
     * @param callback
     */
    public void getWifiInfoAbility(int channelNo , final TDSDKListener.TDGetAbilityObjectCallBack callback){
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Single device check; a null callback is passed on.
        deviceBaseInfo.getWifiInfoAbility(channelNo,callback);
    }

    /**
     * 获取IPC WIFI信息
     *
     * @param callback
     */
    public void getWifiInfo(int channelNo,final TDSDKListener.TDGetWifiInfoCallback callback){
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Read half of getWifiInfoAbility, again without a callback check.
        deviceBaseInfo.getWifiInfo(channelNo,callback);
    }

    /**
     * -1 from getAlarmOutEnable marks no cached value; any other value, for example 0 or 1,
     * reaches onSuccess synchronously before this method returns.
     */
    public void getAlarmOutExEnable(int channelNo,final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack){
        if (getAbilityObjectCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null) {
            return;
        }
        // 已缓存能力值时直接返回，否则向设备查询
        if (deviceBaseInfo.getAlarmOutEnable() != -1) {
            getAbilityObjectCallBack.onSuccess(deviceBaseInfo.getAlarmOutEnable());
        }else {
            // channelNo matters only on this path; a cached value is returned whatever channel is
            // asked for.
            deviceBaseInfo.getAlarmOutEx(channelNo,getAbilityObjectCallBack);
        }
    }
    /**
     * false also means the device was not found.
     */
    public boolean getPlaybackDownloadEnable(){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return false;
        }
        return deviceInfo.isPlaybackDownloadEnable();
    }

    public void getChannelVersion(int channelNo,final TDSDKListener.TDGetDeviceKernelVersionCallBack callBack){

        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Reuses TDGetDeviceKernelVersionCallBack for a per-channel version read; no callback
        // check is made.
        deviceInfo.getChannelVersion(channelNo,callBack);
    }

    /**
     * 获取是否支持设置对讲参数
     *
     * @param channelNo 通道号
     * @param getAbilityObjectCallBack data
     */
    public void getIsSupportSettingTalkParam(int channelNo,final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Single device check, then the per-channel ability read.
        deviceInfo.getIsSupportSettingTalkParam(channelNo,getAbilityObjectCallBack);
    }

    /**
     * 设置对讲参数 ipc专用
     *
     *  @param setTalkParamCallBack 回调
     */
    public void setTalkParam(final TDSDKListener.TDSetTalkParamCallBack setTalkParamCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Only the callback is passed; no parameters are sent from here.
        deviceInfo.setTalkParam(setTalkParamCallBack);
    }

    /**
     * 设备是否支持带时区获取和设置
     *
     * @param getAbilityObjectCallBack 回调
     */
    public void getSupportTimeZoneAndSummerTime(final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Ability read with no callback check.
        deviceInfo.getSupportTimeZoneAndSummerTime(getAbilityObjectCallBack);
    }

    public void setSummTimeInfo(CGITimeRequestBean summerTimeInfo,final TDSDKListener.TDSetSummerTimeInfoCallBack setSummerTimeInfoCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // summerTimeInfo is forwarded without a null check.
        deviceInfo.setSummTimeInfo(summerTimeInfo,setSummerTimeInfoCallBack);
    }

    public void getSummerTimeInfo(final TDSDKListener.TDGetSummerTimeInfoCallBack getSummerTimeInfoCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Read half of setSummTimeInfo.
        deviceInfo.getSummerTimeInfo(getSummerTimeInfoCallBack);
    }

    public void getCGIDeviceAbility(final TDSDKListener.TDGetCGIAbilityCallBack tdGetCGIAbilityCallBack){
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // No callback check; an unknown device returns without calling back.
        deviceInfo.getCGIDeviceAbility(tdGetCGIAbilityCallBack);
    }


    /**
     * 设置静音报警参数
     *
     */
    public void setMuteInfo(SmartMute muteInfo,final TDSDKListener.TDSetMuteObjectCallBack setMuteObjectCallBack){
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // muteInfo is not checked; getMuteInfo is the read half.
        deviceBaseInfo.setMuteInfo(muteInfo,setMuteObjectCallBack);
    }

    /**
     * 获取定时视频屏蔽能力集
     *
     * @param callBack
     */
    public void getVideoBlockByTimeEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        // Ability read after both guards.
        deviceInfo.getVideoBlockByTimeEnable(callBack);
    }

    public int getSipLoginState(){
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null) {
            // 0 for an unknown device, so 0 does not by itself show a found device.
            return 0;
        }
        return deviceBaseInfo.getSipLoginState();
    }

    /**
     * 设备网络探测支持性询问接口
     *
     * @param callBack callback函数
     */
    public void checkDevNetDetectSupport(String ip,final TDSDKListener.TDDevSupportCallback callBack){
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null){
            return;
        }
        // ip is forwarded without a null check.
        deviceBaseInfo.checkDevNetDetectSupport(ip,callBack);

    }

    public void getIntelAlarmChannelAuth(){
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null){
            return;
        }
        // Returns nothing; any result stays with the record.
        deviceBaseInfo.getIntelAlarmChannelAuth();
    }

    public boolean getSupportCGIAbility(){
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        // false when the device is unknown.
        if (deviceBaseInfo == null){
            return false;
        }
        return deviceBaseInfo.isSupportCGI();
    }

    public boolean getSupportWhiteLightAbility(){
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null){
            return false;
        }
        // Reads isSupportSmartWhiteLight on the record.
        return deviceBaseInfo.isSupportSmartWhiteLight();
    }
    /**
     * 是否支持设备日志上传
     */
    public boolean getSupportDeviceUploadLog(){
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null){
            return false;
        }
        // Reads isSupportDeviceUploadlog on the record; false also means not found.
        return deviceBaseInfo.isSupportDeviceUploadlog();
    }

    /**
     * 获取动检报警参数
     *
     */
    public void getMotionDetection(final int iChannelNo,final TDSDKListener.TDGetMotionDetectionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Read half of setMotionDetection.
        deviceBaseInfo.getMotionDetection(iChannelNo, callBack);
    }

    /**
     * 设置动检报警参数
     *
     * @param iChannelNo 通道号
     * @param cgiMotionDetectionBean 动检配置
     * @param motionDetectionCallBack 回调函数
     */
    public void setMotionDetection(final int iChannelNo,final CGIMotionDetectionBean cgiMotionDetectionBean,final TDSDKListener.TDSetMotionDetectionCallBack motionDetectionCallBack) {
        if (motionDetectionCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // cgiMotionDetectionBean is forwarded without a null check.
        deviceBaseInfo.setMotionDetection(iChannelNo, cgiMotionDetectionBean, motionDetectionCallBack);
    }

    public void getIsSupportSmartWhiteLightWithChannelNo(int iChannelNo,final int whiteLightChannelNo,final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
        if (getAbilityObjectCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Both channel numbers are forwarded unchecked.
        deviceBaseInfo.getIsSupportSmartWhiteLightWithChannelNo(iChannelNo, whiteLightChannelNo, getAbilityObjectCallBack);
    }

    public void getSmartWhiteLightState(int channelNo,int whiteLightChannelNo,final TDSDKListener.TDGETSmartWhiteLightCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Read half of setSmartWhiteLightStateChannelNo.
        deviceBaseInfo.getSmartWhiteLightState(channelNo,whiteLightChannelNo,callBack);
    }

    public void setSmartWhiteLightStateChannelNo(final int channelNo,final int whiteLightChannelNo,final String sid,final TDSDKListener.TDSetSmartWhiteLightCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // sid is not checked for null or empty.
        deviceBaseInfo.setSmartWhiteLightStateChannelNo(channelNo,whiteLightChannelNo,sid,callBack);

    }

    /**
     * 获取IPC是否支持恢复出厂设置
     *
     * @param wifiDeviceResetCallBack
     */
    public void getWifiDeviceResetAbility(final TDSDKListener.TDMsgDataCallback wifiDeviceResetCallBack) {
        if (wifiDeviceResetCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Answers through the generic TDMsgDataCallback.
        deviceBaseInfo.getWifiDeviceResetAbility(wifiDeviceResetCallBack);
    }

    /**
     * IPC报警策略
     *
     */
    public void getActiveStrategyEnable(final int channelNo,final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
        if (getAbilityObjectCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Strategy ability read for one channel.
        deviceBaseInfo.getActiveStrategyEnable(channelNo, getAbilityObjectCallBack);
    }
    /**
     * IPC报警策略
     *
     */
    public void getEnableIsEditable(final int channelNo,final int count,final TDSDKListener.TDGetCommonEnableCallBack getCommonEnableCallBack) {
        if (getCommonEnableCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // count is forwarded beside channelNo without checks.
        deviceBaseInfo.getEnableIsEditable(channelNo,count, getCommonEnableCallBack);
    }

    /**
     * 获取所有动检区域
     */
    public void getConditionList(int channelNo,final TDSDKListener.TDGetConditionListCallBack getConditionListCallBack){
        if (getConditionListCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // The full list for the channel comes back through the callback.
        deviceBaseInfo.getConditionList(channelNo,getConditionListCallBack);

    }

    /**
     * 获取所有自定义的报警策略
     */
    public void getStrategyList(int channelNo,final TDSDKListener.TDGetStrategyListCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Per-channel list read after the usual guards.
        deviceBaseInfo.getStrategyList(channelNo,callBack);
    }

    /**
     * 获取布防时间
     *
     */
    public void getEffectiveTime(int channelNo,final int example,final TDSDKListener.TDGetEffectiveTimeCallBack getEffectiveTimeCallBack) {
        if (getEffectiveTimeCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // example is forwarded unchanged; saveEffectiveTime is the matching write.
        deviceBaseInfo.getEffectiveTime(channelNo,example,getEffectiveTimeCallBack);
    }

    public void getIsSupportVideoModel(int channelNo,final TDSDKListener.TDSupportVideoModelCallback callback) {
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null) {
            return;
        }
        // Both guards use braces here, but the behaviour matches the other per-channel queries.
        deviceBaseInfo.getIsSupportVideoModel(channelNo,callback);
    }


    public void getVideoModel(int channelNo,final TDSDKListener.TDVideoModelCallback callback) {
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Shares TDVideoModelCallback with setVideoModel.
        deviceBaseInfo.getVideoModel(channelNo,callback);
    }



    public void setVideoModel(int channelNo,int videoModel,final TDSDKListener.TDVideoModelCallback callback) {
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // videoModel is forwarded without a range check.
        deviceBaseInfo.setVideoModel(channelNo,videoModel,callback);
    }

    public void isNvrSupportIpcMaintainAbility(final int iIPCChannelNo, final TDSDKListener.TDGetChannelMaintainCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // iIPCChannelNo is forwarded without checks.
        deviceBaseInfo.isNvrSupportIpcMaintainAbility(iIPCChannelNo, callBack);
    }

    public void getAllPTZAbility(int channelNo, TDSDKListener.TDGetAllPTZAbilityCallBack callback) {
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null) {
            return;
        }
        // Reads every PTZ ability for the channel in one request.
        deviceBaseInfo.getAllPTZAbility(channelNo, callback);
    }

    public void isSupportRealTimePosAbility(int channelNo, TDSDKListener.TDGetSupportRealTimePosCallBack callback) {
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null) {
            return;
        }
        // Per-channel support query.
        deviceBaseInfo.isSupportRealTimePosAbility(channelNo, callback);
    }

    public void isSupportGetAllPTZAbility(int channelNo, TDSDKListener.TDGetSupportGetAllPTZAbilityCallBack callback) {
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null) {
            return;
        }
        // Per-channel support query for getAllPTZAbility.
        deviceBaseInfo.isSupportGetAllPTZAbility(channelNo, callback);
    }
    public void getChannelAutoMaintainAbility(final int channelNo, final TDSDKListener.TDGetChannelMaintainCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Shares TDGetChannelMaintainCallBack with several maintain and link calls.
        deviceBaseInfo.getChannelAutoMaintainAbility(channelNo, callBack);
    }
    public void getChannelAutoWeekMaintainAbility(final int channelNo, final TDSDKListener.TDGetChannelMaintainCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Weekly variant, same guards and callback type.
        deviceBaseInfo.getChannelAutoWeekMaintainAbility(channelNo, callBack);
    }


    public void getChannelSystemAutoMaintain(int channelNo,final TDSDKListener.TDChannelSystemAutoMaintainCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Read half of setChannelSystemAutoMaintain.
        deviceBaseInfo.getChannelSystemAutoMaintain(channelNo, callBack);
    }



    public void setChannelSystemAutoMaintain(AutoRebootParaBean bean,int channelNo,final TDSDKListener.TDGetChannelMaintainCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null) {
            return;
        }
        // The bean comes before channelNo in the arguments; the result comes through
        // TDGetChannelMaintainCallBack.
        deviceBaseInfo.setChannelSystemAutoMaintain(bean, channelNo, callBack);
    }

    /**
     * 获取补光灯模式（白光和激光红外）
     *
     * @param channelNo 通道号
     * @param fillLightModeCallback 回调函数
     */
    public void getIsSupportFillLightMode(int channelNo,final TDSDKListener.TDFillLightModeCallback fillLightModeCallback) {
        if (fillLightModeCallback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Per-channel query; getOrSetFillLightMode handles the mode itself.
        deviceBaseInfo.getIsSupportFillLightMode(channelNo, fillLightModeCallback);
    }

    /**
     * 获得补光灯模式(智能、手动、报警、定时以及关闭状态)
     *
     * @param getOrSet_Select      0为GET 1为SET
     * @param fillLightModel       补光灯模式参数
     * @param getOrSetCallback 回调函数
     */
    public void getOrSetFillLightMode(int getOrSet_Select, int channelNo, final CGICommonEnableBean fillLightModel, final TDSDKListener.FillLightModeCallback getOrSetCallback) {
        if (getOrSetCallback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // The selector comes first and channelNo second, the reverse of most calls here;
        // fillLightModel is forwarded even on a read.
        deviceBaseInfo.getOrSetFillLightMode(getOrSet_Select, channelNo, fillLightModel, getOrSetCallback);
    }

    /**
     * FILLLIGHTINFO 获取手动模式下可调节的范围
     *
     *  @param channelNo 通道号
     * @param filllightCapabilitiesCallback 回调函数
     */
    public void getCGICapabilitiesWithBrightnessChannelNo(int channelNo,final TDSDKListener.FilllightCapabilitiesCallback filllightCapabilitiesCallback) {
        if (filllightCapabilitiesCallback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Reads the adjustable range for manual mode.
        deviceBaseInfo.getCGICapabilitiesWithBrightnessChannelNo(channelNo,filllightCapabilitiesCallback);
    }

    /**
     * FillLightMODEL 获取智能模式下可调节的范围
     *
     * @param channelNo 通道号
     * @param filllightCapabilitiesCallback 回调函数
     */
    public void getCGICapabilitiesWithFilllightChannelNo(int channelNo,final TDSDKListener.FilllightCapabilitiesCallback filllightCapabilitiesCallback) {
        if (filllightCapabilitiesCallback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Shares FilllightCapabilitiesCallback with the call above, but asks for a different
        // range.
        deviceBaseInfo.getCGICapabilitiesWithFilllightChannelNo(channelNo,filllightCapabilitiesCallback);
    }

    /**
     * 补光灯手动模式GET SET接口
     *
     *  @param channelNo 通道号
     * @param getOrSet     0为GET 1为SET
     * @param whiteLightInfo    白光灯参数
     * @param getOrSetCallback 回调函数
     */
    public void getOrSetWhitelightInfoChannelNo(int channelNo,int getOrSet, CGIWhiteLightRequestBean whiteLightInfo, final TDSDKListener.WhiteLightInfoCallback getOrSetCallback) {
        if (getOrSetCallback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // whiteLightInfo is forwarded whichever way getOrSet points.
        deviceBaseInfo.getOrSetWhitelightInfoChannelNo(channelNo,getOrSet, whiteLightInfo, getOrSetCallback);
    }

    /**
     * 激光灯手动模式GET SET接口
     *
     * @param channelNo 通道
     * @param getOrSet GET 或 SET
     * @param outDoorOutOff 红外灯参数
     * @param getOrSetCallback 回调
     */
    public void getOrSetRedLightInfoChannelNo(int channelNo,int getOrSet, CGIIrLightRequestBean outDoorOutOff, final TDSDKListener.RedLightInfoCallback getOrSetCallback) {
        if (getOrSetCallback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Forwards to getRedLightInfoWithChannelNo even when getOrSet asks for a set.
        deviceBaseInfo.getRedLightInfoWithChannelNo(channelNo,getOrSet, outDoorOutOff, getOrSetCallback);
    }

    public void getNvrWifiInfoEnable(int channelNo,final TDSDKListener.TDGetWifiInfoCallback callback){
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Per-channel read after both guards.
        deviceBaseInfo.getNvrWifiInfoEnable(channelNo,callback);
    }

    /**
     * 布防
     *
     * @param channelNo 通道号
     * @param Whole 时间段
     * @param scheduleBean 布防时间参数
     * @param saveEffectiveTimeCallBack 回调
     *
     */
    public void saveEffectiveTime(final int channelNo, final int Whole, CGIScheduleRequestBean scheduleBean, final TDSDKListener.TDSetEffectiveTimeCallBack saveEffectiveTimeCallBack) {
        if (saveEffectiveTimeCallBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Whole and scheduleBean are forwarded unchecked.
        deviceBaseInfo.saveEffectiveTime(channelNo,Whole, scheduleBean,saveEffectiveTimeCallBack);
    }

    public void setStrategyInfo(int channelNo,CGIStrategyRequestBean strategyInfo,final TDSDKListener.TDSetStrategyCallBack callBack) {
        if (callBack == null) {
            return;
        }

        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // strategyInfo is not null-checked; the callback type is shared with several strategy
        // writes.
        deviceBaseInfo.setStrategyInfo(channelNo, strategyInfo, callBack);
    }

    public void setConditionInfo(int channelNo,CGISetStrategyConditionBean conditionInfo,final TDSDKListener.TDSetStrategyCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Uses TDSetStrategyCallBack like setStrategyInfo.
        deviceBaseInfo.setConditionInfo(channelNo,conditionInfo,callBack);
    }

    public void getLinkActionAbility(int channelNo,final TDSDKListener.TDGetChannelMaintainCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Link action ability read for one channel.
        deviceBaseInfo.getLinkActionAbility(channelNo,callBack);
    }

    public void getLinkSoundAbility(int channelNo,final TDSDKListener.TDGetChannelMaintainCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Link sound ability read with the same callback type.
        deviceBaseInfo.getLinkSoundAbility(channelNo,callBack);
    }

    public void getLinkActionEnable(int channelNo,final int example,final TDSDKListener.TDGetActionEnableCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // example is forwarded unchanged with the channel.
        deviceBaseInfo.getLinkActionEnable(channelNo,example,callBack);

    }

    public void setLinkageActionEnable(int channelNo,int example,CGILinkageActionBean enable,final TDSDKListener.TDSetStrategyCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // enable is a CGILinkageActionBean forwarded without a null check.
        deviceBaseInfo.setLinkageActionEnable(channelNo, example, enable, callBack);

    }

    public void stopAlgorithm(int channelNo,final TDSDKListener.TDSetStrategyCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Shares TDSetStrategyCallBack with resumeAlgorithm.
        deviceBaseInfo.stopAlgorithm(channelNo,callBack);

    }

    public void resumeAlgorithm(int channelNo,final TDSDKListener.TDSetStrategyCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Counterpart of stopAlgorithm for the same channel.
        deviceBaseInfo.resumeAlgorithm(channelNo,callBack);
    }

    /**
     * 修改wifi密码
     *
     * @param modifyPwdBean  new_pwd 新密码  old_pwd 旧密码
     */
    public void modifyWifiPwd(CGIModifyPwdBean modifyPwdBean,final TDSDKListener.TDModifyWfiPwdCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null) {
            // A missing device is logged before returning, unlike most callback methods.
            BCLLog.e("TDDeviceBaseInfo tdDeviceBaseInfo == null");
            return;
        }
        // modifyPwdBean is forwarded without a null check.
        deviceBaseInfo.modifyWifiPwd(modifyPwdBean, callBack);
    }

    public void getLinkWhiteLightAbility(int channelNo,final TDSDKListener.TDGetAbilityObjectCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Forwards to getLinkSmartWihteLightEnable on the record.
        deviceBaseInfo.getLinkSmartWihteLightEnable(channelNo,callBack);
    }

    public void getDayRecordEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Device-wide ability read.
        deviceBaseInfo.getDayRecordEnable(callBack);

    }

    public void getFileDayMapUTCEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Ability read with no channel argument.
        deviceBaseInfo.getFileDayMapUTCEnable(callBack);
    }

    public void getTalkEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Talk ability read after both guards.
        deviceBaseInfo.getTalkEnable(callBack);
    }

    public void getAllChannelsName(final TDSDKListener.TDGetChannelsNamesCallback channelsNameCallback){
        if (channelsNameCallback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Every channel name comes back in one call, unlike getChannelName, which takes one
        // iStream.
        deviceBaseInfo.getAllChannelsName(channelsNameCallback);
    }

    public void getDeviceWifiRssiAbility(int channelNo,final TDSDKListener.TDGetWifiRssiAbilityCallback callback){
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Per-channel ability read.
        deviceBaseInfo.getDeviceWifiRssiAbility(channelNo,callback);
    }

    public void getDeviceWifiRssiInfoCallBack(int channelNo,final TDSDKListener.TDGetWifiRssiInfoCallback callback){
        if (callback == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Per-channel read of signal strength info.
        deviceBaseInfo.getDeviceWifiRssiInfoCallBack(channelNo,callback);
    }

    public void getAlarmOutCount(final TDSDKListener.TDGetLinkAlarmOutCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Device-wide read of the alarm output count.
        deviceBaseInfo.getAlarmOutCount(callBack);
    }

    public void getOwnerIdsByDeviceId(final String userId, final String strDeviceName, final String strSN,final String authority, final TDSDKListener.TDGetOwnerIdsByDeviceIdCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // All four strings are forwarded unchecked.
        deviceBaseInfo.getOwnerIdsByDeviceId(userId, strDeviceName, strSN, authority,callBack);
    }

    /**
     *  智能报警能力级读取(判断支持警戒开关报警开关)
     *
     * @param iChannelNo 通道
     * @param callBack 回调
     */
    public void getIdentifyAlarmTypeAbility(final int iChannelNo,final TDSDKListener.TDGetIdentifyAlarmCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // Per-channel ability read.
        deviceBaseInfo.getIdentifyAlarmTypeAbility(iChannelNo,callBack);
    }

    public void setNormalRecordState(final int eSession,final boolean enable,final TDSDKListener.TDNormalRecordStateCallBack callBack){
        if (callBack == null) {
            return;
        }
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (deviceBaseInfo == null)
            return;
        // eSession and enable are forwarded unchanged.
        deviceBaseInfo.setNormalRecordState(eSession,enable,callBack);
    }

    public void getDeviceTimeZoneInfo(final TDSDKListener.TDGetDeviceTimeZoneInfoCallBack infoCallBack) {
    }
}
