/*
 * Simulates a device that answers cloud service calls over MQTT. A single shared instance is set
 * up by init with a product key, device name and secret; init builds the client and picks a broker
 * endpoint from the global API environment and region. A successful connect subscribes a fixed
 * list of system topics and attaches a listener. The listener answers StartPushStreaming with
 * Result 1, and it answers RRPC record-list queries with two made-up recordings that end at the
 * current time. Calls must go in the order init, then connect; release disconnects and drops the
 * client, so init is needed again before the next connect.
 */
package com.aliyun.aiot.lv.netdetect.softmock;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.aiot.lv.netdetect.mockDev.beans.MqttPayload;
import com.aliyun.aiot.lv.netdetect.mqtt.client.PahoMqttClient;
import com.aliyun.aiot.lv.netdetect.mqtt.listener.MqttMessageListener;
import com.aliyun.aiot.lv.netdetect.utils.LogUtil;
import com.aliyun.aiot.lv.netdetect.utils.StringUtil;
import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

public class SoftMockDevice {


    private final String logTag = "SoftMockDev";
    private Context context;
    /**
     * Created by init and set to null by release. The public methods that use it check for null
     * first, except subscribeTopics, which therefore must only run after init.
     */
    private PahoMqttClient mqttClient;
    private String mqttEndpoint;
    /**
     * productKey and deviceName start empty and are set by init; the listener and subscribeTopics
     * build every topic from them, so they have to match the identity the client connects with.
     */
    private String productKey = "";
    private String deviceName = "";
    private String deviceSecret = "";
    /**
     * Rebuilt by each call to subscribeTopics, replacing any earlier array.
     */
    String[] topics;

