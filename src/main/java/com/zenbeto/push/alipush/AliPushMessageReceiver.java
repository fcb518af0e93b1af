/*
 * Handles Alibaba push callbacks. A notification with neither iotId nor alarmTypeId in its extras
 * triggers an asynchronous refresh of the Alibaba device list. When a notification is opened, its
 * JSON extras are parsed into an alarm parameter bean and routed either through the welcome
 * module, if the home activity is not running, or straight to the home activity through ARouter.
 * Both routes pass on an event type of only 10001, 10003, 10004, 10005 or 10006.
 */
package com.zenbeto.push.alipush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.blankj.utilcode.util.GsonUtils;
import com.zenbeto.main.HMHomeActivity;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.common.po.AliDevice;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.business.welcomModule.provider.WelcomeProvider;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.ViewUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Map;

public class AliPushMessageReceiver extends MessageReceiver {

    private Handler mHandler;

    @Override
    public void onNotification(Context context, String title, String summary,
                               Map<String, String> extraMap) {


        BCLLog.d("MyMessageReceiver",
                "Receive notification, " + "title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);

        // A missing key gives null, which TextUtils.isEmpty counts as empty, so a notification
        // with no extras for either key still triggers the refresh.
        String iotId = extraMap.get("iotId");
        String alarmTypeId = extraMap.get("alarmTypeId");

        //更新阿里设备列表
        if (TextUtils.isEmpty(iotId) && TextUtils.isEmpty(alarmTypeId)) {
            // The list arrives in a callback after this method has returned, and a failed fetch is
            // ignored.
            TDDataSDK.getInstance().getALIDeviceList(new TDDataSDKLisenter.AliDeviceListListener() {
                @Override
                public void onSuccess(String result) {
                    AliDevice aliDevice = GsonUtils.fromJson(result, AliDevice.class);
                    for (AliDevice.DataBean aliDeviceBean : aliDevice.getData()) {
                        if (aliDeviceBean == null) {
                            continue;
                        }

                        // The product key is mapped to a device type caption through the app
                        // configuration; only NVR or MULTI, compared without case, count as
                        // multi-channel.
                        String deviceTypeCapitonByProductKey = AppConfigUtil.getInstance().getDeviceTypeCapitonByProductKey(aliDeviceBean.getProductKey());

                        //更新已经共享且为多通道的设备
                        if (aliDeviceBean.getOwned() == 0 && ("NVR".equalsIgnoreCase(deviceTypeCapitonByProductKey) || "MULTI".equalsIgnoreCase(deviceTypeCapitonByProductKey))) {
                            // Only devices whose owned value is 0 qualify, and for each one the
                            // SDK refreshes channel nicknames by its iotId.
                            TDDataSDK.getInstance().updateAliChannelNickNameWithIotId(aliDeviceBean.getIotId());
                        }
                    }
                }

                @Override
                public void onFailed(String reason) {

                }
            });
        }
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {

        BCLLog.d("MyMessageReceiver",
                "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: "
                        + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {

        BCLLog.e("MyMessageReceiver", "onNotificationOpened, title: " + title + ", summary: "
                + summary + ", extraMap:" + extraMap);

        // 首页未启动时经欢迎页打开，否则直接跳转首页
        if (!ViewUtils.isLaunchedActivity(context, HMHomeActivity.class) && HMHomeActivity.getInstanceActivity() == null) {

            // The home activity counts as not running only when it is absent from the launched
            // activities and also has no static instance; either signal alone sends the tap to the
            // home route below.
            gotoWelcome(context, extraMap);
        } else {
            // The extras string is parsed here; if parsing gives null, tapping the notification
            // does nothing.
            Alarm.ExtParamBean extParamBean = GsonUtils.fromJson(extraMap, Alarm.ExtParamBean.class);
            if (extParamBean != null) {
                // Without an iotId the home activity opens with a fixed alarmTypeId of 10005 and
                // openType 32, and no alarm fields.
                if (TextUtils.isEmpty(extParamBean.getIotId())) {
                    BCLLog.e("Test_Open_Push:OpenWithReceiver1___HM_HOMEACTIVITY");
                    // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP
                    // brings an existing home activity forward instead of stacking another.
                    ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                            .withInt("alarmTypeId", 10005)
                            .withInt("openType", 32)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(context);
                } else {
                    int evidenceType = extParamBean.getEventType();
                    if (evidenceType == 0) {
                        // 没有EventType时使用默认类型
                        evidenceType = 10001;
                    }

                    BCLLog.e("Test_Open_Push:OpenWithReceiver2___HM_HOMEACTIVITY");
                    // Example: eventType 10003 stays 10003, a missing eventType read as 0 becomes
                    // 10001, and 10002 is sent as 10006 by goHomeActivity.
                    goHomeActivity(context, extParamBean, evidenceType);
                }
            }
        }
    }

    /**
     * Opens the app through the welcome module with the alarm details; nothing happens if the
     * extras fail to parse or the provider lookup gives null.
     */
    private void gotoWelcome(Context context, String extraMap) {
        Alarm.ExtParamBean extParamBean = GsonUtils.fromJson(extraMap, Alarm.ExtParamBean.class);
        if (extParamBean == null) {
            return;
        }
        int evidenceType = extParamBean.getEventType();
        if (evidenceType == 0) {
            // 没有EventType时使用默认类型
            evidenceType = 10001;
        }

        // The welcome provider is looked up by its ARouter path and cast, and a null result is
        // skipped below.
        WelcomeProvider welcomeProvider = (WelcomeProvider) ARouter.getInstance()
                .build("/launchmodule/service/WelcomeImpl").navigation();
        if (welcomeProvider != null) {
            int alarmType = extParamBean.getAlarmType();
            // Same mapping as the home route: no iotId gives 10005; with an iotId, 10001, 10003
            // and 10004 pass and any other value, such as 10002, becomes 10006.
            if (TextUtils.isEmpty(extParamBean.getIotId())) {
                evidenceType = 10005;
            } else {
                if (evidenceType != 10001 &&
                        evidenceType != 10003 &&
                        evidenceType != 10004) {
                    evidenceType = 10006;
                }
            }

            welcomeProvider.newTaskOpenWelcomeWithAli(context, alarmType, evidenceType,
                    extParamBean.getIotId(), extParamBean.getEventId());
        }
    }

    /**
     * Passes the alarm type, the normalised event type as alarmTypeId, the iotId as hostId and the
     * event id as alarmId; any type other than 10001, 10003 or 10004 is sent as 10006.
     */
    private void goHomeActivity(Context context, Alarm.ExtParamBean extParamBean, int evidenceType) {
        ARouter.getInstance()
                .build("/homemodule/homemodule/main/HMHomeActivity")
                .withInt("alarmType", extParamBean.getAlarmType())
                .withInt("alarmTypeId", (evidenceType == 10001 ||
                        evidenceType == 10003 ||
                        evidenceType == 10004) ?
                        evidenceType : 10006)
                .withString("hostId", extParamBean.getIotId())
                .withString("alarmId", extParamBean.getEventId())

                .withInt("openType", 32)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        BCLLog.e("MyMessageReceiver", "onNotificationRemoved");
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {

    }
}
