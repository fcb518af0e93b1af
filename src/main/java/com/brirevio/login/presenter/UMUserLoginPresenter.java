/*
 * Runs the login screen's work. It checks the typed account, logs out any earlier session where
 * needed, and then calls TDDataSDK.userLogin, whose result is a JSON string holding an "aliResult"
 * code and a "tdResult" object. analysisLogin splits that result: an Ali status of -11 alongside a
 * T ret of 0 or -14 leads to registerAliAccount and a second login, and every other result goes to
 * checkLoginState, which moves on to another view, shows an error, or logs out again. Visitor
 * login reloads or builds an account ending in "@visitor.com", registers it with at most three
 * tries, and then joins the same login path. The View and Context stay held until onDetach nulls
 * them, and loginALIAndTD sets the username, password and userDevice fields that the later
 * analysis, logout and log-upload code reads.
 */
package com.brirevio.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.basesdk.bean.LoginAccount;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.business.garsaVia.provider.WindowStyleProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.ErrorCode;
import com.mobile.commonlibrary.common.common.TDLogManager;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.utils.AESUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.MD5Utils;
import com.mobile.commonlibrary.common.utils.SysConfigUtil;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.login.contract.UMUserLoginContract;
import com.brirevio.login.model.UMUserLoginModel;
import com.brirevio.login.util.GestureLockUtil;
import com.brirevio.login.util.RandomUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class UMUserLoginPresenter implements UMUserLoginContract.Presenter {

    //游客登录注册重试次数
    private static final int REGISTER_VISITOR_RETRY_COUNT_MAX = 3;

    /**
     * Set to null by onDetach. Asynchronous callbacks check it, directly or through isViewAttach,
     * before they touch the view, because SDK and network replies can arrive after detach.
     */
    private UMUserLoginContract.View mView;
    private Context mContext;

    /**
     * Snapshot of the stored user. initData loads it with getNormalUserInfo and onClicklogin
     * reloads it with getUserInfo. afterLoginOut clears and saves this snapshot, so it stays null
     * until one of those two methods runs.
     */
    private User user;
    /**
     * Set by loginALIAndTD to the URL-encoded account with "@" restored, then possibly rewritten
     * by replaceVNPhone. It is read after the call returns by analysisLoginALi, checkLoginState,
     * registerAliAccount and uploadActionLog.
     */
    private String username;
    /**
     * The password exactly as passed to the latest loginALIAndTD call. The analysis methods save
     * it into the stored User, and the -14 path forwards it to the verification view.
     */
    private String password;
    /**
     * Rebuilt on each login attempt and kept so the -14 verification path can pass the same device
     * data to the view.
     */
    private UserDevice userDevice;
    private UMUserLoginContract.Model iLoginModel;
    //游客登录注册重试次数，累计
    private int registerVisitorRetryCount = 0;
    /**
     * Only stored and returned through setAutoFill and isAutoFill; nothing in this class branches
     * on it.
     */
    private boolean hasAutoFillPassword = false;// 是否已经自动填充密码

    /**
     * Stays null until initLoginAccountList runs; getMateLoginAccount treats null and empty the
     * same way.
     */
    private ArrayList<LoginAccount> loginAccountList;

    /**
     * 构造函数
     * @param context 上下文
     * @param view 视图
     */
    public UMUserLoginPresenter(final Context context, final UMUserLoginContract.View view) {
        this.mContext = context;
        this.mView = view;
        // The model is used only for the visitor and Ali registration requests; the login itself
        // goes through TDDataSDK.
        this.iLoginModel = new UMUserLoginModel();
    }

    @Override
    public void initData(final int operationtype) {
        // The user is loaded before the view check, so the field is refreshed even when the view
        // is already detached.
        user = LoginUtils.getNormalUserInfo(mContext);
        if (mView == null) {
            return;
        }

        // Types 1, 2, 3 and 6 prefill the last account only when a user exists. Type 4 does the
        // same. Type 5 also locks the name field when a user exists and unlocks it when none does.
        // Type -1 and any other value call getUserName even when user is null.
        if (operationtype == 1) {
            //显示上次登录的账号
            if (user != null) {
                mView.setUserName(AppMacro.getUserName(mContext, user));
            }
        } else if (operationtype == 3 || operationtype == 2 || operationtype == 6) {
            if (user != null) {
                mView.setUserName(AppMacro.getUserName(mContext, user));
            }
        } else if (operationtype == 4 || operationtype == 5) {
            if (user != null) {
                mView.setUserName(AppMacro.getUserName(mContext, user));
                //不能修改账号
                if (operationtype == 5) {
                    mView.setUserNameEnable(false);
                }
            } else {
                //没有登录过的用户
                if (operationtype == 5) {
                    mView.setUserNameEnable(true);
                }
            }
        } else if (operationtype == -1) {
            mView.setUserName(AppMacro.getUserName(mContext, user));
        } else {
            mView.setUserName(AppMacro.getUserName(mContext, user));
        }
    }

    @Override
    public void onClicklogin(final boolean isBack,final int loginFlag, final String account, final String password, final int filterPhoneType, final String countryCode) {
        if (mView == null) {
            return;
        }
        //手机号和邮箱使用不同的方式进行校验
        if (!checkPhoneNumOrEmail(account, filterPhoneType)) {
            return;
        }
        // Uses getUserInfo, not the getNormalUserInfo that initData uses, so the comparisons below
        // run against that record.
        this.user = LoginUtils.getUserInfo(mContext);
        // Flags 4 and 5 compare the input with the stored user. If that user is still logged in
        // under a different account, it is logged out first. The same account with the same stored
        // password skips the server: flag 5 opens the gesture unlock menu, and flag 4 goes back
        // when isBack is set and otherwise logs in. The same account with a different password
        // only shows a toast. A logged-out or missing user goes straight to login.
        if (loginFlag == 5 || loginFlag == 4) {
            if(user != null){
                if(!user.isLogout()){
                    boolean isTheSameAccount = user.getPhoneNum().equals(account) || user.getEmail().equals(account);
                    if(!isTheSameAccount){
                        // Both logout outcomes go on to the login, so a failed logout does not
                        // block the new account.
                        logout(new TDLogoutCallback() {
                            @Override
                            public void onLogoutSuccess() {
                                loginALIAndTD(isBack,countryCode, account, password);

                            }

                            @Override
                            public void onLogoutFailed(int code, String msg) {
                                loginALIAndTD(isBack,countryCode, account, password);
                            }
                        });
                        return;
                    }
                    // Plain string comparison with the stored password, which the analysis methods
                    // save unhashed from the login input.
                    boolean isTheSamePsw = user.getPassword().equals(password);
                    if (isTheSamePsw) {
                        // The gesture lock is cleared before any navigation on this
                        // matching-credentials path.
                        GestureLockUtil.setGestureLock(mContext, false);
                        if (loginFlag == 5) {
                            mView.goToGestureUnlockMenu();
                        } else {
                            if(isBack){
                                mView.goToBefore();
                            }else {
                                loginALIAndTD(isBack,countryCode, account, password);
                            }
                        }
                    } else {
                        mView.showToast(BCLStringUtils.getString(R.string.um_login_error_password));
                        BCLLog.logAction(BCLStringUtils.getString(R.string.um_login_error_password));
                    }
                }else {
                    loginALIAndTD(isBack,countryCode, account, password);
                }
            }else {
                loginALIAndTD(isBack,countryCode, account, password);
            }
        } else {
            // For other flags, any active T or Ali session is logged out first. The login then
            // runs whether the logout succeeds or fails.
            if (TDDataSDK.getInstance().isLogin() || TDDataSDK.getInstance().isALiLogin()) {
                logout(new TDLogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        loginALIAndTD(isBack,countryCode, account, password);
                    }

                    @Override
                    public void onLogoutFailed(int code, String msg) {
                        loginALIAndTD(isBack,countryCode, account, password);
                    }
                });
            } else {
                loginALIAndTD(isBack,countryCode, account, password);
            }
        }
    }

    /**
     * 加载/创建游客用户，并进行登录
     * <p>
     * 游客用户保存在SharedPreferences中
     * 没有保存的游客用户:先进行注册(网络请求)，然后进行登录
     * 已保存的游客用户:密码已更新则直接登录(网络请求)，否则重新注册后登录
     */
    @Override
    public void visitorLogin() {
        if (mView != null) {
            // The dialog shown here is hidden by showVisitorLoginFailed or by the login result
            // handling.
            mView.showMyProgressDialog();
        }
        // Each visitorLogin call starts with the full three registration attempts.
        registerVisitorRetryCount = 0;
        //从SharedPreferences获取游客信息，没有则创建
        User visitor = LoginUtils.getVisitorUserInfo(mContext);
        // A stored visitor is reused only if its email ends with "@visitor.com"; anything else
        // leads to a new random visitor.
        if ((visitor == null) ||
                (TextUtils.isEmpty(visitor.getEmail())) ||
                (!visitor.getEmail().endsWith("@visitor.com"))) {
            getOrCreateVisitorUser();
        } else {
            // calPwd is the password derived from the email. A stored password that differs from
            // it means registration already swapped in a random new password, so the stored one is
            // used to log in. A stored password equal to calPwd means registration is repeated,
            // with calPwd as the old password and a fresh 16-character new one.
            String calPwd = calVisitorPassword(visitor.getEmail());
            if ((!TextUtils.isEmpty(visitor.getEmail())) && (!visitor.getPassword().equals(calPwd))) {
                // The area config is fetched here only as a guard; loginALIAndTD reads its own
                // copy.
                AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
                if (areaConfig == null) {
                    showVisitorLoginFailed();
                    return;
                }
                // Visitors log in with isBack false and an empty phone code location, so a full
                // success ends in goToMainView.
                loginALIAndTD(false,"", visitor.getEmail(), visitor.getPassword());
            } else {
                String newPassword = calVisitorNewPassword();
                registerVisitor(visitor.getEmail(), calPwd,newPassword);
            }
        }

    }

    @Override
    public boolean isAutoFill() {
        return hasAutoFillPassword;
    }

    @Override
    public void setAutoFill(boolean hasAuto) {
        hasAutoFillPassword = hasAuto;
    }

    @Override
    public ArrayList<LoginAccount> getMateLoginAccount(String condition) {
        // Returns null, not an empty list, when there are no cached accounts, when the view is
        // detached, or when the condition is empty. Matching is a case-sensitive substring test,
        // so "138" matches both "13812345678" and "8613800".
        if(loginAccountList == null || loginAccountList.size() == 0){
            return null;
        }
        ArrayList<LoginAccount> result = new ArrayList<>();
        if (mView == null) {
            return null;
        }
        if (TextUtils.isEmpty(condition)) {
            return null;
        }
        for (LoginAccount account : loginAccountList){
            if (account != null && !TextUtils.isEmpty(account.getAccount()) && account.getAccount().contains(condition)) {
                result.add(account);
            }
        }
        return result;
    }

    @Override
    public void initLoginAccountList(int loginFlag) {
        // The list is keyed by domain abbreviation and by the account type derived from loginFlag,
        // so removeLoginAccount must be given the same flag. The fully qualified LoginUtils is the
        // login module's class, not the imported common one.
        String currentDomainAbbreviation = AreaUtil.getDomainAbbreviation(mContext);
        loginAccountList = com.brirevio.login.util.LoginUtils.getLoginAccount(currentDomainAbbreviation, com.brirevio.login.util.LoginUtils.getLoginAccountTypeByLoginType(loginFlag));
    }

    @Override
    public ArrayList<LoginAccount> getAllLoginAccount() {
        return loginAccountList;
    }

    @Override
    public void removeLoginAccount(LoginAccount account, int loginFlag) {
        if(account == null){
            return;
        }
        if (loginAccountList != null) {
            // The in-memory list removes by LoginAccount equality, while storage removes by the
            // account string.
            loginAccountList.remove(account);
        }
        String currentDomainAbbreviation = AreaUtil.getDomainAbbreviation(mContext);
        com.brirevio.login.util.LoginUtils.removeAccount(currentDomainAbbreviation, com.brirevio.login.util.LoginUtils.getLoginAccountTypeByLoginType(loginFlag), account.getAccount());
    }

    @Override
    public void addUserAccount() {
        com.brirevio.login.util.LoginUtils.addAccount(mContext);
    }

    /**
     * 创建新的游客用户
     * <p>
     * 随机生成游客账号并进行注册，注册成功后登录
     */
    private void getOrCreateVisitorUser() {
        String strName = RandomUtil.getRandomStringLowerCase(8);
        String strEmail = strName + "@visitor.com";
        String strPwd = calVisitorPassword(strEmail);
        String newPassword = calVisitorNewPassword();
        registerVisitor(strEmail, strPwd,newPassword);
    }

    /**
     * 计算游客用户新密码 (用于注册成功后登录,更新本地游客登录信息)
     *
     * @return 16位随机小写字符串
     */
    private String calVisitorNewPassword() {
        String pwd = RandomUtil.getRandomStringLowerCase(16);
        return pwd;
    }

    /**
     * 计算游客用户密码（用于登录和注册）
     *
     * @param strEmail 游客账号
     * @return 返回密码
     */
    private String calVisitorPassword(String strEmail) {
        // Reverses the email, takes the MD5 text, and joins its first four and last four
        // characters. For a 32-character hex digest that gives 8 characters. If MD5 returns null
        // or fewer than 4 characters, the result stays empty.
        String strReturn = "";
        StringBuilder sb = new StringBuilder(strEmail);
        sb.reverse();
        int nLen = 4;
        String strDes = sb.toString();
        String strMd5 = MD5Utils.stringToMD5(strDes);
        if ((strMd5 != null) && strMd5.length() >= nLen) {
            strReturn = strMd5.substring(0, 4) + strMd5.substring(strMd5.length() - 4);
        }
        return strReturn;
    }

    /**
     * 访客登录失败提示
     */
    private void showVisitorLoginFailed() {
        // Nothing is shown once the view is detached, and the dialog then stays with the detached
        // view.
        if (mView != null) {
            mView.hiddenProgressDialog();
            mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
        }
    }

    /**
     * 游客注册
     *
     * @param strEmail 用户名
     * @param strPwd   密码 (提交前进行MD5加密)
     * @param newPassword 注册成功后使用的新密码
     */
    private void registerVisitor(final String strEmail, final String strPwd, final String newPassword) {
        try {
            // The area config supplies the realCode and domain abbreviation sent with the
            // registration.
            final AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
            if (areaConfig == null) {
                showVisitorLoginFailed();
                return;
            }
            if (iLoginModel == null) {
                showVisitorLoginFailed();
                return;
            }
            // Built from the current AppMacro.WEB_SERVICE_URL, which registerAliAccount can
            // reassign globally.
            String strURL = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/register/registerVisitor";
            // The derived password is sent as MD5. The new password is hashed with MD5 and then
            // encrypted through TDDataSDK. The visitor record and the login use newPassword
            // unhashed.
            String md5Pwd = MD5Utils.stringToMD5(strPwd);
            String aesPwd = TDDataSDK.getInstance().getAesEncrypt(MD5Utils.stringToMD5(newPassword));
            BCLLog.logAction("[registerVisitor]----domain:" + AreaUtil.getDomain(mContext));
            iLoginModel.registerVisitor(strURL, strEmail, md5Pwd,aesPwd,areaConfig.getRealCode(), areaConfig.getDomainAbbreviation(), new NetCallback<JSONObject>() {
                @Override
                public void onSuccessed(final JSONObject jsonObject) {
                    // A null reply or a detached view ends the flow here, without a retry and
                    // without touching the view.
                    if (jsonObject == null) {
                        return;
                    }
                    if (mView == null) {
                        return;
                    }
                    try {
                        int nRet = jsonObject.optInt("ret", -1);
                        // The visitor is saved with newPassword before login. The next
                        // visitorLogin then finds a password different from the derived one and
                        // logs in directly.
                        if (nRet == 0) {
                            //注册游客成功，保存游客信息及登录
                            User visitorUser = new User();
                            visitorUser.setEmail(strEmail);
                            visitorUser.setPassword(newPassword);
                            //保存游客信息
                            LoginUtils.saveVisitorUserInfo(mContext, visitorUser);
                            AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
                            if (areaConfig == null) {
                                showVisitorLoginFailed();
                                return;
                            }
                            loginALIAndTD(false,"", strEmail, newPassword);
                        } else {
                            String slogan = jsonObject.optString("content");
                            BCLLog.e("Failed to register tourists\uff1aret = " + nRet + ", content = " + slogan);
                            // -58 is also logged and uploaded, but it counts toward the retry
                            // limit like any other nonzero ret.
                            if (nRet == -58) {
                                BCLLog.logAction("[registerVisitor]registerVisitorFailed-ERROR_REGISTER_USER_AREA_ID_NOT_EQUALS" + slogan);
                                uploadActionLog("registerVisitorFailed-ERROR_REGISTER_USER_AREA_ID_NOT_EQUALS");
                            }
                            registerVisitorRetryCount++;
                            if (registerVisitorRetryCount >= REGISTER_VISITOR_RETRY_COUNT_MAX) {
                                showVisitorLoginFailed();
                            } else {
                                // A retry resends the same email and both passwords, so the new
                                // password stays fixed across attempts.
                                registerVisitor(strEmail, strPwd,newPassword);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        registerVisitorRetryCount++;
                        if (registerVisitorRetryCount >= REGISTER_VISITOR_RETRY_COUNT_MAX) {
                            showVisitorLoginFailed();
                        } else {
                            registerVisitor(strEmail, strPwd,newPassword);
                        }
                    }
                }

                @Override
                public void onFailed(String msg) {
                    BCLLog.e("Failed to register tourists\uff1a" + msg);
                    registerVisitorRetryCount++;
                    if (registerVisitorRetryCount >= REGISTER_VISITOR_RETRY_COUNT_MAX) {
                        showVisitorLoginFailed();
                    } else {
                        registerVisitor(strEmail, strPwd,newPassword);
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions thrown before the request is queued are only printed; the retry counter
            // is not touched.
            e.printStackTrace();
        }
    }

    private void loginALIAndTD(final boolean isBack,final String phoneCodeLocation, final String username, final String password){
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        String encodeUserName = "";
        try {
            encodeUserName = URLEncoder.encode(username, "utf-8");
            if(encodeUserName.contains("%40")){
                encodeUserName = encodeUserName.replace("%40", "@");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            BCLLog.e("URLEncoder wrong");
            BCLLog.logAction("loginALIAndTD Message:" + e.getMessage() + " LocalizedMessage" + e.getLocalizedMessage());
            return;
        }
        // Device data is rebuilt on each attempt; getMineUserDevice also assigns the field.
        userDevice = getMineUserDevice();
        if (userDevice == null) {
            return;
        }

        // This guard returns before the progress dialog is shown, so nothing appears to the user.
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig == null) {
            return;
        }
        // The fields are set before the asynchronous call because the result handlers read them.
        // username holds the encoded form and password the raw input.
        this.password = password;
        this.username = encodeUserName;
        if (mView == null) {
            BCLLog.e("MVIEW==NULL");
            return;
        }
        mView.showMyProgressDialog();
        //不需要验证码账号
        ArrayList<String> noneedGet = AppMacro.getNoNeedVerCodeAccount();
        if (noneedGet != null && noneedGet.contains(this.username)) {
            userDevice.setPhoneUUID(AppMacro.getNoNeedVerCodeEquipment());
        }

        //越南手机号需要拼接
        if (CheckInput.checkPhoneNum(this.username)) {
            this.username = AppMacro.replaceVNPhone(phoneCodeLocation, this.username);
        }
        // The SDK receives the rewritten username and the raw password. The Ali-support flag comes
        // from AppConfigUtil, and the last boolean is true only when SysConfigUtil.getLoginType()
        // is 1.
        TDDataSDK.getInstance().userLogin(this.username, password, AppMacro.getLanguageType(), AppMacro.getIdentifySoftType(), userDevice.getPhoneUUID(), userDevice.getPhoneName(), userDevice.getPhoneModel(), userDevice.getPhoneSysVersion(), userDevice.getPhoneAppVersion(), userDevice.getPhoneType(), areaConfig.getRealCode(), areaConfig.getDomainAbbreviation(), phoneCodeLocation, AppConfigUtil.getInstance().isSupportALi(mContext), SysConfigUtil.getLoginType() == 1, new TDDataSDKLisenter.loginListener() {
            @Override
            public void onSuccess(String result) {
                // The result is dropped once the view is detached.
                if (!isViewAttach()) {
                    return;
                }
                analysisLogin(isBack,result);
            }

            @Override
            public void onFailed(String msg) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // An empty SDK message falls back to the generic failure text; otherwise the SDK's
                // own message is shown.
                if (msg.isEmpty()) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
                } else {
                    mView.showToast(msg);
                }
                uploadActionLog("Login failed");
            }
        });
    }

    /**
     * 分析用户登录数据
     *
     * @param bundle 登录返回的JSON字符串
     */
    private void analysisLogin(final boolean isBack,final String bundle) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;

        }
        // An empty result hides the dialog with no toast.
        if (TextUtils.isEmpty(bundle)) {
            BCLLog.e("buf == null");
            mView.hiddenProgressDialog();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(bundle);
            // getString throws when "aliResult" or "tdResult" is missing, which lands in the catch
            // below as a generic failure.
            String aliResult = jsonObject.getString("aliResult");
            //阿里登录的状态码
            int aliStatus = analysisLoginALi(aliResult);
            BCLLog.logAction("Resolve Alibaba data status return " + aliStatus);
            JSONObject jsonTdObject = new JSONObject(jsonObject.getString("tdResult"));
            int ret = jsonTdObject.optInt("ret", -1);
            // For example, aliResult "-11" with tdResult ret 0 registers the Ali account and logs
            // in again, while "-11" with ret -12 goes to checkLoginState, which shows the password
            // error.
            if (aliStatus == -11 && (ret == 0 || ret == -14)) {
                BCLLog.logAction("The Alibaba account obtained during login does not exist. Re-register Alibaba and then call the login interface again");
                registerAliAccount(jsonTdObject.toString(), aliStatus,isBack);
            } else  {
                checkLoginState(jsonObject.getString("tdResult"), aliStatus,isBack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
            mView.hiddenProgressDialog();
            BCLLog.logAction("Failed to parse Alibaba data Message" + e.getMessage() + " LocalizedMessage" + e.getLocalizedMessage());
            uploadActionLog("Login failed");
        }

    }


    private void checkLoginState(String jsonString, int loginStatus,final boolean isBack){
        if (mView == null) {
            BCLLog.e("mView == null");
            return;

        }
        // analysisLoginTD shows the matching toast and returns the T ret. When the T ret is not
        // -11 and the Ali status is a password, lock or system-time error, it returns that Ali
        // code in place of the ret.
        int ret = analysisLoginTD(jsonString, loginStatus);
        ArrayList<String>noneedGet = AppMacro.getNoNeedVerCodeAccount();
        if(noneedGet != null && noneedGet.contains(username)){
            loginStatus = 0;
        }
        BCLLog.logAction("Verify login T results  ret:" + ret);
        // Logs out and clears stored data whenever the Ali status is nonzero or ret is neither 0
        // nor -14. With Ali status 0 and ret -14 there is no logout here, because analysisLoginTD
        // has scheduled the verification path, which logs out on its own. With a nonzero Ali
        // status and ret 0, this logout and the network check below both run.
        if(loginStatus != 0 || (ret != 0 && ret != -14)){
            logout(new TDLogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    loginFailAndLogout();
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }
                }

                @Override
                public void onLogoutFailed(int code, String msg) {
                    loginFailAndLogout();
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }
                }
            });
        }
        // Any nonzero ret, -14 included, ends the handling here.
        if(ret != 0){
            return;
        }
        if (loginStatus == 0) {
            // Full success: the dialog is hidden and the flow returns to the previous screen when
            // isBack is set, or opens the main view otherwise.
            mView.hiddenProgressDialog();
            if(isBack){
                mView.goToBefore();
            }else{
                mView.goToMainView();
            }
        }else {
            /*阿里登录失败并且T登录成功时，检测网络是否可用*/
            final int finalLoginAliState1 = loginStatus;
            // Reached when the T login succeeded and the Ali status is nonzero; a network check
            // decides between the offline message and an Ali-specific failure.
            TDDataSDK.getInstance().isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
                @Override
                public void isAvailable(final boolean isAvailable) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    if (!isAvailable) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_login_failed_by_no_network));
                        BCLLog.logAction(BCLStringUtils.getString(R.string.um_login_failed_by_no_network));
                    } else {
                        // An Ali status equal to ERROR_ALI_SYSTEM_TIME opens the view through
                        // goToMainView(false). Any other status gets the failure toast tagged
                        // "(A)".
                        if(finalLoginAliState1 == ErrorCode.ERROR_ALI_SYSTEM_TIME){
                            mView.goToMainView(false);
                        }else {
                            mView.showToast(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.um_device_detail_login_failed), "(A)"));
                            BCLLog.logAction(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.um_device_detail_login_failed), "(A)"));
                            uploadActionLog(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.um_device_detail_login_failed), "(A)"));
                        }
                    }
                }
            });
        }
    }

    /**
     * 登录失败，并且把前端需要显示数据清除
     */
    private void loginFailAndLogout(){
        // Marks the stored user as logged out. The name is cleared, and the password too unless
        // the user is a visitor. Bound and failed device lists and the window style are also
        // cleared through ARouter providers, each skipped when its route resolves to null.
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        if(mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        User currentUser = LoginUtils.getUserInfo(mContext);
        if (currentUser != null) {
            if(!LoginUtils.isVisitor(currentUser)){
                currentUser.setPassword("");
            }
            currentUser.setUserName("");
            currentUser.setLogout(true);
            currentUser.setTDLogin(false);
        }
        P2pBindAliProvider p2pBindAliProvider = (P2pBindAliProvider) ARouter.getInstance()
                .build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
        if(p2pBindAliProvider != null){
            p2pBindAliProvider.clearBindAndFailDevices();
        }
        WindowStyleProvider windowStyleProvider = (WindowStyleProvider) ARouter.getInstance()
                .build("/garsavia/service/WindowStyleServiceImpl").navigation();
        if (windowStyleProvider != null) {
            windowStyleProvider.clearWindowStyle();
        }
        LoginUtils.saveUserInfo(mContext, currentUser);
    }

    /**
     * 分析阿里登录数据
     *
     * @param buf 数据封装的字符串
     */
    private int analysisLoginALi(String buf) {
        // Returns -1 for a null or non-numeric status. On 0 it saves the current user with the
        // encoded username and raw password: names shaped like phone numbers go in as phone plus
        // AreaUtil country code, and others as email. An existing display name is kept, and the
        // gesture lock is cleared.
        if (buf == null) {
            return -1;
        }
        BCLLog.logAction("Alibaba data analysis " + buf);
        try {
            int ret = Integer.parseInt(buf);
            if (ret == 0) {
                User currentUser = LoginUtils.getUserInfo(mContext);
                if (currentUser == null) {
                    currentUser = new User();
                }
                if (CheckInput.checkPhoneNum(username)) {
                    currentUser.setPhoneNum(username);
                    currentUser.setEmail("");
                    currentUser.setCountryCode(AreaUtil.getCountryCode(mContext));
                } else {
                    currentUser.setEmail(username);
                    currentUser.setPhoneNum("");
                }
                if (currentUser.getUserName() == null || "".equals(currentUser.getUserName())) {
                    currentUser.setUserName(username);
                }
                currentUser.setPassword(password);
                LoginUtils.saveUserInfo(mContext, currentUser);
                CommonUtil.setGestureLock(mContext, false);
            }
            return ret;
        } catch (NumberFormatException e) {
            e.printStackTrace();

            return -1;
        }
    }

    /**
     * 分析T登录数据
     *
     * @param buf 数据封装的字符串
     */
    private int analysisLoginTD(String buf, int aliState) {
        // The check order matters. T ret -11 wins first, then the Ali password, lock and
        // system-time errors override any other T ret, then other nonzero T codes, and only then
        // is the success content parsed. For example, ERROR_ALI_LOCK with T ret 0 returns
        // ERROR_ALI_LOCK and does not save the T user data.
        BCLLog.logAction("Verify whether you have logged in to T");
        if (mView == null) {
            return -1;
        }
        try {
            JSONObject jsonObject = new JSONObject(buf);
            int ret = jsonObject.optInt("ret", -1);
            if (ret == -11) {
                mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_not_exist));
                BCLLog.logAction(BCLStringUtils.getString(R.string.um_login_error_user_not_exist));
                return ret;
            }
            if (aliState == ErrorCode.ERROR_ALI_PASSWORD) {
                mView.showToast(BCLStringUtils.getString(R.string.cl_ali_login_fail));
                BCLLog.logAction(BCLStringUtils.getString(R.string.cl_ali_login_fail));
                return ErrorCode.ERROR_ALI_PASSWORD;
            }
            if(aliState == ErrorCode.ERROR_ALI_LOCK){
                mView.showToast(BCLStringUtils.getString(R.string.cl_ali_login_lock));
                BCLLog.logAction(BCLStringUtils.getString(R.string.cl_ali_login_lock));
                return ErrorCode.ERROR_ALI_LOCK;
            }
            if(aliState == ErrorCode.ERROR_ALI_SYSTEM_TIME){
                mView.showToast(BCLStringUtils.getString(R.string.um_login_ali_timeExpired));
                BCLLog.logAction(BCLStringUtils.getString(R.string.um_login_ali_timeExpired));
                uploadActionLog("Login fail");
                return ErrorCode.ERROR_ALI_SYSTEM_TIME;
            }
            if (ret != 0) {
                if (ret == -12) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_password));
                    BCLLog.logAction(BCLStringUtils.getString(R.string.um_login_error_password));
                } else if (ret == -16) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_no_perssion));
                    BCLLog.logAction(BCLStringUtils.getString(R.string.um_login_error_no_perssion));
                } else if (ret == -15) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_register_code_null));
                    BCLLog.logAction(BCLStringUtils.getString(R.string.um_register_code_null));
                } else if (ret == -13) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_again));
                    BCLLog.logAction(BCLStringUtils.getString(R.string.um_login_error_user_again));
                } else if (ret == -37) {
                    String content = jsonObject.optString("content");
                    if (TextUtils.isEmpty(content)) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_phone_error));
                        BCLLog.logAction(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_phone_error));
                    } else {
                        mView.showToast(content);
                        BCLLog.logAction(content);
                    }
                } else if (ret == -14) {
                    // For -14, after one second on the main thread the dialog is hidden, the
                    // session logged out, and the verification view opened with the username, raw
                    // password and device. The subscription is not stored, so onDetach does not
                    // cancel it; the inner mView checks handle that.
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    if (mView != null) {
                                        mView.hiddenProgressDialog();
                                    }
                                    logout(new TDLogoutCallback() {
                                        @Override
                                        public void onLogoutSuccess() {
                                            BCLLog.logAction("Jump to the page of obtaining verification code and enter the parameter  u=" + username + " p=" + TDDataSDK.getInstance().getAesEncrypt(password) + " userDevice=" + userDevice);
                                            if (mView != null) {
                                                mView.goToVertifyView(username, password, userDevice);
                                            }
                                        }

                                        @Override
                                        public void onLogoutFailed(int code, String msg) {
                                            BCLLog.e("Login failed");
                                            BCLLog.logAction("Login failed  var1=" + code + " var2" + msg);
                                            if (mView != null) {
                                                mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
                                            }
                                        }
                                    });

                                }
                            })
                            .subscribe();
                } else {
                    // Other T errors check the network first. Online failures are tagged "(T)"
                    // when the Ali status was 0 and "(A&T)" otherwise, and the uploaded copy is
                    // URL-encoded with the platform default charset.
                    TDDataSDK.getInstance().isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
                        @Override
                        public void isAvailable(final boolean isAvailable) {
                            if (!isViewAttach()) {
                                return;
                            }
                            mView.hiddenProgressDialog();
                            if (!isAvailable) {
                                mView.showToast(BCLStringUtils.getString(R.string.um_login_failed_by_no_network));
                                BCLLog.logAction(BCLStringUtils.getString(R.string.um_login_failed_by_no_network));
                            } else {
                                String flog = "(A&T)";
                                if (aliState == 0) {
                                    flog = "(T)";
                                }
                                mView.showToast(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.um_device_detail_login_failed), flog));
                                BCLLog.logAction(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.um_device_detail_login_failed), flog));
                                uploadActionLog(URLEncoder.encode(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.um_device_detail_login_failed), flog)));
                            }
                        }
                    });

                }

                return ret;
            }
            // Success requires a "content" object; without one the method returns -1 with the
            // generic failure toast.
            JSONObject contentObject = jsonObject.optJSONObject("content");
            if (contentObject == null) {
                BCLLog.e("buf == null");
                mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
                mView.hiddenProgressDialog();
                uploadActionLog("Login failed");
                return -1;
            }
            String userId = contentObject.optString("SId");
            String userEmail = contentObject.optString("email");
            String loginId = contentObject.optString("loginId");
            String userPhone = contentObject.optString("phoneNum");
            String userName = contentObject.optString("SCaption");
            String countryCode = contentObject.optString("phoneLocationCode");
            int aliPlatformEnable = contentObject.optInt("aliPlatformEnable");
            // A new User replaces the stored one completely. Missing string fields become ""
            // through optString, and a missing aliPlatformEnable reads as 0.
            User currentUser = new User();
            currentUser.setEmail(userEmail);
            currentUser.setLoginId(loginId);
            currentUser.setPhoneNum(userPhone);
            currentUser.setCountryCode(countryCode == null ? "" : countryCode);
            currentUser.setStrId(userId);
            currentUser.setUserName(userName);
            // The raw login password is stored, which lets onClicklogin compare it directly on
            // flags 4 and 5.
            currentUser.setPassword(password);
            currentUser.setLogout(false);
            currentUser.setTDLogin(true);
            currentUser.setAliPlatformEnable(aliPlatformEnable);
            LoginUtils.saveUserInfo(mContext, currentUser);
            CommonUtil.setGestureLock(mContext, false);
            BCLLog.logAction("User information Success");
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
            mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
            BCLLog.logAction("Login failed " + e.getMessage());
            mView.hiddenProgressDialog();
            uploadActionLog("Login failed");
            return -1;
        }
    }

    /**
     * A null callback returns without logging out at all. On success, bound devices are cleared
     * and afterLoginOut saves the cleared snapshot before the caller is notified. On failure only
     * the callback is notified, and local data is left unchanged.
     */
    public void logout(final TDLogoutCallback tdLogoutCallback) {
        if (tdLogoutCallback == null) {
            BCLLog.e("tdLogoutCallback == null");
            return;
        }

        TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                P2pBindAliProvider p2pBindAliProvider = (P2pBindAliProvider) ARouter.getInstance()
                        .build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                if(p2pBindAliProvider != null){
                    p2pBindAliProvider.clearBindAndFailDevices();
                }
                afterLoginOut();
                if (tdLogoutCallback != null) {
                    tdLogoutCallback.onLogoutSuccess();
                }
            }

            @Override
            public void onLogoutFailed(int code, String msg) {
                BCLLog.e("Login failed");
                if (tdLogoutCallback != null) {
                    tdLogoutCallback.onLogoutFailed(code, msg);
                }
            }
        });
    }

    private void afterLoginOut() {
        // Saves the snapshot held in the user field with the password cleared and logout flags
        // set, without re-reading storage first; it does nothing while that field is null.
        if (user == null) {
            return;
        }
        user.setPassword("");
        user.setLogout(true);
        user.setTDLogin(false);
        LoginUtils.saveUserInfo(mContext, user);
    }


    /**
     * 手机信息
     *
     * @return 返回当前手机信息
     */
    private UserDevice getMineUserDevice() {
        // Only non-empty values are copied, so missing ones keep the UserDevice defaults; the
        // method always returns a new object.
        userDevice = new UserDevice();
        String strDeviceUID = SystemUtil.getIMEINormale(mContext);
        String strDeviceName = SystemUtil.getDeviceCaption();
        String strDeviceModel = SystemUtil.getSystemModel();
        String strDeviceVersion = SystemUtil.getSystemVersion();
        String strDeviceApp = AppUtils.getVersionName(mContext);
        if (!TextUtils.isEmpty(strDeviceUID)) {
            userDevice.setPhoneUUID(strDeviceUID);
        }
        if (!TextUtils.isEmpty(strDeviceName)) {
            userDevice.setPhoneName(strDeviceName);
        }
        if (!TextUtils.isEmpty(strDeviceModel)) {
            userDevice.setPhoneModel(strDeviceModel);
        }
        if (!TextUtils.isEmpty(strDeviceVersion)) {
            userDevice.setPhoneSysVersion(strDeviceVersion);
        }
        if (!TextUtils.isEmpty(strDeviceApp)) {
            userDevice.setPhoneAppVersion(strDeviceApp);
        }

        return userDevice;
    }

    /**
     * 校验手机号码或者邮箱
     *
     * @param account 手机号或邮箱
     * @param filterPhoneType 域下有效的手机类型
     * @return true 表示校验通过, false 表示校验未通过
     */
    private boolean checkPhoneNumOrEmail(String account, int filterPhoneType) {
        if (mContext == null || mView == null) {
            return false;
        }

        // isCheckPhoneType picks phone validation for this phone type and email validation
        // otherwise. Both errors appear through showPhoneNumMessage.
        if (AppMacro.isCheckPhoneType(mContext, filterPhoneType)) {
            if (!CheckInput.checkPhoneNum(account)) {
                mView.showPhoneNumMessage(BCLStringUtils.getString(R.string.um_login_error_phone_error));
                return false;
            }
        } else {
            if (!CheckInput.isEmail(account)) {
                mView.showPhoneNumMessage(BCLStringUtils.getString(R.string.um_login_error_email_error));
                return false;
            }
        }
        return true;
    }

    /**
     * 如果登录不成功去注册阿里的账号
     * @param bundle    T登录接口返回的数据
     * @param aliState  阿里登录的状态码
     */
    private void registerAliAccount(final String bundle, final int aliState, final boolean isBack) {
        // Reassigns the global AppMacro.WEB_SERVICE_URL from the area's real domain, or falls back
        // to WEB_SERVICE_URL_P2P. Every later request built from it, including registerVisitor,
        // uses the new base.
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig == null || areaConfig.getRealDomain() == null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        }
        String strURL = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/register/registerAliUser";
        // The password is sent as MD5. A phone-shaped username is rewritten again with AreaUtil's
        // country code and stored back into the field.
        String md5Pwd = MD5Utils.stringToMD5(password);
        final String phoneCodeLocation = AreaUtil.getCountryCode(mContext);
        //越南手机号需要拼接
        if (CheckInput.checkPhoneNum(username)) {
            username = AppMacro.replaceVNPhone(phoneCodeLocation, username);
        }
        iLoginModel.registerAliUser(strURL, "", username, md5Pwd, areaConfig.getRealCode(), phoneCodeLocation, new NetCallback<JSONObject>() {
            @Override
            public void onSuccessed(JSONObject jsonObject) {
                if (jsonObject == null) {
                    checkLoginState(bundle, aliState,isBack);
                    return;
                }
                // optInt defaults to 0, so a reply without "ret" also takes the success path.
                int code = jsonObject.optInt("ret");
                if (code == 0) {
                    //注册成功之后需要重新登录
                    logout(new TDLogoutCallback() {
                        @Override
                        public void onLogoutSuccess() {
                            loginALIAndTD(isBack,phoneCodeLocation, username, password);
                        }

                        @Override
                        public void onLogoutFailed(int errorCode, String msg) {
                            if (mView != null) {
                                mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
                                mView.hiddenProgressDialog();
                            }
                            uploadActionLog("Login failed");
                        }
                    });
                } else {
                    checkLoginState(bundle, aliState,isBack);
                }
            }

            @Override
            public void onFailed(String msg) {
                BCLLog.logAction("Alibaba registered onFailed callback msg:" + msg);
                checkLoginState(bundle, aliState,isBack);
            }
        });
    }

    /**
     * 上传登录操作日志
     * @param msg 日志内容
     */
    public void uploadActionLog(String msg){
        // The log is tagged with the username field, which is still null before any loginALIAndTD
        // call has run.
        if(mContext == null){
            BCLLog.e("mContext == null");
            return;
        }
        BCLLog.logAction("Login===================Login ended==================");
        TDLogManager.getInstance().uploadAuthActionLog(mContext, false, msg, username, 2,
                "Operation log upload");
    }

    @Override
    public void onDetach() {
        // Once both are null, pending callbacks stop at their view or context checks instead of
        // updating a closed screen.
        if(this.mView != null){
            this.mView = null;
        }
        if(this.mContext != null){
            this.mContext = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * The saved password is AES-decrypted. A decrypt exception or an empty result fills nothing;
     * otherwise the account and decrypted password go to the view.
     */
    public void autoFillAccountPassword(LoginAccount account) {
        if(account == null){
            BCLLog.e("autoFillAccountPassword:account == null");
            return;
        }
        String strPwd = account.getPassword();
        String decodePsw = "";
        try {
            decodePsw = AESUtil.decrypt(strPwd);
        }catch (Exception e){
            BCLLog.e("autoFillAccountPassword:" + e.getMessage());
        }
        if (TextUtils.isEmpty(decodePsw)) {
            BCLLog.e("autoFillAccountPassword:" + "decrypt_failed");
            return;
        }
        if(mView != null){
            mView.fillAccountPassword(account.getAccount(), decodePsw);
        }
    }
}
