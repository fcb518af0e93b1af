package com.mobile.tdddnssdk;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.AliAbilityInfoBean;
import com.mobile.basesdk.bean.CGIModifyPwdBean;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelCaption;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.base.BaseBean;
import com.mobile.common.po.BarCode;
import com.mobile.common.po.ChangeSvrIPParam;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.DeviceIsCN;
import com.mobile.common.po.DeviceSetConfig;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DDNS device implementation of TDDeviceBaseInfo. Each request follows the same pattern: create a
 * config task on the logon handle, start it, then deliver the JSON reply through a
 * MessageCallBackController. Capabilities this device type lacks are answered with fixed values or
 * errors.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

    private ExecutorService executorService;

    @Override
    public void setChangeSvrIP(TDSDKListener.TDSetChangeSvrIPCallBack callBack) {
        // Without a callback there is nowhere to report the result, so nothing is sent.
        if (callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        // Both the online flag and a valid logon handle are required; either missing is reported
        // as not online.
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (getLogonFd() == -1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // These fixed address values are always sent; the call takes no address from the caller.
        ChangeSvrIPParam changeSvrIPParam = new ChangeSvrIPParam();
        changeSvrIPParam.setM_SvrIP("0.0.0.0");
        changeSvrIPParam.setM_Mask("255.255.255.0");
        changeSvrIPParam.setM_Gateway("0.0.0.0");
        changeSvrIPParam.setM_DNS("192.168.1.1");
        changeSvrIPParam.setM_backDNS("8.8.8.8");
        long setChangeSvrIPFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 99, changeSvrIPParam, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long iFd, String buf, int iLen, int iResult) {
                // The task is stopped as soon as its single reply arrives, before the payload is
                // checked, so every outcome releases the handle.
                BusinessController.getInstance().stopTaskEx(iFd);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(buf);
                    // optInt returns 0 when "ret" is missing, so a reply without "ret" is reported
                    // as success.
                    int ret = resultJson.optInt("ret");
                    if (ret == 0) {
                        callBack.onSuccess(ret);
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        }));
        // A handle of -1 means the request was not created, so startTask is not attempted.
        if (setChangeSvrIPFd == -1) {
            BCLLog.e("setChangeSvrIPFd == -1");
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        // startTask returns 0 on success; any other value is reported as a default error, and no
        // reply will follow.
        long result = BusinessController.getInstance().startTask(setChangeSvrIPFd);
        if (result != 0) {
            BCLLog.e("setChangeSvrIPFd!startTask");
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }


    //判断是否为中国
    private long isCNfd;

    @Override
    public void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack cnCallBack) {
        // With no logon handle this returns without invoking cnCallBack, so the caller gets no
        // reply at all.
        if (getLogonFd() == -1) {
            return;
        }
        // The previous request, if any, is stopped before a new one is issued, so at most one
        // country query is active.
        stopTaskById(isCNfd);
        DeviceIsCN isCN = new DeviceIsCN();
        isCNfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 1, 91, isCN, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long iFd, String buf, int iLen, int iResult) {
                // Replies are dropped unless iFd is the handle of the latest request, so a reply
                // to an earlier, stopped request never reaches cnCallBack.
                if (iFd == isCNfd) {
                    if (buf != null && !"".equals(buf)) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            int ret = jsonObject.getInt("ret");
                            if (ret == 0) {
                                JSONObject content = jsonObject.getJSONObject("content");
                                int isCN = content.getInt("isCN");
                                cnCallBack.GetDevisCNSuccess(isCN);
                            } else {
                                cnCallBack.GetDevisCNrror();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cnCallBack.GetDevisCNrror();

                        }
                    } else {
                        cnCallBack.GetDevisCNrror();

                    }
                }
            }
        }));
        if (isCNfd == -1) {
            BCLLog.e("isCNfd == -1");
            cnCallBack.GetDevisCNrror();

        }
        long IsCNfdRes = BusinessController.getInstance().startTask(isCNfd);
        if (IsCNfdRes != 0) {
            BCLLog.e("isCNfd startTask failed");
            cnCallBack.GetDevisCNrror();
        }
    }

    //激活设备
    private long setUserInfoFd;

    /**
     * @param acitvationNeedInfo     modeInfo
     * @param password               密码
     * @param tdWifiActivationCallBack 回调
     */
    @Override
    public void activationDevice(String acitvationNeedInfo, final String password, final TDSDKListener.TDWifiActivationCallBack tdWifiActivationCallBack) {
        // A pending activation request is stopped before the new one replaces the stored handle.
        stopTaskById(setUserInfoFd);
        DeviceSetConfig deviceSetConfig = new DeviceSetConfig();
        deviceSetConfig.setiFindMode(1);
        deviceSetConfig.setiSynFlag(1);
        deviceSetConfig.setcModeInfo(acitvationNeedInfo);
        setUserInfoFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 88, deviceSetConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long iFd, String buf, int iLen, int iResult) {
                // Only the reply to the most recent activation request is handled; replies
                // carrying an older handle are ignored.
                if (iFd == setUserInfoFd) {
                    if (buf != null && !"".equals(buf)) {
                        try {
                            JSONObject bufJson = new JSONObject(buf);
                            int ret = bufJson.getInt("ret");
                            if (ret == 0) {
                                // new Handler() binds to the Looper of the thread running
                                // MessageNotify, so that thread must have one. The password change
                                // starts 5 * 1000 = 5000 ms after the set call reports ret 0, and
                                // activation success or failure is reported only from the password
                                // change result.
                                new Handler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        modifyPwdToActiveDevice(password, new TDSDKListener.TDWifiModifyPwdCallBack()
                                        {
                                            @Override
                                            public void ModifyPwdSuccess()
                                            {
                                                tdWifiActivationCallBack.ActivationSuccess();
                                            }

                                            @Override
                                            public void ModifyPwdError()
                                            {
                                                tdWifiActivationCallBack.ActivationFaild();
                                            }
                                        });

                                    }
                                },5 * 1000);
                            } else {
                                tdWifiActivationCallBack.ActivationFaild();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdWifiActivationCallBack.ActivationFaild();
                        }
                    } else {
                        tdWifiActivationCallBack.ActivationFaild();
                    }
                }
            }
        }));
        if (setUserInfoFd == -1) {
            BCLLog.e("setUserInfoFd == -1");
            tdWifiActivationCallBack.ActivationFaild();
        }
        long alretteSetFdRes = BusinessController.getInstance().startTask(setUserInfoFd);
        if (alretteSetFdRes != 0) {
            BCLLog.e("setUserInfoFd startTask failed");
            tdWifiActivationCallBack.ActivationFaild();
        }
    }

    @Override
    public void getP2PPortAlarmAbility(TDSDKListener.TDGetP2PPortAlarmAbilityCallBack TDGetP2PPortAlarmAbilityCallBack) {
        // One entry of 1 is added per alarm input. A count of 3 gives [1, 1, 1], and a count of 0
        // or less gives an empty list.
        int count = getiAlarmInCount();
        List<Integer> channelList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            channelList.add(1);
        }
        if (TDGetP2PPortAlarmAbilityCallBack != null) {
            TDGetP2PPortAlarmAbilityCallBack.onSuccess(0, channelList);
        }
    }

    @Override
    public void getAliSn(TDSDKListener.TDAliSNCallBack tdAliSNCallBack) {
        if (getLogonFd() == -1) {
            tdAliSNCallBack.onError(-1);
            return;
        }
        stopTaskById(getAliSNFd());
        setAliSNFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 100, new BarCode(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long iFd, String buf, int iLen, int iResult) {
                // Replies are matched against the stored handle, so a reply to a request replaced
                // by a later getAliSn call is ignored.
                if (iFd == getAliSNFd()) {
                    BaseBean<BarCode> bean = GsonUtils.fromJson(buf, new TypeToken<BaseBean<BarCode>>() {
                    }.getType());
                    // A reply that Gson cannot map, including an empty one, gives a null bean and
                    // is reported as -1, the same as a failed result.
                    if (bean == null || !bean.isSuccess()) {
                        tdAliSNCallBack.onError(-1);
                    } else {
                        BarCode barCode = bean.getContent();
                        tdAliSNCallBack.onSuccess(barCode.getcBarCode(), barCode.getcAliSn());
                    }
                }
            }
        })));
        if (getAliSNFd() == -1) {
            BCLLog.e("getAliSNFd() == -1");
            tdAliSNCallBack.onError(-1);
        }
        if (BusinessController.getInstance().startTask(getAliSNFd()) != 0) {
            BCLLog.e("BusinessController.getInstance().startTask(getAliSNFd()) != 0");
            tdAliSNCallBack.onError(-1);
        }
    }

    /**
     * -1 marks "no task"; only other values are passed to stopTaskEx.
     */
    public void stopTaskById(long fd) {
        if (fd != -1) {
            BusinessController.getInstance().stopTaskEx(fd);
        }
    }

    @Override
    public int sdkSendComData(byte[] data, int link) {
        // The length sent is always data.length, so the whole array goes out; a null array throws
        // NullPointerException before the controller is called.
        return BusinessController.getInstance().sdkSendComData(getLogonFd(), data, data.length, link);
    }

    @Override
    public void reLogonDevice() {
        // The old session is closed and the failure reason is reset to -1 before logging on again,
        // so a new failure is not confused with the previous one.
        logoffDevice();
        setLogonFailedReason(-1);

        // Re-logon goes through the executor only for DDNS devices whose sub type is MY_VIDEO or
        // ACTIVE, or IP_DOMAIN with an address that is not an IP literal. All other devices log on
        // synchronously on the caller's thread.
        if (getiAddType() == TDEnumeration.ConnType.DDNS.getValue()&& (getiSubConnType() == TDEnumeration.SubConnTypeEnum.MY_VIDEO.getValue()
                || getiSubConnType() == TDEnumeration.SubConnTypeEnum.ACTIVE.getValue() ||( getiSubConnType() == TDEnumeration.SubConnTypeEnum.IP_DOMAIN.getValue() && !RegexUtils.isIP(getStrAddress())))){
            // The single-thread pool is created lazily and reused, so queued re-logons run one at
            // a time, in the order requested, off the caller's thread.
            if (executorService == null) {
                executorService = Executors.newFixedThreadPool(1);
            }

            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    logonDevice();
                }
            });
        } else {
            logonDevice();
        }
    }

    @Override
    public void getWiperEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if(tdGetAbilityObjectCallBack == null) {
            return;
        }
        // Fixed answers of 0, false or an empty string mean the capability is reported as absent
        // for this device type. A null callback gets no reply.
        tdGetAbilityObjectCallBack.onSuccess(0);
    }

    @Override
    public void getChannelSN(int channelNumber, TDSDKListener.TDChannelSNCallback TDChannelSNCallback) {
        if(TDChannelSNCallback == null) {
            return;
        }
        TDChannelSNCallback.onSuccess("");
    }

    @Override
    public void getFillLigthConfigEnable(int channelNumber, TDSDKListener.TDGetAbilityObjectCallBack TDGetAbilityObjectCallBack) {
        if(TDGetAbilityObjectCallBack == null) {
            return;
        }
        TDGetAbilityObjectCallBack.onSuccess(0);
    }

    @Override
    public void getAliWifiLightEnable(int channelNumber, TDSDKListener.TDGetAbilityObjectCallBack TDGetAbilityObjectCallBack) {
        if(TDGetAbilityObjectCallBack == null) {
            return;
        }
        TDGetAbilityObjectCallBack.onSuccess(0);
    }

    @Override
    public void getIsSupportSettingTalkParam(int channelNumber, TDSDKListener.TDGetAbilityObjectCallBack TDGetAbilityObjectCallBack) {
        if(TDGetAbilityObjectCallBack == null) {
            return;
        }
        TDGetAbilityObjectCallBack.onSuccess(0);
    }

    @Override
    public void getSummerTimeInfo(TDSDKListener.TDGetSummerTimeInfoCallBack tdGetSummerTimeInfoCallBack) {
        if (tdGetSummerTimeInfoCallBack != null) {
            // Summer time is always reported as a request error for this device type.
            tdGetSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    @Override
    public void getCGIDeviceAbility(TDSDKListener.TDGetCGIAbilityCallBack TDGetCGIAbilityCallBack) {
        // The callback is invoked unconditionally with null, so it must not be null and must
        // accept a null ability.
        TDGetCGIAbilityCallBack.onSuccess(null);
    }

    @Override
    public void getSPlusAbility(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if (tdGetAbilityObjectCallBack != null) {
            tdGetAbilityObjectCallBack.onSuccess(0);
        }
    }

    @Override
    public void checkDevNetDetectSupport(String channelId, TDSDKListener.TDDevSupportCallback tdDevSupportCallback) {
        if (tdDevSupportCallback == null) {
            return;
        }
        tdDevSupportCallback.onSuccess(false);
    }

    @Override
    public void getWifiDeviceResetAbility(final TDSDKListener.TDMsgDataCallback callback) {
        if (callback == null) {
            return;
        }
        if (getLogonFd() == -1) {
            callback.onError(-1);
            return;
        }
        DeviceAbility deviceWifiResetAbility = new DeviceAbility();
        deviceWifiResetAbility.setChnNum(1);
        deviceWifiResetAbility.setCount(1);
        int[] intArray = new int[1];
        intArray[0] = -1;
        deviceWifiResetAbility.setValue_list(intArray);
        // The queried id 102 matches the command code passed to sdkGetConfigEx below, and the
        // request covers one channel with one value of -1.
        int[] intArray1 = new int[1];
        intArray1[0] = 102;
        deviceWifiResetAbility.setCount(1);
        deviceWifiResetAbility.setId_list(intArray1);
        // A running request is stopped and the stored handle cleared before a new one is issued,
        // so only one reset-ability query is active at a time.
        if (getGetWifiDeviceResetAbilityFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetWifiDeviceResetAbilityFd());
            setGetWifiDeviceResetAbilityFd(-1L);
        }
        long deviceResetAbilityFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 102, deviceWifiResetAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long iFd, String buf, int iLen, int iResult) {
                BusinessController.getInstance().stopTaskEx(iFd);
                try {
                    if (callback == null) {
                        return;
                    }
                    // An empty reply is reported with the controller's last error code rather than
                    // a fixed code.
                    if (TextUtils.isEmpty(buf)) {
                        int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                        callback.onError(lastErrorCode);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.optInt("ret");
                    // Any non-zero ret is reported as -1. A missing "content" object is reported
                    // as a data error, and a missing "ability" value arrives as 0.
                    if (ret != 0) {
                        callback.onError(-1);
                        return;
                    }
                    JSONObject contentObject = jsonObject.optJSONObject("content");
                    if (contentObject == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    int ability = contentObject.optInt("ability");
                    callback.isSupport(ability);
                } catch (JSONException e) {
                    BCLLog.e("e " + e.getMessage());
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }

        }));
        if (deviceResetAbilityFd == -1) {
            setGetWifiDeviceResetAbilityFd(deviceResetAbilityFd);
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return;
        }
        long result = BusinessController.getInstance().startTask(deviceResetAbilityFd);
        if (result != 0) {
            setGetWifiDeviceResetAbilityFd(-1L);
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
        } else {
            // The handle is stored only after startTask returns 0; after any failure the stored
            // value stays at -1.
            setGetWifiDeviceResetAbilityFd(deviceResetAbilityFd);
        }
    }

    @Override
    public void isNvrSupportIpcMaintainAbility(int nvrChnno, TDSDKListener.TDGetChannelMaintainCallBack TDGetChannelMaintainCallBack) {
        if(TDGetChannelMaintainCallBack!=null){
            // Channel maintenance queries always end in TD_DEVICE_NOT_SUPPORT, passing both its
            // code and its name.
            TDGetChannelMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
        }
    }

    @Override
    public void isSupportRealTimePosAbility(int nvrChnno, TDSDKListener.TDGetSupportRealTimePosCallBack support) {
        if (support != null) {
            support.onSuccess(false);
        }
    }

    @Override
    public void getChannelAutoMaintainAbility(int channelNo, TDSDKListener.TDGetChannelMaintainCallBack getChannelMaintainCallBack) {
        if(getChannelMaintainCallBack!=null){
            getChannelMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
        }
    }

    @Override
    public void getChannelAutoWeekMaintainAbility(int channelNo, TDSDKListener.TDGetChannelMaintainCallBack getChannelMaintainCallBack) {
        if(getChannelMaintainCallBack!=null){
            getChannelMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
        }
    }

    @Override
    public void getChannelSystemAutoMaintain(int channelNo, TDSDKListener.TDChannelSystemAutoMaintainCallBack channelSystemAutoMaintainCallBack) {
        if(channelSystemAutoMaintainCallBack!=null){
            channelSystemAutoMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
        }
    }

    @Override
    public void getDayRecordEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if (tdGetAbilityObjectCallBack == null) {
            return;
        }
        // Day recording is enabled only for NetVideoServer devices. The flag is written into the
        // device auth object before it is reported, so later reads of isDayRecordEnable see the
        // same value.
        if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            getDeviceAuth().setDayRecordEnable(1);
        } else {
            getDeviceAuth().setDayRecordEnable(0);
        }
        tdGetAbilityObjectCallBack.onSuccess(getDeviceAuth().isDayRecordEnable());
    }

    @Override
    public void getFileDayMapUTCEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if(tdGetAbilityObjectCallBack == null) {
            return;
        }
        tdGetAbilityObjectCallBack.onSuccess(0);
    }

    @Override
    public void modifyWifiPwd(CGIModifyPwdBean cgiModifyPwdBean, TDSDKListener.TDModifyWfiPwdCallBack TDModifyWfiPwdCallBack) {
        if(TDModifyWfiPwdCallBack!=null){
            // Changing the Wi-Fi password always fails with -1 here.
            TDModifyWfiPwdCallBack.onError(-1);
        }
    }

    @Override
    public void downLoadPic(boolean cloud, String fileName, String tagFileName, int lUserID, int channelno, Client_DVR_TIME time, TDSDKListener.TDDownloadCallBack TDDownloadCallBack) {
    }

    @Override
    public void getAbilityObject(AliAbilityInfoBean aliAbilityInfoBean, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
    }

    @Override
    public void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack tdGetAbilityArrayCallBack) {
    }

    @Override
    public void getAllPTZAbility(int iChannel, TDSDKListener.TDGetAllPTZAbilityCallBack tdAbilityInfoCallBack) {
    }

    @Override
    public void getAbilityAssembleForFaceAlarmConfig(TDSDKListener.TDGetFacetAbilityAssembleCallBack callBack) {
    }

    @Override
    public void getAlertAlarmDetail(TDSDKListener.TDGetAlertAlarmDetailCallBack callBack) {
    }

    @Override
    public void getAlertPlanState(int chnno, TDSDKListener.TDGetAlertPlanStateCallBack callBack) {
    }

    @Override
    public void addFaceLib(String faceLibId, String faceLibName, TDSDKListener.TDAddFaceLibListCallBack addFaceLibCallBack) {
    }

    @Override
    public void getChanelAlertPlanStatus(AlertPlanChannelsStatus alertPlanChannelsStatus, TDSDKListener.TDGetChanelAlertPlanStatusCallBack callBack) {
    }

    @Override
    public void getAlertPlanChannel(int chnno, TDSDKListener.TDGetAlertPlanChannelCallBack callBack) {

    }

    @Override
    public void getAlertSoundAbility(int channelno, int sounType,TDSDKListener.TDGetAlertSoundAbilityListener listener) {
    }

    @Override
    public void addAudioRecord(RecordingAudioEx mRecordingAudioEx, TDSDKListener.TDAddAudioRecordCallBack callBack) {
    }

    @Override
    public void deleteAudioRecording(String sId, TDSDKListener.TDDeleteAudioRecordingCallBack callBack) {
    }

    @Override
    public void getAudioChannelDetails(int channelno, TDSDKListener.TDGetAudioChannelDetailsCallBack callBack) {
    }

    @Override
    public void getAudioSampleRateWithChannelNo(int channelno, TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack callBack) {

    }

    @Override
    public void getCgiEnableState(TDSDKListener.TDCgiEnableStateCallBack callBack) {

    }

    @Override
    public void getAliAlarmPicNameWithChannelNo(int channelNo, long startTime, long endTime,int localSDCardType, TDSDKListener.TDDownloadCallBack downloadCallBack) {

    }

    @Override
    public void getCGICapabilitiesWithFilllightChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback callback) {
    }

    @Override
    public void getCGICapabilitiesWithBrightnessChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback callback) {
    }

    @Override
    public Map<Integer, TDChannel> getChannelInfos() {
        // Returns null rather than an empty map, so callers must check for null.
        return null;
    }


    @Override
    public void getAllChannelsName(TDSDKListener.TDGetChannelsNamesCallback callback) {

        if (callback == null) {
            return;
        }
        final List<TDChannelCaption> captions = new ArrayList<>();
        long t1 = System.currentTimeMillis();
        int iChannelCount = getiChannelCount();
        // Channel numbers run from 1 to iChannelCount inclusive.
        for (int i = 1; i <= iChannelCount; i++) {
            final int channelNo = i;
            // Only names delivered before the loop ends are in the list passed to callback.
            // Channels that report an error are left out, so the list can be shorter than
            // iChannelCount, and it is empty when the count is 0.
            getChannelName(i, new TDSDKListener.TDGetChannelsNameCallback() {
                @Override
                public void onSuccess(String channelCaption) {
                    TDChannelCaption tdChannelCaption = new TDChannelCaption();
                    tdChannelCaption.setChannelCaption(channelCaption);
                    tdChannelCaption.setChannelNo(channelNo);
                    // channelNo - 1 makes the id suffix zero-based, so channel 1 is combined with
                    // 0 and channel 3 with 2.
                    tdChannelCaption.setStrId(getDeviceId() + (channelNo - 1));
                    captions.add(tdChannelCaption);
                }

                @Override
                public void onError(int errorCode) {
                    BCLLog.e("getChannelName:onError:" + errorCode);
                }
            });
        }
        if (callback != null) {
            callback.onSuccess(captions);
        }
        long t2 = System.currentTimeMillis();
        BCLLog.e("getChannelName:DDNS-----NUM:----" + iChannelCount + "-----" + (t2 - t1));
    }

    @Override
    public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack tdGetChannelAuthListCallBack) {

    }

    @Override
    public String getChannelIotIdByNum(int iChannelNo) {
        return null;
    }

    @Override
    public void getCloudManualUpgradeVersionInfo(int iChannelNo, TDSDKListener.TDGetCloudManualUpgradeVersionInfoCallback tdGetCloudManualUpgradeVersionInfoCallback) {

    }

    @Override
    public void getChannelVersion(int iChannelNo, TDSDKListener.TDGetDeviceKernelVersionCallBack tdGetKernelVersionInfoCallback) {

    }
}
