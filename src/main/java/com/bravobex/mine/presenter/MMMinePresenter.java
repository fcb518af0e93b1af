/*
 * Decides whether a user is signed in and reports the result to the attached view. islogin reads
 * two login flags from the TDDataSDK singleton; if either is set, it loads the stored user through
 * LoginUtils with the context given at construction and passes it to isLogin, otherwise it calls
 * isNoLogin. onDetach drops the view reference, after which isViewAttach returns false.
 */
package com.bravobex.mine.presenter;

import android.content.Context;

import com.bravobex.mine.contract.MMMineContract;
import com.bravobex.mine.model.MMMineModel;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;

public class MMMinePresenter implements MMMineContract.Presenter {

    private MMMineModel model;
    private MMMineContract.View mView;
    private Context context;

    public MMMinePresenter(MMMineContract.View view, Context context) {
        this.mView = view;
        model = new MMMineModel();
        this.context = context;
    }

    @Override
    public void islogin() {
        // Either flag is enough: with isLogin false and isALiLogin true, the view still gets
        // isLogin. mView is used here without a null check, so call this only while a view is
        // attached.
        boolean isLogin = TDDataSDK.getInstance().isLogin();
        boolean isALiLogin = TDDataSDK.getInstance().isALiLogin();
        if (isLogin || isALiLogin) {
            User user = LoginUtils.getUserInfo(context);
            mView.isLogin(user);
        } else {
            mView.isNoLogin();
        }
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }
}
