// Stand-in for the Aliyun IoT SDK (framework), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.framework.config;

public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    private final RegionInfo regionInfo = new RegionInfo();
    private String apiEnv = "release";

    public static GlobalConfig getInstance() { return INSTANCE; }

    public String getApiEnv() { return apiEnv; }

    public void setApiEnv(String apiEnv) { this.apiEnv = apiEnv; }

    public RegionInfo getRegionInfo() { return regionInfo; }

    public static class RegionInfo {
        public String regionId;
        public String regionEnglishName = "local";
        /**
         * Fixed loopback endpoints here; the real SDK points them at its cloud region's servers.
         */
        public String apiGatewayEndpoint = "127.0.0.1";
        public String oaApiGatewayEndpoint = "127.0.0.1";
        public String mqttEndpoint = "127.0.0.1";
        public String pushChannelEndpoint = "127.0.0.1";
    }
}