    /**
     * Handles every message the client delivers. Two service topics are matched by exact equality.
     * RRPC requests are matched by substring, because their topic ends with a per-request message
     * id.
     */
    private MqttMessageListener listener = new MqttMessageListener() {

        @Override
        public void onMessage(String topic, MqttPayload message) {
            LogUtil.d(logTag, "Topic:" + topic + "            " + "message:" + message.toString());
            if (topic.equals("/sys/" + productKey + "/" + deviceName + "/thing/service/StartPushStreaming")) {//开流
                // Each optional parameter is read only when its key is present and otherwise stays
                // null. Numeric ones go through toString and Integer.parseInt, so a string "2" and
                // a number 2 both become 2, while a non-numeric value throws NumberFormatException
                // out of onMessage before any reply is sent.
                String url = null;
                if (message.getParams().containsKey("PushUrl")) {
                    url = String.valueOf(message.getParams().get("PushUrl"));
                }
                Integer streamType = null;
                if (message.getParams().containsKey("StreamType")) {
                    streamType = Integer.parseInt(message.getParams().get("StreamType").toString());
                }
                Integer scheme = null;
                if (message.getParams().containsKey("Scheme")) {
                    scheme = Integer.parseInt(message.getParams().get("Scheme").toString());
                }
                Integer preTimeInS = null;
                if (message.getParams().containsKey("preTimeInS")) {
                    preTimeInS = Integer.parseInt(message.getParams().get("preTimeInS").toString());
                }
                String encryptKey = null;
                if (message.getParams().containsKey("EncryptKey")) {
                    encryptKey = String.valueOf(message.getParams().get("EncryptKey"));
                }
                Integer encryptType = null;
                if (message.getParams().containsKey("EncryptType")) {
                    encryptType = Integer.parseInt(message.getParams().get("EncryptType").toString());
                }
                // 密钥不写入日志
                LogUtil.d(logTag, "messageArrived   pushStream url:" + url + "      " +
                        "streamType:" + streamType + "      scheme:" + scheme + "      preTimeInS:" + preTimeInS + "      " +
                        "encryptKey:" + (encryptKey == null ? null : "***") + "      encryptType:" + encryptType);
                // The reply body is always Result 1, whatever parameters arrived. The first
                // argument passed here is the bare service name, together with the id from the
                // message body.
                Map ret = new HashMap<String, Object>(1);
                ret.put("Result", 1);
                mqttClient.sendReply("StartPushStreaming", message.getId(), ret);//回复Result
            }

            if (topic.equals("/sys/" + productKey + "/" + deviceName + "/thing/service/property/set")) {//设置属性
                if (message.getParams().containsKey("StreamVideoQuality")) {
                    int streamVideoQuality =
                            Integer.parseInt(message.getParams().get("StreamVideoQuality").toString());
                }
            }

            // The RRPC topic carries the message id after rrpc/request/, so equality cannot be
            // used and a contains check matches any id.
            if (topic.contains("/sys/" + productKey + "/" + deviceName + "/rrpc/request/")) {//服务调用
                String mRRPCMethod = message.getMethod();
                // Only the two record-query methods get an answer; any other RRPC method, and a
                // null or empty method, gets no reply.
                if (mRRPCMethod != null && !mRRPCMethod.isEmpty()) {
                    /* 获取卡录像列表 */
                    if (mRRPCMethod.equals("thing.service.QueryRecordTimeList") || mRRPCMethod.equals("thing.service.QueryRecordList")) {
                        // These four values are parsed and logged, but the reply below does not
                        // depend on them. A non-numeric value still throws NumberFormatException
                        // before any reply goes out.
                        Integer beginTime = null;
                        if (message.getParams().containsKey("BeginTime")) {
                            beginTime = Integer.parseInt(message.getParams().get("BeginTime").toString());
                        }
                        Integer endTime = null;
                        if (message.getParams().containsKey("EndTime")) {
                            endTime = Integer.parseInt(message.getParams().get("EndTime").toString());
                        }
                        Integer querySize = null;
                        if (message.getParams().containsKey("QuerySize")) {
                            querySize = Integer.parseInt(message.getParams().get("QuerySize").toString());
                        }
                        Integer type = null;
                        if (message.getParams().containsKey("Type")) {
                            type = Integer.parseInt(message.getParams().get("Type").toString());
                        }
                        LogUtil.d(logTag, "收到查询卡录像列表的请求: beginTime=" + beginTime + "\t" + "endTime=" + endTime + "\tquerySize="
                                + querySize + "\ttype=" + type);

                        // Builds two back-to-back recordings in epoch seconds, each 1024000 bytes
                        // with Type 0. If the clock reads 1000 s, file1 spans 800 to 900 and file2
                        // spans 900 to 1000. Each timestamp reads the clock separately, so the
                        // boundaries can drift by a second.
                        JSONArray recordList = new JSONArray();

                        JSONObject record1 = new JSONObject();
                        // File names are sent Base64-encoded; NO_WRAP keeps the encoded text on
                        // one line, without a trailing newline.
                        record1.put("FileName", new String(Base64.encode("file1".getBytes(),Base64.NO_WRAP)));
                        record1.put("BeginTime", System.currentTimeMillis() / 1000 - 200);
                        record1.put("EndTime", System.currentTimeMillis() / 1000 - 100);
                        record1.put("Size", 1024000);
                        record1.put("Type",0);
                        recordList.add(record1);

                        JSONObject record2 = new JSONObject();
                        record2.put("FileName", new String(Base64.encode("file2".getBytes(),Base64.NO_WRAP)));
                        record2.put("BeginTime", System.currentTimeMillis() / 1000 - 100);
                        record2.put("EndTime", System.currentTimeMillis() / 1000);
                        record2.put("Size", 1024000);
                        record2.put("Type",0);
                        recordList.add(record2);

                        JSONObject retObj = new JSONObject();
                        retObj.put("RecordList", recordList);
                        // String.replace changes every occurrence of request in the topic,
                        // including any inside the product key or device name.
                        String respTopic = topic.replace("request", "response");
                        // The id is everything after rrpc/request/; for a topic ending in
                        // rrpc/request/123 the id is 123.
                        String messageId = topic.substring(topic.indexOf("rrpc/request/") + "rrpc/request/".length());
                        // Unlike the StartPushStreaming reply, this passes a full response topic
                        // together with the id taken from the topic.
                        mqttClient.sendReply(respTopic, messageId, retObj);

                    }

                }

            }

        }

    };

