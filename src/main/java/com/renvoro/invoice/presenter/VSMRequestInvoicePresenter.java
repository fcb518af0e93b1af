/*
 * Presenter for the invoice request form. It reads the stored login user for phone and email,
 * reads the pay token, and builds the JSON body the model posts. The two failure callbacks differ
 * in their text: the no-argument one shows a local resource string, and the string one shows
 * whatever the model passes, which may be server text or "". mView and mContext are cleared by
 * onDetach, and each callback checks mView first.
 */
package com.renvoro.invoice.presenter;

import android.content.Context;

import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.invoice.contract.VSMRequestInvoiceContract;
import com.renvoro.invoice.model.VSMRequestInvoiceModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VSMRequestInvoicePresenter implements VSMRequestInvoiceContract.VSMRequestInvoicePresenter ,VSMRequestInvoiceContract.VSMRequestInvoiceListener{

    private VSMRequestInvoiceContract.VSMRequestInvoiceView mView;
    private VSMRequestInvoiceModel mModel;
    private Context mContext;

    public VSMRequestInvoicePresenter(Context context, VSMRequestInvoiceContract.VSMRequestInvoiceView view) {
        this.mView = view;
        this.mModel = new VSMRequestInvoiceModel();
        this.mContext = context;
    }

    @Override
    public void onClickUpload(String orderId, int isCompany, String title, String ein) {

        if (mView != null && mContext != null) {

            // The dialog is shown before the user lookup, so it is hidden again when that lookup
            // returns null.
            mView.showMyProgressDialog();

            User user = LoginUtils.getUserInfo(mContext);
            if (user == null) {
                mView.hiddenProgressDialog();
                return;
            }
            String phone = user.getPhoneNum();
            String email = user.getEmail();
            String token = PayParamUtils.getPayToken(mContext);

            Map<String, String> param = new HashMap<>();
            param.put("token", token);

            // Body keys: orderId, iscompany (1 or 0 from the form), name (the title) and taxno
            // (empty for a person).
            JSONObject obj = new JSONObject();

            try {
                obj.put("orderId", orderId);
                obj.put("iscompany", isCompany);
                obj.put("name", title);
                obj.put("taxno", ein);

                // 手机号
                if (phone != null) {
                    obj.put("mobile", phone);
                } else {
                    obj.put("mobile", "");
                }

                // 邮箱
                if (email != null) {
                    obj.put("email", email);
                } else {
                    obj.put("email", "");
                }
            } catch (JSONException e) {
                // The exception is only logged, and the body built so far is still sent.
                e.printStackTrace();
            }

            // The token goes in the params map while the invoice data goes as the JSON string
            // body.
            mModel.uploadInvoice(param, obj.toString(), this);

        }
    }

    @Override
    public void uploadInvoiceSuccess() {
        if (mView != null) {
            mView.hiddenProgressDialog();
            mView.onUploadInvoiceSuccess();
        }
    }

    @Override
    public void uploadInvoiceFail() {
        if (mView != null) {
            mView.hiddenProgressDialog();
            // Used for network and error failures, where there is no server text.
            mView.showToast(BCLStringUtils.getString(R.string.vsm_request_invoice_fail));
        }
    }

    @Override
    public void uploadInvoiceFail(String toast) {
        if (mView != null) {
            mView.hiddenProgressDialog();
            // The text may be "" when the server reply could not be parsed.
            mView.showToast(toast);
        }
    }

    @Override
    public void onDetach() {
        // A pending upload still completes, but its callback then skips the view.
        if (mView != null) {
            mView = null;
        }

        if (mContext != null) {
            mContext = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }
}
