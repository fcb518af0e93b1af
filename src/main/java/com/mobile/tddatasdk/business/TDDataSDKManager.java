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

public class TDDataSDKManager {
    private final static int VIEW_DEV_SORT_ADD_TIME = 0;
    private final static int VIEW_DEV_SORT_USE_COUNTS = 1;
    private final static int VIEW_DEV_SORT_DEV_NAME = 2;
    private final int SHARE_UN_BIND_LIMIT = 200;
    private final static int RELOGIN = 1001;  //重新登陆
    private int getHostSuccessNum = 0;
    private int SHARE_CHANNEL_LIMIT = 18;
    private HttpURLConnection httpURLConnection;
    private URL url;
    private String REFRESH_TAG = "deviceListRefresh_synchronizedAndBind";
    private int state = -1;
    private String webServerUrl;
    private String DEFAULT_URL = "http://reachability.example:7000";
    private List<String> curDealShareList;
    private List<String> curUnBindShareList;
    private List<TDHardPlayFile> hardPlayFiles;
    private List<String> lastDealShareList;
    private List<String> lastUnBindShareList;
    private SimpleDateFormat mSimpleDateFormat;
    private int pageNo;
    private static Handler handler;
    private static TDDataSDKManager uniqueInstance;

    /**
     * Synchronized so that only one instance and one handler are created. The handler uses the
     * no-argument Handler constructor, which binds to the Looper of the thread making the first
     * call.
     */
    public static synchronized TDDataSDKManager getInstance() {
        if(uniqueInstance == null) {
            uniqueInstance = new TDDataSDKManager();
            handler = new TDDataSDKHandler();
        }
        return uniqueInstance;
    }

    /**
     * Handles RELOGIN messages whose Bundle carries "phoneNum" and "password".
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
                    String phoneNum = data.getString("phoneNum");
                    String password = data.getString("password");
                    // The null listener means the outcome of this re-login is only logged.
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
        initDataSDK(sdkName, sdkKey);
        setWebServer(webServer);
        webServerUrl = webServer + webServerPath;
    }

    /**
     * 同步sdk库名称和sdk密钥
     * @param sdkName
     * @param sdkKey
     */
    public void initDataSDK(String sdkName, String sdkKey) {
        TDDataBusinessController.getInstance().initDB(sdkName, sdkKey);
    }

    public void setWebServer(String webServer) {
        TDDataBusinessController.getInstance().sdkSetWebServer(webServer);
    }

    public void setIpType(int type) {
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
        TDDataBusinessController.getInstance().stopTaskEx(taskID);
    }

    /**
     * 是否已登录
     * @return
     */
    public boolean isLogin() {
        // islogin() returns 0 when a session exists. Any other value counts as not logged in.
        return TDDataBusinessController.getInstance().islogin() == 0 ? true : false;
    }

    /**
     * 是否已阿里登录
     * @return
     */
    public boolean isALiLogin() {
        return TDAPIClientBase.getInstance().isALiLogin();
    }

