/*
 * Runs the screen that turns a visitor account into a registered phone or email account. The view
 * reports field and checkbox changes, and the presenter turns them into the register button's
 * colour. onClickGetValicateCode checks the name, starts a one-second countdown whose ticks a
 * Handler turns into button text, and asks TDDataSDK for a code by phone or email.
 * analysisValicate parses the reply and stores the code id. onClickRegister checks the typed code
 * against that id, and onClickSure posts the visitorUpgrade request and saves the returned user.
 * onDetach drops the view, handler, timer, context and model, and every async callback checks the
 * view before touching it.
 */
package com.brirevio.visitorupgrade.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.visitorupgrade.bean.VisitorUpgradeParam;
import com.brirevio.visitorupgrade.contract.VisitorUpgradeContract;
import com.brirevio.visitorupgrade.model.VisitorUpgradeModel;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form state shared by the click handlers: the agreement flags, whether the fields are
 * filled, the countdown timer and count, and the code id that later calls depend on.
 */
public class VisitorUpgradePresenter implements VisitorUpgradeContract.Presenter {
    private VisitorUpgradeContract.View mView;
    private VisitorUpgradeContract.Model model;
    private Context mContext;
    /**
     * State of the two agreement checkboxes, returned by the getters. Both start true, and
     * setTitle clears them when from is 0.
     */
    private boolean isAgreeSelect = true;
    private boolean isPrivacySelect = true;
    private UserDevice userDevice;
    private String username;
    private String password;
    /**
     * Combined agreement gate: onClickRegister refuses to proceed while it is false, and the
     * register button is only highlighted when it and textIsNotNull are both true.
     */
    private boolean agreementSelect = true;
    /**
     * Set by textIsNotNull(...) only when all four input fields are non-empty.
     */
    private boolean textIsNotNull = false;
    /**
     * Seconds left on the countdown. Each tick decrements it before posting, so the first label
     * shows 59. It is reset to 60 when it reaches 0 or when stopCountdown runs.
     */
    private int getValicateCodeTime = 60;
    /**
     * Non-null while a countdown runs, which blocks a second code request. It is volatile because
     * timer threads read it, and each task compares it with its own Timer to find out whether it
     * has been replaced.
     */
    private volatile Timer getValicateCodeTimer;
    private MyHandler myHandler;
    private static final int UPDATE_VALIDATE_CODE = 0;
    /**
     * Id returned as "SIdentidyCode" by a successful code request, and required by
     * onClickRegister. It stays null until the first success.
     */
    private String valicateCodeId;

    public VisitorUpgradePresenter(Context context, VisitorUpgradeContract.View itemView) {
        mContext = context;
        mView = itemView;
        model = new VisitorUpgradeModel();
    }

