/*
 * Runs the startup work of the welcome screen for the view it is given. It starts the device and
 * data SDKs against the selected area's domain, pre-creates devices for up to 20 stored hosts, and
 * silently logs a saved user back in. Login goes from isLogin through loginPT to analysisLogin,
 * which splits the reply into an Ali state and a cloud state; checkLoginState then turns these
 * into isLogin(true/false) or, via logouOut, isNoLogin on the view. A separate area path fetches
 * the region list, falls back to the bundled codeToArea asset, saves the chosen area and then
 * requests the server system config.
 */
package com.mobile.main.welcome.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.TDCountry;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.MainNotifyListener;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.business.userModule.provider.UserProvider;
import com.mobile.commonlibrary.common.bean.ServerSysConfig;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.ErrorCode;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CLManagerDevUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.NetworkUtils;
import com.mobile.commonlibrary.common.utils.SysConfigUtil;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.main.R;
import com.mobile.main.common.util.AppUtil;
import com.mobile.main.welcome.contract.LMWelcomeContract;
import com.mobile.main.welcome.model.LMWelcomeModel;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK and network results arrive through anonymous callbacks that read mView and mContext when
 * they fire, not when the request was made, so they see whatever onDetach has left.
 */
public class LMWelcomePresenter implements LMWelcomeContract.LMWelcomePresenter {
    /**
     * Receives login outcomes, toasts and dialogs; every use checks it for null first because
     * onDetach clears it.
     */
    private LMWelcomeContract.LMWelcomeView mView;
    /**
     * Sends the system-config and register requests; it is assigned only in the constructor.
     */
    private LMWelcomeModel mModel;
    /**
     * Used for area, user and preference lookups; onDetach sets it to null, while a few callbacks
     * read InitApplication's context instead.
     */
    private Context mContext;
    private boolean isShowAreaList;

    /**
     * Only stores the collaborators; no SDK or network work starts until the view calls the
     * contract methods.
     */
    public LMWelcomePresenter(Context context, LMWelcomeContract.LMWelcomeView view) {
        mView = view;
        // init model
        mModel = new LMWelcomeModel();
        mContext = context;
    }

