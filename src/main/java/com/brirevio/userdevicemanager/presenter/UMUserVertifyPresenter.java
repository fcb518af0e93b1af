/*
 * Drives a verification-code screen for three flows chosen by an int type: 1 logs in with a
 * captcha, 2 re-verifies before an authorized login device is removed, and 3 unregisters the
 * account. setTitle must run first, because it stores the account that getValicateCode uses to
 * request a code by phone or by email. That request starts a 60-second Timer whose ticks reach the
 * view through MyHandler, and a successful reply stores the code id. checkValicateCode later sends
 * that id with the typed code and the device captured in getValicateCode, and results come back to
 * the view as toasts, progress dialogs and navigation. onDetach drops the view, context, handler
 * and model, so late callbacks return early.
 */
package com.brirevio.userdevicemanager.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.LogOutMessage;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SysConfigUtil;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.userdevicemanager.contract.UMUserVertifyContract;
import com.brirevio.userdevicemanager.model.UMUserVertifyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing after onDetach restores the view, context or model, so an instance serves one screen's
 * lifetime.
 */
public class UMUserVertifyPresenter implements UMUserVertifyContract.Presenter {

    /**
     * Set to null in onDetach; the network callbacks check it before touching the view because
     * replies can arrive after the screen is gone.
     */
    private UMUserVertifyContract.View mView;
    /**
     * Created in the constructor and set to null in onDetach; the unregister paths check it before
     * use.
     */
    private UMUserVertifyContract.Model model;
    /**
     * Used for stored user info, area settings, the IMEI and the logout broadcast; onDetach sets
     * it to null.
     */
    private Context mContext;
    /**
     * Non-null only while a countdown runs; getValicateCode treats a live timer as a request
     * already in flight and sends nothing new.
     */
    private Timer getValicateCodeTimer;
    /**
     * Seconds left in the countdown; the timer task decrements it, and the zero tick and the
     * failure paths reset it to 60 so the next request counts from the start.
     */
    private int getValicateCodeTime = 60;
    /**
     * Created lazily on the first code request; a Handler built with no arguments binds to the
     * Looper of the thread that calls getValicateCode.
     */
    private MyHandler myHandler;
    /**
     * Set by setTitle and, for phone numbers, rewritten in getValicateCode by
     * AppMacro.replaceVNPhone.
     */
    private String accountStr;
    /**
     * Filled from SIdentidyCode after a successful code request; checkValicateCode refuses to go
     * on while it is null or empty, and unRegisterP2PUser sends it with the code.
     */
    private String valicateCodeId;

    private static final int RET_NO_AUTH = -16;  // 账号认证失败
    private static final int UPDATE_VALIDATE_CODE = 0x00;  // 更新验证码
    /**
     * NEED_REFRESH and LOGOUT_TO_MAINE are passed to the view's refreshUserDeviceList by
     * deleteUserDeviceWithUUID, chosen by the server's ret.
     */
    private static final int NEED_REFRESH = 0x01;  // 刷新用户列表
    private static final int LOGOUT_TO_MAINE = 0x02;  // 变更用户要退出到首页

    /**
     * Each presenter builds its own UMUserVertifyModel instance.
     */
    public UMUserVertifyPresenter(Context context, UMUserVertifyContract.View view) {
        mContext = context;
        mView = view;
        model = new UMUserVertifyModel();
    }

