/*
 * Receives JPush broadcasts and dispatches on the intent action. An opened notification goes to
 * one of three places: the home screen, an alarm detail screen, or the welcome flow, depending on
 * the alarm type and on whether the home activity is running. A custom message is parsed from the
 * EXTRA JSON and passed to either log handling or option handling. Option handling checks the
 * saved user, an optional target list and this device's identifier, then shows a one-button dialog
 * on the top activity that either forces a logout or returns to the device list and posts refresh
 * events. A forced logout clears and saves the user's credentials first; on OK it asks the SDK to
 * log out and, on success, saves the user again, broadcasts a device-change intent and opens the
 * login screen.
 */
package com.zenbeto.push.jpush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.zenbeto.R;
import com.zenbeto.main.HMHomeActivity;
import com.zenbeto.push.util.PushUtil;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.business.fingerprintModule.provider.FingerPrintProvider;
import com.mobile.commonlibrary.business.welcomModule.provider.WelcomeProvider;
import com.mobile.commonlibrary.common.common.TDLogManager;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.LogOutMessage;
import com.mobile.commonlibrary.common.eventbus.NoticeJumpToDeviceListPage;
import com.mobile.commonlibrary.common.eventbus.NoticeRefreshDeviceListMessage;
import com.mobile.commonlibrary.common.provider.IShareDeviceProvider;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.commonlibrary.common.utils.ViewUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.tddatasdk.event_bus.RefreshFavouriteGroupList;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义广播接收器，负责接收各种JPush消息。
 */

