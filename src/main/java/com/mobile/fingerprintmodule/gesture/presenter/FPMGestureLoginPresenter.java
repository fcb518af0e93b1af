/*
 * Re-checks the stored account after a gesture match by replaying the saved phone number and
 * password through the routed user service, then turns its reply into a view callback. The reply
 * is a JSON object with an "aliResult" integer string and a "tdResult" JSON object. Each part is
 * parsed on its own, and a successful part writes user info to local storage. The view then gets
 * isLogin, or every failure path goes through logouOut, which ends the SDK session, wipes the
 * saved password and calls isNoLogin. The view reference is shared by all callbacks and cleared by
 * onDetach, so each use checks it for null.
 */
package com.mobile.fingerprintmodule.gesture.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.business.userModule.provider.UserProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.fingerprintmodule.R;
import com.mobile.fingerprintmodule.gesture.contract.FPMGestureLoginContract;
import com.mobile.fingerprintmodule.gesture.model.FPMGestureLoginModel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FPMGestureLoginPresenter implements FPMGestureLoginContract.FPMGestureLoginPresenter {

    private FPMGestureLoginContract.FPMGestureLoginView mView;
    private FPMGestureLoginContract.FPMGestureLoginModel model;
    /**
     * Needed by every path here; each method stops early, or returns -1, when it is null.
     */
    private Context context;

    public FPMGestureLoginPresenter(FPMGestureLoginContract.FPMGestureLoginView view , Context context){
        this.mView = view;
        this.model = new FPMGestureLoginModel();//注入model
        this.context = context;
    }

    @Override
    public void isLogin() {
        if(context==null){
            BCLLog.e("context == null");
            return;
        }
        //当前本地账号为空退出
        final User user = LoginUtils.getUserInfo(context);
        // Without a stored password there is nothing to replay, so the session is logged out at
        // once instead of trying a network login.
        if (user == null || user.getPassword() == null || "".equals(user.getPassword())) {
            logouOut();
            return;
        }

        // The service is looked up by route path; if it resolves to null, nothing further happens
        // in this method.
        UserProvider userProvider = (UserProvider) ARouter.getInstance()
                .build("/usermodule/userservice").navigation();

        if (userProvider != null) {
            userProvider.loginPT(user.getPhoneNum(), user.getPassword(), new UserProvider.LoginListener() {
                @Override
                public void onSuccess(String buf) {
                    // The name handed on comes from AppMacro.getUserName, not the phone number
                    // used for the call; analysisLoginALi uses it to decide between phone and
                    // email.
                    String userName = AppMacro.getUserName(context, user);
                    analysisLogin(buf, userName, user.getPassword());
                }

                @Override
                public void onFailed(String msg) {
                    logouOut();
                }
            });
        }

    }

    /**
     * The order of checks decides the outcome. A TD code of -14 logs out even if the Ali part
     * succeeded. Ali codes 4027 and 4037 then show a toast and log out. Only after that does a 0
     * from either part count as logged in. For example, ret=0 with rettd=-14 logs out, and ret=5
     * with rettd=0 calls mView.isLogin.
     */
    private void analysisLogin(String buf,String userName ,String password){

        if(mView == null){
            BCLLog.e("mView == null");
            return;
        }
        if(TextUtils.isEmpty(buf)){
            BCLLog.e("buf == null");
            logouOut();
            return;
        }
        try {
            JSONObject loginObject = new JSONObject(buf);
            // getString throws JSONException when either key is missing, and the catch below then
            // logs out.
            String aliInfo = loginObject.getString("aliResult");
            String tdInfo = loginObject.getString("tdResult");
            // Both parsers run before any decision, so a part that succeeded has already saved
            // user info even when the result below is a logout.
            int ret = analysisLoginALi(aliInfo, userName, password);
            int rettd = analysisLoginTD(tdInfo, userName, password);

            if (rettd == -14) {
                logouOut();
                return;
            }

            if (ret == 4027) {
                mView.showLongToast(R.string.fpm_ali_login_fail);
                logouOut();
                return;
            }

            if (ret == 4037) { // 限制登录
                mView.showLongToast(R.string.fpm_ali_login_lock);
                logouOut();
                return;
            }

            // Either platform alone is enough: ret=0 with rettd=-1 still counts as logged in.
            if(ret == 0 || rettd == 0){
                mView.isLogin();
                return;
            }
            logouOut();
        } catch (JSONException e) {
            e.printStackTrace();
            logouOut();
        }

    }

    /**
     * 本地化ali登录
     */
    private int analysisLoginALi(String aliInfo, String userName, String pwd) {
        if(context==null){
            BCLLog.e("context == null");
            return -1;
        }
        try {
            if (aliInfo != null) {
                int ret = Integer.parseInt(aliInfo);
                if (ret == 0) { //ali登录成功
                    String tempUserName = userName;
                    User localuser = LoginUtils.getUserInfo(context);
                    if (localuser == null) {
                        localuser = new User();
                    }
                    //标志是否为手机号码
                    boolean isPhoneNo = CheckInput.checkPhoneNum(tempUserName);
                    // Whichever identifier the name is not gets cleared, so the stored user keeps
                    // only one of phone number and email.
                    if (isPhoneNo) { //手机号
                        localuser.setPhoneNum(tempUserName);
                        localuser.setEmail("");
                        localuser.setCountryCode(AreaUtil.getCountryCode(context));
                    } else { //邮箱
                        localuser.setEmail(tempUserName);
                        localuser.setPhoneNum("");
                    }
                    // An existing display name is kept; the login name fills it only when it is
                    // empty.
                    if (localuser.getUserName() == null || "".equals(localuser.getUserName())) {
                        localuser.setUserName(tempUserName);
                    }

                    localuser.setPassword(pwd);
                    LoginUtils.saveUserInfo(context, localuser);

                    // Clears the persisted gesture lockout flag once a real login has succeeded.
                    CommonUtil.setGestureLock(context, false);

                }
                return ret;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 本地化登录
     *
     * @param tdInfo 用户信息
     */
    private int analysisLoginTD(String tdInfo, String userName, String pwd) {
        if(context==null){
            BCLLog.e("context == null");
            return -1;
        }
        try {
            JSONObject loginTdObject = new JSONObject(tdInfo);
            int ret = loginTdObject.optInt("ret", -1);
            if (ret != 0) { //登录失败
                return ret;
            }

            //登录成功
            JSONObject contentObject = loginTdObject.optJSONObject("content");
            if (contentObject == null) {
                User localuser = LoginUtils.getUserInfo(context);

                if (localuser != null) {
                    localuser.setTDLogin(true);
                    LoginUtils.saveUserInfo(context,localuser);
                }
                return ret;
            }

            String sid = contentObject.optString("SId");
            String email = contentObject.optString("email");
            String loginId = contentObject.optString("loginId");
            String phoneNum = contentObject.optString("phoneNum");
            String caption = contentObject.optString("SCaption");
            // optInt gives 0 and optString gives an empty string for missing keys, so absent
            // fields are saved as 0 or "".
            int aliPlatformEnable = contentObject.optInt("aliPlatformEnable");

            String locationCode = contentObject.optString("phoneLocationCode");

            //模型层
            User localuser = new User();
            //保存用户信息到本地
            localuser.setEmail(email);
            localuser.setLoginId(loginId);
            localuser.setPhoneNum(phoneNum);
            localuser.setStrId(sid);
            localuser.setUserName(caption);
            localuser.setPassword(pwd);
            localuser.setLogout(false); // 标记非登出
            localuser.setTDLogin(true);
            localuser.setCountryCode(locationCode);
            localuser.setAliPlatformEnable(aliPlatformEnable);


            LoginUtils.saveUserInfo(context,localuser);

            CommonUtil.setGestureLock(context, false);


            return ret;
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return -1;
    }

    /**
     * Shared exit for every failure: it clears the local session state and sends the view to
     * isNoLogin whether or not the SDK logout succeeds.
     */
    private void logouOut() {
        if(context==null){
            BCLLog.e("context == null");
            return;
        }
        // 退出登录
        TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                // Bound and failed devices are cleared only when the SDK logout succeeds.
                P2pBindAliProvider p2pBindAliProvider = (P2pBindAliProvider) ARouter.getInstance()
                        .build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                if (p2pBindAliProvider != null) {
                    p2pBindAliProvider.clearBindAndFailDevices();
                }

                User user = LoginUtils.getUserInfo(context);

                if (user == null) {
                    if(mView != null){
                        mView.isNoLogin();
                    }
                    return;
                }

                // With the password emptied, the next isLogin call hits the empty-password check
                // and logs out without a network login.
                user.setPassword("");
                user.setLogout(true);
                user.setTDLogin(false);
                LoginUtils.saveUserInfo(context,user);

                if(mView != null){
                    mView.isNoLogin();
                }
            }

            @Override
            public void onLogoutFailed(int aliRet, String tdMsg) {
                    // On a failed logout the stored user is left as it was; only the view is told.
                    if(mView != null){
                        mView.isNoLogin();
                    }
            }
        });

    }

    /**
     * Dropping the view makes pending login and logout callbacks skip their view calls instead of
     * reaching a finished screen.
     */
    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
        if (model != null) {
            model = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

}
