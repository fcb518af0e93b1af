package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.FaceConfigEnable;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.locks.ReentrantLock;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info for devices reached through a PanelDevice. Each query is a JSON InvokeServiceParam
 * sent with invokeService, and results arrive in TDPanelCallback.onMainThreadComplete.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    private  String iotId;
    private ReentrantLock reentrantLock;
    PanelDevice devicePannel;
    private Map<Integer, TDChannel> lastIntelAlarmList , curIntelAlarmList;
    /**
     * Sorted concurrent map, so channel iteration is ascending by number and may run while other
     * threads update it.
     */
    public Map<Integer, TDChannel> channelInfos= new ConcurrentSkipListMap <>();
    /**
     * -1 means not logged on; getChannelAuth does nothing while it holds that value.
     */
    private int logonFd = -1;

    /**
     * Queries the intelligent-alarm enable flag in batches of 32 channels. The first 32 entries go
     * out in one sys_DeviceAbilityArray request, and the rest is handed to the next call from the
     * callback, so only one batch is in flight at a time. For 70 channels this sends batches of
     * 32, 32 and 6.
     */
    private void getIsEnableIntelAlarm(Map<Integer, TDChannel> mapChannel) {
        if (mapChannel == null){
            BCLLog.e("channelInfos == null");
            return;
        }
        // Both maps are recreated on each call; the recursive call still reads the old remainder
        // through its parameter.
        lastIntelAlarmList = new HashMap<>();
        curIntelAlarmList = new HashMap<>();
        int i = 0;
        Iterator iterator = mapChannel.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Integer iNum = (Integer) entry.getKey();
            TDChannel channelInfo = (TDChannel) entry.getValue();
            // The split follows mapChannel's iteration order. For channelInfos, a
            // ConcurrentSkipListMap, that is ascending channel number.
            if (i < 32) {
                curIntelAlarmList.put(iNum, channelInfo);
            } else {
                lastIntelAlarmList.put(iNum, channelInfo);
            }
            i++;
        }
        String str = "";
        List<String> objects = new ArrayList<>();
        try {
            for (TDChannel channelInfo : curIntelAlarmList.values()) {
                JSONObject obj = new JSONObject();
                obj.put("Type", 0);
                obj.put("Channel", channelInfo.getiNum());
                obj.put("Param1", 9);
                obj.put("Param2", 38);
                objects.add(obj.toString());
            }
            InvokeServiceParam param = new InvokeServiceParam();
            param.setIotId(devicePannel.getIotId());
            param.setIdentifier("sys_DeviceAbilityArray");
            Map map = new HashMap();
            map.put("ParamArray", objects);
            param.setArgs(map);
            str = GsonUtils.toJson(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        devicePannel.invokeService(str, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b && o != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> ability = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        BaseAliResponse.DataBean dataBean = ability.getData();
                        if (dataBean == null) return;
                        String[] paramArray = dataBean.getParamArray();
                        for (int i = 0; i < paramArray.length; i++) {
                            TDChannel channelInfo = null;
                            int j = 0;
                            // Response entry i belongs to the i-th entry of curIntelAlarmList, in
                            // the same iteration order used to build the request. That map must
                            // not be replaced or changed while a request is in flight.
                            for (Integer id : curIntelAlarmList.keySet()) {
                                if (j == i) {
                                    channelInfo= curIntelAlarmList.get(id);
                                }
                                j++;
                            }
                            BaseAliResponse.DataBean model = GsonUtils.fromJson(paramArray[i], BaseAliResponse.DataBean.class);
                            int[] param = model.getParam();
                            // Without a channel auth list there is nothing to update, so the
                            // result for this entry is dropped.
                            if(channelInfo == null||getChannelAuthList()==null|| getChannelAuthList().size()==0) continue;
                            for (TDChannelAuth channelAuth : getChannelAuthList()) {
                                if(channelAuth.getiNum()==channelInfo.getiNum()){
                                   // The first value of the returned Param array becomes the
                                   // channel's enable flag; auth entries are matched to the
                                   // channel by number.
                                   channelAuth.setEnableIntelAlarm(param[0]);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Runs whether or not the batch succeeded, so one failed batch does not stop later
                // ones. Recursion ends when a call gets 32 or fewer channels and leaves this map
                // empty.
                if (lastIntelAlarmList != null && lastIntelAlarmList.size() != 0){
                    getIsEnableIntelAlarm(lastIntelAlarmList);
                }
            };
        });
    }
    /**
     * 处理通道权限
     */
    @Override
    public void getChannelAuth() {
        // -1 means no logon; the channel auth list is then left as it was.
        if (logonFd == -1){
            return;
        }
        List<TDChannelAuth> list = new ArrayList<>();
        int nCameraOfffset=0;
        Iterator<Integer> it = channelInfos.keySet().iterator();
        if(reentrantLock!=null)
            reentrantLock.lock();
        // The lock, when present, covers only copying the channel numbers; the auth flags below
        // are set on the local list outside it.
        try{
            while (it.hasNext()) {
                Integer key = it.next();
                TDChannelAuth chAuthInfo = new TDChannelAuth();
                chAuthInfo.setParentId(iotId);
                chAuthInfo.setiNum(key);
                list.add(chAuthInfo);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        if(reentrantLock!=null)
            reentrantLock.unlock();
        /**能力字符串权限处理*/
        String ablity=getDeviceAuth().getStrAblity();
        // The ability string is colon-separated, one flag per field: 0 record viewing, 1
        // server-side talk, 4 one-hole playback, 5 secret type, 6 sample-rate query. A missing
        // field counts as not "1". For example "1:0:0:0:1:1:1" grants recording and one-hole
        // playback, denies server talk, sets secret type 1 and starts sample-rate queries. An
        // empty string publishes entries with only parent id and number set, and leaves the secret
        // type unchanged.
        if(TextUtils.isEmpty(ablity)){
            setChannelAuthList(list);
            return ;
        }
        //数据解析
        String[] mAbility=ablity.split(":");
        /**数组长度为空*/
        if(mAbility.length==0){
            // split drops trailing empty strings, so a string made only of colons, such as "::",
            // gives an empty array and lands here.
            setChannelAuthList(list);
            return ;
        }
        for (TDChannelAuth chAuth : list) {
            /**录像查看*/
            if("1".equals(mAbility[0])){
                chAuth.setRmtVCAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            }else {
                chAuth.setRmtVCAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());
            }
            /**语音对讲服务器端*/
            if((mAbility.length>1)&&"1".equals(mAbility[1])){
                chAuth.setRmtTalkAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            }else {
                chAuth.setRmtTalkAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());
            }
            /**实时监视*/
            chAuth.setRmtRealplayAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            /**硬盘录像机模式*/
            chAuth.setRmtHardplayAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            /**云台控制*/
            chAuth.setRmtPtzcontrolAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            /**语音对讲本地端*/
            if(getDeviceAuth().isTalkFrontGetEnable()){
                chAuth.setRmtFrontTalkAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            }else {
                chAuth.setRmtFrontTalkAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());
            }
            if((mAbility.length>4)&&"1".equals(mAbility[4])){
                chAuth.setPlaybackOneHoleAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());
            }else {
                chAuth.setPlaybackOneHoleAuth(TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue());
            }
        }
        BCLLog.d("setChannelAuthList", "Reassign channel array");
        // The list is published after every entry has all its flags set.
        setChannelAuthList(list);

        // Secret type is reset to 0 whenever field 5 is missing or not "1".
        if((mAbility.length>5)){
            if("1".equals(mAbility[5])){
                getDeviceAuth().setSecretType(1);
            }else {
                getDeviceAuth().setSecretType(0);
            }
        }else {
            getDeviceAuth().setSecretType(0);
        }

        // Field 6 set to "1" triggers sample-rate queries in batches of 32. With 70 channels
        // countNum is 2 and mud is 6, so countNum becomes 3 and the calls are (0,32), (1,32),
        // (2,6). With 64 channels mud is 0 and both calls use 32; with no channels no call is
        // made.
        if((mAbility.length>6)&&"1".equals(mAbility[6])){
            // 按每批32个通道分批查询
            int countNum= list.size()/ 32;
            int mud= list.size()% 32;
            if(mud>0)countNum++;
            int posNum=nCameraOfffset;
            for(int i=0;i<countNum;i++){

                if(i==(countNum-1) && mud>0){
                    getAudioSampleRate(posNum,mud);
                }else {
                    getAudioSampleRate(posNum,32);
                }
                // posNum starts at nCameraOfffset and advances by one per batch, so it counts
                // batches rather than channels.
                posNum++;
            }
        }
    }
    /**
     * 从设备查询设备支持的某项业务是否启用
     *
     * @param iChl                                      通道号
     * @param getDevAbilityEnableCallBack 设备支持能力启用回调
     */
    @Override
    public void getDevAbilityEnable(int iChl, TDSDKListener.TDGetDevAbilityEnableCallBack getDevAbilityEnableCallBack) {
        // With no callback nothing is sent.
        if (getDevAbilityEnableCallBack == null) return;
        if (getIsOnline() != 1) {
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(getChannelIotIdByNum(iChl));
        if (panelDevice == null){
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        List<String> objects = new ArrayList<>();
        // Capabilities 13 and 14 are sent as Param2 11 and 12. The reply's ParamArray is read by
        // the same index, so entry i answers cabilitys[i].
        int[] cabilitys = {13, 14};
        for (int ablity : cabilitys) {
            Map paramMap = new HashMap();
            paramMap.put("Channel", iChl);
            paramMap.put("Type", 0);
            paramMap.put("Param1", 16);
            int identifier = 11;
            switch (ablity) {
                case 13:
                    identifier = 11;
                    break;
                case 14:
                    identifier = 12;
                    break;
            }
            paramMap.put("Param2", identifier);
            objects.add(GsonUtils.toJson(paramMap));
        }
        Map paramsMap = new HashMap();
        paramsMap.put("ParamArray", objects);
        InvokeServiceParam param = new InvokeServiceParam();
        // The body carries the main device's iotId while the request goes through the channel's
        // panel device.
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbilityArray");
        param.setArgs(paramsMap);
        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b == false) {
                    getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject((String) o);
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray pArray = data.optJSONArray("ParamArray");
                    if (pArray == null || pArray.length() <= 0) {
                        getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray objArray = new JSONArray();
                    JSONArray objAblity = new JSONArray();
                    for (int i = 0; i < cabilitys.length; i++) {
                        String parajson = pArray.optString(i);
                        if (TextUtils.isEmpty(parajson)) {
                            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONObject param = new JSONObject(parajson);
                        JSONArray paramArray = param.optJSONArray("Param");
                        if (paramArray == null || paramArray.length() <= 0) {
                            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        int devAblity = paramArray.optInt(0);
                        int ablity = cabilitys[i];
                        objArray.put(devAblity);
                        objAblity.put(ablity);
                    }
                    // Two parallel arrays: the device's first Param value for each capability, and
                    // the capability numbers 13 and 14 in the same order.
                    getDevAbilityEnableCallBack.onSuccess(objArray, objAblity);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
                // Reached after success or a JSONException; the early returns above end without
                // the finish call.
                getDevAbilityEnableCallBack.getDevAbilityEnableFinish();
            }
        });
    }


    @Override
    public void getFlashState(int i, TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if (getIsOnline() != 1) {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel channelInfo = channelInfos.get(i);
        // An unknown channel or a missing panel device ends the call with no callback at all.
        if (channelInfo == null) return;
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelInfo.getStrid());
        if (panelDevice == null) return;
        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("op", TDConstants.GetOrSet.GET.getValue());
        map.put("chn", i);
        map.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_WHITELIGHT.getValue());
        map.put("stats", 1);
        param.setIotId(channelInfo.getStrid());//设置通道的iotid
        param.setIdentifier("alert_WhiteLight");
        param.setArgs(map);
        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b && o != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> ability = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (ability.isSuccess()) {
                            BaseAliResponse.DataBean dataBean = ability.getData();
                            getFlashOrLasterCallBack.onSuccess(dataBean.getStats());
                            // The finish callback follows only a successful read; error paths call
                            // onError alone.
                            getFlashOrLasterCallBack.getFlashOrLasterFinish();
                        } else {
                            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                } else {
                    getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getLasterState(int i, TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if (getIsOnline() != 1) {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel channelInfo = channelInfos.get(i);
        // As in getFlashState, an unknown channel or missing panel device ends the call with no
        // callback.
        if (channelInfo == null) return;
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelInfo.getStrid());
        if (panelDevice == null) return;
        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("op", TDConstants.GetOrSet.GET.getValue());
        map.put("chn", i);
        map.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_LASTER.getValue());
        map.put("stats", 1);
        param.setIotId(channelInfo.getStrid());//设置通道的iotid
        param.setIdentifier("alert_AlarmLaserCtrl");
        param.setArgs(map);
        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b && o != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> ability = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (ability.isSuccess()) {
                            BaseAliResponse.DataBean dataBean = ability.getData();
                            getFlashOrLasterCallBack.onSuccess(dataBean.getStats());
                            getFlashOrLasterCallBack.getFlashOrLasterFinish();
                        } else {
                            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                } else {
                    getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setFlashOrLasterState(int i, boolean enable, int type, TDSDKListener.TDSetFlashOrLasterCallBack setFlashOrLasterCallBack) {
        if (getIsOnline() != 1) {
            setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel channelInfo = channelInfos.get(i);
        if (channelInfo == null) return;
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelInfo.getStrid());
        if (panelDevice == null) return;
        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("op", TDConstants.GetOrSet.SET.getValue());
        map.put("chn", i);
        map.put("stats", enable ? 1 : 0);
        param.setIotId(channelInfo.getStrid());//设置通道的iotid
        // Type 2 selects the laser and 1 the white light. Any other value sends the request with
        // neither identifier nor cmd set.
        if (type == 2) {
            param.setIdentifier("alert_AlarmLaserCtrl");
            map.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_LASTER.getValue());
        }
        if (type == 1) {
            param.setIdentifier("alert_WhiteLight");
            map.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_WHITELIGHT.getValue());
        }
        param.setArgs(map);
        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b && o != null) {
                    try {
                        BaseAliResponse ability = GsonUtils.fromJson(o.toString(), BaseAliResponse.class);
                        if (ability.isSuccess()) {
                            setFlashOrLasterCallBack.onSuccess();
                        } else {
                            setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                } else {
                    setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * 获取P2P设备升级信息
     */
    @Override
    public void getP2PDeviceUpdateVersionInfo(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack callBack) {
        //阿里设备暂不支持该功能
        if (callBack != null)
            callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    /**
     * 获取P2P设备支持的扩展能力集合，以回调的方式返回
     */
    @Override
    public void getHostEnableAbility(TDSDKListener.TDGetP2PHostEnableAbilityCallBack callBack) {
        //不查询能力，直接回调结束
        callBack.onFinish();
    }

    /**
     * 通知设备登录状态发生变化
     *
     * @param i 设备登录状态
     */
    @Override
    public void notifyDeviceLogonStatus(int i) {
        sendBroadCast(i);
    }

    /**
     * 获取设备版本信息
     *
     * @param callBack 版本信息回调
     */
    @Override
    public void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack callBack) {
        if (callBack == null) return;
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The version is the stored kernel version; the device is not queried.
        DeviceVersion dv = new DeviceVersion();
        dv.setVersion(getStrKernelVersion());
        callBack.onSuccess(dv);
    }

    @Override
    public void getAbilityAssembleForFaceAlarmConfig(final TDSDKListener.TDGetFacetAbilityAssembleCallBack tdGetFacetAbilityAssembleCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("MajorType", 64);
        map.put("MinorType", 12);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(map);
        String service = GsonUtils.toJson(param);
        devicePannel.invokeService(service, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean flag, Object arg) {
                if (flag) {
                    try {
                        JSONObject obj = new JSONObject((String) arg);
                        JSONObject data = obj.optJSONObject("data");
                        if (data == null) {
                             // Every failure in this method, including parse errors, is reported
                             // as TD_HTTPS_REQUEST_ERROR.
                             tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                             return;
                        }
                        FaceConfigEnable cfg = new FaceConfigEnable();
                        JSONArray param = data.optJSONArray("Param");
                        if (param.length() > 0) {
                            int val = param.optInt(0);
                            // Bit 0 marks support for the new ability format. When it is clear,
                            // only that flag is set and onSuccess still reports 0.
                            if ((val & 1) == 1) {
                                cfg.setSupportNewAbility(true);
                                // 能力值的低7位逐位展开
                                int[] bArr = new int[7];
                                // Bits 0 to 6 are expanded low bit first. For val = 67 (64+2+1),
                                // bArr is [1,1,0,0,0,0,1]: face alarm config comes from bit 1 and
                                // the show-face setting from bit 6.
                                for (int i = 0; i < bArr.length; i++) {
                                    bArr[i] = (val >> i) & 0x01;
                                }
                                cfg.setFaceAlarmConfigAbilityArr(bArr);
                                // Any of bits 1 to 4 enables face alarm configuration; bit 5 is
                                // not consulted here.
                                if (bArr[1] == 1 || bArr[2] == 1 || bArr[3] == 1 || bArr[4] == 1) {
                                    cfg.setSupportFaceAlarmConfig(true);
                                } else {
                                    cfg.setSupportFaceAlarmConfig(false);
                                }
                                if ((val >> 6 & 1) == 1) {
                                    cfg.setSupportShowFaceSetting(true);
                                } else {
                                    cfg.setSupportShowFaceSetting(false);
                                }
                            } else {
                                cfg.setSupportNewAbility(false);
                            }
                            tdGetFacetAbilityAssembleCallBack.onSuccess(0, cfg);
                        } else {
                            tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } else {
                    tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }
}
