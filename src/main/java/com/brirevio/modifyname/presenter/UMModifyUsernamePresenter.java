/*
 * Validates a requested new user name, sends it through the TDDataSDK singleton and, when the
 * reply reports success, writes it into the locally stored User before closing the screen.
 * onClickSure checks the name in a fixed order: empty, then UTF-8 byte length, then equality with
 * the old name. So only a changed name of acceptable length reaches the network. The SDK listener
 * parses the reply's "ret" field and maps 0, -10 and any other value to view calls. onDetach nulls
 * the view and context, and the listener checks them before touching either.
 */
package com.brirevio.modifyname.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;
import com.brirevio.modifyname.contract.UMModifyUserNameContract;
import com.brirevio.modifyname.model.UMModifyUserNameModel;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：
 * 修改名称presenter
 */
public class UMModifyUsernamePresenter implements UMModifyUserNameContract.Presenter,NetCallback<BaseBean> {

    private Context mContext;
    private UMModifyUserNameContract.View mView;
    private UMModifyUserNameContract.Model model;

    /**
     * Builds its own model. The view and context given here stay in use until onDetach clears
     * them.
     */
    public UMModifyUsernamePresenter(Context context, UMModifyUserNameContract.View view) {
        mContext = context;
        mView = view;
        model = new UMModifyUserNameModel();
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


    @Override
    public void onClickSure(final String userOldName, final String userName) {
        // len stays 0 if the byte conversion throws, so the range check below then rejects the
        // name.
        int len = 0;
        try {
            len = userName.getBytes("utf-8").length;
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(userName)) {
            BCLLog.e("TextUtils.isEmpty(userName)");
            mView.showUserNameMsg(BCLStringUtils.getString(R.string.um_modify_user_name_error));
            return;
        }
        // 用户名按UTF-8字节数限制在6到32之间
        if (len <= 32 && len >= 6) {

        }
        else {
            // Reached when len is outside 6..32. For example, five ASCII letters give 5 and land
            // here, while two characters of three UTF-8 bytes each give 6 and pass.
            mView.showUserNameMsg(BCLStringUtils.getString(R.string.um_modify_user_name_error));
            return;
        }

        // An unchanged name closes the screen without any request. userOldName must be non-null
        // here because equals is called on it.
        if (userOldName.equals(userName)) {
            mView.finishActivity();
            return;
        }

        // Every branch of the listener below hides this dialog first while the view is attached.
        mView.showMyProgressDialog();

        TDDataSDK.getInstance().modifyUserName(userName, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String buf) {
                // The reply may arrive after onDetach. Both fields are checked because the success
                // path needs the context to update the stored user.
                if (mView == null || mContext == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                if (TextUtils.isEmpty(buf)) {
                    BCLLog.e("buf == null");
                    mView.showToast(BCLStringUtils.getString(R.string.um_modify_user_name_fail));
                    return;
                }
                int ret = -1;
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // A missing or non-numeric "ret" yields -1, which falls through to the default
                    // failure toast.
                    ret = jsonObject.optInt("ret", -1);
                    switch (ret) {
                        case 0: // 成功
                            // The cached User is rewritten only on ret 0. It gets the userName
                            // captured from the call and is saved back, so later reads through
                            // LoginUtils see the new name.
                            User user = LoginUtils.getUserInfo(mContext);
                            user.setUserName(userName);
                            LoginUtils.saveUserInfo(mContext, user);
                            mView.showToast(BCLStringUtils.getString(R.string.um_modify_user_name_success));
                            mView.finishActivity();
                            break;
                        case -10: // 用户名存在
                            mView.showToast(BCLStringUtils.getString(R.string.um_login_error_user_exist));
                            break;
                        default:
                            mView.showToast(BCLStringUtils.getString(R.string.um_modify_user_name_fail));
                            break;
                    }
                } catch (JSONException e) {
                    // Malformed JSON gets the same failure toast as an unknown ret value.
                    e.printStackTrace();
                    mView.showToast(BCLStringUtils.getString(R.string.um_modify_user_name_fail));
                }

            }

            @Override
            public void onFailed(int type) {
                // Only the view is checked here because this branch never uses the context.
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.um_modify_user_name_fail));
            }
        });
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onSuccessed(BaseBean data) {

    }

    @Override
    public void onFailed(String errormsg) {

    }
}
