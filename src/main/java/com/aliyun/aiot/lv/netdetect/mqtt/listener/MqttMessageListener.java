/*
 * Receives each MQTT message that PahoMqttClient has parsed into an MqttPayload, together with its
 * topic.
 */
package com.aliyun.aiot.lv.netdetect.mqtt.listener;

import com.aliyun.aiot.lv.netdetect.mockDev.beans.MqttPayload;

/**
 * 监听MQTT消息到达
 */
public interface MqttMessageListener {
    void onMessage(String topic, MqttPayload payload);
}
