/*
 * Shows a one-button confirmation dialog for a region change and, once the user confirms, signs
 * the user out through TDDataSDK. Only after the SDK reports a successful logout does it clear the
 * device bind records, blank the saved credentials, optionally delete the visitor account, and
 * relaunch the app behind a one-second progress dialog. A failed logout leaves all local data
 * untouched.
 */
package com.brirevio.login.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

public class SelectCountryUtil {

    /**
     * @param needDeleteVisitorUserInfo  是否需要删除游客账号
     */
    public static void showAreaChangeDialog(final BaseActivity context, final boolean needDeleteVisitorUserInfo){
        // With no activity there is nothing to host the dialog, so the call only logs and returns.
        if (context==null){
            BCLLog.e("context == null");
            return;
        }
        new AssOneBtnDialog(context, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                // All of the clean-up below runs inside the success callback, so local data is
                // cleared only after the SDK logout has succeeded.
                TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        // The provider is looked up by route path, and the null check skips the
                        // device clean-up when no provider resolves.
                        P2pBindAliProvider p2pBindAliProvider = (P2pBindAliProvider) ARouter.getInstance().
                                build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                        if (p2pBindAliProvider!=null){
                            p2pBindAliProvider.clearBindAndFailDevices();
                        }

                        // The user record is kept but stripped: name, phone, email and password
                        // become empty strings and the logout flags are set. The saved record then
                        // describes a signed-out user.
                        User user = LoginUtils.getNormalUserInfo(context);
                        if (user != null) {
                            user.setUserName("");
                            user.setPhoneNum("");
                            user.setEmail("");
                            user.setPassword("");
                            user.setLogout(true);
                            user.setTDLogin(false);
                            LoginUtils.saveUserInfo(context, user);
                        }
                        //切换区域是否需要清除登录游客账号信息
                        if (needDeleteVisitorUserInfo) {
                            LoginUtils.deleteVisitorUserInfo(context);
                        }
                        // The timer keeps the progress dialog on screen for one second. On
                        // completion it hides the dialog and then relaunches the app, which
                        // restarts it with the new region.
                        context.showMyProgressDialog();
                        Observable.timer(1, TimeUnit.SECONDS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        context.hiddenProgressDialog();
                                        AppUtils.relaunchApp(true);
                                    }
                                })
                                .subscribe();
                    }

                    // On failure nothing happens: no data is cleared, no progress dialog is shown,
                    // and the app is not relaunched.
                    @Override
                    public void onLogoutFailed(int errorCode, String message) {

                    }
                });
            }
        }, BCLStringUtils.getString(R.string.cl_tips),BCLStringUtils.getString(R.string.um_setting_area_change_tips)).show();
    }

}
