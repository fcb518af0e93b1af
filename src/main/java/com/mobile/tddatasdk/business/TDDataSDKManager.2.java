package com.mobile.tddatasdk.business;

import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.config.TDConstants.TDMessageCode;
import com.mobile.tddatasdk.bean.DirectoryServerCfg;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import java.util.Map;
import org.json.JSONObject;

/**
 * Thin wrapper over TDDataBusinessController. Most calls follow one pattern. The controller builds
 * a request and returns a handle, and -1 means it could not be built. startTask(handle) then sends
 * it, and any non-zero return means failure. The reply arrives in MessageNotify, which passes the
 * raw buffer to the listener and then stops the task. onSuccess only means an answer came back;
 * the buffer is not inspected here.
 */
public class TDDataSDKManager {

    /**
     * listener may be null here; every call on it is guarded.
     */
    public void getIdentifycodeByEmail(String strEmailAddress, String domainAbbreviation, int nServiceType,
                                       int nSubServiceType, int nOwnerType, final TDDataSDKLisenter.listener listener) {
        long lFd = TDDataBusinessController.getInstance().
                getCloudSynIdentifycodeByEmail(strEmailAddress, domainAbbreviation, nServiceType,
                        nSubServiceType, nOwnerType,
                        new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long fd, String buf, int len, int user) {
                                if (listener != null) {
                                    listener.onSuccess(buf);
                                }
                                // The task is stopped after the listener returns, so a listener
                                // that throws leaves it running.
                                stopTask(fd);
                            }
                        }));
        // In this method the code handed to onFailed is -1 itself; the other methods in this class
        // pass TD_DEFAULT_ERROR.
        if (lFd == -1) {
            BCLLog.e("loginFd == -1");
            if (listener != null) {
                listener.onFailed((int) lFd);
            }
            return;
        }
        // A failed start reports TD_DEFAULT_ERROR; the handle is not stopped on this path.
        long lHandle = TDDataBusinessController.getInstance().startTask(lFd);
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

    /**
     * listener is used without a null check, both here and in the reply callback, so callers must
     * pass one.
     */
    public void checkIdentityCode(String domainAbbreviation, String ex, String registerInfo, int nServiceType, String countryCode, final TDDataSDKLisenter.listener listener) {
        BCLLog.a("[checkIdentityCode]-Detect QR code Ginseng identifyCodeId:" + domainAbbreviation + " valicateCode" + ex + " registerInfo" + registerInfo);
        long lFd = TDDataBusinessController.getInstance().
                checkIdentityCodeForEasyLive(domainAbbreviation, ex, registerInfo, nServiceType, countryCode,
                        new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long fd, String buf, int len, int user) {
                                BCLLog.a("[checkIdentityCode]-Detect QR code MessageNotify fd:" + fd + " buf:" + buf + " len:" + len + " user:" + user);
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

    /**
     * p reaches the log only through getAesEncrypt. listener must be non-null, as in
     * checkIdentityCode.
     */
    public void userRegiste(String strIdentifyCodeId, String p, int registerType, String domainAbbreviation, String account, String Position, final TDDataSDKLisenter.listener listener) {
        BCLLog.a("[userRegiste]-User registration Ginseng identifycodeID:" + strIdentifyCodeId + " p:" + TDDataSDK.getInstance().getAesEncrypt(p) +
                " registerType:" + registerType + " areaCode:" + domainAbbreviation + " domainAbbreviation" + account + " phoneLocationCode" + Position);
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

    /**
     * listener must be non-null; it is used without a check.
     */
    public void userFindPassword(final String strCountryCode, final String newPassword, final TDDataSDKLisenter.listener listener) {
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

    /**
     * Runs the TD login and the loginAliUser stream together and reports both through a single
     * onSuccess. onFailed is never called from this method. A TD failure arrives as an empty
     * tdResult, so callers must check that field. No scheduler is set, so both sources are
     * subscribed on the calling thread, TD first.
     */
    public void loginWithCaptcha(String userEmail, String userPwd, String captcha, String captchaVerifyParam,
                                 String phoneuuid,
                                 String phonename,
                                 String phonemodel,
                                 String phonesysversion,
                                 String phoneappversion,
                                 int phoneType, String areaCode, String domainAbbreviation, String loginAliType, final boolean isIOTLogin, boolean isLoginTD, final TDDataSDKLisenter.listener listener) {
        io.reactivex.Observable<String> tdLoginObservable = loginTDWithCaptcha(userEmail, userPwd, captcha, captchaVerifyParam,
                phoneuuid, phonename, phonemodel, phonesysversion, phoneappversion, phoneType, areaCode, domainAbbreviation, loginAliType);

        final io.reactivex.Observable<String> aliLoginObservable = loginAliUser(userEmail, userPwd, loginAliType, isIOTLogin, isLoginTD);

        // Combines both login results into one JSON string
        Observable.zip(tdLoginObservable, aliLoginObservable, new BiFunction<String, String, String>() {
                    @Override
                    public String apply(String tdResult, String s) throws Exception {
                        // zip emits once, only after both sources have emitted, giving e.g.
                        // {"tdResult":"<td reply>","aliResult":"<ali reply>"}. If either source
                        // completes without emitting, the listener is not called.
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
                listener.onSuccess(param);
                // This calls the empty local onComplete; it does not end the upstream
                // subscription.
                onComplete();
            }

            // Errors from either stream end here, and the listener hears nothing.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Cold source: nothing is sent until zip subscribes, and each subscription sends a new login
     * request.
     */
    private io.reactivex.Observable<String> loginTDWithCaptcha(String userEmail, String userPwd, String captcha,
                                                               String captchaVerifyParam, String phoneuuid, String phonename,
                                                               String phonemodel, String phonesysversion, String phoneappversion,
                                                               int phoneType, String areaCode, String domainAbbreviation,
                                                               String loginAliType) {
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
                                // Stopping before emitting releases the task even if downstream
                                // processing throws.
                                stopTask(fd);
                                emitter.onNext(buf);
                                emitter.onComplete();
                            }
                        }));
                if (lFd == -1) {
                    BCLLog.e("loginFd == -1");
                    // Emits "" instead of onError so that zip still produces a combined result.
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
        TDDataBusinessController.getInstance().getDirectoryServerInfo(directoryServerCfg);
    }

    /**
     * Returns -1 for a null host, otherwise the controller's result. addHostById treats 0 as
     * success and logs -30 as a duplicate name and -32 as an existing device ID.
     */
    public int addLocalP2pDevice(Host host) {
        if (host == null) {
            return -1;
        }
        // A caller-set positive time is kept. Otherwise the time is stamped in epoch seconds, e.g.
        // 1700000000123 ms becomes 1700000000.
        if (host.getCreateTime() <= 0) {
            host.setCreateTime(System.currentTimeMillis() / 1000);
        }
        return TDDataBusinessController.getInstance().addLocalP2PHost(host);
    }

    /**
     * addHost must be non-null. ALI devices are bound through the cloud API first. They are stored
     * locally only after both the bind and the rename succeed. Other connection types use the
     * controller request pattern.
     */
    public void addHostById(final Host addHost, final TDDataSDKLisenter.ListenerEx listenerEx) {
        if (listenerEx == null) {
            BCLLog.e("listenerEx == null");
            return;
        }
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
                    // "code" must hold an Integer, or the cast fails. On 200, "data" is the cloud
                    // device ID, used as both strId and strProductId.
                    if (ioTResponse != null && (int) ioTResponse.get("code") == 200) {
                        final String strDeviceId = ioTResponse.get("data").toString();
                        addHost.setStrId(strDeviceId);
                        addHost.setStrProductId(strDeviceId);
                        // The rename reads the ID just stored on addHost, so setStrId must run
                        // before this call.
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
                                if (ioTResponse == null || (int) ioTResponse.get("code") != 200) {
                                    BCLLog.e("errorcode:" + (int) ioTResponse.get("code") + "errormsg:" + ioTResponse.get("LocalizedMsg").toString());
                                    listenerEx.onFailed((int) ioTResponse.get("code"), ioTResponse.get("LocalizedMsg").toString());
                                    return;
                                } else {
                                    int nResult = addLocalP2pDevice(addHost);
                                    if (nResult == -30) {
                                        BCLLog.e("addLocalP2pDevice___ Duplicate device name---" + nResult);
                                    }
                                    if (nResult == -32) {
                                        BCLLog.e("addLocalP2pDevice___ Device ID already exists---" + nResult);
                                    }
                                    if (nResult == 0) {
                                        listenerEx.onSuccess(addHost.getStrId());
                                    } else {
                                        // Any non-zero result, including -30 and -32, is reported
                                        // under the TD_SDK_DATA_EXIST name.
                                        listenerEx.onFailed(nResult, TDMessageCode.TD_SDK_DATA_EXIST.getName());
                                    }
                                }
                            }
                        });

                    } else {
                        // A null response ends this branch with no listener callback.
                        BCLLog.e("ioTResponse == null || code != 200");
                        // 此处判断错误码是否是token超时，如果是则刷新token
                        // 设备不在白名单中
                        if (ioTResponse != null) {
                            BCLLog.e("errorcode:" + (int) ioTResponse.get("code") + "errormsg:" + ioTResponse.get(
                                    "LocalizedMsg").toString());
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
                                // The refresh runs only for this exact code-and-message pair. The
                                // same code with any other message falls through to the generic
                                // failure below.
                                BCLLog.d("Start refreshing token when TOKEN expires");
                                // 刷新Token
                                TDAPIClientBase.getInstance().asyncRefreshIoTCredential(new TDAPIClientBase.AsyncRefreshIoTCredentialCallback() {
                                    @Override
                                    public void onRefreshIoTCredentialSuccess() {
                                        BCLLog.d("TOKEN Refresh succeeded");
                                        // After rebinding, the retry runs the whole flow again
                                        // from bindDevice. No retry count is kept, so the same
                                        // response again triggers another refresh.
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
                                listenerEx.onFailed((int) ioTResponse.get("code"), ioTResponse.get("LocalizedMsg").toString());
                            }
                        }
                    }
                }
            });
        } else {
            // Unlike addLocalP2pDevice, this branch always overwrites createTime, even when the
            // caller set a positive one.
            addHost.setCreateTime(System.currentTimeMillis() / 1000);
            long lFd = TDDataBusinessController.getInstance().
                    addHostById(addHost, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String buf, int len, int user) {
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

}
