// Stand-in for the Aliyun IoT SDK (API client), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.apiclient.request;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.HashMap;
import java.util.Map;

public class IoTRequestBuilder {
    private final IoTRequest request = new IoTRequest();

    public IoTRequestBuilder setHost(String host) { request.host = host; return this; }
    public IoTRequestBuilder setPath(String path) { request.path = path; return this; }
    public IoTRequestBuilder setApiVersion(String apiVersion) { request.apiVersion = apiVersion; return this; }
    public IoTRequestBuilder setAuthType(String authType) { request.authType = authType; return this; }
    public IoTRequestBuilder setScheme(Scheme scheme) { request.scheme = scheme; return this; }
    public IoTRequestBuilder setParams(Map<String, Object> params) {
        request.params = params == null ? new HashMap<>() : params;
        return this;
    }
    public IoTRequestBuilder addParam(String key, Object value) {
        if (request.params == null) request.params = new HashMap<>();
        request.params.put(key, value);
        return this;
    }
    public IoTRequest build() {
        if (request.params == null) request.params = new HashMap<>();
        return request;
    }
}