    /**
     * Starts the device SDK and the data SDK on the stored area's domain, registers a listener for
     * SDK notifications, and only then publishes WEB_SERVICE_URL, which other methods use to build
     * REST URLs.
     */
    @Override
    public void initSDK() {
        // Without an area domain nothing is initialised: a null or empty domain leaves both SDKs,
        // the listener and WEB_SERVICE_URL untouched, so an area has to be saved before this call.
        String domain = AreaUtil.getDomain(mContext);
        if (domain == null || "".equals(domain)) {
            return;
        }
        // The id passed to the device SDK is the data SDK's SIP user id, or the locally derived
        // one when that is empty (see getUUID).
        String uuid = getUUID();

        // 初始化curl
        int initCaresRet = TDEasySDK.getInstance().initCurl(InitApplication.getInstance().getContext());
        // A non-zero curl init result is only logged; setup carries on with the device SDK
        // regardless.
        if (initCaresRet != 0) {
            BCLLog.e("startUp initCaresRet != 0");
        }
        BCLLog.a("initEasySDK---domain:" + domain);
        // The device SDK gets protocol plus domain with no port, the data SDK below gets the port
        // as a separate argument, and WEB_SERVICE_URL joins all three.
        TDEasySDK.getInstance().initEasySDK(InitApplication.getInstance().getApplication(), AppMacro.NETWORK_PROTOCOL + domain, uuid);

        BusinessController businessController = BusinessController.getInstance();
        if (null != businessController) {
            // The listener goes onto a shared singleton and captures this presenter; onDetach sets
            // it back to null so notifications stop reaching a detached view.
            businessController.setMainNotifyListener(new MainNotifyListener() {
                @Override
                public void MainNotifyFun(int notifyType, int errorCode, String message, int param, Object data) {
                    // Only error code -11 is acted on; every other notify type and error code
                    // passes through without effect.
                    if (errorCode == -11) {   //数据库损坏
                        if (mView != null) {
                            mView.showSqliteCorruptDialog();
                        }
                    }

                }
            });
        }

        //初始化云服务
        TDDataSDK.getInstance().initDataSDK(AppMacro.DATABASE_PATH + "easycloud.db", AppMacro.APP_PATH, AppMacro.NETWORK_PROTOCOL + domain, AppMacro.NETWORK_PROTOCOL_PORT);
        String ipAddress = NetworkUtils.getIPAddress(true);
        // An empty address from getIPAddress(true) gives IP type 0, and any non-empty address
        // gives 1.
        int ipType = TextUtils.isEmpty(ipAddress) ? 0 : 1;
        TDDataSDK.getInstance().setIpType(ipType);
        AreaConfig config = AreaUtil.getAreaConfig(InitApplication.getInstance().getContext());
        if (config != null) {
            try {
                // The real code must be numeric, e.g. "86" sets area code 86; a non-numeric code
                // throws, is printed and leaves the SDK's area code unset without stopping setup.
                int areaCode = Integer.parseInt(config.getRealCode());
                TDDataSDK.getInstance().setAreaCode(areaCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + domain + AppMacro.NETWORK_PROTOCOL_PORT;
    }

    /**
     * Creates a device in the device SDK for each of the first 20 stored hosts in the user's sort
     * order, choosing P2P or DDNS by the host's connection type.
     */
    @Override
    public void initHostList() {
        // 获取主机列表
        int sortType = CLManagerDevUtil.getDevSortType(mContext);
        // A null list means there is nothing to create, and blCleanDeviceList is then left as it
        // was.
        List<Host> hosts = TDDataSDK.getInstance().getAllHostsBySortType(sortType);
        if (null == hosts) {
            return;
        }

        // 循环创建设备
        int loopCount = Math.min(hosts.size(), 20);
        // Walks the first min(size, 20) hosts backwards: 35 hosts gives indices 19 down to 0, and
        // 3 hosts gives 2 down to 0; null entries are skipped.
        for (int i = loopCount - 1; i >= 0; i--) {
            Host host = hosts.get(i);
            if (host == null) {
                continue;
            }
            TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            // A host whose device already exists and is online is flagged as connected before
            // createEasyDevice is called for it again.
            if (tdEasyDevice != null && tdEasyDevice.getDeviceLogonStatus() == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                host.setConnectStatus(1);
            }

            // 根据主机 ConnType 类型创建设备
            if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
                // P2P hosts are created with an empty first field, the host id as P2P id, and the
                // stored username and password.
                TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.P2P.getValue(), TDDevConnInfo.getP2PDeviceInfo("", host.getStrId(), host.getUsername(), host.getPassword()));
            } else if (host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()
                    && isNeedDDNSLogin(host.getiConnType(), host.getiSubConnType())) {
                // Any other host becomes a DDNS device built from address, port, credentials and
                // sub type, except ALI hosts and hosts whose sub connection type is AP, which get
                // no device here.
                TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.DDNS.getValue(),
                        TDDevConnInfo.getDDNSDeviceInfo(host.getStrAddress(), host.getiPort(), host.getUsername(), host.getPassword(), host.getiSubConnType()));
            }
        }

        // Reached only when a host list was returned, whether or not any device was created.
        AppMacro.blCleanDeviceList = true;
    }

    /**
     * Returns true for every sub connection type except AP.
     */
    private boolean isNeedDDNSLogin(int iConnectType, int subConnectType) {
        return subConnectType != com.mobile.basesdk.config.Enum.ConnType.AP.getValue();
    }

    /**
     * Starts the silent login. A saved user who is not logged out and has a password is logged in
     * through the user module; a saved user with an empty password is logged out; no saved user or
     * a logged-out one gets isNoLogin at once.
     */
    @Override
    public void isLogin() {
        User user = LoginUtils.getUserInfo(mContext);
        if (user != null && !user.isLogout()) {
            if (TextUtils.isEmpty(user.getPassword())) {
                logouOut();
                return;
            }
            // When ARouter finds no provider, the method ends without calling back into the view.
            UserProvider userProvider = (UserProvider) ARouter.getInstance().build("/usermodule/userservice").navigation();
            if (userProvider != null) {
                BCLLog.a("[gotoLoginOrMain]-automatic logon");
                // Logs in with the stored phone number and password; the success string is a JSON
                // object carrying both the Ali and the cloud result, and analysisLogin parses it.
                userProvider.loginPT(user.getPhoneNum(), user.getPassword(), new UserProvider.LoginListener() {

                    @Override
                    public void onSuccess(String result) {
                        // The name passed on comes from AppMacro.getUserName for the saved user,
                        // and analysisLoginALi uses it to decide between phone number and email.
                        String username = AppMacro.getUserName(Utils.getApp().getApplicationContext(), user);
                        analysisLogin(result, username, user.getPassword());
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // Any login failure clears the saved password of non-visitors and shows
                        // the no-login state through logouOut.
                        logouOut();
                    }

                });
            }
        } else {
            if (mView != null) {
                mView.isNoLogin();
            }
        }
    }

