/*
 * Drives the register and password-reset screens: it checks the phone or email the user typed,
 * asks TDDataSDK for an SMS or email code, verifies that code, then either registers the account
 * or sets a new password, and after registering can sign in to both the Ali and TD services. The
 * view calls in with raw input, and each SDK request answers asynchronously. Most callbacks first
 * check isViewAttach, then read the JSON reply by its "ret" code and tell the view what to show or
 * where to go. A java.util.Timer counts the resend wait down from 60 on a background thread and
 * passes each tick to MyHandler, which updates the button label. onDetach must run when the view
 * goes away: it drops the view, stops the timer and clears pending messages, so late callbacks do
 * nothing.
 */
package com.brirevio.register.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.TDLogManager;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.SysConfigUtil;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.login.util.LoginUtils;
import com.brirevio.register.contract.UMUserRegisterContract;
import com.brirevio.register.model.UMUserRegisterModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One presenter serves one view. Its countdown, its code id and its login credentials live in
 * fields, so a new presenter starts with a fresh 60-second countdown and no code id.
 */
public class UMUserRegisterPresenter implements UMUserRegisterContract.Presenter {
    //---------------------参数------------------------------
    private Context mContext;
    /**
     * Null after onDetach. isViewAttach reads this field, so any async callback that checks it
     * does nothing once the view is gone.
     */
    private UMUserRegisterContract.View mView;
    /**
     * Created in the constructor and released in onDetach.
     */
    private UMUserRegisterContract.Model model;

    //---------GetValicateCode-------Start--------------
    private MyHandler myHandler;
    /**
     * Message code for one countdown tick; msg.arg1 carries the seconds left.
     */
    private static final int UPDATE_VALIDATE_CODE = 0;
    /**
     * Non-null while a countdown is running, and onClickGetValicateCode refuses a new code request
     * until it is null again. It is guarded by the presenter's monitor because the TimerTask reads
     * it on the timer thread.
     */
    private Timer getValicateCodeTimer;
    /**
     * Seconds left before another code may be requested; it goes back to 60 whenever
     * resetValicateCodeTimer runs.
     */
    private int getValicateCodeTime = 60;
    /**
     * Server id of the last code sent, taken from SIdentidyCode. onClickRegister refuses to verify
     * a code until this is non-empty.
     */
    private String valicateCodeId;

    //----------GetValicateCode-------End-------------

    private boolean agreementSelect = true;     //协议勾选
    /**
     * Separate ticks for the user agreement and the privacy policy, read back through
     * getIsAgreeSelect and getIsPrivacySelect. selectAgremenet(boolean, boolean) sets
     * agreementSelect to true only when both are ticked.
     */
    private boolean isAgreeSelect = true;
    private boolean isPrivacySelect = true;
    /**
     * True when all four inputs were non-empty at the last textIsNotNull call. The register button
     * is coloured active only when this and agreementSelect are both true.
     */
    private boolean textIsNotNull = false;
    /**
     * Device details from the last auto-login, passed to goToVertifyView after a ret -14 logout.
     */
    private UserDevice userDevice;
    /**
     * Credentials of the current auto-login, kept so the Ali and TD result parsers can write them
     * into the saved User.
     */
    private String username, password;

    //---------------------方法------------------------------
    public UMUserRegisterPresenter(Context context, UMUserRegisterContract.View mView) {
        this.mContext = context;
        this.mView = mView;
        model = new UMUserRegisterModel();
    }

    /**
     * Checks the account against the format the selected type expects: a phone number when
     * AppMacro reports a phone type, otherwise an email. On a mismatch it shows the error under
     * the account field and returns false, so callers stop.
     */
    private boolean checkPhoneNumOrEmail(String account, int selectType) {
        if (AppMacro.isCheckPhoneType(mContext, selectType)) {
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

    //改变协议选择
    @Override
    public void selectAgremenet() {
        // Returns quietly after onDetach.
        if (mView == null) return;
        // Toggle for the single-checkbox layout. Turning it off always greys the register button;
        // turning it on colours the button only if every field is filled, so the two conditions
        // never disagree.
        if (agreementSelect) {
            mView.updateArguementImg(false);
            mView.updateRegisterColor(false);
            agreementSelect = false;
        } else {
            mView.updateArguementImg(true);
            agreementSelect = true;
            if (textIsNotNull) {
                mView.updateRegisterColor(true);
            }
        }
    }

    /**
     * Used by the layout with separate agreement and privacy ticks, and both must be set before
     * registering is allowed. Example: agree true with privacy false leaves agreementSelect false
     * and greys the button even when every field is filled.
     */
    @Override
    public void selectAgremenet(boolean agree, boolean privacy) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        this.isAgreeSelect = agree;
        this.isPrivacySelect = privacy;
        mView.updateAgreeColor(agree);
        mView.updatePrivacyColor(privacy);

        if (agree && privacy) {
            agreementSelect = true;
            if (textIsNotNull) {
                mView.updateRegisterColor(true);
            }
        } else {
            mView.updateRegisterColor(false);
            agreementSelect = false;
        }
    }

    @Override
    public void textIsNotNull(String account, String pwd, String pwdAgin, String valicateCode) {
        // Any one empty field, for example an empty confirmation password, greys the button
        // whatever the agreement state.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgin) || TextUtils.isEmpty(valicateCode)) {
            mView.updateRegisterColor(false);
            textIsNotNull = false;
        } else {
            // Filled fields still need the agreement ticked before the button turns active.
            if (agreementSelect) {
                mView.updateRegisterColor(true);
            } else {
                mView.updateRegisterColor(false);
            }
            textIsNotNull = true;
        }
    }

