/*
 * Plain holder for an MQTT message body: a method name, an id, a version string and a map of named
 * parameters, each read and written through its own accessor. No field is checked or defaulted, so
 * each stays null until set.
 */
package com.aliyun.aiot.lv.netdetect.mockDev.beans;

import java.util.Map;

public class MqttPayload {
    private String method;
    private String id;
    private Map<String, Object> params;
    private String version;



    public String getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getVersion() {
        return version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints params through the map's own toString, so nested values appear however that map
        // renders them.
        return "MqttPayload{" +
                "method='" + method + '\'' +
                ", id='" + id + '\'' +
                ", params=" + params +
                ", version='" + version + '\'' +
                '}';
    }
}