public class JPushMyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch reads the extras, so an intent without extras is ignored completely, and
        // even an unhandled action is then not logged.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // Only MESSAGE_RECEIVED and NOTIFICATION_OPENED act on the payload; the other branches at
        // most read or log a value.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            bundle.getString("cn.jpush.android.REGISTRATION_ID");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // Looping over keySet to find the EXTRA key only logs it; processCustomMessage below
            // reads the same key again on its own.
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.EXTRA")) {
                    BCLLog.d(TAG, bundle.getString(key));
                }
            }
            // Runs whether or not the loop found the EXTRA key, because processCustomMessage
            // returns by itself when the text is empty.
            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.EXTRA")) {
                    BCLLog.d(TAG, bundle.getString(key));
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            // Only the EXTRA key is acted on, and the method returns once it has been handled,
            // even when parsing failed, so later keys are never visited.
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.EXTRA")) {
                    String result = bundle.getString(key);
                    BCLLog.d(TAG, result);
                    if (null == result) {
                        return;
                    }
                    try {
                        /*
                         * 通知附加字段：id、alarmTypeId、hostId
                         */
                        JSONObject jsonObject = new JSONObject(result);
                        // getString and getInt throw JSONException when id or alarmTypeId is
                        // missing or alarmTypeId is not numeric, which skips all navigation;
                        // hostId is optional and becomes an empty string when absent.
                        String id = jsonObject.getString("id");
                        int alarmTypeId = jsonObject.getInt("alarmTypeId");
                        String huid = jsonObject.optString("hostId");
                        // The app counts as running when the home activity was launched or its
                        // static instance is set; otherwise the alarm data is handed to the
                        // welcome provider instead of opening a screen directly.
                        if (ViewUtils.isLaunchedActivity(context, HMHomeActivity.class) || HMHomeActivity.getInstanceActivity() != null) {
                            // These five alarm types reopen the home activity with CLEAR_TOP,
                            // passing the alarm id, host id, type and openType 32; NEW_TASK is
                            // required because a receiver context is not an activity.
                            if (alarmTypeId == 10001 || alarmTypeId == 10002 || alarmTypeId == 10003 || alarmTypeId == 10004 ||alarmTypeId == 10007){
                                ARouter.getInstance()
                                        .build("/homemodule/homemodule/main/HMHomeActivity")
                                        .withString("alarmId",id)
                                        .withString("hostId",huid)
                                        .withInt("alarmTypeId",alarmTypeId)
                                        .withInt("openType",32)
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .navigation(context);
                                return;
                            }
                            // Any other type needs a non-empty id, or nothing opens; type 15 goes
                            // to the face-alarm detail screen and every other type to the general
                            // alarm detail screen, both with fromType 2.
                            if (!"".equals(id)) {
                                if (alarmTypeId == 15) {
                                ARouter.getInstance()
                                            .build("/ixmedex/facealarmdetail/view/AMFaceAlarmDetailActivity")
                                            .withString("id", id)
                                            .withInt("fromType", 2)
                                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .navigation(context);
                                }else {
                                    ARouter.getInstance()
                                            .build("/ixmedex/alarmdetail/view/AMAlarmDetailActivity")
                                            .withString("id",id)
                                            .withInt("fromType",2)
                                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .navigation(context);
                                }
                            }
                        } else {
                            // When the route yields no provider, the null check drops the tap
                            // silently.
                            WelcomeProvider provider = (WelcomeProvider) ARouter.getInstance().build("/launchmodule/service/WelcomeImpl").navigation();
                            if (provider != null) {
                                provider.newTaskOpenWelcome(context, id, alarmTypeId, huid);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            // RICH PUSH 回调不做处理

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        } else {
            BCLLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }



    /**
     * logProtocol takes precedence when both keys are present; a payload with neither key, or
     * malformed JSON, is ignored apart from a printed stack trace.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        if (bundle == null) {
            return;
        }

        try {
            String message = bundle.getString("cn.jpush.android.EXTRA");
            if (TextUtils.isEmpty(message)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(message);

            if (jsonObject.has("logProtocol")) {
                   dealLogMessage(context,jsonObject);
            }else if (jsonObject.has("optionProtocol")){
                   dealOptionMessage(context,jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dealLogMessage(Context context, JSONObject jsonObject) {

        if (TextUtils.isEmpty(jsonObject.optString("logProtocol"))) {
            BCLLog.e(TAG+"--"+"dealLogMessage-jsonObject == null");
            return;
        }
        try {
            // The logProtocol value is read as text and parsed as its own JSON object, so a
            // non-JSON value throws and is caught below.
            JSONObject jsonM = new JSONObject(jsonObject.optString("logProtocol"));
            // A missing cmd reads as 0, so only an explicit 20001 does anything; the three flags
            // default to 0 when absent and are passed unchanged.
            int cmd = jsonM.optInt("cmd");
            if (cmd == 20001) {
                JSONObject content = jsonM.optJSONObject("content");
                if (content == null) {
                    BCLLog.e(TAG+"--"+"dealLogMessage-content == null");
                    return;
                }
                int isUploadActionLogToUser = content.optInt("isUploadActionLogToUser");
                int isUploadLogToUser = content.optInt("isUploadLogToUser");
                int isStartLogToUser = content.optInt("isStartLogToUser");
                TDLogManager.getInstance().jPushMessageUploadLog(context, isUploadActionLogToUser, isUploadLogToUser, isStartLogToUser);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses optionProtocol, checks that a user is saved and is targeted, then routes by cmd to
     * logout, share-request, share-cancel or device-delete handling; unknown cmd values fall
     * through without effect.
     */
    private void dealOptionMessage(Context context,JSONObject jsonObject){

        try {
            if (TextUtils.isEmpty(jsonObject.optString("optionProtocol"))){
                BCLLog.e(TAG+"--"+"dealOptionMessage-jsonObject == null");
                return;
            }
            JSONObject jsonMes = new JSONObject(jsonObject.optString("optionProtocol"));
            int cmd = jsonMes.optInt("cmd");

            // Every option command needs a saved user, including the share and device commands
            // that never compare user ids.
            User u = LoginUtils.getUserInfo(context);
            if (u == null) {
                BCLLog.e("dealOptionMessage:user == null");
                return;
            }

            // When targetUserIds is present, only users whose id equals one of its entries
            // handle the message. Without the list, every logged-in user does.
            JSONArray tUserIds = jsonMes.optJSONArray("targetUserIds");
            if (tUserIds != null) {
                boolean isTarget = false;
                // Entries are compared as strings, so a numeric entry 9 matches user id "9"; an
                // empty array matches nobody and stops the message.
                for (int i = 0; i < tUserIds.length(); i++) {
                    if (u.getStrId().equals(tUserIds.optString(i))) {
                        isTarget = true;
                        break;
                    }
                }
                if (!isTarget) {
                    return;
                }
            }

            // For these two commands the dialog appears only when userId equals the logged-in
            // user's id and phoneId differs from this device's identifier; a matching phoneId
            // returns silently.
            if (cmd == 10001 || cmd == 10002) {
                JSONObject content = jsonMes.optJSONObject("content");
                if (content == null) {
                    BCLLog.e("MyMessageReceiver--"+"dealLogMessage-content == null");
                    return;
                }
                // getString throws when userId is missing, and the catch below then drops the
                // whole message.
                String accountId = content.getString("userId");

                String phoneNum = content.optString("phoneId");
                if (u == null || !u.getStrId().equals(accountId)) {
                    return;
                }
                if (SystemUtil.getIMEINormale(context).equals(phoneNum)) {
                    return;
                }
                String tip = "";
                if (cmd == 10001) {
                    tip = BCLStringUtils.getString(R.string.cl_modify_password_tip);
                } else if (cmd == 10002) {
                    tip = BCLStringUtils.getString(R.string.cl_unregister_user_tip);
                }
                dealMessageLogout(u,tip);
            }else if (cmd == 10003){//取消授权
                JSONObject content = jsonMes.optJSONObject("content");
                if (content == null) {
                    BCLLog.e("MyMessageReceiver--"+"dealLogMessage-content == null");
                    return;
                }
                // Same user check as above.
                String accountId = content.getString("userId");

                String phoneNum = content.optString("phoneId");
                if (u == null || !u.getStrId().equals(accountId)) {
                    return;
                }
                // The device check is the reverse of the 10001/10002 case: logout happens only
                // when phoneId equals this device's identifier.
                if (!SystemUtil.getIMEINormale(context).equals(phoneNum)) {
                    return;
                }
                String tip = BCLStringUtils.getString(R.string.cl_cancel_author_tip);
                BCLLog.logAction("Receive push message and cancel authorization");

                dealMessageLogout(u,tip);
            }else if (cmd == 10005){//共享审批提醒
                dealRequestShareDeviceMessage(context,jsonMes);
            }else if (cmd == 10006 || cmd == 10007){//取消共享设备推送提醒
                dealCancelShareDeviceMessage(jsonMes);
            }else if (cmd == 10008){
                dealDeleteP2PDevice(jsonMes);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a deleted-device notice on the top activity unless the push carries this device's own
     * phoneId.
     */
    private void dealDeleteP2PDevice(JSONObject jsonObject) {

        // 防止连击
        if (AppUtils.isContinuousClick()) {
            return;
        }

        if (jsonObject == null) {
            BCLLog.e("dealDeleteP2PDevice:jsonObject == null");
            return;
        }

        JSONObject content = jsonObject.optJSONObject("content");
        if (content == null) {
            BCLLog.e("dealDeleteP2PDevice:content == null");
            return;
        }

        String phoneId = content.optString("phoneId");
        // The dialog needs an activity window; without a foreground activity the message is
        // dropped, not queued.
        final Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            BCLLog.d("dealDeleteP2PDevice topActivity == null");
            return;
        }
        if (SystemUtil.getIMEINormale(topActivity).equals(phoneId)) {
            return;
        }

        String noticeMes = BCLStringUtils.getString(R.string.hm_device_has_delete);

        AssOneBtnDialog d = new AssOneBtnDialog(topActivity, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                FingerPrintProvider provider = (FingerPrintProvider) ARouter.getInstance().build("/fingerprintmodule/service/provider/FingerPrintImpl").navigation();
                if (provider != null){
                    // 防止用户手势，指纹登录时候重复跳转
                    if (provider.isTopGestureLogin(topActivity)) {return;}
                    if (provider.isTopFingerPrintLogin(topActivity)) {return;}
                }
                // OK returns to the existing home activity via CLEAR_TOP, then posts events to
                // switch to the device list and refresh the devices and the favourite groups, with
                // the latter marked fromWeb.
                ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(topActivity);
                EventBus.getDefault().post(new NoticeJumpToDeviceListPage());
                EventBus.getDefault().post(new NoticeRefreshDeviceListMessage());

                RefreshFavouriteGroupList refreshFavouriteGroupList = new RefreshFavouriteGroupList();//收藏接口
                refreshFavouriteGroupList.setFromWeb(true);
                EventBus.getDefault().post(refreshFavouriteGroupList);

            }
        },noticeMes);
        d.show();
    }

    /**
     * 取消共享设备消息
     * @param jsonMes
     */
    private void dealCancelShareDeviceMessage(JSONObject jsonMes) {
        // 防止连击
        if (AppUtils.isContinuousClick()) {
            return;
        }

        if (jsonMes == null) {
            BCLLog.e("dealCancelShareDeviceMessage:jsonObject == null");
            return;
        }

        // content is read as text and parsed again; a missing content gives empty text, the parse
        // throws, and the empty-notice check below stops the message.
        String content = jsonMes.optString("content");

        String noticeMes;
        try {
            JSONObject jsonObject = new JSONObject(content);
            noticeMes = jsonObject.optString("des");
        } catch (Exception e) {
            noticeMes = "";
            BCLLog.e("dealCancelShareDeviceMessage:" + e.getMessage());
        }

        if (TextUtils.isEmpty(noticeMes)) {
            BCLLog.e("dealCancelShareDeviceMessage:TextUtil.isEmpty(noticeMes)");
            return;
        }
        // PushUtil.lastCancelShareMes holds the text of the dialog being shown, so an identical
        // notice is ignored until OK clears it, which keeps repeated pushes from stacking dialogs.
        if (TextUtils.equals(PushUtil.lastCancelShareMes,noticeMes)) {return;}
        final Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            BCLLog.d("dealMessageLogout topActivity == null");
            return;
        }
        // Set only after a top activity is found, so a notice dropped for lack of an activity can
        // still be shown by a later push.
        PushUtil.lastCancelShareMes = noticeMes;
        AssOneBtnDialog d = new AssOneBtnDialog(topActivity, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                PushUtil.lastCancelShareMes = null;
                ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(topActivity);
                EventBus.getDefault().post(new NoticeJumpToDeviceListPage());
                EventBus.getDefault().post(new NoticeRefreshDeviceListMessage());

                RefreshFavouriteGroupList refreshFavouriteGroupList = new RefreshFavouriteGroupList();//收藏接口
                refreshFavouriteGroupList.setFromWeb(true);
                EventBus.getDefault().post(refreshFavouriteGroupList);
            }
        },noticeMes);
        d.show();
    }

    /**
     * 收到推送，共享设备消息
     * @param jsonMes
     */
    private void dealRequestShareDeviceMessage(Context context,JSONObject jsonMes) {

        if (context == null) {
            return;
        }

        // Without a registered share provider the request is ignored.
        IShareDeviceProvider shareDeviceProvider = (IShareDeviceProvider) ARouter.getInstance().build("/sharemodule/sharedevice/ShareDeviceProviderImpl").navigation();
        if (shareDeviceProvider != null) {

            String notifyTitle = "";
            // For locale country KR only the second string part is used; elsewhere the title is
            // the first part, a %s placeholder and the second part, and the provider receives it
            // as given.
            String country = context.getResources().getConfiguration().locale.getCountry();
            if(country.equals("KR")){
                notifyTitle = BCLStringUtils.getString(R.string.hm_new_share_request_2);
            }else{
                notifyTitle = BCLStringUtils.getString(R.string.hm_new_share_request_1) + " %s " + BCLStringUtils.getString(R.string.hm_new_share_request_2);
            }

            shareDeviceProvider.dealRequestShareDeviceMessage(jsonMes,
                    notifyTitle,
                    BCLStringUtils.getString(R.string.hm_new_share_request_deal));
        }
    }

    /**
     * 账号被修改密码、注销或取消授权后，本地弹出提示并退出登录
     * @param u
     * @param mes
     */
    private void dealMessageLogout(final User u, String mes) {
        // Without a foreground activity nothing is cleared or saved, so the account stays logged
        // in locally.
        final Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            BCLLog.d("dealMessageLogout topActivity == null");
            return;
        }

        // A visitor account keeps its password; all other accounts have it blanked. Every account
        // has its user name cleared and is marked logged out.
        if (!LoginUtils.isVisitor(u)) {
            u.setPassword("");
        }
        u.setUserName("");
        u.setLogout(true);
        u.setTDLogin(false);

        // Saved before the dialog shows, so the account is already logged out locally even if OK
        // is never pressed; the SDK logout only follows OK.
        LoginUtils.saveUserInfo(topActivity, u);

        AssOneBtnDialog d = new AssOneBtnDialog(topActivity, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                logoutAccount(u);
            }
        },mes);
        d.show();
    }

    /**
     * 注销
     */
    private void logoutAccount(final User u){
        if (u == null){
            return;
        }
        // The SDK logout runs asynchronously, and all later steps run only in the success
        // callback.
        TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {

                if (u != null) {
                    u.setPassword("");
                    u.setUserName("");
                    u.setLogout(true);
                    u.setTDLogin(false);
                }
                P2pBindAliProvider provider = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                if (provider != null) {
                    provider.clearBindAndFailDevices();
                }
                // The home activity is preferred, with the application context as fallback, so
                // saving, broadcasting and navigation still work after the home screen is gone.
                Context logoutContext = HMHomeActivity.getInstanceActivity();
                if (logoutContext == null) {
                    logoutContext = Utils.getApp();
                }
                LoginUtils.saveUserInfo(logoutContext, u);

                // The device-change broadcast is tagged with isFrom=logout.
                Intent intentR = new Intent();
                intentR.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intentR.putExtra("isFrom", "logout");
                logoutContext.sendBroadcast(intentR);

                EventBus.getDefault().post(new LogOutMessage());
                // Opens the login screen with from 6 and isFromBack false after the logout event
                // has been posted.
                ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity")
                        .withInt("from", 6)
                        .withBoolean("isFromBack",false)
                        .navigation(logoutContext);
            }

            @Override
            public void onLogoutFailed(int errorCode, String failMessage) {
                // On failure the local clearing done earlier stays in place, and nothing is
                // retried.
                BCLLog.e("Login failed");
            }
        });
    }



}
