/*
 * Drives a device-unbinding screen. getImageQRCode fetches an image verification code and its
 * identifyCodeId from the web service, createEasyDevice starts a login to the device and listens
 * for its status broadcasts, and unDeviceBind posts the entered code with that identifyCodeId to
 * the unbind endpoint. Outcomes go back to the contract view as success, failure, toast and
 * progress-dialog calls. The receiver, easyDevice and loginStatusChangeCount are shared by the
 * login attempt and the receiver; unregisterReceiver tears the receiver and device down after a
 * login result, after any unbind reply and on detach.
 */
package com.zalrevio.unbind.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.zalrevio.R;
import com.zalrevio.unbind.contract.DMUNBindDeviceContract;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMUNBindDevicePresenter implements DMUNBindDeviceContract.Presenter {

    private Activity mContext;
    private DMUNBindDeviceContract.View mView;
    private TDEasyDevice easyDevice;
    /**
     * Counts non-online status broadcasts for the current login attempt; createEasyDevice resets
     * it.
     */
    private int loginStatusChangeCount = 0;
    /**
     * Non-null only while registered; unregisterReceiver clears it, so a later teardown skips
     * unregistering.
     */
    private DeviceStatueBroadcast deviceStatusBroadcast;

    public ADMUNBindDevicePresenter(Activity context, DMUNBindDeviceContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDetach() {
        // Releases the receiver and the easy device when the view goes away, covering the case
        // where no login result or unbind reply arrived.
        unregisterReceiver();
    }

    @Override
    public void getImageQRCode(Host host) {
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/restGetImageCode";
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("userAccount", LoginUtils.getUserAccount(mContext));
        // The product id goes through the SDK's AES helper before it is sent; the request has no
        // query parameters.
        headerParams.put("deviceId", TDDataSDK.getInstance().getAesEncrypt(host.getStrProductId()));
        okHttpTool.doGetJson(url, null, headerParams, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }

                mView.onGetImageQRCodeFail();
            }

            @Override
            public void onSuccess(Response response, String result) throws JSONException {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }

                if (response.isSuccessful()) {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String content = jsonObject.optString("content");
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject jsonObject1 = new JSONObject(content);
                            String identifyCodeId = jsonObject1.optString("identifyCodeId");
                            String base64Content = jsonObject1.optString("base64Content");
                            if (TextUtils.isEmpty(identifyCodeId) || TextUtils.isEmpty(base64Content)) {
                                mView.onGetImageQRCodeFail();
                            } else {
                                mView.onGetImageQRCodeSuccess(identifyCodeId, base64Content);
                            }
                        } else {
                            mView.onGetImageQRCodeFail();
                        }
                    } else {
                        mView.onGetImageQRCodeFail();
                    }
                } else {
                    mView.onGetImageQRCodeFail();
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.onGetImageQRCodeFail();
            }
        });
    }

    @Override
    public void createEasyDevice(Host host, String userName, String userPwd) {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        // Returns before the progress dialog or receiver are set up, so nothing needs tearing
        // down.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)) {
            BCLLog.e("TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)");
            return;
        }

        // Restarts the count the receiver uses to give up on non-online statuses.
        loginStatusChangeCount = 0;

        mView.showMyProgressDialog();
        // Registering before the device exists means a status broadcast sent right after creation
        // already has a receiver.
        registDevStatusBroadcast();
        // A random UUID without hyphens, 32 hex characters, is the id passed to createEasyDevice.
        String strId = UUID.randomUUID().toString().replace("-", "");
        easyDevice = TDEasySDK.getInstance().createEasyDevice(strId, host.getAddress(), host.getiPort(), userName, userPwd, false);
        // Logs the user name only after the AES helper and masks the password.
        BCLLog.logAction("Device unbinding - initialize device parameters strId:" + strId + " ipOrDomain:" + host.getAddress()
                + " port:" + host.getiPort() + " username:" + TDDataSDK.getInstance().getAesEncrypt(userName) +
                " password:***" + " isNeedTiming:" + false);
    }

    @Override
    public void unDeviceBind(Host curHost, String identifyCodeId, String verificationCode, String pk, String dn, String deviceID) {
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (curHost == null) {
            BCLLog.e("host == null");
            return;
        }

        // identifyCodeId is the id handed to the view by getImageQRCode; without it no request is
        // sent and no dialog is closed.
        if (TextUtils.isEmpty(identifyCodeId)) {
            BCLLog.e("TextUtils.isEmpty(identifyCodeId)");
            return;
        }

        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/unbindDevice";
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("userAccount", LoginUtils.getUserAccount(mContext));
        headerParams.put("deviceId", TDDataSDK.getInstance().getAesEncrypt(curHost.getStrProductId()));
        headerParams.put("code", verificationCode);
        headerParams.put("verificationCodeId", identifyCodeId);
        headerParams.put("platform", "Android");
        headerParams.put("channelCount", String.valueOf(curHost.getiChannelCount()));

        // userId, PK and DN are added only when non-empty, each through the AES helper; PK and DN
        // also only for ALI connections.
        if (!TextUtils.isEmpty(deviceID)) {
            headerParams.put("userId", TDDataSDK.getInstance().getAesEncrypt(deviceID));
        }

        if(curHost.getiConnType() == ConnType.ALI.getValue()) {
            if (!TextUtils.isEmpty(pk)) {
                headerParams.put("PK", TDDataSDK.getInstance().getAesEncrypt(pk));
            }
        }

        if(curHost.getiConnType() == ConnType.ALI.getValue()) {
            if (!TextUtils.isEmpty(dn)) {
                headerParams.put("DN", TDDataSDK.getInstance().getAesEncrypt(dn));
            }
        }

        BCLLog.logAction("Device unbinding parameter url:" + url + headerParams);
        okHttpTool.doPost(url, headerParams, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: the dialog is closed, failure is reported and the login
                // receiver and device are released.
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }

                BCLLog.logAction("Device unbinding onError output parameter errorCode:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                mView.hiddenProgressDialog();

                mView.onUnDeviceBindFail();

                unregisterReceiver();
            }

            @Override
            public void onSuccess(Response response, String result) throws JSONException {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }

                BCLLog.logAction("Device unbinding onSuccess output parameter result:" + result);
                mView.hiddenProgressDialog();

                if (response.isSuccessful()) {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        int ret = jsonObject.optInt("ret");
                        mView.onUnDeviceBindSuccess(ret);
                    } else {
                        mView.hiddenProgressDialog();
                        mView.onUnDeviceBindFail();
                    }
                } else {
                    mView.hiddenProgressDialog();
                    mView.onUnDeviceBindFail();
                }

                unregisterReceiver();
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }

                BCLLog.logAction("Device unbinding onError output parameter errorCode:" + errorCode);
                mView.hiddenProgressDialog();

                mView.onUnDeviceBindFail();

                unregisterReceiver();
            }
        });

        BCLLog.logAction("Device unbinding==================Device unbinding ended==================");
    }

    private void registDevStatusBroadcast() {
        if (mContext == null) {
            return;
        }

        if (deviceStatusBroadcast == null) {
            deviceStatusBroadcast = new DeviceStatueBroadcast();
        }
        IntentFilter intentFilter = new IntentFilter();
        // Both actions are registered, but onReceive acts only on DEVICE_MESSAGE.
        intentFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        intentFilter.addAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        // From API 33 the flag form is used; RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) //Android 13
            mContext.registerReceiver(deviceStatusBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            mContext.registerReceiver(deviceStatusBroadcast, intentFilter);
    }

    private class DeviceStatueBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals("dranonix.intent.action.DEVICE_MESSAGE")) {
                String deviceId = intent.getStringExtra("deviceId");
                // -100 marks a missing "event" extra; such broadcasts, and those without a
                // deviceId, are ignored. The deviceId is logged but not compared with this
                // presenter's device.
                int loginStatus = intent.getIntExtra("event", -100);
                if (loginStatus != -100 && deviceId != null) {
                    BCLLog.i(BCLStringUtils.format("loginStatus:%d,hostId:%s", loginStatus, deviceId) + " cont:" + loginStatusChangeCount);
                    BCLLog.logAction(BCLStringUtils.format("loginStatus:%d,hostId:%s", loginStatus, deviceId) + " cont:" + loginStatusChangeCount);
                    if (loginStatus == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) { //登陆成功
                        dealDevStatus(loginStatus);
                        // An online status ends the attempt at once.
                        unregisterReceiver();
                    } else {
                        // With no device the broadcast returns before being counted.
                        if (easyDevice == null)
                            return;
                        // A non-online status is final once the device reports a failure reason
                        // other than -1, or after three earlier ones were counted: with the reason
                        // at -1, broadcasts at counts 0, 1 and 2 are skipped and the fourth is
                        // delivered.
                        if (easyDevice.getDeviceLogonFailedReason() != -1 || loginStatusChangeCount > 2) {
                            dealDevStatus(loginStatus);
                            unregisterReceiver();
                        }
                        loginStatusChangeCount++;
                    }
                }
            }
        }
    }

    /**
     * Online tells the view the device logged in and leaves the progress dialog to the view; every
     * other status closes the dialog and shows and logs one localized reason, picked by matching
     * the status against the SDK's logon enum values.
     */
    private void dealDevStatus(int loginStatus){
        if (mView == null) {
            return;
        }

        if (mContext == null) {
            return;
        }

        if(loginStatus == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()){
            mView.devLoginOnline();
        }else{
            if(loginStatus == TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue()){
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.adm_device_state_busy));
                BCLLog.logAction(BCLStringUtils.getString(R.string.adm_device_state_busy));
            }else if(loginStatus == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue()){
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.adm_device_had_offline));
                BCLLog.logAction(BCLStringUtils.getString(R.string.adm_device_had_offline));
            }else if(loginStatus == TDConstants.TDDeviceLogonStatus.TDDeviceLogonUserNameError.getValue()){
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.adm_device_username_error));
                BCLLog.logAction(BCLStringUtils.getString(R.string.adm_device_username_error));
            }else if(loginStatus == TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue()){
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.adm_device_pwd_error));
                BCLLog.logAction(BCLStringUtils.getString(R.string.adm_device_pwd_error));
            }else if(loginStatus == TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue()){
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.adm_device_state_locked));
                BCLLog.logAction(BCLStringUtils.getString(R.string.adm_device_state_locked));
            }else{
                // Any status not listed, connecting included, falls back to the generic
                // offline-reason message.
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.adm_dev_offline_reason1));
                BCLLog.logAction(BCLStringUtils.getString(R.string.adm_dev_offline_reason1));
            }
        }
    }

    /**
     * Ends the login attempt: removes the receiver so no further status broadcasts arrive, then
     * destroys the easy device through the SDK.
     */
    private void unregisterReceiver() {
        if (deviceStatusBroadcast != null && mContext != null) {
            mContext.unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }

        if(easyDevice != null){
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
        }
    }
}