    /**
     * 删除主机数量
     * @return
     */
    private int deleteAllLocalHost() {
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
        // The password is logged only in AES-encrypted form.
        BCLLog.logAction("[login]T login parameter phoneNum=" + username + " p=" + TDDataSDK.getInstance().getAesEncrypt(password) +" languageType=" + languageType + " softType=" + phonetype + " uuid=" + uuids + " phonename=" + phonename + " phoneModel=" + model + " phoneSysVersion=" + sysversion + " phoneAppVersion=" + appversions + " phoneType=" + codeType + " areaCode=" + codeName + " domainAbbreviation=" +modulus + " countryCode=" + countryCode + " isLoginAli=" + isLoginAli + " loginRefreshToken=" + refreshToken );
        Observable<String> tdObservable = loginTDUser(username,password,languageType,phonetype,uuids,phonename,model,sysversion,appversions,codeType,codeName,modulus,countryCode);
        Observable<String> aliObservable = loginAliUser(username,password,countryCode,isLoginAli,refreshToken);
        // zip emits only once both logins have produced a value, giving a JSON string with keys
        // "tdResult" and "aliResult". An onError from either side skips onNext and reaches
        // onFailed.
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
                loginListener.onSuccess(buf);
                onComplete();
            }
            @Override
            public void onError(Throwable e) {
                BCLLog.logAction("Login userLogin onError Callback " + " message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                loginListener.onFailed(e.getMessage());
            }
            @Override
            public void onComplete() {
            }
        });
    }

    private Observable<String> loginTDUser(String username, String password, int languageType, int phonetype, String uuids, String phonename, String model, String sysversion, String appversions, int codeType, String codeName, String modulus, String countryCode) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // An already logged-in session reports ret 0 with empty content and sends no new
                // request.
                if (isLogin()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ret", 0);
                    jsonObject.put("content", "");
                    emitter.onNext(jsonObject.toString());
                    emitter.onComplete();
                    return;
                }
                long loginFd = TDDataBusinessController.getInstance().loginEx(countryCode, username, password, languageType, phonetype, uuids, phonename, model, sysversion, appversions, codeType, codeName, modulus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String jsonlParam, int msgID, int msgParam) {
                        // The task is stopped once its single reply arrives. The reply JSON is
                        // passed on as this login's result.
                        stopTask(taskId);
                        emitter.onNext(jsonlParam);
                        emitter.onComplete();
                    }
                }));
                if (loginFd == -1) {
                    BCLLog.e("loginFd == -1");
                    emitter.onNext("");
                    return;
                }
                // A non-zero start code ends the stream with an empty result, because no reply
                // will come for this task.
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
        String finalUserName = username;
        // The area code is put in front of the user name unless it is empty or "86". For example,
        // "852" and "12345678" give "852-12345678".
        if (!TextUtils.isEmpty(countryCode) && !countryCode.equals("86")) {
            finalUserName = countryCode + "-" + username;
        }
        // A second local copy, because the anonymous class below can only capture effectively
        // final variables.
        String finalUserName1 = finalUserName;
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // "0" means the Ali login was not requested. The zipped login still completes with
                // this value.
                if (!isLoginAli) {
                    emitter.onNext("0");
                    emitter.onComplete();
                    return;
                }
                if (isALiLogin()) {
                    if (refreshTokens) {
                        BCLLog.logAction("[loginAliUser]-refreshTokenLogin refurbish Token");
                        refreshTokenLogin(finalUserName1, password, emitter);
                    } else {
                        isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
                            @Override
                            public void isAvailable(boolean isOnLine) {
                                // Offline is reported as "-1" and completes normally, so it is not
                                // retried.
                                if (!isOnLine) {
                                    BCLLog.e("[loginAliUser]-Network exception");
                                    BCLLog.logAction("[loginAliUser]-Network exception");
                                    emitter.onNext("-1");
                                    emitter.onComplete();
                                    return;
                                }
                                BCLLog.logAction("[loginAliUser]-logoutAndLogin Sign in again");
                                logoutAndLogin(finalUserName1, password, emitter);
                            }
                        });
                    }
                } else {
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
                        return throwableObservable
                                .zipWith(Observable.interval(1L, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                                    @Override
                                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                                        if (throwable != null) {
                                            BCLLog.logAction("[loginAliUser] Message:" + throwable.getMessage() + " LocalizedMessage:" + throwable.getLocalizedMessage() + " aLong:" + aLong);
                                        }
                                        return Observable.timer(aLong, TimeUnit.SECONDS);
                                    }
                                });
                    }
                })
                .timeout(15L, TimeUnit.SECONDS, new ObservableSource<String>() {
                    @Override
                    public void subscribe(Observer<? super String> observer) {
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
        // A token that is valid and not near expiry is reused as is. Only the channel binding is
        // redone before reporting "0".
        if (TDAPIClientBase.getInstance().checkTokenValid() && !TDAPIClientBase.getInstance().isIotTokenNearExpire()) {
            BCLLog.logAction("[refreshTokenLogin] token No expiration, no need to refresh");
            TDAPIClientBase.getInstance().bindMobileChannelAcoount();
            emitter.onNext("0");
            emitter.onComplete();
        } else {
            BCLLog.logAction("[refreshTokenLogin]-Login in parameter by refreshing token  u:" + username + " p:" + TDDataSDK.getInstance().getAesEncrypt(password));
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
                            BCLLog.logAction("[refreshTokenLogin]-Failed to refresh token");
                            TDAPIClientBase.getInstance().userLogout(new TDLogoutCallback() {
                                @Override
                                public void onLogoutSuccess() {
                                    BCLLog.e("TDAPIClientBase onLogoutSuccess");
                                    userLoginWithUserName(username, password, emitter);
                                    BCLLog.logAction("[refreshTokenLogin]-Login by refreshing tokenonLogoutSuccess Callback ");
                                }

                                @Override
                                public void onLogoutFailed(int i, String s) {
                                    BCLLog.e("TDAPIClientBase onLogoutFailed" + i + s);
                                    userLoginWithUserName(username, password, emitter);
                                    BCLLog.logAction("[refreshTokenLogin]-Login by refreshing token onLogoutSuccess Callback i:" + i + " s:" + s);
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
        // Login follows in both logout callbacks, so a failed logout does not stop the new login.
        TDAPIClientBase.getInstance().userLogout(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                BCLLog.logAction("[logoutAndLogin]-Log out and log in again onLogout Successes Callback ");
                BCLLog.e("TDAPIClientBase onLogoutSuccess");
                userLoginWithUserName(username, password, emitter);
            }

            @Override
            public void onLogoutFailed(int i, String s) {
                BCLLog.e("TDAPIClientBase onLogoutFailed" + i + s);
                BCLLog.logAction("[logoutAndLogin]-Log out and log in again onLogoutFailed Callback i:" + i + " s:" + s);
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
        TDAPIClientBase.getInstance().userLoginWithUserName(username, password, new TDLoginCallback() {
            @Override
            public void onLoginSuccess() {
                BCLLog.logAction("[userLoginWithUserName]-onLoginSuccess Ginseng");
                BCLLog.e("userLoginWithUserName onLoginSuccess");
                TDAPIClientBase.getInstance().bindMobileChannelAcoount();
                emitter.onNext("0");
                emitter.onComplete();
            }

            @Override
            public void onLoginFailed(int i, String s) {
                BCLLog.e("userLoginWithUserName onLoginFailed");
                BCLLog.logAction("[userLoginWithUserName]-onLoginFailed Ginseng i:" + i + " s:" + s);
                BCLLog.d("onLoginFailed" + i + s);
                // Password and lock errors are checked against registration, so the caller can
                // tell a bad password from an unknown account.
                if (i == AppMacro.ERROR_ALI_PASSWORD || i == AppMacro.ERROR_ALI_LOCK) {
                    regcheck(username, emitter, i);
                } else if (i == AppMacro.ERROR_ALI_SYSTEM_TIME || s.equals(AppMacro.ERROR_ALI_SYSTEM_TIME_MSG)) {
                    emitter.onNext(String.valueOf(AppMacro.ERROR_ALI_SYSTEM_TIME));
                    emitter.onComplete();
                } else {
                    // Any other failure becomes onError, which the retryWhen in loginAliUser
                    // catches and retries until the 15 second timeout.
                    emitter.onError(new Throwable(s + i));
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
        TDAPIClientBase.getInstance().regcheck(username, new TDWebCallback() {
            @Override
            public void onResponse(Map<String, Object> map) {
                // The "data" entry is parsed as a boolean, so only the text "true" in any letter
                // case counts as registered.
                String data = (String) map.get("data");
                boolean isReg = Boolean.parseBoolean(data);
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
                // If the registration check itself fails, the original login error code is passed
                // through unchanged.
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
                // Without a listener there is nobody to report to, so the response is dropped.
                if (unRegisterAliUserListener == null)
                    return;
                if (map == null) {
                    unRegisterAliUserListener.onFailed(-1);
                    return;
                }
                int code = (Integer) map.get("code");
                // 401 is counted as a successful unregister, the same as 200.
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
        // The login below starts right after the logout is requested. It does not wait for the
        // logout callbacks.
        TDAPIClientBase.getInstance().userLogout(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                BCLLog.logAction("[loginAli]-userLogout onLogoutSuccess  Callback");
                BCLLog.e("TDAPIClientBase onLogoutSuccess");
            }

            @Override
            public void onLogoutFailed(int i, String s) {
                BCLLog.logAction("[loginAli]-userLogout onLogoutFailed  Callback i:" + i + " s:" + s);
                BCLLog.e("TDAPIClientBase onLogoutFailed");
            }
        });
        BCLLog.logAction("[loginAli]-I haven't logged in to Alibaba userLoginWithUserName Ginseng num:" + username + " p:" + TDDataSDK.getInstance().getAesEncrypt(password));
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
            public void onLoginFailed(int i, String s) {
                BCLLog.logAction("[loginAli]-userLoginWithUserName Callback onLoginFailed i:" + i + " s:" + s);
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
        // Below API 23 the system check is skipped and the network is assumed online, so no probe
        // is made.
        if (Build.VERSION.SDK_INT >= 23) {
            isOnLine = TDAPIClientBase.getInstance().isNetWorkOnLine();
        }
        // Only when the system reports offline is the HTTP probe run on an IO thread to confirm
        // it. Otherwise the listener is called at once on the calling thread.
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
        if (Build.VERSION.SDK_INT >= 23) {
            isOnLine = TDAPIClientBase.getInstance().isNetWorkOnLine();
        }
        // The blocking version runs the HTTP probe on the calling thread. It can take up to about
        // 6 seconds because of the connect and read timeouts.
        if (!isOnLine) {
            isOnLine = isNetOnLine();
        }
        return isOnLine;
    }

    /**
     * 是否连接网络
     * @return
     */
    private boolean isNetOnLine() {
        boolean isOnLine = false;
        try {
            // An empty probe URL falls back to the default, and the default is stored in
            // webServerUrl, so later probes keep using it.
            if(TextUtils.isEmpty(webServerUrl)) {
                webServerUrl = DEFAULT_URL;
            }
            url = new URL(webServerUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(3000);
            httpURLConnection.setReadTimeout(3000);
            state = httpURLConnection.getResponseCode();
            // Only HTTP 200 counts as online. Any other status or exception returns false.
            if (state == 200) {
                isOnLine = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isOnLine;
    }

    /**
     * 验证网络
     * @param isAvailable
     */
    public void isNetWorkOnLineAsync(TDDataSDKLisenter.NetWorkAvailableListener isAvailable) {
        // The listener may be called synchronously before this returns when the system already
        // reports the network as online.
        isNetWorkOnLine(isAvailable);
    }

}