    /**
     * Parses the reply to a code request. A non-zero ret becomes a specific toast, then the
     * countdown stops and the button shows the re-acquire text so the user can try again at once.
     * Only ret 0 with a content object stores the code id that onClickRegister needs later.
     * isPhone picks the phone or the email wording for ret -17.
     */
    private void analysisValicate(String buf, boolean isPhone) {
        // An empty reply takes the same failure path as a network failure or unparsable JSON.
        if (TextUtils.isEmpty(buf)) {
            BCLLog.e("buf == null");
            showValicateCodeFailed();
            return;
        }
        try {
            JSONObject json = new JSONObject(buf);
            // A missing ret reads as -1 and so falls through to the generic failure message.
            int ret = json.optInt("ret", -1);
            if (ret != 0) {
                if (ret == -20) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_send_message_max));
                } else if (ret == -17) {
                    if (isPhone) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_exist_phone));
                    } else {
                        mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_exist_email));
                    }
                } else if (ret == -11) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_not_exist));
                } else if (ret == -37) {
                    // For ret -37 the server's own content text is shown when present, with a
                    // fixed message as fallback. onClickRegister and analysisLoginTD handle -37
                    // the same way.
                    String content = json.optString("content");
                    if (TextUtils.isEmpty(content)) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_phone_error));
                    } else {
                        mView.showToast(content);
                    }
                } else if (ret == -43) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit_10min));
                } else if (ret == -42) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit));
                } else if (ret == -41) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_day_limit_control));
                } else if (ret == -44) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit_minute));
                } else if (ret == -45) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit_hour));
                } else if (ret == -46) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit_day));
                } else if (ret == -59) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_not_support_gj_sms));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code_wrong));
                }
                // Stopping the countdown here clears the timer, so onClickGetValicateCode will
                // accept a new request.
                resetValicateCodeTimer();
                mView.updateValicateCode(BCLStringUtils.getString(R.string.um_reacquire), false);
                return;
            }
            JSONObject content = json.optJSONObject("content");
            if (content == null) {
                BCLLog.e("buf == null");
                mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code_wrong));
                resetValicateCodeTimer();
                // Unlike the ret failures above, this case restores the initial get-code label
                // rather than the re-acquire label.
                mView.updateValicateCode(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code), false);
                return;
            }
            mView.showToast(BCLStringUtils.getString(R.string.um_register_code_have_send));
            // Only the id is stored; the countdown keeps running, so the user still has to wait
            // before asking again.
            valicateCodeId = content.optString("SIdentidyCode");
        } catch (JSONException e) {
            e.printStackTrace();
            showValicateCodeFailed();
        }
    }

    /**
     * Picks the account input layout by region. Mainland China always uses phone. Regions that
     * allow GJ phone registration use phone only when selectType is 1. All other regions use
     * email. For type 0 every agreement flag starts unticked, so the user must tick them before
     * registering.
     */
    @Override
    public void setTitle(int type, int selectType) {
        if (AreaUtil.isCN(mContext)) {
            mView.initPhoneView();
        } else if (AreaUtil.isSupportGjPhone(mContext)) {//手机注册支持GJ手机
            if (selectType == 1) {
                mView.initGJPhoneView();
            } else {
                mView.initEmailView();
            }
        } else {
            mView.initEmailView();
        }
        if (type == 0) {
            agreementSelect = false;
            isAgreeSelect = false;
            isPrivacySelect = false;
        }
    }

    /**
     * Checks the account, then starts a one-second countdown before sending the request. A second
     * tap while the timer exists returns without sending anything. showValicateCodeFailed or
     * analysisValicate reset the timer on any failure.
     */
    @Override
    public void onClickGetValicateCode(int type, String account, int selectType, String countryNo) {
        if (!checkPhoneNumOrEmail(account, selectType)) return;
        mView.showRegisterDetail(false);
        // A running countdown means a code was requested less than 60 seconds ago.
        if (getValicateCodeTimer != null) {
            return;
        }
        if (myHandler == null) {
            // Created lazily on the calling thread. A Handler built without a Looper argument
            // binds to the Looper of the thread that constructs it, so the view updates in
            // handleMessage run there and not on the Timer thread.
            myHandler = new MyHandler();
        }
        getValicateCodeTimer = new Timer();
        getValicateCodeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Locks the presenter, the same monitor that closeTimer and resetValicateCodeTimer
                // use, so a cancel from onDetach or a failure callback cannot interleave with a
                // tick. The null check then drops a tick that had already started when the timer
                // was cancelled.
                synchronized (UMUserRegisterPresenter.this) {
                    if (getValicateCodeTimer == null) return;
                    // The first tick fires at once (delay 0), so the button shows 59 straight
                    // away. The 60th tick sends 0, which the handler turns into the re-acquire
                    // label, and the reset puts the counter back to 60.
                    getValicateCodeTime--;
                    Message msg = new Message();
                    msg.what = UPDATE_VALIDATE_CODE;
                    msg.arg1 = getValicateCodeTime;
                    myHandler.sendMessage(msg);
                    if (getValicateCodeTime == 0) {//结束计时
                        resetValicateCodeTimer();
                    }
                }
            }
        }, 0, 1000);

        // Final so both callbacks below pass the same phone or email choice into analysisValicate.
        final boolean isPhoneType = AppMacro.isCheckPhoneType(mContext, selectType);
        if (isPhoneType) {
            // Maps the screen type to the phone request's code type: type 0 gives 0, type 1 gives
            // 1, and anything else gives -1.
            int codeType = -1;
            if (type == 0) {
                codeType = 0;
            } else if (type == 1) {
                codeType = 1;
            }
            // The number is rewritten for the country code before sending; onClickRegister applies
            // the same rewrite before it verifies the code.
            account = AppMacro.replaceVNPhone(countryNo, account);

            TDDataSDK.getInstance().getIdentifycodeByPhone(account, AreaUtil.getDomainAbbreviation(mContext),
                    AppMacro.getLanguageType(), AppMacro.getIdentifySoftType(),
                    codeType, countryNo, new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewAttach()) return;
                            analysisValicate(result, isPhoneType);
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            if (!isViewAttach()) return;
                            showValicateCodeFailed();
                        }
                    });

        } else {
            // Email requests use a shifted mapping: type 0 gives 1, type 1 gives 2, and anything
            // else gives -1.
            int codeType = -1;
            if (type == 0) {
                codeType = 1;
            } else if (type == 1) {
                codeType = 2;
            }
            TDDataSDK.getInstance().getCloudSynIdentifycodeByEmail(account, AreaUtil.getDomainAbbreviation(mContext),
                    AppMacro.getLanguageType(), AppMacro.getIdentifySoftType(),
                    codeType, new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewAttach()) return;
                            analysisValicate(result, isPhoneType);
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            if (!isViewAttach()) return;
                            showValicateCodeFailed();
                        }
                    });
        }
    }

    /**
     * Order matters. A mismatch is reported under the confirmation field first, and only matching
     * passwords are checked against the login password rule, whose error appears under the first
     * field.
     */
    private boolean checkInfo(String pwd, String confirmPwd) {
        if (!pwd.equals(confirmPwd)) {
            mView.showSeconeMessage(BCLStringUtils.getString(R.string.um_set_password_no_equal));
            return false;
        }
        if (!CheckInput.checkPasswordForLogin(pwd)) {
            mView.showFirstMessage(BCLStringUtils.getString(R.string.um_set_password_error));
            return false;
        }
        return true;
    }

    //完成
    @Override
    public void onClickSure(final String accountOrPhone, final String phoneNumRegiste, int type, String pwd, String confirmPwd, final int selectType, String valicateCodeId) {
        // Final step after the code is verified, for both flows. Type 0 registers the account with
        // the verified code id, and type 1 sets the new password for phoneNumRegiste. Any other
        // type does nothing after the password check.
        if (!checkInfo(pwd, confirmPwd)) return;
        if (type == 0) {//注册提交

            AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
            // Without a region config no request is sent and no message is shown.
            if (areaConfig == null) return;
            // Registration way sent to the server: 0 for the phone type, 1 for email.
            final int mLoginWay = AppMacro.isCheckPhoneType(mContext, selectType) ? 0 : 1;
            mView.showMyProgressDialog();
            BCLLog.a("[analysisRegisterData]----domain:" + AreaUtil.getDomain(mContext));
            TDDataSDK.getInstance().userRegiste(phoneNumRegiste, pwd,
                    mLoginWay, areaConfig.getRealCode(), areaConfig.getDomainAbbreviation(),
                    valicateCodeId, new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String result) {
                            if (!isViewAttach()) return;
                            mView.hiddenProgressDialog();
                            analysisRegisterData(result, selectType);
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            if (!isViewAttach()) return;
                            mView.hiddenProgressDialog();
                            mView.showToast(BCLStringUtils.getString(R.string.um_login_register_error));
                            // A failed registration also uploads an auth action log through
                            // uploadActionLog.
                            uploadActionLog();
                        }
                    });
        } else if (type == 1) {//找回密码
            mView.showMyProgressDialog();
            TDDataSDK.getInstance().findPassWord(phoneNumRegiste, pwd,
                    new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String buf) {
                            // Logged before the attach check, so the result is recorded even when
                            // the screen is already gone.
                            BCLLog.a("Retrieve password: onSuccess buf:" + buf);
                            if (!isViewAttach()) return;
                            mView.hiddenProgressDialog();
                            if (TextUtils.isEmpty(buf)) {
                                BCLLog.e("buf == null");
                                mView.showToast(BCLStringUtils.getString(R.string.um_reset_password_failed));
                                return;
                            }
                            try {
                                JSONObject json = new JSONObject(buf);
                                int ret = json.optInt("ret", -1);
                                BCLLog.i("findPassWord:" + buf);
                                // On success a User is built from the typed account and the new
                                // password. A push carrying this phone's id goes to the user id
                                // from the reply, and the user is added to the saved accounts
                                // before the success screen opens.
                                if (ret == 0) {
                                    String userId = getUserIdByResult(json);
                                    User user = new User();
                                    // The typed account decides whether it is saved as an email or
                                    // as a phone number.
                                    if (LoginUtils.checkIsEmail(accountOrPhone)) {
                                        user.setEmail(accountOrPhone);
                                    } else {
                                        user.setPhoneNum(accountOrPhone);
                                    }
                                    user.setPassword(pwd);
                                    // The user id comes from the reset reply; an empty one makes
                                    // sendModifyPwdMessage skip the push.
                                    user.setStrId(userId);
                                    sendModifyPwdMessage(user);
                                    addLoginAccount(user);
                                    mView.goToResetPasswordSuccess();
                                } else {
                                    mView.showToast(BCLStringUtils.getString(R.string.um_reset_password_failed));
                                }
                            } catch (JSONException e) {
                                mView.showToast(BCLStringUtils.getString(R.string.um_reset_password_failed));
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            BCLLog.a("Retrieve the password onFailed errorCode:" + errorCode);
                            if (!isViewAttach()) return;
                            mView.hiddenProgressDialog();
                            mView.showToast(BCLStringUtils.getString(R.string.um_reset_password_failed));
                        }
                    });
        }
    }

    //获取用户ID
    private String getUserIdByResult(JSONObject json) {
        // Returns an empty string when content is missing or is not valid JSON, because optString
        // then gives "" and parsing it throws.
        String userId = "";
        try {
            // content is read as a string and parsed again, so this works whether the server sends
            // a nested object or a JSON string. optString returns the object's JSON text in the
            // first case.
            String tmp = json.optString("content");
            JSONObject content = new JSONObject(tmp);
            userId = content.optString("userId");
        } catch (Exception e) {
            BCLLog.e("findPassWord:getUserId:" + e.getMessage());
        }
        return userId;
    }

    /**
     * Sends a push with protocol id 10001 to the single user id, carrying this phone's id and the
     * user id as a fastjson string. Both callbacks ignore the result, so a failed push does not
     * affect the reset flow.
     */
    private void sendModifyPwdMessage(final User user) {
        if (user == null || TextUtils.isEmpty(user.getStrId())) return;
        List<String> receiveUserIds = new ArrayList<>();
        receiveUserIds.add(user.getStrId());
        com.alibaba.fastjson.JSONObject optionObj = new com.alibaba.fastjson.JSONObject();
        optionObj.put("phoneId", SystemUtil.getIMEINormale(mContext));
        optionObj.put("userId", user.getStrId());
        TDDataSDK.getInstance().sendJPushMessage(receiveUserIds, AppMacro.getIdentifySoftType(),
                "optionProtocol", 10001, "", optionObj.toJSONString(), new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFailed(int i) {
                    }
                });
    }

    //获取当前手机信息
    private UserDevice getMineUserDevice() {
        // Also stored in the field so a later ret -14 handler can pass it on. Each property is set
        // only when non-empty, otherwise the UserDevice default stays.
        userDevice = new UserDevice();
        String phoneUUID = SystemUtil.getIMEINormale(mContext);
        String phoneName = SystemUtil.getDeviceCaption();
        String phoneModel = SystemUtil.getSystemModel();
        String phoneSysVersion = SystemUtil.getSystemVersion();
        String phoneAppVersion = AppUtils.getVersionName(mContext);
        if (!TextUtils.isEmpty(phoneUUID)) {
            userDevice.setPhoneUUID(phoneUUID);
        }
        if (!TextUtils.isEmpty(phoneName)) {
            userDevice.setPhoneName(phoneName);
        }
        if (!TextUtils.isEmpty(phoneModel)) {
            userDevice.setPhoneModel(phoneModel);
        }
        if (!TextUtils.isEmpty(phoneSysVersion)) {
            userDevice.setPhoneSysVersion(phoneSysVersion);
        }
        if (!TextUtils.isEmpty(phoneAppVersion)) {
            userDevice.setPhoneAppVersion(phoneAppVersion);
        }
        return userDevice;
    }

    @Override
    public void loginALIAndTD(final boolean isUnLockBlue, String user, String password, String country) {
        BCLLog.a("Quick registration-automatic logon");
        String email;
        try {
            email = URLEncoder.encode(user, "utf-8");
            if (email.contains("%40")) {
                email = email.replace("%40", "@");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            BCLLog.e("URLEncoder wrong");
            return;
        }

        userDevice = getMineUserDevice();
        if (userDevice == null) return;
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig == null) return;
        this.password = password;
        this.username = email;
        mView.showMyProgressDialog();
        // Only values that pass the phone check get the country rewrite; email accounts are sent
        // as encoded.
        if (CheckInput.checkPhoneNum(username)) {
            username = AppMacro.replaceVNPhone(country, username);
        }

        // Also passes whether the app config supports Ali and whether the configured login type is
        // 1. The success reply holds the Ali and TD results that analysisLogin combines.
        TDDataSDK.getInstance().userLogin(username, password,
                AppMacro.getLanguageType(), AppMacro.getIdentifySoftType(), userDevice.getPhoneUUID(),
                userDevice.getPhoneName(), userDevice.getPhoneModel(), userDevice.getPhoneSysVersion(),
                userDevice.getPhoneAppVersion(), userDevice.getPhoneType(), areaConfig.getRealCode(),
                areaConfig.getDomainAbbreviation(), country, AppConfigUtil.getInstance().isSupportALi(mContext),
                SysConfigUtil.getLoginType() == 1, new TDDataSDKLisenter.loginListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (!isViewAttach()) return;
                        mView.hiddenProgressDialog();
                        analysisLogin(isUnLockBlue, result);
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        if (!isViewAttach()) return;
                        mView.hiddenProgressDialog();
                        // An empty error message falls back to the generic login-failed text.
                        if (errorMessage.isEmpty()) {
                            mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
                        } else {
                            mView.showToast(errorMessage);
                        }
                        BCLLog.a("Quick registration===================Quick registration ended==================");
                    }
                });
    }

    @Override
    public void addLoginAccount() {
        LoginUtils.addAccount(mContext);
    }

    /**
     * Overload used after a password reset to add the given user to the saved accounts; the
     * interface version passes only the context.
     */
    public void addLoginAccount(User user) {
        LoginUtils.addAccount(mContext, user);
    }

    @Override
    public boolean getIsAgreeSelect() {
        return isAgreeSelect;
    }

    @Override
    public boolean getIsPrivacySelect() {
        return isPrivacySelect;
    }

    //登录结果回调
    private void analysisLogin(boolean isUnLockBlue, String buf) {
        // Combines the two results in the login reply. Both aliResult and tdResult are required; a
        // missing key throws JSONException and ends in the generic failure toast. When Ali
        // succeeds, titleError is set so analysisLoginTD suppresses its own toasts and the single
        // combined toast below is shown instead.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (TextUtils.isEmpty(buf)) {
            BCLLog.e("buf == null");
            return;
        }

        try {
            JSONObject json = new JSONObject(buf);

            boolean titleError = false;

            String aliStr = json.getString("aliResult");
            String tdStr = json.getString("tdResult");

            int loginAliState = analysisLoginALi(aliStr);

            if (loginAliState == 0) {
                titleError = true;
            }

            int ret = analysisLoginTD(tdStr, titleError);

            BCLLog.a("Quick registration-Resolve automatic login status return" + " loginAliState:"
                    + loginAliState + " ret:" + ret);


            // ret -14 is handled entirely by the logout flow in analysisLoginTD, which opens the
            // verification screen, so nothing more is shown here.
            if (ret == -14) {
                return;
            }

            // Ali states 4027 and 4037 get their own messages, which take the place of the
            // combined message.
            if (loginAliState == 4027) {//登录失败
                BCLLog.a(BCLStringUtils.getString(R.string.cl_ali_login_fail));
                mView.showToast(BCLStringUtils.getString(R.string.cl_ali_login_fail));
            } else if (loginAliState == 4037) {//密码被锁死
                mView.showToast(BCLStringUtils.getString(R.string.cl_ali_login_lock));
                BCLLog.a(BCLStringUtils.getString(R.string.cl_ali_login_lock));
            } else {

                // The screen is left only when both services succeed. isUnLockBlue returns to the
                // previous screen instead of the main view.
                if (loginAliState == 0 && ret == 0) {
                    if (isUnLockBlue) {
                        mView.goToBefore();
                    } else {
                        mView.goToMainView();
                    }
                } else {
                    String str = "";
                    // The suffix names the failing service: both failing gives (A&T), Ali only
                    // gives (A), TD only gives (T). Example: Ali 0 with TD -12 shows the failed
                    // text plus (T), and the TD password toast is suppressed by titleError.
                    if (loginAliState != 0 && ret != 0) {
                        str = "(A&T)";
                    } else {
                        if (loginAliState != 0) {
                            str += "(A)";
                        }
                        if (ret != 0) {
                            str += "(T)";
                        }
                    }
                    mView.showToast(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.um_device_detail_login_failed), str));
                    BCLLog.a(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.um_device_detail_login_failed), str));
                    BCLLog.a("Quick registration===================Quick registration ended==================");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
            BCLLog.a("Quick registration-Failed to parse Alibaba data" + e.getMessage());
            BCLLog.a("Quick registration===================Quick registration ended==================");
        }
    }

    //分析阿里登录
    private int analysisLoginALi(final String data) {
        // Returns -1 for a missing or non-numeric result. On state 0 the saved user, or a new one
        // if none is saved, gets the account as email or phone, a user name if it has none, and
        // the password. It is then saved with the gesture lock turned off.
        if (data == null) {
            return -1;
        }
        int loginAliState = -1;
        try {
            loginAliState = Integer.parseInt(data);
            if (loginAliState == 0) {
                User user = com.mobile.commonlibrary.common.utils.LoginUtils.getUserInfo(mContext);
                if (user == null) {
                    user = new User();
                }
                if (LoginUtils.checkIsEmail(username)) {
                    user.setEmail(username);
                } else {
                    user.setPhoneNum(username);
                }
                if (user.getUserName() == null || "".equals(user.getUserName())) {
                    user.setUserName(username);
                }
                user.setPassword(password);
                //保存用户信息
                com.mobile.commonlibrary.common.utils.LoginUtils.saveUserInfo(mContext, user);
                CommonUtil.setGestureLock(mContext, false);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return loginAliState;
    }

    //登录结果回调
    private int analysisLoginTD(String buf, boolean titleError) {
        // Returns the TD ret, or -1 when the text is not JSON or has no ret. Each error toast is
        // shown only when titleError is false.
        int ret = -1;
        try {
            JSONObject json = new JSONObject(buf);
            ret = json.optInt("ret", -1);

            // ret is still returned after detach, so analysisLogin can still make its -14 early
            // exit.
            if (mView == null || null == mContext) {
                return ret;
            }
            if (ret == 0) {
                // A success without content saves nothing but still returns 0, so analysisLogin
                // counts TD as successful.
                JSONObject content = json.optJSONObject("content");
                if (content == null) {
                    BCLLog.e("buf == null");
                    if (!titleError) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
                    }
                    return ret;
                }
                // Everything the TD reply gives is copied into a fresh User, which is saved with
                // the gesture lock turned off. SId becomes the user's id and SCaption the user
                // name.
                String sessionId = content.optString("SId");
                String email = content.optString("email");
                String loginId = content.optString("loginId");
                String phoneNum = content.optString("phoneNum");
                String nickName = content.optString("SCaption");
                int isAliPlatformEnable = content.optInt("aliPlatformEnable");
                String countryCode = content.optString("phoneLocationCode");
                User user = new User();
                user.setEmail(email);
                user.setLoginId(loginId);
                user.setPhoneNum(phoneNum);
                user.setStrId(sessionId);
                user.setUserName(nickName);
                user.setPassword(password);
                user.setCountryCode(countryCode);
                user.setLogout(false);
                user.setTDLogin(true);
                user.setAliPlatformEnable(isAliPlatformEnable);
                //保存用户信息
                com.mobile.commonlibrary.common.utils.LoginUtils.saveUserInfo(mContext, user);
                CommonUtil.setGestureLock(mContext, false);
            } else if (ret == -11) {
                if (!titleError) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_not_exist));
                }
            } else if (ret == -12) {
                if (!titleError) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_password));
                }
            } else if (ret == -16) {
                if (!titleError) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_no_perssion));
                }
            } else if (ret == -15) {
                if (!titleError) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_register_code_null));
                }
            } else if (ret == -13) {
                if (!titleError) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_again));
                }
            } else if (ret == -37) {
                String content = json.optString("content");
                if (!titleError) {
                    if (TextUtils.isEmpty(content)) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_phone_error));
                    } else {
                        mView.showToast(content);
                    }
                }
            } else if (ret == -14) {
                // ret -14 logs the user out. It calls clearBindAndFailDevices on the provider
                // found through ARouter when one is returned, and wipes the saved password. Then
                // it opens the verification screen with the current credentials and device.
                TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        BCLLog.a("Quick registration-Log out onLogoutSuccess Log out successfully");

                        P2pBindAliProvider provider = (P2pBindAliProvider) ARouter.getInstance()
                                .build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl")
                                .navigation();
                        if (provider != null) {
                            provider.clearBindAndFailDevices();
                        }
                        afterLoginOut();

                        // The view may have detached while the logout was running.
                        if (mView == null) return;
                        mView.goToVertifyView(username, password, userDevice);
                    }

                    @Override
                    public void onLogoutFailed(int errorCode, String errorMessage) {
                        BCLLog.e("Login failed");
                        BCLLog.a("Quick registration-Log out onLogoutFailed var1:" + errorCode + " var2:" + errorMessage);
                    }
                });
            } else {
                if (!titleError) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

            BCLLog.a("Quick registration-");

            if (!titleError) {
                mView.showToast(BCLStringUtils.getString(R.string.um_device_detail_login_failed));
            }
            BCLLog.a("Quick registration===================Quick registration ended==================");
        }
        return ret;
    }

    /**
     * 退出登录后清除保存的密码并标记为已退出
     */
    private void afterLoginOut(){
        // Nothing is saved when no user is stored.
        User user = com.mobile.commonlibrary.common.utils.LoginUtils.getUserInfo(mContext);
        if (null == user) return;
        user.setPassword("");
        user.setLogout(true);
        user.setTDLogin(false);
        com.mobile.commonlibrary.common.utils.LoginUtils.saveUserInfo(mContext, user);
    }

    //注册结果回调
    private void analysisRegisterData(String buf, int selectType) {
        // Parses the registration reply. ret 0 with content opens the login screen prefilled with
        // the registered phone or email, and the country code is passed only when that value
        // passes the phone check. Every failure except -50 uploads the action log.
        if (null == mView) return;
        if (TextUtils.isEmpty(buf)) {
            BCLLog.e("buf == null");
            mView.showToast(BCLStringUtils.getString(R.string.um_login_register_error));
            uploadActionLog();
            return;
        }

        try {
            JSONObject json = new JSONObject(buf);
            int ret = json.optInt("ret", -1);
            if (ret == 0) {
                JSONObject content = json.optJSONObject("content");
                if (content != null) {
                    String phoneOrEmail = "";
                    if (AppMacro.isCheckPhoneType(mContext, selectType)) {
                        phoneOrEmail = content.optString("phoneNum");
                    } else {
                        phoneOrEmail = content.optString("email");
                    }

                    String countryNo = "";
                    if (CheckInput.checkPhoneNum(phoneOrEmail)) {
                        countryNo = AreaUtil.getCountryCode(mContext);
                    }
                    mView.goToLoginActivity(phoneOrEmail,countryNo);
                }
            } else {
                // ret -50 appends the server's content text to the already-exists message and
                // skips the log upload.
                if (ret == -50) {
                    String error = json.optString("content");
                    if (null == error) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_login_register_error));
                        uploadActionLog();
                        return;
                    }

                    mView.showToast(BCLStringUtils.getString(R.string.um_login_register_error_already_exist) + error);
                    BCLLog.a(BCLStringUtils.getString(R.string.um_login_register_error_already_exist) + error);
                    BCLLog.a("Quick registration===================Quick registration ended==================");
                    return;
                } else if (ret == -58) {
                    String contentError = json.optString("content");
                    // ret -58 differs from the generic failure only in what it logs.
                    BCLLog.a("[analysisRegisterData]Registration failed - areaID is inconsistent" + (contentError == null ? "" : contentError));
                    BCLLog.a("Quick Registration =================== Quick Registration End ===================");
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_register_error));
                    uploadActionLog();
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_register_error));
                    uploadActionLog();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mView.showToast(BCLStringUtils.getString(R.string.um_login_register_error));
            BCLLog.a("[analysisRegisterData]login has failed " + "Message:" + e.getMessage() + " LocalizedMessage" + e.getLocalizedMessage());
            uploadActionLog();
        }
    }

    //注册
    @Override
    public void onClickRegister(String accountOrPhone, String valicateCode, int type, final int selectType, String phoneCode, String pwd, String pwdAgain) {
        // Verifies the entered code before the password step. The checks run in order: agreement
        // ticked, account format, a code id from analysisValicate, a non-empty code, matching
        // passwords, and the first failure stops the flow. On ret 0 the view moves on with the
        // rewritten number and the same code id, which onClickSure later sends with the
        // registration.
        if (mView == null) return;
        if (null == mContext) return;
        if (!agreementSelect) {
            mView.showToast(BCLStringUtils.getString(R.string.um_register_have_read_unselect));
            return;
        }
        if (!checkPhoneNumOrEmail(accountOrPhone, selectType)) return;

        // No stored code id means no code has been sent successfully yet, so the user is asked to
        // request one.
        if (valicateCodeId != null && !valicateCodeId.isEmpty()) {
            if (TextUtils.isEmpty(valicateCode)) {
                // An empty code stops silently, with only a log entry.
                BCLLog.e("TextUtils.isEmpty(valicateCode)");
                return;
            }
            if (!pwd.equals(pwdAgain)) {
                mView.showToast(BCLStringUtils.getString(R.string.um_set_password_no_equal));
                return;
            }
        } else {
            mView.showCodeMessage(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code_error));
            return;
        }

        String phoneNumRegiste = accountOrPhone;
        // Same country rewrite as when the code was requested; finalPhoneNumRegiste keeps the
        // result for the callback.
        if (CheckInput.checkPhoneNum(phoneNumRegiste)) {
            phoneNumRegiste = AppMacro.replaceVNPhone(phoneCode, accountOrPhone);
        }

        final String finalPhoneNumRegiste = phoneNumRegiste;
        mView.showMyProgressDialog();
        TDDataSDK.getInstance().checkIdentityCode(valicateCodeId, valicateCode, phoneNumRegiste,
                AppMacro.getLanguageType(), phoneCode, new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String result) {
                        if (!isViewAttach()) return;
                        mView.hiddenProgressDialog();
                        // An empty reply hides the dialog and stops without a message.
                        if (TextUtils.isEmpty(result)) {
                            BCLLog.e("buf == null");
                            return;
                        }

                        try {
                            JSONObject json = new JSONObject(result);
                            int ret = json.optInt("ret", -1);

                            if (mContext == null) {
                                BCLLog.e("mContext == null");
                                return;
                            }
                            if (ret == 0) {
                                mView.goToSetPassWordActivity(finalPhoneNumRegiste, valicateCodeId);
                            } else if (ret == -23) {
                                mView.showToast(BCLStringUtils.getString(R.string.um_register_code_error));
                                BCLLog.a(BCLStringUtils.getString(R.string.um_register_code_error));
                            } else if (ret == -21) {
                                mView.showToast(BCLStringUtils.getString(R.string.um_register_code_null));
                                BCLLog.a(BCLStringUtils.getString(R.string.um_register_code_null));
                            } else if (ret == -37) {
                                String content = json.optString("content");
                                if (TextUtils.isEmpty(content)) {
                                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_phone_error));
                                } else {
                                    mView.showToast(content);
                                }
                            } else {
                                mView.showToast(BCLStringUtils.getString(R.string.um_login_register_code_error));
                                BCLLog.a(BCLStringUtils.getString(R.string.um_login_register_code_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            BCLLog.a("Account registration: detect the QR code JSONException "
                                    + "Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                            BCLLog.a("Quick registration===================Quick registration ended==================");
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        BCLLog.a("Account registration: detect QR code onFailed errorCode:" + errorCode);
                        if (!isViewAttach()) return;
                        if (mContext == null) return;
                        mView.hiddenProgressDialog();
                        mView.showToast(BCLStringUtils.getString(R.string.um_login_register_code_error));
                        BCLLog.a("Quick registration===================Quick registration ended==================");
                    }
                });
    }

    //--------------------私有方法---------------------------
    //关闭计时器
    private synchronized void closeTimer() {
        // Synchronized on the presenter, the same lock the TimerTask takes. Setting the field to
        // null lets a new countdown start and makes any pending tick return at once.
        if (getValicateCodeTimer != null) {
            getValicateCodeTimer.cancel();
            getValicateCodeTimer = null;
        }
    }

    //关闭计时器并重置倒计时
    private synchronized void resetValicateCodeTimer() {
        closeTimer();
        // Reset after the cancel so the next countdown starts again from 60; closeTimer alone
        // keeps the remaining count.
        getValicateCodeTime = 60;
    }

    //获取验证码失败：提示，停止倒计时并恢复按钮
    private void showValicateCodeFailed() {
        // Shared by empty, unparsable and failed code requests.
        mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code_wrong));
        resetValicateCodeTimer();
        mView.updateValicateCode(BCLStringUtils.getString(R.string.um_reacquire), false);
    }

    //---------------------销毁操作------------------------
    @Override
    public void onDetach() {
        // Callbacks still in flight now see isViewAttach as false and return. The timer is closed
        // before the handler is cleared, so no tick message arrives after
        // removeCallbacksAndMessages.
        if (mView != null) mView = null;
        closeTimer();
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        if (mContext != null) mContext = null;
        if (model != null) model = null;
        System.gc();
    }

    @Override
    public boolean isViewAttach() {
        // Async callbacks call this before touching the view; it is false after onDetach.
        return mView != null;
    }

    /**
     * Uploads a failed auth action with the username field, which only loginALIAndTD sets. It does
     * nothing once the context has been released.
     */
    public void uploadActionLog() {
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        BCLLog.a("Quick registration===================Quick registration ended==================");
        TDLogManager.getInstance().uploadAuthActionLog(mContext, false, "login has failed",
                username, 2, "Operation log upload");
    }

    /**
     * Runs on the Looper it was created on and turns countdown ticks into the get-code button's
     * label and flag.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_VALIDATE_CODE) {
                String buttonText = BCLStringUtils.getString(R.string.um_reacquire);
                boolean enable = false;
                // Non-zero seconds give a label such as "59s " followed by the get-code text, with
                // true. Zero gives the re-acquire text with false.
                if (msg.arg1 != 0) {
                    enable = true;
                    buttonText = BCLStringUtils.format("%ds %s", msg.arg1, BCLStringUtils.getString(R.string.um_register_get_validate_code));
                }
                mView.updateValicateCode(buttonText, enable);
            }
        }
    }
}
