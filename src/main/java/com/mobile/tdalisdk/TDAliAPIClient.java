/*
 * Adapts the Aliyun IoT app SDK to the TDAPIClientBase contract: account login and logout go
 * through LoginBusiness, token checks and refresh go through IoTCredentialManageImpl, push and
 * mobile-channel binding go through PushManager and MobileChannel, and everything else is a cloud
 * API call. Almost every cloud call puts its arguments into a HashMap and hands it, with a path
 * and API version, to requestWithPath, which builds an iotAuth IoTRequest and sends it only once
 * IoTAPIClientImpl reports it is initialised. Replies are flattened into a Map holding the status
 * under "code", the data as a string under "data", "LocalizedMsg" and sometimes "message", and
 * passed to a TDWebCallback. Some methods post that callback to the main thread through
 * ThreadPool.MainThreadHandler, while others call it on whatever thread the SDK delivers on. A few
 * methods forward a raw IoTCallback untouched, which leaves the threading and the reply parsing to
 * the caller.
 */
package com.mobile.tdalisdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManage;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.framework.utils.ThreadUtils;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iot.push.PushManager;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLoginCallback;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Has no mutable fields of its own. All session, credential and channel state lives in the SDK
 * singletons it calls, so each method reads that state fresh on every call.
 */
public class TDAliAPIClient extends TDAPIClientBase {
    /**
     * 10 × 60 × 60 × 1000 = 36,000,000 ms, which is ten hours. This is far below the int maximum
     * of 2,147,483,647, so it cannot overflow. It is widened to long when subtracted from
     * System.currentTimeMillis() in the two near-expiry checks.
     */
    private final int nearTime = 10 * 60 * 60 * 1000;

    /**
     * Casts whatever singleton TDAPIClientBase.getInstance() returns. If the base holds an
     * instance of some other subclass, the cast throws ClassCastException, so use this only where
     * the Aliyun client is the registered one.
     */
    public static TDAliAPIClient getSubInstance() {
        return (TDAliAPIClient) getInstance();
    }

    /**
     * 判断阿里是否登录
     *
     * @return
     */
    @Override
    public boolean isALiLogin() {
        // Reads LoginBusiness's own session flag on every call. Nothing is cached in this class,
        // so the answer follows the SDK's login and logout immediately.
        return LoginBusiness.isLogin();
    }

