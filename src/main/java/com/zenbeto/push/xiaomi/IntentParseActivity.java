/*
 * Handles a VIEW intent that carries a URI, reads its query parameters, routes the user onward,
 * and then closes itself without showing any layout. A "type" parameter of 2 marks an alarm link.
 * If the home screen is already running, the alarm type id picks one of three ARouter
 * destinations; otherwise a welcome provider starts a new task with the alarm data. Any other type
 * treats the URI's "qrcode" parameter as a scanned code and sends it either to the welcome
 * provider or to the add-device guide.
 */
package com.zenbeto.push.xiaomi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbeto.main.HMHomeActivity;
import com.mobile.commonlibrary.business.welcomModule.provider.WelcomeProvider;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.utils.ViewUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

public class IntentParseActivity extends Activity {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.getAppTheme());
        Intent intent = getIntent();
        // An intent with another action, or a VIEW intent without data, skips everything below,
        // including finish().
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                BCLLog.d("MyMessageReceiver",uri.toString());
                String etypeStr = uri.getQueryParameter("type");
                // A missing, empty or non-numeric "type" leaves etype at 0, which falls through to
                // the QR code handling; for example "type=abc" gives 0.
                int etype = 0;
                if (etypeStr != null && !"".equals(etypeStr)) {
                    try {
                        etype = Integer.parseInt(etypeStr);
                    } catch (NumberFormatException e) {
                        etype = 0;
                    }
                }
                if (etype == 2) {
                    String alarmId = uri.getQueryParameter("alarmId");
                    String alarmTypeIdStr = uri.getQueryParameter("alarmTypeId");
                    String hostId = uri.getQueryParameter("hostId");
                    // The alarm type id is parsed the same way, so a missing or unparsable value
                    // becomes 0 and takes the generic alarm detail route below.
                    int alarmTypeId = 0;
                    if (alarmTypeIdStr != null && !"".equals(alarmTypeIdStr)) {
                        try {
                            alarmTypeId = Integer.parseInt(alarmTypeIdStr);
                        } catch (NumberFormatException e) {
                            alarmTypeId = 0;
                        }
                    }
                    // The home screen counts as running if ViewUtils reports it launched or it
                    // still holds a static instance; in that case navigation stays inside the
                    // running app instead of going through the welcome flow.
                    if ((ViewUtils.isLaunchedActivity(this, HMHomeActivity.class) || HMHomeActivity.getInstanceActivity() != null)) {
                        // Types 10001 to 10004 and 10007 reopen the home activity with openType 32
                        // and the alarm fields; NEW_TASK with CLEAR_TOP brings an existing home
                        // instance to the top and drops the activities above it.
                        if(alarmTypeId ==10001 || alarmTypeId ==10002 ||alarmTypeId  ==10003 ||alarmTypeId==10004 || alarmTypeId ==10007){
                            ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").withString("alarmId", alarmId).withString("hostId",hostId).withInt("openType", 32).withInt("alarmTypeId",alarmTypeId).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(IntentParseActivity.this);
                        }else if(alarmTypeId == 15){
                            // Type 15 opens the face alarm detail screen; both detail routes pass
                            // the alarm id as "id" and fromType 2.
                            ARouter.getInstance().build("/ixmedex/facealarmdetail/view/AMFaceAlarmDetailActivity")
                                    .withString("id", alarmId)
                                    .withInt("fromType", 2)
                                    .navigation(IntentParseActivity.this);
                        }else {
                            // Every other type, including 0 from a failed parse, opens the generic
                            // alarm detail screen.
                            ARouter.getInstance().build("/ixmedex/alarmdetail/view/AMAlarmDetailActivity")
                                    .withString("id", alarmId)
                                    .withInt("fromType", 2)
                                    .navigation(IntentParseActivity.this);
                        }
                    } else {
                        BCLLog.e("Test_Open_Push:openByIntentParse");
                        // The welcome service is looked up by route, and if the lookup returns
                        // null the alarm data is dropped while the activity still finishes.
                        WelcomeProvider welcomeProvider = (WelcomeProvider) ARouter.getInstance().build("/launchmodule/service/WelcomeImpl").navigation();
                        if (welcomeProvider != null) {
                            welcomeProvider.newTaskOpenWelcome(IntentParseActivity.this, alarmId
                                    ,alarmTypeId,hostId);
                        }
                    }
                    // The return keeps an alarm link from also running the QR code handling below.
                    finish();
                    return;
                }
                // qrcode is null when the parameter is absent and is passed on unchecked in both
                // branches.
                String qrcode = uri.getQueryParameter("qrcode");
                // The welcome path needs both conditions: home not launched and the application's
                // activity list empty; otherwise the code goes straight to the add-device guide.
                BCLLog.e("Test_Open_Push:openby IntentParseActivity");
                /** 扫一扫功能 */
                if (!ViewUtils.isLaunchedActivity(this, HMHomeActivity.class) && InitApplication.getInstance().getActivityList().size()==0) {
                    WelcomeProvider welcomeProvider = (WelcomeProvider) ARouter.getInstance().build("/launchmodule/service/WelcomeImpl").navigation();
                    if (welcomeProvider != null) {
                        welcomeProvider.newTaskOpenWelcomeWithQrcode(IntentParseActivity.this, qrcode);
                    }
                } else {
                    // The add-device guide receives the code under "Code", together with
                    // isFormVideoPlay false and isOpen true.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("Code", qrcode);
                    mBundle.putBoolean("isFormVideoPlay", false);
                    mBundle.putBoolean("isOpen", true);
                    ARouter.getInstance().build("/zalrevio/add/ADMAddDeviceGuideActivity").with(mBundle).navigation(IntentParseActivity.this);
                }
                finish();
            }
        }
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
    }
}