    /**
     * Dispatches the typed code by type. Preconditions: a non-empty code, a stored valicateCodeId
     * (otherwise an error message is shown), a userDevice with a phone UUID from getValicateCode,
     * and an area config. A missing code, device or area config returns without telling the user.
     */
    @Override
    public void checkValicateCode(final int type, String userName, String pwd, String valicateCode) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(valicateCode)) {
            BCLLog.e("TextUtils.isEmpty(valicateCode)");
            return;
        }
        if (valicateCodeId == null || valicateCodeId.isEmpty()) {
            mView.showCodeMsg(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code_error));
            return;
        }
        if (userDevice == null || TextUtils.isEmpty(userDevice.getPhoneUUID()) || "".equals(userDevice.getPhoneUUID())) {
            return;
        }
        BCLLog.e("userDevice = " + userDevice + ",userDevice.getPhoneUUID() = " + userDevice.getPhoneUUID());
        final AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig == null) {
            return;
        }
        final String countryCode = AreaUtil.getCountryCode(mContext);
        // Phone numbers are normalized with the country code, the same way getValicateCode
        // normalized the account; email accounts pass through unchanged.
        if (CheckInput.checkPhoneNum(userName)) {
            userName = AppMacro.replaceVNPhone(countryCode, userName);
        }
        // Copied into a final local so the anonymous callbacks can capture it after userName has
        // been reassigned.
        final String finalUserName = userName;
        mView.showMyProgressDialog();
        if (type == 1) {  // 登录验证
            // Sends the credentials, the captcha and its id with the device's descriptive fields
            // and the area settings. The last two flags come from the app config and from whether
            // the configured login type is 1. The reply holds two results, which analysisLogin
            // parses.
            TDDataSDK.getInstance().loginWithCaptcha(finalUserName, pwd, valicateCode, valicateCodeId, userDevice.getPhoneUUID(), userDevice.getPhoneName(), userDevice.getPhoneModel(), userDevice.getPhoneSysVersion(), userDevice.getPhoneAppVersion(), userDevice.getPhoneType(), areaConfig.getRealCode(), areaConfig.getDomainAbbreviation(), countryCode, AppConfigUtil.getInstance().isSupportALi(mContext), SysConfigUtil.getLoginType() == 1, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String response) {
                    if (mView == null) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    analysisLogin(finalUserName, pwd, response);
                }

                @Override
                public void onFailed(int errorCode) {
                    if (mView == null) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
                }
            });
        } else if (type == 2) { // 取消授权验证
            // Type 2 only verifies the code; the device is deleted only after the server answers
            // with ret 0.
            TDDataSDK.getInstance().checkIdentityCode(valicateCodeId, valicateCode, finalUserName, AppMacro.getLanguageType(), countryCode, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String response) {
                    if (mView == null) return;
                    mView.hiddenProgressDialog();
                    if (TextUtils.isEmpty(response)) {
                        BCLLog.e("buf == null");
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response );
                        int ret = jsonObject.optInt("ret", -1);
                        if (ret == 0) {
                            // 重新验证验证码正确后才需要调用此接口
                            deleteUserDeviceWithUUID();
                        } else if (ret == -23) { // 验证码不正确
                            mView.showToast(BCLStringUtils.getString(R.string.um_register_code_error));
                        } else if (ret == -21) {  // 手机号没有验证码
                            mView.showToast(BCLStringUtils.getString(R.string.um_register_code_null));
                        } else if (ret ==-37) { // 非法手机号
                            // The server's own content text is preferred, and a local message is
                            // used when it is empty.
                            String content = jsonObject.optString("content");
                            if (TextUtils.isEmpty(content)) {
                                mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_phone_error));
                            } else {
                                mView.showToast(content);
                            }
                        } else {
                            // Any other ret, including -1 when ret is absent, shows the generic
                            // code error.
                            mView.showToast(BCLStringUtils.getString(R.string.um_login_register_code_error));
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only printed; the dialog is already hidden, so the
                        // screen stays as it was.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    if (mView == null) return;
                    mView.hiddenProgressDialog();
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_register_code_error));
                }
            });
        } else if (type == 3) {  // 注销用户
            // Type 3 hands off to unRegisterUser, which ends by sending this code and the stored
            // code id to the unregister endpoint.
            unRegisterUser(finalUserName, valicateCode);
        }
    }

    /**
     * Splits the reply into aliResult and tdResult and handles them in that order. getString
     * throws when either key is missing, which lands in the catch and shows the login-failed
     * toast. Example: aliResult "0" with a tdResult ret of -12 first saves the phone and password
     * through analysisLoginALi, then shows the password error, then logs the SDK user out because
     * ret is not 0.
     */
    private void analysisLogin(String userName, String password, String response) {
        if (TextUtils.isEmpty(response)) {
            BCLLog.e("buf == null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response );
            final String aliResult = jsonObject.getString("aliResult");
            analysisLoginALi(userName, password, aliResult);
            final String tdResult = jsonObject.getString("tdResult");
            int ret = analysisLoginWithCaptcha(password, tdResult);
            // A nonzero tdResult logs the SDK user out, undoing whatever session the first result
            // left behind.
            if (ret != 0) {
                // 把阿里的用户退出掉
                TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        // 清除智能绑定设备和绑定失败设备
                        P2pBindAliProvider p2pBindAliProvider = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                        if (null != p2pBindAliProvider) {
                            p2pBindAliProvider.clearBindAndFailDevices();
                        }
                        // The stored record keeps its identity fields but is saved as logged out
                        // with no password, matching the failed login.
                        User userInfoLogout = LoginUtils.getUserInfo(mContext);
                        if (userInfoLogout != null) {
                            userInfoLogout.setPassword("");
                            userInfoLogout.setLogout(true);
                            userInfoLogout.setTDLogin(false);
                            LoginUtils.saveUserInfo(mContext, userInfoLogout);
                        }
                    }

                    @Override
                    public void onLogoutFailed(int errorCode, String msg) {
                        BCLLog.e( "Login failed");
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.um_menu_logout_fail));
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
        }
    }

    /**
     * Only the exact string "0" counts as success. The stored user, or a new one when none is
     * stored, then gets the phone and password, and the phone becomes the user name only when no
     * name is stored yet. analysisLogin ignores the returned flag.
     */
    private boolean analysisLoginALi(String phone, String pwd, String aliResult) {
        if (aliResult != null && "0".equals(aliResult)) {  // 0代表成功
            User userInfoLogin = LoginUtils.getUserInfo(mContext);
            if (userInfoLogin == null) {
                userInfoLogin = new User();
            }
            userInfoLogin.setPhoneNum(phone);
            if (userInfoLogin.getUserName() == null || "".equals(userInfoLogin.getUserName())) {
                userInfoLogin.setUserName(phone);
            }
            userInfoLogin.setPassword(pwd);
            LoginUtils.saveUserInfo(mContext, userInfoLogin);
            // 验证码登录成功时，默认关闭手势密码
            CommonUtil.setGestureLock(mContext, false);
            return true;
        }
        return false;
    }

    /**
     * Returns the server's ret, or -1 for an empty string, a missing content object or unparsable
     * JSON. On ret 0 it builds a fresh User from content instead of updating the stored one, saves
     * it and closes the screen through goBack. Every other ret picks a toast, and the caller logs
     * out for any nonzero result.
     */
    private int analysisLoginWithCaptcha(String pwd, String tdResult) {
        if (TextUtils.isEmpty(tdResult)) {
            BCLLog.e("buf == null");
            return -1;
        }
        int ret = -1;
        try {
            JSONObject jsonObject = new JSONObject(tdResult);
            // A missing ret becomes -1 and falls through to the generic login-failed message.
            ret = jsonObject.optInt("ret", -1);
            if (ret == 0) {
                JSONObject respContent = jsonObject.optJSONObject("content");
                if (respContent == null) {
                    BCLLog.e("buf == null");
                    mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
                    return -1;
                }
                String sId = respContent.optString("SId");
                String email = respContent.optString("email");
                String loginId = respContent.optString("loginId");
                String phoneNum = respContent.optString("phoneNum");
                String sCaption = respContent.optString("SCaption");
                String phoneLocationCode = respContent.optString("phoneLocationCode");
                User user = new User();
                user.setEmail(email);
                user.setLoginId(loginId);
                user.setPhoneNum(phoneNum);
                user.setStrId(sId);
                user.setUserName(sCaption);
                user.setPassword(pwd);
                user.setLogout(false);
                user.setTDLogin(true);
                user.setCountryCode(phoneLocationCode);
                LoginUtils.saveUserInfo(mContext, user);
                // 验证码登录成功时，默认关闭手势密码
                CommonUtil.setGestureLock(mContext, false);
                mView.goBack();
            } else if (ret == -11) { // 用户不存在
                mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_not_exist));
            } else if (ret == -12) {  // 密码错误
                mView.showToast(BCLStringUtils.getString(R.string.um_login_error_password));
            } else if (ret == -21) {  // 手机号没有验证码
                mView.showToast(BCLStringUtils.getString(R.string.um_register_code_null));
            } else if (ret == -16) {  // 账号认证失败(没有权限)
                mView.showToast(BCLStringUtils.getString(R.string.um_login_error_no_perssion));
            } else if (ret == -15) {
                // -15 reuses the same no-code message that -21 shows.
                mView.showToast(BCLStringUtils.getString(R.string.um_register_code_null));
            } else if (ret ==-13) {
                mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_again));
            } else if (ret ==-23) { // 验证码不正确
                mView.showToast(BCLStringUtils.getString(R.string.um_register_code_error));
            }else {
                mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Builds the title from type and the sentence saying where the code was sent. An empty account
     * keeps the previous accountStr, so a repeat call with an empty string reuses the earlier
     * account. A type outside 1 to 3 leaves the title empty. Example: an email account with type 2
     * stores that account and shows the cancel-authorization title.
     */
    @Override
    public void setTitle(String account, int type) {
        if (null == account) {
            return;
        }
        if (null == mContext) {
            BCLLog.e("mContext == null");
            return;
        }
        if (null == mView) {
            BCLLog.e("mView == null");
            return;
        }

        String titleStr = "";
        if (type == 1) {
            titleStr = BCLStringUtils.getString(R.string.um_user_login_verify);
        } else if (type == 2) {
            titleStr = BCLStringUtils.getString(R.string.um_user_cancel_auth_verify);
        } else if (type == 3) {
            titleStr = BCLStringUtils.getString(R.string.um_user_account_logout);
        }
        if (!TextUtils.isEmpty(account)) {
            accountStr = account;
        }
        String contentStr = BCLStringUtils.getString(R.string.um_user_verify_send_captcha_1) + " " + accountStr + " " + BCLStringUtils.getString(R.string.um_user_verify_send_captcha_2);
        mView.showTitle(titleStr, contentStr);
    }

    /**
     * Captured by getValicateCode; checkValicateCode needs its phone UUID, and the delete and
     * unregister requests send it.
     */
    private UserDevice userDevice;
    @Override
    public void getValicateCode(UserDevice userDevice, int type) {
        if (TextUtils.isEmpty(accountStr)) {
            return;
        }
        this.userDevice = userDevice;
        if (null == mView) {
            BCLLog.e("mView == null");
            return;
        }
        // Hides the code-entry details until analysisValicate gets ret 0 and shows them again.
        mView.showRegisterDetail(false);
        // 已经有定时器,则退出函数(避免重复发送请求)
        if (getValicateCodeTimer != null) {
            return;
        }
        if (myHandler == null) {
            myHandler = new MyHandler();
        }
        getValicateCodeTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Locks the presenter, the same monitor that the synchronized closeTimer uses, so
                // a cancel from another thread cannot interleave with the decrement and the reset.
                synchronized (UMUserVertifyPresenter.this) {
                getValicateCodeTime--;
                // what 0 matches UPDATE_VALIDATE_CODE and case 0x00 in MyHandler, and arg1 carries
                // the seconds left; because the first run has no delay, the first message already
                // shows 59.
                Message message = new Message();
                message.what = 0; // 定义类型
                message.arg1 = getValicateCodeTime;
                // Read once into a local so that onDetach nulling the field between the check and
                // the send cannot cause a null dereference.
                MyHandler handler = myHandler;
                if (handler != null) {
                    handler.sendMessage(message);
                }
                // At zero the task cancels its own timer and resets the count, and the zero
                // message makes MyHandler show the reacquire text.
                if (getValicateCodeTime == 0) {
                    closeTimer();
                    getValicateCodeTime = 60;
                }
                }
            }
        };
        // 每间隔1000毫秒（1 秒）执行
        getValicateCodeTimer.schedule(timerTask, 0, 1000);

        // Maps the screen type to the request type sent with the code request: 1 to 3, 2 to 4, 3
        // to 5, and anything else to 3 like login. Example: type 2 (cancel authorization) requests
        // with 4.
        int netWorkType;
        if (type == 1) { // 登录验证
            netWorkType = 3;
        } else if (type == 2) {
            netWorkType = 4;
        } else if (type == 3) {
            netWorkType = 5;
        } else {
            netWorkType = 3;
        }

        mView.showMyProgressDialog();

        // The normalized number is written back into accountStr, so later calls and the -17 check
        // in analysisValicate see the rewritten value.
        if (CheckInput.checkPhoneNum(accountStr)) {
            String countryCode = AreaUtil.getCountryCode(mContext);
            accountStr = AppMacro.replaceVNPhone(countryCode, accountStr);
            TDDataSDK.getInstance().getIdentifycodeByPhone(accountStr, AreaUtil.getDomainAbbreviation(mContext),
                    AppMacro.getLanguageType(), AppMacro.getIdentifySoftType(),
                    netWorkType, countryCode, new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String buf) {
                            if (mView == null) {
                                BCLLog.e("mView == null");
                                return;
                            }
                            mView.hiddenProgressDialog();
                            if (!isViewAttach()) {
                                return;
                            }
                            analysisValicate(buf);
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            if (mView == null) {
                                BCLLog.e("mView == null");
                                return;
                            }
                            mView.hiddenProgressDialog();
                            if (!isViewAttach()) {
                                return;
                            }
                            showValicateCodeFailed();
                        }
                    });
        } else {
            // The email branch sends no country code.
            TDDataSDK.getInstance().getCloudSynIdentifycodeByEmail(accountStr,
                    AreaUtil.getDomainAbbreviation(mContext),
                    AppMacro.getLanguageType(), AppMacro.getIdentifySoftType(),
                    netWorkType, new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String buf) {
                            if (mView == null) {
                                BCLLog.e("mView == null");
                                return;
                            }
                            mView.hiddenProgressDialog();
                            if (!isViewAttach()) {
                                return;
                            }
                            analysisValicate(buf);
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            if (mView == null) {
                                BCLLog.e("mView == null");
                                return;
                            }
                            mView.hiddenProgressDialog();
                            if (!isViewAttach()) {
                                return;
                            }
                            showValicateCodeFailed();
                        }
                    });
        }
    }

    /**
     * Parses the code-request reply. Only ret 0 with a content object keeps the countdown running;
     * it shows the entry details and stores the id. Every other outcome shows a message, stops the
     * timer, resets it to 60 and restores the button with the reacquire text, or with the get-code
     * text when content is missing. An empty reply and a parse error go through
     * showValicateCodeFailed.
     */
    private void analysisValicate(String content) {
        if (TextUtils.isEmpty(content)) {
            BCLLog.e("buf == null");
            showValicateCodeFailed();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            int ret = jsonObject.optInt("ret", -1);
            if (ret == 0) {
                JSONObject respContent = jsonObject.optJSONObject("content");
                if (respContent == null) {
                  BCLLog.e("buf == null");
                  mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code_wrong));
                closeTimer();
                getValicateCodeTime = 60;
                mView.updateValicateCode(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code), false);
                  return;
                }
                mView.showRegisterDetail(true);
                // optString gives an empty string when the key is absent, and checkValicateCode
                // treats that as no id.
                valicateCodeId = respContent.optString("SIdentidyCode");
                return;
            } else if (ret == -20) {
                mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_send_message_max));
            } else if (ret == -17) {
                // The phone or email wording is chosen by the same test that chose the request
                // branch.
                if (CheckInput.checkPhoneNum(accountStr)) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_exist_phone));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_exist_email));
                }
            } else if (ret ==-37) { // 非法手机号
                String msg = jsonObject.optString("content");
                if (TextUtils.isEmpty(msg)) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_phone_error));
                } else {
                    mView.showToast(msg);
                }
            } else if (ret == -43) { // 10分钟内次数限制
                mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit_10min));
            } else if (ret == -42) {
                mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit));
            } else if (ret == -41) {
                mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_day_limit_control));
            } else if (ret == -44) {  // 每分钟次数限制
                mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit_minute));
            } else if (ret == -45) {  // 每小时次数限制
                mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit_hour));
            } else if (ret == -46) {  // 每天次数限制
                mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit_day));
            } else if (ret == -59) {
                mView.showToast(BCLStringUtils.getString(R.string.um_login_error_not_support_gj_sms));
            } else {
                mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code_wrong));
            }
            // Reached after the toast of every nonzero ret.
            closeTimer();
            getValicateCodeTime = 60;
            mView.updateValicateCode(BCLStringUtils.getString(R.string.um_reacquire), false);
        } catch (JSONException e) {
            e.printStackTrace();
            showValicateCodeFailed();
        }
    }

    /**
     * Carries countdown ticks from the Timer thread to the Looper thread the handler was created
     * on, where the view is updated. Example: arg1 42 is formatted with "%ds %s" into 42s followed
     * by the get-code text, with the flag true; arg1 0 gives the reacquire text with the flag
     * false.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x00:
                    String text;
                    boolean isEnabled;
                    if (msg.arg1 != 0) {
                        text = BCLStringUtils.format("%ds %s", msg.arg1, BCLStringUtils.getString(R.string.um_register_get_validate_code));
                        isEnabled = true;
                    } else {
                        isEnabled = false;
                        text = BCLStringUtils.getString(R.string.um_reacquire);
                    }
                    if (TextUtils.isEmpty(text)) {
                        BCLLog.e("TextUtils.isEmpty(text)");
                        return;
                    }
                    // handleMessage can run after onDetach has cleared the view, so the view is
                    // checked here.
                    if (mView == null) {
                        return;
                    }
                    mView.updateValicateCode(text, isEnabled);
                    break;
                default:
                    break;
            }
        }
    }

    //获取验证码失败：提示，停止倒计时并恢复按钮
    private void showValicateCodeFailed() {
        // Uses mView without a check; each caller reaches it only after confirming the view is
        // attached.
        mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code_wrong));
        closeTimer();
        getValicateCodeTime = 60;
        mView.updateValicateCode(BCLStringUtils.getString(R.string.um_reacquire), false);
    }

    /**
     * Shares the presenter's monitor with the timer task. Nulling the field lets the next
     * getValicateCode create a fresh Timer, since a cancelled java.util.Timer cannot schedule
     * again.
     */
    private synchronized void closeTimer() {
        if (getValicateCodeTimer != null) {
            getValicateCodeTimer.cancel();
            getValicateCodeTimer = null;
        }
    }

    /**
     * 删除用户当前认证的设备信息
     */
    private void deleteUserDeviceWithUUID() {
        // Needs a stored user with an id, the device from getValicateCode and a non-empty IMEI.
        // Otherwise it returns without telling the view; the caller has already hidden the
        // progress dialog.
        User user = LoginUtils.getUserInfo(mContext);
        String imei = SystemUtil.getIMEINormale(mContext);
        if (user == null || TextUtils.isEmpty(user.getStrId()) || userDevice == null || TextUtils.isEmpty(imei)) {
            return;
        }
        // Built from the static AppMacro.WEB_SERVICE_URL, which unRegisterUser also rewrites, so
        // the host is whatever last set that field.
        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/user/deleteLoginDevice";
        mView.showMyProgressDialog();
        // Sends the device's id, the stored user's id and the IMEI.
        model.deleteUserDeviceWithUUID(url, userDevice.getStrId(), user.getStrId(), imei, new NetCallback<JSONObject>() {
            @Override
            public void onSuccessed(JSONObject response) {
                if (mView == null) return;
                mView.hiddenProgressDialog();
                if (response == null) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_user_cancel_login_auth_failure));
                    return;
                }
                // optInt without a default gives 0 when ret is missing, which takes the success
                // branch; a ret other than 0 or RET_NO_AUTH only hides the dialog.
                int ret = response.optInt("ret");
                if (ret == 0) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_user_cancel_login_auth_suc));
                    mView.refreshUserDeviceList(NEED_REFRESH);
                } else if (ret == RET_NO_AUTH) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_user_need_to_logout));
                    mView.refreshUserDeviceList(LOGOUT_TO_MAINE);
                }
            }

            @Override
            public void onFailed(String error) {
                if (mView == null) return;
                mView.hiddenProgressDialog();
                mView.showToast(error);
            }
        });
    }
    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        closeTimer();
        if (model != null) {
            model = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * 注销用户
     */
    private void unRegisterUser(final String userName, final String code) {
        // Before any request, it rewrites the static AppMacro.WEB_SERVICE_URL from the area's real
        // domain, or from the P2P default when there is none, and unRegisterP2PUser builds its URL
        // from that value. When isSupportALi is false, only the P2P step runs. Otherwise the SDK
        // unregister must report success first.
        if (mContext == null) {
            BCLLog.e("mContext==NULL");
            return;
        }
        if (mView == null) {
            BCLLog.e("mView==NULL");
            return;
        }
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig == null || areaConfig.getRealDomain() == null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;  // 设置对p2p的服务地址
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;  // 设置对p2p的服务地址
        }
        mView.showMyProgressDialog();

        if (!AppConfigUtil.getInstance().isSupportALi(mContext)) {  // 不支持阿里
            // 注销p2p
            unRegisterP2PUser(userName, code);
            return;
        }
        // 注销阿里
        TDDataSDK.getInstance().unregister(new TDDataSDKLisenter.UnRegisterAliUserListener() {
            @Override
            public void onSuccess(boolean isLogOutSuccess) {
                if (mView == null) {
                    return;
                }
                // The context and model are checked here because unRegisterP2PUser needs both and
                // onDetach may have cleared them while the request was out.
                if (mContext == null) {
                    mView.hiddenProgressDialog();
                    return;
                }
                if (model == null) {
                    mView.hiddenProgressDialog();
                    return;
                }
                if (isLogOutSuccess) {  // 注销阿里成功之后才请求p2p的注销接口
                    // 注销p2p
                    unRegisterP2PUser(userName, code);
                } else {
                    mView.hiddenProgressDialog();
                    mView.showToast(BCLStringUtils.getString(R.string.um_unregister_failed));
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (mView == null) {
                    return;
                }
                if (mContext == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.um_unregister_failed));
            }
        });
    }

    /**
    * 注销p2p
    */
    private void unRegisterP2PUser(final String userName, String code) {
        if (mContext == null) {
            BCLLog.e("mContext==NULL");
            return;
        }
        if (mView == null) {
            BCLLog.e("mView==NULL");
            return;
        }
        // The user id is read before the request, so the push message sent after logout still
        // targets this account.
        final String countryCode = AreaUtil.getCountryCode(mContext);
        final String userId = LoginUtils.getUserId(mContext);
        if (model == null) {
            mView.hiddenProgressDialog();
            return;
        }
        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/register/unRegisterTDUser";
        // Sends the code with the valicateCodeId from the earlier code request and the device
        // captured in getValicateCode.
        model.unRegisterUser(url, userName, valicateCodeId, code, userDevice, countryCode, new NetCallback<JSONObject>() {
            @Override
            public void onSuccessed(JSONObject jsonObject) {
                if (mView == null) {
                    return;
                }
                if (jsonObject == null) {
                    mView.hiddenProgressDialog();
                    mView.showToast(BCLStringUtils.getString(R.string.um_unregister_failed));
                    return;
                }
                // ret defaults to 0 when missing, which takes the success path.
                int ret = jsonObject.optInt("ret");
                if (ret == 0) {
                    final User userInfo = LoginUtils.getUserInfo(mContext);
                    // 退出登錄sdk，并发送注销广播给首页
                    TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
                        @Override
                        public void onLogoutSuccess() {
                            if (mView == null) {
                                return;
                            }
                            mView.hiddenProgressDialog();
                            if (userInfo != null) {
                                // Runs before the fields are cleared, because it reads the phone
                                // number and email to find the saved account.
                                removeLoginAccount(userInfo);
                                userInfo.setPassword("");
                                userInfo.setUserName("");
                                userInfo.setPhoneNum("");
                                userInfo.setCountryCode("");
                                userInfo.setEmail("");
                                userInfo.setLogout(true);
                                userInfo.setTDLogin(false);
                            }
                            // 清除智能绑定设备和绑定失败设备
                            P2pBindAliProvider p2pBindAliProvider = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                            if (null != p2pBindAliProvider) {
                                p2pBindAliProvider.clearBindAndFailDevices();
                            }
                            // After saving, the broadcast, the EventBus LogOutMessage and the push
                            // message notify other parts of the app, and then the view moves to
                            // the success screen.
                            LoginUtils.saveUserInfo(mContext, userInfo);
                            Intent intent = new Intent();
                            intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                            intent.putExtra("isFrom", "logout");
                            mContext.sendBroadcast(intent);
                            // 发送注销事件
                            LogOutMessage logOutMessage = new LogOutMessage();
                            EventBus.getDefault().post(logOutMessage);
                            // 发送注销推送消息
                            sendUnRegisterUserMessage(userId);
                            mView.gotoLogoutSuccessView();
                        }
                        @Override
                        public void onLogoutFailed(int errorCode, String msg) {
                            if (mView == null) {
                                return;
                            }
                            mView.hiddenProgressDialog();
                            BCLLog.e("logoutFd == -1");
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.um_menu_logout_fail));
                        }
                    });
                } else if (ret == -21) {
                    mView.hiddenProgressDialog();
                    if (mContext != null) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_register_code_null));
                    }
                } else if (ret == -7) {
                    mView.hiddenProgressDialog();
                    if (mContext != null) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_param_error));
                    }
                } else if (ret == -10) {
                    mView.hiddenProgressDialog();
                    if (mContext != null) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_bind_info_not_clear));
                    }
                } else if (ret == -11) {
                    mView.hiddenProgressDialog();
                    if (mContext != null) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_not_exist));
                    }
                } else {
                    mView.hiddenProgressDialog();
                    if (mContext != null) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_unregister_failed));
                    }
                }
            }
            @Override
            public void onFailed(String error) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.um_unregister_failed));
            }
        });
    }

    /**
     * 移除已保存的该登录账号
     */
    private void removeLoginAccount(User user) {
        // Uses the phone number as the key when one is stored and the email otherwise, with the
        // matching PHONE or EMAIL label, and removes that entry for the current domain. The fully
        // qualified LoginUtils is a different class from the imported one with the same simple
        // name.
        if (user == null) {
            BCLLog.e("removeLoginAccount:userInfo == null");
            return;
        }
        String name;
        String userNameType;
        String phoneNumber = user.getPhoneNum();
        if (TextUtils.isEmpty(phoneNumber)) {
            name = user.getEmail();
            userNameType = "EMAIL";
        } else {
            name = phoneNumber;
            userNameType = "PHONE";
        }
        String realDomainCode = AreaUtil.getDomainAbbreviation(mContext);
        com.brirevio.login.util.LoginUtils.removeAccount(realDomainCode, userNameType, name);
    }

    /**
     * 发送注销推送消息
     */
    public void sendUnRegisterUserMessage(String userId) {
        // Sends a message to a single recipient, with this device's IMEI as phoneId and the user
        // id in the payload. Both callbacks are empty, so the outcome does not affect the logout
        // flow.
        if (TextUtils.isEmpty(userId)) {
            BCLLog.e("sendUnRegisterUserMessage:TextUtils.isEmpty(userId)");
            return;
        }
        List<String> userIdList = new ArrayList<>();
        userIdList.add(userId);
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("phoneId", SystemUtil.getIMEINormale(mContext));
        jsonObject.put("userId", userId);
        TDDataSDK.getInstance().sendJPushMessage(userIdList, AppMacro.getIdentifySoftType(),  "optionProtocol", 10002, "", jsonObject.toJSONString(), new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String buf) {

            }

            @Override
            public void onFailed(int errorCode) {

            }
        });
    }
}
