/*
 * Runs the recipient lookup for the view. It shows a progress dialog and asks the TDDataSDK
 * singleton to find a user by connection type and contact. On either callback it hides the dialog
 * and passes the user fields or the error code to the view.
 */
package com.braleria.sharedevicephone.presenter;

import android.content.Context;

import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.braleria.sharedevicephone.contract.SMShareDevicePhoneContract;
import com.braleria.sharedevicephone.model.SMShareDevicePhoneModel;
import com.dranonix.bclloglibrary.core.BCLLog;

public class SMShareDevicePhonePresenter implements SMShareDevicePhoneContract.SMShareDevicePhonePresenter {
    private SMShareDevicePhoneContract.SMShareDevicePhoneView mView;
    private SMShareDevicePhoneContract.SMShareDevicePhoneModel model;
    private Context context;

    public SMShareDevicePhonePresenter(Context context, SMShareDevicePhoneContract.SMShareDevicePhoneView view) {
        this.mView = view;
        model = new SMShareDevicePhoneModel();
        this.context = context;
    }
    @Override
    public void getUserInfoByContact(String strId, int connType, String contact) {
        // Does nothing once onDetach has cleared the view, so no dialog is shown for a closed
        // screen.
        if (!isViewAttach()) return;
        mView.showMyProgressDialog();
        TDDataSDK.getInstance().getUserInfoByContact(connType, contact, new TDSDKListener.TDGetUserInfoByContactCallBack() {
            @Override
            public void onSuccess(String phoneNum, String userName, String strId, String email, String phoneLocationCode) {
                // Checked again inside each callback because the view may have been detached while
                // the request was pending.
                if (!isViewAttach()) return;
                mView.hiddenProgressDialog();
                mView.getUserInfoByContactSuccess(phoneNum, userName, strId, email, phoneLocationCode);
            }

            @Override
            public void onError(int errcode) {

                if (!isViewAttach()) return;
                mView.hiddenProgressDialog();
                BCLLog.e("errcode = "+errcode);
                mView.getUserInfoByContactFailure(errcode);
            }
        });
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }
    @Override
    public void onDetach() {
        // Clearing both references ends the link to the view; isViewAttach then returns false and
        // any later callback returns early.
        if (mView != null) {
            mView = null;
        }
        if (model != null) {
            model = null;
        }
    }
}
