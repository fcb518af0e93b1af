/*
 * Checks, behind the gesture lock screen, whether the stored account can still sign in, and sends
 * the view either to the home screen or to login. isLogin reads the cached User and calls the
 * user-module provider's loginPT. It passes the JSON reply to analysisLogin, which parses the
 * aliResult and tdResult parts; each parse may rewrite the cached User and clear the gesture-lock
 * flag. The combined codes then choose mView.isLogin or logouOut, and logouOut signs out through
 * TDDataSDK and ends in mView.isNoLogin once its callback fires. The view is held until onDetach
 * nulls it, and the asynchronous callbacks check it before use.
 */
package com.mobile.main.gesture.presenter;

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
import com.mobile.main.R;
import com.mobile.main.gesture.contract.LMGestureContract;
import com.mobile.main.gesture.model.LMGestureModel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LMGesturePresenter implements LMGestureContract.LMGesturePresenter {

    /**
     * Set to null by onDetach; analysisLogin and logouOut test it, so a detached screen receives
     * no calls.
     */
    private LMGestureContract.LMGestureView mView;

    private LMGestureContract.LMGestureModel model;

    private Context context;

    public LMGesturePresenter(LMGestureContract.LMGestureView mView, Context context) {
        this.mView = mView;
        this.model = new LMGestureModel();
        this.context = context;
    }

    @Override
    public void isLogin() {
        User user = LoginUtils.getUserInfo(context);
        // Without a stored password the silent re-login cannot run, so sign out at once; an empty
        // string counts the same as null.
        if (null == user || user.getPassword() == null || "".equals(user.getPassword())) {
            logouOut();
            return;
        }
        // Resolved through ARouter by path; the login reply arrives later on the listener.
        UserProvider userProvider = (UserProvider) ARouter.getInstance().build("/usermodule/userservice").navigation();
        if (null != userProvider) {
            userProvider.loginPT(user.getPhoneNum(), user.getPassword(), new UserProvider.LoginListener() {
                @Override
                public void onSuccess(String buf) {
                    String name = AppMacro.getUserName(context, user);
                    analysisLogin(buf, name, user.getPassword());
                }

                @Override
                public void onFailed(String buf) {
                    logouOut();
                }
            });
        }
    }

    private void analysisLogin(String buf, String name, String password) {
        // The view may have detached while the login request was pending; stop without signing out
        // or navigating.
        if (null == mView) {
            BCLLog.e("mView == null");
            return;
        }
        if (TextUtils.isEmpty(buf)) {
            BCLLog.e("buf == null");
            logouOut();
            return;
        }
        try {
            // getString throws JSONException when either key is absent, which falls into the catch
            // and signs out.
            JSONObject jsonObject = new JSONObject(buf);
            String result = jsonObject.getString("aliResult");
            // Both parts are parsed before any check because each parse has side effects: a zero
            // code saves the cached User and clears the gesture lock, and the tdResult parse runs
            // second, so its save comes last.
            int resultAli = analysisLoginALi(result, name, password);
            String tdResult = jsonObject.getString("tdResult");
            int resultTD = analysisLoginTD(tdResult, name, password);
            // The checks run in a fixed order: -14 from tdResult forces sign-out even when
            // aliResult is 0, then 4027 and 4037 from aliResult each show their own toast and sign
            // out.
            if (resultTD == -14) {
                logouOut();
                return;
            }
            if (resultAli == 4027) {
                mView.showLongToast(R.string.cl_ali_login_fail);
                logouOut();
                return;
            }
            if (resultAli == 4037) {
                mView.showLongToast(R.string.cl_ali_login_lock);
                logouOut();
                return;
            }
            // Either side succeeding is enough; e.g. aliResult "7" with tdResult {"ret":0} gives 7
            // and 0, so the home screen opens.
            if (resultAli == 0 || resultTD == 0) {
                mView.isLogin();
            } else {
                logouOut();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            logouOut();
        }
    }

    /**
     * Parses aliResult as a decimal int and returns it; null or non-numeric text returns -1. On 0
     * it updates the cached User, or a new one when none is stored. It files name as the phone
     * number with AreaUtil's country code, or else as the email, clears the other field, keeps an
     * existing user name, stores the password and clears the gesture lock.
     */
    private int analysisLoginALi(String result, String name, String password) {
        if (null != result) {
            try {
                int resultCode = Integer.parseInt(result);
                if (resultCode == 0) {
                    User cacheUser = LoginUtils.getUserInfo(context);
                    if (null == cacheUser) {
                        cacheUser = new User();
                    }
                    if (CheckInput.checkPhoneNum(name)) {
                        cacheUser.setPhoneNum(name);
                        cacheUser.setEmail("");
                        cacheUser.setCountryCode(AreaUtil.getCountryCode(context));
                    } else {
                        cacheUser.setEmail(name);
                        cacheUser.setPhoneNum("");
                    }
                    if (null == cacheUser.getUserName() || "".equals(cacheUser.getUserName())) {
                        cacheUser.setUserName(name);
                    }
                    cacheUser.setPassword(password);
                    LoginUtils.saveUserInfo(context, cacheUser);
                    CommonUtil.setGestureLock(context, false);
                }
                return resultCode;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Returns the ret field of the tdResult JSON, or -1 when ret is missing or the text is not a
     * JSON object. On 0 with no content object, only the stored User, if any, gets
     * setTDLogin(true). With content, a new User is built only from the content fields plus the
     * given password, then saved, and the gesture lock is cleared.
     */
    private int analysisLoginTD(String result, String name, String password) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            int resultCode = jsonObject.optInt("ret", -1);
            if (resultCode == 0) {
                JSONObject jsonObjectContent = jsonObject.optJSONObject("content");
                if (null == jsonObjectContent) {
                    User user = LoginUtils.getUserInfo(context);
                    if (null != user) {
                        user.setTDLogin(true);
                        LoginUtils.saveUserInfo(context, user);
                    }
                    return resultCode;
                }
                String sid = jsonObjectContent.optString("SId");
                String email = jsonObjectContent.optString("email");
                String loginId = jsonObjectContent.optString("loginId");
                String phoneNum = jsonObjectContent.optString("phoneNum");
                String SCaption = jsonObjectContent.optString("SCaption");
                // optInt yields 0 when the key is absent, so a missing flag is stored as 0.
                int aliPlatformEnable = jsonObjectContent.optInt("aliPlatformEnable");
                String phoneLocationCode = jsonObjectContent.optString("phoneLocationCode");
                User loginUser = new User();
                loginUser.setEmail(email);
                loginUser.setLoginId(loginId);
                loginUser.setPhoneNum(phoneNum);
                loginUser.setStrId(sid);
                loginUser.setUserName(SCaption);
                loginUser.setPassword(password);
                loginUser.setLogout(false);
                loginUser.setTDLogin(true);
                loginUser.setCountryCode(phoneLocationCode);
                loginUser.setAliPlatformEnable(aliPlatformEnable);
                LoginUtils.saveUserInfo(context, loginUser);
                CommonUtil.setGestureLock(context, false);
            }
            return resultCode;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Asynchronous; the view gets isNoLogin only after TDDataSDK answers. On success the provider
     * clears bind and failed devices, and the cached User keeps its identity but loses its
     * password and is marked logged out, so the next isLogin signs out at once.
     */
    private void logouOut() {
        TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                P2pBindAliProvider p2pBindAliProvider = (P2pBindAliProvider) ARouter.getInstance()
                        .build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                if (null != p2pBindAliProvider) {
                    p2pBindAliProvider.clearBindAndFailDevices();
                }
                User user = LoginUtils.getUserInfo(context);
                if (null == user) {
                    if (null != mView) {
                        mView.isNoLogin();
                    }
                    return;
                }
                user.setPassword("");
                user.setLogout(true);
                user.setTDLogin(false);
                LoginUtils.saveUserInfo(context, user);
                if (null != mView) {
                    mView.isNoLogin();
                }
            }

            @Override
            public void onLogoutFailed(int errorCode, String message) {
                if (null != mView) {
                    mView.isNoLogin();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        if (null != mView) {
            mView = null;
        }
        if (null != model) {
            model = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return null != mView;
    }
}
