// Stand-in for the Aliyun IoT SDK (tmp panel device), which no registry serves: only the members the app calls.
// Behind it stands one plain Ali-connected IP camera (one channel), kept in memory per iotId.
package com.aliyun.alink.linksdk.tmp.device.panel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.data.PanelMethodExtraData;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A cloud device handle. Every iotId is one plain IP camera with one channel:
 * - properties: setProperties merges the "items" it is given, getProperties returns them in the
 *   SDK's {"code":200,"data":{name:{"value":v,"time":t}}} form (seeded with the camera's own
 *   properties: channel count, versions, ability string, capability flags);
 * - ability services (sys_AbilityAssemble, sys_DeviceAbility, sys_ChannelAbility and their *Array
 *   forms) answer {"Param":[...]} from ABILITIES (a feature the table does not name is supported);
 * - settings services keep what they are sent: "x_SetY" merges its args into the state "x_Y" that
 *   "x_GetY" answers, a service with "op" stores on op 1 (set) and answers on op 2 (get), array
 *   services (ParamArray of entries) do the same per entry; the state starts from DEFAULTS;
 * - CGI_ComInterface calls keep content per path (see cgi); playback_* go to AliPlaybackStandIn.
 * Subscribed event listeners hear every property change. Every reply is {"code":200,"data":{...}},
 * delivered later on the main thread.
 */
public class PanelDevice {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, JSONObject> PROPERTIES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, JSONObject>> STATES = new ConcurrentHashMap<>();
    private static final Map<String, List<IPanelEventCallback>> EVENTS = new ConcurrentHashMap<>();

    /** Argument names that choose which item a call reads or writes (channels are left out: one channel). */
    private static final List<String> SELECTORS = Arrays.asList("id", "paramid", "audiotype", "audioid",
            "alert_type", "recordtype", "filetype", "type", "cmd", "path");
    /** Argument names that say which channel (or how) a call is for; never stored. */
    private static final List<String> CHANNELS = Arrays.asList("Channel", "channel", "Chn", "chn", "DevId", "op",
            "method", "header");
    /** Names a set call writes under one name and the get reply carries under another. */
    private static final Map<String, String> RENAMED = new HashMap<>();
    /** Ability answers that are not a plain "supported" (1), by query key. */
    private static final Map<String, int[]> ABILITIES = new HashMap<>();
    /** States that two differently named services read and write. */
    private static final Map<String, String> SAME_STATE = new HashMap<>();
    /** What a camera answers to a capabilities query (CGI POST .../capabilities), by a word of the query. */
    private static final Map<String, String> CAPABILITIES = new HashMap<>();
    /** Services that both read and write one value: the named argument is -1 on a read. */
    private static final Map<String, String> READ_WHEN_MINUS_ONE = new HashMap<>();
    private static final boolean UNFORMATTED = "unformatted".equals(System.getProperty("ali.standin.sdCard"));
    /** The state a settings service answers before anything was set, by state name. */
    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        RENAMED.put("alert_EnableCtrl.state", "stats");
        SAME_STATE.put("alert_AudioNameMark", "alert_AudioName");
        READ_WHEN_MINUS_ONE.put("sys_InVolCtr", "Volume");
        READ_WHEN_MINUS_ONE.put("sys_OutVolCtr", "Volume");

        // fish-eye mode (bit 4): a plain lens, unless the run asks for a fish-eye camera
        ABILITIES.put("8/0", new int[]{flag("ali.standin.fishEye") ? 16 : 0});
        ABILITIES.put("8/100", new int[]{0});         // focusing / wiper: none
        ABILITIES.put("16/129", new int[]{1});        // talk sample rate: 8000
        ABILITIES.put("15/*", new int[]{0xFF});       // alarm sound, follow (bit 6), record (bit 7)
        ABILITIES.put("24/*", new int[]{0xFFFF});     // smart white light bits
        // storage: SD card present, disk, read/write (-Dali.standin.sdCard=unformatted: present, disk only)
        ABILITIES.put("20/101", new int[]{UNFORMATTED ? 3 : 0xB});
        ABILITIES.put("T2/22", new int[]{0x3F});      // alarm sources of the alert plan
        ABILITIES.put("T2/18", new int[]{0});         // channels with video-loss alarm: none
        ABILITIES.put("T2/20", new int[]{0});         // channels with intelligent alarm: none
        ABILITIES.put("9/38", new int[]{0});          // intelligent alarm on this channel: no
        // lights (bit 8 white, 9 red, 4 far red): all three on a camera with a fill light (-Dali.standin.fillLight=true)
        ABILITIES.put("11/3", new int[]{flag("ali.standin.fillLight") ? 0x310 : 0});

