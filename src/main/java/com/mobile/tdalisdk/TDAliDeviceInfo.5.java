package com.mobile.tdalisdk;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.ConfigUserManagement;
import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info for a device reached through the Aliyun IoT panel API. Channel-level alarm calls go
 * through one panel device per channel, while device-level calls use devicePannel.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Keyed by channel number. The skip-list map keeps channels sorted and allows reads and writes
     * from several threads without external locking.
     */
    public Map<Integer, TDChannel>  channelInfos    = new ConcurrentSkipListMap<>();
    PanelDevice                     devicePannel;
    private String iotId;

    @Override
    public void savUusersManage(UserManagementParam userManagementParam, TDConstants.UserManageCMD userManageCMD, List<UserManagementParam> deleteList, String token, TDSDKListener.TDSetUserManegeCallBack tdSetUserManegeCallBack) {
        // The online check runs before the command is validated, so an offline device reports
        // not-online even for a null command.
        if (getIsOnline() != 1) {
            tdSetUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if (userManageCMD == null) {
            tdSetUserManegeCallBack.onError(null, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }

        UserManagementParam[] parms;
        if (userManageCMD == TDConstants.UserManageCMD.USER_ADD) {
            if (null == userManagementParam) {
                tdSetUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }

            parms = new UserManagementParam[1];
            parms[0] = userManagementParam;
        } else if (userManageCMD == TDConstants.UserManageCMD.USER_DELETE) {
            if (null == deleteList || deleteList.size() == 0) {
                BCLLog.e("deleteList == null || deleteList.size() == 0");
                tdSetUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }

            // 设置用户管理(多删)
            parms = new UserManagementParam[deleteList.size()];
            // Only username, password and auth are copied into fresh objects. Any other fields of
            // the given entries are not sent.
            for (int i = 0; i < deleteList.size(); i++) {
                UserManagementParam obj = new UserManagementParam();
                String userName = deleteList.get(i).getUsername();
                String password = deleteList.get(i).getPassword();
                int auth = deleteList.get(i).getAuth();

                obj.setUsername(userName);
                obj.setPassword(password);
                obj.setAuth(auth);
                parms[i] = obj;
            }
        } else if (userManageCMD == TDConstants.UserManageCMD.USER_MODIFY) {
            if (null == userManagementParam) {
                tdSetUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }

            parms = new UserManagementParam[1];
            parms[0] = userManagementParam;
        } else {
            tdSetUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }

        // The command is recorded on the base class before the request object is built from its
        // numeric value.
        setUserManageCMD(userManageCMD);

        new ConfigUserManagement(userManageCMD.getValue(), parms);
    }

    @Override
    public void getFaceLibList(final TDSDKListener.TDGetFaceLibListCallBack getFaceLibListCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String,Object> map = new HashMap<>();
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("face_GetLibrary");
        param.setArgs(map);
        String str = GsonUtils.toJson(param);
        devicePannel.invokeService(str, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (!success) {
                    getFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jhResult = new JSONObject((String) result);
                    JSONObject jsonObjectData = jhResult.optJSONObject("data");
                    if (jsonObjectData == null) {
                        getFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // Data is checked before code, so a 200 reply without a data object is still
                    // an error.
                    int iOutParameterResult = jhResult.optInt("code");
                    if (iOutParameterResult != 200) {
                        getFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // Only ErrCode -2 is treated as failure. Other ErrCode values fall through and
                    // are reported as success.
                    if (jsonObjectData.has("ErrCode")) {
                        int resultCode = jsonObjectData.getInt("ErrCode");
                        if (resultCode == -2) {
                            getFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                    }

                    List<FaceLibraryInfo> tempFaceList = new ArrayList<>();

                    JSONArray faceLibraryJSON = jsonObjectData.optJSONArray("FaceLib");
                    // A missing or empty FaceLib array gives onSuccess with an empty list, not an
                    // error. Entries that are not objects are skipped.
                    if (faceLibraryJSON != null && faceLibraryJSON.length() > 0) {
                        for (int i = 0; i < faceLibraryJSON.length(); i++) {
                            JSONObject arrayItem = faceLibraryJSON.optJSONObject(i);
                            if (arrayItem != null) {

                                FaceLibraryInfo mLibraryInfo = new FaceLibraryInfo();
                                // optInt yields 0 when LibKey is absent, so such a library gets id
                                // 0.
                                mLibraryInfo.setLibId(arrayItem.optInt("LibKey"));
                                mLibraryInfo.setLibText(arrayItem.optString("Text"));
                                mLibraryInfo.setLibName(arrayItem.optString("Name"));
                                tempFaceList.add(mLibraryInfo);

                            }
                        }
                    }

                    getFaceLibListCallBack.onSuccess(tempFaceList);

                } catch (JSONException e) {
                    e.printStackTrace();
                    getFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void addFaceLib(String str, String mszFacText, final TDSDKListener.TDAddFaceLibListCallBack addFaceLibListCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String,Object> map = new HashMap<>();
        map.put("Name",str);
        map.put("Text",mszFacText);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("face_AddLibrary");
        param.setArgs(map);
        String str2 = GsonUtils.toJson(param);
        devicePannel.invokeService(str2, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (!success) {
                    addFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jhResult = new JSONObject((String)result);
                    JSONObject jsonObjectData = jhResult.optJSONObject("data");
                    if (jsonObjectData == null) {
                        addFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // Beyond the code, the reply body is not inspected, and success always reports
                    // 0.
                    int iOutParameterResult = jhResult.optInt("code");
                    if (iOutParameterResult != 200) {
                        addFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    addFaceLibListCallBack.onSuccess(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    addFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback getP2PAlarmInCountCallback) {
        // Returns the count cached on the base class, synchronously and without a request.
        getP2PAlarmInCountCallback.onSuccess(getiAlarmInCount());
    }

    @Override
    public void getP2POffLineAlarmEnable(final TDSDKListener.TDGetP2POffLineAlarmEnableCallBack getP2POffLineAlarmEnableCallBack) {
        TDAliAPIClient.getSubInstance().getDeviceNoticeConfigList(getDeviceId(), new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest ioTRequest, Exception e) {
                e.printStackTrace();
                getP2POffLineAlarmEnableCallBack.onError(-1);
            }

            @Override
            public void onMainThreadResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (ioTResponse.getCode() == 200) { // 查询成功
                    Object object = ioTResponse.getData();
                    if (object != null) {
                        String ret = object.toString();
                        try {
                            JSONArray array = new JSONArray(ret);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String eventName = obj.optString("eventName");
                                // The offline notice entry is found by its display name, which may
                                // come back in any of these languages. The first matching entry
                                // wins. Any new language must be added here, or the lookup falls
                                // through to onError(-1).
                                if (TextUtils.equals(eventName, "设备离线") ||
                                        eventName.equals("Device offline") ||
                                        TextUtils.equals(eventName, "Dispositivo sin conexión") ||
                                        TextUtils.equals(eventName, "appareil hors ligne") ||
                                        TextUtils.equals(eventName, "Не в сети") ||
                                        TextUtils.equals(eventName, "Gerät offline") ||
                                        TextUtils.equals(eventName, "기기 오프라인") ||
                                        TextUtils.equals(eventName, "dispositivo offline") ||
                                        TextUtils.equals(eventName, "urządzenie w trybie offline") ||
                                        TextUtils.equals(eventName, "apparaat offline") ||
                                        TextUtils.equals(eventName, "設備離線") ||
                                        TextUtils.equals(eventName, "cihaz çevrimdışı") ||
                                        TextUtils.equals(eventName, "thiết bị ngoại tuyến") ||
                                        TextUtils.equals(eventName, "อุปกรณ์ออฟไลน์") ||
                                        TextUtils.equals(eventName, "الجهاز حاليا") ||
                                        TextUtils.equals(eventName, "デバイスがオフライン")) {

                                    // The eventId is stored before onSuccess.
                                    // setP2POffLineAlarmEnable sends this stored id, so this
                                    // getter must have run first, and a set issued from inside
                                    // onSuccess already sees it.
                                    setGetOfflineAlarmEnableFd(obj.getLong("eventId"));
                                    getP2POffLineAlarmEnableCallBack.onSuccess(obj.getBoolean("noticeEnabled"));
                                    return;
                                }
                            }
                            // The list was parsed but held no offline entry.
                            getP2POffLineAlarmEnableCallBack.onError(-1);
                        } catch (JSONException e) {
                            getP2POffLineAlarmEnableCallBack.onError(-1);
                            e.printStackTrace();
                        }
                    }
                } else {
                    getP2POffLineAlarmEnableCallBack.onError(-1);
                }
            }
        });
    }

    @Override
    public void setP2POffLineAlarmEnable(int Enable, final TDSDKListener.TDSetP2POffLineAlarmEnableCallBack setP2POffLineAlarmEnableCallBack) {
        // The event id comes from the last successful getP2POffLineAlarmEnable. Enable is passed
        // through as given.
        TDAliAPIClient.getSubInstance().setDeviceNoticeConfig(Enable, getGetOfflineAlarmEnableFd(), getDeviceId(), new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest ioTRequest, Exception e) {
                e.printStackTrace();
                setP2POffLineAlarmEnableCallBack.onError(-1);
            }

            @Override
            public void onMainThreadResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Null data is treated as failure before the code is checked, so a 200 with no
                // data still reports -1. Other failures forward the server code.
                if (ioTResponse.getData() == null) {
                    setP2POffLineAlarmEnableCallBack.onError(-1);
                    return;
                }

                if (ioTResponse.getCode() == 200) { // 修改成功
                    setP2POffLineAlarmEnableCallBack.onSuccess();
                } else {
                    setP2POffLineAlarmEnableCallBack.onError(ioTResponse.getCode());
                }
            }
        });
    }

    @Override
    public void getP2PAlarmPushEnable(int alarmType, int channel, final TDSDKListener.TDGetP2PAlarmPushEnableCallBack getP2PAlarmPushEnableCallBack) {
        if (getIsOnline() != 1) {
            getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Channel 0 is answered from the cached device-level switch without a request. Any
        // non-zero cached value counts as on.
        if (channel == 0) {
            boolean isOpen = getGetAlarmPushEnableFd() != 0;
            getP2PAlarmPushEnableCallBack.onSuccess(isOpen);
        } else {
            // Alarm type 5 goes through the device panel as a per-channel array service. Every
            // other type is sent to that channel's own panel device.
            if (alarmType == 5){
                InvokeServiceParam param = new InvokeServiceParam();
                JSONArray arrayParam = new JSONArray();
                try {
                    // If put throws, arrayParam stays empty and the request goes out with an empty
                    // ParamArray.
                    arrayParam.put(new JSONObject().put("Type", alarmType).put("Channel", channel).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Map<String,Object> map = new HashMap<>();
                // Each array element is a JSON string, not an object, so ParamArray is sent as an
                // array of strings. For example, Type 5 and Channel 2 become
                // ["{\"Type\":5,\"Channel\":2}"]. The reply uses the same shape and is read back
                // below.
                Object object = JSON.parseArray(arrayParam.toString()).toArray();
                map.put("ParamArray",object);
                param.setIotId(devicePannel.getIotId());
                param.setIdentifier("alert_GetAlarmSwitchArray");
                param.setArgs(map);
                String strInvoke = GsonUtils.toJson(param);

                devicePannel.invokeService(strInvoke, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean success, Object result) {
                        // A null result is an error even when success is true.
                        if (result != null) {
                            if (!success) {
                                getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject((String) result);
                                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                                if (jsonObjectData == null) {
                                    getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                JSONArray paramArray = jsonObjectData.optJSONArray("ParamArray");
                                if (paramArray == null || paramArray.length() <= 0) {
                                    getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }

                                // Only the first element is read. It is itself JSON text and must
                                // be parsed again. Enable counts as on only when it equals 1.
                                String temp = paramArray.optString(0);
                                if (!TextUtils.isEmpty(temp)) {
                                    JSONObject strObj = new JSONObject(temp);
                                    boolean isOpen = strObj.optInt("Enable") == 1;
                                    getP2PAlarmPushEnableCallBack.onSuccess(isOpen);
                                } else {
                                    getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } else {
                            getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }else {
                //获取指定通道的推送
                TDChannel channelInfo = channelInfos.get(channel);
                if (channelInfo == null) {
                    return;
                }
                PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelInfo.getStrid());
                if (panelDevice == null) {
                    return;
                }

                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

                Map<String, Object> map = new HashMap<>();
                // The channel's strid serves both as the key for its panel device and as the iotId
                // of the call.
                invokeServiceParam.setIotId(channelInfo.getStrid());
                invokeServiceParam.setIdentifier("alert_GetAlarmSwitch");
                map.put("Type", alarmType);
                invokeServiceParam.setArgs(map);
                panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean isSuccess, Object result) {
                        if (result != null) {
                            if (!isSuccess) {
                                getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            try {
                                // Gson parses the whole reply. Enable is read from the data part,
                                // and any non-zero value counts as on.
                                BaseAliResponse response = GsonUtils.fromJson(result.toString(),
                                        new TypeToken<BaseAliResponse>() {
                                        }.getType());
                                if (response.isSuccess()) {
                                    JSONObject jsonObject = new JSONObject(response.getData().toString());
                                    int isDasEnable = jsonObject.optInt("Enable");
                                    getP2PAlarmPushEnableCallBack.onSuccess(isDasEnable != 0);
                                } else {
                                    getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } else {
                            getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setP2PAlarmPushEnable(int alarmType, int channel, final int alarmSwitch, final TDSDKListener.TDSetP2PAlarmPushEnableCallBack setP2PAlarmPushEnableCallBack) {
        if (getIsOnline() != 1) {
            setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if (channel == 0) {
            if (alarmType == 0) {
                Map<String, Object> pushSwitch = new HashMap<>();
                Map<String, Object> map2 = new HashMap<>();
                pushSwitch.put("AlarmPushSwitch", alarmSwitch);
                // The property write addresses the iotId field, while the service calls use
                // devicePannel.getIotId(). Both must name the same device.
                map2.put("iotId", iotId);
                map2.put("items", pushSwitch);
                devicePannel.setProperties(JSON.toJSONString(map2), new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean isSuccess, Object result) {
                        if(isSuccess) {
                            setP2PAlarmPushEnableCallBack.onSuccess();
                            // The cache is updated only on success and after onSuccess. Code
                            // inside onSuccess that reads channel 0 still sees the old value.
                            setGetAlarmPushEnableFd(alarmSwitch);
                        }else{
                            setP2PAlarmPushEnableCallBack.onError(-1);
                        }
                    }
                });
            }
        } else {
            if (alarmType == 5){
                InvokeServiceParam param = new InvokeServiceParam();
                JSONArray arrayParam = new JSONArray();
                try {
                    // Same string-element format as the read path, with Enable added to each
                    // element.
                    arrayParam.put(new JSONObject().put("Type", alarmType)
                            .put("Channel", channel)
                            .put("Enable", alarmSwitch).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Map<String,Object> map = new HashMap<>();
                Object object = JSON.parseArray(arrayParam.toString()).toArray();
                map.put("ParamArray",object);
                param.setIotId(devicePannel.getIotId());
                param.setIdentifier("alert_SetAlarmSwitchArray");
                param.setArgs(map);
                String strInvoke = GsonUtils.toJson(param);

                devicePannel.invokeService(strInvoke, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean success, Object result) {
                        try {
                            if (result != null) {
                                if (!success) {
                                    setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }

                                // Only isSuccess decides the outcome. The data part is not used.
                                BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(),
                                        new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                        }.getType());

                                if (response.isSuccess()) {
                                    setP2PAlarmPushEnableCallBack.onSuccess();
                                }else{
                                    setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } else {
                                setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });

            }else {
                // 设置指定通道的推送
                TDChannel channelInfo = channelInfos.get(channel);
                if (channelInfo == null) {
                    return;
                }

                PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelInfo.getStrid());
                if (panelDevice == null) {
                    return;
                }

                InvokeServiceParam param = new InvokeServiceParam();
                Map<String, Object> map = new HashMap<>();
                map.put("Type", alarmType);
                map.put("Enable", alarmSwitch);
                param.setIotId(channelInfo.getStrid());
                param.setIdentifier("alert_SetAlarmSwitch");
                param.setArgs(map);
                String strInvoke = GsonUtils.toJson(param);

                panelDevice.invokeService(strInvoke, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean success, Object result) {
                        try {
                            if (result != null) {
                                if (!success) {
                                    setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(),
                                        new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                        }.getType());
                                if (response.isSuccess()) {
                                    setP2PAlarmPushEnableCallBack.onSuccess();
                                } else {
                                    setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } else {
                                setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }
        }
    }
}