    /**
     * Both aliResult and tdResult are required keys, so a missing key or invalid JSON throws
     * JSONException and logs out. Each part is parsed before the decision and may save user data
     * as a side effect, so the saved user can change even when the final outcome is a logout.
     */
    private void analysisLogin(String result, String username, String password) {
        if (TextUtils.isEmpty(result)) {
            BCLLog.e("buf == null");
            logouOut();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int loginAliState = analysisLoginALi(jsonObject.getString("aliResult"), username, password);
            BCLLog.a("[analysisLoginALi] Alibaba login result callback loginAliState:" + loginAliState);
            int loginStateC = analysisLoginTD(jsonObject.getString("tdResult"), username, password);
            // Ali -11 forces a logout when the cloud state is 0 or -14, so a cloud 0 that
            // checkLoginState would accept as logged in is overridden here.
            if (loginAliState == -11 && (loginStateC == 0 || loginStateC == -14)) {
                logouOut();
                return;
            }
            checkLoginState(loginStateC, loginAliState, username, password);
        } catch (JSONException e) {
            e.printStackTrace();
            logouOut();
            BCLLog.a("[analysisLoginALi] Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
        }
    }

    /**
     * Returns the Ali result as an int, or -1 when the string is null or not a number; e.g. "0"
     * returns 0 and "abc" returns -1.
     */
    private int analysisLoginALi(String result, String username, String password) {
        if (result != null) {
            try {
                int loginAliState = Integer.parseInt(result);
                // Only a result of 0 updates the saved user: the name is stored as the phone
                // number (with the area's country code) when CheckInput accepts it as one,
                // otherwise as the email, and the other field is cleared.
                if (loginAliState == 0) {
                    User info = LoginUtils.getUserInfo(mContext);
                    if (info == null) {
                        info = new User();
                    }
                    if (CheckInput.checkPhoneNum(username)) {
                        info.setPhoneNum(username);
                        info.setEmail("");
                        info.setCountryCode(AreaUtil.getCountryCode(mContext));
                    } else {
                        info.setEmail(username);
                        info.setPhoneNum("");
                    }
                    // An existing display name is kept; the login name fills it only when none is
                    // stored.
                    if (info.getUserName() == null || "".equals(info.getUserName())) {
                        info.setUserName(username);
                    }
                    // The password is saved for the next silent login, and the gesture lock is
                    // turned off on every successful refresh.
                    info.setPassword(password);
                    LoginUtils.saveUserInfo(mContext, info);
                    // 刷新改变手势密码默认不开启
                    CommonUtil.setGestureLock(mContext, false);
                }
                return loginAliState;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                BCLLog.a("[analysisLoginALi] Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
            }
        }
        return -1;
    }

    /**
     * Returns the cloud code from the ret field of tdResult, or -1 when ret is absent, the JSON is
     * invalid or the context is gone. A non-zero ret returns at once with nothing saved. With ret
     * 0 the saved user is either only flagged as cloud-logged-in (no content object) or replaced
     * by a new User built from content.
     */
    private int analysisLoginTD(String result, String username, String password) {
        if (mContext == null) {
            return -1;
        }
        JSONObject jsonObject = null;
        int ret = -1;
        try {
            jsonObject = new JSONObject(result);
            ret = jsonObject.optInt("ret", -1);
            if (ret != 0) {
                return ret;
            }
            JSONObject json = jsonObject.optJSONObject("content");
            // With no content object the existing user only gets the cloud login flag; if no user
            // is saved nothing is stored, but 0 is still returned.
            if (json == null) {
                User info = LoginUtils.getUserInfo(mContext);
                if (info != null) {
                    info.setTDLogin(true);
                    LoginUtils.saveUserInfo(mContext, info);
                }
                return ret;
            }
            String cloudId = json.optString("SId");
            String email = json.optString("email");
            String loginId = json.optString("loginId");
            String phoneNum = json.optString("phoneNum");
            //昵称
            String nickname = json.optString("SCaption");
            //登录用户是否允许绑定阿里账号
            int aliPlatformEnable = json.optInt("aliPlatformEnable");
            //注册地区
            String phoneLocationCode = json.optString("phoneLocationCode");

            // The new record is built only from content plus the password passed in; optString
            // yields an empty string and optInt yields 0 for absent keys, so missing fields are
            // saved as empty or 0.
            User user = new User();
            user.setEmail(email);
            user.setLoginId(loginId);
            user.setPhoneNum(phoneNum);
            user.setStrId(cloudId);
            user.setUserName(nickname);
            user.setPassword(password);
            user.setLogout(false);
            user.setTDLogin(true);
            if (phoneLocationCode == null) {
                phoneLocationCode = "";
            }
            user.setCountryCode(phoneLocationCode);
            user.setAliPlatformEnable(aliPlatformEnable);

            LoginUtils.saveUserInfo(mContext, user);
            // 刷新改变手势密码默认不开启
            CommonUtil.setGestureLock(mContext, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private void registerAliAccount(final int loginCloudState, final int loginAliState, final String username, final String password) {
        AreaConfig config = AreaUtil.getAreaConfig(mContext);
        if (config == null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + config.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        }
        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/register/registerAliUser";
        final User user = LoginUtils.getUserInfo(mContext);
        if (user == null) {
            checkLoginState(loginCloudState, loginAliState, username, password);
            return;
        }
        String areaCode = "";
        if (config != null) {
            areaCode = config.getRealCode();
        }
        mModel.registerAliUser(url, user.getUserName(), user.getPassword(), areaCode, AreaUtil.getCountryCode(mContext), new NetCallback<JSONObject>() {

            @Override
            public void onSuccessed(JSONObject obj) {
                if (obj == null) {
                    checkLoginState(loginCloudState, loginAliState, username, password);
                    return;
                }
                int ret = obj.optInt("ret");
                if (ret == 0) {
                    UserProvider userProvider = (UserProvider) ARouter.getInstance().build("/usermodule/userservice").navigation();
                    if (userProvider == null) {
                        checkLoginState(ret, loginAliState, username, password);
                        return;
                    }
                    userProvider.loginPT(user.getPhoneNum(), user.getPassword(), new UserProvider.LoginListener() {

                        @Override
                        public void onSuccess(String result) {
                            String username = AppMacro.getUserName(LMWelcomePresenter.this.mContext, user);
                            analysisLogin(result, username, user.getPassword());
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            logouOut();
                        }

                    });

                } else {
                    checkLoginState(ret, loginAliState, username, password);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                checkLoginState(loginCloudState, loginAliState, username, password);
            }

        });
    }

    /**
     * Turns the two codes into one outcome, checked in this order. No view ends at once. Cloud -14
     * logs out. An Ali password or lock error shows a toast and logs out. An Ali system-time error
     * reports isLogin(false). Otherwise either code being 0 reports isLogin(true), and anything
     * else logs out. E.g. Ali -1 with cloud 0 is logged in, while Ali 0 with cloud -14 logs out
     * because the -14 check comes first.
     */
    private void checkLoginState(int loginStateC, int loginAliState, final String username, final String password) {
        BCLLog.e("onLoginFailed:loginAliState=====" + loginAliState);
        BCLLog.e("onLoginFailed:ret=====" + loginStateC);
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (loginStateC == -14) {
            logouOut();
            return;
        }
        if (loginAliState == ErrorCode.ERROR_ALI_PASSWORD) {
            mView.showLongToast(BCLStringUtils.getString(R.string.cl_ali_login_fail));
            BCLLog.a("Ali password error");
            logouOut();
            return;
        }
        if (loginAliState == ErrorCode.ERROR_ALI_LOCK) {
            mView.showLongToast(BCLStringUtils.getString(R.string.cl_ali_login_lock));
            BCLLog.a("Alibaba account is locked for one hour");
            logouOut();
            return;
        }
        if (loginAliState == ErrorCode.ERROR_ALI_SYSTEM_TIME) {
            // Unlike the other failures this skips logouOut, so the saved password and login flags
            // are kept and the view decides what to show.
            mView.isLogin(false);
            return;
        }
        if (loginAliState == 0 || loginStateC == 0) {
            mView.isLogin(true);
        } else {
            logouOut();
        }
    }

    /**
     * Logs out of the data SDK. On success and on failure alike it clears pending bind and failed
     * devices, wipes the saved password of non-visitor users, flags the user as logged out and not
     * cloud-logged-in, and shows the no-login state. The view is told only from the SDK's
     * callback.
     */
    private void logouOut() {
        TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                P2pBindAliProvider p2PBindAliService = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                if (null != p2PBindAliService) {
                    p2PBindAliService.clearBindAndFailDevices();
                }

                User user = LoginUtils.getUserInfo(mContext);
                if (user != null) {
                    // Only non-visitor accounts lose their stored password; visitors keep theirs
                    // but are still flagged as logged out.
                    if (!LoginUtils.isVisitor(user)) {
                        user.setPassword("");
                    }
                    user.setLogout(true);
                    user.setTDLogin(false);
                    LoginUtils.saveUserInfo(mContext, user);
                }
                if (mView != null) {
                    mView.isNoLogin();
                }
            }

            @Override
            public void onLogoutFailed(int errorCode, String errorDescription) {
                BCLLog.e("Login failed");
                // A failed logout runs the same cleanup as a successful one, so local state is
                // reset either way.
                onLogoutSuccess();
            }
        });
    }

    /**
     * 获取UUID
     *
     * @return UUID
     */
    private String getUUID() {
        // The SDK's id is preferred; a null or empty id falls back to AppUtils, whose result is
        // returned as it is.
        String strSipUserID = TDDataSDK.getInstance().getSipUserId();
        if (strSipUserID == null || "".equals(strSipUserID)) {
            strSipUserID = AppUtils.getSipUserId(mContext);
        }
        return strSipUserID;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void checkFileSize() {
        // Delegates the size check and cleanup entirely to the data SDK.
        deleteAllUnUseDownload();
    }

    @Override
    public void checkAreaConfigList() {
        // Re-checks the stored area first, then downloads the code-to-area list only when AreaUtil
        // reports support for it.
        AreaUtil.reCheckAreaConfig(mContext);
        if (AreaUtil.isSupportDownloadCodeToArea()) {
            AreaUtil.getAreaConfigListByCode(mContext);
        }
    }

    /**
     * Requests the server system config from the area's real domain, or from WEB_SERVICE_URL when
     * there is no area or its domain is empty. Device and user details are sent only when
     * AppUtil.isAuth is true, otherwise as empty strings. On success the raw body is stored; an
     * https error is retried on the http URL from SysConfigUtil; any other error, or a skip, flags
     * the phone area as failed and turns https support off.
     */
    @Override
    public void getServerSysConfigWithResourcesType() {
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        AreaConfig config = AreaUtil.getAreaConfig(mContext);
        String url = AppMacro.WEB_SERVICE_URL;
        if (config == null) {
            url = AppMacro.WEB_SERVICE_URL;
        } else {
            if (!TextUtils.isEmpty(config.getRealDomain())) {
                url = AppMacro.NETWORK_PROTOCOL + config.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
            }
        }
        // E.g. a real domain a.com gives NETWORK_PROTOCOL + a.com + NETWORK_PROTOCOL_PORT +
        // /wsp2p/rest/system/getSystemConfig.
        url = url + "/wsp2p/rest/system/getSystemConfig";

        String userId = "";
        String phoneUUID = "";
        String phoneName = "";
        String phoneModel = "";
        String phoneSysVersion = "";
        String phoneAppVersion = "";
        if (AppUtil.isAuth(mContext)) {
            User user = LoginUtils.getUserInfo(mContext);
            // With no saved user the user id is empty while the device fields are still filled.
            userId = user != null ? user.getStrId() : "";
            phoneUUID = SystemUtil.getIMEINormale(mContext);
            phoneName = SystemUtil.getDeviceCaption();
            phoneModel = SystemUtil.getSystemModel();
            phoneSysVersion = SystemUtil.getSystemVersion();
            phoneAppVersion = AppUtils.getVersionName(mContext);
        }
        final int softType = AppMacro.getIdentifySoftType();
        // Language and country are joined by a hyphen, e.g. en and US give en-US.
        final String language = BCLStringUtils.format("%s-%s", mContext.getResources().getConfiguration().locale.getLanguage(), mContext.getResources().getConfiguration().locale.getCountry());
        // These final copies let the retry in onError resend exactly the same parameters on the
        // new URL.
        final String finalUserId = userId;
        final String finalPhoneUUID = phoneUUID;
        final String finalPhoneName = phoneName;
        final String finalPhoneModel = phoneModel;
        final String finalPhoneSysVersion = phoneSysVersion;
        final String finalPhoneAppVersion = phoneAppVersion;
        final String finalUrl = url;
        mModel.getServerSysConfigWithResourcesType(url, userId, phoneUUID, phoneName, phoneModel, phoneSysVersion,
                phoneAppVersion, softType, language, new LMWelcomeContract.GetServerSysConfigCallBack() {
                    @Override
                    public void onSuccess(String body) {
                        BCLLog.a("Succeeded in obtaining the system configuration information, and the onSuccess callback result：" + body);
                        // The same raw body is handed to both setters, once as config and once as
                        // the JSON string.
                        SysConfigUtil.setServerSysConfig(InitApplication.getInstance().getContext(), body);
                        SysConfigUtil.setServerSysConfigJsonString(InitApplication.getInstance().getContext(), body);
                    }

                    @Override
                    public void onError(String httpUrl) {
                        BCLLog.a("Failed to obtain system configuration information, onError callback failed");
                        //https请求失败
                        if (SysConfigUtil.ifHttps(httpUrl)) {
                            String url = SysConfigUtil.getHttpUrl(httpUrl);
                            // Passing this reuses the same callback, so an error on the retried
                            // URL comes back here, and a URL that is no longer https falls to the
                            // else branch.
                            mModel.getServerSysConfigWithResourcesType(url, finalUserId, finalPhoneUUID, finalPhoneName, finalPhoneModel,
                                    finalPhoneSysVersion, finalPhoneAppVersion, softType, language, this);
                        } else {
                            AreaUtil.setFailedSupportPhoneArea(InitApplication.getInstance().getContext());
                            // Marks https as unsupported and empties the config info in the stored
                            // ServerSysConfig.
                            saveUseHttp();
                        }
                    }

                    @Override
                    public void onSkip() {
                        BCLLog.a("Failed to obtain system configuration information, no network or timeout, requestedurl：" + finalUrl);

                        // No network or a timeout is handled like a final error: no retry, the
                        // area is flagged as failed, and https is turned off.
                        AreaUtil.setFailedSupportPhoneArea(mContext);
                        saveUseHttp();
                    }
                });
    }

    /**
     * Builds the area list from the bundled codeToArea asset, saves it, and selects the area for
     * selectCountry; a null country does nothing. Unlike getAreaConfigFailed, it does not go on to
     * request the system config.
     */
    @Override
    public void saveDefaultAreaConfig(TDCountry selectCountry, boolean testArea, String testAreaAddress) {
        if (selectCountry == null) {
            return;
        }
        String dAreaConfigJson = FileUtils.readAssetConfig(mContext, "codeToArea");
        List<AreaConfig> allAreaConfigs = new ArrayList<>();
        try {
            JSONArray areaList = new JSONArray(dAreaConfigJson);
            for (int i = 0; i < areaList.length(); i++) {
                // Every entry needs all seven keys with the right types; one bad entry throws
                // JSONException, and the list read so far is neither saved nor used.
                JSONObject infoObj = (JSONObject) areaList.get(i);
                AreaConfig config = new AreaConfig();
                config.setAreaName(infoObj.getString("areaName"));
                // The same domainName fills both the real domain and the domain IP;
                // getAreaConfigListByCode later uses the domain IP as its request host.
                config.setRealDomain(infoObj.getString("domainName"));
                config.setDomainIp(infoObj.getString("domainName"));
                config.setCode(infoObj.getString("code"));
                config.setAbbreviations(infoObj.getString("abbreviations"));
                config.setTls(infoObj.getInt("tls"));
                config.setType(infoObj.getInt("type"));
                allAreaConfigs.add(config);
            }
            AreaUtil.saveAreaConfigs(mContext, allAreaConfigs);
            //选择当前地区，恢复默认地区
            saveSelectAreaConfig(allAreaConfigs, selectCountry, testArea, testAreaAddress);
        } catch (JSONException e) {
            e.printStackTrace();
            // After a parse failure the list is empty, so saveSelectAreaConfig finds no match and
            // saves a new config for the country with the default or test domain.
            allAreaConfigs = new ArrayList<>();
            //选择当前地区，恢复默认地区
            saveSelectAreaConfig(allAreaConfigs, selectCountry, testArea, testAreaAddress);
        }
    }

    private void onFinishGetServerSysConfig() {
        if (mView == null) {
            return;
        }
        if (!(AreaUtil.isSelectAliArea(mContext))) {
            return;
        }
        mView.initThirdSDK();
    }

    private void saveUseHttp() {
        // Starts from the saved config when there is one, so only the two fields below change;
        // otherwise a new config is saved.
        ServerSysConfig config = SysConfigUtil.getServerSysConfig(InitApplication.getInstance().getContext());
        if (config == null) {
            config = new ServerSysConfig();
        }
        config.setSupportHttps(false);
        config.setServerSysConfigInfo("");
        SysConfigUtil.setServerSysConfig(InitApplication.getInstance().getContext(), config);
    }

    /**
     * 删除不用的下载
     */
    private void deleteAllUnUseDownload() {
        TDDataSDK.getInstance().checkFileSize();
    }

    private void clearCache() {
        try {
            String capturePath = AppMacro.RECORDFILE_PATH;
            File dir = new File(capturePath);
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile() && files[i].getAbsolutePath().endsWith(".cache")) {
                        files[i].delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the region list from the current area's domain IP, or from the fixed default domain
     * when no area is stored, with no query parameters. A 2xx reply with ret 0 replaces the saved
     * list, selects the matching area and requests the system config. A transport failure, a
     * non-2xx reply, a ret other than 0 or bad JSON all go to getAreaConfigFailed, which uses the
     * bundled asset and also ends by requesting the system config.
     */
    @Override
    public void getAreaConfigListByCode(final TDCountry selectCountry, final boolean testArea, final String testAreaAddress) {
        final AreaConfig config = AreaUtil.getAreaConfig(mContext);
        String domain = (config == null ? "default-area.example" : config.getDomainIp());
        String url = AppMacro.NETWORK_PROTOCOL + domain + AppMacro.NETWORK_PROTOCOL_PORT + "/wsp2p/rest/system/getAreaConfigList";
        HashMap<String, String> map = new HashMap<>();
        OkHttpTool tool = OkHttpTool.getInstance();
        tool.getOkHttpClient();
        BCLLog.a("Get region list input parameters url:" + url);
        tool.doGet(url, map, new StringCallback() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                BCLLog.a("Get the region list onFailure parameter Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                getAreaConfigFailed(selectCountry, testArea, testAreaAddress);
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                if (response.isSuccessful()) {
                    try {
                        BCLLog.a("Get the region list onSuccess output parameter t:" + t);
                        JSONObject jsonObject = new JSONObject(t);
                        // A reply with no ret key, or with a non-zero ret, takes the same fallback
                        // as a network failure.
                        if (jsonObject.has("ret") && jsonObject.getInt("ret") == 0) {
                            ArrayList<AreaConfig> allAreaConfigs = new ArrayList<>();
                            JSONObject content = jsonObject.getJSONObject("content");
                            JSONArray areaList = content.getJSONArray("areaList");
                            for (int i = 0; i < areaList.length(); i++) {
                                JSONObject infoObj = (JSONObject) areaList.get(i);
                                AreaConfig config = new AreaConfig();
                                config.setAreaName(infoObj.getString("areaName"));
                                config.setRealDomain(infoObj.getString("domainName"));
                                config.setDomainIp(infoObj.getString("domainName"));
                                config.setCode(infoObj.getString("code"));
                                config.setAbbreviations(infoObj.getString("abbreviations"));
                                config.setTls(infoObj.getInt("tls"));
                                config.setType(infoObj.getInt("type"));
                                allAreaConfigs.add(config);
                            }
                            // The downloaded list is saved before the selection, so it stays
                            // stored even when no entry matches the country.
                            AreaUtil.saveAreaConfigs(mContext, allAreaConfigs);
                            //选择当前地区，恢复默认地区
                            boolean compareAreaConfig = false;
                            // Same rule as saveSelectAreaConfig: the first matching entry gets the
                            // country's values and is saved, and the loop stops there.
                            for (AreaConfig info : allAreaConfigs) {
                                if (info != null && AreaUtil.compareAreaConfigAndTDCountry(info, selectCountry)) {
                                    compareAreaConfig = true;
                                    if (testArea) {
                                        info.setType(1000);
                                        info.setRealDomain(testAreaAddress);
                                        info.setDomainIp(testAreaAddress);
                                    }
                                    info.setAreaName(selectCountry.areaName);
                                    info.setRealCode(selectCountry.code);
                                    info.setDomainAbbreviation(selectCountry.domainAbbreviation);
                                    AreaUtil.saveAreaConfig(mContext, info);
                                    break;
                                }
                            }
                            BCLLog.i("compareAreaConfig:" + compareAreaConfig);
                            if (!compareAreaConfig) {
                                AreaConfig info = new AreaConfig();
                                if (testArea) {
                                    info.setType(1000);
                                    info.setRealDomain(testAreaAddress);
                                    info.setDomainIp(testAreaAddress);
                                } else {
                                    info.setType(0);
                                    info.setRealDomain("default-area.example");
                                    info.setDomainIp("default-area.example");
                                }

                                info.setAreaName(selectCountry.areaName);
                                info.setRealCode(selectCountry.code);
                                info.setDomainAbbreviation(selectCountry.domainAbbreviation);
                                info.setTls(1);
                                AreaUtil.saveAreaConfig(mContext, info);
                            }
                            // Runs only on this success path; the failure paths reach it through
                            // getAreaConfigFailed.
                            onFinishGetArea();
                        } else {
                            getAreaConfigFailed(selectCountry, testArea, testAreaAddress);
                        }
                    } catch (Exception e) {
                        // Any exception, including a missing key inside an entry, sends the
                        // request down the asset fallback, even if the downloaded list was already
                        // saved.
                        e.printStackTrace();
                        getAreaConfigFailed(selectCountry, testArea, testAreaAddress);
                    }
                } else {
                    getAreaConfigFailed(selectCountry, testArea, testAreaAddress);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                BCLLog.a("Get the region list onError parameter errorCode:" + errorCode);
                getAreaConfigFailed(selectCountry, testArea, testAreaAddress);
            }

        });
    }

    /**
     * Chains the finished area step into the system config request.
     */
    private void onFinishGetArea() {
        getServerSysConfigWithResourcesType();
    }

    /**
     * The fallback for a failed download: it reads the bundled asset the same way
     * saveDefaultAreaConfig does, saves the list and the selected area, and then always requests
     * the system config, whether the asset parsed or not.
     */
    private void getAreaConfigFailed(final TDCountry selectCountry, final boolean testArea, final String testAreaAddress) {

        String dAreaConfigJson = FileUtils.readAssetConfig(mContext, "codeToArea");
        List<AreaConfig> allAreaConfigs = new ArrayList<>();
        try {
            JSONArray areaList = new JSONArray(dAreaConfigJson);
            for (int i = 0; i < areaList.length(); i++) {
                JSONObject infoObj = (JSONObject) areaList.get(i);
                AreaConfig config = new AreaConfig();
                config.setAreaName(infoObj.getString("areaName"));
                config.setRealDomain(infoObj.getString("domainName"));
                config.setDomainIp(infoObj.getString("domainName"));
                config.setCode(infoObj.getString("code"));
                config.setAbbreviations(infoObj.getString("abbreviations"));
                config.setTls(infoObj.getInt("tls"));
                config.setType(infoObj.getInt("type"));
                allAreaConfigs.add(config);
            }
            AreaUtil.saveAreaConfigs(mContext, allAreaConfigs);
            //选择当前地区，恢复默认地区
            saveSelectAreaConfig(allAreaConfigs, selectCountry, testArea, testAreaAddress);
        } catch (JSONException e) {
            e.printStackTrace();
            allAreaConfigs = new ArrayList<>();
            //选择当前地区，恢复默认地区
            saveSelectAreaConfig(allAreaConfigs, selectCountry, testArea, testAreaAddress);
        }
        onFinishGetArea();
    }

    /**
     * Saves one current area for selectCountry. The first listed config that AreaUtil matches to
     * the country gets the country's name, code and domain abbreviation, plus the test address
     * when testArea is set, and is saved. With no match, an empty list included, a new config is
     * built with tls 1 and either type 1000 and the test address or type 0 and the default domain.
     * E.g. testArea true, address t.local and no match saves type 1000 with domain t.local.
     */
    private void saveSelectAreaConfig(List<AreaConfig> allAreaConfigs, final TDCountry selectCountry, final boolean testArea, final String testAreaAddress) {
        //选择当前地区，恢复默认地区
        boolean compareAreaConfig = false;
        for (AreaConfig info : allAreaConfigs) {
            if (info != null && AreaUtil.compareAreaConfigAndTDCountry(info, selectCountry)) {
                compareAreaConfig = true;
                // A matched entry keeps its own tls, and without testArea also its own type and
                // domain; only testArea replaces them.
                if (testArea) {
                    info.setType(1000);
                    info.setRealDomain(testAreaAddress);
                    info.setDomainIp(testAreaAddress);
                }
                info.setAreaName(selectCountry.areaName);
                info.setRealCode(selectCountry.code);
                info.setDomainAbbreviation(selectCountry.domainAbbreviation);
                AreaUtil.saveAreaConfig(mContext, info);
                break;
            }
        }
        BCLLog.i("compareAreaConfig:" + compareAreaConfig);
        if (!compareAreaConfig) {
            AreaConfig info = new AreaConfig();
            if (testArea) {
                info.setType(1000);
                info.setRealDomain(testAreaAddress);
                info.setDomainIp(testAreaAddress);
            } else {
                info.setType(0);
                info.setRealDomain("default-area.example");
                info.setDomainIp("default-area.example");
            }

            info.setAreaName(selectCountry.areaName);
            info.setRealCode(selectCountry.code);
            info.setDomainAbbreviation(selectCountry.domainAbbreviation);
            info.setTls(1);
            AreaUtil.saveAreaConfig(mContext, info);
        }
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    /**
     * Drops the view and context so later callbacks no longer reach them, and removes the notify
     * listener that initSDK placed on the shared BusinessController.
     */
    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        isShowAreaList = false;

        BusinessController businessController = BusinessController.getInstance();
        if (null != businessController) {
            businessController.setMainNotifyListener(null);
        }
    }
}
