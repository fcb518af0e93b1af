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
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.tdalisdk.eventbus.ChannelChangeMessage;
import com.dranonix.bclstring.BCLStringUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.mobile.basesdk.bean.TDAlarmOutStatus;
import com.mobile.basesdk.bean.TDChannelCaption;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.List;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.config.TDConstants.DeviceTestOrRestart;
import com.mobile.basesdk.config.TDConstants.GetOrSet;
import com.mobile.basesdk.config.TDConstants.SynchronizeTimeAndZone;
import com.mobile.basesdk.config.TDConstants.TDDeviceLogonStatus;
import com.mobile.basesdk.config.TDConstants.TDMessageCode;
import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.mobile.basesdk.bean.ConfigUserManagement;
import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.basesdk.bean.UserManagementParam;
import java.lang.reflect.Type;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.VideoParam;
import com.blankj.utilcode.util.PhoneUtils;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.utils.CGIUtil;
import java.text.DecimalFormat;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import java.util.Collections;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.PackageFilePath;
import com.mobile.basesdk.bean.PackageIPC;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.Speech;
import com.mobile.wiget.BusinessController;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.bean.CloudUpdate;
import com.mobile.basesdk.bean.CloudUpdateStat;
import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.basesdk.bean.DeploymentInfo;
import com.mobile.basesdk.bean.CGIDeviceAbilityBean;
import com.mobile.tdalisdk.eventbus.GetSystemCapabilityEvent;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.FaceConfigEnable;
import java.util.Iterator;
import com.mobile.basesdk.bean.AliAbilityInfoBean;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.bean.CloudManualUpgradeVersionInfo;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.TFCardInfo;
import com.mobile.basesdk.config.CGIConstants;
import com.aliyun.aiot.lv.netdetect.DevNetDetectManager;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.CGICapDiscriptionBean;
import com.mobile.basesdk.bean.CGICapDiscriptionStrBean;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIFilllightCapabilitieListBean;
import com.mobile.basesdk.bean.CGIIrLightBean;
import com.mobile.basesdk.bean.CGIIrLightRequestBean;
import com.mobile.basesdk.bean.CGIWhiteLightBean;
import com.mobile.basesdk.bean.CGIWhiteLightRequestBean;
import com.mobile.basesdk.bean.ResponseStatusBean;
import com.mobile.basesdk.bean.CGIAbilityBean;
import com.mobile.basesdk.bean.CGIAbilityListBean;
import com.mobile.basesdk.bean.CGICapDiscriptionStrBean2;
import com.mobile.basesdk.bean.CGINetworkDefaultGatewayBeam;
import com.mobile.basesdk.bean.CGINetworkIPAddressBean;
import com.mobile.basesdk.bean.CGINetworkInterfaceBean;
import com.mobile.basesdk.bean.CGINetworkPrimaryDNSBean;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGIAbilitySubCupBean;
import com.mobile.basesdk.bean.CGIScheduleRequestBean;
import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.bean.CGILinkageActionBean;
import com.mobile.basesdk.bean.CGISetStrategyConditionBean;
import com.mobile.basesdk.bean.CGIBasicCapBean;
import com.mobile.basesdk.bean.CGIModifyPwdBean;
import com.mobile.basesdk.bean.CloudAccount;
import com.mobile.basesdk.bean.ConfigAlarmLink;
import com.mobile.basesdk.bean.ConfigBlackwhite;
import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.ConfigDevTime;
import com.mobile.basesdk.bean.FormatDiskConfig;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.SetManualRecord;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.basesdk.bean.WifiState;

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
        public void onCommand(String topic, String data) {

            try {

                // A payload that is not a JSON object throws here and is only printed, so nothing
                // is dispatched.
                JSONObject object = new JSONObject(data);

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
                    if (recRule == null) continue;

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

    // ---- merged from TDAliDeviceInfo.2.java ----


    //当前设备的所有通道信息
    /**
     * 设备类型
     */
    /**
     * 当前设备下所有的 Panel_Device
     */

    /**
     * 智能报警开关状态
     *
     * @param iNum                         通道号
     * @param iID                          智能报警id
     * @param tdGetSmartAlarmEnableCallBack
     */
    @Override
    public void getSmartAlarmEnable(int iNum, int iID, final TDSDKListener.TDGetSmartAlarmEnableCallBack tdGetSmartAlarmEnableCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        String iotId = getChannelIotIdByNum(iNum);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(iotId);
        Map<String, Object> args = new HashMap<>();
        invokeServiceParam.setIotId(iotId);
        if (iID == 1) {
            // Intelligent detection is used for IP cameras whose channel auth enables it, or when
            // isSupportIntellectLink allows it; otherwise motion detection is queried.
            if ((getChannelAuth(iNum) != null && getChannelAuth(iNum).isEnableIntelAlarm() && getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) || isSupportIntellectLink(iNum, iID)) {
                invokeServiceParam.setIdentifier("alert_GetIntellectDetect");
            } else {
                invokeServiceParam.setIdentifier("alert_GetMotionDetect");
            }
        } else if (iID == 3) {
            invokeServiceParam.setIdentifier("alert_GetVideoCover");
        }
        invokeServiceParam.setArgs(args);
        String string = GsonUtils.toJson(invokeServiceParam);

        // Parameters are built first, but nothing is sent when no panel device exists for the
        // channel's iotId.
        if (panelDevice == null) {
            tdGetSmartAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        panelDevice.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean result, Object data) {
                try {
                    if (result) {
                        JSONObject jsonObject1 = new JSONObject((String) data);
                        JSONObject jsonObject = jsonObject1.optJSONObject("data");
                        if (jsonObject == null) {
                            tdGetSmartAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // A missing "result" reads as 0 and is treated as success. The optInt
                        // fields below likewise default to 0.
                        int iResult = jsonObject.optInt("result");
                        if (iResult == 0) {
                            SmartAlarmEnable smartAlarmEnable = new SmartAlarmEnable();
                            smartAlarmEnable.setAlert_sensitive(jsonObject.optInt("alert_sensitive"));
                            smartAlarmEnable.setAlert_capture(jsonObject.optInt("alert_capture"));
                            smartAlarmEnable.setAlert_record(jsonObject.optInt("alert_record"));
                            smartAlarmEnable.setAlert_follow(jsonObject.optInt("alert_follow"));
                            smartAlarmEnable.setAlert_white_light(jsonObject.optInt("alert_white_light"));
                            // Sound and area are read only for iID 1 with intelligent alarm
                            // enabled; in every other case those fields stay unset.
                            if (iID == 1 && getChannelAuth(iNum) != null && getChannelAuth(iNum).isEnableIntelAlarm()) { //智能侦测的响声和探测区域设置
                                JSONObject jsonalert_sound = jsonObject.optJSONObject("alert_sound");
                                if (jsonalert_sound != null) {
                                    smartAlarmEnable.setSound_enable(jsonalert_sound.optInt("sound_enable"));
                                    smartAlarmEnable.setSound_number(jsonalert_sound.optInt("sound_number"));
                                }
                                JSONObject jsonalert_area = jsonObject.optJSONObject("alert_area");
                                if (jsonalert_area != null) {
                                    smartAlarmEnable.setArea_left(jsonalert_area.optInt("area_left"));
                                    smartAlarmEnable.setArea_top(jsonalert_area.optInt("area_top"));
                                    smartAlarmEnable.setArea_width(jsonalert_area.optInt("area_width"));
                                    smartAlarmEnable.setArea_height(jsonalert_area.optInt("area_height"));
                                }
                            }
                            JSONArray time_record = jsonObject.optJSONArray("alert_daytime");
                            if (time_record != null && time_record.length() > 0) {
                                // The schedule holds up to 7 days of up to 4 segments each. More
                                // entries throw out of bounds and, like any exception here, end in
                                // onError through the catch. Fewer entries leave null slots.
                                TaskSchedule[] taskSchedules = new TaskSchedule[7];
                                for (int i = 0; i < time_record.length(); i++) {
                                    TaskSchedule taskSchedule = new TaskSchedule();
                                    // Each day is a JSON array serialized as a string, so it has
                                    // to be parsed a second time.
                                    String onedayAlarm = time_record.getString(i);
                                    JSONArray timeRecord = new JSONArray(onedayAlarm);
                                    RecRule[] recRules = new RecRule[4];
                                    for (int j = 0; j < timeRecord.length(); j++) {
                                        RecRule recRule = new RecRule();
                                        JSONObject portionOnedayAlarm = (JSONObject) timeRecord.get(j);
                                        // getInt is strict: a segment missing Enable, StartTm or
                                        // EndTm fails the whole request, unlike the optInt fields
                                        // above.
                                        recRule.setEnable(portionOnedayAlarm.getInt("Enable"));
                                        recRule.setStart_time(portionOnedayAlarm.getInt("StartTm"));
                                        recRule.setEnd_time(portionOnedayAlarm.getInt("EndTm"));
                                        recRules[j] = recRule;
                                        taskSchedule.setRec_rule(recRules);
                                    }
                                    taskSchedules[i] = taskSchedule;
                                }
                                smartAlarmEnable.setTime_record(taskSchedules);
                            }
                            tdGetSmartAlarmEnableCallBack.onSuccess(smartAlarmEnable);
                        } else {
                            tdGetSmartAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } else {
                        tdGetSmartAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tdGetSmartAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    private void getHostInfo(final boolean isOnline) {
        // A single-element array lets the anonymous callbacks set the flag in onResponse and read
        // it later in onError or onComplete.
        final boolean[] needResendOnlineMes = {false};
        Observable.create((ObservableOnSubscribe<Object>) observableEmitter -> TDAliAPIClient.getInstance().getSubDeviceList(iotId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> returnMap, Exception exception) {
                observableEmitter.tryOnError(new Throwable("onFailure" + exception.getMessage()));
            }

            @Override
            public void onResponse(Map<String, Object> ioTResponse) {
                // A null response or any code other than 200 becomes an error, which the retryWhen
                // below retries.
                if (ioTResponse == null || (int) ioTResponse.get("code") != 200) { //出错
                    if (ioTResponse != null) {
                        observableEmitter.tryOnError(new Throwable(ioTResponse.get("LocalizedMsg").toString()));
                    } else {
                        observableEmitter.tryOnError(new Throwable("ioTResponse==null"));
                    }
                    return;
                }

                // This is decided before channelInfos is replaced below. The extra status message
                // is sent only when no channels were known before this response.
                if (channelInfos == null || channelInfos.size() == 0) {
                    needResendOnlineMes[0] = true;
                } else {
                    needResendOnlineMes[0] = false;
                }
                // The field is swapped for a new map rather than cleared. Anyone iterating the old
                // map keeps its old channels, and other threads may see the new map while it is
                // still being filled.
                channelInfos = new TreeMap<>();
                BCLLog.d("getChannelInfos:iot:" + iotId + "-----:new TreeMap<>()");

                try {
                    JSONObject jsonObject = new JSONObject(ioTResponse.get("data").toString());
                    BCLLog.d("getChannelInfos:iot:" + iotId + "-----data:" + jsonObject.toString());
                    BCLLog.a("getChannelInfos:iot:" + iotId + "-----data:" + jsonObject.toString());
                    JSONArray channelArrary = jsonObject.optJSONArray("data");
                    if (channelArrary != null && channelArrary.length() > 0) {
                        // Only the first sub-device's productKey decides the device type for the
                        // whole device.
                        JSONObject deviceInfoJson = channelArrary.optJSONObject(0);
                        if (deviceInfoJson != null) {
                            BCLLog.d("getChannelInfos:iot:" + iotId + "-----deal data:" + deviceInfoJson.toString());
                        }
                        String productKey = "";
                        if (deviceInfoJson != null) {
                            productKey = deviceInfoJson.optString("productKey");
                        }
                        //ipc的ProductKey
                        if (TextUtils.equals(productKey, "a1dLCEhroNJ") || TextUtils.equals(productKey, "a1Vke0A5Nu5") || TextUtils.equals(productKey, "a1czyEW4z71") || TextUtils.equals(productKey, "a1QvVF6MLgD")) {
                            // This branch sets isMultiDevice, but the other branch does not reset
                            // it, so a later response with another product key leaves it true.
                            iDevTypeId = TDEnumeration.DevType.IpCamera.getValue();
                            setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
                            isMultiDevice = true;

                        } else {
                            iDevTypeId = TDEnumeration.DevType.NetVideoServer.getValue();
                            setiDevTypeId(TDEnumeration.DevType.NetVideoServer.getValue());
                        }
                        //遍历子设备
                        for (int i = 0; i < channelArrary.length(); i++) {
                            //返回的每个子设备的json对象
                            JSONObject subDeviceInfos = channelArrary.optJSONObject(i);
                            TDChannel channelInfo = new TDChannel();
                            //获取到子设备的iotId
                            channelInfo.setStrid(subDeviceInfos.optString("iotId"));
                            channelInfo.setParentId(iotId);
                            int iStatus = subDeviceInfos.optInt("status");
                            // Status is normalised before the filter below, so a status-10 channel
                            // counts as online and is kept when isOnline is true.
                            if (iStatus == 10) {  //超时算在线
                                channelInfo.setStatus(1);
                            } else {
                                channelInfo.setStatus(iStatus);
                            }
                            // Skipped channels are absent from channelInfos altogether. On an
                            // online trigger the reported channel count therefore covers online
                            // channels only.
                            if (isOnline && channelInfo.getStatus() != 1) { //上线触发时不加入离线的通道
                                continue;
                            }
                            String deviceName = subDeviceInfos.optString("deviceName");
                            BCLLog.e("getSubDeviceList:" + deviceName + "----" + subDeviceInfos.optInt("status"));
                            // The channel number is the part after the first "_", read as hex once
                            // a leading 0x or 0X is removed. "cam_0x0A" gives 10 and "cam_12"
                            // gives 18. A name without "_" is parsed whole, because indexOf
                            // returns -1.
                            deviceName = deviceName.substring(deviceName.indexOf("_") + 1);
                            int channelNum = 0;
                            try {
                                // A name that is not hex leaves channelNum at 0, so several such
                                // sub-devices share key 0 and only the last one stays in
                                // channelInfos.
                                channelNum = Integer.parseInt(deviceName.replaceAll("^0[x|X]", ""), 16);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            channelInfo.setiNum(channelNum);
                            // A duplicate channel number overwrites the earlier entry.
                            channelInfos.put(channelNum, channelInfo);
                        }

                    } else {
                        BCLLog.d("getChannelInfos:iot:" + iotId + "-----data length:0");

                        //没有“data”说明该设备iDevTypeID:1 通道：1
                        iDevTypeId = TDEnumeration.DevType.IpCamera.getValue();
                        // With no sub-device list the device becomes a single channel 1 that uses
                        // the device's own iotId.
                        setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
                        TDChannel channelInfo = new TDChannel();
                        channelInfo.setStrid(iotId);
                        channelInfo.setParentId(iotId);
                        channelInfo.setiNum(1);
                        channelInfos.put(channelInfo.getiNum(), channelInfo);
                    }
                    // Completion is signalled only after the map is fully built. A JSON error
                    // after the swap leaves channelInfos partly filled and leads to a retry.
                    observableEmitter.onComplete();
                } catch (JSONException e) {
                    observableEmitter.tryOnError(new Throwable(e.getMessage()));
                }
            }
        })).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() { //出错重试
            @Override
            public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                // Each failure is paired by zip with the next tick of a one-second interval, and
                // retryWhen resubscribes as soon as a pair is emitted; the timer object only acts
                // as that signal item. Zip buffers ticks, so a failure that arrives after several
                // idle seconds retries at once, and there is no retry limit while the subscription
                // stays in mCompositeDisposable.
                return observable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                        return Observable.timer(aLong, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) { ///获取不到通道的使用的是默认值
                        BCLLog.e(BCLStringUtils.format("[bindSubDevices] getHostInfo onError channelCount:%d", channelInfos.size()));
                        BCLLog.e(e.getMessage());
                        // This reports whatever channelInfos holds at this point, which may be the
                        // previous map or a new, partly filled one.
                        sendMainMessage(81, "", channelInfos.size());
                        if (needResendOnlineMes[0]) {
                            sendGetDeviceStatusResult(isOnline);
                        }
                    }

                    @Override
                    public void onComplete() {
                        BCLLog.e(BCLStringUtils.format("[bindSubDevices] getHostInfo onComplete channelCount:%d", channelInfos.size()));
                        BCLLog.file("sendMainMessage(SDKMacro.EVENT_LOGIN_SUCCESS");
                        if (isRelogon) {
                            BCLLog.e("longon_device_time_relogon:" + (System.currentTimeMillis() - relogonTime));
                        } else {
                            BCLLog.e("longon_device_time_create:" + (System.currentTimeMillis() - createTime));
                        }

                        // Talk capability is queried only for IP cameras.
                        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
                            getAliIPCTalkEnable();
                        }
                        // onStatusChange only starts asynchronous property reads. The
                        // sendMainMessage below therefore goes out before channel names and states
                        // are refreshed.
                        onStatusChange(isOnline);
                        /**
                         * 通道信息获取完成
                         */
                        sendMainMessage(81, "", channelInfos.size());
                        if (needResendOnlineMes[0]) {
                            sendGetDeviceStatusResult(isOnline);
                        }
                    }
                });
    }

    /**
     * isOnline chooses between the two status messages; nothing else changes.
     */
    public void sendGetDeviceStatusResult(boolean isOnline) {
        if (isOnline) {
            sendMainMessage(3, "", 0);
        } else {
            sendMainMessage(4, "", 0);
        }
        BCLLog.e("sendGetDeviceStatusResult:" + isOnline);
    }

    /**
     * 云事件推送上下线后的通道更新方法
     *
     * @param isOnLine
     */
    private void onStatusChange(final boolean isOnLine) {
        getDeviceProperties(isOnLine);

        // One getProperties request per channel runs in parallel through flatMap.
        // ChannelChangeMessage is posted only after every channel's request completes, so a
        // channel that keeps failing and retrying holds it back indefinitely.
        Disposable disposable = Observable.fromIterable(channelInfos.values()).flatMap(new Function<TDChannel, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(final TDChannel channel) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object> observableEmitter) throws Exception {
                        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
                        // A channel without a panel device completes at once, so it does not hold
                        // back the change message.
                        if (panelDevice == null) {
                            observableEmitter.onComplete();
                            return;
                        }
                        panelDevice.getProperties(new IPanelCallback() {
                            @Override
                            public void onComplete(boolean b, Object data) {
                                BCLLog.e("onStatusChange---" + b);
                                if (b) {
                                    try {
                                        JSONObject jsonObject = new JSONObject((String) data);
                                        JSONObject subDeviceProperties = jsonObject.optJSONObject("data");
                                        if (subDeviceProperties != null) {
                                            JSONObject osd_Att_ChnNameInfo = subDeviceProperties.optJSONObject("osd_Att_ChnNameInfo");
                                            JSONObject sys_Att_ChnOlineState = subDeviceProperties.optJSONObject("sys_Att_ChnOlineState");
                                            JSONObject sys_Att_ChnNum = subDeviceProperties.optJSONObject("sys_Att_ChnNum");

                                            if (sys_Att_ChnOlineState != null) {
                                                int iStatus = sys_Att_ChnOlineState.optInt("value");
                                                if (iStatus == 10) {  //超时算在线
                                                    channel.setStatus(1);
                                                } else {
                                                    channel.setStatus(sys_Att_ChnOlineState.optInt("value"));
                                                }
                                            }
                                            if (osd_Att_ChnNameInfo != null) {  //获取通道名
                                                channel.setStrCaption(osd_Att_ChnNameInfo.optString("value"));
                                                if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || isMultiDevice) {  //同步物理设备的名称和SDK内自己维护的名称，否则两者会不一致
                                                    resetChannelDeviceName(channel.getStrid(), channel.getStrCaption());
                                                }
                                            }
                                            if (sys_Att_ChnNum != null) {
                                                // Only the channel object's iNum changes. Its key in
                                                // channelInfos stays the number parsed from the
                                                // device name, and lookups by number use that key.
                                                channel.setiNum(sys_Att_ChnNum.optInt("value"));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A failure with null data falls through to onComplete, so
                                    // that channel counts as done and is not retried.
                                    AError error = (AError) data;
                                    if (error != null) {
                                        BCLLog.e(error.getMsg() + error.getSubMsg());
                                        // The error affects only this channel, and its own
                                        // retryWhen below resubscribes it.
                                        observableEmitter.onError(new Throwable(error.getMsg()));
                                        return;
                                    }
                                }
                                BCLLog.e(" observableEmitter.onComplete();");
                                observableEmitter.onComplete();
                            }
                        });
                    }
                }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() { //出错重试
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                        return observable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                            @Override
                            public Object apply(Throwable throwable, Long aLong) throws Exception {
                                return Observable.timer(aLong, TimeUnit.SECONDS);
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io());
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                BCLLog.d("[bindSubDevices] onStatusChange doOnComplete");
                EventBus.getDefault().post(new ChannelChangeMessage(iotId));
            }
        }).subscribe();

        // Registering the subscription means clearing mCompositeDisposable also stops pending
        // per-channel retries.
        if (mCompositeDisposable != null)
            mCompositeDisposable.add(disposable);
    }

    /**
     * 获取所有通道的通道名称
     */
    @Override
    public void getAllChannelsName(final TDSDKListener.TDGetChannelsNamesCallback callback) {
        // Without a callback nothing is fetched.
        if (callback == null) {
            return;
        }
        if (channelInfos == null || channelInfos.isEmpty()) {
            callback.onError(-1);
            return;
        }
        final long startTime = System.currentTimeMillis();
        // Each channel's emitter completes on success and on error alike. So onComplete runs once
        // every channel has reported, and getChannelsName(callback) then delivers the result.
        Observable.fromIterable(channelInfos.values()).flatMap(new Function<TDChannel, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(final TDChannel channel) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                        // Cached names are reused, so only channels with an empty caption query
                        // the device.
                        getChannelName(channel.getiNum(), true, new TDSDKListener.TDGetChannelsNameCallback() {
                            @Override
                            public void onSuccess(String channelName) {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(int error) {
                                emitter.onComplete();
                            }
                        });
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                getChannelsName(callback);
                BCLLog.e("getChannelName:iot----" + iotId + "----" + (System.currentTimeMillis() - startTime));
            }
        });
    }

    /**
     * 获取通道名称
     *
     * @param iNum
     * @param tdGetChannelsNameCallback
     */
    @Override
    public void getChannelName(int iNum, TDSDKListener.TDGetChannelsNameCallback tdGetChannelsNameCallback) {
        // The public overload always prefers the cached name.
        getChannelName(iNum, true, tdGetChannelsNameCallback);
    }

    /**
     * 获取通道名称
     *
     * @param iNum
     * @param isCache 是否获取缓存中缓存的通道名称
     * @param tdGetChannelsNameCallback
     */
    private void getChannelName(int iNum, boolean isCache, final TDSDKListener.TDGetChannelsNameCallback tdGetChannelsNameCallback) {
        if (channelInfos == null || channelInfos.isEmpty()) {
            tdGetChannelsNameCallback.onError(-1);
            return;
        }
        final TDChannel channel = channelInfos.get(iNum);
        if (channel == null) {
            tdGetChannelsNameCallback.onError(-1);
            return;
        }

        //如果有缓存并且设置为获取缓存则直接返回缓存中的通道名
        if (isCache && !TextUtils.isEmpty(channel.getStrCaption())) {
            tdGetChannelsNameCallback.onSuccess(channel.getStrCaption());
            return;
        }

        // Panel devices are cached by iotId in channelThings and created on first use.
        PanelDevice panelDevice = channelThings.get(channel.getStrid());
        if (panelDevice == null) {
            try{
                Thread.sleep(2);
            } catch (Exception e){
                BCLLog.e(e.getMessage());
            }
            panelDevice = new PanelDevice(channel.getStrid());
            channelThings.put(channel.getStrid(), panelDevice);
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", 2);
        args.put("chn_name", "");
        invokeServiceParam.setIotId(panelDevice.getIotId());
        invokeServiceParam.setIdentifier("osd_NameInfo");
        invokeServiceParam.setArgs(args);
        String string = GsonUtils.toJson(invokeServiceParam);
        if (panelDevice != null) {
            panelDevice.invokeService(string, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean result, Object data) {
                    if (result) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) data);
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            if (jsonObject1 == null) {
                                tdGetChannelsNameCallback.onError(-1);
                                return;
                            }
                            String name = jsonObject1.optString("chn_name");
                            // The fetched name is stored on the channel for later cached lookups.
                            channel.setStrCaption(name);
                            tdGetChannelsNameCallback.onSuccess(name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetChannelsNameCallback.onError(-1);
                        }
                    } else {
                        tdGetChannelsNameCallback.onError(-1);
                    }
                }
            });
        }
    }

    // ---- merged from TDAliDeviceInfo.3.java ----

    /**
     * ConcurrentSkipListMap keeps channels sorted by key, so callers get them in ascending channel
     * number. Iteration is weakly consistent and does not fail while other threads modify the map.
     */

    /**
     * This is the panel of the main device. logonDevice does nothing while it is null.
     */



    @Override
    public void getChannelsName(final TDSDKListener.TDGetChannelsNamesCallback callback) {
        if (callback == null) {
            return;
        }

        // An empty channel map is reported as -1. Entries with a null key or value are skipped, so
        // the list may hold fewer items than the map.
        if (channelInfos == null || channelInfos.size() == 0) {
            callback.onError(-1);
            return;
        }

        List<TDChannelCaption> channelCaptions = new ArrayList<>();

        for (Map.Entry<Integer, TDChannel> entry : channelInfos.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (entry.getKey() == null) {
                continue;
            }
            if (entry.getValue() == null) {
                continue;
            }
            TDChannelCaption channelNameInfo = new TDChannelCaption();
            channelNameInfo.channelNo = entry.getKey();
            channelNameInfo.channelCaption = entry.getValue().getStrCaption();
            channelNameInfo.setStrId(entry.getValue().getStrid());
            channelCaptions.add(channelNameInfo);
        }

        callback.onSuccess(channelCaptions);
    }

    @Override
    public void getChannelsStatus(final TDSDKListener.TDGetChannelsStatusCallback callback) {
        if (callback == null) {
            return;
        }

        // 1 means the device is online
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Status is read from channelInfos, yet the call also fails when no channel panels exist.
        if (channelThings == null || channelThings.isEmpty()) {
            callback.onError(-1);
            return;
        }

        if (channelInfos == null || channelInfos.isEmpty()) {
            callback.onError(-1);
            return;
        }

        List<TDChannelStatus> channelStatuses = new ArrayList<>();

        // The reported channel number comes from TDChannel.getiNum(), not from the map key.
        for (int chnNo : channelInfos.keySet()) {
            TDChannel channel = channelInfos.get(chnNo);
            if (channel == null) {
                continue;
            }
            TDChannelStatus status = new TDChannelStatus();
            status.setChannelNo(channel.getiNum());
            status.setStatus(channel.getStatus());
            channelStatuses.add(status);
        }

        callback.onSuccess(channelStatuses);
    }

    @Override
    public void getChannelNum(TDSDKListener.TDGetChannelNumCallback callback) {
        if (channelInfos == null || channelInfos.isEmpty()) {
            callback.onError(-1);
            return;
        }
        // The channel count is cached on the base info each time it is read.
        setiChannelCount(channelInfos.size());
        callback.onSuccess(channelInfos.size());
    }

    @Override
    public void logoffDevice() {
        // -1 marks "not logged on". logonDevice only proceeds from this value. Setting the online
        // state to 2 makes every getIsOnline() != 1 check fail until a status reply reports online
        // again.
        logonFd = -1;
        setIsOnline(2);
    }

    /**
     * Disposing the composite cancels any status query still retrying from an earlier logon. A
     * disposed CompositeDisposable also disposes anything added to it later, so a fresh one is
     * needed before logonDevice adds its subscription.
     */
    @Override
    public void reLogonDevice() {
        // The time of the latest relogon request is recorded before the old subscriptions are
        // cancelled.
        relogonTime = System.currentTimeMillis();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = new CompositeDisposable();
        }
        isRelogon = true;
        // logoffDevice resets logonFd to -1. Without this, logonDevice would return at its first
        // check and skip the new status query.
        logoffDevice();
        logonDevice();
    }

    @Override
    public void getDayRecordEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
        if (getAbilityObjectCallBack == null) {
            return;
        }
        // A NetVideoServer is always treated as supporting day recording, without asking the
        // device. The result is cached like a queried one.
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            recordEnable = true;
            getDeviceAuth().setDayRecordEnable(1);
            getAbilityObjectCallBack.onSuccess(1);
            return;
        }
        // -1 means the ability has not been queried yet
        if (getDeviceAuth().isDayRecordEnable() != -1) {
            getAbilityObjectCallBack.onSuccess(getDeviceAuth().isDayRecordEnable());
            return;
        }
        // The ability is fetched from the device only once. The value stored in the device auth
        // answers every later call through the check above.
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("MajorType", 20);
        args.put("MinorType", 108);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(args);
        String content = GsonUtils.toJson(param);
        if (devicePannel != null) {
            devicePannel.invokeService(content, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (!success) {
                        getAbilityObjectCallBack.onError(-1);
                        return;
                    }
                    try {
                        // The success payload is cast to String, and a non-String payload would
                        // throw ClassCastException, which the JSONException catch does not handle.
                        JSONObject jsonObject = new JSONObject((String) data).optJSONObject("data");
                        if (jsonObject == null) {
                            getAbilityObjectCallBack.onError(-1);
                            return;
                        }
                        JSONArray jsonArray = jsonObject.optJSONArray("Param");
                        if (jsonArray == null) {
                            getAbilityObjectCallBack.onError(-1);
                            return;
                        }
                        // When Param is empty, neither onSuccess nor onError is invoked.
                        if (jsonArray.length() > 0) {
                            getDeviceAuth().setDayRecordEnable(jsonArray.optInt(0));
                            getAbilityObjectCallBack.onSuccess(jsonArray.optInt(0));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAbilityObjectCallBack.onError(-1);
                    }
                }
            });
        }
    }

    @Override
    public void logonDevice() {
        if (logonFd != -1 || devicePannel == null) {
            return;
        }
        // logonFd is set before the asynchronous status query starts. Repeated calls therefore
        // return early until logoffDevice resets it to -1.
        logonFd = 10001;
        setLogonFd(logonFd);
        // A one-element array lets the anonymous callback write the flag.
        final boolean[] isOnline = {false};
        Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> subscriber) throws Exception {
                devicePannel.getStatus(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean b, Object o) {
                        if (b) {
                            try {
                                String msg = "";
                                if (o == null) {
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject((String) o).optJSONObject("data");
                                if (jsonObject == null) {
                                    return;
                                }
                                int status = jsonObject.optInt("status");
                                boolean sendResult = false;
                                // The device status result is forwarded only when channels are
                                // already known. With an empty channel map the switch still runs,
                                // but nothing is sent.
                                if ((channelInfos != null && channelInfos.size() > 0)) {
                                    sendResult = true;
                                }
                                switch (status) {
                                    case 0:
                                        msg = "not active";
                                        isOnline[0] = false;
                                        getHostInfo(false);
                                        break;
                                    case 1:
                                        msg = "go online";
                                        isOnline[0] = true;
                                        getHostInfo(true);
                                        break;
                                    case 3:
                                        msg = "off-line";
                                        isOnline[0] = false;
                                        getHostInfo(false);
                                        break;
                                    // For "forbidden", isOnline and the host info are left
                                    // untouched, and the previous isOnline value is what gets
                                    // sent.
                                    case 8:
                                        msg = "forbidden";

                                        break;
                                }
                                BCLLog.d("[bindSubDevices] logonDevice:" + msg);
                                if (sendResult) {
                                    sendGetDeviceStatusResult(isOnline[0]);
                                }
                            } catch (JSONException e) {
                            }
                            // Completion is reached only on a successful response. Null data or a
                            // missing "data" object returns early from the callback, which leaves
                            // the observable neither completed nor errored.
                            subscriber.onComplete();
                        } else {
                            AError error = (AError) o;
                            // An error with code 29004 neither errors nor completes the emitter,
                            // so no retry is triggered and the stream stays open until the
                            // composite is disposed. Any other error goes to tryOnError, which
                            // drives the retry.
                            if (error != null && error.getCode() != 29004) {
                                subscriber.tryOnError(new Throwable(error.getMsg()));
                            }
                        }
                    }
                });
            }
        });

        // The value emitted here is only a signal for retryWhen to resubscribe. The timer it wraps
        // is never subscribed, so the spacing comes from zipping each error with the one-second
        // interval. Zip buffers ticks that arrive while no error is pending, so an error after a
        // long quiet spell may retry at once.
        Disposable disposable = observable.retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                return observable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                        return Observable.timer(aLong, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getWgVersion(TDSDKListener.TDGetDeviceWgVersionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // A null or empty version string is reported as the default error rather than passed
        // through.
        if (TextUtils.isEmpty(getWgVersion())) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        callBack.onSuccess(getWgVersion());
    }

    @Override
    public void setVideoBlockingTimeInfoWithChannelNo(int channelNo, ArrayList<VideoBlockingParam> videoBlockingParams, final TDSDKListener.TDSetVideoBlockingTimeCallback tdSetVideoBlockingTimeCallback) {
        if (tdSetVideoBlockingTimeCallback == null) {
            return;
        }
        if (getIsOnline() != 1) {
            tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The channel number is resolved to its iotId, and the panel for that id is fetched or
        // created. A missing panel is reported as "not online".
        String iotId = getChannelIotIdByNum(channelNo);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotId);
        if (channelPannel == null) {
            tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (videoBlockingParams == null) {
            tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        // Null params, params with a null time list, and time entries that fail to convert are
        // skipped. Because of this, positions in Times may not match positions in the input list.
        JSONArray timeinfos = new JSONArray();
        for (int i = 0; i < videoBlockingParams.size(); i++) {
            VideoBlockingParam videoBlockingParam = videoBlockingParams.get(i);
            if (videoBlockingParam == null) {
                continue;
            }
            ArrayList<VideoBlockingTimeInfo> videoBlockingTimeInfos = videoBlockingParam.getDcmVideoBlockingTimeInfos();
            if (videoBlockingTimeInfos == null) {
                continue;
            }
            JSONArray dcmTimes = new JSONArray();
            for (int j = 0; j < videoBlockingTimeInfos.size(); j++) {
                VideoBlockingTimeInfo videoBlockingTimeInfo = videoBlockingTimeInfos.get(j);
                if (videoBlockingTimeInfo == null) {
                    continue;
                }
                try {
                    JSONObject dcdMobj = new JSONObject(GsonUtils.toJson(videoBlockingTimeInfo));
                    dcmTimes.put(dcdMobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each param's time list is stored as a JSON string, not a nested array. For example,
            // two params with one time each give Times = ["[{...}]", "[{...}]"]. The getter parses
            // each string back with new JSONArray.
            timeinfos.put(dcmTimes.toString());
        }

        JSONObject Objparam = new JSONObject();
        JSONObject args = new JSONObject();
        try {
            args.put("Chn", channelNo);
            args.put("Times", timeinfos);
            Objparam.put("iotId", iotId);
            Objparam.put("identifier", "ptz_SetPhyVideoCover");
            Objparam.put("args", args);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        channelPannel.invokeService(Objparam.toString(), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (!success) {
                    if (tdSetVideoBlockingTimeCallback != null) {
                        tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString()).optJSONObject("data");
                        if (jsonObject == null) {
                            if (tdSetVideoBlockingTimeCallback != null) {
                                tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        // Only result 0 counts as success. Any other value, or a missing "data"
                        // object, is reported as the default error.
                        int result = jsonObject.optInt("result");
                        if (result == 0) {
                            if (tdSetVideoBlockingTimeCallback != null) {
                                tdSetVideoBlockingTimeCallback.onSuccess(result);
                            }
                        } else {
                            if (tdSetVideoBlockingTimeCallback != null) {
                                tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (tdSetVideoBlockingTimeCallback != null) {
                            tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            }
        });


    }


    @Override
    public void getVideoBlockingTimeInfoWithChannelNo(final int channelNo, final TDSDKListener.TDGetVideoBlockingTimeCallback tdGetVideoBlockingTimeCallback) {
        if (tdGetVideoBlockingTimeCallback == null) {
            return;
        }
        if (getIsOnline() != 1) {
            tdGetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(channelNo);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotId);
        if (channelPannel == null) {
            tdGetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        param.setIotId(iotId);
        param.setIdentifier("ptz_GetPhyVideoCover");
        param.setArgs(args);
        String content = GsonUtils.toJson(param);
        channelPannel.invokeService(content, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (!success) {
                    if (tdGetVideoBlockingTimeCallback != null) {
                        tdGetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString()).optJSONObject("data");
                        ArrayList<VideoBlockingParam> videoBlockingParams = new ArrayList<>();

                        JSONArray Times = jsonObject.optJSONArray("Times");

                        if (Times == null) {
                            if (tdGetVideoBlockingTimeCallback != null) {
                                tdGetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                        }

                        for (int i = 0; i < Times.length(); i++) {
                            String timeInfo = Times.optString(i);
                            // Each entry must itself parse as a JSON array. A JSONException here
                            // lands in the catch below and is reported as an error.
                            String Info = new JSONArray(timeInfo).toString();
                            ArrayList<VideoBlockingTimeInfo> DcmVideoBlockingTimeInfo = GsonUtils.fromJson(Info, new TypeToken<ArrayList<VideoBlockingTimeInfo>>() {
                            }.getType());
                            // Entries that Gson turns into null are dropped, so the returned list
                            // can be shorter than Times.
                            if (DcmVideoBlockingTimeInfo == null) {
                                continue;
                            }
                            VideoBlockingParam args = new VideoBlockingParam();
                            args.setDcmVideoBlockingTimeInfos(DcmVideoBlockingTimeInfo);
                            videoBlockingParams.add(args);
                        }


                        if (tdGetVideoBlockingTimeCallback != null) {
                            tdGetVideoBlockingTimeCallback.onSuccess(videoBlockingParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (tdGetVideoBlockingTimeCallback != null) {
                            tdGetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            }
        });
    }


    @Override
    public void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // A null or empty kernel version is reported as the default error.
        if (TextUtils.isEmpty(getStrKernelVersion())) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        callBack.onSuccess(getStrKernelVersion());
    }

    @Override
    public void getAlarmOut(int channelNO, final TDSDKListener.TDGetAlarmOutCallback callback) {
        if (callback == null) {
            return;
        }
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(channelNO);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotId);
        if (channelPannel == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // A GET request sends count 0 and empty arrays. The reply fills in "count", "alarmoutchn"
        // and "stat".
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("count", 0);
        args.put("alarmoutchn", new int[0]);
        args.put("stat", new int[0]);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("alarm_OutPort");
        param.setArgs(args);
        String content = GsonUtils.toJson(param);
        channelPannel.invokeService(content, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean success, final Object data) {
                // The result handling is reposted to the main thread handler. It runs on a later
                // turn of the message loop rather than inside this callback.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(data.toString()).optJSONObject("data");
                                List<TDAlarmOutStatus> alarmOutChannelStatuses = new ArrayList<>();
                                int count = jsonObject.optInt("count");
                                JSONArray jsonArray = jsonObject.optJSONArray("alarmoutchn");
                                JSONArray jsonArray1 = jsonObject.optJSONArray("stat");
                                // Both arrays must be non-empty, or the call is reported as an
                                // error.
                                if (jsonArray.length() <= 0 || jsonArray1.length() <= 0) {
                                    BCLLog.e("jsonArray.length() <= 0");
                                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                // The loop length comes from "count", not from the array lengths.
                                // Indexes past the end of either array read as 0 through optInt.
                                for (int i = 0; i < count; i++) {
                                    TDAlarmOutStatus alarmOutChannelStatus = new TDAlarmOutStatus();
                                    int alarmOutChannelNo = jsonArray.optInt(i);
                                    alarmOutChannelStatus.setAlarmOutChannelNo(alarmOutChannelNo);
                                    int status = jsonArray1.optInt(i);
                                    alarmOutChannelStatus.setStatus(status);
                                    // Status 2 is reported to callers as 0. All other values pass
                                    // through unchanged.
                                    if (status == 2) {
                                        alarmOutChannelStatus.setStatus(0);
                                    }
                                    alarmOutChannelStatuses.add(alarmOutChannelStatus);
                                }
                                callback.onSuccess(alarmOutChannelStatuses);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        });

    }

    // ---- merged from TDAliDeviceInfo.4.java ----


    //所有通道的设备属性类

    // 存放该设备的所有通道信息,key为iot_id


    // 逻辑通道与设备的绑定fdId

    //巡航开始

    //巡航停止




    /**
     * The main device's panel device. Device-wide services (alarm_OutPort, sys_SystemCtrl,
     * sys_SystemTime) are invoked through it.
     */

    /**
     * Guards channelThings while per-channel devices are torn down in destroy().
     */

    /**
     * 获取设备的所有报警输出信息,默认向第一个通道查询
     */
    @Override
    public void getAlarmOutEx(int channelNo, final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        // With no callback there is no one to report to, so no request is sent.
        if (tdGetAbilityObjectCallBack == null) {
            return;
        }

        if (getIsOnline() != 1) {
            tdGetAbilityObjectCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // -1 means the ability has not been queried yet. Once it is cached as 0 or 1, every later
        // call answers from the cache and does not contact the device again.
        if (getAlarmOutEnable() != -1) {
            tdGetAbilityObjectCallBack.onSuccess(getAlarmOutEnable());
            return;
        }

        // Channel -1 is sent to channel 1, so a device-wide query always has a channel to go to.
        String channelIotId = getChannelIotIdByNum(channelNo == -1 ? 1 : channelNo);
        PanelDevice channelSubDevice = getOrCreateChannelPanelDevice(channelIotId);
        if (channelSubDevice == null) {
            tdGetAbilityObjectCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> value = new HashMap<>();
        // A GET sends count 0 and empty arrays; the reply carries the filled-in ports and statuses
        // under "data".
        value.put("op", GetOrSet.GET.getValue());
        value.put("count", 0);
        value.put("alarmoutchn", new int[0]);
        value.put("stat", new int[0]);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alarm_OutPort");
        invokeServiceParam.setArgs(value);
        String sendService = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(sendService, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean success, final Object value) {
                // The result is posted to the main thread handler, so the caller's callback runs
                // on the main thread.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            tdGetAbilityObjectCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            try {
                                JSONObject jsonObjectAll = new JSONObject(value.toString());
                                JSONObject jsonObject = jsonObjectAll.optJSONObject("data");
                                List<TDAlarmOutStatus> tdAlarmOutStatusList = new ArrayList<>();
                                int count = jsonObject.optInt("count");
                                JSONArray outPortJsonArray = jsonObject.optJSONArray("alarmoutchn");
                                JSONArray outPortStatusJsonArray = jsonObject.optJSONArray("stat");
                                // An empty port or status list is cached as 0 (no alarm output),
                                // so later calls do not ask the device again.
                                if (outPortJsonArray.length() <= 0 || outPortStatusJsonArray.length() <= 0) {
                                    BCLLog.e("jsonArray.length() <= 0");
                                    setAlarmOutEnable(0);
                                    tdGetAbilityObjectCallBack.onSuccess(0);
                                    return;
                                }
                                // The loop is bounded by the reply's "count", not by the array
                                // lengths. optInt returns 0 for an index past the end, so a count
                                // larger than the arrays adds entries with port 0 and status 0.
                                for (int i = 0; i < count; i++) {
                                    TDAlarmOutStatus tdAlarmOutStatus = new TDAlarmOutStatus();
                                    tdAlarmOutStatus.setAlarmOutChannelNo(outPortJsonArray.optInt(i));
                                    int status = outPortStatusJsonArray.optInt(i);
                                    tdAlarmOutStatus.setStatus(status);
                                    // The device reports an inactive output as 2; it is turned
                                    // back into 0 for callers, mirroring the 0 to 2 mapping in
                                    // setAlarmOut.
                                    if (status == 2) {
                                        tdAlarmOutStatus.setStatus(0);
                                    }
                                    tdAlarmOutStatusList.add(tdAlarmOutStatus);
                                }
                                // Only the ability flag is kept and returned, not the list: 1 when
                                // at least one entry was built. A reply with count 0 and non-empty
                                // arrays yields 0.
                                int alarmOutEx = tdAlarmOutStatusList.size() > 0 ? 1 : 0;
                                setAlarmOutEnable(alarmOutEx);
                                tdGetAbilityObjectCallBack.onSuccess(alarmOutEx);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                tdGetAbilityObjectCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置报警输出
     */
    @Override
    public void setAlarmOut(int channelNo, final int outPortNum, int status, final TDSDKListener.TDSetAlarmOutCallback setAlarmOutCallback) {
        if (setAlarmOutCallback == null) {
            return;
        }

        if (getIsOnline() != 1) {
            setAlarmOutCallback.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        PanelDevice channelSubDevice = getOrCreateChannelPanelDevice(getChannelIotIdByNum(channelNo));
        if (channelSubDevice == null) {
            setAlarmOutCallback.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> value = new HashMap<>();
        value.put("op", GetOrSet.SET.getValue());
        value.put("count", 1);
        value.put("alarmoutchn", new int[]{outPortNum});
        int[] outPortStatus = new int[]{status};
        // A caller's 0 is sent as 2 and every other status passes through unchanged;
        // setAlarmOut(ch, 3, 0, cb) sends count 1, alarmoutchn [3], stat [2].
        if (status == 0) {
            outPortStatus[0] = 2;
        }
        value.put("stat", outPortStatus);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alarm_OutPort");
        invokeServiceParam.setArgs(value);
        String sendService = GsonUtils.toJson(invokeServiceParam);
        channelSubDevice.invokeService(sendService, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean success, final Object value) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            setAlarmOutCallback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(value.toString());
                                JSONObject data = jsonObject.optJSONObject("data");
                                int result = data.optInt("result");
                                if (result == 0) {
                                    setAlarmOutCallback.onSuccess();
                                } else {
                                    setAlarmOutCallback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setAlarmOutCallback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 向主页广播所有消息
     *
     * @param event          事件类型
     * @param strJasonResult 包含的数据
     * @param channelCount   多设备绑定的时候通道数
     */
    @Override
    public void sendMainMessage(int event, String strJasonResult, int channelCount) {
        switch (event) {
            case 4:
                BCLLog.i("SDKMacro.EVENT_LOGIN_FAILED");
                // Status 2 is the not-online state. Every request below refuses to run unless
                // getIsOnline() is 1.
                setIsOnline(2);
                if (strJasonResult == null || "".equals(strJasonResult)) {
                    sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                } else {
                    // Only the payloads "486" and "406" count as device busy and set a logon
                    // failure reason. A null, empty or any other payload is broadcast as plain
                    // offline.
                    if ("486".equals(strJasonResult) || "406".equals(strJasonResult)) {
                        setLogonFailedReason(TDMessageCode.TD_DEVICE_LOGON_FAILED_BUSY.getValue());
                        sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonBusy.getValue());
                    } else {
                        sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                    }
                }
                break;
            case 3:
                BCLLog.i("EVENT_LOGIN_SUCCESS");
                setIsOnline(1);
                // A successful login grants admin rights before the online broadcast, so receivers
                // see the final rights.
                getDeviceAuth().setAdminAuth(true);
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                break;
            case 5:
                BCLLog.i("EVENT_LOGIN_DISCONNECT");
                setIsOnline(2);
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
                // A disconnect is also passed to a pending face picture upload, so the upload
                // learns the link dropped.
                if (getStartUploadFacePicCallBack() != null) {
                    getStartUploadFacePicCallBack().onMainCallBack(event, strJasonResult, getDeviceId());
                }
                break;
            case 48://该用户被锁定
                setIsOnline(2);
                setLogonFailedReason(TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue());
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonLock.getValue());
                // After a lock or password error only local logon state is reset; nothing is sent
                // to the device.
                logoffWithOutLogin();
                break;
            case 47://用户名错误或密码错误,向界面广播密码错误
                setIsOnline(2);
                setLogonFailedReason(TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue());
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue());
                logoffWithOutLogin();
                break;
            case 69:
            case 70:
                if (getStartUploadFacePicCallBack() != null) {
                    getStartUploadFacePicCallBack().onMainCallBack(event, strJasonResult, getDeviceId());
                }
                break;
            case 71:
            case 72:
                if (getStopUploadFacePicCallBack() != null) {
                    getStopUploadFacePicCallBack().onMainCallBack(event, strJasonResult, getDeviceId());
                }
                break;
            case 28:
                if (getStartAudioRecordingPlayCallBack() != null) {
                    getStartAudioRecordingPlayCallBack().onMainCallBack();
                }
                if (getStartAudioAMRPlayCallBack() != null) {
                    getStartAudioAMRPlayCallBack().onMainCallBack();
                }
                break;
            case 49://格式化进度
                if (getFormatDiskCallBack() != null) {
                    getFormatDiskCallBack().onMainCallBackFormating(strJasonResult);
                }
                break;
            case 50://格式化完成
                if (getFormatDiskCallBack() != null) {
                    getFormatDiskCallBack().onMainCallBackFormatSuccess(strJasonResult);
                }
                break;
            case 81:
                Intent intent = new Intent();
                intent.putExtra("deviceId", getDeviceId());
                intent.putExtra("channelCount", channelCount);
                intent.putExtra("event", 81);
                intent.setAction("dranonix.intent.action.BIND_DEVICE_MESSAGE");
                if (getContext() != null) {
                    intent.setPackage(getContext().getPackageName());
                    getContext().sendBroadcast(intent);
                }
                break;

            // Cases in a switch share one scope, so this reuses the intent variable declared under
            // case 81 and must assign a new Intent.
            case 80:
                //将消息发给设备主界面
                intent = new Intent();
                intent.putExtra("deviceId", getDeviceId());
                intent.putExtra("event", 80);
                intent.putExtra("info", strJasonResult);
                intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
                // This broadcast is restricted to this app's package and is skipped when there is
                // no context.
                if (getContext() != null) {
                    intent.setPackage(getContext().getPackageName());
                    getContext().sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * SDK反初始化
     */
    @Override
    public void destroy() {

        isMultiDevice = false;

        // Teardown order: the main panel device first, then the downstream listener, then every
        // per-channel panel device.
        if (devicePannel != null) {
            devicePannel.uninit();
        }

        if (iMobileDownstreamListener != null) {
            MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
        }

        // The lock is taken only when one has been created. The same null check guards the unlock,
        // so lock and unlock stay paired.
        if (reentrantLock != null) {
            reentrantLock.lock();
        }
        try {
            // Each per-channel panel device is uninit'd before the map is cleared. Exceptions are
            // swallowed so the unlock and the rest of teardown still run.
            if (!(channelThings.isEmpty())) {
                for (String key : channelThings.keySet()) {
                    PanelDevice pannelDevice = getChannelPanelDevice(key);
                    if (pannelDevice != null) {
                        pannelDevice.uninit();
                    }
                }
                channelThings.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reentrantLock != null) {
            reentrantLock.unlock();
        }

        channelInfos.clear();

        // Logon state is reset only if a logon fd was set; status 2 marks the device as not
        // online.
        if (getLogonFd() != -1) {
            logonFd = -1;
            setIsOnline(2);
            setLogonFd(-1);
            setLogonFailedReason(-1);
        }
        // Disposing a CompositeDisposable is permanent. Anything added to it afterwards is
        // disposed at once, so this instance is not meant to be reused after destroy.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * 未登录状态直接登出
     */
    private void logoffWithOutLogin() {
        // Only local state is cleared; no logoff request is sent to the device.
        if (getLogonFd() != -1) {
            setLogonFd(-1);
        }
        setIsOnline(TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

    /**
     * 获取设备类型编号，进行逻辑判断
     *
     * @param iSDeviceTypeCallBack
     */
    @Override
    public void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack iSDeviceTypeCallBack) {
        if (iSDeviceTypeCallBack != null) {
            iSDeviceTypeCallBack.onSuccess(iDevTypeId);
        }
    }

    /**
     * 巡航的开启和关闭
     *
     * @param iChl           巡航通道号
     * @param iPathId        巡航路径号
     * @param bPlay          开始=1，停止=0
     * @param cruiseCallBack
     */
    @Override
    public void setP2PCruise(int iChl, int iPathId, boolean bPlay, final TDSDKListener.TDSetCruiseCallBack cruiseCallBack) {
        int cmd = GUI_PTZ_LOCAL_CODE_AUTO_START;
        if (!bPlay) {
            cmd = GUI_PTZ_LOCAL_CODE_AUTO_STOP;
        }
        //ptz_PathPlay服务参数配置
        Map<String, Object> ptz_PathPlay_Value = new HashMap<>(); //消息体
        ptz_PathPlay_Value.put("Cmd", cmd);
        ptz_PathPlay_Value.put("Path", iPathId);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // Cruise commands go to the channel's own panel device, addressed by the channel's iot id.
        String channelIotId = getChannelIotIdByNum(iChl);

        invokeServiceParam.setIotId(channelIotId);
        invokeServiceParam.setIdentifier("ptz_PathPlay");
        invokeServiceParam.setArgs(ptz_PathPlay_Value);

        String invokeString = GsonUtils.toJson(invokeServiceParam);
        final PanelDevice pannelDevice = getOrCreateChannelPanelDevice(channelIotId);
        if (pannelDevice != null) {
            pannelDevice.invokeService(invokeString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(final boolean success, final Object value) {
                    // A reply without "data" makes getJSONObject throw, which is reported as
                    // onError(-1). A non-zero "Result" is passed back unchanged as the error code.
                    if (success && value != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(value.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    int result = data.optInt("Result");
                                    if (result == 0) {
                                        cruiseCallBack.onSuccess(result);
                                    } else {
                                        cruiseCallBack.onError(result);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cruiseCallBack.onError(-1);
                        }
                    }
                }
            });
        }
    }

    /**
     * 按文件名或时间点下载远程文件
     *
     * @param bByTime      是否按时间下载
     * @param strFileName  文件名
     * @param strSavePath  保存路径
     * @param iChl         通道号
     * @param videoType    录像类型
     * @param down         下载时间
     * @param downCallBack
     */
    @Override
    public void downLoadPic(boolean bByTime, final String strFileName, String strSavePath, final int iChl, int videoType, Client_DVR_TIME down, TDSDKListener.TDDownloadCallBack downCallBack) {
        downCallBack.onSuccess(57, "", "");
    }

    @Override
    public void getAliAlarmPicNameWithChannelNo(int channelNo, final long startTime_second, final long endTime_second, int recordType, final TDSDKListener.TDDownloadCallBack downloadCallBack) {
        // Requests need both the online state and a valid logon fd.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            downloadCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Channel 0 is treated as channel 1.
        if (channelNo == 0) {
            channelNo = 1;
        }
        Map<String, Object> alarmGetPicValue = new HashMap<>(); //消息体
        alarmGetPicValue.put("BeginTime", startTime_second);
        alarmGetPicValue.put("EndTime", endTime_second);
        alarmGetPicValue.put("RecordType", recordType);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        String channelIotId = getChannelIotIdByNum(channelNo);

        invokeServiceParam.setIotId(channelIotId);
        invokeServiceParam.setIdentifier("alarm_GetPicName");
        invokeServiceParam.setArgs(alarmGetPicValue);

        String invokeString = GsonUtils.toJson(invokeServiceParam);
        final PanelDevice pannelDevice = getOrCreateChannelPanelDevice(channelIotId);
        if (pannelDevice != null) {
            pannelDevice.invokeService(invokeString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(final boolean success, final Object value) {
                    if (success) {
                        if (value != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(value.toString());
                                int code = jsonObject.optInt("code");
                                // With code 200 the picture name is returned; optString gives ""
                                // when "PicName" is absent. Any other code is passed through as
                                // the error. An empty reply, a failure or unparsable JSON gives
                                // -1.
                                if (code == 200) {
                                    JSONObject valueJson = jsonObject.optJSONObject("data");
                                    if (valueJson != null) {
                                        String pictureName = valueJson.optString("PicName");
                                        downloadCallBack.onSuccess(0, "", pictureName);
                                    }
                                } else {
                                    downloadCallBack.onError(code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                downloadCallBack.onError(-1);
                            }
                        } else {
                            downloadCallBack.onError(-1);
                        }
                    } else {
                        downloadCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * 设备自检，重启
     */
    @Override
    public void selfTestOrRestart(DeviceTestOrRestart iOP, final TDSDKListener.TDSelfTestOrRestartCallBack selfTestOrRestartCallBack) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            selfTestOrRestartCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        // Any other enum value, or null, leaves op at 0.
        int op = 0;
        if (iOP == DeviceTestOrRestart.SELF_TEST) {
            op = DeviceTestOrRestart.SELF_TEST.getValue();
        } else if (iOP == DeviceTestOrRestart.RESTART) {
            op = DeviceTestOrRestart.RESTART.getValue();
        }

        Map<String, Object> sysValue = new HashMap<>();
        sysValue.put("deal", op);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SystemCtrl");
        invokeServiceParam.setArgs(sysValue);

        String sendService = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(sendService, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean success, final Object value) {
                if (!success) {
                    // On failure the value may carry an AError; its details are only logged, and
                    // the caller gets the default error.
                    if (value instanceof AError) {
                        AError error = (AError) value;
                        BCLLog.e("WifiConnectDeviceController", error.getMsg() + "submsg:" + error.getSubMsg() + "doman:" + error.getDomain());
                    }
                    selfTestOrRestartCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    selfTestOrRestartCallBack.onSuccess(0);
                }
            }
        });
    }

    /**
     * 同步时区或者时间
     *
     * @param iChangeType             类型
     * @param strTimeZone             时区编号
     * @param strTime                 时间
     * @param synchronizeTimeCallBack
     */
    @Override
    public void synchronizeDeviceTimeAndZone(SynchronizeTimeAndZone iChangeType, String strTimeZone, String strTime, TDSDKListener.TDSynchronizeTimeAndZoneCallBack synchronizeTimeCallBack) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            synchronizeTimeCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (strTimeZone == null || "".equals(strTimeZone)) {
            BCLLog.e("timeZone == null");
            synchronizeTimeCallBack.onError(TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        if (strTime == null || "".equals(strTime)) {
            BCLLog.e("strTime == null");
            synchronizeTimeCallBack.onError(TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        ConfigDevTimeAli configDevTimeAli = new ConfigDevTimeAli();
        // strTime is parsed in both modes, because month through second are always sent from it.
        Client_DVR_TIME client_DVR_TIME = new Client_DVR_TIME(strTime);
        if (iChangeType == SynchronizeTimeAndZone.ZONE) {
            // The device type code is the enum value minus one. In ZONE mode the year is sent as
            // -1 and the zone is parsed.
            configDevTimeAli.setType(TDConstants.SynchronizeTimeAndZone.ZONE.getValue() - 1);
            configDevTimeAli.setYear(-1);
            // strTimeZone must be a decimal integer string. Otherwise Integer.parseInt throws
            // NumberFormatException to the caller before any request is sent.
            configDevTimeAli.setTimezone(Integer.parseInt(strTimeZone));
        } else if (iChangeType == SynchronizeTimeAndZone.TIME) {
            // In TIME mode the year comes from strTime and the timezone is sent as -1.
            configDevTimeAli.setType(TDConstants.SynchronizeTimeAndZone.TIME.getValue() - 1);
            configDevTimeAli.setYear(client_DVR_TIME.year);
            configDevTimeAli.setTimezone(-1);
        }

        configDevTimeAli.setMon(client_DVR_TIME.month);
        configDevTimeAli.setDay(client_DVR_TIME.day);
        configDevTimeAli.setHour(client_DVR_TIME.hour);
        configDevTimeAli.setMin(client_DVR_TIME.minute);
        configDevTimeAli.setSec(client_DVR_TIME.second);
        configDevTimeAli.setOp(GetOrSet.SET.getValue());

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SystemTime");
        invokeServiceParam.setArgs(configDevTimeAli);

        String sendService = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(sendService, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean success, final Object value) {
                if (!success) {
                    synchronizeTimeCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    synchronizeTimeCallBack.onSuccess(0);
                }
            }
        });
        // The callback is also stored on the base class after the request is issued, so it is in
        // place before the asynchronous reply can arrive only if the reply comes later.
        setTimeAndZoneCallBack(synchronizeTimeCallBack);
    }

    // ---- merged from TDAliDeviceInfo.5.java ----


    /**
     * Keyed by channel number. The skip-list map keeps channels sorted and allows reads and writes
     * from several threads without external locking.
     */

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
    public void addFaceLib(String name, String mszFacText, final TDSDKListener.TDAddFaceLibListCallBack addFaceLibListCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String,Object> map = new HashMap<>();
        map.put("Name",name);
        map.put("Text",mszFacText);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("face_AddLibrary");
        param.setArgs(map);
        String json = GsonUtils.toJson(param);
        devicePannel.invokeService(json, new TDPanelCallback() {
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

    // ---- merged from TDAliDeviceInfo.6.java ----

    /**
     * ConcurrentSkipListMap iterates in ascending channel number. getP2PChannelEnableConfig builds
     * its request in that order, so the result indices follow sorted channel numbers.
     */

    /**
     * This decides which ability identifier getP2PChannelAlarmAbility uses.
     */
    /**
     * All property reads and service calls in this class go through this panel.
     */

    /**
     * Sends a single ability entry and reports true only when the first "Param" value of the first
     * reply entry equals 1.
     */
    @Override
    public void getP2PFaceAlarmEnableIsShow(int iSubDevNum, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack tdGetP2PFaceAlarmEnableIsShowCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        List<String> germParamArrayList = new ArrayList<>();

        String germParam = "";
        Map<String, Object> germMap = new HashMap<>();
        germMap.put("Channel", Integer.MAX_VALUE);
        germMap.put("Type", 0);
        germMap.put("Param1", 9);
        germMap.put("Param2", 25);
        germParam = GsonUtils.toJson(germMap);
        germParamArrayList.add(germParam);

        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("ParamArray", germParamArrayList);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(argsMap);

        String s = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(s, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                if (!success) {
                    // A failed call is reported as a request error. Any malformed or empty reply
                    // below is reported as the default error.
                    tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject((String) o);
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject == null) {
                        tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray;
                    jsonArray = jsonObject.optJSONArray("ParamArray");
                    // Only the first entry is read. An empty or missing array is treated the same
                    // as a failed parse.
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    String data = jsonArray.optString(0);
                    if (TextUtils.isEmpty(data)) {
                        tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    jsonObject = new JSONObject(data);
                    jsonArray = jsonObject.optJSONArray("Param");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // A missing or non-numeric first value reads as 0 and is reported as false.
                    int iData = jsonArray.optInt(0);
                    tdGetP2PFaceAlarmEnableIsShowCallBack.onSuccess(iData == 1);

                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reports whether the device supports CGI, from "supportcgi" inside the JSON string held in
     * sys_SystemCapability.value.
     */
    @Override
    public void getCgiEnableState(TDSDKListener.TDCgiEnableStateCallBack tdCgiEnableStateCallBack) {
        // A missing panel is reported as not online before the online state is even checked.
        if (devicePannel == null) {
            if (tdCgiEnableStateCallBack != null) {
                tdCgiEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
            return;
        }

        if (getIsOnline() != 1) {
            if (tdCgiEnableStateCallBack != null) {
                tdCgiEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
            return;
        }

        devicePannel.getProperties(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                if (!success) {
                    if (tdCgiEnableStateCallBack != null) {
                        tdCgiEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                    return;
                }

                JSONObject jsonObject;
                try {
                    // A non-string payload, a missing key, an empty value or a parse failure all
                    // fall through to the single onError at the end.
                    if (o instanceof String) {
                        jsonObject = new JSONObject((String) o);
                        jsonObject = jsonObject.optJSONObject("data");
                        if (jsonObject != null) {
                            JSONObject sys_systemCapability = jsonObject.optJSONObject("sys_SystemCapability");
                            if (sys_systemCapability != null) {
                                String data = sys_systemCapability.optString("value");
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        jsonObject = new JSONObject(data);
                                        int iData = jsonObject.optInt("supportcgi");
                                        if (tdCgiEnableStateCallBack != null) {
                                            tdCgiEnableStateCallBack.onSuccess(iData == 1);
                                        }
                                        // This return keeps the successful path from reaching the
                                        // shared error callback below.
                                        return;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (tdCgiEnableStateCallBack != null) {
                    tdCgiEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reads FaceAlarmPushSwitch from the device properties, stores it, and passes it back as a
     * one-element array.
     */
    @Override
    public void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack tdGetP2PFaceAlarmEnableCallBack) {
        if (getIsOnline() != 1) {
            tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        devicePannel.getProperties(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                try {
                    if (o instanceof String) {
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject((String) o);
                        jsonObject = jsonObject.optJSONObject("data");
                        if (jsonObject == null) {
                            return;
                        }
                        jsonObject = jsonObject.optJSONObject("FaceAlarmPushSwitch");
                        if (jsonObject != null) {
                            // A missing "value" is read as 0, which counts as switched off.
                            int faceAlarmPushSwitch = jsonObject.optInt("value", 0);
                            BCLLog.d(BCLStringUtils.format("faceAlarmPushSwitch%d", faceAlarmPushSwitch));
                            // The value is stored before the callback runs, so the callback
                            // already sees the updated state.
                            setGetfaceAlarmEnableFd(faceAlarmPushSwitch);

                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(faceAlarmPushSwitch);
                            tdGetP2PFaceAlarmEnableCallBack.onSuccess(jsonArray);
                        } else {
                            tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                }
            }
        });
    }

    /**
     * Builds one int per channel auth entry, holding the channel's ability bits for the four alarm
     * types in bits 16-19. The bits 0-15 are left 0.
     */
    private void getP2PChannelAlarmAbility(int channelNum, TDSDKListener.TDGetP2PFaceAlarmEnableCallBack tdGetP2PFaceAlarmEnableCallBack) {
        if (getIsOnline() != 1) {
            tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // IP cameras are queried through the channel ability identifier without Channel or Param2.
        // All other types use the device ability identifier with those fields.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            JSONArray germParamArrayList = new JSONArray();
            try {
                germParamArrayList.put(new JSONObject().put("Type", 2).put("Param1", 15).toString())
                        .put(new JSONObject().put("Type", 2).put("Param1", 18).toString())
                        .put(new JSONObject().put("Type", 2).put("Param1", 16).toString())
                        .put(new JSONObject().put("Type", 2).put("Param1", 20).toString());
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                Map<String, Object> argsMap = new HashMap<>();
                // The org.json array is turned into a plain Object[] of JSON strings, so Gson
                // writes ParamArray as an array of strings.
                argsMap.put("ParamArray", JSON.parseArray(germParamArrayList.toString()).toArray());

                invokeServiceParam.setIotId(devicePannel.getIotId());
                invokeServiceParam.setIdentifier("sys_ChannelDeviceAbilityArray");
                invokeServiceParam.setArgs(argsMap);

                String s = GsonUtils.toJson(invokeServiceParam);
                devicePannel.invokeService(s, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean success, Object o) {
                        if (!success) {
                            // Errors from these service calls use -1 rather than a TDMessageCode.
                            tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                            return;
                        }

                        try {
                            if (o != null) {
                                BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(o.toString(),
                                        new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                        }.getType());
                                // The reply entries are read by position in request order (Param1
                                // 15, 18, 16, 20 map to IPC, DVR, NVR, Encoder). A reply with
                                // fewer than four entries, or one without "Param", throws and ends
                                // in onError(-1) through the catch below.
                                String[] iSupportSwitchArray = baseAliResponse.getData().getParamArray();
                                JSONObject ipc = new JSONObject(iSupportSwitchArray[0]);
                                JSONArray japAccessIpc = ipc.optJSONArray("Param");
                                JSONObject DVR = new JSONObject(iSupportSwitchArray[1]);
                                JSONArray japDvr = DVR.optJSONArray("Param");
                                JSONObject NVR = new JSONObject(iSupportSwitchArray[2]);
                                JSONArray japNvr = NVR.optJSONArray("Param");
                                JSONObject Encoder = new JSONObject(iSupportSwitchArray[3]);
                                JSONArray japEncoder = Encoder.optJSONArray("Param");
                                JSONArray je = new JSONArray();
                                // One output word is produced per channel auth entry. The length
                                // follows this list, not channelInfos.
                                List<TDChannelAuth> tdChannelAuthList = getChannelAuthList();
                                if (tdChannelAuthList == null) {
                                    tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                                    return;
                                }
                                // Each channel's support bit per alarm type is packed into bits 16-19
                                for (int i = 0; i < tdChannelAuthList.size(); i++) {
                                    // Each 32-bit ability word covers 32 channels. For channel 35,
                                    // iIndex = 1 and iBit = 3, so bit 3 of the second word goes
                                    // into the target bit.
                                    int iIndex = i / 32;
                                    int iBit = i % 32;
                                    int v = 0;
                                    // If a reply array is too short to cover this channel, the bit
                                    // is left at 0 and no error is raised.
                                    if (iIndex < japAccessIpc.length()) {
                                        int t = japAccessIpc.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 16;
                                    }
                                    if (iIndex < japDvr.length()) {
                                        int t = japDvr.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 17;
                                    }
                                    if (iIndex < japNvr.length()) {
                                        int t = japNvr.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 18;
                                    }
                                    if (iIndex < japEncoder.length()) {
                                        int t = japEncoder.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 19;
                                    }
                                    je.put(v);
                                }
                                tdGetP2PFaceAlarmEnableCallBack.onSuccess(je);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
        } else {
            JSONArray germParamArrayList = new JSONArray();
            try {
                germParamArrayList.put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 15).put("Param2", 0).toString())
                        .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 18).put("Param2", 0).toString())
                        .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 16).put("Param2", 0).toString())
                        .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 20).put("Param2", 0).toString());
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                Map<String, Object> argsMap = new HashMap<>();
                argsMap.put("ParamArray", JSON.parseArray(germParamArrayList.toString()).toArray());

                invokeServiceParam.setIotId(devicePannel.getIotId());
                invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
                invokeServiceParam.setArgs(argsMap);

                String s = GsonUtils.toJson(invokeServiceParam);
                devicePannel.invokeService(s, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean success, Object o) {
                        if (!success) {
                            tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                            return;
                        }

                        try {
                            if (o != null) {
                                BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(o.toString(),
                                        new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                        }.getType());
                                String[] iSupportSwitchArray = baseAliResponse.getData().getParamArray();
                                JSONObject ipc = new JSONObject(iSupportSwitchArray[0]);
                                JSONArray japAccessIpc = ipc.optJSONArray("Param");
                                JSONObject DVR = new JSONObject(iSupportSwitchArray[1]);
                                JSONArray japDvr = DVR.optJSONArray("Param");
                                JSONObject NVR = new JSONObject(iSupportSwitchArray[2]);
                                JSONArray japNvr = NVR.optJSONArray("Param");
                                JSONObject Encoder = new JSONObject(iSupportSwitchArray[3]);
                                JSONArray japEncoder = Encoder.optJSONArray("Param");
                                JSONArray je = new JSONArray();
                                List<TDChannelAuth> tdChannelAuthList = getChannelAuthList();
                                if (tdChannelAuthList == null) {
                                    tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                                    return;
                                }
                                // Each channel's support bit per alarm type is packed into bits 16-19
                                for (int i = 0; i < tdChannelAuthList.size(); i++) {
                                    int iIndex = i / 32;
                                    int iBit = i % 32;
                                    int v = 0;
                                    if (iIndex < japAccessIpc.length()) {
                                        int t = japAccessIpc.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 16;
                                    }
                                    if (iIndex < japDvr.length()) {
                                        int t = japDvr.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 17;
                                    }
                                    if (iIndex < japNvr.length()) {
                                        int t = japNvr.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 18;
                                    }
                                    if (iIndex < japEncoder.length()) {
                                        int t = japEncoder.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 19;
                                    }
                                    je.put(v);
                                }
                                tdGetP2PFaceAlarmEnableCallBack.onSuccess(je);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
        }
    }

    /**
     * The offline check runs before the ability query. The ability result then feeds the batched
     * switch query.
     */
    @Override
    public void getP2PChannelEnableConfig(int channelNum, TDSDKListener.TDGetP2PChannelEnableConfigCallBack tdGetP2PChannelEnableConfigCallBack) {
        if (getIsOnline() != 1) {
            tdGetP2PChannelEnableConfigCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        getP2PChannelAlarmAbility(channelNum, new TDSDKListener.TDGetP2PFaceAlarmEnableCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                JSONArray enableSwitch = new JSONArray();
                // Each channel gets four entries, Type 1 to 4. channelGetAlarmSwitch depends on
                // exactly four per channel to group the reply.
                for (TDChannel tdChannel : channelInfos.values()) {
                    try {
                        enableSwitch.put(new JSONObject().put("Channel", tdChannel.getiNum()).put("Type", 1).toString())
                                .put(new JSONObject().put("Channel", tdChannel.getiNum()).put("Type", 2).toString())
                                .put(new JSONObject().put("Channel", tdChannel.getiNum()).put("Type", 3).toString())
                                .put(new JSONObject().put("Channel", tdChannel.getiNum()).put("Type", 4).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JSONArray alarmSwitch = new JSONArray();
                // alarmSwitch starts empty and is filled across every recursive batch.
                channelGetAlarmSwitch(channelNum, jsonArray, enableSwitch, alarmSwitch, tdGetP2PChannelEnableConfigCallBack);
            }

            @Override
            public void onError(int error) {
                tdGetP2PChannelEnableConfigCallBack.onError(error);
            }
        });
    }

    /**
     * Reads the alarm enable switches in batches and builds one int per channel. array holds the
     * per-channel ability words, with bits 16-19 set by getP2PChannelAlarmAbility. jsonArray holds
     * four request entries per channel. result collects the output across all batches. The
     * callback gets one onSuccess when the last batch is done, or onError on failure.
     */
    private void channelGetAlarmSwitch(int channelNum, JSONArray array, JSONArray jsonArray, JSONArray result, TDSDKListener.TDGetP2PChannelEnableConfigCallBack tdGetP2PChannelEnableConfigCallBack) {
        if (tdGetP2PChannelEnableConfigCallBack == null) {
            BCLLog.e("getP2PChannelEnableConfigCallBack == null");
            return;
        }
        if (array == null || jsonArray == null || result == null) {
            BCLLog.e("array == null || jsonArray == null || result == null");
            tdGetP2PChannelEnableConfigCallBack.onError(-1);
            return;
        }

        // Requests are sent in batches of 128 entries (32 channels, 4 alarm types each);
        // the rest is fetched recursively afterwards
        JSONArray lastNeedGetArray = new JSONArray();
        JSONArray needGetArray = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (i < 128) {
                    needGetArray.put(jsonArray.getString(i));
                } else {
                    lastNeedGetArray.put(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray needParseArray = new JSONArray();
        JSONArray nextNeedParseArray = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            // The 32 ability words match the 32 channels whose 128 entries are sent in this batch.
            // Both splits must stay in step.
            if (i < 32) {
                needParseArray.put(array.opt(i));
            } else {
                nextNeedParseArray.put(array.opt(i));
            }
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("ParamArray", JSON.parseArray(needGetArray.toString()).toArray());

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alert_GetAlarmSwitchArray");
        invokeServiceParam.setArgs(argsMap);

        String s = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(s, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                if (!success) {
                    tdGetP2PChannelEnableConfigCallBack.onError(-1);
                    return;
                }

                try {
                    if (o != null) {
                        BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(o.toString(),
                                new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                        if (baseAliResponse.isSuccess()) {
                            String[] iSupportSwitchArray = baseAliResponse.getData().getParamArray();
                            int i, j;
                            // j counts channels in this batch and i = 4 * j points at that
                            // channel's four entries, so j = 2 reads entries 8..11. Because the
                            // count is length / 4, a trailing group of fewer than four entries is
                            // ignored.
                            for (i = 0, j = 0; j < iSupportSwitchArray.length / 4; j++, i += 4) {
                                try {
                                    int iSupportSwitch = 0;
                                    JSONObject banSound = new JSONObject(iSupportSwitchArray[i]);
                                    int isOpen = banSound.optInt("Enable");
                                    // Bits 0-3 mark Enable for alarm types 1-4 in the order the
                                    // entries were requested.
                                    if (isOpen != 0) {
                                        iSupportSwitch |= 1;
                                    }
                                    JSONObject led = new JSONObject(iSupportSwitchArray[i + 1]);
                                    isOpen = led.optInt("Enable");
                                    if (isOpen != 0) {
                                        iSupportSwitch |= 2;
                                    }

                                    JSONObject bAbnormal = new JSONObject(iSupportSwitchArray[i + 2]);
                                    isOpen = bAbnormal.optInt("Enable");
                                    if (isOpen != 0) {
                                        iSupportSwitch |= 0x00000004;
                                    }

                                    JSONObject bNas = new JSONObject(iSupportSwitchArray[i + 3]);
                                    isOpen = bNas.optInt("Enable");
                                    if (isOpen != 0) {
                                        iSupportSwitch |= 0x00000008;
                                    }

                                    // This merges the enable bits 0-3 with the ability bits 16-19.
                                    // For example, types 1 and 3 enabled (0x5) with only the IPC
                                    // ability bit set (0x10000) gives 0x10005. optInt returns 0
                                    // when there are fewer ability words than channels.
                                    iSupportSwitch |= needParseArray.optInt(j);
                                    result.put(iSupportSwitch);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    tdGetP2PChannelEnableConfigCallBack.onError(-1);
                                }
                            }
                            // lastNeedGetArray is never null here. The recursion stops once no
                            // entries are left beyond the current 128.
                            if (lastNeedGetArray == null || lastNeedGetArray.length() == 0) {
                                tdGetP2PChannelEnableConfigCallBack.onSuccess(result);
                                return;
                            }
                            // The next batch is started inside this callback, so batches run one
                            // after another and result keeps channel order. The number of round
                            // trips is ceil(entries / 128).
                            channelGetAlarmSwitch(channelNum, nextNeedParseArray, lastNeedGetArray, result, tdGetP2PChannelEnableConfigCallBack);
                        } else {
                            tdGetP2PChannelEnableConfigCallBack.onError(-1);
                        }
                    } else {
                        tdGetP2PChannelEnableConfigCallBack.onError(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tdGetP2PChannelEnableConfigCallBack.onError(-1);
                }
            }
        });
    }

    /**
     * Returns the current list synchronously, and this may be null.
     */
    @Override
    public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack tdGetChannelAuthListCallBack) {
        tdGetChannelAuthListCallBack.onSuccess(getChannelAuthList());
    }

    // ---- merged from TDAliDeviceInfo.7.java ----

    /**
     * Keyed by channel number and kept sorted. Lookups may run while other threads update the map,
     * and a missing channel number reads as null.
     */
    @Override
    public void setP2PAlarmEnable(int alarmType, int enable, int channelNo, TDSDKListener.TDSetP2PAlarmEnableCallBack setP2PAlarmEnableCallBack) {
        if (setP2PAlarmEnableCallBack == null) {
            BCLLog.e("setP2PAlarmEnableCallBack == null");
            return;
        }
        // Only the online flag is checked here. The channel methods below also require
        // getLogonFd() to differ from -1.
        if (getIsOnline() != 1) {
            setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Type 5 goes to the host panel as an array request with the channel inside each item.
        // Every other type goes to the channel's own panel, addressed by the channel's strid.
        if (alarmType == 5) {
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            JSONArray jsonarray = new JSONArray();
            try {
                JSONObject itemJson = new JSONObject()
                        .put("Type", alarmType)
                        .put("Channel", channelNo)
                        .put("Enable", enable);
                // Each item goes into the array as its JSON text, not as a nested object, so the
                // device receives ParamArray as an array of strings. For alarmType 5, channelNo 2
                // and enable 1, the one element is the string {"Type":5,"Channel":2,"Enable":1}.
                // If building the item throws, the array stays empty and the request is still
                // sent.
                jsonarray.put(itemJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map arg = new HashMap();
            // Parsing the string array with fastjson and taking toArray yields an Object[] of
            // those same strings, which Gson then writes out unchanged inside args.
            arg.put("ParamArray", JSON.parseArray(jsonarray.toString()).toArray());
            invokeServiceParam.setIotId(this.devicePannel.getIotId());
            invokeServiceParam.setIdentifier("alert_SetAlarmSwitchArray");
            invokeServiceParam.setArgs(arg);
            String strdata = GsonUtils.toJson(invokeServiceParam);
            this.devicePannel.invokeService(strdata, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object output) {
                    if (setP2PAlarmEnableCallBack == null) {
                        return;
                    }
                    try {
                        // A null output counts as failure even when success is true. Success needs
                        // the transport flag and the response's own isSuccess.
                        if (output != null) {
                            if (!success) {
                                setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            } else {
                                Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType();
                                BaseAliResponse<BaseAliResponse.DataBean> dataBeanBaseAliResponse = GsonUtils.fromJson(output.toString(), type);
                                if (dataBeanBaseAliResponse.isSuccess()) {
                                    setP2PAlarmEnableCallBack.onSuccess(0);
                                } else {
                                    setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }
                        } else {
                            setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });
        } else {
            TDChannel tdChannel = channelInfos.get(channelNo);
            if (tdChannel == null) {
                // A missing channel is reported with the same code as an offline device.
                setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                return;
            }
            PanelDevice subPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
            if (subPanelDevice == null) {
                setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                return;
            }

            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            Map arg = new HashMap();
            arg.put("Type", alarmType);
            arg.put("Enable", enable);
            // The target is the channel's strid, not the host iotId.
            invokeServiceParam.setIotId(tdChannel.getStrid());
            invokeServiceParam.setIdentifier("alert_SetAlarmSwitch");
            invokeServiceParam.setArgs(arg);
            // Type and Enable travel twice: inside args, and as string fields of the param itself.
            invokeServiceParam.setType(String.valueOf(alarmType));
            invokeServiceParam.setEnable(String.valueOf(enable));
            String strdata = GsonUtils.toJson(invokeServiceParam);
            subPanelDevice.invokeService(strdata, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object output) {
                    if (setP2PAlarmEnableCallBack == null) {
                        return;
                    }
                    if (success && output != null) {
                        try {
                            Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType();
                            BaseAliResponse<BaseAliResponse.DataBean> dataBeanBaseAliResponse = GsonUtils.fromJson(output.toString(), type);
                            if (dataBeanBaseAliResponse.isSuccess()) {
                                setP2PAlarmEnableCallBack.onSuccess(0);
                            } else {
                                setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });
        }

    }

    /**
     * This call has no online check. It writes the FaceAlarmPushSwitch property on the host
     * through the iotId field, and on failure passes the AError code through when one is given.
     */
    @Override
    public void setP2PFaceAlarmEnable(int enable, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack setP2PFaceAlarmEnableCallBack) {
        if (setP2PFaceAlarmEnableCallBack == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("iotId", iotId);
        com.alibaba.fastjson.JSONObject items = new com.alibaba.fastjson.JSONObject();
        items.put("FaceAlarmPushSwitch", enable);
        json.put("items", items);
        devicePannel.setProperties(json.toString(), new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object result) {
                if (success) {
                    setP2PFaceAlarmEnableCallBack.onSuccess(0);
                } else {
                    AError error = (AError) result;
                    if (error != null) {
                        setP2PFaceAlarmEnableCallBack.onError(error.getCode());
                    } else {
                        setP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    @Override
    public void getDeviceInfo(TDSDKListener.TDGetDeviceInfoCallBack getDeviceInfoCallBack) {
        if (getDeviceInfoCallBack == null)
            return;
        JSONObject jsonObject = new JSONObject();
        BCLLog.d("channelCount=" + channelInfos.size());
        // Any empty kernel version, wg version or ability string forces a property fetch first.
        // saveHostInfo fills those values in before the reply is built, so the getters below read
        // the fresh values.
        if (TextUtils.isEmpty(getStrKernelVersion()) || TextUtils.isEmpty(getWgVersion()) || TextUtils.isEmpty(getDeviceAuth().getStrAblity())) {
            this.devicePannel.getProperties(new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object result) {
                    if (success && result instanceof String) {
                        try {
                            JSONObject jsonObject1 = new JSONObject((String) result);
                            JSONObject data = jsonObject1.optJSONObject("data");
                            if (data == null) {
                                return;
                            }
                            saveHostInfo(data, true);
                            try {
                                // The devTypeId and alarmInCount values match those of the cached
                                // path, so both paths return the same field set.
                                jsonObject1.put("devTypeId", iDevTypeId);
                                jsonObject1.put("alarmInCount", 0);
                                jsonObject1.put("kernelVersion", getStrKernelVersion());
                                jsonObject1.put("wgVersion", getWgVersion());
                                jsonObject1.put("ability", getDeviceAuth().getStrAblity());
                                // Unlike the cached path below, this path still succeeds when
                                // there are no channels. channelCount is simply left out, and the
                                // reply is the whole property response with these fields added at
                                // top level beside "data".
                                if (channelInfos.size() > 0) {
                                    jsonObject1.put("channelCount", channelInfos.size());
                                }
                                getDeviceInfoCallBack.onSuccess(jsonObject1.toString());
                            } catch (JSONException e) {
                                getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                            getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        AError error = (AError) result;
                        if (error != null) {
                            BCLLog.d("[bindSubDevices] getDeviceProperties:" + error.getMsg() + error.getSubMsg());
                        } else {
                            BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                        }
                        getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });
            return;
        }
        try {
            jsonObject.put("devTypeId", iDevTypeId);
            jsonObject.put("alarmInCount", 0);
            jsonObject.put("kernelVersion", getStrKernelVersion());
            jsonObject.put("wgVersion", getWgVersion());
            jsonObject.put("ability", getDeviceAuth().getStrAblity());
            // On the cached path an empty channel map is reported as an error rather than as a
            // device with no channels.
            if (channelInfos.size() > 0) {
                jsonObject.put("channelCount", channelInfos.size());
                getDeviceInfoCallBack.onSuccess(jsonObject.toString());
            } else {
                getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

        } catch (JSONException e) {
            getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            e.printStackTrace();
        }
    }

    /**
     * The flip value sent is fixed, and the method takes no direction. The reply is judged only by
     * the complete flag, and its body is ignored.
     */
    @Override
    public void setChannelFilp(int channelIndex, TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map arg = new HashMap();
        arg.put("op", TDConstants.GetOrSet.SET.getValue());
        arg.put("flip", 3);
        TDChannel tdChannel = channelInfos.get(channelIndex);
        if (tdChannel == null) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice subPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("video_FlipType");
        invokeServiceParam.setArgs(arg);
        String strdata = GsonUtils.toJson(invokeServiceParam);
        subPanelDevice.invokeService(strdata, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object result) {
                if (!complete) {
                    setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    setChannelFilpCallBack.onSuccess(0);
                }
            }
        });
    }

    /**
     * Only GET reads the style. Any other op value sets video_style from imageStyle, and a set
     * reports 0 on success.
     */
    @Override
    public void getOrSetImageStyle(int imageStyle, int channelNo, int op, TDSDKListener.TDGetOrSetImageStyleListener tdGetOrSetImageStyleListener) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            tdGetOrSetImageStyleListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map arg = new HashMap();
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            tdGetOrSetImageStyleListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice subPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        if (op == TDConstants.GetOrSet.GET.getValue()) {
            invokeServiceParam.setIdentifier("video_GetImageStyle");
        } else {
            invokeServiceParam.setIdentifier("video_SetImageStyle");
            arg.put("video_style", imageStyle);
        }
        invokeServiceParam.setArgs(arg);
        String strdata = GsonUtils.toJson(invokeServiceParam);
        subPanelDevice.invokeService(strdata, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object result) {
                if (complete && result != null) {
                    try {
                        if (op == TDConstants.GetOrSet.GET.getValue()) {
                            Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType();
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), type);
                            // A get answers with video_style from the reply's data.
                            tdGetOrSetImageStyleListener.onSuccess(response.getData().getVideo_style());
                        } else {
                            tdGetOrSetImageStyleListener.onSuccess(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdGetOrSetImageStyleListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    tdGetOrSetImageStyleListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * A set sends video_dayId and video_nightId. A get answers with both values read from the
     * reply's data.
     */
    @Override
    public void getOrSetHDTemplatesWithChannelNo(int dayId, int nightId, int channelNo, int op, TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo tdGetOrSetHDTemplatesWithChannelNo) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            tdGetOrSetHDTemplatesWithChannelNo.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map arg = new HashMap();
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            tdGetOrSetHDTemplatesWithChannelNo.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice subPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        // The request side counts only SET as a set and sends any other op as a get. The reply
        // side below counts only GET as a get, so an op that is neither sends a get request but
        // reports 0, 0.
        if (op == TDConstants.GetOrSet.SET.getValue()) {
            arg.put("video_dayId", dayId);
            arg.put("video_nightId", nightId);
            invokeServiceParam.setIdentifier("video_SetHDTemplate");
        } else {
            invokeServiceParam.setIdentifier("video_GetHDTemplate");
        }
        invokeServiceParam.setArgs(arg);
        String strdata = GsonUtils.toJson(invokeServiceParam);
        subPanelDevice.invokeService(strdata, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object result) {
                if (complete && result != null) {
                    try {
                        if (op == TDConstants.GetOrSet.GET.getValue()) {
                            Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType();
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), type);
                            tdGetOrSetHDTemplatesWithChannelNo.onSuccess(response.getData().getVideo_dayId(), response.getData().getVideo_nightId());
                        } else {
                            tdGetOrSetHDTemplatesWithChannelNo.onSuccess(0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdGetOrSetHDTemplatesWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    tdGetOrSetHDTemplatesWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Queries a fixed ability type on the channel panel. A missing channel or panel is reported as
     * -1 rather than as an SDK message code.
     */
    @Override
    public void getHDTemplateAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetHDTemplateAbilityWithChannelNo tdGetHDTemplateAbilityWithChannelNo) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            tdGetHDTemplateAbilityWithChannelNo.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map arg = new HashMap();
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            tdGetHDTemplateAbilityWithChannelNo.onError(-1);
            return;
        }
        PanelDevice subPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (subPanelDevice == null) {
            tdGetHDTemplateAbilityWithChannelNo.onError(-1);
            return;
        }
        invokeServiceParam.setIotId(tdChannel.getStrid());
        arg.put("MajorType", 8);
        arg.put("MinorType", 3);
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(arg);
        String strdata = GsonUtils.toJson(invokeServiceParam);
        subPanelDevice.invokeService(strdata, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object result) {
                if (complete && result != null) {
                    try {
                        Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType();
                        BaseAliResponse<BaseAliResponse.DataBean> aliResponse = GsonUtils.fromJson(result.toString(), type);
                        int[] param = aliResponse.getData().getParam();
                        // An absent or empty param array is reported as ability 0, not as an
                        // error. Otherwise only the first element counts.
                        if (param == null || param.length == 0) {
                            tdGetHDTemplateAbilityWithChannelNo.onSuccess(0);
                        } else {
                            tdGetHDTemplateAbilityWithChannelNo.onSuccess(param[0]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdGetHDTemplateAbilityWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    tdGetHDTemplateAbilityWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Resets a fixed pair of video types on the channel panel. Only the complete flag decides
     * success.
     */
    @Override
    public void setVideoParamDefaultWithChannelNo(int channelNo, TDSDKListener.TDSetVideoParamDefaultWithChannelNo tdSetVideoParamDefaultWithChannelNo) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            tdSetVideoParamDefaultWithChannelNo.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map arg = new HashMap();
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            tdSetVideoParamDefaultWithChannelNo.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice subPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        int[] videoTypes = new int[]{1, 4};
        arg.put("video_type", videoTypes);
        invokeServiceParam.setIdentifier("video_SetDefault");
        invokeServiceParam.setArgs(arg);
        String strdata = GsonUtils.toJson(invokeServiceParam);
        subPanelDevice.invokeService(strdata, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object result) {
                if (!complete) {
                    tdSetVideoParamDefaultWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    tdSetVideoParamDefaultWithChannelNo.onSuccess(0);
                }
            }
        });
    }

    /**
     * 声音能力
     */
    @Override
    public void getDeviceSpeechAbility(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        List infoparams = new ArrayList();
        Map param = new HashMap();
        param.put("Channel", Integer.MAX_VALUE);
        param.put("Type", 0);
        param.put("Param1", 64);
        param.put("Param2", 30);
        // The param map is turned into JSON text before it is added, matching the string-array
        // form of ParamArray used above.
        infoparams.add(GsonUtils.toJson(param));
        Map arg = new HashMap();
        arg.put("ParamArray", infoparams);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(arg);

        String strdata = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(strdata, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                // A transport failure is reported as an HTTPS request error. Every later parse or
                // shape failure is reported as the default error.
                if (!success) {
                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject((String) result);
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // Each of data, ParamArray, its first element and Param must be present and
                    // non-empty. Any missing level ends the call with the default error.
                    JSONArray arry = data.optJSONArray("ParamArray");
                    if (arry == null || arry.length() <= 0) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    String objstr = arry.optString(0);
                    if (TextUtils.isEmpty(objstr)) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONObject object = new JSONObject(objstr);
                    JSONArray paramArray = object.optJSONArray("Param");
                    if (paramArray == null || paramArray.length() <= 0) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // The answer is the first entry of Param inside the JSON string held in
                    // ParamArray[0]. For example, data {"ParamArray":["{\"Param\":[5]}"]} yields
                    // 5, and optInt gives 0 when that entry is not a number.
                    int retstr = paramArray.optInt(0);
                    tdGetAbilityObjectCallBack.onSuccess(retstr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    // ---- merged from TDAliDeviceInfo.8.java ----



    @Override
    public void getDeviceMaintainCallBack(final TDSDKListener.TDGetDeviceMaintainCallBack iGetDevMaintain) {
        // This uses the devicePannel field, which must be set before the call, and the request
        // carries an empty argument map.
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        param.setArgs(argsMap);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_GetAutoReboot");
        String invokeServiceStr = GsonUtils.toJson(param);
        // The reply arrives in this callback, and every branch below calls exactly one of
        // onSuccess or onError.
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (isSuccess) {
                    if (value != null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(value.toString());
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject == null) {
                                iGetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            // optInt gives 0 when "result" is absent, so a reply with no result
                            // field counts as success.
                            int result = dataObject.optInt("result");
                            if (result == 0) {
                                TDCommonDataParam commonDataParam = new TDCommonDataParam();
                                int sysdateType = dataObject.optInt("sys_datetype");
                                // The variable named month first holds sys_day. optInt yields 0
                                // for a missing key as well, so a missing or zero day becomes 1.
                                // The same rule applies to sys_month below.
                                int month = dataObject.optInt("sys_day");
                                if (month == 0) commonDataParam.setSysDay(1);
                                else commonDataParam.setSysDay(month);
                                commonDataParam.setSysHour(dataObject.optInt("sys_hour"));
                                commonDataParam.setSysMinute(dataObject.optInt("sys_minute"));
                                commonDataParam.setSysSecond(dataObject.optInt("sys_second"));
                                month = dataObject.optInt("sys_month");
                                if (month == 0) commonDataParam.setSysMonth(1);
                                else commonDataParam.setSysMonth(month);
                                commonDataParam.setSysWeekDay(dataObject.optInt("sys_weekday"));
                                // IPC 的 weekday = 0 按 7 处理
                                if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue() &&
                                        commonDataParam.getSysWeekDay() == 0) {
                                    commonDataParam.setSysWeekDay(7);
                                }
                                // sysdateType is passed on as read, and a missing sys_datetype
                                // arrives as 0.
                                iGetDevMaintain.onSuccess(commonDataParam, sysdateType);
                            } else {
                                iGetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iGetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                    else{
                        iGetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    iGetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setDeviceMaintainSetting(int iSysDateType, TDCommonDataParam iCommonDataParam, final TDSDKListener.TDSetDeviceMaintainCallBack iSetDevMaintain) {
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        // sys_datetype comes from the separate argument, not from iCommonDataParam.
        argsMap.put("sys_datetype", iSysDateType);
        // This reverses the read-side mapping for IpCamera. Other device types pass the weekday
        // through as given.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            // IPC 的 weekday = 7 以 0 下发
            if (iCommonDataParam.getSysWeekDay() == 7) {
                argsMap.put("sys_weekday", 0);
            } else {
                argsMap.put("sys_weekday", iCommonDataParam.getSysWeekDay());
            }
        } else {
            argsMap.put("sys_weekday", iCommonDataParam.getSysWeekDay());
        }
        argsMap.put("sys_month", iCommonDataParam.getSysMonth());
        argsMap.put("sys_day", iCommonDataParam.getSysDay());
        argsMap.put("sys_hour", iCommonDataParam.getSysHour());
        argsMap.put("sys_minute", iCommonDataParam.getSysMinute());
        // Seconds are always sent as 0, and the seconds held in iCommonDataParam are ignored.
        argsMap.put("sys_second", 0);

        param.setArgs(argsMap);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_SetAutoReboot");
        String invokeServiceStr = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (isSuccess) {
                    try {
                        if (value == null) {
                            iSetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(value.toString());
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj == null) {
                            iSetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        int result = dataObj.optInt("result");
                        // Any result, including a non-zero one, goes to onSuccess, so the caller
                        // has to check it. The other methods here turn a non-zero result into
                        // onError.
                        iSetDevMaintain.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        iSetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    iSetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getVideoDelayTime(int iChannel,
                                  final TDSDKListener.TDGetDelayTimeCallBack iDelayTime) {
        // A null listener means no request is sent and nothing is reported. An offline device and
        // a channel without a panel both report TD_SDK_DEVICE_NOT_ONLINE.
        if (iDelayTime == null) return;
        if (getIsOnline() != 1) {
            iDelayTime.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(iChannel);
        // This local devicePannel shadows the field. Each channel gets its own panel, looked up or
        // created by its iotId.
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if(devicePannel == null){
            iDelayTime.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        param.setIotId(iotId);
        param.setIdentifier("video_GetDelayTime");
        param.setArgs(argsMap);
        String invokeServiceStr = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess) {
                    iDelayTime.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        // A reply without "data" reports TD_HTTPS_DATA_ERROR in the channel
                        // methods, while the maintenance and ability methods report
                        // TD_DEFAULT_ERROR for the same case.
                        iDelayTime.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    int result = dataObject.optInt("result");
                    if (result == 0) {
                        int iColorDelay = dataObject.optInt("video_colordelay");
                        int iGrayDelay = dataObject.optInt("video_graydelay");
                        // The arguments go gray first, then color, which is the reverse of the
                        // order the fields are read above.
                        iDelayTime.onSuccess(result, iGrayDelay, iColorDelay);
                    } else {
                        iDelayTime.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iDelayTime.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setVideoParam(int iChannel, VideoParam iVideoParam, final TDSDKListener.TDSetVideoParamCallBack iVideoParamCallBack) {
        if (iVideoParamCallBack == null) return;
        if (getIsOnline() != 1) {
            iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(iChannel);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if(devicePannel == null){
            iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("video_brightness", iVideoParam.getiVideoBrightness());
        argsMap.put("video_chroma", iVideoParam.getiVideoChroma());
        argsMap.put("video_contrast", iVideoParam.getiVideoConrtas());
        argsMap.put("video_saturability", iVideoParam.getiVideoSaturability());
        // A mode of -1 means the key is left out, so the device receives no video_mode.
        if (iVideoParam.getiVideoMode() != -1) {
            argsMap.put("video_mode", iVideoParam.getiVideoMode());
        }
        // The same identifier serves both read and write. op selects SET here and GET in
        // getVideoParam.
        argsMap.put("op", TDConstants.GetOrSet.SET.getValue());
        param.setIotId(iotId);
        param.setIdentifier("video_TransformationColor");
        param.setArgs(argsMap);
        String invokeServiceStr = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess) {
                    iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    int result = dataObject.optInt("result");
                    if (result == 0) {
                        iVideoParamCallBack.onSuccess(result);
                    } else {
                        iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setVideoDelayTime(int iChannel, final int iGrayDelay, final int iColorDelay,
                                  final TDSDKListener.TDSetDelayTimeCallBack iDelayTime) {
        if (iDelayTime == null) return;
        if (getIsOnline() != 1) {
            iDelayTime.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String iotId = getChannelIotIdByNum(iChannel);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if(devicePannel == null){
            iDelayTime.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("video_colordelay", iColorDelay);
        argsMap.put("video_graydelay", iGrayDelay);
        param.setIotId(iotId);
        param.setIdentifier("video_SetDelayTime");
        param.setArgs(argsMap);
        String invokeServiceStr = GsonUtils.toJson(param);

        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess) {
                    iDelayTime.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        iDelayTime.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    int result = dataObject.optInt("result");
                    if (result == 0) {
                        iDelayTime.onSuccess(result);
                    } else {
                        iDelayTime.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iDelayTime.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getVideoParam(int iChannel, final TDSDKListener.TDGetVideoParamCallBack iVideoParamCallBack) {
        if (iVideoParamCallBack == null) return;
        if (getIsOnline() != 1) {
            iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(iChannel);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if(devicePannel == null){
            iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        // These zeros only fill the GET request; the real values come back in the reply.
        argsMap.put("video_brightness", 0);
        argsMap.put("video_chroma", 0);
        argsMap.put("video_contrast", 0);
        argsMap.put("video_saturability", 0);
        argsMap.put("op", TDConstants.GetOrSet.GET.getValue());
        param.setIotId(iotId);
        param.setIdentifier("video_TransformationColor");
        param.setArgs(argsMap);
        String invokeServiceStr = GsonUtils.toJson(param);

        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess) {
                    iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    VideoParam videoParam = new VideoParam();
                    if (dataObject == null) {
                        iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    // getInt throws when a field is missing or not numeric, so a partial reply
                    // goes to onError rather than to onSuccess with defaults.
                    videoParam.setiVideoBrightness(dataObject.getInt("video_brightness"));
                    videoParam.setiVideoChroma(dataObject.getInt("video_chroma"));
                    videoParam.setiVideoConrtas(dataObject.getInt("video_contrast"));
                    videoParam.setiVideoSaturability(dataObject.getInt("video_saturability"));
                    // video_mode is optional in the reply. Without it, VideoParam keeps whatever
                    // mode it starts with.
                    if (dataObject.has("video_mode")) {
                        videoParam.setiVideoMode(dataObject.optInt("video_mode"));
                    }
                    iVideoParamCallBack.onSuccess(videoParam);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getDeviceTalkAbility(int iActiveAbliity, final TDSDKListener.TDGetDeviceTalkAbilityListener iDeviceTalkListener) {
        iDeviceTalkListener.onSuccess(0, null);
    }

    @Override
    public void getDeviceMaintainAbility(final TDSDKListener.TDGetAbilityObjectCallBack iDevmentAbility) {
        // Like getDeviceMaintainCallBack, this reads the devicePannel field rather than a
        // per-channel panel.
        InvokeServiceParam param = new InvokeServiceParam();
        List<String> jsonList = new ArrayList<>();
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("Channel", Integer.MAX_VALUE);
        argsMap.put("Type", 0);
        argsMap.put("Param1", 0x10);
        argsMap.put("Param2", 0x83);  // 定时维护能力
        // Each query is serialized to its own JSON string, so ParamArray is a list of strings, not
        // nested objects. The reply mirrors this, and its first entry is parsed again as JSON
        // below.
        jsonList.add(GsonUtils.toJson(argsMap));
        HashMap<String, Object> invokeArgs = new HashMap<>();
        invokeArgs.put("ParamArray", jsonList);

        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbilityArray");
        param.setArgs(invokeArgs);
        String invokeServiceStr = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess) {
                    iDevmentAbility.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) value);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = dataObject.optJSONArray("ParamArray");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // Only the first entry is used, which matches the single query sent.
                    String channelAbiStr = jsonArray.optString(0);
                    if (TextUtils.isEmpty(channelAbiStr)) {
                        iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    JSONObject channelAbiObj = new JSONObject(channelAbiStr);
                    JSONArray paramJsonArray = channelAbiObj.optJSONArray("Param");
                    if (paramJsonArray != null && paramJsonArray.length() > 0) {
                        // Only the first Param value is reported, and optInt yields 0 if it is not
                        // numeric.
                        int isMaintainVal = paramJsonArray.optInt(0);
                        iDevmentAbility.onSuccess(isMaintainVal);
                        return;
                    }
                    iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                    iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getSDDiskEnable(final TDSDKListener.TDSDDiskEnableCallBack iDiskEnableCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("Type", 0);
        argsMap.put("Param1", 0x14);
        argsMap.put("Param2", 0x65);

        param.setArgs(argsMap);
        // The single-query service sys_DeviceAbility takes its arguments directly, not wrapped in
        // ParamArray.
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbility");
        String invokeServiceStr = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess || value == null) {
                    // This method reports -1 as its error code rather than a TDMessageCode value.
                    iDiskEnableCallBack.onError(-1);
                    return;
                }
                try {
                    Type dataType = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType();
                    // Gson maps the reply onto BaseAliResponse. A parse failure or a missing data
                    // object ends in the catch below, which also reports -1.
                    BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(value.toString(), dataType);
                    BaseAliResponse.DataBean dataBean = response.getData();
                    int[] paramsVales = dataBean.getParam();
                    if (paramsVales == null || paramsVales.length == 0) {
                        iDiskEnableCallBack.onError(-1);
                        return;
                    }
                    int resValue = paramsVales[0];
                    // bit0..bit3 依次取出
                    int isNotFormatVal = 1;
                    // The first Param value is read bit by bit, low to high: bit 0 is storage
                    // present, bit 1 is the format flag, then bit 2 and bit 3. For example,
                    // resValue 11 (binary 1011) gives isHaveStorage 1, isNotFormatVal 1,
                    // isLvPriDisk 0 and readOrWriteAuth 1.
                    int isHaveStorage = resValue & 0x1;
                    int isLvPriDisk = (resValue >> 2) & 0x1;
                    int readOrWriteAuth = (resValue >> 3) & 0x1;
                    // When bit 0 is clear, bit 1 is never read, and both isHaveStorage and
                    // isNotFormatVal go out as 1. For example, resValue 4 (binary 0100) gives 1,
                    // 1, 1, 0.
                    if (isHaveStorage == 0) {
                        isHaveStorage = 1;
                    } else {
                        isNotFormatVal = (resValue >> 1) & 0x1;
                    }
                    iDiskEnableCallBack.onSuccess(isHaveStorage, isNotFormatVal, isLvPriDisk, readOrWriteAuth);
                } catch (Exception e) {
                    e.printStackTrace();
                    iDiskEnableCallBack.onError(-1);
                }
            }
        });
    }

    @Override
    public void getP2PPortAlarmAbility(final TDSDKListener.TDGetP2PPortAlarmAbilityCallBack iDevmentAbility) {
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("Type", 0x11);
        // The request carries only Type, and the reply's Param array is taken as a list of
        // integers.
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_ChannelAbility");
        param.setArgs(argsMap);
        String invokeServiceStr = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess) {
                    // A failed request reports TD_HTTPS_REQUEST_ERROR, while a malformed reply
                    // below reports TD_DEFAULT_ERROR.
                    iDevmentAbility.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) value);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray paramsArray = dataObject.optJSONArray("Param");
                    if (paramsArray == null || paramsArray.length() <= 0) {
                        iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    List<Integer> resList = new ArrayList<>();
                    for (int i = 0; i < paramsArray.length(); i++) {
                        // optInt turns a non-numeric entry into 0, so the list always holds one
                        // value per Param element, in the device's order.
                        int alarmInPort = paramsArray.optInt(i);
                        resList.add(alarmInPort);
                    }
                    // The first argument is always 0.
                    iDevmentAbility.onSuccess(0, resList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    // ---- merged from TDAliDeviceInfo.9.java ----


    ////////////////////// 缓存设备 ////////////////////////////////////


    /**
     * 单个通道信息 sdk内部缓存
     */
    /**
     * 单个通道性能 sdk内部缓存
     */

    /**
     * Holds the heartbeat subscriptions started by sendHearBeatWithChannelNo.
     */

    @Override
    public void getAlertAndPresetAbility(int channelNum, TDSDKListener.TDGetAlertAndPresetAbilityCallBack getAlertAndPresetAbilityCallBack) {
        // With no callback there is nowhere to report a result, so no request is sent.
        if (getAlertAndPresetAbilityCallBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The channel iotId is looked up by number. An empty id yields null here and is reported
        // as not online.
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(getChannelIotIdByNum(channelNum));
        if(panelDevice==null){
            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        List<String> paramsList = new ArrayList<>();
        // Order matters: the reply is read back by the same index, 12 into presetCount and 16 into
        // videoTrackCount.
        int[] typeArray = new int[]{12, 16};
        for (int i = 0; i < typeArray.length; i++) {
            int type = typeArray[i];
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("Channel", channelNum);
            paramsMap.put("Type", 0);
            paramsMap.put("Param1", 16);
            // The ternary yields 8 for type 12 and 13 for type 16, with 8 as the fallback.
            paramsMap.put("Param2", type == 12 ? 8 : (type == 16 ? 13 : 8));
            paramsList.add(GsonUtils.toJson(paramsMap));
        }
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("ParamArray", paramsList);
        InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbilityArray");
        param.setArgs(argsMap);
        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                if (!isSuccess) {
                    getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject((String) data);
                    JSONObject jsonObject = json.optJSONObject("data");
                    if (null == jsonObject) {
                        getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray paramArray = jsonObject.optJSONArray("ParamArray");
                    if (null == paramArray || paramArray.length() <= 0) {
                        getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    int presetCount = 0;
                    int videoTrackCount = 0;
                    // Reply entry i is matched to typeArray[i] by position, so the reply must keep
                    // the request order. Only the first value of each entry's Param is read. If
                    // the reply has fewer than two entries, optString returns an empty string and
                    // the request ends in onError.
                    for (int i = 0; i < typeArray.length; i++) {
                        String s = paramArray.optString(i);
                        if (TextUtils.isEmpty(s)) {
                            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONObject json12 = new JSONObject(s);
                        JSONArray paramArray1 = json12.optJSONArray("Param");
                        if (null == paramArray1 || paramArray1.length() <= 0) {
                            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        int param1 = paramArray1.optInt(0);
                        if (typeArray[i] == 12) {
                            presetCount = param1;
                        } else {
                            videoTrackCount = param1;
                        }
                    }
                    getAlertAndPresetAbilityCallBack.onSuccess(presetCount, videoTrackCount);
                } catch (JSONException e) {
                    // Any malformed entry ends the request with one onError, even if other entries
                    // parsed.
                    e.printStackTrace();
                    getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }


    /**
     * 获取通道下面具集合
     *
     * @return 单个device
     *
     */
    private PanelDevice getOrCreateChannelPanelDevice(String iotid) {
        // Null or empty ids return null. This also keeps null keys out of channelThings, since a
        // ConcurrentSkipListMap rejects them.
        if (TextUtils.isEmpty(iotid)) {
            return null;
        }
        // A PanelDevice is created once per iotId and reused on later calls.
        PanelDevice panelDevice = getChannelPanelDevice(iotid);
        if (panelDevice == null) {
            panelDevice = new PanelDevice(iotid);
            channelThings.put(iotid, panelDevice);
        }
        return panelDevice;

    }


    /**
     * 查找单个性能
     */
    private PanelDevice getChannelPanelDevice(String iotid) {
        return channelThings.get(iotid);
    }



    /**
     * 获取老报警通道
     */

    @Override
    public void getOldAlertChannels(int channelNo, TDSDKListener.TDGetOldAlertChannelsCallBack getOldAlertChannelsCallBack) {
        if (getIsOnline() != 1) {
            getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Channels are looked up by channel number in channelInfos. The number is also the bit
        // position used further down.
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap();

        map.put("Type", 2);
        map.put("Param1", 22);
        map.put("Param2", 0);

        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("sys_DeviceAbility");
        param.setArgs(map);

        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                // A failed call or a null reply both end in a single onError.
                if (!isSuccess || data == null) {
                    getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {

                    // The reply is first checked for an overall success flag, then its data field
                    // is parsed as JSON.
                    BaseAliResponse response = GsonUtils.fromJson(data.toString(),
                            new TypeToken<BaseAliResponse>() {
                            }.getType());
                    if (!response.isSuccess()) {
                        getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                        //---------------报警布防通道--------------
                        JSONArray paramJSONArray = jsonObject.optJSONArray("Param");

                        JSONArray channelJSONArray = new JSONArray();
                        for (int i = 0; i < paramJSONArray.length(); i++) {
                            int os = paramJSONArray.getInt(i);
                            // Each Param int is unpacked into 8 flags, lowest bit first, so
                            // channel N reads bit (N-1)%8 of element (N-1)/8. For example, Param
                            // [5] gives 1,0,1,0,0,0,0,0: channels 1 and 3 are on and channel 2 is
                            // off. Only the low 8 bits of each int are used.
                            for (int index = 0; index < 8; index++) {
                                channelJSONArray.put((os >> index) & 0x01);
                            }
                        }
                        // The values put above are ints, so the cast holds. A channel number
                        // beyond 8 times the Param length, or below 1, makes get throw, and the
                        // catch below reports it as onError.
                        int isSupportVideoChannel = (int) channelJSONArray.get(channelNo - 1);
                        getOldAlertChannelsCallBack.onSuccess(isSupportVideoChannel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }

    /**
     * 获取报警计划列表
     */
    @Override
    public void getAlertPlanList(int channelNo, int option, TDSDKListener.TDGetAlertPlanListCallBack getAlertPlanListCallBack) {
        if (getIsOnline() != 1) {
            getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap();
        // Every field is sent, even on a get. The array fields go out empty and the count goes out
        // as 0.
        map.put("op", TDConstants.GetOrSet.GET.getValue());
        map.put("channel", channelNo);
        map.put("enable", 0);
        map.put("select_index", 0);
        map.put("plan_list", new int[]{});
        map.put("count", 0);
        map.put("modle_type", new int[]{});
        map.put("setenable", new int[]{});
        // select_type selects which plan type the device returns.
        map.put("select_type", option);

        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("alert_AlarmConfig");
        param.setArgs(map);

        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                if (!isSuccess || data == null) {
                    getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    BaseAliResponse response = GsonUtils.fromJson(data.toString(),
                            new TypeToken<BaseAliResponse>() {
                            }.getType());
                    if (!response.isSuccess()) {
                        getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    try {
                        // The pattern "0" writes a number as a whole integer, so values that
                        // arrive as doubles, such as 3.0, parse as 3. Fractions are rounded
                        // half-even, so 2.5 becomes 2. A value that is not a number throws, and
                        // the outer catch reports it as onError.
                        DecimalFormat df = new DecimalFormat("0");
                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                        //---------------报警布防通道--------------

                        int enable = jsonObject.getInt("enable");
                        JSONObject resObj = new JSONObject();
                        resObj.put("enable", enable);
                        JSONArray plan_list = new JSONArray();
                        // A missing array leaves optJSONArray null. Calling length then throws,
                        // which the outer catch turns into onError. The same holds for setenable
                        // and modle_type.
                        JSONArray planList = jsonObject.optJSONArray("plan_list");
                        for (int i = 0; i < planList.length(); i++) {
                            Object opt = planList.opt(i);
                            int parseInt = Integer.parseInt(df.format(opt));
                            plan_list.put(parseInt);
                        }
                        resObj.put("plan_list", plan_list);
                        JSONArray setEnable = new JSONArray();
                        JSONArray setenable = jsonObject.optJSONArray("setenable");
                        for (int i = 0; i < setenable.length(); i++) {
                            Object opt = setenable.opt(i);
                            int setEnableStatus = Integer.parseInt(df.format(opt));
                            setEnable.put(setEnableStatus);
                        }
                        resObj.put("setenable", setEnable);
                        JSONArray model_type = new JSONArray();
                        JSONArray modle_type = jsonObject.optJSONArray("modle_type");
                        // Each model type is rounded to a whole integer in the same way as
                        // plan_list.
                        for (int i = 0; i < modle_type.length(); i++) {
                            Object opt = modle_type.opt(i);
                            int modelType = Integer.parseInt(df.format(opt));
                            model_type.put(modelType);
                        }
                        // The device key "modle_type" is passed to the caller as "model_type". The
                        // other keys keep their device spelling.
                        resObj.put("model_type", model_type);
                        // These three values are copied through unchanged. A missing key throws
                        // and the request ends in onError.
                        resObj.put("select_type", jsonObject.get("select_type"));
                        resObj.put("count", jsonObject.get("count"));
                        resObj.put("select_index", jsonObject.get("select_index"));

                        // For the old plan type, the first argument is the device's enable flag.
                        // For any other type it is the option the caller passed.
                        if (option == TDConstants.AlertType.PLAN_TYPE_OLD.getValue()) {
                            getAlertPlanListCallBack.onSuccess(enable, resObj);
                        } else {
                            getAlertPlanListCallBack.onSuccess(option, resObj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }


    /**
     * 设置视频报警暂停
     *
     * @param channelNo 通道
     * @param state     0:取消暂停 1：暂停
     */
    @Override
    public void setVideoAlertPause(int channelNo, int state, TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {
        if (getIsOnline() != 1) {
            setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }
        // Progress 0 is sent first. A reply result of 3 triggers a resend with progress 1.
        alertStateControlWithStatus(state, channelNo, tdChannel.getStrid(), 0, setVideoAlertPauseCallBack);
    }

    /**
     * 设置暂停状态
     */
    private void alertStateControlWithStatus(int state, int channelNo, String iotId, int progress, TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap();
        map.put("op", TDConstants.GetOrSet.SET.getValue());
        map.put("progress", progress);
        map.put("state", state);
        map.put("chn", channelNo);
        // The phone serial is the session; heart_beat sends the same value.
        map.put("session", PhoneUtils.getSerial());

        param.setIotId(iotId);
        param.setIdentifier("alert_StateCtrl");
        param.setArgs(map);
        String stateJson = GsonUtils.toJson(param);
        devicePannel.invokeService(stateJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                if (!isSuccess || data == null) {
                    setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(data.toString(),
                            new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                    if (!response.isSuccess()) {
                        setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    int result = response.getData().getResult();
                    // A result of 3 makes the same request again with progress 1, reusing the same
                    // callback. So the caller sees only the result of the last request, never the
                    // 3.
                    if (result == 3) {
                        alertStateControlWithStatus(state, channelNo, iotId, 1, setVideoAlertPauseCallBack);
                    } else {
                        setVideoAlertPauseCallBack.onSuccess(result);
                        //暂停成功后定时发送心跳，取消暂停成功后停止心跳
                        if (result == 0 && state == 1) {
                            sendHearBeatWithChannelNo(channelNo);
                        } else if (result == 0 && state == 0) {
                            // Un-pausing stops the heartbeat timer and clears the field, so a
                            // later pause starts a new one.
                            if (disposable != null) {
                                disposable.dispose();
                                disposable = null;
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }


    /**
     * 设置暂停，发送心跳
     */
    private void sendHearBeatWithChannelNo(int channelNo) {

        // Only one heartbeat runs at a time. Pausing another channel stops the heartbeat of the
        // channel paused before it.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // The interval fires at once and then every 10 seconds. The channel is looked up on every
        // tick, so a channel removed from channelInfos makes each later tick send nothing, while
        // the timer keeps running.
        disposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                //每隔十秒发送一次心跳
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        TDChannel tdChannel = channelInfos.get(channelNo);
                        if (tdChannel == null) {
                            return;
                        }
                        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
                        if (panelDevice == null) {
                            return;
                        }
                        InvokeServiceParam param = new InvokeServiceParam();
                        Map<String, Object> map = new HashMap();
                        map.put("session", PhoneUtils.getSerial());
                        param.setIotId(tdChannel.getStrid());
                        param.setIdentifier("heart_beat");
                        param.setArgs(map);

                        // The heartbeat reply is ignored. A failed beat neither stops the timer
                        // nor reaches any caller.
                        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
                            @Override
                            public void onMainThreadComplete(boolean isSuccess, Object data) {
                            }
                        });

                    }
                }).subscribe();
        // The subscription is kept here as well, so clearing mCompositeDisposable also stops the
        // heartbeat.
        mCompositeDisposable.add(disposable);
    }


    /**
     * 获取报警类型
     */
    @Override
    public void getVideoAlertType(int channelNo, TDSDKListener.TDGetVideoAlertTypeCallBack getVideoAlertTypeCallBack) {
        if (getIsOnline() != 1) {
            getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            return;
        }

        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }

        // The request takes no arguments; an empty map is sent.
        InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("alert_NewAlertList");
        param.setArgs(new HashMap<>());


        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                if (!isSuccess || data == null) {
                    getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(data.toString(),
                            new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                    if (!response.isSuccess()) {
                        getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // A type is reported only when exactly one is selected and the list is not
                    // empty. Otherwise the caller gets 0.
                    if (response.getData().getSelect_type_list() != null && response.getData().getSelect_type_list().length > 0 && response.getData().getSelect_type_count() == 1) {
                        getVideoAlertTypeCallBack.onSuccess(response.getData().getSelect_type_list()[0]);
                    } else {
                        getVideoAlertTypeCallBack.onSuccess(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }


    @Override
    public void setStrategyInfo(int channelNo, CGIStrategyRequestBean cgiStrategyRequestBean, TDSDKListener.TDSetStrategyCallBack setStrategyCallBack) {
        if (setStrategyCallBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (channelThings == null) {
            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Strategy is sent as a CGI request, so devices without CGI support get a request error
        // and nothing is sent.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // The channel number goes into the CGI path. For example, channel 2 gives
        // "/CGI/Smart/StrategyInput/channels/2/Scene/0".
        String json = getCGIPutRequestParams(panelDevice.getIotId(), String.format("/CGI/Smart/StrategyInput/channels/%d/Scene/0", channelNo), cgiStrategyRequestBean);
        // An empty request string is reported as not online, not as a request error.
        if (TextUtils.isEmpty(json)) {
            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        panelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                if (setStrategyCallBack == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                if (!isSuccess) {
                    setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (data == null) {
                    setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    int optInt = jsonObject.optInt("code");
                    // A missing "code" reads as 0, so only an explicit 200 goes on to parse the
                    // content.
                    if (optInt != 200) {
                        setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject optJSONObject = jsonObject.optJSONObject("data");
                    if (optJSONObject == null) {
                        setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray content = optJSONObject.optJSONArray("content");
                    if (content == null || content.length() == 0) {
                        setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // The XML content is turned into a status bean. Success needs the status
                    // string to be exactly "OK"; any other status is a data error.
                    CGIResponseStatusBean moreParamResponseStatusBean = CGIUtil.xmlToObject(content, CGIResponseStatusBean.class);
                    if (moreParamResponseStatusBean == null) {
                        setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    } else {
                        // A null status string would throw here and is not caught by the
                        // JSONException handler.
                        if (moreParamResponseStatusBean.getStatusString().equals("OK")) {
                            setStrategyCallBack.onSuccess();
                        } else {
                            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                } catch (JSONException e) {
                    // Malformed reply JSON is reported as a request error, not a data error.
                    e.printStackTrace();
                    setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }

            }
        });
    }

    // ---- merged from TDAliDeviceInfo.10.java ----

    /**
     * Keyed by channel number. The skip-list map is sorted by key and safe for concurrent access,
     * but it rejects null keys and values.
     */
    /**
     * Keyed by string, which matches the channel's strid passed to getOrCreateChannelPanelDevice.
     */

    @Override
    public void getMotionDetection(int channelNo, TDSDKListener.TDGetMotionDetectionCallBack getMotionDetectionCallBack) {
        if (null == getMotionDetectionCallBack) {
            BCLLog.e("getMotionDetectionCallBack==null");
            return;
        }
        // 1 means the device is online
        if (getIsOnline() != 1) {
            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        if (null == channelThings) {
            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (null == tdChannel) {
            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == panelDevice) {
            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }

        // This check runs after the channel and panel device are resolved. A missing channel is
        // therefore reported as not-online even on a device without CGI support.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        // The channel number goes into the path unchanged. For example, channel 2 gives
        // "/ISAPI/System/Video/inputs/channels/2/motionDetection".
        String strParams = getCGIGetRequestParams(panelDevice.getIotId(), BCLStringUtils.format("/ISAPI/System/Video/inputs/channels/%d/motionDetection", channelNo));

        // An empty request string is reported with the not-online code, the same as the lookup
        // failures above.
        if (TextUtils.isEmpty(strParams)) {
            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }

        panelDevice.invokeService(strParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object userContext) {
                // The body runs exactly once, and every path ends in a return or a callback.
                do {
                    if (null == getMotionDetectionCallBack) {
                        BCLLog.e("getMotionDetectionCallBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }
                    if (null == userContext) {
                        getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }

                    try {
                        JSONObject resultJsonObj = new JSONObject(userContext.toString());
                        // A response with no "code" field reads as -1, so it fails here like any
                        // non-200 code.
                        int code = resultJsonObj.optInt("code", -1);
                        if (code != 200) {
                            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        JSONObject dataJsonObj = resultJsonObj.optJSONObject("data");
                        if (null == dataJsonObj) {
                            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONArray contentJsonArray = dataJsonObj.optJSONArray("content");
                        // An empty content array is treated the same as a missing one.
                        if (null == contentJsonArray || contentJsonArray.length() == 0) {
                            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        // The content array holds the device's XML reply. A null result means it
                        // could not be mapped to the bean, which is reported as a data error
                        // rather than a request error.
                        CGIMotionDetectionBean systemTime = CGIUtil.xmlToObject(contentJsonArray, CGIMotionDetectionBean.class);
                        if (null == systemTime) {
                            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            return;
                        }
                        getMotionDetectionCallBack.onSuccess(systemTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }
                } while (false);
            }
        });
    }

    @Override
    public void setMotionDetection(int channelNo, CGIMotionDetectionBean bean, TDSDKListener.TDSetMotionDetectionCallBack successCallBack) {
        if (null == successCallBack) {
            return;
        }
        if (getIsOnline() != 1) {
            successCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        if (null == channelThings) {
            successCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (null == tdChannel) {
            successCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == panelDevice) {
            successCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        // Same path as the read, with the bean as the request body. Only the request method
        // differs.
        String strParams = getCGIPutRequestParams(panelDevice.getIotId(), BCLStringUtils.format("/ISAPI/System/Video/inputs/channels/%d/motionDetection", channelNo), bean);

        if (TextUtils.isEmpty(strParams)) {
            successCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }

        panelDevice.invokeService(strParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object userContext) {
                do {
                    if (null == successCallBack) {
                        BCLLog.e("setMotionDetectionCallBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }
                    if (null == userContext) {
                        successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }

                    try {
                        JSONObject resultJsonObj = new JSONObject(userContext.toString());
                        int code = resultJsonObj.optInt("code", -1);
                        if (code != 200) {
                            successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        JSONObject dataJsonObj = resultJsonObj.optJSONObject("data");
                        if (null == dataJsonObj) {
                            successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONArray contentJsonArray = dataJsonObj.optJSONArray("content");
                        if (null == contentJsonArray || contentJsonArray.length() == 0) {
                            successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        CGIResponseStatusBean cgiResponseStatusBean = CGIUtil.xmlToObject(contentJsonArray, CGIResponseStatusBean.class);
                        if (null == cgiResponseStatusBean) {
                            successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            return;
                        }
                        // Only the exact, case-sensitive status string "OK" counts as success. Any
                        // other status is a data error.
                        if (cgiResponseStatusBean.getStatusString().equals("OK")) {
                            successCallBack.onSuccess();
                        } else {
                            successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }
                } while (false);
            }
        });
    }

    @Override
    public void getVideoAlertLinePoint(int channel, int alertType, TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLinePointCallBack) {
        // The callback is not null-checked, so it must be non-null or this line throws.
        if (getIsOnline() != 1) {
            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channel);
        // When the channel or its panel device is missing, this method returns without calling the
        // callback at all. Only the offline case reports an error.
        if (null == tdChannel) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == panelDevice) {
            return;
        }
        // A read request carries no points: point_count 0 and empty x/y. The points come back in
        // the response data.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("op", TDConstants.GetOrSet.GET.getValue());
        map.put("alert_type", alertType);
        map.put("chn", channel);
        map.put("point_count", 0);
        map.put("x", Collections.emptyList());
        map.put("y", Collections.emptyList());
        // The request is addressed by the channel's strid, whereas the CGI methods use the panel
        // device's iotId.
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_DrawLine");
        invokeServiceParam.setArgs(map);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object userContext) {
                if (isSuccess && userContext != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> dataBeanBaseAliResponse = GsonUtils.fromJson(userContext.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (dataBeanBaseAliResponse.isSuccess()) {
                            JSONArray jsonArray = new JSONArray();
                            BaseAliResponse.DataBean data = dataBeanBaseAliResponse.getData();
                            // A successful response with no data still calls onSuccess, with an
                            // empty array.
                            if (data != null) {
                                int[] x = data.getX();
                                int[] y = data.getY();
                                // The loop is driven by x's length and indexes y in step. If y is
                                // shorter or either array is null, the exception is caught below
                                // and the caller gets onError. For example, x=[10,20] and
                                // y=[30,40] give [{"x":10,"y":30},{"x":20,"y":40}].
                                for (int i = 0; i < x.length; i++) {
                                    try {
                                        JSONObject jsonObject = new JSONObject()
                                                .put("x", x[i])
                                                .put("y", y[i]);
                                        jsonArray.put(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            getVideoAlertLinePointCallBack.onSuccess(jsonArray);
                        } else {
                            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setOldAlertPlanState(AlertConfig alertConfig, TDSDKListener.TDSetOldAlertPlanStateCallBack setOldAlertPlanStateCallBack) {
        if (getIsOnline() != 1) {
            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // channel numbers in the config are zero-based, the channel map is one-based
        TDChannel tdChannel = channelInfos.get(alertConfig.getChanNo() + 1);
        if (null == tdChannel) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == panelDevice) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map hashMap = new HashMap();

        hashMap.put("op", TDConstants.GetOrSet.SET.getValue());
        // The arguments carry the zero-based number unchanged, while the lookup above adds one.
        // For example, chanNo 0 reads channelInfos key 1 but sends "channel": 0.
        hashMap.put("channel", alertConfig.getChanNo());
        hashMap.put("enable", alertConfig.getEnable());
        hashMap.put("select_index", alertConfig.getSelectIndex());
        hashMap.put("plan_list", alertConfig.getPlanList());
        hashMap.put("count", alertConfig.getPlanCount());
        hashMap.put("modle_type", alertConfig.getModelType());
        hashMap.put("setenable", alertConfig.getSetEnable());
        hashMap.put("select_type", alertConfig.getSelectType());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmConfig");
        invokeServiceParam.setArgs(hashMap);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object userContext) {
                if (isSuccess && userContext != null) {
                    // An AError context is reported as a failure even though isSuccess is true.
                    if (userContext instanceof AError) {
                        setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        try {
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(userContext.toString(),
                                    new TypeToken<BaseAliResponse>() {
                                    }.getType());
                            if (baseAliResponse.isSuccess()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(userContext.toString());
                                    // optInt falls back to 0 when "result" is absent, so a
                                    // successful response without a "result" field counts as
                                    // success. The text is parsed a second time here because only
                                    // the raw JSON exposes that top-level field.
                                    int result = jsonObject.optInt("result");
                                    if (result == 0) {
                                        // The callback always receives 0 here, since only a zero
                                        // result reaches this branch.
                                        setOldAlertPlanStateCallBack.onSuccess(result);
                                    } else {
                                        setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } else {
                                setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                } else {
                    setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void saveAlertPointList(int channel, VideoAlertLineConfig config, TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {
        if (getIsOnline() != 1) {
            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channel);
        if (null == tdChannel) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == panelDevice) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // getLinePoint() must be non-null. The loop below would otherwise throw before any request
        // is sent, and the callback would not be called.
        LocationPoint[] linePoint = config.getLinePoint();
        List<Integer> x = new ArrayList<>();
        List<Integer> y = new ArrayList<>();
        for (LocationPoint point : linePoint) {
            x.add(point.getXP());
            y.add(point.getYP());
        }
        Map map = new HashMap<>();
        map.put("op", TDConstants.GetOrSet.SET.getValue());
        map.put("alert_type", config.getAlertType());
        map.put("chn", channel);
        // point_count is sent as the config states it, not derived from the number of points in x
        // and y.
        map.put("point_count", config.getPointCount());
        // Both lists become Object arrays of Integer, which Gson writes as plain JSON number
        // arrays.
        map.put("x", x.toArray());
        map.put("y", y.toArray());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_DrawLine");
        invokeServiceParam.setArgs(map);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object userContext) {
                if (isSuccess && userContext != null) {
                    try {
                        BaseAliResponse baseAliResponse = GsonUtils.fromJson(userContext.toString(), new TypeToken<BaseAliResponse>() {
                        }.getType());
                        if (baseAliResponse.isSuccess()) {
                            // The callback always receives 0 here; nothing from the response data
                            // is passed on.
                            saveAlertPointListCallBack.onSuccess(0);
                        } else {
                            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setAlterEnableState(int channel, boolean enable, TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {
        if (getIsOnline() != 1) {
            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channel);
        if (null == tdChannel) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == panelDevice) {
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map map = new HashMap<>();

        map.put("op", TDConstants.GetOrSet.SET.getValue());
        // The boolean is sent as 1 or 0. The type is always 1.
        map.put("state", enable ? 1 : 0);
        map.put("type", 1);
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_EnableCtrl");
        invokeServiceParam.setArgs(map);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object userContext) {
                if (isSuccess && userContext != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> dataBeanBaseAliResponse = GsonUtils.fromJson(userContext.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (dataBeanBaseAliResponse.isSuccess()) {
                            // A success response with no data throws here, and the catch below
                            // turns that into onError.
                            setAlterEnableStateCallBack.onSuccess(dataBeanBaseAliResponse.getData().getResult());
                        } else {
                            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    // ---- merged from TDAliDeviceInfo.11.java ----


    /**
     * Keyed by channel number and kept sorted by it; other threads can update it while a request
     * reads from it.
     */



    /**
     * Reads the alarm enable state of one channel and hands the device's stats value to the
     * callback.
     */
    @Override
    public void getAlterEnableState(int channelNum, final TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
        if (getIsOnline() != 1) {
            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        final TDChannel tdChannel = channelInfos.get(channelNum);
        if (tdChannel == null) {
            return;
        }
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (channelPanelDevice == null) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("op", TDConstants.GetOrSet.GET.getValue());
        map.put("state", 1);
        map.put("type", 1);

        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_EnableCtrl");
        invokeServiceParam.setArgs(map);
        channelPanelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess && o != null) {
                    try {
                        // The response body is parsed with Gson; a parse failure is reported to
                        // the caller as the default error.
                        BaseAliResponse<BaseAliResponse.DataBean> aliResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (aliResponse.isSuccess()) {
                            getAlterEnableStateCallBack.onSuccess(aliResponse.getData().getStats());
                        } else {
                            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }


    /**
     * Renames a channel on the device. For a NetVideoServer or a multi-device, it also renames the
     * matching host entry on the web API.
     */
    @Override
    public void modifyChannelName(final int channelNum, final String caption, final TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {
        // A logon handle of -1 also counts as offline for this call.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        final Map<String, Object> map = new HashMap<>();
        map.put("op", TDConstants.GetOrSet.SET.getValue());
        map.put("chn_name", caption);
        final TDChannel tdChannel = channelInfos.get(channelNum);
        if (tdChannel == null) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (channelPanelDevice == null && modifyChannelNameCallBack != null) {
            modifyChannelNameCallBack.onError(-1);
            return;
        }
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("osd_NameInfo");
        invokeServiceParam.setArgs(map);
        channelPanelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess) {
                    modifyChannelNameCallBack.onSuccess(0);
                    // Success is reported before the host rename starts. The rename's outcome
                    // never reaches this callback.
                    if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || isMultiDevice) {
                        resetChannelDeviceName(tdChannel.getStrid(), caption);
                    }
                } else {
                    modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Fire-and-forget host rename; both web callbacks ignore the result.
     */
    private void resetChannelDeviceName(String channelId, String deviceName) {
        TDAPIClientBase.getInstance().updateHostNameByDeviceId(channelId, deviceName, new TDWebCallback() {
            @Override
            public void onResponse(Map<String, Object> response) {

            }

            @Override
            public void onFailure(Map<String, Object> request, Exception e) {

            }
        });
    }


    /**
     * Reads the weekly recording template and converts the device's per-day rule strings into a
     * ServerTimeRecordEnable.
     */
    @Override
    public void getRecordModeInfo(final int channelNum, final TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {
        if (getRecordModeInfoCallBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String channelDevId = getChannelIotIdByNum(channelNum);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelDevId);
        if (panelDevice == null) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> map = new HashMap<>();
        invokeServiceParam.setIotId(channelDevId);
        invokeServiceParam.setIdentifier("sys_GetRecordTemplate");
        invokeServiceParam.setArgs(map);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean b, final Object o) {
                // Success and failure both reach the caller through the main-thread handler, after
                // this completion callback returns.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!b) {
                            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            try {
                                JSONObject data = new JSONObject(o.toString()).optJSONObject("data");
                                ServerTimeRecordEnable info = new ServerTimeRecordEnable();
                                JSONArray recDays = data.optJSONArray("RecDay");
                                // IP cameras report the week starting on a different day; rotate to match
                                if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
                                    String firstElement = recDays.optString(0);
                                    recDays.remove(0);
                                    recDays.put(firstElement);
                                }

                                // Fixed at seven days. A RecDay array with more entries would
                                // overrun it. With fewer entries, the trailing days stay null.
                                TaskSchedule[] scheduleList = new TaskSchedule[7];

                                for (int i = 0; i < recDays.length(); i++) {
                                    TaskSchedule schedule = new TaskSchedule();
                                    String ruleStr = recDays.getString(i);

                                    JSONArray ruleArr = new JSONArray(ruleStr);

                                    // At most four rules per day. Slots not filled by the device
                                    // stay null.
                                    RecRule[] rules = new RecRule[4];

                                    for (int i1 = 0; i1 < ruleArr.length(); i1++) {
                                        RecRule recRule = new RecRule();
                                        JSONObject ruleTem = (JSONObject) ruleArr.get(i1);
                                        int Enable = ruleTem.getInt("Enable");
                                        recRule.setEnable(Enable);
                                        int type = ruleTem.getInt("Type");

                                        // Device Type and SDK mode swap the values 1 and 3. A Type
                                        // 3 rule becomes mode 1 when enabled and mode 0 when
                                        // disabled. Type 1 becomes mode 3. Any other Type is
                                        // passed through unchanged, e.g. Type 2 stays mode 2.
                                        if (type == 3) {
                                            if (Enable == 1) {
                                                recRule.setMode(1);
                                            } else {
                                                recRule.setMode(0);
                                            }
                                        } else if (type == 1) {
                                            recRule.setMode(3);
                                        } else {
                                            recRule.setMode(type);
                                        }

                                        recRule.setStart_time(ruleTem.getInt("StartTm"));
                                        recRule.setEnd_time(ruleTem.getInt("EndTm"));
                                        rules[i1] = recRule;
                                        // The same array is set again on each pass, so the
                                        // schedule ends up holding every parsed rule. A day with
                                        // an empty rule list gets no rule array at all.
                                        schedule.setRec_rule(rules);
                                    }
                                    scheduleList[i] = schedule;
                                }
                                info.setTime_record(scheduleList);
                                getRecordModeInfoCallBack.onSuccess(info);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Writes the weekly recording template, applying in reverse the mode mapping and day order
     * used by getRecordModeInfo.
     */
    @Override
    public void saveRecordMode(final int channelNum, ServerTimeRecordEnable recordEnable, final TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
        if (saveRecordModeCallBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String channelDevId = getChannelIotIdByNum(channelNum);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelDevId);
        if (panelDevice == null) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();


        if (recordEnable == null) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Seven slots, one per day. Each slot holds the day's rules as JSON text, because the read
        // side parses each RecDay entry as a string.
        String[] RecDay = new String[7];
        TaskSchedule[] scheduleList = recordEnable.getTime_record();
        for (int i = 0; i < scheduleList.length; i++) {
            RecRule[] ruleList = scheduleList[i].getRec_rule();
            JSONArray rule = new JSONArray();
            for (int i1 = 0; i1 < ruleList.length; i1++) {
                RecRule recRule = ruleList[i1];
                JSONObject recRuleJson = new JSONObject();
                try {
                    recRuleJson.put("StartTm", recRule.getStart_time());
                    recRuleJson.put("EndTm", recRule.getEnd_time());
                    recRuleJson.put("Enable", recRule.getEnable());
                    // Inverse of the read mapping: mode 1 goes out as Type 3, mode 3 as Type 1,
                    // and other modes unchanged. A rule read as mode 0 is therefore written back
                    // with Type 0.
                    if (recRule.getMode() == 1) {
                        recRuleJson.put("Type", 3);
                    } else if (recRule.getMode() == 3) {
                        recRuleJson.put("Type", 1);
                    } else {
                        recRuleJson.put("Type", recRule.getMode());
                    }
                    rule.put(recRuleJson);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            RecDay[i] = rule.toString();
        }

        // Undo the day rotation applied when reading from IP cameras
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            // Shifts every day right by one, e.g. [a,b,c,d,e,f,g] becomes [g,a,b,c,d,e,f]. This
            // reverses the read-side move of the first entry to the end.
            String tem = RecDay[6];
            for (int i = 6; i > 0; i--) {
                RecDay[i] = RecDay[i - 1];
            }
            RecDay[0] = tem;
        }

        map.put("RecDay", RecDay);
        invokeServiceParam.setIotId(channelDevId);
        invokeServiceParam.setIdentifier("sys_SetRecordTemplate");
        invokeServiceParam.setArgs(map);

        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject data = new JSONObject(o.toString()).optJSONObject("data");
                        // optInt yields 0 when Result is absent, so a reply without Result counts
                        // as success.
                        final int Result = data.optInt("Result");
                        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (Result == 0) {
                                    saveRecordModeCallBack.onSuccess(Result);
                                } else {
                                    saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // Unlike the result check, this error is delivered directly, not posted to
                        // the main-thread handler.
                        e.printStackTrace();
                        saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Fills each channel's voice upload, audio format and packaging values from the device's
     * per-channel arrays, then returns the channel list.
     */
    @Override
    public void getAudioChannelDetails(int channelNum, final TDSDKListener.TDGetAudioChannelDetailsCallBack getAudioChannelDetailsCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> map = new HashMap<>();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alert_GetAudioAttribute");
        invokeServiceParam.setArgs(map);
        String json = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject dataObj = new JSONObject((String) o).optJSONObject("data");
                    if (dataObj == null) {
                        getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    int result = dataObj.optInt("result");
                    if (result == 0) {
                        JSONArray voiceArr = dataObj.getJSONArray("voice_upload");
                        JSONArray audioArr = dataObj.getJSONArray("audio_format");
                        JSONArray packageArr = dataObj.getJSONArray("package_format");
                        List<TDChannelAuth> channelAuthList = getChannelAuthList();
                        if (channelAuthList == null) {
                            BCLLog.e("SDK getChannelAuthList() == null");
                            channelAuthList = new ArrayList<>();
                        }
                        // When the device reports more entries than there are listed channels,
                        // entries are matched by the 1-based channel number. For example, iNum 3
                        // reads index 2, and channels outside the range get 0. Otherwise entries
                        // are matched by list position, and channels past the array's end keep
                        // their previous values.
                        if (channelAuthList.size() < voiceArr.length()) {
                            for (int i = 0; i < channelAuthList.size(); i++) {
                                if (channelAuthList.get(i).getiNum() >= 1 && channelAuthList.get(i).getiNum() <= voiceArr.length()) {
                                    // Each array element is cast to int, so every element must be
                                    // a JSON integer.
                                    channelAuthList.get(i).setVoiceUploadEnable((int) voiceArr.opt(channelAuthList.get(i).getiNum() - 1));  //下标从0
                                } else {
                                    channelAuthList.get(i).setVoiceUploadEnable(0);
                                }
                            }
                        } else {
                            for (int i = 0; i < voiceArr.length(); i++) {
                                channelAuthList.get(i).setVoiceUploadEnable((int) voiceArr.opt(i));
                            }
                        }

                        if (channelAuthList.size() < audioArr.length()) {
                            for (int i = 0; i < channelAuthList.size(); i++) {
                                if (channelAuthList.get(i).getiNum() >= 1 && channelAuthList.get(i).getiNum() <= voiceArr.length()) {
                                    channelAuthList.get(i).setVoiceType((int) audioArr.opt(channelAuthList.get(i).getiNum() - 1));
                                } else {
                                    channelAuthList.get(i).setVoiceType(0);
                                }
                            }
                        } else {
                            for (int i = 0; i < audioArr.length(); i++) {
                                channelAuthList.get(i).setVoiceType((int) audioArr.opt(i));
                            }
                        }


                        if (channelAuthList.size() < packageArr.length()) {
                            for (int i = 0; i < channelAuthList.size(); i++) {
                                if (channelAuthList.get(i).getiNum() >= 1 && channelAuthList.get(i).getiNum() <= voiceArr.length()) {
                                    channelAuthList.get(i).setBoxPackage((int) packageArr.opt(channelAuthList.get(i).getiNum() - 1));
                                } else {
                                    channelAuthList.get(i).setBoxPackage(0);
                                }
                            }
                        } else {
                            for (int i = 0; i < packageArr.length(); i++) {
                                channelAuthList.get(i).setBoxPackage((int) packageArr.opt(i));
                            }
                        }

                        getAudioChannelDetailsCallBack.onSuccess(channelAuthList);
                    } else {
                        getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Queries the device ability for alarm-plan channels and sets each listed channel's alert plan
     * flag from the returned bit masks.
     */
    @Override
    public void getAlertPlanChannel(int channelNum, final TDSDKListener.TDGetAlertPlanChannelCallBack getAlertPlanChannelCallBack) {
        if (getAlertPlanChannelCallBack == null) {
            BCLLog.e("getAlertPlanChannelCallBack == null");
            return;
        }
        if (getIsOnline() != 1) {
            getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> map = new HashMap<>();
        map.put("Type", 2);
        map.put("Param1", 22);
        map.put("Param2", 0);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbility");
        invokeServiceParam.setArgs(map);
        String json = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject data = new JSONObject(o.toString()).optJSONObject("data");
                        JSONArray paramArr = data.optJSONArray("Param");
                        JSONArray alarmSourceArr = new JSONArray();

                        // Expand each 32-bit mask into one flag per channel
                        for (int i = 0; i < paramArr.length(); i++) {
                            // Bit k of mask m becomes flag m*32+k. For example, mask 5 (binary
                            // 101) followed by a second mask of 0 gives flags 1,0,1 and then 61
                            // zeros. Flag n belongs to channel n+1. Because only the low bit is
                            // kept after each shift, masks with the top bit set expand the same
                            // way.
                            int alarm_source = paramArr.getInt(i);
                            for (int i1 = 0; i1 < 32; i1++) {
                                alarmSourceArr.put((alarm_source >> i1) & 1);
                            }
                        }
                        // With no channel list, the caller gets an empty list rather than an
                        // error.
                        if (getChannelAuthList() == null) {
                            getAlertPlanChannelCallBack.onSuccess(new ArrayList<>());
                            return;
                        }
                        // When there are more listed channels than flags, flags are applied by
                        // list position. Channels beyond the last flag keep their previous value.
                        if (getChannelAuthList().size() > alarmSourceArr.length()) {
                            for (int i = 0; i < alarmSourceArr.length(); i++) {
                                getChannelAuthList().get(i).setAlertPlanEnable((int) alarmSourceArr.get(i)); //下标从0
                            }
                        } else {
                            // Otherwise each channel takes the flag at its 1-based number minus
                            // one. A channel whose number falls outside the flag range gets 0.
                            for (int i = 0; i < getChannelAuthList().size(); i++) {
                                if (getChannelAuthList().get(i).getiNum() >= 1 && getChannelAuthList().get(i).getiNum() <= alarmSourceArr.length()) {
                                    getChannelAuthList().get(i).setAlertPlanEnable((int) alarmSourceArr.get(getChannelAuthList().get(i).getiNum() - 1)); //下标从0
                                } else {
                                    getChannelAuthList().get(i).setAlertPlanEnable(0);
                                }
                            }
                        }
                        getAlertPlanChannelCallBack.onSuccess(getChannelAuthList());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });


    }

    // ---- merged from TDAliDeviceInfo.12.java ----


    /**
     * The skip-list map keeps channels ordered by number and allows concurrent reads and writes
     * without external locking. playSpeech looks channels up here by number.
     */


    /**
     * The disk query takes no arguments. isTimerGet only changes how a failed call is reported.
     */
    @Override
    public void getSDDiskInfo(final boolean isTimerGet, final TDSDKListener.TDGetSDDiskCallBack getSDDiskCallBack) {
        if (getSDDiskCallBack == null) {
            BCLLog.e("getSDDiskCallBack == null");
            return;
        }
        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        final Map<String, Object> objectHashMap = new HashMap<>();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetDiskInfo");
        invokeServiceParam.setArgs(objectHashMap);
        String string = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    // A failed call is handled differently for timer-driven polls. They get a
                    // DiskInfo with formatstate 4 through onSuccess instead of an error, while a
                    // caller-initiated request gets onError.
                    if (isTimerGet) {
                        DiskInfo diskInfo = new DiskInfo();
                        diskInfo.setFormatstate(4);
                        getSDDiskCallBack.onSuccess(diskInfo);
                    } else {
                        getSDDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    try {
                        JSONObject dataJObject = new JSONObject(o.toString()).optJSONObject("data");
                        JSONArray sys_diskinfoArray = dataJObject.optJSONArray("sys_diskinfo");
                        int diskcnt = dataJObject.optInt("sys_diskcnt");
                        // Only the first disk entry is read. diskcnt comes from sys_diskcnt and is
                        // reported as sent, even when the device lists more disks.
                        JSONObject jObject = sys_diskinfoArray.optJSONObject(0);
                        if (jObject != null) {
                            DiskInfo diskInfo = new DiskInfo();
                            diskInfo.setDiskcnt(diskcnt);
                            diskInfo.setFormatstate(jObject.optInt("DiskState"));
                            diskInfo.setDisksize(jObject.optInt("DiskSize"));
                            diskInfo.setDiskfree(jObject.optInt("DiskFree"));
                            diskInfo.setDiskused(jObject.optInt("DiskUsed"));
                            diskInfo.setDisk_id(jObject.optInt("DiskId"));
                            getSDDiskCallBack.onSuccess(diskInfo);
                        }else {
                            DiskInfo diskInfo = new DiskInfo();
                            diskInfo.setDiskcnt(diskcnt);
                            diskInfo.setFormatstate(0);
                            diskInfo.setDisksize(0);
                            diskInfo.setDiskfree(0);
                            diskInfo.setDiskused(0);
                            diskInfo.setDisk_id(0);
                            getSDDiskCallBack.onSuccess(diskInfo);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        BCLLog.e("mmh_fail 2 : " + e.getMessage());
                        getSDDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                }
            }
        });
    }

    @Override
    public void setSDDiskFormat(int diskId , final TDSDKListener.TDSetSDDiskFormatCallBack setSDDiskFormatCallBack) {
        if (setSDDiskFormatCallBack == null) {
            BCLLog.e("getSDDiskCallBack == null");
            return;
        }

        // Formatting is refused unless the online flag is exactly 1. The callback is told the
        // device is not online and no request is sent.
        if (getIsOnline() != 1) {
            setSDDiskFormatCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            // This check runs only after the null-callback check, so a null callback is logged and
            // dropped even when the device is offline.
            return;
        }

        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("sys_diskId", diskId);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SetDiskFormat");
        invokeServiceParam.setArgs(params);
        String string = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    setSDDiskFormatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        int code = json.optInt("code");
                        // Success requires both a successful transport and a body code of exactly
                        // 200. A missing code reads as 0 and fails. The data object is not used.
                        if (code == 200) {
                            JSONObject dataJson = json.optJSONObject("data");
                            setSDDiskFormatCallBack.onSuccess("");
                        } else {
                            setSDDiskFormatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setSDDiskFormatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    @Override
    public void getSpeechList(int channel, final TDSDKListener.TDGetSpeechListCallBack getSpeechListCallBack) {

        // The online check comes before the panel check, so an offline device always gets the
        // not-online error.
        if (getIsOnline() != 1) {
            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if (devicePannel == null) {
            return;
        }


        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("op", TDConstants.GetOrSet.GET.getValue());
        params.put("channel", channel);
        params.put("audio_count", 0);

        invokeServiceParam.setIdentifier("alert_GetAudioNameList");
        invokeServiceParam.setArgs(params);
        invokeServiceParam.setIotId(devicePannel.getIotId());

        String string = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {

                if (!isSuccess || o == null) {
                    getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }

                try {
                    Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType();
                    BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(o.toString(), type);

                    // Catching Exception rather than JSONException means a response Gson cannot
                    // map, or one that maps to null, still ends in onError.
                    if (baseAliResponse.isSuccess()) {
                        String[] audio_name = baseAliResponse.getData().getAudio_name();
                        String[] audio_fixed_name = baseAliResponse.getData().getAudio_fixed_name();
                        List<Speech> webList = new ArrayList<>();
                        List<Speech> systemList = new ArrayList<>();

                        // audio_name entries go to webList and audio_fixed_name entries go to
                        // systemList. A null array yields an empty list, so onSuccess always
                        // receives two non-null lists.
                        if (audio_name != null) {
                            for (String string :
                                    audio_name) {
                                Speech speech = new Speech(string);
                                webList.add(speech);
                            }
                        }

                        if (audio_fixed_name != null) {
                            for (String string :
                                    audio_fixed_name) {
                                Speech speech = new Speech(string);
                                systemList.add(speech);
                            }
                        }

                        getSpeechListCallBack.onSuccess(webList, systemList);
                    } else {
                        getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void playSpeech(int channel, String name, final TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack) {
        if (getIsOnline() != 1) {
            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channel);
        // A channel number missing from channelInfos fails with -1 before any request is built.
        if (tdChannel == null) {
            playSpeechCallBack.onError(-1);
            return;
        }
        // Playback goes through the channel's own panel device. Its strid is also the iot id of
        // the request, not the host devicePannel.
        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());

        if (panelDevice == null) {
            playSpeechCallBack.onError(-1);
            return;
        }

        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("op", TDConstants.GetOrSet.SET.getValue());
        params.put("channel", channel);
        params.put("audio_name", name);

        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_ChnPlayAudio");
        invokeServiceParam.setArgs(params);

        final String params_str = GsonUtils.toJson(invokeServiceParam);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observableEmitter) throws Exception {

                panelDevice.invokeService(params_str, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean isSuccess, Object o) {
                        try {
                            if (!isSuccess || o == null) {
                                observableEmitter.onError(new Throwable());
                                return;
                            }
                            Type type = new TypeToken<BaseAliResponse>() {
                            }.getType();
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(o.toString(), type);
                            if (baseAliResponse.isSuccess()) {
                                observableEmitter.onNext(0);
                                observableEmitter.onComplete();
                            } else {
                                observableEmitter.onError(new Throwable());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            observableEmitter.onError(e.getCause());
                        }
                    }
                });
            }
        }).timeout(5, TimeUnit.SECONDS, Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept in mCompositeDisposable. Disposing that composite
                // cancels both the pending play and its timeout.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {
                playSpeechCallBack.onSuccess(0);
            }

            @Override
            public void onError(Throwable e) {
                playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    public void notifyCameraUpdateAudio(RecordingAudioEx audioInfo, final TDSDKListener.TDNotifyCameraUpdateAudioCallBack notifyCameraUpdateAudioCallBack) {
        if (getIsOnline() != 1) {
            notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // The channel and file name come straight from audioInfo. The request goes to the host
        // device, not a channel device.
        params.put("Chn", audioInfo.getChannels());
        params.put("FileName", audioInfo.getAudioName());

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alert_UpdateAlertSound");
        invokeServiceParam.setArgs(params);

        String string = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                // A null payload is treated like a failed call, so the parse below always has a
                // response string.
                if (!isSuccess || o == null) {
                    notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    Type type = new TypeToken<BaseAliResponse>() {
                    }.getType();
                    BaseAliResponse baseAliResponse = GsonUtils.fromJson(o.toString(), type);

                    if (baseAliResponse.isSuccess()) {
                        notifyCameraUpdateAudioCallBack.onSuccess(0);
                    } else {
                        notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getAudioSampleRateWithChannelNo(int channelNo, final TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack tdGetAudioSampleRateWithChannelNoCallBack) {

        // Channel number 0 is looked up as channel 1, so channelNo 0 and 1 query the same channel
        // device.
        String strid = getChannelIotIdByNum(channelNo == 0 ? 1 : channelNo);
        PanelDevice device = getOrCreateChannelPanelDevice(strid);
        if (device == null) {
            // Every failure path still hands the caller 8000 along with the error code, so callers
            // always have a sample rate to fall back on.
            tdGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("MajorType", 16);
        params.put("MinorType", 0x81);

        final InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(strid);
        param.setArgs(params);
        param.setIdentifier("sys_AbilityAssemble");

        device.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    tdGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                    return;
                }

                try {
                    JSONObject json = new JSONObject((String) o);
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        tdGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                        return;
                    }
                    JSONArray param1Array = data.optJSONArray("Param");
                    if (param1Array.length() > 0) {
                        int param1 = param1Array.optInt(0);
                        int rate = 8000;
                        // Param[0] is matched as a single exact flag: 0x1 gives 8000, 0x2 gives
                        // 16000, 0x4 gives 32000 and 0x8 gives 48000. Any other value, including a
                        // combination such as 3, keeps the 8000 default and is still reported as
                        // success.
                        switch (param1) {
                            case 0x00000001:
                                rate = 8000;
                                break;
                            case 0x00000002:
                                rate = 16000;
                                break;
                            case 0x00000004:
                                rate = 32000;
                                break;
                            case 0x00000008:
                                rate = 48000;
                                break;
                            default:
                                break;
                        }

                        tdGetAudioSampleRateWithChannelNoCallBack.onSuccess(0, rate);
                    } else {
                        tdGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                }
            }
        });
    }


    @Override
    public int startRecorder(int nRecorderType, int sampleType, String packageName) {
        // An empty or null packageName returns -1 before any device state is checked.
        if (packageName == null || "".equals(packageName)) {
            return -1;
        }

        // Recording requires the online flag to be exactly 1 and a logon fd other than -1. An
        // empty or null packageName is rejected first, and every rejection returns -1.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            return -1;
        }

        int rate = 8000;
        if (getChannelAuthList() != null && getChannelAuthList().size() != 0) {
            // nRecorderType is a 1-based index into the channel auth list. For example,
            // nRecorderType 2 reads element 1. A type of 0 or less, or one past the end of the
            // list, keeps the 8000 default rate.
            if (nRecorderType >= 1 && getChannelAuthList().size() > nRecorderType - 1) {
                rate = ((TDChannelAuth) getChannelAuthList().get(nRecorderType - 1)).getSamples_per_sec();
            }
        }

        // The recording call always passes 1 as its first argument, whatever nRecorderType was.
        return BusinessController.getInstance().sdkStartAudioRecordingEx(1, sampleType, rate,  packageName);
    }

    @Override
    public int startRecorder(int nRecorderType, int sampleType, int filedes, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return -1;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            BCLLog.e("startRecorder:device not line");
            return -1;
        }
        return BusinessController.getInstance().sdkStartAudioRecordingEx(1, sampleType, filedes,  packageName);
    }

    @Override
    public int stopRecorder(int nRecorderType, int nRecorderFd) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            return -1;
        }
        return BusinessController.getInstance().sdkStopAudioRecordingEx(nRecorderType, nRecorderFd);
    }

    @Override
    public int packageSpeech(int channelNumber, int savedType, String videoType, String localPath, String netPath) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            return -1;
        }

        PackageIPC ipcPackageInfo = new PackageIPC();
        ipcPackageInfo.setiPackageType(3);
        ipcPackageInfo.setiCompany(0);
        // A savedType of 1 selects main version 8, and any other value selects 7. The package
        // always holds exactly one file.
        if (savedType == 1) {
            ipcPackageInfo.setiMainVersion(8);
        } else {
            ipcPackageInfo.setiMainVersion(7);
        }
        ipcPackageInfo.setiSubVerSion(65535);
        ipcPackageInfo.setiIsReboot(1);
        ipcPackageInfo.setiFileCount(1);
        ipcPackageInfo.setcPackagePath(netPath);
        ipcPackageInfo.setiMainVerification(1);
        ipcPackageInfo.setiChipVersion(1);

        PackageFilePath filePath = new PackageFilePath();
        filePath.setcLocalPath(localPath);
        // videoType is used as the file name under the device's syssound directory.
        filePath.setcTargetlPath("/nvs/syssound/" + videoType);
        return BusinessController.getInstance().sdkPackageFileEx(1, 1, ipcPackageInfo, filePath);
    }

    @Override
    public void getHostNewVigilanceEnable(final TDSDKListener.TDGetHostNewVigilanceEnableCallBack getHostNewVigilanceEnableCallBack) {
        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        List<String> dataList = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("Channel", Integer.MAX_VALUE);
        data.put("Type", 2);
        data.put("Param1", 24);
        data.put("Param2", 0);
        // Each query map is serialized to a JSON string before it goes into ParamArray. The device
        // therefore receives an array of strings, and the reply mirrors this: element 0 of the
        // reply's ParamArray is itself a string that is parsed again below.
        dataList.add(GsonUtils.toJson(data));

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ParamArray", dataList);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(paramsMap);

        String string = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    // A transport failure here is reported as TD_HTTPS_REQUEST_ERROR, while parse
                    // problems use the default error.
                    getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject json = new JSONObject((String) o);
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    JSONArray paramsArray = data.optJSONArray("ParamArray");
                    if (paramsArray == null || paramsArray.length() <= 0) {
                        getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    String param = paramsArray.optString(0);
                    // A missing or empty first reply element fails before the second JSON parse is
                    // attempted.
                    if (TextUtils.isEmpty(param)) {
                        getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    JSONObject paramJson = new JSONObject(param);
                    JSONArray paramArray = paramJson.optJSONArray("Param");
                    if (paramArray == null || paramArray.length() <= 0) {
                        getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    int nGuardEnable = paramArray.optInt(0);
                    // The first argument is always 18. The second is Param[0] of the first reply
                    // entry.
                    getHostNewVigilanceEnableCallBack.onSuccess(18, nGuardEnable);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }

    @Override
    public void getSettingAlarmParam(final int channelNo, final TDSDKListener.TDGetSettingAlarmParamCallBack getSettingAlarmParamCallBack) {
        if (getSettingAlarmParamCallBack == null) {
            return;
        }

        if (getIsOnline() != 1) {
            getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String strid = getChannelIotIdByNum(channelNo);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(strid);
        if (panelDevice == null) {
            // A channel with no panel device is reported as not online.
            getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        invokeServiceParam.setIotId(strid);
        invokeServiceParam.setIdentifier("sys_GetRecordTemplate");
        invokeServiceParam.setArgs(params);
        String string = GsonUtils.toJson(invokeServiceParam);
        panelDevice.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        JSONObject data = json.optJSONObject("data");

                        AlarmRule alarmRule = new AlarmRule();
                        // The returned rule carries only the requested channel number.
                        int[] channels = new int[1];
                        channels[0] = channelNo;
                        alarmRule.setChannal(channels);
                        // optInt yields 0 for a missing key, so absent DelayTm and PreRcdTm read
                        // as pre-recording disabled. Either value being nonzero enables it. For
                        // example, DelayTm 0 and PreRcdTm 5 give pre_enable 1.
                        int delay_time = data.optInt("DelayTm");
                        int pre_time = data.optInt("PreRcdTm");
                        alarmRule.setDelay_time(delay_time);
                        alarmRule.setPre_time(pre_time);
                        // Pre-recording counts as off only when both times are 0.
                        if (delay_time == 0 && pre_time == 0) {
                            alarmRule.setPre_enable(0);
                        } else {
                            // 开启了前置录像
                            alarmRule.setPre_enable(1);
                        }
                        getSettingAlarmParamCallBack.onSuccess(alarmRule);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });

    }

    // ---- merged from TDAliDeviceInfo.13.java ----

    /**
     * Panel for the whole device. It serves every call except setSettingAlarmParam, which uses a
     * per-channel panel.
     */
    /**
     * When this equals DevType.IpCamera, the cloud-update calls always send channel 1, whatever
     * channel the caller gives.
     */

	@Override
	public void setSettingAlarmParam(int channel, AlarmRule en, TDSDKListener.TDSetSettingAlarmParamCallBack tdSetSettingAlarmParamCallBack) {
		if (tdSetSettingAlarmParamCallBack == null) return;
		if (getIsOnline() != 1) { // 1-在线
			tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		// This writes the channel into the caller's AlarmRule. Of the rule, only pre_time and
		// delay_time go to the device.
		en.setChannal(new int[]{channel});
		String arrivalId = getChannelIotIdByNum(channel);
		final PanelDevice panelDevice = getOrCreateChannelPanelDevice(arrivalId);
		// A channel with no panel device is reported the same way as an offline device.
		if (panelDevice == null) {
			tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		services.put("PreRcdTm", en.getPre_time());
		services.put("DelayTm", en.getDelay_time());
		invokeProfPara.setIotId(arrivalId);
		invokeProfPara.setIdentifier("sys_SetRecordTemplate");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);

		panelDevice.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(boolean status, Object data) {
				if (!status) {
					tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				} else {
					try {
						JSONObject jsonObject = new JSONObject(data.toString());
						JSONObject obj = jsonObject.optJSONObject("data");
						// optInt gives 0 when "Result" is absent, so a missing Result counts as
						// success.
						int result = obj.optInt("Result");
						if (result != 0) {
							tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						} else {
							tdSetSettingAlarmParamCallBack.onSuccess(result);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}
		});
	}

	@Override
	public void getChanelAlertPlanStatus(AlertPlanChannelsStatus status, TDSDKListener.TDGetChanelAlertPlanStatusCallBack getChanelAlertPlanStatusCallBack) {
		if (getChanelAlertPlanStatusCallBack == null || status == null)
			return;
		if (getIsOnline() != 1) { // 1-在线
			getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		// chn_list must hold at least getCount() entries. The same count is used again to read the
		// reply.
		int count = status.getCount();
		String[] paraArray = new String[count];
		for (int i = 0; i < count; i++) {
			JSONObject obj = new JSONObject();
			try {
				// Each ParamArray entry is a JSON string such as {"Channel":3}, not a nested
				// object. An entry whose put fails stays null.
				obj.put("Channel", status.getChn_list()[i]);
				paraArray[i] = obj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		services.put("ParamArray", paraArray);
		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("alert_GetDefensive");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);
		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(final boolean status, final Object data) {
				// The reply is handed on from inside a Runnable posted to the main thread, so the
				// callback runs on that thread.
				ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						if (!status) {
							getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						} else {
							try {
								JSONObject jsonObject = new JSONObject(data.toString());
								JSONObject obj = jsonObject.optJSONObject("data");
								JSONArray arr = obj.optJSONArray("ParamArray");
								JSONArray array = new JSONArray();
								// The reply is read for the requested count. Result order follows
								// chn_list, one Enable int per channel. A missing or malformed
								// entry ends the whole call with TD_DEFAULT_ERROR.
								for (int i = 0; i < count; i++) {
									JSONObject objEnable = new JSONObject(arr.optString(i));
									array.put(objEnable.getInt("Enable"));
								}
								getChanelAlertPlanStatusCallBack.onSuccess(array);
							} catch (JSONException e) {
								e.printStackTrace();
								getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							}
						}
					}
				});
			}
		});
	}

	@Override
	public void setChannelsAlertPlanEnable(ChannelProtectEnable channelProtectEnable, TDSDKListener.TDSetChannelsAlertPlanEnableCallBack setChannelsAlertPlanEnableCallBack) {
		if (setChannelsAlertPlanEnableCallBack == null) return;
		if (getIsOnline() != 1) { // 1-在线
			setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		// One entry is built per channel, and every entry carries the same single Enable value.
		String[] paraArray = new String[channelProtectEnable.getCount()];
		for (int i = 0; i < channelProtectEnable.getCount(); i++) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("Channel", channelProtectEnable.getChn()[i]);
				obj.put("Enable", channelProtectEnable.getEnable());
				paraArray[i] = obj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		services.put("ParamArray", paraArray);
		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("alert_SetDefensive");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);
		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(final boolean status, final Object data) {
				ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						if (!status) {
							setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						} else {
							try {
								JSONObject jsonObject = new JSONObject(data.toString());
								JSONObject obj = jsonObject.optJSONObject("data");
								int result = obj.optInt("Result");
								if (result != 0) {
									setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								} else {
									setChannelsAlertPlanEnableCallBack.onSuccess(result);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							}
						}
					}
				});
			}
		});
	}

	@Override
	public void startAliUploadFacePic(DeploymentInfo en, TDSDKListener.TDStartAliUploadFacePicCallBack startAliUploadFacePicCallBack) {
		if (startAliUploadFacePicCallBack == null) return;
		// An offline device is reported here as TD_DEFAULT_ERROR, not TD_SDK_DEVICE_NOT_ONLINE.
		if (getIsOnline() != 1) {
			startAliUploadFacePicCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		// LibKey is sent as a string. FaceId is always "0".
		services.put("LibKey", "" + en.getFaceLibId());
		services.put("FaceId", "0");
		services.put("PicFileName", en.getFileName());
		services.put("Name", en.getTargetName());
		services.put("Nation", en.getTargetNation());
		services.put("Sex", en.getSex());
		services.put("Type", en.getCardType());
		services.put("Num", en.getCardNum());
		services.put("Place", en.getTargetNativeId());
		// Both birthday bounds carry the same date, so the range covers a single day.
		services.put("BirthdayStart", en.getTargetBirthDate());
		services.put("BirthdayEnd", en.getTargetBirthDate());
		services.put("Country", en.getCountryId());
		services.put("Adress", en.getAddress());
		services.put("Company", en.getCompany());
		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("face_AddPicture");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);

		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(final boolean status, final Object data) {
				ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						if (!status) {
							startAliUploadFacePicCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						} else {
							try {
								JSONObject jsonObject = new JSONObject(data.toString());
								JSONObject obj = jsonObject.optJSONObject("data");
								int result = obj.optInt("Result");
								// Only a negative Result fails. Any value of 0 or more is passed
								// to onSuccess, whereas the other setters here accept only 0.
								if (result < 0) {
									startAliUploadFacePicCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
								} else {
									startAliUploadFacePicCallBack.onSuccess(result);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								startAliUploadFacePicCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							}
						}
					}
				});
			}
		});
	}

	@Override
	public void getRecordDaysWithChannelNo(int channelNo, int streamType, int year, int month, TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {
		// Defaults the record type to RecordAll.
		getRecordDaysWithChannelNo(channelNo, streamType, year, month, TDEnumeration.RecordType.RecordAll.getValue(), tdGetRecordDaysCallBack);
	}

	@Override
	public void getDevCloudupdateGetVersionInfo(int iType, int[] ichn, int streamType, TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack getDevCloudupdateGetVersionInfoallBack) {
		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		services.put("op", iType);
		// An IP camera always queries channel {1}. On other devices, iType 2 replaces the caller's
		// channels with one Integer.MAX_VALUE entry, and other types send ichn as given.
		if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
			ichn = new int[]{1};
		} else {
			if (iType == 2) ichn = new int[]{2147483647};
		}
		services.put("chn", ichn);

		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("cloud_UpgradeVersionInfo");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);

		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(boolean status, Object data) {
				if (!status) {
					getDevCloudupdateGetVersionInfoallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				} else {
					try {
						JSONObject jsonObject = new JSONObject(data.toString());
						// getJSONObject throws if "data" is missing, which ends up as
						// TD_DEFAULT_ERROR. This service reports lowercase "result", unlike the
						// "Result" key of the alert calls.
						JSONObject obj = jsonObject.getJSONObject("data");
						int iresult = obj.optInt("result");

						if (iresult == 0) {
							JSONArray arr = obj.getJSONArray("chn");
							CloudVersionInfo en = new CloudVersionInfo();
							en.setiCount(arr.length());
							en.setiType(iType);

							int[] chn;
							// For an IP camera the array always has two slots. Slot 1 becomes 1
							// only when the first reply entry is 1, and slot 0 stays 0. For
							// example, reply chn [1] gives iChn {0,1}, while iCount stays 1.
							if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue() && arr.length() > 0) {
								chn = new int[2];
								if (arr.getInt(0) == 1) {
									chn[1] = 1;
								}
							} else {
								chn = new int[arr.length()];
								for (int j = 0; j < arr.length(); j++) {
									int ivalue = arr.optInt(j);
									chn[j] = ivalue;
								}
							}
							en.setiChn(chn);

							// Only type 4 carries the ver, date and reserv arrays, each copied in
							// reply order. If any of the three is absent, the JSONException
							// handler does not catch the failure.
							if (iType == 4) {
								JSONArray strVerarr = obj.optJSONArray("ver");
								JSONArray strDatearr = obj.optJSONArray("date");
								JSONArray strReservarr = obj.optJSONArray("reserv");
								String[] strvalue = new String[strVerarr.length()];
								for (int i = 0; i < strVerarr.length(); i++) {
									String version = strVerarr.optString(i);
									strvalue[i] = version;
								}

								String[] datevalue = new String[strDatearr.length()];
								for (int j = 0; j < strDatearr.length(); j++) {
									String date = strDatearr.optString(j);
									datevalue[j] = date;
								}
								String[] reservervalue = new String[strReservarr.length()];
								for (int k = 0; k < strReservarr.length(); k++) {
									String reserve = strReservarr.optString(k);
									reservervalue[k] = reserve;
								}
								en.setStrDate(datevalue);
								en.setStrReserv(reservervalue);
								en.setStrVer(strvalue);
							}
							getDevCloudupdateGetVersionInfoallBack.onSuccess(en);
						} else {
							getDevCloudupdateGetVersionInfoallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					} catch (JSONException e) {
						e.printStackTrace();
						getDevCloudupdateGetVersionInfoallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				}
			}
		});
	}

	@Override
	public void startDevCloudupdateBeginUpdate(int channelNo, TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack startDevCloudupdateBeginUpdateCallBack) {
		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		// An IP camera is always asked about channel 1, but the result reports the caller's
		// channelNo (see setiChn below).
		if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
			services.put("chn", 1);
		} else {
			services.put("chn", channelNo);
		}

		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("cloud_UpgradeRequest");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);

		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(boolean status, Object data) {
				if (!status) {
					startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				} else {
					try {
						JSONObject jsonObject = new JSONObject(data.toString());
						JSONObject obj = jsonObject.getJSONObject("data");
						int iresult = obj.optInt("result");
						if (iresult == 0) {
							CloudUpdate en = new CloudUpdate();
							int istat = obj.optInt("stat");
							en.setiResult(iresult);
							en.setiChn(channelNo);
							en.setiStat(istat);
							startDevCloudupdateBeginUpdateCallBack.onSuccess(en);
						} else {
							startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					} catch (JSONException e) {
						e.printStackTrace();
						startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				}
			}
		});
	}

	@Override
	public void getDevCloudupdateGetStat(int channelNo, int iType, TDSDKListener.TDGetDevCloudupdateGetStatCallBack getDevCloudupdateGetStatCallBack) {
		InvokeServiceParam invokeProfPara = new InvokeServiceParam();
		Map<String, Object> services = new HashMap<>();
		// type is passed through unchanged, and the same type and channelNo are echoed back in
		// CloudUpdateStat.
		services.put("type", iType);
		if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
			services.put("chn", 1);
		} else {
			services.put("chn", channelNo);
		}
		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("cloud_QueryProgress");
		invokeProfPara.setArgs(services);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);

		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(boolean status, Object data) {
				if (!status) {
					getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				} else {
					try {
						JSONObject jsonObject = new JSONObject(data.toString());
						JSONObject obj = jsonObject.getJSONObject("data");
						int iresult = obj.optInt("result");
						if (iresult == 0) {
							CloudUpdateStat en = new CloudUpdateStat();
							int istat = obj.optInt("stat");
							en.setiStat(istat);
							en.setiType(iType);
							// This echoes the caller's channelNo, not the 1 sent for an IP camera.
							en.setiChn(channelNo);

							en.setiResult(iresult);
							int iProgress = obj.optInt("progress");
							en.setiProgress(iProgress);
							int iFlag = obj.optInt("flagid");
							en.setiUpdateId(iFlag);
							getDevCloudupdateGetStatCallBack.onSuccess(en);
						} else {
							getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					} catch (JSONException e) {
						e.printStackTrace();
						getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				}
			}
		});
	}

	@Override
	public void getCloudUpdateEnable(final TDSDKListener.TDGetCloudUpdateEnableCallBack getCloudUpdateEnableCallBack) {
		InvokeServiceParam invokeProfPara = new InvokeServiceParam();

		List<String> list = new ArrayList<>();
		Map<String, Integer> map = new HashMap<>();
		// A single ability query, serialized to a JSON string inside ParamArray. An IP camera asks
		// about channel 1, other devices about channel 0x7fffffff, each with its own Param1 and
		// Param2 pair.
		if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
			map.put("Type", 0);
			map.put("Channel", 1);
			map.put("Param1", 16);
			map.put("Param2", 0x7b);
		} else {
			map.put("Type", 0);
			map.put("Channel", 0x7fffffff);
			map.put("Param1", 0x40);
			map.put("Param2", 0x2);
		}
		list.add(GsonUtils.toJson(map));
		Map<String, Object> paramlist = new HashMap<>();
		paramlist.put("ParamArray", list);

		invokeProfPara.setIotId(devicePannel.getIotId());
		invokeProfPara.setIdentifier("sys_DeviceAbilityArray");
		invokeProfPara.setArgs(paramlist);
		String strInvokeProfPara = GsonUtils.toJson(invokeProfPara);

		devicePannel.invokeService(strInvokeProfPara, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(boolean status, Object data) {
				if (!status) {
					getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
					return;
				}
				try {
					// data is cast to String here, while the other calls use toString(). A
					// non-string reply throws ClassCastException, which the JSONException handler
					// does not catch.
					JSONObject jsonObject = new JSONObject((String) data);
					JSONObject objdata = jsonObject.optJSONObject("data");
					// Each missing or empty layer (data, ParamArray, its first string, Param)
					// reports TD_DEFAULT_ERROR before any value is read.
					if (objdata == null) {
						getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						return;
					}

					JSONArray array = objdata.optJSONArray("ParamArray");
					if (array == null || array.length() <= 0) {
						getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						return;
					}

					String value = array.optString(0);
					if (TextUtils.isEmpty(value)) {
						getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						return;
					}

					JSONObject objParam = new JSONObject(value);
					JSONArray jsonArray = objParam.optJSONArray("Param");
					if (jsonArray == null || jsonArray.length() <= 0) {
						getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						return;
					}

					// The first Param value is handed on as the enable flag, always paired with
					// the constant 20.
					int enable = jsonArray.optInt(0);
					getCloudUpdateEnableCallBack.onSuccess(20, enable);
				} catch (JSONException e) {
					e.printStackTrace();
					getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			}
		});
	}

    // ---- merged from TDAliDeviceInfo.14.java ----


    /**
     * Keyed by channel index. The skip-list map keeps keys sorted and lets iteration run safely
     * while callbacks on other threads modify it.
     */
    /**
     * Holds the property-retry subscription so its owner can dispose of it as a group.
     */


    @Override
    public void get3DPresetCruiseEnable(int channelIndex, final TDSDKListener.TDGet3DPresetCruiseAuthorityListener get3DPresetCruiseAuth) {
        TDChannel tdChannel = channelInfos.get(channelIndex);
        // A channel with no resolvable panel device fails immediately with TD_HTTPS_DATA_ERROR,
        // and only if a listener was given.
        if(tdChannel == null || getOrCreateChannelPanelDevice(tdChannel.getStrid()) == null){
            if(get3DPresetCruiseAuth != null){
                get3DPresetCruiseAuth.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        }else{
            PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
            List<String> paramList = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Param1", 8);
            map.put("Param2", 0);
            paramList.add(GsonUtils.toJson(map));
            map = new HashMap<>();
            map.put("Type", 0);
            map.put("Param1", 16);
            map.put("Param2", 13);
            paramList.add(GsonUtils.toJson(map));
            map = new HashMap<>();
            map.put("Type", 0);
            map.put("Param1", 16);
            map.put("Param2", 14);
            paramList.add(GsonUtils.toJson(map));

            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            Map<String, Object> args = new HashMap<>();
            args.put("ParamArray", paramList);
            invokeServiceParam.setIotId(tdChannel.getStrid());
            invokeServiceParam.setIdentifier("sys_ChannelDeviceAbilityArray");
            invokeServiceParam.setArgs(args);

            final String json = GsonUtils.toJson(invokeServiceParam);
            // Slots default to 0. A reply with fewer than three entries leaves the missing slots
            // at 0, which reads as "not supported".
            final int[] data = new int[3];
            // The reply is read by position. Index 0, 1 and 2 of ParamArray must keep the order of
            // the three queries added above, or the flags land in the wrong slots.
            panelDevice.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isOK, Object result) {
                    if (!isOK) {
                        get3DPresetCruiseAuth.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject((String) result).optJSONObject("data");
                            if (jsonObject == null) {
                                get3DPresetCruiseAuth.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONArray jsonArray = jsonObject.optJSONArray("ParamArray");
                            if (jsonArray == null || jsonArray.length() == 0) {
                                get3DPresetCruiseAuth.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            Boolean[] isEnable = new Boolean[3];
                            if (jsonArray.length() >= 1) {
                                String arrayString = jsonArray.optString(0);
                                if (TextUtils.isEmpty(arrayString)) {
                                    isEnable[0] = false;
                                } else {
                                    // A non-JSON entry throws here. That drops all three results
                                    // and reports TD_HTTPS_DATA_ERROR from the catch below.
                                    JSONObject param1 = new JSONObject(arrayString);
                                    JSONArray paramArray = param1.optJSONArray("Param");
                                    if (paramArray == null || paramArray.length() == 0) {
                                        isEnable[0] = false;
                                    } else {
                                        int turn_3D = paramArray.optInt(0);
                                        if (turn_3D < 0) {
                                            isEnable[0] = false;
                                        } else {
                                            // Only bit 0x02 counts here. For example, 6 & 0x02 = 2
                                            // gives enabled, and 5 & 0x02 = 0 gives disabled.
                                            isEnable[0] = ((turn_3D & 0x02) == 0x02);
                                        }
                                    }
                                }
                            } else {
                                isEnable[0] = false;
                            }
                            if (jsonArray.length() >= 2) {
                                String arrayString = jsonArray.optString(1);
                                if (TextUtils.isEmpty(arrayString)) {
                                    isEnable[1] = false;
                                } else {
                                    JSONObject param1 = new JSONObject(arrayString);
                                    JSONArray paramArray = param1.optJSONArray("Param");
                                    if (paramArray == null || paramArray.length() == 0) {
                                        isEnable[1] = false;
                                    } else {
                                        int turn_3D = paramArray.optInt(0);
                                        if (turn_3D < 0) {
                                            isEnable[1] = false;
                                        } else {
                                            // Unlike index 0, this is an exact match. Only values
                                            // 0 or 1 enable it, so 2 or higher reads as
                                            // unsupported.
                                            isEnable[1] = (turn_3D == 0) || (turn_3D == 1);
                                        }
                                    }
                                }
                            } else {
                                isEnable[1] = false;
                            }
                            if (jsonArray.length() >= 3) {
                                String arrayString = jsonArray.optString(2);
                                if (TextUtils.isEmpty(arrayString)) {
                                    isEnable[2] = false;
                                } else {
                                    JSONObject param1 = new JSONObject(arrayString);
                                    JSONArray paramArray = param1.optJSONArray("Param");
                                    if (paramArray == null || paramArray.length() == 0) {
                                        isEnable[2] = false;
                                    } else {
                                        int turn_3D = paramArray.optInt(0);
                                        if (turn_3D < 0) {
                                            isEnable[2] = false;
                                        } else {
                                            isEnable[2] = (turn_3D == 0) || (turn_3D == 1);
                                        }
                                    }
                                }
                            } else {
                                isEnable[2] = false;
                            }
                            if (jsonArray.length() >= 1) {
                                data[0] = isEnable[0] ? 1 : 0;
                            }
                            if (jsonArray.length() >= 2) {
                                data[1] = isEnable[1] ? 1 : 0;
                            }
                            if (jsonArray.length() >= 3) {
                                data[2] = isEnable[2] ? 1 : 0;
                            }
                            get3DPresetCruiseAuth.onSuccess(0, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            get3DPresetCruiseAuth.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setAlertPlanState(int index, AlertConfig config, final TDSDKListener.TDSetAlertPlanStateCallBack alertPlanStateListener) {
        // Only the value 1 counts as online. Any other state fails fast with
        // TD_SDK_DEVICE_NOT_ONLINE.
        if (getIsOnline() != 1) {
            alertPlanStateListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // When the channel or its panel device is missing, this returns without calling the
        // listener.
        TDChannel tdChannel = channelInfos.get(index);
        if (tdChannel == null) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // The config is sent as a SET on the alert_AlarmConfig service. Keys such as "modle_type"
        // are sent exactly as spelled.
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("channel", index);
        args.put("enable", config.getEnable());
        args.put("select_index", config.getSelectIndex());
        args.put("plan_list", config.getPlanList());
        args.put("count", config.getPlanCount());
        args.put("modle_type", config.getModelType());
        args.put("setenable", config.getSetEnable());
        args.put("select_type", config.getSelectType());

        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmConfig");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        panelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isOK, Object data) {
                if (isOK && data != null) {
                    try {
                        // Any parse failure, including a null response whose isSuccess() then
                        // throws, falls into the catch and reports TD_DEFAULT_ERROR.
                        BaseAliResponse response = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse>() {
                        }.getType());
                        if (response.isSuccess()) {
                            alertPlanStateListener.onSuccess(0);
                        } else {
                            alertPlanStateListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        alertPlanStateListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    alertPlanStateListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Loads the host device's properties and stores them through saveHostInfo. Failures are
     * retried on the IO scheduler.
     */
    private void getDeviceProperties(final boolean isOnLine) {
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observableEmitter) throws Exception {
                devicePannel.getProperties(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object data) {
                        if (success && data instanceof String) {
                            try {
                                JSONObject jsonObject = new JSONObject((String)data).optJSONObject("data");
                                if (jsonObject == null) {
                                    return;
                                }
                                // saveHostInfo runs on the panel callback thread, before the
                                // emitter completes.
                                saveHostInfo(jsonObject, isOnLine);
                                observableEmitter.onComplete();
                            } catch (JSONException e) {
                                BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                                observableEmitter.onError(new Throwable(e.getMessage()));
                            }
                        } else {
                            // On failure, data is expected to be an AError or null. Both cases
                            // emit an error, which triggers a retry.
                            AError error = (AError) data;
                            if (error != null) {
                                BCLLog.d("[bindSubDevices] getDeviceProperties:" + error.getMsg() + error.getSubMsg());
                                observableEmitter.onError(new Throwable(error.getMsg()));
                            } else {
                                BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                                observableEmitter.onError(new Throwable());
                            }
                        }
                    }
                });
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                // Retries never stop. Each error is zipped with the next tick of a one-second
                // interval, so resubscriptions are paced at most one per second, and each zipped
                // item simply triggers the next attempt.
                return throwableObservable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                        return Observable.timer(aLong, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).subscribe();
        mCompositeDisposable.add(subscribe);
    }

    /**
     * Applies the property JSON to this device. Channel count and capability flags are set first,
     * because the online follow-up requests at the end depend on them.
     */
    private void saveHostInfo(JSONObject jsonInfo, boolean isOnLine) {
        BCLLog.d("[bindSubDevices] saveHostInfo");
        if (jsonInfo == null) {
            BCLLog.e("savehostinfo jsoninfo == null");
            return;
        }
        // 通道数量
        getRealChannelNum(jsonInfo);
        setiDevTypeId(iDevTypeId);

        // 内核版本号
        JSONObject jsKernel = jsonInfo.optJSONObject("KernelVersion");
        if (jsKernel != null) {
            setStrKernelVersion(jsKernel.optString("value"));
        }
        // TradeVersion 版本
        JSONObject jsWg = jsonInfo.optJSONObject("TradeVersion");
        if (jsWg != null && !TextUtils.isEmpty(jsWg.optString("value"))) {
            setWgVersion(jsWg.optString("value"));
        } else {
            // When TradeVersion is absent or empty, this fixed default string is stored so the
            // version is never left blank.
            setWgVersion("P2P_V3.2.0.20200715");
        }
        JSONObject dswExt;
        try {
            // getJSONObject throws when DeviceAbility is missing. The catch only prints, and
            // parsing of the remaining fields continues.
            dswExt = jsonInfo.getJSONObject("DeviceAbility");
            if (dswExt != null) {
                String strAbility = dswExt.optString("value");
                // 权限数据
                getDeviceAuth().setStrAblity(strAbility, iDevTypeId, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 告警推送
        JSONObject apsEnaJson = jsonInfo.optJSONObject("AlarmPushSwitch");
        if (apsEnaJson != null) {
            // A missing value defaults to 0, which means push disabled.
            int iAlarmPushEnable = apsEnaJson.optInt("value", 0);
            BCLLog.d(BCLStringUtils.format("alarmPushSwitch%d", iAlarmPushEnable));
            setGetAlarmPushEnableFd(iAlarmPushEnable);
        }
        // 人脸告警
        JSONObject faceAlarmPushEnableJson = jsonInfo.optJSONObject("FaceAlarmPushSwitch");
        if (faceAlarmPushEnableJson != null) {
            int faceAlarmEnable = faceAlarmPushEnableJson.optInt("value", 0);
            BCLLog.d(BCLStringUtils.format("faceAlarmPushSwitch%d", faceAlarmEnable));
            setGetfaceAlarmEnableFd(faceAlarmEnable);
        }
        // 判断功能支持(布防，白光灯，C面SDK的cgi协议支持)
        JSONObject capabilityJson = jsonInfo.optJSONObject("sys_SystemCapability");
        if (capabilityJson != null) {
            String strContent = capabilityJson.optString("value");
            if (!TextUtils.isEmpty(strContent)) {
                JSONObject capabilityDetail = null;
                try {
                    capabilityDetail = new JSONObject(strContent);
                    // Keys that are absent read as 0, so their features come out disabled.
                    // videoencode and manualdetection are passed on as raw ints rather than
                    // booleans.
                    int alarm = capabilityDetail.optInt("alertconf");
                    int light = capabilityDetail.optInt("lightconf");
                    int colordelay = capabilityDetail.optInt("colordelay");
                    int autoreboot = capabilityDetail.optInt("autoreboot");
                    int volctr = capabilityDetail.optInt("volctr");
                    int videoencode = capabilityDetail.optInt("videoencode");
                    int manualdetection = capabilityDetail.optInt("manualdetection");
                    int playbyfile = capabilityDetail.optInt("playbyfile");
                    int limitReport = capabilityDetail.optInt("limitreport");
                    int downloadType = capabilityDetail.optInt("downloadtype");
                    int intellectLink = capabilityDetail.optInt("intellectlink");
                    int filterstream = capabilityDetail.optInt("filterstream");
                    int supportCgi = capabilityDetail.optInt("supportcgi");
                    int alertlight = capabilityDetail.optInt("alertlight");
                    int uploadlog = capabilityDetail.optInt("uploadlog");
                    setGetAlertTimeConfigEnable(alarm == 1);
                    setGetLightConfigEnable(light == 1);
                    setSwitchingDelayEnable(colordelay == 1);
                    setGetAutoRebootEnable(autoreboot == 1);  //是否支持定时重启的功能
                    setVolumeCtrEnable(volctr == 1);
                    setVideoEncodeEnable(videoencode);
                    setManualCloudUpgradeEnable(manualdetection);
                    setPlayBackByFileEnable(playbyfile == 1);
                    setLimitReportEnable(limitReport == 1);
                    setPlaybackDownloadEnable(downloadType == 1);
                    setIntellectLink(intellectLink == 1);
                    // setSupportCGI must run before the isSupportCGI() check further down.
                    // Otherwise the CGI ability request would use a stale flag.
                    setSupportCGI(supportCgi == 1);
                    setSupportFilterPlaybackByRecordType(filterstream == 1);
                    setSupportSmartWhiteLight(alertlight == 1);
                    setSupportDeviceUploadlog(uploadlog == 1);
                    // This is posted sticky and only after every capability flag is set, so a
                    // subscriber registering later still reads complete flags. It is not posted if
                    // the capability JSON fails to parse.
                    EventBus.getDefault().postSticky(new GetSystemCapabilityEvent(getDeviceId()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // 本体告警输入数量
        JSONObject localAlarmCountJson = jsonInfo.optJSONObject("AlarmInNum");
        if (localAlarmCountJson != null) {
            int localAlarmCount = localAlarmCountJson.optInt("value", 0);
            setiAlarmInCount(localAlarmCount);
        }
        getDeviceAuth().setChannelAlarmTypeEnable(true);
        getDeviceAuth().setOneHoleEnable(true);
        // Network video servers always get recording and day recording enabled, whatever the
        // ability string says.
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            recordEnable = true;
            getDeviceAuth().setDayRecordEnable(1);
        }
        // Capability requests are sent only for a device reported online. The CGI callback ignores
        // both result and error, because the call is made only to fill the SDK's own state.
        if (isOnLine) {
            if (isSupportCGI()) {
                getCGIDeviceAbility(new TDSDKListener.TDGetCGIAbilityCallBack() {
                    @Override
                    public void onSuccess(CGIDeviceAbilityBean data) {

                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
            }
            if (getDeviceAuth().isNewAbilityGetEnable()) {
                getDeviceAbility();
            }
        }
        // Channel authority is fetched only once at least one channel is known.
        if (!channelInfos.isEmpty()) {
            getChannelAuth();
        }
    }

    /**
     * Leaves the channel count unchanged when sys_SystemChnNum is absent. A present key with no
     * value sets the count to 0.
     */
    private void getRealChannelNum(JSONObject jsonInfo) {
        if (jsonInfo == null) {
            BCLLog.e("jsonInfo == null");
            return;
        }
        JSONObject obj = jsonInfo.optJSONObject("sys_SystemChnNum");
        if (obj != null) {
            int nSystemChnNum = obj.optInt("value", 0);
            setRealChannelCount(nSystemChnNum);
        }
    }

    /**
     * Asks the host device, rather than a channel, for three abilities and applies them by reply
     * position. It then refreshes the intelligent-alarm state for all channels.
     */
    private void getDeviceAbility() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                List<String> paramList = new ArrayList<>();
                Map<String, Object> map = new HashMap<>();
                map.put("Type", 2);
                // Every entry carries Channel Integer.MAX_VALUE. Keep it when adding queries to
                // this host-level array.
                map.put("Channel", Integer.MAX_VALUE);
                map.put("Param1", 257);
                map.put("Param2", 0);
                paramList.add(GsonUtils.toJson(map));
                map = new HashMap<>();
                map.put("Type", 2);
                map.put("Channel", Integer.MAX_VALUE);
                map.put("Param1", 258);
                map.put("Param2", 0);
                paramList.add(GsonUtils.toJson(map));
                map = new HashMap<>();
                map.put("Type", 0);
                map.put("Channel", Integer.MAX_VALUE);
                map.put("Param1", 64);
                map.put("Param2", 31);
                paramList.add(GsonUtils.toJson(map));
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                Map<String, Object> args = new HashMap<>();
                args.put("ParamArray", paramList);
                invokeServiceParam.setIotId(devicePannel.getIotId());
                invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
                invokeServiceParam.setArgs(args);
                String json = GsonUtils.toJson(invokeServiceParam);

                devicePannel.invokeService(json, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isOK, Object data) {
                        if (isOK) {
                            try {
                                JSONObject jsonObject = new JSONObject((String)data).optJSONObject("data");
                                if (jsonObject == null) {
                                    // These early returns skip emitter.onComplete(), so
                                    // getIsEnableIntelAlarm in doOnComplete does not run for such
                                    // a reply. A JSONException still reaches onComplete.
                                    return;
                                }
                                JSONArray jsonArray = jsonObject.optJSONArray("ParamArray");
                                if (jsonArray == null || jsonArray.length() == 0){
                                    return;
                                }
                                if(jsonArray.length() >= 1 && jsonArray.get(0) != null){
                                    String arrayString = jsonArray.optString(0);
                                    JSONObject param1 = new JSONObject(arrayString);
                                    JSONArray paramArray = param1.optJSONArray("Param");
                                    int talkFront = paramArray.optInt(0);
                                    getDeviceAuth().setTalkFrontGetEnable(talkFront == 1);
                                }
                                if(jsonArray.length() >= 2 && jsonArray.get(1) != null){
                                    // IP cameras skip the second entry, so their talk flag keeps
                                    // whatever value it had before.
                                    if(iDevTypeId != TDEnumeration.DevType.IpCamera.getValue()){
                                        String arrayString = jsonArray.optString(1);
                                        JSONObject param1 = new JSONObject(arrayString);
                                        JSONArray paramArray = param1.optJSONArray("Param");
                                        int talk = paramArray.optInt(0);
                                        getDeviceAuth().setTalkEnable(talk == 1);
                                    }
                                }
                                if(jsonArray.length() >= 3 && jsonArray.get(2) != null){
                                    String arrayString = jsonArray.optString(2);
                                    JSONObject param1 = new JSONObject(arrayString);
                                    JSONArray paramArray = param1.optJSONArray("Param");
                                    int getPicture = paramArray.optInt(0);
                                    // Snapshot is treated as supported for the values 1 or 3 only.
                                    setSnapEnable(getPicture == 1 || getPicture == 3);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        getIsEnableIntelAlarm(channelInfos);
                    }
                })
                .subscribe();
    }

    // ---- merged from TDAliDeviceInfo.15.java ----

    /**
     * Sorted concurrent map, so channel iteration is ascending by number and may run while other
     * threads update it.
     */
    /**
     * -1 means not logged on; getChannelAuth does nothing while it holds that value.
     */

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
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess && o != null) {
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
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess == false) {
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
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess && o != null) {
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
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess && o != null) {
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
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess && o != null) {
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
                                int[] abilityBits = new int[7];
                                // Bits 0 to 6 are expanded low bit first. For val = 67 (64+2+1),
                                // abilityBits is [1,1,0,0,0,0,1]: face alarm config comes from bit 1 and
                                // the show-face setting from bit 6.
                                for (int i = 0; i < abilityBits.length; i++) {
                                    abilityBits[i] = (val >> i) & 0x01;
                                }
                                cfg.setFaceAlarmConfigAbilityArr(abilityBits);
                                // Any of bits 1 to 4 enables face alarm configuration; bit 5 is
                                // not consulted here.
                                if (abilityBits[1] == 1 || abilityBits[2] == 1 || abilityBits[3] == 1 || abilityBits[4] == 1) {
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

    // ---- merged from TDAliDeviceInfo.16.java ----

    /**
     * The map is sorted by channel number and safe for concurrent reads and writes.
     * ConcurrentSkipListMap rejects null keys and values.
     */

    /**
     * Returns null when the channel number has no entry. Callers pass that null on as the IoT id
     * unchanged.
     */
    @Override
    public String getChannelIotIdByNum(int iChannelNo) {
        TDChannel mChannel = channelInfos.get(iChannelNo);
        if (mChannel != null) {
            return mChannel.getStrid();
        }
        return null;
    }


    @Override
    public void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack callBack) {
        // Set before the request is sent, so it holds even if the call later fails.
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            recordEnable = true;
        }
        List<Map> arrayList = new ArrayList<>();
        Map<String, Object> param1 = new HashMap<>();
        param1.put("Type", 0);
        // 0x7fffffff is Integer.MAX_VALUE. getAbilityObject sends the same Channel value.
        param1.put("Channel", 0x7fffffff);
        param1.put("Param1", 9);
        param1.put("Param2", 38);
        arrayList.add(param1);

        Map<String, Object> param2 = new HashMap<>();
        param2.put("Type", 0);
        param2.put("Channel", 0x7fffffff);
        param2.put("Param1", 0x40);
        param2.put("Param2", 0x02);
        arrayList.add(param2);

        InvokeServiceParam param = new InvokeServiceParam();
        // This list is never filled, so onSuccess always gets an empty list. The results are
        // stored on getDeviceAuth() instead.
        List list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("ParamArray", arrayList);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbilityArray");
        param.setArgs(map);
        String request = GsonUtils.toJson(param);
        devicePannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean bHttps, Object respond) {
                if (!bHttps) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {

                    try {
                        // The response is cast to String here, while the light methods use
                        // respond.toString().
                        JSONObject jsonRespond = new JSONObject((String) respond);
                        JSONObject data = jsonRespond.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray paramArray = data.optJSONArray("ParamArray");
                        if (paramArray == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // Each entry that has a Param array overwrites both flags, so the last
                        // such entry decides the final values.
                        for (int i = 0; i < paramArray.length(); i++) {
                            String jo = paramArray.optString(i);
                            if (jo != null) {
                                JSONObject o = new JSONObject(jo);
                                JSONArray params = o.optJSONArray("Param");
                                if (params != null) {
                                    // The auth object is created lazily, only when at least one
                                    // entry carries a Param array.
                                    if (getDeviceAuth() == null) {
                                        TDDeviceAuth mDeviceAuth = new TDDeviceAuth();
                                        setDeviceAuth(mDeviceAuth);
                                    }
                                    // Each value is read as a string, so a numeric 1 in the JSON
                                    // counts as "1". An empty Param array makes getString(0)
                                    // throw, and the catch below reports that as an error.
                                    if ("1".equals(params.getString(0))) {
                                        // 智能报警
                                        getDeviceAuth().setIntelAlarmEnable(true);
                                    } else {
                                        getDeviceAuth().setIntelAlarmEnable(false);
                                    }
                                    if ("1".equals(params.getString(1))) {
                                        getDeviceAuth().setCloudUpdateEnable(true);
                                    } else {
                                        getDeviceAuth().setCloudUpdateEnable(false);
                                    }
                                }
                            }
                        }
                        // These two flags are set to true on every parsed response, whatever the
                        // device reported.
                        getDeviceAuth().setChannelAlarmTypeEnable(true);
                        getDeviceAuth().setOneHoleEnable(true);
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            }
        });
    }

    @Override
    public void getAbilityObject(AliAbilityInfoBean mAbility, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("Channel", 0x7fffffff);
        map.put("MajorType", mAbility.getMajorType());
        map.put("MinorType", mAbility.getMinorType());

        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(map);
        String request = GsonUtils.toJson(param);
        devicePannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean bHttps, Object respond) {
                if (!bHttps) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {

                    try {
                        JSONObject jsonRespond = new JSONObject((String) respond);
                        JSONObject data = jsonRespond.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray paramArray = data.optJSONArray("Param");
                        if (paramArray == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if ("1".equals(paramArray.getString(0))) {
                            // 支持
                            callBack.onSuccess(1);
                        } else {
                            callBack.onSuccess(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            }
        });
    }

    /**
     * 获取或设置补光模式
     */
    @Override
    public void getOrSetFillLightModelWithChannelNo(int channelNo, int value, int type, TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack callBack) {
        // Channel 0 is treated as channel 1 here, in the white light method and in the day/night
        // method. The red light method does not do this.
        if (channelNo == 0) {
            channelNo = 1;
        }
        Map argsMap = new HashMap();
        // type 2 sets the value, anything else reads it
        String method;
        if (type == 2) {
            method = "video_SetModeChange";
            argsMap.put("video_mode", value);
        } else {
            method = "video_GetModeChange";
        }

        InvokeServiceParam param = new InvokeServiceParam();
        // May be null if the channel is not in channelInfos. The request is still built with it.
        String iotID = getChannelIotIdByNum(channelNo);
        param.setIotId(iotID);
        param.setIdentifier(method);
        param.setArgs(argsMap);

        String request = GsonUtils.toJson(param);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotID);
        // Without a channel panel the method returns without calling the callback, so the caller
        // gets neither success nor error.
        if (channelPannel == null) {
            return;
        }

        channelPannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean bHttps, Object respond) {
                if (!bHttps) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {
                    if (respond == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonRespond = new JSONObject(respond.toString());
                        // optInt returns 0 when "code" is missing, so a response without it fails
                        // this check.
                        int code = jsonRespond.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = jsonRespond.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // optInt returns 0 when "result" is missing, so such a response counts as
                        // success. A missing video_mode then reports 0.
                        if (data.optInt("result") == 0) {
                            int type = data.optInt("video_mode");
                            callBack.onSuccess(0, type);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    @Override
    public void getOrSetWhiteLightWithChannelNo(int channelNo, int value, int type, TDSDKListener.TDGetOrSetWhiteLightWithChannelNoCallBack callBack) {
        if (channelNo == 0) {
            channelNo = 1;
        }
        Map argsMap = new HashMap();
        String method;
        if (type == 2) {
            method = "video_SetWhiteLight";
            argsMap.put("video_lightvalue", value);
        } else {
            method = "video_GetWhiteLight";
        }

        InvokeServiceParam param = new InvokeServiceParam();
        String iotID = getChannelIotIdByNum(channelNo);
        param.setIotId(iotID);
        param.setIdentifier(method);
        param.setArgs(argsMap);

        String request = GsonUtils.toJson(param);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotID);
        if (channelPannel == null) {
            return;
        }

        channelPannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean bHttps, Object respond) {
                // A null callback is allowed here, and the response is dropped.
                if (callBack == null) {
                    return;
                }
                if (!bHttps) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {
                    if (respond == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonRespond = new JSONObject(respond.toString());
                        int code = jsonRespond.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = jsonRespond.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if (data.optInt("result") == 0) {
                            int type = data.optInt("video_lightvalue");
                            callBack.onSuccess(0, type);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    @Override
    public void getOrSetRedLightWithChannelNo(int channelNo, int light, int type, TDSDKListener.TDGetOrSetRedLightWithChannelNoCallBack callBack) {

        String iotID = getChannelIotIdByNum(channelNo);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotID);
        // The read goes through the generic sys_GetCommonItemParam service with Id 0x200, not a
        // video_Get call. The result is parsed into BaseAliResponse.
        if (type == 1) {
            InvokeServiceParam param = new InvokeServiceParam();
            Map<String, Object> map = new java.util.HashMap<>();
            map.put("Id", 0x200);
            param.setIotId(iotID);
            param.setIdentifier("sys_GetCommonItemParam");
            param.setArgs(map);

            String request = GsonUtils.toJson(param);
            // If no channel panel is available, neither branch calls the callback.
            if (channelPannel != null) {
                channelPannel.invokeService(request, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean bHttps, Object respond) {
                        if (null == callBack) {
                            return;
                        }
                        if (!bHttps || respond == null) {
                            //错误回调
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            // This catches Exception rather than JSONException because Gson
                            // reports malformed JSON with unchecked exceptions.
                            try {
                                BaseAliResponse<BaseAliResponse.DataBean> dataBeanBaseAliResponse = GsonUtils.fromJson(respond.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                // Success needs both the response and its data object. The code
                                // and result fields are not checked on this read path.
                                if (dataBeanBaseAliResponse != null && dataBeanBaseAliResponse.getData() != null) {
                                    callBack.onSuccess(0, dataBeanBaseAliResponse.getData().getValue());
                                } else {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }

                    }
                });
            }
        } else {
            final String CMD_METHOD = "video_SetRedLight";
            Map<String, Object> map = new java.util.HashMap<>();
            map.put("video_lightvalue", light);
            InvokeServiceParam srParam = new InvokeServiceParam();
            srParam.setIotId(iotID);
            srParam.setIdentifier(CMD_METHOD);
            srParam.setArgs(map);

            String request = GsonUtils.toJson(srParam);
            if (channelPannel != null) {
                channelPannel.invokeService(request, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean bHttps, Object respond) {
                        if (callBack == null) {
                            return;
                        }
                        if (!bHttps) {
                            // 设置失败
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            if (respond == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject jsonRespond = new JSONObject(respond.toString());
                                int code = jsonRespond.optInt("code");
                                if (code != 200) {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }
                                JSONObject data = jsonRespond.optJSONObject("data");
                                if (data == null) {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }
                                // A successful set reports the video_lightvalue the device echoes
                                // back. If the device omits it, optInt gives 0.
                                if (data.optInt("result") == 0) {
                                    int type = data.optInt("video_lightvalue");
                                    callBack.onSuccess(0, type);
                                } else {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    }
                });
            }

        }
    }

    @Override
    public void getOrSetDayNightLightValueWithChannelNo(int channelNo, int dayValue, int type, int nightValue, TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack callBack) {
        if (channelNo == 0) {
            channelNo = 1;
        }
        Map argsMap = new HashMap();
        String method;
        if (type == 2) {
            method = "video_SetColorToGray";
            argsMap.put("video_dayvalue", dayValue);
            argsMap.put("video_nightvalue", nightValue);
        } else {
            method = "video_GetColorToGray";
        }

        InvokeServiceParam param = new InvokeServiceParam();
        String iotID = getChannelIotIdByNum(channelNo);
        param.setIotId(iotID);
        param.setIdentifier(method);
        param.setArgs(argsMap);

        String request = GsonUtils.toJson(param);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotID);
        // If no channel panel is available, the method returns and the callback is never called.
        if (channelPannel == null) {
            return;
        }

        channelPannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean bHttps, Object respond) {
                if (!bHttps) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {
                    if (respond == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonRespond = new JSONObject(respond.toString());
                        int code = jsonRespond.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = jsonRespond.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if (data.optInt("result") == 0) {
                            // These locals shadow the parameters of the same names. The callback
                            // reports the values from the device, not the values that were
                            // requested.
                            int dayValue = data.optInt("video_dayvalue");
                            int nightValue = data.optInt("video_nightvalue");
                            callBack.onSuccess(0, dayValue, nightValue);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    // ---- merged from TDAliDeviceInfo.17.java ----

    /**
     * When true, an IpCamera sends its real channel number in the ability query in
     * getHourlyChimeFunction; otherwise it sends Integer.MAX_VALUE.
     */
    /**
     * Selects which request shape getLightSupportAbilityWithChannelNo sends.
     */

    /***
     *获取通道的灯光能力
     * @param channelNo
     * @param tdGetLightSupportAbilityWithChannelNoCallBack
     */
    @Override
    public void getLightSupportAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack tdGetLightSupportAbilityWithChannelNoCallBack) {
        // Channel 0 is queried as channel 1.
        int channelNoTemp = channelNo == 0 ? 1 : channelNo;
        String iotId = getChannelIotIdByNum(channelNoTemp);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        // If no panel can be obtained, or the device type is neither IpCamera nor NetVideoServer,
        // the callback is never called.
        if (channlePannel != null) {
            if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
                Map<String, Object> arg = new HashMap<>();
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                arg.put("MajorType", 11);
                arg.put("MinorType", 3);
                invokeServiceParam.setIotId(iotId);
                invokeServiceParam.setArgs(arg);
                invokeServiceParam.setIdentifier("sys_AbilityAssemble");
                channlePannel.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean isSuccess, Object o) {
                        if (!isSuccess) {
                            tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        } else {
                            try {
                                JSONObject jsonObject1 = new JSONObject((String) o);
                                JSONObject data = jsonObject1.optJSONObject("data");
                                if (data == null) {
                                    tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }
                                JSONArray jsonArray = data.optJSONArray("Param");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    int param = jsonArray.optInt(0);
                                    // The three flags come from bits 8, 9 and 4 of the first Param
                                    // value, in that argument order. For example, 0x310 (784)
                                    // gives true, true, true, and 0x100 (256) gives true, false,
                                    // false. Other bits are ignored.
                                    tdGetLightSupportAbilityWithChannelNoCallBack.onSuccess(0, ((param >> 8) & 0x01) == 1, ((param >> 9) & 0x01) == 1, ((param >> 4) & 0x01) == 1);
                                } else {
                                    tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    }
                });
            } else if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
                // Two ability queries go out in one call, differing only in Param2 (102, then
                // 103). Each one is sent as a JSON string, not as a nested object.
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonObject = new JSONObject().put("Type", 0).put("Param1", 1).put("Param2", 102);
                    JSONObject jsonObject1 = new JSONObject().put("Type", 0).put("Param1", 1).put("Param2", 103);
                    jsonArray.put(jsonObject.toString()).put(jsonObject1.toString());
                    InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                    Map<String, Object> arg = new HashMap<>();
                    // The fastjson round trip turns the JSON array of strings into an Object[] of
                    // Strings. Gson then writes ParamArray as an array of string elements.
                    arg.put("ParamArray", JSON.parseArray(jsonArray.toString()).toArray());
                    invokeServiceParam.setIdentifier("sys_ChannelDeviceAbilityArray");
                    invokeServiceParam.setArgs(arg);
                    invokeServiceParam.setIotId(iotId);
                    channlePannel.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
                        @Override
                        public void onMainThreadComplete(boolean isSuccess, Object o) {
                            if (isSuccess) {
                                if (o != null) {
                                    BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                    }.getType());
                                    String[] paramArray = data.getData().getParamArray();
                                    //前端回调 成功，获取数据 失败,200 JSONException=#<200> {	"Param": 0}
                                    try {
                                        // The two response entries are read in the order the two
                                        // queries were put, so the first answers 102 and the
                                        // second answers 103.
                                        JSONObject jsonObject = new JSONObject(paramArray[0]);
                                        JSONObject jsonObject2 = new JSONObject(paramArray[1]);
                                        JSONArray jsonArray = jsonObject.optJSONArray("Param");
                                        JSONArray jsonArray1 = jsonObject2.optJSONArray("Param");
                                        // A missing or empty Param leaves the flag at 0, which is
                                        // reported as unsupported. Only an exact value of 1 counts
                                        // as supported.
                                        int support4Light = 0;
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            support4Light = jsonArray.optInt(0);
                                        }

                                        int supportInFullColor = 0;
                                        if (jsonArray1 != null && jsonArray1.length() > 0) {
                                            supportInFullColor = jsonArray1.optInt(0);
                                        }
                                        // This device type never reports the fourth flag.
                                        tdGetLightSupportAbilityWithChannelNoCallBack.onSuccess(0, support4Light == 1, supportInFullColor == 1, false);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                } else {
                                    tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } else {
                                tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    });
                } catch (Exception e) {
                    // Covers JSON building errors and anything invokeService throws synchronously.
                    // Either way the caller gets an error and no request is pending.
                    e.getMessage();
                    tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
            }

        }
    }

    /***
     *获取彩转黑白
     * @param channelNo
     * @param tdGetLightSupportAbilityWithChannelNoCallBack
     */
    @Override
    public void getColorModelEnableWithChannelNo(int channelNo, TDSDKListener.TDGetRedFullSupportAbilityWithChannelNoCallBack tdGetLightSupportAbilityWithChannelNoCallBack) {
        // Channel 0 maps to channel 1 here too.
        String iotId = getChannelIotIdByNum(channelNo == 0 ? 1 : channelNo);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // The service takes no arguments, but an empty map is still sent as args.
        HashMap arg = new HashMap();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("video_GetColorEnable");
        invokeServiceParam.setArgs(arg);

        String payload = GsonUtils.toJson(invokeServiceParam);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotId);
        if (channelPannel != null) {
            channelPannel.invokeService(payload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (!isSuccess) {
                        tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject((String) o);
                        // Only this method rejects a response whose code is not 200, even when
                        // data is present.
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int video_enable = data.optInt("video_enable");
                        // The two values passed on are bit 0 and bit 2 of video_enable; bit 1 is
                        // ignored. For example, 5 gives 1, 1 and 4 gives 0, 1.
                        tdGetLightSupportAbilityWithChannelNoCallBack.onSuccess(0, video_enable & 1, (video_enable >> 2) & 1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }


    /**
     * 获取整点报时的初始状态
     */
    @Override
    public void getHourlyChimeFunction(int channelNum, TDSDKListener.TDHourlyChimeFunctionCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getConditionList callBack");
            return;
        }

        // The channel's ability entry is read as a map from name to int. Any hourrePorting value
        // other than -1 is taken as already known.
        Map<String, Integer> hashMap = (Map) getChannelAbility().get(channelNum);
        if (hashMap != null && hashMap.get("hourrePorting") != -1) {
            // Answers from values held locally and sends no request.
            callBack.onSuccess(getVoiceAutoEnable() == 1, getHourlyChimeEnable() == 1);
            return;
        }

        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        List<Object> paramList = new ArrayList<>();
        Map<String, Object> channelMap = new HashMap<>();
        // A NetVideoServer, or a multi-channel IpCamera, is asked about the given channel. Any
        // other device gets Integer.MAX_VALUE in place of a channel number.
        if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && isMultiDevice))
            channelMap.put("Channel", channelNum);
        else channelMap.put("Channel", 0x7fffffff);
        channelMap.put("Type", 0);
        channelMap.put("Param1", 12);
        channelMap.put("Param2", 115);
        // Each ParamArray entry is the JSON text of the query map, not the map itself, matching
        // the string entries sent in getLightSupportAbilityWithChannelNo.
        String s = GsonUtils.toJson(channelMap);
        paramList.add(s);

        Map<String, Object> arg = new HashMap<>();
        arg.put("ParamArray", paramList);

        // The query goes to the main device panel, not to a channel panel.
        paramDeviceAbility.setIotId(devicePannel.getIotId());
        paramDeviceAbility.setIdentifier("sys_DeviceAbilityArray");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        devicePannel.invokeService(payload, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {

                if (isSuccess) {
                    if (o != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            // A response without data counts as neither feature. Both are then
                            // stored for the channel as 0 rather than left unset.
                            if (data.getData() == null) {
                                callBack.onSuccess(false, false);
                                setLocalChannelEnable("hourrePorting", channelNum, 0);
                                setLocalChannelEnable("voiceAuto", channelNum, 0);
                                return;
                            }
                            //前端回调 成功，获取数据 失败,200 JSONException=#<200> {	"Param": 0}
                            String[] paramArray = data.getData().getParamArray();
                            if (paramArray == null || paramArray.length < 1) {
                                callBack.onSuccess(false, false);
                                setLocalChannelEnable("hourrePorting", channelNum, 0);
                                setLocalChannelEnable("voiceAuto", channelNum, 0);
                                return;
                            }

                            // A missing Param array surfaces as an exception. The catch below
                            // turns it, like any other parse failure, into onError(-1).
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(paramArray[0]);
                            com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("Param");
                            int supportAllVoice = jsonArray.getIntValue(0);

                            // Bit 0 is the voice flag and bit 1 the hourly chime flag. For
                            // example, 2 gives voice 0 and chime 1, and 3 gives both 1. The
                            // callback receives them as (voice, chime), but they are stored in the
                            // opposite order below.
                            int voiceAutoEnableInt = supportAllVoice & 1;
                            int hourAutoEnableInt = (supportAllVoice >> 1) & 1;
                            //保存下来给其他地方使用
                            callBack.onSuccess(voiceAutoEnableInt == 1, hourAutoEnableInt == 1);
                            setLocalChannelEnable("hourrePorting", channelNum, hourAutoEnableInt);
                            setLocalChannelEnable("voiceAuto", channelNum, voiceAutoEnableInt);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onError(-1);
                        }
                    } else {
                        callBack.onError(-1);
                    }
                } else {
                    callBack.onError(-1);
                }
            }
        });
    }


    /**
     * 设置整点报时的开关
     */
    @Override
    public void setHourlyChimeEnable(int channelNum, boolean hourlyChimeEnable, TDSDKListener.TDHourlyChimeEnableCallBack tdHourlyChimeEnableCallBack) {
        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        // The set service uses lowercase "id" and a "chn" argument, while the matching get service
        // uses "Id" and no channel. The key spelling must follow each service.
        arg.put("chn", channelNum);
        arg.put("id", 45067);
        // Same encoding as setVoiceAutoEnable: 1 turns on, 2 turns off. 0 is never sent.
        arg.put("Value", hourlyChimeEnable ? 1 : 2);
        // Channel 0 is not remapped here, unlike the ability getters.
        String iotId = getChannelIotIdByNum(channelNum);
        paramDeviceAbility.setIotId(iotId);
        paramDeviceAbility.setIdentifier("sys_SetCommonItemParam");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        // With no panel, only a log is written and the callback is never called.
        if (channlePannel == null) {
            BCLLog.e("channlePannel == null");
            return;
        }
        channlePannel.invokeService(payload, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess) {
                    if (o != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (data != null && data.getData() != null) {
                                // Result 0 is success. A non-zero result, or a response without
                                // data, is still delivered through onSuccess with false, not
                                // through onError.
                                tdHourlyChimeEnableCallBack.onSuccess(data.getData().getResult() == 0);
                            } else {
                                tdHourlyChimeEnableCallBack.onSuccess(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdHourlyChimeEnableCallBack.onError(-1);
                        }
                    } else {
                        tdHourlyChimeEnableCallBack.onError(-1);
                    }
                } else {
                    tdHourlyChimeEnableCallBack.onError(-1);
                }
            }
        });
    }

    /***
     * 设置语音唤醒
     * @param channelNum
     * @param voiceAutoEnable
     * @param callBack
     */
    @Override
    public void setVoiceAutoEnable(int channelNum, boolean voiceAutoEnable, TDSDKListener.TDCommonCallBack callBack) {
        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        arg.put("chn", channelNum);
        // Same item id as getVoiceAutoEnable reads.
        arg.put("id", 45068);
        // 1:开 2:关
        arg.put("Value", voiceAutoEnable ? 1 : 2);
        String iotId = getChannelIotIdByNum(channelNum);
        paramDeviceAbility.setIotId(iotId);
        paramDeviceAbility.setIdentifier("sys_SetCommonItemParam");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        if (channlePannel == null) {
            BCLLog.e("channlePannel == null");
            return;
        }
        channlePannel.invokeService(payload, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess) {
                    if (o != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (data != null && data.getData() != null) {
                                // Unlike setHourlyChimeEnable, a non-zero result here goes to
                                // onError(-1), not onSuccess(false).
                                boolean isOpen = data.getData().getResult() == 0;
                                if (isOpen) {
                                    callBack.onSuccess();
                                } else {
                                    callBack.onError(-1);
                                }
                            } else {
                                callBack.onError(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onError(-1);
                        }
                    } else {
                        callBack.onError(-1);
                    }
                } else {
                    callBack.onError(-1);
                }
            }
        });
    }

    /***
     * 获取语音唤醒
     * @param channelNum
     * @param callBack
     */
    @Override
    public void getVoiceAutoEnable(int channelNum, TDSDKListener.TDGetVoiceAutoEnableCallBack callBack) {
        String iotId = getChannelIotIdByNum(channelNum);
        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        // Reads the item that setVoiceAutoEnable writes. The channel is chosen only through the
        // iotId.
        arg.put("Id", 45068);
        paramDeviceAbility.setIotId(iotId);
        paramDeviceAbility.setIdentifier("sys_GetCommonItemParam");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        if (channlePannel != null) {
            channlePannel.invokeService(payload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess) {
                        if (o != null) {
                            try {
                                BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                if (data != null && data.getData() != null) {
                                    // Only value 1 reads as on. The setters write 2 for off, and
                                    // any other value also reads as off.
                                    callBack.onSuccess(data.getData().getValue() == 1);
                                } else {
                                    // A response without data reports off, not an error.
                                    callBack.onSuccess(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.onError(-1);
                            }
                        } else {
                            callBack.onError(-1);
                        }
                    } else {
                        callBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * 设置常亮灯开关
     * @param wifiLightEnable
     * @param tdWifiLightEnableCallBack
     */
    @Override
    public void setWifiLightEnable(int channelNum, boolean wifiLightEnable, TDSDKListener.TDWifiLightEnableCallBack tdWifiLightEnableCallBack) {
        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        arg.put("chn", channelNum);
        // Same item id as getWifiLightStatus reads.
        arg.put("id", 73824);
        arg.put("Value", wifiLightEnable ? 1 : 2);
        // Sent to the main device panel. channelNum only reaches the device through "chn".
        paramDeviceAbility.setIotId(devicePannel.getIotId());
        paramDeviceAbility.setIdentifier("sys_SetCommonItemParam");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        PanelDevice channlePannel = this.devicePannel;
        if (channlePannel != null) {
            channlePannel.invokeService(payload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess) {
                        if (o != null) {
                            try {
                                BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                if (data != null && data.getData() != null) {
                                    tdWifiLightEnableCallBack.onSuccess(data.getData().getResult() == 0);
                                } else {
                                    tdWifiLightEnableCallBack.onSuccess(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                tdWifiLightEnableCallBack.onError(-1);
                            }
                        } else {
                            tdWifiLightEnableCallBack.onError(-1);
                        }
                    } else {
                        tdWifiLightEnableCallBack.onError(-1);
                    }
                }
            });
        }
    }

    @Override
    public void getWifiLightStatus(int channelNum, TDSDKListener.TDWifiLightEnableCallBack tdWifiLightEnableCallBack) {
        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        arg.put("Id", 73824);
        paramDeviceAbility.setIotId(devicePannel.getIotId());
        paramDeviceAbility.setIdentifier("sys_GetCommonItemParam");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        PanelDevice channlePannel = this.devicePannel;
        if (channlePannel != null) {
            channlePannel.invokeService(payload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess) {
                        if (o != null) {
                            try {
                                BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                if (data != null && data.getData() != null) {
                                    // Only value 1 reads as on, and missing data reads as off.
                                    tdWifiLightEnableCallBack.onSuccess(data.getData().getValue() == 1);
                                } else {
                                    tdWifiLightEnableCallBack.onSuccess(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                tdWifiLightEnableCallBack.onError(-1);
                            }
                        } else {
                            tdWifiLightEnableCallBack.onError(-1);
                        }
                    } else {
                        tdWifiLightEnableCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * 获取整点报时的开关
     */
    @Override
    public void getHourlyChimeEnable(int channelNum, TDSDKListener.TDHourlyChimeEnableCallBack tdHourlyChimeEnableCallBack) {
        String iotId = getChannelIotIdByNum(channelNum);
        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        // Reads the item that setHourlyChimeEnable writes.
        arg.put("Id", 45067);
        paramDeviceAbility.setIotId(iotId);
        paramDeviceAbility.setIdentifier("sys_GetCommonItemParam");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        if (channlePannel != null) {
            channlePannel.invokeService(payload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess) {
                        if (o != null) {
                            try {
                                BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                if (data != null && data.getData() != null) {
                                    // Only value 1 reads as on. Missing data reports off, not an
                                    // error.
                                    tdHourlyChimeEnableCallBack.onSuccess(data.getData().getValue() == 1);
                                } else {
                                    tdHourlyChimeEnableCallBack.onSuccess(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                tdHourlyChimeEnableCallBack.onError(-1);
                            }
                        } else {
                            tdHourlyChimeEnableCallBack.onError(-1);
                        }
                    } else {
                        tdHourlyChimeEnableCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /***
     * 获取对讲
     */
    private void getAliIPCTalkEnable() {
        // Result is stored in getDeviceAuth() and no caller is notified.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        arg.put("MajorType", 18);
        arg.put("MinorType", 100);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(arg);
        String payload = GsonUtils.toJson(invokeServiceParam);
        PanelDevice channlePannel = this.devicePannel;
        if (channlePannel != null) {
            channlePannel.invokeService(payload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    // On failure, a missing data object, or an empty Param array, the stored talk
                    // flag is left unchanged.
                    if (!isSuccess) {
                        return;
                    } else {
                        try {
                            JSONObject jsonObject1 = new JSONObject((String) o);
                            JSONObject data = jsonObject1.optJSONObject("data");
                            if (data == null)
                                return;
                            JSONArray jsonArray = data.optJSONArray("Param");
                            if (jsonArray == null)
                                return;
                            if (jsonArray.length() > 0) {
                                int param = jsonArray.optInt(0);
                                // Only 1 enables talk; any other first value disables it.
                                getDeviceAuth().setTalkEnable(param == 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    // ---- merged from TDAliDeviceInfo.18.java ----


    /**
     * Panel used by the device-wide calls (WiFi signal, pre-record ability, take-frame state).
     * Those calls take their iotId from this panel. The per-channel calls look up their own panel
     * instead.
     */

    /**
     * 鱼眼模式能力：取能力集第一个值的第 4 位
     *
     * @param channel
     */
    @Override
    public void getFishEyeModeEnable(int channel, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        // A null callback returns before any request is built, so nothing is sent.
        if (callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("MajorType", 8);
        param.put("MinorType", 0);
        // The channel number is mapped to an iotId. That iotId is both the request target and the
        // key for the panel lookup below.
        String iotId = getChannelIotIdByNum(channel);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(param);
        // invokeService takes the request as a JSON string, so the parameter object is serialized
        // first.
        String execute = GsonUtils.toJson(invokeServiceParam);
        // This local shadows the field of the same name. It is the panel for this channel's iotId,
        // and the request goes out through it, not through the shared device panel.
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        // When no panel can be obtained, no request is sent and the callback is never called.
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object s) {
                    if (!isSuccess) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        try {
                            JSONObject json = new JSONObject((String) s);
                            //data
                            JSONObject output = json.optJSONObject("data");
                            if (output == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            JSONArray paramJson = output.optJSONArray("Param");
                            if (paramJson != null && paramJson.length() > 0) {
                                int fflag = paramJson.optInt(0);
                                // Keeps only bit 4 of the first ability value, so the callback
                                // gets 0 or 1. For example, 0x35 (53) >> 4 is 3, and 3 & 1 is 1,
                                // while 0x0F (15) gives 0.
                                fflag = (fflag >> 4) & 0x01;
                                callBack.onSuccess(fflag);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the device, through the shared panel, whether WiFi signal reporting is supported, and
     * records the answer in the device auth.
     */
    @Override
    public void getDeviceWifiRssiAbility(int devId, TDSDKListener.TDGetWifiRssiAbilityCallback callback) {
        if (callback == null) {
            BCLLog.e("callBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        // Ability key for this query, sent to the same sys_AbilityAssemble service as the fish-eye
        // check.
        param.put("MajorType", 10);
        param.put("MinorType", 138);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(param);

        String execute = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object s) {
                    if (!isSuccess) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject((String) s);
                        //data
                        JSONObject output = json.optJSONObject("data");
                        if (output == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray paramJson = output.optJSONArray("Param");
                        if (paramJson == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // The first Param value counts as supported only when it equals 1. The
                        // same value is also cached in the device auth after the callback runs. An
                        // empty Param array fires neither callback and leaves the cached flag as
                        // it was.
                        if (paramJson.length() > 0) {
                            callback.onSuccess(paramJson.optInt(0) == 1);
                            TDAliDeviceInfo.this.getDeviceAuth().setWifiRssiEnable(paramJson.optInt(0) == 1);
                        }
                    } catch (JSONException e) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reads the current WiFi connection state and signal strength. Both are handed on as the
     * strings the device returns.
     */
    @Override
    public void getDeviceWifiRssiInfoCallBack(int devId, TDSDKListener.TDGetWifiRssiInfoCallback tdGetWifiInfoCallback) {

        if (tdGetWifiInfoCallback == null) {
            BCLLog.e("tdGetWifiInfoCallback==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("net_GetWifiRssi");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (tdGetWifiInfoCallback == null) {
                        BCLLog.e("tdGetWifiInfoCallback==null");
                        return;
                    }

                    if (!isSuccess) {
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    if (o == null) {
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject json = new JSONObject(o.toString());
                        // optInt gives 0 when "code" is missing, so a reply without a code takes
                        // the error path just like any code other than 200.
                        int code = json.optInt("code");
                        if (code != 200) {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        } else {
                            JSONObject output = json.optJSONObject("data");
                            if (output == null) {
                                tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            int result = output.optInt("result");
                            if (result == 0) { // 执行结果：0成功，非0失败
                                // optString yields an empty string when a field is missing, so
                                // success can carry empty values.
                                String connStat = output.optString("ConnStat"); // 连接状态
                                String signal = output.optString("SignalStrength"); // 信号强度
                                tdGetWifiInfoCallback.onSuccess(connStat, signal);
                            } else {
                                tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * Fetches the list of pre-record choices for a record type on the given channel.
     */
    @Override
    public void getPreRecordList(int channel, int recordType, TDSDKListener.TDGetPreRecordListCallBack tdGetPreRecordListCallBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("type", recordType);
        // The reserved field goes out as eight zeros.
        param.put("reserved", new int[8]);
        String iotId = getChannelIotIdByNum(channel);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_GetCommonList");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess) {
                        try {
                            JSONObject json = new JSONObject(o.toString());
                            int code = json.optInt("code");
                            if (code == 200) {
                                // getJSONObject throws when "data" is absent, and the catch turns
                                // that into the request error.
                                JSONObject output = json.getJSONObject("data");
                                int len = output.optInt("size");
                                JSONArray listContent = output.optJSONArray("ListContent");
                                int type = output.optInt("type");
                                // A missing ListContent is reported as -1 rather than as the
                                // request error code.
                                if (listContent == null) {
                                    tdGetPreRecordListCallBack.onError(-1);
                                } else {
                                    List<String> strList = new ArrayList<>();
                                    // The loop is bounded by the reply's "size", not by
                                    // ListContent's length. Entries past "size" are ignored. A
                                    // "size" larger than the array makes getJSONObject throw, and
                                    // the catch below then reports the request error.
                                    for (int i = 0; i < len; i++) {
                                        JSONObject item = listContent.getJSONObject(i);
                                        String preTime = item.getString("Value");
                                        // Each value gets a seconds suffix before it is handed on,
                                        // e.g. "5" becomes "5s".
                                        strList.add(preTime + "s");
                                    }
                                    // The first argument is always 0 on this path. The list type
                                    // comes from the reply's "type".
                                    tdGetPreRecordListCallBack.onSuccess(0, type, strList);
                                }
                            } else {
                                tdGetPreRecordListCallBack.onError(code);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetPreRecordListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } else {
                        // On failure the payload may be an AError. Its own code is forwarded so
                        // the caller sees the SDK's reason. Any other payload maps to the request
                        // error.
                        if (o instanceof AError) {
                            AError aError = (AError) o;
                            tdGetPreRecordListCallBack.onError(aError.getCode());
                        } else {
                            tdGetPreRecordListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the pre-record ability through the shared panel and reports the first value of the
     * reply's Param array.
     */
    @Override
    public void getPreRecordListAbility(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        // Ability selector for sys_DeviceAbility. The three values are sent exactly as given.
        param.put("Type", 0);
        param.put("Param1", 20);
        param.put("Param2", 106);
        invokeServiceParam.setArgs(param);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbility");
        String execute = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(execute, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess) {
                    // The reply is mapped onto BaseAliResponse by Gson rather than read with
                    // JSONObject as in the other getters.
                    BaseAliResponse<BaseAliResponse.DataBean> baseResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    BaseAliResponse.DataBean data = baseResponse.getData();
                    int[] result = data.getParam();
                    // A missing or empty Param array is reported as the request error instead of a
                    // value.
                    if (result == null || result.length == 0) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        int vol = result[0];
                        tdGetAbilityObjectCallBack.onSuccess(vol);
                    }
                } else {
                    if (o instanceof AError) {
                        AError aError = (AError) o;
                        tdGetAbilityObjectCallBack.onError(aError.getCode());
                    } else {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Sets the input volume on the channel's device. The result is reported from the reply's data
     * "result".
     */
    @Override
    public void setInVolCtr(int channel, int volume, int devId, TDSDKListener.TDSetVolumeCtrCallBack tdSetVolumeCtrCallBack) {
        if (tdSetVolumeCtrCallBack == null) {
            BCLLog.e("tdSetVolumeCtrCallBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("DevId", devId);
        param.put("Volume", volume);
        String iotId = getChannelIotIdByNum(channel);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_InVolCtr");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    // Every failure here, whether transport, empty payload, unparseable reply or
                    // missing data, is reported as -1 rather than as an AError code.
                    if (!isSuccess) {
                        tdSetVolumeCtrCallBack.onError(-1);
                        return;
                    }
                    if (o == null) {
                        tdSetVolumeCtrCallBack.onError(-1);
                        return;
                    }
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> baseResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (baseResponse == null || baseResponse.getData() == null) {
                            tdSetVolumeCtrCallBack.onError(-1);
                            return;
                        }
                        // A data "result" of 0 means success, and that 0 is what onSuccess
                        // receives. Any other result is passed to onError as the error code.
                        if (baseResponse.getData().getResult() == 0) {
                            tdSetVolumeCtrCallBack.onSuccess(baseResponse.getData().getResult());
                        } else {
                            tdSetVolumeCtrCallBack.onError(baseResponse.getData().getResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdSetVolumeCtrCallBack.onError(-1);
                    }
                }
            });
        } else {
            tdSetVolumeCtrCallBack.onError(-1);
        }
    }

    /**
     * Sets the output volume. The channel number both selects the device and is sent as "Chn".
     */
    @Override
    public void setOutVolCtr(int chn, int volume, int devId, TDSDKListener.TDSetVolumeCtrCallBack tdSetVolumeCtrCallBack) {
        if (tdSetVolumeCtrCallBack == null) {
            BCLLog.e("tdSetVolumeCtrCallBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("Chn", chn);
        param.put("DevId", devId);
        param.put("Volume", volume);
        String iotId = getChannelIotIdByNum(chn);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_OutVolCtr");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);

        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (!isSuccess) {
                        tdSetVolumeCtrCallBack.onError(-1);
                        return;
                    }
                    if (o == null) {
                        tdSetVolumeCtrCallBack.onError(-1);
                        return;
                    }
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> baseResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (baseResponse == null || baseResponse.getData() == null) {
                            tdSetVolumeCtrCallBack.onError(-1);
                            return;
                        }
                        if (baseResponse.getData().getResult() == 0) {
                            tdSetVolumeCtrCallBack.onSuccess(baseResponse.getData().getResult());
                        } else {
                            tdSetVolumeCtrCallBack.onError(baseResponse.getData().getResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdSetVolumeCtrCallBack.onError(-1);
                    }
                }
            });
        } else {
            tdSetVolumeCtrCallBack.onError(-1);
        }
    }

    /**
     * Reads the input volume for a channel. Errors use TD_DEFAULT_ERROR, or the AError code when
     * the SDK supplies one.
     */
    @Override
    public void getInVolCtr(int chn, TDSDKListener.TDGetVolumeCtrCallBack tdGetVolumeCtrCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        // Here the channel number is sent as DevId. The setter sends a separate devId instead.
        param.put("DevId", chn);
        // Uses the setter's service identifier with Volume -1 in place of a level. The level that
        // gets reported is the reply's "Volume".
        param.put("Volume", -1);
        String iotId = getChannelIotIdByNum(chn);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_InVolCtr");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess) {
                        try {
                            JSONObject json = new JSONObject(o.toString());
                            int code = json.optInt("code");
                            if (code == 200) {
                                JSONObject output = json.getJSONObject("data");
                                int version = output.optInt("Volume");
                                int preRecord = output.optInt("DevId");
                                // The first argument is the reply's DevId and the second is its
                                // Volume, whatever the local names say.
                                tdGetVolumeCtrCallBack.onSuccess(preRecord, version);
                            } else {
                                tdGetVolumeCtrCallBack.onError(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        if (o instanceof AError) {
                            AError aError = (AError) o;
                            tdGetVolumeCtrCallBack.onError(aError.getCode());
                        } else {
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        } else {
            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Reads the output volume for a channel, with the same error handling as getInVolCtr.
     */
    @Override
    public void getOutVolCtr(int chn, TDSDKListener.TDGetVolumeCtrCallBack tdGetVolumeCtrCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("Chn", chn);
        // Uses the same identifier as setOutVolCtr with Volume -1. The reply's Volume and DevId
        // are reported in that order: DevId first, Volume second.
        param.put("Volume", -1);
        String iotId = getChannelIotIdByNum(chn);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_OutVolCtr");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess) {
                        try {
                            JSONObject json = new JSONObject(o.toString());
                            int code = json.optInt("code");
                            if (code == 200) {
                                JSONObject output = json.getJSONObject("data");
                                int version = output.optInt("Volume");
                                int preRecord = output.optInt("DevId");
                                tdGetVolumeCtrCallBack.onSuccess(preRecord, version);
                            } else {
                                tdGetVolumeCtrCallBack.onError(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        if (o instanceof AError) {
                            AError aError = (AError) o;
                            tdGetVolumeCtrCallBack.onError(aError.getCode());
                        } else {
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        } else {
            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Reads the take-frame setting for a channel through the shared panel.
     */
    @Override
    public void getTakeFrameState(int chn, TDSDKListener.TDGetTakeFrameCallBack tdGetTakeFrameCallBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("Chn", chn);
        // TakeIFrame -1 goes out with the get request. The value reported back is the reply's
        // "TakeIFrame".
        param.put("TakeIFrame", -1);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("playback_GetTakeFrameTemplate");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess) {
                        try {
                            JSONObject json = new JSONObject(o.toString());
                            int code = json.optInt("code");
                            if (code == 200) {
                                JSONObject output = json.getJSONObject("data");
                                int res = output.optInt("TakeIFrame");
                                tdGetTakeFrameCallBack.onSuccess(res);
                            } else {
                                tdGetTakeFrameCallBack.onError(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        if (o instanceof AError) {
                            AError aError = (AError) o;
                            tdGetTakeFrameCallBack.onError(aError.getCode());
                        } else {
                            tdGetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        } else {
            tdGetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Turns the take-frame setting on or off for a channel. The outcome is reported from the
     * reply's data "result", with -1 for failed, empty or unparseable replies.
     */
    @Override
    public void setTakeFrameState(int chn, boolean set, TDSDKListener.TDSetTakeFrameCallBack tdSetTakeFrameCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("Chn", chn);
        // The boolean is sent as 1 for true and 0 for false.
        if (set) {
            param.put("TakeIFrame", 1);
        } else {
            param.put("TakeIFrame", 0);
        }
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("playback_SetTakeFrameTemplate");
        invokeServiceParam.setArgs(param);

        String execute = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (!isSuccess) {
                        tdSetTakeFrameCallBack.onError(-1);
                        return;
                    }

                    if (o == null) {
                        tdSetTakeFrameCallBack.onError(-1);
                        return;
                    }

                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> baseResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (baseResponse == null || baseResponse.getData() == null) {
                            tdSetTakeFrameCallBack.onError(-1);
                            return;
                        }

                        // A result of 0 means the setting was applied. Any other result is
                        // forwarded as the error code.
                        if (baseResponse.getData().getResult() == 0) {
                            tdSetTakeFrameCallBack.onSuccess(baseResponse.getData().getResult());
                        } else {
                            tdSetTakeFrameCallBack.onError(baseResponse.getData().getResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdSetTakeFrameCallBack.onError(-1);
                    }
                }
            });
        }
    }

    // ---- merged from TDAliDeviceInfo.19.java ----


    /**
     * Keyed by channel number and kept sorted. The concurrent map allows reads from callbacks
     * while the table is updated elsewhere.
     */
    @Override
    public void getFrameExtractSupportAbiliityWithChannelNo(int channelNo, final TDSDKListener.TDGetFrameExtractSupportCallBack tdGetFrameExtractSupportCallBack) {
        // Channel 0 is treated as channel 1. Here -1 is not remapped, unlike the volume queries.
        if (channelNo == 0) {
            channelNo = 1;
        }
        final TDChannel channel = channelInfos.get(channelNo);
        if (channel == null) {
            tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // All ability queries call the same sys_AbilityAssemble service. The MajorType/MinorType
        // pair selects which ability is returned.
        params.put("MajorType", 20);
        params.put("MinorType", 103);
        // The channel's strid serves both as the key for the panel device and as the iotId of the
        // call.
        invokeServiceParam.setIotId((channel.getStrid()));
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(params);

        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject(data.toString());
                        int code = object.optInt("code");
                        JSONObject data1 = object.optJSONObject("data");
                        // A reply without a data object is an error even when code is 200.
                        if (data1 == null) {
                            tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        if (code == 200) {
                            JSONArray param = data1.optJSONArray("Param");
                            if (param==null || param.length() <= 0) {
                                tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            // Only a first Param element equal to 1 counts as supported; any other
                            // value, including a non-numeric one read as 0, reports false.
                            if (param.optInt(0) == 1) {
                                tdGetFrameExtractSupportCallBack.onSuccess(true);
                            } else {
                                tdGetFrameExtractSupportCallBack.onSuccess(false);
                            }
                        } else {
                            // A non-200 reply code is passed to the caller unchanged as the error
                            // code.
                            tdGetFrameExtractSupportCallBack.onError(code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    // On failure, an AError carries the SDK's own code. Anything else falls back
                    // to the default error.
                    if (data instanceof AError) {
                        AError error = (AError) data;
                        tdGetFrameExtractSupportCallBack.onError(error.getCode());
                    } else {
                        tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * <p>获取输入音量控制支持能力<p></p>
     */
    @Override
    public void getInVolCtrSupportAbiliity(int channelNo2, final TDSDKListener.TDGetVolumeSupportCallBack tdGetVolumeSupportCallBack) {
        // Both 0 and -1 are treated as channel 1.
        if (channelNo2 == 0 || channelNo2 == -1) {
            channelNo2 = 1;
        }
        // Cached abilities are checked first; -1 marks a value not yet known, so only then is the
        // device queried.
        Map<String,Integer> channalAbility = (Map<String, Integer>) getChannelAbility().get(channelNo2);
        if (channalAbility != null && channalAbility.get("involCtrSupportEnable") != -1){
            tdGetVolumeSupportCallBack.onSuccess(channalAbility.get("involCtrSupportEnable"));
            return;
        }
        TDChannel channel  = channelInfos.get(channelNo2);
        if (null == channel){
            tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // MinorType 5 selects the input volume ability. The output query uses 120 with the same
        // MajorType.
        params.put("MajorType", 12);
        params.put("MinorType", 5);
        invokeServiceParam.setIotId(channel.getStrid());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(params);
        // The callback cannot capture channelNo2 because it is reassigned above, so this final
        // copy carries the normalized channel number into it.
        final int finalChannelNo = channelNo2;
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                try {
                    if (!isSuccess) {
                        // Unlike the frame-extract query, every failure here is reported as
                        // TD_HTTPS_REQUEST_ERROR, not the device's own code.
                        tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // A result that is not a String throws here and is turned into an error by the
                    // catch below.
                    JSONObject object = new JSONObject((String) result);
                    JSONObject data = object.optJSONObject("data");
                    if (data == null) {
                        tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = data.optJSONArray("Param");
                    if (jsonArray.length() > 0) {
                        int result2 = jsonArray.optInt(0);
                        tdGetVolumeSupportCallBack.onSuccess(result2);
                        // Storing the value lets the next call for this channel answer from the
                        // cached abilities without querying the device.
                        TDAliDeviceInfo.this.setLocalChannelEnable("involCtrSupportEnable", finalChannelNo,result2);
                    } else {
                        tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * <p>获取输出音量控制支持能力<p></p>
     */
    @Override
    public void getOutVolCtrSupportAbiliity(int channelNo2, final TDSDKListener.TDGetVolumeSupportCallBack tdGetVolumeSupportCallBack) {
        // Both 0 and -1 are treated as channel 1.
        if (channelNo2 == 0 || channelNo2 == -1) {
            channelNo2 = 1;
        }
        // Cached abilities are checked first; -1 marks a value not yet known, so only then is the
        // device queried.
        Map<String,Integer> channalAbility = (Map<String, Integer>) getChannelAbility().get(channelNo2);
        if (channalAbility != null && channalAbility.get("outvolCtrSupportEnable") != -1){
            tdGetVolumeSupportCallBack.onSuccess(channalAbility.get("outvolCtrSupportEnable"));
            return;
        }
        TDChannel channel  = channelInfos.get(channelNo2);
        if (null == channel){
            tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // MinorType 120 selects the output volume ability. The input query uses 5 with the same
        // MajorType.
        params.put("MajorType", 12);
        params.put("MinorType", 120);
        invokeServiceParam.setIotId(channel.getStrid());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(params);
        final int finalChannelNo = channelNo2;
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                try {
                    if (!isSuccess) {
                        tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject object = new JSONObject((String) result);
                    JSONObject data = object.optJSONObject("data");
                    if (data == null) {
                        tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = data.optJSONArray("Param");
                    if (jsonArray.length() > 0) {
                        int result2 = jsonArray.optInt(0);
                        tdGetVolumeSupportCallBack.onSuccess(result2);
                        // Storing the value lets the next call for this channel answer from the
                        // cached abilities without querying the device.
                        TDAliDeviceInfo.this.setLocalChannelEnable("outvolCtrSupportEnable", finalChannelNo,result2);
                    } else {
                        tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    // ---- merged from TDAliDeviceInfo.20.java ----


	/**
	 * 获取设备告警通知列表
	 */
	@Override
	public  void getDeviceNoticeList(String iotID, TDSDKListener.TDGetDeviceNoticeCallback tdGetDeviceNoticeCallback){
		// Each failure path below checks the callback for null, so a null callback turns the
		// request into a silent no-op.
		TDAliAPIClient.getSubInstance().getDeviceNoticeList(iotID, new TDIotCallback() {

			@Override
			public void onMainThreadFailure(IoTRequest request, Exception e) {
				if(tdGetDeviceNoticeCallback != null){
					tdGetDeviceNoticeCallback.onError(-1);
				}

			}

			@Override
			public void onMainThreadResponse(IoTRequest request, IoTResponse response) {
				// A null response or null data is an error before the code is checked, so a 200
				// with no data never reaches the parsing below.
				if (response ==null ||
						response.getData() == null){
					if(tdGetDeviceNoticeCallback != null){
						tdGetDeviceNoticeCallback.onError(-1);
					}
					return;
				}
				int code = response.getCode();
				if (code !=200 ){
					if(tdGetDeviceNoticeCallback != null){
						tdGetDeviceNoticeCallback.onError(-1);
					}
					return;
				}

				Object data = response.getData();
				if(data!=null){
					String listStr = data.toString();
					try {
						// This parse only checks that the payload is a JSON array; anything else
						// throws and ends in onError(-1). Gson then maps the same string into the
						// notice beans.
						JSONArray jsonArray = new JSONArray(listStr);
						// An empty array is reported as an error rather than as an empty success.
						// A non-empty array still succeeds with an empty list when no event name
						// matches. For example, 3 notices with unlisted names give onSuccess with
						// 0 items.
						if(jsonArray.length() ==0){
							if(tdGetDeviceNoticeCallback != null){
								tdGetDeviceNoticeCallback.onError(-1);
							}
							return;
						}

						List<TDAliDeviceNoticeInfo> otherList = GsonUtils.fromJson(listStr.toString(), new TypeToken<List<TDAliDeviceNoticeInfo>>(){}.getType());
						if(otherList == null){
							if(tdGetDeviceNoticeCallback != null){
								tdGetDeviceNoticeCallback.onError(-1);
							}
							return;
						}

						// Each notice gets alarm type 0 to 3 from its event name, which may come
						// in any of the listed languages: 0 motion, 1 video loss, 2 video block, 3
						// intelligent analysis. Matching is exact and case-sensitive. A null or
						// unlisted name matches no branch, and that notice is left out of the
						// result. The first branch that matches wins, so a name listed under two
						// types takes the earlier type.
						List<TDAliDeviceNoticeInfo>  tdAliDeviceNoticeInfoList = new ArrayList<>();
							for(int i = 0;i<otherList.size();i++){
								TDAliDeviceNoticeInfo tdAliDeviceNoticeInfo = otherList.get(i);
								//设备的告警按事件名称(各语言)分为四种大类，其余的不放入列表
								//视频移动
               				 if(TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"视频移动")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video motion")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarma de detección de movimiento")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarme de déplace.du video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Детектор движения")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video-Mobilalarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"ビデオモーションアラーム")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"영상 모션 알람")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"वीडियो मोशन अलार्म")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Allarme da movimento video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarme de movimento de video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Wykryto ruch")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videobewegingsalarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video Bevægelsesalarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video pohybový alarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video alarm pohybu")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video Rörelselarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"視頻移動")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video hareket alarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videó mozgásriasztás")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Cảnh báo di chuyển video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"สัญญาณเตือนภัยวีดีโอเคลื่อนที่")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video Gerak Alarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"فضفاض تحديث على الفور")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"ビデオ移動")
									 ){
               				 	tdAliDeviceNoticeInfo.setAlarmType(0);
                                tdAliDeviceNoticeInfoList.add(tdAliDeviceNoticeInfo);
								//视频丢失
                            }else if(TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"视频丢失")||
                                     TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video loss")||
                                     TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarma de perdida de vídeo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarme de perte du vidéo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Потерян видеосигнал")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videoverlustalarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"ビデオ損失アラーム")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"영상 손실 알람")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"वीडियो हानि अलार्म")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Allarme da perdita video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarme de perda de vídeo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Utrata wideo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarm videoverlies")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarm for videotab")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarm ztráty videa")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarm straty videa")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Larm för videoförlust")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"視頻丟失")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video kayıp alarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videóvesztés riasztás")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Cảnh báo mất video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"สัญญาณเตือนภัยวีดีโอหาย")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarm kehilangan video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"إنذار حركة الفيديو")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"ビデオロス")

									 ){
								tdAliDeviceNoticeInfo.setAlarmType(1);
								tdAliDeviceNoticeInfoList.add(tdAliDeviceNoticeInfo);
                                //视频遮挡
                            }else if(TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"视频遮挡")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video block")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarma de máscara")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarme de couverture du vidéo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Закрытие объектива")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videoblock-Alarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"ビデオ閉塞アラーム")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"영상 은폐 영역 알람")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"\u0935\u0940\u0921\u093f\u092f\u094b \u0930\u094b\u0921\u093c\u093e \u0905\u0932\u093e\u0930\u094d\u092e")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Allarme da blocco video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarme de oclusão de vídeo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Zakrycie wideo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video blokkeeralarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videookklusionsalarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video alarm okluze")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video alarm oklúzie")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videoocklusionslarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"視頻遮擋")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video kapanma alarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videó elzáródási riasztás")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Cảnh báo chặn video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"สัญญาณเตือนปิดกั้นภัยวีดีโอ")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarm oklusi video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"إنذار فقدان الفيديو")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"ビデオ改ざん")
									 ){
                                tdAliDeviceNoticeInfo.setAlarmType(2);
                                tdAliDeviceNoticeInfoList.add(tdAliDeviceNoticeInfo);
                                //智能分析
                              }else if(TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"智能分析")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Intelligent analysis")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"VCA")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Analyse intelligente")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Видеоаналитика")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Einblick")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"洞察")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"스마트 분석")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"अंतर्दृष्टि")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"VCA")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Entendimento")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"VCA")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Intelligente analyses")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Indsigt")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Porozumění")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Náhľad")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Insikt")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"智能分析报警")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Akıllı analiz")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Betekintés")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Phân tích thông minh")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"การวิเคราะห์อัจฉริยะ")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"วิเคราะห์")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"تحليل ذكي")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"インテリジェント分析アラーム")
                                     ){
                                tdAliDeviceNoticeInfo.setAlarmType(3);
                                tdAliDeviceNoticeInfoList.add(tdAliDeviceNoticeInfo);
							}
						}
						// Filtered notices keep the server's order.
						if(tdGetDeviceNoticeCallback != null){
							tdGetDeviceNoticeCallback.onSuccess(tdAliDeviceNoticeInfoList);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						if(tdGetDeviceNoticeCallback != null){
							tdGetDeviceNoticeCallback.onError(-1);
						}
						return;

					}
					// By this point a success or an error has already been delivered, so each
					// response produces exactly one callback.
					return;
				}else{
					if(tdGetDeviceNoticeCallback != null){
						tdGetDeviceNoticeCallback.onError(-1);
					}
					return;
				}
			}
		});
	}



	/**
	 * 设置设备告警通知的开关
	 * @param iotId
	 * @param carName
	 * @param enable 是否开启
	 */
	@Override
	public  void setDeviceNoticeEnabled(String iotId, String carName,boolean enable,TDSDKListener.TDSetDeviceNoticeCallback tdSetDeviceNoticeCallback){
		// The enable flag and carName are passed straight to the API client; nothing here
		// validates them.
		TDAliAPIClient.getSubInstance().setDeviceNoticeEnabled(iotId,carName, enable, new IoTCallback() {

			@Override
			public void onFailure(IoTRequest request, Exception e) {
				if(tdSetDeviceNoticeCallback != null){
					tdSetDeviceNoticeCallback.onError(-1);
				}
			}
			@Override
			public void onResponse(IoTRequest request, IoTResponse response) {
				// Success needs both non-null data and code 200. A 200 with null data is reported
				// as -1.
				if (response==null||
						response.getData() == null){
					if(tdSetDeviceNoticeCallback != null){
						tdSetDeviceNoticeCallback.onError(-1);
					}
					return;
				}
				int code = response.getCode();
				if (code ==200 ){
					if(tdSetDeviceNoticeCallback != null){
						tdSetDeviceNoticeCallback.onSuccess();
					}
					return ;
				}
				if(tdSetDeviceNoticeCallback !=null){
					tdSetDeviceNoticeCallback.onError(-1);
				}
				return;
			}
		});
	}

	/**
	 * 根据通道号获取通道编码状态
	 * @param channelNo
	 * @param callBack
	 */
	@Override
	public  void getVideoEncodeStateWithChannelNo(int channelNo, TDSDKListener.TDGetVideoEncodeStateCallBack callBack){
		// With no callback, nothing is sent at all.
		if(callBack==null){
			BCLLog.e("callBack==null");
			return;
		}
		// Channel 0 is treated as channel 1. Every other value, including negative ones, is passed
		// through unchanged.
		if(channelNo==0){
			channelNo=1;
		}
		Map<String,Object> params=new HashMap<String, Object>();
		// ParamId is sent together with Chn, and the device echoes it back as paramId in
		// onSuccess.
		params.put("ParamId",15);
		params.put("Chn",channelNo);

		InvokeServiceParam param=new InvokeServiceParam();
		// The request goes to the channel's own iot id, resolved after the 0 to 1 mapping, not to
		// the parent device.
		String channelIotId=getChannelIotIdByNum(channelNo);
		param.setIotId(channelIotId);
		param.setIdentifier("video_GetEncodeParam");
		param.setArgs(params);
		// The service is invoked with this JSON string of iotId, identifier and args.
		String jsondata=GsonUtils.toJson(param);
		// The panel device is looked up or created per channel iot id. When none is returned, no
		// request is made and the callback is not invoked.
		PanelDevice panelDevice=getOrCreateChannelPanelDevice(channelIotId);
		if(panelDevice!=null){
			panelDevice.invokeService(jsondata, new TDPanelCallback() {
				@Override
				public void onMainThreadComplete(boolean isSuccess, Object o) {
					if(callBack==null){
						BCLLog.e("callBack==null");
						return;
					}
					// A false completion flag is an error regardless of what o holds.
					if(!isSuccess){
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
						return;
					}
					if(o==null){
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
						return;
					}
					try {
						JSONObject ressult = new JSONObject(o.toString());
						// optInt returns 0 for a missing code, so a reply without a code fails the
						// 200 check.
						int code=ressult.optInt("code");
						if(code!=200){
							callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
							return;
						}
						JSONObject data=ressult.optJSONObject("data");
						if(data==null){
							callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
							return;
						}
						// A missing result also reads as 0, so a data object without it counts as
						// success.
						int result=data.optInt("result");
						if(result==0){
							int paramValue=data.optInt("ParamValue");
							int paramId =data.optInt("ParamId");
							// Only ParamValue 1 means enabled. Any other value, or a missing one
							// read as 0, gives false.
							callBack.onSuccess(paramValue==1?true:false,paramId);
						}else{
							callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
						}

					} catch (JSONException e) {
						e.printStackTrace();
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
					}
				}
			});
		}
	}

    // ---- merged from TDAliDeviceInfo.21.java ----

    //通道通道对象
    //通道物
    /**
     * 设备面板,主面板的
     */

    /**
     * 设置编码开关
     *
     * @param channelNo
     * @param isOpen
     * @param callBack
     */
    @Override
    public void setVideoEncodeStateWithChannelNo(int channelNo, boolean isOpen, TDSDKListener.TDSetVideoEncodeStateCallBack callBack) {
        // A null callback stops the method before any request is built, so the device setting is
        // not changed either.
        if (callBack == null) {
            BCLLog.e("callBack==null");
            return;
        }
        // Channel 0 is mapped to 1 because main channels start at 1. Every other value, -1
        // included, is passed through unchanged.
        int chn = channelNo;
        if (chn == 0) {
            chn = 1;//主通道从1开始
        }
        //请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("ParamId", 15);//编码开关 ParamId枚举值 15
        map.put("Chn", chn);
        map.put("ParamValue", isOpen ? 1 : 0);//编码开关
        InvokeServiceParam param = new InvokeServiceParam();
        // The iotId is resolved from the remapped number, so channel 0 addresses channel 1's
        // thing.
        String iotId = getChannelIotIdByNum(chn);//设备iotid
        param.setIotId(iotId);
        param.setIdentifier("video_SetEncodeParam");
        param.setArgs(map);
        String argsJson = GsonUtils.toJson(param); //调用服务的参数
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(iotId);
        // When no panel can be found or created for the iotId, the request is skipped and callBack
        // is never called.
        if (channelPanelDevice != null) {
            channelPanelDevice.invokeService(argsJson, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object object) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (object == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        // Success needs three levels: code 200 on the reply, result 0 in data,
                        // then Result 0 from the device. A failure at either of the first two
                        // reports TD_HTTPS_REQUEST_ERROR.
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            // optInt returns 0 for a missing or non-numeric key. So an absent
                            // "result" passes as success and an absent "Result" reports true.
                            // Lowercase "result" gates the call; capitalised "Result" is the value
                            // reported.
                            int result = data.optInt("result");
                            if (result == 0) {//0:成功 1:失败
                                int Result = data.optInt("Result");
                                // A device-side Result other than 0 comes back as
                                // onSuccess(false), not as onError.
                                callBack.onSuccess(Result == 0);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }

                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * 设置视频加密密码
     *
     * @param channelNo
     * @param password
     * @param callBack
     */
    @Override
    public void setVideoEncodePwdWithChannelNo(int channelNo, final String password, TDSDKListener.TDSetVideoEncodePwdCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("callBack==null");
            return;
        }
        int chn = channelNo;
        if (chn == 0) {
            chn = 1;//主通道从1开始
        }
        //请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("Pwd", password);
        map.put("Chn", chn);
        InvokeServiceParam param = new InvokeServiceParam();
        String iotId = getChannelIotIdByNum(chn);//设备iotid
        param.setIotId(iotId);
        param.setIdentifier("video_SetEncodePwd");
        param.setArgs(map);
        String argsJson = GsonUtils.toJson(param); //调用服务的参数
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(iotId);
        if (channelPanelDevice != null) {
            channelPanelDevice.invokeService(argsJson, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object object) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (object == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            int result = data.optInt("result");
                            if (result == 0) {//0:成功 1:失败
                                int Result = data.optInt("Result");
                                callBack.onSuccess(Result == 0);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }

                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * 获取云升级检测
     *
     * @param channelNo
     * @param callBack
     */
    @Override
    public void getCloudUpdateDetect(int channelNo, TDSDKListener.TDGetCloudUpdateDetectCallback callBack) {
        if (callBack == null) {
            BCLLog.e("callBack==null");
            return;
        }
        int chn = channelNo;
        if (chn == -1) {
            // -1 asks for all channels and is sent as Integer.MAX_VALUE.
            chn = Integer.MAX_VALUE;//全部通道
        }
        // This check runs after the -1 mapping, so an IpCamera always sends Chn 1 whatever
        // channelNo was passed, including -1.
        if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            chn = 1;//IPC 设备固定传通道1
        }
        //请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("Chn", chn);
        InvokeServiceParam param = new InvokeServiceParam();
        // The upgrade calls target the main panel's iotId, not a per-channel thing; Chn alone
        // selects the channel.
        param.setIotId(devicePannel != null ? devicePannel.getIotId() : null);
        param.setIdentifier("cloud_UpdateDetect");
        param.setArgs(map);
        String argsJson = GsonUtils.toJson(param); //调用服务的参数
        // Without a main panel nothing is sent, and callBack receives neither onSuccess nor
        // onError.
        if (devicePannel != null) {
            devicePannel.invokeService(argsJson, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object object) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (object == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            int result = data.optInt("result");
                            if (result == 0) {
                                int Result = data.optInt("Result");
                                // This is the channel echoed by the device; optInt gives 0 when
                                // the key is absent.
                                int retChn = data.optInt("Chn");//通道
                                callBack.onSuccess(retChn, Result);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }

                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * 获取可升级版本信息
     *
     * @param channelNo
     * @param callBack
     */
    @Override
    public void getCloudManualUpgradeVersionInfo(int channelNo, TDSDKListener.TDGetCloudManualUpgradeVersionInfoCallback callBack) {
        if (callBack == null) {
            BCLLog.e("callBack==null");
            return;
        }
        int chn = channelNo;
        if (chn == -1) {
            chn = Integer.MAX_VALUE;//全部通道
        }
        // Same channel rules as getCloudUpdateDetect: -1 becomes Integer.MAX_VALUE, then IpCamera
        // overrides it to 1.
        if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            chn = 1;//IPC 设备固定传通道1
        }
        //请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("Chn", chn);
        InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(devicePannel != null ? devicePannel.getIotId() : null);
        param.setIdentifier("cloud_ManualUpgradeVersionInfo");
        param.setArgs(map);
        String argsJson = GsonUtils.toJson(param); //调用服务的参数
        if (devicePannel != null) {
            devicePannel.invokeService(argsJson, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object object) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (object == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            int result = data.optInt("result");
                            if (result == 0) {//0 成功，1 失败
                                // The whole data object, including its result field, is mapped
                                // onto CloudManualUpgradeVersionInfo.
                                CloudManualUpgradeVersionInfo info = GsonUtils.fromJson(data.toString(), CloudManualUpgradeVersionInfo.class);
                                callBack.onSuccess(info);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }

                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * 是否支持手动模式
     * <p>
     * 查看枚举值MajorType=11(灯光物联网), MinorType=4（红光指示灯）
     *
     * @param tdRedLightIsSupportAutomaticCallback
     */
    @Override
    public void getRedLightIsSupportAutomatic(int channelNo, final TDSDKListener.TDRedLightIsSupportAutomaticCallback tdRedLightIsSupportAutomaticCallback) {
        // The maps are public and non-final, so they may have been replaced with null. Both must
        // be present before a lookup.
        if (channelInfos == null || channelThings == null) {
            if (tdRedLightIsSupportAutomaticCallback != null) {
                tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        // 0 and -1 are both folded into channel 1 before the channelInfos lookup.
        if (channelNo == 0 || channelNo == -1) {//有传0 或者-1 的 ，要处理一下
            channelNo = 1;
        }
        // An unknown channel number ends in TD_DEFAULT_ERROR without any request.
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            if (tdRedLightIsSupportAutomaticCallback != null) {
                tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        // The channel's Strid is both the panel lookup key and the IotId sent below, so the two
        // stay in step.
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (channelPanelDevice == null) {
            if (tdRedLightIsSupportAutomaticCallback != null) {
                tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("MajorType", 11);//灯光物联网
        map.put("MinorType", 4);//红光指示灯
        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(map);
        channelPanelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object object) {
                try {
                    // Unlike the encode and upgrade calls, no "code" field is checked; a
                    // successful call with a data object is enough.
                    if (isSuccess) {
                        // The payload is cast to String. Any other type, like any JSON parse
                        // failure, falls to the catch below.
                        JSONObject jsonObject = new JSONObject((String) object);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (null == data) {
                            if (tdRedLightIsSupportAutomaticCallback != null) {
                                tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }
                        // If "Param" is absent, length() throws and the catch below reports
                        // TD_HTTPS_REQUEST_ERROR.
                        JSONArray Param = data.optJSONArray("Param");
                        if (Param.length() > 0) {
                            int assAbility = Param.optInt(0);
                            // Bit 1 of the first Param entry marks manual mode and bit 2 marks
                            // automatic mode. Bit 0 and higher bits are ignored. For example, 6
                            // (binary 110) gives both true, 2 gives manual only and 4 gives
                            // automatic only.
                            boolean isSupportManualModel = ((assAbility >> 1) & (1 << 0)) == 1;
                            boolean isSupportAutomaticModel = ((assAbility >> 2) & (1 << 0)) == 1;
                            if (tdRedLightIsSupportAutomaticCallback != null) {
                                // The arguments go automatic first, then manual, the reverse of
                                // the order computed above.
                                tdRedLightIsSupportAutomaticCallback.onSuccess(isSupportAutomaticModel, isSupportManualModel);
                            }
                        } else {
                            if (tdRedLightIsSupportAutomaticCallback != null) {
                                tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }
                    } else {
                        if (tdRedLightIsSupportAutomaticCallback != null) {
                            tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (tdRedLightIsSupportAutomaticCallback != null) {
                        tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * 获取红外灯工作模式,获取灯光配置 Id 枚举值 515
     * 查看枚举值MajorType=11(灯光物联网), MinorType=4（红光指示灯）
     * 枚举值 515 Value 1:手动, 2:自动
     *
     * @param tdGetRedLightManualOrAutomaticCallback
     */
    @Override
    public void getRedLightManualOrAutomatic(int channelNo, final TDSDKListener.TDGetRedLightManualOrAutomaticCallback tdGetRedLightManualOrAutomaticCallback) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("Id", 515);//灯光配置
        // channelNo is used as given here. 0 and -1 are not remapped to 1 as they are in the
        // setter.
        String iotId = getChannelIotIdByNum(channelNo);
        // A null callback does not stop this request; the result is then dropped.
        PanelDevice mChannelPanelDevice = getOrCreateChannelPanelDevice(iotId);
        param.setIotId(iotId);
        param.setIdentifier("sys_GetCommonItemParam");
        param.setArgs(map);
        String json = GsonUtils.toJson(param);
        if (mChannelPanelDevice != null) {
            mChannelPanelDevice.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object object) {
                    if (isSuccess && object != null) {//请求成功
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson can build BaseAliResponse<DataBean>. A plain class literal
                            // would lose the DataBean parameter to erasure.
                            Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType();

                            BaseAliResponse<BaseAliResponse.DataBean> responseBaseAliResponse = GsonUtils.fromJson(object.toString(), type);
                            // A missing response or data object is reported as onSuccess(false),
                            // meaning manual, not as an error.
                            if (responseBaseAliResponse == null || responseBaseAliResponse.getData() == null) {
                                if (tdGetRedLightManualOrAutomaticCallback != null) {
                                    tdGetRedLightManualOrAutomaticCallback.onSuccess(false);
                                }
                                return;
                            }
                            if (tdGetRedLightManualOrAutomaticCallback != null) {
                                // Only Value 2 counts as automatic; 1 and any other value read as
                                // manual.
                                tdGetRedLightManualOrAutomaticCallback.onSuccess(responseBaseAliResponse.getData().getValue() == 2);//value 1:手动, 2:自动
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (tdGetRedLightManualOrAutomaticCallback != null) {
                                // Errors here use the raw code -1 rather than a TDMessageCode
                                // value.
                                tdGetRedLightManualOrAutomaticCallback.onError(-1);
                            }
                        }
                    } else {
                        if (tdGetRedLightManualOrAutomaticCallback != null) {
                            tdGetRedLightManualOrAutomaticCallback.onError(-1);
                        }
                    }
                }
            });
        }
    }


    /**
     * 设置手动模式或者自动模式
     * <p>
     * 查看枚举值MajorType=11(灯光物联网), MinorType=4（红光指示灯）
     * 枚举值 515 Value 1:手动, 2:自动
     *
     * @param isAutomatic  是否设置自动模式
     * @param tdSetRedLightManualOrAutomaticCallback
     */
    @Override
    public void setRedLightManualOrAutomatic(int channelNo, boolean isAutomatic, final TDSDKListener.TDSetRedLightManualOrAutomaticCallback tdSetRedLightManualOrAutomaticCallback) {
        if (channelInfos == null || channelThings == null) {
            if (tdSetRedLightManualOrAutomaticCallback != null) {
                tdSetRedLightManualOrAutomaticCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        if (channelNo == 0 || channelNo == -1) {//有传0 或者-1 的 ，要处理一下
            channelNo = 1;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            if (tdSetRedLightManualOrAutomaticCallback != null) {
                tdSetRedLightManualOrAutomaticCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (channelPanelDevice == null) {
            if (tdSetRedLightManualOrAutomaticCallback != null) {
                tdSetRedLightManualOrAutomaticCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        // These keys are "id" and "chn" in lower case, where the getter sends "Id". The map is
        // serialised as written, so the casing reaches the device unchanged.
        map.put("id", 515);//灯光配置
        // This is the remapped number, so 0 and -1 are sent as 1.
        map.put("chn", channelNo);
        map.put("Value", isAutomatic ? 2 : 1);//Value 1:手动, 2:自动

        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("sys_SetCommonItemParam");
        param.setArgs(map);
        channelPanelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object object) {
                if (isSuccess && object != null) {//请求成功
                    try {
                        Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType();

                        BaseAliResponse<BaseAliResponse.DataBean> responseBaseAliResponse = GsonUtils.fromJson(object.toString(), type);
                        if (responseBaseAliResponse == null || responseBaseAliResponse.getData() == null) {
                            if (tdSetRedLightManualOrAutomaticCallback != null) {
                                // A missing data object reports onSuccess(false, ...) rather than
                                // onError.
                                tdSetRedLightManualOrAutomaticCallback.onSuccess(false, isAutomatic);
                            }
                            return;
                        }
                        if (tdSetRedLightManualOrAutomaticCallback != null) {
                            // isAutomatic echoes the requested mode, not a value read back from
                            // the device. Success means result 0.
                            tdSetRedLightManualOrAutomaticCallback.onSuccess(responseBaseAliResponse.getData().getResult() == 0, isAutomatic);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (tdSetRedLightManualOrAutomaticCallback != null) {
                            tdSetRedLightManualOrAutomaticCallback.onError(-1);
                        }
                    }
                } else {
                    if (tdSetRedLightManualOrAutomaticCallback != null) {
                        tdSetRedLightManualOrAutomaticCallback.onError(-1);
                    }
                }

            }
        });
    }

    /**
     * Sets how alarms for a shared device are pushed, through TDAliAPIClient rather than a panel
     * service.
     */
    @Override
    public void setShareAlarmEnabled(String UdId, String mServiceID, boolean isOpen, final TDSDKListener.TDSetShareAlarmEnabledCallback tdSetShareAlarmEnabledCallback) {
        // A null callback returns before the request, so the setting is not sent.
        if (tdSetShareAlarmEnabledCallback == null) {
            BCLLog.e("tdSetShareAlarmEnabledCallback == null");
            return;
        }
        //接收通知方式：开启为消息和通知 MESSAGE_AND_NOTICE，关闭为不推送 NONE
        String value = isOpen ? "MESSAGE_AND_NOTICE" : "NONE";
        TDAliAPIClient.getSubInstance().setShareAlarmEnabled(UdId, mServiceID, value, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (tdSetShareAlarmEnabledCallback != null) {
                    tdSetShareAlarmEnabledCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                if (tdSetShareAlarmEnabledCallback == null) {
                    BCLLog.e("tdSetShareAlarmEnabledCallback == null");
                    return;
                }
                // Missing data counts as failure even when the code is 200, since this check runs
                // first.
                if (response == null || response.getData() == null) {
                    tdSetShareAlarmEnabledCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                // Only code 200 is success. Any other code, like onFailure, reports
                // TD_HTTPS_REQUEST_ERROR.
                if (response.getCode() == 200) {
                    tdSetShareAlarmEnabledCallback.onSuccess();
                } else {
                    tdSetShareAlarmEnabledCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }

            }
        });
    }

    // ---- merged from TDAliDeviceInfo.22.java ----

    /**
     * This is the panel of the device itself and must be set before any query. Every method except
     * getSPlusState reads its iotId while building the request.
     */

    /**
     * 获取录像前后时长设置开关是否支持
     * @param tdGetAbilityObjectCallBack 前后时长设置开关是否支持
     */
    @Override
    public void getRecordTotalTimeEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        // This ability is looked up in sys_AbilityAssemble by the pair MajorType 20 / MinorType
        // 112.
        mapArgs.put("MajorType", 20);
        mapArgs.put("MinorType", 112);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(mapArgs);
        String param = GsonUtils.toJson(invokeServiceParam);

        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (isSuccess) {
                        try {
                            // The expected reply shape is {"data":{"Param":[n, ...]}}. A failed
                            // call, missing data, a missing or empty Param array, or unparseable
                            // JSON all end in onError with TD_HTTPS_REQUEST_ERROR.
                            JSONObject jsonObject = new JSONObject((String) result);
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            if (jsonData != null) {
                                JSONArray jsonParam = jsonData.optJSONArray("Param");
                                if (jsonParam != null && jsonParam.length() > 0) {
                                    // The whole first Param value is returned as is, with no bit
                                    // extracted as in getFocusingEnable or getWiperEnable. A
                                    // non-numeric first element yields 0.
                                    int param = jsonParam.optInt(0);
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onSuccess(param);
                                    }
                                } else {
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                }
                            } else {
                                if (tdGetAbilityObjectCallBack != null) {
                                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (tdGetAbilityObjectCallBack != null) {
                                tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } else {
                        if (tdGetAbilityObjectCallBack != null) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * 是否支持设置自定义报警音
     * <p>
     * msgMajorType 0x10(16) msgMinorType 0x8d(141)
     */
    @Override
    public void getCustomAlertToneEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        mapArgs.put("MajorType", 16);
        mapArgs.put("MinorType", 141);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(mapArgs);
        String param = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (isSuccess) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) result);
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            if (jsonData != null) {
                                JSONArray jsonParam = jsonData.optJSONArray("Param");
                                if (jsonParam != null && jsonParam.length() > 0) {
                                    int param = jsonParam.optInt(0);
                                    if (tdGetAbilityObjectCallBack != null) {
                                        // The raw first Param value is passed through, the same as
                                        // for the other unmasked ability queries.
                                        tdGetAbilityObjectCallBack.onSuccess(param);
                                    }
                                } else {
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                }
                            } else {
                                if (tdGetAbilityObjectCallBack != null) {
                                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (tdGetAbilityObjectCallBack != null) {
                                tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } else {
                        if (tdGetAbilityObjectCallBack != null) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取是否支持聚焦
     */
    @Override
    public void getFocusingEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        mapArgs.put("MajorType", 8);
        mapArgs.put("MinorType", 100);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(mapArgs);
        String param = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    // The null check sits inside the reply handler, so the request is still sent
                    // and the result is only logged and dropped.
                    if (tdGetAbilityObjectCallBack == null) {
                        BCLLog.e("tdGetAbilityObjectCallBack == null");
                        return;
                    }
                    if (!isSuccess) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData == null) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonParam = jsonData.optJSONArray("Param");
                        if (jsonParam != null && jsonParam.length() > 0) {
                            // optInt yields 0 for a non-numeric element, and the decimal string of
                            // an int always parses back, so parseInt here cannot throw. A
                            // non-numeric first element is therefore reported as 0 rather than as
                            // an error.
                            String iFuncValue = jsonParam.optInt(0) + "";
                            // Bit 7 of Param[0] is checked first, and bit 1 is only a fallback.
                            // For example, 130 (0x82) has bit 7 set and gives 1 without looking at
                            // bit 1. 2 (0x02) has bit 7 clear, so bit 1 decides and it also gives
                            // 1. 0 gives 0.
                            int iFocusCanEnter = Integer.parseInt(iFuncValue) >> 7 & 0x01; // bit 7
                            if (iFocusCanEnter == 0) {
                                // bit 7 未置位时取 bit 1
                                iFocusCanEnter = ((Integer.parseInt(iFuncValue) >> 1) & 0x01) == 1 ? 1 : 0;
                            }
                            tdGetAbilityObjectCallBack.onSuccess(iFocusCanEnter);
                        } else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            });
        }
    }

    /**
     * 获取是否支持雨刷
     */
    @Override
    public void getWiperEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        // This is checked before the NVS shortcut, so neither the shortcut nor the device request
        // happens without a receiver.
        if (tdGetAbilityObjectCallBack == null) {
            BCLLog.e("tdGetAbilityObjectCallBack == null");
            return;
        }

        // NVS支持雨刷
        if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            tdGetAbilityObjectCallBack.onSuccess(1);
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        // These arguments are identical to getFocusingEnable, so the two methods differ only in
        // which bit they read from the reply.
        mapArgs.put("MajorType", 8);
        mapArgs.put("MinorType", 100);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(mapArgs);
        String param = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (tdGetAbilityObjectCallBack == null) {
                        BCLLog.e("tdGetAbilityObjectCallBack == null");
                        return;
                    }
                    if (!isSuccess) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData == null) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonParam = jsonData.optJSONArray("Param");
                        if (jsonParam != null && jsonParam.length() > 0) {
                            String iFuncValue = jsonParam.optInt(0) + "";
                            // This reads the same MajorType 8 / MinorType 100 reply as
                            // getFocusingEnable, but only bit 5 counts. For example, 32 (0x20) and
                            // 160 (0xA0) give 1, while 130 (0x82) gives 0. A negative value shifts
                            // arithmetically, but the 0x01 mask still isolates the single bit.
                            int iFocusCanEnter = (Integer.parseInt(iFuncValue) >> 5) & 0x01; // bit 5
                            tdGetAbilityObjectCallBack.onSuccess(iFocusCanEnter);
                        } else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            });
        }
    }

    /**
     * 获取自定义音频名称
     */
    @Override
    public void getCustomAlertRealName(int chn, int audioId, int audioType, TDSDKListener.TDCustomAlertRealNameListener tdCustomAlertRealNameListener) {
        // This returns before any request is built, so nothing is sent to the device without a
        // listener.
        if (tdCustomAlertRealNameListener == null) {
            BCLLog.e("tdCustomAlertRealNameListener==null");
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        mapArgs.put("Chn", chn);
        mapArgs.put("AudioId", audioId);
        mapArgs.put("AudioType", audioType);
        invokeServiceParam.setIdentifier("alert_GetAudioNameMark");
        invokeServiceParam.setArgs(mapArgs);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        String param = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(param, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                // A null result counts as failure, so result.toString() below is only reached with
                // a value. Any exception from Gson parsing or from reading the bean ends in
                // onError with TD_DEFAULT_ERROR.
                if (isSuccess && result != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> responseBean =
                                GsonUtils.fromJson(result.toString(),
                                        new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                        }.getType());
                        if (responseBean == null) {
                            if (tdCustomAlertRealNameListener != null) {
                                tdCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        if (responseBean.isSuccess()) {
                            BaseAliResponse.DataBean dataBean = responseBean.getData();
                            if (dataBean == null) {
                                if (tdCustomAlertRealNameListener != null) {
                                    tdCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                                return;
                            }
                            String audioName = dataBean.getAudioName();
                            // A null or empty name is reported as an error, never as a success
                            // with "".
                            if (!TextUtils.isEmpty(audioName)) {
                                if (tdCustomAlertRealNameListener != null) {
                                    tdCustomAlertRealNameListener.onSuccess(audioName);
                                }
                            } else {
                                if (tdCustomAlertRealNameListener != null) {
                                    tdCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }
                        } else {
                            if (tdCustomAlertRealNameListener != null) {
                                tdCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (tdCustomAlertRealNameListener != null) {
                            tdCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                } else {
                    if (tdCustomAlertRealNameListener != null) {
                        tdCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });

    }

    /**
     * 设置自定义音频名称
     */
    @Override
    public void setCustomAlertRealName(int chn, int audioId, int audioType, String audioName, TDSDKListener.TDSetCustomAlertRealNameListener tdSetCustomAlertRealNameListener) {
        // This returns before any request is built, so the name is never sent without a listener
        // to report the outcome.
        if (tdSetCustomAlertRealNameListener == null) {
            BCLLog.e("tdCustomAlertRealNameListener==null");
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        mapArgs.put("Chn", chn);
        mapArgs.put("AudioId", audioId);
        mapArgs.put("AudioType", audioType);
        mapArgs.put("AudioName", audioName);
        invokeServiceParam.setIdentifier("alert_SetAudioName");
        invokeServiceParam.setArgs(mapArgs);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        String param = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(param, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (isSuccess && result != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> responseBean =
                                GsonUtils.fromJson(result.toString(),
                                        new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                        }.getType());
                        if (responseBean == null) {
                            if (tdSetCustomAlertRealNameListener != null) {
                                tdSetCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        // Success depends only on the response's isSuccess flag, and the data part
                        // of the reply is not read.
                        if (responseBean.isSuccess()) {
                            if (tdSetCustomAlertRealNameListener != null) {
                                tdSetCustomAlertRealNameListener.onSuccess();
                            }
                        } else {
                            // 设置失败也是有回帧的
                            if (tdSetCustomAlertRealNameListener != null) {
                                tdSetCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (tdSetCustomAlertRealNameListener != null) {
                            tdSetCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                } else {
                    if (tdSetCustomAlertRealNameListener != null) {
                        tdSetCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }

            }
        });

    }

    /**
     * 获取是否支持视频遮挡
     */
    @Override
    public void getVideoBlockEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        // This query uses the sys_DeviceAbility service with Type/Param1/Param2 instead of
        // MajorType/MinorType. Param1 0x10 is 16 and Param2 0x98 is 152. The reply is parsed the
        // same way as the sys_AbilityAssemble queries.
        mapArgs.put("Type", 0);
        mapArgs.put("Param1", 0x10);
        mapArgs.put("Param2", 0x98);
        invokeServiceParam.setArgs(mapArgs);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbility");
        String param = GsonUtils.toJson(invokeServiceParam);

        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {

                    if (isSuccess) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) result);
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            if (jsonData != null) {
                                JSONArray jsonParam = jsonData.optJSONArray("Param");
                                if (jsonParam != null && jsonParam.length() > 0) {
                                    // The whole first Param value is handed back unmasked, and the
                                    // caller must pick out the bits it needs.
                                    int param = jsonParam.optInt(0);
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onSuccess(param);
                                    }
                                } else {
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                }
                            } else {
                                if (tdGetAbilityObjectCallBack != null) {
                                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (tdGetAbilityObjectCallBack != null) {
                                tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } else {
                        if (tdGetAbilityObjectCallBack != null) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the raw ability value for time-based video blocking.
     */
    @Override
    public void getVideoBlockByTimeEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        // This ability uses MajorType 16 / MinorType 168 against sys_AbilityAssemble.
        mapArgs.put("MajorType", 16);
        mapArgs.put("MinorType", 168);
        invokeServiceParam.setArgs(mapArgs);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        String param = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {

                    if (isSuccess) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) result);
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            if (jsonData != null) {
                                JSONArray jsonParam = jsonData.optJSONArray("Param");
                                if (jsonParam != null && jsonParam.length() > 0) {
                                    // The raw first Param value is returned, and the caller
                                    // interprets its bits.
                                    int param = jsonParam.optInt(0);
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onSuccess(param);
                                    }
                                } else {
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                }
                            } else {
                                if (tdGetAbilityObjectCallBack != null) {
                                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (tdGetAbilityObjectCallBack != null) {
                                tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } else {
                        if (tdGetAbilityObjectCallBack != null) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取视频遮挡布防状态
     */
    @Override
    public void getVideoBlockState(TDSDKListener.TDGetVideoBlockCallBack tdGetVideoBlockCallBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        // 0x0B010 is 45072. This item is read from the main device, not from a channel.
        mapArgs.put("Id", 0x0B010);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(mapArgs);
        String param = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (tdGetVideoBlockCallBack == null) {
                        BCLLog.e("tdGetVideoBlockCallBack == null");
                        return;
                    }
                    if (isSuccess && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> responseBean =
                                    GsonUtils.fromJson(result.toString(),
                                            new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                            }.getType());
                            // A missing response or missing data is reported as "not armed"
                            // (false), not as an error. Only failed calls and exceptions reach
                            // onError(-1).
                            if (responseBean == null || responseBean.getData() == null) {
                                tdGetVideoBlockCallBack.onSuccess(false);
                                return;
                            }
                            // Only a value of exactly 1 counts as armed, so 2 or any other nonzero
                            // value gives false. getSPlusState, by contrast, treats any nonzero
                            // value as on.
                            tdGetVideoBlockCallBack.onSuccess(responseBean.getData().getValue() == 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Video block and S+ failures report -1, not a TDMessageCode value as
                            // the ability and audio-name queries do.
                            tdGetVideoBlockCallBack.onError(-1);
                        }
                    } else {
                        tdGetVideoBlockCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * 获取指定通道是否开启S+功能
     */
    @Override
    public void getSPlusState(int channel, TDSDKListener.TDGetSPlusBlockCallBack tdGetSPlusBlockCallBack) {
        // This returns before the channel iotId is looked up or a channel PanelDevice is obtained.
        if (tdGetSPlusBlockCallBack == null) {
            BCLLog.e("tdGetSPlusBlockCallBack == null");
            return;
        }
        Map<String, Object> mapArgs = new HashMap<>();
        // 0x0201 is 513. It is read from the channel device through sys_GetCommonItemParam.
        mapArgs.put("Id", 0x0201);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // 通道的iotid
        String channelIotId = getChannelIotIdByNum(channel);
        invokeServiceParam.setIotId(channelIotId);
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(mapArgs);

        String param = GsonUtils.toJson(invokeServiceParam);
        // 使用对应的通道devicePannel
        PanelDevice channelDevice = getOrCreateChannelPanelDevice(channelIotId);
        if (channelDevice != null) {
            channelDevice.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (isSuccess && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> responseBean =
                                    GsonUtils.fromJson(result.toString(),
                                            new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                            }.getType());
                            // Unlike getVideoBlockState, missing data here is an error rather than
                            // false.
                            if (responseBean == null || responseBean.getData() == null) {
                                tdGetSPlusBlockCallBack.onError(-1);
                                return;
                            }
                            // Any nonzero value means enabled, so 1 and 2 both give true.
                            tdGetSPlusBlockCallBack.onSuccess(responseBean.getData().getValue() != 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdGetSPlusBlockCallBack.onError(-1);
                        }
                    } else {
                        tdGetSPlusBlockCallBack.onError(-1);
                    }
                }
            });
        }
    }

    // ---- merged from TDAliDeviceInfo.23.java ----


    /**
     * Keyed by channel number. The skip-list map keeps channels in ascending order and allows
     * concurrent reads and writes, but it rejects null keys and values.
     */

    /**
     * Panel for device-level requests. Methods that do not look up a per-channel panel take the
     * IoT id from here.
     */
    /**
     * Sends sys_SetCommonItemParam to the panel of the given channel. A null callback stops the
     * method with only a log line, before any request is built. Every response failure is reported
     * as onError(-1).
     */
    @Override
    public void setSPlusState(int chn, boolean bStop, final TDSDKListener.TDSetSPlusBlockCallBack tdSetSPlusBlockCallBack) {

        if (tdSetSPlusBlockCallBack == null) {
            BCLLog.e("tdSetSPlusBlockCallBack == null");
            return;
        }
        Map map = new HashMap();
        map.put("id", 513);
        map.put("chn", chn);
        // bStop true sends 1, false sends 0.
        map.put("Value", bStop ? 1 : 0);
        InvokeServiceParam param = new InvokeServiceParam();
        PanelDevice panelDevice;
        int channelNo = chn;
        String IOTId = getChannelIotIdByNum(channelNo);
        param.setIotId(IOTId);
        param.setIdentifier("sys_SetCommonItemParam");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        // The panel is found or created by the channel's IoT id, so the request targets that
        // channel rather than the main device.
        panelDevice = getOrCreateChannelPanelDevice(IOTId);
        if (panelDevice != null) {
            panelDevice.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (isSuccess && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (response != null && response.getData() != null) {
                                // Success here is judged by the returned Value field being 0, not
                                // by the result field that the other setters in this class check.
                                tdSetSPlusBlockCallBack.onSuccess(response.getData().getValue() == 0);
                            } else {
                                tdSetSPlusBlockCallBack.onError(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdSetSPlusBlockCallBack.onError(-1);
                        }
                    } else {
                        tdSetSPlusBlockCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * Sends sys_SetCommonItemParam through the device-level panel, with the channel number carried
     * in the args.
     */
    @Override
    public void setVideoBlockState(int chn, boolean bVal, final TDSDKListener.TDSetVideoBlockCallBack callBack) {

        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("chn", chn);
        map.put("id", 45072);
        // The value sent is 1 when bVal is true and 2 when it is false, not 0 as in setSPlusState.
        map.put("Value", bVal ? 1 : 2);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_SetCommonItemParam");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        if (devicePannel != null) {
            devicePannel.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    // The callback is checked only after the response arrives, so the request is
                    // sent even when no callback was given.
                    if (callBack == null) {
                        BCLLog.e("callBack == null");
                        return;
                    }
                    if (isSuccess && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (response != null && response.getData() != null) {
                                // A readable response without data is reported as onSuccess(false)
                                // rather than as an error.
                                callBack.onSuccess(response.getData().getResult() == 0);
                            } else {
                                callBack.onSuccess(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onError(-1);
                        }

                    } else {
                        callBack.onError(-1);
                    }

                }
            });

        }
    }

    /**
     * Reads the ability assemble value for the given channel and reports a single bit from its
     * first Param entry.
     */
    @Override
    public void getPTZPathResetEnable(int channelNo, final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {

        // Channel numbers 0 and -1 are treated as channel 1 before the channelInfos lookup.
        if (channelNo == 0 || channelNo == -1)
            channelNo = 1;

        if (getAbilityObjectCallBack == null) {
            BCLLog.e("getAbilityObjectCallBack == null");
            return;
        }

        // The channel must already be in channelInfos. Its strid selects the panel whose IoT id
        // goes into the request.
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null){
            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null){
            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }


        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("MajorType", 8);
        map.put("MinorType", 112);
        param.setIotId(panelDevice.getIotId());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        devicePannel.invokeService(gsonString, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {

                try {
                    if (!isSuccess) {  //接口问题
                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // The result is cast to String; any other type throws, and the catch below
                    // reports it as TD_HTTPS_REQUEST_ERROR.
                    JSONObject data = new JSONObject((String) result);
                    JSONObject dataObject = data.optJSONObject("data");
                    if (dataObject == null){
                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray paramArray = dataObject.optJSONArray("Param");
                    // A missing or empty Param array is reported as an error rather than as 0.
                    if (paramArray == null || paramArray.length() <= 0){
                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    int temp = paramArray.optInt(0);
                    // Keeps only bit 1 of the first Param entry, so the callback gets 0 or 1. For
                    // example, Param[0] = 6 (binary 110) gives 1, and 5 (binary 101) gives 0.
                    temp = (temp >> 1) & 0x1;
                    getAbilityObjectCallBack.onSuccess(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                    getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }



            }
        });
    }

    /**
     * Sends a fixed Value of 1 for the given channel. Unlike getPTZPathResetEnable, channel 0 and
     * -1 are not remapped here, so they must be present in channelInfos as they are.
     */
    @Override
    public void setPTZPathReset(int chn, final TDSDKListener.TDSetPTZPathResetCallback setResetCallback) {

        if (setResetCallback == null) {
            BCLLog.e("setResetCallback == null");
            return;
        }

        Map map = new HashMap();
        map.put("id", 12289);
        map.put("chn", chn);
        map.put("Value", 1);

        TDChannel tdChannel = channelInfos.get(chn);
        if (tdChannel == null){
            setResetCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null){
            setResetCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }


        InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(panelDevice.getIotId());
        param.setIdentifier("sys_SetCommonItemParam");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        if (panelDevice != null) {
            panelDevice.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (isSuccess && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (response != null && response.getData() != null) {
                                // True only when result is 0. A response without data gives
                                // onSuccess(false), not onError.
                                setResetCallback.onSuccess(response.getData().getResult() == 0);
                            } else {
                                setResetCallback.onSuccess(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setResetCallback.onError(-1);
                        }
                    } else {
                        setResetCallback.onError(-1);
                    }


                }
            });
        }

    }

    /**
     * Reads the same item through sys_GetCommonItemParam and passes the raw Value to the callback.
     * A response without data is reported as onError(-1).
     */
    @Override
    public void getPTZPathReset(int chn, final TDSDKListener.TDGetPTZPathResetCallback resetCallback) {

        if (resetCallback == null) {
            BCLLog.e("resetCallback == null");
            return;
        }

        Map map = new HashMap();
        // The key here is spelled "Id", while the setters in this class send "id".
        map.put("Id", 12289);
        InvokeServiceParam param = new InvokeServiceParam();
        PanelDevice panelDevice;
        int channelNo = chn;
        String IOTId = getChannelIotIdByNum(channelNo);
        param.setIotId(IOTId);
        param.setIdentifier("sys_GetCommonItemParam");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        panelDevice = getOrCreateChannelPanelDevice(IOTId);
        if (panelDevice != null) {
            panelDevice.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (isSuccess && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (response != null &&  response.getData() != null) {
                                resetCallback.onSuccess(response.getData().getValue());
                            } else {
                                resetCallback.onError(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            resetCallback.onError(-1);
                        }
                    } else {
                        resetCallback.onError(-1);
                    }

                }
            });
        }

    }

    /**
     * Requests channel parameters of Type 2 for channelNo and reports strParam1 from the response.
     */
    @Override
    public void getChannelSN(final int channelNo, final TDSDKListener.TDChannelSNCallback tdChannelSNCallback) {
        if (tdChannelSNCallback == null) {
            BCLLog.e("tdChannelSNCallback==null");
            return ;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("Chn", channelNo);
        map.put("Type", 2);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_GetChnParam");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        if (devicePannel != null) {
            devicePannel.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (tdChannelSNCallback == null) {
                        BCLLog.e("getTFCardInfoCallBack==null");
                        return;
                    }
                    if (!isSuccess) {  //接口问题
                        tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (result == null) {
                        tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject dataObj = new JSONObject(result.toString());
                        // optInt gives 0 when code is absent, so a response without code is
                        // treated as a failure.
                        if (dataObj.optInt("code") != 200){
                            tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject mdataObj = dataObj.optJSONObject("data");
                        if (mdataObj == null) {
                            tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int ret = mdataObj.optInt("result");
                        // A nonzero result is reported as an error even when code is 200.
                        if (ret == 0) {
                            if (mdataObj.has("strParam1")) {
                                String ntpServer = mdataObj.optString("strParam1");
                                tdChannelSNCallback.onSuccess(ntpServer);

                            }else{
                                // A successful response without strParam1 is reported as an empty
                                // string, not as an error.
                                tdChannelSNCallback.onSuccess("");
                            }
                        } else {
                            tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            });

        }
    }

    /**
     * Answers from the cached per-channel ability map when possible; otherwise it asks the channel
     * panel with video_GetColorEnable and derives the flag from video_enable.
     */
    @Override
    public void getFillLigthConfigEnable(int chn, final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        // Channel 0 is treated as channel 1. It is final so the callback can use it.
        final int finalChannelNo = chn == 0 ? 1 : chn;
        Map<String,Integer> map = (Map<String, Integer>) getChannelAbility().get(finalChannelNo);
        if (map != null){
            int lightConfigEnable = map.get("lightConfigEnable");
            // A stored value of -1 means not yet known. Any other cached value is returned without
            // sending a request.
            if (lightConfigEnable != -1) {
                tdGetAbilityObjectCallBack.onSuccess(map.get("lightConfigEnable"));
                return ;
            }
        }
        String strId = getChannelIotIdByNum(finalChannelNo);
        InvokeServiceParam param = new InvokeServiceParam();
        Map args = new HashMap();
        param.setIotId(strId);
        param.setIdentifier("video_GetColorEnable");
        param.setArgs(args);
        String gsonString = GsonUtils.toJson(param);
        PanelDevice device = getOrCreateChannelPanelDevice(strId);
        if (device != null) {
            device.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (!isSuccess) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject ability = new JSONObject((String) result);
                        // Any code other than 200, including a missing one, is reported as a
                        // request error.
                        if (ability.optInt("code") != 200){
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = ability.optJSONObject("data");
                        if (data == null){
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int videoEnable = data.optInt("video_enable");
                        int lightConfigEnable = 0;
                        // Fill-light config counts as enabled only when bits 0 and 2 of
                        // video_enable are both set. For example, 5 (101) and 7 (111) give 1,
                        // while 1 (001) and 4 (100) give 0. A missing video_enable reads as 0,
                        // which gives 0.
                        if (((videoEnable&0x01) == 0x01) && ((videoEnable>>0x02 &0x01)) ==0x01) {
                            lightConfigEnable = 1;
                        }
                        Map<String, Integer> map = (Map<String, Integer>) getChannelAbility().get(finalChannelNo);
                        if (map == null){
                            map = new HashMap<>();
                        }
                        map.put("lightConfigEnable", lightConfigEnable);
                        // Stores the computed flag per channel, so the next call for this channel
                        // can be answered from getChannelAbility() without a request.
                        setLocalChannelEnable("lightConfigEnable", finalChannelNo,lightConfigEnable);
                        tdGetAbilityObjectCallBack.onSuccess(lightConfigEnable);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            });

        }

    }

    /**
     * 获取设备是否支持Wifi补光
     */
    @Override
    public void getAliWifiLightEnable(int chn, final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack){
        // -1 means the value is not known yet. Any other value is returned straight away without a
        // request.
        if (getWifiLightEnable() != -1){
            tdGetAbilityObjectCallBack.onSuccess(getWifiLightEnable());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("MajorType", 0x10);
        map.put("MinorType", 0x96);
        int channelNo = chn;
        String strid =getChannelIotIdByNum(channelNo);
        // An empty IoT id for the channel fails with -1 before a panel is looked up.
        if (TextUtils.isEmpty(strid)){
            tdGetAbilityObjectCallBack.onError(-1);
            return;
        }
        PanelDevice device = getOrCreateChannelPanelDevice(strid);
        if (device == null) {
            tdGetAbilityObjectCallBack.onError(-1);
            return;
        }
        param.setIotId(strid);
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        if (device != null) {
            device.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (!isSuccess) {
                        tdGetAbilityObjectCallBack.onError(-1);
                        return;
                    }

                    try {
                        JSONObject ability = new JSONObject((String) result);
                        JSONObject data = ability.optJSONObject("data");
                        if (data == null){
                            tdGetAbilityObjectCallBack.onError(-1);
                            return;
                        }
                        JSONArray jSONArray = data.optJSONArray("Param");
                        if (jSONArray.length() > 0) {

                            // Param[0] equal to 1 sets the device auth flag. The raw Param[0] goes
                            // to the callback and is also kept as the cached value.
                            getDeviceAuth().setWifiLightEnable(jSONArray.optInt(0) == 1);
                            tdGetAbilityObjectCallBack.onSuccess(jSONArray.optInt(0));
                            setWifiLightEnable(jSONArray.optInt(0));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(-1);
                    }

                }
            });

        }
    }

    /**
     * Reports the first Param entry of the ability assemble response from the device-level panel.
     * A missing data object or an empty Param array is reported as TD_HTTPS_REQUEST_ERROR.
     */
    @Override
    public void getWifiInfoAbility(int chn, final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("MajorType", 0x0A);
        map.put("MinorType", 0x69);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        if (devicePannel != null) {
            devicePannel.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    // Checked inside the response handler, so the request is sent even without a
                    // callback.
                    if (tdGetAbilityObjectCallBack == null ) {
                        BCLLog.e("tdGetAbilityObjectCallBack == null");
                        return;
                    }
                    if (!isSuccess) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject ability = new JSONObject((String) result);
                        JSONObject data = ability.optJSONObject("data");
                        if (data == null){
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jSONArray = data.optJSONArray("Param");
                        if (jSONArray != null && jSONArray.length() > 0) {
                            tdGetAbilityObjectCallBack.onSuccess(jSONArray.optInt(0));
                        } else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            });
        }
    }

    /**
     * Asks the device-level panel for channel ability Type 0x104 and reports the first Param
     * entry. Failures are reported as -1.
     */
    @Override
    public void getSPlusAbility(final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("Type", 0x104);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_ChannelAbility");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        if (devicePannel != null) {
            devicePannel.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (!isSuccess) {
                        tdGetAbilityObjectCallBack.onError(-1);
                        return;
                    }

                    try {
                        JSONObject ability = new JSONObject((String) result);
                        JSONObject data = ability.optJSONObject("data");
                        if (data == null){
                            tdGetAbilityObjectCallBack.onError(-1);
                            return;
                        }
                        JSONArray jSONArray = data.optJSONArray("Param");
                        if (jSONArray.length() > 0) {
                            tdGetAbilityObjectCallBack.onSuccess(jSONArray.optInt(0));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(-1);
                    }
                }
            });

        }
    }

    // ---- merged from TDAliDeviceInfo.24.java ----


    /**
     * Panel for the device itself. getWifiInfo, setTalkParam, getTFCardInfo and the CGI time calls
     * address this panel. getChannelVersion, getIsSupportSettingTalkParam and getSmtAlarmArea
     * resolve a per-channel panel through getOrCreateChannelPanelDevice instead.
     */

    @Override
    public void getWifiInfo(int channel, TDSDKListener.TDGetWifiInfoCallback tdGetWifiInfoCallback) {
        if (tdGetWifiInfoCallback == null) {
            BCLLog.e("tdGetWifiInfoCallback==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> args = new HashMap<String, Object>();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("net_GetWifiPara");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (tdGetWifiInfoCallback == null) {
                        BCLLog.e("tdGetWifiInfoCallback==null");
                        return;
                    }
                    if (!success) {
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (data == null) {
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        if (jsonObject.optInt("code") != 200) {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        if (dataJson == null) {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // Missing fields come back as empty strings from optString, not null. So a
                        // result of 0 with absent keys still reaches onSuccess.
                        if (dataJson.optInt("result") == 0) {
                            String ip = dataJson.optString("WifiIp");
                            String mask = dataJson.optString("WifiSubMsk");
                            String gateway = dataJson.optString("WifiGateWay");
                            String dns = dataJson.optString("DNS");
                            String ssid = dataJson.optString("SSID");
                            // The callback order is ssid, ip, mask, gateway, dns. This is not the
                            // order the keys are read above, so keep it in step with the callback
                            // signature.
                            tdGetWifiInfoCallback.onSuccess(ssid, ip, mask, gateway, dns);
                        } else {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    @Override
    public void getChannelVersion(int channel, TDSDKListener.TDGetDeviceKernelVersionCallBack callBack) {
        channel = (channel == 0) ? 1 : channel;//通道0按通道1处理
        if (callBack == null) {
            return;
        }
        // The iot id is looked up after the channel is remapped, so channels 0 and 1 share the
        // same channel panel.
        String iotId = getChannelIotIdByNum(channel);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> args = new HashMap<String, Object>();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_GetVersion");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        // This local shadows the field, so sys_GetVersion goes to the channel's panel rather than
        // the device panel.
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (callBack == null) {
                        BCLLog.e("callBack == null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject((String) data);
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = jsonObject.optJSONObject("data");

                        if (dataJson == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        String kernelVersion = dataJson.optString("Version");
                        callBack.onSuccess(kernelVersion);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * 查询当前设备是否支持对讲参数设置
     *
     * @param channel
     * @param tdGetAbilityObjectCallBack
     */
    @Override
    public void getIsSupportSettingTalkParam(int channel, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if (tdGetAbilityObjectCallBack == null) {
            return;
        }
        // -1 means the ability is not known yet. Any other value was stored by an earlier
        // successful query and is returned without asking the device again.
        if (getTalkParamEnable() != -1){
            tdGetAbilityObjectCallBack.onSuccess(getTalkParamEnable());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("MajorType", 12);
        params.put("MinorType", 143);
        // The channel is passed through unchanged here; unlike getChannelVersion, channel 0 is not
        // mapped to 1. If no panel can be resolved, the caller gets -1 at once.
        PanelDevice devicePanel = getOrCreateChannelPanelDevice(getChannelIotIdByNum(channel));
        if (devicePanel == null){
            tdGetAbilityObjectCallBack.onError(-1);
            return;
        }
        invokeServiceParam.setIotId(devicePanel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(params);

        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePanel != null) {
            devicePanel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (tdGetAbilityObjectCallBack == null) {
                        BCLLog.e("tdGetAbilityObjectCallBack==null");
                        return;
                    }
                    if (!success) {
                        tdGetAbilityObjectCallBack.onError(-1);
                    } else {
                        try {
                            // This reply is not checked for code 200. Only the presence of data
                            // and a non-empty Param array decides success.
                            JSONObject jsonObject = new JSONObject((String) data);
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            if (dataJson == null) {
                                tdGetAbilityObjectCallBack.onError(-1);
                                return;
                            }
                            JSONArray paramJsonArray = dataJson.optJSONArray("Param");
                            if (paramJsonArray == null) {
                                tdGetAbilityObjectCallBack.onError(-1);
                                return;
                            }
                            if (paramJsonArray.length() > 0) {
                                // Only the first Param element is used. optInt yields 0 when that
                                // element is not a number, and that 0 is cached and reported like
                                // any other value. Failed or empty replies leave the cache at its
                                // previous value, so the next call queries the device again.
                                TDAliDeviceInfo.this.setTalkParamEnable(paramJsonArray.optInt(0));
                                tdGetAbilityObjectCallBack.onSuccess(paramJsonArray.optInt(0));
                            } else {
                                tdGetAbilityObjectCallBack.onError(-1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetAbilityObjectCallBack.onError(-1);
                        }
                    }
                }
            });
        }


    }

    @Override
    public void setTalkParam(TDSDKListener.TDSetTalkParamCallBack tdSetTalkParamCallBack) {
        if (tdSetTalkParamCallBack == null) {
            BCLLog.e("tdSetTalkParamCallBack == null");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("Decoding", 1);
        params.put("SampleRate", 8000);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("talk_SetDecodingParam");
        invokeServiceParam.setArgs(params);
        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (tdSetTalkParamCallBack == null) {
                        BCLLog.e("tdSetTalkParamCallBack==null");
                        return;
                    }
                    // A null reply counts as a failure here, just like success being false.
                    if (!success || data == null) {
                        tdSetTalkParamCallBack.onError(-1);
                    } else {
                        try {
                            // Gson raises unchecked exceptions on malformed JSON, so the catch is
                            // for Exception rather than JSONException.
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (baseAliResponse == null || baseAliResponse.getData() == null){
                                tdSetTalkParamCallBack.onError(-1);
                                return;
                            }
                            BaseAliResponse.DataBean dataBean = (BaseAliResponse.DataBean)baseAliResponse.getData();
                            // The device's result is handed to onSuccess as is. A non-zero result
                            // still arrives through onSuccess, and the caller must inspect it.
                            tdSetTalkParamCallBack.onSuccess(dataBean.getResult());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdSetTalkParamCallBack.onError(-1);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void setSummTimeInfo(CGITimeRequestBean cgiTimeRequestBean, TDSDKListener.TDSetSummerTimeInfoCallBack setSummerTimeInfoCallBack) {
        if (setSummerTimeInfoCallBack == null) {
            BCLLog.e("TDSDKListener.setSummerTimeInfoCallBack callBack");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        final String params = getCGIPutRequestParams(devicePannel.getIotId(), "/ISAPI/System/time", cgiTimeRequestBean);
        if (devicePannel != null) {
            devicePannel.invokeService(params, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (setSummerTimeInfoCallBack == null) {
                        BCLLog.e("setSummerTimeInfoCallBack==null");
                        return;
                    }
                    if (!success) {
                        setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (data == null) {
                        setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        if (jsonObject.optInt("code") != 200) {
                            setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        if (dataJson == null) {
                            setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray content = dataJson.optJSONArray("content");
                        if (content == null || content.length() == 0) {
                            setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // Two error codes are kept apart. TD_HTTPS_REQUEST_ERROR covers transport
                        // and envelope failures (not success, null data, code other than 200,
                        // missing data or content, bad JSON). TD_HTTPS_DATA_ERROR covers an XML
                        // body that cannot be mapped or whose status is not OK.
                        CGIResponseStatusBean object = CGIUtil.xmlToObject(content, CGIResponseStatusBean.class);
                        if (object == null) {
                            setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            // Only the exact status string "OK" counts as success; the comparison
                            // is case-sensitive.
                            if (object.getStatusString().equals("OK")) {
                                setSummerTimeInfoCallBack.onSuccess(object);
                            } else {
                                setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * The three wrappers below differ only in the method name passed on. GET sends no body.
     */
    private String getCGIPostRequestParams(String iotId, String path, Object requestObject) {
        return getCGIRequestParams(iotId, path, CGIConstants.RequestType.POST.getName(), requestObject);
    }

    private String getCGIPutRequestParams(String iotId, String path, Object requestObject) {
        return getCGIRequestParams(iotId, path, CGIConstants.RequestType.PUT.getName(), requestObject);
    }

    private String getCGIGetRequestParams(String iotId, String path) {
        return getCGIRequestParams(iotId, path, CGIConstants.RequestType.GET.getName(), null);
    }

    /**
     * Wraps an HTTP-style CGI call in the CGI_ComInterface service. The result is the JSON string
     * handed to invokeService. An empty path, method or iotId yields an empty string instead of a
     * request.
     */
    private String getCGIRequestParams(String iotId, String path, String requestMethod, Object requestObject) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(requestMethod) || TextUtils.isEmpty(iotId)) {
            return "";
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("path", path);
        args.put("method", requestMethod);
        // The header and the body both travel as arrays built by CGIUtil.getArrayValue, not as
        // plain strings.
        args.put("header", CGIUtil.getArrayValue("Content-Type: application/xml; charset=utf-8"));
        // With no request object, content is still sent, but as an empty list rather than omitted.
        if (requestObject != null) {
            String xml = CGIUtil.objectToXml(requestObject, requestObject.getClass());
            args.put("content", CGIUtil.getArrayValue(xml));
        } else {
            args.put("content", new ArrayList<>());
        }
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("CGI_ComInterface");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        return json;
    }

    /**
     * Variant for callers that already hold the XML text. The string goes into content as given,
     * and the request is addressed to the iotId argument.
     */
    private String getCGIRequestParamsByXml(String iotId, String path, String requestMethod, String xmlStr) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(requestMethod) || TextUtils.isEmpty(iotId)) {
            return "";
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("path", path);
        args.put("method", requestMethod);
        args.put("header", CGIUtil.getArrayValue("Content-Type: application/xml; charset=utf-8"));
        args.put("content", CGIUtil.getArrayValue(xmlStr));
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("CGI_ComInterface");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        return json;
    }


    @Override
    public void getSummerTimeInfo(TDSDKListener.TDGetSummerTimeInfoCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getSummerTimeInfo callBack");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (devicePannel != null) {
            final String params = getCGIGetRequestParams(devicePannel.getIotId(), "/ISAPI/System/time");
            BCLLog.a("[getSummerTimeInfo] params:" + params);
            devicePannel.invokeService(params, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (callBack == null) {
                        BCLLog.e("getTFCardInfoCallBack==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        BCLLog.a("[getSummerTimeInfo]Call protocol callback jsonObject:" + jsonObject);
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        if (dataJson == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray content = dataJson.optJSONArray("content");
                        // An empty content array is treated like a failed request, not like a
                        // parse failure.
                        if (content == null || content.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        CGITimeRequestBean object = CGIUtil.xmlToObject(content, CGITimeRequestBean.class);
                        // XML that cannot be mapped to the bean is reported as
                        // TD_HTTPS_DATA_ERROR, separate from transport errors.
                        if (object == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            callBack.onSuccess(object);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getSummerTimeInfo]Call protocol callback Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    @Override
    public void getTFCardInfo(int channel, TDSDKListener.TDGetTFCardInfoCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("getTFCardInfoCallBack==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> args = new HashMap<String, Object>();
        // Only channel 1 is replaced, by Integer.MAX_VALUE (2147483647); every other channel
        // number, 0 included, is sent unchanged.
        args.put("Chn", channel == 1 ? 0x7FFFFFFF : channel);//一个超大值
        args.put("Type", 5);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetChnParam");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (callBack == null) {
                        BCLLog.e("getTFCardInfoCallBack==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        if (dataJson == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if (dataJson.optInt("result") == 0) {
                            // The whole data object, result field included, is deserialised into
                            // TFCardInfo, so any extra keys are mapped by Gson where the bean has
                            // matching fields.
                            TFCardInfo tfCardInfo = GsonUtils.fromJson(dataJson.toString(), TFCardInfo.class);
                            callBack.onSuccess(tfCardInfo);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    @Override
    public void getSmtAlarmArea(int channel, TDSDKListener.TDGetSmtAlarmAreaCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("getSmtAlarmAreaCallBack==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("Chn", channel);
        String iotId = getChannelIotIdByNum(channel);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("alert_GetSmtAlarmArea");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        // This local shadows the field, so alert_GetSmtAlarmArea goes to the channel's panel. If
        // no panel can be resolved, the method returns without calling the callback.
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (callBack == null) {
                        BCLLog.e("getSmtAlarmAreaCallBack==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        if (dataJson == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if (dataJson.optInt("result") == 0) {
                            // As with the card info, the full data object is mapped into
                            // SmtAlarmArea only when result is 0. Any other result gives
                            // TD_HTTPS_REQUEST_ERROR.
                            SmtAlarmArea smtAlarmArea = GsonUtils.fromJson(dataJson.toString(), SmtAlarmArea.class);
                            callBack.onSuccess(smtAlarmArea);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    // ---- merged from TDAliDeviceInfo.25.java ----

    /**
     * Keyed by channel number and kept sorted, so iteration runs in channel order. Readers may
     * iterate while other threads update the map, because the concurrent map's iterators never
     * throw ConcurrentModificationException.
     */

    @Override
    public void setSmtAlarmArea(int channelNo, SmtAlarmArea alarmArea, TDSDKListener.TDSetSmtAlarmAreaCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("setSmtAlarmAreaCallBack==null");
            return;
        }
        if (alarmArea == null) {
            BCLLog.e("alarmArea==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // Chn is taken from alarmArea, while the target iotId comes from channelNo. The two are
        // not checked against each other.
        args.put("Chn", alarmArea.getChn());
        // Each call sends exactly one region, whose PointNum points are given by the X and Y
        // values.
        args.put("RegionNum", 1);
        args.put("PointNum", alarmArea.getPointNum());
        args.put("X", alarmArea.getX());
        args.put("Y", alarmArea.getY());

        // The service is invoked on the channel's own iotId, not on devicePannel, so the area
        // applies to that channel.
        String iotId = getChannelIotIdByNum(channelNo);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("alert_SetSmtAlarmArea");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(iotId);
        if (panelDevice != null) {
            panelDevice.invokeService(requestMessage, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (callBack == null) {
                        BCLLog.e("setSmtAlarmAreaCallBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (result == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result.toString());
                        // A reply is accepted only when the top-level code is 200 and a data
                        // object is present. Every other shape ends in TD_HTTPS_REQUEST_ERROR.
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        if (dataJsonObject == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // Only Result 0 is reported as success, and the 0 itself is handed to
                        // onSuccess.
                        int nResult = dataJsonObject.optInt("Result");//0:设置成功，其他：设置失败
                        if (nResult == 0) {
                            callBack.onSuccess(nResult);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * The broadcast carries the device id and the event code, so one receiver can tell devices
     * apart.
     */
    private void sendBroadCast( int event) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", getDeviceId());
        intent.putExtra("event", event);
        // setPackage limits delivery to receivers in this app's own package. Without a context
        // nothing is sent and no error is raised.
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        if (getContext() != null) {
            intent.setPackage(getContext().getPackageName());
            getContext().sendBroadcast(intent);
        }
    }

    private void setLocalChannelEnable(String key, int channelNo, int state) {
        Map<Integer, Map<String, Integer>> temp = getChannelAbility();
        Map<String, Integer> chinabelMap = temp.get(channelNo);
        if (chinabelMap == null) {
            chinabelMap = new HashMap<>();
        }
        chinabelMap.put(key, state);
    }

    @Override
    public void getFileDayMapUTCEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
            if (getAbilityObjectCallBack == null) {
                return;
            }

            // -1 means the UTC day-map ability has not been fetched yet. Any other value is a
            // cached answer from an earlier success, returned without a request.
            if (getDeviceAuth().isUtcDayMapEnable() != -1) {
                getAbilityObjectCallBack.onSuccess(getDeviceAuth().isUtcDayMapEnable());
                return;
            }


            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            Map<String, Object> args = new HashMap<>();
            // MajorType and MinorType select which ability the sys_AbilityAssemble service
            // returns. Here they ask for the UTC day-map flag, which is read from Param[0].
            args.put("MajorType", 64);
            args.put("MinorType", 67);
            invokeServiceParam.setIotId(devicePannel.getIotId());
            invokeServiceParam.setIdentifier("sys_AbilityAssemble");
            invokeServiceParam.setArgs(args);
            String requestMessage = GsonUtils.toJson(invokeServiceParam);
            devicePannel.invokeService(requestMessage, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    try {
                        if (!isSuccess) {
                            getAbilityObjectCallBack.onError(-1);
                            return;
                        }
                        // Any parse or cast failure in the reply ends in onError(-1) here, where
                        // other methods return a TDMessageCode value instead.
                        JSONObject object = new JSONObject((String) result).optJSONObject("data");
                        if (object == null) {
                            getAbilityObjectCallBack.onError(-1);
                            return;
                        }
                        JSONArray param = object.optJSONArray("Param");
                        if (param != null && param.length() > 0) {
                            int nValue = param.optInt(0);
                            // The value is cached before the callback runs, so a caller that asks
                            // again from inside onSuccess already sees the stored value.
                            getDeviceAuth().setUtcDayMapEnable(nValue);
                            getAbilityObjectCallBack.onSuccess(nValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getAbilityObjectCallBack.onError(-1);
                    }
                }
            });
    }

    @Override
    public void checkDevNetDetectSupport(String deviceId, final TDSDKListener.TDDevSupportCallback callback) {
        // The deviceId argument is passed through as given, not getDeviceId(). Success and failure
        // are forwarded unchanged to the caller's callback.
        DevNetDetectManager.getInstance().checkDevNetDetectSupport(deviceId, new DevNetDetectManager.DevSupportCallback() {
            @Override
            public void onSuccess(boolean isSupport) {
                callback.onSuccess(isSupport);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    @Override
    public void getCGIDeviceAbility(TDSDKListener.TDGetCGIAbilityCallBack callBack) {

        // A cached bean is returned before the CGI support check. A device that later reports no
        // CGI support still answers from the cache.
        if (getCgiDeviceAbilityBean() != null) {
            callBack.onSuccess(getCgiDeviceAbilityBean());
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("path", "/CGI/Device/AllCapabilities/AllCapabilities");
        args.put("method", CGIConstants.RequestType.GET.getName());
        // The header is sent as an array built by CGIUtil, and the content is an empty list
        // because a GET carries no body.
        args.put("header", CGIUtil.getArrayValue("Content-Type: application/xml; charset=utf-8"));
        args.put("content", new ArrayList<String>());
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("CGI_ComInterface");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(requestMessage, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (!isSuccess) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    if (result == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result.toString());
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        if (dataJsonObject == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray contentjsonArray = dataJsonObject.optJSONArray("content");
                        if (contentjsonArray == null || contentjsonArray.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // The content array holds the XML reply, which CGIUtil turns into the
                        // ability bean. The bean is cached so later calls skip the request.
                        CGIDeviceAbilityBean cgiDeviceAbilityBean = CGIUtil.xmlToObject(contentjsonArray, CGIDeviceAbilityBean.class);
                        setCgiDeviceAbilityBean(cgiDeviceAbilityBean);
                        callBack.onSuccess(cgiDeviceAbilityBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    @Override
    public void getSmartMuteEnable(TDSDKListener.TDGetAbilityObjectCallBack listener) {

        if (listener == null) {
            BCLLog.e("listener == null");
            return;
        }
        // -1 means not yet fetched. The value is stored by setSmartMuteEnable only after a
        // successful reply, so failed requests are retried on the next call.
        if (getSmartMuteEnable() != -1) {
            listener.onSuccess(getSmartMuteEnable());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // MajorType and MinorType select the smart-mute ability, and its value is read from
        // Param[0].
        args.put("MajorType", 16);//取0x10
        args.put("MinorType", 164);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(requestMessage, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (listener == null) {
                    BCLLog.e("listener == null");
                    return;
                }
                try {
                    if (!isSuccess) {
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // The cast throws ClassCastException if result is not a String. The catch
                    // below takes Exception, so that case also ends in onError.
                    JSONObject object = new JSONObject((String) result).optJSONObject("data");
                    if (object == null) {
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray param = object.optJSONArray("Param");
                    if (param != null && param.length() > 0) {
                        int nValue = param.optInt(0);
                        setSmartMuteEnable(nValue);
                        listener.onSuccess(nValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Not cached: every call queries the device for the current mute settings.
     */
    @Override
    public void getMuteInfo(TDSDKListener.TDGetMuteObjectCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();

        // Mute settings are read at device level through devicePannel, not per channel.
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetMute");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(requestMessage, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (callBack == null) {
                    BCLLog.e("listener == null");
                    return;
                }
                try {
                    if (!isSuccess) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = new JSONObject((String) result);
                    if (jsonObject.optInt("code") != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    SmartMute smartMute = new SmartMute();
                    // Only 1 counts as enabled. A missing field reads as 0 through optInt, so an
                    // absent enable means disabled.
                    smartMute.setEnable(object.optInt("enable") == 1);
                    smartMute.setMutetime(object.optInt("mutetime"));
                    smartMute.setContinuity(object.optInt("continuity"));
                    callBack.onSuccess(smartMute);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setMuteInfo(SmartMute mute, TDSDKListener.TDSetMuteObjectCallBack tdSetMuteObjectCallBack) {

        if (tdSetMuteObjectCallBack == null) {
            BCLLog.e("tdSetMuteObjectCallBack == null");
            return;
        }
        if (mute == null) {
            tdSetMuteObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // The device takes the flag as 1 or 0, matching how getMuteInfo reads it back.
        args.put("enable", mute.isEnable() ? 1 : 0);
        args.put("continuity", mute.getContinuity());
        args.put("mutetime", mute.getMutetime());

        // Written at device level through devicePannel, and this matches where getMuteInfo reads
        // from.
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SetMute");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(requestMessage, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (tdSetMuteObjectCallBack == null) {
                    BCLLog.e("tdSetMuteObjectCallBack == null");
                    return;
                }
                try {
                    if (!isSuccess) {
                        tdSetMuteObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = new JSONObject((String) result);
                    if (jsonObject.optInt("code") != 200) {
                        tdSetMuteObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object == null) {
                        tdSetMuteObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // Result 0 means the device applied the setting. Any other Result reaches the
                    // caller as onSuccess(false), not as onError.
                    tdSetMuteObjectCallBack.onSuccess(object.optInt("Result") == 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    tdSetMuteObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getIsSupportSmartWhiteLightWithChannelNo(int channelNo, int MinorType, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
        if (getAbilityObjectCallBack == null) {
            BCLLog.e("getAbilityObjectCallBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // MajorType is fixed and the caller chooses MinorType. Only bit 13 of the returned value
        // is used.
        args.put("MajorType", 24);
        args.put("MinorType", MinorType);
        // A channel number missing from channelInfos fails before any request is sent.
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice device = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        device.invokeService(requestMessage, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (getAbilityObjectCallBack == null) {
                    BCLLog.e("listener == null");
                    return;
                }
                try {
                    if (!isSuccess) {
                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject object = new JSONObject((String) result).optJSONObject("data");
                    if (object == null) {
                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray param = object.optJSONArray("Param");
                    if (param != null && param.length() > 0) {
                        int AbilityValue = param.optInt(0);
                        // 取能力值的Bit13
                        int nLocationbLightSwitch = (AbilityValue >> 13) & (0x0001);
                        getAbilityObjectCallBack.onSuccess(nLocationbLightSwitch);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getIntelAlarmChannelAuth() {
        List<TDChannelAuth> mTChannelAuthList = getChannelAuthList();
        boolean needUpdate = false;
        if (mTChannelAuthList != null && mTChannelAuthList.size() > 0) {
            for (TDChannelAuth channelAuth : mTChannelAuthList) {
                // -1 marks a channel whose intelligent-alarm state is still unknown. One such
                // channel is enough to refresh every channel in channelInfos at once. A null or
                // empty list does nothing.
                if (channelAuth.getEnableIntelAlarm() == -1) {
                    needUpdate = true;
                    break;
                }
            }
            if (needUpdate) {
                getIsEnableIntelAlarm(channelInfos);
            }
        }
    }


    @Override
    public void getRecordDaysWithChannelNo(int channelNo, int channelType, int year, int month, int recordType, TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {

        // Only 1 counts as online. Any other state fails at once with TD_SDK_DEVICE_NOT_ONLINE and
        // sends no request.
        if (getIsOnline() != 1) {
            tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            return;
        }
        PanelDevice device = getOrCreateChannelPanelDevice(tdChannel.getStrid());

        Map<String, Object> args = new HashMap<>();
        args.put("ChannelType", channelType);
        args.put("Year", year);
        args.put("Mon", month);
        // FileType is always 1 here. Only channelType, year, month and recordType come from the
        // caller.
        args.put("FileType", 1);
        args.put("RecordType", recordType);
        invokeServiceParam.setIotId(device.getIotId());
        invokeServiceParam.setIdentifier("playback_GetFileMap");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        device.invokeService(requestMessage, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (!isSuccess) {
                    tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result.toString());
                    // getJSONObject throws when "data" is missing, so that case ends in the catch
                    // with TD_DEFAULT_ERROR. This method uses TD_DEFAULT_ERROR, not
                    // TD_HTTPS_REQUEST_ERROR.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");


                    List<RecordDaysInfo> recordDaysInfos = new ArrayList<>();
                    RecordDaysInfo recordDaysInfo = new RecordDaysInfo();

                    // The reply covers one month, so the list always holds exactly one
                    // RecordDaysInfo for the requested year and month.
                    recordDaysInfo.setMonth(month);
                    recordDaysInfo.setYear(year);

                    JSONArray dayArray = jsonObject1.optJSONArray("FileMap");
                    int[] days = new int[dayArray.length()];
                    //FileMap下标从1开始，即FileMap[1]表示第1天，以此类推
                    for (int i = 1; i < dayArray.length(); i++) {
                        int nday = dayArray.optInt(i);
                        // FileMap[i] lands in days[i - 1]. For example, FileMap[1] (day 1) becomes
                        // days[0] and FileMap[31] becomes days[30], while FileMap[0] is never
                        // read.
                        days[i - 1] = nday;
                    }
                    recordDaysInfo.setDayList(days);
                    recordDaysInfos.add(recordDaysInfo);
                    tdGetRecordDaysCallBack.onSuccess(recordDaysInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getSmartWhiteLightState(int channelNo, int itemId, TDSDKListener.TDGETSmartWhiteLightCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getSmartWhiteLightState callBack");
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        // An unknown channel number or a missing panel is reported as not online, so the caller
        // gets one error code for both cases.
        if (tdChannel == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice device = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (device == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // The scene is always 0, and channel and item fill the path. For example, channel 2 with
        // itemId 5 gives /ISAPI/Event/triggers/ItemAlert/channels/2/scenes/0/type/5.
        String requestMessage = getCGIGetRequestParams(device.getIotId(), BCLStringUtils.format("/ISAPI/Event/triggers/ItemAlert/channels/%d/scenes/0/type/%d", channelNo, itemId));
        device.invokeService(requestMessage, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (callBack == null) {
                    BCLLog.e("callBack==null");
                    return;
                }
                if (!isSuccess) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                if (result == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result.toString());
                    if (jsonObject.optInt("code") != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    if (dataJsonObject == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray contentjsonArray = dataJsonObject.optJSONArray("content");
                    if (contentjsonArray == null || contentjsonArray.length() == 0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // The first content entry is passed on as a raw string. Parsing the state is
                    // left to the caller.
                    String state = contentjsonArray.optString(0);
                    callBack.onSuccess(state);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    // ---- merged from TDAliDeviceInfo.26.java ----


    /**
     * Panel of the device itself; the CGI requests below are all sent through it and addressed by
     * its iotId.
     */
    /**
     * Channel table keyed by channel number. The skip-list map keeps keys sorted, allows
     * concurrent reads and writes, and rejects null keys and values.
     */

    /**
     * Sends xmlBody to the alert trigger of the given channel and type. The caller gets the parsed
     * status on "OK", and an error code otherwise.
     */
    @Override
    public void setSmartWhiteLightStateChannelNo(int channelNo, int id, String xmlBody, TDSDKListener.TDSetSmartWhiteLightCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getSmartWhiteLightState callBack");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // Here id is a path segment of the alert item, not a get/set selector; the request is
        // always a PUT carrying xmlBody as given.
        String value = getCGIRequestParamsByXml(devicePannel.getIotId(), BCLStringUtils.format("/ISAPI/Event/triggers/ItemAlert/channels/%d/scenes/0/type/%d", channelNo, id), CGIConstants.RequestType.PUT.getName(), xmlBody);
        devicePannel.invokeService(value, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                if (callBack == null) {
                    BCLLog.e("callBack==null");
                    return;
                }
                if (!status) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (response == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                // The reply is a JSON envelope: code must be 200, data must be an object and
                // data.content a non-empty array holding the XML that CGIUtil.xmlToObject reads.
                // Envelope faults map to TD_HTTPS_REQUEST_ERROR; a body that cannot be turned into
                // the bean maps to TD_HTTPS_DATA_ERROR.
                try {
                    JSONObject json = new JSONObject(response.toString());
                    // optInt yields 0 when "code" is missing or not a number, so such a reply
                    // fails the 200 check like any other non-200 code.
                    int code = json.optInt("code");
                    if (code != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            JSONArray content = data.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            } else {
                                CGIResponseStatusBean cgiResponseStatusBean = CGIUtil.xmlToObject(content, CGIResponseStatusBean.class);
                                if (cgiResponseStatusBean == null) {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                } else {
                                    // Only a status string of exactly "OK" counts as success; any
                                    // other status is reported as a data error, not a request
                                    // error.
                                    if (cgiResponseStatusBean.getStatusString().equals("OK")) {
                                        callBack.onSuccess(cgiResponseStatusBean);
                                    } else {
                                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only JSON parse errors are turned into a callback here.
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Asks the channel's panel which fill light modes it supports and reports four flags decoded
     * from a bit field.
     */
    @Override
    public void getIsSupportFillLightMode(int channelNo, TDSDKListener.TDFillLightModeCallback callback) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> parameters = new HashMap<>();
        // The MajorType/MinorType pair is sent unchanged as the args of the sys_AbilityAssemble
        // service; the reply's Param array carries the ability bits read below.
        parameters.put("MajorType", 1);
        parameters.put("MinorType", 0x6c);

        // Fill light support is asked of the channel's own panel, found by the channel's strid,
        // not of devicePannel.
        TDChannel tdChannel = channelInfos.get(channelNo);
        PanelDevice panelDevice = tdChannel == null ? null : getOrCreateChannelPanelDevice(tdChannel.getStrid());
        // No channel or no panel for it is reported as a request error, and only when a callback
        // was given.
        if (null == panelDevice) {
            if (callback != null) {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
            return;
        }

        invokeServiceParam.setIotId(panelDevice.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(parameters);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                try {
                    if (!status) {//获取状态失败
                        if (callback != null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONObject data;
                    try {
                        // response is cast to String; any other type throws ClassCastException,
                        // which the outer catch turns into a request error.
                        data = new JSONObject((String) response).optJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    if (data == null) {
                        if (callback != null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONArray content = data.optJSONArray("Param");
                    // Only the first element of Param is read; an absent or empty array gives no
                    // callback.
                    if (content != null && content.length() > 0) {
                        int fillLightBits = content.optInt(0);
                        // Bits 1 to 4 of the first Param entry are the four mode flags; bit 0 is
                        // not read. Example: 0x16 (binary 10110) gives full=true, night=true,
                        // off=false, inside infrared=true. A missing or non-numeric entry reads as
                        // 0, so every flag comes out false.
                        boolean isSupportFull = ((fillLightBits >> 1) & 0x1) == 0x1;
                        boolean isSubportNight = ((fillLightBits >> 2) & 0x1) == 0x1;
                        boolean isSupportOff = ((fillLightBits >> 3) & 0x1) == 0x1;
                        boolean isSupportInsideInfrared = ((fillLightBits >> 4) & 0x1) == 0x1;
                        callback.onSuccess(isSupportFull, isSubportNight, isSupportOff, isSupportInsideInfrared);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }

            }
        });
    }

    /**
     * Reads (id 1) or writes (other id) the common enable setting of a channel, reporting the
     * state or the write status.
     */
    @Override
    public void getOrSetFillLightMode(int channelNo, int id, CGICommonEnableBean cgiCommonEnableBean, TDSDKListener.FillLightModeCallback callback) {
        // A null callback ends the call before any request, since every outcome is reported
        // through it.
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        // Without the device panel there is no iotId to address, so the method returns without
        // sending anything and without calling back.
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // Devices without CGI support get a request error at once, and nothing is sent.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        String method;
        // id 1 builds a GET of the current state; any other id builds a PUT whose body is
        // cgiCommonEnableBean. The same test below decides how the reply is parsed, so both places
        // must change together.
        method = id == 1 ? getCGIGetRequestParams(devicePannel.getIotId(), String.format("/CGI/System/CommonEnable/channels/%d/Type/4120", channelNo)) : getCGIPutRequestParams(devicePannel.getIotId(), String.format("/CGI/System/CommonEnable/channels/%d/Type/4120", channelNo), cgiCommonEnableBean);

        devicePannel.invokeService(method, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                if (!status || response == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            JSONArray content = data.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            } else {
                                // Must match the choice made when the request was built: a GET
                                // reply holds the enable state, a PUT reply only a
                                // ResponseStatusBean.
                                if (id == 1) {
                                    CGICommonEnableBean cgiCommonEnableBean = CGIUtil.xmlToObject(content, CGICommonEnableBean.class);
                                    if (cgiCommonEnableBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        callback.onSuccess(cgiCommonEnableBean);
                                    }
                                } else {
                                    ResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(content, ResponseStatusBean.class);
                                    if (responseStatusBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        callback.onSetResponseSuccess(responseStatusBean);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Queries the white light time and infrared maximum capabilities of a channel.
     */
    @Override
    public void getCGICapabilitiesWithBrightnessChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // One POST asks for two capabilities under main type 001-ColorToGray; the parsed reply is
        // handed on as its getChanBasicCapList.
        CGICapDiscriptionBean cgiCapDiscriptionBean = new CGICapDiscriptionBean();
        ArrayList<CGICapDiscriptionBean.CapType> capTypeList = new ArrayList<>();
        CGICapDiscriptionBean.CapType mCgiCapTypewhite = new CGICapDiscriptionBean.CapType();
        mCgiCapTypewhite.setMainType("001-ColorToGray");
        mCgiCapTypewhite.setSubType("00105-colorToGrayWhitelightTime");
        capTypeList.add(mCgiCapTypewhite);

        CGICapDiscriptionBean.CapType mCgiCapTypered = new CGICapDiscriptionBean.CapType();
        mCgiCapTypered.setMainType("001-ColorToGray");
        mCgiCapTypered.setSubType("00106-colorToGrayIRlightMax");
        capTypeList.add(mCgiCapTypered);

        cgiCapDiscriptionBean.setCapType(capTypeList);

        // Capabilities are read with a POST because the wanted types travel in the request body.
        String value = getCGIPostRequestParams(devicePannel.getIotId(), String.format("/CGI/System/channels/%d/capabilities", channelNo), cgiCapDiscriptionBean);
        devicePannel.invokeService(value, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                if (!status || response == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            JSONArray content = data.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            } else {
                                CGIFilllightCapabilitieListBean cgiFilllightCapabilitieListBean = CGIUtil.xmlToObject(content, CGIFilllightCapabilitieListBean.class);
                                if (cgiFilllightCapabilitieListBean == null) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                } else {
                                    callback.onSuccess(cgiFilllightCapabilitieListBean.getChanBasicCapList());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Queries the fill light related capabilities of a channel by their string names.
     */
    @Override
    public void getCGICapabilitiesWithFilllightChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // These capability types are plain strings, so the string-list description bean is used;
        // the reply is parsed into the same bean type as the brightness query.
        CGICapDiscriptionStrBean cgiCapDiscriptionStrBean = new CGICapDiscriptionStrBean();
        ArrayList<String> capTypes = new ArrayList<>();
        capTypes.add("color2graylight");
        capTypes.add("SupportLEDPowerLimit");
        capTypes.add("colorToGrayThreshold");
        cgiCapDiscriptionStrBean.setCapType(capTypes);

        String value = getCGIPostRequestParams(devicePannel.getIotId(), String.format("/CGI/System/channels/%d/capabilities", channelNo), cgiCapDiscriptionStrBean);
        devicePannel.invokeService(value, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                if (!status || response == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            JSONArray content = data.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            } else {
                                CGIFilllightCapabilitieListBean cgiFilllightCapabilitieListBean = CGIUtil.xmlToObject(content, CGIFilllightCapabilitieListBean.class);
                                if (cgiFilllightCapabilitieListBean == null) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                } else {
                                    callback.onSuccess(cgiFilllightCapabilitieListBean.getChanBasicCapList());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Asks the device panel for the fill light ability bits and reports, for each mode, whether it
     * is not supported.
     */
    @Override
    public void getIsShowAutomaticRedFillLightBrightness(final TDSDKListener.AutomaticRedFillLightBrightnessShowCallback callback) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("MajorType", 1);
        // Same service and MajorType as the fill light mode query, with a different MinorType.
        parameters.put("MinorType", 0x6a);

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(parameters);
        String value = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(value, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                // This query reports only success: a failed call, a missing data object, an empty
                // Param array or any exception ends without calling back.
                if (!status) {//获取状态失败
                    return;
                }
                try {
                    JSONObject data = new JSONObject((String) response).optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    JSONArray content = data.optJSONArray("Param");
                    if (content != null && content.length() > 0) {
                        int fillLightBits = content.optInt(0);
                        // Same bit layout as the fill light mode query, but each flag is true when
                        // its bit is clear. Example: 0x16 (binary 10110) gives false, false, true,
                        // false; a value of 0 makes all four true.
                        boolean isNoSupportFullFillLight = ((fillLightBits >> 1) & 0x1) == 0x0;
                        boolean isNoSupportNightFillLight = ((fillLightBits >> 2) & 0x1) == 0x0;
                        boolean isNoSupportOffFillLight = ((fillLightBits >> 3) & 0x1) == 0x0;
                        boolean isNoSubportInsideInfraredFillLight = ((fillLightBits >> 4) & 0x1) == 0x0;
                        callback.onSuccess(isNoSupportFullFillLight, isNoSupportNightFillLight, isNoSupportOffFillLight, isNoSubportInsideInfraredFillLight);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Reads (id 1) or writes (other id) the white light settings of a channel.
     */
    @Override
    public void getOrSetWhitelightInfoChannelNo(int channelNo, int id, CGIWhiteLightRequestBean cgiWhiteLightRequestBean, TDSDKListener.WhiteLightInfoCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        String value;
        // id 1 reads the white light settings; any other id writes cgiWhiteLightRequestBean with a
        // PUT. The reply is parsed by the same test below.
        value = id == 1 ? getCGIGetRequestParams(devicePannel.getIotId(), String.format("/ISAPI/Image/channels/%d/WhiteLight", channelNo)) : getCGIPutRequestParams(devicePannel.getIotId(), String.format("/ISAPI/Image/channels/%d/WhiteLight", channelNo), cgiWhiteLightRequestBean);
        devicePannel.invokeService(value, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                if (!status || response == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            JSONArray content = data.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            } else {
                                // A GET reply is the white light settings; a PUT reply is only a
                                // status.
                                if (id == 1) {
                                    CGIWhiteLightBean cgiWhiteLightBean = CGIUtil.xmlToObject(content, CGIWhiteLightBean.class);
                                    if (cgiWhiteLightBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        callback.onSuccess(cgiWhiteLightBean);
                                    }
                                } else {
                                    ResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(content, ResponseStatusBean.class);
                                    if (responseStatusBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        callback.onSetResponseSuccess(responseStatusBean);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reads (id 1) or writes (other id) the infrared light settings of a channel.
     */
    @Override
    public void getRedLightInfoWithChannelNo(int channelNo, int id, CGIIrLightRequestBean cgiIrLightRequestBean, TDSDKListener.RedLightInfoCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // id 1 reads the infrared light settings; any other id writes cgiIrLightRequestBean with a
        // PUT. The reply is parsed by the same test below.
        String value = id == 1 ? getCGIGetRequestParams(devicePannel.getIotId(), String.format("/CGI/Image/channels/%d/irLight", channelNo)) : getCGIPutRequestParams(devicePannel.getIotId(), String.format("/CGI/Image/channels/%d/irLight", channelNo), cgiIrLightRequestBean);

        devicePannel.invokeService(value, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                if (!status || response == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            JSONArray content = data.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            } else {
                                // A GET reply is the infrared light settings; a PUT reply is only
                                // a status.
                                if (id == 1) {
                                    CGIIrLightBean cgiIrLightBean = CGIUtil.xmlToObject(content, CGIIrLightBean.class);
                                    if (cgiIrLightBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        callback.onSuccess(cgiIrLightBean);
                                    }
                                } else {
                                    ResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(content, ResponseStatusBean.class);
                                    if (responseStatusBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        callback.onSetResponseSuccess(responseStatusBean);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    // ---- merged from TDAliDeviceInfo.27.java ----


    /**
     * The device type id decides which request path getActiveStrategyEnable takes.
     */
    /**
     * The map is concurrent and sorted by key. Like any ConcurrentSkipListMap, it rejects null
     * keys and null values, so a channel iotId or panel must be non-null before it is stored.
     */

    /**
     * Reads IP address, subnet mask, gateway and primary DNS for one network interface. This works
     * only on CGI-capable devices with a panel. Without a callback or a panel it returns without
     * reporting anything.
     */
    @Override
    public void getNvrWifiInfoEnable(int i, TDSDKListener.TDGetWifiInfoCallback callback) {
        // Index -1 and 0 are both mapped to 1, so the interface path always gets a positive index.
        // For example, a call with 0 queries interface 1.
        if (i == -1 || i == 0) {
            i = 1;
        }

        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        if (!isSupportCGI()) {
            //todo 目前是用cgi接口获取数据所以只支持cgi
            BCLLog.e("!isSupportCGI()");
            // Devices without CGI support get an immediate request error, and no request is sent.
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        String url = String.format("/ISAPI/System/Network/interfaces/IPandPort/%d", i);
        String params = getCGIGetRequestParams(devicePannel.getIotId(), url);
        devicePannel.invokeService(params, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess && o != null) {
                    try {
                        JSONObject obj = new JSONObject(o.toString());
                        // optInt returns 0 when "code" is missing, so a response without a code is
                        // treated like any other non-200 response.
                        if (obj.optInt("code") == 200) {
                            JSONObject dataObj = obj.optJSONObject("data");
                            if (dataObj == null) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }

                            JSONArray content = dataObj.optJSONArray("content");
                            // A missing or empty content array is a request error. Content that
                            // parses but lacks iPAddress is reported below as a data error
                            // instead.
                            if (content == null || content.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }

                            CGINetworkInterfaceBean bean = CGIUtil.xmlToObject(content, CGINetworkInterfaceBean.class);
                            if (bean != null && bean.getiPAddress() != null) {
                                CGINetworkIPAddressBean iPAddressBean = bean.getiPAddress();
                                String ipAddress = iPAddressBean.getIpAddress();
                                String subnetMask = iPAddressBean.getSubnetMask();

                                CGINetworkDefaultGatewayBeam defaultGateway = iPAddressBean.getDefaultGateway();
                                // A missing gateway or DNS block becomes an empty string. The IP
                                // address and subnet mask are passed on as parsed, even if null.
                                String gateWay = defaultGateway != null ? defaultGateway.getIpAddress() : "";

                                CGINetworkPrimaryDNSBean primaryDNSBean = iPAddressBean.getPrimaryDNS();
                                String primaryDNS = primaryDNSBean != null ? primaryDNSBean.getIpAddress() : "";

                                // The first onSuccess argument is always an empty string on this
                                // path.
                                callback.onSuccess("", ipAddress, subnetMask, gateWay, primaryDNS);
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }


    /**
     * Reports whether the channel at index supports the active strategy. The result is 1 if
     * supported and 0 if not.
     */
    @Override
    public void getActiveStrategyEnable(int index, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getActiveStrategyEnable callBack");
            return;
        }

        // IP cameras answer this through a CGI capability query on the device panel. Every other
        // device type is asked through the channel's own panel with sys_AbilityAssemble, so the
        // two branches parse different response shapes.
        if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) { //IpCamera
            if (!isSupportCGI()) {
                BCLLog.e("!isSupportCGI()");
                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
            // Only the smartTypeList capability group is requested. The Strategy entry is searched
            // for inside it.
            capDiscriptionBean.setStrCapType("smartTypeList");

            String url = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", index);
            String params = getCGIPostRequestParams(devicePannel.getIotId(), url, capDiscriptionBean);

            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean suc, Object data) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }

                    if (!suc) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    if (data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject obj = new JSONObject(data.toString());
                        if (obj.optInt("code") == 200) {
                            JSONObject dataObj = obj.optJSONObject("data");
                            if (dataObj == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }

                            JSONArray content = dataObj.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }

                            ChanBasicCapListBean result = CGIUtil.xmlToObject(content, ChanBasicCapListBean.class);
                            if (result == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            } else {
                                // A parsed result without a capability type list is a data error,
                                // not a request error.
                                if (result.getCapTypeList() == null) {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }

                                List<ChanBasicCapListBean.SmartTypeCap> smartTypeCaps = result.getCapTypeList().getSmartTypeCaps();
                                if (smartTypeCaps != null) {
                                    for (ChanBasicCapListBean.SmartTypeCap smartTypeCap : smartTypeCaps) {
                                        if (smartTypeCap == null) continue;
                                        ChanBasicCapListBean.MainType mainType = smartTypeCap.getMainType();
                                        if (mainType == null) continue;
                                        String type = mainType.getType();
                                        // The first non-null entry whose main type is "Strategy"
                                        // decides the answer. Later entries are ignored.
                                        if (type.equals("Strategy")) {
                                            boolean support = mainType.isSupport();
                                            callBack.onSuccess(support ? 1 : 0);
                                            return;
                                        }
                                    }
                                    // The list was present but had no Strategy entry.
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                } else {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        } else {
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            Map<String, Object> args = new HashMap<>();
            args.put("MajorType", 9);
            args.put("MinorType", 1048577);

            // The ability request is addressed to the channel's iotId, not the device's. The same
            // id is used to pick or create the panel that sends it.
            String channelIotId = getChannelIotIdByNum(index);
            invokeServiceParam.setIotId(channelIotId);
            invokeServiceParam.setIdentifier("sys_AbilityAssemble");
            invokeServiceParam.setArgs(args);
            String params = GsonUtils.toJson(invokeServiceParam);
            if (channelThings == null) {
                BCLLog.e("channelThings==null");
                return;
            }

            PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelIotId);
            if (panelDevice == null) {
                return;
            }

            panelDevice.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean suc, Object data) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }

                    try {
                        if (!suc) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        // data is cast to String, not converted with toString(). A non-String
                        // payload throws ClassCastException, which the catch below reports as a
                        // request error.
                        String strData = (String) data;
                        JSONObject jsonObject = new JSONObject(strData);
                        JSONObject dataObject = jsonObject.optJSONObject("data");

                        if (dataObject == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONArray param = dataObject.optJSONArray("Param");
                        if (param == null) {
                            BCLLog.e("param==null");
                            return;
                        }

                        // Param must have at least four entries. Only bit 1 of the fourth entry is
                        // reported. For example, 6 (binary 110) >> 1 = 3, and 3 & 1 = 1, so the
                        // result is 1; 4 (binary 100) gives 0.
                        if (param.length() > 3) {
                            int intpar = param.optInt(3);
                            intpar = intpar >> 1;
                            intpar &= 1;
                            callBack.onSuccess(intpar);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }


    /**
     * Asks the device for a capability bit field and reports two support flags from it.
     */
    @Override
    public void getIsSupportVideoModel(int chn, TDSDKListener.TDSupportVideoModelCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("MajorType", 12);
        args.put("MinorType", 147);

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(args);
        String params = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean suc, Object data) {
                try {
                    if (!suc) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    String strData = (String) data;
                    JSONObject jsonObject = new JSONObject(strData);
                    JSONObject dataObject = jsonObject.optJSONObject("data");

                    if (dataObject == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray param = dataObject.optJSONArray("Param");
                    if (param == null || param.length() <= 0) {
                        return;
                    }

                    int temp = param.optInt(0);
                    // Bit 1 of Param[0] gives the first flag and bit 2 gives the second. For
                    // example, 6 (binary 110) gives true and true, 2 gives true and false, and 4
                    // gives false and true.
                    boolean isSupport1080P = (temp >> 1 & 1) == 1;
                    boolean isSupport200W = (temp >> 2 & 1) == 1;
                    callback.onSuccess(isSupport1080P, isSupport200W);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }


    /**
     * Reads the common item 4121 from the device and passes its raw value to onSuccess. Any
     * failure reports -1, not a TDMessageCode value.
     */
    @Override
    public void getVideoModel(int chn, TDSDKListener.TDVideoModelCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // setVideoModel writes the same item number, so the two must stay in step.
        args.put("Id", 4121);

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(args);
        String params = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null)
            devicePannel.invokeService(params, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean isSuccess, Object data) {
                    if (isSuccess && data != null) {
                        try {
                            // The TypeToken keeps the generic parameter at runtime, so Gson builds
                            // data as a DataBean. The cast to DataBean below relies on that.
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());

                            if (baseAliResponse != null && baseAliResponse.getData() != null) {
                                int value = ((BaseAliResponse.DataBean) baseAliResponse.getData()).getValue();
                                callback.onSuccess(value);
                            } else {
                                callback.onError(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(-1);
                        }
                    } else {
                        callback.onError(-1);
                    }
                }
            });
    }


    /**
     * Writes the model for channel chn to common item 4121. Failures are reported as -1.
     */
    @Override
    public void setVideoModel(int chn, int model, TDSDKListener.TDVideoModelCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        Map<String, Object> args = new HashMap<>();
        args.put("id", 4121);
        args.put("chn", chn);
        args.put("Value", model);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SetCommonItemParam");
        invokeServiceParam.setArgs(args);
        String params = GsonUtils.toJson(invokeServiceParam);

        if (devicePannel != null)
            devicePannel.invokeService(params, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean isSuccess, Object data) {
                    if (isSuccess && data != null) {
                        try {
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());

                            if (baseAliResponse != null && baseAliResponse.getData() != null) {
                                int value = ((BaseAliResponse.DataBean) baseAliResponse.getData()).getValue();
                                // A set counts as successful only when the device returns 0.
                                // onSuccess then receives that 0, not the model that was written.
                                if (value == 0)
                                    callback.onSuccess(((BaseAliResponse.DataBean) baseAliResponse.getData()).getValue());
                                else
                                    callback.onError(-1);
                            } else {
                                callback.onError(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(-1);
                        }
                    } else {
                        callback.onError(-1);
                    }
                }
            });
    }


    /**
     * Asks whether the NVR supports the IPC auto-reboot maintenance capability. The support value
     * parsed from the capability list is passed on unchanged.
     */
    @Override
    public void isNvrSupportIpcMaintainAbility(int index, TDSDKListener.TDGetChannelMaintainCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        if (!isSupportCGI()) {
            //todo 目前是用cgi接口获取数据所以只支持cgi
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        String url = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", Integer.MAX_VALUE);
        CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType=new CapDiscriptionBean.CapType();
        // Main and sub type strings are sent to the device as they stand and must match its
        // capability names exactly.
        capType.setMainType("064-NVRParam");
        capType.setSubType("00099-SetIpcAutoReboot");

        capDiscriptionBean.setCapType(capType);

        String params = getCGIPostRequestParams(devicePannel.getIotId(), url, capDiscriptionBean);
        if (devicePannel != null)
            devicePannel.invokeService(params, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean suc, Object data) {
                    if (!suc || data == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());

                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(data.toString());
                        // Anything other than code 200, including a missing code, is a request
                        // error.
                        if (obj.optInt("code") != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONObject dataObj = obj.optJSONObject("data");
                        if (dataObj == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONArray content = dataObj.optJSONArray("content");
                        if (content == null || content.length() == 0) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        ChanBasicCapListBean capListBean = CGIUtil.xmlToObject(content, ChanBasicCapListBean.class);
                        // A response that parses but lacks the capability type list is a data
                        // error, not a request error.
                        if (capListBean != null && capListBean.getCapTypeList() != null) {
                            boolean support = capListBean.getCapTypeList().getSupport();

                            callback.onSuccess(support);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
    }


    /**
     * 控球云台能力集
     * @param index  通道号
     * @param callback
     */
    @Override
    public void getAllPTZAbility(int index, TDSDKListener.TDGetAllPTZAbilityCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        if (!isSupportCGI()) {
            //todo 目前是用cgi接口获取数据所以只支持cgi
            callback.onSuccess(null);
            return;
        }

        CGICapDiscriptionStrBean2 capDiscriptionStrBean2 = new CGICapDiscriptionStrBean2();
        // The list is typed Object because it mixes plain capability-type strings with one
        // structured CapType entry. Both kinds are sent in the same request body.
        ArrayList<Object> strCapTypes = new ArrayList<>();
        strCapTypes.add("zoomdevice");
        strCapTypes.add("ptzPoint");
        strCapTypes.add("ptzCruise");
        strCapTypes.add("domeBasicPara");

        CGICapDiscriptionBean.CapType capType = new CGICapDiscriptionBean.CapType();
        capType.setMainType("008-DomeParam");
        capType.setSubType("00112-DomeInfo");
        strCapTypes.add(capType);

        // The request asks for all listed capability types at once, so one response fills the
        // whole TDPtzAbilityInfo.
        capDiscriptionStrBean2.setCapType(strCapTypes);

        String url = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", index);
        String params = getCGIPostRequestParams(devicePannel.getIotId(), url, capDiscriptionStrBean2);
        if (devicePannel != null)
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean suc, Object data) {
                    if (callback == null)
                        return;

                    if (!suc || data == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }

                    try {
                        // The raw response is logged before parsing, so failed parses can still be
                        // inspected in the log.
                        BCLLog.i("setTDPtzAbilityInfo:" + data.toString());

                        JSONObject obj = new JSONObject(data.toString());
                        if (obj.optInt("code") != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONObject dataObj = obj.optJSONObject("data");
                        if (dataObj == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONArray content = dataObj.optJSONArray("content");
                        if (content == null || content.length() == 0) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        // Any exception from XML parsing or conversion is only logged here. It
                        // then shows up as a null ptzAbilityInfo and a request error, not as a
                        // crash of the callback.
                        TDPtzAbilityInfo ptzAbilityInfo = null;
                        try {
                            CGIAbilityListBean abilityListBean = CGIUtil.xmlToObject(content, CGIAbilityListBean.class);
                            ptzAbilityInfo = getTDPtzAbilityInfoByCGIAbilityListBean(abilityListBean);
                        } catch (Exception e) {
                            BCLLog.e("getAllPTZAbility" + e.getMessage());
                        }

                        if (ptzAbilityInfo != null) {
                            callback.onSuccess(ptzAbilityInfo);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
    }

    /**
     * Never returns null. A null or empty capability list gives a default TDPtzAbilityInfo, so a
     * null result at the call site can only come from an exception.
     */
    private TDPtzAbilityInfo getTDPtzAbilityInfoByCGIAbilityListBean(CGIAbilityListBean abilityListBean) {
        TDPtzAbilityInfo info = new TDPtzAbilityInfo();
        //处理解析结果
        if (abilityListBean == null) {
            return info;
        }

        List<CGIAbilityBean> abilityBeans = abilityListBean.getChanBasicCapList();
        if (abilityBeans == null || abilityBeans.size() == 0) {
            return info;
        }

        for (CGIAbilityBean bean : abilityBeans) {
            if (bean == null) continue;
            // Each non-null entry is merged into the same info object, in list order.
            getPtzAbilityByCGIAbilityBean(bean, info);
        }
        return info;
    }

    // ---- merged from TDAliDeviceInfo.28.java ----


    // device to send messages

    /**
     * Compared with the NetVideoServer type value to skip capability queries. It holds 0 until
     * assigned.
     */

    // 根据CGIAbilityBean设置云台能力
    private void getPtzAbilityByCGIAbilityBean(CGIAbilityBean abilityPtz, TDPtzAbilityInfo ptzInfo) {
        // Flags on ptzInfo are only ever switched on here, except preset and cruise, which copy
        // isSupport. Calling this for several ability beans therefore builds up support rather
        // than resetting it.
        if (abilityPtz == null || ptzInfo == null) {
            return;
        }

        String sPtz = abilityPtz.getCapType();
        if (TextUtils.isEmpty(sPtz)) {
            return;
        }

        // Capability types are matched exactly and case-sensitively. A type not listed here, or an
        // empty one, leaves ptzInfo unchanged.
        if (sPtz.equals("zoomdevice")) {
            CGIAbilitySubCupBean subCupPtz = abilityPtz.getSubCap();
            if (subCupPtz != null) {
                ArrayList<String> arraySupport = subCupPtz.getSupportType();
                if (arraySupport != null) {
                    if (arraySupport.contains("direction")) {
                        ptzInfo.setDirection(true);
                    }
                    // "zoomfocus" turns on both zoom and focus, while "onlyzoom" and "onlyfocus"
                    // turn on one each. A list holding only "onlyzoom" leaves focus as it was.
                    if (arraySupport.contains("zoomfocus")) {
                        ptzInfo.setZoom(true);
                        ptzInfo.setFocus(true);
                    }
                    if (arraySupport.contains("onlyzoom")) {
                        ptzInfo.setZoom(true);
                    }
                    if (arraySupport.contains("onlyfocus")) {
                        ptzInfo.setFocus(true);
                    }
                    if (arraySupport.contains("wiper")) {
                        ptzInfo.setWiper(true);
                    }
                    if (arraySupport.contains("quickfocus")) {
                        ptzInfo.setQuickFocus(true);
                    }
                    if (arraySupport.contains("aperture")) {
                        ptzInfo.setAperture(true);
                    }
                }
            }
        } else if (sPtz.equals("ptzPoint")) {
            // Preset and cruise take isSupport as given, so a bean that reports no support clears
            // a flag that an earlier call had set.
            ptzInfo.setPreset(abilityPtz.isSupport());
        } else if (sPtz.equals("ptzCruise")) {
            ptzInfo.setCruise(abilityPtz.isSupport());
        } else if (sPtz.equals("domeBasicPara")) {
            CGIAbilitySubCupBean subCupPtz = abilityPtz.getSubCap();
            if (subCupPtz != null) {
                ArrayList<String> arraySupport = subCupPtz.getSupportType();
                if (arraySupport != null) {
                    // 3D support comes only from the "new3dProtocol" entry of "domeBasicPara".
                    // That bean's own isSupport is not read.
                    if (arraySupport.contains("new3dProtocol")) {
                        ptzInfo.setD3(true);
                    }
                }

            }
        } else if (sPtz.equals("00112-DomeInfo")) {
            CGIAbilitySubCupBean subCupPtz = abilityPtz.getSubCap();
            if (subCupPtz != null) {
                ArrayList<String> arraySupport = subCupPtz.getSupportType();
                if (arraySupport != null) {
                    if (arraySupport.contains("domePtReset")) {
                        ptzInfo.setPathReset(true);
                    }
                }
            }
        }
    }

    /**
     * 监测设备是否支持实时位置能力
     *
     * @param channnelID 通道号
     * @param callback   回调接口
     */
    @Override
    public void isSupportRealTimePosAbility(int channnelID, final TDSDKListener.TDGetSupportRealTimePosCallBack callback) {
        // With a null callback or no panel device, the method returns without reporting anything,
        // so the caller gets no answer in those cases.
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        // Devices without CGI, and network video servers below, get a plain false without any
        // request being sent.
        if (!isSupportCGI()) {
            callback.onSuccess(false);
            return;
        }

        int iDevType = iDevTypeId;
        if (iDevType == TDEnumeration.DevType.NetVideoServer.getValue()) {
            callback.onSuccess(false);
            return;
        }

        CapDiscriptionBean bean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType type = new CapDiscriptionBean.CapType();
        type.setMainType("008-DomeParam");
        type.setSubType("00125-domeSupportRealTimePos");
        bean.setCapType(type);

        // For channel 3 this yields "/CGI/System/channels/3/capabilities". Every capability query
        // uses this same path, and only the main and sub type in the bean decide which capability
        // is asked for.
        String sURL = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", channnelID);
        // The request body is built from the device's IoT id, the path and the capability bean. It
        // is sent as a POST-style CGI request.
        String postEntity = getCGIPostRequestParams(devicePannel.getIotId(), sURL, bean);

        if (devicePannel != null) {
            devicePannel.invokeService(postEntity, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    if (success && o != null) {
                        try {
                            // The reply object is read through its string form, so any reply type
                            // whose text is JSON is accepted.
                            JSONObject objRoot = new JSONObject(o.toString());
                            // optInt yields 0 when "code" is missing or not a number, so such
                            // replies go to the request-error branch.
                            if (objRoot.optInt("code") == 200) {
                                JSONObject objData = objRoot.optJSONObject("data");
                                if (objData != null) {
                                    JSONArray array = objData.optJSONArray("content");
                                    // An absent or empty content array is reported as a request
                                    // error. Only a reply that converts but has no capability list
                                    // is reported as a data error.
                                    if (array == null || array.length() == 0) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                        return;
                                    }
                                    ChanBasicCapListBean chBean = CGIUtil.xmlToObject(array, ChanBasicCapListBean.class);
                                    if (chBean == null || chBean.getCapTypeList() == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                        return;
                                    }

                                    ChanBasicCapListBean.CapTypeLayout capType = chBean.getCapTypeList();

                                    // Once the request is sent, every branch reports exactly once,
                                    // through either onSuccess or onError.
                                    callback.onSuccess(capType.getSupport());
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                        TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON gets the same request-error code as a
                            // failed call, so callers cannot tell the two apart.
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
        }
    }

    /**
     * 监测设备是否支持一次获取全部云台能力
     *
     * @param channnelID 通道号
     * @param callback   回调接口
     */
    @Override
    public void isSupportGetAllPTZAbility(int channnelID, final TDSDKListener.TDGetSupportGetAllPTZAbilityCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        if (!isSupportCGI()) {
            callback.onSuccess(false);
            return;
        }

        // As with the real-time position query, network video servers answer false without a
        // request.
        int iDevType = iDevTypeId;
        if (iDevType == TDEnumeration.DevType.NetVideoServer.getValue()) {
            callback.onSuccess(false);
            return;
        }

        CapDiscriptionBean bean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType type = new CapDiscriptionBean.CapType();
        // Same path as the other capability queries; this main and sub type ask whether the app
        // may fetch all PTZ abilities in one call.
        type.setMainType("016-SystemParam");
        type.setSubType("00181-SupportAppGetCGI");
        bean.setCapType(type);

        String sURL = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", channnelID);
        String postEntity = getCGIPostRequestParams(devicePannel.getIotId(), sURL, bean);

        if (devicePannel != null) {
            devicePannel.invokeService(postEntity, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    if (callback == null){
                        return;
                    }
                    if (success && o != null) {
                        try {
                            JSONObject objRoot = new JSONObject(o.toString());
                            if (objRoot.optInt("code") == 200) {
                                JSONObject objData = objRoot.optJSONObject("data");
                                if (objData != null) {
                                    JSONArray array = objData.optJSONArray("content");
                                    if (array == null || array.length() == 0) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                        return;
                                    }
                                    ChanBasicCapListBean chBean = CGIUtil.xmlToObject(array, ChanBasicCapListBean.class);
                                    if (chBean == null || chBean.getCapTypeList() == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                        return;
                                    }

                                    ChanBasicCapListBean.CapTypeLayout capType = chBean.getCapTypeList();
                                    if (capType != null) {
                                        ArrayList<ChanBasicCapListBean.SubCap> arrSubCapList = capType.getSubCaps();
                                        if (arrSubCapList != null) {
                                            // Only the first sub capability is read. The answer is
                                            // whether its support list contains
                                            // "ptzControlAssemble".
                                            if (arrSubCapList.size() > 0) {
                                                ArrayList<String> sArrListAll = arrSubCapList.get(0).getSupportType();
                                                if (sArrListAll != null) {
                                                    callback.onSuccess(sArrListAll.contains("ptzControlAssemble"));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    // Reached when the capability list has no sub capabilities, or
                                    // the first one has no support list. This is reported as an
                                    // error, not as false.
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                                else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                        TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
        }
    }

    /**
     * Asks the device for the channel's "0005-SupportTimingReboot" capability and reports its
     * support flag.
     */
    @Override
    public void getChannelAutoMaintainAbility(int channnelID, final TDSDKListener.TDGetChannelMaintainCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        // Unlike the real-time position and PTZ queries, a device without CGI gets an error here
        // instead of false, and the device type is not checked.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        CapDiscriptionBean bean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType type = new CapDiscriptionBean.CapType();
        type.setMainType("016-SystemParam");
        // This query and the weekly one differ only in this sub type. Both use main type
        // "016-SystemParam" and the same path.
        type.setSubType("0005-SupportTimingReboot");
        bean.setCapType(type);

        String sURL = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", channnelID);
        String postEntity = getCGIPostRequestParams(devicePannel.getIotId(), sURL, bean);

        if (devicePannel != null) {
            devicePannel.invokeService(postEntity, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    if (success && o != null) {
                        try {
                            JSONObject objRoot = new JSONObject(o.toString());
                            if (objRoot.optInt("code") == 200) {
                                JSONObject objData = objRoot.optJSONObject("data");
                                if (objData != null) {
                                    JSONArray array = objData.optJSONArray("content");
                                    if (array == null || array.length() == 0) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                        return;
                                    }
                                    ChanBasicCapListBean chBean = CGIUtil.xmlToObject(array,ChanBasicCapListBean.class);
                                    if (chBean == null || chBean.getCapTypeList() == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                        return;
                                    }

                                    ChanBasicCapListBean.CapTypeLayout capType = chBean.getCapTypeList();

                                    // The answer is the capability list's own support flag. Sub
                                    // capabilities are not looked at.
                                    callback.onSuccess(capType.getSupport());
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                        TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
        }
    }

    /**
     * 获取设备按周自动维护能力
     *
     * @param channnelID 通道号
     * @param callback   回调接口
     */
    @Override
    public void getChannelAutoWeekMaintainAbility(int channnelID, final TDSDKListener.TDGetChannelMaintainCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        CapDiscriptionBean bean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType type = new CapDiscriptionBean.CapType();
        type.setMainType("016-SystemParam");
        // The sub type picks the weekly variant. Everything else, including error handling,
        // matches the non-weekly query.
        type.setSubType("00131-SupportTimingReboot");
        bean.setCapType(type);

        String sURL = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", channnelID);
        String postEntity = getCGIPostRequestParams(devicePannel.getIotId(), sURL, bean);

        if (devicePannel != null) {
            devicePannel.invokeService(postEntity, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    if (success && o != null) {
                        try {
                            JSONObject objRoot = new JSONObject(o.toString());
                            if (objRoot.optInt("code") == 200) {
                                JSONObject objData = objRoot.optJSONObject("data");
                                if (objData != null) {
                                    JSONArray array = objData.optJSONArray("content");
                                    if (array == null || array.length() == 0) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                        return;
                                    }
                                    ChanBasicCapListBean chBean = CGIUtil.xmlToObject(array,ChanBasicCapListBean.class);

                                    if (chBean == null || chBean.getCapTypeList() == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                        return;
                                    }

                                    ChanBasicCapListBean.CapTypeLayout capType = chBean.getCapTypeList();

                                    // As in the non-weekly query, only the top-level support flag
                                    // is passed on.
                                    callback.onSuccess(capType.getSupport());
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                        TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
        }
    }

    /**
     * 获取通道自动维护参数
     *
     * @param channelID 通道号
     * @param callback  回调接口
     */
    @Override
    public void getChannelSystemAutoMaintain(int channelID, final TDSDKListener.TDChannelSystemAutoMaintainCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        // A device without CGI gets an error, not an empty parameter set.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }
        // This uses a GET request on the auto reboot path, not the capability POST used by the
        // other queries. The path also spells "Channels" with a capital C.
        String sUrl = BCLStringUtils.format("/CGI/System/AutoReboot/Channels/%d", channelID);
        String postEntity = getCGIGetRequestParams(devicePannel.getIotId(), sUrl);

        devicePannel.invokeService(postEntity, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                if (success && o != null) {
                    try {
                        JSONObject objRoot = new JSONObject(o.toString());
                        if (objRoot.optInt("code") == 200) {
                            JSONObject objData = objRoot.optJSONObject("data");
                            if (objData != null) {
                                JSONArray array = objData.optJSONArray("content");
                                if (array == null || array.length() == 0) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                    return;
                                }
                                // The content array is turned straight into the parameter bean,
                                // not into a capability list.
                                AutoRebootParaBean chBean = CGIUtil.xmlToObject(array,AutoRebootParaBean.class);

                                // Only a failed conversion counts as a data error. The bean is
                                // passed on whole, without checking its fields.
                                if (chBean == null) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                    return;
                                }

                                callback.onSuccess(chBean);
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                        TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                }
            }
        });
    }

    // ---- merged from TDAliDeviceInfo.29.java ----

    /**
     * Keyed by channel number. ConcurrentSkipListMap keeps keys in ascending order, allows
     * concurrent access and rejects null keys and values.
     */
    /**
     * Keyed by string, with the same ordering, concurrency and no-null rules as channelInfos.
     */
    /**
     * Package-private and null until assigned elsewhere, so every request method here checks it
     * before use.
     */

    @Override
    public void setChannelSystemAutoMaintain(AutoRebootParaBean paraBean, int channelNum, TDSDKListener.TDGetChannelMaintainCallBack callback) {
        // Without a callback nothing is sent, because the result could not be reported to anyone.
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        // When devicePannel is null this returns without calling the callback, so the caller gets
        // neither success nor error. This check also runs before the CGI check, so a device
        // without a panel never reports the CGI error.
        if (devicePannel == null)
        {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }
        String replyStr = getCGIPutRequestParams(devicePannel.getIotId(),
                BCLStringUtils.format("/CGI/System/AutoReboot/Channels/%d", channelNum), paraBean);
        devicePannel.invokeService(replyStr, new  TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (success && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // optInt yields 0 when "code" is absent or not numeric, so a reply without
                        // a code is treated like any other non-200 code.
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        } else {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (dataObj == null) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }
                            JSONArray jsonArray = dataObj.optJSONArray("content");
                            // An absent "content" array and an empty one are both request errors.
                            // TD_HTTPS_DATA_ERROR is kept for content that does not convert to the
                            // bean.
                            if (jsonArray == null || jsonArray.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }
                            ResponseStatusBean bean = CGIUtil.xmlToObject(jsonArray, ResponseStatusBean.class);
                            if (bean != null) {
                                // A parsed reply whose statusCode is not 1 is reported as
                                // onSuccess(false), not as an error. onError is kept for transport
                                // failures, envelope failures and replies that do not convert to
                                // the bean.
                                if (bean.getStatusCode() == 1) {
                                    callback.onSuccess(true);
                                } else {
                                    callback.onSuccess(false);
                                }
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            }
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught, so a reply that is not JSON text ends as a
                        // request error rather than a data error.
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                }
            }
        });
    }

    @Override
    public void getEnableIsEditable(int channel, int streamType, TDSDKListener.TDGetCommonEnableCallBack callBack) {
        if (callBack == null) {
            BCLLog.e( "TDSDKListener.getEnableIsEditable callBack");
            return;
        }
        if (!isSupportCGI())
        {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // With no devicePannel the method ends here and the callback is never invoked. The CGI
        // check above has already run, so only CGI-capable devices reach this path.
        if (devicePannel != null) {
            String params = getCGIGetRequestParams(devicePannel.getIotId(),
                    BCLStringUtils.format("/CGI/System/CommonEnable/channels/%d/Type/%d", channel, streamType));
            BCLLog.a("[getEnableIsEditable]Ginseng params:" + params);
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if (callBack == null) {
                        BCLLog.e("getTFCardInfoCallBack==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (result == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        BCLLog.a("[getEnableIsEditable]Call protocol callback jsonObject:" + jsonObject);
                        int code = jsonObject.optInt("code");
                        // Any code other than 200 stops here, before "data" is read, so an error
                        // reply's payload is never parsed.
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArray = dataObj.optJSONArray("content");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // A null bean means the content did not convert. That case is reported as
                        // TD_HTTPS_DATA_ERROR, distinct from the request errors above.
                        CGICommonEnableBean commonEnableBean = CGIUtil.xmlToObject(jsonArray, CGICommonEnableBean.class);
                        if (commonEnableBean != null) {
                            callBack.onSuccess(commonEnableBean);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getSummerTimeInfo]Call protocol callback Message:" + e.getMessage()
                                + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    @Override
    public void getConditionList(int channel, TDSDKListener.TDGetConditionListCallBack callBack) {
        if (callBack == null) {
            BCLLog.e( "TDSDKListener.getConditionList callBack");
            return;
        }
        if (!isSupportCGI())
        {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (devicePannel != null) {
            String params = getCGIGetRequestParams(devicePannel.getIotId(),
                    BCLStringUtils.format("/CGI/Smart/StrategyCondition/channels/%d/Scene/0", channel));
            BCLLog.a("[getConditionList]Ginseng params:" + params);
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if (callBack == null) {
                        BCLLog.e("getConditionList==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (result == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        BCLLog.a("[getConditionList]Call protocol callback jsonObject:" + jsonObject);
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArray = dataObj.optJSONArray("content");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        CGIStrategyConditionBean strategyBean = CGIUtil.xmlToObject(jsonArray, CGIStrategyConditionBean.class);
                        if (strategyBean != null) {
                            callBack.onSuccess(strategyBean);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getConditionList]Call protocol callback Message:" + e.getMessage()
                                + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    @Override
    public void getStrategyList(int channel, TDSDKListener.TDGetStrategyListCallBack callBack) {
        if (callBack == null) {
            BCLLog.e( "TDSDKListener.getStrategyList callBack == null");
            return;
        }
        if (!isSupportCGI())
        {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (devicePannel != null) {
            String params = getCGIGetRequestParams(devicePannel.getIotId(),
                    BCLStringUtils.format("/CGI/Smart/StrategyInput/channels/%d/Scene/0", channel));
            BCLLog.a("[getStrategyList]Ginseng params:" + params);
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if (callBack == null) {
                        BCLLog.e("getConditionList==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (result == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        BCLLog.a("[getStrategyList]Call protocol callback jsonObject:" + jsonObject);
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArray = dataObj.optJSONArray("content");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        CGIStrategyRequestBean strategyBean = CGIUtil.xmlToObject(jsonArray, CGIStrategyRequestBean.class);
                        if (strategyBean != null) {
                            callBack.onSuccess(strategyBean);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getStrategyList]Call protocol callback Message:" + e.getMessage()
                                + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    @Override
    public void getEffectiveTime(int sheduleId, int channel, TDSDKListener.TDGetEffectiveTimeCallBack callBack) {
        if (callBack == null) {
            BCLLog.e( "TDSDKListener.getConditionList callBack");
            return;
        }
        if (!isSupportCGI())
        {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (devicePannel != null) {
            String params = getCGIGetRequestParams(devicePannel.getIotId(),
                    BCLStringUtils.format("/CGI/Event/schedules/StrategyInput/%d/channels/%d/Scene/0", sheduleId, channel));
            BCLLog.a("[getEffectiveTime]Ginseng params:" + params);
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if (callBack == null) {
                        BCLLog.e("getConditionList==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (result == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        BCLLog.a("[getEffectiveTime]Call protocol callback jsonObject:" + jsonObject);
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArray = dataObj.optJSONArray("content");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        CGIScheduleRequestBean strategyBean = CGIUtil.xmlToObject(jsonArray, CGIScheduleRequestBean.class);
                        if (strategyBean != null) {
                            callBack.onSuccess(strategyBean);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getStrategyList]Call protocol callback Message:" + e.getMessage()
                                + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    @Override
    public void saveEffectiveTime(int sheduleId, int channel, CGIScheduleRequestBean requestBean, TDSDKListener.TDSetEffectiveTimeCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // Every precondition failure in this method is reported as TD_SDK_DEVICE_NOT_ONLINE,
        // including an unknown channel, a missing panel device or an empty request string. Only
        // the CGI check and the reply handling use the HTTPS codes.
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (channelThings == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The int is boxed for the lookup, and a channel number never put into channelInfos yields
        // null and ends the call here.
        TDChannel channelInfo = channelInfos.get(channel);
        if (channelInfo == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The schedule is written through the channel's own panel device
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelInfo.getStrid());
        if (panelDevice == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The CGI check runs after the channel and panel lookups, so an unknown channel is
        // reported as not online even when CGI is unsupported.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        String replyStr = getCGIPutRequestParams(panelDevice.getIotId(),
                String.format("/CGI/Event/schedules/StrategyInput/%d/channels/%d/Scene/0", sheduleId, channel), requestBean);
        // TextUtils.isEmpty is true for both null and "", so either result stops the write before
        // any service invocation.
        if (TextUtils.isEmpty(replyStr)) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        panelDevice.invokeService(replyStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (callBack == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (result == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // The write succeeds only after three checks pass in order: code 200, a
                    // non-empty content array, and a status string of "OK".
                    int code = jsonObject.optInt("code");
                    if (code != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (dataObj == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = dataObj.optJSONArray("content");
                    if (jsonArray == null || jsonArray.length() == 0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    CGIResponseStatusBean statusBean = CGIUtil.xmlToObject(jsonArray, CGIResponseStatusBean.class);
                    if (statusBean != null) {
                        // Only the exact, case-sensitive status string "OK" counts as success. Any
                        // other parsed status is reported as TD_HTTPS_DATA_ERROR.
                        if (statusBean.getStatusString().equals("OK")) {
                            callBack.onSuccess(statusBean);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    // ---- merged from TDAliDeviceInfo.30.java ----


    /**
     * Sorted, concurrent map keyed by channel number, read by the per-channel set calls.
     */
    /**
     * Per-channel PanelDevice objects keyed by strid. ConcurrentSkipListMap rejects null keys.
     */
    /**
     * Device-level panel for the query methods. While it is null, those queries end without a
     * callback.
     */

    /**
     * Sends a strategy condition for scene 0 of a channel as a PUT. A null callback makes this a
     * no-op. Each failed precheck reports through the callback and sends nothing.
     */
    @Override
    public void setConditionInfo(int channelNo , CGISetStrategyConditionBean condition, TDSDKListener.TDSetStrategyCallBack callBack) {
        if(callBack == null){
            return;
        }

        // Only an online value of exactly 1 lets the request through. Every other value is
        // reported as not online.
        if(getIsOnline() != 1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The field is public and may be reassigned. A null map is reported as not online.
        if(channelThings == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Channels are looked up by number. An unknown channel is reported with the same
        // not-online code as an offline device.
        TDChannel channel = channelInfos.get(channelNo);
        if(channel == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Each channel is addressed through its own PanelDevice, resolved from the channel's
        // strid.
        PanelDevice thing = getOrCreateChannelPanelDevice(channel.getStrid());

        if(thing == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(!isSupportCGI()){
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // The condition bean becomes the PUT body for the channel's scene 0 strategy path.
        String reqParams = getCGIPutRequestParams(thing.getIotId() , String.format("/CGI/Smart/StrategyCondition/channels/%d/Scene/0", channelNo), condition);
        // A request that cannot be built is reported as TD_SDK_DEVICE_NOT_ONLINE, not as a request
        // error.
        if (TextUtils.isEmpty(reqParams)){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        thing.invokeService(reqParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if(callBack == null){
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }

                if(!success){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                if(result == null){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                // The reply is expected to be JSON with code 200 and a non-empty data.content
                // array, which is handed to CGIUtil.xmlToObject. Envelope failures map to
                // TD_HTTPS_REQUEST_ERROR and conversion or status failures map to
                // TD_HTTPS_DATA_ERROR.
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // optInt returns 0 when "code" is missing or not numeric, so a reply without a
                    // code counts as a failure just like any non-200 value.
                    if(jsonObject.optInt("code") != 200){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if(dataObject == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray contentObject = dataObject.optJSONArray("content");
                    if(contentObject == null || contentObject.length()==0){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    CGIResponseStatusBean cgiResponseStatus = CGIUtil.xmlToObject(contentObject , CGIResponseStatusBean.class);
                    if(cgiResponseStatus == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    // The match is case-sensitive. Only the exact text "OK" reports success, and
                    // any other status string is reported as TD_HTTPS_DATA_ERROR.
                    if(cgiResponseStatus.getStatusString().equals("OK")){
                        callBack.onSuccess();
                    }else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Asks the device whether the channel supports the smart light capability, and passes back the
     * support value.
     */
    @Override
    public void getLinkActionAbility(int channelNo , TDSDKListener.TDGetChannelMaintainCallBack callback) {
        if(callback == null){
            BCLLog.e("callback == null");
            return;
        }

        // When there is no device-level panel, this returns without calling the callback, so the
        // caller gets neither success nor error.
        if(devicePannel == null){
            BCLLog.e("devicePannel == null");
            return;
        }

        if(!isSupportCGI()){
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        // The capability query names the main type and the smart light sub type, as the comments
        // on the next lines show.
        CapDiscriptionBean condition = new CapDiscriptionBean();
        CapDiscriptionBean.CapType subCapType = new CapDiscriptionBean.CapType();
        subCapType.setMainType("009-VcaAbility");                       //  主类
        subCapType.setSubType("00147-vcaSmartLight");                   //  子类，智能灯开关为00147-vcaSmartLight
        condition.setCapType(subCapType);

        // The path carries the channel number, but the request goes through the device-level
        // panel, not through the per-channel PanelDevice that the setters use.
        String reqParams = getCGIPostRequestParams(devicePannel.getIotId() , String.format("/CGI/System/channels/%d/capabilities", channelNo), condition);
        if (devicePannel != null){
            devicePannel.invokeService(reqParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if(!success){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }

                    if(result != null){
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // A missing or non-200 code ends the request with
                            // TD_HTTPS_REQUEST_ERROR, passing both its value and name.
                            if (jsonObject.optInt("code") != 200){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }

                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject == null){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }

                            JSONArray contentObject = dataObject.optJSONArray("content");
                            // An empty content array is treated the same as a missing one.
                            if(contentObject == null || contentObject.length()==0){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }

                            ChanBasicCapListBean cgiList = CGIUtil.xmlToObject(contentObject, ChanBasicCapListBean.class);
                            if(cgiList == null){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            }else {
                                if(cgiList.getCapTypeList() == null){
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                }else {
                                    // Only the support value of the capability list reaches the
                                    // caller. A missing list is reported as a data error, not as
                                    // an empty result.
                                    callback.onSuccess(cgiList.getCapTypeList().getSupport());
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    }else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
        }
    }

    /**
     * Asks the device whether the channel supports the guard sound capability, and passes back the
     * support value.
     */
    @Override
    public void getLinkSoundAbility(int channelNo , TDSDKListener.TDGetChannelMaintainCallBack callback) {
        if(callback == null){
            BCLLog.e("callback == null");
            return;
        }

        if(devicePannel == null){
            BCLLog.e("devicePannel == null");
            return ;
        }

        if(!isSupportCGI()){
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        CapDiscriptionBean condition = new CapDiscriptionBean();
        // The sound query sets only the plain capability type string. The action query above sets
        // a nested main type and sub type instead.
        condition.setStrCapType("guardSound");
        String reqParams = getCGIPostRequestParams(devicePannel.getIotId() , String.format("/CGI/System/channels/%d/capabilities", channelNo), condition);
        if (devicePannel != null){
            devicePannel.invokeService(reqParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if(!success){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }

                    if(result != null){

                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            if(jsonObject.optInt("code") != 200){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }

                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if(dataObject == null){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }

                            JSONArray contentObject = dataObject.optJSONArray("content");
                            if(contentObject == null || contentObject.length()==0){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }

                            ChanBasicCapListBean cgiList = CGIUtil.xmlToObject(contentObject, ChanBasicCapListBean.class);
                            if(cgiList == null){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            }else {
                                if(cgiList.getCapTypeList() == null){
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                }else {
                                    callback.onSuccess(cgiList.getCapTypeList().getSupport());
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    }else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
        }
    }

    /**
     * Reads the linkage action settings for an input type on a channel's scene 0 and returns them
     * as a CGILinkageActionBean.
     */
    @Override
    public void getLinkActionEnable(int inputType , int channelNo , TDSDKListener.TDGetActionEnableCallBack callBack) {
        if(callBack == null){
            BCLLog.e("TDSDKListener.getLinkActionEnable callBack");
            return;
        }

        if(!isSupportCGI()){
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // This returns without calling the callback, unlike the CGI check above, which reports an
        // error.
        if(devicePannel == null){
            return;
        }

        // The two %d slots are filled in order: the input type first, then the channel number. The
        // scene is always 0.
        String reqParams = getCGIGetRequestParams(devicePannel.getIotId() , String.format("/CGI/Event/triggers/StrategyInput/%d/channels/%d/scenes/0", inputType, channelNo));
        // The full request parameters are written to the log.
        BCLLog.a("[getLinkActionEnable]Ginseng params:"+reqParams);
        devicePannel.invokeService(reqParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if(callBack == null){
                    BCLLog.e("getLinkActionEnable==null");
                    return;
                }

                if(!success){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return ;
                }

                if(result == null){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return ;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    BCLLog.a("[getLinkActionEnable]Call protocol callback jsonObject:"+jsonObject);
                    if(jsonObject.optInt("code") != 200){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return ;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if(dataObject == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return ;
                    }

                    JSONArray contentObject = dataObject.optJSONArray("content");
                    if(contentObject == null || contentObject.length()==0){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // The parsed bean goes back unchanged. Unlike the PUT calls, no status string
                    // is checked here.
                    CGILinkageActionBean cgiActionEnable = CGIUtil.xmlToObject(contentObject , CGILinkageActionBean.class);
                    if(cgiActionEnable == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }else {
                        callBack.onSuccess(cgiActionEnable);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    BCLLog.a("[getLinkActionEnable]Call protocol callback Message:"+e.getMessage()+" LocalizedMessage:"+e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Writes linkage action settings for an input type on a channel's scene 0. The prechecks run
     * in the same order as in setConditionInfo.
     */
    @Override
    public void setLinkageActionEnable(int inputType, int channelNo, CGILinkageActionBean actionEnable, TDSDKListener.TDSetStrategyCallBack callBack) {
        if(callBack == null){
            return;
        }

        if(getIsOnline() != 1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(channelThings == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel channel = channelInfos.get(channelNo);
        if(channel == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        PanelDevice thing = getOrCreateChannelPanelDevice(channel.getStrid());

        if(thing == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(!isSupportCGI()){
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // This uses the same path as getLinkActionEnable, but as a PUT sent through the channel's
        // own PanelDevice rather than devicePannel.
        String reqParams = getCGIPutRequestParams(thing.getIotId() , String.format("/CGI/Event/triggers/StrategyInput/%d/channels/%d/scenes/0", inputType, channelNo), actionEnable);
        if (TextUtils.isEmpty(reqParams)){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        thing.invokeService(reqParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if(callBack == null){
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }

                if(!success){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                if(result == null){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if(jsonObject.optInt("code") != 200){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if(dataObject == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray contentObject = dataObject.optJSONArray("content");
                    if(contentObject == null || contentObject.length()==0){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    CGIResponseStatusBean cgiResponseStatus = CGIUtil.xmlToObject(contentObject , CGIResponseStatusBean.class);
                    if(cgiResponseStatus == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    if(cgiResponseStatus.getStatusString().equals("OK")){
                        callBack.onSuccess();
                    }else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Sends the suspend command for a channel's smart algorithm. Success requires the reply status
     * "OK".
     */
    @Override
    public void stopAlgorithm(int channelNo , TDSDKListener.TDSetStrategyCallBack callBack) {
        if(callBack == null){
            return;
        }

        if(getIsOnline() != 1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(channelThings == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel channel = channelInfos.get(channelNo);
        if(channel == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        PanelDevice thing = getOrCreateChannelPanelDevice(channel.getStrid());

        if(thing == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(!isSupportCGI()){
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // The suspend command is sent with a null body. Only the path tells the device what to do.
        String reqParams = getCGIPutRequestParams(thing.getIotId() , String.format("/CGI/Smart/Command/channels/%d/Suspend", channelNo), null);
        if (TextUtils.isEmpty(reqParams)){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        thing.invokeService(reqParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if(callBack == null){
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }

                if(!success){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                if(result == null){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if(jsonObject.optInt("code") != 200){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if(dataObject == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray contentObject = dataObject.optJSONArray("content");
                    if(contentObject == null || contentObject.length()==0){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    CGIResponseStatusBean cgiResponseStatus = CGIUtil.xmlToObject(contentObject , CGIResponseStatusBean.class);
                    if(cgiResponseStatus == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    if(cgiResponseStatus.getStatusString().equals("OK")){
                        callBack.onSuccess();
                    }else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    // ---- merged from TDAliDeviceInfo.31.java ----


    /**
     * Per-channel panel devices are keyed by the channel's string id. The skip-list map is safe
     * for concurrent access and rejects null keys.
     */
    /**
     * Channel records are keyed by channel number and kept in ascending order.
     */


    /**
     * Panel for the whole device, used for device-level calls. Per-channel calls use channelThings
     * instead.
     */

    /**
     * 是否支持多通道
     */


    /*** 是否支持白光灯*/

    /**
     * Resumes the smart algorithm on one channel through a PUT with no body. The request goes to
     * that channel's own panel device, not to devicePannel.
     */
    @Override
    public void resumeAlgorithm(int channel, TDSDKListener.TDSetStrategyCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // The device must report online state 1. Any other value fails fast.
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (channelThings == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channel);
        if (tdChannel == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The panel device is resolved from the channel's string id, not from the channel number.
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // PUT /CGI/Smart/Command/channels/<channelID>/Resume
        String url = String.format("/CGI/Smart/Command/channels/%d/Resume", channel);
        // A null body makes this a bare PUT to the Resume command.
        String params = getCGIPutRequestParams(panelDevice.getIotId(), url, null);

        // Empty request params are reported as not online, the same as a missing channel or panel.
        if (TextUtils.isEmpty(params)) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        panelDevice.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {

                if (callBack == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }

                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (data == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // optInt returns 0 when "code" is missing, so a reply without a code is
                    // treated as a failed request.
                    if (jsonObject.optInt("code") != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }


                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                    if (jsonObjectData == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArrayContent = jsonObjectData.optJSONArray("content");

                    // An empty content array counts as a request error. Data errors are kept for
                    // content that cannot be parsed or whose status is not OK.
                    if (jsonArrayContent == null || jsonArrayContent.length() == 0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                        return;
                    }
                    // The content array holds XML, which is parsed into a status bean.
                    CGIResponseStatusBean xmlResponseStatusList = CGIUtil.xmlToObject(jsonArrayContent, CGIResponseStatusBean.class);
                    if (xmlResponseStatusList == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else if (xmlResponseStatusList.getStatusString().equals("OK")) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }


            }
        });

    }


    /**
     * Changes the password through a PUT to the users endpoint on the main device panel, with
     * cgiPwd as the body.
     */
    @Override
    public void modifyWifiPwd(CGIModifyPwdBean cgiPwd, TDSDKListener.TDModifyWfiPwdCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (devicePannel == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        String params = getCGIPutRequestParams(devicePannel.getIotId(), "/ISAPI/Security/users", cgiPwd);

        if (TextUtils.isEmpty(params)) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (callBack == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                // Null data is checked before the failure branch, so the AError cast below never
                // sees null. A failure with null data is reported without logging.
                if (data == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (!success) {
                    AError aError = (AError) data;
                    BCLLog.e(aError.getMsg() + "\n" + aError.getCode() + "\n" + aError.getSubMsg());
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                    return;
                }


                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (jsonObject.optInt("code") != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }


                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                    if (jsonObjectData == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArrayContent = jsonObjectData.optJSONArray("content");

                    if (jsonArrayContent == null || jsonArrayContent.length() == 0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                        return;
                    }
                    CGIResponseStatusBean xmlResponseStatusList = CGIUtil.xmlToObject(jsonArrayContent, CGIResponseStatusBean.class);
                    if (xmlResponseStatusList == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else if (xmlResponseStatusList.getStatusString().equals("OK")) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }


            }
        });
    }


    /**
     * Asks the channel's capabilities whether motion alarm can link the white light. Replies 1
     * when "whitelampforbody" is listed and 0 when it is not.
     */
    @Override
    public void getLinkSmartWihteLightEnable(final int channelID, final TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getActiveStrategyEnable callBack");
            return;
        }
        // The capability gates are checked before any network call.
        if (!isSupportSmartWhiteLight()) {
            BCLLog.e("!isSupportSmartWhiteLight()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType = new CapDiscriptionBean.CapType();
        // These type strings select the single capability entry the device reports back.
        capType.setMainType("015-AlarmParam");
        capType.setSubType("00008-supportMotionAlarmLink");
        capDiscriptionBean.setCapType(capType);
        String url = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", channelID);
        String params = getCGIPostRequestParams(devicePannel.getIotId(), url, capDiscriptionBean);

        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {

                if (callBack == null) {
                    BCLLog.e("callBack==null");
                    return;
                }

                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (data == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (jsonObject.optInt("code") != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }


                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                    if (jsonObjectData == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArrayContent = jsonObjectData.optJSONArray("content");

                    if (jsonArrayContent == null || jsonArrayContent.length() == 0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                        return;
                    }
                    ChanBasicCapListBean xmlResponseStatusList = CGIUtil.xmlToObject(jsonArrayContent, ChanBasicCapListBean.class);
                    if (xmlResponseStatusList == null || xmlResponseStatusList.getCapTypeList() == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else {

                        List<ChanBasicCapListBean.SubCap> subCaps = xmlResponseStatusList.getCapTypeList().getSubCaps();
                        if (subCaps != null && subCaps.size() > 0) {
                            // Only the first SubCap is inspected. Support types in later entries
                            // are ignored.
                            List<String> supportType = subCaps.get(0).getSupportType();
                            for (String strSupport : supportType) {// 遍历数组
                                if (TextUtils.isEmpty(strSupport)) {
                                    continue;
                                }
                                // This only ever sets supportWhiteLight to true. A later reply
                                // without the type leaves an earlier true in place for this
                                // instance.
                                if (TextUtils.equals(strSupport, "whitelampforbody")) {
                                    supportWhiteLight = true;
                                    callBack.onSuccess(1);
                                    return;
                                }
                            }
                            // SubCaps were present but none named the white-light type.
                            callBack.onSuccess(0);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }


            }
        });
    }


    /**
     * Fetches a channel's caption and also refreshes its online status and channel number from the
     * device properties. Fails with -1 when there are no channels or the channel is unknown.
     */
    private void getChannelNameByProperties(final int iChannel, final boolean useCache, final TDSDKListener.TDGetChannelsNameCallback callback) {
        if (channelInfos == null || channelInfos.isEmpty()) {
            callback.onError(-1);
            return;
        }
        TDChannel tdChannel = channelInfos.get(iChannel);
        if (tdChannel == null) {
            callback.onError(-1);
            return;
        }

        // Query the device unless a cached caption may be used
        if (!useCache || TextUtils.isEmpty(tdChannel.getStrCaption())) {
            PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());

            panelDevice.getProperties(new IPanelCallback() {
                @Override
                public void onComplete(boolean isSuccess, Object data) {
                    BCLLog.e("onStatusChange---" + isSuccess);

                    if (isSuccess) {
                        try {
                            // A successful property read delivers data as a JSON string.
                            JSONObject jsonObject = new JSONObject(((String) data));
                            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                            if (jsonObjectData != null) {

                                JSONObject jsonObjectName = jsonObjectData.optJSONObject("osd_Att_ChnNameInfo");
                                JSONObject jsonObjectStatus = jsonObjectData.optJSONObject("sys_Att_ChnOlineState");

                                JSONObject jsonObjectNumber = jsonObjectData.optJSONObject("sys_Att_ChnNum");

                                if (jsonObjectStatus != null) {
                                    // A reported value of 10 is stored as status 1; every other
                                    // value is stored unchanged.
                                    if (jsonObjectStatus.optInt("value") == 10) {
                                        tdChannel.setStatus(1);
                                    } else {
                                        tdChannel.setStatus(jsonObjectStatus.optInt("value"));
                                    }

                                }
                                if (jsonObjectName != null) {
                                    tdChannel.setStrCaption(jsonObjectName.optString("value"));
                                    // Network video servers and multi-channel devices also rename
                                    // their per-channel device to match the new caption.
                                    if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || isMultiDevice) {
                                        resetChannelDeviceName(tdChannel.getStrid(), tdChannel.getStrCaption());
                                    }

                                    if (callback != null)
                                        callback.onSuccess(tdChannel.getStrCaption());
                                } else {
                                    if (callback != null) {
                                        callback.onError(-1);
                                    }
                                }
                                // The channel number is updated after the callback has already
                                // fired. A caller reading iNum inside onSuccess still sees the old
                                // value.
                                if (jsonObjectNumber != null) {
                                    tdChannel.setiNum(jsonObjectNumber.optInt("value"));
                                }
                                // This returns once a data object was handled, even when the name
                                // was absent, because onError was already sent above.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On failure, data is read as an AError. When it is non-null, this returns
                        // after logging and no callback is delivered.
                        AError aError = (AError) data;
                        if (aError != null) {
                            BCLLog.e(aError.getMsg() + aError.getSubMsg());
                            return;
                        }
                    }
                    // This is reached when the JSON fails to parse, when the reply has no data
                    // object, or when a failure carries null data.
                    if (callback != null)
                        callback.onError(-1);
                    BCLLog.e(" observableEmitter.onComplete();");

                }
            });
        } else {
            // With useCache set and a non-empty cached caption, the device is not queried at all.
            callback.onSuccess(tdChannel.getStrCaption());
        }

    }


    /**
     * Reads the device's basic CGI capabilities and passes the whole parsed bean to the caller.
     */
    @Override
    public void getAlarmOutCount(final TDSDKListener.TDGetLinkAlarmOutCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // With no device panel this returns without invoking the callback.
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        String api = "/ISAPI/System/basic/capabilities";
        String params = getCGIGetRequestParams(devicePannel.getIotId(), api);
        if (devicePannel != null) {
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object data) {

                    if (!success || data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        if (jsonObjectData == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArrayContent = jsonObjectData.optJSONArray("content");

                        if (jsonArrayContent == null || jsonArrayContent.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                            return;
                        }
                        // A parsed bean is handed over as is. Its fields are not checked here.
                        CGIBasicCapBean xmlResponseStatusList = CGIUtil.xmlToObject(jsonArrayContent, CGIBasicCapBean.class);
                        if (xmlResponseStatusList == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {

                            callBack.onSuccess(xmlResponseStatusList);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            });
        }

    }


    /**
     * Asks the device to upload its logs by invoking the sys_UploadLog service with the given
     * user, time and URLs.
     */
    @Override
    public void getOwnerIdsByDeviceId(String userID, String sectime, String uploadFileUrl, String feedbackUrl, final TDSDKListener.TDGetOwnerIdsByDeviceIdCallBack callBack) {

        if (callBack == null) {
            BCLLog.e("callback == null");
            return;
        }
        // With no device panel this returns without invoking the callback.
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // The service call is serialized by Gson into the JSON string that invokeService expects.
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> stringObjectMap = new HashMap();
        stringObjectMap.put("uploadFileUrl", uploadFileUrl);
        stringObjectMap.put("feedBackUrl", feedbackUrl);
        stringObjectMap.put("userId", userID);
        // sectime must be a decimal integer string. Integer.valueOf throws NumberFormatException
        // otherwise, and nothing here catches it.
        stringObjectMap.put("secTime", Integer.valueOf(sectime));
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_UploadLog");
        param.setArgs(stringObjectMap);
        String params = GsonUtils.toJson(param);
        if (devicePannel != null) {
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object data) {

                    if (!success) {
                        // A transport failure is reported as TD_DEFAULT_ERROR, while a non-zero
                        // ret is reported as TD_HTTPS_REQUEST_ERROR.
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                            // A ret of 0 in the data object means the upload command was accepted.
                            // Any other value is reported as a request error.
                            int code = jsonObjectData.optInt("ret");
                            if (code == 0) {
                                callBack.onSuccess();
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });

        }
    }

    // ---- merged from TDAliDeviceInfo.32.java ----

    /**
     * Every request in this class goes through this panel. The capability queries check it for
     * null first and report TD_HTTPS_REQUEST_ERROR instead of sending.
     */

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
        devicePannel.getProperties(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                Object answer = property(isSuccess, result, "LightStatus");
                if (!(answer instanceof JSONArray)) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                JSONArray leds = (JSONArray) answer;
                int[] values = new int[leds.length()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = leds.optInt(i);
                }
                LightStatus status = new LightStatus();
                status.setLedvalue(values);
                status.setLedcnt(values.length);
                status.setLedvaluesize(values.length);
                callBack.onSuccess(status);
            }
        });
    }

    @Override
    public void setLightStatus(LightStatus status, TDSDKListener.TDSetLightStatusCallBack callBack) {
        setProperty("LightStatus", status.getLedvalue(), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (isSuccess) callBack.onSuccess(0);
                else callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });
    }

    /** Writes one property of the camera, as setP2PAlarmPushEnable writes AlarmPushSwitch. */
    private void setProperty(String name, Object value, TDPanelCallback callback) {
        Map<String, Object> items = new HashMap<>();
        items.put(name, value);
        Map<String, Object> map = new HashMap<>();
        map.put("iotId", iotId);
        map.put("items", items);
        devicePannel.setProperties(JSON.toJSONString(map), callback);
    }

    /** One property's value from a getProperties answer, or null. */
    private static Object property(boolean isSuccess, Object result, String name) {
        try {
            JSONObject data = isSuccess ? new JSONObject(String.valueOf(result)).optJSONObject("data") : null;
            JSONObject item = data == null ? null : data.optJSONObject(name);
            return item == null ? null : item.opt("value");
        } catch (JSONException e) {
            return null;
        }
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
        devicePannel.getProperties(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                Object lamp = property(isSuccess, result, "InfraredLamStatus");
                if (lamp instanceof Number) callback.onSuccess(((Number) lamp).intValue());
                else callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });
    }

    @Override
    public void setInfraredLamStatus(ConfigCommonPara configCommonPara, TDSDKListener.TDSetInfraredLamStatusCallBack callback) {
        setProperty("InfraredLamStatus", configCommonPara.getEnable(), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (isSuccess) callback.onSuccess(0);
                else callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });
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
