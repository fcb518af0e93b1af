package com.mobile.tdalisdk;

import android.content.Intent;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileConnectListener;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectConfig;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectState;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDDeviceAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.dranonix.bclloglibrary.core.BCLLog;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Concurrent sorted maps let the downstream listener iterate channels while other threads
     * change them, without ConcurrentModificationException; they reject null keys and values.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();

    private int logonFd = -1;
    private int iDevTypeId;

    private boolean supportFollow;
    /**
     * 是否支持灯联动
     */
    private boolean supportWhiteLight;

    private int cloudUpdateEnable;

    private String iotId;

    /**
     * 是否是多通道设备
     */
    private boolean isMultiDevice;

    private boolean recordEnable;

    private int GUI_PTZ_LOCAL_CODE_AUTO_START = 1;
    private int GUI_PTZ_LOCAL_CODE_AUTO_STOP = 0;

    private static final String Multi_GJ_OEM_PK = "a1QvVF6MLgD";
    private static final String Multi_PK = "a1dLCEhroNJ";
    private static final String Multi_OEM_PK = "a1Vke0A5Nu5";
    private static final String Multi_GJ_PK = "a1czyEW4z71";

    private long relogonTime;

    private final static long RETRY_DEFAULT_TIME = 1L;

    private final static String DEFAULT_WG_VERSION = "P2P_V3.2.0.20200715";

    private static final String JSON_VALUE = "value";

    //alibaba
    PanelDevice devicePannel;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private Disposable disposable;

    // 智能报警上次打开项
    private Map<Integer, TDChannel> lastIntelAlarmList;

    // 智能报警当前打开项
    private Map<Integer, TDChannel> curIntelAlarmList;

    private final int ALARM_SWITCH_LIMIT = 128;

    private final int INTEL_ALARM_LIMIT = 32;

    private final long createTime;

    private long lastStatusTime = 0;

    private boolean isRelogon = false;

    /**
     * devicePannel is assigned before registerListener because the downstream listener reads
     * devicePannel.getIotId() for every message it handles.
     */
    public TDAliDeviceInfo(String bindIotId){

        createTime = System.currentTimeMillis();

        devicePannel = new PanelDevice(bindIotId);
        iotId = bindIotId;

        TDDeviceAuth tdDeviceAuth = new TDDeviceAuth();
        setDeviceAuth(tdDeviceAuth);

        registerListener();

        // Event notifications and subscription failures are only logged.
        devicePannel.subAllEvents(new IPanelEventCallback() {
            @Override
            public void onNotify(String identifier, String value, Object status) {
                BCLLog.i(identifier);
                BCLLog.i(value);
                BCLLog.i(status.toString());
            }
        }, new IPanelCallback() {
            @Override
            public void onComplete(boolean status, Object o) {
                if (!status) {
                    AError aError = (AError) o;
                    BCLLog.e(aError.getMsg() + "\n" + aError.getCode() + "\n" + aError.getSubMsg());
                }
            }
        });
    }

    private ReentrantLock reentrantLock = new ReentrantLock();

    /**
     * Accepts every topic; filtering by topic and iotId happens in onCommand.
     */
    private IMobileDownstreamListener iMobileDownstreamListener = new IMobileDownstreamListener() {
        @Override
        public boolean shouldHandle(String s) {
            return true;
        }

        @Override
        public void onCommand(String topic, String s2) {

            try {

                // A payload that is not a JSON object throws here and is only printed, so nothing
                // is dispatched.
                JSONObject object = new JSONObject(s2);

                if(topic == null){
                    return;
                }

                switch (topic) {

                    case "/thing/properties":

                        JSONObject jsonItems = object.optJSONObject("items");
                        if (jsonItems == null) return;

                        //子设备在线离线监听
                        JSONObject jsonOnline = jsonItems.optJSONObject("sys_Att_ChnOlineState");
                        JSONObject jsonName = jsonItems.optJSONObject("osd_Att_ChnNameInfo");

                        //警戒设置
                        if (object.optString("iotId").equals(devicePannel.getIotId())) {
                            JSONObject defends =  jsonItems.optJSONObject("AlarmPushSwitch");
                            if (defends != null) {
                                setGetAlarmPushEnableFd(defends.getInt(JSON_VALUE));
                            }
                        }

                        // Only the first channel whose strid equals the message iotId is updated,
                        // and the return then ends handling of the whole message.
                        for (Integer integer : channelInfos.keySet()) {

                            TDChannel tdChannel = channelInfos.get(integer);
                            if (tdChannel == null) {
                                continue;
                            }

                            String deviceId = tdChannel.getStrid();
                            if (object.optString("iotId").equals(deviceId)) {
                                if (jsonOnline != null) {
                                    // Value 10 is stored as status 1 and also posts
                                    // DeviceIsEncryptMessage; every other value is stored
                                    // unchanged.
                                    if (jsonOnline.optInt(JSON_VALUE) == 10) {
                                        tdChannel.setStatus(1);
                                        EventBus.getDefault().post(new DeviceIsEncryptMessage(tdChannel.getParentId(), tdChannel.getiNum()));
                                    } else {
                                        tdChannel.setStatus(jsonOnline.optInt(JSON_VALUE));
                                    }
                                    // The online broadcast goes out only for status 1 and only to
                                    // this app's package; without a context it is skipped, but the
                                    // status is still updated.
                                    if (tdChannel.getStatus() == 1) {
                                        Intent intent = new Intent();
                                        intent.putExtra("deviceId", deviceId);
                                        intent.putExtra("event", TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                                        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
                                        if (getContext() != null){
                                            intent.setPackage(getContext().getPackageName());
                                            getContext().sendBroadcast(intent);
                                        }
                                    }
                                }
                                if (jsonName != null) {
                                    tdChannel.setStrCaption(jsonName.optString(JSON_VALUE));
                                }
                                return;
                            }
                        }

                        break;

                    case "/thing/status": // 设备上下线消息

                        String iotId = object.optString("iotId");
                        if (TextUtils.isEmpty(iotId)) return;

                        if(!TextUtils.equals(iotId, devicePannel.getIotId())){
                            return;
                        }

                        JSONObject jsonStatus = object.optJSONObject("status");
                        if (jsonStatus == null) return;

                        int value = jsonStatus.optInt("value");
                        long time = jsonStatus.optLong("time");

                        // Timestamps must strictly increase: with lastStatusTime 1000, a message
                        // at 1000 is dropped and one at 1001 is accepted. A message without "time"
                        // reads as 0 and is always dropped, since lastStatusTime starts at 0.
                        if (time <= lastStatusTime) { // 忽略旧消息
                            BCLLog.d("time <= lastStatusTime, time = " + time + ", lastStatusTime = " + lastStatusTime);
                            return;
                        }
                        // Advanced before the value is looked at, so a status value other than 1
                        // or 3 still blocks all older messages.
                        lastStatusTime = time;

                        switch (value) {
                            case 1: // 上线
                                sendMainMessage(3, "", 0);
                                break;

                            case 3: // 下线
                                sendMainMessage(4, "", 0);
                        }
                        break;

                    //云升级进度
                    case "/thing/events":

                        if (TextUtils.equals("CloudDowloadEvent", object.optString("identifier"))) {
                            JSONObject valueJSON = object.optJSONObject("value");
                            if (valueJSON == null) {
                                BCLLog.e("valueJSON == null");
                                return;
                            }
                            // The event value is forwarded as a JSON string under message code 80;
                            // other event identifiers are ignored.
                            sendMainMessage(80, valueJSON.toString(), 0);
                        }
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    private void registerListener() {

        MobileConnectConfig config = new MobileConnectConfig();
        config.appkey = "YOUR_APP_KEY";
        // Connection state changes are not acted on.
        MobileChannel.getInstance().startConnect(getContext(), config, new IMobileConnectListener() {
            @Override
            public void onConnectStateChange(MobileConnectState state) {

            }
        });

        MobileChannel.getInstance().registerDownstreamListener(
                false,
                iMobileDownstreamListener);
    }


    /**
     * Returns the live map, so callers see later channel changes and their own edits reach this
     * device.
     */
    @Override
    public Map<Integer, TDChannel> getChannelInfos(){
        BCLLog.e("getChannelInfos:iot:"+iotId+"-----:"+channelInfos.size());
        return channelInfos;
    }

    @Override
    public void getDownLoadProgress(int upgradeType, int callbackId, TDSDKListener.TDGetDownLoadProgressCallBack tdGetDownLoadProgressCallBack) {

        // An offline device gets the error at once and no request is sent; every later path ends
        // in exactly one callback.
        if(getIsOnline() != 1){
            tdGetDownLoadProgressCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        Map<String, Object> map = new HashMap<>();
        map.put("type", upgradeType);
        // A camera queries channel 1; every other device type passes Integer.MAX_VALUE.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            map.put("chn", 1);
        } else {
            map.put("chn", Integer.MAX_VALUE);
        }
        // -1 leaves UpdateId out of the query.
        if (callbackId != -1) {//query upgrade process
            map.put("UpdateId", callbackId);
        }

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("cloud_QueryProgress");
        invokeServiceParam.setArgs(map);

        String request = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                try {
                    if(o == null || !isSuccess){
                        tdGetDownLoadProgressCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    BaseAliResponse response = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());

                    if(response.isSuccess()){

                        try {
                            JSONObject rspObj = new JSONObject(response.getData().toString());
                            int ret = rspObj.optInt("result");

                            // A reply without "result" reads as 0 and is reported as success, with
                            // stat and progress falling back to 0 when absent.
                            if (ret == 0) {
                                int stat = rspObj.optInt("stat");
                                int processVal = rspObj.optInt("progress");
                                tdGetDownLoadProgressCallBack.onSuccess(stat, processVal);
                            } else {
                                tdGetDownLoadProgressCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetDownLoadProgressCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }else{
                        tdGetDownLoadProgressCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    tdGetDownLoadProgressCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }

    @Override
    public void setSmartAlarmEnable(int tdChannelNum, int ModuleType, SmartAlarmEnable smartAlarmEnable,TDSDKListener.TDSetSmartAlarmEnableCallBack callBack) {
        if(getIsOnline() != 1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        String channelIotId = getChannelIotIdByNum(tdChannelNum);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelIotId);

        Map<String, Object> map = new HashMap<>();
        map.put("alert_sensitive", smartAlarmEnable.getAlert_sensitive());
        map.put("alert_record", smartAlarmEnable.getAlert_record());
        map.put("alert_capture", smartAlarmEnable.getAlert_capture());

        // supportFollow is written only by getAlertSoundAbility from bit 6 of the ability word, so
        // alert_follow stays out of this request until that query has succeeded for this device.
        if(supportFollow && ModuleType == 1
                && getChannelAuth(tdChannelNum) != null
                && getChannelAuth(tdChannelNum).isEnableIntelAlarm()){
            map.put("alert_follow", smartAlarmEnable.getAlert_follow());
        }

        // The same condition picks alert_SetIntellectDetect below; keep both in step.
        if ((ModuleType == 1 &&
                getChannelAuth(tdChannelNum) != null &&
                getChannelAuth(tdChannelNum).isEnableIntelAlarm() &&
                getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) || isSupportIntellectLink(tdChannelNum, ModuleType)) {

            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("sound_enable", smartAlarmEnable.getSound_enable());
            jsonObject.put("sound_number", smartAlarmEnable.getSound_number());
            map.put("alert_sound", jsonObject);
        }

        // One slot per schedule, at the schedule's position in the input, so at most seven
        // schedules fit. With schedules [s0, null, s2], slots 0 and 2 hold rule arrays and the
        // rest stay null.
        String[] time_records = new String[7];
        TaskSchedule[] taskSchedules = smartAlarmEnable.getTime_record();
        if (taskSchedules != null && taskSchedules.length > 0) {

            for (int i = 0; i < taskSchedules.length; i++) {

                TaskSchedule taskSchedule = taskSchedules[i];
                if (taskSchedule == null) continue;

                RecRule[] recRules = taskSchedule.getRec_rule();
                if (recRules == null) continue;

                JSONArray jsonArray = new JSONArray();

                for (int j = 0; j < recRules.length; j++) {
                    RecRule recRule = recRules[j];

                    JSONObject jsonObject = new JSONObject();
                    // A rule that fails to serialize is left out while the other rules of the same
                    // schedule are still sent.
                    try {
                        jsonObject.put("StartTm", recRule.getStart_time());
                        jsonObject.put("EndTm", recRule.getEnd_time());
                        jsonObject.put("Enable", recRule.getEnable());

                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                time_records[i] = jsonArray.toString();
            }
        }
        map.put("alert_daytime", time_records);

        invokeServiceParam.setIotId(channelIotId);
        // Only ModuleType 1 and 3 set an identifier.
        if (ModuleType == 1) { // 移动侦测


            // Must stay identical to the condition that added alert_sound above; changing one
            // alone makes the sound settings and the chosen identifier disagree.
            if ((ModuleType == 1 &&
                    getChannelAuth(tdChannelNum) != null &&
                    getChannelAuth(tdChannelNum).isEnableIntelAlarm() &&
                    getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) || isSupportIntellectLink(tdChannelNum, ModuleType)) { //设置智能侦测

                com.alibaba.fastjson.JSONObject area = new com.alibaba.fastjson.JSONObject();
                int left = 0,top = 0, width = 0, height = 0;
                // With multi-line support the area is sent as all zeros.
                if(!smartAlarmEnable.isSupportMultiLineEnable()){
                    left = smartAlarmEnable.getArea_left();
                    top = smartAlarmEnable.getArea_top();
                    width = smartAlarmEnable.getArea_width();
                    height = smartAlarmEnable.getArea_height();
                }
                area.put("area_left", left);
                area.put("area_top", top);
                area.put("area_width", width);
                area.put("area_height", height);
                map.put("alert_area", area);

                //灯联动
                if(supportWhiteLight){
                    map.put("alert_white_light", smartAlarmEnable.getAlert_white_light());
                }

                invokeServiceParam.setIdentifier("alert_SetIntellectDetect");
            } else {
                invokeServiceParam.setIdentifier("alert_SetMotionDetect");
            }
        }else if (ModuleType == 3) {
            invokeServiceParam.setIdentifier("alert_SetVideoCover");
        }

        invokeServiceParam.setArgs(map);



        String request = GsonUtils.toJson(invokeServiceParam);

        // Checked after the request is built, so a channel with no panel device reports an error
        // and nothing is sent.
        if(panelDevice == null){
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        panelDevice.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object o) {

                try {
                    if (o != null) {

                        // An AError payload counts as failure before status is even read.
                        if (o instanceof AError){
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }

                        if (status){

                            BaseAliResponse response = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse>(){}.getType());

                            if(response.isSuccess()){
                                try {
                                    JSONObject rspObj = new JSONObject(response.getData().toString());
                                    int ret = rspObj.optInt("result");

                                    if (ret == 0){
                                        callBack.onSuccess(ret);
                                    }else {
                                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }else{
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }


                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public boolean isSupportIntellectLink(int channelNum, int AlarmType){
        TDChannelAuth tdChannelAuth = getChannelAuth(channelNum);

        if(tdChannelAuth == null){
            return false;
        }

        // A channel without auth is never linked, whatever the device type.
        return getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()
                && isIntellectLink()
                && AlarmType == 1
                && tdChannelAuth.isEnableIntelAlarm();
    }

    @Override
    public void getAlertSoundAbility(int channelNum, int AlarmType, TDSDKListener.TDGetAlertSoundAbilityListener tdGetAlertSoundAbilityListener) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        Map<String, Object> map = new HashMap<>();
        map.put("MajorType", 15);
        // Alarm types other than 1 and 3 send MajorType alone.
        if (AlarmType == 1) {
            map.put("MinorType", 8);
        }else if(AlarmType == 3){
            map.put("MinorType", 7);
        }

        // Channel-level abilities are addressed by the channel iotId, the rest by the parent;
        // either way the request goes through the parent panel device.
        if(isSupportIntellectLink(channelNum, AlarmType) || getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()){
            invokeServiceParam.setIotId(getChannelIotIdByNum(channelNum));
        }else {
            invokeServiceParam.setIotId(devicePannel.getIotId());
        }

        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(map);

        String request = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object o) {

                try {

                    if(!status){
                        tdGetAlertSoundAbilityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // o must be a String; any other type throws and is reported as an error by the
                    // catch.
                    JSONObject dataObject = new JSONObject((String) o).optJSONObject("data");

                    if(null == dataObject){
                        tdGetAlertSoundAbilityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray jsonArray = dataObject.optJSONArray("Param");

                    if(jsonArray.length() > 0){
                        int param = jsonArray.optInt(0);
                        // Shift binds tighter than &, so this reads bit 6: param 64 or 127 gives
                        // 1, param 63 gives 0.
                        int follow = param>>6&1;
                        if(follow == 1){
                            supportFollow = true;
                        }else{
                            supportFollow = false;
                        }
                        tdGetAlertSoundAbilityListener.onSuccess(param);
                    }else{
                        tdGetAlertSoundAbilityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    tdGetAlertSoundAbilityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getGuiVcaSmartAreaMultiLineEnable(int channelNum, TDSDKListener.TDGuiVcaSmartAreaMultiLineVisibleListener listener) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        Map<String, Object> map = new HashMap<>();
        map.put("MajorType", 9);
        map.put("MinorType", 152);

        String channelIotId = getChannelIotIdByNum(channelNum);
        invokeServiceParam.setIotId(channelIotId);

        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(map);

        String request = GsonUtils.toJson(invokeServiceParam);

        // This and the next two returns end the call without invoking the listener.
        if(listener == null){
            BCLLog.e("listener==null");
            return;
        }

        if(channelThings == null){
            BCLLog.e("channelThings==null");
            return;
        }

        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelIotId);

        if(panelDevice == null){
            return;
        }

        panelDevice.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object o) {

                if(listener == null){
                    BCLLog.e("listener==null");
                    return;
                }

                try {

                    if(!status){
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONObject dataObject = new JSONObject((String) o).optJSONObject("data");

                    if(null == dataObject){
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray jsonArray = dataObject.optJSONArray("Param");

                    // A missing Param ends without any callback; an empty one reports an error.
                    if(jsonArray == null){
                        BCLLog.e("param==null");
                        return;
                    }

                    if(jsonArray.length() > 0){
                        int param = jsonArray.optInt(0);
                        listener.onSuccess(param);
                    }else{
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

}
