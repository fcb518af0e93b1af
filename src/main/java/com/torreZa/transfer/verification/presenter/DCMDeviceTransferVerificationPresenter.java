/*
 * Drives a device-transfer verification screen: it requests a verification code for the logged-in
 * user by SMS or email, runs a 60-second countdown on the code button, and then sends an encrypted
 * transfer request through the model. getValicateCode starts the countdown and the SDK request,
 * analysisValicate parses the reply and stores the code id in valicateCodeId, and
 * checkValicateCode refuses to submit until that id is set. The countdown handle, the seconds
 * counter and the code id are shared fields written by the timer callback and by the SDK
 * callbacks. onDetach stops the timer and nulls the view, context and model, so every later entry
 * point returns early through its null guards.
 */
package com.torreZa.transfer.verification.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.torreZa.R;
import com.torreZa.transfer.verification.contract.DCMDeviceTransferVerificationContract;
import com.torreZa.transfer.verification.model.DCMDeviceTransferVerificationModel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DCMDeviceTransferVerificationPresenter implements DCMDeviceTransferVerificationContract.DCMDeviceTransferVerificationPresenter {
    private DCMDeviceTransferVerificationContract.DCMDeviceTransferVerificationView mView;
    private DCMDeviceTransferVerificationContract.DCMDeviceTransferVerificationModel model;
    /**
     * Seconds left in the countdown. It is put back to 60 when getValicateCode replaces a running
     * timer, when the countdown reaches zero, and when analysisValicate handles a failed reply;
     * onDetach disposes the timer without resetting it.
     */
    private int getValicateCodeTime = 60;
    /**
     * Handle of the running countdown; disposing it stops the per-second ticks that update the
     * button text.
     */
    private Disposable codeDisposable;
    /**
     * Code id taken from the "SIdentidyCode" field of a successful code reply; it is sent,
     * encrypted, with the typed code, and while it is empty checkValicateCode shows an error
     * instead of submitting.
     */
    private String valicateCodeId;
    private Context mContext;

    /**
     * The model is always built here rather than passed in, so once onDetach clears it this
     * instance can no longer submit transfers.
     */
    public DCMDeviceTransferVerificationPresenter(DCMDeviceTransferVerificationContract.DCMDeviceTransferVerificationView mView, Context context) {
        this.mView = mView;
        this.model = new DCMDeviceTransferVerificationModel();
        this.mContext = context;
    }

    /**
     * Needs the context, the view and a logged-in user, and returns silently, with only a log
     * line, if any is missing. The countdown starts before the SDK request, so it runs even if the
     * request later fails.
     */
    @Override
    public void getValicateCode() {
        Context context = mContext;
        if (context == null) {
            BCLLog.e("mContext == null");
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        User user = LoginUtils.getUserInfo(context);
        if (user == null) {
            BCLLog.e("user == null");
            return;
        }

        // Hides the register details until a successful reply calls showRegisterDetail(true) in
        // analysisValicate.
        mView.showRegisterDetail(false);

        // A repeated request while a timer is still running disposes that timer and resets the
        // counter, so two timers never decrement the same field.
        if (codeDisposable != null && !codeDisposable.isDisposed()) {
            codeDisposable.dispose();
            getValicateCodeTime = 60;
        }
        // interval(0, 1, SECONDS) emits its first tick at once, so the counter drops from 60 to 59
        // right away. The button shows 59s down to 1s, and on the sixtieth tick the counter
        // reaches 0, the "unable" text is shown, the timer is disposed and the counter goes back
        // to 60.
        codeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long t) throws Exception {
                        // Skips the work for a tick that arrives after the handle has been
                        // disposed.
                        if (codeDisposable.isDisposed())
                            return;

                        DCMDeviceTransferVerificationPresenter.this.getValicateCodeTime--;
                        updateValicateCode(getValicateCodeTime);
                        if (DCMDeviceTransferVerificationPresenter.this.getValicateCodeTime == 0) {
                            codeDisposable.dispose();
                            DCMDeviceTransferVerificationPresenter.this.getValicateCodeTime = 60;
                        }
                    }
                });

        // A user with no phone number gets type 2 (email); otherwise type 1 (SMS) is used. A
        // matching statistics event is logged for each channel.
        int iRegisterType;
        if (TextUtils.isEmpty(user.getPhoneNum())) {
            iRegisterType = 2;
            StatisticManager.getInstance().onEvent(mContext, "email_get_code", "Device transfer");
        } else {
            iRegisterType = 1;
            StatisticManager.getInstance().onEvent(mContext, "sms_get_code", "Device transfer");
        }

        if (iRegisterType == 1) {
            String countryCode = user.getCountryCode();
            // The phone number is normalized with the user's country code before it is sent, and
            // the country code is also passed separately.
            String strName = AppMacro.replaceVNPhone(countryCode, user.getPhoneNum());

            TDDataSDK.getInstance().getIdentifycodeByPhone(strName, AreaUtil.getDomainAbbreviation(mContext),
                    AppMacro.getLanguageType(),
                    AppMacro.getIdentifySoftType(), 6, countryCode, new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String jsonString) {
                            // Replies that arrive after onDetach are ignored, because isViewAttach
                            // turns false once the view is cleared.
                            if (!DCMDeviceTransferVerificationPresenter.this.isViewAttach()) {
                                return;
                            }
                            analysisValicate(jsonString);
                        }

                        @Override
                        public void onFailed(int nErrorCode) {
                            if (!DCMDeviceTransferVerificationPresenter.this.isViewAttach()) {
                                return;
                            }
                            if (mView != null)
                                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_get_valicate_code_wrong));
                        }
                    });
        } else {
            // The email branch handles replies the same way as the SMS branch: success is parsed
            // by analysisValicate and failure shows the generic code error toast.
            TDDataSDK.getInstance().getCloudSynIdentifycodeByEmail(user.getEmail(),
                    AreaUtil.getDomainAbbreviation(mContext), AppMacro.getLanguageType(),
                    AppMacro.getIdentifySoftType(), 6, new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String jsonString) {
                            if (!DCMDeviceTransferVerificationPresenter.this.isViewAttach()) {
                                return;
                            }
                            analysisValicate(jsonString);
                        }

                        @Override
                        public void onFailed(int nErrorCode) {
                            if (!DCMDeviceTransferVerificationPresenter.this.isViewAttach()) {
                                return;
                            }
                            if (mView != null)
                                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_get_valicate_code_wrong));
                        }
                    });
        }
    }

    /**
     * Checks its inputs, builds a map of AES-encrypted fields and hands it to the model. An empty
     * valicateCodeId is the only failed check that shows the user a message; each other missing
     * input only logs and returns.
     */
    @Override
    public void checkValicateCode(Host mHost, String targetId, String contactStr, String valicateCode) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        if (model == null) {
            BCLLog.e("model == null");
            return;
        }

        if (TextUtils.isEmpty(valicateCodeId)) {
            mView.showCodeMsg(BCLStringUtils.getString(R.string.dcm_device_transfer_code_error));
            return;
        }

        if (mHost == null) {
            BCLLog.e("mHost == null");
            return;
        }

        if (TextUtils.isEmpty(targetId)) {
            BCLLog.e("TextUtils.isEmpty(targetId)");
            return;
        }

        if (TextUtils.isEmpty(contactStr)) {
            BCLLog.e("TextUtils.isEmpty(contactStr)");
            return;
        }

        if (TextUtils.isEmpty(valicateCode)) {
            BCLLog.e("TextUtils.isEmpty(valicateCode)");
            return;
        }

        final User user = LoginUtils.getUserInfo(mContext);
        if (user == null || TextUtils.isEmpty(user.getStrId())) {
            BCLLog.e("user == null || TextUtils.isEmpty(user.getStrId())");
            return;
        }

        // Rewrites the static AppMacro.WEB_SERVICE_URL from the area config's domain, or falls
        // back to the P2P constant when there is no config. Any code that reads that static later
        // sees the new value.
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig != null) {
            String domain = areaConfig.getRealDomain();
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + domain + AppMacro.NETWORK_PROTOCOL_PORT;
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
        }

        final String requestUrl = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/deviceTransfer";
        String userAccount = AppMacro.getUserName(mContext, user);
        Map<String, String> map = new HashMap<>();
        // Every value goes through the SDK's AES encryption except the empty PK/DN strings and
        // channelCount, which are sent as plain text.
        map.put("deviceId", TDDataSDK.getInstance().getAesEncrypt(mHost.getStrId()));
        map.put("userId", TDDataSDK.getInstance().getAesEncrypt(user.getStrId()));
        // 用户账号
        map.put("userAccount", TDDataSDK.getInstance().getAesEncrypt(userAccount));
        map.put("targetId", TDDataSDK.getInstance().getAesEncrypt(targetId));
        // 新绑设备用户账号
        if (CheckInput.checkPhoneNum(contactStr))// 手机号码
            contactStr = AppMacro.replaceVNPhone(user.getCountryCode(), contactStr);

        map.put("targetAccount", TDDataSDK.getInstance().getAesEncrypt(contactStr));
        // 验证码
        map.put("verificationCode", TDDataSDK.getInstance().getAesEncrypt(valicateCode));
        // 验证码id
        map.put("verificationCodeId", TDDataSDK.getInstance().getAesEncrypt(valicateCodeId));

        // Only hosts with the ALI connection type send their product key and device name. Other
        // hosts still send the PK and DN keys, but with empty values.
        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            map.put("PK", TDDataSDK.getInstance().getAesEncrypt(mHost.getProductKey()));
            map.put("DN", TDDataSDK.getInstance().getAesEncrypt(mHost.getDeviceName()));
        } else {
            map.put("PK", "");
            map.put("DN", "");
        }

        // An IP camera that is not binocular reports a channel count of 0; every other host sends
        // its own channel count.
        if (mHost.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() && !TDDataSDK.getInstance().isBinocularDevice(mHost)) {
            map.put("channelCount", "0");
        } else {
            map.put("channelCount", String.valueOf(mHost.getiChannelCount()));
        }

        // The progress dialog opened here is hidden in both the success and the failure callback,
        // provided the view is still attached.
        mView.showMyProgressDialog();
        model.deviceTransfer(requestUrl, map, new DCMDeviceTransferVerificationContract.DCMDeviceTransferVerificationListener() {

            // On success it logs a statistic, hides the dialog, shows a toast and asks the view to
            // go to the device list and refresh. It then sends a push message carrying the device
            // id and this phone's id.
            @Override
            public void deviceTransferSuccess() {
                if (mContext != null)
                    StatisticManager.getInstance().onEvent(mContext, "DCM_onClick_device_transfer_Success");

                if (mView != null) {
                    /*跳到设备列表并刷新数据*/
                    mView.hiddenProgressDialog();
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_success));
                    mView.gotoDeviceAndRefresh();
                }

                // The push goes only to the logged-in user's own id.
                List<String> idList = new ArrayList<>();
                idList.add(LoginUtils.getUserId(mContext));

                JSONObject jsObj = new JSONObject();
                // If a put throws, the exception is printed and the partly filled object is still
                // sent.
                try {
                    jsObj.put("deviceId", mHost.getStrId());
                    jsObj.put("phoneId", SystemUtil.getIMEINormale(mContext));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The push result is only logged; it does not change the screen or the transfer
                // outcome.
                TDDataSDK.getInstance().sendJPushMessage(idList, AppMacro.getIdentifySoftType(), "optionProtocol",
                        10008, "", jsObj.toString(), new TDDataSDKLisenter.listener() {
                            @Override
                            public void onSuccess(String jsonString) {
                                BCLLog.e("sendJPushMessage success");
                            }

                            @Override
                            public void onFailed(int nErrorCode) {
                                BCLLog.e("sendJPushMessage failed : " + nErrorCode);
                            }
                        });
            }

            @Override
            public void deviceTransferFail(int errorCode) {
                if (mContext != null)
                    StatisticManager.getInstance().onEvent(mContext, "DCM_onClick_device_transfer_Fail");

                if (mView != null) {
                    mView.hiddenProgressDialog();
                    // Error code -21 shows the code-error message; any other code shows the
                    // generic transfer failure message.
                    if (errorCode == -21) {
                        mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_code_error));
                    } else {
                        mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_fail));
                    }
                }
            }
        });
    }

    /**
     * 解析验证码
     */
    private void analysisValicate(String buf) {
        // Parses the SDK reply and returns early when the view is gone or the text is empty. A
        // missing "ret" field defaults to -1, which falls through to the generic failure toast in
        // the else branch.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (TextUtils.isEmpty(buf)) {
            BCLLog.e("buf == null");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(buf);
            int ret = jsonObject.optInt("ret", -1);
            // Success needs ret 0 and a "content" object. Without content the reply is treated as
            // a failure: the countdown stops, the counter resets, and the button gets the normal
            // "get code" text with clickable false.
            if (ret == 0) {
                JSONObject obj = jsonObject.optJSONObject("content");
                if (obj == null) {
                    BCLLog.e("buf == null");
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_get_valicate_code_wrong));

                    if (codeDisposable != null)
                        codeDisposable.dispose();

                    getValicateCodeTime = 60;
                    mView.updateValicateCode(BCLStringUtils.getString(R.string.dcm_device_transfer_get_valicate_code), false);
                    return;
                }

                // Shows the register details and stores the code id that checkValicateCode
                // requires.
                mView.showRegisterDetail(true);

                valicateCodeId = obj.optString("SIdentidyCode");

            } else {
                // Each listed non-zero code maps to its own string resource. For -37 the server's
                // own "content" text is shown when it is present.
                if (ret == -20) {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_send_message_max));
                } else if (ret == -37) {
                    String content = jsonObject.optString("content");
                    if (TextUtils.isEmpty(content)) {
                        mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_phone_error));
                    } else
                        mView.showToast(content);
                } else if (ret == -43) {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_limit_10min));
                } else if (ret == -42) {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_valicate_limit));
                } else if (ret == -41) {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_day_limit_control));
                } else if (ret == -44) {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_valicate_limit_minute));
                } else if (ret == -45) {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_valicate_limit_hour));
                } else if (ret == -46) {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_valicate_limit_day));
                } else if (ret == -59) {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_login_error_not_support_gj_sms));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_get_valicate_code_wrong));
                }

                // Every non-zero ret stops the countdown, resets the counter and sets the button
                // to the "unable" text with clickable false. This differs from the missing-content
                // case, which uses the "get code" text.
                if (codeDisposable != null)
                    codeDisposable.dispose();

                getValicateCodeTime = 60;
                mView.updateValicateCode(BCLStringUtils.getString(R.string.dcm_device_transfer_get_valicate_code_unable), false);
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed: the countdown keeps running and no code id is
            // stored.
            e.printStackTrace();
        }
    }

    /**
     * 剩余倒计时
     */
    private void updateValicateCode(int time) {
        // A non-zero time gives "<n>s <label>" with clickable true, so 42 shows "42s " followed by
        // the label. Zero gives the "unable" text with clickable false. Text that turns out empty
        // is logged and never sent to the view.
        String text;
        boolean clickable;
        if (time != 0) {
            clickable = true;
            text = BCLStringUtils.format("%ds %s", time, BCLStringUtils.getString(R.string.dcm_device_transfer_register_get_validate_code));
        } else {
            clickable = false;
            text = BCLStringUtils.getString(R.string.dcm_device_transfer_get_valicate_code_unable);
        }

        if (TextUtils.isEmpty(text)) {
            BCLLog.e("TextUtils.isEmpty(text)");
            return;
        }

        if (mView != null) {
            mView.updateValicateCode(text, clickable);
        }
    }

    /**
     * 页面销毁，置空
     */
    @Override
    public void onDetach() {
        // Stops the countdown and clears the view, context and model. After this the entry points
        // fail their null checks, and pending SDK callbacks are dropped through isViewAttach.
        if (codeDisposable != null)
            codeDisposable.dispose();

        if (mView != null)
            mView = null;

        if (mContext != null)
            mContext = null;

        if (model != null)
            model = null;
    }

    @Override
    public boolean isViewAttach() {
        // Stays true from construction until onDetach clears the view.
        return mView != null;
    }
}
