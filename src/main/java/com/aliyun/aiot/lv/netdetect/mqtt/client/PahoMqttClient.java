/*
 * Connects one device identity (product key, device name, device secret) to an MQTT broker through
 * Eclipse Paho with a signed login, then subscribes, publishes and sends JSON replies over that
 * connection. connect builds a new MqttClient on each call and must succeed before subscribe,
 * publish or sendReply, which use the client field directly. After connecting, the instance
 * registers itself as the Paho callback. Arriving payloads are parsed into MqttPayload and handed
 * to the listener set through setListener, while connection loss and delivery events are only
 * logged. Replies go through a static two-thread pool shared by all instances, and disconnect
 * disconnects and closes the client on an AsyncTask.
 */
package com.aliyun.aiot.lv.netdetect.mqtt.client;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.aliyun.aiot.lv.netdetect.mockDev.beans.MqttPayload;
import com.aliyun.aiot.lv.netdetect.mqtt.listener.MqttMessageListener;
import com.aliyun.aiot.lv.netdetect.mqtt.softmock.SignUtil;
import com.aliyun.aiot.lv.netdetect.utils.LogUtil;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * 基于Paho封装的MQTT客户端，以便操作底层连接阿里云IoT套件服务
 */
public class PahoMqttClient implements MqttCallbackExtended{
    /** 日志Tag标签 */
    private static final String TAG = "MqttClientByPaho";
    /** 连接目标MQTTServer的Client */
    private MqttClient client;
    /** MQTT设备标识 */
    private String productKey;
    /** MQTT设备名称 */
    private String deviceName;
    /** MQTT设备秘钥 */
    private String deviceSecret;

    /**
     * 向Topic回复消息的线程池
     */
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(2, 2,
        0L, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>());
    /** 监听MQTT消息到达的Listener */
    private MqttMessageListener listener;

    /**
     * MQTT连接
     * @param productKey            设备标识
     * @param deviceName            设备名称
     * @param deviceSecret          设备密钥
     */
    public PahoMqttClient(String productKey, String deviceName, String deviceSecret) {
        this.productKey = productKey;
        this.deviceName = deviceName;
        this.deviceSecret = deviceSecret;
    }

