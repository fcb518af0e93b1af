/*
 * Fetches, stores and checks the permissions that other users share with the logged-in user,
 * talking to a web service through OkHttpTool and caching results in TDDataSDK. Each remote call
 * sends a parameter map, treats the reply as a JSON object whose "ret" must be 0, and reports to
 * the listener passed in, with most failures mapped to code -1. Fetched permissions pass through
 * the shared auMShareAuths list into setLocalShareAuth, which writes them to the TDDataSDK cache
 * and then clears every channel's cached auth. checkAuthWithParam reads that cache lazily per
 * channel, starts an asynchronous fetch when nothing is cached, and judges type 1 by weekday and
 * time window against the server time held in TimeManager. Sharing to a host with the ALI
 * connection type also walks the shared channels one at a time on a TDEasyDevice to set their
 * alarm sharing.
 */
package com.dranonix.authmodule.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.authModule.callback.AuthListListener;
import com.mobile.commonlibrary.business.authModule.callback.DefaultShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.DeleteShareAuthLinstener;
import com.mobile.commonlibrary.business.authModule.callback.GetShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.SetDefaultShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.ShareAuthLinstener;
import com.mobile.commonlibrary.common.bean.AuMAuthParam;
import com.mobile.commonlibrary.common.bean.AuMAuthType;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.AuthDefaultUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.DateUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.authmodule.R;
import com.dranonix.authmodule.common.TimeManager;
import com.dranonix.authmodule.contract.AuMAuthContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers normally use getInstance, so auMShareAuths, sysTime and the two alarm counters are state
 * that every caller of that one instance shares.
 */
public class AuMAuthManager implements AuMAuthContract.AuMAuthModel {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static AuMAuthManager uniqueInstance;

    private final String DEFAULT_AUTH = "1";

    public AuMAuthManager() {
        auMShareAuths = new ArrayList<>();
    }

