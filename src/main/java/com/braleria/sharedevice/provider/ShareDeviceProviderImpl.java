/*
 * Handles device-sharing events for the rest of the app. When an incoming share-request push
 * carries valid content, it asks the server how many requests are unhandled and shows a single
 * app-wide alert on the top activity. If that alert is already open it only updates the text.
 * Confirming the alert opens the request-handling screen. An account QR code is decrypted to get a
 * user name, which opens the share-by-phone screen, and outgoing share requests are forwarded to
 * SMShareDeviceUtil. init must run first, because the count query and the send path use the stored
 * context.
 */
package com.braleria.sharedevice.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.PushMessageCountRet;
import com.mobile.basesdk.bean.RequestShareDeviceMessageBean;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.provider.IShareDeviceProvider;
import com.mobile.commonlibrary.common.utils.AESUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Host;
import com.braleria.R;
import com.braleria.sharedevice.util.SMShareDeviceUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import org.json.JSONObject;

public class ShareDeviceProviderImpl implements IShareDeviceProvider {
    /**
     * Set only by init and null until then.
     */
    Context mContext;

    @Override
    public void dealRequestShareDeviceMessage(JSONObject source, String alertTip, String btnOk) {
        // optJSONObject returns null when "content" is missing or is not a JSON object, for
        // example when it holds a string.
        JSONObject contentJson = source.optJSONObject("content");
        if (contentJson == null) {
            BCLLog.e("MyMessageReceiver--dealRequestShareDeviceMessage-content == null");
            return;
        }
        // The parsed bean only checks that the content is a valid request; the dialog itself shows
        // the server-side count, not this bean.
        RequestShareDeviceMessageBean bean = null;
        try {
            bean = GsonUtils.fromJson(contentJson.toString(), RequestShareDeviceMessageBean.class);
        } catch (Exception e) {
            BCLLog.e("dealRequestShareDeviceMessage");
        }
        if (bean == null) {
            BCLLog.e("MyMessageReceiver--dealRequestShareDeviceMessage-bean == null");
            return;
        }
        showDealRequestShareAlertDialog(alertTip, btnOk);
    }

    @Override
    public void checkShowDealRequestShareAlertDialog(String alertTip, String btnOk) {
        // Skips the content check and goes straight to the count query and the dialog.
        showDealRequestShareAlertDialog(alertTip, btnOk);
    }

    /**
     * 处理个人二维码
     */
    @Override
    public void dealAccountQRCode(Host data, String qrCode) {
        if (data == null) {
            BCLLog.e("dealAccountQRCode:host == null");
            return;
        }

        // Empty when decryption or JSON parsing throws, or when the JSON has no userName, since
        // optString then returns an empty string.
        String userName = getUserNameFromQRCode(qrCode);
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_device_device_qrcode_image_format_error));
            BCLLog.e("dealAccountQRCode:TextUtils.isEmpty(userName)");
            return;
        }

        // The flag tells the target screen whether the host uses the ALI connection type.
        boolean isAli = data.getiConnType()== ConnType.ALI.getValue();
        ARouter.getInstance().build("/sharemodule/share/SMShareDevicePhoneActivity")
                .withSerializable("host", data)
                .withBoolean("flag", isAli)
                .withString("shareToUserName", userName)
                .navigation();
    }

    /**
     * 发送分享设备消息
     */
    @Override
    public void sendRequestShareDeviceMessage(Context context, String deviceOwnerUserId, RequestShareDeviceMessageBean bean, TDDataSDKLisenter.listener listener) {
        // Uses the context stored by init. The wrapper is never null, so a null caller listener
        // just drops the results instead of stopping the send. When mContext is null, the util
        // logs and returns without any callback.
        SMShareDeviceUtil.sendRequestShareDeviceMessage(mContext, deviceOwnerUserId, bean, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String success) {
                if (listener != null) {
                    listener.onSuccess(success);
                }
            }

            @Override
            public void onFailed(int failed) {
                if (listener != null) {
                    listener.onFailed(failed);
                }
            }
        });
    }

    /**
     * 从二维码数据中解析出userName
     */
    private String getUserNameFromQRCode(String qrCode) {
        String userName = "";
        try {
            // The QR payload is expected to be AES-encrypted JSON holding a userName field.
            String decrypt = AESUtil.decrypt(qrCode);
            JSONObject object = new JSONObject(decrypt);
            userName = object.optString("userName");
        } catch (Exception e) {
            BCLLog.e("getUserNameFromQRCode:" + e.getMessage());
        }

        return userName;
    }

    /**
     * 显示分享提示对话框
     */
    private void showDealRequestShareAlertDialog(String alertTip, String btnOk) {
        // The count arrives asynchronously. A null result or a failed query shows no dialog.
        SMShareDeviceUtil.getUnhandledShareRequestCount(mContext, new TDDataSDKLisenter.GetPushMessageCountListener() {
            @Override
            public void onSuccess(PushMessageCountRet countRet) {
                if (countRet == null) {
                    BCLLog.e("onSuccess:count == null");
                    return;
                }
                int count = countRet.getCountFirst();
                showDealRequestShareAlertDialog(alertTip, btnOk, count);
            }

            @Override
            public void onFailed(int errorCode) {

            }
        });
    }

    /**
     * 显示分享提示对话框
     */
    private void showDealRequestShareAlertDialog(String alertTip, String btnOk, int count) {
        // No unhandled requests means no alert, even though a push arrived.
        if (count == 0) {
            BCLLog.e("showDealRequestShareAlertDialog:count == 0");
            return;
        }
        if (TextUtils.isEmpty(alertTip) || TextUtils.isEmpty(btnOk)) {
            BCLLog.e("dealRequestShareDeviceMessage:showAlertDialog:bean == null || TextUtils.isEmpty(alertTitle)" +
                    "|| TextUtils.isEmpty(btnSure)");
            return;
        }

        // alertTip is used as a format pattern that receives the unhandled count.
        String content = BCLStringUtils.format(alertTip, count);
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            BCLLog.d("dealRequestShareDeviceMessage:showAlertDialog topActivity == null");
            return;
        }

        // The dialog is kept in InitApplication so that repeated pushes update one visible alert
        // rather than stacking new ones.
        AssAlertDialog mShareAlertDialog = InitApplication.getInstance().getShareAlertDialog();
        if (mShareAlertDialog != null && mShareAlertDialog.isShowing()) {
            mShareAlertDialog.setContextText(content);
            return;
        }

        mShareAlertDialog = new AssAlertDialog(topActivity, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                // Both buttons clear the shared reference, so the next push builds a new dialog
                // instead of updating a dismissed one.
                InitApplication.getInstance().setShareAlertDialog(null);

                ARouter.getInstance().build("/sharemodule/sharedevice/SMDealShareRequestController")
                        .navigation();
            }

            @Override
            public void onCancel() {
                InitApplication.getInstance().setShareAlertDialog(null);
            }
        }, "", content, BCLStringUtils.getString(R.string.cl_cancel), btnOk);

        mShareAlertDialog.show();
        // Stored only after show, so the isShowing check above finds it for later pushes.
        InitApplication.getInstance().setShareAlertDialog(mShareAlertDialog);
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