    /**
     * 阿里登录
     *
     * @param username 账号
     * @param password 密码
     */
    @Override
    public void userLoginWithUserName(final String username, String password, final TDLoginCallback callback) {
        // The password is passed straight to LoginBusiness and never stored here. The anonymous
        // listener maps the SDK's success and failure callbacks onto the caller's TDLoginCallback.
        LoginBusiness.login(username, password, new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                // A null callback is allowed: the login still happens, but the result is dropped
                // before anything is logged, so a login without a callback leaves no action-log
                // entry.
                if (callback == null) {
                    return;
                }
                BCLLog.logAction("[userLoginWithUserName] onLoginSuccess Callback");
                callback.onLoginSuccess();

            }

            @Override
            public void onLoginFailed(int i, String s) {
                if (callback == null) {
                    return;
                }
                // A failure is written once to the action log, with code and message together, and
                // again as two separate error-log lines. After that, the same code and message are
                // forwarded unchanged.
                BCLLog.logAction("[userLoginWithUserName] onLoginFailed Callback i:" + i + " s:" + s);
                BCLLog.e("onLoginFailed--- errorCode:" + i);
                BCLLog.e("onLoginFailed--- errorMes:" + s);
                callback.onLoginFailed(i, s);
            }
        });

    }

    @Override
    public void loginWithAuthCode(String code, final TDLoginCallback callback) {
        // Unlike userLoginWithUserName, this listener has no null check, so callback must be
        // non-null. A null callback would throw NullPointerException inside the SDK's callback
        // when the result arrives, not at this call.
        LoginBusiness.authCodeLogin(code, new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                callback.onLoginSuccess();
            }

            @Override
            public void onLoginFailed(int i, String s) {
                // The error code and message are logged before forwarding, so the failure is
                // recorded even if the caller's handler throws.
                BCLLog.e("onLoginFailed--- errorCode:" + i);
                BCLLog.e("onLoginFailed--- errorMes:" + s);

                callback.onLoginFailed(i, s);
            }
        });
    }

    /**
     * 阿里登出
     */
    @Override
    public void userLogout(final TDLogoutCallback callback) {
        // Logged before the request is issued, so the attempt is recorded even when the SDK never
        // calls back.
        BCLLog.logAction("[userLogout]userLogout Ginseng");
        LoginBusiness.logout(new ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                BCLLog.logAction("[userLogout]-onLogoutSuccess Callback");
                // A null callback is tolerated: the logout request still runs and only the
                // notification is skipped. The same holds on the failure path below.
                if (callback != null) {
                    callback.onLogoutSuccess();
                }
            }

            @Override
            public void onLogoutFailed(int i, String s) {
                BCLLog.logAction("[userLogout]-onLogoutFailed Callback: i:" + i + "s:" + s);

                if (callback != null) {
                    callback.onLogoutFailed(i, s);
                }
            }
        });
    }

    /**
     * 阿里 - 判断令牌是否过期或失效
     *
     * @return
     */
    @Override
    public boolean checkTokenValid() {
        // Starts as false, so every early return below reports the credential as not valid.
        boolean result = false;
        AApplication app = AApplication.getInstance();
        // Without the application instance there is no way to reach the credential manager, so a
        // missing app counts as an invalid token rather than an error.
        if (app == null) {
            BCLLog.e("app == null");
            return result;
        }

        // If the manager itself is null, the outer if is skipped and false is returned. No
        // credential is ever read in that case.
        IoTCredentialManage credentialManage = IoTCredentialManageImpl.getInstance(app);
        if (credentialManage != null) {
            IoTCredentialData ioTCredentialData = credentialManage.getIoTCredential();
            if (ioTCredentialData == null) {
                return result;
            }
            //检查非空
            if (!TextUtils.isEmpty(ioTCredentialData.identity) &&
                    !TextUtils.isEmpty(ioTCredentialData.iotToken) &&
                    !ioTCredentialData.isIotTokenExpire() &&
                    !ioTCredentialData.isRefreshTokenExpire()) {
                // Reached only when all four conditions hold. identity and iotToken must both be
                // non-empty (TextUtils.isEmpty treats null and "" the same), and neither the IoT
                // token nor the refresh token may report itself expired. The expiry decisions are
                // made inside IoTCredentialData, not here.
                result = true;
            }
        }
        return result;
    }

    /**
     * 阿里 - 是否token临近过期(token 过期10小时前)
     *
     * @return
     */
    @Override
    public boolean isIotTokenNearExpire() {
        // Same guard pattern as checkTokenValid: a missing app, credential manager or credential
        // data all return false, meaning "not near expiry".
        boolean result = false;
        AApplication app = AApplication.getInstance();
        if (app == null) {
            BCLLog.e("app == null");
            return result;
        }

        IoTCredentialManage credentialManage = IoTCredentialManageImpl.getInstance(app);
        if (credentialManage != null) {
            IoTCredentialData ioTCredentialData = credentialManage.getIoTCredential();
            if (ioTCredentialData == null) {
                return result;
            }
            //判断refresh token,判断token
            if (isRefreshTokenNearExpire(ioTCredentialData) || (ioTCredentialData.iotTokenExpireTime + ioTCredentialData.iotTokenCreateTime) <= System.currentTimeMillis() - nearTime) {
                result = true;
            }
        }
        return result;

    }

    /**
     * Returns false for null data, otherwise applies the same arithmetic to the refresh-token
     * fields. Example: create 1,000,000,000 plus expire 50,000,000 gives 1,050,000,000. With now
     * at 1,100,000,000, the right side is 1,100,000,000 − 36,000,000 = 1,064,000,000. Since
     * 1,050,000,000 ≤ 1,064,000,000, the result is true.
     */
    private boolean isRefreshTokenNearExpire(IoTCredentialData ioTCredentialData) {
        boolean result = false;
        if (ioTCredentialData == null) {
            return result;
        }
        return (ioTCredentialData.refreshTokenCreateTime + ioTCredentialData.refreshTokenExpireTime) <= (System.currentTimeMillis() - nearTime);
    }

    /**
     * 阿里 - 异步刷新令牌
     */
    @Override
    public void asyncRefreshIoTCredential(final AsyncRefreshIoTCredentialCallback callback) {
        // If either the app or the callback is missing, the method returns without starting a
        // refresh and without notifying anyone. The caller gets no signal at all in that case.
        AApplication app = AApplication.getInstance();
        if (app == null || callback == null) {
            BCLLog.e("app == null || callback == null");
            return;
        }

        // A null credential manager is also skipped silently: no refresh is started and the
        // callback is never invoked.
        IoTCredentialManage credentialManage = IoTCredentialManageImpl.getInstance(app);
        if (credentialManage != null) {
            credentialManage.asyncRefreshIoTCredential(new IoTCredentialListener() {

                @Override
                public void onRefreshIoTCredentialSuccess(IoTCredentialData iotToken) {
                    // The refreshed credential is only logged. The TD callback takes no arguments,
                    // so a caller that needs the new token must read it again afterwards, for
                    // example through checkTokenValid.
                    if (iotToken != null) {
                        BCLLog.d("asyncRefreshIoTCredential", "refresh IoTCredentailData success :" + iotToken.toString());
                    }
                    if (callback != null) {
                        callback.onRefreshIoTCredentialSuccess();
                    }
                }

                @Override
                public void onRefreshIoTCredentialFailed(IoTCredentialManageError error) {
                    BCLLog.d("asyncRefreshIoTCredential", "refresh IoTCredentailData failed ");
                    // Only the numeric error code is logged. The caller's
                    // onRefreshIoTCredentialFailed receives no details about why the refresh
                    // failed.
                    if (error != null) {
                        BCLLog.d("asyncRefreshIoTCredential", "error code is:" + error.errorCode);
                    }
                    if (callback != null) {
                        callback.onRefreshIoTCredentialFailed();
                    }
                }
            });
        }
    }

    /**
     * 阿里 - 获取设备列表
     *
     * @param callback
     */
    @Override
    public void getDeviceList(final TDWebCallback callback) {
        // Asks for page 1 with pageSize 200, and only non-sub devices whose thingType is DEVICE
        // and nodeType is GATEWAY. No further pages are requested here, so at most one page of
        // bindings comes back per call.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 200);
        params.put("isSubDevice", false);
        params.put("thingType", "DEVICE");
        params.put("nodeType", "GATEWAY");

        String apiVersion = "1.0.8";
        String path = "/uc/listBindingByAccount";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                // On failure the caller gets the parameter map of the request that was built, not
                // any reply. This happens both on SDK network errors and when requestWithPath
                // finds the client uninitialised.
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // Builds the common reply map. "code" is always present, while "data" and
                // "LocalizedMsg" are added only when non-null. Consumers must therefore handle
                // missing keys. "data" is the string form of the SDK's data object, so callers
                // parse it themselves.
                Map<String, Object> reMap = new HashMap<String, Object>();
                reMap.put("code", response.getCode());
                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());
                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    /**
     * 阿里 - 获取iotId下的子设备列表
     *
     * @param iotId
     * @param callback
     */
    @Override
    public void getSubDeviceList(String iotId, final TDWebCallback callback) {
        // A null iotId fails immediately with both arguments null and sends no request, so the
        // callback must be non-null even here. Any handler that reads requestParams must cope with
        // null.
        if (iotId == null) {
            callback.onFailure(null, null);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        // Requests the first page of up to 300 sub-devices of the given gateway iotId in a single
        // call. No paging beyond page 1 happens here.
        params.put("pageSize", 300);
        params.put("iotId", iotId);

        String apiVersion = "1.0.6";
        String path = "/subdevices/list";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Map<String, Object> reMap = new HashMap<String, Object>();
                reMap.put("code", response.getCode());
                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());
                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });


    }

    /**
     * 阿里 - 绑定设备
     *
     * @param productKey
     * @param deviceName
     * @param callback
     */
    @Override
    public void bindDevice(String productKey, String deviceName, final TDWebCallback callback) {
        // Binds by productKey and deviceName. There is no iotId at this stage, so both strings
        // identify the device to the binding endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceName", deviceName);
        params.put("productKey", productKey);

        String apiVersion = "1.0.3";
        String path = "/awss/time/window/user/bind";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());
                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());
                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());
                // This reply map also carries the SDK's getMessage() under "message". Most other
                // methods in this class leave it out, so bind callers can read a plain-text reason
                // from this key.
                if (response.getMessage() != null)
                    reMap.put("message", response.getMessage());
                callback.onResponse(reMap);
            }
        });

    }

    /**
     * 阿里 - 加载事件列表
     *
     * @param nextToken
     * @param maxResults
     * @param type
     * @param startCreateTime
     * @param endCreateTime
     * @param sortType
     * @param messageType
     * @param iotId
     * @param iotIds
     * @param id
     * @param isRead
     * @param eventType
     * @param listener
     */
    @Override
    public void loadEventListWithDeviceIdArrayInThread(final int nextToken, final int maxResults, final String type,
                                                       final long startCreateTime, final long endCreateTime,
                                                       final int sortType, final String messageType, final String iotId, final List<String> iotIds, final long id, final int isRead, final int eventType, final TDDataSDKLisenter.listener listener) {
        // Builds and sends the request on the SDK's default thread pool rather than the caller's
        // thread. Both outcomes are then handed back through ThreadUtils.retryInMain, so the
        // listener is not called on the pool thread.
        ThreadPool.DefaultThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                TDAliAPIClient.this.loadEventListWithDeviceIdArray(nextToken, maxResults, type, startCreateTime, endCreateTime, sortType, messageType, iotId, iotIds, id, isRead, eventType, new TDWebCallback() {
                    @Override
                    public void onFailure(final Map<String, Object> requestParams, final Exception e) {
                        ThreadUtils.retryInMain(new Runnable() {
                            @Override
                            public void run() {
                                // e must be non-null here. requestWithPath's uninitialised branch
                                // always supplies an Exception, and SDK failures are expected to.
                                // The listener itself receives only the default error code, never
                                // the exception.
                                e.printStackTrace();
                                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }, 0);
                    }

                    @Override
                    public void onResponse(final Map<String, Object> map) {
                        ThreadUtils.retryInMain(new Runnable() {
                            @Override
                            public void run() {
                                // The map from loadEventListWithDeviceIdArray always contains
                                // "code", so the unboxing cast only matters for its value. Any
                                // status other than 200 reports -1, while a transport failure
                                // reports TD_DEFAULT_ERROR instead.
                                if (map == null || (int) map.get("code") != 200) {
                                    listener.onFailed(-1);
                                    return;
                                }
                                Object o = map.get("data");
                                // A 200 reply with no data still counts as success and delivers an
                                // empty string, so the listener cannot tell "no data" from "empty
                                // data".
                                listener.onSuccess(o == null ? "" : o.toString());
                            }
                        }, 0);
                    }
                });
            }
        });
    }

    @Override
    public void loadEventListWithDeviceIdArray(int nextToken, int maxResults, String type,
                                               long startCreateTime, long endCreateTime, int sortType, String messageType,
                                               String iotId, List<String> iotIds, long id, int isRead, int eventType, final TDWebCallback callback) {

        // Paging uses the numeric nextToken and maxResults given by the caller. The start and end
        // create times are sent as longs, exactly as passed, and are not converted here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nextToken", nextToken);
        params.put("maxResults", maxResults);
        params.put("type", type);
        params.put("startCreateTime", startCreateTime);
        params.put("endCreateTime", endCreateTime);
        params.put("sortType", sortType);
        params.put("messageType", messageType);
        // The id list is put in the map as the caller's List object.
        params.put("iotIds", iotIds);
        // -1 acts as "no filter": for example eventType 3 is sent as eventType=3, while -1 omits
        // the key so the server gets no eventType filter.
        if (eventType != -1) {
            params.put("eventType", eventType);
        }


        String apiVersion = "1.0.1";
        String path = "/message/center/query/push/message";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());
                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());
                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    /**
     * 阿里 - 根据事件Ids 查询设备事件信息
     *
     * @param iotId
     * @param eventIds
     * @param needAlarmPicture
     * @param needRecordSnapshot
     * @param callback
     */
    @Override
    public void getEventInfoByIotIds(String iotId, List<String> eventIds, boolean needAlarmPicture,
                                     boolean needRecordSnapshot, final TDWebCallback callback) {
        // Looks up specific events for one device. The two flags ask the server to include alarm
        // pictures and recording snapshots in the result.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("eventIds", eventIds);
        params.put("needAlarmPicture", needAlarmPicture);
        params.put("needRecordSnapshot", needRecordSnapshot);

        String apiVersion = "1.0.1";
        String path = "/vision/customer/event/query/byeventids";


        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                // Failure is posted through ThreadPool.MainThreadHandler, so the TD callback runs
                // there and not on the SDK's delivery thread.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // The map is built on the delivery thread and declared final so the posted
                // Runnable can capture it. Only the callback invocation is moved to the main
                // thread.
                final Map reMap = new HashMap<>();
                reMap.put("code", response.getCode());
                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());
                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(reMap);
                    }
                });
            }
        });
    }


    /**
     * Wraps the id in a nested "requestDTO" map with type NOTICE, the shape the record-delete
     * endpoint takes. The raw IoTCallback is forwarded untouched, so the caller handles the thread
     * and the reply.
     */
    public void deleteEventById(String id, IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap requestDto = new HashMap<>();
        requestDto.put("id", id);
        requestDto.put("type", "NOTICE");
        params.put("requestDTO", requestDto);


        String apiVersion = "1.0.6";
        String path = "/message/center/record/delete";

        requestWithPath(path, apiVersion, params, callback);
    }


    /**
     * Every request built here uses the "iotAuth" auth type. If IoTAPIClientImpl has not been
     * initialised, nothing is sent, and onFailure gets the unsent request plus an Exception. A null
     * callback is allowed only on that branch.
     */
    private void requestWithPath(String path, String apiVersion, Map<String, Object> params, IoTCallback callback) {

        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setApiVersion(apiVersion)
                .setAuthType("iotAuth")
                .setPath(path)
                .setParams(params)
                .build();
        // A client is obtained from a new factory on every request. Readiness is checked on the
        // IoTAPIClientImpl singleton rather than on the returned client, so both must refer to the
        // same initialised SDK.
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        if (IoTAPIClientImpl.getInstance().hasInited()) {
            ioTAPIClient.send(ioTRequest, callback);
        } else {
            if (callback != null)
                callback.onFailure(ioTRequest, new Exception("IoTAPIClientImpl has not init"));
        }
    }

    /**
     * 阿里 - unbindAccountAndDev 根据设备iotId解绑绑定设备
     *
     * @param iotId
     * @param callback
     */
    @Override
    public void unbindDeviceByDeviceId(String iotId, final TDWebCallback callback) {
        //设备Id
        HashMap<String, Object> params = new HashMap<>();
        // Sends the same path, version and single iotId parameter as unbindAccountAndDev, so both
        // methods issue identical requests and differ only in being part of the base contract.
        params.put("iotId", iotId);

        //接口版本
        String apiVersion = "1.0.2";
        //请求地址
        String path = "/uc/unbindAccountAndDev";

        //调用网络请求
        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());
                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());
                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }


    /**
     * 阿里 - 根据设备Id 更新主机名称
     *
     * @param iotId
     * @param nickName
     * @param callback
     */
    @Override
    public void updateHostNameByDeviceId(String iotId, String nickName, final TDWebCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Sets the device's nickname on the account binding. The name is sent as given; no
        // trimming or length check happens here.
        params.put("iotId", iotId);
        params.put("nickName", nickName);

        String apiVersion = "1.0.2";
        String path = "/uc/setDeviceNickName";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {

                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }


    @Override
    public void kickoff(String productKey, String deviceName, String loginIp, final TDWebCallback callback) {

        // Identifies the device only by productKey and deviceName, and the reply is flattened the
        // same way as the other TDWebCallback methods.
        HashMap<String, Object> params = new HashMap<>();
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);

        String apiVersion = "1.0.1";
        String path = "/living/device/kickoff";


        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());
                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    @Override
    public void shareDeviceWithIotId(List<String> iotIdList, String accountAttr, final TDWebCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The list of iotIds is sent as one share request, so all devices go to the same target
        // account in one call.
        params.put("iotIdList", iotIdList);
        params.put("accountAttr", accountAttr);

        String accountAttrType;
        if (accountAttr.contains("@")) {
            accountAttrType = "EMAIL";
        } else {
            accountAttrType = "MOBILE";
        }
        // The switch only ever sees the two strings chosen above, so accountAttrType is always put
        // and the two cases never fall through.
        switch (accountAttrType) {
            case "MOBILE":
                params.put("accountAttrType", "MOBILE");
                break;
            case "EMAIL":
                params.put("accountAttrType", "EMAIL");
                break;
        }
        // Shares are sent with autoAccept true, and mobileLocationCode is fixed to "86" for every
        // call, whether the target is a phone number or an email address.
        params.put("autoAccept", true);
        params.put("mobileLocationCode", "86");

        String apiVersion = "1.0.8";
        String path = "/uc/shareDevicesAndScenes";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                // Both outcomes of the share are posted to ThreadPool.MainThreadHandler, so the
                // callback always runs on the main thread.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }


            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                final Map reMap = new HashMap<>();
                reMap.put("code", response.getCode());
                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());
                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(reMap);
                    }
                });
            }
        });
    }

    @Override
    public void setShareDeviceName(String iotId, String dataKey, String dataValue, final TDWebCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Stores the share name as a generic extended property: dataKey names the slot and
        // dataValue is the text stored under it.
        params.put("iotId", iotId);
        params.put("dataKey", dataKey);
        params.put("dataValue", dataValue);

        String apiVersion = "1.0.4";
        String path = "/thing/extended/property/set";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                // Posted to the main thread like the reply path, so callers can update UI from
                // either outcome.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                final Map reMap = new HashMap<>();
                reMap.put("code", response.getCode());
                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());
                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(reMap);
                    }
                });
            }
        });
    }

    @Override
    public void getShareDeviceName(String iotId, String dataKey, final TDWebCallback callback) {
        // Reads back the extended property stored under dataKey. This is the counterpart of
        // setShareDeviceName, and the value arrives inside the stringified "data".
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("dataKey", dataKey);

        String apiVersion = "1.0.4";
        String path = "/thing/extended/property/get";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    /**
     * 阿里 - 通过iotid获取设备列表详情(含分享用户)
     *
     * @param iotId
     * @param callback
     */
    @Override
    public void getListBindingWithIotId(String iotId, final TDWebCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Requests page 1 with up to 200 bindings for one device, which per the endpoint's name
        // includes the accounts it is shared with.
        params.put("iotId", iotId);
        params.put("pageNo", 1);
        params.put("pageSize", 200);

        String apiVersion = "1.0.6";
        String path = "/uc/listBindingByDev";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                final Map reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(reMap);
                    }
                });
            }
        });
    }

    /**
     * 阿里 - 分享被取消分享(被解绑)
     *
     * @param targetIdentityId
     * @param iotIdList
     * @param callback
     */
    @Override
    public void unBindByManagerWithUserId(String targetIdentityId, List<String> iotIdList, final TDWebCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Removes the binding of the target identity to each listed iotId in one request.
        params.put("targetIdentityId", targetIdentityId);
        params.put("iotIdList", iotIdList);

        String apiVersion = "1.0.2";
        String path = "/uc/unbindByManager";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                // Unlike most methods here, a null callback is tolerated: the request is still
                // sent and its outcome is simply dropped, on both the failure and the reply path.
                if (callback == null) return;
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                final Map reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                if (callback == null) return;
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(reMap);
                    }
                });
            }
        });
    }


    /**
     * 阿里 - 获取对讲音频url
     *
     * @param iotId
     * @param fileName
     * @param fileType
     * @param callback
     */
    @Override
    public void getSpeechUrlUrl(String iotId, String fileName, int fileType, String filePath, final TDWebCallback callback) {
        // Sends iotId, fileName and the numeric fileType to the upload endpoint. The reply's
        // "data" is where the caller looks for the upload target.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("fileName", fileName);
        params.put("fileType", fileType);

        String apiVersion = "1.0.0";
        String path = "/vision/customer/app/file/upload";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    /**
     * Sends the same request as unbindDeviceByDeviceId. It is public only on this subclass, so
     * reach it through getSubInstance.
     */
    public void unbindAccountAndDev(String iotId, final TDWebCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        String apiVersion = "1.0.2";
        String path = "/uc/unbindAccountAndDev";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {

                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    /**
     * 查询用户实时消息配置详情
     */
    public void getDeviceNoticeConfigList(String iotId, IoTCallback callback) {
        // Shares its path with getDeviceNoticeList but sends API version 1.0.5 instead of 1.0.6.
        // The raw IoTCallback receives the reply unflattened.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        String apiVersion = "1.0.5";
        String path = "/message/center/device/notice/list";

        requestWithPath(path, apiVersion, params, callback);
    }

    /**
     * 单个设备事件关闭/开启实时消息
     *
     * @param noticeEnabled
     * @param eventId
     * @param iotId
     * @param callback
     */
    public void setDeviceNoticeConfig(int noticeEnabled, long eventId, String iotId, IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        // eventId is converted to a decimal string, for example 1024 becomes "1024".
        // setDeviceNoticeEnabled instead takes eventId already as a String.
        params.put("eventId", String.valueOf(eventId));
        //noticeEnabled: 1 开启, 其他值关闭
        params.put("noticeEnabled", noticeEnabled == 1 ? true : false);

        String apiVersion = "1.0.5";
        String path = "/message/center/device/notice/set";

        // Same path as setDeviceNoticeEnabled but version 1.0.5. The int flag maps only 1 to true,
        // so 0, 2 or -1 all disable notices.
        requestWithPath(path, apiVersion, params, callback);
    }

    /**
     * 修改消息已读状态
     *
     * @param keyId    对应消息的id
     * @param callback
     */
    @Override
    public void modifyAlarmReadStatus(String keyId, final TDWebCallback callback) {

        // The nested requestDTO always sets isRead to the string "1" with type MESSAGE, so this
        // call can only mark a message as read, never unread.
        HashMap requestDto = new HashMap<>();
        requestDto.put("keyId", keyId);
        requestDto.put("isRead", "1");
        requestDto.put("type", "MESSAGE");

        HashMap<String, Object> params = new HashMap<>();
        params.put("requestDTO", requestDto);

        String apiVersion = "1.0.10";
        String path = "/message/center/record/modify";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                final Map reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(reMap);
                    }
                });
            }
        });
    }

    /**
     * 根据fileName和文件类型，获取文件下载地址
     */
    @Override
    public void downloadAlarmPicWithIotId(final String iotId, final String fileName, final int fileType, final TDWebCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        HashMap fileMap = new HashMap<>();
        fileMap.put("fileType", fileType + "");
        fileMap.put("fileName", fileName);

        // The file to query goes into a one-element fastjson array under "fileList". fileType is
        // sent as a decimal string (for example 2 becomes "2"), and fileName + "" turns a null
        // name into the text "null".
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("fileType", fileType + "");
        object.put("fileName", fileName + "");
        array.add(object);

        params.put("fileList", array);

        String apiVersion = "1.0.0";
        String path = "/vision/customer/device/file/query";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    /**
     * 查找云录制文件列表
     *
     * @param iotId      设备Id
     * @param streamType 码流类型
     * @param beginTime  开始时间
     * @param endTime    结束时间
     * @param recordType 录像类型
     * @param pageStart  起始页
     * @param callback
     */
    @Override
    public void findCloudbackFileList(String iotId, final int streamType, int beginTime,
                                      int endTime, int recordType, final int pageStart, final TDWebCallback callback) {
        // Times are ints passed through as given. The caller chooses the page through pageStart,
        // while pageSize is fixed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("streamType", streamType);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("recordType", recordType);
        params.put("pageStart", pageStart);
        // Each page holds up to 500 records and snapshots are always requested, so one call
        // returns at most 500 entries starting at pageStart.
        params.put("pageSize", 500);
        params.put("needSnapshot", true);

        String apiVersion = "2.1.3";
        String path = "/vision/customer/record/query";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(final IoTRequest ioTRequest, final Exception e) {
                // Both outcomes are posted to ThreadPool.MainThreadHandler, so playback-list
                // handlers run on the main thread.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ioTRequest.getParams(), e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                final Map reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(reMap);
                    }
                });


            }
        });

    }

    /**
     * 获取有云录像的记录日期
     *
     * @param iotId      设备Id
     * @param month      月份
     * @param callback
     */
    @Override
    public void getRecordDaysWithChannelNo(String iotId, String month, final TDWebCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        // month is passed through as a string with no format check, so it must already be in the
        // form the endpoint expects.
        params.put("month", month);

        String apiVersion = "2.0.1";
        String path = "/vision/customer/monthrecord/query";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());
                callback.onResponse(reMap);
            }
        });


    }

    /**
     * 根据iotid获取云存储文件名
     */
    @Override
    public void getVodFileNameByiotId(final String iotid, String eventId, final TDWebCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotid);
        params.put("eventId", eventId);

        // needProlongOriginRecord is always sent as true. Callers cannot turn it off through this
        // method.
        params.put("needProlongOriginRecord", true);

        String apiVersion = "2.1.1";
        String path = "/vision/customer/vod/getbyeventid";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    @Override
    public void downloadVideoWithIotId(String iotId, final String fileName, final TDWebCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Looks up a cloud file by iotId and the fileName obtained elsewhere, for example from
        // getVodFileNameByiotId. The reply map has the usual shape.
        params.put("iotId", iotId);
        params.put("fileName", fileName);

        String apiVersion = "2.1.0";
        String path = "/vision/customer/vod/cloudfile/get";

        requestWithPath(path, apiVersion, params, new IoTCallback() {

            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {

                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    @Override
    public boolean isNetWorkOnLine() {
        // Defaults to online. Below API 23 the capability check is skipped entirely, so older
        // devices always report true.
        boolean result = true;
        ConnectivityManager manager = (ConnectivityManager) AApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            // A network that is connected but not marked VALIDATED, for example one behind a
            // captive portal, counts as offline. So does having no active network capabilities at
            // all.
            if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void bindAliPushUser() {
        // Delegates entirely to the push SDK, so this class keeps no record of whether a push user
        // is bound.
        PushManager.getInstance().bindUser();
    }

    @Override
    public void unbindAliPushUser() {
        PushManager.getInstance().unbindUser();
    }

    @Override
    public void bindMobileChannelAcoount() {

        // Waits 5 seconds before binding. RxJava's timer emits on its computation scheduler by
        // default, so the work below runs off the calling thread. The returned Disposable is not
        // kept, so nothing here cancels a pending bind.
        Observable.timer(5, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // The credential is read when the timer fires, not when the method was called. If
                // no credential exists by then, the bind is skipped without any log entry.
                IoTCredentialData ioTCredentialData = IoTCredentialManageImpl.getInstance(AApplication.getInstance()).getIoTCredential();
                if (ioTCredentialData == null) {
                    return;
                }
                String iotToken = ioTCredentialData.iotToken;
                // The current iotToken is handed to MobileChannel. Success and failure are only
                // written to the action log, and the caller is never told which happened.
                MobileChannel.getInstance().bindAccount(iotToken, new IMobileRequestListener() {
                    @Override
                    public void onSuccess(String s) {
                        BCLLog.logAction("[bindMobileChannelAcoount]-onSuccess Callback");
                    }

                    @Override
                    public void onFailure(AError aError) {
                        BCLLog.logAction("[bindMobileChannelAcoount]-onFailure Callback error");
                    }
                });
            }
        });


    }

    @Override
    public void unregister(final TDWebCallback callback) {
        // The request carries an empty parameter map, so the account removed is the one implied by
        // the current iotAuth session.
        HashMap<String, Object> params = new HashMap<>();
        String apiVersion = "1.0.6";
        String path = "account/unregister";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }


            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                // This reply copies the message text under "message" instead of "data", so
                // unregister callers must read that key for details.
                if (response.getMessage() != null)
                    reMap.put("message", response.getMessage().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    @Override
    public void regcheck(String account, final TDWebCallback callback) {
        HashMap<String, Object> params = new HashMap<>();

        if (checkPhoneNum(account) || !account.contains("@") && account.contains("-")) {
            params.put("phone", account);
        } else {
            params.put("email", account);
        }

        String apiVersion = "1.0.0";
        String path = "/user/account/regcheck";

        // Built without setAuthType and sent directly, bypassing requestWithPath. So no iotAuth is
        // requested and there is no initialisation check: the SDK client must already be usable
        // when this is called.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setApiVersion(apiVersion)
                .setPath(path)
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    /**
     * Matches the whole string against one or more ASCII digits, so "" and "+86123" are false and
     * "0123" is true. A null argument throws from matcher. The pattern is fixed, so the declared
     * PatternSyntaxException cannot arise from it.
     */
    public static boolean checkPhoneNum(String phoneNum) throws PatternSyntaxException {
        Pattern p = Pattern.compile("[0-9]+");
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }

    /**
     * Same notice-list path as getDeviceNoticeConfigList but at version 1.0.6. The raw IoTCallback
     * is forwarded, so the thread and the parsing are the caller's concern.
     */
    public void getDeviceNoticeList(String iotId, IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        String apiVersion = "1.0.6";
        String path = "/message/center/device/notice/list";

        requestWithPath(path, apiVersion, params, callback);
    }

    /**
     * Sends the boolean and the string eventId unchanged at version 1.0.6. This differs from
     * setDeviceNoticeConfig, which converts both and uses 1.0.5.
     */
    public void setDeviceNoticeEnabled(String iotId, String eventId, boolean noticeEnabled, IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("eventId", eventId);
        params.put("noticeEnabled", noticeEnabled);

        String apiVersion = "1.0.6";
        String path = "/message/center/device/notice/set";

        requestWithPath(path, apiVersion, params, callback);
    }

    /**
     * Sets how alarms are shared with the target identity for one device. noticeMode is sent as
     * the raw string given.
     */
    public void setShareAlarmEnabled(String targetIdentityId, String iotId, String noticeMode, IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetIdentityId", targetIdentityId);

        params.put("iotId", iotId);
        params.put("noticeMode", noticeMode);

        String apiVersion = "1.0.0";
        String path = "/living/device/global/notice/sharing/config/set";

        requestWithPath(path, apiVersion, params, callback);
    }

    @Override
    public void getCloudStorageStatus(String iotId, final TDWebCallback callback) {
        // A null callback returns before any request is built, so nothing is sent. This differs
        // from unBindByManagerWithUserId, which still sends.
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        String apiVersion = "1.0.0";
        String path = "/vision/customer/record/switch/get";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                // The callback is the final value already checked above, so these inner checks
                // always pass. They are kept in each handler of the methods that follow.
                if (callback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (callback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    @Override
    public void setCloudStorageStatus(String iotId, boolean switchOn, final TDWebCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        // switchOn is sent as a boolean: true enables cloud recording for the device and false
        // disables it.
        params.put("switchOn", switchOn);

        String apiVersion = "1.0.0";
        String path = "/vision/customer/record/switch/set";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                if (callback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (callback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    @Override
    public void getDeviceNetCheckAbilityWithIotId(String iotId, final TDWebCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        String apiVersion = "1.0.0";
        // Asks whether the device supports network detection. Pair this with
        // createDeviceCheckNetTask before polling getDeviceCheckResult.
        String path = "/vision/customer/network/detect/check";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                if (callback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (callback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    @Override
    public void createDeviceCheckNetTask(String iotId, int networkDetectType, final TDWebCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        // networkDetectType is sent as the int given. The same value is then passed again when
        // fetching the task's result.
        params.put("networkDetectType", networkDetectType);

        String apiVersion = "1.0.0";
        String path = "/vision/customer/network/detect/create";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                if (callback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (callback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    @Override
    public void getDeviceCheckResult(String iotId, int networkDetectType, String networkDetectTaskId, final TDWebCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("networkDetectType", networkDetectType);
        // The task is identified by networkDetectTaskId together with iotId and the detect type.
        // All three are sent as given, with no local tracking of created tasks.
        params.put("networkDetectTaskId", networkDetectTaskId);

        String apiVersion = "1.0.0";
        String path = "/vision/customer/network/detect/get";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                if (callback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (callback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);
            }
        });
    }

    @Override
    public void unbindPushChannel(String deviceId, final TDWebCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // Unbinds the push channel registered under deviceId. The reply comes back on the SDK's
        // thread without being posted to the main thread.
        params.put("deviceId", deviceId);

        String apiVersion = "1.0.6";
        String path = "/uc/unbindPushChannel";

        requestWithPath(path, apiVersion, params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                if (callback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                callback.onFailure(request.getParams(), e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (callback == null) {
                    BCLLog.e("callback == null");
                    return;
                }
                Map<String, Object> reMap = new HashMap<>();
                reMap.put("code", response.getCode());

                if (response.getData() != null)
                    reMap.put("data", response.getData().toString());

                if (response.getLocalizedMsg() != null)
                    reMap.put("LocalizedMsg", response.getLocalizedMsg());

                callback.onResponse(reMap);

            }
        });
    }

}
