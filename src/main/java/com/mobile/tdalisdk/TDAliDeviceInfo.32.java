package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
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
import com.mobile.basesdk.bean.SetManualRecord;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.basesdk.bean.WifiState;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info backed by a PanelDevice. The capability queries wrap a CGI path and body with
 * getCGIPostRequestParams, and setNormalRecordState calls a named service directly. Both go out
 * through devicePannel.invokeService.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Every request in this class goes through this panel. The capability queries check it for
     * null first and report TD_HTTPS_REQUEST_ERROR instead of sending.
     */
    PanelDevice devicePannel;

    /**
     * Queries channel i for motion detection sub-capabilities and reports onSuccess(people, car).
     * A null callback is only logged and nothing is sent. Transport, HTTP code, missing data or
     * content, and JSON failures report TD_HTTPS_REQUEST_ERROR. A reply that does not map to
     * ChanBasicCapListBean, or has no cap type list, reports TD_HTTPS_DATA_ERROR.
     */
    @Override
    public void getIdentifyAlarmTypeAbility(int i, TDSDKListener.TDGetIdentifyAlarmCallBack callBack) {
        if(callBack == null) {
            BCLLog.e("callback == null");
            return;
        }

        if(this.devicePannel == null) {
            BCLLog.e("devicePannel == null");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        // Devices without CGI support get the request error before any request body is built.
        if(!this.isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType = new CapDiscriptionBean.CapType();
        capType.setMainType("015-AlarmParam");
        capType.setSubType("00125-MDMotionDetectionSubList");		// 移动侦测类型
        capDiscriptionBean.setCapType(capType);

        // For channel i = 1 this yields "/CGI/System/channels/1/capabilities".
        String url = String.format("/CGI/System/channels/%d/capabilities", i);
        String cgiPostRequestParams = this.getCGIPostRequestParams(this.devicePannel.getIotId(), url, capDiscriptionBean);
        if(this.devicePannel != null) {
            this.devicePannel.invokeService(cgiPostRequestParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object data) {
                    if(!isSuccess || data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        // optInt gives 0 when "code" is missing or not numeric, so such replies
                        // take the error path like any non-200 code.
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        JSONArray content = dataObject.optJSONArray("content");
                        // An empty content array is treated the same as a missing one.
                        if (content == null || content.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        // Content that parses as JSON but cannot be mapped is a data error, not a
                        // request error.
                        ChanBasicCapListBean chanBasicCapListBean = CGIUtil.xmlToObject(content, ChanBasicCapListBean.class);
                        if (chanBasicCapListBean == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            return;
                        }

                        ChanBasicCapListBean.CapTypeLayout capTypeLayout = chanBasicCapListBean.getCapTypeList();
                        if (capTypeLayout == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            return;
                        }

                        // An unsupported capability is a normal answer here: onSuccess(false,
                        // false), never onError. getIsSupportRecordTime treats the same case as an
                        // error.
                        boolean isSupport = capTypeLayout.getSupport();
                        if(!isSupport) {
                            callBack.onSuccess(false, false);
                            return;
                        }

                        List<ChanBasicCapListBean.SubCap> subCaps = capTypeLayout.getSubCaps();
                        if(subCaps != null && subCaps.size() > 0) {
                            // Only the first sub-capability is read; any further entries are
                            // ignored.
                            List<String> mSupportType = subCaps.get(0).getSupportType();
                            boolean bSuPeople = false;
                            boolean bSuCar = false;
                            for(String item : mSupportType) {
                                // Matching is exact and case-sensitive. Empty and unknown entries
                                // are skipped, and repeated entries change nothing. For ["car",
                                // "people"] the result is (true, true).
                                if(!TextUtils.isEmpty(item)) {
                                    if(TextUtils.equals(item, "people")) {
                                        bSuPeople = true;
                                    }

                                    if(TextUtils.equals(item, "car")) {
                                        bSuCar = true;
                                    }
                                }
                            }

                            callBack.onSuccess(bSuPeople, bSuCar);
                        } else {
                            // Supported but without sub-capabilities counts as supporting neither
                            // people nor car.
                            callBack.onSuccess(false, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }

                }
            });
        }

    }

    /**
     * Reads the AudioAlertSoundSecond capability of channel i and returns the first supportType
     * entry as an int. Errors here pass only the numeric code, without a name. A null callback is
     * logged and nothing is sent.
     */
    @Override
    public void getIsSupportRecordTime(int i, final TDSDKListener.TDGetRecordTimeCallBack callBack) {
        if(callBack == null) {
            BCLLog.e("callback == null");
            return;
        }

        if(this.devicePannel == null) {
            BCLLog.e("devicePannel == null");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        if(!this.isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType = new CapDiscriptionBean.CapType();
        capType.setMainType("012-VideoParam");
        capType.setSubType("00157-AudioAlertSoundSecond");
        capDiscriptionBean.setCapType(capType);

        String url = String.format("/CGI/System/channels/%d/capabilities", i);
        String cgiPostRequestParams = this.getCGIPostRequestParams(this.devicePannel.getIotId(), url, capDiscriptionBean);
        if(this.devicePannel != null) {
            this.devicePannel.invokeService(cgiPostRequestParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object data) {
                    if(callBack == null) {
                        BCLLog.e("callback == null");
                        return;
                    }

                    if(!isSuccess || data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray content = dataObject.optJSONArray("content");
                        if (content == null || content.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        ChanBasicCapListBean chanBasicCapListBean = CGIUtil.xmlToObject(content, ChanBasicCapListBean.class);
                        if (chanBasicCapListBean == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        ChanBasicCapListBean.CapTypeLayout capTypeLayout = chanBasicCapListBean.getCapTypeList();
                        if (capTypeLayout == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        // 返回 true 表示支持，其他表示不支持
                        boolean isSupport = capTypeLayout.getSupport();
                        // Unlike getIdentifyAlarmTypeAbility, "not supported" is reported as
                        // TD_HTTPS_DATA_ERROR. Callers cannot tell it apart from a malformed
                        // reply.
                        if(!isSupport) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        List<ChanBasicCapListBean.SubCap> subCaps = capTypeLayout.getSubCaps();
                        if(subCaps == null || subCaps.size() <= 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        // Only the first sub-capability and its first supportType are used. For
                        // supportType ["10", "20"] the callback gets 10.
                        ChanBasicCapListBean.SubCap subCap = subCaps.get(0);
                        if(subCap == null || subCap.getSupportType() == null || subCap.getSupportType().size() <= 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        int recordTime = Integer.parseInt(subCap.getSupportType().get(0));
                        callBack.onSuccess(recordTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            });
        }
    }

    /**
     * Sends sys_SetCommonItemParam for channel i with id 4 and Value 1 when b is true, 0 when
     * false. For i = 0, b = true the args are {"chn":0,"id":4,"Value":1}. HashMap order does not
     * matter because the args become a JSON object.
     */
    @Override
    public void setNormalRecordState(int i, boolean b, final TDSDKListener.TDNormalRecordStateCallBack callBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("chn", i);
        params.put("id", 4);
        params.put("Value", b ? 1 : 0);

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SetCommonItemParam");
        invokeServiceParam.setArgs(params);

        String jsonStr = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            // The callback may be null here; it is checked before every call instead of up front.
            devicePannel.invokeService(jsonStr, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    if (success && o != null) {
                        try {
                            // The anonymous TypeToken subclass keeps the generic type
                            // BaseAliResponse<DataBean> at runtime. Passing BaseAliResponse.class
                            // alone would lose DataBean to erasure.
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (response != null && response.getData() != null) {
                                if (callBack != null) {
                                    // Only result 0 counts as success. Any other result, or a
                                    // reply without data, becomes onSuccess(false) rather than
                                    // onError.
                                    callBack.onSuccess(response.getData().getResult() == 0);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onSuccess(false);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing the reply is reported as onError(-1),
                            // the same code as a failed call.
                            e.printStackTrace();
                            if(callBack != null) {
                                callBack.onError(-1);
                            }
                        }
                    } else {
                        if(callBack != null) {
                            callBack.onError(-1);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void addAudioRecord(RecordingAudioEx recordingAudioEx, TDSDKListener.TDAddAudioRecordCallBack callBack) {

    }

    @Override
    public void formatDisk(FormatDiskConfig formatDiskConfig, TDSDKListener.TDFormatDiskCallBack callBack) {

    }

    @Override
    public void getAliSn(TDSDKListener.TDAliSNCallBack callBack) {

    }

    @Override
    public void getWifiIPCConfig(TDSDKListener.TDGetWifiIPConfigCallBack callBack) {

    }

    @Override
    public void setWifiIPCConfig(WLANInfo wlanInfo, TDSDKListener.TDWifiIPConfigCallBack callBack) {

    }

    @Override
    public void getDeviceWifiState(TDSDKListener.TDGetDeviceWifiStateCallBack callBack) {

    }

    @Override
    public void setDeviceWifiState(WifiState wifiState, TDSDKListener.TDDeviceWifiStateCallBack callBack) {

    }

    @Override
    public void getDeviceFactoryID(TDSDKListener.TDWifiGetDeviceFactoryIDCallBack callBack) {

    }

    @Override
    public void getSmartAudios(TDSDKListener.TDGetSmartAudiosCallBack callBack) {

    }

    @Override
    public void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack callBack) {

    }

    @Override
    public void activationDevice(String smsContext, String userName, TDSDKListener.TDWifiActivationCallBack callBack) {

    }

    @Override
    public void modifyPwdToActiveDevice(String newPwd, TDSDKListener.TDWifiModifyPwdCallBack callBack) {

    }

    @Override
    public void getHostInfoByFactoryId(String factoryID, TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack callBack) {

    }

    @Override
    public void changeLogonHostInfo(String sn, String ip, TDSDKListener.TDChangeLogonHostInfoCallBack callBack) {

    }

    @Override
    public void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack callBack) {

    }

    @Override
    public void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack callBack) {

    }

    @Override
    public void setChangeSvrIP(TDSDKListener.TDSetChangeSvrIPCallBack callBack) {

    }

    @Override
    public void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack callBack) {

    }

    @Override
    public void setDeviceDHCP(TDSDKListener.TDSetDHCPCallBack callBack) {

    }

    /**
     * Returns 0 without sending anything; data is not read.
     */
    @Override
    public int uploadFacePicFile(int taskType, byte[] data) {
        return 0;
    }

    @Override
    public int startUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartUploadFacePicCallBack callBack) {
        return 0;
    }

    @Override
    public int stopUploadFacePic(int requestId, TDSDKListener.TDStopUploadFacePicCallBack callBack) {
        return 0;
    }

    /**
     * Always reports login state 1; nothing is queried from the device.
     */
    @Override
    public int getSipLoginState() {
        return 1;
    }

    @Override
    public void modifyAudioRecording(RecordingAudioEx info, TDSDKListener.TDModifyAudioRecordingCallBack callBack) {

    }

    @Override
    public void deleteAudioRecording(String recordID, TDSDKListener.TDDeleteAudioRecordingCallBack callBack) {

    }

    @Override
    public void playSmartAudio(String recordID, TDSDKListener.TDPlaySmartAudioCallBack callBack) {

    }

    @Override
    public void getProgressNum(final TDSDKListener.TDGetProgressNumCallBack callback) {

    }

    @Override
    public void getTalkEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack) {

    }

    @Override
    public void getRecordConfigEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack) {

    }

    @Override
    public void getUsersManage(final TDSDKListener.TDGetUserManegeCallBack callBack) {

    }

    /**
     * Always grants admin rights; isAdminAuthChange always reports false, and setAdminAuthChange
     * keeps nothing.
     */
    @Override
    public boolean isAdminAuth() {
        return true;
    }

    @Override
    public int startRecordAMR(String filePath) {
        return 0;
    }

    @Override
    public int stopRecordAMR(int i) {
        return 0;
    }

    @Override
    public int rejectCall(int i) {
        return 0;
    }

    @Override
    public long startAudioAMRPlay(String filePath, final TDSDKListener.TDStartAudioAMRPlayCallBack callBack) {
        return 0;
    }

    @Override
    public int stopAudioAMRPlay(long l) {
        return 0;
    }

    @Override
    public void getSupportTimeZoneAndSummerTime(final TDSDKListener.TDGetAbilityObjectCallBack callBack) {

    }

    @Override
    public void getLightStatus(TDSDKListener.TDGetLightStatusCallBack callBack) {

    }

    @Override
    public void setLightStatus(LightStatus status, TDSDKListener.TDSetLightStatusCallBack callBack) {

    }


    @Override
    public void getManualRecord(int channel, SetManualRecord manualRecord, TDSDKListener.TDGetManualRecordCallBack callBack) {

    }

    @Override
    public void setManualRecord(int channel, SetManualRecord manualRecord, TDSDKListener.TDSetManualRecordCallBack callBack) {

    }

    @Override
    public void getAlertPlanState(int channel, TDSDKListener.TDGetAlertPlanStateCallBack callBack) {

    }
    
    @Override
    public boolean isAdminAuthChange() {
        return false;
    }

    @Override
    public void setAdminAuthChange(boolean adminAuthChange) {
        
    }

    @Override
    public void getAlertAlarmDetail(TDSDKListener.TDGetAlertAlarmDetailCallBack callback) {

    }

    @Override
    public void getAlarmRecordEnable(int channel, TDSDKListener.TDGetAlarmRecordEnableCallBack callback) {

    }

    @Override
    public void setAlarmRecordEnable(int channel, int enable, TDSDKListener.TDSetAlarmRecordEnableCallBack callback) {

    }

    @Override
    public void setSmartAlarmLink(ConfigAlarmLink configAlarmLink, TDSDKListener.TDSetSmartAlarmLinkCallBack callback) {

    }

    @Override
    public void setNetworkWhiteBlackList(ConfigBlackwhite configBlackwhite, TDSDKListener.TDSetNetworkWhiteBlackList callback) {

    }

    @Override
    public void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList callback) {

    }

    @Override
    public void getInfraredLamStatus(TDSDKListener.TDGetInfraredLamStatusCallBack callback) {

    }

    @Override
    public void setInfraredLamStatus(ConfigCommonPara configCommonPara, TDSDKListener.TDSetInfraredLamStatusCallBack callback) {

    }

    @Override
    public void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack versionInfoCallBack) {

    }

    @Override
    public void setDevTimeEnable(ConfigDevTime devTime, TDSDKListener.TDGetDevTimeEnable GetDevTimeEnable) {

    }

    @Override
    public void getDevTimeEnable(ConfigDevTime devTime, TDSDKListener.TDGetDevTimeEnable GetDevTimeEnable) {

    }

    /**
     * Always returns null for any sn, so callers must handle a null CloudAccount.
     */
    @Override
    public CloudAccount getHostCloudInfo(String sn) {
        return null;
    }

    @Override
    public void getP2PUpdateStatus(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PUpdateStatusCallBack callback) {

    }

    @Override
    public void startP2PDeviceUpdate(DeviceVersion deviceVersion, TDSDKListener.TDStartP2PDeviceUpdateCallBack callBack) {

    }

    private void getAudioSampleRate(final int callId, final int audioSIPID) {

    }

    @Override
    public void modifyDeviceVersion(DeviceVersion deviceVersion, TDSDKListener.TDModifyDeviceVersionCallBack callback) {

    }

    @Override
    public void getTFCardInformation(final TDSDKListener.TDGetTFCardInformationCallBack callback) {

    }

    @Override
    public void set3DPoint(int channel, int presetNo, LocationPoint[] pointArray, TDSDKListener.TDSet3DPointCallBack callBack) {

    }

    /**
     * Address and port are not stored: the getters always return null and 0, and the setters
     * discard their argument. A set followed by a get does not return the value set.
     */
    @Override
    public String getStrAddress() {
        return null;
    }

    @Override
    public int getPort() {
        return 0;
    }

    @Override
    public void setStrAddress(String strAddress) {

    }

    @Override
    public void setPort(int port) {

    }

    /**
     * Returns a fixed motion detection XML document; nothing is read from the device. The grid is
     * 18 rows by 22 columns per the granularity tags, and gridMap is returned as written.
     */
    public String getTestData(){
        String xmlData = "<MotionDetection>\n" +
                "<enabled>true</enabled>\n" +
                "<regionType>grid</regionType>\n" +
                "<Grid>\n" +
                "<rowGranularity>18</rowGranularity>\n" +
                "<columnGranularity>22</columnGranularity>\n" +
                "</Grid>\n" +
                "<MotionDetectionLayout>\n" +
                "<sensitivityLevel>69</sensitivityLevel>\n" +
                "<layout>\n" +
                "<gridMap>0000000000000000000ffe000ffe000ffe000ffe000ffe000ffe000ffe000ffe000ffe00000000000000000000000000000000000000</gridMap>\n" +
                "</layout>\n" +
                "</MotionDetectionLayout>\n" +
                "</MotionDetection>";
        return xmlData;
    }
}
