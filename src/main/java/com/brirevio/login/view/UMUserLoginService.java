/*
 * Serves the login side of UserProvider: init stores the Context that every later call depends on,
 * so it must run first. loginPT derives a login name from the saved user, URL-encodes it and
 * checks that a region config exists. It then sends the name, password, region and phone details
 * to TDDataSDK.userLogin and passes the SDK's result straight to the caller's listener.
 * goToVertifyView opens the verification screen with the raw credentials, and getMineUserDevice
 * collects the phone identity used by both.
 */
package com.brirevio.login.view;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.business.userModule.provider.UserProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SysConfigUtil;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.brirevio.login.bean.UserDevice;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Desc      : 用户登录组件服务
 */
public class UMUserLoginService implements UserProvider {
    /**
     * Null until init is called; loginPT, goToVertifyView and getMineUserDevice all read it.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void loginPT(String userName, String password, final LoginListener loginListener) {
        // With no listener there is no way to report a result, so the call only logs and returns.
        if (loginListener == null) {
            BCLLog.e("loginListener == null");
            return;
        }

        User user = LoginUtils.getUserInfo(mContext);
        if (user == null) {
            loginListener.onFailed("user == null");

            return;
        }

        // Visitor accounts log in with their stored email instead of the name AppMacro derives.
        String name = AppMacro.getUserName(mContext, user);

        if (LoginUtils.isVisitor(user)) {
            name = user.getEmail();
        }

        // An empty or null name fails with an empty message, before any encoding or SDK call.
        if (TextUtils.isEmpty(name)) {
            loginListener.onFailed("");

            return;
        }
        String falsify_name = null;
        try {
            falsify_name = URLEncoder.encode(name, "utf-8");
            if (falsify_name.contains("%40")) {
                falsify_name = falsify_name.replace("%40", "@");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            BCLLog.e("URLEncoder wrong");
            loginListener.onFailed("");
            return;

        }

        // With no region config the method reports failure to loginListener and returns.
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig == null) {
            //未获取到区域配置信息
            loginListener.onFailed("");
            return;
        }

        UserDevice userDevice = getMineUserDevice();
        if (userDevice == null) {
            loginListener.onFailed("");

            return;
        }

        // The phone check runs on the encoded name. A match is rewritten with the saved country
        // code by replaceVNPhone; any other name is sent exactly as encoded.
        if (CheckInput.checkPhoneNum(falsify_name)) {
            name = AppMacro.replaceVNPhone(user.getCountryCode(), falsify_name);
        } else {
            name = falsify_name;
        }

        // The SDK's success status and error text reach the caller's listener unchanged. The flag
        // just before the callback is true only when SysConfigUtil.getLoginType() returns 1.
        TDDataSDK.getInstance().userLogin(
                name, // 用户名称
                password, // 用户密码
                AppMacro.getLanguageType(),//语言类型
                AppMacro.getIdentifySoftType(),//设备类型
                userDevice.getPhoneUUID(),//手机设备唯一编号
                userDevice.getPhoneName(),//手机设备名称
                userDevice.getPhoneModel(),//手机设备的型号
                userDevice.getPhoneSysVersion(),//手机系统版本
                userDevice.getPhoneAppVersion(),//手机 App 软件版本
                userDevice.getPhoneType(), //手机设备类型
                areaConfig.getRealCode(),//所属地区码
                areaConfig.getDomainAbbreviation(), //所属地区简称
                user.getCountryCode(),//国家
                AppConfigUtil.getInstance().isSupportALi(mContext),// 登录时是否获取阿里云key参数
                SysConfigUtil.getLoginType() == 1,


                new TDDataSDKLisenter.loginListener() {
                    @Override
                    public void onSuccess(String statuValue) {
                        loginListener.onSuccess(statuValue);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        loginListener.onFailed(errorMsg);
                    }
                });
    }

    /**
     * Opens the verification route with type 1 and fromType 100. It passes the name and password
     * as given, not URL-encoded, along with freshly gathered device details, and navigates using
     * the Context from init.
     */
    @Override
    public void goToVertifyView(String name, String pwd) {
        //请求 验证码设备，并显示验证码界面
        ARouter.getInstance().build("/usermodule/userdevicemanager/UMUserVerifyActivity")
                .withInt("type", 1)
                .withString("username", name)
                .withString("password", pwd)
                .withSerializable("userDevice", getMineUserDevice())
                .withInt("fromType", 100)
                .navigation(mContext);
    }

    /**
     * Builds a new UserDevice on every call. A field is set only when the system value is
     * non-empty; otherwise it keeps the UserDevice default. The phone type is not set here.
     */
    private UserDevice getMineUserDevice() {
        UserDevice userDevice = new UserDevice();
        String phoneUUID = SystemUtil.getIMEINormale(mContext);
        String deviceName = SystemUtil.getDeviceCaption();
        String modelNumber = SystemUtil.getSystemModel();
        String phoneVersion = SystemUtil.getSystemVersion();
        String appVersion = AppUtils.getVersionName(mContext);

        if (!TextUtils.isEmpty(phoneUUID)) {
            userDevice.setPhoneUUID(phoneUUID);
        }
        if (!TextUtils.isEmpty(deviceName)) {
            userDevice.setPhoneName(deviceName);
        }
        if (!TextUtils.isEmpty(modelNumber)) {
            userDevice.setPhoneModel(modelNumber);
        }
        if (!TextUtils.isEmpty(phoneVersion)) {
            userDevice.setPhoneSysVersion(phoneVersion);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            userDevice.setPhoneAppVersion(appVersion);
        }

        return userDevice;
    }

}
