/*
 * Acts as one front object for account, device, alarm, favourite-group, sharing and cloud-video
 * operations, and routes each request to one of three backends. Native work goes through
 * TDDataBusinessController: a create call returns a task handle (-1 on failure), startTask
 * launches it (non-zero means it did not start), and MessageCallBackController.MessageNotify later
 * delivers a JSON string, after which stopTask releases the handle. Ali device calls go through
 * TDAPIClientBase with TDWebCallback maps keyed "code", "data" and "LocalizedMsg", where 200 means
 * success. REST calls go through OkHttpTool to webServerUrl, which the four-argument initDataSDK
 * must set before they are used. Login and device sync run the TD and Ali sides as RxJava
 * observables and zip the two results into one answer.
 */
package com.mobile.tddatasdk.business;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLoginCallback;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.config.TDConstants.TDMessageCode;
import com.mobile.tddatasdk.bean.DirectoryServerCfg;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.SmartIpcInfo;
import org.json.JSONException;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mobile.basesdk.utils.TimeZomeUtil;
import com.mobile.common.vo.SystemConfig;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.network.OkHttpTool;
import com.mobile.tddatasdk.network.otherInterface.StringCallback;
import com.mobile.wiget.BusinessController;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.tddatasdk.bean.GroupChannelDBBean;
import com.mobile.tddatasdk.bean.GroupChannelForDelete;
import com.mobile.tddatasdk.sdk.TDDataConstants;
import java.io.File;
import java.lang.reflect.Type;
import okhttp3.MediaType;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.tddatasdk.bean.SynchronizedResultBean;
import com.mobile.tddatasdk.event_bus.RefreshFavouriteGroupList;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import static com.mobile.basesdk.config.Enum.ConnType.ALI;
import static com.mobile.basesdk.config.Enum.ConnType.AP;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.common.vo.RecodeFile;
import com.mobile.basesdk.bean.PushMessageInfoRet;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.basesdk.bean.PushMessageCountRet;
import com.mobile.basesdk.bean.PushMessageListRet;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS;
import com.mobile.basesdk.bean.CloudVod;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.common.po.AliDevice;
import java.util.Calendar;
import java.util.Collections;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;

public class TDDataSDKManager {
    /**
     * Numbered 0, 1 and 2 in the same way as the literal iSortStyle values that
     * getAllHostsBySortType maps to creation-time, use-count and name order, so both places must
     * change together if the numbering ever changes.
     */
    private final static int VIEW_DEV_SORT_ADD_TIME = 0;
    private final static int VIEW_DEV_SORT_USE_COUNTS = 1;
    private final static int VIEW_DEV_SORT_DEV_NAME = 2;
    /**
     * Same value as the literal 200 that unBindByManagerWithUserId uses as its batch size when it
     * splits the iotId list into the current batch and the remainder.
     */
    private final int SHARE_UN_BIND_LIMIT = 200;
    /**
     * Message.what value that TDDataSDKHandler reacts to; the message's Bundle must carry
     * "phoneNum" and "password" strings, which are handed to loginAli as they are.
     */
    private final static int RELOGIN = 1001;  //重新登陆
    private int getHostSuccessNum = 0;
    /**
     * Largest number of iotIds that shareChannelsToUser sends in one shareDeviceWithIotId request.
     * It is a mutable instance field, and shareDeviceWithIotId sets it back to 18 before every
     * share run, so a changed value only lasts until the next run starts.
     */
    private int SHARE_CHANNEL_LIMIT = 18;
    /**
     * Log tag that marks the start and end of the TD half and the Ali half of
     * synchronizedAndBindDevice, so the two halves can be timed against each other in the logs.
     */
    private String REFRESH_TAG = "deviceListRefresh_synchronizedAndBind";
    /**
     * Base URL for every REST path in this class, built by the four-argument initDataSDK as
     * webServer + webServerPath. Most REST methods report failure straight away while it is empty,
     * and isNetOnLine fills it with DEFAULT_URL if a probe runs first.
     */
    private String webServerUrl;
    /**
     * Fallback target for the reachability probe in isNetOnLine. Once used it is written into
     * webServerUrl, so REST calls made afterwards build their URLs on it as well.
     */
    private String DEFAULT_URL = "http://reachability.example:7000";
    /**
     * Batch currently being sent by shareChannelsToUser. Together with lastDealShareList it is
     * replaced on every call and read back from the field by the response callback, so the pair
     * holds the split of the most recent call.
     */
    private List<String> curDealShareList;
    /**
     * First batch of up to 200 iotIds for unBindByManagerWithUserId; it is recreated on each
     * recursive call, together with lastUnBindShareList.
     */
    private List<String> curUnBindShareList;
    /**
     * Collects parsed playback files across all pages of one cloud search; findCloudBackFileList
     * clears it before page 0, and findCloudBackFile appends each page and finally sorts it and
     * hands it to the callback.
     */
    private List<TDHardPlayFile> hardPlayFiles;
    /**
     * The iotIds left over after the current batch in shareChannelsToUser; an empty list on a 200
     * response means the whole share run is finished.
     */
    private List<String> lastDealShareList;
    /**
     * The iotIds beyond the first 200 in unBindByManagerWithUserId; the next recursive call
     * receives this list and splits it again in the same way.
     */
    private List<String> lastUnBindShareList;
    /**
     * Created lazily by getAlarmInfoByHostList with the pattern "yyyy-MM-dd HH:mm:ss"; its time
     * zone is set again before each parse because the begin and end times may use different zones.
     */
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Page counter for the cloud playback search; findCloudBackFileList resets it to 0, and
     * findCloudBackFile pre-increments it before each further page request.
     */
    private int pageNo;
    /**
     * Created together with the singleton in getInstance; in the code shown it only receives
     * RELOGIN messages.
     */
    private static Handler handler;
    private static TDDataSDKManager uniqueInstance;

    /**
     * Lazy singleton guarded by the class lock, so concurrent first calls still produce exactly
     * one instance and one handler.
     */
    public static synchronized TDDataSDKManager getInstance() {
        if(uniqueInstance == null) {
            uniqueInstance = new TDDataSDKManager();
            // The no-argument Handler constructor binds to the Looper of the calling thread, so
            // the first getInstance call must come from a thread that has one, such as the Android
            // main thread; on a thread without a Looper this line throws.
            handler = new TDDataSDKHandler();
        }
        return uniqueInstance;
    }

