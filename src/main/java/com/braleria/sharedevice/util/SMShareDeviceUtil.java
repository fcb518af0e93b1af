/*
 * Static helpers for device-share request messages sent through TDDataSDK push messaging. Sending,
 * listing and counting all use the same command code and soft type, so the count and list queries
 * only see share requests. Requests are serialized from a RequestShareDeviceMessageBean into JSON
 * and parsed back by formatSharePushMes. The user is read from LoginUtils for queries, and
 * getShowSNByDN turns an encrypted device name into a display serial number.
 */
package com.braleria.sharedevice.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.RequestShareDeviceMessageBean;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.braleria.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

public class SMShareDeviceUtil {
    /**
     * Reported through listener.onFailed when the device owner and the bean's userId are the same.
     */
    public static final int ERROR_SHARE_TO_SELF = 10101;

    /**
     * Marks a push message as a share request; send, list and count must all use this same value
     * to match.
     */
    private static final int CMD_REQUEST_SHARE_DEVICE = 10005;

    public static final String SHARE_DEVICE_QRCODE_SAVE_MARK = "share-device-code-";
    public static final String SHARE_DEVICE_QRCODE_MARK = "ShareCode:";

    /**
     * 发送分享设备消息
     */
    public static void sendRequestShareDeviceMessage(Context context, String deviceOwnerUserId, RequestShareDeviceMessageBean bean,
                                                     TDDataSDKLisenter.listener listener) {
        // Every early return here logs and ends without calling the listener, so the caller gets
        // no callback for these inputs.
        if(listener == null){
            BCLLog.e("sendRequestShareDeviceMessage:listener == null");
            return;
        }
        if(bean == null){
            BCLLog.e("sendRequestShareDeviceMessage:bean == null");
            return;
        }
        if(context == null){
            BCLLog.e("sendRequestShareDeviceMessage:context == null");
            return;
        }

        if(TextUtils.isEmpty(deviceOwnerUserId)){
            BCLLog.e("sendRequestShareDeviceMessage:TextUtils.isEmpty(deviceOwnerUserId)");
            return;
        }

        // An empty result means JSON serialization threw, and nothing is sent.
        String content = getRequestShareDeviceMessageContent(bean);
        if(TextUtils.isEmpty(content)){
            BCLLog.e("sendRequestShareDeviceMessage:TextUtil.isEmpty(content)");
            return;
        }

        // This is checked after the input checks, so only this case reports a failure code to the
        // listener.
        if(TextUtils.equals(deviceOwnerUserId, bean.getUserId())){
            listener.onFailed(ERROR_SHARE_TO_SELF);
            return;
        }

        // The request goes to one receiver, the device owner, with a localized title as the alert
        // text.
        ArrayList<String> receiverList = new ArrayList<>();
        receiverList.add(deviceOwnerUserId);
        String alert = BCLStringUtils.getString(R.string.sm_share_request_title);
        TDDataSDK.getInstance().sendJPushMessage(receiverList, AppMacro.getIdentifySoftType(), "optionProtocol",
                CMD_REQUEST_SHARE_DEVICE, alert, content, listener);
    }

    private static String getRequestShareDeviceMessageContent(RequestShareDeviceMessageBean bean) {
        String content = "";
        if(bean == null){
            BCLLog.e("getRequestShareDeviceMessageContent:bean == null");
            return content;
        }
        try {
            content = GsonUtils.toJson(bean);
        } catch (Exception e) {
            BCLLog.e("sendRequestShareDeviceMessage:" + e.getMessage());
        }
        return content;
    }

    public static void getPushMessageInfo(String deviceOwnerUserId, TDDataSDKLisenter.GetPushMessageInfoListener
            listener) {
        TDDataSDK.getInstance().getPushMessageInfo(deviceOwnerUserId, listener);
    }

    /**
     * 获取未处理的消息
     */
    public static void getUnhandledShareRequestList(Context context, TDDataSDKLisenter.GetPushMessageListListener listener) {
        // Same user, soft type, command and trailing argument as getUnhandledShareRequestCount, so
        // the count matches this list.
        TDDataSDK.getInstance().getPushMessageList(LoginUtils.getUserId(context), AppMacro.getIdentifySoftType(),
                CMD_REQUEST_SHARE_DEVICE, 0, listener);
    }

    /**
     * 更新分享请求设备状态
     */
    public static void updatePushMessageStatus(Context context, String deviceOwnerUserId, int status,
                                               TDDataSDKLisenter
                                                       .listener listener) {
        // The status update includes this device's IMEI taken from the context.
        TDDataSDK.getInstance().updatePushMessageStatus(deviceOwnerUserId, status, SystemUtil.getIMEINormale(context),
                listener);
    }

    public static void getUnhandledShareRequestCount(Context context, TDDataSDKLisenter
            .GetPushMessageCountListener listener) {
        TDDataSDK.getInstance().getPushMessageCount(LoginUtils.getUserId(context), AppMacro.getIdentifySoftType(),
                CMD_REQUEST_SHARE_DEVICE, 0, listener);
    }

    /**
     * Decrypted serial numbers longer than this are cut to this length for display.
     */
    private static int SHOW_SN_LENGTH = 17;

    /**
     * 根据dn获取解密之后的SN
     */
    public static String getShowSNByDN(String dn) {
        if (TextUtils.isEmpty(dn)) {
            return "";
        }
        // Example: a 20-character decrypted value returns its first 17 characters, and a
        // 10-character value is returned unchanged. An empty decryption result gives an empty
        // string.
        String showDeviceId = TDDataSDK.getInstance().decryPt(dn);
        if (TextUtils.isEmpty(showDeviceId)) {
            return "";
        } else if (showDeviceId.length() >= SHOW_SN_LENGTH) {
            return showDeviceId.substring(0, SHOW_SN_LENGTH);
        }
        return showDeviceId;
    }

    /**
     * Returns null when parsing throws; the adapter treats a null bean as nothing to show.
     */
    public static RequestShareDeviceMessageBean formatSharePushMes(String sharePushMes) {
        RequestShareDeviceMessageBean bean = null;
        try {
            bean = GsonUtils.fromJson(sharePushMes, new TypeToken<RequestShareDeviceMessageBean>() {
            }.getType());
        } catch (Exception e) {
            BCLLog.e(e.getMessage());
        }


        return bean;
    }
}
