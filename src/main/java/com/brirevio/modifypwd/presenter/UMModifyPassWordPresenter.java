/*
 * Runs a password change. onClickSure validates the inputs, keeps the new password in a field, and
 * sends the old and new passwords through the model. On ret 0 it does four things in order: sends
 * a message addressed to the user's own id, stores the new password in the cached User, adds the
 * account to the login list, and logs out. The logout clears the stored password again and calls
 * the view's gotoMineManager. The view and context are shared with the callbacks and cleared by
 * onDetach. isViewAttach guards UI calls from replies that arrive later.
 */
package com.brirevio.modifypwd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;
import com.brirevio.modifypwd.contract.UMModifyPassWordContract;
import com.brirevio.modifypwd.model.UMModifypassWordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：修改pwdPresenter
 */
public class UMModifyPassWordPresenter implements UMModifyPassWordContract.Presenter {

    private Context mContext;

    private UMModifyPassWordContract.View mView;
    private String password;
    private UMModifyPassWordContract.Model model;


    public UMModifyPassWordPresenter(Context context, UMModifyPassWordContract.View view) {
        mContext = context;
        mView = view;
        model = new UMModifypassWordModel();
    }

    @Override
    public void onClickSure(String oldPassword, String password, String newPassword) {
        // A null view means the presenter was detached, so nothing is validated or sent.
        if(mView == null){
            return;
        }
        if(!checkInfo(oldPassword,password,newPassword)){
            return;
        }
        // Kept in a field because the success callback later stores it into the cached User.
        this.password = password;
        mView.showMyProgressDialog();

        model.modifyPwd(oldPassword, password, new NetCallback<BaseBean>() {
            @Override
            public void onSuccessed(BaseBean data) {
                // The reply may arrive after onDetach, when mView is null.
                if(!isViewAttach()) return;
                mView.hiddenProgressDialog();
                if(data == null){
                    mView.showToast(BCLStringUtils.getString(R.string.um_modify_password_fail));
                    return;
                }
                int ret = data.getRet();
                switch (ret) {
                    case 0: // 成功

                        mView.showToast(BCLStringUtils.getString(R.string.um_modify_password_success));
                        // 改密码成功，再次输入帐号密码 再次登陆
                        User user = LoginUtils.getUserInfo(mContext);
                        // The message is sent before the new password is saved, using the user as
                        // read from the cache. It returns at once for a null user.
                        sendModifyPwdMessage(user);
                        if (user != null) {
                            // Saved here, then replaced with "" once logout succeeds.
                            user.setPassword(UMModifyPassWordPresenter.this.password);
                            LoginUtils.saveUserInfo(mContext, user);
                        }
                        addLoginAccount(user);
                        logout();

                        break;
                    case -12: // 密码错误
                        mView.showToast(BCLStringUtils.getString(R.string.um_modify_password_before_error));
                        break;
                    default:
                        mView.showToast(BCLStringUtils.getString(R.string.um_modify_password_fail));
                        break;
                }
            }

            @Override
            public void onFailed(String errormsg) {
                if(!isViewAttach()) return;
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.um_modify_password_fail));
            }
        });
    }

    /**
     * 修改密码成功后，要加入到登陆帐号列表里面去
     *
     * @param user 当前用户
     */
    private void addLoginAccount(User user) {
        if (user == null) {
            BCLLog.e("addLoginAccount:user == null");
            return;
        }


        // Only mContext is passed on; the user argument serves just as a null check.
        com.brirevio.login.util.LoginUtils.addAccount(mContext);
    }

    /**
     * 修改密码成功后，要通知其他登陆设备，该帐号的密码已被修改。
     *
     * @param user 当前用户
     */
    private void sendModifyPwdMessage(User user) {
        if (user == null) {
            return;
        }
        // Addressed to a one-element list holding the user's own id, with a body carrying the
        // phoneId and userId fields.
        List<String> userids = new ArrayList<String>();
        userids.add(user.getStrId());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneId",SystemUtil.getIMEINormale(mContext));
        jsonObject.put("userId",user.getStrId());
        // Both SDK callbacks are empty, so the outcome of this send never changes the password
        // change flow.
        TDDataSDK.getInstance().sendJPushMessage(userids, AppMacro.getIdentifySoftType(), "optionProtocol", 10001, "",
                jsonObject.toJSONString(), new TDDataSDKLisenter.listener() {

                    @Override
                    public void onSuccess(String buf) {

                    }

                    @Override
                    public void onFailed(int type) {

                    }
                });
    }

    private void logout() {
        // 4、登出
        // 4.1取出缓存中的user
        final User user = LoginUtils.getUserInfo(mContext);
        final Context context = mContext;
        // 4.2登出
        TDDataSDK.getInstance().logOutUser(new TDLogoutCallback(){

            @Override
            public void onLogoutSuccess() {
                if (user != null) {
                    // 4.3登出成功，本地密码标记为无效密码
                    user.setPassword("");
                    // 4.4本地logout标记置位
                    user.setLogout(true);
                    user.setTDLogin(false);
                }
                // The provider is looked up by route through ARouter, and the null check covers a
                // lookup that returns nothing.
                P2pBindAliProvider p2pBindAliProvider = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                if (p2pBindAliProvider != null) {
                    p2pBindAliProvider.clearBindAndFailDevices();
                }
                LoginUtils.saveUserInfo(context, user);
                // Storage is written before the attach check, so the local logout state is saved
                // even if the screen has gone.
                if (!isViewAttach()) return;
                mView.sendLogoutBroadcast();
                mView.gotoMineManager();
            }

            @Override
            public void onLogoutFailed(int errorCode, String errorString) {
                BCLLog.e("logoutFd == -1");
                // Uses ToastUtils directly rather than mView, so this branch needs no attach
                // check.
                ToastUtils.showShort(BCLStringUtils.getString(R.string.um_menu_logout_fail));
            }
        });
    }
    /**
     * 输入框判断
     * @param oldPassword 旧密码
     * @param password        新密码
     * @param newPassword     新密码（再次）
     * @return 是否通过校验
     */
    private boolean checkInfo(String oldPassword, String password, String newPassword) {
        // An empty field fails without any view message; it is only logged.
        if (TextUtils.isEmpty(oldPassword) ||
                TextUtils.isEmpty(password)) {
            BCLLog.e("TextUtils.isEmpty(password)");
            return false;
        }

        User user = LoginUtils.getUserInfo(mContext);

        // Checks run in a fixed order: repeat mismatch, then a missing cached user or an unchanged
        // password, then the format rule. Only the first failing check shows a message. For
        // example, with old "abc", new "abc" and repeat "abd", the mismatch message wins.
        if (!password.equals(newPassword)) {
            mView.showSecondPasswordMsg(BCLStringUtils.getString(R.string.um_modify_password_second_new));
            return false;
        }
        if (user == null || password.equals(oldPassword)) {
            mView.shownewPasswordMsg(BCLStringUtils.getString(R.string.um_modify_password_before_new));
            return false;
        }
        // CheckInput.checkPasswordForLogin decides the format rule. A failure here reuses the
        // new-password message slot.
        if(!CheckInput.checkPasswordForLogin(password)){
            mView.shownewPasswordMsg(BCLStringUtils.getString(R.string.um_modify_password_new_error));
            return false;
        }
        return true;
    }


    @Override
    public boolean isViewAttach() {
        // The callbacks use this to tell whether the presenter has been detached.
        return (mView!= null);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }

        if (mContext != null) {
            mContext = null;
        }

        if (model != null) {
            model = null;
        }
    }
}