    /**
     * Runs on the Looper thread the handler was bound to in getInstance. A RELOGIN message starts
     * loginAli with the credentials from its Bundle and a null listener, so the outcome is only
     * written to the log.
     */
    private static class TDDataSDKHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RELOGIN:
                    Bundle data = msg.getData();
                    if(data == null)
                        return;
                    // Bundle.getString returns null for a missing key, and such a null is passed
                    // on to loginAli unchanged.
                    String phoneNum = data.getString("phoneNum");
                    String password = data.getString("password");
                    // loginAli hands its work to TDAPIClientBase callbacks and returns; with the
                    // null listener nothing about the result comes back to this handler.
                    TDDataSDKManager.getInstance().loginAli(phoneNum, password, null);
                    break;
            }
        }
    }

    /**
     * 同步sdk库名称和sdk密钥，并设置web服务器
     * @param sdkName
     * @param sdkKey
     * @param webServer
     * @param webServerPath
     */
    public void initDataSDK(String sdkName, String sdkKey, String webServer, String webServerPath) {
        // The native database is set up with the SDK name and key before any server address is
        // set, which is the whole of what the two-argument overload does.
        initDataSDK(sdkName, sdkKey);
        // Setting: a cloud server given as tdsdk.webServerUrl (the local stand-in) replaces the
        // configured host and port.
        String standInServer = System.getProperty("tdsdk.webServerUrl");
        // The system property wins over the caller's arguments; when it is set, webServerPath is
        // cleared so webServerUrl equals the property value exactly, with nothing appended.
        if (!TextUtils.isEmpty(standInServer)) {
            webServer = standInServer;
            webServerPath = "";
        }
        // The native layer receives the server without the path, while the REST methods below use
        // webServerUrl, which includes it.
        setWebServer(webServer);
        // Example: webServer "S" and webServerPath "/p" give webServerUrl "S/p", to which REST
        // methods then append paths such as "/wsp2p/rest/group/addGroup/".
        webServerUrl = webServer + webServerPath;
    }

    /**
     * 同步sdk库名称和sdk密钥
     * @param sdkName
     * @param sdkKey
     */
    public void initDataSDK(String sdkName, String sdkKey) {
        // Only the native database is set up here; webServerUrl is left as it was, so REST methods
        // keep failing their empty-URL check until the four-argument overload has run.
        TDDataBusinessController.getInstance().initDB(sdkName, sdkKey);
    }

    public void setWebServer(String webServer) {
        // Changes the server known to the native layer only; webServerUrl, used by the REST
        // methods of this class, is not touched.
        TDDataBusinessController.getInstance().sdkSetWebServer(webServer);
    }

    public void setIpType(int type) {
        // Passes the IP type straight to the native layer; no field of this class changes.
        TDDataBusinessController.getInstance().sdkSetIpType(type);
    }

    public void setAreaCode(int areaCode){
        TDDataBusinessController.getInstance().setAreaCode(areaCode);
    }

    /**
     * 获取登录用户的sipId
     * @return
     */
    public String getSipUserId() {
        return TDDataBusinessController.getInstance().getSipUserid();
    }

    /**
     * 当调试或其他原因，当某个任务已经无返回时需要在长时间没有返回前强制停止该请求
     * @param taskID
     */
    public void stopTask(long taskID) {
        // Most native-task callbacks in this class call this with their task id right after
        // delivering the result; calling it for a task that has not answered yet abandons that
        // task.
        TDDataBusinessController.getInstance().stopTaskEx(taskID);
    }

    /**
     * 是否已登录
     * @return
     */
    public boolean isLogin() {
        // The native islogin reports 0 for a logged-in TD session; any other value counts as
        // logged out.
        return TDDataBusinessController.getInstance().islogin() == 0 ? true : false;
    }

    /**
     * 是否已阿里登录
     * @return
     */
    public boolean isALiLogin() {
        // Reflects the Ali session held by TDAPIClientBase, which is separate from the TD session
        // that isLogin checks; either can be active without the other.
        return TDAPIClientBase.getInstance().isALiLogin();
    }

    /**
     * 删除主机数量
     * @return
     */
    private int deleteAllLocalHost() {
        // Called by synchronizedAndBindALiDevice when only the Ali side is logged in, before the
        // Ali device list is fetched.
        return TDDataBusinessController.getInstance().deleteAllLocalHost();
    }

    /**
     * 删除阿里云主机数量
     * @return
     */
    private int deleteAllLocalAliHost() {
        return TDDataBusinessController.getInstance().deleteAllLocalAliHost();
    }

    /**
     * 同时登录本地账号与阿里账号，合并两者的结果
     * @param username
     * @param password
     * @param languageType
     * @param phonetype
     * @param uuids
     * @param phonename
     * @param model
     * @param sysversion
     * @param appversions
     * @param codeType
     * @param codeName
     * @param modulus
     * @param countryCode
     */
    public void login(String username, String password, int languageType, int phonetype, String uuids, String phonename, String model, String sysversion, String appversions, int codeType, String codeName, String modulus, String countryCode, boolean isLoginAli, boolean refreshToken, TDDataSDKLisenter.loginListener loginListener) {
        // The password reaches the log only after getAesEncrypt; every other field is logged as
        // given.
        BCLLog.logAction("[login]T login parameter phoneNum=" + username + " p=" + TDDataSDK.getInstance().getAesEncrypt(password) +" languageType=" + languageType + " softType=" + phonetype + " uuid=" + uuids + " phonename=" + phonename + " phoneModel=" + model + " phoneSysVersion=" + sysversion + " phoneAppVersion=" + appversions + " phoneType=" + codeType + " areaCode=" + codeName + " domainAbbreviation=" +modulus + " countryCode=" + countryCode + " isLoginAli=" + isLoginAli + " loginRefreshToken=" + refreshToken );
        // Neither observable does any work until zip subscribes below; the TD side then runs its
        // native calls on the subscribing thread, while the Ali side is moved to the computation
        // scheduler.
        Observable<String> tdObservable = loginTDUser(username,password,languageType,phonetype,uuids,phonename,model,sysversion,appversions,codeType,codeName,modulus,countryCode);
        Observable<String> aliObservable = loginAliUser(username,password,countryCode,isLoginAli,refreshToken);
        // zip waits for the first value from each side and combines them: tdResult
        // "{\"ret\":0,\"content\":\"\"}" and aliResult "0" become
        // {"tdResult":"{\"ret\":0,\"content\":\"\"}","aliResult":"0"}.
        Observable.zip(tdObservable, aliObservable, new BiFunction<String, String, String>() {
            @Override
            public String apply(String tdResult, String aliResult) throws Exception {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tdResult",tdResult);
                jsonObject.put("aliResult",aliResult);
                return jsonObject.toString();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(String buf) {
                BCLLog.logAction("Login - onSuccess callback buf:" + buf);
                // loginListener receives the combined JSON and must read both tdResult and
                // aliResult itself; an empty tdResult means the native task could not be created
                // or started, and an aliResult of "-1" means offline or timed out.
                loginListener.onSuccess(buf);
                // This calls the observer's own empty onComplete method; it does not cancel or end
                // the zipped stream.
                onComplete();
            }
            @Override
            public void onError(Throwable e) {
                // Reached when either source signals an error, for example an exception thrown
                // inside a subscribe body; the throwable's message text is all the listener
                // receives.
                BCLLog.logAction("Login userLogin onError Callback " + " message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                loginListener.onFailed(e.getMessage());
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Emits one string: a ready-made success when a TD session already exists, the native login
     * reply, or "" when the task cannot be created or started.
     */
    private Observable<String> loginTDUser(String username, String password, int languageType, int phonetype, String uuids, String phonename, String model, String sysversion, String appversions, int codeType, String codeName, String modulus, String countryCode) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // An existing TD session short-circuits the native login with
                // {"ret":0,"content":""}, so calling login again does not log in twice on this
                // side.
                if (isLogin()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ret", 0);
                    jsonObject.put("content", "");
                    emitter.onNext(jsonObject.toString());
                    emitter.onComplete();
                    return;
                }
                // loginEx only creates the task; nothing is sent until startTask below, and the
                // reply arrives later through MessageNotify, which emits it on the same emitter.
                long loginFd = TDDataBusinessController.getInstance().loginEx(countryCode, username, password, languageType, phonetype, uuids, phonename, model, sysversion, appversions, codeType, codeName, modulus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String jsonlParam, int msgID, int msgParam) {
                        // The native task is released before the value is emitted, so nothing
                        // downstream of zip holds a live native handle.
                        stopTask(taskId);
                        emitter.onNext(jsonlParam);
                        emitter.onComplete();
                    }
                }));
                // Without a task no callback will ever come, so "" is emitted here to give zip its
                // TD value.
                if (loginFd == -1) {
                    BCLLog.e("loginFd == -1");
                    emitter.onNext("");
                    return;
                }
                // A non-zero start code also means MessageNotify will not deliver, hence the same
                // "" value; a zero code leaves the emission to the callback.
                long stateCode = TDDataBusinessController.getInstance().startTask(loginFd);
                if (stateCode != 0){
                    emitter.onNext("");
                    emitter.onComplete();
                }
            }
        });
    }


    /**
     * 阿里登录，出错后每秒延时重试，15秒超时后返回-1
     * @param username 用户名
     * @param password 密码
     * @param countryCode 区号
     * @param isLoginAli 是否需要登录阿里
     * @param refreshTokens 是否需要刷新Token
     * @return
     */
    public Observable<String> loginAliUser(String username, String password,String countryCode, boolean isLoginAli, boolean refreshTokens) {
        // Country codes other than "86" are put in front of the account name: countryCode "44"
        // with username "7700900" gives "44-7700900", while "86" or an empty code keeps "7700900".
        String finalUserName = username;
        if (!TextUtils.isEmpty(countryCode) && !countryCode.equals("86")) {
            finalUserName = countryCode + "-" + username;
        }
        // A second effectively final copy, because the anonymous classes below can only capture
        // effectively final locals and finalUserName was reassigned.
        String finalUserName1 = finalUserName;
        // The subscribe body, including any network probe that may block, runs on the computation
        // scheduler because of subscribeOn below, not on the caller's thread.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // With isLoginAli false the Ali side reports "0" at once; no network check, logout
                // or login happens.
                if (!isLoginAli) {
                    emitter.onNext("0");
                    emitter.onComplete();
                    return;
                }
                // An existing Ali session is either refreshed through its token or replaced by a
                // fresh logout and login; refreshTokens chooses which.
                if (isALiLogin()) {
                    if (refreshTokens) {
                        BCLLog.logAction("[loginAliUser]-refreshTokenLogin refurbish Token");
                        refreshTokenLogin(finalUserName1, password, emitter);
                    } else {
                        // The network is checked before any Ali call, so an offline device settles
                        // this side with "-1" instead of waiting for the timeout.
                        isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
                            @Override
                            public void isAvailable(boolean isOnLine) {
                                if (!isOnLine) {
                                    BCLLog.e("[loginAliUser]-Network exception");
                                    BCLLog.logAction("[loginAliUser]-Network exception");
                                    emitter.onNext("-1");
                                    emitter.onComplete();
                                    return;
                                }
                                BCLLog.logAction("[loginAliUser]-logoutAndLogin Sign in again");
                                // Online: the old Ali session is ended and a new username login
                                // started; logoutAndLogin emits on this emitter later, from its
                                // callbacks.
                                logoutAndLogin(finalUserName1, password, emitter);
                            }
                        });
                    }
                } else {
                    // No Ali session yet, so after the same network check it goes straight to a
                    // username login.
                    BCLLog.logAction("[loginAliUser]-userLoginWithUserName Login ");
                    isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
                        @Override
                        public void isAvailable(boolean isOnLine) {
                            if (!isOnLine) {
                                BCLLog.e("[loginAliUser]-Network exception");
                                BCLLog.logAction("[loginAliUser]-Network exception");
                                emitter.onNext("-1");
                                emitter.onComplete();
                                return;
                            }
                            userLoginWithUserName(finalUserName1, password, emitter);
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.computation())
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        // Only onError from the source reaches this handler. zipWith pairs each
                        // error with the next tick of a one-second interval, and each zipped item
                        // makes retryWhen subscribe to the source again, which re-runs the whole
                        // decision above, including the network check.
                        return throwableObservable
                                .zipWith(Observable.interval(1L, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                                    @Override
                                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                                        if (throwable != null) {
                                            BCLLog.logAction("[loginAliUser] Message:" + throwable.getMessage() + " LocalizedMessage:" + throwable.getLocalizedMessage() + " aLong:" + aLong);
                                        }
                                        // The value returned here only signals that a retry should
                                        // happen; retryWhen does not use its content.
                                        return Observable.timer(aLong, TimeUnit.SECONDS);
                                    }
                                });
                    }
                })
                .timeout(15L, TimeUnit.SECONDS, new ObservableSource<String>() {
                    @Override
                    public void subscribe(Observer<? super String> observer) {
                        // This fallback replaces the stream when no value has been emitted 15
                        // seconds after subscription, time spent in retries included, so a login
                        // that keeps failing ends as "-1" rather than as an error.
                        BCLLog.logAction("[loginAliUser]  onNext(-1)");
                        BCLLog.e("[loginAliUser]-login timeout");
                        observer.onNext("-1");
                        observer.onComplete();
                    }
                });
    }

    /**
     * 刷新Token登录
     * @param username
     * @param password
     * @param emitter
     */
    private void refreshTokenLogin(String username, String password, Emitter<String> emitter) {
        // A token that is valid and not close to expiry needs no network call; the push channel is
        // bound again and "0" emitted straight away.
        if (TDAPIClientBase.getInstance().checkTokenValid() && !TDAPIClientBase.getInstance().isIotTokenNearExpire()) {
            BCLLog.logAction("[refreshTokenLogin] token No expiration, no need to refresh");
            // bindMobileChannelAcoount runs on each path here that completes an Ali login or token
            // refresh, before "0" is emitted, so the account can receive pushes as soon as the
            // caller hears of success.
            TDAPIClientBase.getInstance().bindMobileChannelAcoount();
            emitter.onNext("0");
            emitter.onComplete();
        } else {
            BCLLog.logAction("[refreshTokenLogin]-Login in parameter by refreshing token  u:" + username + " p:" + TDDataSDK.getInstance().getAesEncrypt(password));
            // A token refresh needs the network, so the check comes first, and an offline result
            // ends this side with "-1".
            isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
                @Override
                public void isAvailable(boolean isOnLine) {
                    if (!isOnLine) {
                        BCLLog.e("[loginAliUser]-Network exception");
                        BCLLog.logAction("[loginAliUser]-Network exception");
                        emitter.onNext("-1");
                        emitter.onComplete();
                        return;
                    }
                    TDAPIClientBase.getInstance().asyncRefreshIoTCredential(new TDAPIClientBase.AsyncRefreshIoTCredentialCallback() {
                        @Override
                        public void onRefreshIoTCredentialSuccess() {
                            BCLLog.logAction("[refreshTokenLogin]-Refresh token succeeded");
                            TDAPIClientBase.getInstance().bindMobileChannelAcoount();
                            emitter.onNext("0");
                            emitter.onComplete();
                        }

                        @Override
                        public void onRefreshIoTCredentialFailed() {
                            // A failed refresh falls back to a full logout and username login; the
                            // login runs whether the logout succeeds or fails, so a stale session
                            // cannot block it.
                            BCLLog.logAction("[refreshTokenLogin]-Failed to refresh token");
                            TDAPIClientBase.getInstance().userLogout(new TDLogoutCallback() {
                                @Override
                                public void onLogoutSuccess() {
                                    BCLLog.e("TDAPIClientBase onLogoutSuccess");
                                    userLoginWithUserName(username, password, emitter);
                                    BCLLog.logAction("[refreshTokenLogin]-Login by refreshing tokenonLogoutSuccess Callback ");
                                }

                                @Override
                                public void onLogoutFailed(int errorCode, String message) {
                                    BCLLog.e("TDAPIClientBase onLogoutFailed" + errorCode + message);
                                    userLoginWithUserName(username, password, emitter);
                                    BCLLog.logAction("[refreshTokenLogin]-Login by refreshing token onLogoutSuccess Callback i:" + errorCode + " s:" + message);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * 注销重新登录
     * @param username
     * @param password
     * @param emitter
     */
    private void logoutAndLogin(String username, String password, ObservableEmitter<String> emitter) {
        BCLLog.logAction("[logoutAndLogin]-Log out and log in again  u:" + username + " p:" + TDDataSDK.getInstance().getAesEncrypt(password));
        // The logout result does not decide anything: both callbacks go on to
        // userLoginWithUserName with the same username, password and emitter.
        TDAPIClientBase.getInstance().userLogout(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                BCLLog.logAction("[logoutAndLogin]-Log out and log in again onLogout Successes Callback ");
                BCLLog.e("TDAPIClientBase onLogoutSuccess");
                userLoginWithUserName(username, password, emitter);
            }

            @Override
            public void onLogoutFailed(int errorCode, String message) {
                BCLLog.e("TDAPIClientBase onLogoutFailed" + errorCode + message);
                BCLLog.logAction("[logoutAndLogin]-Log out and log in again onLogoutFailed Callback i:" + errorCode + " s:" + message);
                userLoginWithUserName(username, password, emitter);
            }
        });
    }

    /**
     * 以用户名登录
     * @param username
     * @param password
     * @param emitter
     */
    private void userLoginWithUserName(String username, String password, Emitter<String> emitter) {
        BCLLog.logAction("[userLoginWithUserName]-Ginseng u:" + username + " p:" + TDDataSDK.getInstance().getAesEncrypt(password));
        // Each outcome of this call settles the emitter, either with a value string or with
        // onError, and loginAliUser's retryWhen turns onError into another attempt.
        TDAPIClientBase.getInstance().userLoginWithUserName(username, password, new TDLoginCallback() {
            @Override
            public void onLoginSuccess() {
                BCLLog.logAction("[userLoginWithUserName]-onLoginSuccess Ginseng");
                BCLLog.e("userLoginWithUserName onLoginSuccess");
                // The push channel is bound before "0" is emitted so the account can get messages
                // as soon as the login is reported.
                TDAPIClientBase.getInstance().bindMobileChannelAcoount();
                emitter.onNext("0");
                emitter.onComplete();
            }

            @Override
            public void onLoginFailed(int errorCode, String message) {
                BCLLog.e("userLoginWithUserName onLoginFailed");
                BCLLog.logAction("[userLoginWithUserName]-onLoginFailed Ginseng i:" + errorCode + " s:" + message);
                BCLLog.d("onLoginFailed" + errorCode + message);
                // Password and lock errors are checked against registration: regcheck emits the
                // original code if the account exists and -11 if it does not, so the caller can
                // tell a wrong password from an unknown account.
                if (errorCode == AppMacro.ERROR_ALI_PASSWORD || errorCode == AppMacro.ERROR_ALI_LOCK) {
                    regcheck(username, emitter, errorCode);
                } else if (errorCode == AppMacro.ERROR_ALI_SYSTEM_TIME || message.equals(AppMacro.ERROR_ALI_SYSTEM_TIME_MSG)) {
                    // A clock error is matched either by its code or by its exact message text and
                    // is emitted as a value, not as an error, so it is not retried.
                    emitter.onNext(String.valueOf(AppMacro.ERROR_ALI_SYSTEM_TIME));
                    emitter.onComplete();
                } else {
                    // Any other failure, for example a network glitch, becomes an error; the login
                    // is then retried through retryWhen until the 15-second timeout yields "-1".
                    emitter.onError(new Throwable(message + errorCode));
                }
            }
        });
    }

    /**
     * 判断手机号是否被阿里云注册
     * @param username
     * @param emitter
     * @param errorcode
     */
    private void regcheck(String username, Emitter<String> emitter, int errorcode) {
        // Every callback path settles the emitter with a value, so password and lock failures
        // reach the caller as codes and are never retried.
        TDAPIClientBase.getInstance().regcheck(username, new TDWebCallback() {
            @Override
            public void onResponse(Map<String, Object> map) {
                // The response's "data" is read as a string; Boolean.parseBoolean gives true only
                // for "true" in any letter case, so any other text, null included, counts as not
                // registered.
                String data = (String) map.get("data");
                boolean isReg = Boolean.parseBoolean(data);
                // Registered accounts get the original error code back; an unregistered one gets
                // -11, meaning the account itself does not exist.
                if (isReg) {
                    emitter.onNext(String.valueOf(errorcode));
                    emitter.onComplete();
                } else {
                    //账号不存在
                    emitter.onNext(String.valueOf(-11));
                    emitter.onComplete();
                }
            }

            @Override
            public void onFailure(Map<String, Object> map, Exception e) {
                // When the registration check itself fails, the original login error code is
                // reported unchanged.
                emitter.onNext(String.valueOf(errorcode));
                emitter.onComplete();
            }
        });
    }

    /**
     * 注销阿里云
     * @param unRegisterAliUserListener
     */
    public void unregister(TDDataSDKLisenter.UnRegisterAliUserListener unRegisterAliUserListener) {
        TDAPIClientBase.getInstance().unregister(new TDWebCallback() {
            @Override
            public void onResponse(Map<String, Object> map) {
                // With a null listener the result is simply dropped; no field of this class
                // changes either way.
                if (unRegisterAliUserListener == null)
                    return;
                if (map == null) {
                    unRegisterAliUserListener.onFailed(-1);
                    return;
                }
                int code = (Integer) map.get("code");
                // Codes 200 and 401 are both reported as a successful unregister; any other code
                // gives onSuccess(false), and only a null map or a transport failure gives
                // onFailed(-1).
                if (code == 200 || code == 401) {
                    unRegisterAliUserListener.onSuccess(true);
                } else {
                    unRegisterAliUserListener.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Map<String, Object> map, Exception e) {
                if (unRegisterAliUserListener != null) {
                    unRegisterAliUserListener.onFailed(-1);
                }
            }
        });
    }

    /**
     * 登录阿里
     * @param username
     * @param password
     * @param loginListener
     */
    public void loginAli(String username, String password, TDDataSDKLisenter.listener loginListener) {
        BCLLog.logAction("[loginAli]-I haven't logged in to Alibaba userLogout  Ginseng");
        // The logout request is fired without waiting for it; the login request below is issued
        // right after, so the two may complete in either order.
        TDAPIClientBase.getInstance().userLogout(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                BCLLog.logAction("[loginAli]-userLogout onLogoutSuccess  Callback");
                BCLLog.e("TDAPIClientBase onLogoutSuccess");
            }

            @Override
            public void onLogoutFailed(int errorCode, String message) {
                BCLLog.logAction("[loginAli]-userLogout onLogoutFailed  Callback i:" + errorCode + " s:" + message);
                BCLLog.e("TDAPIClientBase onLogoutFailed");
            }
        });
        BCLLog.logAction("[loginAli]-I haven't logged in to Alibaba userLoginWithUserName Ginseng num:" + username + " p:" + TDDataSDK.getInstance().getAesEncrypt(password));
        // Unlike userLoginWithUserName, a failure here is not retried and no registration check
        // runs; a listener, if given, hears -1 for every failure.
        TDAPIClientBase.getInstance().userLoginWithUserName(username, password, new TDLoginCallback() {
            @Override
            public void onLoginSuccess() {
                BCLLog.logAction("[loginAli]-userLoginWithUserName Callback onLoginSuccess");
                BCLLog.e("userLoginWithUserName onLoginSuccess");
                TDAPIClientBase.getInstance().bindMobileChannelAcoount();
                if (loginListener != null)
                    loginListener.onSuccess("");
            }

            @Override
            public void onLoginFailed(int errorCode, String message) {
                BCLLog.logAction("[loginAli]-userLoginWithUserName Callback onLoginFailed i:" + errorCode + " s:" + message);
                BCLLog.e("userLoginWithUserName onLoginFailed");
                if (loginListener != null)
                    loginListener.onFailed(-1);
            }
        });
    }

    /**
     * 验证网络
     * @param listener
     */
    public void isNetWorkOnLine(TDDataSDKLisenter.NetWorkAvailableListener listener) {
        boolean isOnLine = true;
        // On Android M (API 23) and later the connectivity state comes from TDAPIClientBase; older
        // versions assume a connection and skip straight to the callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isOnLine = TDAPIClientBase.getInstance().isNetWorkOnLine();
        }
        // Only a negative system answer triggers the HTTP probe, which runs on an IO thread
        // through ThreadUtils; the listener then hears the probe's result later, not before this
        // method returns.
        if (!isOnLine) {
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() throws Throwable {
                    return isNetOnLine();
                }

                @Override
                public void onSuccess(Boolean result) {
                    if (listener != null)
                        listener.isAvailable(result);
                }
            });
        } else {
            // When the system reports a connection, the listener is called synchronously on the
            // caller's thread before this method returns.
            if (listener != null)
                listener.isAvailable(isOnLine);
        }
    }

    /**
     * 判断是否有网络
     * @return
     */
    public boolean isNetWorkOnLine() {
        boolean isOnLine = true;
        // Same decision as the listener overload, but the probe runs on the calling thread and can
        // block for up to about six seconds (3 s connect plus 3 s read).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isOnLine = TDAPIClientBase.getInstance().isNetWorkOnLine();
        }
        if (!isOnLine) {
            // Called on the Android main thread, the probe's network access throws
            // NetworkOnMainThreadException, which isNetOnLine's catch turns into false.
            isOnLine = isNetOnLine();
        }
        return isOnLine;
    }

    /**
     * 是否连接网络
     * @return
     */
    private boolean isNetOnLine() {
        // Counts the network as up only when the server answers with HTTP status 200 within the
        // timeouts; a 204 or 500 reply, a timeout or any exception all give false.
        boolean isOnLine = false;
        HttpURLConnection connection = null;
        try {
            // An empty webServerUrl is replaced for good with DEFAULT_URL, which later REST calls
            // will then use as their base.
            if(TextUtils.isEmpty(webServerUrl)) {
                webServerUrl = DEFAULT_URL;
            }
            URL probeUrl = new URL(webServerUrl);
            // HttpURLConnection sends a GET by default; the body is never read, only the status
            // code.
            connection = (HttpURLConnection) probeUrl.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                isOnLine = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                // The connection is closed in finally, so a failed probe does not keep its socket
                // open.
                connection.disconnect();
            }
        }
        return isOnLine;
    }

    /**
     * 验证网络
     * @param isAvailable
     */
    public void isNetWorkOnLineAsync(TDDataSDKLisenter.NetWorkAvailableListener isAvailable) {
        // Only another name for isNetWorkOnLine(listener); the threading and callback timing are
        // the same.
        isNetWorkOnLine(isAvailable);
    }

    // ---- merged from TDDataSDKManager.2.java ----


    public void getIdentifycodeByEmail(String strEmailAddress, String domainAbbreviation, int nServiceType,
                                       int nSubServiceType, int nOwnerType, final TDDataSDKLisenter.listener listener) {
        // Creates a native task that asks the server to send an identify code by email; the reply
        // JSON goes to onSuccess unparsed, so the caller must check its ret field itself.
        long lFd = TDDataBusinessController.getInstance().
                getCloudSynIdentifycodeByEmail(strEmailAddress, domainAbbreviation, nServiceType,
                        nSubServiceType, nOwnerType,
                        new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long fd, String buf, int len, int user) {
                                // The listener hears the reply before stopTask releases the
                                // handle; with a null listener the task is still released.
                                if (listener != null) {
                                    listener.onSuccess(buf);
                                }
                                stopTask(fd);
                            }
                        }));
        if (lFd == -1) {
            BCLLog.e("loginFd == -1");
            if (listener != null) {
                // This method reports the raw handle value -1 as the error code, whereas
                // getIdentifycodeByPhone reports TD_DEFAULT_ERROR for the same case.
                listener.onFailed((int) lFd);
            }
            return;
        }
        long lHandle = TDDataBusinessController.getInstance().startTask(lFd);
        // A non-zero start code means the task did not launch, and the listener hears
        // TD_DEFAULT_ERROR.
        if (lHandle != 0) {
            if (listener != null) {
                listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    public void getIdentifycodeByPhone(String strTelephoneNo,
                                       String domainAbbreviation,
                                       int nServiceType,
                                       int nSubServiceType,
                                       int nOwnerType,
                                       String strPhoneLocationCode, final TDDataSDKLisenter.listener listener) {
        // Same task pattern as the email variant; strPhoneLocationCode goes to the native layer
        // together with the number, and null listeners are tolerated the same way.
        long lFd = TDDataBusinessController.getInstance().
                getIdentifycodeByPhone(strTelephoneNo, domainAbbreviation, nServiceType,
                        nSubServiceType, nOwnerType, strPhoneLocationCode,
                        new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long fd, String buf, int len, int user) {
                                if (listener != null) {
                                    listener.onSuccess(buf);
                                }
                                stopTask(fd);
                            }
                        }));
        if (lFd == -1) {
            BCLLog.e("loginFd == -1");
            if (listener != null) {
                listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        long lHandle = TDDataBusinessController.getInstance().startTask(lFd);
        if (lHandle != 0) {
            if (listener != null) {
                listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    public void checkIdentityCode(String domainAbbreviation, String ex, String registerInfo, int nServiceType, String countryCode, final TDDataSDKLisenter.listener listener) {
        BCLLog.a("[checkIdentityCode]-Detect QR code Ginseng identifyCodeId:" + domainAbbreviation + " valicateCode" + ex + " registerInfo" + registerInfo);
        // checkIdentityCode, userRegiste and userFindPassword call the listener without a null
        // check, so callers must pass a non-null listener to each of them.
        long lFd = TDDataBusinessController.getInstance().
                checkIdentityCodeForEasyLive(domainAbbreviation, ex, registerInfo, nServiceType, countryCode,
                        new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long fd, String buf, int len, int user) {
                                BCLLog.a("[checkIdentityCode]-Detect QR code MessageNotify fd:" + fd + " buf:" + buf + " len:" + len + " user:" + user);
                                // The reply is passed on raw; the caller decides from its ret
                                // field whether the code matched.
                                listener.onSuccess(buf);
                                stopTask(fd);
                            }
                        }));
        if (lFd == -1) {
            BCLLog.e("loginFd == -1");
            listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            BCLLog.a("[checkIdentityCode]-Detect QR code onFailed loginFd == -1");
            return;
        }
        long lHandle = TDDataBusinessController.getInstance().startTask(lFd);
        if (lHandle != 0) {
            listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            BCLLog.a("[checkIdentityCode]-Detect QR code onFailed  loginFd == " + TDMessageCode.TD_DEFAULT_ERROR.getValue());

        }
    }

    public void userRegiste(String strIdentifyCodeId, String p, int registerType, String domainAbbreviation, String account, String Position, final TDDataSDKLisenter.listener listener) {
        // The password appears in the log only through getAesEncrypt.
        BCLLog.a("[userRegiste]-User registration Ginseng identifycodeID:" + strIdentifyCodeId + " p:" + TDDataSDK.getInstance().getAesEncrypt(p) +
                " registerType:" + registerType + " areaCode:" + domainAbbreviation + " domainAbbreviation" + account + " phoneLocationCode" + Position);
        // The registration task receives the arguments in the order given; registerType and the
        // account strings go to the native layer unchanged.
        long lFd = TDDataBusinessController.getInstance().
                userRegiste(strIdentifyCodeId, p, registerType, domainAbbreviation, account, Position,
                        new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long fd, String buf, int len, int user) {
                                BCLLog.a("Account registration: registration interface onSuccess buf:" + buf);
                                BCLLog.a("[userRegiste]-The user registers MessageNotify to issue the parameter fd:" + fd + " buf:" + buf + " len:" + len + " user:" + user);
                                listener.onSuccess(buf);
                                stopTask(fd);
                            }
                        }));
        if (lFd == -1) {
            BCLLog.e("loginFd == -1");
            listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            BCLLog.a("[userRegiste]-The user registers MessageNotify to issue the parameter fd  loginFd == -1");
            return;
        }
        long lHandle = TDDataBusinessController.getInstance().startTask(lFd);
        if (lHandle != 0) {
            listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            BCLLog.a("[userRegiste]-The user registers MessageNotify to issue parameter fd  loginFd == " + TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    public void userFindPassword(final String strCountryCode, final String newPassword, final TDDataSDKLisenter.listener listener) {
        // Both values go to the native resetPassword task unchanged, in the order received; the
        // raw reply reaches onSuccess.
        long lFd = TDDataBusinessController.getInstance().
                resetPassword(strCountryCode, newPassword,
                        new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long fd, String buf, int len, int user) {
                                listener.onSuccess(buf);
                                stopTask(fd);
                            }
                        }));
        if (lFd == -1) {
            BCLLog.e("loginFd == -1");
            listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long lHandle = TDDataBusinessController.getInstance().startTask(lFd);
        if (lHandle != 0) {
            listener.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    public void loginWithCaptcha(String userEmail, String userPwd, String captcha, String captchaVerifyParam,
                                 String phoneuuid,
                                 String phonename,
                                 String phonemodel,
                                 String phonesysversion,
                                 String phoneappversion,
                                 int phoneType, String areaCode, String domainAbbreviation, String loginAliType, final boolean isIOTLogin, boolean isLoginTD, final TDDataSDKLisenter.listener listener) {
        // The TD captcha login and the Ali login are only built here; they run when zip subscribes
        // further down.
        io.reactivex.Observable<String> tdLoginObservable = loginTDWithCaptcha(userEmail, userPwd, captcha, captchaVerifyParam,
                phoneuuid, phonename, phonemodel, phonesysversion, phoneappversion, phoneType, areaCode, domainAbbreviation, loginAliType);

        // The arguments are reused for the Ali side: loginAliType is passed as loginAliUser's
        // countryCode, isIOTLogin as isLoginAli, and isLoginTD as refreshTokens.
        final io.reactivex.Observable<String> aliLoginObservable = loginAliUser(userEmail, userPwd, loginAliType, isIOTLogin, isLoginTD);

        // Combines both login results into one JSON string
        Observable.zip(tdLoginObservable, aliLoginObservable, new BiFunction<String, String, String>() {
                    @Override
                    public String apply(String tdResult, String s) throws Exception {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("tdResult", tdResult);
                        jsonObject.put("aliResult", s);
                        return jsonObject.toString();
                    }
                }
        ).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String param) {
                // param is the combined {"tdResult":...,"aliResult":...} JSON, the same shape
                // login produces; with no observeOn in this chain, unlike login, onSuccess runs on
                // whichever thread delivered the later of the two results.
                listener.onSuccess(param);
                onComplete();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private io.reactivex.Observable<String> loginTDWithCaptcha(String userEmail, String userPwd, String captcha,
                                                               String captchaVerifyParam, String phoneuuid, String phonename,
                                                               String phonemodel, String phonesysversion, String phoneappversion,
                                                               int phoneType, String areaCode, String domainAbbreviation,
                                                               String loginAliType) {
        // Unlike loginTDUser there is no shortcut for an existing TD session; the captcha login
        // task is created on every subscription.
        return io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                long lFd = TDDataBusinessController.getInstance().loginWithCaptcha(userEmail, userPwd,
                        captcha, captchaVerifyParam, phoneuuid, phonename,
                        phonemodel, phonesysversion, phoneappversion,
                        phoneType, areaCode, domainAbbreviation, loginAliType,
                        new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long fd, String buf, int len, int user) {
                                stopTask(fd);
                                emitter.onNext(buf);
                                emitter.onComplete();
                            }
                        }));
                // Both failure paths emit "" and complete, so the caller sees an empty tdResult
                // instead of waiting for a reply that will not come.
                if (lFd == -1) {
                    BCLLog.e("loginFd == -1");
                    emitter.onNext("");
                    emitter.onComplete();
                    return;
                }
                long lHandle = TDDataBusinessController.getInstance().startTask(lFd);
                if (lHandle != 0) {
                    emitter.onNext("");
                    emitter.onComplete();
                }
            }
        });

    }

    public void getDirectoryServerInfo(DirectoryServerCfg directoryServerCfg) {
        // The config object is handed to the native layer as given; nothing is checked here.
        TDDataBusinessController.getInstance().getDirectoryServerInfo(directoryServerCfg);
    }

    public int addLocalP2pDevice(Host host) {
        // A null host gives -1 without any call into the native layer.
        if (host == null) {
            return -1;
        }
        // Only a missing creation time is filled, in whole seconds: 1700000000123 ms becomes
        // 1700000000, and a time already set by the caller is kept.
        if (host.getCreateTime() <= 0) {
            host.setCreateTime(System.currentTimeMillis() / 1000);
        }
        // The native code is passed back; addHostById reads 0 as success, -30 as a duplicate name
        // and -32 as a device ID that already exists.
        return TDDataBusinessController.getInstance().addLocalP2PHost(host);
    }

    public void addHostById(final Host addHost, final TDDataSDKLisenter.ListenerEx listenerEx) {
        // Without a listener nothing happens at all, not even the cloud bind.
        if (listenerEx == null) {
            BCLLog.e("listenerEx == null");
            return;
        }
        // ALI hosts are bound in the cloud, renamed there and then stored locally, and addHost is
        // changed along the way; other hosts go to one native add task whose reply is passed on
        // raw.
        if (addHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            TDAPIClientBase.getInstance().bindDevice(addHost.getProductKey(), addHost.getDeviceName(), new TDWebCallback() {
                @Override
                public void onFailure(Map<String, Object> iotResponse, Exception exception) {
                    if (listenerEx == null) {
                        BCLLog.e("listenerEx == null");
                        return;
                    }
                    listenerEx.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue(), exception.getLocalizedMessage());
                }

                @Override
                public void onResponse(Map<String, Object> ioTResponse) {
                    if (listenerEx == null) {
                        BCLLog.e("listenerEx == null");
                        return;
                    }
                    // A 200 bind response carries the new iotId in "data", which becomes both the
                    // host's id and its product id.
                    if (ioTResponse != null && (int) ioTResponse.get("code") == 200) {
                        final String strDeviceId = ioTResponse.get("data").toString();
                        addHost.setStrId(strDeviceId);
                        addHost.setStrProductId(strDeviceId);
                        // The cloud name is set from the caption before the local insert, so when
                        // the rename fails the add stops with the device bound in the cloud but
                        // not stored locally.
                        TDAPIClientBase.getInstance().updateHostNameByDeviceId(addHost.getStrId(), addHost.getStrCaption(), new TDWebCallback() {
                            @Override
                            public void onFailure(Map<String, Object> iotResponse, Exception exception) {
                                if (listenerEx == null) {
                                    BCLLog.e("listenerEx == null");
                                    return;
                                }
                                listenerEx.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue(), exception.getLocalizedMessage());
                            }

                            @Override
                            public void onResponse(Map<String, Object> ioTResponse) {
                                if (listenerEx == null) {
                                    BCLLog.e("listenerEx == null");
                                    return;
                                }
                                if (ioTResponse == null) {
                                    listenerEx.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue(), TDMessageCode.TD_DEFAULT_ERROR.getName());
                                    return;
                                }
                                // A non-200 rename response passes the cloud's code and its
                                // LocalizedMsg to the listener.
                                if ((int) ioTResponse.get("code") != 200) {
                                    BCLLog.e("errorcode:" + (int) ioTResponse.get("code") + "errormsg:" + ioTResponse.get("LocalizedMsg").toString());
                                    listenerEx.onFailed((int) ioTResponse.get("code"), ioTResponse.get("LocalizedMsg").toString());
                                    return;
                                } else {
                                    // Local insert after both cloud steps; addLocalP2pDevice also
                                    // fills in the creation time if it is missing.
                                    int nResult = addLocalP2pDevice(addHost);
                                    if (nResult == -30) {
                                        BCLLog.e("addLocalP2pDevice___ Duplicate device name---" + nResult);
                                    }
                                    if (nResult == -32) {
                                        BCLLog.e("addLocalP2pDevice___ Device ID already exists---" + nResult);
                                    }
                                    if (nResult == 0) {
                                        // Success reports the cloud iotId, not a native reply.
                                        listenerEx.onSuccess(addHost.getStrId());
                                    } else {
                                        // Every non-zero local result, not only -30 and -32, is
                                        // reported with the name of TD_SDK_DATA_EXIST.
                                        listenerEx.onFailed(nResult, TDMessageCode.TD_SDK_DATA_EXIST.getName());
                                    }
                                }
                            }
                        });

                    } else {
                        BCLLog.e("ioTResponse == null || code != 200");
                        // 此处判断错误码是否是token超时，如果是则刷新token
                        // 设备不在白名单中
                        if (ioTResponse != null) {
                            BCLLog.e("errorcode:" + (int) ioTResponse.get("code") + "errormsg:" + ioTResponse.get(
                                    "LocalizedMsg").toString());
                            // Known bind errors map one to one onto the matching TDMessageCode
                            // value and name, so callers can switch on them.
                            if ((int) ioTResponse.get("code") == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) {

                                listenerEx.onFailed(TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue(),
                                        TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                            } else if ((int) ioTResponse.get("code") == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue()) {
                                listenerEx.onFailed(TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue(),
                                        TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getName());
                            } else if ((int) ioTResponse.get("code") == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()) {
                                listenerEx.onFailed(TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue(),
                                        TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName());
                            } else if ((int) ioTResponse.get("code") == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue()) {
                                listenerEx.onFailed(TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue(),
                                        TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getName());
                            } else if ((int) ioTResponse.get("code") == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_REGISTER.getValue()) {
                                listenerEx.onFailed(TDMessageCode.TD_ALI_DEVICE_NOT_REGISTER.getValue(),
                                        TDMessageCode.TD_ALI_DEVICE_NOT_REGISTER.getName());
                            } else if ((int) ioTResponse.get("code") == TDConstants.TDMessageCode.TD_ALI_DEVICE_TOKEN_ERROR.getValue() &&
                                    ioTResponse.get("message") != null && ioTResponse.get("message").equals("identityId can not be blank")) {
                                // Only a token error whose "message" is exactly "identityId can
                                // not be blank" gets here; other token errors fall to the generic
                                // branch that passes the cloud code through.
                                BCLLog.d("Start refreshing token when TOKEN expires");
                                // 刷新Token
                                TDAPIClientBase.getInstance().asyncRefreshIoTCredential(new TDAPIClientBase.AsyncRefreshIoTCredentialCallback() {
                                    @Override
                                    public void onRefreshIoTCredentialSuccess() {
                                        BCLLog.d("TOKEN Refresh succeeded");
                                        // After a refresh the push channel is bound again and the
                                        // whole method re-entered, so bindDevice is called again
                                        // from the beginning.
                                        TDAPIClientBase.getInstance().bindMobileChannelAcoount();
                                        // 调用绑定方法
                                        addHostById(addHost, listenerEx);
                                    }

                                    @Override
                                    public void onRefreshIoTCredentialFailed() {
                                        BCLLog.e("TOKEN refresh failed");
                                        listenerEx.onFailed(TDMessageCode.TD_ALI_DEVICE_TOKEN_ERROR.getValue(),
                                                TDMessageCode.TD_ALI_DEVICE_TOKEN_ERROR.getName());
                                    }
                                });
                            } else {
                                // Codes without a mapping pass the cloud code and LocalizedMsg
                                // straight through.
                                listenerEx.onFailed((int) ioTResponse.get("code"), ioTResponse.get("LocalizedMsg").toString());
                            }
                        }
                    }
                }
            });
        } else {
            // This path stamps the creation time with now in every case, unlike addLocalP2pDevice,
            // which keeps a value already present.
            addHost.setCreateTime(System.currentTimeMillis() / 1000);
            long lFd = TDDataBusinessController.getInstance().
                    addHostById(addHost, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String buf, int len, int user) {
                            // The native reply goes to onSuccess as raw JSON; its ret field
                            // carries the native outcome.
                            listenerEx.onSuccess(buf);
                            stopTask(fd);
                        }
                    }));
            if (lFd == -1) {
                BCLLog.e("loginFd == -1");
                listenerEx.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long lHandle = TDDataBusinessController.getInstance().startTask(lFd);
            if (lHandle != 0) {
                listenerEx.onFailed(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    // ---- merged from TDDataSDKManager.3.java ----


    public void addAliWifiHostById(Host host,TDDataSDKLisenter.ListenerEx listenerEx){
        // Same two paths as addHostById with the branches in the other order; the differences are
        // in the cloud branch below.
        if (listenerEx == null) {
            BCLLog.e("listenerEx == null");
            return;
        }

        // Non-ALI hosts take the native add path, with the creation time stamped now in seconds.
        if (host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()){
            host.setCreateTime(System.currentTimeMillis()/1000);
            long loginFd = TDDataBusinessController.getInstance().addHostById(host, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lTaskID, String content, int wParam, int lParam) {
                    listenerEx.onSuccess(content);
                    //Ending tasks
                    stopTask(lTaskID);

                }
            }));
            if (loginFd == -1){
                BCLLog.e("loginFd == -1");
                listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            long iRet = TDDataBusinessController.getInstance().startTask(loginFd);
            if (iRet != 0){
                listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else {
            TDAPIClientBase.getInstance().bindDevice(host.getProductKey(),host.getDeviceName(), new TDWebCallback() {
                @Override
                public void onFailure(Map<String, Object> ioTResponse, Exception e) {
                    if (listenerEx == null) {
                        BCLLog.e("listenerEx == null");
                        return;
                    }
                    listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Map<String, Object> ioTResponse) {
                    if (listenerEx == null) {
                        BCLLog.e("listenerEx == null");
                        return;
                    }

                    if (ioTResponse != null && (int)(ioTResponse.get("code")) == 200) {
                        String lotid = ioTResponse.get("data").toString();
                        host.setStrId(lotid);
                        host.setStrProductId(lotid);
                        TDAPIClientBase.getInstance().updateHostNameByDeviceId(host.getStrId(),host.getStrCaption(),new TDWebCallback() {
                            @Override
                            public void onFailure(Map<String, Object> ioTResponse, Exception e) {
                                if (listenerEx == null) {
                                    BCLLog.e("listenerEx == null");
                                    return;
                                }
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), e.getLocalizedMessage());
                            }

                            @Override
                            public void onResponse(Map<String, Object> ioTResponse) {
                                if (listenerEx == null) {
                                    BCLLog.e("listenerEx == null");
                                    return;
                                }
                                // A null rename response is reported as TD_DEFAULT_ERROR through
                                // the one-argument onFailed, with no message.
                                if (ioTResponse == null) {
                                    listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }

                                if ((int)(ioTResponse.get("code")) == 200) {
                                    // Unlike addHostById, the local insert's result is not
                                    // inspected, so the listener receives the iotId even when the
                                    // local store rejects the host.
                                    addLocalP2pDevice(host);

                                    listenerEx.onSuccess(host.getStrId());
                                } else {
                                    BCLLog.e("errorcode:"+(int)(ioTResponse.get("code"))+"errormsg:"+ioTResponse.get("LocalizedMsg").toString());

                                    listenerEx.onFailed((int)(ioTResponse.get("code")),ioTResponse.get("LocalizedMsg").toString());
                                }
                            }
                        });
                    } else {
                        BCLLog.e("ioTResponse == null || code != 200");
                        // In this method a null bind response is reported as TD_DEFAULT_ERROR
                        // rather than only logged.
                        if (ioTResponse == null) {
                            listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        BCLLog.e("errorcode:"+(int)(ioTResponse.get("code"))+"errormsg:"+ioTResponse.get("LocalizedMsg").toString());
                        if (ioTResponse != null){
                            if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()){
                                //The device is not in its binding window
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                            }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue()){
                                // The device is already bound
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getName());
                            }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()){
                                // The device is already bound
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName());
                            }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue()){
                                //The device was not found
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getName());
                            }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_REGISTER.getValue()){
                                //The device is not registered
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_REGISTER.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_REGISTER.getName());
                            }else if (((int)ioTResponse.get("code") == TDConstants.TDMessageCode.TD_ALI_DEVICE_TOKEN_ERROR.getValue()) && (ioTResponse.get("message") != null && ioTResponse.get("message").equals("identityId can not be blank"))) {
                                //Refresh the token when the identity is missing

                                BCLLog.d("Start refreshing token when TOKEN expires");
                                // Only the identity-blank token error reaches this refresh; its
                                // callback then chooses between a full retry of addAliWifiHostById
                                // and reporting TD_ALI_DEVICE_TOKEN_ERROR.
                                TDAPIClientBase.getInstance().asyncRefreshIoTCredential(new TDAPIClientBase.AsyncRefreshIoTCredentialCallback() {
                                    @Override
                                    public void onRefreshIoTCredentialSuccess() {
                                        BCLLog.d("TOKEN Refresh succeeded");

                                        // Re-bind the mobile channel account
                                        TDAPIClientBase.getInstance().bindMobileChannelAcoount();
                                        //Retry adding the device
                                        addAliWifiHostById(host, listenerEx);
                                    }

                                    @Override
                                    public void onRefreshIoTCredentialFailed() {
                                        BCLLog.e("TOKEN refresh failed");
                                        listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_TOKEN_ERROR.getValue(), TDConstants.TDMessageCode.TD_ALI_DEVICE_TOKEN_ERROR.getName());
                                    }
                                });

                            }else {
                                listenerEx.onFailed((int)(ioTResponse.get("code")),ioTResponse.get("LocalizedMsg").toString());
                            }
                        }


                    }
                }
            });
        }
    }

    public void bindHostDeviceByPK(Host host,TDDataSDKLisenter.ListenerEx listenerEx){
        // Binds by product key and device name and renames the bound device in the cloud, but
        // stores nothing locally and leaves the host's ids unchanged; the listener gets the new
        // iotId.
        TDAPIClientBase.getInstance().bindDevice(host.getProductKey(),host.getDeviceName(), new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> ioTResponse, Exception e) {
                BCLLog.e("loginFd == -1");
                if (listenerEx == null) {
                    return;
                }

                // A transport failure of the bind itself is the only path that yields
                // TD_DEFAULT_ERROR here.
                listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onResponse(Map<String, Object> ioTResponse) {
                if (listenerEx == null) {
                    return;
                }

                if (ioTResponse != null && (int)(ioTResponse.get("code")) == 200) {
                    String lotid = ioTResponse.get("data").toString();
                    // The rename result does not change the outcome: both of its callbacks end in
                    // onSuccess with the iotId, and only the log line differs.
                    TDAPIClientBase.getInstance().updateHostNameByDeviceId(lotid, host.getStrCaption(), new TDWebCallback() {
                        @Override
                        public void onFailure(Map<String, Object> ioTResponse, Exception e) {
                            if (listenerEx == null) {
                                return;
                            }

                            if(ioTResponse == null || (int)(ioTResponse.get("code")) != 200){
                                BCLLog.d("[P2pBindAli] Failed to update hostname：" + host.getStrCaption());

                            }else {

                                BCLLog.d("[P2pBindAli] Update hostname succeeded：" + host.getStrCaption());

                            }

                            listenerEx.onSuccess(lotid);
                        }

                        @Override
                        public void onResponse(Map<String, Object> ioTResponse) {

                            if (listenerEx == null) {
                                return;
                            }

                            BCLLog.d("[P2pBindAli] Failed to update hostname：" +host.getStrCaption());

                            listenerEx.onSuccess(lotid);
                        }
                    });
                } else {
                    BCLLog.e("ioTResponse == null || code != 200");
                    if (ioTResponse != null){
                        // Same bind-error mapping as addHostById without the token-refresh case
                        // and the not-registered case; those codes fall to the generic
                        // pass-through.
                        if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()){
                            //The device is not in its binding window
                            listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                        }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue()){
                            // The device is already bound
                            listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getName());
                        }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()){
                            // The device is already bound
                            listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName());
                        }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue()){
                            //The device was not found
                            listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getName());
                        }else {
                            listenerEx.onFailed((int)(ioTResponse.get("code")),ioTResponse.get("LocalizedMsg").toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Modify the local P2P equipment
     */
    public void modifyLocalP2PHost(Host host,TDDataSDKLisenter.listener listener){
        // For ALI hosts the new caption is checked against all locally known hosts, then set in
        // the cloud, then in the native store, and finally on the channels.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()){
            List<Host> serverHosts = TDDataSDK.getInstance().getHosts();
            // A missing or empty local host list is treated as an error, because the duplicate
            // check below needs it.
            if (serverHosts == null || serverHosts.size() == 0){
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            for (Host item: serverHosts) {
                // A caption that another id already uses counts as a duplicate: renaming host "A1"
                // to "Door" while "B2" is called "Door" reports {"ret":-30}, while keeping A1's
                // own caption passes because the ids match.
                if (host.getStrCaption().equals(item.getStrCaption()) && !host.getStrId().equals(item.getStrId())){
                    JSONObject json = new JSONObject();
                    try {
                        json.put("ret", -30);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The duplicate is delivered through onSuccess as a JSON body shaped like
                    // native replies, so callers must read ret even on success.
                    listener.onSuccess(json.toString());
                    return;
                }
            }

            TDAPIClientBase.getInstance().updateHostNameByDeviceId(host.getStrId(),host.getStrCaption(), new TDWebCallback() {
                @Override
                public void onFailure(Map<String, Object> ioTResponse, Exception e) {
                    BCLLog.e("updateHostNameByDeviceId onFailure");
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

                @Override
                public void onResponse(Map<String, Object> ioTResponse) {

                    // A missing or non-200 rename response stops before the native change, so the
                    // native store keeps the old caption.
                    if (ioTResponse == null || (int)(ioTResponse.get("code")) != 200){
                        BCLLog.e("updateHostNameByDeviceId onFailure");
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    long lLoginFd = TDDataBusinessController.getInstance().modifyLocalP2PHost(host, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long lTaskID, String content, int wParam, int lParam) {
                            listener.onSuccess(content);
                            //Channel names of reported devices need to be modified as well
                            updateChannelNameByLotid(host.getStrId(), host.getStrCaption(), host.getChannels());
                            //Ending tasks
                            stopTask(lTaskID);

                        }
                    }));
                    if (lLoginFd == -1){
                        BCLLog.e("loginFd == -1");
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    long iRet = TDDataBusinessController.getInstance().startTask(lLoginFd);
                    if (iRet != 0){
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });

        }else{
            // Non-ALI hosts only change in the native store; there is no duplicate check and no
            // cloud call on this path.
            long lLoginFd = TDDataBusinessController.getInstance().modifyLocalP2PHost(host, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lTaskID, String content, int wParam, int lParam) {
                    listener.onSuccess(content);
                    //Ending tasks
                    stopTask(lTaskID);

                }
            }));
            if (lLoginFd == -1){
                BCLLog.e("loginFd == -1");
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            long iRet = TDDataBusinessController.getInstance().startTask(lLoginFd);
            if (iRet != 0){
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }
    public void updateChannelNameByLotid(String host_id, String host_strCaption, List<Channel> channels) {
        // The host is fetched again by id from TDDataSDK, so the checks below use the stored host
        // and not the caller's object.
        Host host = TDDataSDK.getInstance().getHostById(host_id);
        if (host == null) {
            return;
        }
        if (host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()){
            return;
        }
        // Single-channel devices are skipped; only NetVideoServer types and hosts accepted by
        // isBinocularDevice get per-channel cloud names.
        if (host.getiDevTypeId() != TDEnumeration.DevType.NetVideoServer.getValue() && !isBinocularDevice(host)) {
            return;
        }

        if (channels == null || channels.size() == 0) {
            return;
        }
        for (Channel channel : channels) {
            // Example: host caption "Gate" and channel caption "CH1" give the cloud name
            // "Gate-CH1".
            String channelName = host_strCaption + "-" + channel.getStrCaption();
            // Fire and forget: both callbacks are empty, so a failed channel rename is neither
            // reported nor retried.
            TDAPIClientBase.getInstance().updateHostNameByDeviceId(channel.getStrId(),channelName, new TDWebCallback() {
                @Override
                public void onFailure(Map<String, Object> ioTResponse, Exception e) {

                }

                @Override
                public void onResponse(Map<String, Object> ioTResponse) {

                }
            });
        }
    }

    public String getQrCodeEx(String deviceCode,String userName,String psd,String deviceName){
        return TDDataBusinessController.getInstance().getQrCodeEx(deviceCode,userName,psd,deviceName);
    }

    public int sdkMakeQrcodePicture(String strRule, String strInPara){
        return TDDataBusinessController.getInstance().sdkMakeQrcodePicture(strRule,strInPara);
    }
    public String getWifiInfo(String strInfo) {
        return TDDataBusinessController.getInstance().getWiFiInfo(strInfo);
    }

    public int startSearchSmartIPCByDeviceCode(final int type,String ssid,String psd,String deviceName,String userName,String deviceIp,final TDDataSDKLisenter.listener search_listener){
        // Creates a native search task and returns its handle without a startTask call here; the
        // caller keeps the handle for stopSearchSmartIPC, and each reply goes to search_listener
        // before the task is stopped.
        int lLoginFd = TDDataBusinessController.getInstance().startSearchSmartIPCByDeviceCodeEx(type,ssid,psd,deviceName,userName,deviceIp,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskID, String content, int wParam, int lParam) {
                search_listener.onSuccess(content);
                //Ending tasks
                stopTask(lTaskID);

            }
        }));
        // -1 is both reported to the listener and returned, so the caller can see that there is
        // nothing to stop.
        if (lLoginFd == -1){
            BCLLog.e("loginFd == -1");
            search_listener.onFailed(lLoginFd);
            return lLoginFd;
        }

        return lLoginFd;
    }
    public int startSearchOldSmartIPCByDeviceCode(final int type,String ssid,String psd,String deviceName,String userName,String deviceIp,final TDDataSDKLisenter.listener search_listener){
        // Same as startSearchSmartIPCByDeviceCode, but through the native Old search variant with
        // the same arguments.
        int lLoginFd = TDDataBusinessController.getInstance().startSearchSmartIPCByDeviceCodeOldEx(type,ssid,psd,deviceName,userName,deviceIp,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskID, String content, int wParam, int lParam) {
                search_listener.onSuccess(content);
                //Ending tasks
                stopTask(lTaskID);

            }
        }));
        if (lLoginFd == -1){
            BCLLog.e("loginFd == -1");
            search_listener.onFailed(lLoginFd);
            return lLoginFd;
        }

        return lLoginFd;
    }



    public void stopSearchSmartIPC(int loginfd){
        // -1 marks a search that never started, so it is ignored rather than passed to the native
        // layer.
        if (loginfd != -1){
            TDDataBusinessController.getInstance().stopSearchSmartIPC(loginfd);
        }

    }

    public Host getHostInfoByQRcode(String qrcode){
        return TDDataBusinessController.getInstance().getHostInfoByQRcode(qrcode);
    }

    public int setWiFiInfo(String sSoftAP_ssid, String sSoftAP_password,boolean bIsAuto){
        return TDDataBusinessController.getInstance().setWiFiInfo(sSoftAP_ssid,sSoftAP_password,bIsAuto);
    }

    public int searchFinishedResponse(SmartIpcInfo smartIpcInfo){
        return TDDataBusinessController.getInstance().searchFinishedResponse(smartIpcInfo);
    }

    public void logOutUser(TDLogoutCallback callback) {
        BCLLog.d("logOutUser");
        BCLLog.a("You need to log out and log in again");
        boolean isNameNoNull = isLogin();

        // The ternary applies to the whole && expression: not logged in gives true without calling
        // logoutEx, logged in with logoutEx returning 0 gives true, and logged in with a non-zero
        // result such as 5 gives false.
        boolean i =  isNameNoNull && TDDataBusinessController.getInstance().logoutEx() != 0? false:true;

        if (i){
            // With an Ali session, local devices are destroyed only after the Ali logout succeeds;
            // a failed Ali logout leaves them in place and passes its code and message to the
            // callback.
            if(isALiLogin()){
                TDAPIClientBase.getInstance().userLogout(new TDLogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        BCLLog.e("TDAPIClientBase onLogoutSuccess");
                        BCLLog.a("[logOutUser]-onLogoutSuccess Callback");

                        destroyAllDevice();

                        if (null != callback){
                            callback.onLogoutSuccess();
                        }

                    }

                    @Override
                    public void onLogoutFailed(int code, String message) {
                        BCLLog.e("TDAPIClientBase onLogoutFailed");

                        if (null != callback){
                            callback.onLogoutFailed(code,message);
                        }
                        BCLLog.a("[logOutUser]-onLogoutFailed  i = " + code + "  s"+ message);
                    }
                });
            }else {
                // Without an Ali session the TD result is final, so devices are destroyed and
                // success reported at once.
                destroyAllDevice();

                if (null != callback){
                    callback.onLogoutSuccess();
                }
            }
        }else {
            if (null != callback){
                // A failed TD logout stops here with (-1, ""); any Ali session stays logged in.
                callback.onLogoutFailed(-1,"");
            }
            BCLLog.a("[logOutUser]-onLogoutFailed  i = -1  s");
        }
    }



    private void destroyAllDevice() {
        // Releases the live device object for each host TDDataSDK knows; null hosts and hosts
        // without a live device are skipped.
        List<Host> hostList = TDDataSDK.getInstance().getHosts();
        if (hostList != null){
            for (int i = 0; i < hostList.size(); i++){
                Host host = hostList.get(i);
                if (host != null){
                    TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                    if (easyDevice != null){
                        TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                    }
                }
            }
        }
    }

    /**
     * Determine whether a device is a binocular device
     * @param mHost Host information
     * @return true is the binocular device
     */
    public boolean isBinocularDevice(Host mHost){
        boolean isBinocularDevice = false;
        if (mHost == null){
            return false;
        }
        // Only IP cameras can count as binocular, so every other type returns false. ALI hosts are
        // checked on their real channel count first; if that is below 2, or for non-ALI hosts, the
        // general channel count decides, so an ALI host with real count 1 and iChannelCount 2
        // still returns true.
        if (mHost.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()){
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(mHost.getStrId());
            // Without a live device object the stored channel list decides: more than one channel
            // means binocular.
            if (easyDevice == null){
                if (mHost.getChannels().size() > 1){
                    isBinocularDevice = true;
                }
                return isBinocularDevice;
            }

            // If it is an Alibaba type and the real channel count >= 2
            if (mHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() && easyDevice.getRealChannelCount() >= 2) {
                isBinocularDevice = true;
            }else if(easyDevice.getiChannelCount() >= 2) {
                isBinocularDevice = true;
            }
        }
        return isBinocularDevice;
    }

    // ---- merged from TDDataSDKManager.4.java ----



    //------------------user--------------------------

    public long modifyUserName(String newUsername, final TDDataSDKLisenter.listener lisenter) {
        // Creates the rename task and returns its handle in every case; -1 means creation failed,
        // and a failed start is reported while the handle is still returned.
        long modifyusername = TDDataBusinessController.getInstance().modifyUsername(newUsername, new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {

            @Override
            public void MessageNotify(long args, String msg, int subType, int subId) {
                // The raw reply goes to the listener and the task is released right after.
                lisenter.onSuccess(msg);
                stopTask(args);
                return;
            }
        }));

        if (modifyusername == -1) {
            BCLLog.e("loginFd == -1");

            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return modifyusername;
        }

        if (TDDataBusinessController.getInstance().startTask(modifyusername) != 0) {
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return modifyusername;
        }

        return modifyusername;
    }

    public long modifyUserPwd(String oldPwd, String newPwd, final TDDataSDKLisenter.listener lisenter) {
        // Same pattern as modifyUserName; both passwords go to the native task unchanged, and the
        // handle comes back whatever happens.
        long modifypassword = TDDataBusinessController.getInstance().modifyPassword(oldPwd, newPwd, new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {

            @Override
            public void MessageNotify(long args, String msg, int subType, int subId) {
                lisenter.onSuccess(msg);
                stopTask(args);
                return;
            }
        }));

        if (modifypassword == -1) {
            BCLLog.e("loginFd == -1");

            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return modifypassword;
        }

        if (TDDataBusinessController.getInstance().startTask(modifypassword) != 0) {
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return modifypassword;
        }

        return modifypassword;
    }

    //------------------host--------------------------

    public long addDDNSHost(final Host host, final TDDataSDKLisenter.listener lisenter) {

        // The creation time is set to now in seconds before the native add, replacing any value
        // the host already had.
        host.setCreateTime(System.currentTimeMillis()/1000);

        long addDDNSHost = TDDataBusinessController.getInstance().addDDNSHost(host, new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {

            @Override
            public void MessageNotify(long args, String msg, int subType, int subId) {
                lisenter.onSuccess(msg);
                stopTask(args);
                return;
            }
        }));

        if (addDDNSHost == -1) {
            BCLLog.e("loginFd == -1");

            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return addDDNSHost;
        }

        if (TDDataBusinessController.getInstance().startTask(addDDNSHost) != 0) {
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return addDDNSHost;
        }

        return addDDNSHost;
    }


    //------------------alarm message--------------------------


    public void getAlarmInfoByHostList(List<Host> hostList, int alarmTypeFilter, List<Channel> channelList, int pageOffset,
                                       int pageCount, String beginTime, String endTime, String timeZone, String endTimeZone, long user_id, boolean onlyLocalAlarm,
                                       final TDDataSDKLisenter.listener lisenter) {

        // Without a listener nothing is queried at all.
        if (lisenter == null) {
            return;
        }
        if (hostList == null || hostList.size() == 0) {
            // An empty host list counts as success with an empty string rather than as an error.
            lisenter.onSuccess("");
            return;
        }

        // Only the first host decides between the cloud query and the native task; a null first
        // host ends the call silently.
        Host host = hostList.get(0);
        if (host == null) {
            return;
        }
        boolean goOnline = false;
        // The cloud is asked only for ALI hosts and only when onlyLocalAlarm is false; every other
        // case uses the native task.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && !onlyLocalAlarm) {
            goOnline = true;
        } else {
            goOnline = false;
        }

        if (goOnline) {//call cloud interface
            // Kept in a field and reused across calls; Locale.getDefault keeps the digits as the
            // device formats them.
            if (mSimpleDateFormat == null) {
                mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            }

            long startTimeMillis, endTimeMillis;
            try {
                // Missing bounds widen the search: the begin time falls back to the start of epoch
                // time and the end time to now, as text from TimeUtils.
                if (TextUtils.isEmpty(beginTime)) {
                    beginTime = "1970-01-01 00:00:00";
                }
                if (TextUtils.isEmpty(endTime)) {
                    endTime = TimeUtils.getNowString();
                }
                // Missing time zones fall back to the device zone reported by TimeZomeUtil,
                // separately for begin and end.
                if (TextUtils.isEmpty(timeZone)) {
                    timeZone = TimeZomeUtil.getTimeZone();
                }
                if (TextUtils.isEmpty(endTimeZone)) {
                    endTimeZone = TimeZomeUtil.getTimeZone();
                }

                // TimeZone.getTimeZone returns GMT for an id it does not know, so a misspelt zone
                // shifts the range instead of failing.
                TimeZone tz = TimeZone.getTimeZone(timeZone);
                mSimpleDateFormat.setTimeZone(tz);
                // Each bound is parsed in its own zone into epoch milliseconds; the same
                // wall-clock text read in GMT+08:00 gives a value 28,800,000 ms smaller than when
                // read in GMT.
                Date startDate = mSimpleDateFormat.parse(beginTime);
                startTimeMillis = startDate.getTime();

                TimeZone tz2 = TimeZone.getTimeZone(endTimeZone);
                mSimpleDateFormat.setTimeZone(tz2);
                Date endDate = mSimpleDateFormat.parse(endTime);
                endTimeMillis = endDate.getTime();

            } catch (ParseException e) {
                // Text that does not match the pattern ends the method at this point.
                e.printStackTrace();
                return;
            }


            // The cloud query needs channel ids; an empty channel list gives onSuccess(""), as for
            // an empty host list.
            if (channelList == null || channelList.size() == 0) {
                lisenter.onSuccess("");
                return;
            }
            List<String> hostIdList = new ArrayList<String>();
            for (Channel channel : channelList) {
                hostIdList.add(channel.getStrId());
            }
            // A filter of 15 is sent to the cloud as 7; every other filter value goes through
            // unchanged.
            if (alarmTypeFilter == 15) {
                alarmTypeFilter = 7;
            }

            int type = -1;

            BCLLog.d(hostIdList.toString());


            // Multi-channel hosts also keep events under their own id, so the host id joins the
            // channel ids: channels c1 and c2 on such a host give [c1, c2, host].
            if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || isBinocularDevice(host)) {
                hostIdList.add(host.getStrId());
            }


            // The listener is passed on to TDAPIClientBase, which reports to it directly; this
            // method does not parse the events.
            TDAPIClientBase.getInstance().loadEventListWithDeviceIdArrayInThread(pageOffset, pageCount, "MESSAGE", startTimeMillis, endTimeMillis, 0,
                    "device", "", hostIdList, 0, type,
                    alarmTypeFilter, lisenter);
        } else {
            // The native path gets the caller's original time strings, without the defaults or
            // time-zone conversion above.
            long curFd = TDDataBusinessController.getInstance().getAlarmInfoByHostList(hostList, alarmTypeFilter, channelList, pageOffset, pageCount, beginTime,
                    endTime, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {

                        @Override
                        public void MessageNotify(long args, String msg, int subType, int subId) {
                            lisenter.onSuccess(msg);
                            stopTask(args);
                            return;
                        }
                    }));

            // When curFd is -1 the failure is reported here and the task is not started.
            if (curFd == -1) {
                BCLLog.e("loginFd == -1");

                lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            if (TDDataBusinessController.getInstance().startTask(curFd) != 0) {
                lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }


    public void checkFileSize() {
        TDDataBusinessController.getInstance().checkFileSize();
    }

    public boolean checkRecordSizeCanSave(int size) {
        return TDDataBusinessController.getInstance().checkRecordSizeCanSave(size);
    }

    public SystemConfig getSystemConfig() {
        return TDDataBusinessController.getInstance().getSystemConfig();
    }

    public int setSystemConfig(SystemConfig systemInfo) {
        return TDDataBusinessController.getInstance().setSystemConfig(systemInfo);
    }


    /**
     * The int argument is widened to long and passed to the native startTask unchanged.
     */
    public long startTask(int timeout) {
        return TDDataBusinessController.getInstance().startTask(timeout);
    }


    //------------------version updata--------------------------

    public void getMaintenance(String url, final TDDataSDKLisenter.listener lisenter) {
        OkHttpTool instance = OkHttpTool.getInstance();
        instance.getOkHttpClient();
        Map<String, String> params = new HashMap<String, String>();
        // The page name is appended to the caller's url, not to webServerUrl, so this works before
        // initDataSDK has set a server.
        url += "/appstart_hint.html";
        instance.doGet(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (lisenter != null) {
                    lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                // The page body is passed on as received; no ret field is checked.
                if (lisenter != null)
                lisenter.onSuccess(t);
            }

            @Override
            public void onError(Response response, int code) {
                // onError hands over the numeric code from OkHttpTool rather than a TDMessageCode
                // value.
                if (lisenter != null)
                lisenter.onFailed(code);
            }

        });
    }