    /**
     * 使用刚创建实例时提供的配置信息，连接到参数中的IoTServer地址
     * @param iotHost   IoT服务地址，以ssl开头时使用TLS连接
     * @return  是否连接成功
     */
    public boolean connect(String iotHost) {
        // The client id is the local host's IP address text, or a random UUID when that lookup
        // throws; it feeds both the signed parameters and the MQTT client id.
        String clientId;
        try {
            clientId = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            clientId = UUID.randomUUID().toString();
        }
        // The signed map and clientId2 must carry the same clientId and timestamp, so both are
        // built from these variables, which are read only once.
        Map<String, String> params = new HashMap<>();
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);
        params.put("clientId", clientId);
        String timestamp = System.currentTimeMillis() + "";
        params.put("timestamp", timestamp);
        boolean isSSL = iotHost.startsWith("ssl");
        String clientId2 = clientId + "|securemode=" + (isSSL ? '2' : '3')
                + ",signmethod=hmacsha1,timestamp=" + timestamp + "|";
        String username2 = deviceName + "&" + productKey;
        // The password is whatever SignUtil.sign returns for params keyed with deviceSecret under
        // "hmacsha1"; the secret itself is not put into the connect options.
        String signHmacSHA1 = SignUtil.sign(params, deviceSecret, "hmacsha1");
        MemoryPersistence memoryPersistence = new MemoryPersistence();
        try {
            /* Create an Mqtt Client with blocking connect, close at disconnect */
            if (client != null) {
                try {
                    client.close();
                } catch (MqttException closeError) {
                    LogUtil.d(TAG, "close error!   " + closeError.toString());
                }
            }
            // MemoryPersistence keeps in-flight message state in memory only, so nothing survives
            // the process.
            client = new MqttClient(iotHost, clientId2, memoryPersistence);
            // MQTT 连接设置
            MqttConnectOptions connOpts = new MqttConnectOptions();
            if (isSSL) {
                SSLSocketFactory sslSocketFactory = createSslSocketFactory();
                connOpts.setSocketFactory(sslSocketFactory);
            } else {
                connOpts.setSocketFactory(SocketFactory.getDefault());
            }
            connOpts.setMqttVersion(4); //阿里云3.1.1,即这里4表示MQTT 3.1.1
            // With automatic reconnect off, a dropped connection stays down until the caller calls
            // connect again.
            connOpts.setAutomaticReconnect(false); //自定义重试策略false
            // A clean session starts without earlier subscriptions, so topics must be subscribed
            // again after every successful connect.
            connOpts.setCleanSession(true);
            connOpts.setUserName(username2);
            connOpts.setPassword(signHmacSHA1.toCharArray());
            //设置会话心跳时间 单位为秒
            connOpts.setKeepAliveInterval(65);
            LogUtil.d(TAG, clientId + "进行连接, 目的地: " + iotHost);
            // connect blocks until the broker accepts or an exception is thrown; any exception,
            // including one from building the socket factory, makes the method return false.
            client.connect(connOpts);
            // The callback is attached only after connect returns, so messages and delivery events
            // reach this instance from this point on.
            client.setCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "connect error" + ":" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * 断开与网关的连接
     */
    public void disconnect() {
        // The blocking disconnect runs off the calling thread; the task gets the client held at
        // call time, so a later connect replacing the field does not affect it.
        new DisconnectTask().execute(client);
    }

    /**
     * 判断是否与服务端连接成功
     */
    public boolean isConnected() {
        if (client == null) {
            return false;
        }
        return client.isConnected();
    }

    /**
     * Disconnects the given client and always closes it in finally; the result is TRUE only when
     * disconnect did not throw, and nothing here reads it afterwards.
     */
    private static class DisconnectTask extends AsyncTask<MqttClient, Void, Boolean> {
        @Override
        protected Boolean doInBackground(MqttClient... mqttClients) {
            try {
                mqttClients[0].disconnect();
                LogUtil.d(TAG, "disconnect from server!");
                return Boolean.TRUE;
            } catch (MqttException e) {
                e.printStackTrace();
                LogUtil.d(TAG, "disconnect error!   " + e.toString());
            } finally {
                try {
                    mqttClients[0].close();
                } catch (MqttException e) {
                    LogUtil.d(TAG, "close error!   " + e.toString());
                }
            }
            return Boolean.FALSE;
        }
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        LogUtil.d(TAG, deviceName +" 连接成功" + "    serverURI:" + serverURI +"    是否是重连：" + reconnect);
    }

    /**
     * Only logs; nothing here reconnects.
     */
    @Override
    public void connectionLost(Throwable throwable) {
        LogUtil.d(TAG, deviceName +" 连接失败" + "    case:" + throwable.getMessage());
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        // Logs the token's response key, or "null" when the token or its response is missing.
        LogUtil.d(TAG, "<<" + deviceName + ">> 消息发送成功! " + ((iMqttDeliveryToken != null && iMqttDeliveryToken.getResponse() != null) ? iMqttDeliveryToken.getResponse().getKey() : "null"));
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
        // The payload is decoded as UTF-8 and parsed by fastjson into MqttPayload; a parse
        // exception leaves this method toward Paho and the listener is not called.
        String body = new String(mqttMessage.getPayload(),"UTF-8");
        LogUtil.d(TAG, "<<" + deviceName + ">> 接收到消息,来自Topic [" + topic + "] , 内容是:"  + body);
        MqttPayload content = JSON.parseObject(body, MqttPayload.class);
        // Without a listener the message is logged and dropped.
        if (listener != null) {
            listener.onMessage(topic, content);
        }
    }

    /**
     * 订阅topic
     * @param topic 目标Topic地址
     */
    public void subscribe(String topic) {
        try {
            // The single-argument subscribe uses Paho's default QoS; failures are logged, not
            // returned.
            client.subscribe(topic);
            LogUtil.d(TAG, deviceName + " subscribe: " + topic);
        } catch (MqttException e) {
            LogUtil.d(TAG, "<<" + deviceName + ">> subscribe error:" + e);
        }
    }

    /**
     * 发布消息，以byte[]发布
     * @param topic 发布消息的topic信息
     * @param body  发布消息的内容
     */
    public void publish(String topic, byte[] body) {
        LogUtil.d(TAG, "begin to send topic=" + topic + "     content:" + new String(body));
        // QoS 0 sends at most once with no broker acknowledgement.
        int qos = 0;

        MqttMessage message = new MqttMessage(body);
        message.setQos(qos);
        try {
            // Not being connected is only logged; the publish is still attempted and its exception
            // caught, so callers never see a publish failure.
            if(!client.isConnected()){
                LogUtil.d(TAG, "<<" + deviceName + ">>  未连接");
            }
            client.publish(topic, message);
        } catch (Exception e) {
            LogUtil.d(TAG, "<<" + deviceName + ">>publish error :" + e);
        }
    }

    /**
     * 创建SSL的socket工厂
     * @throws Exception
     */
    private static SSLSocketFactory createSslSocketFactory() throws Exception {
        // Initialising with nulls uses the platform's default key managers, trust managers and
        // random source.
        SSLContext sslContext = SSLContext.getInstance("TLSV1.2");
        sslContext.init(null, null, null);
        return sslContext.getSocketFactory();
    }

    /**
     * 向回调地址返回结果
     * @param topic 回复的topic
     * @param id    消息id
     * @param data  回复的数据
     */
    public void sendReply(String topic, String id, Map<String, Object> data) {
        // The call returns at once; building and publishing happen on the shared pool, so replies
        // from several calls may go out in any order across its two threads.
        EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                // The body is {"id": id, "code": 200, "data": data}; code is fixed at 200 and data
                // is serialized as given.
                Map<String, Object> body = new HashMap<>(4);
                body.put("id", id);
                body.put("code", 200);
                body.put("data", data);
                String jsonString = JSON.toJSONString(body);
                try {
                    // getBytes uses the platform default charset.
                    publish(topic, jsonString.getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置监听
     * @param listener 消息到达的监听
     */
    public void setListener(MqttMessageListener listener) {
        // Replaces any earlier listener; null stops forwarding arriving messages.
        this.listener = listener;
    }
}