    @Override
    public void selectAgremenet() {
        if (mView == null) {
            return;
        }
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

    @Override
    public void selectAgremenet(boolean isAgreeChange, boolean isPrivacyChange) {
        if (null == mView) {
            BCLLog.e("mView == null");
            return;
        }

        isAgreeSelect = isAgreeChange;
        isPrivacySelect = isPrivacyChange;
        mView.updateAgreeColor(isAgreeChange);
        mView.updatePrivacyColor(isPrivacyChange);
        if (isAgreeChange && isPrivacyChange) {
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
    public void textIsNotNull(String username, String password, String confirm, String valicateCode) {
        if (mView == null) {
            return;
        }

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm) || TextUtils.isEmpty(valicateCode)) {
            mView.updateRegisterColor(false);
            textIsNotNull = false;
        } else {
            if (agreementSelect) {
                mView.updateRegisterColor(true);
            } else {
                mView.updateRegisterColor(false);
            }
            textIsNotNull = true;
        }
    }

    /**
     * 获取验证码
     */
    @Override
    public void onClickGetValicateCode(int registerType, String nameEdt, int emailOrPhone, String phoneLocationCode) {
        if (!checkPhoneNumOrEmail(nameEdt, emailOrPhone)) {
            return;
        }

        if (mView == null) {
            return;
        }

        mView.showRegisterDetail(false);

        // A running countdown means a code was already requested, so a repeated tap does nothing
        // further.
        if (getValicateCodeTimer != null) {
            return;
        }

        if (myHandler == null) {
            myHandler = new MyHandler();
        }
        // Kept in a local so the task can tell whether this is still the active timer after
        // closeTimer or a later request replaced it.
        final Timer timer = new Timer();
        getValicateCodeTimer = timer;
        // Fires immediately and then every 1000 ms, so sixty ticks post 59 down to 0. At 0 the
        // task closes its own timer and restores the count to 60.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Locks the same monitor as closeTimer and stopCountdown, so a tick cannot
                // decrement or post after a stop has reset the count. Ticks from a cancelled timer
                // are dropped by the identity check.
                synchronized (VisitorUpgradePresenter.this) {
                    if (getValicateCodeTimer != timer) {
                        return;
                    }
                    getValicateCodeTime--;
                    Message message = new Message();
                    message.what = UPDATE_VALIDATE_CODE;
                    message.arg1 = getValicateCodeTime;
                    // Read into a local because onDetach may null the field from another thread
                    // between the check and the send.
                    MyHandler handler = myHandler;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }

                    if (getValicateCodeTime == 0) {
                        closeTimer();
                        getValicateCodeTime = 60;
                    }
                }
            }
        }, 0L, 1000L);

        String phoneOrMail = nameEdt;
        int typeRegister = -1;
        // Decides both the endpoint and the type mapping. Phone maps registerType 0→0 and 1→1,
        // email maps 0→1 and 1→2, and any other value sends -1.
        boolean isPhone = AppMacro.isCheckPhoneType(mContext, emailOrPhone);

        if (isPhone) {
            if (registerType == 0) {
                typeRegister = 0;
            } else if (registerType == 1) {
                typeRegister = 1;
            }

            // The number is passed through replaceVNPhone with the location code before it is
            // sent.
            phoneOrMail = AppMacro.replaceVNPhone(phoneLocationCode, phoneOrMail);
            TDDataSDK.getInstance().getIdentifycodeByPhone(phoneOrMail, AreaUtil.getDomainAbbreviation(mContext), AppMacro.getLanguageType(),
                    AppMacro.getIdentifySoftType(), typeRegister, phoneLocationCode, new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String buf) {
                            // A reply arriving after onDetach is ignored.
                            if (!isViewAttach()) {
                                return;
                            }

                            analysisValicate(buf, isPhone);
                        }

                        @Override
                        public void onFailed(int errorcode) {
                            if (!isViewAttach()) {
                                return;
                            }

                            showValicateCodeFailed();
                        }
                    });
        } else {
            if (registerType == 0) {
                typeRegister = 1;
            } else if (registerType == 1) {
                typeRegister = 2;
            }

            TDDataSDK.getInstance().getCloudSynIdentifycodeByEmail(phoneOrMail, AreaUtil.getDomainAbbreviation(mContext), AppMacro.getLanguageType(),
                    AppMacro.getIdentifySoftType(), typeRegister, new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String buf) {
                            if (!isViewAttach()) {
                                return;
                            }

                            analysisValicate(buf, isPhone);
                        }

                        @Override
                        public void onFailed(int errorcode) {
                            if (!isViewAttach()) {
                                return;
                            }

                            showValicateCodeFailed();
                        }
                    });
        }
    }

    /**
     * Interprets a code-request reply. An empty body takes the failure path. A non-zero "ret" maps
     * to a specific toast, stops the countdown and shows the reacquire label. ret 0 with no
     * "content" object is treated as a failure. Otherwise the code id is stored. For example,
     * {"ret":-20} shows the send-maximum toast.
     */
    private void analysisValicate(String buf, boolean isPhone) {
        if (buf == null || buf.isEmpty()) {
            BCLLog.e("buf == null");
            showValicateCodeFailed();
            return;
        }

        if (mView == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject(buf);
            // A missing "ret" reads as -1 and falls to the generic wrong-code toast.
            int res = json.optInt("ret", -1);
            if (0 != res) {
                if (-20 == res) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_send_message_max));
                } else if (-17 == res) {
                    if (isPhone) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_exist_phone));
                    } else {
                        mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_exist_email));
                    }
                } else if (-11 == res) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_not_exist));
                } else if (-37 == res) {
                    // For -37 the server's own "content" text is preferred over the fixed
                    // phone-error string.
                    String content = json.optString("content");
                    if (TextUtils.isEmpty(content)) {
                        mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_phone_error));
                    } else {
                        mView.showToast(content);
                    }
                } else if (-43 == res) { //发送过于频繁
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit_10min));
                }  else if (-42 == res) { //发送过于频繁
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit));
                } else if (-41 == res) { //发送过于频繁
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_day_limit_control));
                }
                else if (-44 == res) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit_minute));
                } else if (-45 == res) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit_hour));
                } else if (-46 == res) { //发送过于频繁
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_limit_day));
                }else if (-59 == res) {
                    mView.showToast(BCLStringUtils.getString(R.string.um_login_error_not_support_gj_sms));
                }else {
                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code_wrong));
                }
                // Also removes queued tick messages, so a pending tick cannot overwrite the
                // reacquire label just set.
                stopCountdown();
                mView.updateValicateCode(BCLStringUtils.getString(R.string.um_reacquire), false);
                return;
            }

            JSONObject jsonObject = json.optJSONObject("content");
            if (jsonObject == null) {
                BCLLog.e("buf == null");
                mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code_wrong));
                stopCountdown();
                mView.updateValicateCode(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code), false);
                return;
            }

            mView.showToast(BCLStringUtils.getString(R.string.um_register_code_have_send));
            // optString gives "" when the key is absent, which onClickRegister then treats the
            // same as no id.
            valicateCodeId = jsonObject.optString("SIdentidyCode");
        } catch (JSONException e) {
            e.printStackTrace();
            showValicateCodeFailed();
        }
    }


    @Override
    public void setTitle(int from, int mWhichFragment) {

        if (mContext == null) {
            return;
        }

        if (mView == null) {
            return;
        }

        if (AreaUtil.isCN(mContext)) {
            mView.initPhoneView();
        } else if (AreaUtil.isSupportGjPhone(mContext)) {
            if (mWhichFragment == 1) {
                mView.initGJPhoneView();
            } else {
                mView.initEmailView();
            }

        } else {
            mView.initEmailView();
        } 
        if (0 == from) {
            agreementSelect = false;
            isAgreeSelect = false;
            isPrivacySelect = false;
        }

    }


    /**
     * Checks that the confirmation matches before checking the password rule. A mismatch is
     * reported on the second field, and a rule failure on the first.
     */
    private boolean checkInfo(String newPwdEdt, String confirmPwdEdt) {
        if (mView == null) {
            return false;
        }

        if (!newPwdEdt.equals(confirmPwdEdt)) {
            mView.showSeconeMessage(BCLStringUtils.getString(R.string.um_set_password_no_equal));
            return false;
        }

        if (!CheckInput.checkPasswordForLogin(newPwdEdt)) {
            mView.showFirstMessage(BCLStringUtils.getString(R.string.um_set_password_error));
            return false;
        }

        return true;
    }

    @Override
    public void onClickSure(String validateId, String newPwdEdt, String confirmPwdEdt, String nameEdt, int registerType, String phoneCode) {
        if (!checkInfo(newPwdEdt, confirmPwdEdt)) {
            return;
        }
        if (null == mView) {
            BCLLog.e("mView == null");
            return;
        }

        if (model == null) {
            return;
        }

        // Writes the shared static AppMacro.WEB_SERVICE_URL, so any other code reading it
        // afterwards sees this choice. A null area config selects the P2P URL; otherwise the URL
        // is protocol plus the area's real domain plus port.
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig == null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P; //就是p2p流程
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        }
        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/user/visitorUpgrade";

        // Without a stored visitor user the method returns before showing the progress dialog.
        User userInfo = LoginUtils.getVisitorUserInfo(mContext);
        if (userInfo == null) {
            return;
        }

        VisitorUpgradeParam visitorUpgradeParam = new VisitorUpgradeParam();
        visitorUpgradeParam.setAccount(nameEdt);
        visitorUpgradeParam.setPassword(newPwdEdt);
        visitorUpgradeParam.setUserId(userInfo.getStrId());
        // Shifts the type down by one, e.g. registerType 1 is sent as accountType 0.
        visitorUpgradeParam.setAccountType(registerType - 1);
        visitorUpgradeParam.setIdentifyCodeId(validateId);
        visitorUpgradeParam.setPhoneLocationCode(phoneCode);
        // Both callbacks hide this dialog, unless the view has been detached.
        mView.showMyProgressDialog();
        model.visitorUpgrade(url, visitorUpgradeParam, new TDDataSDKLisenter.VisitorUpgradeListener() {
            @Override
            public void onSuccess(String buf) {
                if (null == mView) {
                    return;
                }
                mView.hiddenProgressDialog();

                if (mContext == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // Starts from the stored user and overwrites its fields from the reply. The
                    // password comes from the sent parameters because it is not read from the
                    // reply. The visitor record is deleted before the upgraded user is saved.
                    User user = LoginUtils.getUserInfo(mContext);
                    user.setStrId(jsonObject.optString("SId"));
                    user.setEmail(jsonObject.optString("email"));
                    user.setPhoneNum(jsonObject.optString("phoneNum"));
                    user.setUserName(jsonObject.optString("SCaption"));
                    user.setPassword(visitorUpgradeParam.getPassword());
                    user.setCountryCode(jsonObject.optString("phoneLocationCode"));
                    user.setAliPlatformEnable(jsonObject.optInt("aliPlatformEnable"));
                    LoginUtils.deleteVisitorUserInfo(mContext);
                    LoginUtils.saveUserInfo(mContext, user);
                    mView.showToast(BCLStringUtils.getString(R.string.um_visitor_upgrade_success));
                    mView.goToMainView();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showToast(BCLStringUtils.getString(R.string.um_visitor_upgrade_failed));
                }
            }

            @Override
            public void onFailed(int errCode) {
                if (null == mView) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.um_visitor_upgrade_failed));
            }
        });
    }

    @Override
    public boolean getIsAgreeSelect() {
        return isAgreeSelect;
    }

    @Override
    public boolean getIsPrivacySelect() {
        return isPrivacySelect;
    }

    @Override
    public void addUserAccount() {
        com.brirevio.login.util.LoginUtils.addAccount(mContext);
    }

    @Override
    public void onClickRegister(String username, String valicateCode, int from, int phoneOrEmail, String phoneCode) {
        if (mView == null) {
            return;
        }

        if (!agreementSelect) {
            mView.showToast(BCLStringUtils.getString(R.string.um_register_have_read_unselect));
            return;
        }

        if (!checkPhoneNumOrEmail(username, phoneOrEmail)) {
            return;
        }

        // Empty as well as null, since a success reply without "SIdentidyCode" stores "".
        if (valicateCodeId == null || valicateCodeId.isEmpty()) {
            mView.showCodeMessage(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code_error));
            return;
        }

        if (TextUtils.isEmpty(valicateCode)) {
            BCLLog.e("TextUtils.isEmpty(valicateCode)");
            return;
        }

        String finalUserName = CheckInput.checkPhoneNum(username) ? AppMacro.replaceVNPhone(phoneCode, username) : username;

        mView.showMyProgressDialog();

        TDDataSDK.getInstance().checkIdentityCode(valicateCodeId, valicateCode, finalUserName, AppMacro.getLanguageType(), phoneCode,
                new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String buf) {
                        if (!isViewAttach()) {
                            return;
                        }

                        mView.hiddenProgressDialog();

                        // The dialog is already hidden here, so an empty reply only logs and
                        // leaves the screen waiting for another tap.
                        if (TextUtils.isEmpty(buf)) {
                            BCLLog.e("buf == null");
                            return;
                        }

                        try {
                            JSONObject json = new JSONObject(buf);
                            int res = json.optInt("ret", -1);
                            if (0 == res) {
                                mView.goToSetPassWordActivity(valicateCodeId, finalUserName);
                            } else if (-23 == res) {
                                mView.showToast(BCLStringUtils.getString(R.string.um_register_code_error));
                            } else if (-21 == res) {
                                mView.showToast(BCLStringUtils.getString(R.string.um_register_code_null));
                            } else if (-37 == res) {
                                String content = json.optString("content");
                                if (TextUtils.isEmpty(content)) {
                                    mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_phone_error));
                                } else {
                                    mView.showToast(content);
                                }
                            } else {
                                mView.showToast(BCLStringUtils.getString(R.string.um_login_register_code_error));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.showToast(BCLStringUtils.getString(R.string.um_login_register_code_error));
                        }
                    }

                    @Override
                    public void onFailed(int errorcode) {
                        if (!isViewAttach()) {
                            return;
                        }

                        mView.hiddenProgressDialog();
                        mView.showToast(BCLStringUtils.getString(R.string.um_login_register_code_error));
                    }
                });
    }

    /**
     * Returns false when the view or context is gone, or when the name fails the phone or email
     * check chosen by phoneOrEmail. Format errors are shown on the name field.
     */
    private boolean checkPhoneNumOrEmail(String userName, int phoneOrEmail) {
        boolean res = false;

        if (mView == null) {
            return res;
        }

        if (mContext == null) {
            return res;
        }

        if (AppMacro.isCheckPhoneType(mContext, phoneOrEmail)) {
            if (!CheckInput.checkPhoneNum(userName)) {
                mView.showPhoneNumMessage(BCLStringUtils.getString(R.string.um_login_error_phone_error));
                return res;
            }
        } else {
            if (!CheckInput.isEmail(userName)) {
                mView.showPhoneNumMessage(BCLStringUtils.getString(R.string.um_login_error_email_error));
                return res;
            }
        }

        res = true;
        return res;
    }

    /**
     * Turns countdown ticks into button text. A non-zero arg1, e.g. 45, gives "45s " followed by
     * the get-code string with true passed as the second argument. arg1 0 gives the reacquire text
     * with false.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String str = "";
            if (msg.what == UPDATE_VALIDATE_CODE) {
                boolean enableClick = true;
                if (msg.arg1 != 0) {
                    enableClick = true;
                    str = BCLStringUtils.format("%ds %s", msg.arg1, BCLStringUtils.getString(R.string.um_register_get_validate_code));
                } else {
                    enableClick = false;
                    str = BCLStringUtils.getString(R.string.um_reacquire);
                }

                if (mView != null) {
                    mView.updateValicateCode(str, enableClick);
                }
            }
        }

    }

    /**
     * Synchronized with the tick body. Nulling the field lets the next request start a new timer
     * and makes the old task's identity check fail.
     */
    private synchronized void closeTimer() {
        if (getValicateCodeTimer != null) {
            getValicateCodeTimer.cancel();
            getValicateCodeTimer = null;
        }
    }

    /**
     * Cancels the timer, restores the count to 60 and drops queued ticks, so a later request
     * counts down from a full 60.
     */
    private synchronized void stopCountdown() {
        closeTimer();
        getValicateCodeTime = 60;
        MyHandler handler = myHandler;
        if (handler != null) {
            handler.removeMessages(UPDATE_VALIDATE_CODE);
        }
    }

    /**
     * Shared failure path for empty, malformed or failed code requests.
     */
    private void showValicateCodeFailed() {
        stopCountdown();
        if (mView != null) {
            mView.showToast(BCLStringUtils.getString(R.string.um_local_setting_cloud_sync_get_valicate_code_wrong));
            mView.updateValicateCode(BCLStringUtils.getString(R.string.um_reacquire), false);
        }
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        closeTimer();
        if (mContext != null) {
            mContext = null;
        }
        if (model != null) {
            model = null;
        }
        System.gc();
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

}