public long getLastestVersion(int appCloudSoftClass, int appCloudSoftType, final TDDataSDKLisenter.listener lisenter) {

    // Native task pattern again; the raw version reply goes to the listener, and the handle is
    // returned even when starting failed.
    long getlastestversion = TDDataBusinessController.getInstance().getLastestVersion(appCloudSoftClass, appCloudSoftType, new MessageCallBackController(new MessageCallBackController
            .MessageCallBackControllerListener() {

        @Override
        public void MessageNotify(long args, String msg, int subType, int subId) {
            lisenter.onSuccess(msg);
            stopTask(args);
            return;
        }
    }));

    if (getlastestversion == -1) {
        BCLLog.e("lastestVersion == -1");

        lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return getlastestversion;
    }

    if (TDDataBusinessController.getInstance().startTask(getlastestversion) != 0) {
        lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return getlastestversion;
    }

    return getlastestversion;
}


    /**
     * Requests the download url.
     */
    public long getDownLoadurl(int appCloudSoftClass, int appCloudSoftType, final TDDataSDKLisenter.listener lisenter) {

        // The download address stays inside the raw JSON handed to the listener; nothing is
        // extracted here.
        long downloadurl = TDDataBusinessController.getInstance().getDownLoadurl(appCloudSoftClass, appCloudSoftType, new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {

            @Override
            public void MessageNotify(long args, String msg, int subType, int subId) {
                lisenter.onSuccess(msg);
                stopTask(args);
                return;
            }
        }));

        if (downloadurl == -1) {
            BCLLog.e("downLoadurl == -1");

            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return downloadurl;
        }

        if (TDDataBusinessController.getInstance().startTask(downloadurl) != 0) {
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return downloadurl;
        }
            return downloadurl;

    }

    public long addFeedback(String userId, String loginName, String content, String userEmail
            , String userPhone, String deviceStyle, String systemVersion, int softClass, final TDDataSDKLisenter.listener lisenter) {

        // The native feedback task receives the text fields and softClass unchanged; the handle
        // returned is -1 when creation failed.
        long addfeedback = TDDataBusinessController.getInstance().addFeedback(userId, loginName, content, userEmail, userPhone, deviceStyle, systemVersion, softClass, new MessageCallBackController(new
                MessageCallBackController
                        .MessageCallBackControllerListener() {

            @Override
            public void MessageNotify(long args, String msg, int subType, int subId) {
                lisenter.onSuccess(msg);
                stopTask(args);
                return;
            }
        }));

        if (addfeedback == -1) {
            BCLLog.e("addFeedback == -1");

            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return addfeedback;
        }

        if (TDDataBusinessController.getInstance().startTask(addfeedback) != 0) {
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return addfeedback;
        }


        return addfeedback;
    }


    public void addFeedback(String userId, String loginName, String content, String userEmail
            , String userPhone, String deviceStyle, String systemVersion,String CPUAPI, String androidSDKVISON, int softClass,int feedbackType,String llTagLogFullFilePath ,final TDDataSDKLisenter.listener lisenter) {

        // The REST variant needs webServerUrl, sends every field as a GET query parameter, and
        // reads ret and content from the JSON reply.
        if (TextUtils.isEmpty(webServerUrl)) {
            if (lisenter != null) {
                lisenter.onFailed(-1);
            }
            return;
        }
        String url = webServerUrl + "/wsp2p/rest/advice/feedback/";

        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("loginId", loginName);
        param.put("description", content);
        param.put("userMessage", userEmail);
        param.put("phoneType", userPhone);
        param.put("problemModule", deviceStyle);
        param.put("appVersion", systemVersion);
        param.put("phoneModel", CPUAPI);
        param.put("systemVersion", androidSDKVISON);
        param.put("softType", "" + softClass);
        param.put("logType", "" + feedbackType);
        // The log file path is sent only when one is given; this request carries the path string,
        // not the file's contents.
        if (!TextUtils.isEmpty(llTagLogFullFilePath)) {
            param.put("filePath", llTagLogFullFilePath);
        }


        BCLLog.logAction("[addFeedback]Information upload Ginseng url:" + url
                + " userId:" + userId
                + " loginId:" + loginName
                + " description:" + content
                + " userMessage:" + userEmail
                + " phoneType:" + userPhone
                + " problemModule:" + deviceStyle
                + " appVersion:" + systemVersion
                + " phoneModel:" + CPUAPI
                + " systemVersion:" + androidSDKVISON
                + " softType:" + softClass
                + " logType:" + feedbackType
                + " filePath:" + llTagLogFullFilePath
        );

        OkHttpTool.getInstance().getOkHttpClient();
        OkHttpTool.getInstance().doGet(url, param, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                BCLLog.d("addFeedback fail："+e.getMessage());
                BCLLog.logAction("addFeedback-onFailure Callback Message:"+e.getMessage()+" LocalizedMessage:"+e.getLocalizedMessage());
                if (lisenter != null) {
                    lisenter.onFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("addFeedback success");
                BCLLog.logAction("addFeedback Callback-onSuccess t:"+t);
                if (lisenter == null) {
                    return;
                }

                // An empty body counts as a failure with -1.
                if (TextUtils.isEmpty(t)) {
                    lisenter.onFailed(-1);
                    return;
                }
                JSONObject jsonObject = new JSONObject(t);
                // optInt gives 0 when "ret" is missing, so "{}" counts as success and onSuccess
                // receives "", the optString default; {"ret":-3} gives onFailed(-3).
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    lisenter.onFailed(ret);
                    return;
                }
                String content = jsonObject.optString("content");

                lisenter.onSuccess(content);


            }

            @Override
            public void onError(Response response, int code) {
                BCLLog.d("addFeedback error："+code);
                BCLLog.logAction("addFeedback Callback-onError errorCode:"+code);
                if (lisenter != null) {
                    lisenter.onFailed(code);
                }
            }
        });
    }

    public void addGroup(String userId, String loginName,GroupInfo groupInfo, final TDDataSDKLisenter.listener lisenter) {

        if (lisenter==null){
            return;
        }

        // Missing user id, login name or group fails with -1 before any network use.
        if (TextUtils.isEmpty(userId)||TextUtils.isEmpty(loginName)||groupInfo==null) {
            lisenter.onFailed(-1);
            return;
        }

        if (TextUtils.isEmpty(webServerUrl)){
            lisenter.onFailed(-1);
            return;
        }
        String url = webServerUrl+ "/wsp2p/rest/group/addGroup/";
        Map<String, String> param = new HashMap<>();
        param.put("groupName", groupInfo.getGroup_name());
        param.put("userId", userId);
        param.put("loginId", loginName);

        ArrayList<GroupChannel> groupChannelsList = groupInfo.getGroup_channels();
        if (groupChannelsList!=null){
            // Channels travel as one Gson JSON string under "channels"; a null channel list leaves
            // the parameter out.
            param.put("channels", GsonUtils.toJson(groupChannelsList));
        }

        OkHttpTool.getInstance().doPost(url, param, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (lisenter != null) {
                    lisenter.onFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("addGroup success");
                if (lisenter == null) {
                    return;
                }

                if (TextUtils.isEmpty(t)) {
                    lisenter.onFailed(-1);
                    return;
                }
                JSONObject jsonObject = new JSONObject(t);
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    lisenter.onFailed(ret);
                    return;
                }
                String content = jsonObject.optString("content");
                // Only group_id and add_time are taken from the server's content; every other
                // field comes from the caller's object, which this method updates.
                GroupInfo newGroupInfo = GsonUtils.fromJson(content, GroupInfo.class);
                groupInfo.setGroup_id(newGroupInfo.getGroup_id());
                groupInfo.setAdd_time(newGroupInfo.getAdd_time());
                groupInfo.setUser_id(userId);
                int chanelCount = 0;
                ArrayList<GroupChannel> group_channels_list = groupInfo.getGroup_channels();
                if (group_channels_list != null) {
                    chanelCount = group_channels_list.size();
                }
                // The local copy is written with the channel count as its use count, the same rule
                // refreshFavouriteGroupInDB and updateGroup follow.
                BusinessController.getInstance().addFavouriteGroup(groupInfo,chanelCount);
                lisenter.onSuccess(content);
            }

            @Override
            public void onError(Response response, int code) {
                BCLLog.d("addaddGroup error："+code);
                if (lisenter != null) {
                    lisenter.onFailed(code);
                }
            }
        });
    }

    public void deleteGroup(String userId, String loginName,String groupID, final TDDataSDKLisenter.listener lisenter) {
        if (lisenter==null){
            return;
        }

        if (TextUtils.isEmpty(userId)||TextUtils.isEmpty(loginName)|| TextUtils.isEmpty(groupID)) {
            lisenter.onFailed(-1);
            return;
        }
        if (TextUtils.isEmpty(webServerUrl)){
            lisenter.onFailed(-1);
            return;
        }
        String url = webServerUrl+ "/wsp2p/rest/group/deleteGroup/";
        Map<String, String> param = new HashMap<>();
        param.put("groupId", groupID);
        param.put("userId", userId);
        param.put("loginId", loginName);

        OkHttpTool.getInstance().doPost(url, param, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (lisenter != null) {
                    lisenter.onFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("deleteGroup success");
                if (lisenter == null) {
                    return;
                }

                if (TextUtils.isEmpty(t)) {
                    lisenter.onFailed(-1);
                    return;
                }
                JSONObject jsonObject = new JSONObject(t);
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    lisenter.onFailed(ret);
                    return;
                }
                String content = jsonObject.optString("content");
                // The local group is removed only after the server answered ret 0, so a failed
                // request leaves both copies in place.
                BusinessController.getInstance().deleteFavouriteGroup(groupID);
                lisenter.onSuccess(content);
            }

            @Override
            public void onError(Response response, int code) {
                BCLLog.d("deleteGroup error："+code);
                if (lisenter != null) {
                    lisenter.onFailed(code);
                }
            }
        });

    }

    public void sendJPushMessage(List<String> userIds,int softClass, String pushID, int msgCmd,String msgTitle,String pushContextMegStr,final TDDataSDKLisenter.listener lisenter) {
        if (lisenter==null){
            return;
        }

        if (TextUtils.isEmpty(webServerUrl)){
            lisenter.onFailed(-1);
            return;
        }
        String url = webServerUrl+ "/wsp2p/rest/system/sendJPushMessage";
        String userIdsStr="";
        // User ids are joined with commas and the trailing comma dropped: ["u1","u2","u3"] gives
        // "u1,u2,u3", and an empty list gives "".
        for (String userId : userIds) {
            userIdsStr+=userId+",";
        }
        if (userIdsStr.length()>0){
            userIdsStr=userIdsStr.substring(0,userIdsStr.length()-1);
        }
        Map<String,String> map=new HashMap<>();
        map.put("userIds",userIdsStr);
        map.put("softType",softClass+"");
        map.put("protocol",pushID);
        map.put("cmd",msgCmd+"");
        map.put("description",msgTitle);
        map.put("content",pushContextMegStr);
        // Sent as GET query parameters; the reply body reaches onSuccess without any ret check.
        OkHttpTool.getInstance().doGet(url, map, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (lisenter != null) {
                    lisenter.onFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("Sending succeeded");
                if (lisenter == null) {
                    return;
                }
                lisenter.onSuccess(t);
            }

            @Override
            public void onError(Response response, int code) {
                BCLLog.d("Sending error："+code);
                if (lisenter != null) {
                    lisenter.onFailed(code);
                }
            }
        });



    }



    // ---- merged from TDDataSDKManager.5.java ----



    /**
     * 修改收藏夹分组信息
     *
     * @param userId      用户ID
     * @param loginId     登录ID
     * @param groupForAdd 要修改的组对象
     * @param listener    修改结果
     */
    public void updateGroup(String userId, String loginId, GroupInfo groupForAdd, TDDataSDKLisenter.listener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(loginId) || groupForAdd == null) {
            listener.onFailed(-1);
            return;
        }
        if (TextUtils.isEmpty(webServerUrl)) {
            listener.onFailed(-1);
            return;
        }
        // The server replaces the group's name and channels in one call; channels are sent as Gson
        // JSON when present.
        String url = webServerUrl + "/wsp2p/rest/group/updateGroupAndChannels/";
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupForAdd.getGroup_id());
        params.put("groupName", groupForAdd.getGroup_name());
        params.put("userId", userId);
        params.put("loginId", loginId);
        ArrayList<GroupChannel> channels = groupForAdd.getGroup_channels();
        if (channels != null) {
            params.put("channels", GsonUtils.toJson(channels));
        }
        OkHttpTool.getInstance().doPost(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) listener.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("updateGroup success");
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(t)) {
                    listener.onFailed(-1);
                    return;
                }
                JSONObject jsonObject = new JSONObject(t);
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    listener.onFailed(ret);
                    return;
                }
                String content = jsonObject.optString("content");
                groupForAdd.setUser_id(userId);
                // After server success the local copy is updated with the channel count as its use
                // count, where a null channel list counts as 0.
                int use_count = groupForAdd.getGroup_channels() == null ? 0 : groupForAdd.getGroup_channels().size();
                BusinessController.getInstance().updateFavouriteGroup(groupForAdd, use_count);
                listener.onSuccess(content);
            }

            @Override
            public void onError(Response response, int errorCode) {
                BCLLog.d("updateGroup error：" + errorCode);
                if (listener != null) listener.onFailed(errorCode);
            }
        });

    }

    /**
     * 刷新收藏夹分组列表
     *
     * @param userId     用户ID
     * @param loginId    登录ID
     * @param sortType   排序类型
     * @param isNeedLoad 是否向云端请求数据
     * @param listener   获取结果
     */
    public void getFavouriteGroupList(String userId, String loginId, int sortType, boolean isNeedLoad, TDDataSDKLisenter.GetFavoriteGroupListListener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(loginId)) {
            listener.onFailed(null, -1);
            return;
        }
        // Without isNeedLoad the local list is returned synchronously, before this method returns,
        // and no network call is made.
        if (!isNeedLoad) {
            listener.onSuccess(getFavouriteGroupListFromDB(sortType));
            return;
        }
        if (TextUtils.isEmpty(webServerUrl)) {
            listener.onFailed(null, -1);
            return;
        }
        String url = webServerUrl + "/wsp2p/rest/group/getAllGroupsAndChannels/";
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("loginId", loginId);
        OkHttpTool.getInstance().doPost(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure still hands the caller the local list together with the error
                // code, through getFavouriteGroupListFromWebFailed.
                getFavouriteGroupListFromWebFailed(listener, -1, sortType);
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("getGroupList success");
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(t)) {
                    getFavouriteGroupListFromWebFailed(listener, -1, sortType);
                    return;
                }
                JSONObject jsonObject = new JSONObject(t);
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    getFavouriteGroupListFromWebFailed(listener, ret, sortType);
                    return;
                }
                String content = jsonObject.optString("content");
                Type type = new TypeToken<List<GroupInfo>>() {
                }.getType();
                List<GroupInfo> groupInfos = (List<GroupInfo>) GsonUtils.fromJson(content, type);
                // The local table is replaced by the server list and then read back, so the result
                // uses the requested sort order.
                refreshFavouriteGroupInDB(groupInfos, userId);
                listener.onSuccess(getFavouriteGroupListFromDB(sortType));
            }

            @Override
            public void onError(Response response, int errorCode) {
                BCLLog.d("getGroupList error：" + errorCode);
                getFavouriteGroupListFromWebFailed(listener, errorCode, sortType);
            }
        });

    }

    private void getFavouriteGroupListFromWebFailed(TDDataSDKLisenter.GetFavoriteGroupListListener listener, int code, int sortType) {
        // Failure still carries data: the listener receives the current local list along with the
        // code.
        if (listener != null)
            listener.onFailed(getFavouriteGroupListFromDB(sortType), code);
    }


    private void refreshFavouriteGroupInDB(List<GroupInfo> list, String userId) {
        // The wipe runs before the input checks, so a null or empty list, or an empty userId,
        // leaves the local favourite table empty.
        BusinessController.getInstance().deleteAllFavouriteGroup();
        if (list == null || list.isEmpty() || TextUtils.isEmpty(userId)) {
            return;
        }
        for (GroupInfo item : list) {
            // Server groups carry no user id of their own, so each is stamped with the caller's
            // before it is stored.
            item.setUser_id(userId);
            int use_count = item.getGroup_channels() == null ? 0 : item.getGroup_channels().size();
            BusinessController.getInstance().addFavouriteGroup(item, use_count);
        }
    }

    /**
     * 删除DB中所有收藏夹分组
     */
    public int removeAllFavouriteGroupInDB() {
        // Goes straight to the JNI business API rather than through BusinessController, and
        // returns its code.
        return BusinessJNIAPI.GetInstance().buss_fg_delete_all();
    }

    /**
     * 从本地数据库获取指定组的通道列表
     * @param groupId 组ID
     * @return 指定组的通道列表
     */
    public ArrayList<GroupChannel> getGroupChannelListFromDB(String groupId) {
        // An empty group id or no stored channels give an empty list.
        ArrayList<GroupChannel> list = new ArrayList<>();
        if (TextUtils.isEmpty(groupId)) {
            return list;
        }
        String channels = BusinessController.getInstance().getGroupChannelsByGroupId(groupId);
        if (TextUtils.isEmpty(channels)) {
            return list;
        }
        try {
            Type type = new TypeToken<ArrayList<GroupChannel>>() {
            }.getType();
            // A parse failure is logged and the empty list kept; stored text that parses to null
            // makes the method return that null.
            list = (ArrayList<GroupChannel>) GsonUtils.fromJson(channels, type);
        } catch (Exception e) {
            BCLLog.e(e.getMessage());
        }
        if (list == null || list.size() == 0) {
            return list;
        }
        // Display names are rebuilt from current host and channel captions, so host renames show
        // up without rewriting the stored group.
        resetChannelsName(list);
        return list;
    }

    private void resetChannelsName(ArrayList<GroupChannel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (GroupChannel item : list) {
            if (item == null) {
                continue;
            }
            String hostId = item.getHost_id();
            Host host = getHostById(hostId);
            if (host == null) {
                continue;
            }
            // Single-channel IP cameras are shown by the host caption alone.
            if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && !isBinocularDevice(host)) {
                item.setName(host.getStrCaption());
                continue;
            }
            List<Channel> AllChannel = getAllChannels(hostId);
            if (AllChannel == null) {
                continue;
            }
            for (Channel channels : AllChannel) {
                if (channels == null) {
                    continue;
                }
                int iNum = channels.getiNum();
                // Channels are matched by number: host "Yard" with channel_no 2 matched to a
                // channel with iNum 2 and caption "Cam2" gives "Yard-Cam2"; an entry with no match
                // keeps its stored name.
                if (iNum == item.getChannel_no()) {
                    item.setName(host.getStrCaption() + "-" + channels.getStrCaption());
                    break;
                }
            }
        }
    }

    /**
     * 获取收藏夹分组列表
     *
     * @param sortType 排序类型
     * @return 返回收藏夹分组列表
     */
    public List<GroupInfo> getFavouriteGroupListFromDB(int sortType) {
        // The native layer returns one JSON row per group-and-channel pair, already ordered by
        // sortType.
        String favouriteGroupAndChannelListBySortType = BusinessController.getInstance().getFavouriteGroupAndChannelListBySortType(sortType);
        List<GroupChannelDBBean> groupDBBeans = null;
        try {
            Type type = new TypeToken<List<GroupChannelDBBean>>() {
            }.getType();
            groupDBBeans = (List<GroupChannelDBBean>) GsonUtils.fromJson(favouriteGroupAndChannelListBySortType, type);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // A null parse result, from bad JSON or a literal null, makes the method return null
        // rather than an empty list.
        if (groupDBBeans == null) {
            return null;
        }

        // The map merges rows into groups while groupList keeps first-seen order: rows (g1,h1),
        // (g1,h2), (g2, no host) give g1 with two channels, then g2 with none.
        HashMap<String, GroupInfo> groupDict = new HashMap<>();
        ArrayList<GroupInfo> groupList = new ArrayList<>();
        for (GroupChannelDBBean groupDBBean : groupDBBeans) {
            if (groupDBBean == null) {
                continue;
            }
            String groupId = groupDBBean.getGroupId();

            if (TextUtils.isEmpty(groupId)) {
                continue;
            }
            if (!groupDict.containsKey(groupId)) {
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setGroup_id(groupId);
                groupInfo.setGroup_name(groupDBBean.getGroupName());
                groupInfo.setUse_count(groupDBBean.getUseCount());
                groupDict.put(groupId, groupInfo);
                groupList.add(groupInfo);
            }
            GroupInfo groupInfo = groupDict.get(groupId);
            if (groupInfo == null) {
                continue;
            }

            ArrayList<GroupChannel> group_channels = groupInfo.getGroup_channels();
            // Every group ends up with a non-null channel list, even when none of its rows names a
            // channel.
            if (group_channels == null) {
                group_channels = new ArrayList<>();
                groupInfo.setGroup_channels(group_channels);
            }
            // A row without a host id only records that the group exists; it adds no channel.
            if (TextUtils.isEmpty(groupDBBean.getHostId())) {
                continue;
            }
            GroupChannel groupChannel = new GroupChannel();
            groupChannel.setIndex(groupDBBean.getIndex());
            groupChannel.setChannel_no(groupDBBean.getChannelNo());
            groupChannel.setHost_id(groupDBBean.getHostId());

            group_channels.add(groupChannel);
        }
        groupDict.clear();
        return groupList;

    }

    /**
     * 删除收藏组通道
     *
     * @param list     要删除的通道组
     * @param listener 删除结果
     */
    public void deleteFavouriteGroupChannels(List<GroupChannelForDelete> list, TDDataSDKLisenter.ListenerEx listener) {
        // A null or empty list fails with -1 before any network use; the listener may be null, as
        // it is when deleteDeviceForFavouriteGroup calls this.
        if (list == null || list.isEmpty()) {
            if (listener != null) listener.onFailed(-1);
            return;
        }
        if (TextUtils.isEmpty(webServerUrl)) {
            if (listener != null) listener.onFailed(-1);
            return;
        }
        String url = webServerUrl + "/wsp2p/rest/group/deleteGroupChannels";
        Map<String, String> params = new HashMap<>();
        // The whole list is sent as one Gson JSON string under the single parameter "param".
        params.put("param", GsonUtils.toJson(list));
        OkHttpTool.getInstance().doPost(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) listener.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("deleteFavouriteGroupChannels success");
                if (TextUtils.isEmpty(t)) {
                    if (listener != null) listener.onFailed(-1);
                    return;
                }
                JSONObject jsonObject = new JSONObject(t);
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    if (listener != null) listener.onFailed(ret);
                    return;
                }
                String content = jsonObject.optString("content");
                if (listener != null) listener.onSuccess(content);
                // The refresh event is posted only on ret 0 and after the listener was told; the
                // local store is not changed here, so subscribers reload from their own source.
                noticeFavouriteGroupListRefresh();
            }

            @Override
            public void onError(Response response, int errorCode) {
                BCLLog.d("deleteFavouriteGroupChannels error：" + errorCode);
                if (listener != null) listener.onFailed(errorCode);
            }
        });
    }

    /**
     * 上传文件到服务器
     *
     * @param filePath 文件路径
     * @param userId   关联的用户编号
     * @param listener 上传结果回调
     */
    public void uploadFileWithFilePath(String filePath, String userId, TDDataSDKLisenter.listener listener) {
        // Each of the three checks below reports TD_HTTPS_PARAM_ERROR: an empty path, a file that
        // does not exist and an unset server.
        if (TextUtils.isEmpty(filePath)) {
            BCLLog.e("uploadFileWithFilePath The file path is empty");
            if (listener != null)
                listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            BCLLog.e("uploadFileWithFilePath file does not exist：" + filePath);
            if (listener != null)
                listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        if (TextUtils.isEmpty(webServerUrl)) {
            if (listener != null)
                listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        String url = webServerUrl + "/wsp2p/rest/advice/uploadFile";
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        BCLLog.a("[uploadFileWithFilePath]Upload file Ginseng url:" + url + " userId:" + userId);
        // The file goes out with media type application/zip whatever its extension, along with
        // userId in the parameter map.
        OkHttpTool.getInstance().uploadFile(file, url, MediaType.parse("application/zip"), params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                BCLLog.d("uploadFileWithFilePath fail：" + e.getMessage());
                BCLLog.a("Upload file interface onError Callback Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                if (listener != null) listener.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("uploadFileWithFilePath success");
                BCLLog.a("Upload file interface onSuccess Callback t:" + t);
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(t)) {
                    listener.onFailed(-1);
                    return;
                }
                JSONObject jsonObject = new JSONObject(t);
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    listener.onFailed(ret);
                    return;
                }
                String content = jsonObject.optString("content");
                listener.onSuccess(content);
            }

            @Override
            public void onError(Response response, int errorCode) {
                BCLLog.d("uploadFileWithFilePath error：" + errorCode);
                BCLLog.a("Upload file interface onError Callback errorCode:" + errorCode);
                if (listener != null) listener.onFailed(errorCode);
            }
        });
    }


    /**
     * 获取设备密码
     *
     * @param serialNumber :设备序列号
     */
    public String deviceFindPwd(String serialNumber) {
        return TDDataBusinessController.getInstance().deviceFindPwd(serialNumber);
    }

    /**
     * 设置日志
     */
    public int setLogConfig(int iLevel, int iSensitive) {
        return TDDataBusinessController.getInstance().setLogConfig(iLevel, iSensitive);
    }

    /**
     * 获取设备列表
     * @param iSortStyle :排序方式 0-按创建时间 1-按使用次数 2-按名称，其他值按创建时间
     */
    public List<Host> getAllHostsBySortType(int iSortStyle) {
        // The literals 0, 1 and 2 mirror the VIEW_DEV_SORT constants; a value such as 5 gets the
        // same creation-time order as 0.
        if (iSortStyle == 0) {
            return TDDataBusinessController.getInstance().getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortCreateTime);
        } else if (iSortStyle == 2) {
            return TDDataBusinessController.getInstance().getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortName);
        }else if(iSortStyle == 1){
            return TDDataBusinessController.getInstance().getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortUseCount);
        }else {
            return TDDataBusinessController.getInstance().getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortCreateTime);
        }
    }

    /**
     * 同步通道名称到本地数据库
     */
    public void syncChannelName(String hostId) {
        TDDataBusinessController.getInstance().syncChannelName(hostId);
    }

    /**
     * 获取设备通道信息
     * @param hostID :设备ID
     * @return :设备通道列表
     */
    public List<Channel> getAllChannels(String hostID) {
        return TDDataBusinessController.getInstance().getAllChannels(hostID);
    }

    /**
     * 设置视频解密信息
     */
    public int setVideoDecryptWithType(int dectyType, String string, String decrykey) {
        return TDDataBusinessController.getInstance().setVideoDecrypt(dectyType,string,decrykey);
    }

    /**
     * 获取视频解密信息
     */
    public String getVideoDecryptWithType(int dectyType, String hostidStr) {
        return TDDataBusinessController.getInstance().getVideoDecrypt(dectyType,hostidStr);
    }

    /**
     * 修改通道顺序编号
     * @param hostId	通道所属设备ID
     * @param channelNo	通道号
     * @param index	通道顺序编号
     */
    public int updateChannelIndex(String hostId, int channelNo, int index) {
        return TDDataBusinessController.getInstance().updateChannelIndex(hostId,channelNo,index);
    }

    /**
     * 更新通道缩略图
     *
     * @param nChannel        通道号
     * @param szMediaHostId   媒体服务器编号
     * @param szThumbnailPath 缩略图地址
     */
    public int updateChannelThumbnail(String szMediaHostId, int nChannel, String szThumbnailPath) {
        return TDDataBusinessController.getInstance().updateChannelThumbnail(szMediaHostId,nChannel,szThumbnailPath);
    }

    /**
     * 记录录像信息到数据库
     * @param szMediaHostId	当前设备ID
     * @param szFileName	录像文件名
     * @param sStartTime	录像开始时间
     * @param sEndTime		录像结束时间
     * @param iMediaType	录像类型
     * @param szPath		录像保存本地路径
     * @param nChannel		录像通道号
     * @param szFileId		平台录像唯一ID
     */
    public int addRecordFile(String szMediaHostId, String szFileName, Client_DVR_TIME sStartTime, Client_DVR_TIME sEndTime, int iMediaType, String szPath, int nChannel, String szFileId) {
        return TDDataBusinessController.getInstance().addRecordFile(szMediaHostId, szFileName, sStartTime, sEndTime, iMediaType, szPath, nChannel, szFileId);
    }


    /**
     * 添加通道数据到数据库
     * @param deviceid		设备ID
     * @param ChannelArray	设备通道列表
     */
    public long addChannels(String deviceid, Channel[] ChannelArray) {
        return TDDataBusinessController.getInstance().addChannels(deviceid,ChannelArray);
    }

    /**
     * 根据设备ID获取设备信息
     * @param deviceid		设备ID
     */
    public Host getHostById(String deviceid) {
        return TDDataBusinessController.getInstance().getHostById(deviceid);
    }


    /**
     * 获取设备列表
     */
    public List<Host> getHosts() {
        return TDDataBusinessController.getInstance().getHosts();
    }

        /**
         * 根据ID查询告警数据
         * @param alarmIds		    告警序列号
         * @param listener   	    回调接口（返回告警信息）
         */
    public long getAlarmInfoByAlarmId(String alarmIds, TDDataSDKLisenter.listener listener) {
        // Returns the task handle; -1 means creation failed, and the listener has already been
        // told.
        long nTaskId = TDDataBusinessController.getInstance().getAlarmInfoByAlarmId(alarmIds, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int bufLen, int totalLen) {
                listener.onSuccess(buf);
                stopTask(taskId);
            }
        }));
        if (nTaskId == -1) {
            BCLLog.e("addFeedback == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = TDDataBusinessController.getInstance().startTask(nTaskId);
            if (ret != 0) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return nTaskId;
    }

    /**
     * 将告警设置为已读状态
     * @param alarmIds		    告警序列号
     * @param listener   	    回调接口
     */
    public long signAlarmsAsReaded(String alarmIds, TDDataSDKLisenter.signReadListener listener) {
        long nTaskId = TDDataBusinessController.getInstance().signAlarmsAsReaded(alarmIds, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int bufLen, int totalLen) {
                // An empty reply is reported as TD_DEFAULT_ERROR; otherwise ret 0 gives
                // onSuccess(0) and any other ret goes to onFailed with that value.
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(buf);
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            listener.onSuccess(ret);
                        }else {
                            listener.onFailed(ret);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                    stopTask(taskId);
                }
            }
        }));
        if (nTaskId == -1) {
            BCLLog.e("addFeedback == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = TDDataBusinessController.getInstance().startTask(nTaskId);
            if (ret != 0) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return nTaskId;
    }

    /**
     * 删除告警数据
     * @param alarmIds		    告警序列号
     * @param listener   	    回调接口
     */
    public long deleteAlarms(String alarmIds, TDDataSDKLisenter.listener listener) {
        // The raw reply is passed on, so the caller must check its ret; the handle is returned
        // whatever happened.
        long nTaskId = TDDataBusinessController.getInstance().deleteAlarms(alarmIds, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int bufLen, int totalLen) {
                listener.onSuccess(buf);
                stopTask(taskId);
            }
        }));
        if (nTaskId == -1) {
            BCLLog.e("addFeedback == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = TDDataBusinessController.getInstance().startTask(nTaskId);
            if (ret != 0) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return nTaskId;
    }


    /**
     * 更新设备信息
     * @param device		 设备信息
     */
    public int updateHostInfo(Host device) {
        return TDDataBusinessController.getInstance().updateHostInfo(device);
    }

    // ---- merged from TDDataSDKManager.6.java ----



    /**
     * 清除设备列表记录
     */
    public void deleteHost(final String userAccount, final String deviceId, final TDDataSDKLisenter.listener listener) {
        /* 根据deviceId 查询本地库数据, 判断是阿里的还是天地的;
            本地库无数据时,直接调用阿里解绑接口.
        */
        final Host host = getHostById(deviceId);
        // With no local record the id is unbound in the cloud first and then deleted locally with
        // isShare false, so favourite channels for that host are removed by host id alone.
        if (host == null) {
            //1.本地库无数据
            TDAPIClientBase.getInstance().unbindDeviceByDeviceId(deviceId, new TDWebCallback() {
                @Override
                public void onResponse(final Map<String, Object> map) {
                    if (map != null && (int) map.get("code") == 200) {
                        deleteLocalHostNotWeb(userAccount, deviceId, false, listener);
                    } else {
                        // A ListenerEx caller gets the cloud code and LocalizedMsg; a plain
                        // listener, or a null map, gets TD_HTTPS_DATA_ERROR.
                        if (listener instanceof TDDataSDKLisenter.ListenerEx && map != null) {
                            ((TDDataSDKLisenter.ListenerEx) listener).onFailed(((int) map.get("code")), map.get("LocalizedMsg").toString());
                        } else {
                            listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }

                @Override
                public void onFailure(Map<String, Object> map, Exception e) {
                    listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                }
            });
        } else {
            boolean isShare;
            //本地库有数据,判断是天地协议还是阿里
            if (host.getiConnType() == ALI.getValue()) {
                // A shared ALI device is unbound channel by channel before the device itself is
                // unbound.
                if (host.isShare()) {
                    final List<Channel> allChannels = new ArrayList<>();
                    // Only stored channels with a non-empty id are unbound; if none are left, the
                    // device is unbound directly in the else branch below.
                    List<Channel> storedChannels = TDDataSDK.getInstance().getAllChannels(deviceId);
                    if (storedChannels != null) {
                        for (Channel storedChannel : storedChannels) {
                            if (storedChannel != null && !TextUtils.isEmpty(storedChannel.getStrId()))
                                allChannels.add(storedChannel);
                        }
                    }
                    if (allChannels.size() > 0) {
                        // A one-element array acts as a counter the callbacks can change; with
                        // three channels it goes 3, 2, 1, 0, and the device unbind starts on the
                        // third success.
                        final int[] num = {allChannels.size()};
                        for (Channel channel : allChannels) {
                            String channelId = channel.getStrId();
                            TDAPIClientBase.getInstance().unbindDeviceByDeviceId(channelId, new TDWebCallback() {
                                @Override
                                public void onResponse(Map<String, Object> map) {
                                    if (map != null && (int) map.get("code") == 200) {
                                        // Only successes count down; a failed channel reports to
                                        // the listener and the count then stays above 0, so the
                                        // device unbind does not start for this call.
                                        num[0]--;
                                        if (num[0] == 0) {
                                            TDAPIClientBase.getInstance().unbindDeviceByDeviceId(deviceId, new TDWebCallback() {
                                                @Override
                                                public void onResponse(Map<String, Object> map) {
                                                    if (map != null && (int) map.get("code") == 200) {
                                                        // isShare true: favourite entries are deleted for
                                                        // this account only, and only when userAccount is
                                                        // not empty.
                                                        deleteLocalHostNotWeb(userAccount, deviceId, true, listener);
                                                    } else {
                                                        if (listener instanceof TDDataSDKLisenter.ListenerEx && map != null) {
                                                            ((TDDataSDKLisenter.ListenerEx) listener).onFailed(((int) map.get("code")), map.get("LocalizedMsg").toString());
                                                        } else {
                                                            listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Map<String, Object> map, Exception e) {
                                                    listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                                }
                                            });
                                        }
                                    } else {
                                        if (listener instanceof TDDataSDKLisenter.ListenerEx && map != null) {
                                            ((TDDataSDKLisenter.ListenerEx) listener).onFailed(((int) map.get("code")), map.get("LocalizedMsg").toString());
                                        } else {
                                            listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Map<String, Object> map, Exception e) {
                                    e.printStackTrace();
                                    listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                }
                            });
                        }
                    } else {
                        TDAPIClientBase.getInstance().unbindDeviceByDeviceId(deviceId, new TDWebCallback() {
                            @Override
                            public void onResponse(Map<String, Object> map) {
                                if (map != null && (int) map.get("code") == 200) {
                                    deleteLocalHostNotWeb(userAccount, deviceId, true, listener);
                                } else {
                                    if (listener instanceof TDDataSDKLisenter.ListenerEx && map != null) {
                                        ((TDDataSDKLisenter.ListenerEx) listener).onFailed(((int) map.get("code")), map.get("LocalizedMsg").toString());
                                    } else {
                                        listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Map<String, Object> map, Exception e) {
                                listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                            }
                        });
                    }
                } else {
                    // An owned ALI device needs one cloud unbind, followed by a local delete with
                    // isShare false.
                    TDAPIClientBase.getInstance().unbindDeviceByDeviceId(deviceId, new TDWebCallback() {
                        @Override
                        public void onResponse(final Map<String, Object> map) {
                            if (map != null && (int) map.get("code") == 200) {
                                deleteLocalHostNotWeb(userAccount, deviceId, false, listener);
                            } else {
                                if (listener instanceof TDDataSDKLisenter.ListenerEx && map != null) {
                                    ((TDDataSDKLisenter.ListenerEx) listener).onFailed(((int) map.get("code")), map.get("LocalizedMsg").toString());
                                } else {
                                    listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Map<String, Object> map, Exception e) {
                            listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                        }
                    });
                }
            } else {
                // For non-ALI hosts, bindStatus 1 marks a shared device and picks the
                // account-scoped favourite cleanup.
                isShare = host.getBindStatus() == 1;
                //天地协议，如果是AP热点则不用删除favouritechannel
                if (host.getiSubConnType() == AP.getValue()) {
                    deleteHostOnLocal(userAccount, deviceId, null, listener);
                } else {
                    deleteHostOnLocal(userAccount, deviceId, isShare, listener);
                }
            }

        }
    }

    private void deleteHostOnLocal(final String userAccount, final String deviceId, final Boolean isShare,
                                   final TDDataSDKLisenter.listener listener) {
        // Native delete task; the favourite cleanup and the success report only follow a reply
        // whose ret is 0.
        long fd = TDDataBusinessController.getInstance()
                .deleteHost(deviceId, new MessageCallBackController(
                        new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long fd, String buf, int arg1, int arg2) {
                                if (buf == null || "".equals(buf)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                    stopTask(fd);
                                    return;
                                }
                                try {
                                    JSONObject jb = new JSONObject(buf);
                                    int ret = jb.getInt("ret");
                                    if (ret == 0) {
                                        // A null isShare skips the favourite cleanup; true or
                                        // false chooses an account-scoped or host-wide delete.
                                        if (isShare != null) {
                                            TDDataSDKManager.this.deleteDeviceForFavouriteGroup(userAccount, deviceId, isShare);
                                        }
                                        // Success is reported as the string "0", the parsed ret.
                                        listener.onSuccess(String.valueOf(ret));
                                    } else {
                                        listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                }

                                stopTask(fd);
                            }
                        }));

        if (fd == -1) {
            BCLLog.e("loginFd == -1");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
            return;
        }

        long ret = TDDataBusinessController.getInstance().startTask(fd);
        if (ret != 0) {
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
            return;
        }
    }

    /**
     * 通知收藏夹监听分组列表刷新
     */
    private void noticeFavouriteGroupListRefresh() {
        // Subscribers of RefreshFavouriteGroupList on the default EventBus reload their lists; the
        // event carries no data.
        EventBus.getDefault().post(new RefreshFavouriteGroupList());
    }

    /**
     * 删除本地Host, isShare不为空时同时删除收藏夹里该Host的Channel
     */
    private void deleteLocalHostNotWeb(String userAccount, String deviceId, Boolean isShare, TDDataSDKLisenter.listener listener) {
        // Native deleteLocalHost returns 0 on success; any other value is a failure and the
        // favourite cleanup is skipped.
        long deleteFd = TDDataBusinessController.getInstance().deleteLocalHost(deviceId);
        if (deleteFd != 0) {
            BCLLog.e("deleteFd != 0");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            if (isShare != null) {
                deleteDeviceForFavouriteGroup(userAccount, deviceId, isShare);
            }
            // On success the listener gets "0", the text of deleteFd.
            listener.onSuccess(String.valueOf((deleteFd)));
        }
    }

    private void deleteDeviceForFavouriteGroup(String userAccount, String hostId, Boolean isShare) {
        if (isShare == null)
            return;
        // One delete entry is built for the host id; for a non-shared device the account stays
        // unset, so the server matches entries by host alone.
        GroupChannelForDelete target = new GroupChannelForDelete();
        target.setHostId(hostId);
        List<GroupChannelForDelete> targets = new ArrayList<>();
        targets.add(target);
        if (isShare) /* 共享设备: 账号为空则不删除, 否则按账号删除 */ {
            if (TextUtils.isEmpty(userAccount))
                return;
            target.setUserAccount(userAccount);
        }
        // The server's answer is not reported to anyone, but a ret 0 reply still posts the refresh
        // event through deleteFavouriteGroupChannels.
        deleteFavouriteGroupChannels(targets, null);
    }

    /**
     * 编辑Channel名称
     */
    public void modifyChannelName(String channelid, final String caption) {
        // Only the native result is logged; the caller gets no status back.
        long nRet = TDDataBusinessController.getInstance().modifyChannelCaption(channelid, caption);
        BCLLog.e("modifyChannelName___" + nRet);
    }

    /**
     * 编辑Host——DDNS信息
     */
    public void modifyDDNSHost(Host host, final TDDataSDKLisenter.listener listener) {
        long fd = TDDataBusinessController.getInstance()
                .modifyDDNSHost(host, new MessageCallBackController(
                        new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long fd, String buf, int arg1, int arg2) {
                                listener.onSuccess(buf);
                                stopTask(fd);
                            }
                        }));

        if (fd == -1) {
            BCLLog.e("loginFd == -1");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
            return;
        }

        long ret = TDDataBusinessController.getInstance().startTask(fd);
        if (ret != 0) {
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
            return;
        }

    }

    /**
     * 同步绑定天地设备和阿里设备
     */
    public void synchronizedAndBindDevice(final TDDataSDKLisenter.listener listener) {
        // Both syncs run in parallel on IO threads; zip pairs the TD reply string with the Ali
        // result bean.
        Observable.zip(synchronizedAndBindTDDevice(), synchronizedAndBindALiDevice(), new BiFunction<String, SynchronizedResultBean, SynchronizedResultBean>() {
            @Override
            public SynchronizedResultBean apply(String s, SynchronizedResultBean aliResult) throws Exception {
                if (aliResult == null) {
                    aliResult = new SynchronizedResultBean();
                }
                // The TD reply is stored on the Ali bean, so onNext sees both results in one
                // object.
                aliResult.setTdResult(s);
                return aliResult;
            }
        }).subscribe(new Observer<SynchronizedResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SynchronizedResultBean result) {
                //处理数据
                if (result == null) {
                    if (listener != null) listener.onFailed(TD_DEFAULT_ERROR.getValue());
                    return;
                }
                // Failure is an exact text match against the default error code; either side
                // producing it fails the whole sync, and no Ali hosts are saved.
                String resultStr = String.valueOf(TD_DEFAULT_ERROR.getValue());
                if (TextUtils.equals(result.getTdResult(), resultStr) || TextUtils.equals(result.getAliResult(), resultStr)) {
                    //天地云同步失败或阿里云同步失败
                    if (listener != null) listener.onFailed(TD_DEFAULT_ERROR.getValue());
                    return;
                } else if (result.isNeedSaveToDB()) {
                    List<Host> hosts = result.getHosts();
                    if (hosts == null) {
                        hosts = new ArrayList<>();
                    }
                    // The Ali list is saved only when the Ali side asked for it, and an empty list
                    // is still passed on to saveLocalAliHostList.
                    saveLocalAliHostList(hosts);
                }
                // Success is reported as "0" whatever the TD reply's own ret says, unless that
                // reply equals the error-code text.
                if (listener != null) listener.onSuccess("0");
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) listener.onFailed(TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private Observable<String> synchronizedAndBindTDDevice() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // Without a TD session this half reports {"ret":0} at once, so an account logged
                // in on the Ali side only can still sync.
                if (!isLogin()) {
                    JSONObject object = new JSONObject();
                    object.put("ret", 0);
                    emitter.onNext(object.toString());
                    emitter.onComplete();
                    return;
                }
                BCLLog.e(REFRESH_TAG, "td,start");
                // The native reply string is emitted as it is and ends up as tdResult.
                long fd = TDDataBusinessController.getInstance()
                        .synchronizedAndBindDevice(new MessageCallBackController(
                                new MessageCallBackController.MessageCallBackControllerListener() {
                                    @Override
                                    public void MessageNotify(long fd, String buf, int arg1, int arg2) {
                                        BCLLog.e(REFRESH_TAG, "td,end");
                                        stopTask(fd);
                                        emitter.onNext(buf);
                                        emitter.onComplete();
                                    }
                                }));
                if (fd == -1) {
                    // Both failure paths emit the default error code as text, which onNext in
                    // synchronizedAndBindDevice treats as a failed sync.
                    emitter.onNext(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                    emitter.onComplete();
                    return;
                }
                long ret = TDDataBusinessController.getInstance().startTask(fd);
                if (ret != 0) {
                    emitter.onNext(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<SynchronizedResultBean> synchronizedAndBindALiDevice() {
        return Observable.create(new ObservableOnSubscribe<SynchronizedResultBean>() {
            @Override
            public void subscribe(final ObservableEmitter<SynchronizedResultBean> emitter) throws Exception {
                // Without an Ali session this half reports "0" with needSaveToDB false, so the
                // stored Ali list is left alone.
                if (!isALiLogin()) {
                    SynchronizedResultBean ali = new SynchronizedResultBean();
                    ali.setAliResult(String.valueOf(0));
                    ali.setNeedSaveToDB(false);
                    ali.setHosts(new ArrayList<Host>());
                    emitter.onNext(ali);
                    emitter.onComplete();
                    return;
                }
                if (!isLogin()) {//阿里登录，但是天地未登录，这时候才需要删除本地数据
                    // The local hosts are deleted before the cloud list is fetched, whatever that
                    // fetch later returns.
                    deleteAllLocalHost();
                }
                BCLLog.e(REFRESH_TAG, "ali,start");
                TDAPIClientBase.getInstance().getDeviceList(new TDWebCallback() {
                    @Override
                    public void onResponse(Map<String, Object> map) {
                        BCLLog.e(REFRESH_TAG, "ali,end");
                        // A failed call or a non-200 code is a sync failure, and nothing is saved.
                        if (map == null || (int) map.get("code") != 200) {
                            SynchronizedResultBean ali = new SynchronizedResultBean();
                            ali.setAliResult(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                            ali.setNeedSaveToDB(false);
                            ali.setHosts(new ArrayList<Host>());
                            emitter.onNext(ali);
                            emitter.onComplete();
                            return;
                        }
                        try {
                            // The device array sits in the "data" field of the JSON text that the
                            // response holds under "data".
                            JSONObject dataContent = new JSONObject(map.get("data").toString());
                            JSONArray hostArray = dataContent.optJSONArray("data");
                            // An empty cloud list is a successful sync with needSaveToDB true and
                            // no hosts.
                            if (hostArray == null || hostArray.length() <= 0) {
                                SynchronizedResultBean ali = new SynchronizedResultBean();
                                ali.setAliResult(String.valueOf(0));
                                ali.setNeedSaveToDB(true);
                                ali.setHosts(new ArrayList<Host>());
                                emitter.onNext(ali);
                                emitter.onComplete();
                                return;
                            }

                            //排序, 先自己拥有的后分享的
                            final List<JSONObject> hostObjectArray = new ArrayList<>();
                            List<JSONObject> sharedHostObjectArray = new ArrayList<>();
                            for (int i = 0; i < hostArray.length(); i++) {
                                JSONObject object = hostArray.optJSONObject(i);
                                // owned == 1 goes first and everything else, a missing field
                                // included, counts as shared, with each group keeping its order:
                                // [S1, O1, S2, O2] becomes [O1, O2, S1, S2].
                                if (object.has("owned") && object.optInt("owned") == 1) {
                                    hostObjectArray.add(object);
                                }else {
                                    sharedHostObjectArray.add(object);
                                }
                            }
                            hostObjectArray.addAll(sharedHostObjectArray);

                            // flatMap merges the per-device sources as they finish, so when
                            // share-name lookups answer asynchronously the collected list need not
                            // keep the owned-first order.
                            Observable.fromIterable(hostObjectArray).flatMap(new Function<JSONObject, ObservableSource<?>>() {
                                        @Override
                                        public ObservableSource<?> apply(JSONObject deviceObj) throws Exception {
                                            Host host = new Host();
                                            host.setStrId(deviceObj.optString("iotId"));
                                            host.setStrCaption(deviceObj.optString("nickName"));
                                            host.setStrProductId(deviceObj.optString("iotId"));
                                            host.setProductKey(deviceObj.optString("productKey"));
                                            // The device type comes from the product key through
                                            // getDeviceTypeByPk.
                                            host.setiDevTypeId(getDeviceTypeByPk(host.getProductKey()));
                                            host.setDeviceName(deviceObj.optString("deviceName"));
                                            // gmtModified arrives in milliseconds and is stored as
                                            // whole seconds.
                                            host.setCreateTime(deviceObj.optLong("gmtModified")/1000);
                                            // owned 0 marks the host shared and 1 owned; any other
                                            // value leaves the Host's default.
                                            if(deviceObj.optInt("owned") == 0){
                                                host.setShare(true);
                                            }
                                            if(deviceObj.optInt("owned") == 1){
                                                host.setShare(false);
                                            }
                                            // The phone's Build.SERIAL is stored as the owner id
                                            // of every Ali host built here.
                                            host.setStrOwnerId(Build.SERIAL);
                                            host.setStrAddress("");
                                            host.setStrDevTypeCaption(ConnType.ALI.getName());
                                            host.setiConnType(ConnType.ALI.getValue());

                                            String desc = deviceObj.optString("description");
                                            if(!TextUtils.isEmpty(desc)){
                                                if(desc.contains("_")){
                                                    int lastIndex = desc.lastIndexOf("_");
                                                    // Only the last underscore in the description
                                                    // becomes "@": "a_b_c" gives "a_b@c", and a
                                                    // description without "_" is kept as it is.
                                                    desc = desc.substring(0,lastIndex) + desc.substring(lastIndex).replace("_","@");
                                                }
                                            }
                                            host.setOwnerCaption(desc);

                                            //获取分享设备属主名称
                                            return getShareDeviceName(host, deviceObj);
                                        }
                                    }).subscribe(new Observer<Object>() {

                                        // Held inside this observer, so each sync run starts from
                                        // a fresh list.
                                        List<Host> listHosts = new ArrayList<>();
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Object s) {
                                            // Only Host items are kept; getShareDeviceName emits
                                            // Host objects, and anything else is ignored.
                                            if(s instanceof Host)
                                                listHosts.add((Host) s);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // An error in any device lookup still counts as
                                            // success: the hosts gathered so far are reported and
                                            // saved.
                                            SynchronizedResultBean ali = new SynchronizedResultBean();
                                            ali.setAliResult(String.valueOf(0));
                                            ali.setNeedSaveToDB(true);
                                            ali.setHosts(listHosts);
                                            emitter.onNext(ali);
                                            emitter.onComplete();
                                        }

                                        @Override
                                        public void onComplete() {

                                            // Completion comes after the last device source; the
                                            // full host list is then reported with needSaveToDB
                                            // true.
                                            SynchronizedResultBean ali = new SynchronizedResultBean();
                                            ali.setAliResult(String.valueOf(0));
                                            ali.setNeedSaveToDB(true);
                                            ali.setHosts(listHosts);
                                            emitter.onNext(ali);
                                            emitter.onComplete();

                                        }
                                    });


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed list JSON is a sync failure, with nothing saved.
                            SynchronizedResultBean ali = new SynchronizedResultBean();
                            ali.setAliResult(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                            ali.setNeedSaveToDB(false);
                            ali.setHosts(new ArrayList<Host>());
                            emitter.onNext(ali);
                            emitter.onComplete();
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Map<String, Object> map, Exception e) {
                        SynchronizedResultBean ali = new SynchronizedResultBean();
                        ali.setAliResult(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                        ali.setNeedSaveToDB(false);
                        ali.setHosts(new ArrayList<Host>());
                        emitter.onNext(ali);
                        emitter.onComplete();
                        return;

                    }
                });
            }
        }).subscribeOn(Schedulers.io());

    }

    // ---- merged from TDDataSDKManager.7.java ----

    /**
     * 每次分享到阿里SDK的最大设备数，超出部分分批分享。
     **/
    /**
     * 根据productKey获取设备类型
     * @return DevType
     */
    private int getDeviceTypeByPk(String productKey)
    {
        // An empty product key maps to UnKnownType.
        if (TextUtils.isEmpty(productKey)){
            return TDEnumeration.DevType.UnKnownType.getValue();
        }
        // Eight fixed product keys map to IpCamera and four to NetVideoServer; any other key gives
        // UnKnownType, so a new model's key has to be added here to get a type.
        if (TextUtils.equals(productKey,"a1iN2zeFVU9")
                ||TextUtils.equals(productKey,"a1WbveS3paB")
                ||TextUtils.equals(productKey,"a1mam5eKVrn")
                ||TextUtils.equals(productKey,"a19OgnT1Ypp")
                ||TextUtils.equals(productKey,"a1hQpMHTKrX")
                ||TextUtils.equals(productKey,"a1W3Qv5NLux")
                ||TextUtils.equals(productKey,"a1BKH5rSi3x")
                ||TextUtils.equals(productKey,"a1mGg2gq67l")
        ) {
            return TDEnumeration.DevType.IpCamera.getValue();
        }else if (TextUtils.equals(productKey,"a1OB7RXgtx7")
                ||TextUtils.equals(productKey,"a1nCqtvHIpl")
                ||TextUtils.equals(productKey,"a1fPzWD92I4")
                ||TextUtils.equals(productKey,"a1cORqvY6OS")
        ){
            return TDEnumeration.DevType.NetVideoServer.getValue();
        }
        return TDEnumeration.DevType.UnKnownType.getValue();
    }
    /** 缓存阿里设备列表*/
   private int saveLocalAliHostList( List<Host> list) {
       // A null list gives -1 without calling native code.
       if (list == null){
           return  -1;
       }
       String deviceString = null;
       try {
           // fastjson writes null String fields as "" because of WriteNullStringAsEmpty, and an
           // empty list becomes "[]", which is not empty and is still saved.
           deviceString = com.alibaba.fastjson.JSONArray.toJSONString(list, SerializerFeature.WriteNullStringAsEmpty);
       } catch (Exception e) {
           BCLLog.e("saveLocalAliHostList:" + e.getMessage());
       }
       // A serialisation failure or empty output gives -1.
       if (TextUtils.isEmpty(deviceString)) {
           return -1;
       }
       return TDDataBusinessController.getInstance().saveLocalAliHostList(deviceString);
    }
    private ObservableSource<Object> getShareDeviceName(final Host host, final JSONObject hostObject) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Shared devices without a caption take the owner's "tdNickName" share name; when
                // that lookup fails or returns nothing usable, the device description is used
                // instead.
                if (host.isShare() && TextUtils.isEmpty(host.getStrCaption())){
                    //获取别人分享给自己的设备名称
                    TDAPIClientBase.getInstance().getShareDeviceName(host.getStrId(), "tdNickName", new TDWebCallback() {
                        @Override
                        public void onFailure(Map<String, Object> map, Exception e) {
                            host.setStrCaption(hostObject.optString("description"));
                            emitter.onNext(host);
                            emitter.onComplete();
                        }

                        @Override
                        public void onResponse(Map<String, Object> map) {
                            // The share name is taken only from a 200 response with non-null data.
                            if(map != null && (int)map.get("code")==200 && map.get("data") != null) {
                                host.setStrCaption(map.get("data").toString());
                            }else{
                                host.setStrCaption(hostObject.optString("description"));
                            }
                            emitter.onNext(host);
                            emitter.onComplete();
                        }
                    });
                }else{
                    //获取设备名称
                    if (TextUtils.isEmpty(host.getStrCaption()) && !TextUtils.isEmpty(host.getDeviceName())){
                        // Own devices without a caption get a name decrypted from the device name
                        // and cut to its first 17 characters, so a 20-character result keeps
                        // characters 0 to 16.
                        String deviceNameDeCode = TDDataSDK.getInstance().decryPt(host.getDeviceName());
                        if (!TextUtils.isEmpty(deviceNameDeCode) && deviceNameDeCode.length() > 17){
                            deviceNameDeCode = deviceNameDeCode.substring(0,17);
                        }
                        host.setStrCaption(deviceNameDeCode);
                        // The new caption is pushed to the cloud without waiting; the host is
                        // emitted at once.
                        updateHostNameByDeviceId(host).subscribe();
                    }
                    emitter.onNext(host);
                    emitter.onComplete();
                }
            }
        });
    }
    /**
     * 修改阿里设备名称
     * @param host
     */
    private Observable<Object> updateHostNameByDeviceId(final Host host) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                TDAPIClientBase.getInstance().updateHostNameByDeviceId(host.getStrId(), host.getStrCaption(), new TDWebCallback() {
                    @Override
                    public void onFailure(Map<String, Object> map, Exception e) {

                    }

                    @Override
                    public void onResponse(Map<String, Object> map) {

                    }
                });
                // The observable completes right after issuing the rename, so a subscriber never
                // learns the rename's result.
                emitter.onComplete();
            }
        });
    }
    /**
     * 获取阿里SDK获取的设备列表
         * @param aliDeviceListListener 返回结果
         */
        public void getALIDeviceList(final TDDataSDKLisenter.AliDeviceListListener aliDeviceListListener) {
            // The raw "data" string goes to onSuccess; parsing is left to the caller.
            TDAPIClientBase.getInstance().getDeviceList(new TDWebCallback() {
                @Override
                public void onFailure(Map<String, Object> map, Exception e) {
                    if (e != null) {
                        aliDeviceListListener.onFailed(e.getLocalizedMessage());
                    } else {
                        aliDeviceListListener.onFailed("");
                    }

                }

                @Override
                public void onResponse(Map<String, Object> map) {
                    if (map != null && (int) map.get("code") == 200) {
                        aliDeviceListListener.onSuccess(map.get("data").toString());
                    } else {
                        // A null map gives an empty message, otherwise the cloud's LocalizedMsg.
                        aliDeviceListListener.onFailed(map == null ? "" : map.get("LocalizedMsg").toString());
                    }
                }
            });

        }

    /**
     * 获取所有记录文件信息
     *
     * @return
     */
    public ArrayList<RecodeFile> getAllRecordFiles() {
        return TDDataBusinessController.getInstance().getAllRecordFiles();
    }

    /**
     * 删除记录文件
     *
     * @param nindex 删除文件的下标
     * @return int
     */
    public int deleteRecordFile(int nindex) {
        return TDDataBusinessController.getInstance().deleteRecordFile(nindex);
    }

    /**
     * 高级搜索
     *
     * @param strSearchInfo 搜索信息json格式
     * @return
     */
    public ArrayList<RecodeFile> getSeniorSearch(String strSearchInfo, String strStartDate,
                                                 String[] strQueryTimeArray) {
        // Goes straight to the JNI search; null output gives null rather than an empty list.
        String strJson = BusinessJNIAPI.GetInstance().buss_get_senior_search_record_files(strSearchInfo,
                strStartDate, strQueryTimeArray);
        if (null == strJson) {
            BCLLog.e("BusinessController", "strJson == null");
            return null;
        }
        ArrayList<RecodeFile> reservedRecordFileList = new ArrayList<RecodeFile>();
        try {
            JSONArray jsonArray = new JSONArray(strJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                RecodeFile reCodeFile = new RecodeFile();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                reCodeFile.setStrId(jsonObject.getString("id"));
                reCodeFile.setStrFileName(jsonObject.getString("name"));
                reCodeFile.setStrSavePath(jsonObject.getString("save_path"));
                String beginTime = jsonObject.getString("start_time");
                // Start and end strings are split at spaces, and the first two parts become the
                // date and the time of the record.
                String beginTimeArray[] = beginTime.split("\\ ");
                reCodeFile.setStrStartDate(beginTimeArray[0]);
                reCodeFile.setStrStartTime(beginTimeArray[1]);
                String endTime = jsonObject.getString("end_time");
                String endTimeArray[] = endTime.split("\\ ");
                reCodeFile.setStrEndDate(endTimeArray[0]);
                reCodeFile.setStrEndTime(endTimeArray[1]);
                reCodeFile.setiFileSize(jsonObject.getInt("size"));
                int type = jsonObject.getInt("type");
                reCodeFile.setiFileType(type);
                reCodeFile.setStrChannelId(jsonObject.getString("channelId"));
                reCodeFile.setStrImage(jsonObject.getString("thumbnail"));
                // The record's position in the result becomes its index.
                reCodeFile.setIndex(i);
                reservedRecordFileList.add(reCodeFile);
            }
        } catch (JSONException e) {
            // A missing key in any record fails the whole search with null, not just that record.
            e.printStackTrace();
            BCLLog.e("BusinessController", "getAllRecodeFile error");
            return null;
        }
        return reservedRecordFileList;
    }
    /**
     * 删除文件
     *
     * @param sPath path
     * @return int
     */
    public int deleteRecordFileByPath(String sPath) {
        return TDDataBusinessController.getInstance().deleteRecordFileByPath(sPath);
    }

    /**
     * 获取分享设备的通道列表
     *
     * @param deviceSn
     * @param listener
     * @return
     */
    public long getShareChannelList(String deviceSn, final TDDataSDKLisenter.listener listener) {
        // The raw channel-list reply goes to the listener; the handle is returned even after a
        // failed start.
        long taskID =  TDDataBusinessController.getInstance().getShareChannelList(deviceSn, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String strMessage, int messageCode, int supply) {
                listener.onSuccess(strMessage);
                stopTask(taskId);
            }
        }));
        if (taskID == -1){
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return taskID;
        }

        long retStartTask = TDDataBusinessController.getInstance().startTask(taskID);
        if (retStartTask != 0) {
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        return taskID;
    }

    /**
     * 修改本地P2P设备
     *
     * @param host
     * @return
     */
    public int modifyLocalP2pDeviceEx2(final Host host) {
        return TDDataBusinessController.getInstance().modifyLocalP2pDeviceEx2(host);
    }

    /**
     * @param host
     * @return
     */
    public int modifyLocalDDNSDevice(final Host host) {
        return TDDataBusinessController.getInstance().modifyLocalDDNSDevice(host);
    }

   /**
    * 切换区域主机地址
    * @param areaCode
    * @param serverAddr
    * @return
    */
    public int changeAreaIp(int areaCode, String serverAddr){
        return TDDataBusinessController.getInstance().changeAreaIp(areaCode,serverAddr);
    }

    /**
     * 缓存或者删除Host
     * @param host host
     * @param isNeedCache 是否缓存
     */
    public void refershCacheHost(Host  host,boolean isNeedCache){
       TDDataBusinessController.getInstance().refershCacheHost(host,isNeedCache);
    }

    /**
     * 获取所有缓存的Host
     */
    public List<Host> getAllCachHost(){
       return TDDataBusinessController.getInstance().getAllCachHost();
    }

    /**
     *  获取分享设备通道的用户信息
     * @param hostSN sn号
     * @param listener 回调
     * @return taskId
     */
    public long getShareChannelsUser(String hostSN, final TDSDKListener.TDGetShareChannelsUserCallBack listener){
        long fd = TDDataBusinessController.getInstance().getShareHostChannelUserInfo(hostSN, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String strMessage, int messageCode, int supply) {
                // The task is released before parsing, so a parse error cannot leave it open.
                stopTask(taskId);
                try {
                    JSONObject jsonObject = new JSONObject(strMessage);
                    // ret 0 hands the "content" array to the listener, which is null when the
                    // field is missing; anything else, and any parse error, gives
                    // TD_HTTPS_DATA_ERROR.
                    if (jsonObject!= null && jsonObject.has("ret")){
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0){
                            JSONArray jsonArray = jsonObject.optJSONArray("content");
                            listener.onSuccess(jsonArray);
                        }else {
                            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else {
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.e("e "+e.getMessage());
                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if(fd == -1){
            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return fd;
        }else {
            long resultCode = TDDataBusinessController.getInstance().startTask(fd);
            if (resultCode != 0){
                listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        }
        return fd;
    }

    /**
     *
     * @param channelSN 通道sn
     * @param listener TDCannelChannelCallBack
     * @return taskId，失败时为 -1
     */
    public long canncelChannel(String channelSN, final TDSDKListener.TDCannelChannelCallBack listener) {
        long fd = TDDataBusinessController.getInstance().disShareHostChannelToUser(channelSN, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String strMessage, int messageCode, int supply) {
                stopTask(taskId);
                try {
                    JSONObject jsonObject = new JSONObject(strMessage);
                    if (jsonObject != null && jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        // Only ret 0 counts as cancelled; every other reply and every parse error
                        // give TD_HTTPS_DATA_ERROR.
                        if (ret == 0) {
                            listener.onSuccess();
                        } else {
                            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.e("e " + e.getMessage());
                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }

            }
        }));
        if (fd == -1) {
            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return fd;
        } else {
            long resultCode = TDDataBusinessController.getInstance().startTask(fd);
            if (resultCode != 0) {
                listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        }
        return fd;
    }

    /**
     * 将分享设备的通道分享给账号
     * @param channelSN 通道sn
     * @param userName 账号
     * @param list 要分享的通道
     * @return taskId
     */
    public long shareChannelToUser(String channelSN,String userName,List<Channel> list,final TDSDKListener.TDShareChannelToUserCallBack listener){
        JSONArray jsonArray = new JSONArray();
        for (Channel channel:list) {
            // Channel numbers are sent zero-based: channels with iNum 1 and 3 become [0,2].
            jsonArray.put(channel.getiNum()-1);
        }
        long fd = TDDataBusinessController.getInstance().shareHostChannelToUser(channelSN, userName, jsonArray.toString(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String strMessage, int messageCode, int supply) {
                stopTask(taskId);
                try {
                    JSONObject jsonObject = new JSONObject(strMessage);
                    if (jsonObject!= null && jsonObject.has("ret")){
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0){
                            listener.onSuccess();
                        }else if (ret == -25){
                            // ret -25 is reported as TD_SDK_DEVICE_SHARE_USER_NOT_SELF; other
                            // non-zero codes become TD_HTTPS_DATA_ERROR.
                            listener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_SELF.getValue());
                        }else {
                            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else {
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.e("e "+e.getMessage());
                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if(fd == -1){
            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return fd;
        }else {
            long resultCode = TDDataBusinessController.getInstance().startTask(fd);
            if (resultCode != 0){
                listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        }
        return fd;
    }

    /**
     * 获取用户信息通过手机号或者邮箱
     * 返回内容包含 phoneNum、sCaption、sId、email、phoneLocationCode
     * @param contact 手机号或者邮箱
     * @return taskId
     */
    public long getUserInfoByContact(int type,String contact,final TDSDKListener.TDGetUserInfoByContactCallBack listener) {
        // Without a listener no task is created and -1 is returned.
        if (listener == null){
            BCLLog.e("getUserInfoByContactCallBack == null");
            return -1;
        }
        long getUserInfoByContactFd = TDDataBusinessController.getInstance().getPersonInfoByConnectInfo(type,contact, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String strMessage, int messageCode, int supply) {
                stopTask(taskId);
                try {
                    JSONObject jsonObject = new JSONObject(strMessage);
                    if (jsonObject!= null && jsonObject.has("ret")){
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0){
                            // phoneNum, sCaption, sId and email must all be present, or the
                            // JSONException path reports TD_HTTPS_DATA_ERROR; phoneLocationCode
                            // may be missing and then comes back as "".
                            JSONObject content = jsonObject.getJSONObject("content");
                            String phoneNum = content.getString("phoneNum");
                            String sCaption = content.getString("sCaption");
                            String sId = content.getString("sId");
                            String email = content.getString("email");
                            String phoneLocationCode = content.optString("phoneLocationCode");
                            listener.onSuccess(phoneNum,sCaption,sId,email, phoneLocationCode);
                        }else if (ret == -11){
                            // ret -11 is reported as TD_SDK_DEVICE_SHARE_USER_NOT_EXIST.
                            listener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_EXIST.getValue());
                        }else {
                            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else {
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.e("e "+e.getMessage());
                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if(getUserInfoByContactFd == -1){
            BCLLog.e("getUserInfoByContactFd == -1");
            listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return  getUserInfoByContactFd;
        }
        long resultCode = TDDataBusinessController.getInstance().startTask(getUserInfoByContactFd);
        if (resultCode != 0){
            listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        return getUserInfoByContactFd;
    }

    /**
     * 经过阿里分享设备接口，先设置分享设备名称，再分享设备
     *
     * @param deviceId     设备唯一标识iotId
     * @param deviceName   设备名称
     * @param iotIdList    要分享的iotId列表
     * @param accountAttr  账号
     */
    public void shareDeviceWithIotId(final String deviceId, final String deviceName, final List<String> iotIdList,
                                     final String accountAttr, final TDSDKListener.TDALIShareChannelToUserCallBack callback) {
        // Invalid arguments end the call with only a log line; the callback is not called.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(accountAttr) || iotIdList == null) {
            BCLLog.e("TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(accountAttr) || iotIdList == null");
            return;
        }
            // The share name is stored under "tdNickName", the key getShareDeviceName reads back
            // for shared devices.
            TDAPIClientBase.getInstance().setShareDeviceName(deviceId, "tdNickName", deviceName, new TDWebCallback() {
                @Override
                public void onFailure(Map<String, Object> map, Exception e) {
                    callback.onError(e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Map<String, Object> map) {
                    // Only a non-null map with a non-200 code stops the share; a null map falls to
                    // the else branch and sharing goes ahead.
                    if (map != null && (int)map.get("code") != 200) {
                        String msg = map.get("LocalizedMsg").toString();
                        callback.onError(msg);
                    }else{
                        SHARE_CHANNEL_LIMIT = 18;
                        shareChannelsToUser(iotIdList, accountAttr, callback);
                    }
                }
            });
    }

    /**
     * 按 SHARE_CHANNEL_LIMIT 分批分享，剩余部分递归继续分享
     */
    private void shareChannelsToUser(List<String> iotIdList, String accountAttr, final TDSDKListener.TDALIShareChannelToUserCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (iotIdList == null || TextUtils.isEmpty(accountAttr)) {
            BCLLog.e("iotIdList == null || TextUtils.isEmpty(accountAttr)");
            callback.onError("");
            return;
        }
        // The split is kept in fields so the response callback can read the remainder: 40 ids go
        // out as 18, 18 and 4, three requests in all.
        lastDealShareList = new ArrayList<>();
        curDealShareList = new ArrayList<>();
        for (int i = 0; i < iotIdList.size(); i++) {
            if (i < SHARE_CHANNEL_LIMIT) {
                curDealShareList.add(iotIdList.get(i));
            } else {
                lastDealShareList.add(iotIdList.get(i));
            }
        }
        TDAPIClientBase.getInstance().shareDeviceWithIotId(curDealShareList, accountAttr, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> map, Exception e) {
                if (callback != null) {
                    callback.onError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                if (map == null) {
                    if (callback != null) {
                        callback.onError("");
                    }
                    return;
                }
                int code = (int) map.get("code");
                if (code == 200) {
                    // An empty remainder ends the run with onSuccess; otherwise the remainder is
                    // split again and sent, so the batches go out one after another.
                    if (lastDealShareList != null && lastDealShareList.size() == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        shareChannelsToUser(lastDealShareList, accountAttr, callback);
                    }
                }else if(code == 2087){
                    if (callback != null) {
                        // Code 2087 reaches the callback as the text "2087" rather than as a
                        // localized message.
                        callback.onError("2087");
                    }
                }else {
                    String msg = map.get("LocalizedMsg").toString();
                    if (callback != null) {
                        callback.onError(msg);
                    }
                }
            }
        });
    }

    /**
     * @param accountAttr  账号列表
     */
    public void getListBindingWithIotId( String accountAttr, final TDSDKListener.TDGetShareChannelsUserCallBack callback) {
        TDAPIClientBase.getInstance().getListBindingWithIotId(accountAttr, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> map, Exception e) {
                callback.onError(e.hashCode());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                if(map == null || (int)map.get("code") != 200) {

                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }else{
                    try {
                        // The bindings are the "data" array inside the JSON text held in the
                        // response's "data"; a missing array reaches onSuccess as null.
                        JSONObject jsonObject = new JSONObject(map.get("data").toString());
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        callback.onSuccess(jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }
        });
    }

    // ---- merged from TDDataSDKManager.8.java ----



    // Unbinds in batches of 200; the remainder is sent recursively once a batch succeeds.
    public void unBindByManagerWithUserId(final String userId, List<String> iotIds, final TDSDKListener.TDShareChannelToUserCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (iotIds == null || TextUtils.isEmpty(userId)) {
            BCLLog.e("iotIds == null || TextUtils.isEmpty(userId)");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return;
        }

        // The split is kept in fields so the callback can read the remainder: 450 ids go out as
        // 200, 200 and 50.
        lastUnBindShareList = new ArrayList<>();
        curUnBindShareList = new ArrayList<>();

        for (int i = 0; i < iotIds.size(); i++) {
            if (i < 200) {
                curUnBindShareList.add(iotIds.get(i));
            } else {
                lastUnBindShareList.add(iotIds.get(i));
            }
        }

        TDAPIClientBase.getInstance().unBindByManagerWithUserId(userId, curUnBindShareList, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> call, Exception e) {
                if (callback != null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                if (map != null && (Integer) map.get("code") == 200) {
                    // An empty remainder finishes with onSuccess; otherwise the next batch starts,
                    // so a failure part-way leaves the earlier batches already unbound.
                    if (lastUnBindShareList != null && lastUnBindShareList.size() == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        unBindByManagerWithUserId(userId, lastUnBindShareList, callback);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }
        });
    }

    public void getAliAlarmInfoByAlarmId(String alarmId, List<String> iotIds, final TDDataSDKLisenter.ListenerEx listener) {

        // The two true flags are passed to TDAPIClientBase unchanged.
        TDAPIClientBase.getInstance().getEventInfoByIotIds(alarmId, iotIds, true, true, new TDWebCallback() {

            @Override
            public void onFailure(Map<String, Object> call, Exception e) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                // Success needs code 200 and non-null data; the data's text goes to onSuccess.
                if (map != null && (Integer) map.get("code") == 200 && map.get("data") != null) {
                    listener.onSuccess(map.get("data").toString());
                } else {
                    listener.onFailed((Integer) map.get("code"), map.get("LocalizedMsg").toString());
                }
            }
        });
    }

    public void getSpeechUrlUrl(String usSessionID, String channle, int type, String extr, final TDDataSDKLisenter.listener listener) {

        TDAPIClientBase.getInstance().getSpeechUrlUrl(usSessionID, channle, type, extr, new TDWebCallback() {

            @Override
            public void onFailure(Map<String, Object> call, Exception e) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                if (map != null && (Integer) map.get("code") == 200 && map.get("data") != null) {
                    listener.onSuccess(map.get("data").toString());
                } else {
                    // Failures report only the cloud's code, without its message.
                    listener.onFailed((Integer) map.get("code"));
                }
            }
        });
    }

    public String md5ToBase64Code(String input) {
        return TDDataBusinessController.getInstance().md5ToBase64Code(input);
    }

    public void signAliAlarmsAsReaded(String alarmId, final TDDataSDKLisenter.AliClientListener aliClientListener) {
        TDAPIClientBase.getInstance().modifyAlarmReadStatus(alarmId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> call, Exception e) {
                aliClientListener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                // Marking as read counts as success only with both a 200 code and a non-null data
                // field.
                if (map != null && (Integer) map.get("code") == 200 && map.get("data") != null) {
                    aliClientListener.onSuccess();
                } else {
                    aliClientListener.onFailed(map.get("LocalizedMsg").toString());
                }
            }
        });
    }

    public int deleteFavoriteGroup(String groupId){
        // These favourite-group wrappers return the native result code unchanged; nothing is
        // parsed and no listener is involved.
        int ret = TDDataBusinessController.getInstance().deleteFavoriteGroup(groupId);
        return ret;
    }

    public int addFavoriteGroupChannel(String groupId, String channelId) {
        int ret = TDDataBusinessController.getInstance().addFavoriteGroupChannel(groupId, channelId);
        return ret;
    }

    public int modifyFavoriteGroup(String groupId, String groupName){
        int ret = TDDataBusinessController.getInstance().modifyFavoriteGroup(groupId, groupName);
        return ret;
    }

    public int addFavoriteGroupEx(String netId, int groupId, String groupTag) {
        int ret = TDDataBusinessController.getInstance().addFavoriteGroupEx(netId, groupId, groupTag);
        return ret;
    }

    public int addFavoriteGroup(String groupID, String groupName) {
        int ret = TDDataBusinessController.getInstance().addFavoriteGroup(groupID, groupName);
        return ret;
    }

    public int deleteFavoriteGroupChannel(String groupId, String channelId) {
        int ret = TDDataBusinessController.getInstance().deleteFavoriteGroupChannel(groupId, channelId);
        return ret;
    }

    public int addFavoriteGroupChannelEx(String groupId, String channelId, String channelCaption) {
        int ret = TDDataBusinessController.getInstance().addFavoriteGroupChannelEx(groupId, channelId, channelCaption);
        return ret;
    }

    public int addFavouriteGroupWithNameAndTag(String groupId, String groupName, String groupTag) {
        int ret = TDDataBusinessController.getInstance().addFavouriteGroupWithNameAndTag(groupId, groupName, groupTag);
        return ret;
    }

    public List<FavouriteGroup> getAllFavoriteGroup(){
        try {
            // Parses the native JSON array of groups, each with a "channels" array; a channel's
            // position in its group becomes its index.
            List<FavouriteGroup> list = new ArrayList<FavouriteGroup>();
            String result = TDDataBusinessController.getInstance().getAllFavoriteGroup();
            // A missing key or malformed text anywhere fails the whole call with null.
            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FavouriteGroup favouriteGroup = new FavouriteGroup();
                favouriteGroup.setGroupId(jsonObject.getString("groupId"));
                favouriteGroup.setGroupName(jsonObject.getString("groupName"));
                JSONArray cjsonArray = jsonObject.getJSONArray("channels");
                List<Channel> channelLists = new ArrayList<Channel>();
                for (int j = 0; j < cjsonArray.length(); j++) {
                    JSONObject cjsonObject = cjsonArray.getJSONObject(j);
                    Channel channel = new Channel();
                    channel.setStrId(cjsonObject.getString("channelId"));
                    channel.setStrCaption(cjsonObject.getString("channelCaption"));
                    channel.setIndex(j);
                    channelLists.add(channel);
                }
                favouriteGroup.setChannels(channelLists);
                // The channel count is taken from the parsed list, not from a stored field.
                favouriteGroup.setChannelCount(channelLists.size());
                list.add(favouriteGroup);
            }
            return list;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<FavouriteGroup> getAllFavoriteGroupEx(){
        try {
            List<FavouriteGroup> list = new ArrayList<FavouriteGroup>();
            // Same parsing as getAllFavoriteGroup, reading the native Ex result directly through
            // BusinessJNIAPI.
            String result = BusinessJNIAPI.GetInstance().buss_get_all_favorite_group_ex();
            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FavouriteGroup favouriteGroup = new FavouriteGroup();
                favouriteGroup.setGroupId(jsonObject.getString("groupId"));
                favouriteGroup.setGroupName(jsonObject.getString("groupName"));
                JSONArray cjsonArray = jsonObject.getJSONArray("channels");
                List<Channel> channelLists = new ArrayList<Channel>();
                for (int j = 0; j < cjsonArray.length(); j++) {
                    JSONObject cjsonObject = cjsonArray.getJSONObject(j);
                    Channel channel = new Channel();
                    channel.setStrId(cjsonObject.getString("channelId"));
                    channel.setStrCaption(cjsonObject.getString("channelCaption"));
                    channel.setIndex(j);
                    channelLists.add(channel);
                }
                favouriteGroup.setChannels(channelLists);
                favouriteGroup.setChannelCount(channelLists.size());
                list.add(favouriteGroup);
            }
            return list;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<FavouriteGroup> getFavoriteListGroupByGroupId(String groupId) {
        try {
            List<FavouriteGroup> list = new ArrayList<FavouriteGroup>();
            // Parses the result as an array of groups; channel indexes are left unset here.
            String result = BusinessJNIAPI.GetInstance().buss_get_group_by_groupid(groupId);
            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FavouriteGroup favouriteGroup = new FavouriteGroup();
                favouriteGroup.setGroupId(jsonObject.getString("groupId"));
                favouriteGroup.setGroupName(jsonObject.getString("groupName"));
                JSONArray cjsonArray = jsonObject.getJSONArray("channels");
                List<Channel> channelLists = new ArrayList<Channel>();
                for (int j = 0; j < cjsonArray.length(); j++) {
                    JSONObject cjsonObject = cjsonArray.getJSONObject(j);
                    Channel channel = new Channel();
                    channel.setStrId(cjsonObject.getString("channelId"));
                    channel.setStrCaption(cjsonObject.getString("channelCaption"));
                    channelLists.add(channel);
                }
                favouriteGroup.setChannels(channelLists);
                favouriteGroup.setChannelCount(channelLists.size());
                list.add(favouriteGroup);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public FavouriteGroup getFavoriteGroupByGroupId(String groupId){
        try {
            String result = BusinessJNIAPI.GetInstance().buss_get_group_by_groupid(groupId);
            // Parses the result as one group object; malformed text gives null.
            JSONObject jsonObject = new JSONObject(result);
            FavouriteGroup favouriteGroup = new FavouriteGroup();
            favouriteGroup.setGroupId(jsonObject.getString("groupId"));
            favouriteGroup.setGroupName(jsonObject.getString("groupName"));
            JSONArray cjsonArray = jsonObject.getJSONArray("channels");
            List<Channel> channelLists = new ArrayList<Channel>();
            for (int j = 0; j < cjsonArray.length(); j++) {
                JSONObject cjsonObject = cjsonArray.getJSONObject(j);
                Channel channel = new Channel();
                channel.setStrId(cjsonObject.getString("channelId"));
                channel.setStrCaption(cjsonObject.getString("channelCaption"));
                channelLists.add(channel);
            }
            favouriteGroup.setChannels(channelLists);
            favouriteGroup.setChannelCount(channelLists.size());

            return favouriteGroup;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int addFavouriteGroupWithIDAndIndex(String groupId, String channelId, int index, String channelCaption){
        // The index goes to the native layer together with the caption.
        int result = BusinessJNIAPI.GetInstance().buss_add_favorite_group_channel_ex_with_index(groupId, channelId, index, channelCaption);
        return result;
    }

    public FavouriteGroup getFavoriteGroupByGroupIdEx(String groupId){
        try {
            // Same single-object parsing as getFavoriteGroupByGroupId, reading the Ex result.
            String result = BusinessJNIAPI.GetInstance().buss_get_group_by_groupid_ex(groupId);
            JSONObject jsonObject = new JSONObject(result);
            FavouriteGroup favouriteGroup = new FavouriteGroup();
            favouriteGroup.setGroupId(jsonObject.getString("groupId"));
            favouriteGroup.setGroupName(jsonObject.getString("groupName"));
            JSONArray cjsonArray = jsonObject.getJSONArray("channels");
            List<Channel> channelLists = new ArrayList<Channel>();
            for (int j = 0; j < cjsonArray.length(); j++) {
                JSONObject cjsonObject = cjsonArray.getJSONObject(j);
                Channel channel = new Channel();
                channel.setStrId(cjsonObject.getString("channelId"));
                channel.setStrCaption(cjsonObject.getString("channelCaption"));
                channelLists.add(channel);
            }
            favouriteGroup.setChannels(channelLists);
            favouriteGroup.setChannelCount(channelLists.size());

            return favouriteGroup;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<FavouriteGroup> getFavoriteGroupByGroupTagEx(String groupId){
        try {
            List<FavouriteGroup> list = new ArrayList<FavouriteGroup>();
            // The argument is used as the group tag; an empty result gives an empty list, while
            // malformed text gives null.
            String result = BusinessJNIAPI.GetInstance().buss_get_group_by_grouptag_ex(groupId);
            if (TextUtils.isEmpty(result)) return list;

            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FavouriteGroup favouriteGroup = new FavouriteGroup();
                favouriteGroup.setGroupId(jsonObject.getString("groupId"));
                favouriteGroup.setGroupName(jsonObject.getString("groupName"));
                JSONArray cjsonArray = jsonObject.getJSONArray("channels");
                List<Channel> channelLists = new ArrayList<Channel>();
                for (int j = 0; j < cjsonArray.length(); j++) {
                    JSONObject cjsonObject = cjsonArray.getJSONObject(j);
                    Channel channel = new Channel();
                    channel.setStrId(cjsonObject.getString("channelId"));
                    channel.setStrCaption(cjsonObject.getString("channelCaption"));
                    channel.setIndex(j);
                    channelLists.add(channel);
                }
                favouriteGroup.setChannels(channelLists);
                favouriteGroup.setChannelCount(channelLists.size());
                list.add(favouriteGroup);
            }
            return list;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void getRecTemplate(String usSessionID, String channel, String startDate, String endDate, int streamType, final TDDataSDKLisenter.GetRecTemplateListener listener){
        // The raw template reply goes to onSuccess; -1 or a failed start gives TD_DEFAULT_ERROR.
        long msgId = TDDataBusinessController.getInstance().ptGetRecTemplate(usSessionID, channel, startDate, endDate, streamType, new MessageCallBackController(
                new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long msgId, String strData, int handleType, int msgType) {
                        listener.onSuccess(strData);
                        stopTask(msgId);
                    }
                }
        ));

        if (msgId == -1L) {
            BCLLog.e("addFeedback == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(TDDataBusinessController.getInstance().startTask(msgId) != 0L){
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    public void getRecTemplateEx(String usSessionID, String channel, String startDate, String endDate, int streamType, String caption, int frontRecordSecond, final TDDataSDKLisenter.GetRecTemplateListener listener){
        // Same as getRecTemplate, with caption and frontRecordSecond also passed to the native
        // task.
        long msgId = TDDataBusinessController.getInstance().ptGetRecTemplateEx(usSessionID, channel, startDate, endDate, streamType, caption, frontRecordSecond, new MessageCallBackController(
                new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long msgId, String strData, int handleType, int msgType) {
                        listener.onSuccess(strData);
                        stopTask(msgId);
                    }
                }
        ));

        if (msgId == -1L) {
            BCLLog.e("addFeedback == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(TDDataBusinessController.getInstance().startTask(msgId) != 0L){
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    public int setStorageType(String picPath, int channels, int storageSpace){
        int result = BusinessController.getInstance().setStorageType(picPath, channels, storageSpace);
        return result;
    }

    public ArrayList<Channel> getAllChannelsByGroupChannels (ArrayList<GroupChannel> groupChannels) {
        ArrayList<Channel> array = new ArrayList<>();

        if (groupChannels == null || groupChannels.size() == 0 ) {
            return array;
        }

        // Entries that do not resolve to a stored channel are dropped; the rest keep their order.
        for (GroupChannel channel : groupChannels) {
            Channel tmpChannel = getChannelByGroupChannel(channel);
            if (tmpChannel != null) {
                array.add(tmpChannel);
            }
        }

        return array;
    }

    public Channel getChannelByGroupChannel (GroupChannel channel) {

        Channel channel1 = null;
        if (channel == null) return channel1;

        String hostId = channel.getHost_id();

        if (TextUtils.isEmpty(hostId)) {
            return  null;
        }
        // The host must be known locally; unknown hosts, hosts without channels and unmatched
        // channel numbers all give null.
        Host host = TDDataSDK.getInstance().getHostById(hostId);

        if (host == null){
            return  null;
        }
        List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(hostId);

        if (channelList == null || channelList.isEmpty()) {
            return  channel1;
        }

        channel1 = null;
        for (Channel channel2 : channelList) {
            if (channel2 != null && channel2.getiNum() == channel.getChannel_no()) {
                channel1 = channel2;
                break;
            }
        }

        if (channel1 == null){
            return  null;
        }

        // The result of clone() receives the group's index, display name and host id.
        channel1 = channel1.clone();
        if (channel1 != null) {
            channel1.setIndex(channel.getIndex());
            channel1.setStrCaption(channel.getName());
            channel1.setHostId(hostId);
        }

        return  channel1;
    }

    public Host getHostByDN(String deviceName) {

        if (TextUtils.isEmpty(deviceName)) {
            return  null;
        }

        List<Host> hostList = getHosts();
        if (hostList == null || hostList.isEmpty()) {
            return  null;
        }
        // The first host whose deviceName is equal wins; a null or empty host list gives null.
        for (Host host : hostList) {
            if (host != null && TextUtils.equals(host.getDeviceName(), deviceName)) {
                return  host;
            }
        }

        return  null;
    }

    public void getPushMessageInfo(String sessionId, final TDDataSDKLisenter.GetPushMessageInfoListener listener) {
        if (TextUtils.isEmpty(webServerUrl)) {
            if (listener != null) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();

        String url = webServerUrl + "/wsp2p/rest/system/getPushMessageInfo";

        Map<String, String> params = new HashMap<>();
        params.put("sId", sessionId);
        okHttpTool.doGet(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null){
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

            @Override
            public void onSuccess(Response response, String s) throws JSONException {
                // Body parsing and the ret check happen in onGetPushMessageInfoSuccess.
                onGetPushMessageInfoSuccess(s, listener);
            }

            @Override
            public void onError(Response response, int code) {
                if (listener != null) {
                    listener.onFailed(code);
                }
            }
        });
    }

    private void onGetPushMessageInfoSuccess(String json, final TDDataSDKLisenter.GetPushMessageInfoListener listener) {
        if (listener == null) {
            BCLLog.e("onGetPushMessageCountSuccess:listener == null");
            return;
        }

        PushMessageInfoRet result = null;
        try {
            Type type = new TypeToken<PushMessageInfoRet>() {}.getType();
            // A Gson parse error is logged and handled like a null result: TD_DEFAULT_ERROR.
            result = GsonUtils.fromJson(json, type);
        } catch (Exception e) {
            BCLLog.e("onGetPushMessageCountSuccess:" + e.getMessage());
        }

        if (result == null) {
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // A non-zero ret is passed through as the failure code.
        if (result.getRet() != 0) {
            listener.onFailed(result.getRet());
            return;
        }

        listener.onSuccess(result);
    }

    public void getPushMessageCount(String userId, int softType, int status, int unReadVal, final TDDataSDKLisenter.GetPushMessageCountListener listener) {
        if (TextUtils.isEmpty(webServerUrl)) {
            if (listener != null) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();

        String url = webServerUrl + "/wsp2p/rest/system/getPushMessageCount";

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("softType", softType + "");
        // The status argument is sent as "cmd" and unReadVal as "status".
        params.put("cmd", status + "");
        params.put("status", unReadVal + "");
        okHttpTool.doGet(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null){
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

            @Override
            public void onSuccess(Response response, String s) throws JSONException {
                onGetPushMessageCountSuccess(s, listener);
            }

            @Override
            public void onError(Response response, int code) {
                if (listener != null) {
                    listener.onFailed(code);
                }
            }
        });
    }

    // ---- merged from TDDataSDKManager.9.java ----



	private void onGetPushMessageCountSuccess(String ret, final TDDataSDKLisenter.GetPushMessageCountListener listener) {
		if (listener == null) {
			BCLLog.e("onGetPushMessageCountSuccess:listener == null");
			return;
		}
		PushMessageCountRet retObject = null;
		try {
			retObject = GsonUtils.fromJson(ret, new TypeToken<PushMessageCountRet>() {
			}.getType());
		} catch (Exception ex) {
			BCLLog.e("onGetPushMessageCountSuccess:" + ex.getMessage());
		}
		if (retObject == null) {
			listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		int iRet = retObject.getRet();
		if (iRet != 0) {
			listener.onFailed(iRet);
			return;
		}
		listener.onSuccess(retObject);
	}


	/**
	 * 获取推送消息列表
	 * @param userId
	 * @param softType
	 * @param cmd
	 * @param status
	 * @param listener
	 */
	public void getPushMessageList(String userId,int softType, int cmd, int status, final TDDataSDKLisenter.GetPushMessageListListener listener) {
		if (TextUtils.isEmpty(webServerUrl)) {
			if (null != listener) {
				listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
			return;
		}

		OkHttpTool mySdk = OkHttpTool.getInstance();
		mySdk.getOkHttpClient();
		Map<String,String> map = new HashMap<>();
		map.put("userId",userId);
		map.put("softType",""+softType);
		map.put("cmd",""+cmd);
		map.put("status",""+status);
		String url = webServerUrl + "/wsp2p/rest/system/getPushMessageList";
		mySdk.doGet(url, map, new StringCallback() {

			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Call call, IOException e) {
				if (null != listener) {
					listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			}

			@Override
			public void onSuccess(Response response, String content) throws JSONException {
				onGetPushMessageInfoListSuccess(content, listener);
			}

			@Override
			public void onError(Response response, int errorCode) {
				if (null != listener) {
					listener.onFailed(errorCode);
				}
			}
		});
	}
	private void onGetPushMessageInfoListSuccess(String ret, final TDDataSDKLisenter.GetPushMessageListListener listener) {
		if (listener == null) {
			BCLLog.e("onGetPushMessageInfoListSuccess:listener == null");
			return;
		}
		PushMessageListRet retObject = null;
		try {
			retObject = GsonUtils.fromJson(ret, new TypeToken<PushMessageListRet>() {
			}.getType());
		} catch (Exception ex) {
			BCLLog.e("onGetPushMessageInfoListSuccess:" + ex.getMessage());
		}
		if (retObject == null) {
			listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		int iRet = retObject.getRet();
		if (iRet != 0) {
			listener.onFailed(iRet);
			return;
		}
		listener.onSuccess(retObject);
	}

	/**
	 * 更新消息状态
	 * @param sId
	 * @param status
	 * @param phoneUUID
	 * @param listener
	 */
	public void updatePushMessageStatus(String sId,int status, String phoneUUID,final TDDataSDKLisenter.listener listener) {
		if (TextUtils.isEmpty(webServerUrl)) {
			if (null != listener) {
				listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
			return;
		}

		OkHttpTool mySdk = OkHttpTool.getInstance();
		mySdk.getOkHttpClient();
		Map<String,String> map = new HashMap<>();
		map.put("sId",sId);
		map.put("status",""+status);
		map.put("phoneUUID",phoneUUID);
		String url = webServerUrl + "/wsp2p/rest/system/updatePushMessageStatus";
		mySdk.doGet(url, map, new StringCallback() {
			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Call call, IOException e) {
				if (null != listener) {
					listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			}

			@Override
			public void onSuccess(Response response, String content) throws JSONException {
				onUpdatePushMessageStatusSuccess(content, listener);
			}

			@Override
			public void onError(Response response, int errorCode) {
				if (null != listener) {
					listener.onFailed(errorCode);
				}
			}
		});
	}
	private void onUpdatePushMessageStatusSuccess(String ret, final TDDataSDKLisenter.listener listener){
		if (listener == null) {
			BCLLog.e("onUpdatePushMessageStatusSuccess:listener == null");
			return;
		}
		int iRet = -1;
		try {
			JSONObject jsonObject = new JSONObject(ret);
			// A missing "ret" defaults to -1 here, unlike the other REST helpers where optInt
			// defaults to 0, so an empty object counts as failure.
			iRet = jsonObject.optInt("ret",-1);
		} catch (Exception ex) {
			BCLLog.e("onUpdatePushMessageStatusSuccess:" + ex.getMessage());
		}
		if (iRet != 0) {
			listener.onFailed(iRet);
			return;
		}
		listener.onSuccess("");
	}

	/**
	 * 解除阿里通道的设备绑定
	 * @param productKey
	 * @param deviceName
	 * @param deviceId
	 * @param userId
	 * @param userAccount
	 * @param listener
	 */
	public void unbindAliSubDevice(String productKey, String deviceName, String deviceId, String userId,String userAccount,final TDDataSDKLisenter.ListenerEx listener){
		if (listener == null) {
			BCLLog.e("unbindAliSubDevice:listener == null");
			return;
		}
		if (TextUtils.isEmpty(productKey) || TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userAccount)) {
			listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			BCLLog.e("unbindAliSubDevice:参数错误");
			return;
		}
		if (TextUtils.isEmpty(webServerUrl)) {
			listener.onFailed(-1);
			return;
		}

		OkHttpTool mySdk = OkHttpTool.getInstance();
		mySdk.getOkHttpClient();
		Map<String, String> params = new HashMap<>();
		params.put("userAccount", userAccount);
		// userId, deviceId, product key and device name go through getAesEncrypt; userAccount and
		// platform are sent as plain text.
		params.put("userId", getAesEncrypt(userId));
		params.put("deviceId", getAesEncrypt(deviceId));
		params.put("platform", "Android");
		params.put("PK",getAesEncrypt(productKey));
		params.put("DN",getAesEncrypt(deviceName));
		String url = webServerUrl + "/wsp2p/rest/device/unbindAliSubDev";
		BCLLog.a("获取设备绑定信息入参url:" + url + " devDn:" + deviceName + " devPk:" + productKey + " productId:");

		mySdk.doPost(url, params, new StringCallback() {
			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Call call, IOException e) {

				if (null != listener) {
					listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			}

			@Override
			public void onSuccess(Response response, String content) throws JSONException {
				if (listener == null) {
					return;
				}
				int ret = -1;
				try {
					JSONObject jsonObject = new JSONObject(content);
					// optInt gives 0 for a missing ret, so a reply without it counts as success;
					// unparsable text leaves -1.
					ret = jsonObject.optInt("ret");
				} catch (Exception ex) {
					BCLLog.e("unbindAliSubDevice:" + ex.getMessage());
				}
				if (ret == 0) {
					listener.onSuccess(content);
				} else {
					listener.onFailed(ret);
				}
			}

			@Override
			public void onError(Response response, int errorCode) {
				if (null != listener) {
					listener.onFailed(errorCode);
				}
			}
		});

	}

	public void getOwnerIdsByDeviceId(String deviceId,String areaCode,final TDDataSDKLisenter.GetOwnerIdsByDeviceIdListener listener){
		OkHttpTool mySdk = OkHttpTool.getInstance();
		mySdk.getOkHttpClient();
		Map<String,String> map = new HashMap<>();
		map.put("deviceId",deviceId);
		map.put("areaCode",areaCode);
		String url = webServerUrl + "/wsp2p/rest/device/getOwnerIdsByDeviceId";
		mySdk.doGet(url, map, new StringCallback() {
			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Call call, IOException e) {
				BCLLog.a("getOwnerIdsByDeviceId onFailure " + e.getMessage());
				if (null != listener) {
					listener.onFailed(-1);
				}
			}

			@Override
			public void onSuccess(Response response, String content) throws JSONException {
				// A non-2xx response, a non-zero ret or missing content all give -1.
				if (response.isSuccessful()) {
					BCLLog.a("getOwnerIdsByDeviceId success :" + content);
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.optInt("ret") == 0) {
						JSONObject jsonContent = jsonObject.optJSONObject("content");
						if (jsonContent == null){
							if (null != listener) {
								listener.onFailed(-1);
							}
							return;
						}
						String ownerId = jsonContent.optString("ownerId");
						JSONArray jsonShareIdArray = jsonContent.optJSONArray("shareIds");
						List<String> shareIds = new ArrayList<>();
						// shareIds may come back empty; each element is read with optString, so a
						// number arrives as its text form.
						if (jsonShareIdArray != null && jsonShareIdArray.length() > 0){
							for (int i = 0; i < jsonShareIdArray.length(); i++) {
								String shareId = jsonShareIdArray.optString(i);
								shareIds.add(shareId);
							}
						}
						if (null != listener) {
							listener.onSuccess(ownerId, shareIds);
						}
					}else {
						if (null != listener) {
							listener.onFailed( -1);
						}
					}
				}else {
					if (null != listener) {
						listener.onFailed(-1);
					}
				}
			}

			@Override
			public void onError(Response response, int errorCode) {
				if (null != listener) {
					listener.onFailed(errorCode);
				}
			}
		});
	}

	/**
	 * 以areacode查询在线状态
	 * @param areaCode
	 * @param deviceName
	 * @param productKey
	 * @param listener
	 */
	public void getDevStatusWithAreaCode(String areaCode, String deviceName, String productKey, final TDDataSDKLisenter.listener listener){
		if (listener == null) {
			BCLLog.e("listener == null");
			return;
		}
		OkHttpTool mySdk = OkHttpTool.getInstance();
		String url = webServerUrl + "/wsp2p/rest/device/getDevStatusWithAreaCode";
		Map<String, String> params = new HashMap<>();
		params.put("dn", deviceName);
		params.put("pk", productKey);
		params.put("areaCode", areaCode);
		mySdk.doPost(url, params, new StringCallback() {
			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Call call, IOException e) {
				if (listener != null) {
					listener.onFailed(-1);
				}
			}

			@Override
			public void onSuccess(Response response, String content) throws JSONException {
				// The raw reply body goes to onSuccess; ret is not checked.
				if (listener != null) {
					listener.onSuccess(content);
				}
			}

			@Override
			public void onError(Response response, int errorCode) {
				if (listener != null) {
					listener.onFailed(errorCode);
				}
			}
		});
	}

	/**
	 * 查询设备的在线状态
	 * @param areaCode
	 * @param deviceName
	 * @param productKey
	 * @param listener
	 */
	public void getDevStatusByPK(String areaCode, String deviceName, String productKey, final TDDataSDKLisenter.listener listener){
		if (listener == null) {
			BCLLog.e("listener == null");
			return;
		}
		OkHttpTool mySdk = OkHttpTool.getInstance();
		// Same request as getDevStatusWithAreaCode, sent to the getDevStatus path.
		String url = webServerUrl + "/wsp2p/rest/device/getDevStatus";
		Map<String, String> params = new HashMap<>();
		params.put("dn", deviceName);
		params.put("pk", productKey);
		params.put("areaCode", areaCode);
		mySdk.doPost(url, params, new StringCallback() {
			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Call call, IOException e) {
				if (listener != null) {
					listener.onFailed(-1);
				}
			}

			@Override
			public void onSuccess(Response response, String content) throws JSONException {
				if (listener != null) {
					listener.onSuccess(content);
				}
			}

			@Override
			public void onError(Response response, int errorCode) {
				if (listener != null) {
					listener.onFailed(errorCode);
				}
			}
		});
	}


	/**
	 * 修改主机名称扩展
	 * @param id 主机Id
	 * @param caption 主机别名
	 * @param listener
	 */
	public void modifyHostCaptionex(String id, String caption, final TDDataSDKLisenter.signReadListener listener) {
		// Uses BusinessController, not TDDataBusinessController, to create, start and stop the
		// task.
		long lHandlerId = BusinessController.getInstance().modifyHostCaptionex(id, caption, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long fd, String buf, int param1, int param2) {
				BusinessController.getInstance().stopTaskEx(fd);
				try {
					JSONObject jsonObject = new JSONObject(buf);
					int retCode = jsonObject.getInt("ret");
					// Any parsed ret, including a failure code, goes to onSuccess, so the caller
					// must check it.
					listener.onSuccess(retCode);
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailed(-1);
				}

			}
		}));
		if (lHandlerId == -1L) {
			listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		} else {
			long tag = BusinessController.getInstance().startTask(lHandlerId);
			if (tag != 0L) {
				listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		}
	}


	/**
	 * 查询设备树
	 * @param id
	 * @param ptGetItemByIdExListener
	 */
	public void ptQueryDevTree(String id, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
		// The start result is not checked here, and an empty reply is only logged without calling
		// the listener.
		int taskId = TDDataBusinessController.getInstance().ptQueryDevTree(id, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long fd, String buf, int param1, int param2) {
				BusinessController.getInstance().stopTaskEx(fd);
				if (buf != null && !buf.equals("")) {
					try {
						JSONObject jo = new JSONObject(buf);
						ptGetItemByIdExListener.onSuccess(jo);
					} catch (JSONException e) {
						e.printStackTrace();
						ptGetItemByIdExListener.onFailed();
					}

				} else {
					BCLLog.e("buf == null || buf.equals('')");
				}
			}
		}));
		BusinessController.getInstance().startTask((long) taskId);
	}

	/**
	 * 根据父级ID查询对象
	 * @param id
	 * @param iType
	 * @param iBegin
	 * @param iCount
	 * @param sArea
	 * @param ptGetItemByIdExListener
	 */
	public void ptQueryObjByParentId(String id, String iType, String iBegin, long iCount, String sArea, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
		// Same as ptQueryDevTree except that the reply must also contain "ret".
		int taskId = TDDataBusinessController.getInstance().ptQueryObjByParentId(id, iType, iBegin, iCount, sArea, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long fd, String buf, int param1, int param2) {
				BusinessController.getInstance().stopTaskEx(fd);
				if (buf != null && !buf.equals("")) {
					try {
						JSONObject jo = new JSONObject(buf);
						// fails into the catch branch when "ret" is missing
						jo.getInt("ret");
						ptGetItemByIdExListener.onSuccess(jo);
					} catch (JSONException e) {
						e.printStackTrace();
						ptGetItemByIdExListener.onFailed();
					}

				} else {
					BCLLog.e("buf == null || buf.equals('')");
				}
			}
		}));
		BusinessController.getInstance().startTask((long) taskId);
	}

	/**
	 * 根据ID获取单项信息
	 * @param id
	 * @param infoType
	 * @param ptGetItemByIdExListener
	 */
	public void ptGetItemByIdEx(String id, String infoType, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
		int taskId = TDDataBusinessController.getInstance().ptGetItemByIdEx(id, infoType, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long fd, String buf, int param1, int param2) {
				BusinessController.getInstance().stopTaskEx(fd);
				if (buf != null && !buf.equals("")) {
					try {
						JSONObject jo = new JSONObject(buf);
						ptGetItemByIdExListener.onSuccess(jo);
					} catch (JSONException e) {
						e.printStackTrace();
						ptGetItemByIdExListener.onFailed();
					}

				} else {
					BCLLog.e("buf == null || buf.equals('')");
				}
			}
		}));
		BusinessController.getInstance().startTask((long) taskId);
	}

	/**
	 * 根据区域ID获取设备
	 * @param infoType
	 * @param sArea
	 * @param ptGetItemByIdExListener
	 */
	public void ptGetObjsByAreaId( String infoType, String sArea, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
		// Same pattern with a long handle; the listener hears only parsed JSON or onFailed.
		long taskId = TDDataBusinessController.getInstance().ptGetObjsByAreaId( infoType, sArea, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long fd, String buf, int param1, int param2) {
				BusinessController.getInstance().stopTaskEx(fd);
				if (buf != null && !buf.equals("")) {
					try {
						JSONObject jo = new JSONObject(buf);
						ptGetItemByIdExListener.onSuccess(jo);
					} catch (JSONException e) {
						e.printStackTrace();
						ptGetItemByIdExListener.onFailed();
					}

				} else {
					BCLLog.e("buf == null || buf.equals('')");
				}
			}
		}));
		BusinessController.getInstance().startTask(taskId);
	}

	/**
	 * 查询区域下各通道的设备数量
	 * @param areaId
	 * @param ptGetItemByIdExListener
	 */
	public void ptQueryAreaChannelNum(String areaId, final TDDataSDKLisenter.PtGetItemByIdExListener ptGetItemByIdExListener) {
		long taskId = TDDataBusinessController.getInstance().ptQueryAreaChannelNum(areaId, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long fd, String buf, int param1, int param2) {
				BusinessController.getInstance().stopTaskEx(fd);
				if (buf != null && !buf.equals("")) {
					try {
						JSONObject jo = new JSONObject(buf);
						ptGetItemByIdExListener.onSuccess(jo);
					} catch (JSONException e) {
						e.printStackTrace();
						ptGetItemByIdExListener.onFailed();
					}

				} else {
					BCLLog.e("buf == null || buf.equals('')");
				}
			}
		}));
		BusinessController.getInstance().startTask(taskId);
	}

	/**
	 * 以阿里IOTID获取报警图片
	 * @param iotId
	 * @param alarmId
	 * @param alarmType
	 * @param listener
	 */
	public void downloadAlarmPicWithIotId(String iotId, String alarmId, int alarmType, final TDDataSDKLisenter.listener listener) {
		TDAPIClientBase.getInstance().downloadAlarmPicWithIotId(iotId, alarmId, alarmType, new TDWebCallback() {
			@Override
			public void onFailure(Map<String, Object> map, Exception e) {
				listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}

			@Override
			public void onResponse(Map<String, Object> response) {
				// A missing response, a non-200 code or null data is a failure.
				if (response == null || ((Integer) response.get("code")).intValue() != 200 || response.get("data") == null) {
					listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}

				try {
					JSONObject json = new JSONObject(response.get("data").toString());
					JSONArray array = json.optJSONArray("deviceFileList");
					if (null != array) {
						// Only the first file's url is returned; no list or no first entry gives
						// onSuccess("").
						JSONObject item = array.optJSONObject(0);
						if (null != item) {
							item.optString("fileName");
							String fileUrl = item.optString("fileUrl");
							listener.onSuccess(fileUrl);
							return;
						}
					}
					listener.onSuccess("");
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			}
		});
	}

	/**
	 * 设备踢下线
	 */
	public void kickoff(Host host, final TDDataSDKLisenter.ListenerEx listenerEx) {
		// The host's product key, device name and id are passed together.
		TDAPIClientBase.getInstance().kickoff(host.getProductKey(),host.getDeviceName(),host.getStrId(), new TDWebCallback() {
			@Override
			public void onFailure(Map<String, Object> map, Exception e) {
				listenerEx.onFailed(-1);
			}

			@Override
			public void onResponse(Map<String, Object> response) {
				// A non-200 reply passes the cloud's code and LocalizedMsg.
				if (response != null && ((Integer) response.get("code")).intValue() == 200) {
					listenerEx.onSuccess("");
				} else {
					listenerEx.onFailed(((Integer) response.get("code")).intValue(),response.get("LocalizedMsg").toString());
				}
			}
		});
	}

    // ---- merged from TDDataSDKManager.10.java ----



    /**
     * Passing in the channel id to get the host that owns the channel
     */
    public Host getHostByChannelId(String channelId) {
        // The cached host list is used first; when it is empty, the stored list in creation-time
        // order is read instead.
        List<Host> hosts = this.getHosts();
        if (null == hosts || hosts.size() == 0) {
            hosts = TDDataSDK.getInstance().getAllHostsBySortType(0);
        }
        for (Host host : hosts) {
            List<Channel> channels = host.getChannels();
            // An empty cached list is replaced by the host's stored channels.
            if (channels.isEmpty()) {
                channels = this.getAllChannels(host.getStrId());
                if (channels == null) {
                    continue;
                }
            }
            for (Channel channel : channels) {
                // The first host owning the channel id wins.
                if (TextUtils.equals(channelId, channel.getStrId())) {
                    BCLLog.a("[getHostByChannelId]-Get the current host:" + host);
                    return host;
                }
            }
        }
        return null;
    }

    /* -------------------- 云端 API -------------------- */

    /**
     * Cloud playback file retrieval
     */
    public void findCloudBackFileList(String deviceId, int streamType, int beginTime, int endTime, int recordType, TDSDKListener.TDFindPlaybackFileListCallback listCallback) {

        pageNo = 0; //Remember to reset the page number.
        if (this.hardPlayFiles == null) this.hardPlayFiles = new ArrayList<>();
        this.hardPlayFiles.clear();

        findCloudBackFile(deviceId, streamType, beginTime, endTime, recordType, pageNo, listCallback);
    }

    private List<TDHardPlayFile> parsingRecordFile(JSONArray recordFileList) {
        List<TDHardPlayFile> lists = new ArrayList<>();
        for (int i = 0; i < recordFileList.length(); i++) {
            JSONObject jsonObject = recordFileList.optJSONObject(i);
            TDHardPlayFile playbackRecord = new TDHardPlayFile();
            if (jsonObject != null) {
                //Start time
                String beginTime = jsonObject.optString("beginTime");
                Calendar calendar = Calendar.getInstance();
                // TimeUtils.string2Millis turns the server's text into epoch milliseconds for the
                // Calendar, using TimeUtils' default pattern.
                calendar.setTimeInMillis(TimeUtils.string2Millis(beginTime));
                playbackRecord.setCalendarStartTime(calendar);
                //End time
                String endTime = jsonObject.optString("endTime");
                Calendar calendarStop = Calendar.getInstance();
                calendarStop.setTimeInMillis(TimeUtils.string2Millis(endTime));
                playbackRecord.setCalendarStopTime(calendarStop);
                //File Name
                String fileName = jsonObject.optString("fileName");
                playbackRecord.setFileName(fileName);
                //File Size
                int fileSize = jsonObject.optInt("fileSize");
                playbackRecord.setFileSize(fileSize);
                //Thumbnail address
                String snapshotUrl = jsonObject.optString("snapshotUrl");
                playbackRecord.setSnapshotUrl(snapshotUrl);
                playbackRecord.setBeginTime(beginTime);
                playbackRecord.setEndTime(endTime);
                //Recording Type, mapped from the server value to the local one
                int recordType = jsonObject.optInt("recordType");
                // Example: server recordType 0 is stored as 2 and 2 as 0, while 1 and any unknown
                // value are stored as 1.
                if (recordType == 0) {
                    playbackRecord.setRecordType(2);
                } else if (recordType == 2) {
                    playbackRecord.setRecordType(0);
                } else if (recordType == 1) {
                    playbackRecord.setRecordType(1);
                } else {
                    playbackRecord.setRecordType(1);
                }
                playbackRecord.setStrStartTime(beginTime);
                playbackRecord.setStrStopTime(endTime);
                //Stream Type
                playbackRecord.setStreamType(jsonObject.optInt("streamType"));
                lists.add(playbackRecord);
            }
        }
        return lists;
    }

    private void findCloudBackFile(String deviceId, int streamType, int beginTime, int endTime, int recordType, int pageNo, TDSDKListener.TDFindPlaybackFileListCallback listCallback) {
        if (listCallback == null) {
            BCLLog.e("listCallback == null");
            return;
        }
        // Each page is a separate cloud request, with pages counted from 0.
        TDAPIClientBase.getInstance().findCloudbackFileList(deviceId, streamType, beginTime, endTime, recordType, pageNo, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> params, Exception e) {
                if (listCallback == null) {
                    BCLLog.e("listCallback == null");
                    return;
                }
                listCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (listCallback == null) {
                    BCLLog.e("listCallback == null");
                    return;
                }
                // "data" must be a String holding JSON; any other type leads to
                // TD_VIDEO_PLAYBACK_FIND_FAILED.
                if (result != null && ((int) result.get("code") == 200)) {
                    Object object = result.get("data");
                    JSONObject jsonObject = null;
                    if (object instanceof String) {
                        try {
                            jsonObject = new JSONObject((String) object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (jsonObject != null) {
                        // Did you turn to the next page
                        boolean nextValid = jsonObject.optBoolean("nextValid");
                        //Next Page Start Time
                        int nextBeginTime = jsonObject.optInt("nextBeginTime");
                        JSONArray recordFileList = jsonObject.optJSONArray("recordFileList");
                        // An empty list on any page ends the search with
                        // TD_VIDEO_PLAYBACK_FIND_NO_FILE.
                        if (null == recordFileList || recordFileList.length() == 0) {
                            listCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue());
                            return;
                        }
                        //1. Analytically recording documents
                        hardPlayFiles.addAll(parsingRecordFile(recordFileList));
                        //2. Turn to the next page
                        if (nextValid) {
                            // The field is advanced first, and the next page number is passed.
                            // Each page's files have already been appended to hardPlayFiles, so
                            // the list keeps growing across pages until a response reports
                            // nextValid false.
                            findCloudBackFile(deviceId, streamType, beginTime, endTime, recordType, ++TDDataSDKManager.this.pageNo, listCallback);
                        } else {
                            //Sort the playback files
                            Collections.sort(hardPlayFiles);
                            // The list handed over is the hardPlayFiles field itself, which the
                            // next findCloudBackFileList clears.
                            listCallback.onSuccess(hardPlayFiles, 2);
                        }
                    } else {
                        listCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    }
                } else {
                    listCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                }
            }
        });
    }

    /**
     * Query the date of recording with a file.
     *
     * @param iotId
     * @param strYear
     * @param strMonth
     * @param callBack
     */
    public void getRecordDaysWithChannelNo(String iotId, int strYear, int strMonth, TDSDKListener.TDGetRecordDaysCallBack callBack) {
        String year = "";
        String deviceId = iotId;
        // The month is zero-padded to two digits after the year: month 3 appends "03" and month 11
        // appends "11".
        if (strMonth <= 9) {
            year = strYear + "0" + strMonth;
        } else {
            year = strYear + "" + strMonth;
        }
        TDAPIClientBase.getInstance().getRecordDaysWithChannelNo(deviceId, year, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> params, Exception e) {
                callBack.onError(-1);
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (result != null) {
                    if ((int) result.get("code") == 200) {
                        Object object = result.get("data");
                        JSONObject jsonObject = null;
                        if (object instanceof String) {
                            try {
                                jsonObject = new JSONObject((String) object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (jsonObject != null) {
                            String recordFlags = jsonObject.optString("recordFlags");
                            List<RecordDaysInfo> recordDays = new ArrayList<>();
                            RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
                            recordDaysInfo.setMonth(strMonth);
                            recordDaysInfo.setYear(strYear);
                            int[] dayList = new int[recordFlags.length()];
                            for (int i = 0; i < recordFlags.length(); i++) {
                                // Each character of recordFlags becomes one day flag: "0110" gives
                                // [0,1,1,0].
                                String sub = String.valueOf(recordFlags.toCharArray()[i]);
                                dayList[i] = Integer.parseInt(sub);
                            }
                            recordDaysInfo.setDayList(dayList);
                            recordDays.add(recordDaysInfo);
                            callBack.onSuccess(recordDays);
                        } else {
                            callBack.onError(-1);
                        }
                    } else {
                        callBack.onError(-1);
                    }
                } else {
                    callBack.onError(-1);
                }
            }
        });
    }

    /**
     * Query the cloud vod file names by time
     *
     * @param iotId
     * @param startTime
     * @param callBack
     */
    public void getVodFileNameByiotId(String iotId, String startTime, TDSDKListener.TDGetVodFileNameCallBack callBack) {
        TDAPIClientBase.getInstance().getVodFileNameByiotId(iotId, startTime, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> params, Exception e) {
                callBack.onError(-1);
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (result != null) {
                    if ((int) result.get("code") == 200) {
                        Object object = result.get("data");
                        JSONObject jsonObject = null;
                        if (object instanceof String) {
                            try {
                                jsonObject = new JSONObject((String) object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (jsonObject != null) {
                            JSONArray vodList = jsonObject.optJSONArray("vodList");
                            // fastjson converts the vodList array into CloudVod objects.
                            List<CloudVod> cloudVods = com.alibaba.fastjson.JSONObject.parseArray(String.valueOf(vodList), CloudVod.class);
                            callBack.onSuccess(cloudVods);
                        } else {
                            callBack.onError(-1);
                        }
                    } else {
                        callBack.onError(-1);
                    }
                } else {
                    callBack.onError(-1);
                }
            }
        });
    }

    public void updateAliChannelNickNameWithIotId(String iotId) {
        // Reads the owner-given "tdNickName" and copies it to the device's own cloud name and to
        // its IPC sub-devices.
        TDAPIClientBase.getInstance().getShareDeviceName(iotId, "tdNickName", new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> result, Exception e) {
                BCLLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (result != null) {
                    if ((int) result.get("code") == 200) {
                        if (result.get("data") != null) {
                            String hostName = result.get("data").toString();
                            TDAPIClientBase.getInstance().updateHostNameByDeviceId(iotId, hostName, new TDWebCallback() {
                                @Override
                                public void onFailure(Map<String, Object> result, Exception e) {
                                    BCLLog.e(e.getMessage());
                                }

                                @Override
                                public void onResponse(Map<String, Object> result) {

                                }
                            });

                            TDAPIClientBase.getInstance().getSubDeviceList(iotId, new TDWebCallback() {
                                @Override
                                public void onFailure(Map<String, Object> result, Exception e) {
                                    BCLLog.e(e.getMessage());
                                }

                                @Override
                                public void onResponse(Map<String, Object> result) {
                                    if (result != null) {
                                        if ((int) result.get("code") == 200) {
                                            if (result.get("data") != null) {
                                                AliDevice aliDevice = GsonUtils.fromJson(result.get("data").toString(), AliDevice.class);
                                                for (AliDevice.DataBean subDevice : aliDevice.getData()) {
                                                    String deviceName = subDevice.getDeviceName();
                                                    String nickName = subDevice.getNickName();
                                                    // Only sub-devices whose nickname contains "IPC" and
                                                    // whose device name splits into exactly two parts at
                                                    // "_" are renamed.
                                                    if (!TextUtils.isEmpty(deviceName) && nickName.contains("IPC")) {
                                                        try {
                                                            // The channel number is the hex part after "_" in the device name
                                                            String[] name = deviceName.split("_");
                                                            if (name.length == 2) {
                                                                // The part after "_" is read as hexadecimal: a
                                                                // suffix "0a" gives channel 10 and the name
                                                                // "<host>-Channel10".
                                                                int id = Integer.parseInt(name[1], 16);
                                                                String channelNickName = hostName + "-Channel" + id;
                                                                TDAPIClientBase.getInstance().updateHostNameByDeviceId(subDevice.getIotId(), channelNickName, new TDWebCallback() {
                                                                    @Override
                                                                    public void onFailure(Map<String, Object> result, Exception e) {
                                                                        BCLLog.e(e.getMessage());
                                                                    }

                                                                    @Override
                                                                    public void onResponse(Map<String, Object> result) {

                                                                    }
                                                                });
                                                            }
                                                        } catch (NumberFormatException e) {
                                                            // An invalid hex suffix skips that sub-device only.
                                                            BCLLog.e(e.getMessage());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    public void downloadVideoWithIotId(String iotId, String videoId, TDDataSDKLisenter.DownloadVideoListener listener) {
        TDAPIClientBase.getInstance().downloadVideoWithIotId(iotId, videoId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> result, Exception e) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (result != null) {
                    if ((int) result.get("code") == 200) {
                        if (result.get("data") != null) {
                            Object object = result.get("data");
                            //{"progress":0,"status":1} 0下载成功(带有url地址)   1下载中(0~100)   2下载失败
                            JSONObject jsonObject = null;
                            if (object instanceof String) {
                                try {
                                    jsonObject = new JSONObject((String) object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (jsonObject != null) {
                                // One callback per call: a status 1 reply is a single progress
                                // snapshot, and this method makes no further requests.
                                int status = jsonObject.optInt("status");
                                int progress = jsonObject.optInt("progress");
                                String url = jsonObject.optString("url");
                                if (status == 0)  //Download Successful
                                {
                                    listener.onSuccess(url);
                                } else if (status == 1)  //意思是progress值是有效的,可以用你的loading来反映下载进度了
                                {
                                    listener.onLoading(progress);
                                } else if (status == 2)  //Download Failed
                                {
                                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                } else {
                                    // Status values other than 0, 1 and 2 count as failure.
                                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } else {
                                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } else {
                            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Bind device
     *
     * @param productKey Device pk
     * @param deviceName device id
     */
    public void bindSubDeviceByPK(String productKey, String deviceName, TDDataSDKLisenter.ListenerEx listenerEx) {

        BCLLog.d("Bind device Ginseng productKey:" + productKey + " deviceName:" + deviceName);
        BCLLog.a("Bind device Ginseng productKey:" + productKey + " deviceName:" + deviceName);
        // Binds only; nothing is stored locally and no name is set.
        TDAPIClientBase.getInstance().bindDevice(productKey, deviceName, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> result, Exception e) {
                BCLLog.e("loginFd == -1");
                if (listenerEx != null) {
                    listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), deviceName);
                    BCLLog.d("[bindSubDeviceByPK]-Bind device onFailed Callback errorCode:" + TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue() + " deviceName:" + deviceName);
                    BCLLog.a("[bindSubDeviceByPK]-Bind device onFailed Callback errorCode:" + TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue() + " deviceName:" + deviceName);
                }
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (result != null && (int) result.get("code") == 200) //Successful
                {
                    if (listenerEx != null) {
                        // Success reports the device name, not an iotId.
                        listenerEx.onSuccess(deviceName);
                        BCLLog.d("[bindSubDeviceByPK]-Bind device onSuccess outbound parameter deviceName:" + deviceName);
                        BCLLog.a("[bindSubDeviceByPK]-Bind device onSuccess outbound parameter deviceName:" + deviceName);
                    }
                } else {
                    BCLLog.e("ioTResponse == null || code != 200");
                    if (result != null) {
                        if ((int) result.get("code") == TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) {
                            listenerEx.onFailed(TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue(), TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                            BCLLog.d("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue() + " deviceName:" + TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                            BCLLog.a("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue() + " deviceName:" + TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                        } else if ((int) result.get("code") == TD_ALI_DEVICE_BIND_BY_OTHER.getValue()) //This device is already bound by another user.
                        {
                            listenerEx.onFailed(TD_ALI_DEVICE_BIND_BY_OTHER.getValue(), TD_ALI_DEVICE_BIND_BY_OTHER.getName());
                            BCLLog.d("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_BIND_BY_OTHER.getValue() + " deviceName:" + TD_ALI_DEVICE_BIND_BY_OTHER.getName());
                            BCLLog.a("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_BIND_BY_OTHER.getValue() + " deviceName:" + TD_ALI_DEVICE_BIND_BY_OTHER.getName());
                        } else if ((int) result.get("code") == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()) //The device was already bound by another user
                        {
                            listenerEx.onFailed(TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue(), TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName());
                            BCLLog.d("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue() + " deviceName:" + TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName());
                            BCLLog.a("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue() + " deviceName:" + TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName());
                        } else if ((int) result.get("code") == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue()) //Cloud device not found
                        {
                            listenerEx.onFailed(TD_ALI_DEVICE_NOT_FIND.getValue(), TD_ALI_DEVICE_NOT_FIND.getName());
                            BCLLog.d("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_NOT_FIND.getValue() + " deviceName:" + TD_ALI_DEVICE_NOT_FIND.getName());
                            BCLLog.a("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_NOT_FIND.getValue() + " deviceName:" + TD_ALI_DEVICE_NOT_FIND.getName());
                        } else {
                            // Codes without a mapping are reported with the device name as the
                            // message.
                            listenerEx.onFailed((int) result.get("code"), deviceName);
                            BCLLog.d("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + (int) result.get("code") + " deviceName:" + deviceName);
                            BCLLog.a("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + (int) result.get("code") + " deviceName:" + deviceName);
                        }
                    }
                }
            }
        });
    }

    /**
     * Querying cloud storage status
     */
    public void getCloudStorageStatus(String deviceId, TDDataSDKLisenter.GetCloudStorageStatus listener) {
        if (listener == null) {
            BCLLog.e("listener ==null");
            return;
        }

        TDAPIClientBase.getInstance().getCloudStorageStatus(deviceId, new TDWebCallback() {
            @Override
            public void onFailure(final Map<String, Object> result, final Exception e) {
                if (listener == null) {
                    BCLLog.e("listener ==null");
                    return;
                }
                // Transport failures are delivered on the callback's own thread, unlike the
                // UI-thread replies below.
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(final Map<String, Object> result) {
                if (listener == null) {
                    BCLLog.e("listener ==null");
                    return;
                }

                // A null or empty response is reported on the UI thread with the default error's
                // name.
                if (result == null || result.isEmpty()) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getName());
                        }
                    });
                    return;
                }
                if (result.containsKey("code") && ((int) result.get("code") == 200)) {
                    try {
                        String data = (String) result.get("data");
                        JSONObject jsonObject = new JSONObject(data);
                        // optBoolean gives false when "switchOn" is missing.
                        final boolean switchOn = jsonObject.optBoolean("switchOn");
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(switchOn);
                            }

                        });
                    } catch (Exception e) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getName());
                            }
                        });
                    }
                    return;
                }
            }
        });
    }

    // ---- merged from TDDataSDKManager.11.java ----


    /**
     * 设置设备云存储开关状态
     *
     * @param devIotId
     * @param cloud_status false表示关闭，true表示打开
     * @param listener 设备的云存储服务打开状态设置接口
     */
    public void setCloudStorageStatus(String devIotId,boolean cloud_status,final TDDataSDKLisenter.SetCloudStorageStatus listener) {

        if(null == listener){
            BCLLog.e("listener ==null");
            return;
        }
        TDAPIClientBase.getInstance().setCloudStorageStatus(devIotId, cloud_status, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> data,final Exception e) {

                if(null == listener){
                    BCLLog.e("listener ==null");
                    return;
                }
                // Each outcome in this method reaches the listener on the UI thread through
                // ThreadUtils.runOnUiThread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getName());
                    }
                });
            }

            @Override
            public void onResponse(final Map<String, Object> data) {
                if(null == listener){
                    BCLLog.e("listener ==null");
                    return;
                }
                if (null != data && !data.isEmpty()) {
                    //设置成功
                    if (data.containsKey("code") && (int) data.get("code") == 200) {
                        // Only code 200 counts as set; any other code, or an empty map, gives the
                        // default error's name.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess();
                            }
                        });
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getName());
                            }
                        });
                    }

                }else{
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getName());
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据设备id和类型获取本地录像下载记录.
     * @param devIotId 设备id
     * @param type 录像类型
     */
    public ArrayList<DownloadRecordInfo> getDownRecordById(String devIotId, int type) {
        return TDDataBusinessController.getInstance().getDownRecordById(devIotId, type);
    }

    /**
     * 根据文件名称获取本地录像下载记录.
     * @param name 视屏文件名称
     */
    public ArrayList<DownloadRecordInfo> getDownRecordByFileName(String name) {
        return TDDataBusinessController.getInstance().getDownRecordByFileName(name);
    }

    /**
     * 更新本地录像相关配置
     * @param info
     */
    public int updateDownRecordCfg(DownloadRecordInfo info) {
        return TDDataBusinessController.getInstance().updateDownRecordCfg(info);
    }

    /**
     * 删除本地录像相关配置
     * @param devIotId  设备id
     */
    public int deleteDownRecordById(String devIotId) {
        return TDDataBusinessController.getInstance().deleteDownRecordById(devIotId);
    }

    /**
     * 清空本地录像相关配置
     * @param userId 用户Id
     * @param nType 类型
     */
    public int clearDownRecordCfg(String userId, int nType) {
        return TDDataBusinessController.getInstance().clearDownRecordCfg(userId, nType);
    }

    /**
     * 查询指定设备的分享信息
     *
     * @param iotId 设备id
     * @return 查询结果
     */
    public String getShareAuthSingle(String iotId) {
        return TDDataBusinessController.getInstance().getShareAuthSingle(iotId);
    }

    /**
     * 上报设备分享关系
     *
     * @param devStorage
     */
    public int setShateAuth(String devStorage) {
        return TDDataBusinessController.getInstance().setShareAuth(devStorage);
    }

    /**
     * 绑定推送
     */
    public void bindAliPushUser() {
        TDAPIClientBase.getInstance().bindAliPushUser();
    }

    /**
     * 解绑推送
     */
    public void unbindAliPushUser(){
        TDAPIClientBase.getInstance().unbindAliPushUser();
    }

    /**
     * AES加密
     * @param pass 明文
     * @return 密文
     */
    public String getAesEncrypt(String pass) {
        return TDDataBusinessController.getInstance().getAesEncrypt(pass);
    }

    /**
     * 设备首次配网成功之后，APP将配网信息上传给服务器
     */
    public void uploadBindAliSuccessDevice(String iot_id,String pk,String dn,String product_id,final TDDataSDKLisenter.listener listener){

        if(null == listener){
            BCLLog.e("listener == null");
            return;
        }
        // An empty argument ends the call with only a log line, before any task exists.
        if (TextUtils.isEmpty(iot_id) || TextUtils.isEmpty(pk) || TextUtils.isEmpty(dn) || TextUtils.isEmpty(product_id)) {
            BCLLog.e("TextUtils.isEmpty(iot_id) || TextUtils.isEmpty(pk) || TextUtils.isEmpty(dn) || TextUtils.isEmpty(product_id)");
            return;
        }
        long loginFd = TDDataBusinessController.getInstance().uploadBindAliSuccessDevice(iot_id, pk, dn,product_id,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task_id, String buf, int size, int status) {
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    stopTask(task_id);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // getInt requires ret; without it the JSONException path reports
                    // TD_HTTPS_DATA_ERROR.
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        //成功
                        listener.onSuccess(String.valueOf(ret));

                    } else {
                        listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
                stopTask(task_id);
            }
        }));
        if (loginFd == -1) {
            BCLLog.e("loginFd == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = TDDataBusinessController.getInstance().startTask(loginFd);
        if (ret != 0) {
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 首先需要设备获取ali返回的配网信息，如dev_dn,dev_pk，然后通过这些信息和区域代号获取设备绑定人。
     */
    public void getOwnerByDn(String dev_dn,String dev_pk,String area_code,final TDDataSDKLisenter.listener listener){

        if(null == listener){
            BCLLog.e("listener == null");
            return;
        }
        if (TextUtils.isEmpty(dev_dn) || TextUtils.isEmpty(dev_pk) || TextUtils.isEmpty(area_code)) {
            BCLLog.e("TextUtils.isEmpty(dev_dn) || TextUtils.isEmpty(dev_pk) || TextUtils.isEmpty(area_code)");
            return;
        }
        BCLLog.a("Camera configuration - find the information of Alibaba device binding person Ginseng dev_dn:"+dev_dn+" dev_pk:"+dev_pk+" area_code:"+area_code);
        long loginFd = TDDataBusinessController.getInstance().getOwnerByDn(dev_dn, dev_pk, area_code,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task_id, String buf, int size, int status) {
                if (TextUtils.isEmpty(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    stopTask(task_id);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // optInt gives 0 for a missing ret here, so such a reply counts as success
                    // with an empty content string.
                    int ret = jsonObject.optInt("ret");
                    if (ret == 0) {
                        //成功
                        String content= jsonObject.optString("content");
                        listener.onSuccess(content);
                    } else {
                        listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
                stopTask(task_id);
            }
        }));
        if (loginFd == -1) {
            BCLLog.e("loginFd == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = TDDataBusinessController.getInstance().startTask(loginFd);
        if (ret != 0) {
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    public void getOwnerInfo(String httpsUrl, String dev_dn, String dev_pk,String area_code,final TDDataSDKLisenter.GetDeviceOwnerInfoListener listener) {

        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        Map<String,String> params = new HashMap<>();
        params.put("devDn",dev_dn);
        params.put("devPk",dev_pk);
        params.put("areaCode",area_code);
        // productId is always sent as an empty string.
        String product_id = "";
        params.put("productId",product_id);
        BCLLog.a("Get device binding information Ginsengurl:"+httpsUrl+" devDn:"+dev_dn+" devPk:"+dev_pk+" areaCode:"+area_code+" productId:"+product_id);
        okHttpTool.doGet(httpsUrl, params, new StringCallback() {
            @Override
            public void onSuccess(Response response, String data) throws JSONException {
                // A non-2xx response, a non-zero ret or missing content give -1; otherwise
                // ownerInfo and userId go to the listener, each "" when missing.
                if (response.isSuccessful()) {
                    BCLLog.a("Get device binding information and send parameters"+data);
                    JSONObject jsonObject = new JSONObject(data);
                    int ret = jsonObject.optInt("ret");
                    if (ret == 0) {
                        JSONObject content = jsonObject.optJSONObject("content");
                        if (null == content) {
                            if (null != listener) {
                                listener.onFailed(-1);
                            }
                            return;
                        }
                        String ownerInfo = content.optString("ownerInfo");
                        String usnerId = content.optString("userId");
                        if (null != listener) {
                            listener.onSuccess(ownerInfo,usnerId);
                        }
                    } else {
                        if (null != listener) {
                            listener.onFailed(-1);
                        }
                    }
                } else {
                    if (null != listener) {
                        listener.onFailed(-1);
                    }
                }
            }

            @Override
            public void onError(Response response, int error) {
                if (null != listener) {
                    listener.onFailed(error);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                BCLLog.a("Get the device binding information and issue the parameter onFailure"+e.getMessage());
                if (null != listener) {
                    listener.onFailed(-1);
                }

            }

            @Override
            public void onBeforeRequest(Request request) {
            }
        });

    }

    /**
     * 获取设备是否支持网络检测
     * @param iotId 设备id
     * @param getNetCheckAbility 回调结果接口
     */
    public void getDeviceNetCheckAbilityWithIotId(String iotId, final TDDataSDKLisenter.GetNetCheckAbility getNetCheckAbility){
        if(null == getNetCheckAbility){
            BCLLog.e("getNetCheckAbility ==null");
            return;
        }
        TDAPIClientBase.getInstance().getDeviceNetCheckAbilityWithIotId(iotId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> data, Exception e) {

                if(null == getNetCheckAbility){
                    BCLLog.e("listener ==null");
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getNetCheckAbility.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                });

            }

            @Override
            public void onResponse(final Map<String, Object> data) {
                if(null == getNetCheckAbility){
                    BCLLog.e("listener ==null");
                    return;
                }
                if (null != data && !data.isEmpty()) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //成功
                            if (data.containsKey("code") && (int) data.get("code") == 200) {
                                try {
                                    String responseData = (String) data.get("data");
                                    JSONObject dataJsonObject = new JSONObject(responseData);
                                    // Unreadable data counts as "not supported" through
                                    // onSuccess(false) rather than as a failure.
                                    boolean networkDetectSupport = dataJsonObject.optBoolean("networkDetectSupport");
                                    getNetCheckAbility.onSuccess(networkDetectSupport);
                                } catch (Exception e) {
                                    getNetCheckAbility.onSuccess(false);
                                }
                            } else {
                                getNetCheckAbility.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 创建网络质量检测任务
     * @param iotId 设备id
     * @param timeout 超时时间
     * @param createNetTaskListener  结果回调接口
     */
    public void createDeviceCheckNetTask(String iotId, int timeout, final TDDataSDKLisenter.CreateNetTaskListener createNetTaskListener) {
        if(null == createNetTaskListener){
            BCLLog.e("createNetTaskListener ==null");
            return;
        }
        TDAPIClientBase.getInstance().createDeviceCheckNetTask(iotId, timeout, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> data, Exception e) {
                if(null == createNetTaskListener){
                    BCLLog.e("createNetTaskListener ==null");
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createNetTaskListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                });
            }

            @Override
            public void onResponse(final Map<String, Object> data) {
                if(null == createNetTaskListener){
                    BCLLog.e("createNetTaskListener ==null");
                    return;
                }
                // Each outcome reaches the listener on the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == data || data.isEmpty()) {
                            createNetTaskListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        //成功
                        if (data.containsKey("code") && (int) data.get("code") == 200) {
                            try {
                                String responseData = (String) data.get("data");
                                JSONObject dataJsonObject = new JSONObject(responseData);
                                // The id of the new detection task, which getDeviceCheckResult
                                // takes later.
                                String taskId = dataJsonObject.optString("networkDetectTaskId");
                                createNetTaskListener.onSuccess(taskId);
                            } catch (Exception e) {
                                createNetTaskListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } else {
                            createNetTaskListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取网络质量检测任务结果数据
     * @param iotId 设备id
     * @param timeout 超时时间
     * @param taskId 任务id
     * @param getCheckResultListener 结果回调接口
     */
    public void getDeviceCheckResult(String iotId, int timeout, String taskId, final TDDataSDKLisenter.GetCheckResultListener getCheckResultListener) {
        if (null == getCheckResultListener) {
            BCLLog.e("getCheckResultListener ==null");
            return;
        }
        TDAPIClientBase.getInstance().getDeviceCheckResult(iotId, timeout, taskId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> data, Exception e) {
                if(null == getCheckResultListener){
                    BCLLog.e("createNetTaskListener ==null");
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCheckResultListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                });
            }

            @Override
            public void onResponse(final Map<String, Object> data) {
                if(null == getCheckResultListener){
                    BCLLog.e("createNetTaskListener ==null");
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (null == data || data.isEmpty()) {
                            getCheckResultListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        //成功
                        if (data.containsKey("code") && (int) data.get("code") == 200) {
                            try {
                                String responseData = (String) data.get("data");
                                JSONObject dataJsonObject = new JSONObject(responseData);
                                String status = dataJsonObject.optString("status");
                                // "FAIL" and "SUCCESS" each give a callback; any other status
                                // produces no callback from this call.
                                if (status.equals("FAIL")){
                                    getCheckResultListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }else if (status.equals("SUCCESS")) {
                                    getCheckResultListener.onSuccess(dataJsonObject);
                                }
                            } catch (Exception e) {
                                getCheckResultListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } else {
                            getCheckResultListener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }
        });

    }

    /**
     * 获取子设备列表
     *
     * @param iotId    父设备ID
     * @param callBack 查询结果回调
     */
    public void getSubDeviceList(String iotId, final TDSDKListener.TDGetSubDeviceListCallBack callBack) {
        TDAPIClientBase.getInstance().getSubDeviceList(iotId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> data, Exception e) {
                if (callBack != null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

            @Override
            public void onResponse(Map<String, Object> data) {
                if (data == null || ((int) data.get("code")) != 200) {
                    if (callBack != null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                    return;
                }
                try {
                    JSONObject root = new JSONObject(data.get("data").toString());
                    JSONArray array = root.optJSONArray("data");
                    if (array == null) {
                        if (callBack != null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                        return;
                    }
                    if (callBack != null) {
                        // true only when every sub-device has status 1 or 10
                        boolean allDevStatusOff = true;
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject object = array.optJSONObject(i);
                            if (object == null) {
                                continue;
                            }
                            int status = object.optInt("status");
                            if (status != 1 && status != 10) {
                                allDevStatusOff = false;
                                break;
                            }
                        }
                        // Examples: statuses [1,10,1] give true and [1,3] give false; an empty
                        // array gives a count of 0 and true.
                        callBack.onSuccess(array.length(), allDevStatusOff);
                    }
                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * 新增远程配置信息
     *
     * @param config 远程配置信息
     * @return 保存结果
     */
    public int addRemoteConfig(RemoteConfigInfo config) {
        return TDDataBusinessController.getInstance().addRemoteConfig(config);
    }

    /**
     * 删除远程配置信息
     *
     * @param id 设备id
     * @return 删除结果
     */
    public int deleteRemoteConfigByDevId(String id) {
        return TDDataBusinessController.getInstance().deleteRemoteConfigByDevId(id);
    }

    /**
     * 更新远程配置信息
     *
     * @param config 远程配置信息
     * @return 更新结果
     */
    public int updateRemoteConfig(RemoteConfigInfo config) {
        return TDDataBusinessController.getInstance().updateRemoteConfig(config);
    }

    /**
     * 获取远程配置信息
     *
     * @param id 设备id
     * @return 远程配置信息
     */
    public List<RemoteConfigInfo> getRemoteConfigsByDevId(String id) {
        return TDDataBusinessController.getInstance().getRemoteConfigsByDevId(id);
    }

    public void testOnline(final TDDataSDKLisenter.TestOnlineResultListener listener){

        // The listener object goes to the native layer directly rather than wrapped in
        // MessageCallBackController.
        long loginFd = TDDataBusinessController.getInstance().testOnline(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int i, int i1) {
                // The task is stopped through BusinessController; an empty reply is only logged.
                BusinessController.getInstance().stopTaskEx(fd);
                if (buf == null || buf.equals("")) {
                    BCLLog.e("buf == null || buf.equals('')");
                    return;
                }
                listener.onSuccess(buf);
            }
        });

        if (loginFd == -1) {
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = TDDataBusinessController.getInstance().startTask(loginFd);
        if (ret != 0) {
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 解压文件
     * @param zipPath 源地址
     * @param outPath 目标地址
     * @param flag 标志
     * @return 解压结果
     */
    public int unpackageFile(String zipPath, String outPath, int flag){
        return TDDataBusinessController.getInstance().unpackageFile(zipPath,outPath,flag);
    }

    public void unbindPushChannel(String appkey) {
        // Fire and forget: both outcomes are only logged.
        TDAPIClientBase.getInstance().unbindPushChannel(appkey, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> data, Exception e) {
                BCLLog.d("Failed to unbind Alibaba message");
            }

            @Override
            public void onResponse(Map<String, Object> data) {
                BCLLog.d("Unbind Alibaba message successfully");

            }
        });
    }

    /**
     * Des加密，返回Base64
     * @param content 明文
     * @param key 秘钥
     * @return DES密文
     */
    public String encryptToDesAndBase64(String content, String key) {
        return TDDataBusinessController.getInstance().encryptToDesAndBase64(content, key);
    }

    /**
     * MD5加密明文
     * @param content 明文
     * @return 返回MD5密文
     */
    public String toMD5Code(String content) {
        return TDDataBusinessController.getInstance().toMD5Code(content);
    }

    public void getOwnerByDn(String dev_dn,String dev_pk,String area_code){
    }

}