    /**
     * Returns quietly when there is no connection or no client, so it may be called more than once
     * or before init.
     */
    public void disconnect() {
        if (!isConnected()) return;
        if (mqttClient == null) return;
        mqttClient.disconnect();
    }

    /**
     * Returns false before init, or after release, and true at once if already connected, without
     * subscribing again. On a fresh successful connect it subscribes every topic and then attaches
     * the listener, so both happen once per connection.
     */
    public boolean connect() {
        if (mqttClient == null) return false;
        if (isConnected()) return true;
        // Uses the endpoint resolved during init, so a change of environment or region after init
        // is not picked up here.
        boolean isConnected = mqttClient.connect(this.mqttEndpoint);
        //订阅
        if (isConnected) {
            subscribeTopics();
            mqttClient.setListener(listener);
        }
        return isConnected;
    }

    /**
     * After release, connect returns false until init builds a new client; the shared instance
     * itself remains in place.
     */
    public void release() {
        if (isConnected()) disconnect();
        mqttClient = null;
    }

    /**
     * Each call rebuilds the list of twelve topics from the current product key and device name,
     * then subscribes to each one in order.
     */
    public void subscribeTopics() {
        topics = new String[]{
                //订阅属性设置
                "/sys/" + productKey + "/" + deviceName + "/thing/event/property/set",
                //订阅云端下发的属性设置
                "/sys/" + productKey + "/" + deviceName + "/thing/service/property/set",

                //订阅云端下发：结束实时视频推流
                "/sys/" + productKey + "/" + deviceName + "/thing/service/StopPushStreaming",

                //订阅云端下发：单次拍照
                "/sys/" + productKey + "/" + deviceName + "/thing/service/TriggerPicCapture",

                //订阅云端通知：设备更新
                "/sys/" + productKey + "/" + deviceName + "/vision/lvn/service/DeviceUpdate",

                //订阅云端的回复：Edge2CloudSyncCode
                "/sys/" + productKey + "/" + deviceName + "/vision/lvn/event/Edge2CloudSyncCode/post_reply",

                //订阅云端的下行数据：p2p信令
                "/sys/" + productKey + "/" + deviceName + "/thing/service/P2PSignalDownstream",
                //订阅云端的下行数据：p2p数据通道
                "/sys/" + productKey + "/" + deviceName + "/vision/p2p/dev/data/downstream",
                //云端下发，开始P2P推流
                "/sys/" + productKey + "/" + deviceName + "/thing/service/StartP2PStreaming",

                //云端下发，开始实时视频推流
                "/sys/" + productKey + "/" + deviceName + "/thing/service/StartPushStreaming",

                //云端下发，同步人脸图片
                "/sys/" + productKey + "/" + deviceName + "/thing/service/SyncFacePictures",

                //云端下发，查询数据校验码
                "/sys/" + productKey + "/" + deviceName + "/thing/service/QueryDataCheckCode"

        };
        for (String item : topics) {
            mqttClient.subscribe(item);
        }
    }

    /**
     * The private constructor and the holder class below give one shared instance; the fields are
     * filled by init, not here.
     */
    private SoftMockDevice() {
    }

    public static SoftMockDevice getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Must run before connect. The endpoint is resolved last because most endpoints embed the
     * productKey stored just above. The environment is read only here, so a later change to it
     * requires calling init again.
     */
    public void init(Context context,String productKey,String deviceName,String deviceSecret) {
        this.context = context;
        this.productKey = productKey;
        this.deviceName = deviceName;
        this.deviceSecret = deviceSecret;
        mqttClient = new PahoMqttClient(productKey,deviceName,deviceSecret);
        mqttEndpoint = resolveEndpoint();
    }

