/*
 * Turns JPush alarm notifications on or off for the signed-in user. initPush sets up the SDK.
 * registAlarmPush tags the device with the user's id and, for an Aliyun login, binds Ali push;
 * unRegistAlarmPush deletes that tag and unbinds Ali push. checkAlarmPush chooses between the two
 * based on the stored start count and the notification setting, and stops or resumes JPush to
 * match.
 */
package com.zenbeto.push.util;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.zenbeto.push.jpush.JPushRegister;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushUtil {
    public static String lastCancelShareMes;

    public static void initPush() {
        BCLLog.d("JPush initJPush");
        initJPush();
        JCoreInterface.testCountryCode(InitApplication.getInstance().getContext(),"us");
    }

    private static void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(InitApplication.getInstance().getContext());
    }


    public static void registAlarmPush(Context context){
        BCLLog.d("JPush registJPush");
        registJPush();
        // the Aliyun devices' alarms come by Ali push, bound to the signed-in Aliyun account
        if (TDDataSDK.getInstance().isALiLogin()) {
            TDDataSDK.getInstance().bindAliPushUser();
        }
    }

    private static void registJPush(){
        Context context = InitApplication.getInstance().getApplication().getApplicationContext();
        User userInfo = LoginUtils.getUserInfo(context);
        // "".equals(null) is false rather than throwing, so a null id still returns at the next
        // test; logged-out users register nothing.
        if(userInfo == null || "".equals(userInfo.getStrId())||userInfo.getStrId() == null || userInfo.isLogout()){
            return;
        }else {
            // The tag is the user's string id with its hyphens removed, so "ab-12-cd" becomes
            // "ab12cd", the same form unRegistJPush deletes.
            String alarmId = userInfo.getStrId().replace("-","");
            BCLLog.d("userId",alarmId);

            // 注册标签
            JPushRegister jPushRegister = new JPushRegister();
            Set<String> tags = new LinkedHashSet<>();
            tags.add(alarmId);
            jPushRegister.setJPushHostsTags(context,tags);
        }
    }

    public static void unRegistAlarmPush(){
        unRegistJPush();
        TDDataSDK.getInstance().unbindAliPushUser();
    }

    private static void unRegistJPush(){
        JPushRegister mJPushRegister = new JPushRegister();
        Context context = InitApplication.getInstance().getApplication().getApplicationContext();
        if(context == null){
            return;
        }
        // Tries the normal user first and falls back to the visitor user, so the tag removed
        // matches whichever account is stored; TextUtils.isEmpty returns early for both null and
        // empty ids.
        User userInfo = LoginUtils.getNormalUserInfo(context);
        if(userInfo == null){
            userInfo = LoginUtils.getVisitorUserInfo(context);
        }
        if(userInfo == null || TextUtils.isEmpty(userInfo.getStrId())){
            return;
        }else {
            String alarmId = userInfo.getStrId().replace("-","");
            BCLLog.d("userId",alarmId);
            Set<String> tags = new LinkedHashSet<>();
            tags.add(alarmId);
            mJPushRegister.deleteTags(context, tags);
        }
    }


    /**
     * Does nothing without a system config. When the start count is below 1 and JPush is still
     * running, it only stops push; if push is already stopped, it goes on to the notification
     * check. If notifications are allowed, it resumes push and registers; otherwise it stops push
     * and unregisters.
     */
    public static void checkAlarmPush(Context context){
        if(TDDataSDK.getInstance().getSystemConfig() == null){
            BCLLog.e("sysConfig == null");
            return;
        }else if(AppUtils.startUpTimes(InitApplication.getInstance().getApplication().getApplicationContext())< 1
                && !JPushInterface.isPushStopped(InitApplication.getInstance().getApplication().getApplicationContext())){
            JPushInterface.stopPush(InitApplication.getInstance().getApplication().getApplicationContext());
            return;
        }

        if(com.mobile.commonlibrary.common.utils.CommonUtil.checkNotifySetting(context)){
            BCLLog.d("JPush resumePush");
            JPushInterface.resumePush(InitApplication.getInstance().getContext());
            registAlarmPush(context);
        }else {
            BCLLog.d("JPush stopPush");
            JPushInterface.stopPush(InitApplication.getInstance().getContext());
            unRegistAlarmPush();
        }
    }
}