    /**
     * Synchronized so two threads calling this together cannot each create an instance; the public
     * constructor still allows extra instances, each with its own empty list.
     */
    public synchronized static AuMAuthManager getInstance() {
        if (null == uniqueInstance) {
            uniqueInstance = new AuMAuthManager();
        }
        return uniqueInstance;
    }
    /**
     * Working list reused by getShareAuthWithParam, getDefaultAuth and getLoginUserShareAuth, each
     * of which clears and refills it; getShareAuthWithParam hands this same list object to its
     * listener, so a later call changes what an earlier listener received.
     */
    private List<AuMShareAuth> auMShareAuths;
    /**
     * 获取分享权限策略
     *
     * @param url
     * @param strUserId
     */
    public void getDefaultShareAuthWithParam(String url, final String strUserId, final DefaultShareAuthListener defaultShareAuthListener) {
        // An empty or null user id fails at once with -1 and sends no request.
        if(TextUtils.isEmpty(strUserId)){
            if (null != defaultShareAuthListener) {
                defaultShareAuthListener.onGetDefaultShareAuthWithParamFailed(-1);
            }
            return;
        }
        OkHttpTool.getInstance().getOkHttpClient();
        Map<String, String> params = new HashMap();
        params.put("userId", strUserId);
        // The reply must be {"ret":0,"content":{"shareUserInfos":[...]}}; any other shape ends in
        // onGetDefaultShareAuthWithParamFailed.
        OkHttpTool.getInstance().doGetJson(url, null, params, new StringCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (null != defaultShareAuthListener) {
                    defaultShareAuthListener.onGetDefaultShareAuthWithParamFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String strObj) throws JSONException {
                // OkHttpTool can call onSuccess with a non-2xx response, so the status is checked
                // before the body is parsed.
                if (!response.isSuccessful()) {
                    if (null != defaultShareAuthListener) {
                        defaultShareAuthListener.onGetDefaultShareAuthWithParamFailed(-1);
                    }
                    return;
                }
                // A body that is not a JSON object throws JSONException here, which leaves
                // onSuccess as its signature allows, and no listener method is called.
                JSONObject retmsg = new JSONObject(strObj);
                final int ret = retmsg.optInt("ret");
                if (0 ==  ret) {
                    JSONObject jsonObject = retmsg.optJSONObject("content");
                    if (jsonObject == null) {
                        if (null != defaultShareAuthListener) {
                            defaultShareAuthListener.onGetDefaultShareAuthWithParamFailed(-1);
                        }
                        return;
                    }

                    JSONArray contents = jsonObject.optJSONArray("shareUserInfos");
                    AuMShareAuth auMShareAuth = null;

                    // No stored policy for this user is not an error: the listener still succeeds,
                    // with a default built by AuthDefaultUtil for strUserId.
                    if (null == contents || contents.length() == 0) {
                        auMShareAuth = AuthDefaultUtil.getDefaultShareAuth(strUserId);
                    } else {
                        if (contents.length() >= 1) {
                            // Only the first entry is read; any further entries in shareUserInfos
                            // are ignored.
                            JSONObject object = contents.optJSONObject(0);
                            if (object == null) {
                                if (null != defaultShareAuthListener) {
                                    defaultShareAuthListener.onGetDefaultShareAuthWithParamFailed(-1);
                                }
                                return;
                            }
                            auMShareAuth = GsonUtils.fromJson(object.toString(), AuMShareAuth.class);
                        }
                        // If Gson yields null for the first entry, the default policy is used
                        // instead, so the success callback never receives null from this path.
                        if (auMShareAuth == null) {
                            auMShareAuth = AuthDefaultUtil.getDefaultShareAuth(strUserId);
                        }
                    }
                    if (null != defaultShareAuthListener) {
                        defaultShareAuthListener.onGetDefaultShareAuthWithParamSuccess(auMShareAuth);
                    }
                } else {
                    if (null != defaultShareAuthListener) {
                        defaultShareAuthListener.onGetDefaultShareAuthWithParamFailed(-1);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                // Unlike the other failure paths, the HTTP-level error code is passed through as
                // is rather than replaced by -1.
                if (null != defaultShareAuthListener) {
                    defaultShareAuthListener.onGetDefaultShareAuthWithParamFailed(errorCode);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }

    /**
     * 获取服务端权限列表
     *
     * @param url
     */
    public void getAuthListByModule(String url, final AuthListListener authListListener) {
        OkHttpTool.getInstance().getOkHttpClient();
        // Builds a language-country tag from the top activity's locale, or from the JVM default
        // when no activity is shown; for example a zh_CN locale gives "zh-CN".
        String strLanguage = BCLStringUtils.format("%s-%s", ActivityUtils.getTopActivity() != null ? ActivityUtils.getTopActivity().getResources().getConfiguration().locale.getLanguage() : Locale.getDefault().getLanguage(), ActivityUtils.getTopActivity() != null ? ActivityUtils.getTopActivity().getResources().getConfiguration().locale.getCountry() : Locale.getDefault().getCountry());
        Map<String, String> params = new HashMap();
        // The module id is fixed at "1" for every request made by this method.
        params.put("iAuthModule", "1");
        params.put("strLanguage", strLanguage);
        OkHttpTool.getInstance().doGetJson(url, null, params, new StringCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (null != authListListener) {
                    authListListener.onGetAuthListFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String strObj) throws JSONException {
                if (!response.isSuccessful()) {
                    if (null != authListListener) {
                        authListListener.onGetAuthListFailed(-1);
                    }
                    return;
                }
                JSONObject retmsg = new JSONObject(strObj);
                final int ret = retmsg.optInt("ret");
                if (0 ==  ret) {
                    JSONArray jsonArray = retmsg.optJSONArray("content");
                    if (jsonArray == null) {
                        if (null != authListListener) {
                            authListListener.onGetAuthListFailed(-1);
                        }
                        return;
                    }
                    // A TypeToken is needed so Gson builds a typed ArrayList of AuMAuthType from
                    // the array; a null result becomes an empty list, so the listener never gets
                    // null here.
                    ArrayList<AuMAuthType> auMAuthTypeList = GsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<AuMAuthType>>() {
                    }.getType());
                    if (auMAuthTypeList == null) {
                        auMAuthTypeList = new ArrayList<>();
                    }
                    if (null != authListListener) {
                        authListListener.onGetAuthListSuccess(auMAuthTypeList);
                    }
                } else {
                    if (null != authListListener) {
                        authListListener.onGetAuthListFailed(-1);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (null != authListListener) {
                    authListListener.onGetAuthListFailed(errorCode);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }

    /**
     * 设置、修改客户端默认权限
     *
     * @param url
     * @param auMShareAuth
     */
    public void setDefaultShareAuthWithParam(String url, AuMShareAuth auMShareAuth, final SetDefaultShareAuthListener setDefaultShareAuthListener) {
        OkHttpTool.getInstance().getOkHttpClient();
        // A null auth is only logged: the listener gets no callback at all, so callers waiting on
        // it will not be told.
        if (auMShareAuth == null) {
            BCLLog.e("auMShareAuth == null");
            return;
        }
        Map<String, String> params = new HashMap();
        // The id is sent only when present; with an empty id the request carries userId and the
        // share fields alone.
        if (!TextUtils.isEmpty(auMShareAuth.getId())) {
            params.put("id", auMShareAuth.getId());
        }
        params.put("userId", auMShareAuth.getUserId());
        params.put("shareAuth", auMShareAuth.getShareAuth());
        params.put("shareTime", auMShareAuth.getShareTime());
        params.put("shareDay", auMShareAuth.getShareDay());
        // The int time zone is sent as its decimal string, for example 8 becomes "8" and -5
        // becomes "-5".
        params.put("timeZone", String.valueOf(auMShareAuth.getTimeZone()));

        OkHttpTool.getInstance().doGetJson(url, null, params, new StringCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (null != setDefaultShareAuthListener) {
                    setDefaultShareAuthListener.onSetShareAuthFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String strObj) throws JSONException {
                if (!response.isSuccessful()) {
                    if (null != setDefaultShareAuthListener) {
                        setDefaultShareAuthListener.onSetShareAuthFailed(-1);
                    }
                    return;
                }
                JSONObject retmsg = new JSONObject(strObj);
                final int ret = retmsg.optInt("ret");
                if (0 ==  ret) {
                    if (null != setDefaultShareAuthListener) {
                        setDefaultShareAuthListener.onSetShareAuthSuccess();
                    }
                } else {
                    if (null != setDefaultShareAuthListener) {
                        setDefaultShareAuthListener.onSetShareAuthFailed(-1);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (null != setDefaultShareAuthListener) {
                    setDefaultShareAuthListener.onSetShareAuthFailed(errorCode);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }

    /**
     * Last server time read from a getShareAuthWithParam reply; it is also pushed into
     * TimeManager, which is where checkInTime reads it.
     */
    private long sysTime;


    /**
     * 查询特定视频设备权限
     *
     * @param url
     * @param auMAuthParam
     */
    public void getShareAuthWithParam(String url, final AuMAuthParam auMAuthParam, final GetShareAuthListener shareAuthListener) {
        OkHttpTool.getInstance().getOkHttpClient();
        // A null parameter returns silently without calling shareAuthListener.
        if (auMAuthParam == null) {
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("userId", auMAuthParam.getStrUserId());
        params.put("hostId", auMAuthParam.getStrHostId());
        params.put("channelNo", auMAuthParam.getChannelNo());

        // Unlike the other requests this uses doGet and passes this manager as an extra argument
        // to OkHttpTool.
        OkHttpTool.getInstance().doGet(url, params, new StringCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Every failure path in this callback rebuilds default entries through
                // getDefaultAuth and still reports success with auMShareAuths, so the listener's
                // failure method is never used.
                getDefaultAuth(auMAuthParam);
                if (null != shareAuthListener) {
                    shareAuthListener.onGetShareAuthWithParamSuccess(auMShareAuths);
                }
            }

            @Override
            public void onSuccess(Response response, String content) throws JSONException {
                if (response.isSuccessful()) {
                    JSONObject retmsg = new JSONObject(content);
                    final int ret = retmsg.optInt("ret");
                    if (0 ==  ret) {
                        // getJSONObject throws JSONException when "content" is absent rather than
                        // returning null, so that case leaves onSuccess by exception and not
                        // through the branch below.
                        JSONObject jsonObject = retmsg.getJSONObject("content");
                        if (jsonObject == null) {
                            getDefaultAuth(auMAuthParam);
                            if (null != shareAuthListener) {
                                shareAuthListener.onGetShareAuthWithParamSuccess(auMShareAuths);
                            }
                            return;
                        }
                        // "sysTime" is required; it is stored in TimeManager before the list is
                        // read so later time-window checks in checkInTime use the server clock.
                        sysTime = jsonObject.getLong("sysTime");
                        TimeManager.getInstance().initServerTime(sysTime);
                        JSONArray contents = jsonObject.optJSONArray("shareUserInfos");
                        if (auMShareAuths == null) {
                            auMShareAuths = new ArrayList<>();
                        }
                        auMShareAuths.clear();
                        // An empty list is answered with defaults for every channel of every
                        // shared host, not only the requested host and channel.
                        if (null == contents || contents.length() == 0) {
                            getNoShareAuth(auMAuthParam);
                            setLocalShareAuth(auMShareAuths);
                            if (null != shareAuthListener) {
                                shareAuthListener.onGetShareAuthWithParamSuccess(auMShareAuths);
                            }
                            return;
                        }
                        for (int i = 0; i < contents.length(); ++i) {
                            JSONObject jsonObj = contents.getJSONObject(i);
                            // Each element is parsed with Gson and appended as returned, without a
                            // null check, so the list mirrors the server array order.
                            AuMShareAuth auMShareAuth = GsonUtils.fromJson(jsonObj.toString(), AuMShareAuth.class);
                            auMShareAuths.add(auMShareAuth);
                        }
                        // Writes the fresh list to the TDDataSDK cache before notifying, which
                        // also clears the per-channel auth held on each Channel.
                        setLocalShareAuth(auMShareAuths);
                        if (null != shareAuthListener) {
                            shareAuthListener.onGetShareAuthWithParamSuccess(auMShareAuths);
                        }
                    } else {
                        getDefaultAuth(auMAuthParam);
                        if (null != shareAuthListener) {
                            shareAuthListener.onGetShareAuthWithParamSuccess(auMShareAuths);
                        }
                    }
                } else {
                    getDefaultAuth(auMAuthParam);
                    if (null != shareAuthListener) {
                        shareAuthListener.onGetShareAuthWithParamSuccess(auMShareAuths);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                getDefaultAuth(auMAuthParam);
                if (null != shareAuthListener) {
                    shareAuthListener.onGetShareAuthWithParamSuccess(auMShareAuths);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }

    /**
     * Replaces the working list with defaults for all shared channels and persists them; used by
     * every fallback in getShareAuthWithParam.
     */
    private void getDefaultAuth(AuMAuthParam auMAuthParam) {
        if (auMShareAuths == null) {
            auMShareAuths = new ArrayList<>();
        }
        auMShareAuths.clear();
        getNoShareAuth(auMAuthParam);
        setLocalShareAuth(auMShareAuths);
    }

    /**
     * 给所有分享来的设备的每个通道生成默认分享权限
     */
    private void getNoShareAuth(AuMAuthParam auMAuthParam) {
        // Appends to auMShareAuths without clearing it, so callers clear the list first; with no
        // hosts nothing is added.
        List<Host> hosts = TDDataSDK.getInstance().getHosts();
        if (hosts == null || hosts.size() == 0) {
            return;
        }
        for (int i = 0; i < hosts.size(); i++) {
            Host host = hosts.get(i);
            if (host == null) {
                continue;
            }
            // A host is treated as shared when its owner id equals the marker string or isShare()
            // is true; hosts matching neither are skipped.
            if (!host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") && !host.isShare()) {
                continue;
            }
            List<Channel> channels = host.getChannels();
            if (channels == null || channels.size() == 0) {
                continue;
            }
            // One default entry per channel: for example two shared hosts with 4 and 1 channels
            // give 5 entries, each tied to its host id and channel number.
            for (Channel channel : channels) {
                AuMShareAuth auMShareAuth = AuthDefaultUtil.getDefaultShareAuth(auMAuthParam.getStrUserId());
                auMShareAuth.setChannelNo(channel.getiNum() + "");
                auMShareAuth.setHostId(host.getStrId());
                auMShareAuth.setUserId(auMAuthParam.getStrUserId());
                // Each generated entry gets a new UUID as id and the current time formatted by
                // DateUtils as its update time.
                auMShareAuth.setId(CommonUtil.getUUID());
                auMShareAuth.setUpdateTime(DateUtils.formatTimeStamp(System.currentTimeMillis()));
                auMShareAuths.add(auMShareAuth);
            }
        }
    }

    /**
     * 根据通道获取分享权限
     *
     * @param context
     * @param auMAuthParam
     * @param shareAuthListener
     */
    public void getShareAuthWithChannelNo(Context context, final AuMAuthParam auMAuthParam, final DefaultShareAuthListener shareAuthListener) {
        OkHttpTool.getInstance().getOkHttpClient();
        if (auMAuthParam == null) {
            return;
        }
        // Rewrites the global AppMacro.WEB_SERVICE_URL as a side effect: protocol plus the area's
        // real domain plus port when an area config exists, otherwise the P2P URL; other code that
        // reads it afterwards sees this value.
        AreaConfig mAreaConfig = AreaUtil.getAreaConfig(context);
        if (mAreaConfig != null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + mAreaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
        }

        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/auth/getShareAuth";
        Map<String, String> params = new HashMap();
        params.put("userId", auMAuthParam.getStrUserId());
        params.put("hostId", auMAuthParam.getStrHostId());
        params.put("channelNo", auMAuthParam.getChannelNo());

        OkHttpTool.getInstance().doGetJson(url, null, params, new StringCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (null != shareAuthListener) {
                    shareAuthListener.onGetDefaultShareAuthWithParamFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String strObj) throws JSONException {
                if (response.isSuccessful()) {
                    JSONObject retmsg = new JSONObject(strObj);
                    final int ret = retmsg.optInt("ret");
                    if (0 ==  ret) {
                        // As in getShareAuthWithParam, a missing "content" throws here instead of
                        // returning null.
                        JSONObject jsonObject = retmsg.getJSONObject("content");
                        if (jsonObject == null) {
                            AuMShareAuth auMShareAuth = new AuMShareAuth();
                            auMShareAuth = AuthDefaultUtil.getDefaultShareAuth(auMAuthParam.getStrUserId());
                            auMShareAuth.setChannelNo(auMAuthParam.getChannelNo());
                            auMShareAuth.setHostId(auMAuthParam.getStrHostId());
                            auMShareAuth.setUserId(auMAuthParam.getStrUserId());
                            auMShareAuth.setId(CommonUtil.getUUID());
                            auMShareAuth.setUpdateTime(DateUtils.formatTimeStamp(System.currentTimeMillis()));
                            if (null != shareAuthListener) {
                                shareAuthListener.onGetDefaultShareAuthWithParamSuccess(auMShareAuth);
                            }
                            return;
                        }
                        JSONArray contents = jsonObject.optJSONArray("shareUserInfos");

                        // No stored share for this channel yields a default built for the user and
                        // stamped with the requested host id and channel number, reported as
                        // success.
                        if (null == contents || contents.length() == 0) {
                            AuMShareAuth auMShareAuth = new AuMShareAuth();
                            auMShareAuth = AuthDefaultUtil.getDefaultShareAuth(auMAuthParam.getStrUserId());
                            auMShareAuth.setChannelNo(auMAuthParam.getChannelNo());
                            auMShareAuth.setHostId(auMAuthParam.getStrHostId());
                            auMShareAuth.setId(CommonUtil.getUUID());
                            auMShareAuth.setUpdateTime(DateUtils.formatTimeStamp(System.currentTimeMillis()));
                            if (null != shareAuthListener) {
                                shareAuthListener.onGetDefaultShareAuthWithParamSuccess(auMShareAuth);
                            }
                            return;
                        }
                        // Only the first matching entry is returned; the caller gets one
                        // AuMShareAuth, not a list.
                        JSONObject jsonObj = contents.getJSONObject(0);
                        AuMShareAuth auMShareAuth = GsonUtils.fromJson(jsonObj.toString(), AuMShareAuth.class);
                        if (null != shareAuthListener) {
                            shareAuthListener.onGetDefaultShareAuthWithParamSuccess(auMShareAuth);
                        }
                    } else {
                        if (null != shareAuthListener) {
                            shareAuthListener.onGetDefaultShareAuthWithParamFailed(-1);
                        }
                    }
                } else {
                    if (null != shareAuthListener) {
                        shareAuthListener.onGetDefaultShareAuthWithParamFailed(-1);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                // HTTP 404 is treated as "no record" and answered with a default, while every
                // other error code is passed to the failure method.
                if (errorCode == 404) {
                    AuMShareAuth auMShareAuth = new AuMShareAuth();
                    auMShareAuth = AuthDefaultUtil.getDefaultShareAuth(auMAuthParam.getStrUserId());
                    auMShareAuth.setChannelNo(auMAuthParam.getChannelNo());
                    auMShareAuth.setHostId(auMAuthParam.getStrHostId());
                    auMShareAuth.setId(CommonUtil.getUUID());
                    auMShareAuth.setUpdateTime(DateUtils.formatTimeStamp(System.currentTimeMillis()));
                    if (null != shareAuthListener) {
                        shareAuthListener.onGetDefaultShareAuthWithParamSuccess(auMShareAuth);
                    }
                } else {
                    if (null != shareAuthListener) {
                        shareAuthListener.onGetDefaultShareAuthWithParamFailed(errorCode);
                    }
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }

    /**
     * 根据 authMapCondition 删除分享
     *
     * @param context
     * @param authMapCondition
     * @param hostId           设备ID
     */
    public void deleteShareAuth(Context context, Map<String, List<String>> authMapCondition, String hostId, final DeleteShareAuthLinstener deleteShareAuthLinstener) {
        OkHttpTool.getInstance().getOkHttpClient();
        // Same global URL rewrite as in getShareAuthWithChannelNo, done before the delete URL is
        // built.
        AreaConfig mAreaConfig = AreaUtil.getAreaConfig(context);
        if (mAreaConfig != null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + mAreaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
        }

        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/auth/deleteShareAuth";
        Map<String, String> params = new HashMap();
        // fastjson serializes the map to a JSON object of string arrays; for example
        // {"a":["1","2"]} is sent as the text {"a":["1","2"]}.
        params.put("shareInfos", JSON.toJSONString(authMapCondition));
        params.put("hostId", hostId);

        OkHttpTool.getInstance().doGetJson(url, null, params, new StringCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (null != deleteShareAuthLinstener) {
                    deleteShareAuthLinstener.onDeleteAuthFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String strObj) throws JSONException {
                if (response.isSuccessful()) {
                    JSONObject retmsg = new JSONObject(strObj);
                    final int ret = retmsg.optInt("ret");
                    if (0 ==  ret) {
                        if (null != deleteShareAuthLinstener) {
                            deleteShareAuthLinstener.onDeleteAuthSuccess();
                        }
                    } else {
                        if (null != deleteShareAuthLinstener) {
                            deleteShareAuthLinstener.onDeleteAuthFailed(-1);
                        }
                    }
                }else{
                    if (null != deleteShareAuthLinstener) {
                        deleteShareAuthLinstener.onDeleteAuthFailed(-1);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                // The HTTP error code is dropped here and -1 is reported instead.
                if (null != deleteShareAuthLinstener) {
                    deleteShareAuthLinstener.onDeleteAuthFailed(-1);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }

    /**
     * 设置分享权限:发送分享
     */
    public void setShareAuthWithParam(String url, AuMShareAuth auMShareAuth, final List<Channel> shareChannels, final ShareAuthLinstener shareAuthLinstener) {
        OkHttpTool.getInstance().getOkHttpClient();
        if (auMShareAuth == null) {
            BCLLog.e("auMShareAuth == null");
            return;
        }
        Map<String, String> params = new HashMap();
        // The id is sent as given, including when it is null or empty, unlike
        // setDefaultShareAuthWithParam.
        params.put("id", auMShareAuth.getId());
        //被分享人的ID
        params.put("userId", auMShareAuth.getUserId());
        //设备ID
        params.put("hostId", auMShareAuth.getHostId());
        //通道号
        params.put("channelNo", auMShareAuth.getChannelNo());
        //选中的权限
        params.put("shareAuth", auMShareAuth.getShareAuth());
        //选中的权限时间段
        params.put("shareTime", auMShareAuth.getShareTime());
        //周几
        params.put("shareDay", auMShareAuth.getShareDay());
        //时区
        params.put("timeZone", String.valueOf(auMShareAuth.getTimeZone()));

        OkHttpTool.getInstance().doGetJson(url, null, params, new StringCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (null != shareAuthLinstener) {
                    shareAuthLinstener.onSetShareAuthFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String strObj) throws JSONException {
                if (response.isSuccessful()) {
                    JSONObject retmsg = new JSONObject(strObj);
                    final int ret = retmsg.optInt("ret");
                    if (0 ==  ret) {
                        // Re-checked inside the callback; the outer null check already returned,
                        // so this branch is reached only if that check is removed.
                        if (auMShareAuth == null) {
                            BCLLog.e("auMShareAuth == null");
                            if (null != shareAuthLinstener) {
                                shareAuthLinstener.onSetShareAuthFailed(-1);
                            }
                            return;
                        }
                        // The server has already accepted the share here, yet a host missing from
                        // the local TDDataSDK list is reported to the listener as a failure.
                        Host host = TDDataSDK.getInstance().getHostById(auMShareAuth.getHostId());
                        if (host == null) {
                            BCLLog.e("host == null");
                            if (null != shareAuthLinstener) {
                                shareAuthLinstener.onSetShareAuthFailed(-1);
                            }
                            return;
                        }
                        // Only hosts with the ALI connection type need the device-side alarm step;
                        // for every other type the share is complete once the server returns 0.
                        if (host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
                            if (null != shareAuthLinstener) {
                                shareAuthLinstener.onSetShareAuthSuccess();
                            }
                            return;
                        }
                        JSONObject retObj = retmsg.optJSONObject("content");
                        // Prefers the identityId from the reply's content and falls back to the
                        // shared user's id when no content object is returned.
                        String retIdentityId = auMShareAuth.getUserId();
                        if (retObj != null) {
                            retIdentityId = retObj.optString("identityId");
                        }
                        // Splits the comma list into whole tokens: "1,2,7" gives ["1","2","7"] and
                        // a true flag, while "1,17" gives false because "17" is not equal to "7".
                        List<String> openAuths = Arrays.asList(auMShareAuth.getShareAuth().split(","));
                        boolean isOpenAlarm = openAuths.contains(String.valueOf(7));
                        dealAliShareAlarm(retIdentityId, isOpenAlarm, auMShareAuth, shareChannels, shareAuthLinstener);
                    } else {
                        if (null != shareAuthLinstener) {
                            shareAuthLinstener.onSetShareAuthFailed(-1);
                        }
                    }
                }else{
                    if (null != shareAuthLinstener) {
                        shareAuthLinstener.onSetShareAuthFailed(-1);
                    }
                }

            }

            @Override
            public void onError(Response response, int errorCode) {
                if (null != shareAuthLinstener) {
                    shareAuthLinstener.onSetShareAuthFailed(-1);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }

    /**
     * 处理阿里分享通知问题
     *
     * @param identityId
     * @param isOpenAlarm
     * @param auMShareAuth
     */
    private void dealAliShareAlarm(String identityId, boolean isOpenAlarm, AuMShareAuth auMShareAuth, List<Channel> shareChannels, final ShareAuthLinstener shareAuthLinstener) {
        // Without a listener there is nowhere to report, so nothing on the device is changed.
        if (shareAuthLinstener == null) {
            BCLLog.e("shareAuthLinstener == null");
            return;
        }
        // Missing inputs are reported as success because the server-side share already succeeded;
        // only the device alarm step is skipped.
        if (TextUtils.isEmpty(identityId) || auMShareAuth == null || TextUtils.isEmpty(auMShareAuth.getHostId())) {
            BCLLog.e("TextUtils.isEmpty(identityId) || auMShareAuth == null || TextUtils.isEmpty(auMShareAuth.getHostId())");
            shareAuthLinstener.onSetShareAuthSuccess();
            return;
        }
        if (shareChannels == null) {
            BCLLog.e("shareChannels == null");
            shareAuthLinstener.onSetShareAuthSuccess();
            return;
        }
        // Looks up the device under the host id with "yk" appended first and, only if none is
        // found, under the plain host id.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(auMShareAuth.getHostId() + "yk");
        if (easyDevice == null) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(auMShareAuth.getHostId());
        }
        if (easyDevice == null) {
            shareAuthLinstener.onSetShareAuthSuccess();
            BCLLog.e("easyDevice == null");
            return;
        }
        ArrayList<String> needDealIotIds = new ArrayList<>();
        // Collects the non-empty string ids of the shared channels; null channels and channels
        // without an id are skipped.
        for (int i = 0; i < shareChannels.size(); i++) {
            Channel channel = shareChannels.get(i);
            if (channel == null) {
                continue;
            }
            String iotId = channel.getStrId();
            if (TextUtils.isEmpty(iotId)) {
                continue;
            }
            needDealIotIds.add(iotId);
        }
        Host host = TDDataSDK.getInstance().getHostById(auMShareAuth.getHostId());
        if (host != null) {
            List<Channel> channels = host.getChannels();
            if (channels != null) {
                // When every channel of a NetVideoServer host is shared, the host's own id is
                // added as well; for example 4 of 4 channels gives 5 ids.
                if (channels.size() == shareChannels.size()) {
                    if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
                        needDealIotIds.add(host.getStrId());
                    }
                }
            }
        }
        // The counter is instance state and must be reset before starting, since
        // setShareAlarmEnable uses it as the index of the next id.
        alarmFinishCount = 0;
        setShareAlarmEnable(easyDevice, needDealIotIds, identityId, isOpenAlarm, auMShareAuth, shareAuthLinstener);
    }

    /**
     * Number of ids already handled in the current chain; it is both the next index into
     * needDealIotIds and the completion count.
     */
    private int alarmFinishCount;
    /**
     * Size of the id list for the current chain, set on every step of setShareAlarmEnable.
     */
    private int alarmNeedDealCount;

    /**
     * Sets alarm sharing for one id per call and calls itself again from the success callback, so
     * the ids are handled strictly in order rather than in parallel.
     */
    private void setShareAlarmEnable(final TDEasyDevice easyDevice, final ArrayList<String> needDealIotIds, final String identityId, final boolean isOpenAlarm, final AuMShareAuth auMShareAuth, final ShareAuthLinstener shareAuthLinstener) {
        if (shareAuthLinstener == null) {
            BCLLog.e("shareAuthLinstener == null");
            return;
        }
        if (easyDevice == null || needDealIotIds == null || TextUtils.isEmpty(identityId) || auMShareAuth == null) {
            BCLLog.e("easyDevice == null || needDealIotIds == null || TextUtils.isEmpty(identityId) || auMShareAuth == null");
            shareAuthLinstener.onSetShareAuthSuccess();
            return;
        }
        alarmNeedDealCount = needDealIotIds.size();
        // Reached only when the index is at or past the end; with an empty id list this is the
        // first outcome, so the listener gets failure -1.
        if (needDealIotIds.size() <= alarmFinishCount) {
            shareAuthLinstener.onSetShareAuthFailed(-1);
            return;
        }
        // The id at the current count is the next one to process; an empty id aborts the chain
        // with -1.
        final String iotId = needDealIotIds.get(alarmFinishCount);
        if (TextUtils.isEmpty(iotId)) {
            BCLLog.e("TextUtils.isEmpty(iotId)");
            shareAuthLinstener.onSetShareAuthFailed(-1);
            return;
        }
        // The device answers asynchronously; both outcomes post the final listener call to the UI
        // thread through ThreadUtils.runOnUiThread.
        easyDevice.setShareAlarmEnabled(identityId, iotId, isOpenAlarm, new TDSDKListener.TDSetShareAlarmEnabledCallback() {
            @Override
            public void onSuccess() {
                // Counts this id as done; success is reported only when the count reaches the list
                // size, for example after the third success with three ids.
                alarmFinishCount++;
                if (alarmFinishCount == alarmNeedDealCount) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (shareAuthLinstener != null) {
                                shareAuthLinstener.onSetShareAuthSuccess();
                            }
                        }
                    });
                } else {
                    // Not done yet, so the next id, now at index alarmFinishCount, is processed
                    // with the same arguments.
                    setShareAlarmEnable(easyDevice, needDealIotIds, identityId, isOpenAlarm, auMShareAuth, shareAuthLinstener);
                }
            }

            @Override
            public void onError(final int i) {
                // The first device error stops the chain: the ids after it are never processed and
                // the listener gets the device's error code.
                alarmFinishCount++;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shareAuthLinstener != null) {
                            shareAuthLinstener.onSetShareAuthFailed(i);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取当前用户的分享权限
     *
     * @param userName
     */
    public void getLoginUserShareAuth(String userName) {
        // Loads the cached share list for userName from TDDataSDK; a null or empty string leaves
        // auMShareAuths unchanged.
        String authSingle = TDDataSDK.getInstance().getShareAuthSingle(userName);
        if (authSingle == null || authSingle.length() == 0) {
            return;
        }
        try {
            JSONArray authArray = new JSONArray(authSingle);
            if (auMShareAuths == null) {
                auMShareAuths = new ArrayList<>();
            }
            // The list is cleared only after the text parses as a JSON array, so unparseable text
            // keeps the previous contents.
            auMShareAuths.clear();
            for (int i = 0; i < authArray.length(); i++) {
                AuMShareAuth auMShareAuth = new AuMShareAuth();
                JSONObject obj = authArray.getJSONObject(i);
                if (null == obj) {
                    continue;
                }
                // Maps the cache's snake-case field names onto AuMShareAuth; optString and optInt
                // give "" and 0 for fields that are absent.
                auMShareAuth.setId(obj.optString("s_id"));
                auMShareAuth.setShareAuth(obj.optString("s_share_auth"));
                auMShareAuth.setShareTime(obj.optString("s_share_time"));
                auMShareAuth.setShareDay(obj.optString("s_share_day"));
                auMShareAuth.setTimeZone(obj.optInt("i_time_zone"));
                auMShareAuth.setHostId(obj.optString("hostId"));
                auMShareAuth.setChannelNo(obj.optString("channelNo"));
                // The user id is not read from the cache; every entry gets the userName passed in.
                auMShareAuth.setUserId(userName);
                auMShareAuths.add(auMShareAuth);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否可以进行操作(预览、回放、云台控制、对讲等等)
     *
     * @param auMCheckAuthParam
     * @return
     */
    public CheckResult checkAuthWithParam(AuMCheckAuthParam auMCheckAuthParam, Context context) {
        // Decides whether the logged-in user may perform the given action on a host channel; the
        // result carries a boolean and, in some denials, a localized message.
        CheckResult checkResult = new CheckResult();
        if (auMCheckAuthParam == null) {
            checkResult.setCan(false);
            return checkResult;
        }
        Host host = TDDataSDK.getInstance().getHostById(auMCheckAuthParam.getStrHostId());
        // A host that is not shared belongs to this user, so every action is allowed without
        // looking at share permissions.
        if (host != null && !host.isShare()) {
            checkResult.setCan(true);
            return checkResult;
        }
        if (host == null) {
            checkResult.setCan(false);
            return checkResult;
        }
        // Channel -1 means any channel of the host: each channel is checked with its real number,
        // and the first allowed one makes the whole result true.
        if (auMCheckAuthParam.getiChannelNo() == -1) {
            List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(host.getStrId());
            if (allChannels == null || allChannels.isEmpty()) {
                checkResult.setCan(false);
                return checkResult;
            } else {
                for (Channel channel : allChannels) {
                    AuMCheckAuthParam mAuMCheckAuthParam = new AuMCheckAuthParam();
                    mAuMCheckAuthParam.setStrHostId(host.getStrId());
                    mAuMCheckAuthParam.setiChannelNo(channel.getiNum());
                    mAuMCheckAuthParam.setAuMAuthType(auMCheckAuthParam.getAuMAuthType());
                    // Recursion ends after one level as long as no channel reports -1 as its
                    // number.
                    CheckResult isCanResult = checkAuthWithParam(mAuMCheckAuthParam, context);
                    if (isCanResult.isCan()) {
                        checkResult.setCan(true);
                        return checkResult;
                    }
                }
                checkResult.setCan(false);
                return checkResult;
            }
        }
        // Only types 1 to 9 are permission-checked; any other value, for example 0 or 10, is
        // allowed.
        int auMAuthType = auMCheckAuthParam.getAuMAuthType();
        if (auMAuthType != 1 && auMAuthType != 2 && auMAuthType != 3
                && auMAuthType != 4 && auMAuthType != 5 && auMAuthType != 6
                && auMAuthType != 7 && auMAuthType != 8 && auMAuthType != 9) {
            checkResult.setCan(true);
            return checkResult;
        }

        // Reads the auth cached on the channel, loading it from the TDDataSDK cache when the
        // channel has none.
        AuMShareAuth auMShareAuth = getShareAuthFromChannel(auMCheckAuthParam.getStrHostId(), auMCheckAuthParam.getiChannelNo());
        if (auMShareAuth == null) {
            AuMAuthParam auMAuthParam = new AuMAuthParam();
            auMAuthParam.setChannelNo(String.valueOf(auMCheckAuthParam.getiChannelNo()));
            auMAuthParam.setStrHostId(auMCheckAuthParam.getStrHostId());
            auMAuthParam.setStrUserId(AppMacro.getUserName(context, LoginUtils.getUserInfo(context)));
            // Starts a fetch whose result is written to the cache without being awaited; once
            // setLocalShareAuth stores it and clears the channel caches, a later check can read
            // it.
            getShareAuthWithChannelNo(context, auMAuthParam, new DefaultShareAuthListener() {
                @Override
                public void onGetDefaultShareAuthWithParamSuccess(AuMShareAuth auMShareAuth) {
                    List<AuMShareAuth> auMShareAuthList = new ArrayList<>();
                    auMShareAuthList.add(auMShareAuth);
                    setLocalShareAuth(auMShareAuthList);
                }

                @Override
                public void onGetDefaultShareAuthWithParamFailed(int errCode) {
                }
            });
            // This check is denied straight away, with a message saying the permission is still
            // being fetched.
            checkResult.setCan(false);
            checkResult.setMessage(BCLStringUtils.getString(R.string.au_get_permission_ing));
            return checkResult;
        }
        switch (auMAuthType) {
            // Type 1 is judged only by the share's weekday and time window, not by the shareAuth
            // list.
            case 1:
                if (checkInTime(auMShareAuth)) {// 有权限
                    checkResult.setCan(true);
                    checkResult.setMessage("");
                } else {
                    checkResult.setCan(false);
                    checkResult.setMessage(BCLStringUtils.getString(R.string.au_realplay_not_in_time));
                }
                break;
            default:
                // An empty shareAuth list denies every remaining type and sets no message.
                String sAuths = auMShareAuth.getShareAuth();
                if (TextUtils.isEmpty(sAuths)) {
                    checkResult.setCan(false);
                    return checkResult;
                } else {
                    // Whole-token match: "2,4,9" allows types 2, 4 and 9; a denial picks the
                    // message for the requested type.
                    List<String> authList = Arrays.asList(sAuths.split(","));
                    if (authList == null || !authList.contains(auMAuthType + "")) {
                        checkResult.setCan(false);
                        if (auMAuthType == 2) {
                            checkResult.setMessage(BCLStringUtils.getString(R.string.au_no_playback_permision));
                        } else if (auMAuthType == 3) {
                            checkResult.setMessage(BCLStringUtils.getString(R.string.au_no_talk_permision));
                        } else if (auMAuthType == 4) {
                            checkResult.setMessage(BCLStringUtils.getString(R.string.au_no_capture_permision));
                        } else if (auMAuthType == 5) {
                            checkResult.setMessage(BCLStringUtils.getString(R.string.au_no_record_permision));
                        } else if (auMAuthType == 6) {
                            checkResult.setMessage(BCLStringUtils.getString(R.string.au_no_ptz_permision));
                        } else if (auMAuthType == 7) {
                            checkResult.setMessage(BCLStringUtils.getString(R.string.au_no_alarm_permision));
                        } else if (auMAuthType == 9) {
                            checkResult.setMessage(BCLStringUtils.getString(R.string.au_no_remote_permision));
                        } else {
                            checkResult.setMessage(BCLStringUtils.getString(R.string.au_no_sound_permision));
                        }
                    } else {
                        checkResult.setCan(true);
                    }
                }
        }
        return checkResult;
    }

    /**
     * Returns null when the host, its channel list or a channel with that number is missing.
     */
    private AuMShareAuth getShareAuthFromChannel(String strHostId, int iChannelNo) {
        Host host = TDDataSDK.getInstance().getHostById(strHostId);
        if (host == null) {
            return null;
        }
        List<Channel> channels = host.getChannels();
        if (channels == null) {
            return null;
        }
        Channel queryChannel = null;
        // The loop does not stop at a match, so if two channels share a number the later one is
        // used.
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            if (channel == null) {
                continue;
            }
            if (channel.getiNum() == iChannelNo) {
                queryChannel = channel;
            }
        }
        if (queryChannel == null) {
            return null;
        }
        if (queryChannel.getAuMShareAuth() == null) {// 尝试从本地获取数据
            BCLLog.d("[AuMAuthManager] get AuMShareAuth form db, channelNo:" + iChannelNo);
            // The loaded value is stored on the Channel, so later checks skip the cache read until
            // clearChannelAuths resets it.
            queryChannel.setAuMShareAuth(getShareAuthByHostId(strHostId, iChannelNo));
        } else {
            BCLLog.d("[AuMAuthManager] get AuMShareAuth form channel, channelNo:" + iChannelNo);
        }
        return queryChannel.getAuMShareAuth();
    }

    /**
     * Returns null when nobody is logged in or the cache holds no entry for this host and channel.
     */
    private AuMShareAuth getShareAuthByHostId(String strHostId, int iChannelNo) {
        User loginUser = LoginUtils.getUserInfo(InitApplication.getInstance().getContext());
        if (loginUser == null) {
            return null;
        }
        // Reloads the whole list from the cache on every call, replacing the contents of
        // auMShareAuths.
        getLoginUserShareAuth(AppMacro.getUserName(InitApplication.getInstance().getContext(), loginUser));
        if (auMShareAuths == null || auMShareAuths.size() == 0) {
            return null;
        }
        for (AuMShareAuth auth : auMShareAuths) {
            if (auth == null || TextUtils.isEmpty(auth.getHostId()) || TextUtils.isEmpty(auth.getChannelNo())) {
                continue;
            }
            // The channel number is compared as text, for example channel 3 matches only the
            // string "3".
            if (auth.getHostId().equals(strHostId) && auth.getChannelNo().equals(iChannelNo + "")) {
                return auth;
            }
        }
        return null;
    }

    /**
     * 判断当前服务器时间是否在权限时间内
     *
     * @param auMShareAuth
     * @return
     */
    private boolean checkInTime(AuMShareAuth auMShareAuth) {
        // Returns true only when the server time, seen in the share's time zone, falls on an
        // allowed weekday and strictly inside one of the listed intervals.
        if (auMShareAuth == null) {
            return false;
        }
        long curTimestamp = TimeManager.getInstance().getServiceTime();
        int timeZone = auMShareAuth.getTimeZone();
        // Zones outside -12 to 13 hours are replaced by 8 before use.
        if (timeZone > 13 || timeZone < -12) {
            timeZone = 8;
        }
        // Hours to milliseconds: 8 becomes 8 * 60 * 60 * 1000 = 28,800,000.
        timeZone = timeZone * 60 * 60 * 1000;
        String[] availableIDs = TimeZone.getAvailableIDs(timeZone);
        TimeZone tz = null;
        if (availableIDs.length == 0) {
            tz = TimeZone.getDefault();
        } else {
            // The first zone id with this raw offset only names a SimpleTimeZone with a fixed
            // offset and no daylight saving; when no id matches, the device's default zone is used
            // instead.
            tz = new SimpleTimeZone(timeZone, availableIDs[0]);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(tz);

        Calendar calendar = Calendar.getInstance(tz);
        calendar.setTime(new Date(curTimestamp));
        // 得到当前周几
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar counts Sunday as 1, so after subtracting one Monday is 1 and Sunday, which
        // would be 0, becomes 7.
        if (day == 0) {
            day = 7;
        }
        String shareDay = auMShareAuth.getShareDay();
        // A substring test on the stored text: with "1,3,5" day 3 passes and day 2 fails.
        if (!shareDay.contains(day + "")) {// 今天无权限
            return false;
        }

        String shareTime = auMShareAuth.getShareTime();// 15：00~16：00,0：00~0：00
        // Intervals are comma-separated "HH:mm~HH:mm" pairs; one interval that allows the time is
        // enough.
        String[] timeIntervals = shareTime.split(",");
        if (timeIntervals == null || timeIntervals.length == 0) {
            return false;
        }
        for (int i = 0; i < timeIntervals.length; i++) {
            String timeInterval = timeIntervals[i];
            // The exact text "00:00~00:00" grants the whole day without any time comparison.
            if (timeInterval.equals("00:00~00:00")) {// 全天权限
                return true;
            }
            String[] times = timeInterval.split("~");
            // Malformed intervals are skipped; hours and minutes that are not numbers make
            // parseInt throw NumberFormatException, which is not caught here.
            if (times.length < 2) {
                continue;
            }
            Calendar curCalendar = Calendar.getInstance(tz);
            curCalendar.setTimeInMillis(curTimestamp);
            // start and end take the date, seconds and milliseconds from the server time in the
            // share's zone; only the hour and minute are replaced.
            Calendar start = Calendar.getInstance(tz);
            start.setTimeInMillis(curTimestamp);
            String[] starts = times[0].split(":");
            if (starts.length != 2) {
                continue;
            }
            start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(starts[0]));
            start.set(Calendar.MINUTE, Integer.parseInt(starts[1]));
            Calendar end = Calendar.getInstance(tz);
            end.setTimeInMillis(curTimestamp);
            String[] ends = times[1].split(":");
            if (ends.length != 2) {
                continue;
            }
            // An end of "00:00" means midnight at the end of the day, so the end is moved to the
            // next date; "22:00~00:00" at 23:30 is allowed.
            if (times[1].equals("00:00")) {
                end.add(Calendar.DATE, 1);
            }
            end.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ends[0]));
            end.set(Calendar.MINUTE, Integer.parseInt(ends[1]));
            // Both bounds are strict: with "15:00~16:00" a time of 15:30 is allowed, while a time
            // at the exact start or end instant is not.
            if (curCalendar.after(start) && curCalendar.before(end)) {// 有权限
                return true;
            }
        }
        return false;
    }

    /**
     * 组合本地分享json串
     *
     * @param authList
     */
    public void setLocalShareAuth(final List<AuMShareAuth> authList) {
        // A null or empty list writes nothing and leaves the cache and the channel auths as they
        // are.
        if (authList == null || authList.size() == 0) {
            return;
        }
        final JSONArray authSetArray = new JSONArray();
        for (AuMShareAuth auMShareAuth : authList) {
            // Entries whose host is not in the local TDDataSDK list are left out of the stored
            // JSON.
            Host host = TDDataSDK.getInstance().getHostById(auMShareAuth.getHostId());
            if (host == null) {
                continue;
            }
            String authSetStr = GsonUtils.toJson(auMShareAuth);
            try {
                authSetArray.put(new JSONObject(authSetStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The stored text has the shape {"shareUserInfos":[...]}, the same shape the server
        // replies use.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareUserInfos", authSetArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The cache write runs on an IO thread; the emitter never emits a value, so the
        // main-thread consumer is never invoked.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int ret = TDDataSDK.getInstance().setShareAuth(jsonObject.toString());
                if (ret != 0) {
                    BCLLog.e("Failed to update local cache");
                    emitter.onComplete();
                    return;
                }
                // Only after a successful write are channel caches cleared, so
                // getShareAuthFromChannel reloads each channel from the new data.
                clearChannelAuths();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object user) throws Exception {
                    }
                });
    }

    /**
     * Sets every channel's cached auth on every host to null; null hosts and channel lists are
     * skipped.
     */
    private void clearChannelAuths() {
        List<Host> hosts = TDDataSDK.getInstance().getHosts();
        if (hosts == null) {
            return;
        }
        for (int i = 0; i < hosts.size(); i++) {
            Host host = hosts.get(i);
            if (host == null) {
                continue;
            }
            List<Channel> channels = host.getChannels();
            if (channels == null) {
                continue;
            }
            for (int j = 0; j < channels.size(); j++) {
                Channel channel = channels.get(j);
                if (channel == null) {
                    continue;
                }
                channel.setAuMShareAuth(null);
            }
        }
    }

    /**
     * 检查主机是否有远程操作权限
     *
     * @param context
     * @param host
     * @return
     */
    public boolean checkHostHaveRemotePermission(Context context, Host host) {
        // Returns true when any checked channel allows type 9 according to checkAuthWithParam.
        if (context == null) {
            BCLLog.e("context == null");
            return false;
        }
        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }
        // A SmartCamera, or an IpCamera that is not binocular, is treated as single-channel and
        // only channel 1 is checked.
        if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()
                || (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && !TDDataSDK.getInstance().isBinocularDevice(host))) {// 单通道设备
            AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
            auMCheckAuthParam.setAuMAuthType(9);
            auMCheckAuthParam.setiChannelNo(1);
            auMCheckAuthParam.setStrHostId(host.getStrId());
            CheckResult isCanResult = checkAuthWithParam(auMCheckAuthParam, context);
            return isCanResult.isCan();
        } else {// 多通道设备，有某一个通道有远程操作权限，都算有
            // For other devices the first channel that allows type 9 is enough; a host with no
            // channel list gives false.
            List<Channel> channelList = host.getChannels();
            if (channelList == null) {
                return false;
            }
            for (int i = 0; i < channelList.size(); i++) {
                Channel channel = channelList.get(i);
                if (channel == null) {
                    continue;
                }
                int iChannelNo = channel.getiNum();
                AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
                auMCheckAuthParam.setAuMAuthType(9);
                auMCheckAuthParam.setiChannelNo(iChannelNo);
                auMCheckAuthParam.setStrHostId(host.getStrId());
                CheckResult isCanResult = checkAuthWithParam(auMCheckAuthParam, context);
                if (isCanResult.isCan()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 检查通道是否有远程操作权限
     *
     * @param context
     * @param strHostId
     * @param iChannelNo
     * @return
     */
    public boolean checkChannelHaveRemotePermission(Context context, String strHostId, int iChannelNo) {
        // Same type-9 check for a single channel, after the host is looked up by id.
        if (context == null) {
            BCLLog.e("context == null");
            return false;
        }
        Host host = TDDataSDK.getInstance().getHostById(strHostId);
        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }
        // Only these three device types are checked; any other type returns false without
        // consulting permissions.
        if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue() || host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() || host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
            auMCheckAuthParam.setAuMAuthType(9);
            auMCheckAuthParam.setiChannelNo(iChannelNo);
            auMCheckAuthParam.setStrHostId(host.getStrId());
            CheckResult isCanResult = checkAuthWithParam(auMCheckAuthParam, context);
            return isCanResult.isCan();
        }
        return false;
    }

}