    /**
     * False both before init and after release, because the client is null then.
     */
    public boolean isConnected() {
        if (mqttClient == null) return false;
        return mqttClient.isConnected();
    }

    // 获取mqtt服务地址
    private String resolveEndpoint() {
        // Test and pre environments use fixed hosts that do not contain the product key. Release
        // picks a host by region id. Any other environment, including a null one (equalsIgnoreCase
        // on a literal returns false for null), falls back to the cn-shanghai host built from the
        // product key.
        String endpoint;
        // getRegionInfo is dereferenced for logging before any endpoint is chosen, so a null
        // region info throws NullPointerException here.
        LogUtil.d(logTag, "Env" + GlobalConfig.getInstance().getApiEnv() + "     " +
                "apiGatewayEndpoint:" + GlobalConfig.getInstance().getRegionInfo().apiGatewayEndpoint + "     " +
                "mqttEndpoint:" + GlobalConfig.getInstance().getRegionInfo().mqttEndpoint + "     " +
                "oaApiGatewayEndpoint:" + GlobalConfig.getInstance().getRegionInfo().oaApiGatewayEndpoint + "     " +
                "pushChannelEndpoint:" + GlobalConfig.getInstance().getRegionInfo().pushChannelEndpoint + "     " +
                "regionEnglishName:" + GlobalConfig.getInstance().getRegionInfo().regionEnglishName + "     " +
                "regionId:" + GlobalConfig.getInstance().getRegionInfo().regionId);

        if ("test".equalsIgnoreCase(GlobalConfig.getInstance().getApiEnv())) {
            endpoint = "ssl://iot-test-daily.iot-as-mqtt.unify.aliyuncs.com:1883";
        } else if ("pre".equalsIgnoreCase(GlobalConfig.getInstance().getApiEnv())) {
            endpoint = "ssl://iot-test-pre.iot-as-mqtt.unify.aliyuncs.com:1883";
        } else if ("release".equalsIgnoreCase(GlobalConfig.getInstance().getApiEnv())) {
            /**
             * 根据不同的regionid返回不同的mqtt地址
             */
            String regionId = GlobalConfig.getInstance().getRegionInfo().regionId;
            // An empty or missing region id, the china region and any unrecognised region all
            // resolve to the same cn-shanghai host; eu-central-1, ap-southeast-1 and us-east-1 use
            // the itls domain for their region instead.
            if (StringUtil.isNullOrEmpty(regionId)) {
                endpoint = "ssl://" + productKey + ".iot-as-mqtt.cn-shanghai.aliyuncs.com:1883";
            } else {
                switch (regionId) {
                    case "eu-central-1":
                        endpoint = "ssl://" + productKey + ".itls.eu-central-1.aliyuncs.com:1883";
                        break;
                    case "china":
                        endpoint = "ssl://" + productKey + ".iot-as-mqtt.cn-shanghai.aliyuncs.com:1883";
                        break;
                    case "ap-southeast-1":
                        endpoint = "ssl://" + productKey + ".itls.ap-southeast-1.aliyuncs.com:1883";
                        break;
                    case "us-east-1":
                        endpoint = "ssl://" + productKey + ".itls.us-east-1.aliyuncs.com:1883";
                        break;
                    default:
                        endpoint = "ssl://" + productKey + ".iot-as-mqtt.cn-shanghai.aliyuncs.com:1883";
                }
            }
        } else {
            endpoint = "ssl://" + productKey + ".iot-as-mqtt.cn-shanghai.aliyuncs.com:1883";
        }
        return endpoint;
    }

    /**
     * The holder is initialised on the first getInstance call, and class initialisation in the JVM
     * creates the instance exactly once without explicit locking.
     */
    private static class InstanceHolder {
        private static final SoftMockDevice INSTANCE = new SoftMockDevice();
    }
}
