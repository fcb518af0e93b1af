/*
 * Builds and sends API-gateway requests for the vision customer endpoints (test server, test
 * device binding, live stream, SLS token and network-detection tasks) through one shared instance.
 * Each public call packs its arguments into a parameter map and passes it to sendRequest.
 * sendRequest combines the map with the shared scheme, optional host and auth type, builds an
 * IoTRequest and sends it with the caller's IoTCallback. Host, version and scheme are mutable
 * instance state set by the init overloads, so they should be set before the first request. Most
 * endpoints pin API version "1.0.0" and do not depend on the stored version.
 */
package com.aliyun.aiot.lv.netdetect.api;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * API网关
 */
public class LVAPIClient {

    private LVAPIClient() {
    }

    /**
     * The JVM initialises this holder only on the first getInstance call, so the singleton is
     * created lazily and thread-safely without locking.
     */
    private static class LVAPIClientHolder {
        private static LVAPIClient instance = new LVAPIClient();
    }

    public static LVAPIClient getInstance() {
        return LVAPIClientHolder.instance;
    }

    /**
     * An empty or null host makes sendRequest build the request without calling setHost.
     */
    private String host = "";
    /**
     * Read only by the three-argument sendRequest; it stays empty until an init overload sets it.
     */
    private String version = "";
    /**
     * HTTPS unless the three-argument init replaces it.
     */
    private Scheme scheme = Scheme.HTTPS;
    /**
     * Attached to every request, and nothing in this class changes it.
     */
    private String authType = "iotAuth";

    /**
     * Sets only the version and leaves host and scheme as they were.
     */
    public void init(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Replaces all three fields at once. Passing null or "" for host makes later requests go out
     * without an explicit host, and the scheme reaches the builder exactly as given.
     */
    public void init(String host, String version, Scheme scheme) {
        this.host = host;
        this.version = version;
        this.scheme = scheme;
    }

    /**
     * 获取服务端测试地址
     *
     * @param callback
     */
    public void getTestServer(final IoTCallback callback) {
        Map<String, Object> params = new HashMap<>(1);
        sendRequest(params, "/vision/customer/operationserver/query", callback, "1.0.0");
    }

    /**
     * 绑定开发者设备为服务端测试设备
     *
     * @param callback
     */
    public void bindTestDev(final IoTCallback callback) {
        // Unlike unbindTestDev, no device id is sent here, so the parameter map stays empty.
        Map<String, Object> params = new HashMap<>(1);
        sendRequest(params, "/vision/customer/operationdevice/bind", callback, "1.0.0");
    }

    /**
     * 解绑开发者设备
     *
     * @param callback
     */
    public void unbindTestDev(String iotId, final IoTCallback callback) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("iotId", iotId);
        sendRequest(params, "/vision/customer/operationdevice/unbind", callback, "1.0.0");
    }

    /**
     * @param iotId
     * @param streamType
     * @param relayEncrypted
     * @param relayEncryptType
     * @param callback
     */
    public void queryLiveStream(String iotId, int streamType, Boolean relayEncrypted, int relayEncryptType, Boolean forceIFrame, final IoTCallback callback) {

        // This overload goes through the three-argument sendRequest, so the request carries
        // whatever version init last stored, or an empty version if init was never called. Null
        // Boolean arguments are put into the map as null values.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("streamType", streamType);
        params.put("relayEncrypted", relayEncrypted);
        params.put("relayEncryptType", relayEncryptType);
        params.put("forceIFrame", forceIFrame);
        sendRequest(params, "/vision/customer/stream/query", callback);

    }

    /**
     * Takes the same parameters as the previous overload, but the caller chooses the API version
     * instead of relying on the stored one.
     */
    public void queryLiveStream(String iotId, int streamType, Boolean relayEncrypted, int relayEncryptType, Boolean forceIFrame, String apiVersion, final IoTCallback callback) {

        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("streamType", streamType);
        params.put("relayEncrypted", relayEncrypted);
        params.put("relayEncryptType", relayEncryptType);
        params.put("forceIFrame", forceIFrame);
        sendRequest(params, "/vision/customer/stream/query", callback, apiVersion);

    }

    /**
     * 获取SLS秘钥
     *
     * @param callback
     */
    public void getSLSToken(final IoTCallback callback) {
        Map<String, Object> params = new HashMap<>(1);
        sendRequest(params, "/vision/customer/sls/token/query", callback, "1.0.0");
    }

    /**
     * 创建网络检测任务
     *
     * @param iotId
     * @param type
     * @param callback
     */
    public void createNetworkDetect(String iotId, int type, final IoTCallback callback) {
        Map<String, Object> args = new HashMap<>();
        args.put("iotId", iotId);
        // The type goes under the key "networkDetectType", the same key that getNetworkDetect and
        // queryNetworkDetect send.
        args.put("networkDetectType", type);
        sendRequest(args, "/vision/customer/network/detect/create", callback, "1.0.0");
    }

    /**
     * 获取网络检测任务结果
     *
     * @param iotId
     * @param networkDetectType
     * @param networkDetectTaskId
     * @param callback
     */
    public void getNetworkDetect(String iotId, int networkDetectType, String networkDetectTaskId, final IoTCallback callback) {
        // Identifies one task by its networkDetectTaskId, together with the device id and the
        // detection type.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("networkDetectType", networkDetectType);
        params.put("networkDetectTaskId", networkDetectTaskId);
        sendRequest(params, "/vision/customer/network/detect/get", callback, "1.0.0");
    }

    /**
     * 查询网络检测任务
     *
     * @param iotId
     * @param networkDetectType
     * @param num
     * @param callback
     */
    public void queryNetworkDetect(String iotId, int networkDetectType, int num, final IoTCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("networkDetectType", networkDetectType);
        params.put("num", num);
        sendRequest(params, "/vision/customer/network/detect/query", callback, "1.0.0");
    }

    /**
     * 检测网络检测任务
     *
     * @param iotId
     * @param callback
     */
    public void checkNetworkDetect(String iotId, final IoTCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        sendRequest(params, "/vision/customer/network/detect/check", callback, "1.0.0");
    }

    /**
     * Falls back to the stored version; the first queryLiveStream overload is the caller in this
     * class.
     */
    public void sendRequest(Map<String, Object> parameters, String path, IoTCallback callback) {
        sendRequest(parameters, path, callback, getVersion());
    }

    public void sendRequest(Map<String, Object> parameters, String path, IoTCallback callback, String apiVersion) {
        IoTRequest request;
        // Both null and "" select the chain without setHost, and any other value is set
        // explicitly. Apart from that, the two chains set the same fields in the same order.
        if (this.host == null || "".equals(this.host)) {
            request = new IoTRequestBuilder()
                    .setScheme(this.scheme)
                    .setPath(path)
                    .setApiVersion(apiVersion)
                    .setAuthType(this.authType)
                    .setParams(parameters)
                    .build();
        } else {
            request = new IoTRequestBuilder()
                    .setScheme(this.scheme)
                    .setHost(this.host)
                    .setPath(path)
                    .setApiVersion(apiVersion)
                    .setAuthType(this.authType)
                    .setParams(parameters)
                    .build();
        }
        // A new factory is created on each call, and the outcome reaches the caller only through
        // callback.
        new IoTAPIClientFactory().getClient().send(request, callback);
    }


}
