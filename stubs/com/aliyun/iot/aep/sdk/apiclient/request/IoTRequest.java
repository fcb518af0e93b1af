// Stand-in for the Aliyun IoT SDK (API client), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.apiclient.request;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class IoTRequest {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final String id = String.valueOf(IDS.incrementAndGet());
    String host;
    String path;
    String apiVersion;
    String authType;
    Scheme scheme;
    Map<String, Object> params;

    public String getId() { return id; }
    public String getHost() { return host; }
    public String getPath() { return path; }
    public String getApiVersion() { return apiVersion; }
    public String getAuthType() { return authType; }
    public Scheme getScheme() { return scheme; }
    public Map<String, Object> getParams() { return params; }
}