        String day = "[{\"Enable\":1,\"StartTm\":0,\"EndTm\":86340},{\"Enable\":0,\"StartTm\":0,\"EndTm\":0},"
                + "{\"Enable\":0,\"StartTm\":0,\"EndTm\":0},{\"Enable\":0,\"StartTm\":0,\"EndTm\":0}]";
        String week = JSON.toJSONString(new String[]{day, day, day, day, day, day, day});
        String detect = "{\"alert_sensitive\":50,\"alert_capture\":1,\"alert_record\":1,\"alert_follow\":0,"
                + "\"alert_white_light\":0,\"alert_sound\":{\"sound_enable\":1,\"sound_number\":1},"
                + "\"alert_area\":{\"area_left\":0,\"area_top\":0,\"area_width\":100,\"area_height\":100},"
                + "\"alert_daytime\":" + week + "}";
        DEFAULTS.put("alert_MotionDetect", detect);
        DEFAULTS.put("alert_IntellectDetect", detect);
        DEFAULTS.put("alert_VideoCover", detect);
        String recDay = "[{\"Enable\":1,\"Type\":3,\"StartTm\":0,\"EndTm\":86340},{\"Enable\":0,\"Type\":3,\"StartTm\":0,\"EndTm\":0},"
                + "{\"Enable\":0,\"Type\":3,\"StartTm\":0,\"EndTm\":0},{\"Enable\":0,\"Type\":3,\"StartTm\":0,\"EndTm\":0}]";
        DEFAULTS.put("sys_RecordTemplate", "{\"RecDay\":" + JSON.toJSONString(new String[]{recDay, recDay, recDay,
                recDay, recDay, recDay, recDay}) + ",\"DelayTm\":30,\"PreRcdTm\":5}");
        DEFAULTS.put("alarm_OutPort", "{\"count\":1,\"alarmoutchn\":[1],\"stat\":[2]}");
        DEFAULTS.put("alert_AudioAttribute", "{\"voice_upload\":[1],\"audio_format\":[1],\"package_format\":[1]}");
        // one SD card in use (DiskState 2, read-write); a format leaves it formatted (1) and empty
        DEFAULTS.put("sys_DiskInfo", "{\"sys_diskcnt\":1,\"sys_diskinfo\":[{\"DiskId\":1,\"DiskState\":" + (UNFORMATTED ? 0 : 2) + ","
                + "\"DiskSize\":30436,\"DiskFree\":21800,\"DiskUsed\":8636}]}");
        DEFAULTS.put("sys_AutoReboot", "{\"sys_datetype\":0,\"sys_month\":0,\"sys_day\":0,\"sys_weekday\":0,"
                + "\"sys_hour\":3,\"sys_minute\":0,\"sys_second\":0}");
        String noBlock = "[{\"enable\":0,\"startTm\":0,\"endTm\":0},{\"enable\":0,\"startTm\":0,\"endTm\":0},"
                + "{\"enable\":0,\"startTm\":0,\"endTm\":0},{\"enable\":0,\"startTm\":0,\"endTm\":0}]";
        DEFAULTS.put("ptz_PhyVideoCover", "{\"Times\":" + JSON.toJSONString(new String[]{noBlock, noBlock, noBlock,
                noBlock, noBlock, noBlock, noBlock}) + "}");
        DEFAULTS.put("sys_Mute", "{\"enable\":0,\"mutetime\":30,\"continuity\":0}");
        DEFAULTS.put("video_DelayTime", "{\"video_colordelay\":5,\"video_graydelay\":5}");
        DEFAULTS.put("video_TransformationColor", "{\"video_mode\":0,\"video_brightness\":50,\"video_chroma\":50,"
                + "\"video_contrast\":50,\"video_saturability\":50}");
        // bits 0 and 2: a camera with a fill light (-Dali.standin.fillLight=true), else bit 0 only
        DEFAULTS.put("video_ColorEnable", "{\"video_enable\":" + (flag("ali.standin.fillLight") ? 5 : 1) + "}");
        DEFAULTS.put("video_ImageStyle", "{\"video_style\":0}");
        DEFAULTS.put("video_HDTemplate", "{\"video_dayId\":0,\"video_nightId\":1}");
        DEFAULTS.put("osd_NameInfo", "{\"chn_name\":\"Camera 1\"}");
        DEFAULTS.put("alert_AlarmConfig", "{\"enable\":1,\"plan_list\":[1],\"setenable\":[1],\"modle_type\":[1],"
                + "\"count\":1,\"select_index\":0,\"select_type\":0}");
        DEFAULTS.put("alert_EnableCtrl", "{\"stats\":1}");
        DEFAULTS.put("alert_AlarmSwitch", "{\"Enable\":1}");
        DEFAULTS.put("alert_Defensive", "{\"Enable\":1}");
        DEFAULTS.put("sys_CommonItemParam", "{\"Value\":1}");
        DEFAULTS.put("sys_CommonItemParam{id=45072}", "{\"Value\":0}");   // video block (privacy): off
        DEFAULTS.put("sys_CommonItemParam{id=513}", "{\"Value\":0}");     // S-plus block: off
        String bean = "com.mobile.basesdk.bean.";
        // the CGI side: what capability queries answer, then the contents of paths before anything is PUT
        CAPABILITIES.put("smartTypeList", "<ChanBasicCapList><capTypeList><SmartTypeCap><MainType><Type>Strategy</Type>"
                + "<IsSupport>true</IsSupport></MainType></SmartTypeCap></capTypeList></ChanBasicCapList>");
        for (String supported : new String[]{"00147-vcaSmartLight", "guardSound"}) {
            CAPABILITIES.put(supported, "<ChanBasicCapList><capTypeList><capType>" + supported + "</capType>"
                    + "<support>true</support></capTypeList></ChanBasicCapList>");
        }
        CAPABILITIES.put("00181-SupportAppGetCGI", "<ChanBasicCapList><capTypeList><capType>00181-SupportAppGetCGI</capType>"
                + "<support>true</support><subCap><supportType>ptzControlAssemble</supportType></subCap></capTypeList>"
                + "</ChanBasicCapList>");
        String cap = "<" + bean + "CGIAbilityBean><capType>";
        String capEnd = "</" + bean + "CGIAbilityBean>";
        CAPABILITIES.put("zoomdevice", "<" + bean + "CGIAbilityListBean><chanBasicCapList>"
                + cap + "zoomdevice</capType><support>true</support><subCap><supportType><string>direction</string>"
                + "<string>zoomfocus</string></supportType></subCap>" + capEnd
                + cap + "ptzPoint</capType><support>true</support>" + capEnd
                + cap + "ptzCruise</capType><support>true</support>" + capEnd
                + "</chanBasicCapList></" + bean + "CGIAbilityListBean>");
        DEFAULTS.put("CGI_ComInterface{path=/CGI/Event/triggers/StrategyInput/#/channels/#/scenes/#}", cgi("<" + bean
                + "CGILinkageActionBean><eventTriggerNotifications><" + bean + "CGILinkageActionBean_-EventTriggerNotification>"
                + "<notificationMethod>record</notificationMethod><id>1</id><videoInputID>1</videoInputID></" + bean
                + "CGILinkageActionBean_-EventTriggerNotification></eventTriggerNotifications></" + bean + "CGILinkageActionBean>"));
        DEFAULTS.put("CGI_ComInterface{path=/ISAPI/System/basic/capabilities}", cgi("<" + bean
                + "CGIBasicCapBean><iAlarmOutNums>1</iAlarmOutNums></" + bean + "CGIBasicCapBean>"));
        DEFAULTS.put("CGI_ComInterface{path=/CGI/Smart/StrategyInput/channels/#/Scene/#}", cgi("<" + bean
                + "CGIStrategyRequestBean><strategyList><" + bean + "ActiveStrategy><ruleName>Strategy 1</ruleName>"
                + "<enabled>true</enabled><maxRank>2</maxRank><conditionList><" + bean + "Condition><color><value>red</value>"
                + "</color><event>1</event><index>1</index><type>people</type></" + bean + "Condition></conditionList></"
                + bean + "ActiveStrategy></strategyList></" + bean + "CGIStrategyRequestBean>"));
        DEFAULTS.put("CGI_ComInterface{path=/CGI/Smart/StrategyCondition/channels/#/Scene/#}", cgi("<" + bean
                + "CGIStrategyConditionBean><conditionList><" + bean + "Condition><color><opt>red,yellow,blue</opt>"
                + "<value>red</value></color><event>1</event><index>1</index><type>people</type></"
                + bean + "Condition><" + bean + "Condition><index>7</index><sensitivity>50</sensitivity>"
                + "<type>audioLost</type></" + bean + "Condition><" + bean + "Condition><index>3</index><type>car</type></"
                + bean + "Condition></conditionList></" + bean + "CGIStrategyConditionBean>"));
        // days 1..7, four periods each: the whole day, then three that are off
        StringBuilder days = new StringBuilder();
        for (int d = 1; d <= 7; d++) {
            for (int period = 0; period < 4; period++) {
                days.append("<" + bean + "CGIScheduleRequestBean_-TimeBlock><dayOfWeek>").append(d).append("</dayOfWeek>"
                        + "<timeRange><beginTime>00:00:00</beginTime><endTime>").append(period == 0 ? "23:59:59" : "00:00:00")
                        .append("</endTime></timeRange></" + bean + "CGIScheduleRequestBean_-TimeBlock>");
            }
        }
        DEFAULTS.put("CGI_ComInterface{path=/CGI/Event/schedules/StrategyInput/#/channels/#/Scene/#}", cgi("<" + bean
                + "CGIScheduleRequestBean><timeBlockList>" + days + "</timeBlockList></" + bean + "CGIScheduleRequestBean>"));
        DEFAULTS.put("CGI_ComInterface{path=/CGI/System/CommonEnable/channels/#/Type/#}", cgi("<" + bean
                + "CGICommonEnableBean><value>1</value></" + bean + "CGICommonEnableBean>"));
        // type 57376 (0xE020): bit n set = strategy n+1 locked; none is
        DEFAULTS.put("CGI_ComInterface{path=/CGI/System/CommonEnable/channels/1/Type/57376}", cgi("<" + bean
                + "CGICommonEnableBean><value>0</value></" + bean + "CGICommonEnableBean>"));
        DEFAULTS.put("CGI_ComInterface{path=/ISAPI/System/time}", "{\"content\":[\"<com.mobile.basesdk.bean.CGITimeRequestBean>"
                + "<localTime>2026-12-16T00:00:00</localTime><timeMode>Manual</timeMode><timeZone>CST-8:00:00</timeZone>"
                + "</com.mobile.basesdk.bean.CGITimeRequestBean>\"]}");
        DEFAULTS.put("sys_Version", "{\"Version\":\"V1.0.0 build 20260101\"}");
        DEFAULTS.put("net_WifiPara", "{\"SSID\":\"HomeWifi\",\"WifiIp\":\"127.0.0.1\",\"WifiSubMsk\":\"255.255.255.0\","
                + "\"WifiGateWay\":\"127.0.0.1\",\"DNS\":\"127.0.0.1\"}");
        DEFAULTS.put("net_WifiRssi", "{\"ConnStat\":1,\"SignalStrength\":80}");
        DEFAULTS.put("sys_ChnParam", "{\"strParam1\":\"pool.ntp.org\"}");
        // the TF card's recordings: the first began 2026-12-01 00:00 UTC, 15 days recorded
        DEFAULTS.put("sys_ChnParam{type=5}", "{\"Param\":[1796083200,1296000]}");
        DEFAULTS.put("sys_CommonList", "{\"size\":3,\"ListContent\":[{\"Value\":\"5\"},{\"Value\":\"10\"},{\"Value\":\"15\"}]}");
        DEFAULTS.put("alert_NewAlertList", "{\"select_type_count\":1,\"select_type_list\":[1]}");
        DEFAULTS.put("alert_AudioNameList", "{\"audio_name\":[\"Doorbell\"],\"audio_fixed_name\":[\"Alarm\",\"Welcome\"]}");
        DEFAULTS.put("alert_AudioName", "{\"AudioName\":\"Doorbell\"}");
        DEFAULTS.put("talk_ChnParaList", "{\"TalkParaList\":[{\"audioCoder\":1,\"audioSample\":8000}]}");
        DEFAULTS.put("sys_InVolCtr", "{\"Volume\":50}");
        DEFAULTS.put("sys_OutVolCtr", "{\"Volume\":50}");
        DEFAULTS.put("playback_TakeFrameTemplate", "{\"TakeIFrame\":0}");
    }

    /** A run setting that is on ("true" or "1"). */
    private static boolean flag(String name) {
        String v = System.getProperty(name);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    private static String cgi(String xml) {
        JSONObject o = new JSONObject();
        o.put("content", new String[]{xml});
        return o.toJSONString();
    }

    private final String iotId;
    private boolean init;

    public PanelDevice(String iotId) { this.iotId = iotId; }

    public PanelDevice(String iotId, PanelMethodExtraData extraData) { this(iotId); }

    public String getIotId() { return iotId; }

    public void init(Context context, IPanelCallback callback) {
        init = true;
        if (callback != null) callback.onComplete(true, null);
    }

    public boolean isInit() { return init; }

    public void uninit() { init = false; }

    private String key() { return iotId == null ? "" : iotId; }

    /** The camera's own properties before anything was set. */
    private JSONObject props() {
        return PROPERTIES.computeIfAbsent(key(), k -> {
            JSONObject p = new JSONObject();
            p.put("sys_SystemChnNum", 1);
            p.put("sys_Att_ChnNum", 1);
            p.put("sys_Att_ChnOlineState", 1);
            p.put("KernelVersion", "V1.0.0");
            p.put("TradeVersion", "P2P_V3.2.0.20200715");
            // video, talk, no authority query, no front talk, one-hole playback, no login
            // encryption, talk sample rate, new ability commands, SD format
            p.put("DeviceAbility", "1:1:0:0:1:0:1:1:1");
            p.put("AlarmPushSwitch", 1);
            p.put("FaceAlarmPushSwitch", 0);
            p.put("InfraredLamStatus", 0);                     // the infrared lamp: off
            p.put("LightStatus", new int[]{0});                // one light, off
            p.put("AlarmInNum", 1);
            p.put("sys_SystemCapability", "{\"alertconf\":1,\"lightconf\":1,\"colordelay\":1,\"autoreboot\":1,"
                    + "\"volctr\":1,\"videoencode\":1,\"manualdetection\":1,\"playbyfile\":1,\"limitreport\":0,"
                    + "\"downloadtype\":1,\"intellectlink\":0,\"filterstream\":1,\"supportcgi\":" + (flag("ali.standin.supportCgi") ? 1 : 0) + ",\"alertlight\":1,"
                    + "\"uploadlog\":1}");
            return p;
        });
    }

    public void getProperties(IPanelCallback callback) {
        JSONObject data = new JSONObject();
        for (Map.Entry<String, Object> e : props().entrySet()) {
            JSONObject v = new JSONObject();
            v.put("value", e.getValue());
            v.put("time", System.currentTimeMillis());
            data.put(e.getKey(), v);
        }
        reply(callback, data);
    }

    public void getStatus(IPanelCallback callback) {
        JSONObject data = new JSONObject();
        data.put("status", 1);
        data.put("time", System.currentTimeMillis());
        reply(callback, data);
    }

    public void setProperties(String json, IPanelCallback callback) {
        JSONObject in = JSON.parseObject(json);
        JSONObject items = in == null ? null : in.getJSONObject("items");
        if (items == null) items = in;
        if (items != null) {
            props().putAll(items);
            List<IPanelEventCallback> ls = EVENTS.get(iotId);
            if (ls != null) {
                for (IPanelEventCallback l : ls) {
                    JSONObject event = new JSONObject();
                    event.put("iotId", iotId);
                    event.put("items", items);
                    l.onNotify(iotId, "/thing/properties", event.toJSONString());
                }
            }
        }
        reply(callback, null);
    }

    private static final Pattern GET_SET = Pattern.compile("^([A-Za-z]+)_(Get|Set)(\\w+)$");

    public void invokeService(String json, IPanelCallback callback) {
        // the recorder side (playback_* services) answers from the recordings stand-in
        Object playback = com.mobile.standin.AliPlaybackStandIn.answer(iotId, json);
        if (playback != null) {
            reply(callback, playback);
            return;
        }
        JSONObject in = JSON.parseObject(json);
        String service = in == null ? "" : String.valueOf(in.getString("identifier"));
        JSONObject args = in == null || in.getJSONObject("args") == null ? new JSONObject() : in.getJSONObject("args");
        JSONObject data;
        if (service.endsWith("AbilityArray")) {
            data = new JSONObject();
            data.put("ParamArray", eachEntry(args, e -> ability(e)));
        } else if (service.endsWith("Ability") || service.equals("sys_AbilityAssemble")) {
            data = ability(args);
        } else if (args.getString("method") != null) {
            data = cgi(args);
        } else {
            data = firmware(service, args);
            if (data == null) data = service(service, args);
        }
        System.err.println("PanelDevice " + key() + " " + (in != null && in.containsKey("identifier") ? service + " " + args : json) + " -> " + data);
        reply(callback, data);
    }

    /** The cloud firmware update services (com.mobile.standin.FirmwareStandIn), or null for another service. */
    private JSONObject firmware(String service, JSONObject args) {
        try {
            String answer = com.mobile.standin.FirmwareStandIn.aliService(key(), service, args.getIntValue("type"));
            return answer == null ? null : JSON.parseObject(answer);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A settings service: set, get, or both (a service without a direction answers its state). */
    private JSONObject service(String service, JSONObject args) {
        Matcher m = GET_SET.matcher(service);
        boolean set = args.getIntValue("op") == 1 || (m.matches() && m.group(2).equals("Set"));
        boolean get = args.getIntValue("op") == 2 || (m.matches() && m.group(2).equals("Get"));
        String value = READ_WHEN_MINUS_ONE.get(service);
        if (value != null) {
            get = args.getIntValue(value) == -1;
            set = !get;
        }
        if (service.equals("sys_SetDiskFormat")) format(args.getIntValue("sys_diskId"));
        if (service.equals("video_SetRedLight")) {
            // the red lights' levels (near in the low byte, far in bits 16-23) are set in percent and read back
            // in steps of ten as common item 0x200 (sys_GetCommonItemParam)
            int percent = args.getIntValue("video_lightvalue");
            JSONObject item = new JSONObject();
            item.put("Id", 0x200);
            item.put("Value", (percent & 0xFF) / 10 | (((percent >> 16) & 0xFF) / 10) << 16);
            return settings(service, "sys_CommonItemParam", item, true, false);
        }
        String named = m.matches() ? m.group(1) + "_" + m.group(3) : service;
        String state = SAME_STATE.containsKey(named) ? SAME_STATE.get(named) : named;
        if (!args.containsKey("ParamArray")) return settings(service, state, args, set, get);
        // an array service reads and writes the same per-entry state as its single form
        String single = state.replaceAll("Array$", "");
        boolean write = set, read = get;
        JSONObject data = new JSONObject();
        data.put("ParamArray", eachEntry(args, e -> settings(service, single, e, write, read)));
        data.put("result", 0);
        return data;
    }

    /**
     * CGI_ComInterface carries an HTTP-like call to a path: GET answers the path's content, PUT/POST
     * keep it (reply: an OK status), and a POST to a capabilities path is a query that the camera
     * answers with what the query names.
     */
    private JSONObject cgi(JSONObject args) {
        String method = args.getString("method");
        boolean get = method.equalsIgnoreCase("GET");
        if (!get && String.valueOf(args.getString("path")).endsWith("/capabilities")) {
            String asked = String.valueOf(args.get("content"));
            JSONArray content = new JSONArray();
            for (Map.Entry<String, String> c : CAPABILITIES.entrySet()) {
                if (asked.contains(c.getKey())) content.add(c.getValue());
            }
            JSONObject data = new JSONObject();
            data.put("content", content);
            data.put("result", 0);
            return data;
        }
        JSONObject data = settings("CGI_ComInterface", "CGI_ComInterface", args, !get, get);
        if (!get) {
            data.put("content", new String[]{"<com.mobile.basesdk.bean.CGIResponseStatusBean><statusString>OK"
                    + "</statusString></com.mobile.basesdk.bean.CGIResponseStatusBean>"});
        }
        return data;
    }

    /** Applies one call to the state it names; answers the state (get, or a service that is neither) or the result alone (set). */
    private JSONObject settings(String service, String state, JSONObject args, boolean set, boolean get) {
        String name = state + selectorsOf(args);
        Map<String, JSONObject> states = STATES.computeIfAbsent(key(), k -> new ConcurrentHashMap<>());
        JSONObject now = states.computeIfAbsent(name, k -> {
            String d = DEFAULTS.get(k);
            if (d == null) d = DEFAULTS.get(k.replaceAll("\\d+", "#"));
            if (d == null) d = DEFAULTS.get(state);
            return d == null ? new JSONObject() : JSON.parseObject(d);
        });
        JSONObject out = new JSONObject();
        if (set) {
            for (Map.Entry<String, Object> e : args.entrySet()) {
                if (CHANNELS.contains(e.getKey())) continue;
                String to = RENAMED.get(service + "." + e.getKey());
                now.put(to == null ? e.getKey() : to, e.getValue());
            }
        }
        if (!set || get) {
            out.putAll(args);
            out.putAll(now);
        }
        out.put("result", 0);
        return out;
    }

    /** Formatting a disk empties it and marks it formatted in the disk information. */
    private void format(int diskId) {
        JSONObject disks = settings("sys_GetDiskInfo", "sys_DiskInfo", new JSONObject(), false, true);
        JSONArray list = disks.getJSONArray("sys_diskinfo");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject d = list.getJSONObject(i);
            if (d.getIntValue("DiskId") != diskId) continue;
            d.put("DiskState", 1);
            d.put("DiskFree", d.getIntValue("DiskSize"));
            d.put("DiskUsed", 0);
        }
        JSONObject set = new JSONObject();
        set.put("sys_diskinfo", list);
        settings("sys_SetDiskInfo", "sys_DiskInfo", set, true, false);
    }

    /** The selector arguments of a call, as a suffix of its state name. */
    private static String selectorsOf(JSONObject args) {
        TreeMap<String, Object> sel = new TreeMap<>();
        for (Map.Entry<String, Object> e : args.entrySet()) {
            if (SELECTORS.contains(e.getKey().toLowerCase())) sel.put(e.getKey().toLowerCase(), e.getValue());
        }
        return sel.isEmpty() ? "" : sel.toString();
    }

    /** Answers one ability query: the echo of the query plus "Param". */
    private static JSONObject ability(JSONObject q) {
        String k;
        if (q.containsKey("MajorType")) {
            k = q.getIntValue("MajorType") + "/" + q.getIntValue("MinorType");
        } else if (q.getIntValue("Type") == 0 && q.containsKey("Param1")) {
            k = q.getIntValue("Param1") + "/" + q.getIntValue("Param2");
        } else if (q.containsKey("Param1")) {
            k = "T" + q.getIntValue("Type") + "/" + q.getIntValue("Param1");
        } else {
            k = "C" + q.getIntValue("Type");
        }
        int[] v = ABILITIES.get(k);
        if (v == null) v = ABILITIES.get(k.substring(0, k.indexOf('/') + 1) + "*");
        JSONObject out = new JSONObject();
        out.putAll(q);
        out.put("Param", v == null ? new int[]{1} : v);
        out.put("result", 0);
        return out;
    }

    private interface Entry { JSONObject answer(JSONObject entry); }

    /** Answers each entry of args.ParamArray (JSON strings or objects) with a JSON string. */
    private static JSONArray eachEntry(JSONObject args, Entry each) {
        JSONArray out = new JSONArray();
        JSONArray in = args.getJSONArray("ParamArray");
        if (in == null) return out;
        for (Object o : in) {
            JSONObject e = o instanceof JSONObject ? (JSONObject) o : JSON.parseObject(String.valueOf(o));
            out.add(each.answer(e == null ? new JSONObject() : e).toJSONString());
        }
        return out;
    }

    public void subAllEvents(IPanelEventCallback eventCallback, IPanelCallback callback) {
        if (eventCallback != null) {
            EVENTS.computeIfAbsent(key(), k -> new CopyOnWriteArrayList<>()).add(eventCallback);
        }
        if (callback != null) callback.onComplete(true, null);
    }

    /** Replies come later, on the main thread, as the cloud's do (never inside the caller). */
    private static void reply(IPanelCallback callback, Object data) {
        if (callback == null) return;
        JSONObject r = new JSONObject();
        r.put("code", 200);
        r.put("data", data);
        String json = r.toJSONString();
        MAIN.post(() -> callback.onComplete(true, json));
    }
}
